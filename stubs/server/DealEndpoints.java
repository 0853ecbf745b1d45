/*
 * Registers four handlers in AppServer.handlers, and three of them start with deal(), which looks
 * up article_id in the shared AppServer.data and throws ApiError 1 when the id is absent, so an
 * unknown deal fails before any reply is built. detail works on a deep copy, so its added counts
 * and digests never reach the stored deal. pickupLog appends to the shared pickup log in place,
 * and its count grows with every call.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * The stand-in server's deal endpoints, from data.json "deals" (deals by article id): a deal's
 * detail with its hashes and with the worth, favourite and comment counts that users left, its
 * related product cards, its mini-program share picture, and the coupon pickup log it keeps.
 */
public class DealEndpoints {

    static void register() {
        AppServer.handlers.put("/v1/cms/youhui/detail_client", DealEndpoints::detail);
        AppServer.handlers.put("/v1/cms/youhui_modul//youhui_relevant_article", DealEndpoints::relevant);
        AppServer.handlers.put("/v1/cms/youhui_modul/create_wxapp_share_pic", DealEndpoints::sharePicture);
        AppServer.handlers.put("/add_coupon_pickup_log", DealEndpoints::pickupLog);
    }

    static JsonObject deal(AppServer.Request request) throws AppServer.ApiError {
        JsonObject deals = AppServer.object(AppServer.data, "deals");
        if (!deals.has(request.param("article_id"))) {
            throw new AppServer.ApiError(1, "好价不存在或已下架", 0);
        }
        return deals.getAsJsonObject(request.param("article_id"));
    }

    /**
     * The deal (article_id) as stored, with article_worthy / article_unworthy counting the stored
     * base plus the users' votes, article_collection the users' favourites and article_comment
     * the comments; h5hash is the digest of its page, hashcode the digest of all of it.
     */
    static Object detail(AppServer.Request request) throws AppServer.ApiError {
        String id = request.param("article_id");
        JsonObject deal = deal(request).deepCopy();
        deal.remove("relevant_products");
        int worthy = deal.has("worthy") ? deal.remove("worthy").getAsInt() : 0;
        int unworthy = deal.has("unworthy") ? deal.remove("unworthy").getAsInt() : 0;
        deal.addProperty("article_id", id);
        deal.addProperty("article_worthy", String.valueOf(worthy + AppServer.object(AppServer.object(AppServer.data, "worth"), id).size()));
        deal.addProperty("article_unworthy", String.valueOf(unworthy));
        int favorites = 0;
        for (Map.Entry<String, JsonElement> user : AppServer.object(AppServer.data, "favorites").entrySet()) {
            for (JsonElement favorite : user.getValue().getAsJsonArray()) {
                if (id.equals(favorite.getAsJsonObject().get("id").getAsString())) {
                    favorites++;
                }
            }
        }
        deal.addProperty("article_collection", String.valueOf(favorites));
        deal.addProperty("article_comment", String.valueOf(AppServer.array(AppServer.object(AppServer.data, "comments"), id).size()));
        deal.addProperty("h5hash", digest(deal.get("html5_content").getAsString()));
        deal.addProperty("hashcode", digest(deal.toString()));
        return deal;
    }

    /** The product cards of the deal's selection guide: {list: [cards]}. */
    static Object relevant(AppServer.Request request) throws AppServer.ApiError {
        JsonObject reply = new JsonObject();
        reply.add("list", AppServer.array(deal(request), "relevant_products").deepCopy());
        return reply;
    }

    /** The deal's mini-program share picture, named after the deal. */
    static Object sharePicture(AppServer.Request request) throws AppServer.ApiError {
        deal(request);
        JsonObject reply = new JsonObject();
        reply.addProperty("wxapp_share_pic", "https://res.cdn.example/wxapp/" + request.param("article_id") + ".png");
        return reply;
    }

    /** Logs that the user picked up the coupon; data holds how often it was picked up. */
    static Object pickupLog(AppServer.Request request) throws AppServer.ApiError {
        JsonArray log = AppServer.array(AppServer.object(AppServer.data, "coupon_pickups"), request.param("coupon_id"));
        JsonObject entry = new JsonObject();
        entry.addProperty("article_id", request.param("article_id"));
        entry.addProperty("user", String.valueOf(AppServer.userOf(request)));
        log.add(entry);
        JsonObject reply = new JsonObject();
        reply.addProperty("count", log.size());
        return reply;
    }

    static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
