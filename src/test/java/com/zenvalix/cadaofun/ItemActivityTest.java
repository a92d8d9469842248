/*
 * Opens ItemActivity the way a user would, through the category list, and checks paging, item
 * display, starring, sharing and navigation against the bundled database. Helpers read rows either
 * through the list's adapter or through its laid-out children. status reads the stored favourite
 * flag straight from the cadaofun table. Each category keeps its page in shared preferences, so
 * reopening a category within a test shows the page it was left on.
 */
package com.zenvalix.cadaofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    /** Opens a category from the list as a user would: position 0..2, or 3 for Favourites. */
    private static ItemActivity open(int position) {
        CategoryActivity list = Screens.openCategories();
        // The Favourites button starts ItemActivity at once, while a category row starts it only
        // after a 50 ms delay.
        if (position == 3) {
            list.findViewById(R.id.btn_favorite).performClick();
        } else {
            ((ListView) list.findViewById(R.id.listview_categories)).getChildAt(position).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return Screens.follow(list, ItemActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String pageText(ItemActivity items) {
        return ((TextView) items.findViewById(R.id.lbl_pagging_text)).getText().toString();
    }

    private static ListView rows(ItemActivity items) {
        return items.findViewById(R.id.listview_items);
    }

    /**
     * Building the view from the adapter with no view to reuse reaches any position, on screen or
     * not, and gives a fresh view.
     */
    private static View row(ItemActivity items, int position) {
        return rows(items).getAdapter().getView(position, null, rows(items));
    }

    /** Rows on the page, without the footer. */
    private static int rowCount(ItemActivity items) {
        return rows(items).getAdapter().getCount() - 1;
    }

    private static int status(ItemActivity items, int id) {
        Cursor cursor = new DatabaseHelper(items).getReadableDatabase()
                .rawQuery("SELECT status FROM cadaofun WHERE id = ?", new String[] {String.valueOf(id)});
        // The id must exist: with no matching row, moveToFirst fails and getInt has no row to
        // read.
        cursor.moveToFirst();
        int status = cursor.getInt(0);
        cursor.close();
        return status;
    }

    private static void click(ItemActivity items, int id) {
        items.findViewById(id).performClick();
    }

    @Test
    public void categoryShowsTenDecodedItemsOnItsFirstPage() {
        ItemActivity items = open(0);

        assertEquals(new AppHelper().getCategoryTitles()[0],
                ((TextView) items.findViewById(R.id.lbl_category_text)).getText().toString());
        assertEquals("Trang 1/2", pageText(items));
        assertEquals(10, rowCount(items));
        View first = row(items, 0);
        assertEquals("Đi học", text(first, R.id.lbl_item_title));
        assertEquals("Sáng nay trời đẹp quá chừng\nMẹ kêu đi học, con lừng khừng nằm thêm",
                text(first, R.id.lbl_item_content));
        View untitled = row(items, 1);
        // An item with no title gets an empty title with a maximum height of 0, so the title takes
        // no space.
        assertEquals("", text(untitled, R.id.lbl_item_title));
        assertEquals(0, ((TextView) untitled.findViewById(R.id.lbl_item_title)).getMaxHeight());
        assertEquals(R.drawable.first_item_bg,
                shadowOf(first.findViewById(R.id.layout_base_item).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.second_item_bg,
                shadowOf(untitled.findViewById(R.id.layout_base_item).getBackground()).getCreatedFromResId());

        // Scrolling recycles the untitled row's view for titled items, whose titles still show.
        for (int position = 1; position < 10; position++) {
            rows(items).setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rows(items).getChildCount(); i++) {
                TextView title = rows(items).getChildAt(i).findViewById(R.id.lbl_item_title);
                // The footer has no title view and empty titles may be flat; any other title must
                // have height, which shows that the 0 maximum did not carry over to a reused view.
                assertTrue(title == null || title.length() == 0 || title.getHeight() > 0);
            }
        }
    }

    @Test
    public void aStoredPagePastTheLastIsClampedAndPagingGoesOnFromIt() {
        // Screens.start supplies a context and installs the database. Page 3 is stored for
        // category 1, which has only 2 pages, so the activity shows page 2 with its 2 rows.
        Screens.start().getSharedPreferences("Zenvalix-CadaoFun", Context.MODE_PRIVATE).edit()
                .putInt("itemCurrPageCategory1", 3).commit();
        ItemActivity items = open(0);

        assertEquals("Trang 2/2", pageText(items));
        assertEquals(2, rowCount(items));
        click(items, R.id.btn_prev_page);
        assertEquals("Trang 1/2", pageText(items));
    }

    @Test
    public void pagingWrapsAndEachCategoryKeepsItsPage() {
        ItemActivity items = open(0);

        click(items, R.id.btn_next_page);
        assertEquals("Trang 2/2", pageText(items));
        assertEquals(2, rowCount(items));
        assertEquals("Mưa", text(row(items, 0), R.id.lbl_item_title));
        // Next on the last page wraps to page 1, and prev on page 1 wraps to page 2.
        click(items, R.id.btn_next_page);
        assertEquals("Trang 1/2", pageText(items));
        click(items, R.id.btn_prev_page);
        assertEquals("Trang 2/2", pageText(items));
        click(items, R.id.btn_first_page);
        assertEquals("Trang 1/2", pageText(items));
        click(items, R.id.btn_last_page);
        assertEquals("Trang 2/2", pageText(items));

        // Category 2 has 3 items on one page. Reopening category 1 then shows page 2 again, read
        // back from its own stored page.
        ItemActivity second = open(1);
        assertEquals("Trang 1/1", pageText(second));
        assertEquals(3, rowCount(second));
        ItemActivity again = open(0);
        assertEquals("Trang 2/2", pageText(again));
    }

    @Test
    public void starringWritesTheStatusAndShowsInFavourites() {
        ItemActivity items = open(0);
        // Selecting position 1 scrolls item id 2 to the top, so child 0 holds its star. Its tag
        // starts with the id, and its middle part follows the status: 0 before the click and 1
        // after it.
        rows(items).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        View star = rows(items).getChildAt(0).findViewById(R.id.btn_favorite_item);
        assertEquals("2-0-1", star.getTag());

        star.performClick();
        assertEquals(1, status(items, 2));
        assertEquals("2-1-1", star.getTag());
        assertEquals(R.drawable.favorite, shadowOf(star.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();
        // Starring leaves the list scrolled where it was.
        assertEquals(1, rows(items).getFirstVisiblePosition());
        // Favourites already held two starred rows, so it now lists three; unstarring takes it
        // back to two.
        assertEquals(3, rowCount(open(3)));

        // The second click on the same view reads the updated tag and so clears the star.
        star.performClick();
        assertEquals(0, status(items, 2));
        assertEquals(R.drawable.unfavorite, shadowOf(star.getBackground()).getCreatedFromResId());
        assertEquals(2, rowCount(open(3)));
    }

    @Test
    public void shareSendsTitleAndContentOrContentAlone() {
        ItemActivity items = open(0);

        row(items, 0).findViewById(R.id.btn_share_item).performClick();
        Intent chooser = shadowOf(items).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // A titled item sends its title and content joined by a newline, while the untitled second
        // item sends its content alone.
        assertEquals("Đi học\nSáng nay trời đẹp quá chừng\nMẹ kêu đi học, con lừng khừng nằm thêm",
                send.getStringExtra(Intent.EXTRA_TEXT));

        row(items, 1).findViewById(R.id.btn_share_item).performClick();
        send = shadowOf(items).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Thương nhau mấy núi cũng trèo\nHết tiền điện thoại cũng đèo nhau đi",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndMenuReturnToTheListAndHomeToMain() {
        ItemActivity items = open(0);
        Screens.pressBack(items);
        assertTrue(items.isFinishing());
        Screens.follow(items, CategoryActivity.class);

        items = open(0);
        click(items, R.id.btn_menu);
        assertTrue(items.isFinishing());
        Screens.follow(items, CategoryActivity.class);

        items = open(0);
        click(items, R.id.btn_home);
        assertTrue(items.isFinishing());
        Screens.follow(items, MainActivity.class);
    }

    @Test
    public void decodeReturnsTextWithoutTheSeparatorAsItIs() {
        assertEquals("34-16", new AppHelper().decodeHexReversed("34-16", "a2636e"));
    }

    @Test
    public void pageCountAndPagedQueriesWrapAndCountTheLastPartPage() {
        DatabaseHelper db = new DatabaseHelper(Screens.start());

        // Category 1's 12 items make 3 pages at 4 a page and 3 pages at 5 a page, the last holding
        // 2. Category 2's 3 items fit on one page of 10.
        assertEquals(3, db.getPageCount(1, 4));
        assertEquals(3, db.getPageCount(1, 5));
        assertEquals(1, db.getPageCount(2, 10));
        // At 5 a page, page 3 holds ids 11 and 12. Page 4 wraps to page 1, starting at id 1, and
        // page 0 wraps to page 3, starting at id 11.
        ArrayList lastPage = db.queryItems(1, 3, 5, 3);
        assertEquals(2, lastPage.size());
        assertEquals(11, ((ContentItem) lastPage.get(0)).getId());
        assertEquals(1, ((ContentItem) db.queryItems(1, 3, 5, 4).get(0)).getId());
        assertEquals(11, ((ContentItem) db.queryItems(1, 3, 5, 0).get(0)).getId());
        // A page size of 0 returns all 12 items of category 1.
        assertEquals(12, db.queryItems(1, 1, 0, 1).size());
    }
}
