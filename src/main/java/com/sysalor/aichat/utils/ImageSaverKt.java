/*
 * Saves a bitmap as a full-quality JPEG in a ChatJoy folder under DCIM through MediaStore,
 * returning the inserted content Uri or null. On API 29 and later, the row carries a relative_path
 * and the bytes go through the resolver's output stream. Earlier releases get an absolute _data
 * path, and the file is written directly. On both paths a failed write deletes the inserted row,
 * and the stream is closed in finally.
 */
package com.sysalor.aichat.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSaverKt {
    /**
     * Returns null for a null context, when insert yields no row, when no output stream opens, or
     * after an IOException. The bitmap must be non-null whenever the context is, since its byte
     * count is read first.
     */
    @Nullable
    public static final Uri saveBitmapToGallery(@Nullable Context context, @Nullable Bitmap bitmap, @NotNull String fileName) {
        OutputStream fos = null;
        if (context != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("title", fileName);
            // date_modified is in seconds, hence the division by 1000.
            contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
            // _size records the bitmap's in-memory byte count, not the size of the JPEG that gets
            // written.
            contentValues.put("_size", Integer.valueOf(bitmap.getByteCount()));
            Uri insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String dirPath = Environment.DIRECTORY_DCIM;
            contentValues.put("mime_type", "image/jpeg");
            // From API 29, the row is placed with relative_path instead of a file path.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("relative_path", dirPath + File.separator + "ChatJoy");
                Uri uri = null;
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    uri = contentResolver != null ? contentResolver.insert(insertUri, contentValues) : null;
                    // A null Uri skips the write and falls through to the final null return.
                    if (uri != null) {
                        fos = context.getContentResolver().openOutputStream(uri);
                        // With no stream the new row would stay empty, so it is deleted before
                        // returning null.
                        if (fos == null) {
                            context.getContentResolver().delete(uri, null, null);
                            return null;
                        }
                        // A false result from compress becomes an IOException, so the catch
                        // deletes the row as it does for any other write failure.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            throw new IOException("JPEG encoding failed");
                        }
                        // Closing inside the try lets a failed close reach the catch and delete
                        // the row.
                        fos.close();
                        return uri;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (uri != null) {
                        context.getContentResolver().delete(uri, null, null);
                    }
                } finally {
                    // Runs on every path, including the early returns, and ignores errors from
                    // close.
                    closeQuietly(fos);
                }
            } else {
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                pathBuilder.append(File.separator);
                pathBuilder.append(dirPath);
                pathBuilder.append(File.separator);
                pathBuilder.append("ChatJoy");
                pathBuilder.append(File.separator);
                pathBuilder.append(fileName);
                String imagePath = pathBuilder.toString();
                // Before API 29, _data gives MediaStore the absolute file path. The file itself is
                // written below, after the row is inserted.
                contentValues.put("_data", imagePath);
                Uri uri2 = null;
                try {
                    ContentResolver contentResolver2 = context.getContentResolver();
                    uri2 = contentResolver2 != null ? contentResolver2.insert(insertUri, contentValues) : null;
                    if (uri2 != null) {
                        File imageFile = new File(imagePath);
                        File parentDir = imageFile.getParentFile();
                        // The ChatJoy folder is created on the first save. Without it,
                        // FileOutputStream throws FileNotFoundException, which is an IOException,
                        // and the row is deleted.
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                        fos = new FileOutputStream(imageFile);
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            throw new IOException("JPEG encoding failed");
                        }
                        fos.close();
                        return uri2;
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (uri2 != null) {
                        context.getContentResolver().delete(uri2, null, null);
                    }
                } finally {
                    closeQuietly(fos);
                }
            }
        }
        return null;
    }

    /**
     * Close errors are swallowed, so cleanup never replaces the outcome already reached.
     */
    private static void closeQuietly(@Nullable OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
