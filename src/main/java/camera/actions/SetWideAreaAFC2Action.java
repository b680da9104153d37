/*
 * Writes the wide-area AF (C2) setting through the ExtendedPropDescAction base, which takes an int
 * property code. wideAreaAfc2 is encoded by WideAreaAfc2Mapper when the operation is created.
 * Short codes from the enumeration description and from the current dataset are decoded by the
 * same mapper. UNKNOWN stands for an unmapped code; it fails validation and is never added as a
 * pending value.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction.DataType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC2;

import app.action.factories.CameraSession;
import app.ptp.action.ExtendedPropDescAction;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPropDescriptor;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.WideAreaAfc2Mapper;
import camera.ptpclient.WideAreaAfc2ParamOperation;
import camera.ptpclient.ShortDatasetValue;

/**
 * ワイドエリアAF(C2)(WideAreaAFC2)PTPアクションクラス
 */
public final class SetWideAreaAFC2Action extends ExtendedPropDescAction {

    /**
     * ワイドエリアAF(C2)の設定値
     */
    public WideAreaAFC2 wideAreaAfc2;

    @Override
    public String getTag() {
        return "SetWideAreaAFC2Action";
    }

    @Override
    public TransactionBase createCommand(final Connection connection) {
        return new WideAreaAfc2ParamOperation(connection, WideAreaAfc2Mapper.toCode(wideAreaAfc2));
    }

    @Override
    public boolean isParamValid() {
        return  !WideAreaAFC2.UNKNOWN.equals(wideAreaAfc2);
    }

    /**
     * サポートされているデータタイプの判定
     */
    @Override
    public boolean acceptsDataType(final DataType dt) {
        // Because the call is made on dt, a null dt throws NullPointerException rather than
        // yielding false.
        return dt.equals(DataType.UINT16);
    }

    /**
     * 値を有効値として追加する
     */
    @SuppressWarnings("PMD.UsePrimitives")
    @Override
    public boolean applyData(final IntPropDescriptor.FormType type, final IntPropDescriptor.Form form) {
        // Only an ENUMERATION description is used and returns true, whether or not its form is an
        // EnumForm; any other form type returns false.
        if (type.equals(IntPropDescriptor.FormType.ENUMERATION)) {
            if(form instanceof IntPropDescriptor.EnumForm) {
                final IntPropDescriptor.EnumForm enumElements = (IntPropDescriptor.EnumForm) form;
                for (Object value : enumElements.getValues()) {
                    // Entries are decoded only when boxed as Short, even though the descriptor is
                    // IntPropDescriptor; other types are ignored.
                    if(value instanceof Short) {
                        WideAreaAFC2 p = WideAreaAfc2Mapper.fromCode((Short) value);
                        if(!WideAreaAFC2.UNKNOWN.equals(p)) {
                            this.addPendingValue(p);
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
        return WideAreaAFC2.UNKNOWN;
    }

    @Override
    public int getPropCode() {
        // The next code after the 118854 used by SetWideAreaAFC1Action; both exceed the short
        // range, which is why getPropCode returns an int here.
        return 118855;
    }

    @Override
    public Object parseDatasetValue(final Object input) {
        // Decodes the dataset value with the same mapper used for the enumeration.
        return WideAreaAfc2Mapper.fromCode((Short) input);
    }

    @Override
    public Class getDatasetClass() {
        return ShortDatasetValue.class;
    }

    /**
     * コンストラクタ
     *
     * @param cameraControlTable カメラコントロールテーブル
     */
    public SetWideAreaAFC2Action(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }

}
