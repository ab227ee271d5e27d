/*
 * Copies bundled assets into the app's internal files directory and reads an asset as a string.
 * copyAssetsDirToPhone walks an asset path recursively: an entry with children becomes a directory
 * and each child is copied in turn, while a leaf file is streamed across in 2 KB chunks. Target
 * files that already exist and are non-empty are left untouched, so repeat calls only fill in
 * missing or zero-length files. IOExceptions are printed and swallowed rather than thrown.
 */
package com.sysalor.common.util;

import android.app.Activity;
import android.content.Context;

import e8.a_2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    /**
     * 把assets下的目录文件copy到手机存储上
     */
    public static void copyAssetsDir2Phone(Context context, String dirName) {
        // For example, dirName "fonts" copies assets/fonts into <filesDir>/fonts.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + dirName;
        copyAssetsDirToPhone(context, dirName, path);
    }
    /**
     * 把assets下的目录文件copy到手机存储上
     * @param sourcePath assets下面的path
     */
    public static void copyAssetsDirToPhone(Context context, String sourcePath, String destPath) {
        InputStream is;
        FileOutputStream fos;
        int len;
        try {
            String[] strs=context.getAssets().list(sourcePath);
            // A path with no listed entries is treated as a single file to copy.
            if (strs.length > 0) {
                File file = new File(destPath);
                file.mkdirs();
                for (String temp: strs) {
                    copyAssetsDirToPhone(context, sourcePath+ File.separator+temp, destPath+File.separator+temp);
                    // Strips the child name just appended, so sourcePath still names the parent
                    // directory for the next entry.
                    sourcePath=(sourcePath+File.separator+temp).substring(0,(sourcePath+File.separator+temp).lastIndexOf(File.separator));
                }
            } else {
                File file = new File(destPath);
                if (!file.exists() || file.length() == 0) {
                    is = context.getAssets().open(sourcePath);
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[2048];
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    is.close();
                    fos.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把assets目录下的文件copy到手机存储上
     */
    public static void copyAssetsFile2Phone(Activity activity, String fileName) {
        try {
            InputStream is = activity.getAssets().open(fileName);
            File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + fileName);
            // Unlike the directory copy, this method opens the asset before the check, so the else
            // branch must close it.
            if (!file.exists() || file.length() == 0) {
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                is.close();
                fos.close();
            } else {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getAssetsFile(Context context, String path) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(context.getAssets().open(path));
            byte[] data = new byte[4096];
            int read;
            // Loops while read returns a positive count, so the end-of-stream value (-1) stops it.
            while ((read = in.read(data)) > 0) {
                outputStream.write(data, 0, read);
            }
        } catch (IOException e) {
            a_2.a_3 logger = a_2.a;
            logger.g("IOException");
            logger.c(e);
        } finally {
            try {
                // If open failed, in is still null; the NullPointerException from close is caught
                // below and printed.
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Decodes with the platform default charset. After an IOException it returns whatever
        // bytes were read before the failure, possibly an empty string.
        return outputStream.toString();
    }

}
