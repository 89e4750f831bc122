/*
 * Stand-in server (see WarehouseServer): warehouse shelving — shelf locations ("shelvingLocations"), the stock in them
 * ("shelvingStock") and the received document lines still waiting for a location ("shelvingDocuments").
 * Input documents add to a location's stock, export documents take from it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShelvingApi {
    static final int INPUT = 1;
    static final int EXPORT = 2;
    static final String NO_LOCATION = "لوکیشن مورد نظر در این مرکز وجود ندارد";

    static void register(WarehouseServer server) {
        server.route("WarehouseShelving/GetWarehouseShelvingLocation", body -> location(server, body.getAsJsonObject()));
        server.route("WarehouseShelving/ExportFromWarehouseShelving", body -> stock(server, body.getAsJsonObject()));
        server.route("WarehouseShelving/SubmitProductInLocation", body -> submit(server, body.getAsJsonObject()));
        server.route("WarehouseShelving/GetWarehouseShelvingDocument", body -> documents(server, body.getAsJsonObject()));
    }

    /** The location with this number in the user's warehouse. */
    static Object location(WarehouseServer server, JsonObject param) {
        String locationNo = CoreApi.text(param, "LocationNo").trim();
        for (JsonElement element : server.data.getAsJsonArray("shelvingLocations")) {
            JsonObject location = element.getAsJsonObject();
            if (CoreApi.text(location, "LocationNo").equalsIgnoreCase(locationNo)
                    && location.get("WarehouseId").getAsInt() == param.get("WarehouseId").getAsInt()) {
                return WarehouseServer.ok(location);
            }
        }
        return WarehouseServer.fail(NO_LOCATION);
    }

    /** The stock rows (quantity above 0) of a location, all products or one. */
    static Object stock(WarehouseServer server, JsonObject param) {
        JsonObject location = locationById(server, param.get("WarehouseShelvingLocationId").getAsLong(), CoreApi.text(param, "LocationNo"));
        if (location == null) {
            return items(false, NO_LOCATION, new ArrayList<>());
        }
        int productId = param.get("ProductId").getAsInt();
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("shelvingStock")) {
            JsonObject stock = element.getAsJsonObject();
            if (stock.get("LocationId").getAsLong() != location.get("Id").getAsLong() || stock.get("Quantity").getAsInt() <= 0
                    || (productId != 0 && stock.get("ProductId").getAsInt() != productId)) {
                continue;
            }
            JsonObject product = CoreApi.find(server, "products", "ProductId", CoreApi.text(stock, "ProductId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ProductName", CoreApi.text(product, "ProductName"));
            row.put("ProductCode", CoreApi.text(product, "ProductCode"));
            row.put("BatchNo", CoreApi.text(stock, "BatchNo"));
            row.put("ExpireDate", stock.get("ExpireDate").getAsInt());
            row.put("Quantity", stock.get("Quantity").getAsInt());
            row.put("LocationNo", CoreApi.text(location, "LocationNo"));
            row.put("WarehouseShelvingLocationId", location.get("Id").getAsLong());
            row.put("ProductId", stock.get("ProductId").getAsLong());
            rows.add(row);
        }
        return items(true, "", rows);
    }

    /**
     * Puts each line's quantity into its location (input) or takes it out (export). Every line is checked before any
     * stock moves, so a document is taken whole or not at all; a line of a pending document gets its location.
     */
    static Object submit(WarehouseServer server, JsonObject param) {
        int type = param.get("DocumentTypeId").getAsInt();
        JsonArray lines = param.getAsJsonArray("WarehouseShelvingInputLists");
        if (type != INPUT && type != EXPORT) {
            return WarehouseServer.fail("نوع سند نامعتبر است");
        }
        if (lines == null || lines.size() == 0) {
            return WarehouseServer.fail("کالایی برای ثبت در لوکیشن ارسال نشد");
        }
        List<JsonObject> locations = new ArrayList<>();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject location = locationById(server, line.get("WarehouseShelvingLocationId").getAsLong(), CoreApi.text(line, "LocationNo"));
            if (location == null) {
                return WarehouseServer.fail(NO_LOCATION);
            }
            int quantity = line.get("Quantity").getAsInt();
            if (quantity <= 0) {
                return WarehouseServer.fail("تعداد کالا باید بیشتر از صفر باشد");
            }
            JsonObject stock = stockRow(server, location, line);
            if (type == EXPORT && (stock == null || stock.get("Quantity").getAsInt() < quantity)) {
                return WarehouseServer.fail("تعداد صادره از موجودی لوکیشن " + CoreApi.text(location, "LocationNo") + " بیشتر است");
            }
            locations.add(location);
        }
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject location = locations.get(i);
            JsonObject stock = stockRow(server, location, line);
            if (stock == null) {
                stock = new JsonObject();
                stock.addProperty("LocationId", location.get("Id").getAsLong());
                stock.addProperty("ProductId", line.get("ProductId").getAsLong());
                stock.addProperty("BatchNo", CoreApi.text(line, "BatchNo"));
                stock.addProperty("ExpireDate", line.get("ExpireDate").getAsInt());
                stock.addProperty("Quantity", 0);
                server.data.getAsJsonArray("shelvingStock").add(stock);
            }
            int quantity = line.get("Quantity").getAsInt();
            stock.addProperty("Quantity", stock.get("Quantity").getAsInt() + (type == INPUT ? quantity : -quantity));
            JsonObject pending = pendingItem(server, line.get("WarehouseShelvingDocumentItemsId").getAsLong());
            if (pending != null) {
                pending.addProperty("LocationId", location.get("Id").getAsLong());
                pending.addProperty("LocationNo", CoreApi.text(location, "LocationNo"));
            }
        }
        return WarehouseServer.result(true, (type == INPUT ? "ورود " : "خروج ") + lines.size() + " ردیف کالا در لوکیشن با موفقیت ثبت شد", null);
    }

    /** The document lines of the warehouse, dated within the range (0 = open end), that have no location yet. */
    static Object documents(WarehouseServer server, JsonObject param) {
        int from = param.get("FromDate").getAsInt();
        int to = param.get("ToDate").getAsInt();
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("shelvingDocuments")) {
            JsonObject document = element.getAsJsonObject();
            int date = document.get("ActionDate").getAsInt();
            if (document.get("WarehouseId").getAsInt() != param.get("WarehouseId").getAsInt()
                    || (from != 0 && date < from) || (to != 0 && date > to)) {
                continue;
            }
            for (JsonElement itemElement : document.getAsJsonArray("Items")) {
                JsonObject item = itemElement.getAsJsonObject();
                if (!CoreApi.text(item, "LocationNo").isEmpty()) {
                    continue;
                }
                JsonObject product = CoreApi.find(server, "products", "ProductId", CoreApi.text(item, "ProductId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("DocumentNo", document.get("DocumentNo"));
                row.put("DocTypeName", document.get("DocTypeName"));
                for (String key : new String[]{"WarehouseShelvingDocumentItemsId", "ProductId", "BatchNo", "ExpireDate", "Quantity"}) {
                    row.put(key, item.get(key));
                }
                row.put("LocationId", 0);
                row.put("LocationNo", null);
                row.put("ProductCode", CoreApi.text(product, "ProductCode"));
                row.put("ProductName", CoreApi.text(product, "ProductName"));
                rows.add(row);
            }
        }
        return items(true, "", rows);
    }

    static JsonObject locationById(WarehouseServer server, long id, String locationNo) {
        for (JsonElement element : server.data.getAsJsonArray("shelvingLocations")) {
            JsonObject location = element.getAsJsonObject();
            if (location.get("Id").getAsLong() == id && CoreApi.text(location, "LocationNo").equalsIgnoreCase(locationNo)) {
                return location;
            }
        }
        return null;
    }

    static JsonObject stockRow(WarehouseServer server, JsonObject location, JsonObject line) {
        for (JsonElement element : server.data.getAsJsonArray("shelvingStock")) {
            JsonObject stock = element.getAsJsonObject();
            if (stock.get("LocationId").getAsLong() == location.get("Id").getAsLong()
                    && stock.get("ProductId").getAsLong() == line.get("ProductId").getAsLong()
                    && CoreApi.text(stock, "BatchNo").equals(CoreApi.text(line, "BatchNo"))
                    && stock.get("ExpireDate").getAsInt() == line.get("ExpireDate").getAsInt()) {
                return stock;
            }
        }
        return null;
    }

    static JsonObject pendingItem(WarehouseServer server, long itemId) {
        if (itemId == 0) {
            return null;
        }
        for (JsonElement element : server.data.getAsJsonArray("shelvingDocuments")) {
            for (JsonElement item : element.getAsJsonObject().getAsJsonArray("Items")) {
                if (item.getAsJsonObject().get("WarehouseShelvingDocumentItemsId").getAsLong() == itemId) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static Map<String, Object> items(boolean success, String message, List<Object> rows) {
        Map<String, Object> result = WarehouseServer.result(success, message, null);
        result.put("Items", rows);
        return result;
    }
}
