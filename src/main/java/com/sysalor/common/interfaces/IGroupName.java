/*
 * Implementations return a non-null name by which items are grouped.
 */
package com.sysalor.common.interfaces;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter Multi-Type分组名称的key
 */
public interface IGroupName {

    @NotNull
    String groupName();
}
