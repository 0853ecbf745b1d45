// Stand-in for the MMKV SDK (native code, not usable on the JVM): what to do with a damaged file.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
