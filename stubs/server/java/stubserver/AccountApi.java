// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import stubserver.StubServer.Refused;

/** Accounts: verify codes, register, log in, password, profile, avatar upload, expert application, counts. */
class AccountApi {
    static void register(StubServer server) {
        Store store = server.store;
        Random random = new Random();
        server.api("sendVerifyCode", req -> {
            String phone = need(req.s("phone"), "请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            store.verifyCodes.put(phone, code);
            StubServer.LOG.info("verify code for " + phone + ": " + code);
            return null;
        });
        server.api("userRegist", req -> {
            String phone = need(req.s("phone"), "请输入手机号");
            if (req.s("code") == null || !req.s("code").equals(store.verifyCodes.get(phone))) {
                throw new Refused(500, "验证码错误");
            }
            if (store.find("users", "phone", phone) != null) {
                throw new Refused(500, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            int id = store.newId();
            user.addProperty("id", id);
            user.addProperty("phone", phone);
            user.addProperty("account", "yz" + id);
            user.addProperty("sex", 1);
            user.addProperty("label_id", 1);
            user.addProperty("picker", 0);
            store.list("users").add(user);
            store.passwords.put(id, need(req.s("password"), "请输入密码"));
            store.verifyCodes.remove(phone);
            return null;
        });
        server.api("userLogin", req -> {
            JsonObject user = store.find("users", "phone", req.s("phone"));
            if (user == null || !store.passwords.get(user.get("id").getAsInt()).equals(req.s("password"))) {
                throw new Refused(500, "手机号或密码错误");
            }
            // One session per account: a login (on another device) ends the earlier one, whose
            // token is then refused.
            int id = user.get("id").getAsInt();
            store.tokens.values().removeIf(owner -> owner == id);
            return store.session(user, null);
        });
        server.api("userChangePassword", req -> {
            if (!store.passwords.get(req.userId()).equals(req.s("old_password"))) {
                throw new Refused(500, "原密码错误");
            }
            store.passwords.put(req.userId(), need(req.s("new_password"), "请输入新密码"));
            return null;
        });
        server.api("userCompleteInfo", req -> {
            if (req.s("nick_name") != null) {
                req.user.addProperty("nick_name", req.s("nick_name"));
            }
            if (req.s("sex") != null) {
                req.user.addProperty("sex", req.i("sex"));
            }
            if (req.s("headimg") != null) {
                req.user.addProperty("headimg", req.s("headimg"));
            }
            return null;
        });
        server.api("userUpdateSession", req -> store.session(req.user, req.s("token")));
        server.api("signleImageUpload", req -> {
            need(req.file, "请选择图片");
            JsonObject image = new JsonObject();
            int id = store.newId();
            String path = "/files/" + id + ".jpg";
            store.files.put(path, req.file);
            image.addProperty("id", id);
            image.addProperty("path", path);
            store.list("images").add(image);
            return image;
        });
        server.api("queryCareerList", req -> store.list("careers"));
        server.api("userApprove", req -> {
            JsonObject approve = new JsonObject();
            for (String field : new String[]{"career_id", "name", "phone", "job", "sex", "age", "company", "description"}) {
                approve.addProperty(field, req.s(field));
            }
            approve.addProperty("user_id", req.userId());
            store.list("approves").add(approve);
            // The application waits for the staff's review; the staff read it from the log.
            StubServer.LOG.info("expert application of user " + req.userId() + ": " + approve);
            return null;
        });
        server.api("userPushInfo", req -> {
            String pushId = need(req.s("push_id"), "push_id");
            req.user.addProperty("push_id", pushId);
            StubServer.LOG.info("push id of user " + req.userId() + ": " + pushId);
            return null;
        });
        server.api("queryOrderCount", req -> {
            int[] counts = new int[4];
            for (JsonElement e : store.filter("orders", "user_id", req.userId())) {
                JsonObject order = e.getAsJsonObject();
                int status = order.get("order_status").getAsInt();
                if (status >= 0 && status < 3) {
                    counts[status]++;
                } else if (status == 3 && order.has("comment_status") && order.get("comment_status").getAsInt() == 0) {
                    counts[3]++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("wait_pay", counts[0]);
            out.addProperty("wait_ship", counts[1]);
            out.addProperty("wait_receive", counts[2]);
            out.addProperty("wait_comment", counts[3]);
            return out;
        });
        server.api("queryUserMessageCount", req -> {
            JsonObject out = new JsonObject();
            for (String kind : new String[]{"letter", "reply", "praise", "message"}) {
                int unread = 0;
                for (JsonElement e : store.filter(kind + "s", "to_user_id", req.userId())) {
                    unread += e.getAsJsonObject().get("is_read").getAsInt() == 0 ? 1 : 0;
                }
                out.addProperty(kind + "_count", unread);
            }
            return out;
        });
        server.api("shoppingChartCount", req -> store.filter("charts", "user_id", req.userId()).size());
    }

    static <T> T need(T value, String msg) throws Refused {
        if (value == null) {
            throw new Refused(500, msg);
        }
        return value;
    }
}
