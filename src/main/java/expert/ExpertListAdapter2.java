/*
 * Binds expert entries to list rows in two passes. First the bean's lock value decides which
 * payment badges, lock icons and pay text are visible. Then its id and URLs decide how the avatar
 * is drawn: a local image, a Glide image in the plain image view, or a remote Lottie animation.
 * The animeEnable flag is the shared state: selectAnimeItem sets it on one row and rebinds, and
 * ExpertLottieListener reads it to play or pause. Failed Lottie fetches go to
 * ExpertFallbackLoader, and other remote images use ImageLoadListener to swap the two views.
 */
package expert;

import adapter.BaseListAdapter;
import adapter.ListViewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.bumptech.glide.Glide;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;
import com.sysalor.aichat.remote.FirebaseRemoteConfigs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;

import kotlin.text.o_2;

import org.jetbrains.annotations.Nullable;

public final class ExpertListAdapter2 extends BaseListAdapter<ExpertBean> {


    public interface OnExpertClickListener {
        void onExpertClick(@Nullable ExpertBean bean);
    }

    @Nullable
    public OnExpertClickListener clickListener;

    @Override
    public void onInit() {

    }

    /**
     * Enables animation for the item at position, disables it for every other item, then redraws
     * all rows. Example: position 2 in a five-item list leaves only item 2 enabled, while a
     * position below 0 or at least the size disables all of them. The setters run only when the
     * value actually changes.
     */
    public void selectAnimeItem(int position) {
        int index = 0;
        for (Object item : mList) {
            // Elements are cast one by one, so an element that is not an ExpertBean throws
            // ClassCastException.
            ExpertBean bean = (ExpertBean) item;
            int i = index + 1;
            if (index == position) {
                if (!bean.isAnimeEnable()) bean.setAnimeEnable(true);
            } else {
                if (bean.isAnimeEnable()) bean.setAnimeEnable(false);
            }
            index = i;
        }
        // A full refresh rebinds the rows. For Lottie rows this starts a new fetch whose listener
        // reads the updated flag.
        notifyDataSetChanged();
    }

