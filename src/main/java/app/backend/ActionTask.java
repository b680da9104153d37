package app.backend;

import java.util.function.Consumer;

/**
 * Saves each upload URL of an asset as a URL row of its queue entry, inside the transaction given.
 */
public final class ActionTask implements Consumer<Object> {
    public final int kind;
    public final SaveEntriesTask owner;
    public final DbTransactionHolder db;

    public ActionTask(int kind, SaveEntriesTask owner, DbTransactionHolder db) {
        this.kind = kind;
        this.owner = owner;
        this.db = db;
    }

    @Override
    public void accept(Object url) {
        owner.saveItem(db, (String) url);
    }
}
