/*
 * Hosts a single SettingFragment inside the fl_container view of the inflated layout, under a
 * translucent, dark-mode status bar.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.mvvm.ui.activity.BaseActivity;
import com.sysalor.aichat.mvvm.ui.fragment.home.SettingFragment;
import com.sysalor.common.util.StatusBarUtil;

import databinding.ActivitySettingBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingActivity extends BaseActivity {
    @NotNull
    public static final Companion Companion = new Companion();
    private ActivitySettingBinding binding;
    /**
     * Created with the activity, so each activity instance owns one fragment that onCreate adds
     * and onResume reaches directly.
     */
    @NotNull
    private final SettingFragment fragment = new SettingFragment();

    public static final class Companion {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ActivitySettingBinding inflate = ActivitySettingBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace swaps out whatever fragment already sits in fl_container, including one the
        // FragmentManager restored after the activity was recreated.
        transaction.replace(R.id.fl_container, this.fragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        this.binding = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the fragment's onResume on every activity resume, in addition to any lifecycle
        // calls it gets as an added fragment.
        this.fragment.onResume();
    }
}