    /**
     * With a null holder every view reference is null and every use is null-checked, so nothing is
     * drawn. With a null bean the payment section is skipped and the avatar logic reaches its last
     * branch with an empty path.
     */
    @Override
    public void convert(@Nullable ListViewHolder holder, ExpertBean bean) {
        final LottieAnimationView lavImage = holder != null ? (LottieAnimationView) holder.getView(R.id.lav_image) : null;
        final AppCompatImageView ivImage = holder != null ? (AppCompatImageView) holder.getView(R.id.iv_image) : null;

        final ConstraintLayout clMore = holder != null? (ConstraintLayout) holder.getView(R.id.cl_more) : null;

        final ConstraintLayout clItem = holder != null? (ConstraintLayout) holder.getView(R.id.cl_item) : null;



        // Set on each bind, even when bean is null, replacing whatever listener the recycled row
        // held.
        if(clItem != null) clItem.setOnClickListener(new com.chad.library.adapter.base.e_2(this, bean, 2));

        if (bean != null) {
            final ConstraintLayout clPaymentStatus = holder != null? (ConstraintLayout) holder.getView(R.id.cl_payment_status) : null;
            final AppCompatImageView ivVip = holder != null? (AppCompatImageView) holder.getView(R.id.iv_vip) : null;
            final AppCompatImageView ivLock = holder != null? (AppCompatImageView) holder.getView(R.id.iv_lock) : null;
            final AppCompatImageView ivUnlock = holder != null? (AppCompatImageView) holder.getView(R.id.iv_unlock) : null;
            final LinearLayoutCompat llPayDesc = holder != null? (LinearLayoutCompat) holder.getView(R.id.ll_pay_desc) : null;
            final ConstraintLayout clFreeNow = holder != null? (ConstraintLayout) holder.getView(R.id.cl_free_now) : null;
            final LottieAnimationView lavSale = holder != null? (LottieAnimationView) holder.getView(R.id.lav_sale) : null;
            final AppCompatTextView tvPayDesc1 = holder != null? (AppCompatTextView) holder.getView(R.id.tv_pay_desc_text1) : null;
            final AppCompatTextView tvPayDesc2 = holder != null? (AppCompatTextView) holder.getView(R.id.tv_pay_desc_text2) : null;

            // Reset first so the sale animation appears only when the unpaid branch of lock -2
            // turns it on.
            if(lavSale != null) lavSale.setVisibility(View.GONE);


            // Lock 1 shows the VIP badge alone, -2 shows a paid or unpaid state, and any other
            // value hides the payment panel.
            final int lock = bean.getLock();

            switch (lock) {
                case 1: {
                    if(clPaymentStatus != null) clPaymentStatus.setVisibility(View.VISIBLE);
                    if(ivVip != null) ivVip.setVisibility(View.VISIBLE);
                    if(ivLock != null) ivLock.setVisibility(View.INVISIBLE);
                    if(ivUnlock != null) ivUnlock.setVisibility(View.INVISIBLE);
                    if(llPayDesc != null) llPayDesc.setVisibility(View.INVISIBLE);
                    // isGpt4 is an int flag: only the value 1 picks the alternate drawable, and
                    // every other value picks the default one.
                    if (bean.isGpt4() == 1) {
                        if(ivVip != null) ivVip.setImageResource(2131231090);
                    } else {
                        if(ivVip != null) ivVip.setImageResource(2131231089);
                    }
                    break;
                }

                case -2: {
                    if(clPaymentStatus != null) clPaymentStatus.setVisibility(View.VISIBLE);
                    if(ivVip != null) ivVip.setVisibility(View.INVISIBLE);
                    // Paid: only the unlock icon stays visible. The lock icon, pay text, free-now
                    // panel and sale animation are all hidden.
                    if (bean.isPaid()) {
                        if(ivLock != null) ivLock.setVisibility(View.INVISIBLE);
                        if(ivUnlock != null) ivUnlock.setVisibility(View.VISIBLE);
                        if(llPayDesc != null) llPayDesc.setVisibility(View.INVISIBLE);
                        if(clFreeNow != null) clFreeNow.setVisibility(View.INVISIBLE);
                        if(lavSale != null) lavSale.setVisibility(View.GONE);

                        if (bean.isGpt4() == 1) {
                            if(ivUnlock != null) ivUnlock.setImageResource(2131230878);
                        } else {
                            if(ivUnlock != null) ivUnlock.setImageResource(2131230877);
                        }
                    } else {
                        if(ivLock != null) ivLock.setVisibility(View.VISIBLE);
                        if(ivUnlock != null) ivUnlock.setVisibility(View.INVISIBLE);

                        // Unpaid: the sale animation follows isOnSale, then isFreeNow decides
                        // between the free-now panel and the pay description.
                        if(lavSale != null) lavSale.setVisibility(bean.isOnSale() ? View.VISIBLE : View.GONE);

                        if (bean.isFreeNow()) {
                            if(clFreeNow != null) clFreeNow.setVisibility(View.VISIBLE);
                            if(llPayDesc != null) llPayDesc.setVisibility(View.INVISIBLE);
                        } else {
                            if(clFreeNow != null) clFreeNow.setVisibility(View.INVISIBLE);
                            if(llPayDesc != null) llPayDesc.setVisibility(View.VISIBLE);

                            // VIP users see the plain lp1059 text. Everyone else ends up with
                            // lz230 text carrying a highlighted reward count.
                            if(App.Companion.getApp().vip) {

                                if(tvPayDesc1 != null) tvPayDesc1.setVisibility(View.VISIBLE);
                                if(tvPayDesc2 != null) tvPayDesc2.setVisibility(View.VISIBLE);
                                if(tvPayDesc2 != null) {
                                    Resources it = tvPayDesc2.getResources();
                                    tvPayDesc2.setText(it != null? it.getText(com.sysalor.common.R.string.lp1059) : null);
                                }
                            } else {
                                String times;
                                FirebaseRemoteConfigs.Companion.getInstance();
                                try {
                                    // The count comes from the iap_reward_count remote key. An
                                    // empty value, or any exception while reading, gives "3".
                                    // Example: "5" is used as is, and "" becomes "3".
                                    FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
                                    times = instance.getString("iap_reward_count");
                                    if(times.length() == 0) times = "3";

                                } catch (Throwable e) {
                                    times = "3";
                                }

                                if(tvPayDesc1 != null) tvPayDesc1.setVisibility(View.VISIBLE);
                                if(tvPayDesc2 != null) tvPayDesc2.setVisibility(View.VISIBLE);
                                if(tvPayDesc2 != null) tvPayDesc2.setText(App.Companion.getApp().getString(com.sysalor.common.R.string.lp1059));

                                String text = App.Companion.getApp().getString(com.sysalor.common.R.string.lz230, times, "");
                                // The o_2.w result is used as the span start, and the span runs
                                // for the count's length. With count "3" it covers one character
                                // from that start.
                                int timesStart = o_2.w(text, times, 0, false, 6);
                                int timesEnd = times.length();

                                int timesColor = ContextCompat.getColor(App.Companion.getApp(), R.color.color_FFEDBB);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(timesColor);
                                // Both spans share one range, so the count is drawn in the
                                // highlight colour at 1.167 times the surrounding text size.
                                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.167F);

                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                                int spanFlags = 34;
                                spannableStringBuilder.setSpan(foregroundColorSpan, timesStart, timesStart + timesEnd, spanFlags);
                                spannableStringBuilder.setSpan(relativeSizeSpan, timesStart, timesStart + timesEnd, spanFlags);
                                // This styled text replaces the plain string set a few lines
                                // above.
                                if(tvPayDesc2 != null) tvPayDesc2.setText(spannableStringBuilder);
                            }
                        }

                        // The lock drawable is chosen after the text logic, so it applies in both
                        // the free-now and pay-text cases.
                        if (bean.isGpt4() == 1) {
                            if(ivLock != null) ivLock.setImageResource(2131230876);
                        } else {
                            if(ivLock != null) ivLock.setImageResource(2131230875);
                        }
                    }
                    break;
                }

                default: {
                    // Other lock values hide the whole payment panel. The VIP badge appears only
                    // when isGpt4 is 1, and then with its own drawable.
                    if(clPaymentStatus != null) clPaymentStatus.setVisibility(View.INVISIBLE);
                    if (bean.isGpt4() == 1) {
                        if(ivVip != null) ivVip.setVisibility(View.VISIBLE);
                        if(ivVip != null) ivVip.setImageResource(2131231082);
                    } else {
                        if(ivVip != null) ivVip.setVisibility(View.INVISIBLE);
                    }

                    break;
                }
            }
        }

