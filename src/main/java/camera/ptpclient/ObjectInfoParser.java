/*
 * Turns a parsed PtpDataPacket into one of three ObjectInfo shapes. parseObjectInfo picks the
 * shape from the packet's container type or, failing that, from the top five bits of objectFormat.
 * Every path fills the shared fields through fillCommonFields, and the extended path also adds
 * size, storage, parent, association and image dimensions. A date that fails to parse is logged
 * and left unset rather than aborting the result.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats;

import java.util.Locale;

/**
 * オブジェクトインフォのパーサクラス
 *
 */
public class ObjectInfoParser {
    private static final String TAG = "E3";

    /**
     * Parse headerless object Info dataset.<br>
     * オブジェクトフォーマットに応じて各オブジェクトインスタンスに変換し戻す.<br>
     *
     * @param container PtpDataPacket
     * @param objectFormat フォーマットタイプ判定用の値
     * @return ObjectInfo
     */
    public static ObjectInfoTypes.ObjectInfo parseObjectInfo(PtpDataPacket container, int objectFormat) {
        // Dispatch order: -18046 goes straight to extended, and 12289 yields an AssociationInfo.
        // The seven listed types also yield extended. Any other type is decided by
        // computeFormatType, where only 1 gives extended and every other result gives a plain
        // ObjectInfo.
        short containerType = container.getContainerType();
        if (containerType != -18046) {
            if (containerType == 12289) {
                // 関連オブジェクトの場合
                return parseAssociation(container);
            }
            // 下記以外のフォーマットはフォーマットタイプで判定
            if (containerType != 12296 && containerType != 12301 && containerType != 14349
                    && containerType != 12298 && containerType != 12299 && containerType != 14336
                    && containerType != 14337) {
                /* フォーマットコードからのフォーマットタイプの決定 */
                if (computeFormatType(objectFormat) == 1) {
                    // Reached only for types outside the list, when the top five bits of
                    // objectFormat equal 1; for example, 0x08000000 has top bits 00001.
                    return parseExtendedInfo(container);
                }
                /* それ以外のタイプはObjectInfo */
                return parseFileInfo(container);
            }
        }
        // Reached for -18046 and for the seven listed types.
        return parseExtendedInfo(container);
    }

    /* 上位5ビットからフォーマットタイプを求める */
    private static int computeFormatType(int objectFormat) {
        // Pads the binary string to 32 characters with leading zeros and parses the first five as
        // base 2, which gives bits 31 to 27. For example, 0x18000000 gives 00011, which is 3. Any
        // negative objectFormat starts with 1 and gives 16 or more, which normalizeFormat maps to
        // 10.
        return normalizeFormat(Integer.parseInt(
            String.format(Locale.JAPAN, "%32s", Integer.toBinaryString(objectFormat)).replace(" ", "0")
                .substring(0, 5), 2));
    }

    private static int normalizeFormat(int fmt) {
        // Passes 1 to 9, 11 and 12 through unchanged; every other value, including 0, 10 and 13 to
        // 31, becomes 10.
        switch(fmt) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
                return fmt;
            default:
                return 10;
        }
    }

    /* ObjectInfo */
    private static ObjectInfoTypes.ObjectInfo parseFileInfo(PtpDataPacket container) {
        ObjectInfoTypes.ObjectInfo fileInfo = new ObjectInfoTypes.ObjectInfo();
        fillCommonFields(fileInfo, container);
        return fileInfo;
    }

    /* AssociationInfo */
    private static ObjectInfoTypes.AssociationInfo parseAssociation(PtpDataPacket container) {
        ObjectInfoTypes.AssociationInfo associationInfo = new ObjectInfoTypes.AssociationInfo();
        associationInfo.format = ObjectFormats.ASSOCIATION;
        fillCommonFields(associationInfo, container);
        return associationInfo;
    }

    private static void fillCommonFields(ObjectInfoTypes.ObjectInfo fileInfo, PtpDataPacket pack) {
        pack.getLength();
        /* ファイルのフォーマットコード */
        fileInfo.format = ObjectFormats.convertObjectFormatCode(pack.getContainerType());
        pack.getSequenceNumber();
        /* ファイル名 */
        fileInfo.filename = pack.getFilename();
        /* 撮影日時 */
        try {
            // DateTimeUtils.parseDateTime failures are caught per field, so a bad capture date
            // does not stop the modification date from being read.
            fileInfo.captureDate = DateTimeUtils.parseDateTime(pack.getCaptureDate());
        } catch (Exception e) {
            // 日時フォーマットエラー時は未設定のまま.
            PtpLog.error(TAG, "CaptureDate parse error", e);
        }
        /* 更新日時 */
        try {
            fileInfo.modificationDate = DateTimeUtils.parseDateTime(pack.getModificationDate());
        } catch (Exception e) {
            // 日時フォーマットエラー時は未設定のまま.
            PtpLog.error(TAG, "ModificationDate parse error", e);
        }
    }

    /* 付加情報付きObjectInfo */
    private static ObjectInfoTypes.ExtendedObjectInfo parseExtendedInfo(PtpDataPacket container) {
        ObjectInfoTypes.ExtendedObjectInfo extended = new ObjectInfoTypes.ExtendedObjectInfo();
        /* デフォルト値設定 */
        extended.protectStatus = false;                     /* プロテクトステータス */
        extended.compressedSize = 0L;                       /* ファイルサイズ */
        extended.storageId = 0;                             /* ストレージID */
        extended.parentObject = 0;                          /* 親オブジェクトハンドルID */
        extended.associationType = 0;                       /* アソシエーション型 */
        extended.imagePixWidth = 0;                         /* 画像幅 */

        // Common fields are filled first, and their date-parse failures are logged inside, so they
        // do not stop the extended fields below.
        fillCommonFields(extended, container);

        /* プロテクトステータス */
        extended.protectStatus = container.getCode() == 1;

        // getSize is the unsigned 32-bit size from the packet, so values above Integer.MAX_VALUE
        // stay positive in the long.
        extended.compressedSize = container.getSize();              /* ファイルサイズ */
        extended.storageId = container.getStorageId();              /* ストレージID */
        extended.parentObject = container.getParentHandle();        /* 親オブジェクトハンドルID */
        extended.associationType = container.getAssociationType();  /* アソシエーション型 */
        extended.imagePixWidth = container.getImageWidth();         /* 画像幅 */
        extended.imagePixHeight = container.getImageHeight();       /* 画像高さ */
        return extended;
    }

}
