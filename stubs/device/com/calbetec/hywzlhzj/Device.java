// Device stand-in: starts MainActivity on Robolectric and reads one command a line from standard input:
// click NAME|TEXT (a view by its id name or text, in the open dialog if there is one), menu TITLE, back, wait N.
// Each command lets 1 s of device time pass; then it prints what the screen shows.
package com.calbetec.hywzlhzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Device {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private int toasts;

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(new JUnitCore().run(Device.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		stack.push(Robolectric.buildActivity(MainActivity.class).setup());
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (!stack.isEmpty() && (line = in.readLine()) != null) {
			String[] cmd = line.trim().split(" ", 2);
			String arg = cmd.length > 1 ? cmd[1] : "";
			Activity top = stack.peek().get();
			Dialog dialog = openDialog();
			if (cmd[0].equals("click")) {
				for (TextView view : texts((dialog != null ? dialog.getWindow() : top.getWindow()).getDecorView(),
						new ArrayList<TextView>())) {
					if (arg.equals(name(view)) || arg.contentEquals(view.getText())) {
						// performClick fires even on a disabled view, whereas on Android a real
						// tap on a disabled view does not click it.
						view.performClick();
						break;
					}
				}
			} else if (cmd[0].equals("menu")) {
				// Each menu command builds a fresh RoboMenu and calls only onCreateOptionsMenu,
				// not onPrepareOptionsMenu as Android does before showing a menu, and every item
				// whose title matches is selected, not just the first.
				Menu menu = new RoboMenu(top);
				top.onCreateOptionsMenu(menu);
				for (int i = 0; i < menu.size(); i++) {
					if (menu.getItem(i).getTitle().toString().equals(arg)) {
						top.onOptionsItemSelected(menu.getItem(i));
					}
				}
			} else if (cmd[0].equals("back")) {
				if (dialog != null) {
					// Cancels the dialog even if it was set not cancelable, unlike Android, where
					// back leaves such a dialog open.
					dialog.cancel();
				} else {
					top.onBackPressed();
				}
			} else if (cmd[0].equals("wait")) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg)));
			}
			settle();
		}
	}

	private void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Activity top = stack.peek().get();
		Intent started = shadowOf(top).getNextStartedActivity();
		if (started != null) {
			stack.peek().pause().stop();
			Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName())
					.asSubclass(Activity.class);
			stack.push(Robolectric.buildActivity(cls, started).setup());
		} else if (top.isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (stack.isEmpty()) {
				System.out.println("== (the app has closed)");
				return;
			}
			stack.peek().restart().start().resume();
		}
		System.out.println("== " + stack.peek().get().getClass().getSimpleName());
		print(stack.peek().get().getWindow().getDecorView());
		Dialog dialog = openDialog();
		if (dialog != null) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static Dialog openDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static String name(View view) {
		return view.getId() > 0xFFFFFF ? view.getResources().getResourceEntryName(view.getId()) : "";
	}

	// the visible text views below view, in screen order
	private static List<TextView> texts(View view, List<TextView> out) {
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				out.add((TextView) view);
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static void print(View root) {
		for (TextView view : texts(root, new ArrayList<TextView>())) {
			if (view.getText().length() > 0) {
				System.out.println("  " + name(view) + ": " + view.getText());
			}
		}
	}
}
