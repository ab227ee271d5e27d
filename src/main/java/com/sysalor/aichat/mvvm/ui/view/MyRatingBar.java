/*
 * A five-star rating view. Stars are drawn from two drawables scaled to starSize, laid out left to
 * right from the left padding, and chosen either by level or, in drag mode, by the last touch x.
 * Touches update touchX and ask for a redraw. On finger up, tap mode computes level from the x
 * position. If a listener is set, the rating row is then removed from its chat list and the result
 * is logged, with a flag stored and a delayed post for a five-star rating. Wrap-content sizing is
 * five stars, four gaps and the padding.
 */
package com.sysalor.aichat.mvvm.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.ad.admob.AdmobEventHandler;
import com.sysalor.aichat.mvvm.ui.adapter.ChatAdapter;
import com.sysalor.common.R;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.SPUtil;

import listener.OnSwitchListener;

/**
 * 五星评分控件，支持点击或拖动选择评分等级。
 */
public class MyRatingBar extends View {

    /**
     * When true, the stars shown and level follow the last touch position during drawing; when
     * false, level changes only on finger up.
     */
    public boolean dragSelect;

    /**
     * Side length in pixels of the square each star is scaled to, 60 unless set in XML.
     */
    public int starSize;

    public int starSpacing;

    /**
     * Number of filled stars, from 0 to 5 in normal use; it is read back through getLevel and when
     * the result is reported.
     */
    public int level;

    public Drawable fullDrawable;
    public Drawable emptyDrawable;
    /**
     * Besides its type, the up handler requires this to be an AdmobEventHandler holding a
     * ChatAdapter and a BaseViewHolder.
     */
    public OnSwitchListener switchListener;
    public Paint paint;

    public int touchX = -1; // -1 表示尚未触摸


    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Attributes are read by fixed index, so these indexes must match the order of entries in
        // the MyRatingBar styleable array.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.sysalor.aichat.R.styleable.MyRatingBar);
        dragSelect = ta.getBoolean(5, false);
        starSize = ta.getDimensionPixelSize(2, 60);
        starSpacing = ta.getDimensionPixelSize(0, 0);
        level = ta.getInt(4, 0);
        fullDrawable = ta.getDrawable(1);
        emptyDrawable = ta.getDrawable(3);
        ta.recycle();

        paint = new Paint();


    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Both drawables are needed; if either is missing from XML the view draws nothing.
        if (fullDrawable == null || emptyDrawable == null) {
            return;
        }

        int offset = getPaddingLeft();

        // There are always five stars. Each is drawn inside save and restore, so the translate is
        // absolute from the left edge and does not accumulate.
        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate(offset, 0);
            Drawable drawable;
            // In drag mode, level is set here during drawing, not in the touch handler. A touch
            // left of the first star leaves level at its previous value.
            if (dragSelect && touchX != -1) {
                // 在拖动选择模式下且已有触摸位置时，
                // 星星的形状由触摸位置所在星星范围决定

                if (touchX <= getPaddingLeft() || touchX <= offset) {
                    // 手指位于这颗星星左侧，这颗星星没有被选中
                    drawable = emptyDrawable;
                } else if (touchX < offset + starSize + starSpacing) {
                    // 能达到这个分支说明当前循环是手指触摸位置所在的那颗星星
                    drawable = fullDrawable;
                    // Example with no padding, starSize 60 and spacing 10, touchX 150: stars 1 and
                    // 2 take the last branch, star 3 at offset 140 lands here since 150 < 210 and
                    // sets level 3, and star 4 at offset 210 is empty.
                    level = i + 1;
                } else {
                    // 执行到这里，当前循环是手指触摸位置左侧的一颗星星，所以它一定是满的
                    drawable = fullDrawable;
                    // A touch past the last star reaches this branch for all five stars, leaving
                    // level 5.
                    level = i + 1;
                }
            } else {
                // Before any touch, or in tap mode, level alone decides: 3 fills the first three
                // stars, 0 leaves all empty.
                if (i < level) {
                    // 星星的形状由level决定
                    drawable = fullDrawable;
                } else {
                    drawable = emptyDrawable;
                }
            }


            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Each star is rasterised at its drawable's intrinsic size on every draw and then
            // scaled onto the canvas.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas2);

