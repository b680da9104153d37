/*
 * Represents a camera event saying a device property changed, and turns its first numeric
 * parameter into a small set of known property kinds. The constructor passes the raw code and
 * parameters to the base event first, then resolves the property code once and stores it for later
 * reads.
 */
package com.belvelia.snapbridge.cmru.ptpclient.events.devices;

import events.CameraEvent;

/**
 * デバイスプロパティの変更を表すイベントのクラス
 */
public final class DevicePropChangedEvent extends CameraEvent
{
    /**
     * プロパティコードを表す列挙型
     */
    public enum PropertyCode
    {
        OTHER,
        FNUMBER,
        EXPOSURE_COMPENSATION,
        ISO,
        PROGRAM_MODE,
        SHUTTER_SPEED,
        WHITE_BALANCE,
        LIVE_VIEW_SELECTOR,
        ;

        /**
         * 変換
         * @param value 変換元の値
         * @return 型
         */
        public static PropertyCode convertPropertyCode( int value )
        {
            // The whole int must match exactly. For example, 0x5007 gives FNUMBER, but 0x15007
            // gives OTHER.
            switch (value)
            {
                case 0x5005: // WhiteBalance
                    return PropertyCode.WHITE_BALANCE;
                case 0x5007: // FNumber
                    return PropertyCode.FNUMBER;
                case 0x5010: // ExposureBiasCompensation
                    return PropertyCode.EXPOSURE_COMPENSATION;
                case 0x500F: // ExposureIndex
                    return PropertyCode.ISO;
                case 0x500E: // ExposureProgramMode
                    return PropertyCode.PROGRAM_MODE;
                case 0xD100: // ShutterSpeed
                    return PropertyCode.SHUTTER_SPEED;
                case 0xD1A6: // LiveViewImageSize
                    return PropertyCode.LIVE_VIEW_SELECTOR;
                // Any code not listed here, including other property codes, becomes OTHER rather
                // than raising an error.
                default:
                    return PropertyCode.OTHER;
            }
        }
    }

    /**
     * コンストラクタ
     * @param messageCode メッセージコード
     * @param parameters パラメーター
     */
    public DevicePropChangedEvent( short messageCode, int... parameters )
    {
        super( messageCode, parameters );

        // An event sent with no parameters has no property code, so it is treated as OTHER instead
        // of failing on an index.
        if (0 < parameters.length)
        {
            // Only the first parameter names the property, and any later parameters are left to
            // the base event.
            propValue = PropertyCode.convertPropertyCode( parameters[0] );
        }
        else
        {
            propValue = PropertyCode.OTHER;
        }
    }

    /**
     * The property that changed.
     */
    public final PropertyCode propValue;
}
