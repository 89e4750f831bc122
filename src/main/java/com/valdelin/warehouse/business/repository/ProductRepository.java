/*
 * Keeps the local Product table and answers product lookups through the ActiveAndroid ORM, behind
 * one shared instance. A sync wipes the table and hands the reload to InfraRepository with a fixed
 * column list. Several lookups then replace the loaded product's GTIN and IRC with those of the
 * newest HistoryWarehouseProduct row for that product, meaning the one with the highest
 * historyWarehouseId. This changes only the returned object, not the stored row. Most methods
 * catch exceptions and turn them into a failed OperationResult or OperationResultArray.
 * getProductSupplier, getListProductSupplier, getListAllProduct and getListAllProductString let
 * exceptions propagate.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.OperationResultArray;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.SearchModalDialog;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.HistoryWarehouseProduct;
import com.valdelin.warehouse.db.model.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductRepository extends BaseUpdateFile {

    private static final String TAG = "ProductRepository";
    private static ProductRepository productRepository;

    private ProductRepository()
    {

    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static ProductRepository getInstance()
    {
        if (productRepository == null) {
            synchronized (ProductRepository.class) {
                if (productRepository == null) {
                    productRepository = new ProductRepository();
                }
            }
        }

        return productRepository;
    }

    @Override
    public String getFileName() {
        return "Product";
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
    public ActionResult UpdateFiles(Context context, Boolean isForce, String lastSyncDate)
    {
        // The table is cleared on every call: isForce is never read, and the tableName argument is
        // ignored by DeleteTable.
        DeleteTable("Products");

        // The comma-separated string names the Products columns that InfraRepository is asked to
        // load, passed along with lastSyncDate.
        return InfraRepository.getInstance().UpdateFiles(context, lastSyncDate, "Products", "productId,noValidateIRC,productCode,supplierId,supplierCode,supplierName,productName," +
                "productShapeId,productShape,productPreparationTypeId,productCoolPlaceRequierId,productIRC,productGTIN,saleFee,endUserFee,quantityInCarton,quantityInPackage,isEnable");
    }



    @Override
    public void DeleteTable(String tableName) {
        // Deletes every Product row whatever name is passed.
        new Delete().from(Product.class).execute();
    }


    public OperationResult<Product> getProductIdByProductCode(String productCode)
    {
        try
        {
            // Success is reported whenever this query does not throw, so callers must still check
            // the returned product for null.
            Product product = new Select().from(Product.class).where("productCode=?",productCode).executeSingle();
            return new OperationResult<>(null,true,null,product,null);
        }
        catch (Exception ex)
        {
            return new OperationResult<>("محصول پیدا نشد ! ",false,null,null,null);
        }
    }

    /**
     * Issues one query for the supplier's products, then one more per product for its newest
     * history row. A supplier with 3 products therefore costs 4 queries.
     */
    public List<Product> getProductSupplier(int supplierId){

        List<Product> products =new ArrayList<>();

        List<Product> listProduct= new Select().from(Product.class).where("supplierId=?",supplierId).execute();
        if(listProduct != null)
        {
                for (Product _product:listProduct)
                {
                     HistoryWarehouseProduct _historyWarehouseProduct = new Select().from(HistoryWarehouseProduct.class).where("ProductId=?",_product.getProductId()).orderBy("historyWarehouseId desc ").executeSingle();
                     // Products with no history row keep the GTIN and IRC stored in the Products
                     // table.
                     if (_historyWarehouseProduct != null)
                     {
                         _product.setProductGTIN(_historyWarehouseProduct.getGtin());
                         _product.setProductIRC(_historyWarehouseProduct.getIrc());
                     }
                    products.add(_product);
                }
        }

        return products;
    }

    /**
     * With an empty code this returns every product, disabled ones included, ordered by
     * supplierCode. Otherwise it returns only rows whose isEnable is '1' and whose supplierName,
     * not supplierCode, matches. The argument is the LIKE pattern exactly as given, so any %
     * wildcards must come from the caller.
     */
    public List<Product> getListProductSupplier(String supplierCode)
    {
        List<Product> products;
        // supplierCode must not be null, since equals is called on it.
        if(supplierCode.equals(""))
        {
            products = new Select().from(Product.class).orderBy("supplierCode").execute();
        }
        else{
            products = SQLiteUtils.rawQuery(Product.class, "select  * from Products where " +
                    " isEnable='1' and  supplierName like ?", new String[]{supplierCode});
        }
        return products;
    }

    /**
     * Uses the same selection as getListProductSupplier and turns each product into a
     * SearchListItem keyed by productId. Product code 1203 named X becomes the label "1203 - X".
     * An empty selection is a failure, not an empty success.
     */
    public OperationResultArray<SearchListItem> getAllProductSupplier(String supplierCode)
    {
        try{
        List<Product> products;
        if(supplierCode.equals(""))
        {
            products = new Select().from(Product.class).orderBy("supplierCode").execute();
        }
        else{
            products = SQLiteUtils.rawQuery(Product.class, "select  * from Products where " +
                    " isEnable='1' and  supplierName like ?", new String[]{supplierCode});
        }
        if (products.size() != 0) {
                ArrayList<SearchListItem> modal = new ArrayList<>();
                for (Product product : products) {
                    modal.add(new SearchListItem(product.getProductId(),product.getProductCode() +" - "+product.getProductName() ));
                }
                return new OperationResultArray<>(null,true,null,null,modal);
        }
        return new OperationResultArray<>("خطا در دریافت محصولات ! ",false,null);
        }
        catch (Exception ex)
        {
            return new OperationResultArray<>(ex.getMessage(),false,null);
        }
    }

    /**
     * The query argument is not used: every product, disabled ones included, becomes a
     * "name-supplierName" label paired with its productCode.
     */
    public List<SearchModalDialog> getListAllProduct(String query)
    {
        List<SearchModalDialog> modal = new ArrayList<>();
        List<Product> products = SQLiteUtils.rawQuery(Product.class, "select  * from Products", null);

        if (products.size() > 0) {
            for (Product categories : products) {
                modal.add(new SearchModalDialog(categories.getProductName()+"-"+categories.getSupplierName(), categories.getProductCode() ));
            }
        }
        // Returns null rather than an empty list when the table is empty, so callers must
        // null-check.
        if (modal.size() > 0){
            return modal;
        }
        else{
            return null;
        }
    }

    /**
     * Builds the same "code - name" labels as getAllProductSupplier, from all products and
     * ignoring query; returns null when there are none.
     */
    public List<String> getListAllProductString(String query)
    {
        List<String> modal = new ArrayList<>();
        List<Product> products = SQLiteUtils.rawQuery(Product.class, "select  * from Products", null);


        if (products.size() > 0) {
            for (Product product : products) {
                modal.add(product.getProductCode() +" - "+product.getProductName());
            }
        }
        if (modal.size() > 0){
            return modal;
        }
        else{
            return null;
        }
    }
    /**
     * Matches the ProductCode column against an int, otherwise behaving like GetProductInfo. Both
     * outcomes of the history lookup are successes; they differ only in whether GTIN and IRC were
     * replaced.
     */
    public OperationResult<Product> GetProductCode(int productCode) {
        try {
            Product productEntity = new Select().from(Product.class).where("ProductCode=?", productCode).executeSingle();

            if (productEntity != null) {
                HistoryWarehouseProduct _historyWarehouseProduct = new Select().from(HistoryWarehouseProduct.class).where("ProductId=?",productEntity.getProductId()).orderBy("historyWarehouseId desc ").executeSingle();
                if (_historyWarehouseProduct != null) {
                    productEntity.setProductIRC(_historyWarehouseProduct.getIrc());
                    productEntity.setProductGTIN(_historyWarehouseProduct.getGtin());
                    return new OperationResult<Product>(ResultMessage.SuccessMessage,true,"",productEntity,null);
                }
                return new OperationResult<Product>(ResultMessage.SuccessMessage,true,"",productEntity,null);
            }
            return new OperationResult<Product>(ResultMessage.ErrorMessage,false,"",null,null);
        } catch (Exception ex) {
            // The log tag text reads GetProductInfo here too.
            Log.e(TAG, "GetProductInfo: "+ex.getMessage() );
            return new OperationResult<Product>(ResultMessage.ErrorMessage,false,ex.getMessage(),null,null);
        }
    }

    public OperationResult<Product> GetProductInfo(String productCode) {
        try {
            // A missing code gives a failure with ErrorMessage and an empty detail string, while
            // an exception puts its message in the detail.
            Product productEntity = new Select().from(Product.class).where("productCode=?", productCode).executeSingle();

            if (productEntity != null) {
                HistoryWarehouseProduct _historyWarehouseProduct = new Select().from(HistoryWarehouseProduct.class).where("ProductId=?",productEntity.getProductId()).orderBy("historyWarehouseId desc ").executeSingle();
                // Without history the product is still returned with the GTIN and IRC stored in
                // Products.
                if (_historyWarehouseProduct != null) {
                    productEntity.setProductIRC(_historyWarehouseProduct.getIrc());
                    productEntity.setProductGTIN(_historyWarehouseProduct.getGtin());
                    return new OperationResult<Product>(ResultMessage.SuccessMessage,true,"",productEntity,null);
                }
                return new OperationResult<Product>(ResultMessage.SuccessMessage,true,"",productEntity,null);
            }
            return new OperationResult<Product>(ResultMessage.ErrorMessage,false,"",null,null);
        } catch (Exception ex) {
            Log.e(TAG, "GetProductInfo: "+ex.getMessage() );
            return new OperationResult<Product>(ResultMessage.ErrorMessage,false,ex.getMessage(),null,null);
        }
    }

    /**
     * Resolves a scan by the newest history row with the given IRC first, then by the newest
     * history row with the given GTIN. The productIRC argument is never read. The GTIN fallback
     * runs both when no IRC row exists and when the IRC row's product fails the supplier filter.
     * Example: the IRC matches product 7 of supplier 12, but supplierCode 15 is passed, so the
     * GTIN path decides the result.
     */
    public OperationResult<Product> GetProductInfoByIRC(NewResultTTacService productIRC, String irc, String gtinBarcode, int supplierCode) {
        try {

            //1.get product by Irc
            HistoryWarehouseProduct _historyWarehouseProductIRC = new Select().from(HistoryWarehouseProduct.class).where("IRC=?",irc).orderBy("historyWarehouseId Desc").executeSingle();
            if (_historyWarehouseProductIRC != null) {
                Product _product=null;
                // Zero means no supplier filter; any other value requires Products.supplierCode to
                // match.
                if (supplierCode != 0) {
                    _product = new Select().from(Product.class).where("productId=?", _historyWarehouseProductIRC.getProductId()).where("supplierCode=?",supplierCode).executeSingle();
                }
                else {
                    _product = new Select().from(Product.class).where("productId=?", _historyWarehouseProductIRC.getProductId()).executeSingle();
                }
                if (_product != null)
                {
                    // Returns the GTIN and IRC of the matched history row, so a scanned IRC shows
                    // the barcode last recorded with it.
                    _product.setProductGTIN(_historyWarehouseProductIRC.getGtin());
                    _product.setProductIRC(_historyWarehouseProductIRC.getIrc());
                    return new OperationResult<Product>(ResultMessage.SuccessMessage,true,"",_product,null);
                }
                else{
                    //2. get product by GTIN from history
                    HistoryWarehouseProduct _historyWarehouseProductgtin = new Select().from(HistoryWarehouseProduct.class).where("GTIN=?",gtinBarcode).orderBy("historyWarehouseId Desc").executeSingle();

                    if (_historyWarehouseProductgtin != null) {

                        // This lookup has no supplier filter, so a GTIN match can return another
                        // supplier's product even when supplierCode was given.
                        Product productGTIN = new Select().from(Product.class).where("productId=?", _historyWarehouseProductgtin.getProductId()).executeSingle();
                        if (productGTIN != null)
                        {
                            productGTIN.setProductGTIN(_historyWarehouseProductgtin.getGtin());
                            productGTIN.setProductIRC(_historyWarehouseProductgtin.getIrc());
                            return new OperationResult<Product>(ResultMessage.SuccessMessage,true,"",productGTIN,null);
                        }
                        else {
                            return new OperationResult<Product>(ResultMessage.ErrorMessage,false,null,null,null);
                        }
                    } else {
                        return new OperationResult<Product>(ResultMessage.ErrorMessage,false,null,null,null);
                    }
                }
            } else {
                //try to get one product by GTIN
                HistoryWarehouseProduct _historyWarehouseProductgtin = new Select().from(HistoryWarehouseProduct.class).where("GTIN=?",gtinBarcode).orderBy("historyWarehouseId Desc").executeSingle();

                // This branch repeats the GTIN fallback for when no history row has the IRC at
                // all.
                if (_historyWarehouseProductgtin != null) {

                    Product productGTIN = new Select().from(Product.class).where("productId=?", _historyWarehouseProductgtin.getProductId()).executeSingle();
                    if (productGTIN != null)
                    {
                        productGTIN.setProductGTIN(_historyWarehouseProductgtin.getGtin());
                        productGTIN.setProductIRC(_historyWarehouseProductgtin.getIrc());
                        return new OperationResult<Product>(ResultMessage.SuccessMessage,true,"",productGTIN,null);
                    }
                    else {
                        return new OperationResult<Product>(ResultMessage.ErrorMessage,false,null,null,null);
                    }
                } else {
                    return new OperationResult<Product>(ResultMessage.ErrorMessage,false,null,null,null);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "GetProductInfo: " + ex.getMessage());
            return new OperationResult<Product>(ResultMessage.ErrorMessage,false,ex.getMessage(),null,null);
        }
    }
    /**
     * A missing id gives a failure carrying a fixed not-found message, unlike the not-found
     * handling of getProductIdByProductCode.
     */
    public OperationResult<Product> getProductById(int productId)
    {
        try {
            Product product = new Select().from(Product.class).where("productId=?",productId).executeSingle();
            if (product != null)
                return new OperationResult<>(ResultMessage.SuccessMessage,true,null,product,null);
            return new OperationResult<>("محصول مورد نظر در سیستم نیست .",false,null);
        }
        catch (Exception ex)
        {
            return new OperationResult<>(ex.getMessage(),false,ex.getMessage());
        }
    }


    /**
     * Lists every product, including disabled ones, in table order as "code - name" search items
     * keyed by productId. An empty table is reported as a failure.
     */
    public OperationResultArray<SearchListItem> getAllProduct()
    {
        try
        {
            List<Product> productList;
            ArrayList<SearchListItem> modal = new ArrayList<>();
            productList = new Select().from(Product.class).execute();
            if(productList.size() == 0){
                return new OperationResultArray<>("محصولی برای نمایش وجود ندارد !",false,null);
            }
            if (productList.size() > 0)
                for (Product product : productList) {
                    modal.add(new SearchListItem(product.getProductId(),product.getProductCode()+" - "+product.getProductName()));
                }
            return new OperationResultArray<>(null,true,null,null,modal);
        }
        catch (Exception ex)
        {
            return new OperationResultArray<>(ex.getMessage(),false,ex.getMessage());
        }
    }

    /**
     * Single-method callback that receives a list of search items.
     */
    public interface OnDataLoadedCallback {
        void onDataLoaded(ArrayList<SearchListItem> data);
    }

}
