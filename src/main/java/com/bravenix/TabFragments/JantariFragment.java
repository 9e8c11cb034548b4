/*
 * Shows one amount box per game number, keeps a running total, and submits every box with a
 * positive amount as one bet. onCreateView reads the game's details from the arguments and takes
 * this typeId's numbers from GameNumberList, calling getGameNumber only when none are held. The
 * static jantariViewmodels list is the state that the TextWatcher, onClick and placeBet all walk.
 * The watcher is handed to each JantariAdapter so that every edit recomputes the total.
 */
package com.bravenix.TabFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Activity.ReplaceActivity;
import com.bravenix.AdapterClasses.JantariAdapter;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.JantariViewmodel;
import com.bravenix.R;
import com.bravenix.Utility.GameNumberList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bet screen: an amount box for every number of the game, their total, and submit, which
 * sends the filled numbers with the game's details (the host's extras, as arguments).
 */
public class JantariFragment extends Fragment implements View.OnClickListener {
    /**
     * Every bound row; the list is laid out whole, so each number is here once.
     */
    public static List<JantariViewmodel> jantariViewmodels = new ArrayList<>();
    View view;
    RecyclerView listJantari;
    TextView txtTotal;
    AppCompatButton btnSubmit;
    ProgressBar progressBar;
    /**
     * Copied from the arguments in onCreateView and passed unchanged to placeBet; any key missing
     * from the bundle leaves its field null.
     */
    String typeId, marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine;

    /**
     * Keeps the total in step with the typed amounts.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The total is summed again from every row instead of adjusted by the change. For
            // example, boxes holding "10", "abc" and "" give 10 + 0 + 0 = 10.
            int total = 0;
            for (JantariViewmodel row : jantariViewmodels) {
                total += amountOf(row.getEditText());
            }
            txtTotal.setText(String.valueOf(total));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jantari, container, false);
        // The host must supply arguments, because a null bundle makes the next line throw.
        Bundle bundle = getArguments();
        typeId = bundle.getString("typeId");
        marketId = bundle.getString("marketId");
        gameId = bundle.getString("gameId");
        gameChoiceId = bundle.getString("gameChoiceId");
        marketName = bundle.getString("marketName");
        marketStatus = bundle.getString("marketStatus");
        status = bundle.getString("status");
        bettingTimeStarLine = bundle.getString("bettingTimeStarLine");
        progressBar = new ProgressBar(getActivity());
        txtTotal = view.findViewById(R.id.txtTotal);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        listJantari = view.findViewById(R.id.listJantari);
        listJantari.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null result means the lists have not been fetched yet or do not contain this typeId,
        // so getGameNumber is called.
        List<String> numbers = GameNumberList.getGameNumberList(typeId);
        if (numbers != null) {
            listJantari.setAdapter(new JantariAdapter(getActivity(), numbers, textWatcher));
        } else {
            getGameNumber();
        }
        return view;
    }

    /**
     * Fetches every game's numbers, keeps them in GameNumberList and shows this game's.
     */
    public void getGameNumber() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    // Assumes the successful response has a body with a status. Any non-2xx
                    // response does nothing beyond hiding the dialog.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        GameNumberList.setGameNumberList(response.body().getNumberList());
                        List<String> numbers = GameNumberList.getGameNumberList(typeId);
                        // If the fetched map has no entry for this typeId, the list stays empty
                        // and no message is shown.
                        if (numbers != null) {
                            listJantari.setAdapter(new JantariAdapter(getActivity(), numbers, textWatcher));
                        }
                    } else {
                        Toast.makeText(getActivity(), "List Can Not Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getActivity(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A box's whole amount; empty or anything else counts 0.
     */
    static int amountOf(EditText editText) {
        try {
            // The text is trimmed, so " 25 " gives 25. A negative entry such as "-5" parses to -5:
            // it lowers the total but is skipped on submit, because onClick keeps only amounts
            // above 0.
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // The two lists are parallel: index i of numbers pairs with index i of amounts, in the
            // order of jantariViewmodels.
            List<String> numbers = new ArrayList<>();
            List<String> amounts = new ArrayList<>();
            for (JantariViewmodel row : jantariViewmodels) {
                int amount = amountOf(row.getEditText());
                if (amount > 0) {
                    // The number that is sent is whatever the row's TextView shows.
                    numbers.add(row.getTextView().getText().toString());
                    amounts.add(String.valueOf(amount));
                }
            }
            if (numbers.isEmpty()) {
                Toast.makeText(getActivity(), "Enter an amount", Toast.LENGTH_SHORT).show();
            } else {
                placeBet(numbers, amounts);
            }
        }
    }

    /**
     * Sends the bets; on success the boxes are cleared and the wallet fetched again.
     */
    public void placeBet(List<String> numbers, List<String> amounts) {
        // Falls back to an empty member id when no CustomerId has been saved.
        String memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.placeBet(memberId, typeId, marketId, gameId, gameChoiceId, marketName,
                marketStatus, status, bettingTimeStarLine, numbers, amounts);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    // The server's message is shown whether or not the status is success.
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        for (JantariViewmodel row : jantariViewmodels) {
                            // Clearing each box fires the watcher, so the total returns to 0.
                            row.getEditText().setText("");
                        }
                        ((ReplaceActivity) getActivity()).mutablelivedata();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getActivity(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
