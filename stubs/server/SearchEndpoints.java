package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * The stand-in server's search and filter endpoints, over data.json "search": the items (an item
 * with a price is a product, with its brand_id, category_id, attr_ids and the link of its page,
 * article_url, when wiki_products holds it), the cards shown above the results of a keyword
 * ("top"), the sort orders, brands, categories and attributes. Results are the items whose title
 * holds the keyword, narrowed by the filters, sorted and paged by offset and limit.
 */
public class SearchEndpoints {
    static void register() {
        AppServer.handlers.put("/v1/search/search/content", request -> results(request, false));
        AppServer.handlers.put("/v1/search/search/product", request -> results(request, true));
        AppServer.handlers.put("/v1/search/search/product_filter", SearchEndpoints::productFilter);
        AppServer.handlers.put("/v1/cms/baike/get_filter", SearchEndpoints::categoryTree);
        AppServer.handlers.put("/v1/cms/baike/get_filter_by_category_id", SearchEndpoints::categoryFilter);
    }

    static JsonObject search() {
        return AppServer.object(AppServer.data, "search");
    }

    /**
     * A page of results: rows, and top_data, the card of the first "top" entry whose keyword the
     * searched keyword holds (null when none does).
     */
    static Object results(AppServer.Request request, boolean products) {
        String keyword = request.param("keyword").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : AppServer.array(search(), "items")) {
            JsonObject item = element.getAsJsonObject();
            if (!keyword.isEmpty() && item.get("article_title").getAsString().toLowerCase().contains(keyword)
                    && (!products || matches(item, request, "category_v2_ids", "attr_unique_ids"))) {
                found.add(AppServer.linked(item));
            }
        }
        if (products && request.param("order").startsWith("price_")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(item -> item.get("price").getAsDouble());
            found.sort("price_desc".equals(request.param("order")) ? byPrice.reversed() : byPrice);
        }
        int offset = FeedEndpoints.number(request.param("offset"), 0);
        int limit = FeedEndpoints.number(request.param("limit"), 20);
        JsonArray rows = new JsonArray();
        for (int i = Math.max(offset, 0); i < found.size() && i < offset + limit; i++) {
            rows.add(found.get(i));
        }
        JsonElement top = JsonNull.INSTANCE;
        for (JsonElement element : AppServer.array(search(), "top")) {
            if (!keyword.isEmpty() && keyword.contains(element.getAsJsonObject().get("keyword").getAsString().toLowerCase())) {
                top = element;
                break;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("rows", rows);
        reply.add("top_data", top);
        return reply;
    }

    /**
     * A product passes when its category, brand and one of its attributes are among the given
     * comma-separated ids (an empty list passes all) and its price is within the given bounds; the
     * category and attribute ids come in the parameters named.
     */
    static boolean matches(JsonObject item, AppServer.Request request, String categoryIds, String attrIds) {
        if (!item.has("price")) {
            return false;
        }
        double price = item.get("price").getAsDouble();
        String min = request.param("min_price");
        String max = request.param("max_price");
        return in(request.param(categoryIds), item.get("category_id").getAsString())
                && in(request.param("brand_ids"), item.get("brand_id").getAsString())
                && anyIn(request.param(attrIds), AppServer.array(item, "attr_ids"))
                && (min.isEmpty() || price >= Double.parseDouble(min))
                && (max.isEmpty() || price <= Double.parseDouble(max));
    }

    static boolean in(String ids, String id) {
        return ids.isEmpty() || Arrays.asList(ids.split(",")).contains(id);
    }

    static boolean anyIn(String ids, JsonArray values) {
        if (ids.isEmpty()) {
            return true;
        }
        for (JsonElement value : values) {
            if (in(ids, value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The filter bar's groups: the sort orders and the brands.
     */
    static Object productFilter(AppServer.Request request) {
        JsonArray filter = new JsonArray();
        filter.add(group("sort", "综合", AppServer.array(search(), "sorts")));
        filter.add(group("brand", "品牌", AppServer.array(search(), "brands")));
        JsonObject reply = new JsonObject();
        reply.add("filter", filter);
        return reply;
    }

    static JsonObject group(String type, String name, JsonArray rows) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("tab_name", name);
        group.add("rows", rows);
        return group;
    }

    /**
     * The category tree's root: every category in rows, and A-Z in letter groups.
     */
    static Object categoryTree(AppServer.Request request) {
        return node("0", "全部分类", null, AppServer.array(search(), "categories"));
    }

    /**
     * The drawer's panel of one category: the brands of its products and its attributes.
     */
    static Object categoryFilter(AppServer.Request request) throws AppServer.ApiError {
        String id = request.param("category_id");
        JsonObject category = null;
        for (JsonElement element : AppServer.array(search(), "categories")) {
            if (id.equals(element.getAsJsonObject().get("row_id").getAsString())) {
                category = element.getAsJsonObject();
            }
        }
        if (category == null) {
            throw new AppServer.ApiError(1, "没有这个分类: " + id, 0);
        }
        List<String> brandIds = new ArrayList<>();
        for (JsonElement element : AppServer.array(search(), "items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("price") && id.equals(item.get("category_id").getAsString())) {
                brandIds.add(item.get("brand_id").getAsString());
            }
        }
        JsonArray brands = new JsonArray();
        for (JsonElement brand : AppServer.array(search(), "brands")) {
            if (brandIds.contains(brand.getAsJsonObject().get("row_id").getAsString())) {
                brands.add(brand.deepCopy());
            }
        }
        JsonArray attrs = new JsonArray();
        for (JsonElement attr : AppServer.array(search(), "attrs")) {
            if (id.equals(attr.getAsJsonObject().get("category_id").getAsString())) {
                attrs.add(attr.deepCopy());
            }
        }
        JsonArray groups = new JsonArray();
        groups.add(node("brand", "品牌", "brand", brands));
        groups.add(node("attr", "功能", "attr", attrs));
        return node(id, category.get("row_name").getAsString(), null, groups);
    }

    /**
     * A filter node with its children, also in groups by letter (sort_rows) when they have one.
     */
    static JsonObject node(String id, String name, String type, JsonArray rows) {
        JsonObject node = new JsonObject();
        node.addProperty("row_id", id);
        node.addProperty("row_name", name);
        node.addProperty("type", type);
        node.addProperty("have_img", "0");
        node.add("rows", rows);
        TreeMap<String, JsonArray> letters = new TreeMap<>();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().has("letter")) {
                letters.computeIfAbsent(row.getAsJsonObject().get("letter").getAsString(), letter -> new JsonArray()).add(row);
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonArray list : letters.values()) {
            JsonObject group = new JsonObject();
            group.add("list", list);
            groups.add(group);
        }
        node.add("sort_rows", groups);
        return node;
    }
}
