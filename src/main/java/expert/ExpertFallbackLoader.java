/*
 * Fallback for a failed Lottie animation fetch. When the task reports a failure, Glide loads the
 * bean's static image URL into the same animation view and shows a placeholder drawable until the
 * image arrives.
 */
package expert;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;

import org.jetbrains.annotations.Nullable;

/**
 * 备用加载方案
 * 当动画文件加载失败时,加载普通展示图
 */
public final class ExpertFallbackLoader implements LottieListener<Throwable> {

    public final LottieAnimationView animationView;
    public final ExpertBean bean;

    public ExpertFallbackLoader(LottieAnimationView animationView, ExpertBean bean) {
        this.animationView = animationView;
        this.bean = bean;
    }

    @Override
    public final void onResult(@Nullable Throwable it) {
         // With no context nothing is loaded. A null bean or null image URL becomes an empty
         // string.
         if(animationView.getContext() != null) {
            Glide.with(animationView.getContext())
                    .load(bean != null && bean.getImageUrl() != null ? bean.getImageUrl() : "")
                    .placeholder(2131231087)
                    .into(animationView);
        }
    }
}
