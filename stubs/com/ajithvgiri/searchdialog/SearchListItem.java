/* Stand-in for com.ajithvgiri.searchdialog.SearchListItem (ajithvgiri searchdialog, not served): one row, shown and searched by its title; no caller reads its id. */
package com.ajithvgiri.searchdialog;

public class SearchListItem {
    private final String title;

    public SearchListItem(int id, String title) {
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
