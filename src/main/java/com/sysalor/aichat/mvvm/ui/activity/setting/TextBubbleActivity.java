/*
 * Lets the user choose one bubble from a three-column grid and store the choice. onCreate builds
 * the binding by hand, logs a page-open event, wires the back and save buttons and fills the grid
 * from BubbleRepository. Tapping a cell moves the single selection. Saving writes the selected
 * bubble's id through SPUtil, except that a VIP bubble or an empty selection first sends a non-VIP
 * user to the subscription page, and the result callback saves only if the user has become VIP.
 * saveBubble always ends the screen with RESULT_OK.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.intent.IndexedActivityContract;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.model.bean.setting.BubbleBean;
import com.sysalor.aichat.mvvm.model.repositorys.BubbleRepository;
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity;
import com.sysalor.aichat.mvvm.ui.activity.more.MoreClickDispatcher;
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity;
import com.sysalor.aichat.mvvm.ui.adapter.setting.TextBubbleAdapter;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.ClickUtil;
import com.sysalor.common.util.SPUtil;
import com.sysalor.common.util.StatusBarUtil;
import com.sysalor.common.view.roboto.RobotoBlackTextView;
import androidx.viewbinding.ViewBindings;

import databinding.ActivityTextBubbleBinding;

import itemclicklisteners.ItemClickDispatcher;

import resultcallbacks.ResultDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextBubbleActivity extends BaseActivity {

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Assigned in onCreate only after all four required views are found, and cleared in onDestroy.
     */
    private ActivityTextBubbleBinding binding;
    /**
     * Owns the list whose BubbleBean select flags mark the current choice; read by the click, save
     * and result handlers.
     */
    private TextBubbleAdapter bubbleAdapter;

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires; the callback is a ResultDispatcher with action 4.
     */
    @NotNull
    private final ActivityResultLauncher<Integer> vipSubscriptionActivityLauncher = registerForActivityResult(new IndexedActivityContract(VipActivity.class), new ResultDispatcher(this, 4));

    public static final class Companion {
    }

    private final void initBubbleList() {
        RecyclerView rv;
        this.bubbleAdapter = new TextBubbleAdapter(BubbleRepository.holder.getInstance().getBubbleList());
        ActivityTextBubbleBinding binding = this.binding;
        if (!(binding == null || (rv = binding.rvAppLogo) == null)) {
            rv.setLayoutManager(new GridLayoutManager(this, 3));
        }
        ActivityTextBubbleBinding binding2 = this.binding;
        RecyclerView recyclerView = null;
        if (!(binding2 == null || (rv = binding2.rvAppLogo) == null)) {
            recyclerView = rv;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(this.bubbleAdapter);
        }
        TextBubbleAdapter textBubbleAdapter = this.bubbleAdapter;
        if (textBubbleAdapter != null) {
            textBubbleAdapter.setOnItemClickListener(new ItemClickDispatcher(this, 1));
        }
    }

    private static final void handleBubbleItemClick(TextBubbleActivity textBubbleActivity, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Taps on the same view id that ClickUtil reports as too quick are ignored.
        if (!ClickUtil.isFastDoubleClick(Integer.valueOf(view.getId()), 600)) {
            TextBubbleAdapter textBubbleAdapter = textBubbleActivity.bubbleAdapter;
            // Marks the tapped item first, then clears every other selected item, so at most one
            // stays selected; for example, flags [false, true, false] and a tap at position 2 give
            // [false, false, true]. A position outside the data throws IndexOutOfBoundsException.
            if (textBubbleAdapter != null) {
                ((BubbleBean) textBubbleAdapter.getData().get(position)).setSelect(true);
                int size = textBubbleAdapter.getData().size();
                for (int index = 0; index < size; index++) {
                    if (index != position && ((BubbleBean) textBubbleAdapter.getData().get(index)).getSelect()) {
                        ((BubbleBean) textBubbleAdapter.getData().get(index)).setSelect(false);
                    }
                }
                // Full refresh, since both the old and the new selection change.
                textBubbleAdapter.notifyDataSetChanged();
            }
        }
    }

    public static void onBubbleItemClick(TextBubbleActivity textBubbleActivity, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        handleBubbleItemClick(textBubbleActivity, baseQuickAdapter, view, position);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_text_bubble, null, false);
        int missingId = R.id.cl_top_bar;
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_top_bar)) != null) {
            missingId = R.id.iv_back;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back);
            if (appCompatImageView != null) {
                missingId = R.id.rv_app_logo;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_app_logo);
                if (recyclerView != null) {
                    missingId = R.id.tv_bubble_save;
                    RobotoBlackTextView robotoBlackTextView = (RobotoBlackTextView) ViewBindings.findChildViewById(inflate, R.id.tv_bubble_save);
                    if (robotoBlackTextView != null) {
                        this.binding = new ActivityTextBubbleBinding((ConstraintLayout) inflate, appCompatImageView, recyclerView, robotoBlackTextView);
                        setContentView(inflate);
                        StatusBarUtil.setTranslucentForImageView(this, 0, null);
                        StatusBarUtil.setDarkMode(this);
                        // Logs the page-open event before the views are wired, on every creation,
                        // recreations included.
                        AnalyticsKt.analysis(this, com.sysalor.router.R.string.anal_setting, com.sysalor.router.R.string.anal_bubble, com.sysalor.common.R.string.anal_select, com.sysalor.common.R.string.anal_page_open);
                        initView();
                        initBubbleList();
                        return;
                    }
                }
            }
        }
        // missingId names the view being looked up when a lookup fails, so the message reports the
        // first missing one of the four.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    private final void initView() {
        AppCompatImageView appCompatImageView;
        RobotoBlackTextView robotoBlackTextView;
        ActivityTextBubbleBinding binding = this.binding;
        if (!(binding == null || (appCompatImageView = binding.ivBack) == null)) {
            // Back goes through MoreClickDispatcher action 2 and save through
            // SettingDialogClickDispatcher action 0, which call back into this class's static
            // onBackClick and onSaveClick.
            appCompatImageView.setOnClickListener(new MoreClickDispatcher(this, 2));
        }
        ActivityTextBubbleBinding binding2 = this.binding;
        if (!(binding2 == null || (robotoBlackTextView = binding2.tvBubbleSave) == null)) {
            robotoBlackTextView.setOnClickListener(new SettingDialogClickDispatcher(this, 0));
        }
    }

    private static final void handleBackClick(TextBubbleActivity textBubbleActivity, View view) {
        textBubbleActivity.onBackPressed();
    }

    public static void onBackClick(TextBubbleActivity textBubbleActivity, View view) {
        handleBackClick(textBubbleActivity, view);
    }

    // A free bubble is saved at once; otherwise a non-VIP user is sent to the subscription page first.
    private static final void handleSaveClick(TextBubbleActivity textBubbleActivity, View view) {
        TextBubbleAdapter textBubbleAdapter = textBubbleActivity.bubbleAdapter;
        // Collects every selected bean; the item click handler keeps this to at most one, and only
        // index 0 is checked.
        ArrayList arrayList = null;
        List data = textBubbleAdapter != null ? textBubbleAdapter.getData() : null;
        if (data != null) {
            arrayList = new ArrayList();
            Iterator it = data.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (((BubbleBean) next).getSelect()) {
                    arrayList.add(next);
                }
            }
        }
        // Worked cases: a selected free bubble saves directly, while a selected VIP bubble or no
        // selection at all goes on to the VIP check. So a VIP user with nothing selected reaches
        // saveBubble, which stores nothing but still finishes with RESULT_OK.
        if (!(arrayList == null || arrayList.isEmpty()) && !((BubbleBean) arrayList.get(0)).isVip()) {
            textBubbleActivity.saveBubble();
        } else if (!App.Companion.getInstance().vip) {
            // Launches the subscription page through the registered launcher with 10054 as input;
            // saving then waits for handleVipResult.
            textBubbleActivity.vipSubscriptionActivityLauncher.launch(10054);
        } else {
            textBubbleActivity.saveBubble();
        }
    }

    public static void onSaveClick(TextBubbleActivity textBubbleActivity, View view) {
        handleSaveClick(textBubbleActivity, view);
    }

    private final void saveBubble() {
        TextBubbleAdapter textBubbleAdapter = this.bubbleAdapter;
        List<BubbleBean> list = null;
        List data = textBubbleAdapter != null ? textBubbleAdapter.getData() : null;
        if (data != null) {
            list = new ArrayList<>();
            for (Object next : data) {
                if (((BubbleBean) next).getSelect()) {
                    list.add((BubbleBean) next);
                }
            }
        }
        // Writes the first selected bubble's id under text_bubble_select and logs a change-success
        // event only when something is selected.
        if (!(list == null || list.isEmpty())) {
            SPUtil.setSP("text_bubble_select", list.get(0).getId());
            AnalyticsKt.analysis(this, com.sysalor.router.R.string.anal_setting, com.sysalor.router.R.string.anal_bubble, com.sysalor.common.R.string.anal_change_success);
        }
        // -1 is Activity.RESULT_OK; it is set and the screen closed even when no bubble was
        // selected.
        setResult(-1);
        finish();
    }

    private static final void handleVipResult(TextBubbleActivity textBubbleActivity, Boolean bool) {
        // The returned Boolean is ignored; the save happens only if the app-wide vip flag is now
        // true, otherwise the user stays on this screen with the selection intact.
        if (App.Companion.getInstance().vip) {
            textBubbleActivity.saveBubble();
        }
    }

    public static void onVipResult(TextBubbleActivity textBubbleActivity, Boolean bool) {
        handleVipResult(textBubbleActivity, bool);
    }

    @Override
    public void onDestroy() {
        this.binding = null;
        super.onDestroy();
    }
}
