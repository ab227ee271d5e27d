package com.sysalor.common.bean;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Because this is Serializable, the select flag and CornerType travel with the entity. Enum values
 * are serialized by name, so renaming a CornerType constant breaks stored data.
 */
public interface StatusEntity extends Serializable {

    @NotNull
    CornerType getCornerType();

    boolean isSelect();

    void setCornerType(@NotNull CornerType cornerType);

    void setSelect(boolean select);
}
