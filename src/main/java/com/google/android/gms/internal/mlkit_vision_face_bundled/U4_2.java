package com.google.android.gms.internal.mlkit_vision_face_bundled;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belvelia.norvabex.extentions.BitmapSize;
import com.belvelia.norvabex.extentions.DataSizeUnit;

import java.io.InputStream;

/**
 * The app's own UI helpers, which the minifier merged into a class of this package: toast,
 * soft keyboard, permission check, dp to px, Uri to path, length filter, dialog show, thumbnail decode.
 */
public final class U4_2 {
    private U4_2() {
    }

    /** Hides the soft keyboard of the activity's focused view, or of its window if none has focus. */
    public static void a(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        g(activity, view);
    }

    /**
     * Decodes the image at uri scaled down by a power of two until its longest side is at most
     * twice size's; when rotate is set, turned by the EXIF orientation (3, 6 and 8 turn 180, 90
     * and 270 degrees). Null when the image can't be read.
     */
    public static Bitmap b(Context context, Uri uri, BitmapSize size, boolean rotate, int orientation) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int longest = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longest / (sample * 2) >= size.getPx() * 2) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            int degrees = orientation == 3 ? 180 : orientation == 6 ? 90 : orientation == 8 ? 270 : 0;
            if (bitmap == null || !rotate || degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            return null;
        }
    }

    /** Converts dp to whole pixels. */
    public static int c(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** Decodes a drawable resource, animated if the image is; null when it can't be decoded. */
    public static Drawable d(Resources resources, int resId) {
        try {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(resources, resId));
        } catch (Exception e) {
            return null;
        }
    }

    /** The file path of a content or file Uri; null for any other scheme or when none is found. */
    public static String e(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            }
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /** True when the permission is granted. */
    public static boolean f(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hides the soft keyboard from the view's window. */
    public static void g(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of the fragment's activity. */
    public static void h(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            a(activity);
        }
    }

    /** A size in bytes expressed in the unit, e.g. 1572864 bytes in MB gives 1.5. */
    public static double j(double bytes, DataSizeUnit unit) {
        return bytes / unit.getBytes();
    }

    /** Limits the text to maxLength characters. */
    public static void k(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Shows the dialog under the tag unless one with that tag is already there or the manager has
     * saved its state.
     */
    public static void l(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        dialog.show(fragmentManager, tag);
    }

    public static void m(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
