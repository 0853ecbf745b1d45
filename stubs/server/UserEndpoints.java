package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's user home endpoints: a user's header (data.json "users": nickname and
 * avatar) and the user's posts (data.json "user_feeds", one list per privinia_id), newest first in
 * pages of FeedEndpoints.PAGE_SIZE, each later page starting below the time cursor last_time.
 */
public class UserEndpoints {

    static void register() {
        AppServer.handlers.put("/v1/user/homepage/index", UserEndpoints::homepage);
        AppServer.handlers.put("/v1/user/homepage/feed", UserEndpoints::feed);
    }

    static JsonObject user(AppServer.Request request) throws AppServer.ApiError {
        JsonObject users = AppServer.object(AppServer.data, "users");
        if (!users.has(request.param("privinia_id"))) {
            throw new AppServer.ApiError(1, "用户不存在", 0);
        }
        return users.getAsJsonObject(request.param("privinia_id"));
    }

    /** The user's nickname and avatar. */
    static Object homepage(AppServer.Request request) throws AppServer.ApiError {
        JsonObject user = user(request);
        JsonObject info = new JsonObject();
        info.add("nickname", user.get("nickname"));
        info.add("avatar", user.get("avatar"));
        return info;
    }

    /**
     * A page of the user's posts, newest first: page 1 from the newest, a later page from below
     * last_time. publishTime is the time of the page's last post (last_time again when the page is
     * empty).
     */
    static Object feed(AppServer.Request request) throws AppServer.ApiError {
        user(request);
        JsonObject feeds = AppServer.object(AppServer.data, "user_feeds");
        JsonArray all = feeds.has(request.param("privinia_id")) ? feeds.getAsJsonArray(request.param("privinia_id")) : new JsonArray();
        boolean first = FeedEndpoints.number(request.param("page"), 1) == 1;
        long cursor = first ? Long.MAX_VALUE : FeedEndpoints.number(request.param("last_time"), 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : all) {
            if (element.getAsJsonObject().get("time").getAsLong() < cursor) {
                rows.add(element.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size() && i < FeedEndpoints.PAGE_SIZE; i++) {
            list.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("publishTime", list.size() > 0
                ? list.get(list.size() - 1).getAsJsonObject().get("time").getAsString() : request.param("last_time"));
        reply.add("list", list);
        return reply;
    }
}
