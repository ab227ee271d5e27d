/*
 * Contract for gallery access: RxJava streams of folders and paged images, starters for
 * multi-select and single-select screens, camera and permission helpers, a color picker, and a
 * materials count. The three launcher factories wrap BaseActivityResultLauncher with a
 * GalleryRequest input and yield a single Uri, a list of Uris or a GalleryImage. Their results go
 * once to the callback passed with each launch. Suspend members take a Continuation and return
 * Object.
 */
package com.sysalor.router.service.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

import com.sysalor.common.bean.gallery.GalleryFolder;
import com.sysalor.common.bean.gallery.GalleryImage;
import com.sysalor.router.bean.GalleryRequest;
import com.sysalor.router.launcher.BaseActivityResultLauncher;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v7.Function0;
import v7.Function1;

public interface GalleryService {
    @NotNull
    Observable<List<GalleryFolder>> getGalleryFolderList();

    @NotNull
    Observable<List<GalleryImage>> getGalleryImagesByFolderName(@NotNull String string, int page, int pageSize);

    void startMultipleGalleryActivity(@NotNull Activity activity);

    /**
     * Overloads add a maximum selection count, or a caller-built Intent, to the fragment and
     * request code used for the result.
     */
    void startMultipleGalleryActivityForResult(@NotNull Fragment fragment, int requestCode);

    void startMultipleGalleryActivityForResult(@NotNull Fragment fragment, int requestCode, int maxCount);

    void startMultipleGalleryActivityForResult(@NotNull Fragment fragment, @NotNull Intent intent, int requestCode);

    /**
     * callback is a no-argument function, so it carries no grant result.
     */
    void commonRequestPermission(@NotNull FragmentActivity activity, @NotNull String permission, @NotNull Function0<Unit> callback);

    void requestCameraPermission(@NotNull FragmentActivity activity, @Nullable Uri imageUri, int maxCount);

    @NotNull
    Uri getOpenCameraUri(@NotNull Activity activity);

    /**
     * Nullable return, so callers must handle the case where no Uri is produced.
     */
    @Nullable
    Uri saveImageToPublicDirectory(@NotNull Context context, @NotNull String string);

    @NotNull
    BaseActivityResultLauncher<GalleryRequest, Uri> galleryLauncherReqUri(@NotNull ActivityResultCaller caller);

    @NotNull
    BaseActivityResultLauncher<GalleryRequest, ArrayList<Uri>> galleryLauncherReqUris(@NotNull ActivityResultCaller caller);

    @NotNull
    BaseActivityResultLauncher<GalleryRequest, GalleryImage> galleryLauncherReqGallery(@NotNull ActivityResultCaller caller);

    void startMaterialImageSingleSelectActivity(@NotNull Fragment fragment, int position, boolean editMode, int sldRatio);

    void startMaterialImageSingleSelectActivity(@NotNull Activity activity, int position, boolean editMode, int sldRatio);

    /**
     * Suspend function: the list arrives through the continuation or as the returned Object.
     */
    @Nullable
    Object getSimpleImagesByClickPos(int position, @NotNull Continuation<? super ArrayList<GalleryImage>> continuation);

    /**
     * The callback receives the chosen color as an Integer.
     */
    void openColorPicker(@NotNull FragmentManager fragmentManager, @NotNull Function1<? super Integer, Unit> callback);

    @NotNull
    Disposable updateMaterialsCount();

    int freeMaterialsCount();
}
