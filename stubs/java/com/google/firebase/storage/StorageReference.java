// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served): each
// object is the file at its path under the stand-in's folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private File file() {
        return new File(storage.root, path);
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, null);
    }

    /** Uploads a file:// or content:// Uri. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        InputStream in;
        try {
            in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : storage.context.getContentResolver().openInputStream(uri);
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.forException(new FirebaseException("Could not read the file to upload.", e)));
        }
        return putStream(in, metadata);
    }

    public UploadTask putStream(InputStream stream) {
        return putStream(stream, null);
    }

    /** Stores the stream's bytes (and closes it). */
    public UploadTask putStream(InputStream stream, StorageMetadata metadata) {
        // The metadata is ignored here, whereas Firebase stores it with the object.
        try (InputStream in = stream; OutputStream out = new FileOutputStream(mkParent(file()))) {
            in.transferTo(out);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new FirebaseException("Upload failed: " + getPath(), e)));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
    }

    /** Copies the object into the local file. */
    public FileDownloadTask getFile(File destinationFile) {
        File source = file();
        if (!source.isFile()) return new FileDownloadTask(Tasks.forException(notFound()));
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(mkParent(destinationFile))) {
            in.transferTo(out);
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(new FirebaseException("Download failed: " + getPath(), e)));
        }
        return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
    }

    public Task<Void> delete() {
        File f = file();
        return f.isFile() && f.delete() ? Tasks.forResult(null) : Tasks.forException(notFound());
    }

    /** The files directly under this location, by name. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            Arrays.sort(files);
            // Only files are listed here; Firebase's listAll also gives sub-folders as prefixes,
            // which this ListResult cannot hold.
            for (File f : files) if (f.isFile()) items.add(child(f.getName()));
        }
        return Tasks.forResult(new ListResult(items));
    }

    /** A file:// Uri of the stored object. */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(notFound());
    }

    private FirebaseException notFound() {
        return new FirebaseException("Object does not exist at location: " + getPath());
    }

    private static File mkParent(File f) {
        File parent = f.getParentFile();
        if (parent != null) parent.mkdirs();
        return f;
    }

    @Override
    public String toString() {
        return "gs://standin" + getPath();
    }
}
