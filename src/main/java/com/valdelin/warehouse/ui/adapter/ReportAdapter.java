package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.TimeMetaModel;
import com.valdelin.warehouse.db.model.Report;
import com.valdelin.warehouse.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows Report rows with title, message, elapsed days, time, date and an error type, which also
 * picks a colour style.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {

    private static final String TAG = "ShowProductDetailsAdapter";
    private List<Report> reportLists;
    private Context context;
    public ReportAdapter(List<Report> reportLists,Context context) {
        this.context =context;
        this.reportLists = reportLists;
    }


    /**
     * Replaces the rows with a copy of the given list and redraws all of them.
     */
    public void UpdateList(List<Report> _singerList) {

        reportLists = new ArrayList<>();
        reportLists.addAll(_singerList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        Report report = reportLists.get(i);
        holder.txtTitleError.setText(report.getTitle());
        holder.txtDescError.setText(report.getMessage());
        // SeparateTime splits the action date into the three displayed parts. The estimated time
        // is shown as a count of days followed by the Persian suffix.
        TimeMetaModel model = Utility.SeparateTime(report.getActionDate());
        holder.txtTimeRemain.setText(""+ model.getEstimatedTime() + " روز پیش");
        holder.txtTime.setText(model.getTime());
        holder.TxtDate.setText("" + model.getFarsiDate());

        setStyleError(holder, report);

    }

    /**
     * Compares the error type against ACTION_ERROR entries 0, 1 and 2, which map to red, gray and
     * green. A value matching none of them leaves the icon and line background untouched. A null
     * value throws at the first equals.
     */
    private void setStyleError(@NonNull MyViewHolder holder, Report report) {
        holder.txtErrorType.setText(report.getActionError());
        if (report.getActionError().equals(Constants.ACTION_ERROR[0])) {
            holder.txtErrorType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24_red, 0);
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.shape_line_red));
        } else if (report.getActionError().equals(Constants.ACTION_ERROR[1])) {
            holder.txtErrorType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24_gray, 0);
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.shape_line_gray));
        } else if (report.getActionError().equals(Constants.ACTION_ERROR[2])) {
            holder.txtErrorType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24_green, 0);
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.shape_line_green));
        }
    }



    @Override
    public int getItemCount() {
        return reportLists.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitleError, txtDescError,txtTimeRemain,TxtDate,txtTime, txtErrorType;
          TableRow tableRow;
        View view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // This view is the coloured line that setStyleError paints.
            view = (View)itemView.findViewById(R.id.view223232);
            tableRow = (TableRow) itemView.findViewById(R.id.tableLayout);
            txtTitleError = (TextView) itemView.findViewById(R.id.report_item_txt_title_error);
            txtDescError = (TextView) itemView.findViewById(R.id.report_item_txt_description_error);
            txtTimeRemain = (TextView) itemView.findViewById(R.id.report_item_txt_time_remain_error);
            TxtDate = (TextView) itemView.findViewById(R.id.report_item_txt_date_error);
            txtTime = (TextView) itemView.findViewById(R.id.report_item_txt_time_error);
            txtErrorType = (TextView) itemView.findViewById(R.id.report_item_txt_warning_error);

        }
    }




}
