package com.belvelia.snapbridge.cmru.ptpclient.events.devices;

import events.CameraEvent;

/**
 * 動画記録開始イベントクラス
 */
public final class StartMovieRecordEvent extends CameraEvent
{
    /**
     * 記録媒体を表す列挙型
     */
    public enum RecordKind
    {
        /**
         * These values are the raw codes compared by convertRecordKind. They must stay distinct,
         * because the first match wins. getByte of UNDEFINED gives -1 (0xFF).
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
            // This is a linear search in declaration order. Any unmatched value returns UNDEFINED,
            // the same result as an input of -1.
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

        private final int value;
    }

    /**
     * コンストラクタ
     * @param messageCode メッセージ種別
     * @param parameters パラメーター群
     */
    public StartMovieRecordEvent( short messageCode, int... parameters )
    {
        super( messageCode, parameters );
    }
}
