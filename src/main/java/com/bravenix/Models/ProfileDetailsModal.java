/*
 * Holds the member's wallet balance string from DataResponse.profileDetails, read by Gson.
 */
package com.bravenix.Models;

public class ProfileDetailsModal {
    private String member_wallet_balance;

    public String getMember_wallet_balance() {
        return member_wallet_balance;
    }
}
