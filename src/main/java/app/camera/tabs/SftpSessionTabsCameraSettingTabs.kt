/*
 * Builds the camera setting screen's custom tabs, one per page of the RecyclerView adapter, and
 * selects the tab that matches the ViewPager2 page; separately, it closes the held presenter and
 * stream handle at most once. The four untyped fields are read through different casts by each
 * method: close uses adapter as a SessionLock, tabLayout as a CameraSettingsPresenter and channel
 * as a StreamHandle. setupTabs uses the same fields as the TabLayout, the page adapter and the
 * TabViewFactory, and session as the ViewPager2.
 */
package app.camera.tabs

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.autocapture.CameraSettingFragment
import app.autocapture.TabViewFactory
import app.autocapture.TouchDebounceListener
import app.core.StreamHandle
import app.presenter.CameraSettingsPresenter
import app.resources.ResourceUtils
import app.sync.SessionLock
import app.tabstrip.TabEntry
import com.google.android.material.tabs.TabLayout
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.Session
import com.jcraft.jsch.SftpException
import com.belvelia.snapbridge.cmru.ftpclient.base.BaseClient.ResultCode
import java.io.IOException
import kotlin.math.min
import com.belvelia.norvabex.R

/**
 * The camera-setting-tabs half of SftpSessionTabs (the same fields, other uses): it waits for the
 * camera setting screen (CameraSettingFragment, TabViewFactory, TabEntry) and stays out of the build.
 */
class SftpSessionTabs {
    @JvmField
    var closed = false

    @JvmField
    var tabLayout: Any? = null

    @JvmField
    var session: Any? = null

    @JvmField
    var channel: Any? = null

    @JvmField
    var adapter: Any? = null

    /**
     * Runs only once: releases the presenter and closes the handle.
     */
    fun close() {
        // The check and the set of closed happen under one lock, so of two concurrent calls only
        // the first goes on to release and close.
        synchronized(adapter as SessionLock) {
            if (closed) {
                return
            }
            closed = true
        }
        ResourceUtils.release(tabLayout as CameraSettingsPresenter)
        // An IOException from closing the handle is swallowed, so close still returns normally
        // once the presenter has been released.
        try {
            (channel as StreamHandle).close()
        } catch (e: IOException) {
            // Ignore
        }
    }

    fun setupTabs() {
        val tabLayout = this.tabLayout as TabLayout
        tabLayout.f()

        val adapter = this.adapter as RecyclerView.Adapter<*>?
        if (adapter != null) {
            val n = adapter.itemCount
            // tabs is the list that each new tab is inserted into below and that the final
            // selection indexes.
            val tabs = tabLayout.a
            for (i in 0 until n) {
                val newTab = tabLayout.e()
                val tabSetup = this.channel as TabViewFactory
                val fragment = tabSetup.owner as CameraSettingFragment
                val tabView =
                    LayoutInflater.from(fragment.requireContext()).inflate(
                        R.layout.custom_tab, tabSetup.container as TabLayout, false
                    ) as RelativeLayout
                val arrow = tabView.findViewById<View>(R.id.arrow)
                // Only the first tab hides its arrow, so arrows show on every tab after it.
                if (i == 0) {
                    arrow.visibility = View.GONE
                }

                val tabTitle = tabView.findViewById<View>(R.id.title) as TextView
                // the page adapter must be initialized before titles are set
                fragment.cameraSettingPageAdapter
                // Titles are fixed by index: items 0 to 2 get the three page titles, and any
                // fourth or later item gets an empty title.
                tabTitle.text = when (i) {
                    0 -> "Exposure"
                    1 -> "AF/WB"
                    2 -> "Image"
                    else -> ""
                }
                tabView.setOnTouchListener(TouchDebounceListener(1))
                newTab.customView = tabView
                newTab.view?.update()

                // insert the tab at the end and renumber the tabs after it
                var position = tabs.size
                if (newTab.parent !== tabLayout) {
                    throw IllegalArgumentException("Tab belongs to a different TabLayout.")
                }
                newTab.position = position
                tabs.add(position, newTab)
                val count = tabs.size
                position++
                while (position < count) {
                    (tabs[position] as TabEntry).position = position
                    position++
                }

                val entryView = newTab.view!!
                // A new tab's view starts neither selected nor activated; the selection is set
                // once, after the loop.
                entryView.isSelected = false
                entryView.isActivated = false
                val index = newTab.position
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // When tabLayout.y is 1 and tabLayout.v is 0, each tab gets zero width and weight
                // 1, so the tabs share the strip equally; otherwise each tab wraps its content.
                if (tabLayout.y == 1 && tabLayout.v == 0) {
                    params.width = 0
                    params.weight = 1.0f
                } else {
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.weight = 0.0f
                }
                // The view is added at the tab's own position, so the order of the views matches
                // the tab list.
                tabLayout.c.addView(entryView, index, params)
            }
            if (n > 0) {
                // Select the pager's current page, capped at the last tab
                val last = tabLayout.tabCount - 1
                // Example: pager on item 4 with 3 tabs gives last = 2 and newItem = min(4, 2) = 2;
                // if tab 2 is already selected, nothing is passed to g.
                val newItem = min((session as ViewPager2).currentItem, last)
                if (newItem != tabLayout.selectedTabPosition) {
                    tabLayout.g(
                        if (newItem >= 0 && newItem < tabLayout.tabCount) tabs[newItem] as TabEntry else null,
                        true
                    )
                }
            }
        }
    }
}
