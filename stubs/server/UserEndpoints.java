package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's user endpoints: a user's header (data.json "users": nickname and
 * avatar) and the user's posts (data.json "user_feeds", one list per privinia_id), newest first in
 * pages of FeedEndpoints.PAGE_SIZE, each later page starting below the time cursor last_time; and
 * for the logged-in user: the profile with its counts, third-party binds (data.json "binds",
 * platform to openid per user), the avatar upload, the favourites, the replies to the user's
 * comments and feedback (data.json "suggestions").
 */
public class UserEndpoints {
    /** A bind of an openid that another user holds is confirmed first; then that bind moves. */
    static final int BOUND_ELSEWHERE = 1106010;

    static void register() {
        AppServer.handlers.put("/v1/user/homepage/index", UserEndpoints::homepage);
        AppServer.handlers.put("/v1/user/homepage/feed", UserEndpoints::feed);
        AppServer.handlers.put("/v1/user/bind/bind_status", UserEndpoints::bindStatus);
        AppServer.handlers.put("/v1/user/bind/index", UserEndpoints::bind);
        AppServer.handlers.put("/v1/user/bind/unbind", request -> {
            AppServer.object(AppServer.object(AppServer.data, "binds"), AppServer.requireUser(request)).remove(request.param("platform"));
            return bindStatus(request);
        });
        AppServer.handlers.put("/v1/user/avatar/update", UserEndpoints::updateAvatar);
        AppServer.handlers.put("/v1/user/favorites/index", request -> page(request, AppServer.array(AppServer.object(AppServer.data, "favorites"), AppServer.requireUser(request))));
        AppServer.handlers.put("/v1/user/user_comment/user_comments", request -> page(request, commentsTo(AppServer.requireUser(request))));
        AppServer.handlers.put("/v1/cms/suggestions/send_suggestions", UserEndpoints::suggestion);
    }

    /** The profile of the token's user with the counts the Mine tab shows, without the password. */
    static Object info(AppServer.Request request) throws AppServer.ApiError {
        JsonObject user = LoginEndpoints.userOfToken(request).deepCopy();
        String id = user.get("privinia_id").getAsString();
        user.addProperty("is_has_old_pwd", user.has("password") ? "1" : "0");
        user.addProperty("is_bind_mobile", String.valueOf(user.has("mobile")));
        user.remove("password");
        user.addProperty("favorite_totals", String.valueOf(AppServer.array(AppServer.object(AppServer.data, "favorites"), id).size()));
        user.addProperty("comment_totals", String.valueOf(commentsTo(id).size()));
        return user;
    }

    static Object bindStatus(AppServer.Request request) throws AppServer.ApiError {
        JsonObject binds = AppServer.object(AppServer.object(AppServer.data, "binds"), AppServer.requireUser(request));
        JsonObject status = new JsonObject();
        status.addProperty("weixin", binds.has("weixin") ? "1" : "0");
        JsonObject reply = new JsonObject();
        reply.add("third_status", status);
        return reply;
    }

    static Object bind(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        String platform = request.param("platform");
        String openid = request.param("openid");
        if (openid.isEmpty() || request.param("access_token").isEmpty()) {
            throw new AppServer.ApiError(1, "授权信息不完整", 0);
        }
        JsonObject binds = AppServer.object(AppServer.data, "binds");
        for (Map.Entry<String, JsonElement> other : binds.entrySet()) {
            JsonObject platforms = other.getValue().getAsJsonObject();
            if (!other.getKey().equals(user) && platforms.has(platform) && platforms.get(platform).getAsString().equals(openid)) {
                if (!"1".equals(request.param("is_unbind_old"))) {
                    throw new AppServer.ApiError(BOUND_ELSEWHERE, "该账号已绑定其他用户，确认后将解除原绑定", 0);
                }
                platforms.remove(platform);
            }
        }
        AppServer.object(binds, user).addProperty(platform, openid);
        return bindStatus(request);
    }

    /** Stores the uploaded JPEG (img, base64) as the user's avatar; data holds its address. */
    static Object updateAvatar(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(request.param("img"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            throw new AppServer.ApiError(2, "图片格式错误", 0);
        }
        String name = "avatar_" + user + "_" + Integer.toHexString(java.util.Arrays.hashCode(image)) + ".jpg";
        AppServer.object(AppServer.data, "uploads").addProperty(name, request.param("img"));
        String url = "https://res.cdn.example/images/" + name;
        LoginEndpoints.users().getAsJsonObject(user).addProperty("avatar", url);
        JsonObject reply = new JsonObject();
        reply.addProperty("avatar", url);
        return reply;
    }

    /** The comments that answer the user's comments (data.json "comments", by article), newest first. */
    static JsonArray commentsTo(String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> article : AppServer.object(AppServer.data, "comments").entrySet()) {
            Map<String, String> authors = new java.util.HashMap<>();
            for (JsonElement element : article.getValue().getAsJsonArray()) {
                authors.put(element.getAsJsonObject().get("comment_id").getAsString(), element.getAsJsonObject().get("user_privinia_id").getAsString());
            }
            for (JsonElement element : article.getValue().getAsJsonArray()) {
                if (user.equals(authors.get(element.getAsJsonObject().get("parent_id").getAsString()))) {
                    rows.add(element.getAsJsonObject());
                }
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    /** Page "page" (from 1) of the list, FeedEndpoints.PAGE_SIZE rows a page, with the total. */
    static Object page(AppServer.Request request, JsonArray all) {
        int page = (int) Math.max(1, FeedEndpoints.number(request.param("page"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * FeedEndpoints.PAGE_SIZE; i < all.size() && i < page * FeedEndpoints.PAGE_SIZE; i++) {
            rows.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("rows", rows);
        reply.addProperty("total", all.size());
        return reply;
    }

    static Object suggestion(AppServer.Request request) throws AppServer.ApiError {
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            throw new AppServer.ApiError(1, "请填写反馈内容", 0);
        }
        JsonArray list = AppServer.array(AppServer.data, "suggestions");
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("id", String.valueOf(list.size() + 1));
        suggestion.addProperty("user_id", String.valueOf(AppServer.userOf(request)));
        suggestion.addProperty("content", content);
        suggestion.addProperty("contact", request.param("contact"));
        list.add(suggestion);
        return suggestion;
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
