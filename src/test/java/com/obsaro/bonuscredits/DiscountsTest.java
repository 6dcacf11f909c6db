/*
 * Robolectric tests of adding, editing and deleting a service's discounts through Screens'
 * helpers. Each test inserts one service, opens its Discounts list, drives AddDiscount, and checks
 * both the stored Discount and the list row text.
 */
package com.obsaro.bonuscredits;

import android.widget.ListView;

import com.obsaro.bonuscredits.Models.Discount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discounts of one service, reached from its row in the catalogue. */
public class DiscountsTest extends Screens {

    /**
     * Id of the service each test inserts; the tests narrow it to int for the DbHelper discount
     * calls.
     */
    long service;

    /**
     * Starts Services with no customer extras and taps the discount button on the first row, so
     * the first listed service must be the one under test.
     */
    Discounts openDiscounts() {
        Services services = start(Services.class);
        tap(row((ListView) services.findViewById(R.id.listServices), 0).findViewById(R.id.imgbtnDiscount));
        return follow(Discounts.class);
    }

    static ListView list(Discounts screen) {
        return (ListView) screen.findViewById(R.id.listDiscounts);
    }

    @Test
    public void addingADiscount() {
        service = db().insertService("CUT", "12", 5, "", "Male");
        Discounts discounts = openDiscounts();
        tap(discounts, R.id.fab3);
        AddDiscount add = follow(AddDiscount.class);
        type(add, R.id.editDiscountName, "HALF");
        type(add, R.id.editDiscountDetails, "MONDAYS");
        // Spinner position 7 is stored as 50 percent, as the checks below show; credits are still
        // empty, so this first save is refused.
        pick(add, R.id.spinDiscount, 7);
        tap(add, R.id.btnDiscountSave);
        assertEquals(string(R.string.FillFailure), toast());
        assertFalse(add.isFinishing());
        type(add, R.id.editDiscountCredits, "40");
        tap(add, R.id.btnDiscountSave);
        assertTrue(add.isFinishing());
        // Hands Discounts the editor's result under request code 4 with no data, after which the
        // new row appears in the list.
        shadowOf(discounts).receiveResult(shadowOf(discounts).getNextStartedActivityForResult().intent, 4, null);

        Discount stored = db().getAllDiscountsByService((int) service).get(0);
        assertEquals("50", stored.getDiscount());
        assertEquals(40, stored.getCredits());
        assertEquals(string(R.string.ServiceName) + " HALF", text(row(list(discounts), 0), R.id.txtItemDiscountName));
        assertEquals("50%", text(row(list(discounts), 0), R.id.txtItemDiscountPercent));
    }

    @Test
    public void editingAndDeletingADiscountShowWhenTheListComesBack() {
        service = db().insertService("CUT", "12", 5, "", "Male");
        long kept = db().createDiscount((int) service, "10", 20, "SMALL", "ANY DAY");
        db().createDiscount((int) service, "50", 60, "BIG", "ANY DAY");
        // Opened straight with the ServiceID extra as a decimal string, through a controller so
        // the list can be paused and resumed.
        ActivityController<Discounts> controller = Robolectric.buildActivity(Discounts.class,
                new android.content.Intent().putExtra("ServiceID", String.valueOf(service))).setup();
        Discounts discounts = controller.get();

        tapRow(list(discounts), 0);
        AddDiscount edit = follow(AddDiscount.class);
        type(edit, R.id.editDiscountName, "SMALLER");
        pick(edit, R.id.spinDiscount, 1);
        // Emptying credits makes the update fail with FillFailure and keeps the editor open;
        // spinner position 1 later shows as 5%.
        type(edit, R.id.editDiscountCredits, "");
        tap(edit, R.id.btnDiscountUpdate);
        assertEquals(string(R.string.FillFailure), toast());
        assertFalse(edit.isFinishing());
        type(edit, R.id.editDiscountCredits, "25");
        tap(edit, R.id.btnDiscountUpdate);
        assertTrue(edit.isFinishing());
        // Pausing and resuming the list is what brings the edited name and percent into view.
        controller.pause().resume();
        assertEquals(string(R.string.ServiceName) + " SMALLER", text(row(list(discounts), 0), R.id.txtItemDiscountName));
        assertEquals("5%", text(row(list(discounts), 0), R.id.txtItemDiscountPercent));

        tapRow(list(discounts), 1);
        AddDiscount delete = follow(AddDiscount.class);
        tap(delete, R.id.btnDiscountDelete);
        yes();
        assertTrue(delete.isFinishing());
        controller.pause().resume();
        assertEquals(1, rows(list(discounts)));
        // BIG was the second row and is deleted, so the one left is the SMALL discount, now
        // renamed.
        assertEquals(kept, db().getAllDiscounts().get(0).getDiscountid());
    }
}
