package video.player.control;

// 播放器事件监听接口
public abstract interface OnPlayerEventListener {
}
