/*
 * Shows notifications in a RecyclerView, one item_messenger row per Notifications entry.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its text views once.
 * onBindViewHolder then fills them from the entry at that position, using
 * Utility.SeparateTimeNotif to split the notification date into time, local date and elapsed days.
 * UpdateList replaces the backing list with a copy and redraws every row.
 */
package com.valdelin.warehouse.ui.adapter.messenger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.TimeMetaModel;
import com.valdelin.warehouse.db.model.Notifications;
import com.valdelin.warehouse.db.model.Report;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class MessengerAdapter extends RecyclerView.Adapter<MessengerAdapter.MyViewHolder> {

    private static final String TAG = "MessengerAdapter";
    private Context context;
    /**
     * The constructor stores the caller's list by reference, while UpdateList stores a private
     * copy.
     */
    List<Notifications> notificationsList;

    public MessengerAdapter(List<Notifications> notificationsList, Context context) {
        this.context = context;
        this.notificationsList = notificationsList;
    }

    /**
     * Copies into a fresh ArrayList, so later changes to the caller's list do not alter the rows
     * until UpdateList is called again. The list must not be null, since addAll reads it.
     */
    public void UpdateList(List<Notifications> list) {

        this.notificationsList = new ArrayList<>();
        this.notificationsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_messenger, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Notifications reportList = notificationsList.get(position);
        holder.txtErrorType.setText("فرستنده : " + reportList.getDataSender());

        // Positions are zero-based, so the first row shows 1.
        holder.txtRowId.setText("" + (position + 1));
        holder.txtTitleError.setText(reportList.getTitle());
        holder.txtDescError.setText(reportList.getMessage());
        TimeMetaModel timeMetaModel = Utility.SeparateTimeNotif(reportList.getNotifDate());
        // The elapsed-days count from SeparateTimeNotif is shown with a fixed suffix after it.
        holder.txtTimeRemain.setText(timeMetaModel.getEstimatedTime() + " روز پیش");

        holder.txtTime.setText(timeMetaModel.getTime());
        holder.TxtDate.setText("" + timeMetaModel.getFarsiDate());

        // Rows alternate by position: 0, 2 and 4 get the red line, 1 and 3 the gray one. Every
        // bind sets one of the two, so a recycled row never keeps its old color.
        if (position % 2 == 0)
        {
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.shape_line_red));
        }
        else
        {
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.shape_line_gray));
        }

    }

    private void setStyleError(MyViewHolder holder, Report reportList) {
    }

    @Override
    public int getItemCount() {
        return notificationsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtErrorType, txtTitleError, txtDescError, TxtDate, txtTime, txtTimeRemain, txtRowId;
        TableRow tableRow;
        View view;

        public MyViewHolder(View view) {
            super(view);
            // The view field holds the child with this id, not the row root passed in, which the
            // constructor parameter shadows.
            this.view = view.findViewById(R.id.view223232);
            tableRow = (TableRow) view.findViewById(R.id.tableLayout);
            txtTitleError = (TextView) view.findViewById(R.id.report_item_txt_title_error);
            txtDescError = (TextView) view.findViewById(R.id.report_item_txt_description_error);
            txtTimeRemain = (TextView) view.findViewById(R.id.report_item_txt_time_remain_error);
            TxtDate = (TextView) view.findViewById(R.id.report_item_txt_date_error);
            txtTime = (TextView) view.findViewById(R.id.report_item_txt_time_error);
            txtErrorType = (TextView) view.findViewById(R.id.report_item_txt_warning_error);
            txtRowId = (TextView) view.findViewById(R.id.row_id);
        }
    }
}
