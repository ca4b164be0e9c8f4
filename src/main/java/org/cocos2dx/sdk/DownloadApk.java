/*
 * Downloads an APK from a URL into an apk_download folder on external storage and opens it with
 * the system installer. showDownloadDialog shows a non-cancelable dialog with a horizontal
 * progress bar, then starts a worker thread. The worker posts message codes to mHandler, which
 * updates the bar, dismisses the dialog, shows a toast, or calls installApk on success. The worker
 * writes progress and mSavePath, which the handler and installApk then read. strurl and urlname
 * are static, so each new instance replaces them for all others.
 */
package org.cocos2dx.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApk {

	/* 保存文件夹路径 */
	private String mSavePath;
	/* 下载进度 */
	private int progress;
	private Context mContext;
	private Dialog mDownloadDialog;
	private ProgressBar mProgressBar;

	public static String strurl; // 更新地址
	public static String urlname; // 保存文件的名字

	/* 下载中 */
	public static final int DOWNLOAD_ING = 3;
	/* 下载失败 */
	public static final int DOWNLOAD_FAILED = 4;
	/* 下载成功 */
	public static final int DOWNLOAD_SUCCESS = 5;
	/* 未检测到SDCard */
	public static final int NO_SDCARD = 1;
	/* 内存不足 */
	public static final int INSUFFICIENT_STORAGE = 2;

	/**
	 * Created without a Looper argument, so it binds to the constructing thread's Looper;
	 * construct this object on the UI thread so the view and toast calls run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_ING:
				mProgressBar.setProgress(progress);
				break;
			case DOWNLOAD_FAILED:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败,请检查网络", Toast.LENGTH_LONG).show();
				break;
			case DOWNLOAD_SUCCESS:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case NO_SDCARD:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "sd卡不存在", Toast.LENGTH_LONG).show();
				break;
			case INSUFFICIENT_STORAGE:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "sd卡存储空间不足", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * When external storage is not mounted, mSavePath stays null and urlname keeps its earlier
	 * value; the worker then reports NO_SDCARD if storage is still unmounted.
	 */
	public DownloadApk(Context context, String url) {
		strurl = url;
		mContext = context;
		if (isSdcardExist()) {
			mSavePath = getSDcardPath() + "/apk_download";
			urlname = mContext.getPackageName()+".apk";
		}
	}

	/**
	 * Returns null when external storage is not mounted.
	 */
	private String getSDcardPath() {
		File sdDir = null;
		boolean sdCardExist = isSdcardExist();
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir != null ? sdDir.toString() : null;
	}

	private boolean isSdcardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 显示软件下载对话框
	 */
	public void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		LinearLayout ll = new LinearLayout(mContext);
		ProgressBar pb = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		ll.setGravity(Gravity.CENTER);
		ll.addView(pb, 300, 20);
		mProgressBar = pb;

		builder.setView(ll);

		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		mDownloadDialog.setCancelable(false);// 设置是否点击后弹出消失，默认是true
		// 下载文件
		downloadApk();
	}
	
	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// 启动新线程下载软件
		new downloadApkThread().start();
	}
	
	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		private long leftStore;
		/** 记录SDCard可用容量 */
		public downloadApkThread() {
			// Free space is measured on the calling thread when the worker is built, not when it
			// runs.
			leftStore = getAvailableStore(getSDcardPath());
		}

		/** 取得SDCard可用容量 */
		public long getAvailableStore(String filePath) {
			// 不存在SDCard时返回-1
			boolean isSdcardExist = isSdcardExist();
			if (!isSdcardExist)
				return -1;
			StatFs stat = new StatFs(filePath);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are block size times free blocks, e.g. 4096 × 250000 = 1,024,000,000; the
			// result is -1 when storage is unmounted.
			return blockSize * availableBlocks;
		}

		@Override
		public void run() {
			URL url;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {

				boolean sdCardExist = isSdcardExist();
				if (sdCardExist) {
					// 判断文件夹是否存在，不存在就创建
					File fileFolder = new File(mSavePath);
					if (!fileFolder.exists()) {
						fileFolder.mkdirs();
					}
					String path = Environment.getExternalStorageDirectory() + "/";

					// mSavePath is rebuilt from the storage root here, and installApk later opens
					// the file at this path.
					mSavePath = path + "apk_download";

					url = new URL(strurl);
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();

					// getContentLength is -1 when the server sends no length, and -1 passes this
					// check whenever leftStore is non-negative.
					int length = conn.getContentLength();
					if (length > leftStore) {
						mHandler.sendEmptyMessage(INSUFFICIENT_STORAGE);
						return;
					}
					is = conn.getInputStream();

					File file = new File(mSavePath);
					if (!file.exists()) {
						file.mkdir();
					}
					// 注意此处文件名称
					File apkFile = new File(mSavePath, urlname);
					fos = new FileOutputStream(apkFile);

					int count = 0;
					byte buf[] = new byte[1024];

					do {
						int numRead = is.read(buf);
						// Math.max stops the -1 returned at end of stream from lowering count.
						count += Math.max(numRead, 0);
						// Percent done, e.g. 512000 of 1024000 bytes gives 50; it stays 0 when the
						// length is unknown.
						progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD_ING);
						// At end of stream the success code goes to the handler, which dismisses
						// the dialog and installs.
						if (numRead <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
							mDownloadDialog.dismiss();
							break;
						}
						fos.write(buf, 0, numRead);
					} while (true);
				} else {
					mHandler.sendEmptyMessage(NO_SDCARD);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception fex) {
						fex.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception iex) {
						iex.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// getUriForFile throws unless a FileProvider is declared with the authority package name
		// plus ".fileprovider".
		intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider",
				new File(mSavePath, urlname)), "application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI; NEW_TASK is needed because
		// mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 修改文件读写权限
	 */
	private void chmod(String perm, String path) {
		try {
			String command = "chmod " + perm + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (Exception e) {
		}
	}

}
