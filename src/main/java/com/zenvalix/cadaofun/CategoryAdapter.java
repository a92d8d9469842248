/*
 * Renders each Category as a button row, reusing the row view it is passed when there is one. The
 * button shows the name, and its tag is "btn_category" followed by the id, which
 * CategoryActivity.selectCategory parses back into the id.
 */
package com.zenvalix.cadaofun;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class CategoryAdapter extends TextListAdapter{
	    AppHelper helper = new AppHelper();
	    Button button;
	    
	    public CategoryAdapter(Context context) {
	        super(context);
	    }
	    
	    @Override
	    public View getItemView(Object object, View v, int position) {
	        Category cat = (Category) object;	        
	        if (v == null) {
	            v = inflater.inflate(R.layout.category_item, null);	            
	        }
	        
	        button = (Button)v.findViewById(R.id.btn_category);	        
	        String name = cat.getName();
	        String tag = "btn_category" + cat.getId();
	        button.setText(name);
	        button.setTag(tag);
	        return v;
	    }
}
