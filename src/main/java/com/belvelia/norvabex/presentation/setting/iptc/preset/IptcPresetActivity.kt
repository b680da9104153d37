/*
 * Hosts the IPTC preset screen. On first creation it asks the router to show the preset list,
 * points the toolbar's back arrow at the back-press dispatcher, and registers handleBackPress as
 * the back handler. The activity-scoped PresetViewModel is the same instance the list fragment
 * reads through requireActivity(), so the fragment's mode changes are visible here. A back press
 * first leaves select mode, then goes to an edit fragment tagged "iptc_edit" if one is present,
 * and otherwise closes the activity.
 */
package com.belvelia.norvabex.presentation.setting.iptc.preset

import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.BaseActivity
import app.debounce.MediaUtils
import app.support.IptcEditListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import router.PresetRouter
import app.album.settings.ActivityTransitions
import app.viewmodel.ViewModelFactory

class IptcPresetActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var presetRouter: PresetRouter
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Must not be read before onCreate assigns viewModelFactory; the lateinit access would throw.
     */
    val viewModel: PresetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PresetViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = createActivityComponent()
        presetRouter = PresetRouter(appComponent.activity)
        viewModelFactory = appComponent.createViewModelFactory()

        setContentView(R.layout.activity_iptc_preset)
        // A recreated activity gets its preset list back from the fragment manager.
        if (savedInstanceState == null) presetRouter.showIptcPresetList()

        setSupportActionBar(findViewById(R.id.toolbar))

        findViewById<Toolbar>(R.id.toolbar).apply {
            // The toolbar arrow goes through the dispatcher, so it and the system back gesture
            // both reach handleBackPress.
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material) // Icon for back button
            setNavigationContentDescription(null) // Prevent secondary label
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed() // Handle back press
            }
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
        // On API 34 and above, transitions come from ActivityTransitions; below it, finish() is
        // followed by overridePendingTransition, which is why handleBackPress suppresses
        // deprecation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.applyIptcPresetEnter(this)
            ActivityTransitions.applyIptcPresetExit(this)
        }
    }

    /**
     * Shows "add" and "edit" and hides navi_back; the list fragment's onCreateOptionsMenu then
     * attaches LiveData observers to this same menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.top_bar_menu, menu)
        menu.findItem(R.id.sub_menu_add).isVisible = true
        menu.findItem(R.id.sub_menu_edit).isVisible = true
        val backItem = menu.findItem(R.id.navi_back)
        backItem.isVisible = false
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        return true
    }

    /**
     * Handles a back press: leaves select mode, forwards it to the edit screen
     * or closes the activity.
     */
    @Suppress("DEPRECATION")
    fun handleBackPress() {
        // MediaUtils.frameRateLoading is shared with the list fragment's menu. A back press therefore
        // also blocks those clicks for 400 ms, and presses inside that window are dropped.
        if (MediaUtils.frameRateLoading) {
            return
        }
        MediaUtils.frameRateLoading = true
        GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            MediaUtils.frameRateLoading = false
        }
        // postValue applies the change on a later main-thread pass, so a press in SELECT mode only
        // resets the mode and keeps the activity open.
        val currentMode = viewModel.mode.value
        if (currentMode != null && currentMode != IptcPresetListFragment.Mode.NORMAL) {
            viewModel.mode.postValue(IptcPresetListFragment.Mode.NORMAL)
            return
        }
        // The edit fragment decides for itself what back does; it is only reached when the mode is
        // NORMAL.
        if (supportFragmentManager.findFragmentByTag("iptc_edit") is IptcEditListener) {
            (supportFragmentManager.findFragmentByTag("iptc_edit") as IptcEditListener).handleBackPress()
        } else {
            finish()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overridePendingTransition(R.anim.anim_nop, R.anim.anim_nop)
            }
        }
    }
}
