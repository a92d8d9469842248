/*
 * Shows the category list. Each title from AppHelper becomes a row whose button tag carries the
 * category id. Picking a row or the favorites button stores an id under "currentCategory" in
 * shared preferences and then starts ItemActivity, which reads that key. Back and
 * displayMainActivity finish this screen and show the interstitial ad if it is loaded, in which
 * case AdCloseListener opens MainActivity when the ad closes; otherwise they request an ad and
 * open MainActivity at once. A banner ad is loaded on create.
 */
package com.zenvalix.cadaofun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CategoryActivity extends Activity {
	    AppHelper helper = new AppHelper();
	    DatabaseHelper dbHelper = new DatabaseHelper(CategoryActivity.this);	    
	    ListView categoryList;
	    CategoryAdapter adapter;    
		private InterstitialAd interstitialAd;
	    private TextView headerText;
	    private Button favoriteButton;	    
	    private AdView bannerAd;	   
	    private SharedPreferences preferences;
	    private Integer currentCategory = 1;
	    
	    /**
	     * Builds one Category per title with ids 1 up to the title count, so the fourth title gets
	     * id 4, the value DatabaseHelper reads as favorites.
	     */
	    private ArrayList loadCategories(Integer currentCategory) {
	        ArrayList list = new ArrayList();
	        String[] listTitle = helper.getCategoryTitles();
	        Integer index = 0;
	        for (index = 1; index <= listTitle.length; index++) {
	        	Category c = new Category();
	        	c.setId(index);
	        	c.setName(listTitle[index-1]);
	            list.add(c);
	        }
	        return list;        
	    }
	    
	    /**
	     * A loaded ad is shown and MainActivity waits for onAdClosed; when none is ready, a new
	     * load is requested for a later call and MainActivity opens now.
	     */
	    public void showInterstitialAd() {
	    	if (interstitialAd == null || !interstitialAd.isLoaded()) {
				if (!interstitialAd.isLoaded()) {
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);
				}
		        openMainActivity();
			} else {
				interstitialAd.show();
			}
		}

		public void loadInterstitialAd(String key) {
			String adUnitId = getString(R.string.interstitial_ad_unit_id);
			// The ad object is created here once per onCreate; showInterstitialAd relies on this
			// field being set.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);			
			if (!interstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
			
			// The listener is what opens MainActivity after a shown ad is closed.
			interstitialAd.setAdListener(new AdCloseListener(this));
		}

		public void openMainActivity() {
			startActivity(new Intent(this, MainActivity.class));
		}
		
		public void displayFavorite(View view) {
			// Category 4 selects the rows whose status is 1, so this opens ItemActivity on the
			// favorites.
			Integer currentCategory = 4;
		    helper.savePreference(preferences, "currentCategory", currentCategory, "");
			Intent intent = new Intent(this, ItemActivity.class);
		    startActivity(intent);
		}
		
	    public void displayMainActivity(View view) {
	    	// finish does not stop this method, so the ad or MainActivity still starts after it,
	    	// and this screen leaves the back stack.
	    	finish();
	    	showInterstitialAd();
	    }
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);   
	        setContentView(R.layout.categories);
	        
	        helper = new AppHelper();
	        dbHelper = new DatabaseHelper(CategoryActivity.this);
	        // ItemActivity opens the same preferences file, so values saved here are the ones it
	        // reads.
	        preferences = getApplicationContext().getSharedPreferences("Zenvalix-CadaoFun", MODE_PRIVATE);
	        // ItemActivity stores 1 under this key before it returns here.
	        currentCategory = helper.getPreference(preferences, "currentCategoryType", 1);
	        categoryList = (ListView) findViewById(R.id.listview_categories);
	        favoriteButton = (Button) findViewById(R.id.btn_favorite);
	        helper.setTouchBackground(favoriteButton, R.drawable.favorite, R.drawable.favoritet);

	        loadInterstitialAd("interstitial");
	        adapter = new CategoryAdapter(this);
	        adapter.setItems(loadCategories(currentCategory));
	        categoryList.setAdapter(adapter);
	        
	        bannerAd = (AdView) findViewById(R.id.adView);
	        helper.loadBanner(CategoryActivity.this, bannerAd, "banner");
	        
	        headerText = (TextView) findViewById(R.id.lbl_category_text);
	        headerText.setText(R.string.category_header_text);	
	    }
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Repeat count 0 limits this to the first event of a held back key; the super call
	        // still runs afterwards.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	        	finish();
	        	showInterstitialAd();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	    
	    public void selectCategory(View view) {
			// Tags come from CategoryAdapter as "btn_category" plus the id; removing every
			// non-digit leaves the id, so "btn_category3" gives 3.
			String cat = view.getTag().toString();
			cat = cat.toLowerCase();
			// The row stays highlighted for the 50 ms delay until DelayedLaunchRunnable resets its
			// color and launches.
			view.setBackgroundColor(getResources().getColor(R.color.selectedCatColor));
			String catNumber = cat.replaceAll("[\\D]","");	
			Integer catId = Integer.parseInt(catNumber);
			// The id is saved before the launch because ItemActivity reads "currentCategory" in
			// its onCreate.
			helper.savePreference(preferences, "currentCategory", catId, "");
            Handler handler = new Handler(); 
            Intent intent = new Intent(this, ItemActivity.class);
			handler.postDelayed(new DelayedLaunchRunnable(this, view, intent), 50);
	    }
	    
	    
}
