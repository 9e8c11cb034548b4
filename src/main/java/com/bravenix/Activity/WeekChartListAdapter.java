/*
 * Lays out chart weeks as rows, each row a horizontal nested RecyclerView whose cells are that
 * week's ChartDayListModel entries shown by DayListAdapter. The click listener given to the
 * constructor is passed unchanged to every inner adapter, and setData swaps the outer list and
 * rebinds all rows.
 */
package com.bravenix.Activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Models.ChartDayListModel;
import com.bravenix.R;

import java.util.List;

public class WeekChartListAdapter extends RecyclerView.Adapter<WeekChartListAdapter.Holder> {
    /**
     * The outer index is the row position; each inner list fills one horizontal row.
     */
    List<List<ChartDayListModel>> chartDayListModels;
    Context context;
    ChartDayListModel model;
    CountDownTimer countDownTimer;
    int count = 30;
    String bettingStatus;
    Handler handler;
    View.OnClickListener onClickListener;

    public WeekChartListAdapter(Context context, List<List<ChartDayListModel>> chartDayListModels, View.OnClickListener onClickListener) {
        this.context = context;
        this.chartDayListModels = chartDayListModels;
        this.onClickListener = onClickListener;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_weeklistraw,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position)
    {

        final List<ChartDayListModel> daylistmodel = chartDayListModels.get(position);
        // A new layout manager and DayListAdapter are made on every bind, so a recycled holder
        // shows only the days of the row it is bound to.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false);
        holder.list_chartweek.setLayoutManager(linearLayoutManager);
        final DayListAdapter dayListAdapter = new DayListAdapter(context, daylistmodel, onClickListener);
        holder.list_chartweek.setAdapter(dayListAdapter);
    }
    public void setData(List<List<ChartDayListModel>> chartDayListModels) {
        this.chartDayListModels = chartDayListModels;
        // notifyDataSetChanged rebinds every row, rebuilding each inner adapter.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row per inner list; an empty outer list shows nothing.
        return chartDayListModels.size();
    }
    public static class Holder extends RecyclerView.ViewHolder{

        RecyclerView list_chartweek;
        CountDownTimer counttimer;
        public Holder(@NonNull View itemView) {
            super(itemView);

            list_chartweek = itemView.findViewById(R.id.list_chartweek);

        }
    }
}
