/*
 * Menu screen with three text entries, each of which opens its own activity for managing one
 * payment method. onCreateView reads the stored customer id from the "CustomerDetails" preferences
 * and then calls init. init clears the home-fragment flag on HomePageActivity and registers this
 * fragment as the click listener for all three entries. onClick then picks the activity to start
 * from the clicked view's id.
 */
package com.bravenix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravenix.Activity.HomePageActivity;
import com.bravenix.ManagePaymentActivity.ManageGooglePayActivity;
import com.bravenix.ManagePaymentActivity.ManagePaytmActivity;
import com.bravenix.ManagePaymentActivity.ManagePhonePayActivity;
import com.bravenix.R;

public class ManageAllPaymentFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView txtManagePaytm,txtManageGooglePay,txtManagePhonePe;
    String memberId, status;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_manage_all_payment, container, false);
        // Gives an empty string when no "CustomerId" has been saved yet, for example before
        // registration stores one.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
        return view;
    }

    public void init() {
        // Static flag on the host activity; it is set to false each time this fragment's view is
        // built.
        HomePageActivity.isHomeFragment = false;
        txtManagePaytm = view.findViewById(R.id.txtManagePaytm);
        txtManageGooglePay = view.findViewById(R.id.txtManageGooglePay);
        txtManagePhonePe = view.findViewById(R.id.txtManagePhonePe);

        txtManagePaytm.setOnClickListener(this);
        txtManageGooglePay.setOnClickListener(this);
        txtManagePhonePe.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the three registered ids reach this method. An id matching no case falls through
        // and nothing is started.
        switch (view.getId()){
            case R.id.txtManagePaytm:
                intent = new Intent(getActivity(), ManagePaytmActivity.class);
                startActivity(intent);
                break;
            case R.id.txtManageGooglePay:
                intent = new Intent(getActivity(), ManageGooglePayActivity.class);
                startActivity(intent);
                break;
            case R.id.txtManagePhonePe:
                intent = new Intent(getActivity(), ManagePhonePayActivity.class);
                startActivity(intent);
                break;
        }
    }
}
