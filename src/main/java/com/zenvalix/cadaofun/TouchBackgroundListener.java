/*
 * Shows a view's pressed image on touch down and its released image again on touch up or cancel.
 */
package com.zenvalix.cadaofun;

import android.view.MotionEvent;
import android.view.View;

class TouchBackgroundListener implements View.OnTouchListener {
    final AppHelper owner;
    private final int pressedBackground;
    private final int releasedBackground;

    TouchBackgroundListener(AppHelper owner, int pressedBackground, int releasedBackground) {
        this.owner =  owner;
        this.pressedBackground = pressedBackground;
        this.releasedBackground = releasedBackground;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN){
            view.setBackgroundResource(this.pressedBackground);
        }
        else {
            // Moves and other actions leave the current image in place.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundResource(this.releasedBackground);
            }
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
