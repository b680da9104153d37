/*
 * Pushes text typed into two edit fields of the settings form back into the FTP settings view
 * model, as the inverse half of two-way binding: id 0 sends editText1 to the login name LiveData,
 * and any other id sends editText5 to the server address LiveData.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.ftp.settings.FtpSettingViewModel;

public final class TitleTextSetter implements InverseBindingListener {

    /**
     * Chooses which field this listener serves; fixed at construction.
     */
    public final int id;
    public final FtpSettingsBinding binding;

    public TitleTextSetter(FtpSettingsBinding ftpSettingsBinding, int id) {
        this.id = id;
        this.binding = ftpSettingsBinding;
    }

    @Override
    public final void onChange() {
        switch (this.id) {
            case 0: {
                ItemFormBinding itemFormBinding = this.binding;
                String text = TextViewBindingAdapter.getTextString(itemFormBinding.editText1);
                FtpSettingViewModel ftpSettingViewModel = itemFormBinding.viewModel;
                // With no view model or no LiveData the typed text is dropped and the view model
                // keeps its old value.
                if (ftpSettingViewModel != null) {
                    MutableLiveData<String> mutableLiveData = ftpSettingViewModel.getLoginNameData();
                    if (mutableLiveData != null) {
                        // setValue must run on the main thread, where text changes that trigger
                        // this listener arrive.
                        mutableLiveData.setValue(text);
                    }
                }
                return;
            }
            default: {
                ItemFormBinding itemFormBinding2 = this.binding;
                String text2 = TextViewBindingAdapter.getTextString(itemFormBinding2.editText5);
                FtpSettingViewModel ftpSettingViewModel2 = itemFormBinding2.viewModel;
                if (ftpSettingViewModel2 != null) {
                    MutableLiveData<String> mutableLiveData2 = ftpSettingViewModel2.getServerAddressData();
                    if (mutableLiveData2 != null) {
                        mutableLiveData2.setValue(text2);
                    }
                }
                return;
            }
        }
    }
}
