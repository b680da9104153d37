/*
 * Handles taps on settings menu entries, choosing what to open from the action code fixed at
 * construction. Every branch first checks the shared MediaUtils.frameRateLoading flag and does
 * nothing while it is true. Otherwise it sets the flag and launches a SleepDispatchCoroutine with
 * a 400 ms argument on the main dispatcher before doing its work. Depending on the code, it opens
 * a web page through an ACTION_VIEW intent, starts a settings activity, asks SubscriberManager for
 * a billing screen or calls a topRouter method. The remaining branches add a tagged fragment to
 * R.id.container and repoint the toolbar's navigation icon and handler.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.View

import androidx.appcompat.widget.Toolbar

import app.callback.AiFilterFragment
import app.camera.ClickHandler
import app.camera.OwnerClickListener
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.notification.NotificationListFragment
import subscription.StopPurchasingFragment
import app.util.FragmentUtils

import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.ImportantNotificationUseCase
import com.belvelia.norvabex.presentation.setting.custom.CustomInputSettingActivity
import com.belvelia.norvabex.presentation.setting.ftp.FtpSettingActivity
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetActivity
import com.belvelia.norvabex.utils.StringUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One instance serves one menu entry, and action is read on every click but never changed. Values
 * 0 to 12 each pick their own branch, while any other value, including negatives, falls to the
 * privacy policy branch. fragment supplies the activity, router, view model and billing state that
 * the branches use.
 */
