/*
 * Runs from the Handler that CategoryActivity posts to after a row is picked: it puts back the
 * row's normal color, then starts the ItemActivity intent it was given.
 */
package com.zenvalix.cadaofun;

import android.content.Intent;
import android.view.View;

class DelayedLaunchRunnable implements Runnable {
	final CategoryActivity activity;
	private final View view;
	private final Intent intent;

	DelayedLaunchRunnable(CategoryActivity activity, View view, Intent intent) {
		this.activity = activity;
		this.view = view;
		this.intent = intent;
	}

	@Override
	public void run() {
		view.setBackgroundColor(activity.getResources().getColor(R.color.normalCatColor));
		activity.startActivity(intent);
	}
}
