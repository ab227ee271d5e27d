package com.obsavel.enjoystatisticssdk.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.network.CommonData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * The device id kept in a file on external storage, so it outlives a reinstall:
 * {storage}/.videoshowsta/{package}/{server version}_data_id.txt.
 */
public class StorageUtil {

  public static boolean hasPermission(Context context, String permission) {
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The app's own external directory from Android 10 on, the shared storage root before.
   */
  public static String getStoragePath(Context context) {
    if (Build.VERSION.SDK_INT >= 29) {
      File dataDir = context.getExternalFilesDir(null);
      if (dataDir != null) {
        return dataDir.getAbsolutePath();
      }
    }
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  /**
   * The first line of root/filePath, or "" when it cannot be read.
   */
  public static String loadId(String root, String filePath) {
    File file = new File(root, filePath);
    if (!file.isFile()) {
      return "";
    }
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      String line = reader.readLine();
      return line == null ? "" : line.trim();
    } catch (Exception e) {
      LogUtil.error("load id error：" + e.getMessage());
      return "";
    }
  }

  /**
   * Writes the id only with the write permission granted.
   */
  public static void saveId(Context context, String id) {
    if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      return;
    }
    File file = new File(getStoragePath(context) + File.separator + ".videoshowsta/"
        + CommonData.getInstance().getPackageName() + "/"
        + EnjoyStaInternal.getInstance().getServerVersion() + "_data_id.txt");
    File dir = file.getParentFile();
    if (dir != null && !dir.exists() && !dir.mkdirs()) {
      return;
    }
    try (FileWriter writer = new FileWriter(file, false)) {
      writer.write(id);
    } catch (Exception e) {
      LogUtil.error("save id error：" + e.getMessage());
    }
  }
}
