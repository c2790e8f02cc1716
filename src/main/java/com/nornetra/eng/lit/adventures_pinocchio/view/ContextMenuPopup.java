/*
 * A popup menu built on BasePopup. Its content view is inflated from a layout that must hold a
 * list_menu ListView, which MenuAdapter fills from the item list, and the popup is shown near an
 * anchor view. Item taps go straight to the listener given at construction. Dismissals reach a
 * MenuDismissListener only after setDismissListener registers this popup as its own dismiss
 * listener.
 */
package com.nornetra.eng.lit.adventures_pinocchio.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nornetra.eng.lit.adventures_pinocchio.R;

import java.util.ArrayList;

public class ContextMenuPopup extends BasePopup implements PopupWindow.OnDismissListener {
    MenuAdapter adapter;
    Context context;
    private View contentView;
    private MenuDismissListener dismissListener;
    LayoutInflater inflater;

    /**
     * This is a raw list; MenuAdapter casts each entry to CharSequence for the row text.
     */
    ArrayList items;
    ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * When true, MenuAdapter reports row 1 as disabled.
     */
    public boolean item1Disabled;
    boolean useCustomLayout;
    int layoutRes;

    /**
     * This form sets useCustomLayout, so rows inflate layout rowLayoutId; layoutId is the popup frame and
     * needs a list_menu ListView.
     */
    public ContextMenuPopup(Context context1, int layoutId, int rowLayoutId, ArrayList menuItems, AdapterView.OnItemClickListener listener) {
        super(context1);
        context = context1;
        useCustomLayout = true;
        layoutRes = rowLayoutId;
        items = menuItems;
        itemClickListener = listener;
        inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(layoutId);
    }

    /**
     * This form leaves useCustomLayout false, so MenuAdapter builds its own icon rows; layoutId is
     * the popup frame.
     */
    public ContextMenuPopup(Context context1, ArrayList menuItems, int layoutId, AdapterView.OnItemClickListener listener) {
        super(context1);
        context = context1;
        items = menuItems;
        itemClickListener = listener;
        inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(layoutId);
    }

    /**
     * The popup is placed with Gravity BOTTOM|LEFT at x 6 and y equal to the anchor height plus 2.
     * For example, a 48 px anchor gives a y offset of 50.
     */
    public void showAt(View view, int i) {
        preShow();
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int l = view.getHeight();
        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 6, l + 2);
    }

    public void setSelectListener(MenuSelectionListener menuselectedlistener) {
    }

    /**
     * Registering this class as the window's dismiss listener lets onDismiss forward to the given
     * listener. Without this call, dismissals are not reported.
     */
    public void setDismissListener(MenuDismissListener menudismisslistener) {
        setOnDismissListener(this);
        dismissListener = menudismisslistener;
    }

    /**
     * Both constructors set items, listener and inflater before calling this, because the adapter
     * reads items and the list takes the click listener here.
     */
    public void initView(int layoutId) {
        contentView = inflater.inflate(layoutId, null);
        listView = (ListView) contentView.findViewById(R.id.list_menu);
        adapter = new MenuAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);
    }

    /**
     * Puts the given row at the top edge of the list.
     */
    public void scrollToPosition(int position) {
        if (listView != null)
            listView.setSelectionFromTop(position, 0);
    }

    public void onDismiss() {
        if (dismissListener != null)
            dismissListener.onMenuDismissed();
    }
}
