/*
 * Renders each ContentItem as a row with a title, decoded content, a favorite button and a share
 * button. Content goes through AppHelper.decodeHexReversed with a fixed separator, and "<br>"
 * marks become line breaks. The favorite button's tag carries the id, flag and position for
 * ItemActivity.favoriteItem, and the share button's tag holds the text to share. Rows alternate
 * between two backgrounds by position.
 */
package com.zenvalix.cadaofun;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

public class ItemAdapter extends TextListAdapter{
	    TextView titleView;
	    TextView contentView;
	    TextView separatorView;
	    Button favoriteButton;
	    Button shareButton;
	    LinearLayout itemLayout;
	    TableLayout favoriteTable;
	    public ItemAdapter(Context context) {
	        super(context);
	    }
	    
	    @Override
	    public View getItemView(Object object, View v, int position) {
	        ContentItem baseObject = (ContentItem) object;
	        if (v == null) {
	            v = inflater.inflate(R.layout.base_item, null);
	        }

	        // A new helper is created for every row; it holds no state.
	        AppHelper helper = new AppHelper();
	        titleView = (TextView) v.findViewById(R.id.lbl_item_title);
	        contentView = (TextView) v.findViewById(R.id.lbl_item_content);
	        separatorView = (TextView) v.findViewById(R.id.lbl_separator);
	        favoriteButton = (Button) v.findViewById(R.id.btn_favorite_item);
	        shareButton = (Button) v.findViewById(R.id.btn_share_item);
	        itemLayout = (LinearLayout) v.findViewById(R.id.layout_base_item);	        
	        favoriteTable = (TableLayout) v.findViewById(R.id.table_favorite_item);
	        
	        String hexString = baseObject.getContent();
	        // Content without this separator is shown exactly as stored.
	        String hexSeparator = "a2636e";
	        
	        String itemContent = helper.decodeHexReversed(hexString, hexSeparator);
	        // Only the exact lowercase "<br>" is replaced.
	        itemContent = itemContent.replace("<br>", "\n");	        
	        
	        Integer itemId = baseObject.getId();
	        
	        String itemTitle = baseObject.getTitle();       
	        contentView.setText(itemContent);	        
	        String shareText = itemTitle + "\n" + itemContent;
	        // A recycled row may come from a "---" item, whose title height was set to 0.
	        titleView.setMaxHeight(Integer.MAX_VALUE);
	        // a "---" title means the item has no title
	        if (itemTitle.compareTo("---") == 0) {
	        	itemTitle = "";
	        	titleView.setHeight(0);
	        	shareText = itemContent;
	        }
	        titleView.setText(itemTitle);
	        // position is the item's index in the adapter's list, which favoriteItem uses to
	        // update that same list.
	        Integer positionIndex = position;
	        // Any non-zero favorite value is written into the tag as flag 1, so the next tap in
	        // favoriteItem turns it to 0.
	        if (baseObject.getFavorite() == 0) {	        		        	
	        	favoriteButton.setBackgroundResource(R.drawable.unfavorite);
	        	favoriteButton.setTag(itemId.toString() + "-0" + "-" + positionIndex.toString());
	        }
	        else {
	        	favoriteButton.setBackgroundResource(R.drawable.favorite);
	        	favoriteButton.setTag(itemId.toString() + "-1" + "-" + positionIndex.toString());
	        }

	        // The share text is set after the untitled check, so untitled items share their
	        // content alone.
	        shareButton.setTag(shareText);

	        // Even positions use the first background and odd ones the second, so row 0 starts
	        // with the first.
	        if (position % 2 == 0) {
	            itemLayout.setBackgroundResource(R.drawable.first_item_bg);
			} else{
	            itemLayout.setBackgroundResource(R.drawable.second_item_bg);
            }
	               
	        return v;
	    }
}
