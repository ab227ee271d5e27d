/*
 * Success callback for the Lottie fetch started by the list adapter. It sets the loaded
 * composition on the row's animation view, then plays it only when the bean's animeEnable flag,
 * set by selectAnimeItem, is on.
 */
package expert;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;

import org.jetbrains.annotations.Nullable;

public final class ExpertLottieListener implements LottieListener<LottieComposition> {

    public final LottieAnimationView animationView;
    public final ExpertBean bean;

    public ExpertLottieListener(LottieAnimationView animationView, ExpertBean bean) {
        this.animationView = animationView;
        this.bean = bean;
    }

    @Override
    public final void onResult(@Nullable LottieComposition it) {
        final LottieAnimationView anim = animationView;
        final ExpertBean item = bean;

        anim.setComposition(it);
        // A null bean counts as disabled, so the animation is paused.
        boolean enable = item != null && item.isAnimeEnable();
        if (enable) {
            anim.playAnimation();
        } else {
            anim.pauseAnimation();
        }
    }
}
