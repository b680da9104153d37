/*
 * Writes which preset manual white balance data number to use and gathers the numbers the camera
 * offers. presetDataNo is turned into a byte code by WbPresetDataNoCodec when the
 * ByteParamOperationB command is built. Byte codes from the camera's range description or current
 * value are mapped back through the same codec. UNKNOWN marks an unmapped number; it is refused as
 * input and dropped from the collected values.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.ByteParamOperationB;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WbPresetDataNoCodec;

    /**
     * ホワイトバランスプリセットマニュアルのデータ番号(WB_PresetData_No)PTPアクションクラス
     */
    public final class SetWbPresetDataNoAction extends GetDevicePropDescAction {

        /**
         * プリセットマニュアルのデータ番号
         */
        public WbPresetDataNo presetDataNo;

        @Override
        public String getTag() {
            return "SetWbPresetDataNoAction";
        }

        @Override
        public TransactionBase createCommand(final Connection connection) {
            return new ByteParamOperationB(connection, WbPresetDataNoCodec.toCode(presetDataNo));
        }

        @Override
        public boolean isParamValid() {
            return !WbPresetDataNo.UNKNOWN.equals(presetDataNo);
        }

        /**
         * コンストラクタ
         *
         * @param cameraControlTable カメラコントロールテーブル
         */
        public SetWbPresetDataNoAction(final CameraSession cameraControlTable) {
            super(cameraControlTable);
        }

        /**
         * サポートされているデータタイプの判定
         */
        @Override
        public boolean acceptsDataType(final DataType dt) {
            // UINT8 only, because applyData and parseDataset unbox values as Byte; a UINT16
            // description is refused.
            return DataType.UINT8.equals(dt);
        }

        /**
         * 範囲の値を有効値として追加し、範囲で指定された範囲の全ての値を値として追加する
         */
        @SuppressWarnings("PMD.UsePrimitives")
        @Override
        public boolean applyData(final ShortPropDescriptor.FormType type, final ShortPropDescriptor.Form form) {
            // Handles RANGE only. It returns true even when the form is not a RangeForm, in which
            // case no values are added, and returns false for other form types.
            if (type.equals(ShortPropDescriptor.FormType.RANGE)) {
                if(form instanceof ShortPropDescriptor.RangeForm) {
                    final ShortPropDescriptor.RangeForm range = (ShortPropDescriptor.RangeForm) form;
                    final byte max = (Byte) range.getMaximum();
                    final byte min = (Byte) range.getMinimum();
                    final byte step = (Byte) range.getStep();
                    // A step of 0 or below is skipped, because the loop would otherwise never end.
                    if (step > 0) {
                        // The int counter avoids byte wrap-around when max is 127. For example,
                        // min 0, max 4 and step 2 try codes 0, 2 and 4.
                        for (int i = min; i <= max; i += step) {
                            final WbPresetDataNo t = WbPresetDataNoCodec.fromCode((byte) i);
                            // Numbers the codec cannot map come back as UNKNOWN and are not added.
                            if (!WbPresetDataNo.UNKNOWN.equals(t)) {
                                this.addPendingValue(t);
                            }
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Object createDefaultValue() {
            return WbPresetDataNo.UNKNOWN;
        }

        @Override
        public short getPropCode() {
            return -12257;
        }

        @Override
        public Object parseDataset(final Object data) {
            // The current value is decoded through the same codec used when building the range.
            return WbPresetDataNoCodec.fromCode((Byte) data);
        }

        @SuppressWarnings("PMD.UsePrimitives")
        @Override
        public Class getDatasetClass() {
            return CompressionSettingDataType.class;
        }

    }
