/*
 * Handles dismissal of the consent form. It logs analytics events and classifies the result into a
 * dialog type, using how long the form stayed open and a stored flag. It records that type and a
 * consent flag in static fields of b_2. It then reports through the callback, with TRUE or FALSE,
 * whether ads may be requested. A load or show error skips classification and reports FALSE.
 */
package consent;

import com.sysalor.aichat.application.App;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.SPUtil;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.vungle.warren.utility.b_2;

import kotlin.jvm.functions.Function1;
import logging.Logger;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Function1 callBack;

    /**
     * Compared against System.currentTimeMillis(), so it must be a reading from that same clock,
     * taken when the form was requested.
     */
    public final long startTime;

    public final ConsentInformation consentInformation;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // 0 = outside the EU, 1 = EU, 2 = not determined
        int dialogType;
        Function1 resultCallback = this.callBack;
        long startTime = this.startTime;
        ConsentInformation consentInformation = this.consentInformation;
        // On an error b_2.b keeps its previous value and the callback receives FALSE.
        if (formError != null) {
            AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_打开失败");
            Logger.LogWriter logWriter = Logger.writer;
            logWriter.tag("UMP-欧盟合规");
            logWriter.log("LoadAndShowError %s%s ", String.valueOf(formError.getErrorCode()), formError.getMessage());
            b_2.a = false;
            resultCallback.invoke(Boolean.FALSE);
            return;
        }
        AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_页面打开");
        // A form that stayed open longer than 500 ms was actually shown, which only happens in the EU
        if (System.currentTimeMillis() - startTime > 500) {
            // Persisting the flag lets a later quick dismissal be classified as 2 instead of 0.
            SPUtil.setSP("showUmpDialog", Boolean.TRUE);
            AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_欧盟_页面打开");
            dialogType = 1;
        } else if (SPUtil.getSP("showUmpDialog", false)) {
            dialogType = 2;
        } else {
            dialogType = 0;
            AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_非欧盟_页面打开");
        }
        b_2.b = dialogType;
        // The outcome depends only on canRequestAds, not on the dialog type; type 2 logs only the
        // general event, with no region-specific one.
        if (consentInformation.canRequestAds()) {
            AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_页面关闭_同意");
            int type = b_2.b;
            if (type != 0) {
                if (type == 1) {
                    AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_欧盟_页面关闭_同意");
                }
            } else {
                AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_非欧盟_页面关闭_同意");
            }
            b_2.a = true;
            resultCallback.invoke(Boolean.TRUE);
            return;
        }
        AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_页面关闭_拒绝");
        int type = b_2.b;
        if (type != 0) {
            if (type == 1) {
                AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_欧盟_页面关闭_拒绝");
            }
        } else {
            AnalyticsKt.analysis(App.Companion.getApp(), "欧盟合规_弹窗_非欧盟_页面关闭_拒绝");
        }
        // Refusal clears b_2.a and reports FALSE, the same outcome as an error.
        b_2.a = false;
        resultCallback.invoke(Boolean.FALSE);
    }

    public ConsentDismissListener(Function1 resultCallback, long startTime, ConsentInformation consentInformation) {
        this.callBack = resultCallback;
        this.startTime = startTime;
        this.consentInformation = consentInformation;
    }
}
