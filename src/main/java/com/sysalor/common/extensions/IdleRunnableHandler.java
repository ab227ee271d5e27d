/*
 * Idle handler that runs the given callback a single time when its message queue goes idle.
 */
package com.sysalor.common.extensions;

import android.os.MessageQueue;

/**
 * Idle
 * 任务处理协调器
 */
public final class IdleRunnableHandler implements MessageQueue.IdleHandler {
    private final v7.a_2 runnable;

    public IdleRunnableHandler(
            v7.a_2 runnable
    ) {
        this.runnable = runnable;
    }

    /**
     * @return false 作完事就踢出任务队列,
     * true 下次有空闲(没有消息需要处理)继续作该事情
     */
    @Override
    public final boolean queueIdle() {
        final v7.a_2 runnable = this.runnable;
        runnable.invoke();
        // Returning false removes this handler from the queue, so the callback is not run again.
        return false;
    }
}