            Matrix matrix = new Matrix();
            // The axes are scaled separately, for example a 24 by 24 drawable with starSize 60
            // scales by 2.5 each way; a non-square drawable is stretched to a square.
            matrix.postScale((float) starSize / (float) width, (float) starSize / (float) height);
            canvas.drawBitmap(bitmap, matrix, paint);

            offset += starSize + starSpacing;
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:// wrap_content
            case MeasureSpec.UNSPECIFIED: // used in system
                // Wrap-content width example: starSize 60, spacing 10 and no padding give 60 * 5 +
                // 10 * 4 = 340.
                width = starSize * 5 + starSpacing * 4 + getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY: // match_parent or valueOfPx, or valueOfDp
                width = widthSpecSize;
                break;
            default:
                width = 0;
                break;
        }

        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:// wrap_content
            case MeasureSpec.UNSPECIFIED: // used in system
                height = starSize + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY: // match_parent or valueOfPx, or valueOfDp
                height = heightSpecSize;
                break;
            default:
                height = 0;
                break;
        }


        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // touchX is stored for every action and never reset, so in drag mode each later draw keeps
        // deriving level from the last touch.
        touchX = (int) event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 点击
                invalidate();
                break;
            case MotionEvent.ACTION_UP: // 离开屏幕
                // Without drag selection a tap picks the star under the finger and those left of
                // it; a tap left of the first star keeps the level, as in drag mode.
                if (!dragSelect && touchX > getPaddingLeft()) {
                    // With no padding, starSize 60 and spacing 10: touchX 70 gives 69 / 70 + 1 =
                    // 1, touchX 71 gives 2, which matches drag mode's boundaries. The min caps
                    // touches past the last star at 5.
                    level = Math.min(5, (touchX - getPaddingLeft() - 1) / (starSize + starSpacing) + 1);
                }
                // The listener must be an AdmobEventHandler whose adapter is a ChatAdapter, or
                // these casts throw. In drag mode the level read here comes from the last draw, not
                // from the up position.
                if (switchListener != null) {
                    // 评分完成：移除评分条目并上报评分结果
                    AdmobEventHandler eventHandler = (AdmobEventHandler) switchListener;
                    BaseQuickAdapter adapter = (ChatAdapter) eventHandler.firstRef;
                    RecyclerView.ViewHolder holder = (BaseViewHolder) eventHandler.secondRef;
                    // The rating row is removed before the result is logged, so every finger-up
                    // with a listener set closes the row, whatever the level.
                    adapter.removeAt(holder.getLayoutPosition());
                    if (level == 5) {
                        AnalyticsKt.analysis(adapter.getContext(), R.string.anal_rating, R.string.anal_second_filter,
                                R.string.anal_un_formal, R.string.anal_five_rating_click);
                        // A five-star result is also stored under five_stars, and d_2 is built
                        // with the adapter and 7 and posted to the main thread after one second.
                        SPUtil.setSP("five_stars", Boolean.TRUE);
                        new Handler(Looper.getMainLooper()).postDelayed(new d_2(adapter, 7), 1000L);
                    } else {
                        AnalyticsKt.analysis(adapter.getContext(), R.string.anal_rating, R.string.anal_second_filter,
                                R.string.anal_un_formal, R.string.anal_no_rating_click);
                    }
                    // The page-close event is logged after either rating event.
                    AnalyticsKt.analysis(adapter.getContext(), R.string.anal_rating, R.string.anal_second_filter,
                            R.string.anal_un_formal, R.string.anal_page_close);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE: // 滑动
                invalidate();
                break;
        }
        return true; // 必须在Down时返回true
    }

    /**
     * 获取当前的评分等级。
     *
     * @return 评分等级
     */
    public int getLevel() {
        return level;
    }

    /**
     * 设置评分监听器。
     *
     * @param switchListener 监听器
     */
    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }
}
