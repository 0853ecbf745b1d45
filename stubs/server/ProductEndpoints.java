/*
 * Handlers register under fixed paths, and nearly every one starts with product(), which finds the
 * product named by the hash_id parameter in the wiki_products data or throws error 1. vote and
 * remind change the shared wiki_votes and wiki_reminds data in place, so a later detail, attr or
 * price history reply reflects them. vote replies with what attr returns. In buy, the deals tab is
 * built from the same mall rows that prices() returns.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's wiki product endpoints (/v1/cms/wiki/...): a product's page, its variants
 * and votes, its buy info (deals, price history over time ranges, shops, mall prices), a noun of
 * its page, and the users' price-drop reminders. Products are data.json "wiki_products"; votes
 * and reminders are kept in "wiki_votes" and "wiki_reminds".
 */
public class ProductEndpoints {
    /** The time ranges of the price history: a title and the months it spans. */
    static final String[][] RANGES = {{"近1月", "1"}, {"近3月", "3"}, {"近半年", "6"}};

    static void register() {
        AppServer.handlers.put("/v1/cms/wiki/detail", ProductEndpoints::detail);
        AppServer.handlers.put("/v1/cms/wiki/wiki_attr", ProductEndpoints::attr);
        AppServer.handlers.put("/v1/cms/wiki/vote", ProductEndpoints::vote);
        AppServer.handlers.put("/v1/cms/wiki/wiki_buy", ProductEndpoints::buy);
        AppServer.handlers.put("/v1/cms/wiki/noun_info", ProductEndpoints::noun);
        AppServer.handlers.put("/v1/cms/wiki/remind", ProductEndpoints::remind);
    }

    static JsonObject product(AppServer.Request request) throws AppServer.ApiError {
        JsonObject products = AppServer.object(AppServer.data, "wiki_products");
        String id = request.param("hash_id");
        if (!products.has(id)) {
            throw new AppServer.ApiError(1, "没有这个商品: " + id, 0);
        }
        return products.getAsJsonObject(id);
    }

    static String text(JsonObject obj, String name) {
        return obj.has(name) ? obj.get(name).getAsString() : "";
    }

    static Object detail(AppServer.Request request) throws AppServer.ApiError {
        JsonObject product = product(request);
        String id = request.param("hash_id");
        String title = text(product, "title");
        JsonObject data = new JsonObject();
        data.addProperty("pro_id", id);
        data.addProperty("pro_hash_id", id);
        data.addProperty("article_title", title);
        data.addProperty("article_channel_id", "9");
        data.addProperty("article_url", "https://wiki.deals.example/product/" + id);
        data.addProperty("html5_content", "<html><body><h1>" + title + "</h1><p>" + text(product, "attr_text") + "</p></body></html>");
        data.addProperty("is_show_interaction", "1");
        data.addProperty("share_title", title);
        data.addProperty("share_sub_title", text(product, "attr_text"));
        JsonObject votes = AppServer.object(AppServer.object(AppServer.data, "wiki_votes"), id);
        data.addProperty("article_worthy", Integer.toString(votes.has("0") ? votes.get("0").getAsInt() : 0));
        data.addProperty("article_unworthy", Integer.toString(votes.has("1") ? votes.get("1").getAsInt() : 0));
        JsonObject bijia = new JsonObject();
        bijia.add("pro_real_price", prices(product));
        data.add("bijia_module", bijia);
        return data;
    }

