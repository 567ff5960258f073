/*
 * Compile-time build constants (build type, channel, debug flags, package and version). Callers
 * get these values inlined when compiled, so edits need a rebuild.
 */
package eltanex.cn.s4.myapplication;

public final class AppConfig {
    public static final String buildType = "release";
    public static final String channel = "Jifeng";
    public static final boolean debug = false;
    public static final boolean enabled = false;
    public static final String packageName = "eltanex.cn.s4.myapplication";
    public static final int versionCode = 1;
    public static final String versionName = "1.0.1(15)";
}
