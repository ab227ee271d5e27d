/*
 * Models a theme catalogue as a tree of beans: ThemePkg wraps one DataBean, whose package list
 * holds ThemePackageListBean entries, each with a list of ThemeListBean themes, each theme with a
 * list of AppListBean entries, and each entry with PicListBean pictures and one MulPara parameter
 * set. Every level implements Parcelable by writing its fields in a fixed order and reading them
 * back in the same order through a Parcel constructor. Nested levels go through writeParcelable or
 * writeTypedList and are rebuilt by each nested CREATOR. All classes are also Serializable, and
 * @Expose and @SerializedName control how Gson maps fields.
 */
package com.sysalor.aichat.mvvm.model.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 主题包实体类
 */
public class ThemePkg implements Parcelable, Serializable {

    /**
     * The only payload. It may be null: writeParcelable then writes a null marker, and the Parcel
     * constructor reads it back as null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit default constructor.
     * The new instance has data set to null.
     */
    public ThemePkg() {
    }

    /**
     * Rebuilds the wrapper from a parcel made by writeToParcel. DataBean's class loader is passed
     * so readParcelable can resolve the class name it finds in the stream.
     */
    public ThemePkg(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * The framework uses this to turn a Parcel back into a ThemePkg. newArray only allocates an
     * empty array of the requested length.
     */
    public static final Creator<ThemePkg> CREATOR = new Creator<ThemePkg>() {
        @Override
        public ThemePkg createFromParcel(Parcel source) {
            return new ThemePkg(source);
        }

        @Override
        public ThemePkg[] newArray(int size) {
            return new ThemePkg[size];
        }
    };

    /**
     * Returns 0 because this bean puts no file descriptors into the parcel. Every nested class
     * below does the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records DataBean's class name before its fields. That name is what lets
        // the constructor above find DataBean.CREATOR when reading.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Page-level container with two int counters and the list of packages. Its parcel layout is
     * two ints followed by a typed list.
     */
    public static class DataBean implements Parcelable, Serializable {
        @Expose
        private int totalSize;
        @Expose
        private int size;
        @Expose
        private List<ThemePackageListBean> themePackageList;

        /**
         * Empty instance: both counters are zero and the package list is null until set.
         */
        public DataBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order totalSize, size, list, and the Parcel constructor reads in that
            // same order. Both counters are ints, so swapping only one side would silently
            // exchange their values, for example totalSize 40 and size 20 would come back as 20
            // and 40.
            dest.writeInt(this.totalSize);
            dest.writeInt(this.size);
            // writeTypedList writes the element count and then each element without a class name,
            // so the reader must supply ThemePackageListBean.CREATOR. A null list is written as a
            // count of -1 and comes back as null, not as an empty list.
            dest.writeTypedList(this.themePackageList);
        }

        public DataBean(Parcel in) {
            this.totalSize = in.readInt();
            this.size = in.readInt();
            // createTypedArrayList returns an ArrayList, or null for a null list, whatever List
            // implementation the sender held.
            this.themePackageList = in.createTypedArrayList(ThemePackageListBean.CREATOR);
        }

        /**
         * readParcelable in ThemePkg's Parcel constructor finds this creator through the class
         * name stored by writeParcelable. It must stay public static final and be named CREATOR
         * for that lookup.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<ThemePackageListBean> getThemePackageList() {
            return themePackageList;
        }

        public void setThemePackageList(List<ThemePackageListBean> themePackageList) {
            this.themePackageList = themePackageList;
        }

        /**
         * One package entry, holding its own metadata and a list of themes. Implements Cloneable
         * so a copy can be made without going through JSON or a parcel.
         */
        public static class ThemePackageListBean implements Parcelable, Cloneable, Serializable {

            /**
             * AD:广告
             * ONE：一个主题一个素材
             * TWO：一个主题两个素材
             * THREE：一个主题三个素材
             * FONT:字体
             * WEB_AD:网页广告
             */
            public static final int AD = 1, ONE = 6, TWO = 4, THREE = 5, FONT = 8, WEB_AD = 17;
            @Expose
            private String themePackageId;
            @Expose
            private int themePackageType;
            @Expose
            private String themePackageTitle;
            @Expose
            private String themePackageDescription;
            @Expose
            private int themePackageStyle;
            @Expose
            private String themePackageMainPic;
            @Expose
            private List<ThemeListBean> themeList;

            /**
             * No-arg constructor kept next to the Parcel constructor, which would otherwise be the
             * only one.
             */
            public ThemePackageListBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Layout is four strings and two ints interleaved as id, type, title, description,
                // style, main picture, then the typed theme list. The constructor below must
                // follow this sequence exactly.
                dest.writeString(this.themePackageId);
                dest.writeInt(this.themePackageType);
                dest.writeString(this.themePackageTitle);
                dest.writeString(this.themePackageDescription);
                dest.writeInt(this.themePackageStyle);
                dest.writeString(this.themePackageMainPic);
                dest.writeTypedList(this.themeList);
            }

            /**
             * Reads the seven values back in write order. The int reads for type and style must
             * stay between the matching string reads, or every later field shifts.
             */
            public ThemePackageListBean(Parcel in) {
                this.themePackageId = in.readString();
                this.themePackageType = in.readInt();
                this.themePackageTitle = in.readString();
                this.themePackageDescription = in.readString();
                this.themePackageStyle = in.readInt();
                this.themePackageMainPic = in.readString();
                // A -1 count written for a null themeList makes this return null rather than an
                // empty list.
                this.themeList = in.createTypedArrayList(ThemeListBean.CREATOR);
            }

            /**
             * DataBean's Parcel constructor uses this creator through createTypedArrayList to
             * rebuild each package element.
             */
            public static final Creator<ThemePackageListBean> CREATOR = new Creator<ThemePackageListBean>() {
                @Override
                public ThemePackageListBean createFromParcel(Parcel source) {
                    return new ThemePackageListBean(source);
                }

                @Override
                public ThemePackageListBean[] newArray(int size) {
                    return new ThemePackageListBean[size];
                }
            };

            /**
             * Delegates to Object.clone, which makes a shallow copy. The ints and String
             * references are copied, but the clone shares the same themeList object, so adding or
             * removing themes through either copy changes both.
             */
            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getThemePackageId() {
                return themePackageId;
            }

            public void setThemePackageId(String themePackageId) {
                this.themePackageId = themePackageId;
            }

            public int getThemePackageType() {
                return themePackageType;
            }

            public void setThemePackageType(int themePackageType) {
                this.themePackageType = themePackageType;
            }

            public String getThemePackageTitle() {
                return themePackageTitle;
            }

            public void setThemePackageTitle(String themePackageTitle) {
                this.themePackageTitle = themePackageTitle;
            }

            public String getThemePackageDescription() {
                return themePackageDescription;
            }

            public void setThemePackageDescription(String themePackageDescription) {
                this.themePackageDescription = themePackageDescription;
            }

            public int getThemePackageStyle() {
                return themePackageStyle;
            }

            public void setThemePackageStyle(int themePackageStyle) {
                this.themePackageStyle = themePackageStyle;
            }

            public String getThemePackageMainPic() {
                return themePackageMainPic;
            }

            public void setThemePackageMainPic(String themePackageMainPic) {
                this.themePackageMainPic = themePackageMainPic;
            }

            public List<ThemeListBean> getThemeList() {
                return themeList;
            }

            public void setThemeList(List<ThemeListBean> themeList) {
                this.themeList = themeList;
            }

            /**
             * A single theme inside a package. Beyond the server fields it carries counters and
             * two fields that are not exposed and not parceled, and it derives three flags from
             * themeAdLock.
             */
            public static class ThemeListBean implements Parcelable, Serializable {

                private String themePackageDescription;
                @Expose
                private String themeId;
                @Expose
                private String themeImage;
                /**
                 * Instances built with the no-arg constructor start with an empty string here
                 * rather than null. The Parcel constructor overwrites it with whatever was
                 * written, and that can be null.
                 */
                @Expose
                private String themeImage2 = "";
                @Expose
                private String themeTitle;
                @Expose
                private String themeDescription;
                @Expose
                private String themeDescription2;
                @Expose
                private String themeDescription3;
                @Expose
                private int themeShowType;
                @Expose
                private String themeWebLink;
                @Expose
                private List<AppListBean> appList;
                /**
                 * Feeds isHDBackground, is3dBackground and isVipMaterial below. Each of them
                 * accepts its own fixed set of values.
                 */
                @Expose
                private int themeAdLock;
                /**
                 * expirationDate and isExists are not part of the parcel layout. A ThemeListBean
                 * rebuilt from a Parcel therefore has expirationDate null and isExists false,
                 * whatever the sender held. Java serialization does keep them, because neither is
                 * transient.
                 */
                private String expirationDate;
                private boolean isExists = false;
                private int favor;
                private int cancelfavor;
                private int downnum;

                /**
                 * Nested poster metadata. It is written with writeParcelable, so it may be null
                 * and is restored using its own class loader.
                 */
                @Expose
                private ThemeNewPosterBean themeNewPoster;

                /**
                 * No-arg constructor kept alongside the Parcel constructor.
                 */
                public ThemeListBean() {
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The sixteen values are written in this order: themeId, themeImage,
                    // themeImage2, themeTitle, themePackageDescription, themeShowType,
                    // themeDescription, themeWebLink, poster, themeAdLock, appList, downnum,
                    // cancelfavor, favor, themeDescription2, themeDescription3. This does not
                    // follow declaration order, so any new field must be placed at the same
                    // position here and in the Parcel constructor.
                    dest.writeString(this.themeId);
                    dest.writeString(this.themeImage);
                    dest.writeString(this.themeImage2);
                    dest.writeString(this.themeTitle);
                    dest.writeString(this.themePackageDescription);
                    dest.writeInt(this.themeShowType);
                    dest.writeString(this.themeDescription);
                    dest.writeString(this.themeWebLink);
                    // A null poster goes out as a null marker and comes back as null, not as an
                    // empty ThemeNewPosterBean.
                    dest.writeParcelable(this.themeNewPoster, flags);
                    dest.writeInt(this.themeAdLock);
                    // Typed list with no per-element class names, so the constructor must read it
                    // with AppListBean.CREATOR at the same position.
                    dest.writeTypedList(this.appList);
                    dest.writeInt(this.downnum);
                    dest.writeInt(this.cancelfavor);
                    dest.writeInt(this.favor);
                    // themeDescription2 and themeDescription3 are written after the counters
                    // rather than next to themeDescription, and the constructor mirrors that
                    // placement.
                    dest.writeString(this.themeDescription2);
                    dest.writeString(this.themeDescription3);
                }

                public ThemeListBean(Parcel in) {
                    // Read order must match writeToParcel
                    this.themeId = in.readString();
                    this.themeImage = in.readString();
                    this.themeImage2 = in.readString();
                    this.themeTitle = in.readString();
                    this.themePackageDescription = in.readString();
                    this.themeShowType = in.readInt();
                    this.themeDescription = in.readString();
                    this.themeWebLink = in.readString();
                    // Passing ThemeNewPosterBean's class loader lets readParcelable resolve the
                    // class name that writeParcelable stored.
                    this.themeNewPoster = in.readParcelable(ThemeListBean.ThemeNewPosterBean.class.getClassLoader());
                    this.themeAdLock = in.readInt();
                    // A null appList was written as a count of -1, so this yields null. An empty
                    // list comes back as an empty ArrayList.
                    this.appList = in.createTypedArrayList(AppListBean.CREATOR);
                    // The three int counters are read as downnum, cancelfavor, favor, matching the
                    // write order. Swapping any two reads would exchange their values without any
                    // error, because all three are plain ints.
                    this.downnum = in.readInt();
                    this.cancelfavor = in.readInt();
                    this.favor = in.readInt();
                    this.themeDescription2 = in.readString();
                    this.themeDescription3 = in.readString();
                }

                /**
                 * ThemePackageListBean's Parcel constructor uses this creator to rebuild each
                 * element of themeList.
                 */
                public static final Creator<ThemeListBean> CREATOR = new Creator<ThemeListBean>() {
                    @Override
                    public ThemeListBean createFromParcel(Parcel source) {
                        return new ThemeListBean(source);
                    }

                    @Override
                    public ThemeListBean[] newArray(int size) {
                        return new ThemeListBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                public int getDownnum() {
                    return downnum;
                }

                public void setDownnum(int downnum) {
                    this.downnum = downnum;
                }

                public int getFavor() {
                    return favor;
                }

                public void setFavor(int favor) {
                    this.favor = favor;
                }

                public int getCancelfavor() {
                    return cancelfavor;
                }

                public void setCancelfavor(int cancelfavor) {
                    this.cancelfavor = cancelfavor;
                }

                /**
                 * Poster address plus two int dimensions. It is parceled as url, then height, then
                 * width, and swapping the order on only one side would transpose the two numbers.
                 */
                public static class ThemeNewPosterBean implements Parcelable, Serializable {
                    @Expose
                    private String themeNewPosterUrl;
                    @Expose
                    private int themeNewPosterHeight;
                    @Expose
                    private int themeNewPosterWidth;

                    /**
                     * Leaves the url null and both dimensions zero.
                     */
                    public ThemeNewPosterBean() {
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.themeNewPosterUrl);
                        dest.writeInt(this.themeNewPosterHeight);
                        dest.writeInt(this.themeNewPosterWidth);
                    }

                    /**
                     * Reads in the same url, height, width order that writeToParcel uses.
                     */
                    public ThemeNewPosterBean(Parcel in) {
                        this.themeNewPosterUrl = in.readString();
                        this.themeNewPosterHeight = in.readInt();
                        this.themeNewPosterWidth = in.readInt();
                    }

                    /**
                     * ThemeListBean's Parcel constructor looks this creator up by class name
                     * through readParcelable.
                     */
                    public static final Creator<ThemeNewPosterBean> CREATOR = new Creator<ThemeNewPosterBean>() {
                        @Override
                        public ThemeNewPosterBean createFromParcel(Parcel source) {
                            return new ThemeNewPosterBean(source);
                        }

                        @Override
                        public ThemeNewPosterBean[] newArray(int size) {
                            return new ThemeNewPosterBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public String getThemeNewPosterUrl() {
                        return themeNewPosterUrl;
                    }

                    public void setThemeNewPosterUrl(String themeNewPosterUrl) {
                        this.themeNewPosterUrl = themeNewPosterUrl;
                    }

                    public int getThemeNewPosterHeight() {
                        return themeNewPosterHeight;
                    }

                    public void setThemeNewPosterHeight(int themeNewPosterHeight) {
                        this.themeNewPosterHeight = themeNewPosterHeight;
                    }

                    public int getThemeNewPosterWidth() {
                        return themeNewPosterWidth;
                    }

                    public void setThemeNewPosterWidth(int themeNewPosterWidth) {
                        this.themeNewPosterWidth = themeNewPosterWidth;
                    }
                }

                public ThemeNewPosterBean getThemeNewPoster() {
                    return themeNewPoster;
                }

                public void setThemeNewPoster(ThemeNewPosterBean themeNewPoster) {
                    this.themeNewPoster = themeNewPoster;
                }

                public String getExpirationDate() {
                    return expirationDate;
                }

                public void setExpirationDate(String expirationDate) {
                    this.expirationDate = expirationDate;
                }

                /**
                 * Reflects only the value set on this instance. It is not parceled and not
                 * exposed, so it reads false after any parcel round trip.
                 */
                public boolean isExists() {
                    return isExists;
                }

                public void setExists(boolean exists) {
                    isExists = exists;
                }

                public String getThemeId() {
                    return themeId;
                }

                public void setThemeId(String themeId) {
                    this.themeId = themeId;
                }

                public String getThemeImage() {
                    return themeImage;
                }

                public void setThemeImage(String themeImage) {
                    this.themeImage = themeImage;
                }

                public String getThemeTitle() {
                    return themeTitle;
                }

                public void setThemeTitle(String themeTitle) {
                    this.themeTitle = themeTitle;
                }

                public String getThemeDescription() {
                    return themeDescription;
                }

                public void setThemeDescription(String themeDescription) {
                    this.themeDescription = themeDescription;
                }

                public int getThemeShowType() {
                    return themeShowType;
                }

                public void setThemeShowType(int themeShowType) {
                    this.themeShowType = themeShowType;
                }

                public String getThemeWebLink() {
                    return themeWebLink;
                }

                public void setThemeWebLink(String themeWebLink) {
                    this.themeWebLink = themeWebLink;
                }

                public List<AppListBean> getAppList() {
                    return appList;
                }

                public void setAppList(List<AppListBean> appList) {
                    this.appList = appList;
                }

                public int getThemeAdLock() {
                    return themeAdLock;
                }

                public void setThemeAdLock(int themeAdLock) {
                    this.themeAdLock = themeAdLock;
                }

                public String getThemeImage2() {
                    return themeImage2;
                }

                public void setThemeImage2(String themeImage2) {
                    this.themeImage2 = themeImage2;
                }

                /**
                 * True only when themeAdLock is 3 or 4. For example, 4 also passes isVipMaterial,
                 * while 3 passes here but fails isVipMaterial.
                 */
                public boolean isHDBackground() {
                    return themeAdLock == 3 || themeAdLock == 4;
                }

                /**
                 * True only for themeAdLock 8 or 9. Value 9 also passes isVipMaterial and 8 does
                 * not. No value passes both this and isHDBackground, because the sets {3,4} and
                 * {8,9} do not overlap.
                 */
                public boolean is3dBackground() {
                    return themeAdLock == 8 || themeAdLock == 9;
                }

                /**
                 * True for themeAdLock 1, 4 or 9. Value 1 passes neither background check, 4 also
                 * passes isHDBackground, and 9 also passes is3dBackground. Zero, or any value
                 * outside these sets, gives false in all three checks.
                 */
                public boolean isVipMaterial() {
                    return this.themeAdLock == 9 ||
                            this.themeAdLock == 4 ||
                            this.themeAdLock == 1;
                }

                public String getThemeDescription2() {
                    return themeDescription2;
                }

                public void setThemeDescription2(String themeDescription2) {
                    this.themeDescription2 = themeDescription2;
                }

                public String getThemeDescription3() {
                    return themeDescription3;
                }

                public void setThemeDescription3(String themeDescription3) {
                    this.themeDescription3 = themeDescription3;
                }

                public String getThemePackageDescription() {
                    return themePackageDescription;
                }

                public void setThemePackageDescription(String themePackageDescription) {
                    this.themePackageDescription = themePackageDescription;
                }

                /**
                 * Entry in a theme's appList. It combines exposed fields (ids, icons, resource
                 * address, picture list) with unexposed ones such as isSelected, originBitmap,
                 * intensity, progress and config, plus an optional MulPara. Only a Parcel
                 * constructor is declared.
                 */
                public static class AppListBean implements Parcelable, Serializable {

                    @Expose
                    private String id;
                    @Expose
                    private String name;
                    @Expose
                    private String banner;
                    @Expose
                    private String color;

                    public String getThemeDesc() {
                        return themeDesc;
                    }

                    public void setThemeDesc(String themeDesc) {
                        this.themeDesc = themeDesc;
                    }

                    private String themeDesc;
                    @Expose
                    private int adLock;
                    /**
                     * On input Gson accepts either categoryId or the lower-case categoryid; on
                     * output it always writes categoryId. If both keys appear in one object, the
                     * one read last wins.
                     */
                    @Expose
                    @SerializedName(value = "categoryId", alternate = {"categoryid"})
                    private int categoryId;
                    private String themeTitle;
                    private String thumbnailIcon;

                    public String getThumbnailIcon() {
                        return thumbnailIcon;
                    }

                    public void setThumbnailIcon(String thumbnailIcon) {
                        this.thumbnailIcon = thumbnailIcon;
                    }

                    private String themeId;

                    public String getThemeTitle() {
                        return themeTitle;
                    }

                    public void setThemeTitle(String themeTitle) {
                        this.themeTitle = themeTitle;
                    }

                    public String getThemeId() {
                        return themeId;
                    }

                    public void setThemeId(String themeId) {
                        this.themeId = themeId;
                    }

                    /**
                     * Parceled as an int just before picList.
                     */
                    private int materialSourceType;

                    public int getMaterialSourceType() {
                        return materialSourceType;
                    }

                    public void setMaterialSourceType(int materialSourceType) {
                        this.materialSourceType = materialSourceType;
                    }

                    private String config;
                    /**
                     * 模板类型
                     */
                    @Expose
                    @SerializedName(value = "showType", alternate = {"showtype"})
                    private int showType;

                    /**
                     * Uses the same alternate-key pattern as categoryId: the lower-case spelling
                     * is accepted only when reading JSON.
                     */
                    @Expose
                    @SerializedName(value = "suolueIcon", alternate = {"suolueicon"})
                    private String suolueIcon;//模板缩略图
                    /**
                     * Reading accepts showIcon or showicon, and writing uses showIcon.
                     */
                    @Expose
                    @SerializedName(value = "showIcon", alternate = {"showicon"})
                    private String showIcon;
                    /**
                     * Parceled as one byte, 1 for true and 0 for false; any non-zero byte reads
                     * back as true.
                     */
                    private boolean isSelected;

                    public boolean isSelected() {
                        return isSelected;
                    }

                    public void setSelected(boolean selected) {
                        isSelected = selected;
                    }

                    /**
                     * Reading accepts the camel-case resourcesUrl or the snake-case resources_url.
                     */
                    @Expose
                    @SerializedName(value = "resourcesUrl", alternate = {"resources_url"})
                    private String resourcesUrl;
                    /**
                     * Reading accepts picList or piclist, and each element maps to a PicListBean.
                     */
                    @Expose
                    @SerializedName(value = "picList", alternate = {"piclist"})
                    private List<PicListBean> picList;
                    /**
                     * transient keeps the bitmap out of Java serialization and out of Gson, so it
                     * is null after either round trip. It is still placed into the parcel through
                     * writeParcelable, because Bitmap is itself Parcelable.
                     */
                    private transient Bitmap originBitmap;
                    /**
                     * intensity and progress are unexposed floats, parceled one after the other
                     * right after config.
                     */
                    private float intensity;
                    private float progress;

                    public Bitmap getOriginBitmap() {
                        return originBitmap;
                    }

                    public void setOriginBitmap(Bitmap originBitmap) {
                        this.originBitmap = originBitmap;
                    }

                    public float getIntensity() {
                        return intensity;
                    }

                    public void setIntensity(float intensity) {
                        this.intensity = intensity;
                    }

                    public float getProgress() {
                        return progress;
                    }

                    public void setProgress(float progress) {
                        this.progress = progress;
                    }

                    public List<PicListBean> getPicList() {
                        return picList;
                    }

                    public void setPicList(List<PicListBean> picList) {
                        this.picList = picList;
                    }

                    public String getConfig() {
                        return config;
                    }

                    public void setConfig(String config) {
                        this.config = config;
                    }

                    public String getSuolueIcon() {
                        return suolueIcon;
                    }

                    public void setSuolueIcon(String suolueIcon) {
                        this.suolueIcon = suolueIcon;
                    }

                    public String getShowIcon() {
                        return showIcon;
                    }

                    public void setShowIcon(String showIcon) {
                        this.showIcon = showIcon;
                    }

                    public int getShowType() {
                        return showType;
                    }

                    public void setShowType(int showType) {
                        this.showType = showType;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }


                    public String getSourceIcon() {
                        return sourceIcon;
                    }

                    public void setSourceIcon(String sourceIcon) {
                        this.sourceIcon = sourceIcon;
                    }

                    /**
                     * Exposed with no alternate key, so only the exact name sourceIcon maps from
                     * JSON.
                     */
                    @Expose
                    private String sourceIcon;

                    public String getResourcesUrl() {
                        return resourcesUrl;
                    }

                    public void setResourcesUrl(String resourcesUrl) {
                        this.resourcesUrl = resourcesUrl;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes 23 values in a fixed order that differs from declaration order.
                        // The Parcel constructor below must mirror it one for one, and a new field
                        // has to be inserted at the same position in both.
                        dest.writeString(this.id);
                        dest.writeInt(this.categoryId);
                        dest.writeString(this.suolueIcon);
                        dest.writeString(this.showIcon);
                        dest.writeString(this.resourcesUrl);
                        dest.writeInt(this.showType);
                        dest.writeString(this.sourceIcon);
                        dest.writeString(this.banner);
                        dest.writeString(this.name);
                        dest.writeInt(this.adLock);
                        dest.writeString(this.color);
                        dest.writeString(this.thumbnailIcon);
                        dest.writeString(this.themeId);
                        dest.writeString(this.themeTitle);
                        dest.writeString(this.themeDesc);
                        // isSelected is encoded as a single byte, 1 or 0.
                        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
                        // A null bitmap is written as a null marker; otherwise the Bitmap's own
                        // Parcelable form is written.
                        dest.writeParcelable(this.originBitmap, flags);
                        dest.writeString(this.config);
                        dest.writeFloat(this.intensity);
                        dest.writeFloat(this.progress);
                        dest.writeInt(this.materialSourceType);
                        dest.writeTypedList(this.picList);
                        // Writes the field itself, not getMulPara(). If this instance never called
                        // getMulPara, null is sent, and the receiver holds null until its own
                        // getMulPara creates a default.
                        dest.writeParcelable(this.mulPara, flags);
                    }

                    /**
                     * Reads the 23 values back in writeToParcel's order. Reading adLock before
                     * name, for example, would take name's length prefix as adLock and misalign
                     * every read that follows.
                     */
                    public AppListBean(Parcel in) {
                        this.id = in.readString();
                        this.categoryId = in.readInt();
                        this.suolueIcon = in.readString();
                        this.showIcon = in.readString();
                        this.resourcesUrl = in.readString();
                        this.showType = in.readInt();
                        this.sourceIcon = in.readString();
                        this.banner = in.readString();
                        this.name = in.readString();
                        this.adLock = in.readInt();
                        this.color = in.readString();
                        this.thumbnailIcon = in.readString();
                        this.themeId = in.readString();
                        this.themeTitle = in.readString();
                        this.themeDesc = in.readString();
                        // Matches the single byte written for isSelected.
                        this.isSelected = in.readByte() != 0;
                        // Bitmap's class loader lets readParcelable resolve the class name stored
                        // with the bitmap.
                        this.originBitmap = in.readParcelable(Bitmap.class.getClassLoader());
                        this.config = in.readString();
                        this.intensity = in.readFloat();
                        this.progress = in.readFloat();
                        this.materialSourceType = in.readInt();
                        // A null picList comes back as null; an empty one comes back as an empty
                        // ArrayList.
                        this.picList = in.createTypedArrayList(PicListBean.CREATOR);
                        // May leave mulPara null, but callers that go through getMulPara still
                        // receive a non-null object.
                        this.mulPara = in.readParcelable(MulPara.class.getClassLoader());
                    }

                    /**
                     * ThemeListBean's Parcel constructor uses this creator to rebuild appList
                     * element by element.
                     */
                    public static final Creator<AppListBean> CREATOR = new Creator<AppListBean>() {
                        @Override
                        public AppListBean createFromParcel(Parcel source) {
                            return new AppListBean(source);
                        }

                        @Override
                        public AppListBean[] newArray(int size) {
                            return new AppListBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public int getCategoryId() {
                        return categoryId;
                    }

                    public void setCategoryId(int categoryId) {
                        this.categoryId = categoryId;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getAdLock() {
                        return adLock;
                    }

                    public void setAdLock(int adLock) {
                        this.adLock = adLock;
                    }

                    public String getBanner() {
                        return banner;
                    }

                    public void setBanner(String banner) {
                        this.banner = banner;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    /**
                     * One picture within an app entry. It holds icon and picture addresses, their
                     * dimensions as strings, a float file size, a file identifier and three int
                     * fields. Its parcel carries twelve values.
                     */
                    public static class PicListBean  implements Parcelable, Serializable{

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // idName is written first even though it has no @Expose.
                            dest.writeString(this.idName);
                            dest.writeString(this.icon);
                            dest.writeString(this.pic);
                            dest.writeString(this.iconWidth);
                            dest.writeString(this.iconHeight);
                            dest.writeString(this.picWidth);
                            dest.writeString(this.picHeight);
                            // fileSize is the only float in this layout and sits between the four
                            // dimension strings and fileId.
                            dest.writeFloat(this.fileSize);
                            dest.writeString(this.fileId);
                            dest.writeInt(this.likeNum);
                            dest.writeInt(this.completeNum);
                            dest.writeInt(this.adLock);
                        }

                        /**
                         * Reads the twelve values in writeToParcel's order. The dimension strings
                         * take whatever was written, including null, in place of their
                         * empty-string defaults.
                         */
                        public PicListBean(Parcel in) {
                            this.idName = in.readString();
                            this.icon = in.readString();
                            this.pic = in.readString();
                            this.iconWidth = in.readString();
                            this.iconHeight = in.readString();
                            this.picWidth = in.readString();
                            this.picHeight = in.readString();
                            this.fileSize = in.readFloat();
                            this.fileId = in.readString();
                            this.likeNum = in.readInt();
                            this.completeNum = in.readInt();

                            // adLock is read last to match its last position in writeToParcel.
                            this.adLock = in.readInt();
                        }

                        /**
                         * AppListBean's Parcel constructor uses this creator through
                         * createTypedArrayList.
                         */
                        public static final Creator<PicListBean> CREATOR = new Creator<PicListBean>() {
                            @Override
                            public PicListBean createFromParcel(Parcel source) {
                                return new PicListBean(source);
                            }

                            @Override
                            public PicListBean[] newArray(int size) {
                                return new PicListBean[size];
                            }
                        };

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        public String getIdName() {
                            return idName;
                        }

                        public void setIdName(String idName) {
                            this.idName = idName;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        public String getPic() {
                            return pic;
                        }

                        public void setPic(String pic) {
                            this.pic = pic;
                        }

                        public String getIconWidth() {
                            return iconWidth;
                        }

                        public void setIconWidth(String iconWidth) {
                            this.iconWidth = iconWidth;
                        }

                        public String getIconHeight() {
                            return iconHeight;
                        }

                        public void setIconHeight(String iconHeight) {
                            this.iconHeight = iconHeight;
                        }

                        public String getPicWidth() {
                            return picWidth;
                        }

                        public void setPicWidth(String picWidth) {
                            this.picWidth = picWidth;
                        }

                        public String getPicHeight() {
                            return picHeight;
                        }

                        public void setPicHeight(String picHeight) {
                            this.picHeight = picHeight;
                        }

                        public float getFileSize() {
                            return fileSize;
                        }

                        public void setFileSize(float fileSize) {
                            this.fileSize = fileSize;
                        }

                        public String getFileId() {
                            return fileId;
                        }

                        public void setFileId(String fileId) {
                            this.fileId = fileId;
                        }

                        public int getLikeNum() {
                            return likeNum;
                        }

                        public void setLikeNum(int likeNum) {
                            this.likeNum = likeNum;
                        }

                        public int getCompleteNum() {
                            return completeNum;
                        }

                        public void setCompleteNum(int completeNum) {
                            this.completeNum = completeNum;
                        }

                        @Expose
                        private String icon;
                        private String idName;
                        @Expose
                        private String pic;
                        /**
                         * Width and height values are strings, not numbers, and are declared with
                         * empty-string defaults. Any arithmetic on them needs parsing first.
                         */
                        @Expose
                        private String iconWidth = "";
                        @Expose
                        private String iconHeight = "";
                        @Expose
                        private String picWidth = "";
                        @Expose
                        private String picHeight = "";
                        //文件大小
                        @Expose
                        private float fileSize = 0;
                        //下载文件标识
                        @Expose
                        private String fileId = "";
                        @Expose
                        private int likeNum = 0;
                        @Expose
                        private int completeNum = 0;

                        /**
                         * Not exposed, so it gets its value only through setAdLock or from the
                         * parcel.
                         */
                        private int adLock;

                        public int getAdLock() {
                            return adLock;
                        }

                        public void setAdLock(int adLock) {
                            this.adLock = adLock;
                        }
                    }

                    /**
                     * Bundle of string and boolean parameters attached to an AppListBean. is_gpt4
                     * and temperature are held as strings, not as a boolean and a number.
                     */
                    public static class MulPara implements Parcelable, Serializable {

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // Writes five strings, then the two booleans as bytes, then
                            // temperature; the reader below uses the same sequence.
                            dest.writeString(this.system);
                            dest.writeString(this.expertId);
                            dest.writeString(this.is_gpt4);
                            dest.writeString(this.iap_sku);
                            dest.writeString(this.iap_vip_sku);
                            // Each boolean becomes one byte, 1 for true and 0 for false, and reads
                            // back as true for any non-zero byte.
                            dest.writeByte(this.on_sale ? (byte) 1 : (byte) 0);
                            dest.writeByte(this.free_now ? (byte) 1 : (byte) 0);
                            dest.writeString(this.temperature);
                        }

                        /**
                         * getMulPara uses this constructor for its default. The field initializers
                         * stay in effect: all strings empty and both flags false.
                         */
                        public MulPara() {
                        }

                        /**
                         * Overwrites every default with values from the parcel, so a string
                         * written as null reads back as null rather than empty.
                         */
                        public MulPara(Parcel in) {
                            this.system = in.readString();
                            this.expertId = in.readString();
                            this.is_gpt4 = in.readString();
                            this.iap_sku = in.readString();
                            this.iap_vip_sku = in.readString();
                            this.on_sale = in.readByte() != 0;
                            this.free_now = in.readByte() != 0;
                            this.temperature = in.readString();
                        }

                        /**
                         * AppListBean's Parcel constructor looks this creator up through
                         * readParcelable.
                         */
                        public static final Creator<MulPara> CREATOR = new Creator<MulPara>() {
                            @Override
                            public MulPara createFromParcel(Parcel source) {
                                return new MulPara(source);
                            }

                            @Override
                            public MulPara[] newArray(int size) {
                                return new MulPara[size];
                            }
                        };

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * These defaults apply to instances from the no-arg constructor, such as
                         * the one getMulPara creates: every string empty and both flags false.
                         */
                        private String system = "";
                        private String expertId = "";
                        /**
                         * The accessors below use camel-case names for these underscore fields,
                         * for example getIsGpt4 for is_gpt4 and isOnSale for on_sale.
                         */
                        private String is_gpt4 = "";
                        private String iap_sku = "";
                        private String iap_vip_sku = "";
                        private boolean on_sale = false;
                        private boolean free_now = false;

                        /**
                         * Kept as a String, so any numeric use must parse it. The default is an
                         * empty string.
                         */
                        private String temperature = "";

                        public String getSystem() {
                            return system;
                        }

                        public void setSystem(String system) {
                            this.system = system;
                        }

                        public String getExpertId() {
                            return expertId;
                        }

                        public void setExpertId(String expertId) {
                            this.expertId = expertId;
                        }

                        public String getIsGpt4() {
                            return is_gpt4;
                        }

                        public void setIsGpt4(String is_gpt4) {
                            this.is_gpt4 = is_gpt4;
                        }

                        public String getIapSku() {
                            return iap_sku;
                        }

                        public void setIapSku(String iap_sku) {
                            this.iap_sku = iap_sku;
                        }

                        public String getIapVipSku() {
                            return iap_vip_sku;
                        }

                        public void setIapVipSku(String iap_vip_sku) {
                            this.iap_vip_sku = iap_vip_sku;
                        }

                        public boolean isOnSale() {
                            return on_sale;
                        }

                        public void setOnSale(boolean on_sale) {
                            this.on_sale = on_sale;
                        }

                        public boolean isFreeNow() {
                            return free_now;
                        }

                        public void setFreeNow(boolean free_now) {
                            this.free_now = free_now;
                        }

                        public String getTemperature() {
                            return temperature;
                        }

                        public void setTemperature(String temperature) {
                            this.temperature = temperature;
                        }
                    }

                    /**
                     * Starts null and is parceled exactly as it stands. Callers that need a value
                     * should use getMulPara rather than read the field.
                     */
                    private MulPara mulPara;

                    /**
                     * Creates and stores a default MulPara on the first call when the field is
                     * null, so it never returns null. Repeated calls return the same instance, so
                     * changes made to the returned object stay on this AppListBean and are
                     * parceled with it.
                     */
                    public MulPara getMulPara() {
                        if (mulPara == null) {
                            mulPara = new MulPara();
                        }
                        return mulPara;
                    }

                    /**
                     * Accepts null; a later getMulPara call then replaces it with a fresh default.
                     */
                    public void setMulPara(MulPara mulPara) {
                        this.mulPara = mulPara;
                    }
                }
            }
        }
    }


}
