// Part of the local replacement for the app's HTTP backend (not app code): states, cities,
// property types and projects, and the user's properties with their images.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.filter;
import static backend.Json.is;
import static backend.Json.list;
import static backend.Json.n;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;

final class Property {
    private Property() {
    }

    static void register(BackendServer s, Store st) {
        s.on("RealEstate/StateList", r -> obj("status", "success", "StateList", st.t("states")));
        // State is the state name (an Id works too).
        s.on("RealEstate/CityList", r -> {
            Map<String, Object> state = Json.first(st.t("states"), "Id", r.s("State"));
            String name = state == null ? r.s("State") : str(state.get("StateName"));
            return obj("CityList", Json.where(st.t("cities"), "State", name), "status", "success");
        });
        s.on("RealEstate/PropertyTypeList", r -> obj("ProjectList", st.t("propertyTypes"), "status", "success"));
        s.on("RealEstate/ProjectList", r -> obj("ProjectList", st.t("projects"), "status", "success"));

        // loopj form POST; PropertyType may be a type Id or name.
        s.on("PortfolioDoctor/AddProperty", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            if (r.s("Title").isEmpty() || r.s("Price").isEmpty()) {
                return obj("status", "fail", "msg", "Please enter the title and price");
            }
            Map<String, Object> type = Json.first(st.t("propertyTypes"), "Id", r.s("PropertyType"));
            long id = st.nextId("properties", "Id");
            st.t("properties").add(obj("Id", id, "UserId", n(num(str(u.get("userid")))), "Title", r.s("Title"), "OwnerName", u.get("name"),
                    "Property_Type", type == null ? r.s("PropertyType") : type.get("ProductName"), "Property_Price", n(r.d("Price")),
                    "Description", r.s("Description"), "Year_built", r.s("BuildDate"), "Address", r.s("Address"),
                    "PinCode", r.s("Pincode"), "StateName", r.s("State"), "CountryName", r.s("Country"), "Features", r.s("Features"),
                    "ProjectName", r.s("ProjectName"), "CityName", r.s("City"), "PropertyFor", r.s("PropertyFor"), "Flag", true,
                    "Document", "", "propertyImages", new java.util.ArrayList<Map<String, Object>>()));
            return obj("status", "success", "msg", "Property added successfully", "Id", String.valueOf(id));
        });
        // Multipart: images MyPath, MyPath2..MyPath5 for the user's latest property with this Title.
        s.on("PortfolioDoctor/AddPropertyImages", r -> {
            Map<String, Object> p = find(st, r.s("Title"), r.s("UserId"));
            if (p == null) {
                return obj("status", "fail", "msg", "Property not found");
            }
            List<Map<String, Object>> images = list(p.get("propertyImages"));
            for (Map.Entry<String, String> file : r.files.entrySet()) {
                images.add(obj("SRNo", images.size() + 1, "ImageURL",
                        st.keep("uploads/property/" + p.get("Id") + "/" + file.getValue(), r.bytes.get(file.getKey()))));
            }
            p.put("propertyImages", images);
            return obj("status", "success", "msg", "Property saved successfully", "Id", str(p.get("Id")));
        });
        s.on("RealEstate/PropertyList", r -> obj("propertyLists", withUrls(st.of("properties", r.s("UserId")), r), "status", "success"));
        s.on("RealEstate/PropertyListByCity", r -> obj("propertyLists", withUrls(
                filter(Json.where(st.t("properties"), "CityName", r.s("City")), p -> Boolean.TRUE.equals(p.get("Flag"))), r), "status", "success"));
        // Title carries the property Id (or its title).
        s.on("RealEstate/ActiveDeactiveProperty", r -> {
            Map<String, Object> p = find(st, r.s("Title"), r.s("UserId"));
            if (p == null) {
                return obj("Message", "Property not found", "status", "fail");
            }
            boolean on = is(r.s("Flag"), "true");
            p.put("Flag", on);
            return obj("Message", on ? "Property activated" : "Property deactivated", "status", "success");
        });
        s.on("RealEstate/DeleteProperty", r -> {
            Map<String, Object> p = find(st, r.s("Title"), r.s("UserId"));
            if (p == null) {
                return obj("Message", "Property not found", "status", "fail");
            }
            st.t("properties").remove(p);
            return obj("Message", "Property deleted", "status", "success");
        });
    }

    /** The properties as sent: each image's stored path as its URL. */
    private static List<Map<String, Object>> withUrls(List<Map<String, Object>> properties, BackendServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : properties) {
            Map<String, Object> c = new LinkedHashMap<>(p);
            c.put("propertyImages", r.urls(list(p.get("propertyImages")), "ImageURL"));
            out.add(c);
        }
        return out;
    }

    /** The user's property with this Id, else the newest with this title. */
    private static Map<String, Object> find(Store st, String key, String userId) {
        List<Map<String, Object>> mine = st.of("properties", userId);
        Map<String, Object> p = Json.first(mine, "Id", key);
        if (p != null) {
            return p;
        }
        List<Map<String, Object>> titled = Json.where(mine, "Title", key);
        return titled.isEmpty() ? null : titled.get(titled.size() - 1);
    }
}
