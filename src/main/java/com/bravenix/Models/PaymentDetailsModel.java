/*
 * A member's saved payment details from DataResponse.memberPaymentList: three wallet numbers and
 * the bank account fields. All are strings that stay null when the reply lacks them.
 */
package com.bravenix.Models;

public class PaymentDetailsModel {
    private String paytmNum;
    private String googlePayNum;
    /**
     * The JSON key is phonePayNum, although the type sent to save this number is "phonePe".
     */
    private String phonePayNum;
    private String accountHolderName;
    private String accountNum;
    private String ifscCode;
    private String bankName;
    private String branchName;

    public String getPaytmNum() {
        return paytmNum;
    }

    public String getGooglePayNum() {
        return googlePayNum;
    }

    public String getPhonePayNum() {
        return phonePayNum;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }
}
