package com.sysalor.common.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to QuickArtLoadingView; only ON_DESTROY is handled.
 */
public class QuickArtLoadingView_LifecycleAdapter implements GeneratedAdapter {

  public final QuickArtLoadingView mReceiver;

  public QuickArtLoadingView_LifecycleAdapter(QuickArtLoadingView receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no ON_ANY handler, so the any-event pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (hasLogger) {
        // Skip the call if onDestroy was already delivered for this call type
        // Bit 1 marks this call type. For example, mask 0 runs the call and stores 1, and a later
        // mask of 1 skips it.
        if (!logger.approveCall("onDestroy", 1)) {
          return;
        }
      }
      mReceiver.onDestroy();
    }
  }
}
