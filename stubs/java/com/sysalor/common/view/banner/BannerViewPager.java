/*
 * Stand-in for the outside banner-pager widget that the home screen's carousel uses (its library is
 * not in the tree and no registry serves it under the names the code calls). It keeps only the
 * members HomeFragment calls: a ViewPager2 (f) fed by a BaseListAdapter (i), the page callback (j),
 * the options object (g.a(), g.a) and create (e).
 */
package com.sysalor.common.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapter.BaseListAdapter;

import java.util.List;

public class BannerViewPager extends FrameLayout {

    /** The pager's options: a interval, c auto play, d loop, f page margin, g/h reveal widths, j indicator, k scroll ms, m user input. */
    public static final class Options {
        public int a;
        public boolean c;
        public boolean d = true;
        public int f;
        public int g;
        public int h;
        public int j;
        public int k;
        public boolean m = true;
    }

    /** Holds the options; g.a() and g.a both give them. */
    public static final class Manager {
        public final Options a = new Options();

        public Options a() {
            return a;
        }
    }

    public final Manager g = new Manager();
    public final ViewPager2 f;
    public BaseListAdapter i;
    public ViewPager2.OnPageChangeCallback j;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        f = new ViewPager2(context);
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the pager loops; the carousel here does not. */
    public boolean f() {
        return g.a.d;
    }

    /** Creates the pages from the list with the adapter i, applying the options. */
    public void e(List list) {
        Options o = g.a;
        f.setUserInputEnabled(o.m);
        f.setOffscreenPageLimit(1);
        RecyclerView inner = (RecyclerView) f.getChildAt(0);
        inner.setPadding(o.g + o.f, 0, o.h + o.f, 0);
        inner.setClipToPadding(false);
        if (j != null) {
            f.unregisterOnPageChangeCallback(j);
            f.registerOnPageChangeCallback(j);
        }
        i.setData(list);
        if (f.getAdapter() != i) {
            f.setAdapter(i);
        }
    }

    public List getData() {
        return i == null ? null : i.getData();
    }

    public int getCurrentItem() {
        return f.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        f.setCurrentItem(item, smoothScroll);
    }
}
