// Stands in for EasyImage's statics (not served) under a shortened name: A opens a camera/gallery chooser,
// p turns its result into files, t the last camera file.
package h.d.y;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import o.a.a.ImageSource;
import o.a.a.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private static final int REQUEST = 7458;
    private static final String FOLDER = "pl.aprilapps.folder_name";
    private static final String MULTIPLE = "pl.aprilapps.easyimage.allow_multiple";
    private static final String PHOTO = "pl.aprilapps.easyimage.photo_path";
    private static final String TYPE = "pl.aprilapps.easyimage.type";

    /** Opens a chooser of the gallery and the camera; type comes back with the result. */
    public static void A(Activity activity, String chooserTitle, int type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        File photo = new File(folder(activity), "img_" + System.currentTimeMillis() + ".jpg");
        prefs.edit().putString(PHOTO, photo.getPath()).putInt(TYPE, type).commit();

        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prefs.getBoolean(MULTIPLE, false));
        // Unlike EasyImage, which hands the camera a file through MediaStore.EXTRA_OUTPUT, this
        // camera intent names no output, so the path saved above is written only later, by p, from
        // the returned bitmap.
        Intent chooser = Intent.createChooser(gallery, chooserTitle)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, REQUEST);
    }

    /** Hands a chooser result to callbacks: picked files, a failure, or a cancel. */
    public static void p(int requestCode, int resultCode, Intent data, Activity activity, a_2 callbacks) {
        if (requestCode != REQUEST) {
            return;
        }
        int type = PreferenceManager.getDefaultSharedPreferences(activity).getInt(TYPE, 0);
        boolean camera = data == null || (data.getData() == null && data.getClipData() == null);
        ImageSource source = camera ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.a(source, type);
            return;
        }
        List<File> files = new ArrayList<>();
        try {
            if (camera) {
                // Without an output file the camera returns its picture as the "data" bitmap.
                Bitmap bitmap = data != null ? data.getParcelableExtra("data") : null;
                if (bitmap == null) {
                    throw new IOException("La cámara no devolvió ninguna imagen");
                }
                File photo = t(activity);
                photo.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(photo)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                files.add(photo);
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    files.add(copy(activity, uri, files.size()));
                }
            }
        } catch (Exception e) {
            callbacks.b(e, source, type);
            return;
        }
        callbacks.c(files, source, type);
    }

    /** The camera file of the last chooser opened, or null. */
    public static File t(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(PHOTO, null);
        return path != null ? new File(path) : null;
    }

    private static File folder(Context context) {
        String name = PreferenceManager.getDefaultSharedPreferences(context).getString(FOLDER, "EasyImage");
        return new File(context.getCacheDir(), name);
    }

    private static File copy(Context context, Uri uri, int index) throws IOException {
        File file = new File(folder(context), "img_" + System.currentTimeMillis() + "_" + index + ".jpg");
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("No se pudo leer " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private c_2() {
    }
}
