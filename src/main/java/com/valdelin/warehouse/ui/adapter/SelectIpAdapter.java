package com.valdelin.warehouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.ServerIp;
import com.valdelin.warehouse.util.Utility;

import java.util.List;
import java.util.Locale;

/**
 * Lists servers as radio buttons. Tapping one switches the app to that server through
 * Utility.ChangeIpApp and reports a message through the listener.
 */
public class SelectIpAdapter extends RecyclerView.Adapter<SelectIpAdapter.ViewHolder> {
    private Context context;
    private List<ServerIp> serverIps;
    private int lastCheckedPosition = -1;
    private OnCheckClickListener onCheckClickListener;

    public SelectIpAdapter(Context context,List<ServerIp> serverIps, OnCheckClickListener onCheckClickListener) {
        this.context = context;
        this.serverIps = serverIps;
        this.onCheckClickListener = onCheckClickListener;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too. A
     * null argument leaves the adapter empty.
     */
    public void setDatas(List<ServerIp> datas){
        serverIps.clear();
        if (datas!=null){
            serverIps.addAll(datas);
        }
    }

    /**
     * Same as setDatas, then redraws all rows.
     */
    public void updateData(List<ServerIp> datas){
        setDatas(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_ip, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The checked state ignores case, but the "selected" suffix below needs exactly
            // lowercase "active". A null value is treated as not active.
            if (serverIps.get(position).getActive() != null && serverIps.get(position).getActive().toLowerCase(Locale.ROOT).equals("active")) {
                holder.cbSelectIp.setChecked(true);
                holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.newGreenDark2));
            } else {
                holder.cbSelectIp.setChecked(false);
            }
            String isSelected = "";
            if (serverIps.get(position).getActive() != null && serverIps.get(position).getActive().equals("active"))
                isSelected = " (انتخاب شده) ";
            // Servers are numbered from 1: position 0 is shown as server 1.
            holder.cbSelectIp.setText("سرور شماره " + (position + 1) + isSelected);
            holder.txtServerStatus.setText("وضعیت : در دسترس" );
            holder.cbSelectIp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int lastP = lastCheckedPosition;
                    lastCheckedPosition = position;
                    setApiClient(position);
                    String text = "سرور شماره (" + (position + 1) + ") با موفقیت انتخاب شد.";
                    // The listener always receives true for both flags, together with the success
                    // text.
                    onCheckClickListener.OnClick(true,text ,true);

                }
            });
        } catch (Exception ex) {
            // When any step above throws, only the numbered label is set and no click handler is
            // attached for this bind.
            holder.cbSelectIp.setText("سرور شماره " + (position + 1));
        }

    }

    private void setApiClient(int position) {
        // The list position is passed along with the chosen server.
        Utility.ChangeIpApp(this.context, serverIps.get(position), position);
    }

    private void setStatus(ViewHolder holder, int position) {
        holder.txtServerStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, Constants.CompareDrawableStringNew(context, serverIps.get(position).getStatus()), 0);
        holder.txtServerStatus.setText(serverIps.get(position).getStatus() != null && serverIps.get(position).getStatus().equals("true") ? "فعال" : "غیر فعال");
    }

    @Override
    public int getItemCount() {
        return serverIps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton cbSelectIp;
        private TextView txtServerStatus;
        private ConstraintLayout root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbSelectIp = itemView.findViewById(R.id.dialog_check_box);
            txtServerStatus = itemView.findViewById(R.id.dialog_txt_server_state);
            root = itemView.findViewById(R.id.root);
        }
    }




    /**
     * Called after a server is chosen, with two flags and the message to show.
     */
    public interface OnCheckClickListener {
        void OnClick(boolean isLongClicked ,String text,boolean show);
    }
}
