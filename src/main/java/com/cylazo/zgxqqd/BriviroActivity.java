/*
 * Hosts a MIDP game inside an Android activity. onCreate binds the activity to the
 * JavaApplicationManager singleton, sets up the window and notification, and loads features,
 * device and virtual device. It then shows a blocking exit dialog when /proc/meminfo reports under
 * 300 MB; otherwise it initializes the GameInterface billing SDK and requests the MIDlet launcher.
 * Lifecycle callbacks forward pause and resume to jam and restart sound on the shared App canvas.
 * The back key leads to GameInterface.exit, whose confirm callback calls safeExit to tear
 * everything down. The static instance and flags are shared with other game classes, and a
 * one-record RecordStore persists is_dyc.
 */
package com.cylazo.zgxqqd;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import dalvik.system.VMRuntime;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;

import org.briviro.core123.DeviceManager;
import org.briviro.core123.FeatureManager;
import org.briviro.core123.JavaApplicationManager;
import org.briviro.core123.OptionMenuManager;
import org.briviro.core123.VirtualDeviceManager;
import org.briviro.plugin.device.MIDPDevice;
import org.briviro.util.AndroidActivityProxy;
import org.briviro.util.PlatformRequestListener;

public class BriviroActivity extends Activity implements PlatformRequestListener, AndroidActivityProxy {
	// Log tag.
	public static final String LOG_TAG = "Briviro";

	/**
	 * Posted by initActivity; safeExit cancels it together with id 254.
	 */
	public static final int RUNNING_NOTIFICATION_ID = 255;
	/**
	 * 12 * 1024 * 1024 = 12582912 bytes, passed to VMRuntime.setMinimumHeapSize in initActivity.
	 */
	private static final int MIN_HEAP_SIZE = 12 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	/**
	 * Singleton running the MIDlet; it receives this activity, the platform-request listener, RMS
	 * setup and pause, resume and destroy notifications.
	 */
	private JavaApplicationManager jam = JavaApplicationManager.getInstance();

	/**
	 * Lets showSMS keep only one of its dialogs open; cleared by either showSMS button and by both
	 * exit callbacks.
	 */
	private boolean isShownExit = false;

	// edittext collection.
	private ArrayList<EditText> editTexts = new ArrayList<EditText>();

	/**
	 * Does nothing; the install-shortcut broadcast is sent by createShortcut.
	 */
	public static void addShortcut(Context cx) {
	}

	public static boolean hasShortcut(Context cx) {
		return false;
	}

