package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Map;

/**
 * The stand-in server's login endpoints. SMS codes, picture captchas and sessions are made here
 * and kept in the data (data.json "login_codes", "bind_codes", "captchas", "sessions"); users
 * (data.json "users") log in with mobile + code or user_login/mobile + password. A phone that
 * was sent a code less than a minute ago, and an account whose password was just typed wrong,
 * must pass the captcha that data.json "captcha_type" names first (error 110110). A one-click
 * login's operator token is checked and logs its number in; a weak password sends the login on
 * to the page where it is changed (pwd_status 1). Tests read a
 * code or captcha from {@link #codeFor} and {@link #captchaFor}.
 */
public class LoginEndpoints {
    static final String CAPTCHA_REQUIRED = "110110";
    static final long CODE_VALID_MS = 5 * 60 * 1000;
    static final long RESEND_MS = 60 * 1000;
    static final SecureRandom random = new SecureRandom();

    static void register() {
        Map<String, AppServer.Handler> h = AppServer.handlers;
        h.put("/v1/user/getcaptcha/switch", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("type", AppServer.data.has("captcha_type") ? AppServer.data.get("captcha_type").getAsString() : "text");
            return reply;
        });
        h.put("/user/getcaptcha/index", LoginEndpoints::captchaImage);
        h.put("/v1/user/mobile/get_code", request -> sendCode(request, request.param("mobile"), "login"));
        h.put("/v1/user/retrievepass/send_mobile_code", request -> {
            if (userByMobile(request.param("mobile")) == null) {
                throw new AppServer.ApiError(2, "该手机号未注册", 0);
            }
            return sendCode(request, request.param("mobile"), "retrieve");
        });
        h.put("/v1/user/user_login/quick", LoginEndpoints::quickLogin);
        h.put("/v1/user/user_login/normal", LoginEndpoints::normalLogin);
        h.put("/v1/user/retrievepass/reset", LoginEndpoints::resetPassword);
        h.put("/v1/user/info/index", UserEndpoints::info);
        h.put("/v1/user/bind/send_mobile_code", LoginEndpoints::sendBindCode);
        h.put("/v1/user/bind/check_mobile", LoginEndpoints::checkBindCode);
        h.put("/v1/user/onelogin/geetest", LoginEndpoints::oneLogin);
        // WeChat's sign-in cannot be had here, so no WeChat token can be checked: it never passes.
        h.put("/v1/user/third/weixin", request -> {
            throw new AppServer.ApiError(8, "微信账号无法校验，请使用其他方式登录", 0);
        });
    }

    // ---- lookups for tests --------------------------------------------------------------------

    /** The last SMS code the server sent to the mobile number, or null. */
    public static synchronized String codeFor(String mobile) {
        JsonObject codes = AppServer.object(AppServer.data, "login_codes");
        return codes.has(mobile) ? codes.getAsJsonObject(mobile).get("code").getAsString() : null;
    }

    /** The text of the picture captcha last shown to the device (its id, the s parameter), or null. */
    public static synchronized String captchaFor(String deviceId) {
        JsonObject captchas = AppServer.object(AppServer.data, "captchas");
        return captchas.has(deviceId) ? captchas.get(deviceId).getAsString() : null;
    }

    // ---- codes and captchas -------------------------------------------------------------------

    static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** A new captcha for the device (parameter s): four letters, drawn into a PNG. */
    static Object captchaImage(AppServer.Request request) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        AppServer.object(AppServer.data, "captchas").addProperty(request.param("s"), text.toString());
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text.toString(), 18, 30);
        g.dispose();
        return AppServer.png(image);
    }

    /**
     * True when the request carries the text of a captcha the server showed (picture captcha,
     * field captcha); the captcha is used up. A Geetest result cannot be checked here, so it
     * never passes.
     */
    static boolean passesCaptcha(AppServer.Request request) {
        String value = request.param("captcha");
        JsonObject captchas = AppServer.object(AppServer.data, "captchas");
        for (Map.Entry<String, JsonElement> entry : captchas.entrySet()) {
            if (!value.isEmpty() && entry.getValue().getAsString().equalsIgnoreCase(value)) {
                captchas.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    static void checkMobile(String mobile) throws AppServer.ApiError {
        if (!mobile.matches("1\\d{10}")) {
            throw new AppServer.ApiError(2, "请输入正确的手机号", 0);
        }
    }

    /** Sends (stores) a new 6-digit code for the phone; a resend within a minute needs a captcha. */
    static Object sendCode(AppServer.Request request, String mobile, String flag) throws AppServer.ApiError {
        checkMobile(mobile);
        JsonObject codes = AppServer.object(AppServer.data, "login_codes");
        long now = System.currentTimeMillis();
        if (codes.has(mobile) && now - codes.getAsJsonObject(mobile).get("time").getAsLong() < RESEND_MS
                && !passesCaptcha(request)) {
            throw new AppServer.ApiError(Integer.parseInt(CAPTCHA_REQUIRED), "请先完成图形验证", 0);
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", digits(6));
        code.addProperty("flag", flag);
        code.addProperty("time", now);
        codes.add(mobile, code);
        return null;
    }

    /** Uses up the code sent to the phone for the flag; false when it is wrong or too old. */
    static boolean useCode(String mobile, String flag, String value) {
        JsonObject codes = AppServer.object(AppServer.data, "login_codes");
        if (!codes.has(mobile)) {
            return false;
        }
        JsonObject code = codes.getAsJsonObject(mobile);
        boolean ok = code.get("code").getAsString().equals(value) && code.get("flag").getAsString().equals(flag)
                && System.currentTimeMillis() - code.get("time").getAsLong() < CODE_VALID_MS;
        if (ok) {
            codes.remove(mobile);
        }
        return ok;
    }

    // ---- users and logins ---------------------------------------------------------------------

    static JsonObject users() {
        return AppServer.object(AppServer.data, "users");
    }

    static JsonObject userByMobile(String mobile) {
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            JsonObject user = entry.getValue().getAsJsonObject();
            if (user.has("mobile") && user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    static JsonObject userByLogin(String login) {
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            JsonObject user = entry.getValue().getAsJsonObject();
            if (user.has("user_login") && user.get("user_login").getAsString().equalsIgnoreCase(login)) {
                return user;
            }
        }
        return userByMobile(login);
    }

    static JsonObject userOfToken(AppServer.Request request) throws AppServer.ApiError {
        String token = request.param("token");
        if (token.isEmpty() || !AppServer.sessions().has(token)) {
            throw new AppServer.ApiError(401, "登录已失效，请重新登录", 1);
        }
        return users().getAsJsonObject(AppServer.sessions().get(token).getAsString());
    }

    /**
     * A password of fewer than 8 characters, or of digits or letters only, is weak: the login
     * then goes on to the page where the user changes it (pwd_status 1, redirect_to).
     */
    static boolean weakPassword(JsonObject user) {
        String password = user.has("password") ? user.get("password").getAsString() : null;
        return password != null && (password.length() < 8 || password.matches("\\d+|\\p{Alpha}+"));
    }

    /**
     * The login reply: a new session for the user, whether the account has a mobile, and for a
     * weak password the page where it must be changed.
     */
    static JsonObject loginReply(JsonObject user) {
        String id = user.get("privinia_id").getAsString();
        JsonObject sess = new JsonObject();
        sess.addProperty("sess", AppServer.openSession(id));
        sess.addProperty("privinia_id", id);
        JsonObject strength = new JsonObject();
        strength.addProperty("pwd_status", weakPassword(user) ? 1 : 0);
        JsonObject reply = new JsonObject();
        reply.add("sess", sess);
        reply.add("pwd_strlength", strength);
        reply.addProperty("redirect_to", weakPassword(user) ? java.net.URLEncoder.encode(
                "https://h5.store.example/user/password/risk?privinia_id=" + id, java.nio.charset.StandardCharsets.UTF_8) : "");
        reply.addProperty("is_bind_mobile", user.has("mobile") ? "1" : "0");
        return reply;
    }

    /** Logs in with the SMS code; a phone no user has yet gets a new user. */
    static Object quickLogin(AppServer.Request request) throws AppServer.ApiError {
        String mobile = request.param("mobile");
        checkMobile(mobile);
        if (!useCode(mobile, "login", request.param("mobile_code"))) {
            throw new AppServer.ApiError(4, "验证码错误或已过期", 0);
        }
        return loginReply(userOfMobile(mobile));
    }

    /** The user with the mobile; a phone no user has yet gets a new user. */
    static JsonObject userOfMobile(String mobile) {
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            String id = String.valueOf(10001 + users().size());
            user = new JsonObject();
            user.addProperty("privinia_id", id);
            user.addProperty("nickname", "用户" + id);
            user.addProperty("avatar", "");
            user.addProperty("mobile", mobile);
            users().add(id, user);
        }
        return user;
    }

    /**
     * One-click login: the operator's token names the number and is signed over it, the process
     * id and the auth code (see the Geetest stand-in); a valid token logs that number in, as an
     * SMS code does.
     */
    static Object oneLogin(AppServer.Request request) throws AppServer.ApiError {
        String token = request.param("onelogin_token");
        int dot = token.indexOf('.');
        String mobile = dot < 0 ? "" : token.substring(0, dot);
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("onelogin-operator".getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal((mobile + "|" + request.param("process_id") + "|" + request.param("authcode"))
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            if (dot < 0 || !java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(signature).equals(token.substring(dot + 1))) {
                throw new AppServer.ApiError(3, "一键登录校验失败，请使用其他方式登录", 0);
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return loginReply(userOfMobile(mobile));
    }

    static Object normalLogin(AppServer.Request request) throws AppServer.ApiError {
        String login = request.param("user_login");
        JsonObject needCaptcha = AppServer.object(AppServer.data, "captcha_required");
        if (needCaptcha.has(login) && !passesCaptcha(request)) {
            throw new AppServer.ApiError(Integer.parseInt(CAPTCHA_REQUIRED), "请先完成图形验证", 0);
        }
        JsonObject user = userByLogin(login);
        if (user == null || !user.has("password") || !user.get("password").getAsString().equals(request.param("user_pass"))) {
            needCaptcha.addProperty(login, true);
            throw new AppServer.ApiError(5, "账号或密码错误", 0);
        }
        needCaptcha.remove(login);
        return loginReply(user);
    }

    static Object resetPassword(AppServer.Request request) throws AppServer.ApiError {
        String mobile = request.param("mobile");
        JsonObject user = userByMobile(mobile);
        if (user == null || !useCode(mobile, "retrieve", request.param("mobile_code"))) {
            throw new AppServer.ApiError(4, "验证码错误或已过期", 0);
        }
        if (request.param("password").length() < 6) {
            throw new AppServer.ApiError(6, "密码至少6位", 0);
        }
        user.addProperty("password", request.param("password"));
        return null;
    }

    /** Sends a code for binding the mobile to the token's user; check_mobile then binds it. */
    static Object sendBindCode(AppServer.Request request) throws AppServer.ApiError {
        JsonObject user = userOfToken(request);
        String mobile = request.param("mobile");
        checkMobile(mobile);
        if (userByMobile(mobile) != null) {
            throw new AppServer.ApiError(7, "该手机号已绑定其他账号", 0);
        }
        sendCode(request, mobile, "bind");
        AppServer.object(AppServer.data, "bind_codes").addProperty(user.get("privinia_id").getAsString(), mobile);
        return null;
    }

    static Object checkBindCode(AppServer.Request request) throws AppServer.ApiError {
        JsonObject user = userOfToken(request);
        JsonObject pending = AppServer.object(AppServer.data, "bind_codes");
        String id = user.get("privinia_id").getAsString();
        String mobile = pending.has(id) ? pending.get(id).getAsString() : "";
        if (!useCode(mobile, "bind", request.param("mobile_code"))) {
            throw new AppServer.ApiError(4, "验证码错误或已过期", 0);
        }
        pending.remove(id);
        user.addProperty("mobile", mobile);
        return null;
    }
}
