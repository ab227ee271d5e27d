package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.common.constans.Constants;

/** A merged Runnable under a minified name; the index picks the target. */
public final class d_2 implements Runnable {
    private final Object target;
    private final int index;

    public d_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 7) {
            // After a five-star rating: the store page of this app, as ChatActivity.rateOnStore opens it.
            Context context = ((BaseQuickAdapter<?, ?>) target).getContext();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                intent.setClassName(Constants.GOOGLE_PLAY_PACKAGE_NAME, Constants.GOOGLE_PLAY_MAIN_ACTIVITY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
