/*
 * Wraps an optional string: the String constructor sets kind 1 and toString returns that text,
 * while the no-argument form keeps kind 0 and toString falls back to Object.toString.
 */
package app.model.text;

public final class TextValue
{
    public final int kind;
    public String text = "";

    public TextValue(final  String text) {
        this.kind = 1;
        this.text = text;
    }

    public TextValue() {
        this.kind = 0;
    }

    @Override
    public String toString() {
        final int kind = this.kind;

        if (kind != 1) {

            return super.toString();
        }

        return this.text;
    }
}
