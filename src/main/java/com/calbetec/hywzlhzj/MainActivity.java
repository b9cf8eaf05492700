/*
 * Launcher screen for a bundled GBA game. It shows a random tip and wires the play, strategy, coin
 * and more-games buttons, then after one second installs the BIOS and unpacks the GBA BIOS through
 * initHandler. Pressing play counts launches in shared preferences and shows the pay dialog once
 * the limit is reached without activation. Otherwise UnpackRom unpacks the ROM and reports through
 * unpackHandler, which opens EmulatorActivity. Whether ads, the coin button and the tighter limit
 * apply is decided each time by isPay, and the coin balance jinbi is refreshed in onResume through
 * the points callback.
 */
package com.calbetec.hywzlhzj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dawei.utils.Constant;
import com.dawei.utils.InstallBios;
import com.dawei.utils.RaidersActivity;
import com.dawei.utils.UnpackRom;
import com.fatpig.AdView;
import com.fatpig.AppConnect;
import com.fatpig.UpdatePointsNotifier;
import com.mobclick.android.MobclickAgent;
import com.piscrlnN.exqMQKCC40897.Airpush;

import hx.net.extend.QuitPopAd;

import java.util.Random;

public class MainActivity extends Activity implements OnClickListener,
		UpdatePointsNotifier {
	/**
	 * Preference key for the activation flag; it is set true together with key "1" when activation
	 * succeeds, after which the launch limit no longer applies.
	 */
	public final  String JIHUO = "0";//关于激活
	/**
	 * Name of the private preferences file holding the launch count and both activation flags.
	 */
	public static final String FILE = "com.calbetec."+ "hywzlhzj";

	private SharedPreferences sharedPreferences;
	private Editor editor;
	/**
	 * Request code used when opening EmulatorActivity; onActivityResult does nothing with it.
	 */
	private final static int EMUACTIVITY = 7;
	// ui controls
	private Button moreBtn; // 更多游戏
	private Button offerWallBtn;// 积分墙
	private Button raiderBtn; // 攻略秘籍

	/**
	 * Spinner shown while the ROM unpacks; message 0 of unpackHandler creates it and message 1
	 * dismisses it.
	 */
	private ProgressDialog unpackProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // 设置音量键控制媒体音量
		setContentView(R.layout.main_layout);
		
		MobclickAgent.setUpdateOnlyWifi(false);

		MobclickAgent.updateOnlineConfig(this);
		
		// The instance is set up once here with an id, and later calls fetch it by context alone;
		// initPopAd runs before showPopAd is used in init and onClick.
		AppConnect.getInstance("YOUR_APP_ID","WAPS", this);
		AppConnect.getInstance(this).setAdViewClassName(getPackageName() + ".SingleView");
		AppConnect.getInstance(this).setCrashReport(false);
		AppConnect.getInstance(this).initPopAd(this);
		
		

		init();

	}

	private void init() {

		// Kept in fields because onClick, showPay and onBackPressed read and write these
		// preferences later.
		sharedPreferences = getSharedPreferences(FILE, MODE_PRIVATE);
		editor = sharedPreferences.edit();

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // 设置音量键控制媒体音量

		String[] tipStrings = this.getResources().getStringArray(R.array.tips);
		Random random = new Random();
		TextView myTipsTextView = (TextView) findViewById(R.id.everydaytip_text);
		// nextInt(length) gives an index from 0 to length-1, so with 5 tips any of indexes 0 to 4
		// may show.
		myTipsTextView
				.setText(tipStrings[random.nextInt(tipStrings.length)]);

		moreBtn = (Button) findViewById(R.id.main_morebtn);
		moreBtn.setText("更多游戏");
		
		moreBtn.setOnClickListener(moreListener);

		Button playBtn = (Button) findViewById(R.id.main_playbtn);
		playBtn.setText(R.string.playbtn);
		playBtn.setOnClickListener(this);

		offerWallBtn = (Button) findViewById(R.id.main_getscore);
		offerWallBtn.setText("游戏币");
		offerWallBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConnect.getInstance(getApplicationContext()).showOffers(
						MainActivity.this);
			}

		});

		// Defers the BIOS install and unpack by one second after init, handing the work to
		// initHandler.
		offerWallBtn.postDelayed(new Runnable() {

			@Override
			public void run() {
				initHandler.sendMessage(Message.obtain());
			}
		}, 1000);

		// Banner and pop-up ads show only while the pay parameter is on and the "1" flag, set on
		// activation, is still false.
		if (!sharedPreferences.getBoolean("1", false)&&isPay()) {
			LinearLayout adLinearLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
			new AdView(this, adLinearLayout).DisplayAd();
			AppConnect.getInstance(this).showPopAd(this);
		}
		
		// With the pay parameter off there is no activation to buy, so the coin and more-games
		// buttons are hidden.
		if (!isPay()) {
			offerWallBtn.setVisibility(View.GONE);
			moreBtn.setVisibility(View.GONE);
		}

		raiderBtn = (Button) findViewById(R.id.main_raiderbtn);
		raiderBtn.setVisibility(View.VISIBLE);
		raiderBtn.setText("攻略秘籍");
		raiderBtn.setOnClickListener(this);
	}
	/**
	 * 初始化相关
	 */
	private Handler initHandler = new Handler() {

		// The message content is ignored; each message installs the BIOS, sets the external path
		// and unpacks gba_bios.bin, in that order.
		public void handleMessage(android.os.Message msg) {
			InstallBios.installBios(MainActivity.this);
			UnpackRom.initExteralPath(MainActivity.this);
			UnpackRom.unpackGbaBios(MainActivity.this, "gba_bios.bin");
		};
	};

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.main_playbtn:
			// Free launches: 10 when paying is off, 1 when it is on. With paying on, the first tap
			// sees a count of 0, stores 1 and starts; the second sees 1 >= 1 and shows the pay
			// dialog.
			int times = 10;
			if (isPay()) {
				times = 1;
				AppConnect.getInstance(this).showPopAd(this);
			}
			// After activation the counter is neither read nor increased.
			if (!sharedPreferences.getBoolean(JIHUO, false)) {
				if (sharedPreferences.getInt("times", 0)>=times) {
					showPay(JIHUO);
				}else {
					// The count is committed before the game starts, so it is kept even if the app
					// closes during unpacking.
					editor.putInt("times", sharedPreferences.getInt("times", 0)+1);
					editor.commit();
					startGame();
				}
			}else {
				startGame();
			}
			break;
		case R.id.main_raiderbtn:
			Intent intent = new Intent();
			intent.setClass(this, RaidersActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private OnClickListener moreListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AppConnect.getInstance(getApplicationContext()).showOffers(
					MainActivity.this);
		}
	};
	/**
	 * Receives progress from unpackTheRom: what 0 opens the spinner, what 1 closes it and launches
	 * the emulator, and other values are ignored.
	 */
	private Handler unpackHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// 创建Dialog对象
				unpackProgress = new ProgressDialog(MainActivity.this);
				unpackProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				unpackProgress.setMessage("正在解压游戏...");
				unpackProgress.show();
				break;
			case 1:
				// Skips dismiss if message 1 arrives without the spinner showing.
				if (unpackProgress != null && unpackProgress.isShowing())
					unpackProgress.dismiss();
				startEmulatorActivity();
				break;
			}
		};
	};

	private void startEmulatorActivity() {

		String romFile = Constant.ROMPATH;
		String biosFile = Constant.BIOSPATH;
		// A null ROM path gives a reinstall toast; a missing BIOS gives a toast pointing at the
		// menu install item.
		if (romFile != null) {
			if (InstallBios.isBiosInstalled()) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(romFile), this, EmulatorActivity.class);
				intent.putExtra("biosFile", biosFile);
				// The pay extra reaches the emulator only while paying is on and activation has
				// not happened.
				if (isPay()&&!sharedPreferences.getBoolean(JIHUO, false)) {
					intent.putExtra("pay", "yes");
				}
				startActivityForResult(intent, EMUACTIVITY);
			} else {
				Toast.makeText(this, "您尚未安装BIOS文件，可以通过Menu键，安装bios文件！",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "游戏加载失败！请重新安装！",
					Toast.LENGTH_SHORT).show();
		}

	}
	String payString;
	/**
	 * Returns true only when the online parameter nduo1 equals exactly "pay"; null, empty or any
	 * other value gives false.
	 */
	private boolean isPay() {
		payString = MobclickAgent.getConfigParams(this, "nduo1");
		Log.d("payString",payString);
		if (payString==null||payString.equals("")||!payString.equals("pay")) {
			//无法获取付费参数或者付费参数未命中,不收费
			
		}else if (payString.equals("pay")) {
			//付费参数命中，需要付费
			return true;
		}
		return false;
	}
	
	
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		Log.d("onResume", "onResume");
			// Asks for the current coin total on each resume; the answer arrives in
			// getUpdatePoints and updates jinbi, which showPay reads.
			AppConnect.getInstance(this).getPoints(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 1, "安装BIOS");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			InstallBios.manualInstallBios(this);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void startGame()
	{
		// Unpacking reports back through unpackHandler, which opens the emulator when done.
		UnpackRom.unpackTheRom(this, "hywzlhzj.gba", unpackHandler);
	}
	String msg;
	int money;
	public void showPay(String p)
	{
		// The price is fixed at 50 coins, and the message embeds the balance jinbi last reported
		// before this call.
		money=50;
		msg = "您好,感谢您使用本软件，我们的发展离不开您的支持,我们生活也不容易，希望您能理解我们的不易，开启完全版支持我们吧，谢谢！开启后可[关闭广告]，[开启作弊秘籍]，[观看攻略秘籍]，[随意畅玩]，开启只需"+money+"游戏币,您当前的游戏币数量为:"+jinbi;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				new AlertDialog.Builder(MainActivity.this)
				.setTitle("提醒")
				.setMessage(msg)
				.setPositiveButton("开启",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// With 70 coins, 70-50 = 20 is not negative, so 20 remain and activation
						// is stored; with 30 coins the result is -20 and the shortage dialog
						// appears instead.
						if (jinbi-money>=0) {
							jinbi = jinbi-money;
							// The local balance drops at once, while spendPoints deducts the same
							// amount through AppConnect.
							AppConnect.getInstance(MainActivity.this).spendPoints(money, MainActivity.this);
							LinearLayout adLinearLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
							adLinearLayout.setVisibility(View.GONE);
							// Both flags are stored: JIHUO lifts the launch limit, and "1" stops
							// the ads in init and on exit.
							editor.putBoolean(JIHUO, true);
							editor.putBoolean("1", true);
							editor.commit();
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									new AlertDialog.Builder(MainActivity.this)
									.setTitle("提醒")
									.setMessage("成功开启,您剩余的的游戏币:"+jinbi)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											
										}
									}).show();
									
								}
							});
						}else {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									new AlertDialog.Builder(MainActivity.this)
									.setTitle("提醒")
									.setMessage("开启失败,您的游戏币不足")
									.setPositiveButton("免费获取游戏币",
											new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
											AppConnect.getInstance(getApplicationContext()).showOffers(
													MainActivity.this);
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													Toast.makeText(MainActivity.this, "免费下载未安装的应用[安装]并[开启]即可获得相应游戏币", Toast.LENGTH_LONG).show();
													
												}
											});
										}
									}).show();
								}
							});
						}
						
					}

				}).setNegativeButton("免费获取游戏币",
						new DialogInterface.OnClickListener() {

							// This second button opens the offer wall so coins can be earned, plus
							// a toast explaining how.
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								AppConnect.getInstance(getApplicationContext()).showOffers(
										MainActivity.this);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(MainActivity.this, "免费下载未安装的应用[安装]并[开启]即可获得相应游戏币", Toast.LENGTH_LONG).show();
										
									}
								});
							}
						}).show();
				
			}
		});
		
	}
	/**
	 * Last coin total reported by AppConnect; it stays 0 until the first getUpdatePoints callback.
	 */
	int jinbi = 0;

	/**
	 * 积分变化回调方法
	 * 
	 * @param currencyName 虚拟货币名称
	 * @param pointTotal 虚拟货币总额
	 */
	public void getUpdatePoints(String currencyName, int pointTotal){
		jinbi = pointTotal;
		Log.d("jinbi", jinbi+"");
	};

	/**
	 * 积分变化失败回调方法
	 * 
	 * @param error 失败提示信息
	 */
	public void getUpdatePointsFailed(String error){};
	

	Airpush airpush;
	@Override
	public void onBackPressed() {
		// With paying on, the QuitPopAd pop-up replaces the confirm dialog.
		if(isPay()) {
		QuitPopAd.getInstance().show(this);
		}else {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this)
				.setMessage(getString(R.string.leavemes))
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Exit ads run only when, at the moment of confirming, the
								// parameter reads pay and the "1" flag is false; finish runs in
								// every case.
								if (!sharedPreferences
										.getBoolean("1", false)&&isPay()) {
									AppConnect.getInstance(MainActivity.this).showMore(MainActivity.this);
									
									airpush = new Airpush(MainActivity.this);
									airpush.startSmartWallAd();
								}
								finish();
							}

						}).setNeutralButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
									}
								}).show();
			}
		});
		}
	}
}
