/*
 * Reloads the warehouse-supplier route table from a downloaded file and builds summary rows of one
 * invoice partition's products. GetSupplierRoute folds stored rows that share a route id into one
 * WarehouseSupplierRoute, with a comma-joined supplier id list and de-duplicated supplier names,
 * then counts that partition's products from those suppliers. GetCoolPlaceProduct and
 * GetUnRouteProduct each return a single synthetic row of the same shape: the first for products
 * with productCoolPlaceRequierId 3, the second for products with value 1 whose supplier has no
 * route row. All three fill the same five status counters and use RemoveDuplicate for names.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.db.model.WarehouseSupplierRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class WarehouseSupplierRouteRepository extends BaseUpdateFile {

    private static WarehouseSupplierRouteRepository warehouseSupplierRouteRepository;
    private static final String TAG = "warehouseSupplierRouteRepository";

    private WarehouseSupplierRouteRepository() {
    }


    /**
     * Lazily creates the single shared instance; the inner null check under the class lock keeps
     * concurrent first callers from each creating one.
     */
    public static WarehouseSupplierRouteRepository getInstance() {
        if (warehouseSupplierRouteRepository == null) {
            synchronized (WarehouseSupplierRouteRepository.class) {
                if (warehouseSupplierRouteRepository == null) {
                    warehouseSupplierRouteRepository = new WarehouseSupplierRouteRepository();
                }
            }
        }
        return warehouseSupplierRouteRepository;
    }

    @Override
    public String getFileName() {
        return "WarehouseSupplierRoute";
    }

    @Override
    public String getErrorMessage() {
        return String.format("فایل %s یافت نشد !", getFileName());
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context context, Boolean forceFullUpdate, String lastVersion) {
        // Empties the table first (DeleteTable ignores its argument), then has InfraRepository
        // load the file with the listed columns.
        DeleteTable(getFileName());
        ActionResult fileResult = InfraRepository
                .getInstance()
                .UpdateFiles(context, lastVersion, getFileName(), "warehouseSupplierRouteId,warehouseId,warehouseName,routeName,creatorUserId ,CreationDate,creatorUserFullName ,SupplierId,SupplierName");
        return fileResult;
    }

    @Override
    public void DeleteTable(String table) {
        new Delete().from(WarehouseSupplierRoute.class).execute();
    }

    /**
     * Returns a result whose list holds one summary row per route id that has at least one
     * matching product in the partition; routes with no matching products are left out.
     */
    public OperationResult<WarehouseSupplierRoute> GetSupplierRoute(int invoicePartitionId) {
        try {
            int separated, remainUnSeparate, contradictory, remainControl, contradictoryControl;
            List<WarehouseSupplierRoute> warehouseSupplierRouteList = new ArrayList<>();
            // groupBy on the route id gives one representative row per route, which is then
            // mutated and returned as the summary; the full list below supplies every supplier row
            // for each route.
            List<WarehouseSupplierRoute> warehouseSupplierRoute = new Select().from(WarehouseSupplierRoute.class)
                    .groupBy("warehouseSupplierRouteId")
                    .execute();
            List<WarehouseSupplierRoute> warehouseSupplierRouteAll = new Select().from(WarehouseSupplierRoute.class).execute();
            for (int i = 0; i < warehouseSupplierRoute.size(); i++) {
                StringBuilder supplierNameBuilder = new StringBuilder();
                StringBuilder supplierIdListBuilder = new StringBuilder();
                WarehouseSupplierRoute t = warehouseSupplierRoute.get(i);
                contradictory = 0;
                contradictoryControl = 0;
                remainControl = 0;
                separated = 0;
                remainUnSeparate = 0;
                // iii counts appended suppliers so that only entries after the first get a leading
                // comma.
                int iii = 0;
                // Scans all rows once for each route, so the cost grows with the number of routes
                // times the number of rows.
                for (WarehouseSupplierRoute w : warehouseSupplierRouteAll) {
                    if (w.getWarehouseSupplierRouteId() == t.getWarehouseSupplierRouteId()) {
                        supplierNameBuilder.append((iii == 0 ? "" : ",") + w.getSupplierName());
                        supplierIdListBuilder.append((iii == 0 ? "" : ",") + w.getSupplierId());
                        iii++;
                    }
                }
                // Only the names are de-duplicated; the id list keeps one entry per row, so a
                // supplier listed twice appears twice there, which does not change the IN filter
                // below.
                String[] detailsResult = RemoveDuplicate(supplierNameBuilder.toString());

                t.setSupplierIdList(supplierIdListBuilder.toString());
                t.setSupplierName(detailsResult[0]);
                // The supplier count is the number of distinct names; for example, rows named A,
                // B, A give the name A,B (in HashSet order) and a count of 2.
                t.setSupplierCount(Integer.parseInt(detailsResult[1]));
                String supplierIdList = t.getSupplierIdList();
                // The id list is spliced into an IN clause. Products with
                // productCoolPlaceRequierId 1 in the given partition are kept and grouped by
                // product id, so each product counts once even if it has several partition rows.
                List<InvoicePartitionProduct> invoicePartitionProductList = SQLiteUtils.rawQuery(InvoicePartitionProduct.class,
                        " select ipp.* " +
                                " from InvoicePartitionProduct ipp " +
                                " left join products p on p.productId=ipp.productId " +
                                " left join suppliers s on s.supplierId=p.supplierId " +
                                " where  s.supplierId in (" + supplierIdList + ") and invoicePartitionId= " + invoicePartitionId + " and productCoolPlaceRequierId= 1 " +
                                " group by ipp.productid ",
                        null);
                // Counting rules, shared with the two methods below: send status 2 counts as
                // separated and any other value as remaining. A nonzero send status with a
                // quantity that differs from quantityDeliveries counts as a contradiction, and the
                // control status and quantityDeliveriesControl follow the same pattern. For
                // example, send status 2 with quantity 5 and deliveries 3 adds one to separated
                // and one to contradictory.
                if (invoicePartitionProductList.size() != 0) {
                    for (InvoicePartitionProduct b :
                            invoicePartitionProductList) {
                        if (b.getSendTStatus() != 2)
                            remainUnSeparate++;
                        else if (b.getSendTStatus() == 2)
                            separated++;
                        if (b.getSendTStatus() != 0) {
                            if ((b.getQuantity() - b.getQuantityDeliveries()) != 0)
                                contradictory++;
                        }
                        if (b.getSendTCStatus() != 2)
                            remainControl++;

                        if (b.getSendTCStatus() != 0) {
                            if ((b.getQuantity() - b.getQuantityDeliveriesControl()) != 0)
                                contradictoryControl++;
                        }
                    }
                    t.setSeparated(separated);
                    t.setRemainUnSeparate(remainUnSeparate);
                    t.setContradictory(contradictory);
                    t.setRemainControl(remainControl);
                    t.setContradictoryControl(contradictoryControl);
                    warehouseSupplierRouteList.add(t);
                    // Setting the count after adding still reaches the listed row, because the
                    // list holds the same object t.
                    t.setProductCount(invoicePartitionProductList.size());
                }
            }

            // The no-data message is returned only when the route table itself is empty, and it is
            // flagged as success; if routes exist but none match, the list is simply empty.
            if (warehouseSupplierRoute.size() == 0)
                return new OperationResult<>("سندی برای نمایش وجود ندارید", true, null, null, warehouseSupplierRouteList);
            return new OperationResult<>(null, true, null, null, warehouseSupplierRouteList);
        } catch (Exception ex) {
            // Any exception during the queries or parsing ends here as a failed result carrying
            // its message.
            return new OperationResult<>(ex.getMessage(), false, null);

        }
    }

    /**
     * Summarises, as one synthetic route row, the partition's products whose product row has
     * productCoolPlaceRequierId 3; if there are no such products, the result is failed.
     */
    public OperationResult<WarehouseSupplierRoute> GetCoolPlaceProduct(int invoicePartitionId) {
        try {
            StringBuilder warehouseSupplierIdListBuilder = new StringBuilder();
            StringBuilder warehouseSupplierNameBuilder = new StringBuilder();
            WarehouseSupplierRoute coolPlaceProduct;
            int size = 0;
            int separated, remainUnSeparate, contradictory, remainControl, contradictoryControl;
            contradictory = 0;
            contradictoryControl = 0;
            remainControl = 0;
            separated = 0;
            remainUnSeparate = 0;
            String sql = "";

            sql = "select ipp.* " +
                    "from invoicepartitionproduct ipp " +
                    "left join products p on p.productId=ipp.productId " +
                    "where  productCoolPlaceRequierId=3 and ipp.invoicepartitionid=" + invoicePartitionId + " ";
            // Unlike GetSupplierRoute there is no group by, so a product with several partition
            // rows is counted once per row.
            List<InvoicePartitionProduct> invoicePartitionProductList = SQLiteUtils.rawQuery(InvoicePartitionProduct.class, sql + "", null);
            if (invoicePartitionProductList.size() == 0)
                return new OperationResult<>("نتیجه ای یافت نشد !", false, null);
            // Products or suppliers missing from the local tables are skipped: they add nothing to
            // the supplier lists or status counters, yet they still count in productCount, which
            // uses the size of the whole query result.
            for (InvoicePartitionProduct t : invoicePartitionProductList) {
                Product product = new Select()
                        .from(Product.class)
                        .where("productId=?", t.getProductId())
                        .executeSingle();
                if (product == null)
                    continue;
                Supplier supplier = new Select()
                        .from(Supplier.class)
                        .where("supplierId=?", product.getSupplierId())
                        .executeSingle();
                if (supplier == null)
                    continue;
                // size only decides the leading comma; supplier ids are appended once per product,
                // so the id list can repeat a supplier.
                warehouseSupplierIdListBuilder.append((size == 0 ? "" : ",") + supplier.getSupplierId());
                warehouseSupplierNameBuilder.append((size == 0 ? "" : ",") + supplier.getSupplierName());
                size++;
                if (t.getSendTStatus() != 2)
                    remainUnSeparate++;
                else if (t.getSendTStatus() == 2)
                    separated++;
                if (t.getSendTStatus() != 0) {
                    if ((t.getQuantity() - t.getQuantityDeliveries()) != 0)
                        contradictory++;
                }
                if (t.getSendTCStatus() != 2)
                    remainControl++;

                if (t.getSendTCStatus() != 0) {
                    if ((t.getQuantity() - t.getQuantityDeliveriesControl()) != 0)
                        contradictoryControl++;
                }


            }
            String[] supplierNamesArray = RemoveDuplicate(warehouseSupplierNameBuilder.toString());
            coolPlaceProduct = new WarehouseSupplierRoute();
            // The row gets Constants.Cool as its name and the fixed id 1000001 rather than values
            // from the route table.
            coolPlaceProduct.setRouteName(Constants.Cool);
            coolPlaceProduct.setWarehouseSupplierRouteId(1000001);
            coolPlaceProduct.setProductCount(invoicePartitionProductList.size());
            coolPlaceProduct.setSupplierIdList(warehouseSupplierIdListBuilder.toString());
            coolPlaceProduct.setSupplierName(supplierNamesArray[0]);
            // The supplier count is the distinct-name count from RemoveDuplicate, while the id
            // list keeps its repeats.
            coolPlaceProduct.setSupplierCount(Integer.parseInt(supplierNamesArray[1]));
            coolPlaceProduct.setContradictory(contradictory);
            coolPlaceProduct.setRemainUnSeparate(remainUnSeparate);
            coolPlaceProduct.setRemainControl(remainControl);
            coolPlaceProduct.setContradictoryControl(contradictoryControl);
            coolPlaceProduct.setSeparated(separated);
            return new OperationResult<>(null, true, null, coolPlaceProduct, null);
        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }
    }

    // Returns the distinct comma-separated values and their count.
    private String[] RemoveDuplicate(String holder) {
        try {

            StringBuilder storeNameBuilder = new StringBuilder();
            // With more than one piece, de-duplication goes through a HashSet, so the joined order
            // follows the set's iteration rather than the input order. With a single piece, the
            // input and a count of 1 come back unchanged. For example, "X,Y,X" gives "X,Y" or
            // "Y,X" with "2". Any exception returns null.
            String[] stockPartitionStoreNameList = holder.split(",");
            List<String> uniqueStockPartitionStoreNameList = new ArrayList<>();
            List<String> arraysFromStockPartitionStoreNameList = Arrays.asList(stockPartitionStoreNameList);
            if (arraysFromStockPartitionStoreNameList.size() > 1) {
                HashSet<String> hashSetStockPartitionStoreName = new HashSet<>();
                hashSetStockPartitionStoreName.addAll(arraysFromStockPartitionStoreNameList);
                uniqueStockPartitionStoreNameList.addAll(hashSetStockPartitionStoreName);
                for (int i = 0; i <= uniqueStockPartitionStoreNameList.size() - 1; i++) {
                    storeNameBuilder.append((i == 0 ? "" : ",") + uniqueStockPartitionStoreNameList.get(i));
                }

                return new String[]{storeNameBuilder.toString(), uniqueStockPartitionStoreNameList.size() + ""};
            } else
                return new String[]{holder, arraysFromStockPartitionStoreNameList.size() + ""};


        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Builds one synthetic summary row, with the fixed id 1000002 and the name
     * Constants.UnRouteName, for products with productCoolPlaceRequierId 1 in the partition whose
     * supplier has no route row; if none are found, the result is failed.
     */
    public OperationResult<WarehouseSupplierRoute> GetUnRouteProduct(int invoicePartitionId) {
        try {
            StringBuilder warehouseSupplierIdListBuilder = new StringBuilder();
            StringBuilder warehouseSupplierNameBuilder = new StringBuilder();
            WarehouseSupplierRoute coolPlaceProduct;
            int size = 0;
            int separated, remainUnSeparate, contradictory, remainControl, contradictoryControl;
            contradictory = 0;
            contradictoryControl = 0;
            remainControl = 0;
            separated = 0;
            remainUnSeparate = 0;
            String sql = "";

            // The left join to the route table keeps every product, and ws.id is null then keeps
            // only those whose supplier matches no route row.
            sql = "select ipp.*,ws.id " +
                    "from invoicepartitionproduct ipp " +
                    " left join products p on p.productId=ipp.productId " +
                    " left join warehousesupplierroute ws on  p.supplierid  =  ws.SupplierId " +
                    "where  productCoolPlaceRequierId=1 and ipp.invoicepartitionid=" + invoicePartitionId + " and ws.id is  null";
            List<InvoicePartitionProduct> invoicePartitionProductList = SQLiteUtils.rawQuery(InvoicePartitionProduct.class, sql + "", null);
            if (invoicePartitionProductList.size() == 0)
                return new OperationResult<>("نتیجه ای یافت نشد !", false, null);
            // Lookups and counting follow GetCoolPlaceProduct: rows without a local product or
            // supplier are skipped for the counters but still included in productCount.
            for (InvoicePartitionProduct t : invoicePartitionProductList) {
                Product product = new Select()
                        .from(Product.class)
                        .where("productId=?", t.getProductId())
                        .executeSingle();
                if (product == null)
                    continue;
                Supplier supplier = new Select()
                        .from(Supplier.class)
                        .where("supplierId=?", product.getSupplierId())
                        .executeSingle();
                if (supplier == null)
                    continue;
                warehouseSupplierIdListBuilder.append((size == 0 ? "" : ",") + supplier.getSupplierId());
                warehouseSupplierNameBuilder.append((size == 0 ? "" : ",") + supplier.getSupplierName());
                size++;
                if (t.getSendTStatus() != 2)
                    remainUnSeparate++;
                else if (t.getSendTStatus() == 2)
                    separated++;
                if (t.getSendTStatus() != 0) {
                    if ((t.getQuantity() - t.getQuantityDeliveries()) != 0)
                        contradictory++;
                }
                if (t.getSendTCStatus() != 2)
                    remainControl++;

                if (t.getSendTCStatus() != 0) {
                    if ((t.getQuantity() - t.getQuantityDeliveriesControl()) != 0)
                        contradictoryControl++;
                }


            }
            String[] supplierNamesArray = RemoveDuplicate(warehouseSupplierNameBuilder.toString());
            coolPlaceProduct = new WarehouseSupplierRoute();
            coolPlaceProduct.setRouteName(Constants.UnRouteName);
            // This zero is overwritten a few lines down by the distinct supplier-name count.
            coolPlaceProduct.setSupplierCount(0);
            coolPlaceProduct.setWarehouseSupplierRouteId(1000002);
            coolPlaceProduct.setProductCount(invoicePartitionProductList.size());
            coolPlaceProduct.setSupplierIdList(warehouseSupplierIdListBuilder.toString());
            coolPlaceProduct.setSupplierName(supplierNamesArray[0]);
            coolPlaceProduct.setSupplierCount(Integer.parseInt(supplierNamesArray[1]));
            coolPlaceProduct.setRemainUnSeparate(remainUnSeparate);
            coolPlaceProduct.setContradictory(contradictory);
            coolPlaceProduct.setRemainControl(remainControl);
            coolPlaceProduct.setContradictoryControl(contradictoryControl);
            coolPlaceProduct.setSeparated(separated);
            return new OperationResult<>(null, true, null, coolPlaceProduct, null);
        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }
    }
}
