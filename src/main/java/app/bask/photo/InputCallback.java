/*
 * Callback that hands a confirmed string, typed or displayed, to its receiver.
 */
package app.bask.photo;

/**
 * 字符串结果回调处理
 */
public interface InputCallback {
    void onConfirm(String input);
}
