package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The stand-in server's comment endpoints, from data.json "comments" (an article's comments and
 * replies, parent_id "0" for a root comment) and "emoji_groups": the comment list (root comments
 * in an order with their first replies, or one comment's replies), sending a comment, reports of
 * comments and articles (kept in "comment_reports" and "reports"), and the emoji groups with the
 * zip of each group's images, built from the group's codes and colours.
 */
public class CommentEndpoints {

    static final String EMOJI_ZIP_PATH = "/v1/user/emoji/zip/";

    static void register() {
        AppServer.handlers.put("/v1/user/comment/list", CommentEndpoints::list);
        AppServer.handlers.put("/v1/user/comment/submit", CommentEndpoints::submit);
        AppServer.handlers.put("/v1/user/comment/report", CommentEndpoints::reportComment);
        AppServer.handlers.put("/v1/cms/youhui/report_client", request -> reportArticle(request, "youhui"));
        AppServer.handlers.put("/v1/cms/shequ/report", request -> reportArticle(request, "shequ"));
        AppServer.handlers.put("/v1/user/emoji/group", CommentEndpoints::emojiGroups);
        AppServer.handlers.put(EMOJI_ZIP_PATH, CommentEndpoints::emojiZip);
    }

    static JsonArray comments(String articleId) {
        return AppServer.array(AppServer.object(AppServer.data, "comments"), articleId);
    }

    static JsonObject find(JsonArray comments, String id) {
        for (JsonElement element : comments) {
            if (id.equals(element.getAsJsonObject().get("comment_id").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The author of a community article or bask post (its user_data), or null. */
    static JsonObject author(String articleId) {
        JsonObject community = AppServer.object(AppServer.data, "community");
        for (String kind : new String[]{"articles", "bask_posts"}) {
            JsonObject items = AppServer.object(community, kind);
            if (items.has(articleId)) {
                return items.getAsJsonObject(articleId).getAsJsonObject("user_data");
            }
        }
        return null;
    }

    static String name(JsonObject comment, String authorId) {
        String name = comment.get("display_name").getAsString();
        return comment.get("user_privinia_id").getAsString().equals(authorId) ? name + " (作者)" : name;
    }

    static String rootOf(JsonArray comments, JsonObject comment) {
        while (!"0".equals(comment.get("parent_id").getAsString())) {
            comment = find(comments, comment.get("parent_id").getAsString());
        }
        return comment.get("comment_id").getAsString();
    }

    /** The replies under a root comment, oldest first. */
    static List<JsonObject> replies(JsonArray comments, String rootId) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            if (!"0".equals(comment.get("parent_id").getAsString()) && rootId.equals(rootOf(comments, comment))) {
                replies.add(comment);
            }
        }
        replies.sort(Comparator.comparingLong(comment -> comment.get("time").getAsLong()));
        return replies;
    }

    /** A comment as the list shows it: level 1 for a root, 2 for its replies, 3 for replies to those. */
    static JsonObject row(JsonArray comments, JsonObject comment, String authorId) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"comment_id", "user_privinia_id", "headimg", "content", "up_num"}) {
            row.add(key, comment.get(key));
        }
        row.addProperty("display_name", name(comment, authorId));
        row.addProperty("creation_date", new SimpleDateFormat("MM-dd HH:mm").format(new Date(comment.get("time").getAsLong() * 1000)));
        row.addProperty("sort_v2", comment.get("time").getAsString());
        JsonObject parent = find(comments, comment.get("parent_id").getAsString());
        int level = 1;
        for (JsonObject up = comment; !"0".equals(up.get("parent_id").getAsString()) && level < 3; level++) {
            up = find(comments, up.get("parent_id").getAsString());
        }
        row.addProperty("comment_level", level);
        row.addProperty("receive_name", parent == null ? "" : name(parent, authorId));
        return row;
    }

    /**
     * With root_id: that comment's replies, oldest first, after comment_id when given. Else the
     * root comments in the order asked for (hot: most liked first, new, old), after comment_id
     * when given, each with its first two replies and its reply count. limit rows at most.
     */
    static Object list(AppServer.Request request) throws AppServer.ApiError {
        JsonArray comments = comments(request.param("article_id"));
        JsonObject author = author(request.param("article_id"));
        String authorId = author == null ? "" : author.get("user_privinia_id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        if (!request.param("root_id").isEmpty()) {
            rows = replies(comments, request.param("root_id"));
        } else {
            for (JsonElement element : comments) {
                if ("0".equals(element.getAsJsonObject().get("parent_id").getAsString())) {
                    rows.add(element.getAsJsonObject());
                }
            }
            Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject comment) -> comment.get("time").getAsLong()).reversed();
            switch (request.param("order")) {
                case "old":
                    rows.sort(newest.reversed());
                    break;
                case "new":
                    rows.sort(newest);
                    break;
                default:
                    rows.sort(Comparator.comparingInt((JsonObject comment) -> -comment.get("up_num").getAsInt()).thenComparing(newest));
            }
        }
        int totalRoot = request.param("root_id").isEmpty() ? rows.size() : 0;
        int start = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get("comment_id").getAsString().equals(request.param("comment_id"))) {
                start = i + 1;
            }
        }
        int limit = FeedEndpoints.number(request.param("limit"), 20);
        JsonArray page = new JsonArray();
        for (int i = start; i < rows.size() && i < start + limit; i++) {
            JsonObject row = row(comments, rows.get(i), authorId);
            if (request.param("root_id").isEmpty()) {
                List<JsonObject> replies = replies(comments, rows.get(i).get("comment_id").getAsString());
                JsonArray children = new JsonArray();
                for (int j = 0; j < replies.size() && j < 2; j++) {
                    children.add(row(comments, replies.get(j), authorId));
                }
                row.add("child_list", children);
                row.addProperty("child_total", replies.size());
            }
            page.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", comments.size());
        data.addProperty("total_root", totalRoot);
        data.addProperty("author_id", authorId);
        data.addProperty("author_name", author == null ? "" : author.get("nickname").getAsString() + " (作者)");
        data.addProperty("author_avatar", author == null ? "" : author.get("avatar").getAsString());
        data.add("rows", page);
        return data;
    }

    /** A logged-in user's comment on the article, or reply to one of its comments (parent_id). */
    static Object submit(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            throw new AppServer.ApiError(1, "评论内容不能为空", 0);
        }
        String parentId = request.param("parent_id").isEmpty() ? "0" : request.param("parent_id");
        JsonArray comments = comments(request.param("article_id"));
        if (!"0".equals(parentId) && find(comments, parentId) == null) {
            throw new AppServer.ApiError(2, "回复的评论不存在", 0);
        }
        long id = 1;
        for (Map.Entry<String, JsonElement> article : AppServer.object(AppServer.data, "comments").entrySet()) {
            for (JsonElement element : article.getValue().getAsJsonArray()) {
                id = Math.max(id, element.getAsJsonObject().get("comment_id").getAsLong() + 1);
            }
        }
        long time = System.currentTimeMillis() / 1000;
        for (JsonElement element : comments) {
            time = Math.max(time, element.getAsJsonObject().get("time").getAsLong() + 1);
        }
        JsonObject profile = AppServer.object(AppServer.object(AppServer.data, "users"), user);
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", String.valueOf(id));
        comment.addProperty("parent_id", parentId);
        comment.addProperty("user_privinia_id", user);
        comment.addProperty("display_name", profile.has("nickname") ? profile.get("nickname").getAsString() : user);
        comment.addProperty("headimg", profile.has("avatar") ? profile.get("avatar").getAsString() : "");
        comment.addProperty("content", content);
        comment.addProperty("up_num", 0);
        comment.addProperty("time", time);
        comments.add(comment);
        JsonObject result = new JsonObject();
        result.addProperty("comment_ID", String.valueOf(id));
        return result;
    }

    /** Records a report once per user and target. */
    static void record(String kind, JsonObject report, String user) throws AppServer.ApiError {
        report.addProperty("user", user);
        JsonArray reports = AppServer.array(AppServer.data, kind);
        if (reports.contains(report)) {
            throw new AppServer.ApiError(3, "你已经举报过了", 0);
        }
        reports.add(report);
    }

    /** A logged-in user's report of a comment (comment_id) for a reason (type). */
    static Object reportComment(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        boolean exists = false;
        for (Map.Entry<String, JsonElement> article : AppServer.object(AppServer.data, "comments").entrySet()) {
            exists |= find(article.getValue().getAsJsonArray(), request.param("comment_id")) != null;
        }
        if (!exists || request.param("type").isEmpty()) {
            throw new AppServer.ApiError(2, "举报的评论不存在", 0);
        }
        JsonObject report = new JsonObject();
        report.addProperty("comment_id", request.param("comment_id"));
        report.addProperty("type", request.param("type"));
        record("comment_reports", report, user);
        return null;
    }

    /** A logged-in user's report of an article (deal or community) for a report_type. */
    static Object reportArticle(AppServer.Request request, String channel) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        if (request.param("report_type").isEmpty()) {
            throw new AppServer.ApiError(2, "请选择举报原因", 0);
        }
        JsonObject report = new JsonObject();
        report.addProperty("channel", channel);
        report.addProperty("article_id", request.param("article_id"));
        report.addProperty("report_type", request.param("report_type"));
        report.addProperty("description", request.param("description"));
        record("reports", report, user);
        JsonObject result = new JsonObject();
        result.addProperty("report_msg", "举报成功，感谢你的反馈");
        return result;
    }

    /** The emoji groups: each names its zip (on the host the request came to) and the zip's MD5. */
    static Object emojiGroups(AppServer.Request request) throws AppServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement element : AppServer.array(AppServer.data, "emoji_groups")) {
            JsonObject group = element.getAsJsonObject();
            String name = group.get("group_name").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("group_name", name);
            item.addProperty("hash_id", md5(zip(group)));
            item.addProperty("zip_name", "https://" + request.host + EMOJI_ZIP_PATH + name + ".zip");
            item.addProperty("tab_emoji_name", "1-" + AppServer.array(group, "emojis").get(0).getAsJsonObject().get("code").getAsString() + ".png");
            item.add("vip_level", group.get("vip_level"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static Object emojiZip(AppServer.Request request) throws AppServer.ApiError {
        String name = request.path.substring(EMOJI_ZIP_PATH.length()).replace(".zip", "");
        for (JsonElement element : AppServer.array(AppServer.data, "emoji_groups")) {
            if (name.equals(element.getAsJsonObject().get("group_name").getAsString())) {
                return zip(element.getAsJsonObject());
            }
        }
        throw new AppServer.ApiError(404, "no such emoji group: " + name, 0);
    }

    /** One PNG per emoji, "<serial>-<code>.png", a square of the emoji's colour; the same bytes each time. */
    static byte[] zip(JsonObject group) throws AppServer.ApiError {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                int serial = 1;
                for (JsonElement element : AppServer.array(group, "emojis")) {
                    JsonObject emoji = element.getAsJsonObject();
                    BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
                    int rgb = Color.decode(emoji.get("color").getAsString()).getRGB();
                    for (int x = 0; x < 48; x++) {
                        for (int y = 0; y < 48; y++) {
                            image.setRGB(x, y, rgb);
                        }
                    }
                    ZipEntry entry = new ZipEntry(serial++ + "-" + emoji.get("code").getAsString() + ".png");
                    entry.setTime(0);
                    zip.putNextEntry(entry);
                    ImageIO.write(image, "png", zip);
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new AppServer.ApiError(500, e.toString(), 0);
        }
    }

    static String md5(byte[] bytes) throws AppServer.ApiError {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new AppServer.ApiError(500, e.toString(), 0);
        }
    }
}
