/*
 * Turns a MaterialLoadSealed value into an image in three ways: a Glide drawable request, a Glide
 * bitmap request, or a Bitmap decoded on the spot through BitmapUtil. Each method checks the same
 * seven subtypes with instanceof and reads that subtype's source: a resource id, file path, Uri,
 * Bitmap, Drawable, asset or color. The two Glide methods return the request unstarted, so the
 * caller must add a target such as into. getBitmap decodes right away on the calling thread. Any
 * other subtype throws NoWhenBranchMatchedException.
 */
package com.sysalor.common.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sysalor.common.util.BitmapUtil;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class MaterialLoadSealedKt {

    /**
     * Returns a drawable request; the resource id is boxed to Integer so Glide treats it as a
     * resource id.
     */
    @NotNull
    public static final RequestBuilder<Drawable> loadMaterial(@NotNull Context context, @NotNull MaterialLoadSealed materialLoadSealed){
        RequestBuilder<Drawable> load;
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            load = Glide.with(context).load(Integer.valueOf(((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId()));
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            load = Glide.with(context).load(((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            load = Glide.with(context).load(((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            load = Glide.with(context).load(((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            load = Glide.with(context).load(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial) {
            // Assets are loaded through their Uri here, while getBitmap uses the asset's file name
            // instead.
            load = Glide.with(context).load(((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getUri());
        } else {
            // Color is the last branch; a value matching none of the seven types reaches the
            // throw.
            if (!(materialLoadSealed instanceof MaterialLoadSealed.ColorMaterial)) {
                throw new NoWhenBranchMatchedException();
            }
            // A color has no source Glide can read, so it is wrapped in a ColorDrawable and loaded
            // as a drawable model.
            load = Glide.with(context).load(new ColorDrawable(((MaterialLoadSealed.ColorMaterial) materialLoadSealed).getColor()));
        }
        return load;
    }

    /**
     * Same dispatch as loadMaterial but through asBitmap, so the request yields a Bitmap; the
     * branch order differs, with Assets checked last, but each type maps to the same source.
     */
    @NotNull
    public static final RequestBuilder<Bitmap> loadMaterialBitmap(@NotNull Context context,
                                                                  @NotNull MaterialLoadSealed materialLoadSealed){
        RequestBuilder<Bitmap> load;
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            load = Glide.with(context).asBitmap().load(Integer.valueOf(((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId()));
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            load = Glide.with(context).asBitmap().load(((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            load = Glide.with(context).asBitmap().load(((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            load = Glide.with(context).asBitmap().load(((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.ColorMaterial) {
            // The ColorDrawable is loaded through asBitmap, so Glide must draw it into a bitmap.
            load = Glide.with(context).asBitmap().load(new ColorDrawable(((MaterialLoadSealed.ColorMaterial) materialLoadSealed).getColor()));
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            load = Glide.with(context).asBitmap().load(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
        } else {
            if (!(materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial)) {
                throw new NoWhenBranchMatchedException();
            }
            load = Glide.with(context).asBitmap().load(((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getUri());
        }
        return load;
    }

    /**
     * Works synchronously, so large files or Uris block the calling thread; the return is marked
     * NotNull, so it relies on BitmapUtil returning a bitmap.
     */
    @NotNull
    public static final Bitmap getBitmap(@NotNull Context context, @NotNull MaterialLoadSealed materialLoadSealed){
        Bitmap decodeAsset;
        if (materialLoadSealed instanceof MaterialLoadSealed.ResMaterial) {
            decodeAsset = BitmapUtil.decodeResource(context, ((MaterialLoadSealed.ResMaterial) materialLoadSealed).getResId());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.FileMaterial) {
            decodeAsset = BitmapUtil.decodeFile(context, ((MaterialLoadSealed.FileMaterial) materialLoadSealed).getFilePath());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.UriMaterial) {
            // Uri sources go through the BitmapUtil call that also corrects the image's direction,
            // unlike the file and resource branches.
            decodeAsset = BitmapUtil.decodeUriAndCorrectDirection(context, ((MaterialLoadSealed.UriMaterial) materialLoadSealed).getUri());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.BitmapMaterial) {
            // The stored Bitmap is returned itself, so the caller and the material share one
            // object.
            decodeAsset = ((MaterialLoadSealed.BitmapMaterial) materialLoadSealed).getBitmap();
        } else if (materialLoadSealed instanceof MaterialLoadSealed.DrawableMaterial) {
            decodeAsset = BitmapUtil.drawableToBitmap(((MaterialLoadSealed.DrawableMaterial) materialLoadSealed).getDrawable());
        } else if (materialLoadSealed instanceof MaterialLoadSealed.AssetsMaterial) {
            // Assets are decoded by file name here, not by the Uri that the Glide methods use.
            decodeAsset = BitmapUtil.decodeAsset(context, ((MaterialLoadSealed.AssetsMaterial) materialLoadSealed).getFileName());
        } else {
            if (!(materialLoadSealed instanceof MaterialLoadSealed.ColorMaterial)) {
                throw new NoWhenBranchMatchedException();
            }
            // A color gives a bitmap of fixed size, 1000 by 1000 pixels, built from that color.
            decodeAsset = BitmapUtil.createBitmap(1000, 1000, ((MaterialLoadSealed.ColorMaterial) materialLoadSealed).getColor());
        }
        return decodeAsset;
    }
}
