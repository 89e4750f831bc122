package com.valdelin.warehouse;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.Account;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.db.model.Deliveries;
import com.valdelin.warehouse.db.model.DeliveryItems;
import com.valdelin.warehouse.db.model.HistoryWarehouseProduct;
import com.valdelin.warehouse.db.model.InvoiceExceptRouteMeta;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProductLocations;
import com.valdelin.warehouse.db.model.InvoicePartitions;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;
import com.valdelin.warehouse.db.model.Invoices;
import com.valdelin.warehouse.db.model.Notifications;
import com.valdelin.warehouse.db.model.Product;
import com.valdelin.warehouse.db.model.ProductBatchNo;
import com.valdelin.warehouse.db.model.ProductDelivery;
import com.valdelin.warehouse.db.model.Report;
import com.valdelin.warehouse.db.model.SeparationDocument;
import com.valdelin.warehouse.db.model.SeparationDocumentItems;
import com.valdelin.warehouse.db.model.ServerIp;
import com.valdelin.warehouse.db.model.Supplier;
import com.valdelin.warehouse.db.model.UpdatePartition;
import com.valdelin.warehouse.db.model.Users;
import com.valdelin.warehouse.db.model.WarehouseOperation;
import com.valdelin.warehouse.db.model.WarehouseSupplierRoute;
import com.valdelin.warehouse.db.model.Warehouses;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends Application {

    private static final String TAG = "MainApplication";
    private static Context appMainContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appMainContext = getApplicationContext();
        ActiveAndroid.initialize(this, Account.class, CompareProduct.class, Config.class, Deliveries.class,
                DeliveryItems.class, HistoryWarehouseProduct.class, InvoiceExceptRouteMeta.class,
                InvoicePartitionDetail.class, InvoicePartitionInvoiceProduct.class, InvoicePartitionProduct.class,
                InvoicePartitionProductLocations.class, InvoicePartitions.class, InvoiceProductMeta.class,
                Invoices.class, Notifications.class, Product.class, ProductBatchNo.class, ProductDelivery.class,
                Report.class, SeparationDocument.class, SeparationDocumentItems.class, ServerIp.class,
                Supplier.class, UpdatePartition.class, Users.class, WarehouseOperation.class,
                WarehouseSupplierRoute.class, Warehouses.class);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/iran_sans.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        try {
            Constants.TABLET_VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
    }

    public static Context getAppMainContext() {
        return appMainContext;
    }

    /**
     * A new Animation on every call, so several views can run one at the same time.
     */
    public static Animation SetAnimation(String name) {
        int anim;
        switch (name) {
            case "FadeOut":
                anim = R.anim.fade_out;
                break;
            case "Rotate":
                anim = R.anim.rotate;
                break;
            case "SlideDownShort":
                anim = R.anim.slide_down_short;
                break;
            case "SlideDownSlow":
                anim = R.anim.slide_down_slow;
                break;
            default:
                anim = R.anim.fade_in;
                break;
        }
        return AnimationUtils.loadAnimation(appMainContext, anim);
    }

    public void CopyContent(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(context, label + " کپی شد", Toast.LENGTH_SHORT).show();
    }
}
