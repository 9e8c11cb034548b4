/*
 * Lists the strings as rows, each with a label and an EditText for a number. Every EditText gets
 * the same TextWatcher. Every bind appends that row's label and EditText, wrapped in a
 * JantariViewmodel, to the static JantariFragment.jantariViewmodels list, which the constructor
 * empties first.
 */
package com.bravenix.AdapterClasses;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Models.JantariViewmodel;
import com.bravenix.R;
import com.bravenix.TabFragments.JantariFragment;

import java.util.List;

public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder> {
    List<String> list;
    Context context;
    TextWatcher textWatcher;
    View.OnClickListener onClickListener;

    public JantariAdapter( Context context,List<String> list, TextWatcher textWatcher) {
        this.context = context;
        this.list = list;
        this.textWatcher = textWatcher;
        this.onClickListener = onClickListener;
        // Emptied here so the shared list starts empty for each new adapter.
        JantariFragment.jantariViewmodels.clear();

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position)
    {
        // String.valueOf turns a null entry into the text "null".
        holder.listCounting.setText(String.valueOf(list.get(position)));
        // Removing before adding keeps a recycled EditText from holding the shared watcher twice
        // and firing it twice per edit.
        holder.jan_enumber.removeTextChangedListener(textWatcher);
        holder.jan_enumber.addTextChangedListener(textWatcher);
        // Appended on every bind, rebinds included: binding position 0, then scrolling it away and
        // back, adds two entries.
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting,holder.jan_enumber));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    static class Holder extends RecyclerView.ViewHolder{

    TextView listCounting;
    EditText jan_enumber;


        public Holder(@NonNull View itemView)
        {
            super(itemView);
            listCounting  = itemView.findViewById(R.id.listCounting);
            jan_enumber   = itemView.findViewById(R.id.jan_enumber);

        }
    }
}
