package com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models;

/**
 * The camera's card slots, as bits of a storage id.
 */
public enum StorageId {
    SLOT_1(0x00010000),
    SLOT_2(0x00020000);

    private final int value;

    StorageId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
