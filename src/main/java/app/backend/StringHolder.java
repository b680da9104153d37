/*
 * Row model that carries one mutable string; the one-argument constructor passes 0 up to
 * RowIdModel.
 */
package app.backend;

public final class StringHolder extends RowIdModel {

    public String value;

    public StringHolder() {
    }

    public StringHolder(String str) {
        super(0);
        this.value = str;
    }
}
