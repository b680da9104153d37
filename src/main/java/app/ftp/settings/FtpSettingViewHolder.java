package app.ftp.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the FTP preset list (list_setting_ftp). The constructor only binds the item view; the
 * adapter assigns the three view fields.
 */
public final class FtpSettingViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout constraintLayout;
    public TextView itemTitle;
    public ImageView itemButton;

    public FtpSettingViewHolder(View view) {
        super(view);
    }
}
