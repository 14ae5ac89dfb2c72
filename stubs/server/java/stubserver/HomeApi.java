// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Refused;

/** Places, version, ads, goods types, help pages and the home feed. */
class HomeApi {
    static void register(StubServer server) {
        Store store = server.store;
        server.api("queryCityByCode", req -> {
            JsonObject city = store.find("cities", "code", req.s("code"));
            if (city == null) {
                throw new Refused(500, "未找到该城市");
            }
            return city;
        });
        server.api("queryProvinceList", req -> store.list("provinces"));
        server.api("queryCityList", req -> {
            if (req.s("hot") != null) {
                return store.filter("cities", "hot", req.i("hot"));
            }
            return req.s("province_id") == null ? store.list("cities") : store.filter("cities", "province_id", req.i("province_id"));
        });
        server.api("queryDistrictList", req -> store.filter("districts", "city_id", req.i("city_id")));
        server.api("getNewVersion", req -> {
            JsonObject version = store.data.getAsJsonObject("version").deepCopy();
            String path = version.get("url").getAsString();
            store.files.putIfAbsent(path, ("version " + version.get("version_name").getAsString()).getBytes());
            version.addProperty("url", server.url() + path);
            return version;
        });
        server.api("adList", req -> store.filter("ads", "type", req.i("type", 1)));
        server.api("goodsTypes", req -> store.list("goodsTypes"));
        server.api("getHelpList", req -> store.filter("helps", "type", req.i("type")));
        server.api("queryHomeData", req -> StubServer.page(homeFeed(store), req));
    }

    /** Articles, activities, questions and farms as one feed, newest first. */
    static JsonArray homeFeed(Store store) {
        List<JsonObject> feed = new ArrayList<>();
        for (JsonElement e : store.list("articles")) {
            JsonObject a = e.getAsJsonObject();
            // An article row shows up to three of its pictures.
            feed.add(item(1, a.get("id"), a, "icon", text(a, "icon2"), text(a, "icon3"), a.get("type_name"), a.get("publisher")));
        }
        for (JsonElement e : store.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = item(2, a.get("id"), a, "icon", null, null, a.get("type_name"), a.get("publisher"));
            item.add("start_time", a.get("start_time"));
            item.add("end_time", a.get("end_time"));
            feed.add(item);
        }
        for (JsonElement e : store.list("questions")) {
            JsonObject q = e.getAsJsonObject();
            feed.add(item(3, q.get("id"), q, "icon", null, null, null, q.get("nick_name")));
        }
        for (JsonElement e : store.list("farms")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject item = item(4, f.get("farm_id"), f, "farm_icon", f.get("star").getAsString(), f.get("address").getAsString(), null, null);
            item.add("title", f.get("farm_name"));
            feed.add(item);
        }
        feed.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        JsonArray out = new JsonArray();
        feed.forEach(out::add);
        return out;
    }

    private static String text(JsonObject from, String field) {
        return from.has(field) && !from.get(field).isJsonNull() ? from.get(field).getAsString() : null;
    }

    private static JsonObject item(int refType, JsonElement id, JsonObject from, String icon, String icon2, String icon3, JsonElement typeName, JsonElement publisher) {
        JsonObject item = new JsonObject();
        item.addProperty("ref_type", refType);
        item.add("id", id);
        item.add("icon", from.get(icon));
        item.addProperty("icon2", icon2);
        item.addProperty("icon3", icon3);
        item.add("title", from.get("title"));
        item.add("type_name", typeName);
        item.add("scan_count", from.get("scan_count"));
        item.add("create_time", from.get("create_time"));
        item.add("publisher", publisher);
        return item;
    }
}
