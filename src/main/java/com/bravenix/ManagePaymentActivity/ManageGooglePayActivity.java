package com.bravenix.ManagePaymentActivity;

import com.bravenix.NavigationPackage.HomeFragment;

/**
 * The Paytm screen for the member's Google Pay number.
 */
public class ManageGooglePayActivity extends ManagePaytmActivity {
    @Override
    protected String getPaymentType() {
        return "googlePay";
    }

    @Override
    protected String getTitleText() {
        return "Manage Google Pay";
    }

    @Override
    protected String getSavedNumber() {
        return HomeFragment.googlePayNumString;
    }
}
