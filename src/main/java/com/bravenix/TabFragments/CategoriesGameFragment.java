/*
 * Fragment with seven game images; tapping one opens ReplaceActivity for that game type and the
 * current market. onCreateView reads four market values from the arguments, inflates the layout,
 * and calls init, which finds the images and then calls find to attach this fragment as their
 * click listener. onClick builds an intent from a fixed typeId and gameChoiceId per image plus the
 * stored market values. loadImage fetches the game list and loads icons into the images by list
 * position, with a progress dialog shown during the request. It relies on init having run first,
 * since it uses both progressBar and the image fields.
 */
package com.bravenix.TabFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravenix.Activity.ReplaceActivity;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.GameListModel;
import com.bravenix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesGameFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated root, assigned in onCreateView before init searches it for the image views.
     */
    View view;
    ProgressBar progressBar;

    ImageView imgSingleDigit, imgJodiDigit, imgSinglePanna, imgDoublePanna, imgTriplePanna, imgHalfSangam, imgFullSangam;
    String marketId, gameId, gameChoiceId, marketName, marketStatus;
    String status = "market";
    /**
     * status1 is sent as the "status" extra by every case in onClick, so ReplaceActivity always
     * receives "market".
     */
    String status1 = "market";
    /**
     * Game list from the last successful loadImage response; positions 0 to 6 feed the seven
     * images in layout order.
     */
    List<GameListModel> list;


    /**
     * The framework makes a restored fragment through this one; its values come back from the
     * arguments.
     */
    public CategoriesGameFragment() {
    }

    /**
     * These four values are kept in the arguments, so they outlive a restore, and are forwarded
     * unchanged as extras in every intent built in onClick.
     */
    public CategoriesGameFragment(String marketId, String gameId, String marketName, String marketStatus) {

        Bundle arguments = new Bundle();
        arguments.putString("marketId", marketId);
        arguments.putString("gameId", gameId);
        arguments.putString("marketName", marketName);
        arguments.putString("marketStatus", marketStatus);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() returns null when no arguments were set, so the fragment has to be
        // created through the four-argument constructor.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
        view = inflater.inflate(R.layout.fragment_categories_game, container, false);

        // init must run after view is assigned, because every findViewById call goes through that
        // field.
        init();
        return view;
    }

    public void init() {
        // The progress dialog is shown and closed by loadImage around its network call.
        progressBar = new ProgressBar(getActivity());
        imgSingleDigit = view.findViewById(R.id.imgSingleDigit);
        imgJodiDigit = view.findViewById(R.id.imgJodiDigit);
        imgSinglePanna = view.findViewById(R.id.imgSinglePanna);
        imgDoublePanna = view.findViewById(R.id.imgDoublePanna);
        imgTriplePanna = view.findViewById(R.id.imgTriplePanna);
        imgHalfSangam = view.findViewById(R.id.imgHalfSangam);
        imgFullSangam = view.findViewById(R.id.imgFullSangam);

        // find is called only after all seven image fields are assigned; before that,
        // setOnClickListener would be called on null.
        find();
    }

    public void find() {

        imgSingleDigit.setOnClickListener(this);
        imgJodiDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);
        imgHalfSangam.setOnClickListener(this);
        imgFullSangam.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // Each image maps to a fixed typeId and gameChoiceId: 3/1, 4/2, 5/3, 6/4, 7/5, 9/6 and
        // 10/7 in case order. For example, tapping imgHalfSangam sends typeId "9" and gameChoiceId
        // "6". The remaining extras are passed through unchanged.
        switch (view.getId()) {

            case R.id.imgSingleDigit:
                Intent intentSingleDigit = new Intent(getActivity(), ReplaceActivity.class);
                intentSingleDigit.putExtra("typeId", "3");
                intentSingleDigit.putExtra("marketId", marketId);
                intentSingleDigit.putExtra("gameId", gameId);
                intentSingleDigit.putExtra("gameChoiceId", "1");
                // gameicon is empty in every case except imgFullSangam, which sends "vv".
                intentSingleDigit.putExtra("gameicon", "");
                intentSingleDigit.putExtra("marketName", marketName);
                intentSingleDigit.putExtra("marketStatus", marketStatus);
                intentSingleDigit.putExtra("status", status1);
                startActivity(intentSingleDigit);
                break;

            case R.id.imgJodiDigit:
                Intent intentJodiDigit = new Intent(getActivity(), ReplaceActivity.class);
                intentJodiDigit.putExtra("typeId", "4");
                intentJodiDigit.putExtra("marketId", marketId);
                intentJodiDigit.putExtra("gameId", gameId);
                intentJodiDigit.putExtra("gameChoiceId", "2");
                intentJodiDigit.putExtra("gameicon", "");
                intentJodiDigit.putExtra("marketName", marketName);
                intentJodiDigit.putExtra("marketStatus", marketStatus);
                intentJodiDigit.putExtra("status", status1);
                startActivity(intentJodiDigit);
                break;

            case R.id.imgSinglePanna:
                Intent intentSinglePanna = new Intent(getActivity(), ReplaceActivity.class);
                intentSinglePanna.putExtra("typeId", "5");
                intentSinglePanna.putExtra("marketId", marketId);
                intentSinglePanna.putExtra("gameId", gameId);
                intentSinglePanna.putExtra("gameChoiceId", "3");
                intentSinglePanna.putExtra("gameicon", "");
                intentSinglePanna.putExtra("marketName", marketName);
                intentSinglePanna.putExtra("marketStatus", marketStatus);
                intentSinglePanna.putExtra("status", status1);
                startActivity(intentSinglePanna);
                break;

            case R.id.imgDoublePanna:
                Intent intentDoublePanna = new Intent(getActivity(), ReplaceActivity.class);
                intentDoublePanna.putExtra("typeId", "6");
                intentDoublePanna.putExtra("marketId", marketId);
                intentDoublePanna.putExtra("gameId", gameId);
                intentDoublePanna.putExtra("gameChoiceId", "4");
                intentDoublePanna.putExtra("gameicon", "");
                intentDoublePanna.putExtra("marketName", marketName);
                intentDoublePanna.putExtra("marketStatus", marketStatus);
                intentDoublePanna.putExtra("status", status1);
                startActivity(intentDoublePanna);
                break;

            case R.id.imgTriplePanna:
                Intent intentTriplePanna = new Intent(getActivity(), ReplaceActivity.class);
                intentTriplePanna.putExtra("typeId", "7");
                intentTriplePanna.putExtra("marketId", marketId);
                intentTriplePanna.putExtra("gameId", gameId);
                intentTriplePanna.putExtra("gameChoiceId", "5");
                intentTriplePanna.putExtra("gameicon", "");
                intentTriplePanna.putExtra("marketName", marketName);
                intentTriplePanna.putExtra("marketStatus", marketStatus);
                intentTriplePanna.putExtra("status", status1);
                startActivity(intentTriplePanna);
                break;


            case R.id.imgHalfSangam:
                Intent intentHalfSangam = new Intent(getActivity(), ReplaceActivity.class);
                intentHalfSangam.putExtra("typeId", "9");
                intentHalfSangam.putExtra("marketId", marketId);
                intentHalfSangam.putExtra("gameId", gameId);
                intentHalfSangam.putExtra("gameChoiceId", "6");
                intentHalfSangam.putExtra("gameicon", "");
                intentHalfSangam.putExtra("marketName", marketName);
                intentHalfSangam.putExtra("marketStatus", marketStatus);
                intentHalfSangam.putExtra("status", status1);
                startActivity(intentHalfSangam);
                break;

            case R.id.imgFullSangam:
                Intent intentFullSangam = new Intent(getActivity(), ReplaceActivity.class);
                intentFullSangam.putExtra("typeId", "10");
                intentFullSangam.putExtra("marketId", marketId);
                intentFullSangam.putExtra("gameId", gameId);
                intentFullSangam.putExtra("gameChoiceId", "7");
                intentFullSangam.putExtra("gameicon", "vv");
                intentFullSangam.putExtra("marketName", marketName);
                intentFullSangam.putExtra("marketStatus", marketStatus);
                intentFullSangam.putExtra("status", status1);
                startActivity(intentFullSangam);
                break;


            // Nothing else reaches this listener, since find registers only the seven images
            // above.
            default:
                break;
        }
    }


    public void loadImage() {

        // The dialog opens before the asynchronous request; both callbacks close it.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The dialog is closed for every response, not only successful ones
                progressBar.hideDiaolg();
                // A non-2xx response only closes the dialog and shows no message.
                if (response.isSuccessful()) {

                    // The status is compared ignoring case, so "SUCCESS" also counts as success.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        list = response.body().getGameList();

                        // Each URL is BASE_URL followed by the icon path from the server. The list
                        // needs at least seven entries, because get(6) is read for the last image.
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(0).getGameIcon()).into(imgSingleDigit);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(1).getGameIcon()).into(imgJodiDigit);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(2).getGameIcon()).into(imgSinglePanna);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(3).getGameIcon()).into(imgDoublePanna);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(4).getGameIcon()).into(imgTriplePanna);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(5).getGameIcon()).into(imgHalfSangam);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(6).getGameIcon()).into(imgFullSangam);

                    } else {

                        // When the status is not success, the images keep whatever they showed
                        // before.
                        Toast.makeText(getActivity(), "Game Not Avialable", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Called only for transport failures such as no connection; HTTP error statuses
                // arrive in onResponse instead.
                Toast.makeText(getActivity(), "Netwrok Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }
}
