/*
 * Implements the router's GalleryService contract; only the two Uri launcher factories build
 * anything, each wrapping the given ActivityResultCaller in a new launcher object. The class has
 * no fields, so calls share no state and need no order.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import checks.NullChecks;

import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryReqUriLauncher;
import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryReqUrisLauncher;
import com.sysalor.common.bean.gallery.GalleryFolder;
import com.sysalor.common.bean.gallery.GalleryImage;
import com.sysalor.router.bean.GalleryRequest;
import com.sysalor.router.launcher.BaseActivityResultLauncher;
import com.sysalor.router.service.gallery.GalleryService;
import com.google.auto.service.AutoService;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

/**
 * The AutoService annotation processor lists this class under GalleryService in META-INF/services,
 * so ServiceLoader can create it through the implicit public no-argument constructor without any
 * direct reference to this type.
 */
@AutoService(GalleryService.class)
public final class GalleryServiceImpl implements GalleryService {

    @NotNull
    @Override
    public final BaseActivityResultLauncher<GalleryRequest, GalleryImage> galleryLauncherReqGallery(@NotNull ActivityResultCaller caller) {
        NullChecks.checkParameter(caller, "caller");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Each call builds a new GalleryReqUrisLauncher around the caller and caches nothing, so two
     * calls with the same caller yield two distinct launcher objects whose result type is an
     * ArrayList of Uri.
     */
    @NotNull
    @Override
    public final BaseActivityResultLauncher<GalleryRequest, ArrayList<Uri>> galleryLauncherReqUris(@NotNull ActivityResultCaller caller) {
        NullChecks.checkParameter(caller, "caller");
        // The launcher gets the caller itself, not a copy, so it is tied to that caller.
        return new GalleryReqUrisLauncher(caller);
    }

    /**
     * This is the single-result counterpart of galleryLauncherReqUris: same argument check and a
     * fresh launcher on every call, but the launcher's result type is one Uri.
     */
    @Override
    @NotNull
    public final BaseActivityResultLauncher<GalleryRequest, Uri> galleryLauncherReqUri(@NotNull ActivityResultCaller caller) {
        NullChecks.checkParameter(caller, "caller");
        return new GalleryReqUriLauncher(caller);
    }

    @NotNull
    @Override
    public final Disposable updateMaterialsCount() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void openColorPicker(@NotNull FragmentManager fragmentManager, @NotNull v7.Function1<? super Integer, Unit> colorListener) {
        NullChecks.checkParameter(fragmentManager, "fragmentManager");
        NullChecks.checkParameter(colorListener, "colorListener");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @NotNull
    @Override
    public final Uri getOpenCameraUri(@NotNull Activity activity) {
        NullChecks.checkParameter(activity, "activity");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void requestCameraPermission(@NotNull FragmentActivity activity, @Nullable Uri uri, int requestCode) {
        NullChecks.checkParameter(activity, "activity");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @NotNull
    @Override
    public final Observable<List<GalleryFolder>> getGalleryFolderList() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @NotNull
    @Override
    public final Observable<List<GalleryImage>> getGalleryImagesByFolderName(@NotNull String folderName, int index, int count) {
        NullChecks.checkParameter(folderName, "folderName");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void startMultipleGalleryActivity(@NotNull Activity activity) {
        NullChecks.checkParameter(activity, "activity");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void startMultipleGalleryActivityForResult(@NotNull Fragment fragment, @NotNull Intent intent, int requestCode) {
        NullChecks.checkParameter(fragment, "fragment");
        NullChecks.checkParameter(intent, "intent");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void startMultipleGalleryActivityForResult(@NotNull Fragment fragment, int requestCode) {
        NullChecks.checkParameter(fragment, "fragment");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void startMultipleGalleryActivityForResult(@NotNull Fragment fragment, int requestCode, int count) {
        NullChecks.checkParameter(fragment, "fragment");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void commonRequestPermission(@NotNull FragmentActivity activity, @NotNull String permission, @NotNull v7.Function0<Unit> granted) {
        NullChecks.checkParameter(activity, "activity");
        NullChecks.checkParameter(permission, "permission");
        NullChecks.checkParameter(granted, "granted");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void startMaterialImageSingleSelectActivity(@NotNull Activity activity, int requestCode, boolean showNone, int selectedCount) {
        NullChecks.checkParameter(activity, "activity");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void startMaterialImageSingleSelectActivity(@NotNull Fragment fragment, int requestCode, boolean showNone, int selectedCount) {
        NullChecks.checkParameter(fragment, "fragment");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final int freeMaterialsCount() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    @Nullable
    public final Uri saveImageToPublicDirectory(@NotNull Context context, @NotNull String filePath) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(filePath, "filePath");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Nullable
    @Override
    public final Object getSimpleImagesByClickPos(int position, @NotNull Continuation<? super ArrayList<GalleryImage>> continuation) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
