/*
 * InputFilter that removes every character other than ASCII 0 to 9 from inserted text and returns
 * the cleaned text as the replacement; the kind value does not change the result.
 */
package app.album.settings;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitsOnlyFilter implements InputFilter {
    public final int kind;

    public DigitsOnlyFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Under the InputFilter contract a null return keeps the source unchanged.
        if (source == null) {
            return null;
        }
        // 数字以外の文字を削除
        switch (kind) {
            case 0:
                // For example, pasting "12-3a4" inserts "1234", and an insertion with no digits
                // becomes "" and adds nothing.
                return source.toString().replaceAll("[^0-9]", "");
            default:
                return source.toString().replaceAll("[^0-9]", "");
        }
    }
}
