package com.zenvalix.cadaofun;

import com.google.android.gms.ads.AdListener;

/**
 * Opens MainActivity when the SDK invokes onAdClosed().
 */
class AdCloseListener extends AdListener {
	final CategoryActivity activity;
	
	AdCloseListener(CategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdClosed() {
		activity.openMainActivity();
	}
}
