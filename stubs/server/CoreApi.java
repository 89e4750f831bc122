/* Stand-in server (see WarehouseServer): the core endpoints — accounts, server list, base-data update, app version. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class CoreApi {
    static final String WRONG_LOGIN = "نام کاربری یا رمز عبور اشتباه است";
    static final String UP_TO_DATE = "برنامه شما به روز است";
    static final String NEW_VERSION = "نسخه جدید برنامه آماده دریافت است";
    static final String UNKNOWN_WAREHOUSE = "انبار کاربر در سرور تعریف نشده است";
    static final int CENTRAL_WAREHOUSE = 99;

    static void register(WarehouseServer server) {
        server.route("Account/CheckConnection", body -> WarehouseServer.ok(true));
        server.route("Account/Login", body -> login(server, body.getAsJsonObject()));
        server.route("Account/GetIpServerAddressTablet", body -> serverList(server));
        server.route("Update/GetUpdate", body -> update(server, body.getAsJsonObject()));
        server.route("Update/GetLatestVersion", body -> latestVersion(server, body.getAsJsonObject()));
    }

    /** Checks the user and password, opens a new session for the user and answers the user's account. */
    static Object login(WarehouseServer server, JsonObject param) {
        JsonObject user = find(server, "users", "UserName", text(param, "UserName"));
        if (user == null || !text(user, "Password").equals(text(param, "Password"))) {
            return WarehouseServer.fail(WRONG_LOGIN);
        }
        user.addProperty("SessionId", UUID.randomUUID().toString());
        JsonObject warehouse = find(server, "warehouses", "WarehouseId", text(user, "WarehouseId"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("UserId", user.get("UserId").getAsInt());
        item.put("UserName", text(user, "UserName"));
        item.put("RoleId", user.get("RoleId").getAsInt());
        item.put("IMEI", text(param, "IMEI"));
        item.put("SimSerialNumber", text(param, "SimSerialNumber"));
        item.put("FirstName", text(user, "FirstName"));
        item.put("LastName", text(user, "LastName"));
        item.put("WarehouseId", user.get("WarehouseId").getAsInt());
        item.put("WarehouseCode", text(warehouse, "WarehouseCode"));
        item.put("WarehouseName", text(warehouse, "WarehouseName"));
        item.put("SessionId", text(user, "SessionId"));
        return WarehouseServer.ok(item);
    }

    /** The tablet's server list, one "n,('ip','status','active')$" record each, as ServerIpRepository inserts them. */
    static Object serverList(WarehouseServer server) {
        List<String> records = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("tabletServers")) {
            JsonObject address = element.getAsJsonObject();
            String ip = text(address, "Ip").replace("{port}", String.valueOf(server.port()));
            records.add(record(records.size() + 1, ip, "null", address.get("Active").getAsBoolean() ? "active" : "null"));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ServerAddress", records);
        return WarehouseServer.ok(item);
    }

    /** The base data of a known warehouse, each table as "n,(values)$" records in the column order its repository inserts. */
    static Object update(WarehouseServer server, JsonObject param) {
        int warehouseId = param.get("WarehouseId").getAsInt();
        if (find(server, "warehouses", "WarehouseId", String.valueOf(warehouseId)) == null) {
            return WarehouseServer.fail(UNKNOWN_WAREHOUSE);
        }
        List<String> products = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("products")) {
            JsonObject p = element.getAsJsonObject();
            JsonObject supplier = find(server, "suppliers", "SupplierId", text(p, "SupplierId"));
            products.add(record(products.size() + 1, p.get("ProductId"), p.get("NoValidateIRC"), text(p, "ProductCode"),
                    p.get("SupplierId"), supplier.get("SupplierCode"), text(supplier, "SupplierName"), text(p, "ProductName"),
                    text(p, "ProductShapeId"), text(p, "ProductShape"), text(p, "ProductPreparationTypeId"),
                    text(p, "ProductCoolPlaceRequierId"), text(p, "ProductIRC"), text(p, "ProductGTIN"), p.get("SaleFee"),
                    p.get("EndUserFee"), p.get("QuantityInCarton"), p.get("QuantityInPackage"), text(p, "IsEnable")));
        }
        List<String> batches = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("productBatches")) {
            JsonObject b = element.getAsJsonObject();
            batches.add(record(batches.size() + 1, b.get("ProductId"), text(b, "BatchNo"), b.get("ExpireDate")));
        }
        List<String> history = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("historyWarehouseProducts")) {
            JsonObject h = element.getAsJsonObject();
            if (warehouseId == CENTRAL_WAREHOUSE || h.get("WarehouseId").getAsInt() == warehouseId) {
                history.add(record(history.size() + 1, h.get("HistoryWarehouseId"), h.get("ProductId"), text(h, "IRC"),
                        text(h, "GTIN"), text(h, "BatchNo"), h.get("ExpireDate")));
            }
        }
        List<String> warehouses = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("warehouses")) {
            JsonObject w = element.getAsJsonObject();
            warehouses.add(record(warehouses.size() + 1, w.get("WarehouseId"), w.get("WarehouseCode"), text(w, "WarehouseName")));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ProductsList", products);
        item.put("ProductsBatchList", batches);
        item.put("HistoryWarehouseProduct", history);
        item.put("WarehouseList", warehouses);
        return WarehouseServer.ok(item);
    }

    /** The server's current version record; the message tells whether the version the app sent is older. */
    static Object latestVersion(WarehouseServer server, JsonObject param) {
        JsonObject version = server.data.getAsJsonObject("appVersion");
        boolean needed = param.get("VersionCode").getAsInt() < version.get("VersionCode").getAsInt();
        List<String> messages = new ArrayList<>();
        for (JsonElement message : version.getAsJsonArray("Messages")) {
            messages.add(message.getAsString());
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("UpdatePath", text(version, "UpdatePath").replace("{port}", String.valueOf(server.port())));
        item.put("VersionName", text(version, "VersionName"));
        item.put("AppMessage", String.join("\n", messages));
        item.put("IsForce", version.get("IsForce").getAsBoolean());
        return WarehouseServer.result(true, needed ? NEW_VERSION : UP_TO_DATE, item);
    }

    static JsonObject find(WarehouseServer server, String list, String key, String value) {
        for (JsonElement element : server.data.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (text(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    static String text(JsonObject row, String key) {
        return row == null || row.get(key) == null || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }

    /** One SQL record: a tag up to the first comma (the app drops it), the quoted values in brackets, "$" at the end. */
    static String record(int tag, Object... values) {
        StringBuilder sql = new StringBuilder().append(tag).append(",(");
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            sql.append(i > 0 ? "," : "");
            sql.append(value instanceof String ? "'" + ((String) value).replace("'", "''") + "'" : value);
        }
        return sql.append(")$").toString();
    }
}