    /** The malls' rows: price, warning tips and the redirect that buys there. */
    static JsonObject prices(JsonObject product) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : AppServer.array(product, "malls")) {
            JsonObject mall = element.getAsJsonObject().deepCopy();
            JsonObject redirect = new JsonObject();
            redirect.addProperty("link_type", "url");
            redirect.addProperty("link", text(mall, "link"));
            mall.add("redirect_data", redirect);
            rows.add(mall);
        }
        JsonObject real = new JsonObject();
        real.add("rows", rows);
        return real;
    }

    /** The variants of the product (attr_text of each) and the vote counts. */
    static Object attr(AppServer.Request request) throws AppServer.ApiError {
        JsonObject product = product(request);
        JsonObject data = new JsonObject();
        data.addProperty("title", text(product, "title"));
        JsonArray variants = new JsonArray();
        for (JsonElement id : AppServer.array(product, "variants")) {
            JsonObject variant = AppServer.object(AppServer.data, "wiki_products").getAsJsonObject(id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("hash_id", id.getAsString());
            item.addProperty("attr_text", text(variant, "attr_text"));
            variants.add(item);
        }
        data.add("products", variants);
        JsonObject counts = AppServer.object(AppServer.object(AppServer.data, "wiki_votes"), request.param("hash_id"));
        JsonArray votes = new JsonArray();
        String[] options = {"值得买", "不值得买"};
        for (int i = 0; i < options.length; i++) {
            JsonObject vote = new JsonObject();
            vote.addProperty("title", options[i]);
            vote.addProperty("count", counts.has(Integer.toString(i)) ? counts.get(Integer.toString(i)).getAsInt() : 0);
            votes.add(vote);
        }
        data.add("votes", votes);
        return data;
    }

    /** Counts the vote for the option (0 or 1) and replies with the product's specs and counts. */
    static Object vote(AppServer.Request request) throws AppServer.ApiError {
        product(request);
        String option = request.param("vote");
        if (!option.equals("0") && !option.equals("1")) {
            throw new AppServer.ApiError(1, "没有这个选项: " + option, 0);
        }
        JsonObject counts = AppServer.object(AppServer.object(AppServer.data, "wiki_votes"), request.param("hash_id"));
        counts.addProperty(option, (counts.has(option) ? counts.get(option).getAsInt() : 0) + 1);
        return attr(request);
    }

    /** The buy info on the tab tab_type ("" = the first), with the tab list when with_tab is 1. */
    static Object buy(AppServer.Request request) throws AppServer.ApiError {
        JsonObject product = product(request);
        String[][] tabs = {{"price", "全网比价"}, {"history_price", "历史价格"}, {"fentarel", "相关优惠"}, {"shop", "线下门店"}};
        JsonObject data = new JsonObject();
        if (request.param("with_tab").equals("1")) {
            JsonArray list = new JsonArray();
            for (String[] tab : tabs) {
                JsonObject item = new JsonObject();
                item.addProperty("tab_type", tab[0]);
                item.addProperty("title", tab[1]);
                list.add(item);
            }
            data.add("tab_data", list);
        }
        String tab = request.param("tab_type").isEmpty() ? tabs[0][0] : request.param("tab_type");
        if (tab.equals("price")) {
            data.add("pro_real_price", prices(product));
        } else if (tab.equals("history_price")) {
            data.add("history_price", history(request, product));
        } else if (tab.equals("fentarel")) {
            JsonArray deals = new JsonArray();
            for (JsonElement element : prices(product).getAsJsonArray("rows")) {
                JsonObject mall = element.getAsJsonObject();
                JsonObject deal = new JsonObject();
                deal.addProperty("article_title", text(product, "title") + " " + text(mall, "mall_name") + "到手价");
                deal.addProperty("article_price", text(mall, "pro_price") + "元");
                deal.addProperty("article_mall", text(mall, "mall_name"));
                deal.add("redirect_data", mall.get("redirect_data"));
                deals.add(deal);
            }
            data.add("fentarel", deals);
        } else if (tab.equals("shop")) {
            data.add("shop", request.param("page").equals("1") ? AppServer.array(product, "shops") : new JsonArray());
        }
        return data;
    }

    /**
     * The price history: each range the last months of the product's monthly prices, with its
     * dates, the y axis's lowest and highest price, and the user's reminder (dingyue).
     */
    static JsonObject history(AppServer.Request request, JsonObject product) {
        JsonArray prices = AppServer.array(product, "prices");
        JsonArray ranges = new JsonArray();
        double sum = 0;
        for (JsonElement point : prices) {
            sum += point.getAsJsonArray().get(1).getAsDouble();
        }
        for (String[] range : RANGES) {
            JsonArray spots = new JsonArray(), dates = new JsonArray();
            double min = Double.MAX_VALUE, max = 0;
            for (int i = Math.max(0, prices.size() - 1 - Integer.parseInt(range[1])); i < prices.size(); i++) {
                JsonArray point = prices.get(i).getAsJsonArray();
                dates.add(point.get(0));
                spots.add(point.get(1));
                min = Math.min(min, point.get(1).getAsDouble());
                max = Math.max(max, point.get(1).getAsDouble());
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", range[0]);
            item.addProperty("is_default", range == RANGES[1] ? "1" : "0");
            item.addProperty("price_min", Long.toString(Math.round(min)));
            item.addProperty("price_max", Long.toString(Math.round(max)));
            item.add("spot_list", spots);
            item.add("date_list", dates);
            item.add("data_list", dates);
            JsonArray axis = new JsonArray();
            axis.add(Long.toString(Math.round(min)));
            axis.add(Long.toString(Math.round(max)));
            item.add("price_list", axis);
            ranges.add(item);
        }
        JsonObject logs = new JsonObject();
        logs.addProperty("price_avg", Long.toString(Math.round(sum / Math.max(1, prices.size()))));
        logs.add("price_history", ranges);
        JsonObject dingyue = new JsonObject();
        dingyue.addProperty("article_url", "https://wiki.deals.example/product/" + request.param("hash_id"));
        String user = AppServer.userOf(request);
        JsonObject reminds = AppServer.object(AppServer.object(AppServer.data, "wiki_reminds"), user == null ? "" : user);
        dingyue.addProperty("pro_discount_price", text(reminds, request.param("hash_id")));
        JsonObject history = new JsonObject();
        history.add("price_logs", logs);
        history.add("dingyue", dingyue);
        return history;
    }

    static Object noun(AppServer.Request request) throws AppServer.ApiError {
        JsonObject product = product(request);
        JsonObject data = new JsonObject();
        data.addProperty("title", text(product, "title"));
        data.addProperty("content", text(product, "noun"));
        return data;
    }

    /**
     * GET: the user's reminder for the product ({subscribed, price}); POST: action add sets it at
     * price (which must be given), cancel removes it. Only for a logged-in user.
     */
    static Object remind(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        product(request);
        JsonObject reminds = AppServer.object(AppServer.object(AppServer.data, "wiki_reminds"), user);
        String id = request.param("hash_id");
        if (request.method.equals("POST")) {
            if (request.param("action").equals("cancel")) {
                reminds.remove(id);
            } else if (request.param("price").isEmpty()) {
                throw new AppServer.ApiError(1, "请输入期望价格", 0);
            } else {
                reminds.addProperty(id, request.param("price"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("subscribed", reminds.has(id));
        data.addProperty("price", text(reminds, id));
        return data;
    }
}
