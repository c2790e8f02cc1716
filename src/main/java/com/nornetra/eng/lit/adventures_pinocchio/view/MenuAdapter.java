/*
 * Supplies the rows of a ContextMenuPopup's list from its item list. It uses either a built-in row
 * with an icon chosen by position or the popup's custom row layout. getItem and getItemId return
 * fixed values, so click handling has only the row position to go by.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetra.eng.lit.adventures_pinocchio.R;

class MenuAdapter extends BaseAdapter {
    final ContextMenuPopup popupMenu; 
    
    MenuAdapter(ContextMenuPopup contextmenupopup) {
        popupMenu = contextmenupopup;
    }

    /**
     * The row count follows the size of the popup's items list at each call.
     */
    public int getCount() {
        return popupMenu.items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    /**
     * Recycled views are reused.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        TextView textview;
        // Only the constructor that takes a row layout sets useCustomLayout.
        if (!popupMenu.useCustomLayout) {
            if (view == null)
                view = popupMenu.inflater.inflate(R.layout.menu_sub_item, null);
            textview = (TextView) view.findViewById(R.id.tv_item);
            ImageView imageview = (ImageView) view.findViewById(R.id.menu_img);
            if (popupMenu.items != null) {
                textview.setText((CharSequence) popupMenu.items.get(i));
                // Icons follow position, not text: rows 0 to 3 get the contents, vocabulary,
                // setting and exit icons, and this switch sets no icon for later rows.
                switch (i) {
                case 0:
                    imageview.setBackgroundResource(R.drawable.btn_menu_contents);
                    break;

                case 1:
                    imageview.setBackgroundResource(R.drawable.btn_menu_vocabulary);
                    break;

                case 2:
                    imageview.setBackgroundResource(R.drawable.btn_menu_setting);
                    break;

                case 3:
                    imageview.setBackgroundResource(R.drawable.btn_menu_exit);
                    break;
                }
            }
        } else {
            if (view == null)
                view = popupMenu.inflater.inflate(popupMenu.layoutRes, null);
            textview = (TextView) view.findViewById(R.id.tv_item);
            if (popupMenu.items != null)
                textview.setText((CharSequence) popupMenu.items.get(i));
        }
        return view;
    }

    /**
     * For example, with item1Disabled set, position 1 returns false and positions 0, 2 and 3
     * return true; when it is clear, every row is enabled.
     */
    public boolean isEnabled(int i) {
        return !popupMenu.item1Disabled || i != 1;
    }
}
