/*
 * Twenty sizes pair a first number of 1, 5, 9, 13 or 19 with a second of 1, 3, 7 or 11. They are
 * sorted as text, so SIZE_13_1 leads.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Size of custom wide-area AF area C1.
 */
public enum WideAreaAFC1 {
    SIZE_13_1,
    SIZE_13_11,
    SIZE_13_3,
    SIZE_13_7,
    SIZE_19_1,
    SIZE_19_11,
    SIZE_19_3,
    SIZE_19_7,
    SIZE_1_1,
    SIZE_1_11,
    SIZE_1_3,
    SIZE_1_7,
    SIZE_5_1,
    SIZE_5_11,
    SIZE_5_3,
    SIZE_5_7,
    SIZE_9_1,
    SIZE_9_11,
    SIZE_9_3,
    SIZE_9_7,
    UNKNOWN
}
