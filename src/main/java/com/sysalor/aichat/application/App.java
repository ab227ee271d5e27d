/*
 * Application class that publishes itself through static fields and runs every startup module in a
 * fixed order. It then installs the crash handler. While the app is in use, it feeds each created
 * or resumed activity to ExceptionManager and reapplies the language context on configuration
 * changes. It keeps the VIP flag in step with BaseContext. Non-VIP resumes are redirected to
 * SplashActivity.
 */
package com.sysalor.aichat.application;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sysalor.aichat.init.SdkAd;
import com.sysalor.aichat.init.SdkAiService;
import com.sysalor.aichat.init.SdkAnalysis;
import com.sysalor.aichat.init.SdkCommon;
import com.sysalor.aichat.init.SdkEnjoy;
import com.sysalor.aichat.init.SdkFirebase;
import com.sysalor.aichat.init.LogTreeInitializer;
import com.sysalor.aichat.init.SdkInstallReferrer;
import com.sysalor.aichat.init.SdkModule;
import com.sysalor.aichat.init.pay.SdkGoogleBilling;
import com.sysalor.aichat.mvvm.ui.activity.SplashActivity;
import com.sysalor.common.BaseContext;
import com.sysalor.common.application.LifecycleApplication;
import com.sysalor.common.exception.manager.ExceptionManager;
import com.sysalor.router.service.language.wrap.LanguageServiceWrap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class App extends LifecycleApplication {
    /**
     * Assigned in onCreate. Companion.getApp throws UninitializedPropertyAccessException if this
     * is read before then.
     */
    public static volatile App app;
    /** The same instance as app, under the name the Kotlin callers read. */
    public static volatile App instance;
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Change it through setVip, which also copies the value to BaseContext; writing the field
     * directly leaves the two out of step.
     */
    public boolean vip;

    public final boolean isVip() {
        return this.vip;
    }

    public static App getApp() {
        return Companion.getApp();
    }

    public static App getInstance() {
        return Companion.getApp();
    }

    public static android.content.Context getAppContext() {
        return Companion.getApp().getApplicationContext();
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
        BaseContext.Companion.setVip(vip);
    }

    // Non-VIP users are sent back through the splash screen when the app resumes.
    @Override
    public void appResume(@Nullable Activity activity) {
        super.appResume(activity);
        if (!this.vip && activity != null) {
            // Skipping SplashActivity stops the splash screen from relaunching itself every time
            // it resumes.
            if (!(activity instanceof SplashActivity)) {
                SplashActivity.Companion.start(activity, true);
            }
        }
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        super.onActivityCreated(activity, savedInstanceState);
        // Called both here and on resume, so ExceptionManager always holds the most recently
        // created or resumed activity.
        ExceptionManager.Companion.getINSTANCE().setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        super.onActivityResumed(activity);
        ExceptionManager.Companion.getINSTANCE().setCurrentActivity(activity);
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // A configuration change such as a locale switch would otherwise leave the application
        // context on the old language.
        LanguageServiceWrap.INSTANCE.changeAppContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields are set before any module runs, so module code that calls App.getApp()
        // during initSdk finds the instance; the null check below therefore cannot fail.
        App.app = this;
        App.instance = this;
        App app = App.app;
        if (app == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        // Modules run in array order with the application as their context, so reordering changes
        // what is already initialised when each later module starts.
        SdkModule[] modules = new SdkModule[]{new SdkCommon(), new SdkEnjoy(), new LogTreeInitializer(), new SdkAnalysis(), new SdkFirebase(), new SdkGoogleBilling(), new SdkAiService(), new SdkAd(), new SdkInstallReferrer()};

        for (int i = 0; i < modules.length; ++i) {
            modules[i].initSdk(app);
        }

        // The crash handler goes in only after every module has initialised; an exception thrown
        // by any initSdk call leaves onCreate before reaching this line.
        ExceptionManager.Companion.getINSTANCE().initCrashHandler();
    }

    public static final class Companion {
        @NotNull
        public final App getApp() {
            // Throws instead of returning null when onCreate has not yet stored the instance.
            App app = App.app;
            if (app == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            return app;
        }

        @NotNull
        public final App getInstance() {
            return getApp();
        }
    }
}
