package com.belvelia.snapbridge.cmru.ptpclient.events.devices;

import events.CameraEvent;

/**
 * 記録中断イベント
 */
public final class RecordingInterruptedEvent extends CameraEvent
{
    /**
     * エラーコードを表す列挙型
     */
    public enum ErrorCode
    {
        /**
         * There is no entry for 0. convertErrorCode therefore maps 0 and every other unknown code
         * to UNDEFINED, as it does -1.
         */
        UNDEFINED(-1),      // 非定義のエラーコード
        OTHER(1),           // その他のエラー
        CARD_LOW_SPEED(2),  // 記録メディアの速度が遅い
        ;

        /**
         * コンストラクタ
         * @param value エラーコード
         */
        ErrorCode( int value ) { this.value = value; }

        /**
         * エラーコードからこの型の値を得る
         * @param value 値
         * @return 型
         */
        public static ErrorCode convertErrorCode( int value )
        {
            // The first match in declaration order is returned, so the values must stay unique. An
            // unmatched value falls through to UNDEFINED.
            for (ErrorCode e: ErrorCode.values())
            {
                if (e.getValue() == value)
                {
                    return e;
                }
                else
                {/* 理由：この型が持つかぎりループする */}
            }
            return UNDEFINED;
        }

        /**
         * この型のintの値を得る
         * @return 値
         */
        public int getValue() {return value;}

        /**
         * この型のbyteの値を得る
         * @return 値
         */
        public byte getByte() {return Integer.valueOf( value ).byteValue();}

        private final int value;
    }

    /**
     * 記録メディア種別を表す列挙型
     */
    public enum RecordKind
    {
        /**
         * This enum has the same values as the RecordKind of the movie record events, but it is a
         * separate type. Constants from one cannot be passed where another is expected.
         */
        UNDEFINED(-1),          // 未定義
        CARD(0),                // カード記録
        EXTERNAL_DEVICE(1),     // 外部記録装置記録
        CARD_AND_EXTERNAL_DEVICE(2), // カードと外部記録装置記録
        ;

        /**
         * 値からこの型を得る
         * @param value 値
         * @return 型
         */
        public static RecordKind convertRecordKind( int value )
        {
            // An unmatched value, such as 3, returns UNDEFINED, the same as -1.
            for (RecordKind r: RecordKind.values())
            {
                if (r.getValue() == value)
                {
                    return r;
                }
                else
                {/* 理由：この型が持つかぎりループする */}
            }
            return UNDEFINED;
        }

        /**
         * コンストラクタ
         * @param value 値
         */
        RecordKind( int value )
        {
            this.value = value;
        }

        /**
         * この型のintの値を得る
         * @return 値
         */
        public int getValue() { return value; }

        /**
         * この型のbyteの値を得る
         * @return 値
         */
        public byte getByte() { return Integer.valueOf(value).byteValue(); }

        private final int value;  // 値
    }

    /**
     * コンストラクタ
     * @param messageCode メッセージ種別
     * @param parameters パラメーター群
     */
    public RecordingInterruptedEvent( short messageCode, int... parameters )
    {
        super( messageCode, parameters );
    }
}
