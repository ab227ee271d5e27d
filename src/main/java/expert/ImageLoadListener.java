/*
 * Glide listener for the non-Lottie remote avatar. When the drawable is ready it reveals the image
 * view and sets the animation view invisible, undoing the layout convert chose while loading.
 */
package expert;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.Nullable;

public final class ImageLoadListener implements RequestListener<Drawable> {

    public final AppCompatImageView imageView;
    public final LottieAnimationView lottieView;

    public ImageLoadListener(AppCompatImageView imageView, LottieAnimationView lottieView) {
        this.imageView = imageView;
        this.lottieView = lottieView;
    }

    /**
     * Returning false lets Glide still place the drawable on the target. 4 is View.INVISIBLE, and
     * a null animation view is skipped.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        View lottieView = this.lottieView;
        if(lottieView != null){
            lottieView.setVisibility(4);
        }
        return false;
    }

    /**
     * Failure changes no visibility and returns false, so Glide applies the request's error
     * drawable itself.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                @Nullable Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
