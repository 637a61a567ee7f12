/*
 * Prepares a picked picture for upload and loads an uploaded one. getPath resolves a URI to a file
 * path, and getSmallBitmap decodes that file scaled down. bitmaptoString turns the bitmap into a
 * Base64 JPEG string. Path lookups return null when nothing can be found, and LoadUserCardImage
 * fetches on its own thread and posts the result to the view.
 */
package com.dortarex.publicfunction;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Turns a picked picture into a small JPEG in Base64 for upload, and loads an uploaded picture.
 */
public class BitmapHelper {

    /**
     * The file path behind a picture URI: a document of the storage, downloads or media provider
     * (API 19 and up), a content URI or a file URI. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        // Document URIs come from the system picker and need their document id split up; other
        // URIs are handled below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids look like "type:rest". For storage and media documents split[1] is the
            // file part or the row id.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume maps to a path; removable volumes give null.
                return "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context.getContentResolver(), contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // split[1] is the image row id, looked up in the external images table.
                return getDataColumn(context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
            // Documents from any other provider have no known path.
            return null;
        }
        // A file URI already carries its path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other URI is treated as a content URI and queried for its DATA column.
        return getFilePathFromContentUri(uri, context.getContentResolver());
    }

    /**
     * The file path a content URI's DATA column holds; null when it has none.
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver contentResolver) {
        return getDataColumn(contentResolver, uri, null, null);
    }

    private static String getDataColumn(ContentResolver resolver, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Asks for the DATA column alone; the path is read from the first row only.
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Decodes the file scaled down by a power of two to about 480x800. Null when it can't.
     */
    public static Bitmap getSmallBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, so no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves the size unset, so null is returned before any full
        // decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int inSampleSize = 1;
        // Doubles the factor while both sides would stay at least 480 and 800. For 2000x3000:
        // factor 2 gives 1000x1500 and is kept, while 4 would give 750 in height, so the loop
        // stops at 2.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The second pass decodes at 1/inSampleSize of each side.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap as a JPEG, in Base64 on one line.
     */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 trades size against detail; the stream stays in memory, so this suits small
        // bitmaps such as those from getSmallBitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP leaves out line breaks, so the string can go into a single form or JSON field.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Fetches the picture off the main thread and shows it in the view on the main thread. A
     * failed fetch leaves the view as it is.
     */
    public static void LoadUserCardImage(final String url, final ImageView imageView) {
        // Network access is not allowed on the main thread, hence the plain thread. The view is
        // captured, so it lives until the fetch ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connect and read, so a dead server ends the thread
                    // rather than holding it.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    final Bitmap bitmap;
                    try {
                        InputStream in = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } finally {
                        // Disconnects whether or not the read succeeded.
                        conn.disconnect();
                    }
                    // decodeStream returns null for data it can't decode, and then the view is
                    // left unchanged.
                    if (bitmap != null) {
                        // Views may only be touched on the main thread; post runs the update
                        // there.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
