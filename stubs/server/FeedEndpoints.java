/*
 * Wires the home, wiki and delete handlers. homePage and wikiPage both cut their lists through
 * page(), which takes 1-based page numbers and gives an empty array for page 0 or below or past
 * the end. number() turns an absent or unparsable page or offset into a default. index_lists
 * always serves page 1 with the header items and tab bar, while ajax_index_lists serves the
 * requested page without them. deletePost succeeds when either the editor post or the user_feeds
 * entry was removed.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's feed endpoints: the home channel feeds (data.json "home_feed", one entry
 * per page_id with its tabs and items) and the wiki home feed (data.json "wiki_feed": list style,
 * filter groups, brand groups and rows, each row with its brand_id, category_id, attr_ids, price
 * and hot count, and the link of its product page, article_url), and the deletion of a user's
 * post. Lists are served in pages of PAGE_SIZE items.
 */
public class FeedEndpoints {
    static final int PAGE_SIZE = 10;

    static void register() {
        AppServer.handlers.put("/v1/cms/home/index_lists", request -> homePage(request, true, 1));
        AppServer.handlers.put("/v1/cms/home/ajax_index_lists", request -> homePage(request, false, number(request.param("page"), 1)));
        AppServer.handlers.put("/v1/bask/delete", FeedEndpoints::deletePost);
        AppServer.handlers.put("/v1/cms/baike/index_lists", FeedEndpoints::wikiIndex);
        AppServer.handlers.put("/v1/cms/baike/ajax_index_lists", request -> wikiPage(request, number(request.param("offset"), 1)));
        AppServer.handlers.put("/v1/cms/baike/sort_brand", request -> {
            JsonObject reply = new JsonObject();
            reply.add("list", AppServer.array(AppServer.object(AppServer.data, "wiki_feed"), "brands"));
            return reply;
        });
    }

    /**
     * A page of the channel's items on the chosen tab (tab_id, else the first tab; the first tab
     * holds every item, another tab the items listing it). The first page from index_lists starts
     * with the channel's header items (banners) and its tab bar (zz_type list_flow_tab).
     */
    static Object homePage(AppServer.Request request, boolean withTabs, int page) throws AppServer.ApiError {
        JsonObject feeds = AppServer.object(AppServer.data, "home_feed");
        if (!feeds.has(request.param("page_id"))) {
            throw new AppServer.ApiError(1, "没有这个频道: " + request.param("page_id"), 0);
        }
        JsonObject channel = feeds.getAsJsonObject(request.param("page_id"));
        JsonArray tabs = AppServer.array(channel, "tabs");
        String firstTab = tabs.size() > 0 ? tabs.get(0).getAsJsonObject().get("tab_id").getAsString() : "";
        String tab = request.param("tab_id").isEmpty() ? firstTab : request.param("tab_id");
        JsonArray items = new JsonArray();
        for (JsonElement item : AppServer.array(channel, "items")) {
            JsonArray itemTabs = AppServer.array(item.getAsJsonObject(), "tabs");
            if (tab.equals(firstTab) || itemTabs.toString().contains("\"" + tab + "\"")) {
                items.add(item);
            }
        }
        JsonArray reply = new JsonArray();
        if (withTabs) {
            reply.addAll(AppServer.array(channel, "header"));
            JsonObject content = new JsonObject();
            content.add("tab", tabs);
            content.addProperty("list_style", channel.has("list_style") ? channel.get("list_style").getAsString() : "0");
            JsonObject tabBar = new JsonObject();
            tabBar.addProperty("zz_type", "list_flow_tab");
            tabBar.addProperty("data_id", "tab_" + request.param("page_id"));
            tabBar.add("zz_content", content);
            reply.add(tabBar);
        }
        reply.addAll(page(items, page));
        return reply;
    }

    /**
     * Deletes the logged-in user's post article_id: from the user's posts (data.json "user_feeds")
     * and, when the user wrote it in the editor, from the posts that my_pub lists (data
     * "shaiwu_posts") and the bask details.
     */
    static Object deletePost(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        String id = request.param("article_id");
        JsonObject written = AppServer.object(AppServer.data, "shaiwu_posts");
        boolean deleted = written.has(id) && user.equals(written.getAsJsonObject(id).get("user").getAsString());
        if (deleted) {
            written.remove(id);
            AppServer.object(AppServer.object(AppServer.data, "community"), "bask_posts").remove(id);
        }
        JsonArray posts = AppServer.array(AppServer.object(AppServer.data, "user_feeds"), user);
        for (int i = 0; i < posts.size(); i++) {
            JsonObject post = posts.get(i).getAsJsonObject();
            if (post.has("article_id") && post.get("article_id").getAsString().equals(id)) {
                posts.remove(i);
                deleted = true;
                break;
            }
        }
        if (!deleted) {
            throw new AppServer.ApiError(1, "没有这篇晒物", 0);
        }
        return new JsonObject();
    }

    /**
     * The wiki home: its first page of rows and its filter groups.
     */
    static Object wikiIndex(AppServer.Request request) {
        JsonObject content = new JsonObject();
        content.add("list", wikiPage(request, 1));
        content.add("filter", AppServer.array(AppServer.object(AppServer.data, "wiki_feed"), "filter"));
        JsonObject reply = new JsonObject();
        reply.add("zz_content", content);
        return reply;
    }

    /**
     * A page of the wiki rows that pass the filters sent (category_ids, brand_ids, attr_ids,
     * min_price, max_price, as the search's products do), the hottest first for order "1".
     */
    static JsonObject wikiPage(AppServer.Request request, int page) {
        JsonObject wiki = AppServer.object(AppServer.data, "wiki_feed");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : AppServer.array(wiki, "rows")) {
            if (SearchEndpoints.matches(row.getAsJsonObject(), request, "category_ids", "attr_ids")) {
                found.add(AppServer.linked(row.getAsJsonObject()));
            }
        }
        if ("1".equals(request.param("order"))) {
            found.sort(Comparator.comparingInt((JsonObject row) -> row.get("hot").getAsInt()).reversed());
        }
        JsonArray rows = new JsonArray();
        found.forEach(rows::add);
        JsonObject list = new JsonObject();
        list.addProperty("list_style", wiki.has("list_style") ? wiki.get("list_style").getAsString() : request.param("list_style"));
        list.add("rows", page(rows, page));
        return list;
    }

    static JsonArray page(JsonArray items, int page) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < items.size() && i < page * PAGE_SIZE; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
