/*
 * Applies an album-setting switch change to the view model of its AlbumEditFragment. target 0
 * handles the enable switch, 1 the loading flag and any other value the visibility flag. Each case
 * posts the new state and also writes it to albumSetting.
 */
package app.album.settings

import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.belvelia.norvabex.R

/**
 * 设置里的开关监听
 * 
 */
class SwitchChangeListener(val owner: AlbumEditFragment, val target:Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(target){
            0->{
                val vm = owner.getViewModel()
                val nameData = vm.nameData
                
                if (isChecked && vm.ftpPresetNames.isEmpty()) {
                    // Enabling without any FTP preset is refused with a dialog
                    nameData.postValue(false)
                    // nameData has just been posted false while albumSetting.enabled keeps its old
                    // value, and the dialog button has no listener, so it only dismisses the
                    // dialog.
                    val context = vm.router.activity
                    AlertDialog.Builder(context, R.style.AppAlertDialogTheme)
                        .setMessage(context.getString(R.string.switch_change_message_2a2))
                        .setPositiveButton(context.getString(R.string.wifi_connect_go_stop_button_02b), null)
                        .create().show()
                } else {
                    nameData.postValue(isChecked)
                    vm.albumSetting.enabled = isChecked
                }
            }
            1->{
                val vm = owner.getViewModel()

                vm.presetData.postValue(isChecked)
                vm.albumSetting.setLoading(isChecked)
            }
            else->{
                val vm = owner.getViewModel()

                vm.presetData2.postValue(isChecked)
                vm.albumSetting.setVisible(isChecked)
            }
        }
    }
}
