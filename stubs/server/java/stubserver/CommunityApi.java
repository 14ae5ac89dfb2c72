// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Refused;

import static stubserver.AccountApi.need;

/**
 * Reviews, pictures, replies, praise, questions, other users and letters.
 * Replies and praise point at a ref_type/ref_id: 1 a comment, 2 an article, 3 a question, 4 a
 * farm comment's picture (img_id), 5 an activity.
 */
class CommunityApi {
    static void register(StubServer server) {
        Store store = server.store;

        // Reviews of a farm (ref_type 1) or goods (2): all of them, one, mine; write and delete.
        server.api("queryComment", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject c : newest(store.list("comments"))) {
                if (is(c, "ref_type", req.i("ref_type")) && is(c, "ref_id", req.i("ref_id")) && is(c, "star", req.i("star"))
                        && is(c, "user_id", req.i("query_user_id")) && (req.s("has_img") == null || c.getAsJsonArray("imgs").size() > 0)) {
                    all.add(commentVo(store, c, req.i("user_id")));
                }
            }
            return StubServer.page(all, req);
        });
        server.api("queryCommentDetail", req -> commentVo(store, comment(store, req.i("comment_id")), req.i("user_id")));
        server.api("queryMyComment", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject c : newest(store.filter("comments", "user_id", req.userId()))) {
                if (is(c, "ref_type", req.i("ref_type"))) {
                    all.add(commentVo(store, c, req.userId()));
                }
            }
            return StubServer.page(all, req);
        });
        server.api("submitComment", req -> {
            int refType = need(req.i("ref_type"), "ref_type");
            if (refType == 1 ? store.find("farms", "farm_id", req.i("ref_id")) == null : store.find("goods", "goods_id", req.i("ref_id")) == null) {
                throw new Refused(500, refType == 1 ? "农场不存在" : "商品不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", store.newId());
            comment.addProperty("ref_type", refType);
            comment.addProperty("ref_id", req.i("ref_id"));
            comment.addProperty("user_id", req.userId());
            comment.addProperty("star", need(req.i("star"), "请至少评价一个星"));
            comment.addProperty("content", need(req.s("content"), "请输入评论内容"));
            comment.addProperty("create_time", ShopApi.now());
            comment.addProperty("picker", 0);
            comment.addProperty("praise_count", 0);
            comment.addProperty("reply_count", 0);
            comment.add("imgs", typedImages(store, req.s("img_ids_type")));
            store.list("comments").add(comment);
            return null;
        });
        server.api("deleteMyComment", req -> {
            JsonObject comment = comment(store, req.i("id"));
            if (comment.get("user_id").getAsInt() != req.userId()) {
                throw new Refused(500, "只能删除自己的评论");
            }
            store.list("comments").remove(comment);
            return null;
        });

        // Pictures of a farm's comments, in the order of queryFarmCommentImgList, and one of them.
        server.api("queryFramCommentImgIds", req -> {
            JsonArray ids = new JsonArray();
            for (JsonObject c : ShopApi.comments(store, 1, need(req.i("farm_id"), "farm_id"))) {
                if (is(c, "user_id", req.i("user_id"))) {
                    for (JsonElement e : c.getAsJsonArray("imgs")) {
                        if (is(e.getAsJsonObject(), "type", req.i("type_id"))) {
                            ids.add(e.getAsJsonObject().get("img_id"));
                        }
                    }
                }
            }
            return ids;
        });
        server.api("queryFarmCommentImgDetail", req -> {
            JsonObject comment = commentOfImage(store, req.i("img_id"));
            if (comment == null) {
                throw new Refused(500, "图片不存在");
            }
            JsonObject user = store.find("users", "id", comment.get("user_id"));
            // A farm comment's picture (ref_type 1) has its own replies and praise (type 4, img_id);
            // any other comment's picture (3) shares those of its comment (type 1, comment_id).
            int refType = comment.get("ref_type").getAsInt() == 1 ? 1 : 3;
            int talkType = refType == 1 ? 4 : 1;
            int talkId = refType == 1 ? req.i("img_id") : comment.get("comment_id").getAsInt();
            JsonObject vo = new JsonObject();
            vo.addProperty("img_id", req.i("img_id"));
            vo.add("path", image(comment, req.i("img_id")).get("path"));
            vo.addProperty("ref_type", refType);
            vo.add("ref_id", comment.get("comment_id"));
            vo.add("user_id", user.get("id"));
            vo.addProperty("user_name", name(user));
            vo.add("user_headimg", user.get("headimg"));
            vo.add("star", comment.get("star"));
            vo.add("description", comment.get("content"));
            vo.add("create_time", comment.get("create_time"));
            vo.addProperty("is_praise", praise(store, talkType, talkId, req.i("user_id")) != null ? 1 : 0);
            vo.addProperty("praise_count", count(store, "praises", talkType, talkId));
            vo.addProperty("reply_count", count(store, "replys", talkType, talkId));
            return vo;
        });

        // Replies and praise on comments, articles, questions, pictures and activities.
        server.api("queryReply", req -> {
            JsonArray all = new JsonArray();
            int refType = need(req.i("ref_type"), "ref_type");
            JsonObject target = target(store, refType, req.i("ref_id"));
            for (JsonObject r : newest(store.filter("replys", "ref_id", req.i("ref_id")))) {
                if (r.get("ref_type").getAsInt() == refType) {
                    all.add(replyVo(store, r, owner(store, refType, target)));
                }
            }
            return StubServer.page(all, req);
        });
        server.api("submitReply", req -> {
            int refType = need(req.i("ref_type"), "ref_type");
            JsonObject target = target(store, refType, req.i("ref_id"));
            if (target == null) {
                throw new Refused(500, "回复的内容不存在");
            }
            // Addressed to the user answered, or else to the one who wrote what is replied to.
            JsonObject to = store.find("users", "id", req.i("reply_user_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("reply_id", store.newId());
            reply.addProperty("ref_type", refType);
            reply.addProperty("ref_id", req.i("ref_id"));
            reply.addProperty("user_id", req.userId());
            reply.addProperty("to_user_id", to != null ? Integer.valueOf(to.get("id").getAsInt()) : owner(store, refType, target));
            reply.addProperty("content", need(req.s("content"), "请输入内容"));
            reply.addProperty("create_time", ShopApi.now());
            reply.addProperty("is_read", 0);
            store.list("replys").add(reply);
            target.addProperty("reply_count", count(store, "replys", refType, req.i("ref_id")));
            return null;
        });
        server.api("submitPraise", req -> {
            int refType = need(req.i("ref_type"), "ref_type");
            JsonObject target = target(store, refType, req.i("ref_id"));
            if (target == null) {
                throw new Refused(500, "点赞的内容不存在");
            }
            if (praise(store, refType, req.i("ref_id"), req.userId()) != null) {
                throw new Refused(500, "您已经赞过了");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("praise_id", store.newId());
            praise.addProperty("ref_type", refType);
            praise.addProperty("ref_id", req.i("ref_id"));
            praise.addProperty("user_id", req.userId());
            praise.addProperty("to_user_id", owner(store, refType, target));
            praise.addProperty("create_time", ShopApi.now());
            praise.addProperty("is_read", 0);
            store.list("praises").add(praise);
            target.addProperty("praise_count", count(store, "praises", refType, req.i("ref_id")));
            return null;
        });
        server.api("cancelPraise", req -> {
            int refType = need(req.i("ref_type"), "ref_type");
            JsonObject praise = praise(store, refType, req.i("ref_id"), req.userId());
            if (praise == null) {
                throw new Refused(500, "您还没有赞过");
            }
            store.list("praises").remove(praise);
            target(store, refType, req.i("ref_id")).addProperty("praise_count", count(store, "praises", refType, req.i("ref_id")));
            return null;
        });

        // Questions: the list with its search, one with its counts, mine; ask and delete.
        server.api("queryQuestionList", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject q : newest(store.list("questions"))) {
                if ((req.s("question_title") == null || q.get("title").getAsString().contains(req.s("question_title")))
                        && (req.i("query_user_id") == null || req.i("query_user_id").equals(asker(store, q).get("id").getAsInt()))) {
                    all.add(questionVo(store, q, req.i("user_id")));
                }
            }
            return StubServer.page(all, req);
        });
        server.api("queryQuestionDetail", req -> questionVo(store, question(store, req.i("question_id")), req.i("user_id")));
        server.api("queryMyQuestion", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject q : newest(store.list("questions"))) {
                if (asker(store, q).get("id").getAsInt() == req.userId()) {
                    all.add(questionVo(store, q, req.userId()));
                }
            }
            return StubServer.page(all, req);
        });
        server.api("askQuestion", req -> {
            JsonObject question = new JsonObject();
            question.addProperty("id", store.newId());
            question.addProperty("user_id", req.userId());
            question.addProperty("nick_name", name(req.user));
            question.addProperty("title", need(req.s("title"), "请输入问题标题"));
            question.addProperty("content", req.s("content") == null ? "" : req.s("content"));
            if (req.s("img_ids") != null) {
                question.add("icon", uploaded(store, req.s("img_ids")).get("path"));
            }
            question.addProperty("scan_count", 0);
            question.addProperty("create_time", ShopApi.now());
            store.list("questions").add(question);
            return null;
        });
        server.api("deleteMyQuestion", req -> {
            JsonObject question = question(store, req.i("id"));
            if (asker(store, question).get("id").getAsInt() != req.userId()) {
                throw new Refused(500, "只能删除自己的提问");
            }
            store.list("questions").remove(question);
            return null;
        });

        // Another user's page and a letter to them.
        server.api("queryMobileUserShowInfo", req -> {
            JsonObject user = store.find("users", "id", req.i("user_id"));
            if (user == null) {
                throw new Refused(500, "用户不存在");
            }
            JsonArray comments = store.filter("comments", "user_id", user.get("id"));
            int imgs = 0;
            for (JsonElement c : comments) {
                imgs += c.getAsJsonObject().getAsJsonArray("imgs").size();
            }
            JsonObject vo = new JsonObject();
            vo.add("user_id", user.get("id"));
            vo.addProperty("user_name", name(user));
            vo.add("user_headimg", user.get("headimg"));
            vo.add("picker", user.get("picker"));
            vo.add("label_id", user.get("label_id"));
            vo.addProperty("img_count", imgs);
            vo.addProperty("comment_count", comments.size());
            return vo;
        });
        server.api("sendLetter", req -> {
            if (store.find("users", "id", req.i("to_user")) == null) {
                throw new Refused(500, "用户不存在");
            }
            JsonObject letter = new JsonObject();
            letter.addProperty("letter_id", store.newId());
            letter.addProperty("user_id", req.userId());
            letter.addProperty("to_user_id", req.i("to_user"));
            letter.addProperty("content", need(req.s("content"), "请输入内容！"));
            letter.addProperty("create_time", ShopApi.now());
            letter.addProperty("is_read", 0);
            store.list("letters").add(letter);
            return null;
        });
    }

    /** A comment as ShopApi shows it, with the name and icon of the farm or goods it is about. */
    private static JsonObject commentVo(Store store, JsonObject c, Integer viewer) {
        JsonObject vo = ShopApi.commentVo(store, c, viewer);
        JsonObject about = c.get("ref_type").getAsInt() == 1 ? store.find("farms", "farm_id", c.get("ref_id")) : store.find("goods", "goods_id", c.get("ref_id"));
        String prefix = c.get("ref_type").getAsInt() == 1 ? "farm" : "goods";
        if (about != null) {
            vo.add("ref_name", about.get(prefix + "_name"));
            vo.add("ref_icon", about.get(prefix + "_icon"));
            vo.add("farm_id", about.get("farm_id"));
        }
        return vo;
    }

    /** The pictures that "<img_id>_<type>;..." names, from the uploads, as {img_id, path, type}. */
    private static JsonArray typedImages(Store store, String idsTypes) throws Refused {
        JsonArray imgs = new JsonArray();
        if (idsTypes != null) {
            for (String idType : idsTypes.split(";")) {
                String[] parts = idType.split("_");
                JsonObject img = new JsonObject();
                img.addProperty("img_id", Integer.parseInt(parts[0]));
                img.add("path", uploaded(store, parts[0]).get("path"));
                img.addProperty("type", Integer.parseInt(parts[1]));
                imgs.add(img);
            }
        }
        return imgs;
    }

    private static JsonObject uploaded(Store store, String id) throws Refused {
        JsonObject image = store.find("images", "id", id);
        if (image == null) {
            throw new Refused(500, "图片不存在");
        }
        return image;
    }

    private static JsonObject comment(Store store, Integer id) throws Refused {
        JsonObject comment = store.find("comments", "comment_id", id);
        if (comment == null) {
            throw new Refused(500, "评论不存在");
        }
        return comment;
    }

    private static JsonObject commentOfImage(Store store, Integer imgId) {
        for (JsonElement e : store.list("comments")) {
            if (image(e.getAsJsonObject(), imgId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject image(JsonObject comment, Integer imgId) {
        for (JsonElement e : comment.getAsJsonArray("imgs")) {
            if (is(e.getAsJsonObject(), "img_id", imgId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject question(Store store, Integer id) throws Refused {
        JsonObject question = store.find("questions", "id", id);
        if (question == null) {
            throw new Refused(500, "问题不存在");
        }
        return question;
    }

    /** Who asked: the question's user_id, or (seed questions) the user of its nick_name. */
    private static JsonObject asker(Store store, JsonObject q) {
        return q.has("user_id") ? store.find("users", "id", q.get("user_id")) : store.find("users", "nick_name", q.get("nick_name").getAsString());
    }

    /** A question as the app reads it (MobileQuestionVo), its counts and the viewer's collect and praise. */
    private static JsonObject questionVo(Store store, JsonObject q, Integer viewer) {
        JsonObject user = asker(store, q);
        int id = q.get("id").getAsInt();
        int collects = 0;
        int collected = 0;
        for (JsonElement e : store.filter("collects", "ref_id", id)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ref_type").getAsInt() == 4) {
                collects++;
                collected |= c.get("user_id").getAsInt() == (viewer == null ? -1 : viewer) ? 1 : 0;
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("question_id", id);
        vo.add("question_title", q.get("title"));
        vo.add("question_content", q.get("content"));
        vo.add("question_icon", q.get("icon"));
        vo.add("user_id", user.get("id"));
        vo.addProperty("user_name", name(user));
        vo.add("user_headimg", user.get("headimg"));
        vo.add("create_time", q.get("create_time"));
        vo.addProperty("is_collect", collected);
        vo.addProperty("collect_count", collects);
        vo.addProperty("is_praise", praise(store, 3, id, viewer) != null ? 1 : 0);
        vo.addProperty("praise_count", count(store, "praises", 3, id));
        vo.addProperty("reply_count", count(store, "replys", 3, id));
        return vo;
    }

    /**
     * A reply as the app reads it (MobileReplyVo): from its writer to the user it answers; one to
     * the writer of what it is on (owner) is a plain answer, without a receiver.
     */
    private static JsonObject replyVo(Store store, JsonObject r, Integer owner) {
        JsonObject vo = new JsonObject();
        vo.add("ref_type", r.get("ref_type"));
        vo.add("ref_id", r.get("ref_id"));
        user(vo, "fu_", store.find("users", "id", r.get("user_id")));
        if (r.has("to_user_id") && !r.get("to_user_id").isJsonNull() && !Integer.valueOf(r.get("to_user_id").getAsInt()).equals(owner)) {
            user(vo, "tu_", store.find("users", "id", r.get("to_user_id")));
        }
        vo.add("content", r.get("content"));
        vo.add("create_time", r.get("create_time"));
        return vo;
    }

    private static void user(JsonObject vo, String prefix, JsonObject user) {
        vo.add(prefix + "user_id", user.get("id"));
        vo.addProperty(prefix + "user_name", name(user));
        vo.add(prefix + "user_headimg", user.get("headimg"));
        vo.add(prefix + "picker", user.get("picker"));
        vo.add(prefix + "label", user.get("label_id"));
    }

    /** What a reply or praise of the ref_type is on (for a picture: the picture in its comment). */
    private static JsonObject target(Store store, int refType, Integer refId) {
        switch (refType) {
            case 1:
                return store.find("comments", "comment_id", refId);
            case 2:
                return store.find("articles", "id", refId);
            case 3:
                return store.find("questions", "id", refId);
            case 4:
                JsonObject comment = commentOfImage(store, refId);
                return comment == null ? null : image(comment, refId);
            case 5:
                return store.find("activities", "id", refId);
            default:
                return null;
        }
    }

    /** The user who wrote what a reply or praise is on; null for articles and activities. */
    private static Integer owner(Store store, int refType, JsonObject target) {
        if (target == null) {
            return null;
        }
        switch (refType) {
            case 1:
                return target.get("user_id").getAsInt();
            case 3:
                return asker(store, target).get("id").getAsInt();
            case 4:
                return commentOfImage(store, target.get("img_id").getAsInt()).get("user_id").getAsInt();
            default:
                return null;
        }
    }

    private static JsonObject praise(Store store, int refType, Integer refId, Integer userId) {
        for (JsonElement e : store.filter("praises", "ref_id", refId)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ref_type").getAsInt() == refType && p.get("user_id").getAsInt() == (userId == null ? -1 : userId)) {
                return p;
            }
        }
        return null;
    }

    private static int count(Store store, String list, int refType, Integer refId) {
        int count = 0;
        for (JsonElement e : store.filter(list, "ref_id", refId)) {
            count += e.getAsJsonObject().get("ref_type").getAsInt() == refType ? 1 : 0;
        }
        return count;
    }

    /** True when no value is asked for, or the field holds it. */
    private static boolean is(JsonObject o, String field, Integer value) {
        return value == null || o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsInt() == value;
    }

    /** The nick name, or the account when none is set. */
    private static String name(JsonObject user) {
        return user.has("nick_name") ? user.get("nick_name").getAsString() : user.get("account").getAsString();
    }

    /** Newest first (create_time; the same second: the later one stored first). */
    private static List<JsonObject> newest(JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            out.add(items.get(i).getAsJsonObject());
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("create_time").getAsString()).reversed());
        return out;
    }
}
