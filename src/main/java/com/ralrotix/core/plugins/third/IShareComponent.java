/*
 * Defines sharing: share sends ShareParams from an activity and reports a DefaultDetails result
 * through the callback, and activity results are forwarded separately.
 */
package com.ralrotix.core.plugins.third;

import android.app.Activity;
import android.content.Intent;

import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.net.CallBack;

public interface IShareComponent {
    void share(Activity activity, ShareParams shareParams, CallBack<DefaultDetails> callback);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
