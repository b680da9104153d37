package com.yalantis.ucrop;

import android.app.Activity;

/**
 * Stand-in for uCrop's crop activity (uCrop is not served by the registry). The manifest names
 * it and the crop screen uses it only as the class of the intent that packs the crop arguments;
 * the crop itself runs in the crop screen's own fragment (app.crop.callback.CropControls), so
 * nothing starts this activity.
 */
public class UCropActivity extends Activity {
}
