package com.velrirel.privacy.universal;

/**
 * One row of the agreement list; a row without details is the select-all row.
 */
public class Agreement {

    private String agreement;
    private String details;
    private boolean check;

    public Agreement(String agreement, String details) {
        this.agreement = agreement;
        this.details = details;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getDetails() {
        return details;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
