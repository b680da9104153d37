/*
 * Parses a property description that has a 4-byte code from little-endian data. The order is code,
 * data type, writable flag, then the factory default and current value read by the subclass, then
 * a form type byte and an optional range or enumeration form. Subclasses supply
 * readFactoryDefault, readCurrentValue and readValue, which decide how many bytes each value
 * takes. The inner forms call readValue for their entries, so every read advances one shared
 * buffer position. DeviceValueOperation uses such a type as its payload.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 4バイトのプロパティコードを持つプロパティ記述をパースするための抽象クラス
 * 値の型はジェネリクスで指定する
 */
public abstract class IntPropDescriptor<T> {
  public interface Form {
    void readForm(ByteBuffer buffer);
  }

  /**
   * 値の列挙 ex: [100, 200, 300, 400,500] で表現するデータ型
   */
  public class EnumForm implements Form {
    private short count = 0;
    private final ArrayList<T> values = new ArrayList<>();

    public List<T> getValues() {
      return values;
    }

    @Override
    public void readForm(ByteBuffer buffer) {
      // The short count sets how many readValue calls follow; e.g. a count of 3 consumes three
      // values and appends them to values.
      count = buffer.getShort();
      for (short i = 0; i < count; i++) {
        T v = readValue(buffer);
        values.add(v);
      }
    }
  }

  /**
   * Min, Max, Step でレンジを表現するデータ型
   */
  public class RangeForm implements Form{
    private T minimum;
    private T maximum;
    private T step;

    public T getMaximum() {
      return maximum;
    }

    @Override
    public void readForm(ByteBuffer buffer) {
      // The wire order is minimum, maximum, step.
      minimum = readValue(buffer);
      maximum = readValue(buffer);
      step = readValue(buffer);
    }

    public T getMinimum() {
      return minimum;
    }

    public T getStep() {
      return step;
    }
  }

  public enum FormType {
    NONE,
    RANGE,
    ENUMERATION
  }

  private int propertyCode = 0;
  private short dataType = 0;
  private boolean writable = false;
  private FormType formType = FormType.NONE;
  private Form form = null;

  public void parse(byte[] bytes){
    ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    propertyCode = buffer.getInt();
    dataType = buffer.getShort();
    // Any non-zero byte means writable.
    writable = buffer.get() != 0;

    // These reads must come before the form byte, because they move the buffer past the value
    // fields.
    readFactoryDefault(buffer);
    readCurrentValue(buffer);
    formType = toFormType(buffer.get());

    Form form = null;
    switch (formType) {
      case RANGE:
        form = new RangeForm();
        break;
      case ENUMERATION:
        form = new EnumForm();
        break;
    }
    // For NONE no form is read, and the form field keeps its previous value, which is null on a
    // new descriptor.
    if (form != null) {
      form.readForm(buffer);
      this.form = form;
    }
  }

  // 指定のバッファから値を読み出すバイナリパースメソッド
  public abstract void readFactoryDefault(ByteBuffer buffer);
  public abstract void readCurrentValue(ByteBuffer buffer);
  public abstract T readValue(ByteBuffer buffer);

  public short getDataType() {
    return dataType;
  }

  public int getPropertyCode() {
    return propertyCode;
  }

  /**
   * 1 maps to RANGE, 2 to ENUMERATION, and any other byte, including 0, to NONE.
   */
  private FormType toFormType(byte b) {
    switch (b) {
      case 1:
        return FormType.RANGE;
      case 2:
        return FormType.ENUMERATION;
    }
    return FormType.NONE;
  }

  public Form getForm() {
    return form;
  }

  public FormType getFormType() {
    return formType;
  }

  public abstract T getCurrentValue();

  public boolean isWritable() {
    return writable;
  }
}
