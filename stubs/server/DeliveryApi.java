/*
 * Stand-in server (see WarehouseServer): deliveries from suppliers. The documents the app sends are kept under
 * "deliveries" (keyed by DeliveriesId, numbered here) and listed back per warehouse; reports of a document go to
 * "deliveryReports". Delivery/GetBarcodeUID answers from the track-and-trace table "ttac" (one entry per label UID,
 * its keys those of the service's product data), shared with the compare screens.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DeliveryApi {
    static void register(WarehouseServer server) {
        server.route("Delivery/SendDeliveriesSupplier", body -> send(server, body.getAsJsonObject()));
        server.route("Delivery/DeliveriesSupplierList", body -> list(server, body.getAsJsonObject()));
        server.route("Delivery/DeleteDeliveriesSupplier", body -> delete(server, body.getAsJsonObject()));
        server.route("LogApp/SendDeliveriesSupplierReport", body -> report(server, body.getAsJsonObject()));
        server.route("Delivery/GetBarcodeUID", body -> barcode(server, body.getAsJsonObject()));
    }

    /**
     * Stores a document with its items for the sender's warehouse, replacing an earlier one with the same
     * DeliveriesId (its number stays). A new document gets the next number and id; it is valid when all its items are.
     */
    static Object send(WarehouseServer server, JsonObject input) {
        JsonObject delivery = object(input, "ProductDelivery");
        JsonArray items = input.has("DeliveryItems") && input.get("DeliveryItems").isJsonArray() ? input.getAsJsonArray("DeliveryItems") : null;
        String deliveriesId = delivery == null ? null : CompareApi.value(delivery, "DeliveriesId");
        if (deliveriesId == null || deliveriesId.isEmpty() || items == null || items.size() == 0) {
            return WarehouseServer.fail("سند تحویلی بدون کالا قابل ثبت نیست");
        }
        if (supplier(server, delivery.get("SupplierId").getAsInt()) == null) {
            return WarehouseServer.fail("تامین کننده سند معتبر نمی باشد");
        }
        JsonArray deliveries = server.data.getAsJsonArray("deliveries");
        JsonObject stored = find(deliveries, deliveriesId);
        int number = 0, id = 0;
        for (JsonElement element : deliveries) {
            JsonObject header = element.getAsJsonObject().getAsJsonObject("ProductDelivery");
            number = Math.max(number, header.get("DeliveriesNo").getAsInt());
            id = Math.max(id, header.get("Id").getAsInt());
        }
        if (stored != null) {
            JsonObject old = stored.getAsJsonObject("ProductDelivery");
            number = old.get("DeliveriesNo").getAsInt();
            id = old.get("Id").getAsInt();
            deliveries.remove(stored);
        } else {
            number = Math.max(number, 1000) + 1;
            id += 1;
        }
        boolean valid = true;
        for (JsonElement item : items) {
            JsonElement itemValid = item.getAsJsonObject().get("DeliveryItemValid");
            valid &= itemValid != null && itemValid.getAsBoolean();
        }
        delivery.addProperty("DeliveriesNo", number);
        delivery.addProperty("Id", id);
        delivery.addProperty("DeliveryValid", valid);
        delivery.addProperty("DocumentDateKey", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())));
        JsonObject document = new JsonObject();
        JsonObject version = object(input, "VersionModel");
        document.addProperty("WarehouseId", version != null && version.has("WarehouseId") ? version.get("WarehouseId").getAsInt() : 0);
        document.add("ProductDelivery", delivery);
        document.add("ProductDeliveryItems", items);
        deliveries.add(document);
        return WarehouseServer.result(true, "سند تحویلی شماره " + number + " با موفقیت ثبت شد", deliveriesId);
    }

    /** The documents stored for the warehouse, each with its items. */
    static Object list(WarehouseServer server, JsonObject param) {
        int warehouseId = param.get("WarehouseId").getAsInt();
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("deliveries")) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("WarehouseId").getAsInt() == warehouseId) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ProductDelivery", document.get("ProductDelivery"));
                row.put("ProductDeliveryItems", document.get("ProductDeliveryItems"));
                rows.add(row);
            }
        }
        Map<String, Object> result = WarehouseServer.result(true, rows.size() + " سند تحویلی دریافت شد", null);
        result.put("Items", rows);
        return result;
    }

    static Object delete(WarehouseServer server, JsonObject param) {
        JsonArray deliveries = server.data.getAsJsonArray("deliveries");
        JsonObject stored = find(deliveries, CompareApi.value(param, "DeliveriesId"));
        if (stored == null) {
            return WarehouseServer.result(false, "سند مورد نظر یافت نشد", false);
        }
        deliveries.remove(stored);
        return WarehouseServer.result(true, "سند تحویلی با موفقیت حذف شد", true);
    }

    static Object report(WarehouseServer server, JsonObject input) {
        if (object(input, "ProductDelivery") == null) {
            return WarehouseServer.result(false, "سندی برای گزارش دریافت نشد", false);
        }
        server.data.getAsJsonArray("deliveryReports").add(input);
        return WarehouseServer.result(true, "گزارش سند تحویلی با موفقیت دریافت شد", true);
    }

    /** The track-and-trace data of a label UID (letter case ignored): status "0" with the data, or "1" when unknown. */
    static Object barcode(WarehouseServer server, JsonObject param) {
        String uid = CompareApi.value(param, "BarcodeUid");
        Map<String, Object> result = new LinkedHashMap<>();
        for (JsonElement element : server.data.getAsJsonArray("ttac")) {
            JsonObject label = element.getAsJsonObject();
            if (uid != null && uid.equalsIgnoreCase(CompareApi.value(label, "UID"))) {
                result.put("StatusCode", "0");
                result.put("StatusMessage", "اطلاعات کالا با موفقیت دریافت شد");
                result.put("Data", label);
                return result;
            }
        }
        result.put("StatusCode", "1");
        result.put("StatusMessage", "کد " + uid + " در سامانه رهگیری یافت نشد");
        result.put("Data", null);
        return result;
    }

    static JsonObject find(JsonArray deliveries, String deliveriesId) {
        for (JsonElement element : deliveries) {
            JsonObject document = element.getAsJsonObject();
            if (document.getAsJsonObject("ProductDelivery").get("DeliveriesId").getAsString().equals(deliveriesId)) {
                return document;
            }
        }
        return null;
    }

    static JsonObject supplier(WarehouseServer server, int supplierId) {
        for (JsonElement element : server.data.getAsJsonArray("suppliers")) {
            if (element.getAsJsonObject().get("SupplierId").getAsInt() == supplierId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject object(JsonObject parent, String key) {
        JsonElement value = parent.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }
}
