/*
 * Keeps the local InvoicePartitionDetail table in step with a downloaded file and answers lookups
 * on it for one partition and invoice. A sync pass calls UpdateFiles, which clears every row and
 * then hands the file name, date and column list to InfraRepository to load fresh data. The query
 * methods catch every exception and wrap the outcome in an OperationResult, so callers check the
 * success flag instead of catching. A missing row becomes a failed result with a message.
 * GetInvoiceDetailInvoice is the one lookup that also writes, since it saves a new basket number
 * on the row it finds.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.separate.InvoicePartitionDetailMetaModel;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.db.model.InvoicePartitionInvoiceProduct;
import com.valdelin.warehouse.db.model.InvoiceProductMeta;

import java.util.List;

public class InvoicePartitionDetailRepository extends  BaseUpdateFile{
    private final static String TAG=InvoicePartitionDetailRepository.class.getSimpleName();

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static InvoicePartitionDetailRepository invoicePartitionDetail;

    private InvoicePartitionDetailRepository(){

    }

    public static InvoicePartitionDetailRepository getInstance() {
        // The outer null check skips locking once the instance exists. The inner check inside the
        // class lock stops two threads that both saw null from each building an instance.
        if (invoicePartitionDetail == null) {
            synchronized (InvoicePartitionDetailRepository.class) {
                if (invoicePartitionDetail == null) {
                    invoicePartitionDetail = new InvoicePartitionDetailRepository();
                }
            }
        }
        return invoicePartitionDetail;
    }

    @Override
    public String getErrorMessage() {
        // Puts the table name into a not-found message template.
        return String.format("فایل %s یافت نشد !","InvoicePartitionDetail");
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        // Returning true marks this table for a full reload on every update rather than an
        // incremental one.
        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context activity, Boolean isNewApk, String date) {
        // Rows are cleared before the reload so the file's contents replace the old data rather
        // than being added to it.
        DeleteTable(getFileName());
        InfraRepository infrastructureRepository=InfraRepository.getInstance();
        // The last argument is the comma-separated list of columns the loader fills, in file
        // order.
        return infrastructureRepository.UpdateFiles
                (activity, date, getFileName(), "invoicePartitionsDetailId,invoicePartitionId,invoiceId,basketNo,invoiceNo");
    }


    @Override
    public void DeleteTable(String tableName) {
        // Deletes every InvoicePartitionDetail row no matter which name is passed in.
        new Delete().from(InvoicePartitionDetail.class).execute();
    }

    /**
     * لیست قطعی
     * @param invoicePartitionId شناسه لیست
     * @return اسناد
     */
    public OperationResult<InvoicePartitionDetailMetaModel> GetListOfInvoice(int invoicePartitionId){
        try{
            // For each detail row in the partition, the correlated subquery counts the
            // InvoicePartitionInvoiceProduct rows that share its InvoiceId and returns that as
            // productCount. An invoice with three product rows gets productCount 3, and one with
            // none gets 0.
            String query="select distinct  d.*,  " +
                    "(select distinct  count(*) from  InvoicePartitionInvoiceProduct ii  where d.InvoiceId=ii.InvoiceId) as productCount   "+
                    "from InvoicePartitionDetail d   "+
                    "where d.invoicePartitionId="+invoicePartitionId;
            // Raw rows are mapped onto InvoicePartitionDetailMetaModel, so that class must have
            // fields matching these column names, productCount among them.
            List<InvoicePartitionDetailMetaModel> resultSet =SQLiteUtils.rawQuery(InvoicePartitionDetailMetaModel.class,query,null);
            // An empty partition is reported as a failure, not as an empty successful list.
            if(resultSet.size()==0) return new OperationResult<InvoicePartitionDetailMetaModel>("خطا ! سند مورد نظر یافت نشد.",false,null);
            // A successful list goes in the last constructor slot, while single-row lookups put
            // their row in the fourth.
            return new OperationResult<>(null,true,null,null,resultSet);
        }
        catch (Exception ex){
            return new OperationResult<InvoicePartitionDetailMetaModel>(ex.getMessage(),false,null);
        }
    }

    /**
     * اطلاعات فاکتور
     * @param detailId شناسه فاکتور
     * @return فاکتور
     */
    public OperationResult<InvoicePartitionDetail> GetInvoiceDetailById(int detailId){
        try {
            InvoicePartitionDetail invoice=new Select()
                    .from(InvoicePartitionDetail.class)
                    .where("invoicePartitionsDetailId=?",detailId)
                    .executeSingle();
            if(invoice==null) return  new OperationResult<InvoicePartitionDetail>("خطا ! فاکتور مورد نظر یافت نشد",false,null);
            return  new OperationResult<InvoicePartitionDetail>(null,true, null,invoice,null);
        }
        catch (Exception ex){
            return new OperationResult<InvoicePartitionDetail>(ex.getMessage(),false,null);
        }
    }



    public OperationResult<InvoicePartitionDetail> GetHeaderInvoiceDetail(InvoiceProductMeta invoiceProductMeta){
        try {
            // Matches the row for both the partition id and the invoice id held by the meta
            // object.
            InvoicePartitionDetail invoice=new Select()
                    .from(InvoicePartitionDetail.class)
                    .where("invoicePartitionId=?",invoiceProductMeta.getInvoicePartitionId())
                    .where("invoiceId=?",invoiceProductMeta.getInvoiceId())
                    .executeSingle();
            if(invoice==null) return  new OperationResult<InvoicePartitionDetail>("خطا ! فاکتور مورد نظر یافت نشد",false,null);
            return  new OperationResult<InvoicePartitionDetail>(null,true, null,invoice,null);
        }
        catch (Exception ex){
            return new OperationResult<InvoicePartitionDetail>(ex.getMessage(),false,null);
        }
    }

    /**
     * Same lookup as the overload above but reads the ids from a product row, and uses a different
     * not-found message.
     */
    public OperationResult<InvoicePartitionDetail> GetHeaderInvoiceDetail(InvoicePartitionInvoiceProduct invoiceProductMeta){
        try {
            InvoicePartitionDetail invoice=new Select()
                    .from(InvoicePartitionDetail.class)
                    .where("invoicePartitionId=?",invoiceProductMeta.getInvoicePartitionId())
                    .where("invoiceId=?",invoiceProductMeta.getInvoiceId())
                    .executeSingle();
            if(invoice==null) return  new OperationResult<InvoicePartitionDetail>("اطلاعات فاکتور مورد نظر یافت نشد ! ",false,null);
            return  new OperationResult<InvoicePartitionDetail>(null,true, null,invoice,null);
        }
        catch (Exception ex){
            return new OperationResult<InvoicePartitionDetail>(ex.getMessage(),false,null);
        }
    }

    public OperationResult<InvoicePartitionDetail> GetInvoiceDetailInvoice(String basketNo,int invoicePartitionId,int invoiceId){
        try {
            InvoicePartitionDetail invoice=new Select()
                    .from(InvoicePartitionDetail.class)
                    .where("invoicePartitionId=?",invoicePartitionId)
                    .where("invoiceId=?",invoiceId)
                    .executeSingle();
            if(invoice==null) return  new OperationResult<InvoicePartitionDetail>("اطلاعات فاکتور مورد نظر یافت نشد ! ",false,null);

            // The lookup has a side effect: the row is saved with the given basket number before
            // it is returned, so the returned object already holds the new value.
            invoice.setBasketNo(basketNo);
            invoice.save();

            return  new OperationResult<InvoicePartitionDetail>(null,true, null,invoice,null);
        }
        catch (Exception ex){
            return new OperationResult<InvoicePartitionDetail>(ex.getMessage(),false,null);
        }
    }

    public OperationResult<InvoicePartitionDetail> GetHeaderInvoiceDetailByInvoiceIdPartionId(int invoiceId,int invoicePartitionId){
        try {
            InvoicePartitionDetail invoice=new Select()
                    .from(InvoicePartitionDetail.class)
                    .where("invoicePartitionId=?",invoicePartitionId)
                    .where("invoiceId=?",invoiceId)
                    .executeSingle();
            if(invoice==null) return  new OperationResult<InvoicePartitionDetail>("اطلاعات فاکتور مورد نظر یافت نشد ! ",false,null);
            return  new OperationResult<InvoicePartitionDetail>(null,true, null,invoice,null);
        }
        catch (Exception ex){
            return new OperationResult<InvoicePartitionDetail>(ex.getMessage(),false,null);
        }
    }

    @Override
    public String getFileName() {
        // This one name serves both as the file InfraRepository loads and as the argument
        // UpdateFiles passes to DeleteTable.
        return "InvoicePartitionDetail";
    }

}
