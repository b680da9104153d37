/*
 * Creates output files for received media on the user's chosen storage and reports a
 * filesystem-style path for each. The document root is a saved document-tree URI or, failing that,
 * the primary storage root; getDestinationPath turns it into a directory path, and
 * createOutputFile or the WAV branch of openForWrite builds the image and voice subfolders under
 * it through findOrCreateUniqueDirectory. createOutputFile picks a free base name so that JPG, NEF
 * and WAV files sent together share it, then creates the file and test-opens it. Both creation
 * paths return a FileOutputWriter holding the DocumentFile and a path derived from its document id
 * or URI. deleteDocument finds the image folder again and removes an image and an optional voice
 * file by name.
 */
package storage;

import app.libversion.BoundedCache;

import androidx.documentfile.provider.DocumentFile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

import com.belvelia.sage.backend.data.repositories.smartdevice.ImageStorageRepository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.backend.FileOutputWriter;
import app.backend.StoreProvider;
import app.backend.TagLogger;
import app.backend.UriPathUtils;

import util.StorageKind;

public final class ImageStorageWriter {

    public static final TagLogger logger = new TagLogger(ImageStorageWriter.class);

    /**
     * Folder chains for images and voice memos. When the destination resolves to a volume
     * location, the first two segments of each chain are skipped, so only the last one is created
     * directly under the tree. Otherwise all three are nested under the root.
     */
    public static final List dcimPathSegments = Arrays.asList(new String[]{"DCIM", "Lumora", "NMA"});
    public static final List musicPathSegments = Arrays.asList(new String[]{"Music", "Lumora", "NMA"});
    public final BoundedCache cache = new BoundedCache(21);
    public final Context context;
    /**
     * Holds the TargetDocumentTree preference that getDocumentRoot reads.
     */
    public final StoreProvider settings;

    public ImageStorageWriter(Context context, StoreProvider storeProvider) {
        this.context = context;
        this.settings = storeProvider;
    }

    // Returns the child directory with the given name, creating it if needed;
    // when a non-directory already holds the name, "name (n)" is used instead.
    public static DocumentFile findOrCreateUniqueDirectory(DocumentFile documentFile, String str) {
        // Matching ignores case, and the first matching child wins.
        DocumentFile documentFile5 = null;
        for (DocumentFile documentFile4 : documentFile.listFiles()) {
            if (str.equalsIgnoreCase(documentFile4.getName())) {
                documentFile5 = documentFile4;
                break;
            }
        }
        // i counts the numbered suffixes tried. It stays 0 when the name is free or already names
        // a directory.
        int i = 0;
        // The loop runs only while the current match is not a directory. Each pass tries the next
        // "name (i)". If a child has that name the loop re-checks it, so a directory with that
        // name ends the search and is reused, while a file pushes i up again.
        search:
        while (documentFile5 != null && !documentFile5.isDirectory()) {
            documentFile5.getName();
            logger.getClass();
            i++;
            String candidate = String.format(Locale.getDefault(), "%s (%d)", str, i);
            for (DocumentFile documentFile6 : documentFile.listFiles()) {
                // Every child is assigned here, so only the null set after a full scan with no
                // match marks the candidate as free.
                documentFile5 = documentFile6;
                if (candidate.equalsIgnoreCase(documentFile6.getName())) {
                    continue search;
                }
            }
            documentFile5 = null;
        }
        // There are three outcomes. With no match and i == 0, the plain name is created. A
        // directory that was found, either at i == 0 or as "name (i)", is returned as is. A free
        // numbered name creates "name (i)". Example: with "NMA" and "NMA (1)" both plain files and
        // "NMA (2)" absent, "NMA (2)" is created.
        DocumentFile documentFileCreateDirectory = (documentFile5 != null || i != 0) ? documentFile5 == null ? documentFile.createDirectory(String.format(Locale.getDefault(), "%s (%d)", str, Integer.valueOf(i))) : documentFile5 : documentFile.createDirectory(str);
        documentFileCreateDirectory.getUri().getPath();
        logger.getClass();
        return documentFileCreateDirectory;
    }


