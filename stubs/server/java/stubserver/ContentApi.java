// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.Refused;

/** Weekly articles, offline activities, messages and collections. */
class ContentApi {
    static void register(StubServer server) {
        Store store = server.store;

        // Weekly articles: types, the banner, the list with its filters, the detail.
        server.api("queryArticleType", req -> store.list("articleTypes"));
        server.api("queryArticleRecommendList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : newest(store.filter("articles", "recommend", 1), "create_time")) {
                out.add(article(a));
            }
            return out;
        });
        server.api("queryArticles", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject a : newest(store.list("articles"), "create_time")) {
                if ((req.i("article_type") == null || req.i("article_type").equals(integer(a, "type_id")))
                        && matches(req.s("keywords"), a, "title", "summary", "author")) {
                    all.add(article(a));
                }
            }
            return StubServer.page(all, req);
        });
        server.api("queryArticleDetail", req -> {
            JsonObject a = store.find("articles", "id", req.i("article_id"));
            if (a == null) {
                throw new Refused(500, "文章不存在");
            }
            JsonObject out = new JsonObject();
            out.add("id", a.get("id"));
            out.add("title", a.get("title"));
            out.addProperty("author", author(a));
            out.add("create_time", a.get("create_time"));
            out.add("html", a.get("html"));
            counts(store, out, 3, 2, a.get("id").getAsInt(), req.i("user_id"));
            return out;
        });

        // Offline activities: the list, the detail with its farms and participants, joining.
        server.api("queryActivity", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject a : newest(store.list("activities"), "create_time")) {
                if (matches(req.s("keywords"), a, "title", "publisher", "address")) {
                    all.add(activity(a));
                }
            }
            return StubServer.page(all, req);
        });
        server.api("queryActivityDetail", req -> {
            JsonObject a = activityById(store, req.i("activity_id"));
            JsonObject out = activity(a);
            for (String field : new String[]{"lat", "lng", "contact", "content", "description", "html", "cost", "moneyNum", "alipayNum", "chargePict"}) {
                out.add(field, a.get(field));
            }
            if (a.has("farm_ids")) {
                JsonArray farms = new JsonArray();
                for (JsonElement id : a.getAsJsonArray("farm_ids")) {
                    JsonObject f = store.find("farms", "farm_id", id.getAsInt());
                    JsonObject farm = new JsonObject();
                    for (String field : new String[]{"farm_id", "farm_name", "farm_icon", "address", "lat", "lng"}) {
                        farm.add(field, f.get(field));
                    }
                    farms.add(farm);
                }
                out.add("activityFarms", farms);
            }
            JsonArray users = new JsonArray();
            for (JsonElement e : store.filter("activityJoins", "activity_id", a.get("id").getAsInt())) {
                JsonObject u = store.find("users", "id", e.getAsJsonObject().get("user_id").getAsInt());
                JsonObject user = new JsonObject();
                user.add("user_id", u.get("id"));
                user.addProperty("user_name", name(u));
                user.add("user_headimg", u.get("headimg"));
                users.add(user);
            }
            out.add("activityUsers", users);
            return out;
        });
        server.api("joinActivity", req -> {
            JsonObject a = activityById(store, req.i("activity_id"));
            if (ended(a)) {
                throw new Refused(500, "活动已结束");
            }
            if (joined(store, a, req.userId())) {
                throw new Refused(500, "您已参加过该活动");
            }
            JsonObject join = new JsonObject();
            join.add("activity_id", a.get("id"));
            join.addProperty("user_id", req.userId());
            join.addProperty("create_time", now());
            store.list("activityJoins").add(join);
            return null;
        });
        server.api("queryMyActivity", req -> {
            int status = req.i("status", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.filter("activityJoins", "user_id", req.userId())) {
                JsonObject a = store.find("activities", "id", e.getAsJsonObject().get("activity_id").getAsInt());
                // status 0 all, 1 going on (not ended yet), 2 ended.
                if (status == 0 || (status == 2) == ended(a)) {
                    mine.add(a);
                }
            }
            JsonArray all = new JsonArray();
            for (JsonObject a : newest(mine, "start_time")) {
                JsonObject item = new JsonObject();
                item.add("activity_id", a.get("id"));
                item.add("activity_icon", a.get("icon"));
                item.add("activity_name", a.get("title"));
                item.add("start_time", a.get("start_time"));
                item.add("end_time", a.get("end_time"));
                item.add("publisher", a.get("publisher"));
                item.add("address", a.get("address"));
                all.add(item);
            }
            return StubServer.page(all, req);
        });

        // Messages: what reached the user, newest first; a listed page counts as read.
        server.api("queryUserLetter", req -> messages(store, "letters", req, l -> {
            JsonObject u = store.find("users", "id", l.get("user_id").getAsInt());
            JsonObject item = new JsonObject();
            item.add("letter_id", l.get("letter_id"));
            item.add("user_id", u.get("id"));
            item.addProperty("user_name", name(u));
            item.add("user_headimg", u.get("headimg"));
            item.add("picker", u.get("picker"));
            item.add("label_id", u.get("label_id"));
            item.add("content", l.get("content"));
            item.add("create_time", l.get("create_time"));
            return item;
        }));
        server.api("queryUserReply", req -> messages(store, "replys", req, r -> {
            JsonObject from = store.find("users", "id", r.get("user_id").getAsInt());
            JsonObject item = new JsonObject();
            item.add("ref_type", r.get("ref_type"));
            item.add("ref_id", r.get("ref_id"));
            item.add("fu_user_id", from.get("id"));
            item.addProperty("fu_user_name", name(from));
            item.add("fu_user_headimg", from.get("headimg"));
            item.add("fu_picker", from.get("picker"));
            item.add("fu_label", from.get("label_id"));
            item.add("content", r.get("content"));
            item.add("create_time", r.get("create_time"));
            return item;
        }));
        server.api("queryUserPraise", req -> messages(store, "praises", req, p -> {
            JsonObject from = store.find("users", "id", p.get("user_id").getAsInt());
            JsonObject item = new JsonObject();
            item.add("user_id", from.get("id"));
            item.addProperty("user_name", name(from));
            item.add("user_headimg", from.get("headimg"));
            item.add("picker", from.get("picker"));
            item.add("label_id", from.get("label_id"));
            item.add("ref_type", p.get("ref_type"));
            item.add("ref_id", p.get("ref_id"));
            item.add("create_time", p.get("create_time"));
            return item;
        }));
        server.api("queryUserMessage", req -> messages(store, "messages", req, m -> {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"message_id", "title", "content", "create_time"}) {
                item.add(field, m.get(field));
            }
            return item;
        }));

        // Collections: what the detail screens collected, joined with the farms, goods, articles
        // and questions, last collected first.
        server.api("queryCollectFarm", req -> collected(store, req, 1, "farms", "farm_id", f -> {
            JsonObject item = new JsonObject();
            item.add("ref_id", f.get("farm_id"));
            for (String field : new String[]{"farm_name", "farm_icon", "star", "per_capita", "address", "farmLabels"}) {
                item.add(field, f.get(field));
            }
            item.addProperty("comment_count", commentCount(store, 1, f.get("farm_id").getAsInt()));
            return item;
        }));
        server.api("queryCollectGoods", req -> collected(store, req, 2, "goods", "goods_id", g -> {
            JsonObject item = new JsonObject();
            item.add("ref_id", g.get("goods_id"));
            for (String field : new String[]{"goods_icon", "goods_name", "star", "sale_count", "price_d", "unit", "farm_name"}) {
                item.add(field, g.get(field));
            }
            item.addProperty("comment_count", commentCount(store, 2, g.get("goods_id").getAsInt()));
            return item;
        }));
        server.api("queryCollectArticle", req -> collected(store, req, 3, "articles", "id", a -> {
            JsonObject item = article(a);
            item.add("ref_id", item.remove("id"));
            return item;
        }));
        server.api("queryCollectQuestion", req -> collected(store, req, 4, "questions", "id", q -> {
            // The asker: the user of user_id, or else the user of the question's nick name.
            JsonObject asker = q.has("user_id") ? store.find("users", "id", q.get("user_id").getAsInt()) : store.find("users", "nick_name", string(q, "nick_name"));
            JsonObject item = new JsonObject();
            item.add("ref_id", q.get("id"));
            item.addProperty("user_name", asker != null ? name(asker) : string(q, "nick_name"));
            item.addProperty("user_headimg", asker != null ? string(asker, "headimg") : string(q, "headimg"));
            item.add("create_time", q.get("create_time"));
            item.add("question_title", q.get("title"));
            item.add("question_content", q.get("content"));
            counts(store, item, 4, 3, q.get("id").getAsInt(), req.userId());
            return item;
        }));
    }

    interface Row {
        JsonObject of(JsonObject item);
    }

    /** The page of the list's items sent to the user, newest first, as rows; they are read now. */
    private static JsonObject messages(Store store, String list, StubServer.Req req, Row row) {
        JsonArray all = new JsonArray();
        for (JsonObject item : newest(store.filter(list, "to_user_id", req.userId()), "create_time")) {
            all.add(item);
        }
        JsonObject page = StubServer.page(all, req);
        JsonArray rows = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("result")) {
            e.getAsJsonObject().addProperty("is_read", 1);
            rows.add(row.of(e.getAsJsonObject()));
        }
        page.add("result", rows);
        return page;
    }

    /** The page of what the user collected of one ref_type, last collected first, as rows. */
    private static JsonObject collected(Store store, StubServer.Req req, int refType, String list, String idField, Row row) {
        JsonArray all = new JsonArray();
        JsonArray collects = store.filter("collects", "user_id", req.userId());
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (c.get("ref_type").getAsInt() == refType) {
                JsonObject item = store.find(list, idField, c.get("ref_id").getAsInt());
                if (item != null) {
                    all.add(row.of(item));
                }
            }
        }
        return StubServer.page(all, req);
    }

    /** is_collect, collect_count, is_praise, praise_count and reply_count of one thing. */
    private static void counts(Store store, JsonObject out, int collectType, int praiseType, int id, Integer userId) {
        int collects = 0;
        int isCollect = 0;
        for (JsonElement e : store.filter("collects", "ref_id", id)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ref_type").getAsInt() == collectType) {
                collects++;
                isCollect |= userId != null && userId == c.get("user_id").getAsInt() ? 1 : 0;
            }
        }
        int praises = 0;
        int isPraise = 0;
        for (JsonElement e : store.filter("praises", "ref_id", id)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ref_type").getAsInt() == praiseType) {
                praises++;
                isPraise |= userId != null && userId == p.get("user_id").getAsInt() ? 1 : 0;
            }
        }
        out.addProperty("is_collect", isCollect);
        out.addProperty("collect_count", collects);
        out.addProperty("is_praise", isPraise);
        out.addProperty("praise_count", praises);
        out.addProperty("reply_count", commentCount(store, "replys", praiseType, id));
    }

    private static int commentCount(Store store, int refType, int id) {
        return commentCount(store, "comments", refType, id);
    }

    private static int commentCount(Store store, String list, int refType, int id) {
        int count = 0;
        for (JsonElement e : store.filter(list, "ref_id", id)) {
            count += e.getAsJsonObject().get("ref_type").getAsInt() == refType ? 1 : 0;
        }
        return count;
    }

    /** An article row: id, icon, title, type_name, summary, author. */
    private static JsonObject article(JsonObject a) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "icon", "title", "type_name", "summary"}) {
            item.add(field, a.get(field));
        }
        item.addProperty("author", author(a));
        return item;
    }

    private static String author(JsonObject a) {
        return string(a, "author") != null ? string(a, "author") : string(a, "publisher");
    }

    /** An activity row: id, icon, name, start_time, end_time, publisher, address, status_str. */
    private static JsonObject activity(JsonObject a) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "icon", "start_time", "end_time", "publisher", "address"}) {
            item.add(field, a.get(field));
        }
        item.add("name", a.get("title"));
        String now = now();
        item.addProperty("status_str", now.compareTo(a.get("start_time").getAsString()) < 0 ? "未开始" : ended(a) ? "已结束" : "进行中");
        return item;
    }

    private static JsonObject activityById(Store store, Integer id) throws Refused {
        JsonObject a = store.find("activities", "id", id);
        if (a == null) {
            throw new Refused(500, "活动不存在");
        }
        return a;
    }

    private static boolean ended(JsonObject a) {
        return now().compareTo(a.get("end_time").getAsString()) > 0;
    }

    private static boolean joined(Store store, JsonObject a, int userId) {
        for (JsonElement e : store.filter("activityJoins", "activity_id", a.get("id").getAsInt())) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The user's nick name, or the account when none is set. */
    private static String name(JsonObject user) {
        return string(user, "nick_name") != null ? string(user, "nick_name") : string(user, "account");
    }

    private static boolean matches(String keywords, JsonObject item, String... fields) {
        if (keywords == null) {
            return true;
        }
        for (String field : fields) {
            if (string(item, field) != null && string(item, field).contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    /** The items by the time field, newest first; of the same time, the one added last first. */
    private static List<JsonObject> newest(Iterable<? extends JsonElement> items, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            out.add(0, e.getAsJsonObject());
        }
        out.sort((a, b) -> b.get(field).getAsString().compareTo(a.get(field).getAsString()));
        return out;
    }

    private static Integer integer(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : null;
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
