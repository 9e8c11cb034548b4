/*
 * Shows a how-to-play link taken from the first refer-detail entry that DataViewModel supplies,
 * and opens it with ACTION_VIEW when tapped. The link starts empty and changes only when the
 * observed list is non-empty. Creating the view also clears HomePageActivity.isHomeFragment, which
 * HomeFragment sets.
 */
package com.bravenix.NavigationPackage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Models.ReferDetailModel;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;

import java.util.List;

public class HowToPlayFragment extends Fragment {

    View view;
    TextView youtube_link;
    LinearLayout layout;
    String youlink = "";
    DataViewModel mainViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        youtube_link = view.findViewById(R.id.youtube_link);
        layout=view.findViewById(R.id.layout);
        // Cleared here so the flag no longer marks the home screen as the one shown.
        HomePageActivity.isHomeFragment = false;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from parsing or starting, for example when no app can open the
                // link, is caught and ignored, so the tap does nothing.
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(youlink));
                    startActivity(in);

                } catch (Exception e) {
                }
            }
        });
        mutablelivedata();

        return view;
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {

            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
                // Only the first entry's link is used. A null or empty list keeps the previous
                // link and text.
                if (referDetailModels != null && referDetailModels.size() > 0) {

                    youlink = referDetailModels.get(0).getYoutubelink();
                    youtube_link.setText(youlink);
                }
            }
        });

    }

}
