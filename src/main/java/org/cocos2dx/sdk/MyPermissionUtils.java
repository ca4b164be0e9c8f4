/*
 * Requests runtime permissions through the inherited PermissionUtil helpers and checks single
 * permissions. requestPermission stores the activity in the inherited static ctx, then relays the
 * grant or denial to the caller's listener with a log line. checkSelfPermission reaches
 * ActivityCompat through reflection.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.velrirel.utils.ReflectHelper;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.permission.PermissionUtil;
import com.velrirel.utils.permission.TopPermisionRequestListener;

import java.util.ArrayList;

public class MyPermissionUtils extends PermissionUtil {

	/**
	 * 申请权限
	 * @param activity
	 * @param permissions 要申请的权限列表
	 * @param callbackListener 回调监听，同意还是拒绝
	 */
	public static void requestPermission(final Activity activity, ArrayList<String> permissions,
                                         final TopPermisionRequestListener callbackListener) {
		ctx = activity;
		
		// Before API 23 permissions are granted at install, so the listener hears onGranted at
		// once and no request is made.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			VelriRelLog.getInstance().d("onGranted");
			callbackListener.onGranted();
			return;
		}
		
		
		requestPermissionOneTime(ctx, permissions, new TopPermisionRequestListener() {

			@Override
			public void onGranted() {
				VelriRelLog.getInstance().d("onGranted");
				callbackListener.onGranted();
			}

			@Override
			public void onDenied() {
				VelriRelLog.getInstance().d("onDenied");
				callbackListener.onDenied();
			}

		});

	}
	
	public static boolean checkSelfPermission(Activity ctx,String permission){
		
		// Below API 23 nothing is checked and true is returned.
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			int permissionCheck = (Integer)ReflectHelper.invokeStaticMethod("android.support.v4.app.ActivityCompat", "checkSelfPermission", ctx, permission);
			// Any value other than PERMISSION_GRANTED counts as missing.
			if(permissionCheck != PackageManager.PERMISSION_GRANTED){
				Log.v("PermissionUtil", "checkSelfPermission false:,"+permission);
				return false;
			}
		}
		Log.v("PermissionUtil", "checkSelfPermission true:,"+permission);
		return true;
	}
}