	public static final int OPTIONMENU_ABOUT = 64160;
	public static final int OPTIONMENU_EXIT = 64161;
	/**
	 * Set in onCreate; IsHaveInternet and the billing init read it, so they depend on onCreate
	 * having run.
	 */
	public static BriviroActivity instance;
	/**
	 * Cleared by the showSMS negative button and by onCancelExit; this class never sets it true.
	 */
	public static boolean in = false;
	/**
	 * Builds a non-cancelable two-button dialog unless one is already open. The positive button
	 * only dismisses. The negative one restores canvas state when CanvasApp.state_pay_id is 0, and
	 * for any id it restarts music and clears is_jf.
	 */
	public void showSMS(String title, String message) {
		if (!isShownExit) {
			Builder builder = new Builder(this);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setIcon(R.drawable.icon);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						arg0.dismiss();
						isShownExit = false;
					}
				}
			});
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int which) {
					arg0.dismiss();
					isShownExit = false;
					BriviroActivity.in = false;
					switch (CanvasApp.state_pay_id) {
					case 0:
						if (CanvasApp.writeFact) {
							CanvasApp.inGame = true;
						}
						CanvasApp.isCanJuMoShi = false;
						CanvasApp.inCanvas.sureback = false;
						CanvasApp.inCanvas.createSound("musicm", true, 1);
						// With a chess object the game is paused with code 5; without one the
						// canvas switches to state 3.
						if (CanvasApp.inCanvas.chess != null) CanvasApp.inCanvas.chess.pause(5); else CanvasApp.inCanvas.changeState((byte) 3);
						break;
					default:
						break;
					}
					App.instance.canvas.yinyuekai();
					CanvasApp.is_jf = false;
				}
			});
			// The MIDlet is paused before the dialog appears.
			jam.notifyPaused();

			builder.create().show();
			// Set after show, so a second call while this dialog is up builds nothing.
			isShownExit = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede the calls below, since GameInterface.initializeApp is passed
		// BriviroActivity.instance.
		instance = this;
		initJAM();
		// initActivity calls requestWindowFeature, which Android accepts only before a content
		// view is set, so it runs before the MIDlet can set one.
		initActivity();
		killBackgroundProcess();

		// Initialize hardware features.
		FeatureManager.initFeatures(this);
		// Load briviro's Device.
		DeviceManager.loadDevice(this);
		// Events 0 and 1 are raised right after the device and the virtual device load,
		// respectively.
		FeatureManager.onEvent(0);
		// Load virtual device.
		VirtualDeviceManager.loadVirtualDevice(this);
		FeatureManager.onEvent(1);

		xinghao = android.os.Build.MODEL;// 手机型号
		changshang = android.os.Build.MANUFACTURER;
		displayBriefMemory();

		// getTotalMemory returns megabytes. For example, MemTotal of 262144 kB gives 256, which is
		// under 300, so only the exit dialog shows and neither billing nor the launcher starts. An
		// IOException makes it return 0, which takes the same branch.
		if (this.getTotalMemory() < 300) {
			tuichu("尊敬的用户，非常抱歉，您的手机性能暂不支持此游戏。");
		} else {
			GameInterface.initializeApp(BriviroActivity.instance, "中国象棋（剧情版）", "示范游戏工作室", "000-00000000", null, null);

			// The launcher is requested only when no MIDlet is current.
			if (jam.getCurrentMIDlet() == null) {
				jam.requestMIDletLauncher();
			}
		}

	}

	String xinghao;
	String changshang;

	/**
	 * Non-cancelable message dialog whose single button calls safeExit, so leaving the app is the
	 * only way out of it.
	 */
	public void tuichu(String message) {
		Builder builder = new Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.exit_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					safeExit();
				}

			}
		});
		builder.create().show();
	}

	/**
	 * Takes the second whitespace-separated token of the first meminfo line as kilobytes. For
	 * example, "MemTotal: 1024000 kB" gives 1024000 * 1024 bytes, then 1000 MB; integer division
	 * truncates any remainder.
	 */
	public long getTotalMemory() {
		String str1 = "/proc/meminfo"; // 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;
		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			str2 = localBufferedReader.readLine(); // 读取meminfo第一行，系统总内存大小

			arrayOfString = str2.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(str2, num + "\t");
			}
			// Multiplying by 1024L promotes to long, so large kilobyte counts cannot overflow int.
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			localBufferedReader.close();
		} catch (IOException e) {
		}
		return initial_memory / 1024 / 1024;// Byte转换为MB
	}

	/**
	 * Any exception, including one from a null instance, leaves the result false.
	 */
	public static boolean IsHaveInternet() {
		boolean connected = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) instance.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				connected = true;
			}
		} catch (Exception e) {
		}
		return connected;
	}

	/** 简单获取系统剩余内存内存 */
	public void displayBriefMemory() {
		// Only logs available memory in KB (availMem >> 10), the low-memory flag and the
		// threshold; nothing is returned.
		ActivityManager activityManager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		MemoryInfo info = new MemoryInfo();
		activityManager.getMemoryInfo(info);
		Log.i("我的", "系统剩余内存:" + (info.availMem >> 10) + "k");
		Log.i("我的", "系统是否处于低内存运行：" + info.lowMemory);
		Log.i("我的", "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
	}

	/**
	 * Uses the app name as the record store name, loads is_dyc, stores false and then broadcasts a
	 * launcher install-shortcut intent that targets this activity, with duplicates disallowed.
	 */
	public void createShortcut() {
				
		String appname = getString(R.string.app_name);//得到app的名字
		
		str_jilu = appname;
		// Reading first lets rms_player_read recreate a missing or malformed store before the
		// write below.
		rms_player_read();// 读取数据
		is_dyc = false;
		rms_player_write();// 写数据
		Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.icon);
		// 设置关联程序
		Intent myIntent = new Intent(this, BriviroActivity.class);
		addIntent.putExtra("duplicate", false);// 是否重复图标
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);// 图标
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
			sendBroadcast(addIntent);// 发送广播
	}

	String str_jilu; // 记录名

	/**
	 * Expects exactly one record. Any other count, a missing store or a read error closes the
	 * store if open, then recreates it with is_dyc true through rms_player_new.
	 */
	public final void rms_player_read() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(str_jilu, false);
			if (null == rs) {
				throw new Exception();
			}

			if (rs.getNumRecords() != 1) {
				throw new Exception();
			}
			rms_player_readData(rs.getRecord(1));
			rs.closeRecordStore();
		} catch (Exception exception) {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
				}
			}
			rms_player_new();
		}
	}

	/**
	 * Creates the store if needed. With any record count other than one it appends a new record;
	 * with exactly one it overwrites record 1. Errors are swallowed after closing.
	 */
	public final void rms_player_write() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(str_jilu, true);
			if (rs.getNumRecords() != 1) {
				byte[] b = rms_player_getData();
				rs.addRecord(b, 0, b.length);
			} else {
				byte[] b = rms_player_getData();
				rs.setRecord(1, b, 0, b.length);
			}
			rs.closeRecordStore();
		} catch (Exception exception) {
			try {
				if (null != rs) {

					rs.closeRecordStore();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The record holds a single DataOutput boolean and must stay in step with rms_player_getData.
	 */
	public final void rms_player_readData(byte[] data) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);

		DataInputStream dis = new DataInputStream(bais);
		is_dyc = dis.readBoolean();
	}

	public final byte[] rms_player_getData() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeBoolean(is_dyc);
		return baos.toByteArray();
	}

	/**
	 * A failed delete, such as for an absent store, is ignored; the default true is then written.
	 */
	public final void rms_player_new() {
		try {
			RecordStore.deleteRecordStore(str_jilu);
		} catch (Exception e) {
		}
		is_dyc = true;
		rms_player_write();
	}

	/**
	 * Persisted flag; it starts true and createShortcut stores false.
	 */
	boolean is_dyc = true;

	@Override
	public void onLowMemory() {
		// Kills background processes again under memory pressure before the default handling runs.
		killBackgroundProcess();

		super.onLowMemory();
	}

	/**
	 * Kill中低优先级的进程
	 */
	public void killBackgroundProcess() {
		// 获得ActivityManager服务的对象
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// 获得RunningAppProcessInfo的列表
		List<RunningAppProcessInfo> mList = mActivityManager
				.getRunningAppProcesses();
		int mypid = Process.myPid();
		for (RunningAppProcessInfo runningAppProcessInfo : mList) {
			// Your own process is skipped. Only processes less important than a service are killed.
			if (runningAppProcessInfo.pid != mypid
					&& runningAppProcessInfo.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE) {
				Process.killProcess(runningAppProcessInfo.pid);
				Log.d(LOG_TAG, "Kill background process:"
						+ runningAppProcessInfo.processName + " pid:"
						+ runningAppProcessInfo.pid);
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Attaching to and detaching from the window resume and pause the MIDlet; onPause also
		// pauses it.
		jam.notifyResumed();
	}

	@Override
	public void onDetachedFromWindow() {
		jam.notifyPaused();
	}

	/**
	 * Posts a notification that brings this activity to the front, tunes the Dalvik heap, keeps
	 * the screen on, goes fullscreen and removes the title bar.
	 */
	@Override
	public void initActivity() {
		Notification notification = new Notification(R.drawable.icon, null,
				System.currentTimeMillis());

		Intent notificationIntent = new Intent().setClassName(getPackageName(),
				getClass().getName()).setFlags(
				Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(this, getText(R.string.app_name),
				getPackageName(), contentIntent);

		getNotificationManager().notify(RUNNING_NOTIFICATION_ID, notification);

		VMRuntime.getRuntime().setMinimumHeapSize(MIN_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		OptionMenuManager.isEmpty();
	}

	@Override
	public void initJAM() {
		// Runs first in onCreate, so jam has the activity, the platform-request listener and RMS
		// before the device managers load.
		jam.setBriviroActivity(this);
		Log.i(LOG_TAG, "Bind Activity success.");

		jam.setPlatformRequestListener(this);

		jam.initRMS(this);
		Log.i(LOG_TAG, "RMS initilized complete.");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Menu content is delegated; returning true keeps the menu shown.
		OptionMenuManager.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public void showAbout() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle(R.string.about);
		builder.setMessage(R.string.about_tri);
		builder.create().show();
	}

	@Override
	public void showDialog(final String title, final View view) {
		// Posted to the UI thread so any thread may call it; a null title leaves the dialog
		// untitled.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new Builder(
						BriviroActivity.this);
				if (title != null) {
					builder.setTitle(title);
				}
				builder.setView(view);

				builder.create().show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back event, with repeat count 0, opens the exit flow; repeats fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// After delegating, the superclass result is still returned, so the framework's default
		// handling runs.
		OptionMenuManager.onOptionsItemSelected(item);

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void changeContentView(View view) {
		// Hides the keyboard for every registered EditText on the calling thread, then posts the
		// content swap to the UI thread.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		for (EditText editText : editTexts) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setContentView(view);
				view.requestFocus();
			}
		});

	}

	@Override
	public void changeContentView(int id) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setContentView(id);
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Log.i(LOG_TAG, "Configuration changed.");
		super.onConfigurationChanged(newConfig);
	}

	Handler handler;
	/**
	 * Starts a thread with its own Looper and posts one message whose handler calls showExit
	 * there. Nothing here quits that Looper. The handler field is shared with tishihand.
	 */
	public void showSB() {
		handler = null;
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				handler = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						showExit();
					}
				};
				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();

	}

	//中国移动对接
	@Override
	public void showExit() {
		// The billing SDK shows the exit prompt; the two callbacks carry out the choice.
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			//确定退出
			@Override
			public void onConfirmExit() {
				// The MIDlet is told it is destroyed before safeExit tears down devices and the
				// process.
				jam.notifyDestroyed();
				safeExit();
				MIDPDevice.is_pb = false;
				isShownExit = false;
			}

			//取消退出
			@Override
			public void onCancelExit() {
				jam.notifyResumed();
				isShownExit = false;
				BriviroActivity.in = false;
				MIDPDevice.is_pb = false;
				// Sound restarts with the parameters the canvas saved.
				App.instance.canvas.createSound(
						App.instance.canvas.is_play,
						App.instance.canvas.is_loop,
						App.instance.canvas.is_For);

			}
		});

	}

	@Override
	public void safeExit() {

		// Cancels both notification ids 254 and 255.
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID - 1);
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);

		FeatureManager.destoryFeatures();
		DeviceManager.device.onDestroy();
		VirtualDeviceManager.virtualDevice.onDestroy();

		OptionMenuManager.recycle();

		// Features, devices and menus are released before finish, System.exit and the process
		// kill.
		System.gc();

		finish();
		System.exit(0);
		Process.killProcess(Process.myPid());
	}

	@Override
	protected void onStart() {
		Log.i(LOG_TAG, "OnStart.");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		// onRestart runs before onResume, so returning from a stop calls createSound here and
		// again in onResume.
		super.onRestart();

		
		// No MIDlet was started on the low-memory path.
		if (App.instance != null)
		App.instance.canvas.createSound(App.instance.canvas.is_play,
				App.instance.canvas.is_loop, App.instance.canvas.is_For);
		Log.i(LOG_TAG, "OnRestart.");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// No MIDlet was started on the low-memory path.
		if (App.instance != null)
		App.instance.canvas.createSound(App.instance.canvas.is_play,
				App.instance.canvas.is_loop, App.instance.canvas.is_For);
		Log.i(LOG_TAG, "OnResume.");
	}

	@Override
	protected void onPause() {
		// Only pauses here; resuming comes from onAttachedToWindow or onCancelExit, not from
		// onResume.
		jam.notifyPaused();
		super.onPause();
		Log.i(LOG_TAG, "OnPause.");

	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(LOG_TAG, "OnStop.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(LOG_TAG, "OnDestroy.");
	}

	@Override
	public boolean platformRequest(String URL)
			throws ConnectionNotFoundException {
		if (URL.startsWith("http://")) {
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (URL.startsWith("tel:")) {
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		} else {
			Log.w(LOG_TAG, "Not supported " + URL);
			throw new ConnectionNotFoundException(URL);
		}

		return true;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void registerEditText(EditText editText) {
		// A linear contains check keeps each EditText in the list once.
		if (!editTexts.contains(editText)) {
			editTexts.add(editText);
		}
	}

	@Override
	public String getManifestMetaValue(String metakey) {
		String value = null;

		try {

			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			value = info.metaData.getString(metakey);
		} catch (NameNotFoundException e) {
			// An unknown package is logged and null is returned; a missing key also yields null.
			Log.w(LOG_TAG, e.getMessage());
		}
		return value;
	}

	@Override
	public LocationManager getLocationManager() {
		return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void makeToast(int resId, int duration) {
		Toast.makeText(this, resId, duration).show();
	}

	@Override
	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	}

	/**
	 * Same looper-thread pattern as showSB, but the handler calls tishi.
	 */
	public void tishihand() {
		handler = null;
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				handler = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						tishi();
					}
				};
				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();

	}

	/**
	 * Non-cancelable confirmation dialog. The positive button calls App.instance.buy with empty
	 * strings; the negative one passes the current CanvasApp.state_pay_id to App.instance.sb.
	 */
	public void tishi() {
		Builder builder = new Builder(this);
		builder.setMessage("开启残局模式。信息费1元，是否确认");
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.exit_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							App.instance.buy("", "");

						}
					}
				});
		builder.setNegativeButton(R.string.exit_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						App.instance.sb(CanvasApp.state_pay_id);
					}
				});

		builder.create().show();

	}
}
