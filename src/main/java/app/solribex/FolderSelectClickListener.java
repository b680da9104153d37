/*
 * Click handler that records a folder-selection choice on the fragment. It first passes the stored
 * position to setSelectedType. It then writes the select type's value into the fragment's
 * selectedType field. Only when that value differs from getLastSelectedType does it call
 * showSelectedFolderInfo. Both switch branches run the same steps, so the id only tags the
 * instance.
 */
package app.solribex;

import android.view.View;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment;

public final class FolderSelectClickListener implements View.OnClickListener {
    public final int id;
    public final LanvoToFolderSelectFragment fragment;
    public final int position;
    public final LanvoToFolderSelectFragment.SelectType selectType;

    /**
     * The second argument is the position and the fourth is the id, which differs from the order
     * the fields are declared in.
     */
    public FolderSelectClickListener(LanvoToFolderSelectFragment lanvoToFolderSelectFragment, int i, LanvoToFolderSelectFragment.SelectType type, int i2) {
        this.id = i2;
        this.fragment = lanvoToFolderSelectFragment;
        this.position = i;
        this.selectType = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.fragment.setSelectedType(this.position);
                LanvoToFolderSelectFragment lanvoToFolderSelectFragment = this.fragment;
                // selectedType must be written before the comparison below, because the check
                // reads it back from the fragment.
                lanvoToFolderSelectFragment.selectedType = this.selectType.getValue();
                LanvoToFolderSelectFragment lanvoToFolderSelectFragment2 = this.fragment;
                // Example: with a last type of 1 and a new value of 2, the folder info is shown. A
                // repeat choice with value 2 against a last type of 2 skips it.
                if (lanvoToFolderSelectFragment2.selectedType != lanvoToFolderSelectFragment2.getLastSelectedType()) {
                    lanvoToFolderSelectFragment2.showSelectedFolderInfo();
                }
                break;
            default:
                this.fragment.setSelectedType(this.position);
                LanvoToFolderSelectFragment lanvoToFolderSelectFragment3 = this.fragment;
                lanvoToFolderSelectFragment3.selectedType = this.selectType.getValue();
                LanvoToFolderSelectFragment lanvoToFolderSelectFragment4 = this.fragment;
                if (lanvoToFolderSelectFragment4.selectedType != lanvoToFolderSelectFragment4.getLastSelectedType()) {
                    lanvoToFolderSelectFragment4.showSelectedFolderInfo();
                }
                break;
        }
    }
}
