/*
 * Lazily created shared player settings. Every getInstance caller gets the same mutable object,
 * which starts enabled, with mode 1 and a timeout of 5.
 */
package video.player.control;

// 视频配置类
public class PlayerConfig {

    public static PlayerConfig instance;

    public boolean enabled = true;

    public int mode = 1;

    public int timeoutSeconds = 5;

    public static PlayerConfig getInstance() {
        if (instance == null) {
            instance = new PlayerConfig();
        }
        return instance;
    }
}
