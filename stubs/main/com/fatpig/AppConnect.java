// Stand-in for the offer-wall SDK (game-coin points, offers, pop-up ads), which can't be had here.
// The balance starts at 0 and nothing here raises it: only test code may.
package com.fatpig;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance;
	static int points;

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setAdViewClassName(String name) {
	}

	public void setCrashReport(boolean report) {
	}

	public void initPopAd(Context context) {
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("游戏币", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (points >= amount) {
			points -= amount;
			notifier.getUpdatePoints("游戏币", points);
		} else {
			notifier.getUpdatePointsFailed("游戏币不足");
		}
	}

	public void showOffers(Context context) {
		show(context, "积分墙");
	}

	public void showMore(Context context) {
		show(context, "更多游戏");
	}

	public void showPopAd(Context context) {
		show(context, "插屏广告");
	}

	private void show(Context context, String what) {
		Toast.makeText(context, "[此处显示" + what + "]", Toast.LENGTH_SHORT).show();
	}
}
