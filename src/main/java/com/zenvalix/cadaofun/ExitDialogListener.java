package com.zenvalix.cadaofun;

import android.content.DialogInterface;

/**
 * Every dialog button goes to onDialogClick; the button index (which) is not passed on.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick();
    }
}
