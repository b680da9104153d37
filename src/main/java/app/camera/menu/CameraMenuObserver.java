/*
 * LiveData observer that keeps the camera settings screen's options menu and title in step with
 * the fragment's state. With variant 0 it watches a Boolean and enables the import-camera item,
 * and the adapter's menu, only when the value is true and the connected camera supports two
 * operation codes; otherwise it disables them and blanks the default file name. Any other variant
 * watches the screen mode, switches which toolbar items are visible and sets the action bar title
 * to match. A null value leaves everything unchanged.
 */
package app.camera.menu;

import androidx.appcompat.app.ActionBar;

import android.content.Context;
import android.view.Menu;

import androidx.lifecycle.Observer;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuAdapter;
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuFragment;

import app.device2.ImageDownloadManager;

import java.util.HashSet;

import app.backend.CameraConnectionManager;

import app.action.factories.CameraSession;

import app.util.FragmentUtils;

public final class CameraMenuObserver implements Observer {
    /**
     * 0 selects the Boolean branch and any other value selects the mode branch, so the value must
     * match what the observed LiveData emits, or the cast in onChanged throws ClassCastException.
     */
    public final int variant;
    public final CameraMenuFragment fragment;
    /**
     * Options menu whose items are changed; findItem results are used without null checks, so this
     * menu must hold every item id this class touches.
     */
    public final Menu menu;

    public CameraMenuObserver(CameraMenuFragment cameraMenuFragment, Menu menu, int i) {
        this.variant = i;
        this.fragment = cameraMenuFragment;
        this.menu = menu;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    Boolean enabled = (Boolean) obj;
                    if (enabled != null) {
                        // equals(TRUE) sends a false value down the same disabling path as an
                        // unsupported camera.
                        boolean equals = enabled.equals(Boolean.TRUE);
                        Menu menu = this.menu;
                        CameraMenuFragment fragment = this.fragment;
                        if (equals) {
                            // The item is enabled only when the camera supports both operation codes.
                            ImageDownloadManager manager = fragment.getViewModel().cameraManager.getCameraSession();
                            boolean supported;
                            // With no camera session there is nothing to ask, so the code counts
                            // as unsupported.
                            if (manager != null) {
                                CameraConnectionManager connectionManager = manager.cameraSession;
                                // getClass() dereferences the connection manager here, outside the
                                // try, so a null manager throws rather than counting as
                                // unsupported.
                                connectionManager.getClass();
                                try {
                                    CameraSession session = connectionManager.controller;
                                    HashSet set = new HashSet<>();
                                    set.add((short) -27539);
                                    // isSupported gets a set holding a single code, so each call
                                    // checks one code; any exception from the query is treated as
                                    // not supported.
                                    supported = session.isSupported(set);
                                } catch (Exception e) {
                                    supported = false;
                                }
                            } else {
                                supported = false;
                            }
                            if (supported) {
                                // The second lookup runs only after the first code passed, so a
                                // camera lacking the first is never asked about the second.
                                ImageDownloadManager manager2 = fragment.getViewModel().cameraManager.getCameraSession();
                                boolean supported2;
                                if (manager2 != null) {
                                    CameraConnectionManager connectionManager = manager2.cameraSession;
                                    connectionManager.getClass();
                                    try {
                                        CameraSession session = connectionManager.controller;
                                        HashSet set = new HashSet<>();
                                        set.add((short) -27538);
                                        supported2 = session.isSupported(set);
                                    } catch (Exception e) {
                                        supported2 = false;
                                    }
                                } else {
                                    supported2 = false;
                                }
                                if (supported2) {
                                    // The default file name follows the camera's name only while
                                    // importing is possible; both disabling paths below clear it.
                                    fragment.defaultFileName = fragment.getViewModel().getCameraName();
                                    menu.findItem(R.id.menu_import_camera).setEnabled(true);
                                    CameraMenuAdapter adapter = fragment.adapter;
                                    if (adapter != null) {
                                        adapter.setMenuEnabled(true);
                                    }
                                    return;
                                }
                            }
                            // Reached when either code is unsupported, for example when the first
                            // is supported and the second is not.
                            fragment.defaultFileName = "";
                            menu.findItem(R.id.menu_import_camera).setEnabled(false);
                            CameraMenuAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.setMenuEnabled(false);
                            }
                        } else {
                            fragment.defaultFileName = "";
                            menu.findItem(R.id.menu_import_camera).setEnabled(false);
                            CameraMenuAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.setMenuEnabled(false);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    CameraMenuFragment.Mode mode = (CameraMenuFragment.Mode) obj;
                    if (mode != null) {
                        Menu menu = this.menu;
                        CameraMenuFragment fragment = this.fragment;
                        // NORMAL sets the visibility of every item this branch touches; the other
                        // mode only hides import-camera and delete and shows apply, leaving copy,
                        // import, wifi and the notification items as they were.
                        if (mode == CameraMenuFragment.Mode.NORMAL) {
                            fragment.getClass();
                            menu.findItem(R.id.action_notification_list_5e).setVisible(false);
                            menu.findItem(R.id.action_notification_list_87).setVisible(false);
                            menu.findItem(R.id.action_overflow).setVisible(false);
                            FragmentUtils.setMenuItemsVisible(menu, R.id.menu_delete, true, R.id.menu_import_camera, true);
                            FragmentUtils.setMenuItemsVisible(menu, R.id.menu_copy, true, R.id.menu_import, true);
                            FragmentUtils.setMenuItemsVisible(menu, R.id.action_apply, false, R.id.wifi, false);
                            // The title changes only while the fragment is attached, since
                            // getActivity is null otherwise, and only when the router's activity
                            // has a support action bar.
                            Context context = fragment.getActivity();
                            if (context != null) {
                                String string = context.getString(R.string.camera_menu_text_100);
                                if (string != null) {
                                    ActionBar bar = fragment.getRouter().activity.getSupportActionBar();
                                    if (bar != null) {
                                        bar.setTitle(string);
                                    }
                                }
                            }
                        } else {
                            fragment.getClass();
                            menu.findItem(R.id.menu_import_camera).setVisible(false);
                            menu.findItem(R.id.menu_delete).setVisible(false);
                            menu.findItem(R.id.action_apply).setVisible(true);
                            Context context = fragment.getActivity();
                            if (context != null) {
                                String string = context.getString(R.string.camera_menu_text_303);
                                if (string != null) {
                                    ActionBar bar = fragment.getRouter().activity.getSupportActionBar();
                                    if (bar != null) {
                                        bar.setTitle(string);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
