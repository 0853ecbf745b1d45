/*
 * Blocking HTTP helpers: one downloads a URL by GET and decodes the body into a Bitmap, and the
 * other reads a connection's response body as UTF-8 text on the calling thread.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkBitmapUtils {

    // 核心网络图片下载方法
    public static Bitmap downloadBitmap(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            // 1. 创建URL对象
            URL url = new URL(imageUrl);
            // 2. 打开HTTP连接
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);  // 连接超时10秒
            connection.setReadTimeout(5000);      // 读取超时5秒
            connection.connect();

            // 3. 检查响应码
            int responseCode = connection.getResponseCode();
            // Any status other than 200 gives null without decoding the body.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String err = "访问失败===responseCode：" + responseCode;
                return null;
            }

            // 4. 获取输入流并解码为Bitmap
            InputStream inputStream = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, so null covers bad responses as
            // well as network failures.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);


            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            // 5. 关闭连接
            if (connection != null) {
                // Disconnect runs on every exit, after any decode has finished reading the stream.
                connection.disconnect();
            }
        }
        // Reached only after an exception, so callers see null for failure of any kind.
        return null;
    }

    /**
     * 读取HTTP响应流（同步方法）
     */
    public static String readStream(HttpURLConnection connection) throws IOException {
        StringBuilder sb = new StringBuilder();

        try (InputStream is = connection.getInputStream();
             InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(isr)) {

            String line;
            // readLine drops line terminators, so a multi-line body comes back joined without
            // newlines.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        }

        return sb.toString();
    }
}
