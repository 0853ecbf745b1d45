package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's wiki brand endpoints: a brand's category tree (data.json
 * "brand_categories", one entry per brand id with its name, result page URL and flat category
 * list linked by parent_id).
 */
public class WikiEndpoints {
    static void register() {
        AppServer.handlers.put("/v1/cms/brand/category_relat", WikiEndpoints::categories);
        AppServer.handlers.put("/v1/cms/pinpai/series_relat", WikiEndpoints::series);
        AppServer.handlers.put("/v1/cms/brand/base_info", WikiEndpoints::brand);
    }

    /**
     * A brand's base info from data.json "brand_detail" (title, channel, share texts), with its id
     * and the page HTML built from its title and intro.
     */
    static Object brand(AppServer.Request request) throws AppServer.ApiError {
        JsonObject brands = AppServer.object(AppServer.data, "brand_detail");
        String id = request.param("brand_id");
        if (!brands.has(id)) {
            throw new AppServer.ApiError(1, "没有这个品牌: " + id, 0);
        }
        JsonObject brand = brands.getAsJsonObject(id).deepCopy();
        String title = brand.get("title").getAsString();
        brand.addProperty("id", id);
        brand.addProperty("html5_content", "<html><body><h1>" + title + "</h1><p>"
                + brand.get("intro").getAsString() + "</p></body></html>");
        JsonObject share = AppServer.object(brand, "share_data");
        share.addProperty("share_title", title);
        share.addProperty("article_url", "https://wiki.deals.example/brand/" + id);
        return brand;
    }

    /**
     * The brand's series under series_id ("0" = the first level) from data.json "brand_series",
     * with the result page URL and next_level_count, the number of levels below the listed ones.
     */
    static Object series(AppServer.Request request) throws AppServer.ApiError {
        JsonObject brands = AppServer.object(AppServer.data, "brand_series");
        if (!brands.has(request.param("brand_id"))) {
            throw new AppServer.ApiError(1, "没有这个品牌: " + request.param("brand_id"), 0);
        }
        JsonObject brand = brands.getAsJsonObject(request.param("brand_id"));
        JsonArray all = AppServer.array(brand, "series");
        String parent = request.param("series_id").isEmpty() ? "0" : request.param("series_id");
        JsonArray list = children(all, parent);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", brand.get("url").getAsString());
        reply.addProperty("next_level_count", depth(all, list));
        reply.add("list", list);
        return reply;
    }

    static JsonArray children(JsonArray all, String parent) {
        JsonArray list = new JsonArray();
        for (JsonElement item : all) {
            if (parent.equals(item.getAsJsonObject().get("parent_id").getAsString())) {
                list.add(item);
            }
        }
        return list;
    }

    /** How many levels lie below the given series. */
    static int depth(JsonArray all, JsonArray level) {
        int depth = 0;
        for (JsonElement item : level) {
            JsonArray below = children(all, item.getAsJsonObject().get("id").getAsString());
            if (below.size() > 0) {
                depth = Math.max(depth, 1 + depth(all, below));
            }
        }
        return depth;
    }

    /**
     * The brand's categories whose parent is cate_id ("0" = the first level), with the brand's
     * name and result page URL.
     */
    static Object categories(AppServer.Request request) throws AppServer.ApiError {
        JsonObject brands = AppServer.object(AppServer.data, "brand_categories");
        if (!brands.has(request.param("brand_id"))) {
            throw new AppServer.ApiError(1, "没有这个品牌: " + request.param("brand_id"), 0);
        }
        JsonObject brand = brands.getAsJsonObject(request.param("brand_id"));
        String parent = request.param("cate_id").isEmpty() ? "0" : request.param("cate_id");
        JsonArray list = new JsonArray();
        for (JsonElement category : AppServer.array(brand, "categories")) {
            if (parent.equals(category.getAsJsonObject().get("parent_id").getAsString())) {
                list.add(category);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("brand_name", brand.get("brand_name").getAsString());
        reply.addProperty("url", brand.get("url").getAsString());
        reply.add("list", list);
        return reply;
    }
}
