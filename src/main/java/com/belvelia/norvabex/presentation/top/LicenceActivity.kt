/*
 * Shows an EulaFragment inside the activity_info layout, sets the action bar title to the
 * use-agreement string, and closes the screen from a close icon on the toolbar.
 */
package com.belvelia.norvabex.presentation.top

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.BaseActivity
import app.eula.EulaFragment

/**
 * 利用許諾画面アクティビティクラス
 *
 */
class LicenceActivity : BaseActivity() {
    /**
     * アクティビティの作成
     *
     * @param savedInstanceState 復元時データ
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // createActivityComponent is inherited from BaseActivity and is called before the layout
        // is inflated.
        createActivityComponent()
        setContentView(R.layout.activity_info)

        // After recreation, such as rotation, the fragment manager restores the tagged fragment
        // itself, so checking the tag keeps a second EulaFragment from being added to frameLayout.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(
                R.id.frameLayout,
                EulaFragment(),
                FRAGMENT_TAG
            )
            transaction.commit()
        }

        val actionBar = supportActionBar
        actionBar?.title = getString(R.string.gest_use_agreement)

        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar.setNavigationIcon(R.drawable.ic_fab_close)
        // The navigation icon finishes this activity instead of navigating up to a parent.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * 利用許諾画面表示制御用タグ
         */
        private const val FRAGMENT_TAG = "use_agreement"
    }
}
