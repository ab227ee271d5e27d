/*
 * Builds android.graphics.Matrix scale transforms that relate a source size to a target size,
 * always pivoting around a point measured in source coordinates. scaleToFill and scaleToFit derive
 * per-axis factors and pass them to scaleAroundPivot, which converts the PivotPoint into
 * coordinates and calls createScaleMatrix. Both sizes are public mutable fields read on every
 * call, so replacing them changes the next matrix.
 */
package com.sysalor.common.view.widget;

import android.graphics.Matrix;

class ScaleManager {
    public Size sourceSize;
    public Size targetSize;

    public ScaleManager(Size sourceSize, Size targetSize) {
        this.sourceSize = sourceSize;
        this.targetSize = targetSize;
    }

    public final Matrix scaleToFill(PivotPoint pivot) {
        // The ratio is source over target per axis, in float, so a zero target dimension gives
        // Infinity or NaN rather than an exception.
        float widthRatio = ((float) this.sourceSize.getWidth()) / ((float) this.targetSize.getWidth());
        float heightRatio = ((float) this.sourceSize.getHeight()) / ((float) this.targetSize.getHeight());
        // Fill takes the larger ratio. For source 200x100 and target 100x100, the ratios are 2 and
        // 1, so scale is 2, giving scaleX 1 and scaleY 2.
        float scale = Math.max(widthRatio, heightRatio);
        return scaleAroundPivot(scale / widthRatio, scale / heightRatio, pivot);
    }

    public final Matrix scaleToFit(PivotPoint pivot) {
        float widthRatio = ((float) this.sourceSize.getWidth()) / ((float) this.targetSize.getWidth());
        float heightRatio = ((float) this.sourceSize.getHeight()) / ((float) this.targetSize.getHeight());
        // Fit takes the smaller ratio. With the same 200x100 source and 100x100 target, scale is
        // 1, giving scaleX 0.5 and scaleY 1.
        float scale = Math.min(widthRatio, heightRatio);
        return scaleAroundPivot(scale / widthRatio, scale / heightRatio, pivot);
    }

    public final Matrix createScaleMatrix(float scaleX, float scaleY, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        // setScale resets the new matrix, so the result holds only this scale about the given
        // pivot.
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        return matrix;
    }

    public final Matrix scaleAroundPivot(float scaleX, float scaleY, PivotPoint pivot) {
        // Pivot coordinates come from sourceSize: CENTER on a 200x100 source is (100, 50). A null
        // pivot throws NullPointerException from the enum switch before reaching the default case.
        switch (pivot) {
            case LEFT_TOP:
                return createScaleMatrix(scaleX, scaleY, 0.0f, 0.0f);
            case LEFT_CENTER:
                return createScaleMatrix(scaleX, scaleY, 0.0f, ((float) this.sourceSize.getHeight()) / 2.0f);
            case LEFT_BOTTOM:
                return createScaleMatrix(scaleX, scaleY, 0.0f, (float) this.sourceSize.getHeight());
            case CENTER_TOP:
                return createScaleMatrix(scaleX, scaleY, ((float) this.sourceSize.getWidth()) / 2.0f, 0.0f);
            case CENTER:
                return createScaleMatrix(scaleX, scaleY, ((float) this.sourceSize.getWidth()) / 2.0f, ((float) this.sourceSize.getHeight()) / 2.0f);
            case CENTER_BOTTOM:
                return createScaleMatrix(scaleX, scaleY, ((float) this.sourceSize.getWidth()) / 2.0f, (float) this.sourceSize.getHeight());
            case RIGHT_TOP:
                return createScaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth(), 0.0f);
            case RIGHT_CENTER:
                return createScaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth(), ((float) this.sourceSize.getHeight()) / 2.0f);
            case RIGHT_BOTTOM:
                return createScaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth(), (float) this.sourceSize.getHeight());
            default:
                throw new IllegalArgumentException("Illegal PivotPoint");
        }
    }

    public final Matrix inverseScale(PivotPoint pivot) {
        // The factors are target over source on each axis. For a 200x100 source and 100x100
        // target, they are 0.5 and 1.
        return scaleAroundPivot(((float) this.targetSize.getWidth()) / ((float) this.sourceSize.getWidth()), ((float) this.targetSize.getHeight()) / ((float) this.sourceSize.getHeight()), pivot);
    }
}
