/*
 * Holds two mutable static settings: an enabled flag, off by default, and a separator that
 * defaults to one space.
 */
package com.sysalor.net;

import org.jetbrains.annotations.NotNull;

public final class NetConfig {
	public static boolean enabled;

	@NotNull
	public static String separator = " ";
}
