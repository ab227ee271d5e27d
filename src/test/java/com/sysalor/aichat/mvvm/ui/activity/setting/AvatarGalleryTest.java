/*
 * Drives the settings avatar flow under Robolectric. setUp registers MediaStoreProvider under the
 * MediaStore authority, and putImage writes real PNG files and inserts their rows through it, so
 * the gallery reads a controlled device library. Each test opens SettingActivity and taps the
 * avatar, which starts GalleryActivity for a result; Robolectric does not pass results between
 * activities, so the tests deliver each page's result to its caller with receiveResult. The tests
 * cover the pick, crop and save of a square avatar, the folder tabs and newest-first order, the
 * camera entry that is removed when no picture is taken, and the online search, both against
 * ServerTest's server and against a refused connection.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hilyfux.crop.view.CropImageView;
import com.sysalor.aichat.ServerTest;
import com.sysalor.aichat.StartHost;
import com.sysalor.aichat.constant.UserManager;
import com.sysalor.aichat.mvvm.model.bean.gallery.SearchBean;
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GallerySearchAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.imageio.ImageIO;


/** The avatar row: the gallery (local images and the online search), the crop, the saved avatar. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AvatarGalleryTest extends ServerTest {
    /**
     * Set in setUp. putImage inserts through its content resolver, and the camera test registers a
     * capture activity with its package manager.
     */
    private Application app;

    @Before
    public void setUp() {
        app = StartHost.app();
        StartHost.sessionsService(app);
        // The media, storage and camera permissions are granted before any screen opens, so
        // permission checks in the settings, gallery and camera paths find them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // rows is static and outlives a single test in the JVM, so it is emptied before the
        // provider is registered; the camera test's all-null checks depend on starting with no
        // rows.
        MediaStoreProvider.rows.clear();
        // From here on, MediaStore queries, inserts, file opens and deletes made through a content
        // resolver reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The device's MediaStore images as its provider gives them: rows, and each file for reading. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A row's list index plus one is its _id. A deleted row stays in the list as null, so the
         * ids of later rows still match their positions.
         */
        static final List<Object[]> rows = new ArrayList<>(); // _id, bucket, path, mime, date

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The order of the values in each stored row, used below to find where each requested
            // projection column sits in a row.
            List<String> columns = Arrays.asList(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED);
            // Selection args are matched by value only: a row passes if its mime type is among
            // them and, when the selection names the bucket column, its bucket is also among them.
            // The rest of the selection text is not parsed.
            List<String> values = args == null ? List.of() : Arrays.asList(args);
            boolean byBucket = selection != null && selection.contains(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            List<Object[]> found = new ArrayList<>();
            for (Object[] row : rows) {
                // Null rows, which are deleted entries, are skipped. Example: args {"image/png",
                // "Camera"} with a bucket selection keep the Camera PNGs and drop a Download PNG.
                if (row != null && values.contains((String) row[3]) && (!byBucket || values.contains((String) row[1]))) {
                    found.add(row);
                }
            }
            // Rows modified at 100, 200 and 300 come out in the order 300, 200, 100.
            found.sort((a, b) -> Long.compare((Long) b[4], (Long) a[4])); // DATE_MODIFIED DESC
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : found) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each projection column must be one of the five in columns. The output row
                    // follows the caller's projection order, not the stored order.
                    out[i] = row[columns.indexOf(projection[i])];
                }
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Ids start at 1 and follow the list size. Because delete nulls a slot instead of
            // removing it, the size never shrinks and an id is never given out twice.
            long id = rows.size() + 1;
            rows.add(new Object[]{id, v.getAsString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME), v.getAsString(MediaStore.Images.Media.DATA),
                    v.getAsString(MediaStore.Images.Media.MIME_TYPE), v.getAsLong(MediaStore.Images.Media.DATE_MODIFIED)});
            // openFile, getType and delete parse this trailing id back to find the row.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the path stored in DATA read-only, so anyone reading the uri gets the PNG that
            // putImage wrote.
            Object[] row = rows.get((int) ContentUris.parseId(uri) - 1);
            return ParcelFileDescriptor.open(new File((String) row[2]), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return (String) rows.get((int) ContentUris.parseId(uri) - 1)[3];
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nulls the slot rather than removing it, which keeps the id-to-index mapping of the
            // other rows intact. It always reports one row deleted.
            rows.set((int) ContentUris.parseId(uri) - 1, null);
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are not stored, and the result reports that no row changed.
            return 0;
        }
    }

    /** Writes a PNG of the size into the bucket's folder and adds it to MediaStore. */
    private Uri putImage(String bucket, String name, int width, int height, long modified) throws Exception {
        // The file lives at DCIM/<bucket>/<name>.png in Robolectric's external storage. DATA
        // records this path so openFile can read it back.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), bucket + "/" + name + ".png");
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        // The fill colour is the name's hash masked to 24 bits of RGB, so images with different
        // names usually differ in content.
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "png", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // Goes through the content resolver, so MediaStoreProvider.insert assigns the id and
        // returns the uri that the tests compare with the gallery's result.
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * setup() takes SettingActivity through create, start and resume before the caller taps its
     * rows.
     */
    private static ActivityController<SettingActivity> openSettings() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(StartHost.app(), SettingActivity.class)).setup();
        StartHost.run(300);
        return settings;
    }

    /** Taps the avatar in settings; returns the gallery request it starts. */
    private static ShadowActivity.IntentForResult tapAvatar(SettingActivity settings) {
        settings.findViewById(R.id.iv_svip_bg).performClick();
        StartHost.run(300);
        // Takes the request off the shadow's list, so a later call in the same test sees only
        // requests started after this one.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /**
     * Depth-first search from root for the first view of the type that is shown and passes the
     * test. A matching group is returned without looking at its children, and null means no shown
     * match exists anywhere below root.
     */
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && root.isShown() && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown image grid of the gallery, once it holds the number of images (its rows come first). */
    private static RecyclerView grid(Activity gallery, int count) {
        // A one-element array so the lambda below can hand back the view it found.
        RecyclerView[] grid = new RecyclerView[1];
        // A grid counts only when its adapter holds exactly count items, so the wait lasts until
        // the loaded list has the expected size instead of returning the grid while it is still
        // empty. The cast requires the grid's adapter to be a BaseQuickAdapter.
        assertTrue("image grid", StartHost.runUntil(() -> (grid[0] = find(gallery.getWindow().getDecorView(), RecyclerView.class,
                rv -> rv.getId() == R.id.recycler_view && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == count)) != null, 10_000));
        return grid[0];
    }

    @Test
    public void avatarIsPickedCroppedSquareSavedAndShown() throws Exception {
        // A 600 by 300 source, so the 400 by 400 file checked later shows that the crop made it
        // square rather than keeping its shape.
        Uri photo = putImage("Camera", "wide", 600, 300, 100);
        SettingActivity settings = openSettings().get();
        ImageView icon = settings.findViewById(R.id.iv_icon);
        ShadowActivity.IntentForResult pick = tapAvatar(settings);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick.intent).setup().get();
        // The photo is the grid's only child. Tapping its image picks it, and since only one image
        // may be picked, the gallery finishes at once.
        grid(gallery, 1).getChildAt(0).findViewById(R.id.iv_image).performClick();
        assertTrue(gallery.isFinishing());
        // The gallery's result reaches settings only through this call, and settings answers it by
        // starting the crop page.
        shadowOf(settings).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop request carries the MediaStore uri of the picked image as its data.
        assertEquals(photo, crop.intent.getData());
        CropActivity cropPage = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        CropImageView cropView = cropPage.findViewById(R.id.crop_view);
        // The start button is pressed only after the crop view can return a cropped bitmap,
        // meaning the picture has loaded.
        assertTrue("picture shown", StartHost.runUntil(() -> cropView.getCroppedImage(1, 1) != null, 10_000));
        cropPage.findViewById(R.id.tv_start).performClick();
        assertTrue(StartHost.runUntil(cropPage::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());

        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Decodes only the bounds of the file at the user's icon path. The saved avatar is 400 by
        // 400 even though the source was 600 by 300.
        BitmapFactory.decodeFile(UserManager.Companion.getInstance().getUserIconPath(), size);
        assertEquals(400, size.outWidth);
        assertEquals(400, size.outHeight);

        // Kept so the new drawable can be told apart after the crop result reaches settings.
        Drawable before = icon.getDrawable();
        // Delivered with a null intent, so settings reacts to RESULT_OK alone.
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue("avatar shown", StartHost.runUntil(() -> icon.getDrawable() != before && icon.getDrawable() instanceof BitmapDrawable, 10_000));
        assertNotSame(before, icon.getDrawable());
    }

    @Test
    public void galleryListsTheDevicesImagesByFolderAndReturnsThePick() throws Exception {
        // Modified times 100, 200 and 300 across two folders. The provider sorts newest first, so
        // older ends up third in the All grid.
        Uri older = putImage("Camera", "older", 50, 50, 100);
        putImage("Download", "saved", 50, 50, 200);
        putImage("Camera", "newest", 50, 50, 300);
        SettingActivity settings = openSettings().get();
        ShadowActivity.IntentForResult pick = tapAvatar(settings);
        // The request carries the click position it was opened with from settings, and allows one
        // image to be picked.
        assertEquals(100001, pick.intent.getIntExtra("intent_click_position", 0));
        assertEquals(1, pick.intent.getIntExtra("intent_select_max", 0));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick.intent).setup().get();
        // All three images appear, since the All tab covers every folder.
        RecyclerView all = grid(gallery, 3);
        List<String> tabs = StartHost.texts(gallery.findViewById(R.id.tab_layout));
        // An All tab comes first, then one tab for each bucket.
        assertEquals(Arrays.asList("All", "Camera", "Download"), tabs);

        all.getChildAt(2).findViewById(R.id.iv_image).performClick(); // newest first: the oldest is last
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        // The picked uri is both the result's data and the only entry in the RESULT_IMAGES list.
        assertEquals(older, result.getData());
        assertEquals(Arrays.asList(older), result.getParcelableArrayListExtra(GalleryActivity.RESULT_IMAGES));
    }

    @Test
    public void cameraThatTakesNoPictureLeavesNoEntry() throws Exception {
        // With no activity resolving ACTION_IMAGE_CAPTURE yet, tapping the camera must leave no
        // live row. Since rows starts empty, all-null means nothing was inserted or every insert
        // was deleted.
        SettingActivity settings = openSettings().get();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, tapAvatar(settings).intent).setup().get();
        // no camera app on the device
        gallery.findViewById(R.id.iv_camera).performClick();
        StartHost.run(1000);
        assertTrue(MediaStoreProvider.rows.stream().allMatch(Objects::isNull));

        // a camera app, and the user cancels the capture
        ResolveInfo camera = new ResolveInfo();
        // Registering this activity makes the capture intent resolve, so the second tap gets as
        // far as starting the camera.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Thread.sleep(550); // past the double-tap guard
        gallery.findViewById(R.id.iv_camera).performClick();
        ShadowActivity.IntentForResult[] capture = new ShadowActivity.IntentForResult[1];
        assertTrue(StartHost.runUntil(() -> (capture[0] = shadowOf(gallery).getNextStartedActivityForResult()) != null, 5_000));
        // While the capture is open there is exactly one live row: the entry made for the photo
        // before the camera runs.
        assertEquals(1, MediaStoreProvider.rows.stream().filter(Objects::nonNull).count());
        // Cancelling the capture must delete that entry, leaving only null slots.
        shadowOf(gallery).receiveResult(capture[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(MediaStoreProvider.rows.stream().allMatch(Objects::isNull));
    }

    @Test
    public void onlineSearchShowsTheServersMatchesAndReturnsTheDownload() throws Exception {
        SettingActivity settings = openSettings().get();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, tapAvatar(settings).intent).setup().get();
        ((EditText) gallery.findViewById(R.id.et_search)).setText("animal");
        gallery.findViewById(R.id.iv_search).performClick();
        // The expected ids, in the order of images.json, of the images whose tags contain the
        // word.
        List<Integer> wanted = serverImages("animal");
        RecyclerView results = gallery.findViewById(R.id.rv_search_image);
        assertTrue(results.isShown());
        List<Integer> shown = new ArrayList<>();
        // shown is rebuilt on every poll, so a failure message lists the last ids seen. The list
        // must also hold more children than there are hits before the check passes.
        assertTrue("matches " + shown, StartHost.runUntil(() -> {
            shown.clear();
            for (SearchBean.HitsBean hit : ((GallerySearchAdapter) results.getAdapter()).getData()) {
                shown.add(hit.getId());
            }
            return shown.equals(wanted) && results.getChildCount() > wanted.size();
        }, 10_000));

        // Tapping the first result downloads that image. The gallery finishes with a uri whose
        // path is a file named after the hit's id.
        results.getChildAt(0).performClick();
        assertTrue("downloaded", StartHost.runUntil(gallery::isFinishing, 15_000));
        Uri picked = shadowOf(gallery).getResultIntent().getData();
        assertNotNull(picked);
        File file = new File(picked.getPath());
        assertEquals(wanted.get(0) + ".png", file.getName());
        // Reading the file with ImageIO shows that the download is a decodable image.
        assertTrue(ImageIO.read(file).getWidth() > 0);
    }

    @Test
    public void searchWithoutKeyOrServerKeepsThePickerOpenWithNoResults() throws Exception {
        SettingActivity settings = openSettings().get();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, tapAvatar(settings).intent).setup().get();
        gallery.findViewById(R.id.iv_search).performClick(); // no key: only a prompt
        StartHost.run(300);
        // With an empty query, the search panel stays hidden.
        assertFalse(gallery.findViewById(R.id.fcv_search).isShown());

        int closedPort;
        // Binds to a free port and closes it straight away, so connections to that port are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the app's server address at the closed port. The finally block restores
        // ServerTest's server address, because the system property is shared by later tests.
        System.setProperty("aichat.server", "http://127.0.0.1:" + closedPort);
        try {
            ((EditText) gallery.findViewById(R.id.et_search)).setText("animal");
            Thread.sleep(550); // past the double-tap guard of the search button
            gallery.findViewById(R.id.iv_search).performClick();
            RecyclerView results = gallery.findViewById(R.id.rv_search_image);
            assertTrue(results.isShown());
            GallerySearchAdapter adapter = (GallerySearchAdapter) results.getAdapter();
            // The condition never holds, so this waits the full 3_000 limit, which gives the
            // failed request time to come back.
            StartHost.runUntil(() -> false, 3_000); // the refused connection fails at once
            assertTrue(adapter.getData().isEmpty());
            // The failed request leaves the result list empty and the picker open.
            assertFalse("the failure must not crash the picker", gallery.isFinishing());
        } finally {
            System.setProperty("aichat.server", server.baseUrl());
        }
    }

    /** The ids of the stand-in's images whose tags hold the word. */
    private static List<Integer> serverImages(String word) {
        List<Integer> ids = new ArrayList<>();
        JsonElement json = JsonParser.parseReader(new InputStreamReader(
                AvatarGalleryTest.class.getResourceAsStream("/stubserver/images.json"), StandardCharsets.UTF_8));
        // The tags field is one string and the word may match anywhere inside it, so "animal"
        // would also match a tag of "animals".
        for (JsonElement image : json.getAsJsonObject().getAsJsonArray("images")) {
            if (image.getAsJsonObject().get("tags").getAsString().contains(word)) {
                ids.add(image.getAsJsonObject().get("id").getAsInt());
            }
        }
        return ids;
    }
}
