/*
 * Extends the device-property setter with a DataType enum that maps PTP data-type codes to names
 * and back.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions;

import app.action.factories.CameraSession;

import java.util.ArrayList;

import app.ptp.action.SetDevicePropAction;

public abstract class SyncSetDevicePropAction<ResultTypeT> extends SetDevicePropAction {
    public SyncSetDevicePropAction(CameraSession connection) {
        super(connection);
        new ArrayList<>();
    }

    public enum DataType {
        UNDEFINED((short) 0),
        UINT8((short) 2),
        INT16((short) 3),
        UINT16((short) 4),
        UINT32((short) 6);
        
        private final short code;

        private DataType(short s) {
            this.code = s;
        }

        /**
         * Scans the values in order, and a code with no match, such as 5, yields UNDEFINED rather
         * than null, so callers need no null check.
         */
        public static DataType fromCode(short s) {
            for (DataType dataType : values()) {
                if (s == dataType.getCode()) {
                    return dataType;
                }
            }
            return UNDEFINED;
        }

        public short getCode() {
            return this.code;
        }
    }
}
