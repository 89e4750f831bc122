/*
 * Fills the local database with a fixed set of sample warehouse records through ActiveAndroid.
 * DummyData is a lazily built singleton, and InsertDummyData clears four tables, then saves one
 * separation document with SeparationId 10, five invoices whose SeparateId is 10, and four
 * separation items whose RefId is 101. The result comes back as an OperationResult carrying either
 * success or the exception message.
 */
package com.valdelin.warehouse.useful;

import com.activeandroid.query.Delete;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.db.model.Invoices;
import com.valdelin.warehouse.db.model.SeparationDocument;
import com.valdelin.warehouse.db.model.SeparationDocumentItems;
import com.valdelin.warehouse.db.model.WarehouseOperation;

public class DummyData {
    private static final String TAG = "DummyData";
    private static DummyData dummyData;

    private DummyData() {
    }

    /**
     * The outer null check skips the lock once the instance exists, and the inner check inside the
     * lock stops two threads that both passed the first check from each creating an instance.
     */
    public static DummyData getInstance() {
        if (dummyData == null) {
            synchronized (DummyData.class) {
                if (dummyData == null) {
                    dummyData = new DummyData();
                }
            }
        }
        return dummyData;
    }

    /**
     * The deletes come first so that calling this repeatedly replaces the sample rows instead of
     * adding more copies; the document is saved before the invoices and items that refer to it by
     * id 10 and 101.
     */
    public OperationResult<Boolean> InsertDummyData() {

        try {

            new Delete().from(SeparationDocument.class).execute();
            new Delete().from(SeparationDocumentItems.class).execute();
            new Delete().from(Invoices.class).execute();
            new Delete().from(WarehouseOperation.class).execute();

            AddSeparationDocument();
            AddInvoice(); AddInvoice1(); AddInvoice2(); AddInvoice3(); AddInvoice4();
            AddSeparationItems(); AddSeparationItems1(); AddSeparationItems2();AddSeparationItems3();

            return new OperationResult<Boolean>(null, true, null);

        } catch (Exception ex) {
            // Any exception ends the sequence at that step and returns false with its message,
            // while rows already deleted or saved before the failure are not restored here.
            return new OperationResult<Boolean>(ex.getMessage(), false, null);
        }
    }

    /**
     * SeparationId 10 is the value that every invoice below stores as its SeparateId.
     */
    private void AddSeparationDocument() {
        SeparationDocument sd = new SeparationDocument();
        sd.setDate("2021/07/25");
        sd.setSeparationId(10);
        sd.setSeparationType(0);
        sd.setIsComplete(0);
        sd.setIsSeparate(0);
        sd.save();
    }

    /**
     * InvoiceId 101 equals the RefId that all four separation items store.
     */
    private void AddInvoice() {
        Invoices ss = new Invoices();

        ss.setInvoiceId(101);
        ss.setSeparateId(10);
        ss.setInvoiceNo(10);
        ss.setCustomerId(1819);
        ss.setDocumentTypeId(20);
        ss.setFinancialPeriodId(2021);
        ss.setInvoiceDate(202107);
        ss.setWarehouseId(144);
        ss.setIsComplete(0);
        ss.setIsSeparate(0);
        ss.save();
    }

    /**
     * Differs from AddInvoice only in invoice id 1011, invoice number 101 and customer 1820.
     */
    private void AddInvoice1() {
        Invoices ss = new Invoices();

        ss.setInvoiceId(1011);
        ss.setSeparateId(10);
        ss.setInvoiceNo(101);
        ss.setCustomerId(1820);
        ss.setDocumentTypeId(20);
        ss.setFinancialPeriodId(2021);
        ss.setInvoiceDate(202107);
        ss.setWarehouseId(144);
        ss.setIsComplete(0);
        ss.setIsSeparate(0);
        ss.save();
    }

    private void AddInvoice2() {
        Invoices ss = new Invoices();

        ss.setInvoiceId(102);
        ss.setSeparateId(10);
        ss.setInvoiceNo(102);
        ss.setCustomerId(1822);
        ss.setDocumentTypeId(20);
        ss.setFinancialPeriodId(2021);
        ss.setInvoiceDate(202107);
        ss.setWarehouseId(144);
        ss.setIsComplete(0);
        ss.setIsSeparate(0);
        ss.save();
    }

