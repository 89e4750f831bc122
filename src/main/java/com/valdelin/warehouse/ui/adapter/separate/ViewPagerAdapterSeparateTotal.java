/*
 * Supplies the two tabs of a ViewPager for one partition's supplier list, with separated products
 * on the first tab and unseparated products on the second. Both fragments receive the same
 * supplier list, partition id, productCoolPlace and product id from the constructor, and new
 * fragments are built whenever the pager asks for them.
 */
package com.valdelin.warehouse.ui.adapter.separate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdelin.warehouse.ui.fragment.FragmentSeparateTotal;
import com.valdelin.warehouse.ui.fragment.FragmentUnSeparateTotal;

public class ViewPagerAdapterSeparateTotal extends FragmentPagerAdapter {

    private int invoicePartitionsId;
    private int productCoolPlace;
    private int productId;
    private String SupplierList;
    private static final String TAG = "ViewPagerAdapterSeparateTotal";

    public ViewPagerAdapterSeparateTotal(FragmentManager fm, String supplierList, int invoicePartitionsId,
                                         int productCoolPlace, int productId) {
        super(fm);
        this.SupplierList = supplierList;
        this.invoicePartitionsId = invoicePartitionsId;
        this.productCoolPlace = productCoolPlace;
        this.productId = productId;
    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 builds FragmentSeparateTotal and position 1 builds FragmentUnSeparateTotal.
        // Any other position returns null, but with getCount fixed at 2 the pager asks only for
        // these two.
        if (position == 0)
            return new FragmentSeparateTotal(SupplierList, invoicePartitionsId,
                    productCoolPlace, productId);
        else if (position == 1)
            return new FragmentUnSeparateTotal(SupplierList, invoicePartitionsId,
                    productCoolPlace, productId);

        return null;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as gone after
        // notifyDataSetChanged, so it rebuilds them through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem, and out-of-range positions get null.
        if (position == 0)
            return "تفکیک شده";
        else if (position == 1)
            return "تفکیک نشده";

        return null;
    }
}
