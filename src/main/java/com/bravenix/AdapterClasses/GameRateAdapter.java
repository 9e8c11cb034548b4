/*
 * Shows one row per GameRateModel with the game name and a rate range whose low end is always 10.
 */
package com.bravenix.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Models.GameRateModel;
import com.bravenix.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.Holder> {
    List<GameRateModel> rateList;
    /**
     * Shared by all binds; it holds the item bound last.
     */
    GameRateModel model;
    Context context;

    public GameRateAdapter(List<GameRateModel> rateList, Context context) {
        this.rateList = rateList;
        this.context  = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_rate_list_row,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position)
    {
        model = rateList.get(position);
        // A null entry leaves the row's views with whatever text the recycled holder had.
        if (model != null)
        {
            holder.gameName.setText(model.getGameName());
            // Example: a game amount of 950 displays as "10 - 950".
            String gameamount = "10 - "+model.getGameAmount();
            holder.gameAmount.setText(gameamount);
        }
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        TextView gameName,gameAmount;
        public Holder(@NonNull View itemView)
        {
            super(itemView);
            gameName=itemView.findViewById(R.id.game_rate_name);
            gameAmount=itemView.findViewById(R.id.game_rate_amount);
        }
    }
}
