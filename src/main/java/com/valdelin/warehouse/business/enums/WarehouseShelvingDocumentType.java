package com.valdelin.warehouse.business.enums;

/**
 * Document type sent as DocumentTypeId of WarehouseShelving/SubmitProductInLocation: goods put
 * into a location, or taken out of it.
 */
public enum WarehouseShelvingDocumentType {
    WarehouseShelvingInput(1),
    WarehouseShelvingExport(2);

    private final int value;

    WarehouseShelvingDocumentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
