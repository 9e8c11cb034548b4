/*
 * Binds a list of day entries to rows inflated from chart_day_row. Each row's Holder finds its two
 * text views once, and each bind writes the entry's date and number into them. A single optional
 * listener serves every row.
 */
package com.bravenix.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Models.ChartDayListModel;
import com.bravenix.R;

import java.util.List;

/**
 * One week of the chart: a cell per day with its date and number. A cell click goes to the
 * listener handed in, if any.
 */
public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.Holder> {
    Context context;
    List<ChartDayListModel> list;
    /**
     * May be null; then this adapter adds no click handling to the rows.
     */
    View.OnClickListener onClickListener;

    public DayListAdapter(Context context, List<ChartDayListModel> list, View.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_day_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.txtDate.setText(list.get(position).getDate());
        holder.txtNumber.setText(list.get(position).getNumber());
        // Every row gets the same listener, so a recycled row never keeps one meant for another
        // position. With null, rows are left untouched.
        if (onClickListener != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty one shows no cells.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView txtDate, txtNumber;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtNumber = itemView.findViewById(R.id.txtNumber);
        }
    }
}
