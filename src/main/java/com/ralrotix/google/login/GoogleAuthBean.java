/*
 * Carries the Google account id, the email (stored as google_name by GoogleAuthHelp) and the ID
 * token to the backend calls.
 */
package com.ralrotix.google.login;

public class GoogleAuthBean {

    public String google_id="";

    public String google_name="";

    public String google_idToken="";

    public GoogleAuthBean(String google_id, String google_name, String google_idToken) {
        this.google_id = google_id;
        this.google_name = google_name;
        this.google_idToken = google_idToken;
    }

}
