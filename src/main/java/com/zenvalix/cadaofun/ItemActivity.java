/*
 * Shows one page of items for the category saved under "currentCategory", with that category's
 * title and a "page/count" label. Each category keeps its own current page under a key ending in
 * its number, so returning to a category reopens its last page. The page buttons go through
 * goToPage, which wraps and saves the page number, then showPage, which reloads the list through
 * loadItems. Favorite buttons flip an item's status in the database and in the list in memory;
 * share buttons pass their tag text to a chooser; back and displayCategory store 1 under
 * "currentCategoryType" and reopen CategoryActivity.
 */
package com.zenvalix.cadaofun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ItemActivity extends Activity {
	    AppHelper helper = new AppHelper();
	    DatabaseHelper dbHelper = new DatabaseHelper(ItemActivity.this);
	    private SharedPreferences preferences;
	    private Button prevButton;
	    private Button nextButton;
	    private Button firstButton;
	    private Button lastButton;
	    private Button menuButton;
	    
	    private AdView bannerAd;
	    private TextView titleLabel;
	    private TextView pageLabel;
	    private ListView itemList;
	    
	    private ItemAdapter adapter;
	    private String categoryTitle;
	    
	    /**
	     * The rows on screen; favoriteItem edits them by position, so they must stay in the
	     * adapter's order.
	     */
	    private ArrayList items = new ArrayList();
	    /**
	     * Recomputes the page count, then rereads this category's saved page from preferences and
	     * clamps it to 1..pageCount: a saved page 5 with 3 pages shows page 3.
	     */
	    private ArrayList loadItems() {
	    	DatabaseHelper databaseHelper = new DatabaseHelper(ItemActivity.this);
	    	pageCount = databaseHelper.getPageCount(category, pageSize);
	    	
	    	// An empty category still gets one page, so the label reads "1/1" and the clamp below
	    	// stays within range.
	    	if (pageCount == 0) {
	    		pageCount = 1;
	    	}

	    	currentPage = helper.getPreference(preferences, pageKey, 1);
        	if (currentPage > pageCount) {
        		currentPage = pageCount;
        	}
        	
	    	if (currentPage < 1) {
	    		currentPage = 1;
	    	}

	    	return databaseHelper.queryItems(category, pageCount, pageSize, currentPage);	    	
	    }


	    /**
	     * Built in onCreate as "itemCurrPageCategory" plus the category number, for example
	     * "itemCurrPageCategory2".
	     */
	    private String pageKey;
	    public void showPage(Integer desiredPage) {
	        // The page shown is the one saved in preferences, which loadItems reads, so any page
	        // change must be saved before this call.
	        items = loadItems();
	    	// currentPage and pageCount here are the values loadItems has just set.
	    	String pageText = "Trang " + currentPage.toString() + "/" + pageCount.toString();
	        titleLabel.setText(categoryTitle);	        
	        pageLabel.setText(pageText);
	        
	        // Each page gets a new adapter over the freshly loaded list.
	        adapter = new ItemAdapter(this);	        	        
	        adapter.setItems(items);
	        itemList.setAdapter(adapter);    	
	    }
	    
	    private Integer currentPage;
	    private Integer pageCount;
	    private Integer category;
	    /**
	     * change is added to the page on screen unless commandPage is non-zero, in which case
	     * commandPage replaces it. Results past either end wrap: with 4 pages, next from page 4
	     * gives 5 and then 1, and previous from page 1 gives 0 and then 4.
	     */
	    public void goToPage(Integer change, Integer commandPage) {
	    	// currentPage is the page on screen, as loadItems clamped it.
	    	Integer desiredPage = currentPage + change;
        	if (commandPage != 0) {
        		desiredPage = commandPage;
        	}
        	
	    	if (desiredPage < 1) {
	    		desiredPage = pageCount;
	    	}
	    	else {
	    		if (desiredPage > pageCount) {
	    			desiredPage = 1;
	    		}
	    	}
	    	
	    	// Saved before showPage because loadItems reads the page back from preferences.
	    	helper.savePreference(preferences, pageKey, desiredPage, "");
	    	showPage(desiredPage);    	
	    }
	    
	    private Integer pageSize = 10;
	    
	    public void displayCategory(View view) {
				finish();		
		        Integer currentCategory = 1;
			    // Sets the value CategoryActivity reads in onCreate before that screen opens.
			    helper.savePreference(preferences, "currentCategoryType", currentCategory, "");
				Intent intent = new Intent(this, CategoryActivity.class);
			    startActivity(intent);
		}
		
	    public void displayFirstPage(View view) {
	    	// A commandPage of 1 overrides change, so this always goes to page 1.
	    	goToPage(-1, 1);	    	
	    }

	    public void displayLastPage(View view) {
	    	// pageCount is at least 1, so as commandPage it overrides change and goes to the last
	    	// page.
	    	goToPage(1, pageCount);
	    }
	    
	    public void displayMainActivity(View view) {
			finish();
			startActivity(new Intent(this, MainActivity.class));
	    }

	    public void displayNextPage(View view) {
	    	goToPage(1, 0);
	    }

	    public void displayPrevPage(View view) {
	    	goToPage(-1, 0);
	    }
	    
	    public void favoriteItem(View view) {
			// Tags are "id-flag-position" as ItemAdapter sets them, for example "17-0-3" for item
			// 17, not favorited, at row 3; each part is stripped to digits before parsing.
			String tag = view.getTag().toString();			
			String[] tags;
	        String delimiter = "\\-";
	        tags = tag.split(delimiter);	        
	        String objId = tags[0];			
			objId = objId.replaceAll("[\\D]","");
			Integer objectId = Integer.parseInt(objId);	        
	        Integer oldFavorite = Integer.parseInt(tags[1].replaceAll("[\\D]",""));
	        Integer positionIndex = Integer.parseInt(tags[2].replaceAll("[\\D]",""));	        
	        Integer newFavorite = 0;
	        // The flag toggles between 0 and 1, and the button image changes with it at once.
	        if (oldFavorite == 0) {
	        	newFavorite = 1;
	        	view.setBackgroundResource(R.drawable.favorite);
	        }
	        else {
	        	newFavorite = 0;
	        	view.setBackgroundResource(R.drawable.unfavorite);
	        }

			// The tag is rewritten so that the next tap reads the new flag.
			view.setTag(objectId.toString() + "-" + newFavorite.toString() + "-" + positionIndex.toString());			
			new DatabaseHelper(this).updateStatus(objectId, newFavorite);
			// positionIndex is the item's index in items, since every adapter is built from this
			// list.
			ContentItem item = (ContentItem) items.get(positionIndex);
			item.setFavorite(newFavorite);
			
			items.set(positionIndex, item);
	        // A new adapter would put the list back at the top, so the list's state is saved
	        // before it is set and restored after.
	        Parcelable state = itemList.onSaveInstanceState();
	        adapter = new ItemAdapter(this);
	        adapter.setItems(items);
	        itemList.setAdapter(adapter);
	        itemList.onRestoreInstanceState(state);			
	    }
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);   
	        setContentView(R.layout.base_items);
	        helper = new AppHelper();
	        dbHelper = new DatabaseHelper(ItemActivity.this);
	        String[] listTitle = helper.getCategoryTitles();
	        preferences = getApplicationContext().getSharedPreferences("Zenvalix-CadaoFun", MODE_PRIVATE);
	        items = new ArrayList();
	        itemList = (ListView) findViewById(R.id.listview_items);	       	
	        menuButton = (Button) findViewById(R.id.btn_menu);	        
	        titleLabel = (TextView) findViewById(R.id.lbl_category_text);
	        // category must be 1 to 4, one per title, or the title lookup below throws.
	        category = helper.getPreference(preferences, "currentCategory", 1);
	        pageKey = "itemCurrPageCategory" + category.toString();
	        categoryTitle = listTitle[category-1];   
	        currentPage = helper.getPreference(preferences, pageKey, 1);
	        LayoutInflater inflater =  LayoutInflater.from(this);
	        View footerView = inflater.inflate(R.layout.listview_footer, null);
	        
	        // The footer is added before showPage sets the adapter, which older Android versions
	        // require for footer views.
	        itemList.addFooterView(footerView);	       
	        bannerAd = (AdView) findViewById(R.id.adView);
	        helper.loadBanner(ItemActivity.this, bannerAd, "banner");	        
	        prevButton = (Button) findViewById(R.id.btn_prev_page);
	        nextButton = (Button) findViewById(R.id.btn_next_page);	        
	        firstButton = (Button) findViewById(R.id.btn_first_page);
	        lastButton = (Button) findViewById(R.id.btn_last_page);
	        pageLabel = (TextView) findViewById(R.id.lbl_pagging_text);        

	        helper.setTouchBackground(prevButton, R.drawable.prev, R.drawable.prevt);
	        helper.setTouchBackground(nextButton, R.drawable.next, R.drawable.nextt);	        
	        helper.setTouchBackground(firstButton, R.drawable.first, R.drawable.firstt);
	        helper.setTouchBackground(lastButton, R.drawable.last, R.drawable.lastt);
	        helper.setTouchBackground(menuButton, R.drawable.menu, R.drawable.menut);	       	        
	        
	        showPage(currentPage);	        
	    }
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	        	// The value is saved before CategoryActivity starts so that its onCreate reads it;
	        	// the super call still handles the key.
	        	helper.savePreference(preferences, "currentCategoryType", 1, "");
	        	finish();
	        	startActivity(new Intent(this, CategoryActivity.class));
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	    
	    public void shareBaseItem(View view) {		
	    	// The tag is the text ItemAdapter set: the title, a newline and the content, or the
	    	// content alone for an untitled item.
	    	String itemText = view.getTag().toString();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, itemText);
			startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.select_sharing_apps)));
	    }	        	    
}
