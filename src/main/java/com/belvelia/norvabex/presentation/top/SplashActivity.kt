/*
 * Hosts the splash screen. On every resume it asks the PTP image connection to disconnect, then
 * launches a lifecycle-scoped job that asks topRouter to check the next screen with
 * location-permission and billing checks enabled. onCreate fills every lateinit dependency from
 * the application component, so it must run before onResume. isDialogSuppressed and a showing
 * billing_abolition_dialog both keep onResume from starting that job, and the flag also keeps
 * onPause from cancelling it. A locale-change receiver is registered in onCreate and unregistered
 * in onDestroy; when it fires, it removes the dialog and restarts the app through the router.
 */
package com.belvelia.norvabex.presentation.top

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.R
import app.di2.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt
import app.camera.FragmentNavigator
import app.realm.store.AlbumRepository
import app.album.settings.ActivityTransitions
import app.camera.session.ImageController

/**
 * スプラッシュ画面アクティビティクラス
 *
 */
class SplashActivity : AppCompatActivity(), CancelAdapt {
    /**
     * 非同期処理待機用ジョブ
     *
     */
    var pendingJob: Job? = null

    /**
     * スプラッシュ画面アクティビティの起動状態
     *
     */
    var isStarted: Boolean = false

    /**
     * 抑制状態(true の間は onResume/onPause で待機ジョブを起動・キャンセルしない)
     *
     */
    var isDialogSuppressed: Boolean = false

    /**
     * PTP/IPイメージコネクションユースケース
     *
     */
    private lateinit var ptpImageConnectionUseCase: ImageController

    /**
     * 状態ホルダー
     *
     */
    lateinit var albumRepository: AlbumRepository

    /**
     * トップルーター
     *
     */
    private lateinit var topRouter: FragmentNavigator

    /**
     * 言語設定の変更を受信するレシーバー
     *
     */
    private val localeChangeBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Returns early for any other action or a null context; the intent filter already
            // limits deliveries to ACTION_LOCALE_CHANGED.
            if (intent?.action != Intent.ACTION_LOCALE_CHANGED || context == null) {
                return
            }
            dismissBillingAbolitionDialog()
            topRouter.restartApp()
        }
    }

    /**
     * 課金廃止ダイアログが表示されている場合は削除する
     *
     */
    fun dismissBillingAbolitionDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("billing_abolition_dialog")
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            // commitAllowingStateLoss lets the removal run even after the activity state has been
            // saved, for example when the broadcast arrives while the screen is stopped; a plain
            // commit would throw IllegalStateException in that case.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * アクティビティの作成
     *
     * @param savedInstanceState 復元時データ
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = (application as NorvabexApplication).appComponent
        // Wraps the application-wide component together with this activity; it is used here only
        // to create topRouter.
        val activityComponent = AppComponent(appComponent, this)
        ptpImageConnectionUseCase = appComponent.ptpImageConnectionUseCaseProvider.get() as ImageController
        albumRepository = AlbumRepository(0)
        topRouter = activityComponent.createRouter()

        setContentView(R.layout.activity_splash)

        // 画面復帰時の場合、課金廃止ダイアログを削除する
        if (savedInstanceState != null){
            dismissBillingAbolitionDialog()
        }

        // Back press finishes the splash activity directly.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.applySplashEnter(this)
        }

        // ---------- 言語設定の変更を監視する ----------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The overload that takes a flag exists from API 33, and apps targeting API 34 or
            // higher must pass an export flag; older versions use the two-argument form.
            registerReceiver(
                localeChangeBroadcastReceiver,
                IntentFilter(Intent.ACTION_LOCALE_CHANGED),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                localeChangeBroadcastReceiver,
                IntentFilter(Intent.ACTION_LOCALE_CHANGED)
            )
        }
        // ------------------------------------------------------------------------------
    }

    /**
     * アクティビティを終了した後の処理
     *
     *
     */
    override fun onDestroy() {
        // ---------- 言語設定の変更の監視を解除する ----------
        unregisterReceiver(localeChangeBroadcastReceiver)
        // ------------------------------------------------------------------------------
        super.onDestroy()
    }

    /**
     * 一時停止時の処理
     *
     *
     */
    override fun onPause() {
        super.onPause()
        // ---------- 抑制中でなければ待機ジョブをキャンセルする ----------
        if (!isDialogSuppressed) {
            // Cancels checkNextScreen if it is still suspended, so the router check does not
            // continue while the activity is paused; onResume launches a new job.
            pendingJob?.cancel()
            pendingJob = null
        }
        // ------------------------------------------------------------------
    }

    /**
     * 再開時の処理
     *
     */
    override fun onResume() {
        super.onResume()
        // Set on every resume; nothing in this class resets it to false.
        isStarted = true

        val useCase = ptpImageConnectionUseCase
        val onDisconnected: () -> Unit = {}
        // GlobalScope is not tied to this activity, so the disconnect keeps running after a pause
        // or destroy; the completion callback does nothing.
        GlobalScope.launch(Dispatchers.Main) {
            useCase.disconnect(onDisconnected)
        }

        val fragmentManager = supportFragmentManager
        val d1: Fragment? = fragmentManager.findFragmentByTag("billing_abolition_dialog")

        // ---------- 抑制中または課金廃止ダイアログが表示中の場合、待機ジョブを起動しない ----------
        if (isDialogSuppressed) {
            return
        }

        if (d1 != null) {
            return
        }
        // ------------------------------------------------------------------

        pendingJob?.cancel()
        // The previous job is cancelled first, so at most one checkNextScreen call is pending;
        // lifecycleScope also cancels this job when the activity is destroyed.
        pendingJob = lifecycleScope.launch {
            topRouter.checkNextScreen(checkLocationPermission = true, checkBillingState = true)
        }
    }
}
