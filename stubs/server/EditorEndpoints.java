/*
 * Routes a post through create, then ownPost (the post must exist and belong to the caller), then
 * videoSign, uploadVideo and uploadImages, then submit, with all state kept in AppServer.data and
 * changed in place. videoSign stores a sign in "vod_signs", and uploadVideo removes it on use, so
 * each sign works for only one upload. uploadVideo and stored answer raw byte arrays rather than
 * JSON objects. submit copies every parameter but sess into the post and sets status "2" and a
 * time. topics counts only posts that have a time, and myPosts lists only posts whose status is
 * not "0", so neither sees a draft that was created but never submitted.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's editor endpoints: the goods that a bask post can name (data.json
 * "bask_goods", each with its title, picture, price, ids and shop link), searched by keyword a page
 * at a time, or found by a pasted shop link; the topics a post can join (data.json "bask_topics").
 * A bask post is created empty for its author (data "shaiwu_posts", by article id), gets its
 * pictures as base64 data URIs (kept in data "bask_images", served at /bask/images/ID.jpg) and its
 * video through the signature of tvod_sign, which Tencent's upload SDK (stubs/com/tencent/ugc)
 * posts with the video to /upload_ugc, answering its id and URL (/vod/videos/ID.mp4). Submitted,
 * the post holds every field the editor sent, is listed by my_pub, joins the author's list
 * (data "user_feeds") and opens as a bask detail (data "community" "bask_posts") with the report
 * reasons of bask posts (data.json "bask_report_option").
 */
public class EditorEndpoints {
    static final int PAGE_SIZE = 10;

    static void register() {
        AppServer.handlers.put("/v1/cms/shequ/search_product_spu_with_sku", EditorEndpoints::searchGoods);
        AppServer.handlers.put("/v1/cms/shequ/get_product_info_from_b2c", EditorEndpoints::goodsFromLink);
        AppServer.handlers.put("/v1/cms/shequ/search_saas_tags", EditorEndpoints::topics);
        AppServer.handlers.put("/v1/cms/shequ/create_shaiwu", EditorEndpoints::create);
        AppServer.handlers.put("/v1/cms/shequ/tvod_sign", EditorEndpoints::videoSign);
        AppServer.handlers.put("/upload_ugc", EditorEndpoints::uploadVideo);
        AppServer.handlers.put("/vod/videos/", request -> stored(request, "bask_videos"));
        AppServer.handlers.put("/v1/cms/shequ/upload_images_shaiwu", EditorEndpoints::uploadImages);
        AppServer.handlers.put("/bask/images/", request -> stored(request, "bask_images"));
        AppServer.handlers.put("/v1/cms/shequ/submit_shaiwu_dianping", EditorEndpoints::submit);
        AppServer.handlers.put("/v1/user/shaiwu/my_pub", EditorEndpoints::myPosts);
    }

