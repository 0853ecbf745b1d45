/*
 * Reports a request's outcome: decoded data on success, or a code and message.
 */
package app.net.file;

public interface ResultCallback<T> {
    //请求成功返回数据
    void onSuccess(T responseData);

    //请求失败，错误信息
    void onFailure(int code, String error); 
}
