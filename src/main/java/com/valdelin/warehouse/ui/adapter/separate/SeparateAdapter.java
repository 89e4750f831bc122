/*
 * Binds a list of InvoicePartitions records to horizontally mirrored cards in a RecyclerView, with
 * one card for each separation document. The hosting Context also serves as the click callback:
 * the constructor casts it to HandleAdapterItemClick, and each bound card hands the tapped record
 * to it. onBindViewHolder fills in the id, date and status title, picks a background and label
 * icon from the record's separation status, and plays an enter or exit animation that depends on
 * scroll direction, which it tracks in lastPosition. UpdateList replaces the backing list and
 * redraws every row.
 */
package com.valdelin.warehouse.ui.adapter.separate;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.db.model.InvoicePartitions;

import java.util.ArrayList;
import java.util.List;

public class SeparateAdapter extends RecyclerView.Adapter<SeparateAdapter.MyViewHolder> {
    private List<InvoicePartitions> separationDocuments;
    private Context context;
    /**
     * Highest position bound so far; it starts at -1 so that the first bind, at position 0, counts
     * as moving forward.
     */
    private int lastPosition = -1;
    private boolean expanded = false;
    private static final String TAG = "ShowProductDetailsAdapter";
    private SeparateAdapter.HandleAdapterItemClick ItemClickListener;


    /**
     * Callback the host receives when a card is tapped; this adapter always passes true as the
     * second argument.
     */
    public interface HandleAdapterItemClick {
        void ItemClick(InvoicePartitions separationDocument, boolean IsOnClick);
    }

    /**
     * Copies the given records into a fresh list, so later edits to the caller's list don't show
     * until the next call. It then redraws all rows, since no per-item change is computed.
     */
    public void UpdateList(List<InvoicePartitions> product) {
        separationDocuments = new ArrayList<>();
        separationDocuments.addAll(product);
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one item_separation card; they are looked up once at creation, so
     * binding doesn't search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //VIEW GROUP
        private ConstraintLayout cardViewShowRoot;

        //IMAGE VIEW
        private ImageView imgMoreDetails;
        private ImageView imgLabelPrice;

        //CARD VIEW
        private CardView cvProductState;

        // TEXT VIEW
        private TextView txtSeparateId;
        private TextView txtSeparateDate;
        private TextView txtPartitionStatusTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.initView(itemView);
        }

        private void initView(View itemView) {
            this.imgMoreDetails = itemView.findViewById(R.id.item_img_more_details);
            this.txtSeparateId = itemView.findViewById(R.id.item_txt_separate_id);
            this.txtSeparateDate = itemView.findViewById(R.id.item_txt_separate_date);
            this.cardViewShowRoot = itemView.findViewById(R.id.card_view_show_root);
            this.txtPartitionStatusTitle = itemView.findViewById(R.id.txt_partition_status);
            this.imgLabelPrice = itemView.findViewById(R.id.img_label_price);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {

            }

        }

        private void EventClick(int position) {
            if (expanded) {
                isExpandImageImgMore(true);
                expanded = false;
                setStyleError(1);
            } else {
                isExpandImageImgMore(false);
                expanded = true;
                setStyleError(0);
            }
        }

        private void setStyleError(final int status) {
            if (status == 1) {
                cvProductState.setBackground(context.getResources().getDrawable(R.drawable.shape_line_green));
            } else {
                cvProductState.setBackground(context.getResources().getDrawable(R.drawable.shape_line_red));
            }
        }

        private void isExpandImageImgMore(boolean isExpand) {
            if (isExpand) {
                imgMoreDetails.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
            } else {
                imgMoreDetails.setImageResource(R.drawable.ic_baseline_keyboard_arrow_left_24);
            }
        }

    }

    /**
     * The context must implement HandleAdapterItemClick, or this cast throws ClassCastException.
     * Unlike UpdateList, this keeps the given list itself rather than a copy.
     */
    public SeparateAdapter(List<InvoicePartitions> separationDocuments, Context context) {
        this.context = context;
        this.separationDocuments = separationDocuments;
        this.ItemClickListener = (SeparateAdapter.HandleAdapterItemClick) context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_separation, parent, false);

        // Rotating 180 degrees about the Y axis mirrors the whole card horizontally.
        view.setRotationY(180.0f);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Example: after binding position 4, binding 5 plays anim_enter and binding 3 plays
        // anim_exit; lastPosition then moves to the position just bound.
        Animation animation = AnimationUtils.loadAnimation(context,
                ((position > lastPosition)) ? R.anim.anim_enter : R.anim.anim_exit);
        holder.itemView.startAnimation(animation);
        lastPosition = position;


        holder.txtSeparateId.setText("سند تفکیک"+" شماره "+"("+ separationDocuments.get(position).getSeparationPartitionNO()+")");
        holder.txtSeparateDate.setText(separationDocuments.get(position).getSeparationCreationDate());
        changeStyleCardView(holder,separationDocuments.get(position));
        // The separation status is used as an index into Constants.PartitionTypeStatus, so it must
        // lie within that array's bounds or the bind throws.
        holder.txtPartitionStatusTitle.setText( Constants.PartitionTypeStatus[separationDocuments.get(position).getSeparationStatus()]);

        // The listener captures the position as it was at bind time. It spins the arrow icon and
        // then hands that position's record to the host.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateImage(holder.imgMoreDetails);
                ItemClickListener.ItemClick(separationDocuments.get(position),true);
            }
        });
    }

    /**
     * Statuses 0, 1 and 3 each set a matching background and label icon. Any other status sets
     * neither, so a recycled holder keeps the look left by its previous binding.
     */
    private void changeStyleCardView(MyViewHolder holder, InvoicePartitions invoicePartitionsState) {
        switch (invoicePartitionsState.getSeparationStatus()){
            case 0:
                holder.cardViewShowRoot.setBackgroundResource(R.drawable.corrner_background_partition_green);
                holder.imgLabelPrice.setImageResource(R.drawable.icon_label_price);
                break;
            case 1:
                holder.cardViewShowRoot.setBackgroundResource(R.drawable.corrner_background_partition_yellow);
                holder.imgLabelPrice.setImageResource(R.drawable.icon_label_price_yellow);
                break;
            case 3:
                holder.cardViewShowRoot.setBackgroundResource(R.drawable.corrner_background_partition_blue);
                holder.imgLabelPrice.setImageResource(R.drawable.icon_label_price_blue);
                break;


        }
    }


    @Override
    public int getItemCount() {
        return separationDocuments.size();
    }

    /**
     * Always animates from 0 to -90 degrees over 200 ms, so repeated taps replay the same quarter
     * turn rather than adding to it.
     */
    private void rotateImage(ImageView imageView) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -90f);
        animation.setDuration(200);
        animation.start();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {

        super.onViewDetachedFromWindow(holder);
        // Clearing here stops a still-running enter or exit animation from carrying on in a view
        // that has left the screen and may be reused.
        holder.itemView.clearAnimation();
    }


}
