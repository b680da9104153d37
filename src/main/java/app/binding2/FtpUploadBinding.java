package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;
import com.google.android.material.textfield.TextInputEditText;

import ftpupload.FtpUploadViewModel;

/**
 * Binding of fragment_ftp_upload (the FTP upload screen): its views under the names the screen and
 * its listeners use, some views under two names (the file size switch is also the resize switch,
 * the quality field the file size input, the quality slider the file size seek bar, the image size
 * input the resize input), and the upload settings view model. The mapper builds FtpUploadBinding2.
 */
public abstract class FtpUploadBinding extends ViewDataBinding {
    public final Switch fileSizeSwitch;
    public final Switch resizeSwitch;
    public final Switch imageSizeSwitch;
    public final TableRow fileSizeLayout;
    public final TableRow fileSizeSliderLayout;
    public final TableRow resizeLayout;
    public final TextInputEditText fileSizeInput;
    public final TextInputEditText qualityInput;
    public final TextInputEditText imageSizeInput;
    public final TextInputEditText resizeInput;
    public final SeekBar qualitySlider;
    public final SeekBar fileSizeSeekBar;
    public final TableRow voiceRow;
    public final Switch voiceSwitch;
    public final Button confirmButton;
    public FtpUploadViewModel viewModel;

    protected FtpUploadBinding(View root) {
        super(null, root, 0);
        fileSizeSwitch = root.findViewById(R.id.ftp_upload_switch_file_size);
        resizeSwitch = fileSizeSwitch;
        imageSizeSwitch = root.findViewById(R.id.ftp_upload_switch_image_size);
        fileSizeLayout = root.findViewById(R.id.ftp_upload_row_file_size);
        fileSizeSliderLayout = root.findViewById(R.id.ftp_upload_row_image_size);
        resizeLayout = root.findViewById(R.id.ftp_upload_row_image_size_val);
        fileSizeInput = root.findViewById(R.id.ftp_upload_text_file_size_input);
        qualityInput = fileSizeInput;
        imageSizeInput = root.findViewById(R.id.ftp_upload_text_image_size_input);
        resizeInput = imageSizeInput;
        qualitySlider = root.findViewById(R.id.quality_seek_bar);
        fileSizeSeekBar = qualitySlider;
        voiceRow = root.findViewById(R.id.ftp_upload_row_voice);
        voiceSwitch = root.findViewById(R.id.ftp_upload_switch_voice);
        confirmButton = root.findViewById(R.id.ftp_upload_button_confirm);
    }

    public static FtpUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (FtpUploadBinding) inflateInternal(inflater, R.layout.fragment_ftp_upload, parent, attachToParent, null);
    }
}
