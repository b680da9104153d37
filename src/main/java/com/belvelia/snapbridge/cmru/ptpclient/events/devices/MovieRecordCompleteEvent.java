package com.belvelia.snapbridge.cmru.ptpclient.events.devices;

import events.CameraEvent;

/**
 * 動画記録完了イベントクラス
 */
public final class MovieRecordCompleteEvent extends CameraEvent
{
    /**
     * 記録媒体を表す列挙型
     */
    public enum RecordKind
    {
        /**
         * These values are the raw codes that convertRecordKind compares. They must stay distinct,
         * because the first match wins. getByte of UNDEFINED gives -1 (0xFF).
         */
        UNDEFINED(-1),          // 未定義
        CARD(0),                // カード記録
        EXTERNAL_DEVICE(1),     // 外部記録装置記録
        CARD_AND_EXTERNAL_DEVICE(2), // カードと外部記録装置記録
        ;

        /**
         * 値から型を得る
         * @param value 値
         * @return 型
         */
        public static RecordKind convertRecordKind( int value )
        {
            // This is a linear search in declaration order. An unmatched value such as 3 returns
            // UNDEFINED, the same result as -1.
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
         * 型のintの値を取得する
         * @return 値
         */
        public int getValue() { return value; }

        /**
         * 型のbyteの値を取得する
         * @return 値
         */
        public byte getByte() { return Integer.valueOf(value).byteValue(); }

        private final int value; // 値
    }

    /**
     * コンストラクタ
     * @param messageCode メッセージコード
     * @param parameters パラメーター
     */
    public MovieRecordCompleteEvent( short messageCode, int... parameters )
    {
        super( messageCode, parameters );
    }
}
