/*
 * Item click handler for FtpPresetFragment that passes the clicked list position on as its value.
 */
package app.album.settings;

import android.view.View;
import android.widget.AdapterView;

import kotlin.Lazy;
import ftpupload.FtpUploadViewModel;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final FtpPresetFragment owner;

    public ItemClickListener(FtpPresetFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                // Kind 0 resolves the lazily created FtpUploadViewModel and gives the position to
                // saveQuality and then applyPreset, in that order; Lazy.getValue returns the same
                // instance both times.
                Lazy qualitySettingHelper = owner.getFtpUploadViewModel();
                ((FtpUploadViewModel) qualitySettingHelper.getValue()).saveQuality(position);
                ((FtpUploadViewModel) qualitySettingHelper.getValue()).applyPreset(position);
                break;
            }
            default:
                // Every other kind treats the position as an FTP preset index for the fragment's
                // FTP view model.
                owner.getFtpViewModel().selectFtpPreset(position);
                break;
        }
    }
}
