/* Stand-in server (see WarehouseServer): the separation (order picking) endpoints — documents and their rows, the three
 * stages' sends and closings, and the per-document refresh calls. Data: the "separation" key of data.json; product names
 * and codes come from "products", user names from "users". */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SeparationApi {
    static final String NO_PARTITION = "سند تفکیک مورد نظر در سرور یافت نشد";
    static final String NO_ROW = "ردیف ارسالی در سند تفکیک سرور یافت نشد";
    static final String NO_LOCATION = "این کالا در هیچ قفسه ای موجودی ندارد";
    static final int CONTRADICTION = 1, COMPLETE = 2;

    static void register(WarehouseServer server) {
        server.route("Update/GetPartitionUpdate", body -> partitionUpdate(server, body.getAsJsonObject()));
        server.route("Partition/SendInvoicePartitionTotalNew", body -> sendTotal(server, body.getAsJsonObject()));
        server.route("Partition/SendInvoicePartitionTotal", body -> sendControl(server, body.getAsJsonObject()));
        server.route("Partition/SendListInvoicePartitionExceptToServer", body -> sendExcept(server, body.getAsJsonObject()));
        server.route("Partition/SendInvoicePartitionsStatusToServer", body -> closeStage(server, body.getAsJsonObject()));
        server.route("Update/UpdatePartitionStatus", body -> partitionStatus(server, body.getAsJsonObject()));
        server.route("Update/UpdateInvoices", body -> invoices(server, body.getAsJsonObject()));
        server.route("Update/UpdateInventory", body -> inventories(server, body.getAsJsonObject()));
        server.route("Update/UpdateInvoicePartitionProductWithIPPL", body -> totalControl(server, body.getAsJsonObject()));
        server.route("WarehouseShelving/GetProductsInLocationsInPartition", body -> productLocations(server, body.getAsJsonObject()));
    }

    /** All separation tables of the warehouse's documents, each row as a "n,(values)$" record in its repository's column order. */
    static Object partitionUpdate(WarehouseServer server, JsonObject param) {
        int warehouseId = param.get("WarehouseId").getAsInt();
        List<String> partitions = new ArrayList<>(), details = new ArrayList<>(), products = new ArrayList<>(),
                locations = new ArrayList<>(), invoiceProducts = new ArrayList<>(), routes = new ArrayList<>(),
                users = new ArrayList<>(), invoiceMetas = new ArrayList<>(), routeMetas = new ArrayList<>();
        for (JsonObject partition : rows(server, "partitions")) {
            if (num(partition, "WarehouseId") != warehouseId) continue;
            int id = num(partition, "Id");
            partitions.add(partitionRecord(partitions.size() + 1, partition));
            products.addAll(productRecords(server, id));
            locations.addAll(locationRecords(server, id));
            for (JsonObject invoice : rows(server, "invoices")) {
                if (num(invoice, "InvoicePartitionId") != id) continue;
                details.add(CoreApi.record(details.size() + 1, invoice.get("DetailId"), id, invoice.get("InvoiceId"),
                        CoreApi.text(invoice, "BasketNo"), invoice.get("InvoiceNo")));
                List<JsonObject> lines = invoiceLines(server, num(invoice, "InvoiceId"));
                invoiceMetas.add(CoreApi.record(invoiceMetas.size() + 1, id, invoice.get("InvoiceId"), invoice.get("InvoiceNo"),
                        CoreApi.text(invoice, "SaleManName"), CoreApi.text(invoice, "CustomerName"), CoreApi.text(invoice, "DateInvoice"),
                        CoreApi.text(invoice, "RouteName"), invoice.get("RouteId"), lines.size(), 0));
                routeMetas.add(CoreApi.record(routeMetas.size() + 1, id, invoice.get("InvoiceId"), CoreApi.text(invoice, "InvoiceNo"),
                        invoice.get("RouteId"), CoreApi.text(invoice, "RouteCode"), CoreApi.text(invoice, "RouteName"),
                        invoice.get("CustomerId"), CoreApi.text(invoice, "CustomerCode"), CoreApi.text(invoice, "CustomerName")));
                for (JsonObject line : lines) {
                    JsonObject product = product(server, line);
                    invoiceProducts.add(CoreApi.record(invoiceProducts.size() + 1, line.get("Id"), id, invoice.get("InvoiceId"),
                            product.get("ProductId"), code(server, product), name(server, product), CoreApi.text(product, "BatchNo"),
                            CoreApi.text(product, "ExpireDate"), line.get("Quantity"), num(line, "QuantityDeliveries"),
                            num(line, "CreatorUserId"), "", "", inventory(server, product), num(line, "SendExceptStatus")));
                }
            }
        }
        for (JsonObject route : rows(server, "routes")) {
            if (num(route, "WarehouseId") != warehouseId) continue;
            JsonObject warehouse = CoreApi.find(server, "warehouses", "WarehouseId", String.valueOf(warehouseId));
            for (JsonElement supplierId : route.getAsJsonArray("SupplierIds")) {
                JsonObject supplier = CoreApi.find(server, "suppliers", "SupplierId", supplierId.getAsString());
                routes.add(CoreApi.record(routes.size() + 1, route.get("Id"), warehouseId, CoreApi.text(warehouse, "WarehouseName"),
                        CoreApi.text(route, "RouteName"), route.get("CreatorUserId"), CoreApi.text(route, "CreationDate"),
                        fullName(server, num(route, "CreatorUserId")), supplierId.getAsInt(), CoreApi.text(supplier, "SupplierName")));
            }
        }
        for (JsonObject user : rows(server, "users")) {
            users.add(CoreApi.record(users.size() + 1, user.get("UserId"), fullName(server, num(user, "UserId")), user.get("RoleId")));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("InvoicePartitions", partitions);
        item.put("InvoicePartitionsDetail", details);
        item.put("InvoicePartitionsProduct", products);
        item.put("InvoicePartitionsProductLocations", locations);
        item.put("InvoicePartitionsInvoiceProducts", invoiceProducts);
        item.put("WarehouseSupplierRoute", routes);
        item.put("Users", users);
        item.put("InvoiceProductMetaModel", invoiceMetas);
        item.put("InvoiceRouteMetaModel", routeMetas);
        return WarehouseServer.ok(item);
    }

    /** Total stage: the collected quantity of each sent location; its product's delivered quantity is the sum over its locations. */
    static Object sendTotal(WarehouseServer server, JsonObject param) {
        JsonArray sent = param.getAsJsonArray("InvoicePartitionsProductLocations");
        for (JsonElement element : sent) {
            if (row(server, "locations", "Id", num(element.getAsJsonObject(), "Id")) == null) return WarehouseServer.fail(NO_ROW);
        }
        for (JsonElement element : sent) {
            JsonObject location = element.getAsJsonObject();
            JsonObject stored = row(server, "locations", "Id", num(location, "Id"));
            stored.addProperty("CollectedQuantity", num(location, "CollectedQuantity"));
            stored.addProperty("CreatorUserId", num(location, "CreatorUserId"));
            stored.addProperty("SendTStatus", 2);
            JsonObject product = row(server, "products", "Id", num(stored, "InvoicePartitionsProductId"));
            int delivered = 0;
            for (JsonObject other : rows(server, "locations")) {
                if (num(other, "InvoicePartitionsProductId") == num(product, "Id")) delivered += num(other, "CollectedQuantity");
            }
            product.addProperty("QuantityDeliveries", delivered);
            product.addProperty("CreatorUserId", num(location, "CreatorUserId"));
            product.addProperty("SendTStatus", 2);
        }
        return WarehouseServer.ok(null);
    }

    /** Control stage: the counted quantity of each sent product row. */
    static Object sendControl(WarehouseServer server, JsonObject param) {
        JsonArray sent = param.getAsJsonArray("InvoicePartitionProducts");
        for (JsonElement element : sent) {
            if (row(server, "products", "Id", num(element.getAsJsonObject(), "Id")) == null) return WarehouseServer.fail(NO_ROW);
        }
        for (JsonElement element : sent) {
            JsonObject product = element.getAsJsonObject();
            JsonObject stored = row(server, "products", "Id", num(product, "Id"));
            stored.addProperty("QuantityDeliveriesControl", num(product, "QuantityDeliveriesControl"));
            stored.addProperty("QuantityDeliveries", num(product, "QuantityDeliveries"));
            stored.addProperty("ControlUserId", num(product, "ControlUserId"));
            stored.addProperty("SendTCStatus", 2);
        }
        return WarehouseServer.ok(null);
    }

    /** Part stage: the delivered quantity of each sent invoice line and the invoice's basket. */
    static Object sendExcept(WarehouseServer server, JsonObject param) {
        JsonArray sent = param.getAsJsonArray("InvoicePartitionInvoiceProducts");
        JsonObject detail = param.getAsJsonObject("InvoicePartitionDetail");
        JsonObject invoice = row(server, "invoices", "DetailId", num(detail, "Id"));
        if (invoice == null) return WarehouseServer.fail(NO_ROW);
        for (JsonElement element : sent) {
            if (row(server, "invoiceProducts", "Id", num(element.getAsJsonObject(), "Id")) == null) return WarehouseServer.fail(NO_ROW);
        }
        for (JsonElement element : sent) {
            JsonObject line = element.getAsJsonObject();
            JsonObject stored = row(server, "invoiceProducts", "Id", num(line, "Id"));
            stored.addProperty("QuantityDeliveries", num(line, "QuantityDeliveries"));
            stored.addProperty("CreatorUserId", num(line, "CreatorUserId"));
            stored.addProperty("SendExceptStatus", 2);
        }
        invoice.addProperty("BasketNo", CoreApi.text(detail, "BasketNo"));
        return WarehouseServer.ok(null);
    }

    /**
     * Closes a stage (1 total, 2 control, 3 part): its code is 2 when every row's counted quantity equals its quantity,
     * else 1 (contradiction), with the closing user and the time. Answers the document's updated record.
     */
    static Object closeStage(WarehouseServer server, JsonObject param) {
        JsonObject sent = param.getAsJsonObject("InvoicePartitions");
        JsonObject partition = row(server, "partitions", "Id", num(sent, "Id"));
        if (partition == null) return WarehouseServer.fail(NO_PARTITION);
        int type = num(param, "InvoicePartitionType");
        int id = num(partition, "Id");
        boolean matches = true;
        String prefix;
        if (type == 3) {
            prefix = "ConfirmPart";
            for (JsonObject invoice : rows(server, "invoices")) {
                if (num(invoice, "InvoicePartitionId") != id) continue;
                for (JsonObject line : invoiceLines(server, num(invoice, "InvoiceId"))) {
                    matches &= num(line, "Quantity") == num(line, "QuantityDeliveries");
                }
            }
            partition.addProperty("ConfirmPartUserId", num(sent, "ConfirmPartUserId"));
            partition.addProperty("ConfirmDatePart", now());
        } else {
            String suffix = type == 1 ? "" : "Controller";
            prefix = "ConfirmTotalPartition" + suffix;
            for (JsonObject product : partitionProducts(server, id)) {
                matches &= num(product, "Quantity") == num(product, type == 1 ? "QuantityDeliveries" : "QuantityDeliveriesControl");
            }
            partition.addProperty("ConfirmUserIdTotalPartition" + suffix, num(sent, "ConfirmUserIdTotalPartition" + suffix));
            partition.addProperty("ConfirmDateTotalPartition" + suffix, now());
        }
        partition.addProperty(prefix, matches ? COMPLETE : CONTRADICTION);
        return WarehouseServer.ok(partitionRecord(1, partition));
    }

    static Object partitionStatus(WarehouseServer server, JsonObject param) {
        JsonObject partition = row(server, "partitions", "Id", num(param, "InvoicePartitionId"));
        return partition == null ? WarehouseServer.fail(NO_PARTITION) : WarehouseServer.ok(partitionRecord(1, partition));
    }

    /** The document's invoice lines as the server holds them, with the invoices' baskets. */
    static Object invoices(WarehouseServer server, JsonObject param) {
        int id = num(param, "InvoicePartitionId");
        if (row(server, "partitions", "Id", id) == null) return WarehouseServer.fail(NO_PARTITION);
        List<Map<String, Object>> lines = new ArrayList<>(), details = new ArrayList<>();
        for (JsonObject invoice : rows(server, "invoices")) {
            if (num(invoice, "InvoicePartitionId") != id) continue;
            for (JsonObject line : invoiceLines(server, num(invoice, "InvoiceId"))) {
                JsonObject product = product(server, line);
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("Id", num(line, "Id"));
                map.put("InvoicePartitionId", id);
                map.put("InvoiceId", num(invoice, "InvoiceId"));
                map.put("ProductId", num(product, "ProductId"));
                map.put("BatchNo", CoreApi.text(product, "BatchNo"));
                map.put("ExpireDate", CoreApi.text(product, "ExpireDate"));
                map.put("Quantity", num(line, "Quantity"));
                map.put("QuantityDeliveries", num(line, "QuantityDeliveries"));
                map.put("CreatorUserId", num(line, "CreatorUserId"));
                lines.add(map);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("Id", num(invoice, "DetailId"));
            detail.put("InvoiceId", num(invoice, "InvoiceId"));
            detail.put("InvoicePartitionId", id);
            detail.put("BasketNo", CoreApi.text(invoice, "BasketNo"));
            detail.put("InvoiceNo", num(invoice, "InvoiceNo"));
            details.add(detail);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("InvoicePartitionInvoiceProduct", lines);
        item.put("InvoicePartitionDetail", details);
        return WarehouseServer.ok(item);
    }

    /** The shelf stock of each product batch of the document. */
    static Object inventories(WarehouseServer server, JsonObject param) {
        int id = num(param, "InvoicePartitionId");
        if (row(server, "partitions", "Id", id) == null) return WarehouseServer.fail(NO_PARTITION);
        List<Map<String, Object>> products = new ArrayList<>();
        for (JsonObject product : partitionProducts(server, id)) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("InvoicePartitionId", id);
            map.put("ProductId", num(product, "ProductId"));
            map.put("BatchNo", CoreApi.text(product, "BatchNo"));
            map.put("ExpireDate", CoreApi.text(product, "ExpireDate"));
            map.put("Inventory", inventory(server, product));
            products.add(map);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("InvoicePartitionProducts", products);
        return WarehouseServer.ok(item);
    }

    /** The document's total and control rows (products and their locations) as records. */
    static Object totalControl(WarehouseServer server, JsonObject param) {
        int id = num(param, "InvoicePartitionId");
        if (row(server, "partitions", "Id", id) == null) return WarehouseServer.fail(NO_PARTITION);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("InvoicePartitionsProducts", productRecords(server, id));
        item.put("InvoicePartitionsProductLocations", locationRecords(server, id));
        return WarehouseServer.ok(item);
    }

    /** The shelf locations holding a product batch, fullest first. */
    static Object productLocations(WarehouseServer server, JsonObject param) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject stock : rows(server, "stock")) {
            if (num(stock, "ProductId") != num(param, "ProductId") || !CoreApi.text(stock, "BatchNo").equals(CoreApi.text(param, "BatchNo"))
                    || !CoreApi.text(stock, "ExpireDate").equals(CoreApi.text(param, "ExpireDate"))) continue;
            JsonObject product = CoreApi.find(server, "products", "ProductId", CoreApi.text(stock, "ProductId"));
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("ProductName", CoreApi.text(product, "ProductName"));
            map.put("ProductCode", CoreApi.text(product, "ProductCode"));
            map.put("BatchNo", CoreApi.text(stock, "BatchNo"));
            map.put("ExpireDate", num(stock, "ExpireDate"));
            map.put("Quantity", num(stock, "Quantity"));
            map.put("LocationNo", CoreApi.text(stock, "LocationNo"));
            map.put("LocationId", num(stock, "LocationId"));
            map.put("ProductId", num(stock, "ProductId"));
            int i = 0;
            while (i < items.size() && (int) items.get(i).get("Quantity") >= num(stock, "Quantity")) i++;
            items.add(i, map);
        }
        for (int i = 0; i < items.size(); i++) items.get(i).put("Priority", i + 1);
        if (items.isEmpty()) return WarehouseServer.fail(NO_LOCATION);
        Map<String, Object> answer = WarehouseServer.ok(null);
        answer.put("Items", items);
        return answer;
    }

    static String partitionRecord(int tag, JsonObject p) {
        return CoreApi.record(tag, p.get("Id"), p.get("WarehouseId"), p.get("FinancialPeriodId"), CoreApi.text(p, "ActionDate"),
                p.get("PartitionNO"), CoreApi.text(p, "CreationDate"), p.get("CreatorUserId"), p.get("ConfirmTotalPartition"),
                p.get("ConfirmUserIdTotalPartition"), CoreApi.text(p, "ConfirmDateTotalPartition"), p.get("ConfirmTotalPartitionController"),
                p.get("ConfirmUserIdTotalPartitionController"), CoreApi.text(p, "ConfirmDateTotalPartitionController"), p.get("ConfirmPart"),
                p.get("ConfirmPartUserId"), CoreApi.text(p, "ConfirmDatePart"), p.get("Status"));
    }

    static List<String> productRecords(WarehouseServer server, int id) {
        List<String> records = new ArrayList<>();
        for (JsonObject p : partitionProducts(server, id)) {
            records.add(CoreApi.record(records.size() + 1, p.get("Id"), id, p.get("ProductId"), code(server, p), name(server, p),
                    CoreApi.text(p, "BatchNo"), CoreApi.text(p, "ExpireDate"), p.get("Quantity"), num(p, "QuantityDeliveries"),
                    num(p, "QuantityDeliveriesControl"), num(p, "CreatorUserId"), "", "", inventory(server, p), num(p, "ControlUserId"),
                    "", "", num(p, "SendTStatus"), num(p, "SendTCStatus")));
        }
        return records;
    }

    static List<String> locationRecords(WarehouseServer server, int id) {
        List<String> records = new ArrayList<>();
        for (JsonObject l : rows(server, "locations")) {
            JsonObject p = row(server, "products", "Id", num(l, "InvoicePartitionsProductId"));
            if (num(p, "InvoicePartitionId") != id) continue;
            records.add(CoreApi.record(records.size() + 1, l.get("RowId"), id, l.get("Id"), p.get("Id"), l.get("WarehouseShelvingBalanceId"),
                    CoreApi.text(l, "LocationNo"), p.get("ProductId"), code(server, p), name(server, p), CoreApi.text(p, "BatchNo"),
                    CoreApi.text(p, "ExpireDate"), l.get("Quantity"), num(l, "CollectedQuantity"), num(l, "CreatorUserId"), "", "",
                    num(l, "SendTStatus")));
        }
        return records;
    }

    static List<JsonObject> partitionProducts(WarehouseServer server, int id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : rows(server, "products")) {
            if (num(p, "InvoicePartitionId") == id) list.add(p);
        }
        return list;
    }

    static List<JsonObject> invoiceLines(WarehouseServer server, int invoiceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject line : rows(server, "invoiceProducts")) {
            if (num(line, "InvoiceId") == invoiceId) list.add(line);
        }
        return list;
    }

    /** The document product row an invoice line takes. */
    static JsonObject product(WarehouseServer server, JsonObject line) {
        return row(server, "products", "Id", num(line, "InvoicePartitionsProductId"));
    }

    static int inventory(WarehouseServer server, JsonObject product) {
        int sum = 0;
        for (JsonObject stock : rows(server, "stock")) {
            if (num(stock, "ProductId") == num(product, "ProductId") && CoreApi.text(stock, "BatchNo").equals(CoreApi.text(product, "BatchNo")))
                sum += num(stock, "Quantity");
        }
        return sum;
    }

    static String code(WarehouseServer server, JsonObject row) {
        return CoreApi.text(CoreApi.find(server, "products", "ProductId", CoreApi.text(row, "ProductId")), "ProductCode");
    }

    static String name(WarehouseServer server, JsonObject row) {
        return CoreApi.text(CoreApi.find(server, "products", "ProductId", CoreApi.text(row, "ProductId")), "ProductName");
    }

    static String fullName(WarehouseServer server, int userId) {
        JsonObject user = CoreApi.find(server, "users", "UserId", String.valueOf(userId));
        return (CoreApi.text(user, "FirstName") + " " + CoreApi.text(user, "LastName")).trim();
    }

    /** Stage dates in the format the app reads (M/d/yyyy h:mm:ss AM). */
    static String now() {
        return new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US).format(new Date());
    }

    static List<JsonObject> rows(WarehouseServer server, String list) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement data = "users".equals(list) ? server.data.get(list) : server.data.getAsJsonObject("separation").get(list);
        for (JsonElement element : data.getAsJsonArray()) rows.add(element.getAsJsonObject());
        return rows;
    }

    static JsonObject row(WarehouseServer server, String list, String key, int value) {
        for (JsonObject row : rows(server, list)) {
            if (num(row, key) == value) return row;
        }
        return null;
    }

    static int num(JsonObject row, String key) {
        return row == null || row.get(key) == null || row.get(key).isJsonNull() ? 0 : row.get(key).getAsInt();
    }
}
