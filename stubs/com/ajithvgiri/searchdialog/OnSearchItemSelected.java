/* Stand-in for com.ajithvgiri.searchdialog.OnSearchItemSelected (ajithvgiri searchdialog, not served). */
package com.ajithvgiri.searchdialog;

public interface OnSearchItemSelected {
    void onClick(int position, SearchListItem item);
}
