/*
 * Binds star line result models to rows inflated from star_line_chart_row. Each Holder finds its
 * three text views once when its row is made, and each bind only overwrites their text.
 */
package com.bravenix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Models.StarLineChartModel;
import com.bravenix.R;

import java.util.List;

/**
 * Lists star line results, one row per result with its date, time and number.
 */
public class StarLineChartAdapter extends RecyclerView.Adapter<StarLineChartAdapter.Holder> {
    List<StarLineChartModel> list;
    Context context;

    public StarLineChartAdapter(List<StarLineChartModel> list, Context context) {
        this.list    = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_chart_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Fetched once per bind. All three texts are overwritten each time, so a recycled row
        // never keeps an earlier result.
        StarLineChartModel model = list.get(position);
        holder.chartDate.setText(model.getDate());
        holder.chartTime.setText(model.getTime());
        holder.chartResult.setText(model.getResult());
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows. Later changes to it appear only
        // after the adapter is notified.
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView chartDate, chartTime, chartResult;

        public Holder(@NonNull View itemView) {
            super(itemView);
            chartDate   = itemView.findViewById(R.id.chartDate);
            chartTime   = itemView.findViewById(R.id.chartTime);
            chartResult = itemView.findViewById(R.id.chartResult);
        }
    }
}
