/*
 * Robolectric tests drive the manifest's launcher activity through its two start paths. Online,
 * the activity is only created, and tests sleep in real time and then idle the main looper so the
 * timer's ticks and their posted work run, checking that a waiting dialog gives way to a 22-entry
 * grid. Offline, the connectivity shadow reports no network, and the grid, banner and click
 * intents are checked at once. Helpers build the launcher, advance time and assert the waiting and
 * grid states.
 */
package com.melmetor.afghanistannewsdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainAcivityTest {

    /** The activity that the manifest names as the launcher, started as the home screen would. */
    static ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // A missing launcher entry leaves this null, and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent);
    }

    /** Created only: making it visible idles the main looper, which would run the timer's first tick. */
    static MainAcivity launchOnline() throws ClassNotFoundException {
        return (MainAcivity) launcher().create().get();
    }

    static MainAcivity launchOffline() throws ClassNotFoundException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector.isConnectingToInternet returns false; this is
        // set before the activity is built, so it holds from the first lifecycle call.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Unlike launchOnline, this runs the whole lifecycle through to visible, which idles the
        // main looper.
        return (MainAcivity) launcher().setup().get();
    }

    /** Lets the timer tick in real time, then runs what it posted to the main thread. */
    static void tick(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String label(ListAdapter adapter, int position, GridView grid) {
        // A null convertView makes the adapter build a fresh cell; the cast requires each cell to
        // be a TextView.
        return ((TextView) adapter.getView(position, null, grid)).getText().toString();
    }

    static void assertWaiting(MainAcivity activity) {
        assertNull(activity.findViewById(R.id.grid));
        assertTrue(activity.dialog.isShowing());
    }

    static void assertGridInsteadOfDialog(MainAcivity activity) {
        assertFalse(activity.dialog.isShowing());
        // 22 is the count of site names, from "Afghanistan Times Daily" at position 0 to "Ansar"
        // at 21.
        assertEquals(22, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void offlineLaunchShowsTheNamesInOrderWithTheBannerAndNoDialog() throws Exception {
        MainAcivity activity = launchOffline();

        assertNull(activity.dialog);
        assertTrue(activity.findViewById(R.id.adView2) instanceof AdView);
        GridView grid = activity.findViewById(R.id.grid);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(22, adapter.getCount());
        assertEquals("Afghanistan Times Daily", label(adapter, 0, grid));
        assertEquals("Ansar", label(adapter, 21, grid));
        // A recycled cell keeps its view and gets the new position's name.
        TextView cell = (TextView) adapter.getView(0, null, grid);
        assertSame(cell, adapter.getView(1, cell, grid));
        assertEquals("Daily Outlookafghanistan", cell.getText().toString());
    }

    @Test
    public void onlineLaunchWaitsForTheInterstitialThenShowsTheGrid() throws Exception {
        MainAcivity activity = launchOnline();

        assertWaiting(activity);
        assertEquals("please wait...", shadowOf(activity.dialog).getMessage().toString());

        tick(500);
        assertGridInsteadOfDialog(activity);
    }

    @Test
    public void onlineLaunchGivesUpOnAnAdThatNeverLoadsAfterTenTicks() throws Exception {
        MainAcivity activity = launchOnline();
        // A fresh InterstitialAd that never had loadAd called reports isLoaded false, so no check
        // can find a loaded ad.
        activity.mInterstitialAd = new InterstitialAd(activity);

        // At 9 s the activity must still be waiting, and by 12 s the grid must show, so the
        // give-up point has to fall between them.
        tick(9000);
        assertWaiting(activity);

        tick(3000);
        assertGridInsteadOfDialog(activity);
    }

    @Test
    public void destroyingTheWaitingScreenClosesTheDialogAndStopsTheTimer() throws Exception {
        ActivityController<? extends Activity> controller = launcher().create();
        MainAcivity activity = (MainAcivity) controller.get();

        // Destroys while the dialog is still up, before any tick has run.
        controller.destroy();
        assertFalse(activity.dialog.isShowing());
        // Half a second is enough for the online test's first tick, so the grid staying absent
        // shows that nothing replaced the dialog after destroy.
        tick(500);
        assertNull(activity.findViewById(R.id.grid));
    }

    @Test
    public void tappingASiteOpensItsAddressInWebViewActivity() throws Exception {
        MainAcivity activity = launchOffline();
        GridView grid = activity.findViewById(R.id.grid);

        // Clicks with no view and id 0, so the expected address can depend on the position alone.
        grid.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so the call after the second click
        // gets that click's intent.
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), first.getComponent().getClassName());
        // The site's own address follows "lite_url=" in the opened URL.
        assertEquals("http://googleweblight.com/?lite_url=http://afghanistantimes.af/",
                first.getStringExtra("url"));

        grid.performItemClick(null, 21, 0);
        assertEquals("http://googleweblight.com/?lite_url=http://www.ansardaily.com/",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
