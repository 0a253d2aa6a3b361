/*
 * Runs BillingActivity in Robolectric and checks its toolbar title, its four-row features list,
 * its included dialog and its up arrow. It then checks the premium path: taps on the first row go
 * through the DispatchUser in the activity's dispatchUser field. That user's store helper is
 * swapped for PaidHelper, so a purchase completes at once.
 */
package com.pelberix.papaya.mixt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberix.papaya.mixt.util.IabHelper;
import com.pelberix.papaya.mixt.util.IabResult;
import com.pelberix.papaya.mixt.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's height: the four items fit on screen
public class BillingActivityTest {

    /**
     * Built in a field initialiser, so each test gets its own started activity from JUnit's fresh
     * instance; the list is looked up from that activity.
     */
    private final BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
    private final ListView list = activity.findViewById(R.id.features_list);

    @Test
    public void opensWithTitleItemsAndIncludedDialogAndUpCloses() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The test expects the toolbar's first two children to be its title and subtitle
        // TextViews.
        assertEquals("You treat us something,", ((TextView) toolbar.getChildAt(0)).getText().toString());
        assertEquals("you get Mixt Premium!", ((TextView) toolbar.getChildAt(1)).getText().toString());
        String[][] items = {
                {"Coffee", "This will definitely make our day", "2.0"},
                {"Beer", "Aww! A bottle of cold beer will be perfect", "3.0"},
                {"Pizza", "Who doesn't love eating pizza while developing?", "5.0"},
                {"Donate", "Straight to the piggy bank for a new Nexus!", "10.0"}};
        // Counts rows actually laid out, not adapter entries.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(items[i][0], text(row, R.id.item_list_text));
            assertEquals(items[i][1], text(row, R.id.decription_item_text));
            assertEquals(items[i][2], text(row, R.id.item_price_text));
        }

        activity.findViewById(R.id.b_include).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("GOT IT", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's click reaches the dialog through a main-looper message. Idling delivers it
        // before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The up arrow has no id, so it is found as the toolbar's ImageButton child; every
        // ImageButton found is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the up arrow
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAPaidCoffeeMakesTheUserPremium() {
        // Read by reflection by field name, so renaming that field breaks this test.
        DispatchUser user = ReflectionHelpers.getField(activity, "dispatchUser");
        tapItem(0); // the stand-in store: nothing is paid
        assertFalse(user.ismIsPremium());

        // After the swap, the same tap runs the purchase callback with an OK result, and that
        // result is what sets the premium flag.
        user.setmHelper(new PaidHelper(activity));
        tapItem(0);
        assertTrue(user.ismIsPremium());
    }

    /** A store that completes every purchase, as the test alone hands in. */
    private static class PaidHelper extends IabHelper {
        PaidHelper(Context context) {
            super(context, "");
        }

        @Override
        public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                       OnIabPurchaseFinishedListener listener, String extraData) {
            // Calls the listener at once on the caller's thread with an OK result and a Purchase
            // for the requested sku. No store round-trip or activity result is needed.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "ok"), new Purchase(sku, extraData));
        }
    }

    private void tapItem(int position) {
        // Goes through the list's item click listener with the row view, position and adapter id,
        // as a real tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
