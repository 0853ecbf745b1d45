package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's editor endpoints: the goods that a bask post can name (data.json
 * "bask_goods", each with its title, picture, price, ids and shop link), searched by keyword a page
 * at a time, or found by a pasted shop link; the topics a post can join.
 */
public class EditorEndpoints {
    static final int PAGE_SIZE = 10;

    static void register() {
        AppServer.handlers.put("/v1/cms/shequ/search_product_spu_with_sku", EditorEndpoints::searchGoods);
        AppServer.handlers.put("/v1/cms/shequ/get_product_info_from_b2c", EditorEndpoints::goodsFromLink);
        AppServer.handlers.put("/v1/cms/shequ/search_saas_tags", EditorEndpoints::topics);
    }

    /** The topics a post can join (data.json "bask_topics"), each with the count of posts in it. */
    static Object topics(AppServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : AppServer.array(AppServer.data, "bask_topics")) {
            JsonObject topic = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement post : AppServer.array(AppServer.data, "bask_posts")) {
                if (topic.get("topic_id").equals(post.getAsJsonObject().get("topic_id"))) {
                    count++;
                }
            }
            topic.addProperty("article_num", String.valueOf(count));
            rows.add(topic);
        }
        JsonObject reply = new JsonObject();
        reply.add("rows", rows);
        return reply;
    }

    /** The page'th ten goods whose title holds the keyword, and their total. */
    static Object searchGoods(AppServer.Request request) {
        String keyword = request.param("keyword").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement element : AppServer.array(AppServer.data, "bask_goods")) {
            if (element.getAsJsonObject().get("article_title").getAsString().toLowerCase().contains(keyword)) {
                found.add(element);
            }
        }
        int from = (Math.max(FeedEndpoints.number(request.param("page"), 1), 1) - 1) * PAGE_SIZE;
        JsonArray rows = new JsonArray();
        for (int i = from; i < found.size() && i < from + PAGE_SIZE; i++) {
            rows.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.add("rows", rows);
        return reply;
    }

    /** The goods whose shop link the pasted text holds. */
    static Object goodsFromLink(AppServer.Request request) throws AppServer.ApiError {
        String text = request.param("url");
        for (JsonElement element : AppServer.array(AppServer.data, "bask_goods")) {
            String link = element.getAsJsonObject().get("b2c_clean_url").getAsString();
            if (!link.isEmpty() && text.contains(link)) {
                return element;
            }
        }
        throw new AppServer.ApiError(1, "没有找到这个商品链接", 0);
    }
}
