/*
 * Observer whose kind picks one of three reactions for an IptcPresetListFragment. Kinds 0 and 1
 * take a Boolean result, pass one of two strings to U4_2.m and reset both of the view model's
 * import and export results. Any other kind takes a List and refreshes the empty state.
 */
package app.iptc3;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2;
import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment;

import java.util.List;

public final class IptcPresetObserver implements Observer {
    public final int kind;
    public final IptcPresetListFragment fragment;

    public IptcPresetObserver(IptcPresetListFragment iptcPresetListFragment, int i) {
        this.kind = i;
        this.fragment = iptcPresetListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // Only case 0 also refreshes the empty state before showing its message.
            case 0:
                IptcPresetListFragment iptcPresetListFragment = this.fragment;
                Boolean result = (Boolean) obj;
                // A null value returns without effect, so the null values posted below cause no
                // second message if they reach this observer.
                if (result != null) {
                    iptcPresetListFragment.updateEmptyState();
                    boolean booleanValue = result.booleanValue();
                    Context context = iptcPresetListFragment.getContext();
                    // With no context there is no string and no call to U4_2.m; true selects
                    // iptc_preset_text_2bd and false selects iptc_preset_text_2bc.
                    String string = context != null ? context.getString(booleanValue ? R.string.iptc_preset_text_2bd : R.string.iptc_preset_text_2bc) : null;
                    if (string != null) {
                        U4_2.m(iptcPresetListFragment.getPresetRouter().getActivity(), string);
                    }
                    com.belvelia.norvabex.presentation.setting.iptc.preset.PresetViewModel presetViewModelInstance = iptcPresetListFragment.getPresetViewModel();
                    // Both results are cleared here, whichever one this case handles.
                    presetViewModelInstance.getImportResult().postValue(null);
                    presetViewModelInstance.getExportResult().postValue(null);
                    return;
                }
                return;
            case 1:
                IptcPresetListFragment presetListFragment = this.fragment;
                Boolean exportResult = (Boolean) obj;
                if (exportResult != null) {
                    boolean exportSucceeded = exportResult.booleanValue();
                    Context fragmentContext = presetListFragment.getContext();
                    // True selects iptc_preset_message_285 and false selects
                    // iptc_preset_message_284.
                    String message = fragmentContext != null ? fragmentContext.getString(exportSucceeded ? R.string.iptc_preset_message_285 : R.string.iptc_preset_message_284) : null;
                    if (message != null) {
                        U4_2.m(presetListFragment.getPresetRouter().getActivity(), message);
                    }
                    com.belvelia.norvabex.presentation.setting.iptc.preset.PresetViewModel presetViewModel = presetListFragment.getPresetViewModel();
                    presetViewModel.getImportResult().postValue(null);
                    presetViewModel.getExportResult().postValue(null);
                    return;
                }
                return;
            default:
                // Only nullness is checked, so an empty list still refreshes the empty state.
                if (((List) obj) != null) {
                    this.fragment.updateEmptyState();
                    return;
                }
                return;
        }
    }
}
