/*
 * Fetches the list of game rates from the server and shows it in a RecyclerView. onCreateView
 * inflates the layout and calls init, which finds the list and creates the progress dialog, then
 * gameRate shows the dialog and enqueues the request. When the reply has status "success", the
 * callback builds a layout manager and a GameRateAdapter over the returned list; any other status
 * only shows a toast. The call is kept in a field so that onDestroyView can cancel it and close
 * the dialog.
 */
package com.bravenix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.AdapterClasses.GameRateAdapter;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.GameRateModel;
import com.bravenix.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are set in a fixed order: view in onCreateView, the list and progressBar in init, and
 * call in gameRate. onDestroyView uses call and progressBar, so it relies on all three steps
 * having run.
 */
public class GameRateFragment extends Fragment {
    View view;
    RecyclerView recyclerViewRateList;
    GameRateAdapter adapter;
    LinearLayoutManager llm;
    ProgressBar progressBar;
    String status;
    /**
     * Starts empty and is replaced by the server's list on success; the adapter is given that same
     * list reference.
     */
    List<GameRateModel> list = new ArrayList<>();
    Call<DataResponse> call;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_game_rate, container, false);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply must not reach the fragment once its view is gone: the call ends with the view.
        call.cancel();
        progressBar.hideDiaolg();
    }

    private void init() {

        recyclerViewRateList = view.findViewById(R.id.recyclerViewRateList);
        // The dialog is tied to the hosting activity and must exist before gameRate, which shows
        // it straight away.
        progressBar = new ProgressBar(getActivity());

        gameRate();
    }

    private void gameRate() {

        // Every callback path hides the dialog, including an unsuccessful HTTP response, so it
        // never stays up after the call ends; a call cancelled with the view does nothing more.
        progressBar.showDialog();

        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        call = api.getGameRateList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {

                    status = response.body().getStatus();
                    // The match ignores case, so "SUCCESS" and "Success" both load the list; any
                    // other value leaves the list unfilled.
                    if (status.equalsIgnoreCase("success")) {

                        list = response.body().getGameRateList();
                        // Each successful reply builds a new layout manager and adapter rather
                        // than updating the existing ones.
                        llm = new LinearLayoutManager(getContext());
                        recyclerViewRateList.setLayoutManager(llm);
                        adapter = new GameRateAdapter(list, getContext());
                        recyclerViewRateList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(getContext(), "No Any List", Toast.LENGTH_SHORT).show();
                    }

                }
                progressBar.hideDiaolg();

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                // Retrofit reports cancel() through onFailure, and isCanceled tells it apart from
                // a real network error. The early return skips the toast and the hide, which
                // onDestroyView has already done.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });


    }
}
