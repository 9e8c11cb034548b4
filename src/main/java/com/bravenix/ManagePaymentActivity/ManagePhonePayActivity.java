package com.bravenix.ManagePaymentActivity;

import com.bravenix.NavigationPackage.HomeFragment;

/**
 * The manage screen for the member's PhonePe number (ManagePaytmActivity with its own type).
 */
public class ManagePhonePayActivity extends ManagePaytmActivity {
    @Override
    protected String getPaymentType() {
        return "phonePe";
    }

    @Override
    protected String getTitleText() {
        return "Manage PhonePe";
    }

    @Override
    protected String getSavedNumber() {
        return HomeFragment.phonePeNumString;
    }
}
