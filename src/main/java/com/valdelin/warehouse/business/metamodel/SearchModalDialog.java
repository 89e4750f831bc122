package com.valdelin.warehouse.business.metamodel;

/**
 * One row of the search dialog: the shown name and the id handed back on selection.
 */
public class SearchModalDialog {
    private String name;
    private String id;

    public SearchModalDialog(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
