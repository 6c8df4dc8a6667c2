// Stand-in for com.google.android.material.navigation.NavigationView: a scrolling list of its framework Menu's
// entries (sub menu titles as headers, items as icon + title rows); a tap on an enabled item goes to the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout rows;
    private final int dp;
    private Menu menu;
    private OnNavigationItemSelectedListener listener;
    private ColorStateList iconTint;

    public NavigationView(Context context) {
        this(context, null);
    }

    /**
     * Attributes such as a menu or header layout are not read here, unlike the library view, so
     * the menu starts empty until callers fill it.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = Math.round(getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
    }

    public Menu getMenu() {
        if (menu == null) menu = new PopupMenu(getContext(), this).getMenu();
        return menu;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rebuild();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE) rebuild();
    }

    /**
     * Menu changes appear only when the view is attached or made visible again, unlike the
     * library, which refreshes its rows as the menu changes.
     */
    private void rebuild() {
        if (rows == null || menu == null) return; // rows is still null while the super constructor runs
        rows.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.hasSubMenu()) {
                rows.addView(row(item));
                continue;
            }
            TextView header = text(item.getTitle());
            header.setTypeface(Typeface.DEFAULT_BOLD);
            rows.addView(header);
            Menu sub = item.getSubMenu();
            for (int j = 0; j < sub.size(); j++) rows.addView(row(sub.getItem(j)));
        }
    }

    private TextView text(CharSequence title) {
        TextView view = new TextView(getContext());
        view.setText(title);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        return view;
    }

    private TextView row(MenuItem item) {
        TextView view = text(item.getTitle());
        Drawable icon = item.getIcon();
        if (icon != null) {
            if (iconTint != null) icon.mutate().setTintList(iconTint);
            icon.setBounds(0, 0, 24 * dp, 24 * dp);
            view.setCompoundDrawablesRelative(icon, null, null, null);
            view.setCompoundDrawablePadding(32 * dp);
        }
        view.setEnabled(item.isEnabled());
        view.setOnClickListener(v -> {
            // The listener's result is ignored, so returning true does not mark the item as
            // checked, as the library does.
            if (listener != null && item.isEnabled()) listener.onNavigationItemSelected(item);
        });
        return view;
    }
}
