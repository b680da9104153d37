/*
 * The kind given at construction picks a branch of onClick, and target is cast to the type that
 * branch expects, so a target of another type throws ClassCastException on the first click. Both
 * fields are final, so each listener's behaviour is fixed when it is built. Kind 8 and every kind
 * the switch does not list, 0 included, end in the password branch.
 */
package app.ui;

/*
 * The library kinds of ClickDispatcher (1 to 8), split out as the minifier merged them: a web
 * panel's buttons, AppCompat's alert buttons, action mode close and toolbar collapse, the material
 * date picker's mode toggle and the text field end icons (clear, drop-down, password). They read
 * those libraries' internals, so this file stays out of the build; the app uses kind 0 only.
 */
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m1_2;

import app.dispatch.DispatchTask;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.e_2;
import com.google.android.material.textfield.l_2;

import menu.MenuEntry;
import modes.ModeHandle;
import web.WebPanel;
import web.WebPanelController;
import web.WebPanelListener;

public final class LibraryClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                // With no listener on the panel, the click does nothing and does not even disable
                // the button.
                WebPanelListener listener = ((WebPanel) this.target).listener;
                if (listener != null) {
                    // The clicked view is disabled, and DispatchTask kind 15 is posted with it 256
                    // ms later, whichever of the panel's views was hit.
                    view.setEnabled(false);
                    WebPanel.handler.postDelayed(new DispatchTask(15, view), 256L);
                    WebPanel panel = (WebPanel) this.target;
                    if (view == panel.actionButton) {
                        WebPanelController controller = (WebPanelController) listener;
                        // onAction runs while holding the controller's monitor, the same lock the
                        // reload branch takes.
                        synchronized (controller) {
                            controller.onAction();
                        }
                        return;
                    } else if (view == panel.reloadButton) {
                        synchronized (((WebPanelController) listener)) {
                            panel.getWebView().reload();
                            // Visibility 4 is View.INVISIBLE, so the refresh button hides but
                            // keeps its space.
                            panel.getRefreshButton().setVisibility(4);
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 2:
                androidx.appcompat.app.d_2 alertController = (androidx.appcompat.app.d_2) this.target;
                Message message = null;
                // Each of three view fields is paired with a message field, and a copy of the
                // paired message is sent only when the clicked view matches and that message is
                // non-null.
                if (view == alertController.i_3 && (message = alertController.k) != null) {
                    message = Message.obtain(message);
                } else if (view == alertController.l && (message = alertController.n) != null) {
                    message = Message.obtain(message);
                } else if (view == alertController.o && (message = alertController.q) != null) {
                    message = Message.obtain(message);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This message, with what 1 and field b, is sent through E on every click, whether
                // or not a paired message went out.
                alertController.E.obtainMessage(1, alertController.b).sendToTarget();
                return;
            case 3:
                ((ModeHandle) this.target).finish();
                return;
            case 4:
                m1_2 presenter = ((Toolbar) this.target).Q;
                // A missing Q or a null b leaves the click without effect.
                MenuEntry expandedItem = presenter == null ? null : presenter.b;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            case 5:
                com.google.android.material.datepicker.p_2 picker = (com.google.android.material.datepicker.p_2) this.target;
                int mode = picker.f0;
                // Values 2 and 1 swap through c0, and any other value of f0 is left as it is.
                if (mode == 2) {
                    picker.c0(1);
                    return;
                } else if (mode == 1) {
                    picker.c0(2);
                    return;
                } else {
                    return;
                }
            case 6:
                com.google.android.material.textfield.m_2 clearDelegate = (e_2) this.target;
                Editable text = clearDelegate.a.getEditText().getText();
                // A null text is skipped, but the layout call below still runs.
                if (text != null) {
                    text.clear();
                }
                TextInputLayout textInputLayout = clearDelegate.a;
                textInputLayout.k(textInputLayout.i0, textInputLayout.k0);
                return;
            case 7:
                l_2 dropdownDelegate = (l_2) this.target;
                // The layout's edit text is cast to AutoCompleteTextView, so this branch needs one
                // there.
                l_2.d(dropdownDelegate, (AutoCompleteTextView) dropdownDelegate.a.getEditText());
                return;
            default:
                com.google.android.material.textfield.q_2 passwordDelegate = (com.google.android.material.textfield.q_2) this.target;
                EditText editText = passwordDelegate.a.getEditText();
                if (editText != null) {
                    // The selection end is read before the transformation changes and put back
                    // after it, and a negative end is not restored.
                    int selectionEnd = editText.getSelectionEnd();
                    // When q_2.d reports true, the transformation is removed so the characters
                    // show; otherwise the password transformation masks them.
                    if (com.google.android.material.textfield.q_2.d(passwordDelegate)) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                    TextInputLayout textInputLayout2 = passwordDelegate.a;
                    textInputLayout2.k(textInputLayout2.i0, textInputLayout2.k0);
                    return;
                }
                // Without an edit text, the click changes nothing.
                return;
        }
    }

    public LibraryClickDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
