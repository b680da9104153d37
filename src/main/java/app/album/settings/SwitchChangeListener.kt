package app.album.settings

import android.widget.CompoundButton

/**
 * 设置里的开关监听
 * 
 */
class SwitchChangeListener(val owner: AlbumEditFragment, val target:Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 0 handles the enabled switch, 1 image size, any other value file size.
        when(target){
            0->{
                val vm = owner.viewModel
                val nameData = vm.nameData
                
                // Enabling with no FTP preset is refused. Posting false flips the switch back, and
                // albumSetting.enabled keeps its old value.
                if (isChecked && vm.getFtpPresetNames().isEmpty()) {
                    // Enabling without any FTP preset is refused with a dialog
                    nameData.postValue(false)
                    val context = vm.router.activity
                    val builder = B8.p_2(context, 2131886352)
                    (builder.b as androidx.appcompat.app.b_2).f = context.getString(2131821218)
                    builder.d(context.getString(2131820587), null)
                    builder.a().show()
                } else {
                    // postValue delivers on the main thread later, while albumSetting changes at
                    // once.
                    nameData.postValue(isChecked)
                    vm.albumSetting.enabled = isChecked
                }
            }
            1->{
                val vm = owner.viewModel

                vm.presetData.postValue(isChecked)
                vm.albumSetting.setImageSizeEnabled(isChecked)
            }
            else->{
                val vm = owner.viewModel

                vm.presetData2.postValue(isChecked)
                vm.albumSetting.setFileSizeEnabled(isChecked)
            }
        }
    }
}
