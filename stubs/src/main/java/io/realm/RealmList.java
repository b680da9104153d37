package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Part of the in-memory Realm replacement (see Realm): a list field of a model.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... items) {
        super();
        for (E item : items) {
            add(item);
        }
    }

    RealmList(Collection<? extends E> items) {
        super(items);
    }

    public void move(int oldPos, int newPos) {
        add(newPos, remove(oldPos));
    }
}
