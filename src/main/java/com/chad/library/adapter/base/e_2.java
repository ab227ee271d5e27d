package com.chad.library.adapter.base;

import android.view.View;

import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean;

import expert.ExpertListAdapter2;

/** A merged click lambda under a minified name; index 2 is an expert row: the adapter's clickListener. */
public final class e_2 implements View.OnClickListener {
    private final Object target;
    private final Object arg;
    private final int index;

    public e_2(Object target, Object arg, int index) {
        this.target = target;
        this.arg = arg;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 2) {
            ExpertListAdapter2.OnExpertClickListener listener = ((ExpertListAdapter2) target).clickListener;
            if (listener != null) {
                listener.onExpertClick((ExpertBean) arg);
            }
        }
    }
}
