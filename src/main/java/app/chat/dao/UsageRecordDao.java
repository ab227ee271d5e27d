/*
 * Declares the usage_record operations as Kotlin suspend functions seen from Java: each takes a
 * trailing Continuation and returns Object, which holds either the result or Kotlin's suspension
 * marker.
 */
package app.chat.dao;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UsageRecordDao {

    @Nullable
    Object insert(@NotNull UsageRecordBean[] recordBeans, @NotNull Continuation<? super Unit> continuation);

    Object getAll(@NotNull Continuation<? super List<UsageRecordBean>> continuation);

    @Nullable
    Object delete(@NotNull UsageRecordBean[] recordBeans, @NotNull Continuation<? super Unit> continuation);

}
