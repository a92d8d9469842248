/*
 * Base list adapter that holds a list of items and passes each one, with the row view to reuse, to
 * the subclass's getItemView. The list starts empty from createItems and is replaced as a whole by
 * setItems; count and lookup read it directly.
 */
package com.zenvalix.cadaofun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class TextListAdapter extends BaseAdapter {
    Context context;
    ArrayList items;

    protected LayoutInflater inflater;

    public TextListAdapter(Context c) {
        context = c;
        // The inflater is taken from the context once here and shared with subclasses for
        // inflating rows.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (getItems() == null)
            items = createItems();
    }

    public abstract View getItemView(Object object, View v, int position);

    public ArrayList createItems() {
        return new ArrayList();
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
    public ArrayList getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int position, View v, ViewGroup vg) {
        // Any exception from the lookup or from the subclass is swallowed, and the passed-in view,
        // which may be null, is returned.
        try {
            Object newObject = items.get(position);
            v = getItemView(newObject, v, position);            
        } catch (Exception e){
        }

        return v;
    }
}
