/*
 * Saves an IPTC preset as a new file in a document tree chosen by Uri, and converts stored records
 * into SmartDeviceImageIptc values. writeIptcPreset lists the tree's files to pick a name that
 * does not clash, creates the document, and opens its stream through the application's
 * ContentResolver. Only then does it ask the supplier for the bytes. Failures come back as false.
 */
package app.camera.session;

import kotlin.io.CloseableKt;

import android.content.Context;
import android.net.Uri;

import com.belvelia.norvabex.NorvabexApplication;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;

import java.io.OutputStream;
import java.util.ArrayList;

import app.realm.store.IptcPresetRepository;
import app.realm.store.AlbumRepository;
import app.realm.store.SuggestListRepository;

import app.iptc.ImageIptcManager;

import app.data.RecordAccessor;

import kotlin.jvm.functions.Function0;

import androidx.documentfile.provider.DocumentFile;

public final class IptcExporter
{
    public final NorvabexApplication application;
    public final SuggestListRepository viewState;
    public final ImageIptcManager fileWriter;
    public final IptcPresetRepository presetStore;
    public final AlbumRepository iptcStore;

    public IptcExporter(IptcPresetRepository iptcPresetStore, AlbumRepository iptcStore, SuggestListRepository suggestListRepository, NorvabexApplication application)
    {
        presetStore = iptcPresetStore;
        this.iptcStore = iptcStore;
        viewState = suggestListRepository;
        this.application = application;
        fileWriter = new ImageIptcManager(application);
    }

    public final boolean writeIptcPreset(Uri uri, String fileExtension, Function0 supplier)
    {
        boolean result = false;
        Context context = this.application;
        OutputStream outputStream;
        try {
            // Any exception in this block, including a null parent or a failed listing, ends the
            // method with false before anything is written.
            DocumentFile parentDocument = DocumentFile.fromTreeUri(context, uri);
            if (!parentDocument.canWrite())
            {
                return result;
            }
            // With fileExtension "json" the first choice is IptcPreset.json, and the MIME type
            // below becomes application/json.
            String defaultFileName = "IptcPreset." + fileExtension;
            ArrayList existingFileNames = new ArrayList();
            DocumentFile[] existingDocuments = parentDocument.listFiles();
            for (DocumentFile existingDocument : existingDocuments)
            {
                existingFileNames.add(String.valueOf(existingDocument.getName()));
            }

            // Pick the first free numbered name when the default one is taken
            if (existingFileNames.contains(defaultFileName)) {
                // Tries IptcPreset(1) to IptcPreset(99) in order; with IptcPreset.json and
                // IptcPreset(1).json present, the loop stops at IptcPreset(2).json.
                for (int i = 1; i < 100; i++)
                {
                    defaultFileName = "IptcPreset(" + i + ")." + fileExtension;
                    if (!existingFileNames.contains(defaultFileName)) {
                        break;
                    }
                }
            }
            DocumentFile document = parentDocument.createFile("application/" + fileExtension, defaultFileName);
            if (document == null)
            {
                return result;
            }
            outputStream = context.getContentResolver().openOutputStream(document.getUri());
            if (outputStream == null)
            {
                return result;
            }
        } catch (Exception ex) {
            return result;
        }
        try {
            // The supplier runs only after a target stream exists; its result is cast to byte[],
            // so any other type throws and is handled below.
            outputStream.write((byte[])supplier.invoke());
            result = true;
        } catch (Throwable throwable) {
            // Close the stream keeping the original failure, then rethrow it
            try {
                CloseableKt.closeFinally(outputStream, throwable);
                throw throwable;
            } catch (Exception ex) {
                return result;
            }
        }
        try {
            // A failing close also returns false, even after the bytes were passed to the stream.
            outputStream.close();
            return true;
        } catch (Exception ex) {
            return result;
        }
    }

    /**
     * Copies the record's getters positionally into the constructor, with empty strings in the
     * second and third slots, so reordering one argument shifts every field after it.
     */
    public static SmartDeviceImageIptc toSmartDeviceIptc(RecordAccessor record)
    {

        return new SmartDeviceImageIptc(record.getMimeType(), "", "", record.getOwner(), record.getComment(), record.getTag(), record.getFilePath(), record.getCameraModel(), record.getCreatedAt(), record.getModifiedAt(), record.getStatus(), record.getCopyright(), record.getLensModel(), record.getChecksum(), record.getArtist(), record.getFileName(), record.getThumbnailPath(), record.getAlbum(), record.getNote());
    }
}
