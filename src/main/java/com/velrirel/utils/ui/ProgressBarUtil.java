/*
 * Shows and hides a plain progress dialog for an activity, switching to the UI thread first.
 */
package com.velrirel.utils.ui;

import android.app.Activity;
import android.app.ProgressDialog;

@Deprecated
public class ProgressBarUtil {
	/**
	 * Holds the latest dialog; a second show replaces the reference, so hide dismisses only the
	 * newest one.
	 */
	private static ProgressDialog progressDialog;
	
	public ProgressBarUtil() {
	}
	
	public static void showProgressBar(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					progressDialog = new ProgressDialog(act);
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void hideProgressBar(final Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.hide();
					progressDialog.dismiss();
				}
			}
		});
	}
}
