/*
 * Hosts a left drawer of stacked pages beside the activity's own content, whose layouts the
 * setContentView overrides place in a content area. showPage pushes a SidebarFragment onto the
 * fragment back stack and opens the drawer if needed. At the same time backStackFlags and
 * titleHistory grow in step, so onBackPressed can pop a page and restore the title shown before
 * it. The transitioning, openPending and closePending flags make calls be dropped while the drawer
 * moves, and fire the open or close listener once near the end of each move. Closing the drawer
 * discards every page, flag and title.
 */
package com.dramerix.firelauncher.screens.sidebar;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aft.launcher.R;
import com.dramerix.firelauncher.helpers.Logger;
import com.dramerix.firelauncher.screens.sidebar.callback.ActionCallback;
import com.dramerix.firelauncher.screens.sidebar.callback.EventCallback;

import java.util.ArrayList;

public class SidebarActivity extends FragmentActivity implements DrawerLayout.DrawerListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The super call is needed here because this class's own overrides add to contentLayout,
        // which has not been looked up yet.
        super.setContentView(R.layout.activity_sidebar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        versionView = (TextView) findViewById(R.id.version);
        titleSwitcher = (TextSwitcher) findViewById(butterknife.R.id.title);
        fragmentManager = getSupportFragmentManager();
        drawerLayout.addDrawerListener(this);

        Animation animIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation animOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animIn.setDuration(200);
        animOut.setDuration(200);
        titleSwitcher.setInAnimation(animIn);
        titleSwitcher.setOutAnimation(animOut);
        titleSwitcher.setFactory(() -> createTitleView());

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            String versionCode = Integer.toString(packageInfo.versionCode);
            String versionText = version + " (" + versionCode + ")";
            versionView.setText("www.homescreen.example");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * Subclass layouts go into contentLayout, so they must be set after super.onCreate has
     * assigned it.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.addView(view, params);

    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, contentLayout);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    @Override
    public void onBackPressed() {
        Logger.decorateMessage("onBackPressed");
        // With more than one page stacked, the last page's flag decides: true closes the sidebar,
        // false pops the page and restores the title saved when the page was pushed. Example:
        // after showPage(A) then showPage(B), the flags are [false, false], titleHistory is [A's
        // title] and B's title shows. Back then pops B, shows A's title and leaves the history
        // empty. With one page or none, back only closes an open drawer.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            if (backStackFlags.remove(backStackFlags.size() - 1)) {
                Logger.decorateMessage("onBackPressed closeSidebarOnExit");
                closeSidebar();
            }else {
                Logger.decorateMessage("onBackPressed fm.popBackStack()");
                fragmentManager.popBackStack();
                currentTitle = titleHistory.remove(titleHistory.size() - 1);
                titleSwitcher.setText(currentTitle);
            }
        }else {
            Logger.decorateMessage("onBackPressed closeSidebar()");
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
                closeSidebar();
        }
    }


    @Override
    public final void onDrawerSlide(View drawerView, float v) {
        // v is the slide offset, 0 when fully closed and 1 when fully open. Each pending flag is
        // cleared before its listener runs, so a listener fires once per open or close.
        if (transitioning && closePending) {
            // Callback from view when it's about to finish the slide off screen
            if (v < 0.05) {
                closePending =  false;
                if (closeListener != null)
                    closeListener.run();
            }
        }
        if (transitioning && openPending) {
            // Callback from view when it's about to finish the slide on screen
            if (v > 0.95) {
                openPending = false;
                if (openListener != null)
                    openListener.onChanged();
            }
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Only the end of a drawer move clears transitioning, which lets showPage, closeSidebar,
        // openHome and clearBackStack act again.
        transitioning = false;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        transitioning = false;
        // A closed sidebar keeps none of its pages, so back on the next one opened closes it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        backStackFlags.clear();
        titleHistory.clear();
        currentTitle = null;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }



    public final boolean isTransitioning() {
        return transitioning;
    }


    public final void showPage(SidebarFragment fragment) {
        if (transitioning) return;

        // A closed drawer is opened and locked open so a swipe cannot close it, and openPending
        // arms the open listener for onDrawerSlide.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            transitioning = true;
            openPending = true;
            drawerLayout.openDrawer(GravityCompat.START);
            executePendingTransactions();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
        // The four animators are enter, exit, pop enter and pop exit, so going back plays the
        // reverse slide. The title on screen is saved before the new page's title replaces it. The
        // first page saves nothing because currentTitle is still null there.
        fragmentManager.beginTransaction().setCustomAnimations(R.animator.sidebar_left_in, R.animator.sidebar_left_out, R.animator.sidebar_right_in, R.animator.sidebar_right_out).replace(R.id.sidebar_content, fragment).addToBackStack(null).commit();
        if (currentTitle != null)
            titleHistory.add(currentTitle);
        currentTitle = getString(fragment.getTitleResId());
        titleSwitcher.setText(currentTitle);
        backStackFlags.add(false);
        // Content views cannot take focus while the sidebar shows a page.
        contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }


    public final void closeSidebar() {
        // When the drawer is already closed the close listener, if set, runs directly, and no close
        // starts, since no drawer event would end it.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            if (closeListener != null) closeListener.run();
        }else {
            if (transitioning) return;

            transitioning = true;
            closePending = true;
            // The drawer closes without animation and is locked closed, and content views may take
            // focus again.
            drawerLayout.closeDrawer(GravityCompat.START, false);
            executePendingTransactions();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    }


    /**
     * Closes the drawer like closeSidebar, but without checking that it is open. It also replaces
     * the page with an empty Fragment on the back stack and leaves backStackFlags and titleHistory
     * as they are.
     */
    public final void openHome() {
        if (transitioning) return;

        transitioning = true;
        closePending = true;
        drawerLayout.closeDrawer(GravityCompat.START, false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fragmentManager.beginTransaction().replace(R.id.sidebar_content, new Fragment()).addToBackStack(null).commit();
        contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }


    /**
     * Resets the sidebar to an open drawer with no pages, opening a closed drawer and arming its
     * open listener. Unlike the pop in onDrawerClosed, this pop runs synchronously before the
     * lists are cleared.
     */
    public final void clearBackStack() {
        if (transitioning) return;

        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            transitioning = true;
            openPending = true;
            drawerLayout.openDrawer(GravityCompat.START);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
        // Drops every back stack entry, and with them the page flags and the title history.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        backStackFlags.clear();
        titleHistory.clear();
        currentTitle = null;
        contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }


    /**
     * The close listener runs near the end of a close, and also at once when closeSidebar finds
     * the drawer already closed.
     */
    public final void setOnCloseListener(ActionCallback closeListener) {
        this.closeListener = closeListener;
    }

    public final void setOnOpenListener(EventCallback openListener) {
        this.openListener = openListener;
    }


    /**
     * Runs queued fragment transactions at once and swallows any exception, so the drawer lock
     * that follows still gets set.
     */
    private void executePendingTransactions() {
        try {
            fragmentManager.executePendingTransactions();
        }catch (Exception ignored) {}
    }

    /**
     * Each title view uses the Text style over the application context and a pixel text size from
     * sidebar_title_text_size.
     */
    private View createTitleView() {
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getApplication(), R.style.Text);
        TextView view = new TextView(contextWrapper);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sidebar_title_text_size));
        return view;
    }


    /**
     * True from the start of an open or close until onDrawerOpened or onDrawerClosed runs.
     */
    private boolean transitioning = false;
    private boolean closePending = false;
    private boolean openPending = false;
    private TextView versionView;
    private TextSwitcher titleSwitcher;
    private DrawerLayout drawerLayout;
    private FragmentManager fragmentManager;
    private RelativeLayout contentLayout;
    /**
     * One entry per page pushed by showPage. A true entry makes back close the sidebar instead of
     * popping.
     */
    private ArrayList<Boolean> backStackFlags;
    private String currentTitle;
    /**
     * Titles of the pages below the current one, oldest first, while currentTitle holds the title
     * shown, or null with no page stacked.
     */
    private ArrayList<String> titleHistory;
    private ActionCallback closeListener;
    private EventCallback openListener;


    public SidebarActivity() {
        super();
        // The lists exist from construction, before onCreate or any back press can touch them.
        currentTitle = null;
        backStackFlags = new ArrayList<>();
        titleHistory = new ArrayList<>();
    }
}