    /** The topics a post can join (data.json "bask_topics"), each with the count of posts in it. */
    static Object topics(AppServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : AppServer.array(AppServer.data, "bask_topics")) {
            JsonObject topic = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement post : AppServer.object(AppServer.data, "shaiwu_posts").asMap().values()) {
                if (topic.get("topic_id").equals(post.getAsJsonObject().get("tag_id")) && post.getAsJsonObject().has("time")) {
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

    /**
     * A new, empty post of the logged-in user (article status "0"), with the topic it starts in
     * (topic_id, may be empty): its ids and the topic's name, as the editor reads them.
     */
    static Object create(AppServer.Request request) throws AppServer.ApiError {
        JsonObject posts = AppServer.object(AppServer.data, "shaiwu_posts");
        long id = 7800;
        for (String key : posts.keySet()) {
            id = Math.max(id, Long.parseLong(key));
        }
        String articleId = String.valueOf(id + 1);
        JsonObject post = new JsonObject();
        post.addProperty("user", AppServer.requireUser(request));
        post.addProperty("article_id", articleId);
        post.addProperty("article_hash_id", UUID.nameUUIDFromBytes(articleId.getBytes()).toString().substring(0, 8));
        post.addProperty("article_status", "0");
        post.addProperty("tag_id", request.param("topic_id"));
        posts.add(articleId, post);
        JsonObject reply = new JsonObject();
        reply.addProperty("article_id", articleId);
        reply.addProperty("article_hash_id", post.get("article_hash_id").getAsString());
        reply.addProperty("allow_video", 1);
        for (JsonElement topic : AppServer.array(AppServer.data, "bask_topics")) {
            if (topic.getAsJsonObject().get("topic_id").getAsString().equals(request.param("topic_id"))) {
                reply.addProperty("topic_display_name", topic.getAsJsonObject().get("article_title").getAsString());
            }
        }
        return reply;
    }

    /** The logged-in user's post article_id, or an error. */
    static JsonObject ownPost(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        JsonObject posts = AppServer.object(AppServer.data, "shaiwu_posts");
        String id = request.param("article_id");
        if (!posts.has(id) || !user.equals(posts.getAsJsonObject(id).get("user").getAsString())) {
            throw new AppServer.ApiError(1, "文章不存在或已删除", 0);
        }
        return posts.getAsJsonObject(id);
    }

    /** A one-time signature that lets one video of the user's post article_id be uploaded. */
    static Object videoSign(AppServer.Request request) throws AppServer.ApiError {
        String articleId = ownPost(request).get("article_id").getAsString();
        String sign = UUID.randomUUID().toString().replace("-", "");
        AppServer.object(AppServer.data, "vod_signs").addProperty(sign, articleId);
        JsonObject reply = new JsonObject();
        reply.addProperty("sign", sign);
        reply.addProperty("app_id", "1300000001");
        reply.addProperty("class_id", "0");
        return reply;
    }

    /**
     * The video upload of Tencent's short-video SDK: a multipart form with "signature", "video"
     * and, optionally, "cover"; the signature is spent. Answers the SDK's own shape, {code,
     * message, data: {fileId, video: {url}, cover: {url}}}, not the app's common reply.
     */
    static Object uploadVideo(AppServer.Request request) {
        Map<String, byte[]> parts = multipart(request.body);
        JsonObject signs = AppServer.object(AppServer.data, "vod_signs");
        String sign = new String(parts.getOrDefault("signature", new byte[0]), StandardCharsets.UTF_8);
        JsonObject reply = new JsonObject();
        if (!signs.has(sign) || !parts.containsKey("video")) {
            reply.addProperty("code", 1003);
            reply.addProperty("message", "签名无效");
            return reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        JsonObject videos = AppServer.object(AppServer.data, "bask_videos");
        String fileId = "v" + signs.remove(sign).getAsString() + "_" + videos.size();
        videos.addProperty(fileId, Base64.getEncoder().encodeToString(parts.get("video")));
        JsonObject data = new JsonObject();
        data.addProperty("fileId", fileId);
        data.add("video", new JsonObject());
        data.getAsJsonObject("video").addProperty("url", "https://vod.example/vod/videos/" + fileId + ".mp4");
        if (parts.containsKey("cover")) {
            videos.addProperty(fileId + "_cover", Base64.getEncoder().encodeToString(parts.get("cover")));
            data.add("cover", new JsonObject());
            data.getAsJsonObject("cover").addProperty("url", "https://vod.example/vod/videos/" + fileId + "_cover.jpg");
        }
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        reply.add("data", data);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The parts of a multipart form body by name; its first line is the boundary. */
    static Map<String, byte[]> multipart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int lineEnd = text.indexOf("\r\n");
        if (lineEnd < 0) {
            return parts;
        }
        String boundary = "\r\n" + text.substring(0, lineEnd);
        for (int start = lineEnd + 2, end; (end = text.indexOf(boundary, start)) >= 0; start = end + boundary.length() + 2) {
            String part = text.substring(start, end);
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(headerEnd, 0)));
            if (headerEnd >= 0 && name.find()) {
                parts.put(name.group(1), part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /**
     * Decodes each picture of the JSON list "image" (data URIs of base64 bytes) for the user's post
     * article_id; answers one row per picture with the URL that serves it and its size.
     */
    static Object uploadImages(AppServer.Request request) throws AppServer.ApiError {
        ownPost(request);
        JsonObject images = AppServer.object(AppServer.data, "bask_images");
        JsonArray rows = new JsonArray();
        try {
            for (JsonElement element : JsonParser.parseString(request.param("image")).getAsJsonArray()) {
                String uri = element.getAsString();
                byte[] bytes = Base64.getMimeDecoder().decode(uri.substring(uri.indexOf(',') + 1));
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
                if (image == null) {
                    throw new IllegalArgumentException("not an image");
                }
                String pictureId = "p" + request.param("article_id") + "_" + images.size();
                images.addProperty(pictureId, Base64.getEncoder().encodeToString(bytes));
                JsonObject row = new JsonObject();
                row.addProperty("pic", "https://res.cdn.example/bask/images/" + pictureId + ".jpg");
                row.addProperty("pictrue_id", pictureId);
                row.addProperty("width", String.valueOf(image.getWidth()));
                row.addProperty("height", String.valueOf(image.getHeight()));
                row.addProperty("size", bytes.length);
                rows.add(row);
            }
        } catch (RuntimeException | java.io.IOException e) {
            throw new AppServer.ApiError(2, "图片上传失败", 0);
        }
        JsonObject reply = new JsonObject();
        reply.add("rows", rows);
        return reply;
    }

    /** The bytes stored under the path's last name (less its extension) in data's kind. */
    static Object stored(AppServer.Request request, String kind) throws AppServer.ApiError {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1).replaceFirst("\\.[a-z0-9]+$", "");
        JsonObject files = AppServer.object(AppServer.data, kind);
        if (!files.has(name)) {
            throw new AppServer.ApiError(404, "no such file: " + name, 0);
        }
        return Base64.getDecoder().decode(files.get(name).getAsString());
    }

    /**
     * Submits the user's post article_id with every field the editor sent: the post is published
     * (the stand-in has no reviewer), joins the author's list and opens as a bask detail.
     */
    static Object submit(AppServer.Request request) throws AppServer.ApiError {
        JsonObject post = ownPost(request);
        JsonArray images = request.param("image_list").isEmpty() ? new JsonArray() : JsonParser.parseString(request.param("image_list")).getAsJsonArray();
        if (images.size() == 0) {
            throw new AppServer.ApiError(1, "请至少添加一张图片", 0);
        }
        for (java.util.Map.Entry<String, String> param : request.params.entrySet()) {
            if (!param.getKey().equals("sess")) {
                post.addProperty(param.getKey(), param.getValue());
            }
        }
        long time = System.currentTimeMillis() / 1000;
        String articleId = post.get("article_id").getAsString();
        String picture = images.get(0).getAsJsonObject().get("pic_url").getAsString();
        post.addProperty("article_status", "2");
        post.addProperty("status_text", "已发布");
        post.addProperty("time", time);

        JsonObject feed = new JsonObject();
        feed.addProperty("cell_type", 25015);
        feed.addProperty("true_cell_type", 25015);
        feed.addProperty("article_id", articleId);
        feed.addProperty("article_title", request.param("title"));
        feed.addProperty("article_pic", picture);
        feed.addProperty("time", time);
        JsonArray list = AppServer.array(AppServer.object(AppServer.data, "user_feeds"), post.get("user").getAsString());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (feed.get("article_id").equals(list.get(i).getAsJsonObject().get("article_id"))) {
                list.remove(i);
            }
        }
        list.add(feed);

        JsonObject user = AppServer.object(AppServer.object(AppServer.data, "users"), post.get("user").getAsString());
        JsonObject author = new JsonObject();
        author.addProperty("user_privinia_id", post.get("user").getAsString());
        author.add("nickname", user.get("nickname"));
        author.add("avatar", user.get("avatar"));
        author.addProperty("article_anonymous", "0");
        JsonArray imageInfo = new JsonArray();
        JsonArray urls = new JsonArray();
        for (JsonElement image : images) {
            JsonObject info = new JsonObject();
            info.add("pic_url_app", image.getAsJsonObject().get("pic_url"));
            info.addProperty("is_video", 0);
            imageInfo.add(info);
            urls.add(image.getAsJsonObject().get("pic_url"));
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("channel_id", "80");
        detail.addProperty("article_channel_id", "80");
        detail.addProperty("title", request.param("title"));
        detail.addProperty("article_url", "https://post.example/p/" + articleId);
        detail.addProperty("share_pic", picture);
        detail.addProperty("is_show_interaction", "1");
        detail.addProperty("is_show_up_interaction", "1");
        detail.addProperty("is_outside_caiji", "0");
        detail.addProperty("open_comment", "open");
        detail.add("user_data", author);
        detail.add("report_option", AppServer.array(AppServer.data, "bask_report_option"));
        detail.add("image_info", imageInfo);
        if ("1".equals(request.param("is_video"))) {
            JsonObject video = new JsonObject();
            video.addProperty("video_source", request.param("video_source"));
            video.addProperty("video_image", request.param("video_cover_url"));
            video.addProperty("video_width", FeedEndpoints.number(request.param("video_cover_width"), 0));
            video.addProperty("video_height", FeedEndpoints.number(request.param("video_cover_height"), 0));
            detail.add("video_data", video);
        }
        detail.addProperty("html5_content", "<html><body><h1>" + request.param("title") + "</h1>" + request.param("content") + "</body></html>");
        AppServer.object(AppServer.object(AppServer.data, "community"), "bask_posts").add(articleId, detail);

        JsonObject reply = new JsonObject();
        reply.addProperty("article_id", articleId);
        reply.addProperty("article_url", "https://post.example/p/" + articleId);
        reply.addProperty("channel_id", "80");
        reply.addProperty("content", request.param("content"));
        reply.add("image", urls);
        reply.add("big_image", urls);
        reply.addProperty("publishtime", String.valueOf(time));
        reply.addProperty("comment_count", "0");
        reply.addProperty("up_count", "0");
        reply.add("article_user", author);
        return reply;
    }

    /** The logged-in user's submitted posts, newest first, a page at a time, as the list rows. */
    static Object myPosts(AppServer.Request request) throws AppServer.ApiError {
        String user = AppServer.requireUser(request);
        java.util.List<JsonObject> posts = new java.util.ArrayList<>();
        for (JsonElement element : AppServer.object(AppServer.data, "shaiwu_posts").asMap().values()) {
            JsonObject post = element.getAsJsonObject();
            if (user.equals(post.get("user").getAsString()) && !"0".equals(post.get("article_status").getAsString())) {
                posts.add(post);
            }
        }
        posts.sort(java.util.Comparator.comparingLong((JsonObject post) -> post.get("time").getAsLong()).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject post : posts) {
            JsonObject row = new JsonObject();
            row.addProperty("cell_type", 12019);
            for (String key : new String[]{"article_id", "article_hash_id", "article_status", "status_text"}) {
                row.add(key, post.get(key));
            }
            row.add("article_title", post.get("title"));
            row.add("article_pic", JsonParser.parseString(post.get("image_list").getAsString()).getAsJsonArray().get(0).getAsJsonObject().get("pic_url"));
            row.addProperty("is_video", FeedEndpoints.number(post.has("is_video") ? post.get("is_video").getAsString() : "0", 0));
            row.addProperty("submit_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(post.get("time").getAsLong() * 1000)));
            JsonObject interaction = new JsonObject();
            interaction.addProperty("article_rating", String.valueOf(AppServer.object(AppServer.object(AppServer.data, "like"), post.get("article_id").getAsString()).size()));
            interaction.addProperty("article_comment", String.valueOf(AppServer.array(AppServer.object(AppServer.data, "comments"), post.get("article_id").getAsString()).size()));
            row.add("article_interaction", interaction);
            rows.add(row);
        }
        return UserEndpoints.page(request, rows);
    }
}
