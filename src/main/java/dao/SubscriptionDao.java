package dao;

import com.sysalor.googlepay.data.SubscriptionStatus;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * DAO of the subscriptions table of SubscriptionDatabase (the local copy of the purchases to be
 * checked with the server). Every method suspends; SubscriptionDaoImpl runs it on Room's executor.
 */
public interface SubscriptionDao {
    Object getAll(@NotNull Continuation<? super List<SubscriptionStatus>> continuation);

    Object insert(@NotNull SubscriptionStatus status, @NotNull Continuation<? super Unit> continuation);

    /**
     * A null list inserts nothing.
     */
    Object insertAll(List<SubscriptionStatus> statuses, @NotNull Continuation<? super Unit> continuation);

    Object deleteAll(@NotNull Continuation<? super Unit> continuation);
}
