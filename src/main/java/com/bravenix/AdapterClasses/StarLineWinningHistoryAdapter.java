/*
 * Binds star line market models to rows inflated from star_line_market_row, each row getting two
 * click handlers. The row handler checks the bound model's status and either starts
 * StarLineCategoryActivity with the market's time and status as extras or calls
 * VibratorUtils.vibrate. The chart text starts StarLineChartActivity with no extras.
 */
package com.bravenix.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Activity.StarLineCategoryActivity;
import com.bravenix.Activity.StarLineChartActivity;
import com.bravenix.Models.StarLineMarketModel;
import com.bravenix.R;
import com.bravenix.Utility.VibratorUtils;

import java.util.List;

/**
 * Lists star line markets with time, result and status. Tapping an open market opens its bet
 * types, tapping a closed one only vibrates, and the chart word opens the star line results.
 * The context may be the application's, so activities are started in a new task.
 */
public class StarLineWinningHistoryAdapter extends RecyclerView.Adapter<StarLineWinningHistoryAdapter.Holder> {
    List<StarLineMarketModel> list;
    Context context;

    public StarLineWinningHistoryAdapter(Context context, List<StarLineMarketModel> list) {
        this.context = context;
        this.list    = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_line_market_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Final so both click handlers capture the model bound at this position. When the row is
        // recycled, the next bind replaces both handlers with ones for the new model.
        final StarLineMarketModel model = list.get(position);
        holder.starLineTime.setText(model.getStarLineTime());
        holder.starLineResult.setText(model.getStarLineResult());
        holder.starLineStatus.setText(model.getStarLineStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "Open" (case ignored) can be played; any other status vibrates.
                if ("Open".equalsIgnoreCase(model.getStarLineStatus())) {
                    Intent intent = new Intent(context, StarLineCategoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The opened screen must read these keys, "bettingTimeStarLine" and
                    // "statusStarLine". The status passed here is always some casing of "Open",
                    // since other statuses never reach this branch.
                    intent.putExtra("bettingTimeStarLine", model.getStarLineTime());
                    intent.putExtra("statusStarLine", model.getStarLineStatus());
                    context.startActivity(intent);
                } else {
                    VibratorUtils.vibrate(context);
                }
            }
        });
        // The chart text has its own listener, so a tap on it starts the chart rather than the row
        // action.
        holder.starLineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so nothing tells the chart screen which row was tapped.
                Intent intent = new Intent(context, StarLineChartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must not be null; an empty list shows no markets.
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView starLineTime, starLineResult, starLineStatus, starLineChart;

        public Holder(@NonNull View itemView) {
            super(itemView);
            starLineTime   = itemView.findViewById(R.id.starLineTime);
            starLineResult = itemView.findViewById(R.id.starLineResult);
            starLineStatus = itemView.findViewById(R.id.starLineStatus);
            starLineChart  = itemView.findViewById(R.id.starLineChart);
        }
    }
}
