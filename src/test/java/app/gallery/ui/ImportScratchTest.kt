package app.gallery.ui

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.camera.session.ImportFilesJob
import app.camera.session.ViewStateHolder
import app.importing.ImportFilesManager
import app.realm.store.AlbumRepository
import app.realm.store.FtpSettingRepository
import app.camera.session.IptcExporter
import com.belvelia.norvabex.NorvabexApplication
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImportScratchTest {
    @Test
    fun run() {
        GalleryPath.createAlbum("Harbour")
        val application = RuntimeEnvironment.getApplication() as NorvabexApplication
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val comp = app.di2.AppComponent(application.appComponent, act)
        val holder = ViewStateHolder(comp.module.deviceProvider.get() as IptcExporter, FtpSettingRepository(2), application)
        val file = File(application.filesDir, "DSC_0001.JPG")
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val uri = FileProvider.getUriForFile(application, "com.belvelia.norvabex.provider", file)
        val album = AlbumRepository(0).items()[0]
        println("album hint=" + album.hint + " token=" + album.token)
        val m = ImportFilesManager(application)
        holder.dialog = m
        m.listener = object : app.importing.ImportListener { override fun onError(c: app.events.CameraSettingChange) { Throwable("DBG2").stackTrace.take(8).forEach { println("  " + it) }; println("error " + c.javaClass.declaredFields.map { f -> f.isAccessible = true; f.name + "=" + f.get(c) }) }; override fun onEvent(e: app.importing.ImportEvent) { println("event " + e.code + " " + e.pair) } }
        holder.requestCode = 1
        ImportFilesJob(holder, null, arrayListOf(uri), album.hint, false, false, album.token, "app").run()
        println("futures " + m.futures.size); Thread.sleep(3000); m.futures.forEach { (it as java.util.concurrent.Future<*>).get() }
        println("records: " + m.summaryStore.findUnuploaded("DSC_0001.JPG").map { (it as com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary).let { s -> s.toString() } })
    }
}
