/*
 * Supplies two pager tabs that both receive the same partition detail, with the first built by
 * FragmentSeparateExcept, the second by FragmentUnSeparateExcept, and each given its own fixed
 * title.
 */
package com.valdelin.warehouse.ui.adapter.separateexcept;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdelin.warehouse.db.model.InvoicePartitionDetail;
import com.valdelin.warehouse.ui.fragment.FragmentSeparateExcept;
import com.valdelin.warehouse.ui.fragment.FragmentUnSeparateExcept;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "ViewPagerAdapter";
    private InvoicePartitionDetail detailMetaModel;

    public ViewPagerAdapter(FragmentManager fm, InvoicePartitionDetail detailMetaModel){
        super(fm);
        this.detailMetaModel=detailMetaModel;
    }

    @Override
    public Fragment getItem(int pos) {
        // Positions other than 0 and 1 yield null, and getCount keeps the pager from requesting
        // them.
        Fragment frag = null;
        if (pos == 0)
        {
            frag = new FragmentSeparateExcept(detailMetaModel);
        }
        else if (pos == 1)
        {
            frag = new FragmentUnSeparateExcept(detailMetaModel);
        }

        return frag;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for every page makes the pager drop and re-add its pages on each
        // notifyDataSetChanged instead of keeping them in place.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed per position, and any position outside 0 and 1 gets no title.
        String title = null;
        if (position == 0)
        {
            title = "تفکیک شده";
        }
        else if (position == 1)
        {
            title = "تفکیک نشده";
        }

        return title;
    }

}
