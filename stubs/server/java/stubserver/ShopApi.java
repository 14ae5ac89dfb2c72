// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Refused;

/** Farms and goods: lists, details, visits, comments, pictures, collect, complain, add to cart. */
class ShopApi {
    /** How many visited farms queryAccessFarmRecord lists. */
    static final int VISITS_SHOWN = 10;
    /** How many of its newest reviews a goods detail carries. */
    static final int GOODS_COMMENTS_SHOWN = 3;

    static void register(StubServer server) {
        Store store = server.store;
        server.api("serachFarmList", req -> {
            Double lat = req.d("lat");
            Double lng = req.d("lng");
            String keyWord = req.s("key_word");
            String goodsKey = req.s("goods_key");
            List<JsonObject> farms = new ArrayList<>();
            for (JsonElement e : store.list("farms")) {
                JsonObject farm = farmVo(store, e.getAsJsonObject());
                if (lat != null && lng != null) {
                    double km = distanceKm(lat, lng, farm.get("lat").getAsDouble(), farm.get("lng").getAsDouble());
                    farm.addProperty("distance", Math.round(km * 10) / 10.0);
                }
                if (req.s("city_id") != null && farm.get("city_id").getAsInt() != req.i("city_id")
                        || req.s("district_id") != null && farm.get("district_id").getAsInt() != req.i("district_id")
                        || req.s("distance") != null && (!farm.has("distance") || farm.get("distance").getAsDouble() > req.d("distance"))
                        || keyWord != null && !(text(farm, "farm_name").contains(keyWord) || address(farm).contains(keyWord))
                        || goodsKey != null && goodsNames(store, farm.get("farm_id").getAsInt()).stream().noneMatch(name -> isOfType(store, name, goodsKey))) {
                    continue;
                }
                farms.add(farm);
            }
            farms.sort(farmOrder(req.i("order_by", 1)));
            JsonArray all = new JsonArray();
            farms.forEach(all::add);
            if (req.s("page") == null) {
                JsonObject everything = new JsonObject();
                everything.add("result", all);
                return everything;
            }
            return StubServer.page(all, req);
        });
        server.api("queryFarmDetail", req -> {
            JsonObject farm = store.find("farms", "farm_id", req.i("farm_id"));
            if (farm == null) {
                throw new Refused(500, "农场不存在");
            }
            recordVisit(store, req.i("user_id"), req.s("device"), farm.get("farm_id").getAsInt());
            JsonObject detail = farmVo(store, farm);
            detail.addProperty("is_collect", isCollected(store, req.i("user_id"), 1, farm.get("farm_id")));
            return detail;
        });
        server.api("queryAccessFarmRecord", req -> {
            JsonArray visits = store.list("visits");
            JsonArray out = new JsonArray();
            for (int i = visits.size() - 1; i >= 0 && out.size() < VISITS_SHOWN; i--) {
                JsonObject visit = visits.get(i).getAsJsonObject();
                if (!isVisitor(visit, req.i("user_id"), req.s("device"))) {
                    continue;
                }
                JsonObject farm = store.find("farms", "farm_id", visit.get("farm_id"));
                JsonObject access = new JsonObject();
                access.add("access_id", farm.get("farm_id"));
                access.add("access_icon", farm.get("farm_icon"));
                access.add("access_name", farm.get("farm_name"));
                out.add(access);
            }
            return out;
        });
        server.api("queryFarmCommentImgList", req -> {
            JsonArray imgs = new JsonArray();
            for (JsonObject comment : comments(store, 1, req.i("farm_id"))) {
                if (req.s("user_id") != null && comment.get("user_id").getAsInt() != req.i("user_id")) {
                    continue;
                }
                for (JsonElement e : comment.getAsJsonArray("imgs")) {
                    JsonObject img = e.getAsJsonObject();
                    if (req.s("type_id") == null || img.get("type").getAsInt() == req.i("type_id")) {
                        JsonObject vo = new JsonObject();
                        vo.addProperty("ref_type", 1);
                        vo.add("img_id", img.get("img_id"));
                        vo.add("path", img.get("path"));
                        imgs.add(vo);
                    }
                }
            }
            return StubServer.page(imgs, req);
        });
        server.api("queryCommentList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject comment : comments(store, req.i("ref_type"), req.i("ref_id"))) {
                if (out.size() == req.i("count", 10)) {
                    break;
                }
                if (req.s("picker") != null && comment.get("picker").getAsInt() != req.i("picker")
                        || req.s("star") != null && comment.get("star").getAsInt() != req.i("star")
                        || req.s("has_img") != null && comment.getAsJsonArray("imgs").size() == 0) {
                    continue;
                }
                out.add(commentVo(store, comment, req.i("user_id")));
            }
            return out;
        });
        server.api("queryCommentType", req -> {
            String[] names = {"one", "two", "three", "four", "five"};
            int[] counts = new int[5];
            int withImg = 0;
            for (JsonObject comment : comments(store, req.i("ref_type"), req.i("ref_id"))) {
                counts[comment.get("star").getAsInt() - 1]++;
                withImg += comment.getAsJsonArray("imgs").size() > 0 ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            for (int i = 0; i < 5; i++) {
                out.addProperty(names[i], counts[i]);
            }
            out.addProperty("has_img", withImg);
            return out;
        });
        server.api("addOrCancelCollect", req -> {
            JsonArray collects = store.list("collects");
            for (int i = 0; i < collects.size(); i++) {
                JsonObject c = collects.get(i).getAsJsonObject();
                if (c.get("user_id").getAsInt() == req.userId() && c.get("ref_type").getAsInt() == req.i("ref_type")
                        && c.get("ref_id").getAsInt() == req.i("ref_id")) {
                    collects.remove(i);
                    return null;
                }
            }
            JsonObject collect = new JsonObject();
            collect.addProperty("user_id", req.userId());
            collect.addProperty("ref_type", req.i("ref_type"));
            collect.addProperty("ref_id", req.i("ref_id"));
            collect.addProperty("create_time", now());
            collects.add(collect);
            return null;
        });
        server.api("submitFarmComplain", req -> {
            if (store.find("farms", "farm_id", req.i("farm_id")) == null) {
                throw new Refused(500, "农场不存在");
            }
            JsonArray imgs = new JsonArray();
            if (req.s("img_ids") != null) {
                for (String id : req.s("img_ids").split("_")) {
                    JsonObject image = store.find("images", "id", id);
                    if (image == null) {
                        throw new Refused(500, "图片不存在");
                    }
                    imgs.add(image.get("path"));
                }
            }
            JsonObject complain = new JsonObject();
            complain.addProperty("id", store.newId());
            complain.addProperty("user_id", req.userId());
            complain.addProperty("farm_id", req.i("farm_id"));
            complain.addProperty("content", req.s("content"));
            complain.add("imgs", imgs);
            complain.addProperty("create_time", now());
            store.list("complains").add(complain);
            StubServer.LOG.info("complaint: " + complain);
            return null;
        });
        server.api("queryGoods", req -> {
            String goodsKey = req.s("goods_key");
            String keyWord = req.s("key_word");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : store.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (req.s("farm_id") == null || g.get("farm_id").getAsInt() == req.i("farm_id")) {
                    if (goodsKey == null || isOfType(store, text(g, "type_name"), goodsKey)) {
                        if (keyWord == null || text(g, "goods_name").contains(keyWord) || text(g, "type_name").contains(keyWord) || text(g, "farm_name").contains(keyWord)) {
                            goods.add(g);
                        }
                    }
                }
            }
            goods.sort(Comparator.comparing((JsonObject g) -> g.get("create_time").getAsString()).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject g : goods) {
                JsonObject vo = new JsonObject();
                for (String field : new String[]{"goods_id", "goods_icon", "goods_name", "star", "sale_count", "price_d", "unit", "farm_name"}) {
                    vo.add(field, g.get(field));
                }
                vo.addProperty("comment_count", comments(store, 2, g.get("goods_id").getAsInt()).size());
                all.add(vo);
            }
            return StubServer.page(all, req);
        });
        server.api("queryGoodsDetail", req -> {
            JsonObject goods = store.find("goods", "goods_id", req.i("goods_id"));
            if (goods == null) {
                throw new Refused(500, "商品不存在");
            }
            JsonObject detail = goods.deepCopy();
            List<JsonObject> comments = comments(store, 2, goods.get("goods_id").getAsInt());
            JsonArray shown = new JsonArray();
            for (int i = 0; i < Math.min(GOODS_COMMENTS_SHOWN, comments.size()); i++) {
                shown.add(commentVo(store, comments.get(i), req.i("user_id")));
            }
            detail.add("comments", shown);
            detail.addProperty("comment_count", comments.size());
            detail.addProperty("is_collect", isCollected(store, req.i("user_id"), 2, goods.get("goods_id")));
            return detail;
        });
        server.api("addGoodsToShoppingChart", req -> {
            if (store.find("goods", "goods_id", req.i("goods_id")) == null) {
                throw new Refused(500, "商品不存在");
            }
            int amount = req.i("amount");
            for (JsonElement e : store.filter("charts", "user_id", req.userId())) {
                JsonObject chart = e.getAsJsonObject();
                if (chart.get("goods_id").getAsInt() == req.i("goods_id")) {
                    chart.addProperty("amount", chart.get("amount").getAsInt() + amount);
                    return null;
                }
            }
            JsonObject chart = new JsonObject();
            chart.addProperty("id", store.newId());
            chart.addProperty("user_id", req.userId());
            chart.addProperty("goods_id", req.i("goods_id"));
            chart.addProperty("amount", amount);
            store.list("charts").add(chart);
            return null;
        });
    }

    /** A farm as the lists and the detail show it: its stored fields and its comment count. */
    static JsonObject farmVo(Store store, JsonObject farm) {
        JsonObject vo = farm.deepCopy();
        vo.addProperty("comment_count", comments(store, 1, farm.get("farm_id").getAsInt()).size());
        return vo;
    }

    /** The comments on a farm (ref_type 1) or goods (2) (refId null: on any of them), newest first. */
    static List<JsonObject> comments(Store store, Integer refType, Integer refId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ref_type").getAsInt() == refType && (refId == null || c.get("ref_id").getAsInt() == refId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JsonObject c) -> c.get("create_time").getAsString()).reversed());
        return out;
    }

    /**
     * A comment as the app reads it (MobileCommentVo): its author's name, avatar, expert label and
     * picker badge, its picture paths, and whether the viewer (null: nobody logged in) praised it.
     */
    static JsonObject commentVo(Store store, JsonObject comment, Integer viewer) {
        JsonObject vo = new JsonObject();
        for (String field : new String[]{"comment_id", "ref_type", "ref_id", "user_id", "star", "content", "create_time", "praise_count", "reply_count"}) {
            vo.add(field, comment.get(field));
        }
        JsonObject user = store.find("users", "id", comment.get("user_id"));
        vo.add("user_name", user.has("nick_name") ? user.get("nick_name") : user.get("account"));
        vo.add("user_headimg", user.get("headimg"));
        vo.add("label_id", user.get("label_id"));
        vo.add("picker", user.get("picker"));
        JsonArray paths = new JsonArray();
        for (JsonElement img : comment.getAsJsonArray("imgs")) {
            paths.add(img.getAsJsonObject().get("path"));
        }
        vo.add("imgs", paths);
        vo.addProperty("img_count", paths.size());
        vo.addProperty("has_img", paths.size() > 0 ? 1 : 0);
        int praised = 0;
        for (JsonElement e : store.filter("praises", "ref_id", comment.get("comment_id"))) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ref_type").getAsInt() == 1 && viewer != null && p.get("user_id").getAsInt() == viewer) {
                praised = 1;
            }
        }
        vo.addProperty("is_praise", praised);
        return vo;
    }

    /** 1 when the user has collected the farm (ref_type 1), goods (2), article (3) or question (4). */
    static int isCollected(Store store, Integer userId, int refType, JsonElement refId) {
        for (JsonElement e : store.filter("collects", "user_id", userId)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ref_type").getAsInt() == refType && c.get("ref_id").getAsInt() == refId.getAsInt()) {
                return 1;
            }
        }
        return 0;
    }

    /** A farm opened by a user (or, logged out, by a device) moves to the end of its visits. */
    private static void recordVisit(Store store, Integer userId, String device, int farmId) {
        JsonArray visits = store.list("visits");
        for (int i = visits.size() - 1; i >= 0; i--) {
            JsonObject v = visits.get(i).getAsJsonObject();
            if (isVisitor(v, userId, device) && v.get("farm_id").getAsInt() == farmId) {
                visits.remove(i);
            }
        }
        JsonObject visit = new JsonObject();
        if (userId != null) {
            visit.addProperty("user_id", userId);
        }
        visit.addProperty("device", device == null ? "" : device);
        visit.addProperty("farm_id", farmId);
        visits.add(visit);
    }

    /** Whether the visit is the user's, or, for nobody logged in, the device's while logged out. */
    private static boolean isVisitor(JsonObject visit, Integer userId, String device) {
        return userId != null ? visit.has("user_id") && visit.get("user_id").getAsInt() == userId
                : !visit.has("user_id") && visit.get("device").getAsString().equals(device);
    }

    /** The goods type names a farm offers: those it lists and those of its goods. */
    private static Set<String> goodsNames(Store store, int farmId) {
        Set<String> names = new HashSet<>();
        JsonObject farm = store.find("farms", "farm_id", farmId);
        for (String name : text(farm, "goods").split(" ")) {
            names.add(name);
        }
        for (JsonElement e : store.filter("goods", "farm_id", farmId)) {
            names.add(text(e.getAsJsonObject(), "type_name"));
        }
        return names;
    }

    /**
     * Whether a goods type name is the one asked for: a child type's name, or a first-level type's
     * name, which stands for all its children.
     */
    private static boolean isOfType(Store store, String name, String asked) {
        if (name.equals(asked)) {
            return true;
        }
        JsonObject type = store.find("goodsTypes", "name", asked);
        if (type != null) {
            for (JsonElement child : type.getAsJsonArray("childrens")) {
                if (name.equals(text(child.getAsJsonObject(), "name"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** order_by: 1 smart (recommended, then stars), 2 stars, 3 nearest, 4 cheapest, 5 dearest, 6 environment. */
    private static Comparator<JsonObject> farmOrder(int orderBy) {
        Comparator<JsonObject> byId = Comparator.comparing(f -> f.get("farm_id").getAsInt());
        switch (orderBy) {
            case 2:
                return Comparator.comparing((JsonObject f) -> -f.get("star").getAsDouble()).thenComparing(byId);
            case 3:
                return Comparator.comparing((JsonObject f) -> f.has("distance") ? f.get("distance").getAsDouble() : Double.MAX_VALUE).thenComparing(byId);
            case 4:
                return Comparator.comparing((JsonObject f) -> f.get("per_capita").getAsDouble()).thenComparing(byId);
            case 5:
                return Comparator.comparing((JsonObject f) -> -f.get("per_capita").getAsDouble()).thenComparing(byId);
            case 6:
                return Comparator.comparing((JsonObject f) -> -f.get("environment").getAsDouble()).thenComparing(byId);
            default:
                return Comparator.comparing((JsonObject f) -> -f.get("recommend").getAsInt())
                        .thenComparing(f -> -f.get("star").getAsDouble()).thenComparing(byId);
        }
    }

    /** Great-circle distance in km (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String address(JsonObject farm) {
        return text(farm, "province") + text(farm, "city") + text(farm, "district") + text(farm, "address");
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
