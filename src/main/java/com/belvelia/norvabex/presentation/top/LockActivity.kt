package com.belvelia.norvabex.presentation.top

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.binding2.ListPanelBinding
import app.camera.LongClickHandler
import com.belvelia.norvabex.R

/**
 * The screen lock as an activity: the lock screen's layout, unlocked by a long press on its
 * cancel button (LongClickHandler type 0 finishes this activity).
 */
class LockActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ListPanelBinding.inflate(layoutInflater, null, false)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.root.findViewById<ImageView>(R.id.settings_cancel).setOnLongClickListener(LongClickHandler(0, this))
    }
}
