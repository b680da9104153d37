/*
 * Returns a context themed by the style attribute in styleAttrs, wrapping it in a
 * ThemeContextWrapper only when needed. It then layers the theme named by android:theme, or by a
 * second attribute, onto that wrapper.
 */
package app.ui.context;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import theme.ThemeContextWrapper;

public abstract class ContextThemeHelper {

    public static final int[] themeAttrs = new int[]{android.R.attr.theme, 2130969432};
    public static final int[] styleAttrs = new int[]{2130969156};

    public static Context wrapWithStyle(Context context,
                                        AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // defStyleAttr and defStyleRes supply the style id when attrs lacks it.
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int styleResId = a.getResourceId(0, 0);
        a.recycle();

        // With no style, or a wrapper that already has the same id, the context is returned
        // unchanged, so repeated calls do not nest wrappers.
        boolean hasStyle = context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResId == styleResId;
        if (styleResId == 0x0 || hasStyle) {
            return context;
        }

        ThemeContextWrapper ret = new ThemeContextWrapper(context, styleResId);
        TypedArray a2 = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = a2.getResourceId(0, 0);
        int fallbackThemeId = a2.getResourceId(1, 0);
        a2.recycle();

        // The android:theme attribute wins over the second theme attribute.
        if (themeId == 0) {
            themeId = fallbackThemeId;
        }

        if (themeId != 0) {
            // true forces these values over ones the style already set.
            ret.getTheme().applyStyle(themeId, true);
        }

        return ret;
    }
}
