package com.zenvalix.cadaofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * getChildAt counts laid-out children, not adapter positions; all four rows are on screen
     * here, so the two match.
     */
    private static Button row(CategoryActivity list, int position) {
        ListView rows = list.findViewById(R.id.listview_categories);
        return (Button) rows.getChildAt(position);
    }

    private static int backgroundColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Robolectric records which resource a drawable was inflated from, which lets a test tell two
     * drawables apart.
     */
    private static int backgroundId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheFourTitles() {
        CategoryActivity list = Screens.openCategories();

        String[] titles = new AppHelper().getCategoryTitles();
        ListView rows = list.findViewById(R.id.listview_categories);
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], row(list, i).getText().toString());
            // Tags are one-based, so the row at position 0 carries btn_category1.
            assertEquals("btn_category" + (i + 1), row(list, i).getTag());
        }
        assertEquals(list.getString(R.string.category_header_text),
                ((TextView) list.findViewById(R.id.lbl_category_text)).getText().toString());
        assertEquals(R.drawable.favorite, backgroundId(list.findViewById(R.id.btn_favorite)));
    }

    @Test
    public void choosingARowOpensItsCategoryAfterTheSelectionColour() {
        CategoryActivity list = Screens.openCategories();
        Button third = row(list, 2);

        // The click only records the choice: the third row stores 3 under currentCategory and
        // shows the selection colour, but nothing is started yet.
        third.performClick();
        assertEquals(list.getColor(R.color.selectedCatColor), backgroundColor(third));
        assertEquals(3, list.getSharedPreferences("Zenvalix-CadaoFun", Context.MODE_PRIVATE).getInt("currentCategory", 0));
        assertNull(shadowOf(list).peekNextStartedActivity());

        // Advancing the main looper by 50 ms lets the delayed step run, which restores the normal
        // colour and starts ItemActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(list.getColor(R.color.normalCatColor), backgroundColor(third));
        ItemActivity items = Screens.follow(list, ItemActivity.class);
        assertEquals(new AppHelper().getCategoryTitles()[2],
                ((TextView) items.findViewById(R.id.lbl_category_text)).getText().toString());
    }

    @Test
    public void favouritesButtonOpensCategoryFourWithStarredRows() {
        CategoryActivity list = Screens.openCategories();

        list.findViewById(R.id.btn_favorite).performClick();
        ItemActivity items = Screens.follow(list, ItemActivity.class);
        assertEquals(new AppHelper().getCategoryTitles()[3],
                ((TextView) items.findViewById(R.id.lbl_category_text)).getText().toString());
        ListView rows = items.findViewById(R.id.listview_items);
        // Two bundled rows are starred; the footer follows them.
        assertEquals(3, rows.getAdapter().getCount());
    }

    @Test
    public void backAndHomeLeaveThroughTheInterstitial() {
        CategoryActivity list = Screens.openCategories();
        // Back both finishes the list and starts MainActivity, which follow then checks.
        Screens.pressBack(list);
        assertTrue(list.isFinishing());
        Screens.follow(list, MainActivity.class);

        CategoryActivity again = Screens.openCategories();
        // The ad is read before the click because the click uses it up; isLoaded is checked
        // afterwards.
        InterstitialAd ad = ReflectionHelpers.getField(again, "interstitialAd");
        again.findViewById(R.id.btn_home).performClick();
        assertTrue(again.isFinishing());
        // The shown ad is used up: MainActivity came from AdCloseListener.
        assertFalse(ad.isLoaded());
        Screens.follow(again, MainActivity.class);
    }

    @Test
    public void favouritesButtonShowsItsPressedDrawableAndStillClicks() {
        CategoryActivity list = Screens.openCategories();
        Button favorite = list.findViewById(R.id.btn_favorite);
        long now = SystemClock.uptimeMillis();

        // Touch down swaps in the favoritet drawable, and touch up restores favorite.
        favorite.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.favoritet, backgroundId(favorite));
        favorite.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(R.drawable.favorite, backgroundId(favorite));
        // Android posts the click from ACTION_UP to the main looper, so the looper must be idled
        // before the started ItemActivity can be followed.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.follow(list, ItemActivity.class);
    }

    @Test
    public void bannerAndInterstitialReachTheAdStandIn() {
        CategoryActivity list = Screens.openCategories();
        assertNotNull(((AdView) list.findViewById(R.id.adView)).getAdRequest());
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(list, "interstitialAd")).isLoaded());

        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ItemActivity items = Screens.follow(list, ItemActivity.class);
        assertNotNull(((AdView) items.findViewById(R.id.adView)).getAdRequest());
    }
}
