/*
 * Writes the white balance colour temperature and collects the temperatures the camera describes
 * as allowed. The overrides give the GetDevicePropDescAction base the property code, the accepted
 * data type, how a range description becomes pending values and how a dataset value is read.
 * createCommand and isParamValid cover the write of colorTemperature. The static isSupported lets
 * a caller check support from a CameraSession alone, before any action exists.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;

import java.util.HashSet;
import java.util.Set;

import app.action.factories.CameraSession;
import app.ptp.action.GetDevicePropDescAction;
import camera.ptpclient.AbstractOperationCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.GenericPayloadTransaction;
import camera.ptpclient.ShortParamOperation2;
import camera.ptpclient.ShortPayloadReader;
import camera.ptpclient.ShortPropDescriptor;
import camera.ptpclient.TransactionBase;

/**
 * ホワイトバランス色温度(WB_ColorTemp)PTPアクションクラス
 */
public final class SetWbColorTempAction extends GetDevicePropDescAction {

    /**
     * ホワイトバランス色温度
     */
    public short colorTemperature;

    /**
     * コンストラクタ
     * @param cameraControlTable カメラコントロールテーブル
     */
    public SetWbColorTempAction(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }

    @Override
    public String getTag() {
        return "SetWbColorTempAction";
    }

    @Override
    public TransactionBase createCommand(final Connection connection) {
        return new ShortParamOperation2(connection,colorTemperature);
    }

    /**
     * Accepts 2500 to 10000 inclusive in steps of 10. For example, 5500 passes, 5505 fails because
     * 5505 % 10 is 5, and 2490 fails the lower bound.
     */
    @Override
    public boolean isParamValid(){
        return (colorTemperature >= 2500 && colorTemperature <= 10000) &&
                (colorTemperature % 10 == 0);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Short型のみサポートしている。
     * </p>
     */
    @Override
    public boolean acceptsDataType(final DataType dt) {
        return DataType.UINT16.equals(dt);
    }

    /**
     * {@inheritDoc}
     * <p>
     * 指定された範囲の値を設定可能な色温度として追加する。
     * </p>
     */
    @Override
    public boolean applyData(final ShortPropDescriptor.FormType type,
                                final ShortPropDescriptor.Form form) {
        // Only a RANGE description is handled, and it returns true. A RANGE whose form is not a
        // RangeForm also returns true but adds nothing, and any other form type returns false.
        if (type.equals(ShortPropDescriptor.FormType.RANGE)) {
            if(form instanceof ShortPropDescriptor.RangeForm) {
                final ShortPropDescriptor.RangeForm range = (ShortPropDescriptor.RangeForm) form;
                final short max = (Short) range.getMaximum();
                final short min = (Short) range.getMinimum();
                final short step = (Short) range.getStep();
                // A step of zero or less would never advance the loop, so in that case nothing is
                // added.
                if (step > 0) {
                    // The counter is an int so adding step cannot wrap a short near 32767. For
                    // example, min 2500, max 2520 and step 10 add 2500, 2510 and 2520.
                    for (int i = min; i <= max; i += step) {
                        this.addPendingValue((short) i);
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
        return (short)0;
    }

    @Override
    public short getPropCode() {
        // The same code appears in isSupported; the two must stay equal for the support check to
        // test this property.
        return -12258;
    }

    @Override
    public Object parseDataset(final Object data) {
        return (Short) data;
    }

    @Override
    public Class getDatasetClass() {
        return ShortPayloadReader.class;
    }

    /**
     * ホワイトバランス色温度の設定がサポートされているか判定する。
     * @param cameraSession カメラセッション
     * @return 判定結果<br>
     * {@code true}：サポートしている<br>
     * {@code false}：サポートしていない
     */
    @SuppressWarnings("PMD.UsePrimitives")
    public static boolean isSupported(final CameraSession cameraSession) {
        // Operation codes from the get and set transaction classes are merged into one set, and
        // the method returns true only when both the operation check and the single-property check
        // on the session return true.
        final Set<Short> opcodes = new HashSet<>();
        final Set<Short> getOpcodes = GenericPayloadTransaction.getCallOperationCodes();
        final Set<Short> setOpcodes = AbstractOperationCommand.getCallOperationCodes();
        opcodes.addAll(getOpcodes);
        opcodes.addAll(setOpcodes);

        final Set<Short> propCodes = new HashSet<>();
        propCodes.add((short) -12258);

        return cameraSession.supportsOperations(opcodes) &&
               cameraSession.supportsProperties(propCodes);
    }
}
