// Stand-in for the Tencent LiteAV SDK's event codes (native SDK, not served): the events this
// stand-in's player sends, and the keys of their parameters.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2;
    public static final int PLAY_EVT_PLAY_END = 3;
    public static final int PLAY_EVT_PLAY_LOADING = 4;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 5;
    public static final int PLAY_EVT_VOD_LOADING_END = 6;
    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
}