        // Hidden on every bind and shown only for id -1, so recycled rows do not keep the more
        // panel.
        if(clMore != null) clMore.setVisibility(View.GONE);

        // Avatar sources are checked in order: id -1, then an empty image URL, then an empty
        // Lottie URL, then the Lottie URL's file name.
        if (bean != null && bean.getId() == -1) {
            if(ivImage != null) ivImage.setVisibility(View.VISIBLE);
            if(lavImage != null) lavImage.setVisibility(View.INVISIBLE);
            if(ivImage != null) ivImage.setImageResource(2131231110);

            if(clMore != null) clMore.setVisibility(View.VISIBLE);
        } else if (bean != null && bean.getImageUrl() != null && bean.getImageUrl().length() == 0) {
            if(ivImage != null) ivImage.setVisibility(View.VISIBLE);
            if(lavImage != null) lavImage.setVisibility(View.INVISIBLE);
            if(ivImage != null){
                Context context = ivImage.getContext();
                if(context != null){
                    Glide.with(context)
                            .load(bean.getImage())
                            .placeholder(2131231087)
                            .error(2131230865)
                            .into(ivImage);
                }
            }
        } else {
            // A null Lottie URL does not match either; it goes to the file-name test with an empty
            // path.
            if (bean != null && bean.getImageLottieUrl() != null && bean.getImageLottieUrl().length() == 0) {
                if(ivImage != null) ivImage.setVisibility(View.VISIBLE);
                if(lavImage != null) lavImage.setVisibility(View.INVISIBLE);
                if(ivImage != null){
                    Context context = ivImage.getContext();
                    if(context != null){
                        Glide.with(context)
                                .asDrawable()
                                .load(bean.getImageUrl())
                                .placeholder(2131231087)
                                .error(2131230865)
                                .into(ivImage);
                    }
                }
            } else {
                // File is used only to take the URL's last path segment, and nothing is read from
                // disk. Example: a URL ending in /anim/a.zip gives the name a.zip.
                File file = new File(bean != null && bean.getImageLottieUrl() != null ? bean.getImageLottieUrl() : "");
                String name = file.getName();
                // The o_2 helpers applied to that name and "zip" choose between the Lottie fetch
                // below and a Glide load.
                if (o_2.r(o_2.K(name, ""), "zip")) {
                    if(ivImage != null) ivImage.setVisibility(View.INVISIBLE);
                    if(lavImage != null) lavImage.setVisibility(View.VISIBLE);
                    if(lavImage != null){
                        Context context = lavImage.getContext();
                        // Success hands the composition to ExpertLottieListener, which plays or
                        // pauses it. Failure goes to ExpertFallbackLoader, which draws the static
                        // image into lavImage.
                        LottieTask task = LottieCompositionFactory.fromUrl(context, bean != null && bean.getImageLottieUrl() != null ? bean.getImageLottieUrl() : "");
                        task.addListener(new ExpertLottieListener(lavImage, bean));
                        task.addFailureListener(new ExpertFallbackLoader(lavImage, bean));

                    }
                } else {
                    // The animation view stays visible and the image view hidden until
                    // ImageLoadListener reports success and swaps them. On failure the views stay
                    // this way.
                    if(ivImage != null) ivImage.setVisibility(View.INVISIBLE);
                    if(lavImage != null) lavImage.setVisibility(View.VISIBLE);
                    if(ivImage != null){
                        Context context = ivImage.getContext();
                        if(context != null){
                            Glide.with(context)
                                    .asDrawable()
                                    .load(bean != null && bean.getImageUrl() != null ? bean.getImageUrl() : "")
                                    .listener(new ImageLoadListener(ivImage, lavImage))
                                    .error(2131230865)
                                    .into(ivImage);
                        }
                    }
                }
            }
        }
    }

    /**
     * The view type is returned as the layout id, so view types must be layout resource ids.
     */
    @Override
    public int getLayoutId(int viewType) {
        return viewType;
    }
}
