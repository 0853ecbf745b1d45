package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's community endpoints, from data.json "community": tags (tag_info and the
 * tag's article feed, filtered by type and sorted by sort) and bask_lists (a product's bask posts,
 * or its word-of-mouth posts, by tab and date tab), articles (long articles) and bask_posts (bask
 * detail pages).
 */
public class CommunityEndpoints {

    static void register() {
        AppServer.handlers.put("/v1/cms/shequ/tag_info", CommunityEndpoints::tagInfo);
        AppServer.handlers.put("/v1/cms/shequ/tag_article_list", CommunityEndpoints::tagArticles);
        AppServer.handlers.put("/v1/cms/pinpai/brand_koubei_product", CommunityEndpoints::baskList);
        AppServer.handlers.put("/v1/cms/shequ/article_detail", request -> detail(request, "articles"));
        AppServer.handlers.put("/v1/cms/shequ/shaiwu_detail", request -> detail(request, "bask_posts"));
    }

    static JsonObject community() {
        return AppServer.object(AppServer.data, "community");
    }

    static JsonObject tag(AppServer.Request request) throws AppServer.ApiError {
        JsonObject tags = AppServer.object(community(), "tags");
        if (!tags.has(request.param("tag_id"))) {
            throw new AppServer.ApiError(1, "话题不存在", 0);
        }
        return tags.getAsJsonObject(request.param("tag_id"));
    }

    /** The tag's header: name, total (its article count), pictures and description. */
    static Object tagInfo(AppServer.Request request) throws AppServer.ApiError {
        JsonObject tag = tag(request);
        JsonObject info = new JsonObject();
        info.add("name", tag.get("title"));
        info.addProperty("total", AppServer.array(tag, "articles").size() + "篇内容");
        info.add("image", tag.get("image"));
        info.add("bg_img", tag.get("bg_img"));
        info.add("description", tag.get("description"));
        JsonObject data = new JsonObject();
        data.add("tagInfo", info);
        return data;
    }

    /**
     * A page (page, size) of the tag's articles of the type ("0" or empty: all), newest first for
     * sort uhome_time, else hottest first.
     */
    static Object tagArticles(AppServer.Request request) throws AppServer.ApiError {
        String type = request.param("type");
        String key = "uhome_time".equals(request.param("sort")) ? "time" : "hot";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : AppServer.array(tag(request), "articles")) {
            JsonObject article = element.getAsJsonObject();
            if (type.isEmpty() || "0".equals(type) || type.equals(article.get("type").getAsString())) {
                rows.add(article);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get(key).getAsLong()).reversed());
        int size = FeedEndpoints.number(request.param("size"), 20);
        int page = FeedEndpoints.number(request.param("page"), 1);
        JsonArray reply = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            reply.add(rows.get(i));
        }
        return reply;
    }

    /**
     * A page (page, limit) of the product's posts: bask posts for feed_type "1", else word-of-mouth
     * posts, those listing tag_id and sub_tag_id when given. The first page also carries the
     * header: the product card, the publish link and the tabs.
     */
    static Object baskList(AppServer.Request request) throws AppServer.ApiError {
        JsonObject lists = AppServer.object(community(), "bask_lists");
        if (!lists.has(request.param("item_id"))) {
            throw new AppServer.ApiError(1, "商品不存在", 0);
        }
        JsonObject product = lists.getAsJsonObject(request.param("item_id"));
        String kind = "1".equals(request.param("feed_type")) ? "bask" : "koubei";
        JsonArray rows = new JsonArray();
        for (JsonElement element : AppServer.array(product, "rows")) {
            JsonObject row = element.getAsJsonObject();
            String tags = AppServer.array(row, "tags").toString();
            if (kind.equals(row.get("kind").getAsString())
                    && (request.param("tag_id").isEmpty() || tags.contains("\"" + request.param("tag_id") + "\""))
                    && (request.param("sub_tag_id").isEmpty() || tags.contains("\"" + request.param("sub_tag_id") + "\""))) {
                rows.add(row);
            }
        }
        int limit = FeedEndpoints.number(request.param("limit"), 10);
        int page = FeedEndpoints.number(request.param("page"), 1);
        JsonObject content = new JsonObject();
        content.addProperty("total", rows.size());
        content.add("card", product.get("card"));
        content.add("publish_shaiwu", product.get("publish_shaiwu"));
        content.add("filter_tab", AppServer.array(product, "filter_tab"));
        content.add("filter_sub_tab", AppServer.array(product, "filter_sub_tab"));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < rows.size() && i < page * limit; i++) {
            pageRows.add(rows.get(i));
        }
        content.add("rows", pageRows);
        return content;
    }

    /**
     * A long article or bask post (article_id) as stored, with its like, favourite and comment
     * counts taken from what users did (data.json "like", "favorites", "comments").
     */
    static Object detail(AppServer.Request request, String kind) throws AppServer.ApiError {
        String id = request.param("article_id");
        JsonObject items = AppServer.object(community(), kind);
        if (!items.has(id)) {
            throw new AppServer.ApiError(1, "文章不存在或已删除", 0);
        }
        JsonObject item = items.getAsJsonObject(id).deepCopy();
        int likes = AppServer.object(AppServer.object(AppServer.data, "like"), id).size();
        int favorites = 0;
        for (java.util.Map.Entry<String, JsonElement> user : AppServer.object(AppServer.data, "favorites").entrySet()) {
            for (JsonElement favorite : user.getValue().getAsJsonArray()) {
                if (id.equals(favorite.getAsJsonObject().get("id").getAsString())) {
                    favorites++;
                }
            }
        }
        int comments = AppServer.array(AppServer.object(AppServer.data, "comments"), id).size();
        item.addProperty("article_id", id);
        item.addProperty("favorite_count", String.valueOf(likes));
        item.addProperty("love_rating_count", String.valueOf(likes));
        item.addProperty("collection_count", String.valueOf(favorites));
        item.addProperty("article_collection", String.valueOf(favorites));
        item.addProperty("comment_count", String.valueOf(comments));
        item.addProperty("cache", 0);
        return item;
    }
}
