package drawer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import hindu.calendar.english.almanac.R;

/**
 * Ties the toolbar's navigation icon to the start drawer: a tap opens the drawer, or closes it when open. The icon's
 * content description tells whether the drawer is open.
 */
public class DrawerToggle {
    /** Shows the indicator on the toolbar's navigation button. */
    public static class Delegate {
        final Toolbar toolbar;

        Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return toolbar.getNavigationIcon() != null;
        }

        public void setIndicator(Drawable icon, int contentDescription) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescription);
        }
    }

    public final DrawerLayout drawerLayout;
    public final int openDescription = R.string.drawer_open;
    public final int closeDescription = R.string.drawer_close;
    public boolean warnedNoNavigationIcon;
    public final Delegate delegate;
    /** The toolbar's navigation icon when the toggle was made; setIndicator puts it back. */
    public final Drawable upIndicator;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        delegate = new Delegate(toolbar);
        upIndicator = toolbar.getNavigationIcon();
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                setPosition(0);
            } else {
                drawerLayout.openDrawer(Gravity.START);
                setPosition(1);
            }
        });
    }

    /** 1 with the drawer open, 0 closed: the navigation button's description follows. */
    public void setPosition(float position) {
        delegate.toolbar.setNavigationContentDescription(position >= 1 ? openDescription : closeDescription);
    }
}
