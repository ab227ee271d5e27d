/*
 * Serializable holder for one ad slot's settings. It carries the request identity (id, placement,
 * type, advertiser, size), display fields and a retry count, which are filled through the
 * constructors and setters and read by other ad code. info() builds a short log line, but only
 * when the shared AdConfigure instance has logging turned on.
 */
package com.sysalor.ad.adbase.bean;

import com.sysalor.ad.AdConfigure;
import com.sysalor.ad.adbase.type.AdSize;

import java.io.Serializable;

public class AdBean implements Serializable {
    private String id;//广告参数id
    private String placement;
    /**
     * This default stays in place for the constructors that take no AdSize.
     */
    private AdSize adSize = AdSize.BANNER_HEIGHT_50;
    private String adType;// 广告类型
    private String advertiser; // 广告方
    private String adstrategyId;
    private String name;
    private String des;
    private String img;
    private String link;
    private int bl;
    private String placementDetail;
    private long timeOut = 30000L;
    //重试次数默认为1
    private int numberOfRetries = 1;

    public AdBean() {
    }

    /**
     * When logging is off this returns an empty string, so callers can build it without checking
     * first. Otherwise it joins the labelled advertiser, id and placement with no separators, and
     * a null field appears as the text null. For example, advertiser null, id a1 and placement
     * home give 广告商:null广告Id:a1广告位:home.
     */
    public String info() {
        if (AdConfigure.Companion.getInstance().isLog()) {
            StringBuilder sb = new StringBuilder();
            sb.append("广告商:");
            sb.append(advertiser);
            sb.append("广告Id:");
            sb.append(id);
            sb.append("广告位:");
            sb.append(placement);
            return sb.toString();
        } else {
            return "";
        }
    }

    public AdBean(String adType, String placement, AdSize adSize, String id) {
        this.id = id;
        this.placement = placement;
        this.adSize = adSize;
        this.adType = adType;
    }

    /**
     * Leaves advertiser null and adSize at its default.
     */
    public AdBean(String adType, String placement, String id) {
        this.id = id;
        this.placement = placement;
        this.adType = adType;
    }

    /**
     * This constructor and the one above differ only in the type of the third parameter (AdSize or
     * the advertiser String). Passing a bare null there therefore does not compile without a cast.
     */
    public AdBean(String adType, String placement, String advertiser, String id) {
        this.id = id;
        this.placement = placement;
        this.advertiser = advertiser;
        this.adType = adType;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdstrategyId() {
        return adstrategyId;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public int getBl() {
        return bl;
    }

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }


    public int getNumberOfRetries() {
        return numberOfRetries;
    }

    public String getPlacement() {
        return placement;
    }


    public String getPlacementDetail() {
        return placementDetail;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdstrategyId(String adstrategyId) {
        this.adstrategyId = adstrategyId;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setBl(int bl) {
        this.bl = bl;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfRetries(int numberOfRetries) {
        this.numberOfRetries = numberOfRetries;
    }


    public void setPlacement(String placement) {
        this.placement = placement;
    }


    public void setPlacementDetail(String placementDetail) {
        this.placementDetail = placementDetail;
    }
}
