package com.zenvalix.cadaofun;

import android.content.DialogInterface;

/**
 * Every dialog button goes to onDialogClick; the button index i is not passed on.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onDialogClick();
    }
}
