/*
 * Sets up a portrait, title-less, full-screen home layout and, on every create, hands database
 * setup to DatabaseHelper.prepareDatabase. displayCategory opens CategoryActivity. The back key is
 * answered with a confirm dialog. Its positive button reaches onDialogClick through
 * ExitDialogListener, which finishes the activity, while the negative button only closes the
 * dialog.
 */
package com.zenvalix.cadaofun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The home screen. Installs the bundled database on first run and asks before leaving on back.
 */
public class MainActivity extends Activity {
	    DatabaseHelper dbHelper = new DatabaseHelper(MainActivity.this);

	    public void displayCategory(View view) {
	    	startActivity(new Intent(this, CategoryActivity.class));
	    }

	    /**
	     * Called by ExitDialogListener when the exit dialog is confirmed.
	     */
	    public void onDialogClick() {
	    	finish();
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        // Window features must be requested before setContentView below, because Android
	        // throws once content has been set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.main);

	        dbHelper = new DatabaseHelper(MainActivity.this);
	        dbHelper.prepareDatabase(false);
	    }

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // The back key is consumed here, so only the dialog's confirm button closes the app.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	// A held back key sends repeats with counts above zero, and skipping them keeps
	        	// one press to one dialog.
	        	if (event.getRepeatCount() == 0) {
	        		new AlertDialog.Builder(this)
	        				.setMessage(R.string.exit_message)
	        				.setPositiveButton(R.string.exit_confirm, new ExitDialogListener(this))
	        				.setNegativeButton(R.string.exit_cancel, null)
	        				.show();
	        	}
	        	return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
