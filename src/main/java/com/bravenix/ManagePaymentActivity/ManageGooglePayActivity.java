package com.bravenix.ManagePaymentActivity;

import com.bravenix.NavigationPackage.HomeFragment;

/**
 * The manage screen for the member's Google Pay number (ManagePaytmActivity with its own type).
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
