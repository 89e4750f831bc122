/*
 * Mutable pair of int values, filter and showType, set together by the constructor and changeable
 * later; the class gives neither value a range or meaning.
 */
package com.valdelin.warehouse.business.metamodel.dialog;

public class ControlIrcFilterMetaModel {

    private int filter;
    private int showType;

    public ControlIrcFilterMetaModel(int filter, int showType) {
        this.filter = filter;
        this.showType = showType;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
