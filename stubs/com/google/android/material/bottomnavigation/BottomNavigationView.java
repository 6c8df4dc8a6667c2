// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a row of buttons (icon + title),
// one per item of the menu named by the layout's app:menu; a tap goes to the selection listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        // Reads only the menu attribute, and lays out any number of items; the library throws
        // IllegalArgumentException past five.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        int dp = Math.round(getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView button = new TextView(context);
            button.setText(item.getTitle());
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 6 * dp, 0, 6 * dp);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, 24 * dp, 24 * dp);
                button.setCompoundDrawablesRelative(null, icon, null, null);
            }
            button.setOnClickListener(v -> {
                // The return value is ignored and nothing is checked here; the library checks the
                // item only when the listener returns true.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) icon.setTintList(tint);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