class MenuClickListener(val fragment: SettingsFragment, val action: Int) : View.OnClickListener {
    /**
     * The lint suppression covers the portrait lock set in the action 10 branch.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onClick(v: View) {
        when (action) {
            0 ->                 // ヘルプウィンドウ
                if (!MediaUtils.frameRateLoading) {
                    // The flag is set before any navigation work, so a second tap that arrives
                    // while it is still true skips the branch entirely. The launch on the next
                    // line does not block, and the intent below starts at once.
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val url = MediaUtils.getHelpUrl(StringUtils.UrlKey.HELP.value)
                    val helpIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // Adding the two flag constants equals OR-ing them because they are distinct
                    // bits: 0x10000000 plus 0x08000000 gives 0x18000000. The page opens in a new
                    // task, and MULTIPLE_TASK lets repeated opens create further tasks rather than
                    // reuse one.
                    helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    fragment.startActivity(helpIntent)
                }

            1 ->                 // 動作環境ウィンドウ
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // Same flow as action 0; only the URL key passed to getHelpUrl differs.
                    val icp = MediaUtils.getHelpUrl(StringUtils.UrlKey.ICP.value)
                    val icmpIntent = Intent(Intent.ACTION_VIEW, Uri.parse(icp))
                    icmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    fragment.startActivity(icmpIntent)
                }

            2 ->                 // 請求書制御
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // If the fragment is detached, activity is null and nothing opens, but the
                    // flag has already been set and the coroutine started.
                    fragment.activity?.let {
                        fragment.billingUseCase // lateinit 未初期化なら例外
                        // The billing screen is opened from the current activity through the
                        // SubscriberManager singleton.
                        SubscriberManager.getInstance().toInvoiceView(it)
                    }
                }

            3 ->                 // 請求履歴画面へ遷移
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // Same null handling as action 2; only the SubscriberManager target screen
                    // differs.
                    fragment.activity?.let {
                        fragment.billingUseCase // lateinit 未初期化なら例外
                        SubscriberManager.getInstance().toServiceHistoryView(it)
                    }
                }

            4 ->                 // FTP転送
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // The activity held by topRouter is used here without a null check, unlike
                    // fragment.activity in actions 2 and 3.
                    val activity = fragment.topRouter.activity
                    val intent = Intent(activity, FtpSettingActivity::class.java)
                    activity.startActivity(intent)
                    // The fade transition is requested only below API 34 (UPSIDE_DOWN_CAKE); on 34
                    // and above no transition override is requested here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
                    }
                }

            5 ->                 // IPTCプリセットリスト
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // Same launch pattern as action 4, with IptcPresetActivity as the target.
                    val activity = fragment.topRouter.activity
                    val intent = Intent(activity, IptcPresetActivity::class.java)
                    activity.startActivity(intent)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
                    }
                }

            6 ->                 // カスタム入力
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // Same launch pattern as action 4, with CustomInputSettingActivity as the
                    // target.
                    val activity = fragment.topRouter.activity
                    val intent = Intent(activity, CustomInputSettingActivity::class.java)
                    activity.startActivity(intent)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_in)
                    }
                }

            7 ->                 // AI Filter
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val router = fragment.topRouter
                    val activity = router.activity
                    // The tag lookup keeps repeated taps from stacking a second AiFilterFragment.
                    // The title and toolbar below are reset whether or not a fragment was added.
                    if (activity.supportFragmentManager.findFragmentByTag("aifilter_setting") == null) {
                        val fragmentManager = activity.supportFragmentManager
                        // The same fragment manager is passed twice, and fade_in is used for both
                        // animation arguments.
                        val transaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.fade_in, R.anim.fade_in)
                        transaction.add(
                            R.id.container,
                            AiFilterFragment(),
                            "aifilter_setting"
                        )
                        transaction.commit()
                    }
                    activity.supportActionBar?.setTitle(activity.getString(R.string.setting_aifilter_settings))
                    val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
                    toolbar.setNavigationIcon(R.drawable.ic_up)
                    // The toolbar's up button is handed to ClickHandler with code 21, replacing
                    // any previous navigation listener.
                    toolbar.setNavigationOnClickListener(
                        ClickHandler(
                            router,
                            21
                        )
                    )
                }

            8 ->                 // サブスクリプション
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // currentCameraName is assigned before showSubscription runs, so anything that
                    // reads it during that call sees app_menu.
                    fragment.viewModel.currentCameraName = "app_menu"
                    fragment.topRouter.showSubscription()
                }

            9 ->                 // サブスク停止購入時処理
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    val router = fragment.topRouter
                    val activity = router.activity
                    // Same add-once-by-tag pattern as action 7, with card_exit animations and
                    // StopPurchasingFragment.
                    if (activity.supportFragmentManager.findFragmentByTag("stoppurchasing") == null) {
                        val fragmentManager = activity.supportFragmentManager
                        val transaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.card_exit, R.anim.card_exit)
                        transaction.add(
                            R.id.container,
                            StopPurchasingFragment(),
                            "stoppurchasing"
                        )
                        transaction.commit()
                    }
                    // Unlike action 7, the title is the app name, and both the navigation icon and
                    // the ClickHandler code (24) differ.
                    activity.supportActionBar?.setTitle(activity.getString(R.string.app_name))
                    val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
                    toolbar.setNavigationIcon(R.drawable.ic_usecamera)
                    toolbar.setNavigationOnClickListener(
                        ClickHandler(
                            router,
                            24
                        )
                    )
                }

            10 ->                 // 重要なお知らせ表示処理
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // postValue hands the NON state's ordinal to burstLiveData asynchronously.
                    // Observers therefore see it on a later main-thread pass, not before this
                    // branch finishes.
                    fragment.viewModel.burstLiveData.postValue(ImportantNotificationUseCase.MessageListState.NON.ordinal)
                    val router = fragment.topRouter
                    val activity = router.activity
                    val fragmentManager = activity.supportFragmentManager
                    // Here the title is set only when the list fragment is newly added; if the
                    // fragment already exists, this branch leaves the title unchanged.
                    if (fragmentManager.findFragmentByTag("important_notification_list") == null) {
                        activity.supportActionBar
                            ?.setTitle(activity.getString(R.string.message_title_other_information))
                        val transaction = FragmentUtils.createTransition(fragmentManager, fragmentManager, R.anim.card_enter, R.anim.card_enter)
                        transaction.add(
                            R.id.container,
                            NotificationListFragment(),
                            "important_notification_list"
                        )
                        transaction.commit()
                    }
                    // detachStatusFragment runs on every tap that passes the flag check, even when
                    // the list was already present.
                    router.detachStatusFragment()
                    val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
                    toolbar.setNavigationIcon(R.drawable.ic_up)
                    // Navigation goes to OwnerClickListener with code 1, not to ClickHandler as in
                    // actions 7 and 9.
                    toolbar.setNavigationOnClickListener(
                        OwnerClickListener(
                            router,
                            1
                        )
                    )
                    // Locks the activity to portrait; nothing in this listener sets it back.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

            11 ->                 // アプリ設定
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // Actions 11 and 12 leave all navigation to topRouter after the flag check.
                    fragment.topRouter.showAppSetting()
                }

            12 ->                 // お客様の同意・規約
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    fragment.topRouter.showUseAgreement()
                }

            else ->                 // プライバシーポリシー・EULA
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    // Reached for every action outside 0 to 12. The intent is started from the
                    // router's activity rather than from the fragment, unlike actions 0 and 1.
                    val router = fragment.topRouter
                    val url = MediaUtils.getHelpUrl(StringUtils.UrlKey.PRIVACYPOLICY_EULA.value)
                    val privacyPolicyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    privacyPolicyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    router.activity.startActivity(privacyPolicyIntent)
                }
        }
    }

}
