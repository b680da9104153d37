package app.backend;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 画像を完全に書き込むことができなかった場合、画像を削除します。
 * トランザクショナルファイル保存クラス。
 */
public final class FileOutputWriter implements AutoCloseable {
    public static final TagLogger log = new TagLogger(FileOutputWriter.class);

    public final OutputStream stream;
    public final DocumentFile document;
    public final String displayName;

    /**
     * Callers set this after a complete write. While it is false, close() also calls document.delete().
     */
    public boolean committed = false;

    public FileOutputWriter(Context context, DocumentFile document, String displayName) throws FileNotFoundException {
        this.document = document;
        OutputStream output = context.getContentResolver().openOutputStream(document.getUri());
        this.stream = output;
        this.displayName = displayName;
    }

    @Override
    public void close() throws IOException {
        // The stream is always closed first, before document.delete() runs.
        try {
            stream.close();
        } finally {
            if (!committed) {
                // ファイルが中途半端に書き込まれる可能性がある
                document.delete();
            }
        }
    }
}
