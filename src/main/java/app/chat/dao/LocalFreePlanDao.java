/*
 * Declares access to a stored LocalFreePlanInfo: observePlan returns a LiveData that follows it,
 * fetchPlan and insertPlan take a Kotlin Continuation so they suspend when called from Kotlin, and
 * clear is a plain blocking call.
 */
package app.chat.dao;

import androidx.lifecycle.LiveData;

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocalFreePlanDao {
    @NotNull
    LiveData<LocalFreePlanInfo> observePlan();

    @Nullable
    Object fetchPlan(@NotNull Continuation<? super LocalFreePlanInfo> continuation);

    void clear();

    @Nullable
    Object insertPlan(@NotNull LocalFreePlanInfo plan, @NotNull Continuation<? super Unit> continuation);
}