    /**
     * str is a volume id, the part of a document id before the colon. "primary" maps to the
     * primary storage root when UriPathUtils provides one; any other id is matched against volume
     * UUIDs.
     */
    public static File getStorageVolumeRoot(Context context, String str) {
        File storageRoot;
        if ("primary".equals(str) && (storageRoot = UriPathUtils.getStorageRoot(context)) != null) {
            return storageRoot;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        File file = null;
        if (storageVolumes != null) {
            try {
                // getUuid and getPathFile are looked up by reflection. If either is missing, the
                // volume loop is skipped and the search falls through to the external-files-dir
                // heuristics below.
                Method declaredMethod = StorageVolume.class.getDeclaredMethod("getUuid");
                Method declaredMethod2 = StorageVolume.class.getDeclaredMethod("getPathFile");
                for (StorageVolume storageVolume : storageVolumes) {
                    Object objInvoke = declaredMethod.invoke(storageVolume);
                    // A volume counts only if its UUID is a String equal to str. The first such
                    // volume whose path comes back as a File is used.
                    if (objInvoke instanceof String && objInvoke.equals(str)) {
                        Object pathFile = declaredMethod2.invoke(storageVolume);
                        if (pathFile instanceof File) {
                            file = (File) pathFile;
                            break;
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                // Hidden StorageVolume methods unavailable; fall back to the external files dirs
            }
        }

        if (file != null) {
            return file;
        }
        // The heuristics below need the primary root to learn how deep the app's external files
        // dir sits under a volume root. Without that root nothing more can be inferred.
        File storageRoot2 = UriPathUtils.getStorageRoot(context);
        if (storageRoot2 == null) {
            return null;
        }
        File[] externalFilesDirs = context.getExternalFilesDirs(null);
        ArrayList arrayList = new ArrayList();
        // Collects directory names from the first external files dir up to the primary root,
        // innermost first. Example: root /storage/emulated/0 and dir
        // /storage/emulated/0/Android/data/pkg/files give [files, pkg, data, Android].
        File file3 = externalFilesDirs[0];
        do {
            arrayList.add(file3.getName());
            file3 = file3.getParentFile();
        } while (file3 != null && !file3.equals(storageRoot2));
        File file4 = null;
        for (File file5 : externalFilesDirs) {
            // For each dir whose path contains the id, the same names are stripped upward while
            // they match. If the directory reached is named after the id, it is the volume root.
            // Example: /storage/ABCD-1234/Android/data/pkg/files strips to /storage/ABCD-1234.
            if (file5.getPath().contains(str)) {
                Iterator it = arrayList.iterator();
                File file6 = file5;
                while (it.hasNext()) {
                    if (!file6.getName().equals((String) it.next())) {
                        break;
                    }
                    file6 = file6.getParentFile();
                }
                if (file6.getName().equals(str)) {
                    file4 = file6;
                    break;
                }
            }
        }
        // Last resort when there are two or more dirs: climb four parents from the last external
        // files dir, the same depth as the four-name example above. Reaching a null parent on the
        // way leaves the result null.
        if (file4 == null && externalFilesDirs.length >= 2) {
            logger.getClass();
            // Walk four levels up from the last external files dir
            File file7 = externalFilesDirs[externalFilesDirs.length - 1];
            file7.getAbsoluteFile();
            for (int i = 0; i < 4; i++) {
                file7 = file7.getParentFile();
                if (file7 == null) {
                    break;
                }
            }
            if (file7 != null) {
                file4 = file7;
            }
        }
        return file4;
    }


    /**
     * Reads the document_id column from the first row returned for the URI. Null is returned when
     * the resolver gives no cursor or the column is absent. A Throwable while reading still closes
     * the cursor before being rethrown, with any close failure attached as suppressed.
     */
    public static String getDocumentId(Context context, DocumentFile documentFile) {
        Cursor cursorQuery = context.getContentResolver().query(documentFile.getUri(), null, null, null, null);

        String str = null;
        if (cursorQuery != null) {
            try {
                cursorQuery.moveToFirst();
                int columnIndex = cursorQuery.getColumnIndex("document_id");
                if (columnIndex >= 0) {
                    str = cursorQuery.getString(columnIndex);
                }

            } catch (Throwable th) {
                try {
                    cursorQuery.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (cursorQuery != null) {
            cursorQuery.close();
        }
        return str;
    }

    /**
     * These codes are fed to StorageKind.classify: 4 for a null URI, 2 for the downloads documents
     * provider, 3 for a file: URI and 1 for anything else. The authority test runs before the
     * scheme test.
     */
    public static int classifyUriStorage(Uri uri) {
        if (uri == null) {
            return 4;
        }
        if (uri.getAuthority().equals("com.android.providers.downloads.documents")) {
            return 2;
        }
        if ("file".equals(uri.getScheme())) {
            return 3;
        }
        return 1;
    }

    public final DocumentFile getDocumentRoot() {
        StoreProvider storeProvider = this.settings;
        // A saved tree URI takes priority. Without it the primary storage root is wrapped as a
        // file DocumentFile, and null is returned if neither is available.
        Uri targetDocumentTree = storeProvider.store.preferences.contains("TargetDocumentTree") && storeProvider.store.preferences.contains("TargetDocumentTree") ? Uri.parse(storeProvider.store.preferences.getString("TargetDocumentTree", null)) : null;
        Context context = this.context;
        // A stored empty string is treated the same as having no tree.
        if (targetDocumentTree != null && !targetDocumentTree.toString().isEmpty()) {
            return DocumentFile.fromTreeUri(context, targetDocumentTree);
        }
        File storageRoot = UriPathUtils.getStorageRoot(context);
        if (storageRoot != null) {
            return DocumentFile.fromFile(storageRoot);
        }
        return null;
    }

    /**
     * Turns a document root into a directory path string. Besides a path, it returns null when the
     * root cannot be resolved, and the NO_ACCESS result name when reading the document id throws
     * SecurityException; both callers test for that sentinel before building folders.
     */
    public final String getDestinationPath(DocumentFile documentFile) {
        int iClassify = StorageKind.classify(classifyUriStorage(documentFile.getUri()));
        TagLogger tagLogger = logger;
        Context context = this.context;
        if (iClassify != 0) {
            if (iClassify != 1) {
                if (iClassify != 2) {
                    return null;
                }
                return documentFile.getUri().getPath();
            }
            String str = null;
            try {
                // Takes the first element of the provider's document path and keeps what follows
                // its first colon, so "primary:Pictures" becomes "Pictures". With no colon the
                // whole element is kept. An exception returns str, which is null unless that
                // element had already been read.
                DocumentsContract.Path documentPath = DocumentsContract.findDocumentPath(context.getContentResolver(), documentFile.getUri());
                if (documentPath != null && documentPath.getPath().size() > 0) {
                    str = documentPath.getPath().get(0);
                    return str.substring(str.indexOf(":") + 1);
                }
            } catch (Exception e) {
                tagLogger.getClass();
                return str;
            }
            return null;
        }
        try {
            // Document ids take the form volume:relative. An unresolved volume falls back to the
            // primary root and drops the relative part; an id with no colon yields the volume root
            // itself. Example: "primary:DCIM" with a primary root of /storage/emulated/0 gives
            // /storage/emulated/0/DCIM, returned only if that is an existing directory.
            String documentId = getDocumentId(context, documentFile);
            if (documentId != null) {
                String[] strArrSplit = documentId.split(":");
                File storageVolumeRoot = getStorageVolumeRoot(context, strArrSplit[0]);
                File storageRoot = storageVolumeRoot == null ? UriPathUtils.getStorageRoot(context) : strArrSplit.length == 1 ? storageVolumeRoot : new File(storageVolumeRoot, strArrSplit[1]);
                if (storageRoot != null && storageRoot.isDirectory()) {
                    return storageRoot.getPath();
                }
            }
        } catch (SecurityException e2) {
            documentFile.getUri().getPath();
            tagLogger.getClass();
            // The enum name serves as a sentinel string. Callers compare it with ==, which works
            // because name() returns the same String object every time.
            return ImageStorageRepository.ResultCode.NO_ACCESS.name();
        }
        return null;
    }


    /**
     * Dispatches on the text after the last dot, compared in upper case. JPG, JPEG, NEF, MOV and
     * MP4 go through createOutputFile and its unique-name search, and WAV is handled inline. Any
     * other extension, including none, throws FileNotFoundException. Example: "a.b.wav" has
     * extension "wav" and takes the WAV path.
     */
    public final FileOutputWriter openForWrite(String fileName, ArrayList mOutPutFileidxList) throws FileNotFoundException {
        int iLastIndexOf = fileName.lastIndexOf(".");
        String[] strArrSplit = {fileName, ""};
        if (iLastIndexOf != -1) {
            strArrSplit = new String[]{fileName.substring(0, iLastIndexOf), fileName.substring(iLastIndexOf + 1)};
        }


        if (strArrSplit[1].toUpperCase().equals("JPG")) {
            return createOutputFile(fileName, mOutPutFileidxList);

        }

        else if (strArrSplit[1].toUpperCase().equals("JPEG")) {
            return createOutputFile(fileName, mOutPutFileidxList);

        }
        else if (strArrSplit[1].toUpperCase().equals("NEF")) {
            return createOutputFile(fileName, mOutPutFileidxList);

        }
        else if (strArrSplit[1].toUpperCase().equals("WAV")) {
            // The WAV path resolves the root as createOutputFile does, but it uses the file name
            // exactly as given and never replaces an existing file.
            DocumentFile documentRoot = getDocumentRoot();
            if (documentRoot == null) {
                throw new FileNotFoundException("Document Root path(voice) was not found.");
            }
            File file = null;
            Boolean bool = Boolean.FALSE;
            // bool marks a root that resolved to a volume location, and only then are the outer
            // music segments skipped. If no location is found, the flag is cleared and the primary
            // storage root replaces the tree as the place to create folders.
            int iClassify = classifyUriStorage(documentRoot.getUri());
            int iClassify2 = StorageKind.classify(iClassify);
            if (iClassify2 != 0) {
                if (iClassify2 == 1) {
                    bool = Boolean.TRUE;
                    try {
                        DocumentsContract.Path documentPath = DocumentsContract.findDocumentPath(this.context.getContentResolver(), documentRoot.getUri());
                        if (documentPath != null && documentPath.getPath().size() > 0) {
                            String str = documentPath.getPath().get(0);
                            file = new File(str.substring(str.indexOf(":") + 1));
                        }
                    } catch (Exception e3) {
                        logger.getClass();
                    }
                }
            } else {
                bool = Boolean.TRUE;
                file = getStorageVolumeRoot(this.context, getDocumentId(this.context, documentRoot).split(":")[0]);
            }
            if (file == null) {
                bool = Boolean.FALSE;
                File storageRoot = UriPathUtils.getStorageRoot(this.context);
                if (storageRoot == null) {
                    throw new FileNotFoundException("PrimaryStorage can not use.");
                }
                documentRoot = DocumentFile.fromFile(storageRoot);
            }
            // The destination comes from a fresh getDocumentRoot, not from the root that may have
            // been replaced above. A null or NO_ACCESS result stops here, before any folder is
            // created.
            DocumentFile documentRoot2 = getDocumentRoot();
            String destinationPath = documentRoot2 == null ? null : getDestinationPath(documentRoot2);
            if (destinationPath == null) {
                throw new FileNotFoundException("Destination path was not found.");
            }
            if (destinationPath == ImageStorageRepository.ResultCode.NO_ACCESS.name()) {
                throw new SecurityException("Destination can not access.");
            }
            File file2 = new File(destinationPath);
            Iterator it = musicPathSegments.iterator();
            String strNextLine = null;
            // With bool set, segments 0 and 1 are skipped, so only the last segment is created
            // under the tree; without it the full three-level chain is created. documentRoot ends
            // up as the innermost folder.
            while (it.hasNext()) {
                strNextLine = (String) it.next();
                if (!bool.booleanValue() || !strNextLine.equals(musicPathSegments.get(0))) {
                    if (bool.booleanValue() && strNextLine.equals(musicPathSegments.get(1))) {
                        continue;
                    } else {
                        DocumentFile documentFileFindOrCreateUniqueDirectory = findOrCreateUniqueDirectory(documentRoot, strNextLine);
                        file2 = new File(file2, strNextLine);
                        documentRoot = documentFileFindOrCreateUniqueDirectory;
                    }
                }
            }
            DocumentFile documentFileFindFile = null;
            // The lookup and the create run under this writer's lock, so concurrent calls on the
            // same writer cannot interleave between them. When the name already exists,
            // documentFileFindFile stays null and the next check throws.
            synchronized (this) {
                DocumentFile documentFileFindFile2 = documentRoot.findFile(fileName);
                if (documentFileFindFile2 != null && documentFileFindFile2.exists()) {
                    logger.getClass();
                } else {
                    documentFileFindFile = documentRoot.createFile("", fileName);
                }
            }
            if (documentFileFindFile == null) {
                throw new FileNotFoundException("Unable to outputFile");
            }
            String path;
            // The reported path is chosen the same way as at the end of createOutputFile, using
            // the kind of the original root.
            int iClassify3 = StorageKind.classify(iClassify);
            if (iClassify3 == 1) {
                path = getDocumentId(this.context, documentFileFindFile).split(":")[1];
            } else if (iClassify3 == 2) {
                path = documentFileFindFile.getUri().getPath();
            } else {
                String[] strArrSplit3 = getDocumentId(this.context, documentFileFindFile).split(":");
                path = new File(file, strArrSplit3[1]).getPath();
            }
            return new FileOutputWriter(this.context, documentFileFindFile, path);
        }
        else if (strArrSplit[1].toUpperCase().equals("MOV")) {
            return createOutputFile(fileName, mOutPutFileidxList);

        }
        else if (strArrSplit[1].toUpperCase().equals("MP4")) {
            return createOutputFile(fileName, mOutPutFileidxList);

        } else {
            throw new FileNotFoundException("ImageStorageWriter open:file type not match.");
        }
    }


    /**
     * treeUri and voicePath must be non-null; either may be empty.
     */
    public final void deleteDocument(Uri uri, String treeUri, String voicePath) {
        // A non-empty treeUri selects that tree as the root, and an empty one falls back to the
        // primary storage root. This is the same order getDocumentRoot uses, but it takes the
        // caller's value instead of the preference.
        Uri targetDocumentTree = Uri.parse(treeUri);
        DocumentFile targetFolder = null;
        Context context = this.context;
        DocumentFile documentFile;
        if (targetDocumentTree != null && !targetDocumentTree.toString().isEmpty()) {
            documentFile = DocumentFile.fromTreeUri(context, targetDocumentTree);
        } else {
            File storageRoot = UriPathUtils.getStorageRoot(context);
            documentFile = storageRoot != null ? DocumentFile.fromFile(storageRoot) : null;
        }
        if (documentFile != null) {
            // usesStorageRoot picks the folder layout. A tree holds the last dcim segment
            // directly, while the storage root holds all three nested, matching how
            // createOutputFile builds them in each case.
            boolean usesStorageRoot = treeUri.isEmpty();
            if (!usesStorageRoot) {
                targetFolder = documentFile.findFile((String) dcimPathSegments.get(2));
            } else {
                DocumentFile dcimFolder = documentFile.findFile((String) dcimPathSegments.get(0));
                if (dcimFolder != null) {
                    DocumentFile vendorFolder = dcimFolder.findFile((String) dcimPathSegments.get(1));
                    if (vendorFolder != null) {
                        targetFolder = vendorFolder.findFile((String) dcimPathSegments.get(2));
                    }
                }
            }
            // If the target folder cannot be found, nothing is deleted, neither the image nor the
            // voice file.
            if (targetFolder != null) {
                String[] projection = {"_display_name"};
                // The image name is read from the _display_name of the given URI, and the file
                // with that name in the target folder is deleted. The cursor is closed whether or
                // not a row was found.
                Cursor cursorQuery = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursorQuery != null && cursorQuery.moveToFirst()) {
                    String displayName = cursorQuery.getString(0);
                    if (displayName != null) {
                        DocumentFile imageFile = targetFolder.findFile(displayName);
                        if (imageFile != null && imageFile.exists()) {
                            imageFile.delete();
                        }
                    }
                }
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
                if (!voicePath.isEmpty()) {
                    if (!usesStorageRoot) {
                        // With a tree the voice memo lives in the same NMA folder, so only the
                        // last segment of voicePath is used. Under the storage root voicePath is taken as a
                        // full file path. Nothing is deleted when the NMA folder is missing.
                        DocumentFile voiceFile = targetFolder.findFile(voicePath.substring(voicePath.lastIndexOf("/") + 1, voicePath.length()));
                        if (voiceFile != null && voiceFile.exists()) {
                            voiceFile.delete();
                        }
                    } else {
                        File voiceFile = new File(voicePath);
                        if (voiceFile.exists()) {
                            voiceFile.delete();
                        }
                        logger.getClass();
                    }
                }
            }
        }
        logger.getClass();
    }


    /**
     * Creates a new, uniquely named image or video file in the image folder chain and returns a
     * writer for it. It throws FileNotFoundException when no root, destination or file can be had,
     * and SecurityException for a NO_ACCESS destination.
     */
    public final FileOutputWriter createOutputFile(String fileName, ArrayList mOutPutFileidxList) throws FileNotFoundException {
        DocumentFile documentRoot = getDocumentRoot();
        if (documentRoot == null) {
            throw new FileNotFoundException("Document Root path was not found.");
        }
        Boolean bool = Boolean.FALSE;
        // file becomes either the volume root looked up from the document id or the path after the
        // colon of the first document path element; bool records that one was found.
        int iClassify = classifyUriStorage(documentRoot.getUri());
        int iClassify2 = StorageKind.classify(iClassify);
        File file = null;
        if (iClassify2 != 0) {
            if (iClassify2 == 1) {
                bool = Boolean.TRUE;
                try {
                    DocumentsContract.Path documentPath = DocumentsContract.findDocumentPath(this.context.getContentResolver(), documentRoot.getUri());
                    if (documentPath != null && documentPath.getPath().size() > 0) {
                        String str = documentPath.getPath().get(0);
                        file = new File(str.substring(str.indexOf(":") + 1));
                    }
                } catch (Exception e) {
                    logger.getClass();
                }
            }
        } else {
            bool = Boolean.TRUE;
            file = getStorageVolumeRoot(this.context, getDocumentId(this.context, documentRoot).split(":")[0]);
        }
        // Without a resolved location the tree is dropped in favour of the primary storage root,
        // and bool is cleared so the full folder chains are built.
        if (file == null) {
            bool = Boolean.FALSE;
            File storageRoot = UriPathUtils.getStorageRoot(this.context);
            if (storageRoot == null) {
                throw new FileNotFoundException("PrimaryStorage can not use.");
            }
            documentRoot = DocumentFile.fromFile(storageRoot);
        }
        DocumentFile documentRoot2 = getDocumentRoot();
        String destinationPath = documentRoot2 == null ? null : getDestinationPath(documentRoot2);
        if (destinationPath == null) {
            throw new FileNotFoundException("Destination path was not found.");
        }
        if (destinationPath == ImageStorageRepository.ResultCode.NO_ACCESS.name()) {
            throw new SecurityException("Destination can not access.");
        }
        // imageDir and voiceDir follow the folders being created as plain File paths and are used
        // only for existence checks while choosing a name. With bool set, both end as
        // destinationPath plus the last segment, so they are equal, which the WAV probe checks.
        File imageDir = new File(destinationPath);
        Iterator it = dcimPathSegments.iterator();
        DocumentFile imageFolder = documentRoot;
        while (it.hasNext()) {
            String segment = (String) it.next();
            if (bool.booleanValue() && (segment.equals(dcimPathSegments.get(0)) || segment.equals(dcimPathSegments.get(1)))) {
                continue;
            }
            imageFolder = findOrCreateUniqueDirectory(imageFolder, segment);
            imageDir = new File(imageDir, segment);
        }
        File voiceDir = new File(destinationPath);
        for (Object segmentObject : musicPathSegments) {
            String segment = (String) segmentObject;
            if (bool.booleanValue() && (segment.equals(musicPathSegments.get(0)) || segment.equals(musicPathSegments.get(1)))) {
                continue;
            }
            // The voice folders are created now, even when no WAV file accompanies this one.
            documentRoot = findOrCreateUniqueDirectory(documentRoot, segment);
            voiceDir = new File(voiceDir, segment);
        }
        DocumentFile outputFile;
        synchronized (this) {
            // Each loop pass builds the image candidate and its NEF and WAV siblings from one
            // base. Index 0 uses the bare base and later passes append _index. Example:
            // DSC_0001.JPG is tried first, then DSC_0001_1.JPG together with DSC_0001_1.NEF and
            // DSC_0001_1.WAV.
            int iLastIndexOf = fileName.lastIndexOf(".");
            String[] nameParts;
            if (iLastIndexOf != -1) {
                nameParts = new String[]{fileName.substring(0, iLastIndexOf), fileName.substring(iLastIndexOf + 1)};
            } else {
                nameParts = new String[]{fileName, ""};
            }
            nameParts[1].toUpperCase().equals("NEF");
            int index = 0;
            int attempts = 0;
            while (true) {
                String candidateName;
                String nefName;
                String wavName;
                if (index == 0) {
                    candidateName = nameParts[0] + "." + nameParts[1];
                    nefName = nameParts[0] + ".NEF";
                    wavName = nameParts[0] + ".WAV";
                } else {
                    candidateName = nameParts[0] + "_" + String.valueOf(index) + "." + nameParts[1];
                    nefName = nameParts[0] + "_" + String.valueOf(index) + ".NEF";
                    wavName = nameParts[0] + "_" + String.valueOf(index) + ".WAV";
                }
                index++;
                // Files transferred together (JPG/NEF/WAV) share one base name
                if (mOutPutFileidxList != null && mOutPutFileidxList.size() != 1) {
                    // Each list entry is read as a list: element 0 is tested for a trailing WAV,
                    // NEF or JPG, and element 1 holds a name already chosen. A JPG in a
                    // three-entry set needs all three names free, so its base also reserves the
                    // NEF and WAV names.
                    if (mOutPutFileidxList.size() == 3 && nameParts[1].toUpperCase().equals("JPG")) {
                        if (new File(imageDir, candidateName).exists() || new File(imageDir, nefName).exists() || new File(voiceDir, wavName).exists()) {
                            continue;
                        }
                    } else if (mOutPutFileidxList.size() == 3 && nameParts[1].toUpperCase().equals("NEF")) {
                        // A NEF in a three-entry set takes the first entry's chosen name with .JPG
                        // swapped for .NEF, with no existence check. The swap matches only
                        // upper-case .JPG, and an empty chosen name falls back to the indexed NEF
                        // name. Example: DSC_0001_1.JPG gives DSC_0001_1.NEF.
                        String pairedName = (String) ((ArrayList) mOutPutFileidxList.get(0)).get(1);
                        if (!pairedName.equals("")) {
                            candidateName = pairedName.replace(".JPG", ".NEF");
                        } else {
                            candidateName = nefName;
                        }
                    } else if (mOutPutFileidxList.size() == 2 && nameParts[1].toUpperCase().equals("JPG")) {
                        boolean taken;
                        // A JPG in a two-entry list also reserves the NEF name only when the
                        // second entry ends with NEF. Otherwise only the image and WAV names must
                        // be free.
                        if (((String) ((ArrayList) mOutPutFileidxList.get(1)).get(0)).endsWith("NEF")) {
                            taken = new File(imageDir, candidateName).exists() || new File(imageDir, nefName).exists() || new File(voiceDir, wavName).exists();
                        } else {
                            taken = new File(imageDir, candidateName).exists() || new File(voiceDir, wavName).exists();
                        }
                        if (taken) {
                            continue;
                        }
                    } else {
                        // Other cases, such as other extensions, an empty list or a larger list,
                        // need the candidate and WAV names free. A NEF after a JPG in a two-entry
                        // list reuses the JPG's chosen name. A NEF paired with anything else uses
                        // the indexed NEF name once that name and the WAV name are free.
                        if (mOutPutFileidxList.size() != 2 || !nameParts[1].toUpperCase().equals("NEF")) {
                            if (new File(imageDir, candidateName).exists() || new File(voiceDir, wavName).exists()) {
                                continue;
                            }
                        } else if (((String) ((ArrayList) mOutPutFileidxList.get(0)).get(0)).endsWith("JPG")) {
                            String pairedName = (String) ((ArrayList) mOutPutFileidxList.get(0)).get(1);
                            if (!pairedName.equals("")) {
                                candidateName = pairedName.replace(".JPG", ".NEF");
                            } else {
                                candidateName = nefName;
                            }
                        } else {
                            if (new File(imageDir, nefName).exists() || new File(voiceDir, wavName).exists()) {
                                continue;
                            }
                            candidateName = nefName;
                        }
                    }
                } else {
                    // With no list or a single entry, a NEF is renamed to the base plus upper-case
                    // .NEF, and the candidate and WAV names must both be free.
                    if (nameParts[1].toUpperCase().equals("NEF")) {
                        candidateName = nefName;
                    }
                    if (new File(imageDir, candidateName).exists() || new File(voiceDir, wavName).exists()) {
                        continue;
                    }
                }
                // Each continue above jumps back before attempts is counted, so only passes that
                // reach createFile count toward the limit of 100.
                outputFile = imageFolder.createFile("", candidateName);
                if (outputFile != null) {
                    try {
                        // Opening and closing a stream shows the new file is writable. On
                        // IOException the file is removed and the pass counts as failed.
                        OutputStream stream = this.context.getContentResolver().openOutputStream(outputFile.getUri());
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException e) {
                        logger.getClass();
                        outputFile.delete();
                        outputFile = null;
                    }
                    // hasWav is true when any entry's element 0 ends with WAV.
                    boolean hasWav = false;
                    if (mOutPutFileidxList != null) {
                        for (Object entry : mOutPutFileidxList) {
                            if (((String) ((ArrayList) entry).get(0)).endsWith("WAV")) {
                                hasWav = true;
                                break;
                            }
                        }
                    }
                    if (hasWav) {
                        // Check the voice memo can be written too; drop the image file if not
                        try {
                            String absolutePath = imageDir.getAbsolutePath();
                            String absolutePath1 = voiceDir.getAbsolutePath();
                            logger.getClass();
                            DocumentFile wavFile;
                            // Equal paths mean both chains collapsed into one folder, so the probe
                            // is created through the tree folder. Otherwise it is a plain file in
                            // voiceDir, opened through the content resolver by its file URI.
                            if (absolutePath.equals(absolutePath1)) {
                                wavFile = imageFolder.createFile("", wavName);
                            } else {
                                wavFile = DocumentFile.fromFile(new File(voiceDir, wavName));
                            }
                            if (wavFile != null) {
                                OutputStream stream = this.context.getContentResolver().openOutputStream(wavFile.getUri());
                                if (stream != null) {
                                    stream.close();
                                    if (wavFile.exists()) {
                                        wavFile.delete();
                                    }
                                }
                            }
                        } catch (IOException | SecurityException e) {
                            if (outputFile != null) {
                                outputFile.delete();
                            }
                            logger.getClass();
                            outputFile = null;
                        }
                    }
                }
                // Stop after 100 failed creations; the null outputFile then triggers
                // FileNotFoundException below.
                if (++attempts >= 100 && outputFile == null) {
                    imageDir.getName();
                    logger.getClass();
                    break;
                }
                if (outputFile != null) {
                    break;
                }
            }
        }
        if (outputFile == null) {
            throw new FileNotFoundException("Unable to outputFile");
        }
        String path;
        // The path given to the writer depends on the kind of the original root. It is the
        // relative part of the new file's document id, its URI path, or that relative part joined
        // onto the volume root. Example: volume root /storage/ABCD-1234 with id
        // ABCD-1234:NMA/DSC_0001.JPG gives /storage/ABCD-1234/NMA/DSC_0001.JPG.
        int iClassify3 = StorageKind.classify(iClassify);
        if (iClassify3 == 1) {
            path = getDocumentId(this.context, outputFile).split(":")[1];
        } else if (iClassify3 == 2) {
            path = outputFile.getUri().getPath();
        } else {
            String[] documentIdParts = getDocumentId(this.context, outputFile).split(":");
            path = new File(file, documentIdParts[1]).getPath();
        }
        return new FileOutputWriter(this.context, outputFile, path);
    }

}
