/*
 * Presents a List view whose operations go to an underlying delegate while keeping the owner's
 * running element total in step with each insertion and removal. Most operations first call
 * refresh; a list that goes from empty to non-empty calls addToOwner, removals call removeIfEmpty,
 * and sublists are wrapped by the owner against a shared root.
 */
package app.util;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public class TrackedList extends AbstractTrackedList implements List {
    public final ListOwner owner;

    public TrackedList(ListOwner owner, Object obj, List list, AbstractTrackedList parent) {
        super(owner, obj, list, parent);
        this.owner = owner;
    }

    @Override
    public final void add(int i, Object obj) {
        refresh();
        // Emptiness is checked before inserting, because afterwards the list can no longer tell it
        // was empty.
        boolean isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, obj);
        // The total rises only after the delegate accepted the element, so an out-of-range index
        // leaves it unchanged.
        ListOwner.setTotalSize(this.owner, ListOwner.getTotalSize(this.owner) + 1);
        if (isEmpty) {
            addToOwner();
        }
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        boolean wasEmpty;
        // An empty collection returns false without changing the total or calling addToOwner.
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = ((List) this.delegate).addAll(i, collection);
        if (addAll) {
            // The delta measures what the delegate actually took: size 2 plus a three-element
            // collection gives size 5, so 3 is added to the total.
            int added = this.delegate.size() - size;
            ListOwner owner2 = this.owner;
            ListOwner.setTotalSize(owner2, ListOwner.getTotalSize(owner2) + added);
            if (size == 0) {
                wasEmpty = true;
            } else {
                wasEmpty = false;
            }
            addAll = true;
            if (wasEmpty) {
                addToOwner();
            }
        }
        return addAll;
    }

    @Override
    public final Object get(int i) {
        refresh();
        return ((List) this.delegate).get(i);
    }

    @Override
    public final int indexOf(Object obj) {
        refresh();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        refresh();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override
    public final ListIterator listIterator() {
        refresh();
        return new TrackedListIterator(this);
    }

    @Override
    public final ListIterator listIterator(int i) {
        refresh();
        return new TrackedListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        refresh();
        Object remove = ((List) this.delegate).remove(i);
        ListOwner owner2 = this.owner;
        // As with add, the count moves only after the delegate removal succeeds.
        ListOwner.setTotalSize(owner2, ListOwner.getTotalSize(owner2) - 1);
        removeIfEmpty();
        return remove;
    }

    @Override
    public final Object set(int i, Object obj) {
        refresh();
        // Replacing an element keeps the size, so the total is left alone.
        return ((List) this.delegate).set(i, obj);
    }

    @Override
    public final List subList(int i, int i2) {
        refresh();
        List subList = ((List) this.delegate).subList(i, i2);
        // Sublists of sublists all point at the topmost list: the ancestor if there is one, else
        // this list.
        AbstractTrackedList root = this.ancestor;
        if (root == null) {
            root = this;
        }
        return this.owner.wrapList(this.key, subList, root);
    }
}
