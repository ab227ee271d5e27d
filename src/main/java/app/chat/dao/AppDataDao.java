/*
 * Declares blocking access to AppDataInfo records: read all, insert one, delete all, or find one
 * by a long entry time, which may be null.
 */
package app.chat.dao;

import entity.AppDataInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppDataDao {
    @NotNull
    List<AppDataInfo> getAll();

    void insert(@NotNull AppDataInfo appDataInfo);

    void clear();

    @Nullable
    AppDataInfo findByEntryTime(long time);

}
