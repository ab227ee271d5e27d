/*
 * STAND-IN: a small crop view standing in for the image-crop library of the com.hilyfux.crop
 * package, which no registry serves. It shows the picked image with a crop box (of the aspect
 * ratio set, movable by touch) and returns the boxed part as a bitmap. Only the members that
 * CropActivity calls are here.
 */
package com.hilyfux.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class CropImageView extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    /** Where the bitmap is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop box, in view coordinates. */
    private final RectF cropRect = new RectF();
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(3f);
        shadePaint.setColor(0x99000000);
    }

    /** Decodes the image off the main thread, then shows it with a fresh crop box. */
    public void setImageUriAsync(Uri uri) {
        if (uri == null) {
            return;
        }
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    decoded = BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
                // an unreadable image leaves the view as it was
            }
            final Bitmap result = decoded;
            mainHandler.post(() -> {
                if (result != null) {
                    bitmap = result;
                    layoutImage();
                    invalidate();
                }
            });
        }, "crop-image-load").start();
    }

    public boolean isFixedAspectRatio() {
        return fixedAspectRatio;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        layoutImage();
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return;
        }
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fixedAspectRatio = true;
        layoutImage();
        invalidate();
    }

    /**
     * The part of the image inside the crop box, scaled to reqWidth x reqHeight; null before an
     * image is shown.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Bitmap source = bitmap;
        if (source == null) {
            return null;
        }
        RectF box = new RectF(cropRect);
        RectF image = new RectF(imageRect);
        if (image.isEmpty() || box.isEmpty()) {
            // not laid out yet: take the centred box of the whole image
            image.set(0, 0, source.getWidth(), source.getHeight());
            box.set(fitBox(image));
        }
        float scale = source.getWidth() / image.width();
        int left = clamp(Math.round((box.left - image.left) * scale), 0, source.getWidth() - 1);
        int top = clamp(Math.round((box.top - image.top) * scale), 0, source.getHeight() - 1);
        int width = clamp(Math.round(box.width() * scale), 1, source.getWidth() - left);
        int height = clamp(Math.round(box.height() * scale), 1, source.getHeight() - top);
        Matrix matrix = new Matrix();
        matrix.setScale(reqWidth / (float) width, reqHeight / (float) height);
        return Bitmap.createBitmap(source, left, top, width, height, matrix, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap source = bitmap;
        if (source == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(source, null, imageRect, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, boxPaint);
    }

    /** Dragging moves the crop box inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
                dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void layoutImage() {
        Bitmap source = bitmap;
        int w = getWidth();
        int h = getHeight();
        if (source == null || w == 0 || h == 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            return;
        }
        float scale = Math.min(w / (float) source.getWidth(), h / (float) source.getHeight());
        float iw = source.getWidth() * scale;
        float ih = source.getHeight() * scale;
        imageRect.set((w - iw) / 2f, (h - ih) / 2f, (w + iw) / 2f, (h + ih) / 2f);
        cropRect.set(fitBox(imageRect));
    }

    /** The largest box of the aspect ratio (the whole image when free) centred in bounds. */
    private RectF fitBox(RectF bounds) {
        if (!fixedAspectRatio) {
            return new RectF(bounds);
        }
        float ratio = aspectX / (float) aspectY;
        float bw = bounds.width();
        float bh = bw / ratio;
        if (bh > bounds.height()) {
            bh = bounds.height();
            bw = bh * ratio;
        }
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        return new RectF(cx - bw / 2f, cy - bh / 2f, cx + bw / 2f, cy + bh / 2f);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
