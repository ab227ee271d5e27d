/*
 * Describes one home tab with two ints: title, a string resource id that the constructor sets to
 * R.string.p657, and type, which starts at 0; setters can replace either one.
 */
package com.sysalor.aichat.mvvm.model.bean.home;

import com.sysalor.common.R;

import java.io.Serializable;

public final class HomeTopicsTabBean implements Serializable {
    
    private int title;
    private int type;

    public HomeTopicsTabBean() {
        this.title = R.string.p657;
    }

    public final int getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setTitle(int title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
