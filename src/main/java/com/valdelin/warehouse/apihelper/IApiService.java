/*
 * Declares the Retrofit contract for the warehouse server: each method maps to one POST whose
 * relative path is resolved against the base URL of the Retrofit instance that builds the proxy,
 * and its single argument becomes the request body through that instance's converter. All
 * responses except GetBarcodeUID's are wrapped in OperationResult, with a payload type chosen per
 * endpoint. Each returned Call is single-use, so callers run it once, either with execute off the
 * main thread or with enqueue.
 */
package com.valdelin.warehouse.apihelper;

import com.valdelin.warehouse.business.metamodel.InputBarcodeMeta;
import com.valdelin.warehouse.business.metamodel.InputCompareList;
import com.valdelin.warehouse.business.metamodel.InputDeliveries;
import com.valdelin.warehouse.business.metamodel.LatestVersionModel;
import com.valdelin.warehouse.business.metamodel.NewResultTTacService;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ParamUpdateDeliveries;
import com.valdelin.warehouse.business.metamodel.ProductCompareFilterMetaModel;
import com.valdelin.warehouse.business.metamodel.ServerAdress.InputTabletServerAddress;
import com.valdelin.warehouse.business.metamodel.ServerAdress.ResultTabletServerAddress;
import com.valdelin.warehouse.business.metamodel.UpdateModel;
import com.valdelin.warehouse.business.metamodel.UpdateVersionModel;
import com.valdelin.warehouse.business.metamodel.UserLoginMeta;
import com.valdelin.warehouse.business.metamodel.UserLoginParam;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ParamGetListDeliveriesInput;
import com.valdelin.warehouse.business.metamodel.listDeliveries.ParamGetListDeliveriesResult;
import com.valdelin.warehouse.business.metamodel.partition.InventoryInputMetaModel;
import com.valdelin.warehouse.business.metamodel.partition.InventoryResultMetaModel;
import com.valdelin.warehouse.business.metamodel.partition.ParamInvoices;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionExcept;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionStatus;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionTotal;
import com.valdelin.warehouse.business.metamodel.partition.ParamPartitionTotalNew;
import com.valdelin.warehouse.business.metamodel.partition.PartitionUpdateMetaModel;
import com.valdelin.warehouse.business.metamodel.partition.UpdateInvoicesResultModel;
import com.valdelin.warehouse.business.metamodel.partition.UpdateIppAndIpplResult;
import com.valdelin.warehouse.business.metamodel.partition.UpdatePartition;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.ExportFromWarehouseShelvingInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.SubmitProductInLocationInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WSH_Adapter_MetaModel;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseShelvingLocationInput;
import com.valdelin.warehouse.business.metamodel.warehouseShelving.WarehouseShelvingLocationResult;
import com.valdelin.warehouse.business.metamodel.wshpartition.GetProductsInLocationsInPartition;
import com.valdelin.warehouse.business.metamodel.wshpartition.WSH_Partition_Adapter_MetaModel;
import com.valdelin.warehouse.business.metamodel.wshpartition.WarehouseShelvingDocumentInput;
import com.valdelin.warehouse.business.metamodel.wshpartition.WarehouseShelvingDocumentResult;
import com.valdelin.warehouse.business.models.NotificationInputModel;
import com.valdelin.warehouse.db.model.CompareProduct;
import com.valdelin.warehouse.db.model.InvoicePartitionProduct;
import com.valdelin.warehouse.db.model.Report;


