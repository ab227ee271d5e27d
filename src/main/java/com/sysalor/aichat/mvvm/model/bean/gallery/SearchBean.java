/*
 * Holds one page of image search results: two counts, total and totalHits, plus a list of HitsBean
 * entries. Each entry holds an image id, widths and heights for the preview, webformat and full
 * image, their URLs, tags, uploader name, id and image URL, engagement counts, and an isSelect
 * flag. All members are plain mutable properties. The only logic is the null check in each String
 * and list setter, so those fields keep their non-null defaults, empty strings and an empty list,
 * until they are replaced with other non-null values.
 */
package com.sysalor.aichat.mvvm.model.bean.gallery;

import j1.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class SearchBean implements Serializable {
    /**
     * Plain counts stored as given; nothing here checks them against the size of hits.
     */
    private int total;
    private int totalHits;

    /**
     * Starts as an empty list rather than null, so callers can iterate getHits before any data is
     * set.
     */
    @NotNull
    private ArrayList<HitsBean> hits = new ArrayList<>();

    /**
     * One search hit. For a new instance, numeric fields read 0, isSelect reads false and String
     * fields read "".
     */
    public static final class HitsBean implements Serializable {
        private int comments;
        private int downloads;
        private int favorites;
        private int id;
        private int imageHeight;
        private int imageSize;
        private int imageWidth;
        /**
         * The only field that is not image metadata; it starts false, setSelect changes it and
         * isSelect reads it, and the getter keeps the field's name without a get prefix.
         */
        private boolean isSelect;
        private int likes;
        private int previewHeight;
        private int previewWidth;
        private int user_id;
        private int views;
        private int webformatHeight;
        private int webformatWidth;

        /**
         * Each URL and text field starts as "" instead of null, so readers need no null check
         * before using it.
         */
        @NotNull
        private String largeImageURL = "";

        @NotNull
        private String pageURL = "";

        @NotNull
        private String previewURL = "";

        @NotNull
        private String tags = "";

        @NotNull
        private String type = "";

        @NotNull
        private String user = "";

        @NotNull
        private String userImageURL = "";

        @NotNull
        private String webformatURL = "";

        public final int getComments() {
            return this.comments;
        }

        public final int getDownloads() {
            return this.downloads;
        }

        public final int getFavorites() {
            return this.favorites;
        }

        public final int getId() {
            return this.id;
        }

        public final int getImageHeight() {
            return this.imageHeight;
        }

        public final int getImageSize() {
            return this.imageSize;
        }

        public final int getImageWidth() {
            return this.imageWidth;
        }

        @NotNull
        public final String getLargeImageURL() {
            return this.largeImageURL;
        }

        public final int getLikes() {
            return this.likes;
        }

        @NotNull
        public final String getPageURL() {
            return this.pageURL;
        }

        public final int getPreviewHeight() {
            return this.previewHeight;
        }

        @NotNull
        public final String getPreviewURL() {
            return this.previewURL;
        }

        public final int getPreviewWidth() {
            return this.previewWidth;
        }

        @NotNull
        public final String getTags() {
            return this.tags;
        }

        @NotNull
        public final String getType() {
            return this.type;
        }

        @NotNull
        public final String getUser() {
            return this.user;
        }

        @NotNull
        public final String getUserImageURL() {
            return this.userImageURL;
        }

        public final int getUser_id() {
            return this.user_id;
        }

        public final int getViews() {
            return this.views;
        }

        public final int getWebformatHeight() {
            return this.webformatHeight;
        }

        @NotNull
        public final String getWebformatURL() {
            return this.webformatURL;
        }

        public final int getWebformatWidth() {
            return this.webformatWidth;
        }

        /**
         * Named after the field rather than with a get prefix, matching setSelect.
         */
        public final boolean isSelect() {
            return this.isSelect;
        }

        public final void setComments(int comments) {
            this.comments = comments;
        }

        public final void setDownloads(int downloads) {
            this.downloads = downloads;
        }

        public final void setFavorites(int favorites) {
            this.favorites = favorites;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public final void setImageSize(int imageSize) {
            this.imageSize = imageSize;
        }

        public final void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        /**
         * A null argument fails the check before assignment, so the previous URL stays in place;
         * each String setter in this class behaves the same way.
         */
        public final void setLargeImageURL(@NotNull String largeImageURL) {
            Intrinsics.checkNotNullParameter(largeImageURL, "<set-?>");
            this.largeImageURL = largeImageURL;
        }

        public final void setLikes(int likes) {
            this.likes = likes;
        }

        public final void setPageURL(@NotNull String pageURL) {
            Intrinsics.checkNotNullParameter(pageURL, "<set-?>");
            this.pageURL = pageURL;
        }

        public final void setPreviewHeight(int previewHeight) {
            this.previewHeight = previewHeight;
        }

        public final void setPreviewURL(@NotNull String previewURL) {
            Intrinsics.checkNotNullParameter(previewURL, "<set-?>");
            this.previewURL = previewURL;
        }

        public final void setPreviewWidth(int previewWidth) {
            this.previewWidth = previewWidth;
        }

        /**
         * The only setter for the flag; it takes no other action.
         */
        public final void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public final void setTags(@NotNull String tags) {
            Intrinsics.checkNotNullParameter(tags, "<set-?>");
            this.tags = tags;
        }

        public final void setType(@NotNull String type) {
            Intrinsics.checkNotNullParameter(type, "<set-?>");
            this.type = type;
        }

        public final void setUser(@NotNull String user) {
            Intrinsics.checkNotNullParameter(user, "<set-?>");
            this.user = user;
        }

        public final void setUserImageURL(@NotNull String userImageURL) {
            Intrinsics.checkNotNullParameter(userImageURL, "<set-?>");
            this.userImageURL = userImageURL;
        }

        public final void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public final void setViews(int views) {
            this.views = views;
        }

        public final void setWebformatHeight(int webformatHeight) {
            this.webformatHeight = webformatHeight;
        }

        public final void setWebformatURL(@NotNull String webformatURL) {
            Intrinsics.checkNotNullParameter(webformatURL, "<set-?>");
            this.webformatURL = webformatURL;
        }

        public final void setWebformatWidth(int webformatWidth) {
            this.webformatWidth = webformatWidth;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean's hits.
     */
    @NotNull
    public final ArrayList<HitsBean> getHits() {
        return this.hits;
    }

    public final int getTotal() {
        return this.total;
    }

    public final int getTotalHits() {
        return this.totalHits;
    }

    /**
     * A null argument is rejected; otherwise the given list object itself is stored, so later
     * changes the caller makes to that list appear through getHits.
     */
    public final void setHits(@NotNull ArrayList<HitsBean> hits) {
        Intrinsics.checkNotNullParameter(hits, "<set-?>");
        this.hits = hits;
    }

    /**
     * Any int, including zero or a negative value, is stored without a check.
     */
    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }
}
