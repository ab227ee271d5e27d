/*
 * Hosts HomeExpertMessageFragment on its own screen. onCreate inflates the view binding, makes it
 * the content view, makes the status bar translucent in dark mode, and then places a new fragment
 * instance into fl_container through a fragment transaction. onDestroy clears the binding before
 * calling super, so the activity keeps no reference to the inflated views after it is destroyed.
 */
package com.sysalor.aichat.mvvm.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b0_2;

import com.sysalor.aichat.mvvm.ui.fragment.home.HomeExpertMessageFragment;
import com.sysalor.common.util.StatusBarUtil;

import databinding.ActivityExpertMessageBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExpertMessageActivity extends BaseActivity {
    @NotNull
    public static final ExpertMessageCompanion Companion = new ExpertMessageCompanion();
    @Nullable
    private ActivityExpertMessageBinding binding;

    public static final class ExpertMessageCompanion {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityExpertMessageBinding.inflate(getLayoutInflater());
        // Binding must be assigned before root is read; it is non-null at this point because
        // inflate just produced it.
        setContentView(this.binding.root);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        b0_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
        // The fl_container target exists only after setContentView above, so this transaction has
        // to come after it.
        transaction.h(beat.music.motion.tempo.video.editor.filmola.R.id.fl_container, new HomeExpertMessageFragment());
        transaction.c();
    }

    @Override
    public void onDestroy() {
        this.binding = null;
        super.onDestroy();
    }
}
