/*
 * Shows a screen with a back arrow and a vertical list driven by a SettingLanguageAdapter.
 * onCreate inflates the layout and builds the view binding by hand. initView then wires the back
 * arrow through MoreClickDispatcher action 1, which calls back into onBackClick, and
 * initLanguageList attaches the adapter. Both init steps read the binding field, so they must run
 * after it is assigned; onDestroy clears it.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.b_2;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity;
import com.sysalor.aichat.mvvm.ui.activity.more.MoreClickDispatcher;
import com.sysalor.aichat.mvvm.ui.adapter.setting.SettingLanguageAdapter;
import com.sysalor.common.util.ClickUtil;
import com.sysalor.common.util.StatusBarUtil;
import androidx.viewbinding.ViewBindings;

import databinding.ActivityChangeLogoBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChangeLogoActivity extends BaseActivity {

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Set only once every required child view is found in onCreate, and null before that and after
     * onDestroy, which is why each use checks it.
     */
    private ActivityChangeLogoBinding binding;
    private SettingLanguageAdapter languageAdapter;

    public static final class Companion {
    }

    /**
     * Creates a fresh adapter on each call and attaches it with a LinearLayoutManager; if the
     * binding or list is missing, the adapter is still created and given its item listener but is
     * shown nowhere.
     */
    private final void initLanguageList() {
        this.languageAdapter = new SettingLanguageAdapter();
        RecyclerView rv;
        ActivityChangeLogoBinding binding = this.binding;
        if (!(binding == null || (rv = binding.rvAppLogo) == null)) {
            rv.setLayoutManager(new LinearLayoutManager(this));
        }
        ActivityChangeLogoBinding binding2 = this.binding;
        RecyclerView recyclerView = null;
        if (!(binding2 == null || (rv = binding2.rvAppLogo) == null)) {
            recyclerView = rv;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(this.languageAdapter);
        }
        SettingLanguageAdapter settingLanguageAdapter = this.languageAdapter;
        if (settingLanguageAdapter != null) {
            settingLanguageAdapter.setOnItemClickListener(b_2.d);
        }
    }

    private static final void handleLanguageItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only the tap debounce runs here; its result is not used.
        ClickUtil.isFastDoubleClick(Integer.valueOf(view.getId()), 600);
    }

    /**
     * Public static wrapper, since the private handler cannot be called from outside the class.
     */
    public static void onLanguageItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        handleLanguageItemClick(baseQuickAdapter, view, position);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_change_logo, null, false);
        // missingId always names the view being looked up next, so when a lookup returns null the
        // exception below reports that view's resource name; for example, a layout without iv_back
        // fails with the name of R.id.iv_back.
        int missingId = R.id.cl_top_bar;
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_top_bar)) != null) {
            missingId = R.id.iv_back;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back);
            if (appCompatImageView != null) {
                missingId = R.id.rv_app_logo;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_app_logo);
                if (recyclerView != null) {
                    // The binding is built only after all three lookups succeed; the root is cast
                    // to ConstraintLayout, so the layout's root must be one.
                    this.binding = new ActivityChangeLogoBinding((ConstraintLayout) inflate, appCompatImageView, recyclerView);
                    setContentView(inflate);
                    StatusBarUtil.setTranslucentForImageView(this, 0, null);
                    StatusBarUtil.setDarkMode(this);
                    initView();
                    initLanguageList();
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    private final void initView() {
        AppCompatImageView appCompatImageView;
        ActivityChangeLogoBinding binding = this.binding;
        if (!(binding == null || (appCompatImageView = binding.ivBack) == null)) {
            // Action 1 makes MoreClickDispatcher call ChangeLogoActivity.onBackClick with this
            // activity as target.
            appCompatImageView.setOnClickListener(new MoreClickDispatcher(this, 1));
        }
    }

    private static final void handleBackClick(ChangeLogoActivity changeLogoActivity, View view) {
        // The back arrow behaves as the system back button.
        changeLogoActivity.onBackPressed();
    }

    public static void onBackClick(ChangeLogoActivity changeLogoActivity, View view) {
        handleBackClick(changeLogoActivity, view);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so the activity holds no view references once destroyed.
        this.binding = null;
        super.onDestroy();
    }
}
