package video.player.control;

// 播放器状态监听接口
public interface OnPlayerStateListener {
}
