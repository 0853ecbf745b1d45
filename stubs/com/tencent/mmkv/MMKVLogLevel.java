// Stand-in for the MMKV SDK (native code, not usable on the JVM): its log levels, in MMKV's order.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
