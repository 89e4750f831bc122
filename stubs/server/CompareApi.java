/*
 * Stand-in server (see WarehouseServer): quality-control compare of products against their track-and-trace labels.
 * The comparisons the app records are kept under "compares"; the lists are answered from them. A comparison matches
 * when the label's IRC and GTIN equal the system product's.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class CompareApi {
    static final String[] KEYS = {"IsConfirm", "ModificationDate", "ModifierId", "CreationDate", "ActionDate", "CreatorUserId",
            "Status", "UidScanner", "TitacData", "WarehouseId", "SystemProductId", "UserProductId", "Batch", "ExpireDate",
            "CinnaIRC", "CinnaGTIN", "TitacIRC", "TitacGTIN"};
    static final String[] SAME = {"UserProductId", "Batch", "ExpireDate", "CinnaIRC", "CinnaGTIN", "TitacIRC", "TitacGTIN"};

    static void register(WarehouseServer server) {
        server.route("Delivery/GetProductCompares", body -> record(server, body.getAsJsonObject()));
        server.route("Delivery/ListFilterProductCompare", body -> list(server, "WarehouseId", body.getAsJsonObject()));
        server.route("Delivery/GetProductCompareList", body -> list(server, "UserProductId", body.getAsJsonObject()));
    }

    /** Stores a comparison, dated now, with its status; the same product, batch, expiry and codes, or the same label, twice is refused. */
    static Object record(WarehouseServer server, JsonObject compare) {
        if (compare.get("UserProductId") == null || compare.get("UserProductId").getAsInt() == 0) {
            return WarehouseServer.fail("کالای سیستم برای مقایسه انتخاب نشده است");
        }
        for (JsonElement element : server.data.getAsJsonArray("compares")) {
            JsonObject stored = element.getAsJsonObject();
            boolean same = true;
            for (String key : SAME) {
                same &= Objects.equals(value(stored, key), value(compare, key));
            }
            String uid = value(compare, "UidScanner");
            if (same || (uid != null && uid.equals(value(stored, "UidScanner")))) {
                return WarehouseServer.fail("این کالا قبلا کنترل و ثبت شده است");
            }
        }
        JsonObject stored = new JsonObject();
        for (String key : KEYS) {
            if (compare.has(key)) {
                stored.add(key, compare.get(key));
            }
        }
        String titacIrc = value(compare, "TitacIRC");
        boolean status = titacIrc != null && titacIrc.equals(value(compare, "CinnaIRC"))
                && Objects.equals(value(compare, "TitacGTIN"), value(compare, "CinnaGTIN"));
        stored.addProperty("Status", status);
        stored.addProperty("CreationDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        server.data.getAsJsonArray("compares").add(stored);
        return WarehouseServer.result(true, status ? "نتیجه کنترل ثبت شد: مغایرت ندارد" : "نتیجه کنترل ثبت شد: مغایرت دارد", stored);
    }

    /** The stored comparisons whose key equals the parameter (WarehouseId 0 = every warehouse), newest first. */
    static Object list(WarehouseServer server, String key, JsonObject param) {
        int wanted = param.get(key.equals("WarehouseId") ? "WarehouseId" : "ProductId").getAsInt();
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("compares")) {
            JsonObject stored = element.getAsJsonObject();
            if ((key.equals("WarehouseId") && wanted == 0) || stored.get(key).getAsInt() == wanted) {
                rows.add(0, stored);
            }
        }
        boolean found = !rows.isEmpty() || key.equals("WarehouseId");
        Map<String, Object> result = WarehouseServer.result(found, found ? "" : "برای این کالا نتیجه کنترلی ثبت نشده است", null);
        result.put("Items", rows);
        return result;
    }

    static String value(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
