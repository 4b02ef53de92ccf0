// Stand-in for the MIDP runtime's options menu (host program, not rebuilt): About and Exit items that
// call the bound activity's showAbout() / showExit().
package org.briviro.core123;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import org.briviro.util.AndroidActivityProxy;

public class OptionMenuManager {
    /** Same values as BriviroActivity.OPTIONMENU_ABOUT / OPTIONMENU_EXIT. */
    static final int ABOUT = 64160, EXIT = 64161;

    public static boolean isEmpty() { return false; }

    public static boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        menu.add(Menu.NONE, ABOUT, 0, title("about", "关于"));
        menu.add(Menu.NONE, EXIT, 1, "退出");
        return true;
    }

    public static boolean onOptionsItemSelected(MenuItem item) {
        AndroidActivityProxy p = JavaApplicationManager.getInstance().getActivityProxy();
        if (p == null) return false;
        if (item.getItemId() == ABOUT) {
            p.showAbout();
            return true;
        }
        if (item.getItemId() == EXIT) {
            p.showExit();
            return true;
        }
        return false;
    }

    public static void recycle() {}

    private static CharSequence title(String name, String fallback) {
        AndroidActivityProxy p = JavaApplicationManager.getInstance().getActivityProxy();
        if (p != null) {
            Activity a = p.getActivity();
            int id = a.getResources().getIdentifier(name, "string", a.getPackageName());
            if (id != 0) return a.getText(id);
        }
        return fallback;
    }
}
