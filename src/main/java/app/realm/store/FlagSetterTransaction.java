/*
 * Sets one boolean on an ItemFlags target, and mode picks which setter receives it.
 */
package app.realm.store;

import app.data.ItemFlags;

import io.realm.Realm;

public final class FlagSetterTransaction implements Realm.Transaction {
    public final int mode;
    public final ItemFlags target;
    public final boolean enabled;

    public FlagSetterTransaction(ItemFlags target, boolean enabled, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void execute(Realm realm) {
        // Modes come in pairs that call the same setter: 0 and 1 synced, 2 and 3 pinned, 4 and 5
        // draft, 6 and 7 public, 8 and 9 deleted, 10 and 11 hidden, and 12 starred. For example,
        // mode 7 calls setPublic. Any other value, including a negative mode or one above 12,
        // falls to default and also sets starred.
        switch (mode) {
            case 0:
                this.target.setSynced(enabled);
                break;
            case 1:
                this.target.setSynced(enabled);
                break;
            case 2:
                this.target.setPinned(enabled);
                break;
            case 3:
                this.target.setPinned(enabled);
                break;
            case 4:
                this.target.setDraft(enabled);
                break;
            case 5:
                this.target.setDraft(enabled);
                break;
            case 6:
                this.target.setPublic(enabled);
                break;
            case 7:
                this.target.setPublic(enabled);
                break;
            case 8:
                this.target.setDeleted(enabled);
                break;
            case 9:
                this.target.setDeleted(enabled);
                break;
            case 10:
                this.target.setHidden(enabled);
                break;
            case 11:
                this.target.setHidden(enabled);
                break;
            case 12:
                this.target.setStarred(enabled);
                break;
            default:
                this.target.setStarred(enabled);
                break;
        }
    }
}
