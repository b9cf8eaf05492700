/*
 * Robolectric tests that drive MainActivity as a user would, through its buttons, dialogs and
 * menu. They check the screens, toasts, started intents and copied files that follow. Posted
 * main-thread work runs only when the helpers idle the main looper. until() also sleeps, because
 * the ROM is copied on a real background thread.
 */
package com.calbetec.hywzlhzj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dawei.utils.Constant;
import com.dawei.utils.RaidersActivity;
import com.fatpig.PointsForTests;
import com.mobclick.android.ParamsForTests;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// AppConnect.points and MobclickAgent.params are static and may carry over from an earlier
		// test. Each test therefore starts with no coins and with nduo1 unset.
		PointsForTests.set(0);
		ParamsForTests.set("nduo1", null);
	}

	private void start() {
		// setup() runs create, start, resume and visible. Calling start() a second time in one
		// test builds a new activity, which is how a changed parameter takes effect.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the start-up work
	}

	/**
	 * Checks done up to 500 times, sleeping 10 ms and idling the main looper between checks, so
	 * about 5 s in all. The sleep gives the background thread real time, and the idle delivers
	 * what it posted. The test fails if done never held.
	 */
	private static void until(BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ok);
	}

	/**
	 * Compares, byte for byte, the asset under src/main/assets (relative to the working directory)
	 * with the file at path.
	 */
	private static void assertCopied(String asset, String path) throws Exception {
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets", asset)), Files.readAllBytes(Paths.get(path)));
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Clicks play and returns the emulator intent that follows. It returns null when a new dialog
	 * opened at once or when a toast came without any activity start.
	 */
	private Intent play() throws Exception {
		Object dialog = ShadowDialog.getLatestDialog();
		int toasts = ShadowToast.shownToastCount();
		view(R.id.main_playbtn).performClick();
		if (ShadowDialog.getLatestDialog() != dialog) {
			return null; // the trial's dialog shows at once, an unpack only later
		}
		Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
				|| ShadowToast.shownToastCount() > toasts);
		return started[0];
	}

	private void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void mainScreenShowsATipAndTheButtons() {
		start();
		String tip = ((TextView) view(R.id.everydaytip_text)).getText().toString();
		// Any entry of R.array.tips passes, so the test does not depend on which tip was picked.
		assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.tips)).contains(tip));
		assertEquals("开始游戏", ((TextView) view(R.id.main_playbtn)).getText());
		assertEquals("攻略秘籍", ((TextView) view(R.id.main_raiderbtn)).getText());
	}

	@Test
	public void onlineParameterShowsCoinsAndAds() {
		start();
		assertEquals(View.GONE, view(R.id.main_getscore).getVisibility());
		assertEquals(View.GONE, view(R.id.main_morebtn).getVisibility());

		// Setting nduo1 to pay and building a new activity shows both views and puts one banner
		// child in AdLinearLayout.
		ParamsForTests.set("nduo1", "pay");
		start();
		assertEquals(View.VISIBLE, view(R.id.main_getscore).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.main_morebtn).getVisibility());
		assertEquals(1, ((LinearLayout) view(R.id.AdLinearLayout)).getChildCount());
	}

	@Test
	public void backAsksBeforeLeaving() {
		start();
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.leavemes), dialogMessage());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startUpInstallsTheBios() throws Exception {
		start();
		assertCopied("gba_bios.bin", Constant.BIOSPATH);
	}

	@Test
	public void playUnpacksTheGameAndStartsTheEmulator() throws Exception {
		start();
		Intent intent = play();
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertEquals(EmulatorActivity.class.getName(), intent.getComponent().getClassName());
		assertCopied("hywzlhzj.gba", intent.getData().getPath());
		assertEquals(Constant.BIOSPATH, intent.getStringExtra("biosFile"));
	}

	@Test
	public void theTrialEndsAfterTenGamesAndFiftyCoinsUnlockIt() throws Exception {
		start();
		// Ten plays recorded under times in MainActivity.FILE end the trial, so play opens the
		// reminder dialog instead of unpacking.
		activity.getSharedPreferences(MainActivity.FILE, 0).edit().putInt("times", 10).commit();
		assertNull(play());
		assertEquals("提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("开启失败,您的游戏币不足", dialogMessage());

		// The unlock spends all fifty coins, as the remaining 0 in the message shows.
		// pause().resume() runs the activity through onPause and onResume before the next play.
		PointsForTests.set(50);
		controller.pause().resume();
		play();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("成功开启,您剩余的的游戏币:0", dialogMessage());
		assertNotNull(play());
	}

	@Test
	public void aMissingBiosIsToldAndTheMenuInstallsIt() throws Exception {
		start();
		// Deleting the file leaves BIOSPATH set but makes the BIOS count as missing.
		new File(Constant.BIOSPATH).delete();
		assertNull(play());
		assertEquals("您尚未安装BIOS文件，可以通过Menu键，安装bios文件！", ShadowToast.getTextOfLatestToast());

		// Menu.FIRST is the item id the activity handles as BIOS install. The expected toast is
		// the one InstallBios.manualInstallBios shows on success.
		activity.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
		assertEquals("BIOS安装成功！", ShadowToast.getTextOfLatestToast());
		assertCopied("gba_bios.bin", Constant.BIOSPATH);
	}

	@Test
	public void raidersButtonShowsTheGuide() {
		start();
		view(R.id.main_raiderbtn).performClick();
		// Robolectric records a started activity without launching it, so the test builds
		// RaidersActivity from the intent itself.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		RaidersActivity raiders = Robolectric.buildActivity(RaidersActivity.class, intent).setup().get();
		// The content frame's first child is RaidersActivity's ScrollView, and its only child is
		// the guide TextView.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) raiders.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(raiders.getString(R.string.raiders), ((TextView) scroll.getChildAt(0)).getText().toString());
	}
}
