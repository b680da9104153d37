/*
 * Writes the fluorescent light source type for white balance and collects the types the camera
 * offers. fluorescentType is encoded to a byte by WbFluorescentTypeCodec when the command is
 * built. Codes from the camera's range description or dataset are decoded by the same codec, so
 * both directions use one mapping. UNKNOWN is the default, is refused as a setting, and is left
 * out of the collected values.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.ByteParamOperationA;
import camera.ptpclient.CompressionSettingDataType;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WbFluorescentTypeCodec;

    /**
     * ホワイトバランス蛍光灯光源種類(WB_FluorescentType)PTPアクションクラス
     */
    public final class SetWbFluorescentTypeAction extends GetDevicePropDescAction {

        /**
         * 蛍光灯の光源タイプ＜設定値＞
         */
        public WbFluorescentType fluorescentType;

        @Override
        public String getTag() {
            return "SetWbFluorescentTypeAction";
        }

        @Override
        public TransactionBase createCommand(final Connection connection) {
            return new ByteParamOperationA(connection, WbFluorescentTypeCodec.toCode(fluorescentType));
        }

        /**
         * UNKNOWN is also what createDefaultValue returns, so validation fails until a real type
         * is assigned.
         */
        @Override
        public boolean isParamValid() {
            return  !WbFluorescentType.UNKNOWN.equals(fluorescentType);
        }

        /**
         * コンストラクタ
         *
         * @param cameraControlTable カメラコントロールテーブル
         */
        public SetWbFluorescentTypeAction(final CameraSession cameraControlTable) {
            super(cameraControlTable);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean acceptsDataType(final DataType dt) {
            // Only 8-bit unsigned descriptions are accepted, which matches the Byte unboxing in
            // applyData and parseDataset.
            return DataType.UINT8.equals(dt);
        }

        /**
         * 範囲の値を光源種類有効値として追加し、範囲で指定された範囲の全ての値を光源種類として追加する
         */
        @SuppressWarnings("PMD.UsePrimitives")
        @Override
        public boolean applyData(final ShortPropDescriptor.FormType type, final ShortPropDescriptor.Form form) {
            // Handles RANGE only. A form that is not a RangeForm still returns true with nothing
            // added, and any other form type returns false.
            if (type.equals(ShortPropDescriptor.FormType.RANGE)) {
                if(form instanceof ShortPropDescriptor.RangeForm) {
                    final ShortPropDescriptor.RangeForm range = (ShortPropDescriptor.RangeForm) form;
                    // The bounds are held as Java bytes, which are signed, so a code of 200 would
                    // be seen as -56 and walked in signed order.
                    final byte max = (Byte) range.getMaximum();
                    final byte min = (Byte) range.getMinimum();
                    final byte step = (Byte) range.getStep();
                    if (step > 0) {
                        // An int counter is used because a byte counter at max 127 would wrap
                        // negative after adding step and never stop. For example, min 1, max 3 and
                        // step 1 try codes 1, 2 and 3.
                        for (int i = min; i <= max; i += step) {
                            final WbFluorescentType t =
                                    WbFluorescentTypeCodec.fromCode((byte) i);
                            // Codes the codec maps to UNKNOWN are skipped, so only decodable types
                            // become pending values.
                            if (!WbFluorescentType.UNKNOWN.equals(t)) {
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
            return WbFluorescentType.UNKNOWN;
        }

        @Override
        public short getPropCode() {
            return -11953;
        }

        @Override
        public Object parseDataset(final Object data) {
            // The current value is decoded with the same codec that applyData uses for the range.
            return WbFluorescentTypeCodec.fromCode((Byte) data);
        }

        @SuppressWarnings("PMD.UsePrimitives")
        @Override
        public Class getDatasetClass() {
            // This dataset class is also used by SetWbPresetDataNoAction, which likewise reads a
            // single byte property.
            return CompressionSettingDataType.class;
        }


    }
