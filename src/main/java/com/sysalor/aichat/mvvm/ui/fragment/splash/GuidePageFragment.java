/*
 * Builds one page of the guide. initView binds the background image view and the text view.
 * initData then reads the page's position from the arguments and uses it to pick the text from the
 * splash repository and the background from a two-entry list.
 */
package com.sysalor.aichat.mvvm.ui.fragment.splash;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository;
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment;
import com.sysalor.common.view.roboto.RobotoRegularTextView;
import androidx.viewbinding.ViewBindings;

import databinding.GuidePageBinding;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A single guide page whose text and background are chosen by its position argument, through
 * the static curPosition.
 */
public final class GuidePageFragment extends BaseFragment {

    @NotNull
    public static final Companion Companion = new Companion();
    /** The key of the page's position in the fragment's arguments. */
    public static final String ARG_POSITION = "position";
    /**
     * Static, so it is shared by every instance. initData sets it from the arguments first, and it
     * must index both the guide texts and the two background IDs.
     */
    public static int curPosition;
    @Nullable
    private GuidePageBinding binding;

    public GuidePageFragment() {
    }

    @Override
    public int layoutRes() {
        return beat.music.motion.tempo.video.editor.filmola.R.layout.fragment_guide_page;
    }


    @Override
    public void initView(@NotNull View rootView) {
        int id = beat.music.motion.tempo.video.editor.filmola.R.id.iv_guide_bg;
        // id tracks the view being looked up, so the exception names the first missing one.
        AppCompatImageView guideBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, beat.music.motion.tempo.video.editor.filmola.R.id.iv_guide_bg);
        if(guideBg != null) {
            id = beat.music.motion.tempo.video.editor.filmola.R.id.tv_guide_page;
            RobotoRegularTextView guideText = (RobotoRegularTextView) ViewBindings.findChildViewById(rootView, beat.music.motion.tempo.video.editor.filmola.R.id.tv_guide_page);
            if(guideText != null) {
                // The root must be a ConstraintLayout for this cast to succeed.
                binding = new GuidePageBinding((ConstraintLayout) rootView, guideBg, guideText);
                return;
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData() {
        // requireArguments throws IllegalStateException when no arguments were set; a missing
        // position key reads as 0, the first page.
        curPosition = requireArguments().getInt(ARG_POSITION);
        GuidePageBinding binding = this.binding;
        TextView textView = binding != null?binding.tvGuidePage:null;
        if(textView != null) {
            // The position must be below the size of the splash text list, or get throws
            // IndexOutOfBoundsException.
            textView.setText(SplashRepository.Companion.getInstance().getSplashTexts().get(curPosition));
        }

        binding = this.binding;
        if(binding != null) {

            AppCompatImageView imageView = binding.ivGuideBg;
            // The list below has two entries, so only positions 0 and 1 get a background. Position
            // 1, for example, takes the second text and the second entry, while 2 throws
            // IndexOutOfBoundsException.
            if (imageView != null) {
                SplashRepository.Companion.getInstance().getSplashTexts();
                // Background drawable for each guide page
                imageView.setBackgroundResource(((Number) CollectionsKt.listOf(new Integer[]{
                        2131230847, 2131230848
                })
                        .get(curPosition))
                        .intValue());
            }

        }
    }

    /**
     * Returns the shared static curPosition, the value set by the latest initData of any instance.
     */
    public static final int access$getCurPosition$cp() {
        return curPosition;
    }

    public static final class Companion {
    }
}
