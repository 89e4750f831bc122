/* Stand-in server (see WarehouseServer): the app log endpoint — LogApp/SendLog stores each log the app sends under "logs". */
package server;

class LogApi {
    static void register(WarehouseServer server) {
        server.route("LogApp/SendLog", body -> {
            if (body == null || !body.isJsonObject()) {
                return WarehouseServer.fail("گزارشی دریافت نشد");
            }
            server.data.getAsJsonArray("logs").add(body);
            return WarehouseServer.result(true, "گزارشات با موفقیت دریافت شد", true);
        });
    }
}
