/* Stand-in for com.ajithvgiri.searchdialog.SearchListItem (ajithvgiri searchdialog, not served): one row, an id and a title. */
package com.ajithvgiri.searchdialog;

public class SearchListItem {
    private final int id;
    private final String title;

    public SearchListItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
