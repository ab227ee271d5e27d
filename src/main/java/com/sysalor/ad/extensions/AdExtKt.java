/*
 * Logs a failed ad load at error level as a block between separator lines: the AdBean's
 * advertiser, placement, id and type, plus the failure message. Output appears only when AdLogKt's
 * logging switch is on.
 */
package com.sysalor.ad.extensions;

import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.util.AdLogKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdExtKt {

    public static final void printLoadFailInfo(@NotNull AdResult.FailAdResult failAdResult) {
        Intrinsics.checkNotNullParameter(failAdResult, "failAdResult");
        AdLogKt.adLogE("广告", "-------------------------------------------------------------------");
        AdLogKt.adLogE("广告", "广告加载失败");
        // getAdBean() is called for each line, so it must return a non-null bean or the first
        // field access throws.
        AdLogKt.adLogE("广告", "广告商:" + failAdResult.getAdBean().getAdvertiser());
        AdLogKt.adLogE("广告", "广告位:" + failAdResult.getAdBean().getPlacement());
        AdLogKt.adLogE("广告", "广告ID:" + failAdResult.getAdBean().getId());
        AdLogKt.adLogE("广告", "广告类型:" + failAdResult.getAdBean().getAdType());
        AdLogKt.adLogE("广告", "错误信息:" + failAdResult.getMsg());
        AdLogKt.adLogE("广告", "-------------------------------------------------------------------");
    }
}
