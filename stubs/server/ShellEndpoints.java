package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The stand-in server's home-screen endpoints: the home ad (the first of data.json "home_ads"),
 * the push switch of a device (data.json "push_settings", by the "device" that the app's
 * update_set posts, and by the device_id that every request carries, which the settings screen's
 * read has alone; on until a device turns it off) and pictures: /images/NAME.png is a plain
 * PNG that shows NAME, in a colour taken from NAME.
 */
public class ShellEndpoints {

    static void register() {
        AppServer.handlers.put("/v1/cms/home/dialog", request -> {
            JsonArray ads = AppServer.array(AppServer.data, "home_ads");
            return ads.size() == 0 ? JsonNull.INSTANCE : ads.get(0);
        });
        AppServer.handlers.put("/v1/cms/push/userinfo", ShellEndpoints::pushSetting);
        AppServer.handlers.put("/v1/cms/client/update_set", request -> {
            if (!"0".equals(request.param("is_push")) && !"1".equals(request.param("is_push"))) {
                throw new AppServer.ApiError(1, "参数错误", 0);
            }
            JsonObject settings = AppServer.object(AppServer.data, "push_settings");
            settings.addProperty(request.param("device"), request.param("is_push"));
            // the settings screen asks with the common device_id alone
            settings.addProperty(request.param("device_id"), request.param("is_push"));
            return pushSetting(request);
        });
        AppServer.handlers.put("/images/", ShellEndpoints::image);
    }

    static Object pushSetting(AppServer.Request request) {
        JsonObject settings = AppServer.object(AppServer.data, "push_settings");
        JsonObject reply = new JsonObject();
        String device = request.param("device").isEmpty() ? request.param("device_id") : request.param("device");
        reply.addProperty("is_push", settings.has(device) ? settings.get(device).getAsString() : "1");
        return reply;
    }

    static Object image(AppServer.Request request) {
        String name = request.path.substring("/images/".length()).replaceFirst("\\.png$", "");
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(name, 20, 200);
        g.dispose();
        return AppServer.png(image);
    }
}
