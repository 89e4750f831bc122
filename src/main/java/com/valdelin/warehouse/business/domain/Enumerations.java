package com.valdelin.warehouse.business.domain;

public class Enumerations {

    /**
     * Names of the delivery types 1480 (from the central warehouse), 1481 (direct) and 1482
     * (indirect), in that order.
     */
    public static String[] DirectTransferName = new String[] { "از انبار مرکزی", "مستقیم", "غیر مستقیم" };
}
