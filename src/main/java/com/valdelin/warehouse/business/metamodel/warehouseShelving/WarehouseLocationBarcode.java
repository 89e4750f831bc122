package com.valdelin.warehouse.business.metamodel.warehouseShelving;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shelf location as its QR label carries it, e.g. {"Lid":12,"Lno":"R1F1C1"}. Lid is the
 * location's id and Lno its number, as WarehouseShelvingLocationResult names Id and LocationNo.
 */
public class WarehouseLocationBarcode {
    @SerializedName("Lid")
    @Expose
    private long Lid;

    @SerializedName("Lno")
    @Expose
    private String Lno;

    public long getLid() {
        return Lid;
    }

    public void setLid(long lid) {
        Lid = lid;
    }

    public String getLno() {
        return Lno;
    }

    public void setLno(String lno) {
        Lno = lno;
    }
}
