/*
 * Holds the numeric result codes of the AI service as mutable static ints. Callers can read them
 * directly or through the getters and setters of the INSTANCE singleton. Every field is a
 * non-final static, so one setter call changes the value for all code in the process. A code
 * compared before a change and after it can therefore give different results.
 */
package com.sysalor.aiservice.api;

import org.jetbrains.annotations.NotNull;

public final class ErrorCode {
    public static int ARG_ERROR = 8100;
    public static int CHAT_TOO_LONG = 429;

    /**
     * Holds no state of its own: its getters and setters read and write the same static fields
     * that callers can also reach directly.
     */
    @NotNull
    public static final ErrorCode INSTANCE = new ErrorCode();
    public static int INVALID = 301;
    public static int IMG_BASE64_ERROR = 7103;
    public static int IMG_ERROR = 7102;
    public static int LOSE_ARG = 7100;
    public static int NOT_FONT_INTERFACE = 71005;
    public static int NO_AUTH = 71004;
    public static int OTHER_ERROR = 410;
    public static int QPS_EXCESS = 7101;
    public static int SENSITIVE = 300;
    public static int SERVER_IN_ERROR = 71006;
    /**
     * Never assigned here, so it keeps Java's default of 0 until setSUCCESS is called.
     */
    public static int SUCCESS;
    public static int TIME_OUT = 408;
    public static int WAIT = 409;

    /**
     * Each getter returns the current static value, which reflects any earlier setter call rather
     * than the initializer.
     */
    public final int getARG_ERROR() {
        return ARG_ERROR;
    }

    public final int getCHAT_TOO_LONG() {
        return CHAT_TOO_LONG;
    }

    public final int getINVALID() {
        return INVALID;
    }

    public final int getIMG_BASE64_ERROR() {
        return IMG_BASE64_ERROR;
    }

    public final int getIMG_ERROR() {
        return IMG_ERROR;
    }

    public final int getLOSE_ARG() {
        return LOSE_ARG;
    }

    public final int getNOT_FONT_INTERFACE() {
        return NOT_FONT_INTERFACE;
    }

    public final int getNO_AUTH() {
        return NO_AUTH;
    }

    public final int getOTHER_ERROR() {
        return OTHER_ERROR;
    }

    public final int getQPS_EXCESS() {
        return QPS_EXCESS;
    }

    public final int getSENSITIVE() {
        return SENSITIVE;
    }

    public final int getSERVER_IN_ERROR() {
        return SERVER_IN_ERROR;
    }

    public final int getSUCCESS() {
        return SUCCESS;
    }

    public final int getTIME_OUT() {
        return TIME_OUT;
    }

    public final int getWAIT() {
        return WAIT;
    }

    /**
     * Each setter overwrites the shared static without any check. Setting a value that another
     * code already uses makes the two codes indistinguishable.
     */
    public final void setARG_ERROR(int value) {
        ARG_ERROR = value;
    }

    public final void setCHAT_TOO_LONG(int value) {
        CHAT_TOO_LONG = value;
    }

    public final void setINVALID(int value) {
        INVALID = value;
    }

    public final void setIMG_BASE64_ERROR(int value) {
        IMG_BASE64_ERROR = value;
    }

    public final void setIMG_ERROR(int value) {
        IMG_ERROR = value;
    }

    public final void setLOSE_ARG(int value) {
        LOSE_ARG = value;
    }

    public final void setNOT_FONT_INTERFACE(int value) {
        NOT_FONT_INTERFACE = value;
    }

    public final void setNO_AUTH(int value) {
        NO_AUTH = value;
    }

    public final void setOTHER_ERROR(int value) {
        OTHER_ERROR = value;
    }

    public final void setQPS_EXCESS(int value) {
        QPS_EXCESS = value;
    }

    public final void setSENSITIVE(int value) {
        SENSITIVE = value;
    }

    public final void setSERVER_IN_ERROR(int value) {
        SERVER_IN_ERROR = value;
    }

    public final void setSUCCESS(int value) {
        SUCCESS = value;
    }

    public final void setTIME_OUT(int value) {
        TIME_OUT = value;
    }

    public final void setWAIT(int value) {
        WAIT = value;
    }
}
