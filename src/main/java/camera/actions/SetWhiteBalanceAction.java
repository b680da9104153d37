/*
 * Writes the white balance mode and reports the result through an ExposureCompensationListener.
 * whiteBalance starts as UNKNOWN, so a caller must assign a real value before isParamValid passes;
 * createCommand then encodes it with WhiteBalanceCodec. On success, the operation's value and the
 * requested mode are passed to the callback. The description overrides collect the modes the
 * camera lists, decoded by the same codec.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;

import app.action.factories.CameraOperationTable;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WhiteBalanceCodec;
import camera.ptpclient.WhiteBalanceParamOperation;

/**
 * ホワイトバランス(WhiteBalance)PTPアクションクラス
 */
public final class SetWhiteBalanceAction extends GetDevicePropDescAction {

    /**
     * ホワイトバランス設定結果を通知するコールバック
     */
    public final ExposureCompensationListener callback;

    /**
     * ホワイトバランス値
     */
    public WhiteBalance whiteBalance = WhiteBalance.UNKNOWN;

    @Override
    public String getTag() {
        return "SetWhiteBalanceAction";
    }

    @Override
    public TransactionBase createCommand(final Connection connection) {
        return new WhiteBalanceParamOperation(connection,
                WhiteBalanceCodec.toCode(whiteBalance));
    }

    @Override
    public boolean isParamValid() {
        return  !WhiteBalance.UNKNOWN.equals(whiteBalance);
    }

    /**
     * コマンドの値と設定したホワイトバランスをコールバックに通知する。
     * @param result トランザクション結果インスタンス
     */
    @Override
    public void onSuccess(TransactionBase result) {
        if (result instanceof WhiteBalanceParamOperation) {
            WhiteBalanceParamOperation instance = (WhiteBalanceParamOperation) result;
            short responseCode = instance.getValue();

            WhiteBalance param = this.whiteBalance;
            callback.onWhiteBalanceSet(responseCode, param);
        }
        super.onSuccess(result);
    }

    /**
     * コンストラクタ
     *
     * @param cameraControlTable     カメラオペレーションテーブル
     * @param exposureCompensationListener ホワイトバランス設定結果を通知するコールバック
     */
    public SetWhiteBalanceAction(final CameraOperationTable cameraControlTable,
                                 final ExposureCompensationListener exposureCompensationListener) {
        super(cameraControlTable);
        this.callback = exposureCompensationListener;
    }

    /**
     * サポートされているデータタイプの判定
     * Short型のみサポートしている。
     */
    @Override
    public boolean acceptsDataType(final DataType dt) {
        // UINT16 only, which matches the Short values decoded in applyData and parseDataset.
        return DataType.UINT16.equals(dt);
    }

    /**
     * 値を有効値として追加する
     */
    @SuppressWarnings("PMD.UsePrimitives")
    @Override
    public boolean applyData(final ShortPropDescriptor.FormType type, final ShortPropDescriptor.Form form) {
        // Only ENUMERATION descriptions are handled and return true. An enumeration whose form is
        // not an EnumForm returns true with nothing added, and other form types return false.
        if (type.equals(ShortPropDescriptor.FormType.ENUMERATION)) {
            if(form instanceof ShortPropDescriptor.EnumForm) {
                final ShortPropDescriptor.EnumForm enumElements = (ShortPropDescriptor.EnumForm) form;
                for (Object value : enumElements.getValues()) {
                    // Entries that are not Short are ignored, and so are codes the codec maps to
                    // UNKNOWN.
                    if(value instanceof Short) {
                        WhiteBalance whiteBalance = WhiteBalanceCodec.fromCode( (Short) value );
                        if(!WhiteBalance.UNKNOWN.equals(whiteBalance)) {
                            this.addPendingValue(whiteBalance);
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
        return WhiteBalance.UNKNOWN;
    }

    @Override
    public short getPropCode() {
        return 20485;
    }

    @Override
    public Object parseDataset(final Object data) {
        // The current value is decoded with the same codec as the enumeration entries.
        return WhiteBalanceCodec.fromCode((Short) data);
    }

    @Override
    public Class getDatasetClass() {
        return ShortPayloadReader.class;
    }

}
