/*
 * Defers work on the main thread until its message queue has no pending messages, using a one-shot
 * idle handler.
 */
package com.sysalor.ad.adbase;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Choreographer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class IdleTaskExecutor {
   @NotNull
   public static final IdleTaskExecutor INSTANCE;
   @NotNull
   private static final Handler uiHandler;

   static {
      IdleTaskExecutor instance = new IdleTaskExecutor();
      INSTANCE = instance;
      uiHandler = new Handler(Looper.getMainLooper());
   }

   private IdleTaskExecutor() {
   }

   private final void runTaskIfIdle(Runnable runnable) {
      Choreographer.getInstance().postFrameCallback(frameTimeNanos -> runnable.run());
   }

   /**
    * The task runs on the main thread the next time its queue goes idle, so a steady stream of
    * main-thread messages postpones it until a gap appears.
    */
   public final void executeWhenIdle(@NotNull Function0<Unit> task) {
      MessageQueue queue = Looper.getMainLooper().getQueue();
      queue.addIdleHandler(() -> {
         task.invoke();
         // run once, then drop the idle handler
         return false;
      });
   }
}