import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IApiService {

    /**
     * The trailing question mark adds an empty query to the URL. An HTTP error status still
     * arrives as a Response with a null body rather than as a failure callback, so callers check
     * isSuccessful before unwrapping UserLoginMeta.
     */
    @Headers("Content-Type: application/json")
    @POST("Account/Login?")
    Call<OperationResult<UserLoginMeta>> Login(@Body UserLoginParam userLoginParam);

    /**
     * Returns the supplier deliveries list that matches the ParamGetListDeliveriesInput filter as
     * the wrapper's payload.
     */
    @Headers("Content-Type: application/json")
    @POST("Delivery/DeliveriesSupplierList")
    Call<OperationResult<ParamGetListDeliveriesResult>> DeliveriesSupplierList(
            @Body ParamGetListDeliveriesInput input);

    /**
     * Returns a Boolean payload for the delete request built from ParamUpdateDeliveries.
     */
    @Headers("Content-Type: application/json")
    @POST("Delivery/DeleteDeliveriesSupplier")
    Call<OperationResult<Boolean>> DeleteDeliveriesSupplier(@Body ParamUpdateDeliveries params);


    /**
     * GetUpdate and GetLatestVersion take the same UpdateVersionModel body and differ only in path
     * and payload type.
     */
    @Headers("Content-Type: application/json")
    @POST("Update/GetUpdate")
    Call<OperationResult<UpdateModel>> GetUpdate(@Body UpdateVersionModel input);

    @Headers("Content-Type: application/json")
    @POST("Update/GetLatestVersion")
    Call<OperationResult<LatestVersionModel>> GetLatestVersion(@Body UpdateVersionModel input);

    /**
     * Uses the Update/ prefix but takes a partition request, UpdatePartition, rather than the
     * app-version body used above.
     */
    @Headers("Content-Type: application/json")
    @POST("Update/GetPartitionUpdate")
    Call<OperationResult<PartitionUpdateMetaModel>> GetPartitionUpdate(@Body UpdatePartition input);

    @Headers("Content-Type: application/json")
    @POST("Update/UpdateInventory")
    Call<OperationResult<InventoryResultMetaModel>> UpdateInventory(@Body InventoryInputMetaModel params);

    /**
     * The reply payload is typed as a plain String.
     */
    @Headers("Content-Type: application/json")
    @POST("Notification/SendMessage")
    Call<OperationResult<String>> SendNotification(@Body NotificationInputModel params);

    /**
     * ParamInvoices is the body for this endpoint and the next three, so changing that class
     * alters the JSON sent to all four.
     */
    @Headers("Content-Type: application/json")
    @POST("Update/UpdatePartitionStatus")
    Call<OperationResult<String>> UpdatePartitionStatus(@Body ParamInvoices invoices);

    @Headers("Content-Type: application/json")
    @POST("Update/UpdateInvoices")
    Call<OperationResult<UpdateInvoicesResultModel>> UpdateInvoices(@Body ParamInvoices invoices);

    @Headers("Content-Type: application/json")
    @POST("Update/UpdateInvoicePartitionProduct")
    Call<OperationResult<String>> UpdateInvoicePartitionProduct(@Body ParamInvoices invoices);

    /**
     * Unlike UpdateInvoicePartitionProduct, which shares its body type, this returns a structured
     * UpdateIppAndIpplResult payload instead of a String.
     */
    @Headers("Content-Type: application/json")
    @POST("Update/UpdateInvoicePartitionProductWithIPPL")
    Call<OperationResult<UpdateIppAndIpplResult>> UpdateInvoicePartitionProductWithIPPL(@Body ParamInvoices invoices);

    /**
     * The two total submissions use separate body types, ParamPartitionTotal here and
     * ParamPartitionTotalNew below, and separate paths; both return String payloads.
     */
    @Headers("Content-Type: application/json")
    @POST("Partition/SendInvoicePartitionTotal")
    Call<OperationResult<String>> SendInvoicePartitionTotalToServer(@Body ParamPartitionTotal partitionQty);

    @Headers("Content-Type: application/json")
    @POST("Partition/SendInvoicePartitionTotalNew")
    Call<OperationResult<String>> SendInvoicePartitionTotalToServerNew(@Body ParamPartitionTotalNew partitionQty);

    /**
     * The Call yields NewResultTTacService directly with no OperationResult wrapper, so callers
     * handle that type itself.
     */
    @Headers("Content-Type: application/json")
    @POST("Delivery/GetBarcodeUID")
    Call<NewResultTTacService> GetBarcodeUID(@Body InputBarcodeMeta barcodeMeta);

    /**
     * The same InputDeliveries body is also posted to LogApp/SendDeliveriesSupplierReport, which
     * returns a Boolean payload instead of a String.
     */
    @Headers("Content-Type: application/json")
    @POST("Delivery/SendDeliveriesSupplier")
    Call<OperationResult<String>> SendDeliveriesSupplier(@Body InputDeliveries barcodeMeta);

    /**
     * GetProductCompareList and ListFilterProductCompare both return a CompareProduct payload; the
     * second takes a filter model as input.
     */
    @Headers("Content-Type: application/json")
    @POST("Delivery/GetProductCompareList")
    Call<OperationResult<CompareProduct>> GetProductCompareList(@Body InputCompareList inputCompareList);

    @Headers("Content-Type: application/json")
    @POST("Delivery/ListFilterProductCompare")
    Call<OperationResult<CompareProduct>> ListFilterProductCompare(@Body ProductCompareFilterMetaModel inputCompareList);

    /**
     * Posts a CompareProduct to Delivery/GetProductCompares and gets a CompareProduct payload
     * back, so one class serves as both body and result.
     */
    @Headers("Content-Type: application/json")
    @POST("Delivery/GetProductCompares")
    Call<OperationResult<CompareProduct>> SendProductCompares(@Body CompareProduct compareProducts);

    /**
     * Partition exceptions and partition statuses each have their own body type and path, and both
     * return String payloads.
     */
    @Headers("Content-Type: application/json")
    @POST("Partition/SendListInvoicePartitionExceptToServer")
    Call<OperationResult<String>> SendInvoicePartitionExceptToServer(@Body ParamPartitionExcept partitionQty);

    @Headers("Content-Type: application/json")
    @POST("Partition/SendInvoicePartitionsStatusToServer")
    Call<OperationResult<String>> SendInvoicePartitionsStatusToServer(@Body ParamPartitionStatus partitionQty);

    /**
     * Returns a ResultTabletServerAddress payload for the given InputTabletServerAddress.
     */
    @Headers("Content-Type: application/json")
    @POST("Account/GetIpServerAddressTablet")
    Call<OperationResult<ResultTabletServerAddress>> GetIpServerAddressTablet(@Body InputTabletServerAddress inputTabletServerAddress);

    /**
     * Sends the Report db model as the body; the parameter named Model is that Report.
     */
    @Headers("Content-Type: application/json")
    @POST("LogApp/SendLog")
    Call<OperationResult<Boolean>> SendLog(@Body Report Model);

    @Headers("Content-Type: application/json")
    @POST("LogApp/SendDeliveriesSupplierReport")
    Call<OperationResult<Boolean>> SendDeliveriesSupplierReport(@Body InputDeliveries barcodeMeta);

    /**
     * Both the body and the payload are the InvoicePartitionProduct db entity, so that entity's
     * fields define the JSON in both directions.
     */
    @Headers("Content-Type: application/json")
    @POST("Partition/SendItemInvoicePartitionTotal")
    Call<OperationResult<InvoicePartitionProduct>> SendItemInvoicePartitionTotal(@Body InvoicePartitionProduct ipp);

    /**
     * Each warehouse-shelving endpoint from here on takes its own input type from the
     * warehouseShelving or wshpartition metamodel packages.
     */
    @Headers("Content-Type: application/json")
    @POST("WarehouseShelving/GetWarehouseShelvingDocument")
    Call<OperationResult<WarehouseShelvingDocumentResult>> GetWarehouseShelvingDocument(@Body WarehouseShelvingDocumentInput documentInput);

    /**
     * Because the payload is typed as Object, the converter builds an untyped value, and callers
     * cannot rely on a specific result class.
     */
    @Headers("Content-Type: application/json")
    @POST("WarehouseShelving/SubmitProductInLocation")
    Call<OperationResult<Object>> SubmitProductInLocation(@Body SubmitProductInLocationInput inputLocation);

    @Headers("Content-Type: application/json")
    @POST("WarehouseShelving/GetWarehouseShelvingLocation")
    Call<OperationResult<WarehouseShelvingLocationResult>> GetWarehouseShelvingLocation(@Body WarehouseShelvingLocationInput locationInput);

    /**
     * Returns a WSH_Adapter_MetaModel payload for the export request.
     */
    @Headers("Content-Type: application/json")
    @POST("WarehouseShelving/ExportFromWarehouseShelving")
    Call<OperationResult<WSH_Adapter_MetaModel>> ExportFromWarehouseShelving(@Body ExportFromWarehouseShelvingInput input);

    /**
     * The body class shares the method's name, and the payload is WSH_Partition_Adapter_MetaModel.
     */
    @Headers("Content-Type: application/json")
    @POST("WarehouseShelving/GetProductsInLocationsInPartition")
    Call<OperationResult<WSH_Partition_Adapter_MetaModel>> GetProductsInLocationsInPartition(@Body GetProductsInLocationsInPartition input);
}