    /**
     * Uses customer 1819, the same customer as AddInvoice, with invoice id and number 103.
     */
    private void AddInvoice3() {
        Invoices ss = new Invoices();
        ss.setInvoiceId(103);
        ss.setSeparateId(10);
        ss.setInvoiceNo(103);
        ss.setCustomerId(1819);
        ss.setDocumentTypeId(20);
        ss.setFinancialPeriodId(2021);
        ss.setInvoiceDate(202107);
        ss.setWarehouseId(144);
        ss.setIsComplete(0);
        ss.setIsSeparate(0);
        ss.save();
    }

    private void AddInvoice4() {
        Invoices ss = new Invoices();
        ss.setInvoiceId(104);
        ss.setSeparateId(10);
        ss.setInvoiceNo(104);
        ss.setCustomerId(1817);
        ss.setDocumentTypeId(20);
        ss.setFinancialPeriodId(2021);
        ss.setInvoiceDate(202107);
        ss.setWarehouseId(144);
        ss.setIsComplete(0);
        ss.setIsSeparate(0);
        ss.save();
    }

    /**
     * Builds a warehouse operation with SeparateId 10 that moves from warehouse 99 to warehouse 9,
     * with document date key 202109.
     */
    private void AddWarehouseOperation() {
        WarehouseOperation wo = new WarehouseOperation();

        wo.setDocumentDateKey(202109);
        wo.setDocumentNo(232);
        wo.setFromWarehouseId(99);
        wo.setToWarehouseId(9);
        wo.setSeparateId(10);
        wo.setWarehouseOperationId(10001);
        wo.setIsComplete(0);
        wo.setIsSeparate(0);
        wo.save();
    }

    /**
     * All four item rows share RefId 101 and expire value "202101" and start with zero separate
     * counts, so they differ only by product, batch, physical inventory and path.
     */
    private void AddSeparationItems() {
        SeparationDocumentItems s = new SeparationDocumentItems();
        s.setProductId(1241);
        s.setBatch("f1");
        s.setExpire("202101");
        s.setRefId(101);
        s.setPhysicInventory(300);
        s.setNominalInventory(0);
        s.setSeparateControl(0);
        s.setSeparateExcept(0);
        s.setSeparateTotal(0);
        s.setPath("Refrigerator");
        s.save();
    }

    private void AddSeparationItems1() {
        SeparationDocumentItems s = new SeparationDocumentItems();
        s.setProductId(1244);
        s.setBatch("f1");
        s.setExpire("202101");
        s.setRefId(101);
        s.setPhysicInventory(380);
        s.setNominalInventory(0);
        s.setSeparateControl(0);
        s.setSeparateExcept(0);
        s.setSeparateTotal(0);
        s.setPath("NoCategory");
        s.save();
    }

    /**
     * Product 1241 again, but with batch "f12" and inventory 56, so it forms a separate row from
     * the "f1" batch saved above.
     */
    private void AddSeparationItems2() {

        SeparationDocumentItems s = new SeparationDocumentItems();
        s.setProductId(1241);
        s.setBatch("f12");
        s.setExpire("202101");
        s.setRefId(101);
        s.setPhysicInventory(56);
        s.setNominalInventory(0);
        s.setSeparateControl(0);
        s.setSeparateExcept(0);
        s.setSeparateTotal(0);
        s.setPath("Refrigerator");
        s.save();
    }

    private void AddSeparationItems3() {

        SeparationDocumentItems s = new SeparationDocumentItems();
        s.setProductId(1243);
        s.setBatch("f12");
        s.setExpire("202101");
        s.setRefId(101);
        s.setPhysicInventory(34);
        s.setNominalInventory(0);
        // This row's path is "1", unlike the named paths "Refrigerator" and "NoCategory" used by
        // the other items.
        s.setPath("1");

        s.setSeparateControl(0);
        s.setSeparateExcept(0);
        s.setSeparateTotal(0);
        s.save();
    }

}
