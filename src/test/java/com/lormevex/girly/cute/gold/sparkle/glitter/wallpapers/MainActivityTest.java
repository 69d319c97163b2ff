/*
 * Robolectric tests of MainActivity: the bundled grid shown on start, the storage permission
 * request with its rationale dialog and the denial case, the navigation drawer's fragment swaps
 * and outgoing intents, and the double back press to exit. The launch helper is shared with the
 * other test classes. Whether WRITE_EXTERNAL_STORAGE is granted before setup decides whether the
 * activity shows content at once or asks for the permission first. Every check reads shadows of
 * the activity, looper, toast or dialog rather than a real screen.
 */
package com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.GridView;

import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.activity.MainActivity;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.OfflineGridFragment;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.fragments.OnlineListFragment;
import com.lormevex.girly.cute.gold.sparkle.glitter.wallpapers.podesavanja.Podesavanja;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The permission must be granted before setup, because the activity checks it while being
     * created; without the grant, the request path runs instead.
     */
    static MainActivity launch(boolean storageAllowed) {
        if (storageAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheBundledWallpapers() {
        MainActivity activity = launch(true);
        assertEquals("Wallpapers", activity.getTitle().toString());
        GridView grid = (GridView) activity.findViewById(R.id.gridViewOFF);
        // The offline grid shows 20 cells, and because storage is granted, no permission is
        // requested.
        assertEquals(20, grid.getAdapter().getCount());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withoutStorageTheRequestIsMadeAndADenialFinishes() {
        MainActivity activity = launch(false);
        // 112 is the request code the activity uses; the result passed in below must carry the
        // same code to be matched.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        // No fragment is attached while the request is still pending.
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());

        // A denied result finishes the activity.
        activity.onRequestPermissionsResult(112, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRationaleDialogsOkMakesTheRequest() {
        // Telling the package manager that a rationale is due makes the activity show a dialog
        // first instead of requesting the permission at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity activity = launch(false);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is run so that anything the click posted has executed before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theDrawerSwapsFragmentsAndStartsItsLinks() {
        MainActivity activity = launch(true);
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);

        // performIdentifierAction runs the same handler as tapping the item; the fragment swap
        // completes on the looper, which is why the looper is run before each check.
        nav.getMenu().performIdentifierAction(R.id.nav_on, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("More online", activity.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OnlineListFragment);

        nav.getMenu().performIdentifierAction(R.id.nav_off, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpapers", activity.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OfflineGridFragment);

        // Settings starts Podesavanja as a separate activity rather than swapping in a fragment.
        nav.getMenu().performIdentifierAction(R.id.nav_podesavanja, 0);
        assertEquals(Podesavanja.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Share wraps a text/plain ACTION_SEND in a chooser, and the text names the app.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Girly Gold Glitter Wallpapers"));

        // Each link item is matched by index to the end of the URI it opens; checking only the
        // ending leaves the scheme and host of the address free.
        int[] links = {R.id.nav_app, R.id.cgw, R.id.gggw, R.id.gw};
        String[] uris = {"market://search?q=pub:Example Apps", "id=com.example.wallpapers.second",
                "id=com.example.wallpapers.third", "id=com.example.wallpapers.fourth"};
        for (int i = 0; i < links.length; i++) {
            nav.getMenu().performIdentifierAction(links[i], 0);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().endsWith(uris[i]));
        }
    }

    @Test
    public void backClosesTheDrawerAndASecondPressWithinTwoSecondsFinishes() {
        MainActivity activity = launch(true);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);

        // With the drawer open, the first press closes it; the assertions below show that this
        // press also shows the exit toast and does not finish the activity.
        activity.onBackPressed();
        // The close slides by frames that a draw would run: run the last one by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After two seconds the count starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // This press only starts a new two-second window, so the activity stays open; the next
        // press falls inside that window and finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
