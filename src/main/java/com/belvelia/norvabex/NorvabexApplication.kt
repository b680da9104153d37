/*
 * Application subclass that sets up process-wide state in onCreate. It first registers Realm's
 * default configuration, then builds the ProviderModule graph. From that graph it gets the billing
 * use case, whose context initialises SubscriberManager. It then loads IPTC settings and registers
 * a Picasso singleton. The order matters: Realm.init precedes the configuration, and appComponent
 * must exist before its billing provider is read.
 */
package com.belvelia.norvabex

import android.app.Application
import com.google.android.gms.internal.mlkit_vision_face_bundled.d0_2
import com.belvelia.lib.subscribe.SubscriberManager
import com.squareup.picasso.Picasso
import app.network.NetworkModule
import database.RealmConfigHandler
import app.device2.CallbackDispatcher
import app.di2.ModuleDependencies
import app.di2.ProviderModule
import app.camera.events.CameraEventRouter
import app.gallery.ui.VideoThumbnailRequestHandler
import io.realm.Realm
import io.realm.RealmConfiguration
import lifecycle.ActivityLifecycleObserver
import app.resources.ResourceResolver
import app.service.ServiceBinder
import app.realm.store.AlbumRepository
import app.realm.store.LanvoToRepository
import app.realm.store.FtpSettingRepository
import app.realm.store.IptcPresetRepository
import app.realm.store.SettingsRepository
import app.realm.store.SuggestListRepository
import app.camera.session.BillingUseCase
import app.camera.session.IptcSettingsProvider
import app.camera.session.SubscribeStatusHolder
import app.util.ExceptionMessages

class NorvabexApplication : Application() {

    lateinit var appComponent: ProviderModule
    lateinit var customInputSettingUseCase: IptcSettingsProvider

    init {
        // Runs during construction, before onCreate, so the companion's instance is set before any
        // of the setup below. Reading it earlier throws UninitializedPropertyAccessException.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        /*
         * Realmの初期化
         */
        Realm.init( this )

        // The configuration pins schema version 6 and supplies RealmConfigHandler as the
        // migration. It also permits writes on the main thread.
        val realmConfig = RealmConfiguration.Builder()
            .schemaVersion( 6L )
            .migration( RealmConfigHandler( 0 ) )
            .allowWritesOnUiThread( true )
            .build()
        // デフォルト設定として登録する
        Realm.setDefaultConfiguration( realmConfig )

        // DI
        val eventRouter = CameraEventRouter( 19, this )
        // Declared without a value and assigned once inside also, so the same repository instance
        // goes both into the dependency graph and into IptcSettingsProvider below.
        val suggestListRepository: SuggestListRepository
        val dependencies = ModuleDependencies(
            this,
            FtpSettingRepository( 2 ),
            IptcPresetRepository(),
            SettingsRepository( 0 ),
            FtpSettingRepository( 0 ),
            AlbumRepository( 0 ),
            SuggestListRepository( ResourceResolver( this ) ).also { suggestListRepository = it },
            SettingsRepository( 2 ),
            LanvoToRepository( 2 ),
            LanvoToRepository( 0 ),
            AlbumRepository( 2 ),
            FtpSettingRepository( 1 ),
            FtpSettingRepository( 3 ),
            LanvoToRepository( ResourceResolver( this ) ),
            SettingsRepository( 1 ),
            AlbumRepository( 1 ),
            CallbackDispatcher( 25, ServiceBinder() ),
        )
        appComponent = ProviderModule( NetworkModule( 13 ), dependencies, eventRouter, this, this )

        customInputSettingUseCase = IptcSettingsProvider( suggestListRepository, this )

        val androidSubscribeUseCase: BillingUseCase = appComponent.billingUseCaseProvider.get()
        // Throws ClassCastException if the provided BillingUseCase does not also implement
        // SubscribeStatusHolder.
        val subscribeStatusHolder = androidSubscribeUseCase as SubscribeStatusHolder
        SubscriberManager.getInstance().init( subscribeStatusHolder.context )

        // アクティビティライフサイクル監視クラスを登録
        registerActivityLifecycleCallbacks( ActivityLifecycleObserver() )

        customInputSettingUseCase.loadIptcSettings()

        // RequestHandlerを追加したインスタンスを生成し、シングルトンとして登録する（登録済みの場合は例外を記録する）
        val picasso = Picasso.Builder( d0_2.a() ).apply {
            addRequestHandler( VideoThumbnailRequestHandler( 0 ) )
        }.build()
        try {
            // Picasso throws IllegalStateException when a singleton is already set. Catching it
            // and logging keeps onCreate running, and the instance already registered stays in
            // use.
            Picasso.setSingletonInstance( picasso )
        } catch( e: IllegalStateException ) {
            ExceptionMessages.log( e )
        }
    }

    companion object {
        lateinit var instance: NorvabexApplication
    }
}
