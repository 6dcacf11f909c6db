/*
 * Robolectric tests of the per-customer discount list opened from a Customers row: which discounts
 * show, accepting one, e-mailing an offer and printing a coupon. seed builds two customers, two
 * services and three discounts; openFor picks the customer's row by surname order and follows the
 * DisplayDiscounts screen it starts.
 */
package com.obsaro.bonuscredits;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obsaro.bonuscredits.Database.DbHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's discounts: accepting one, e-mailing and printing the offer. */
public class DisplayDiscountsTest extends Screens {

    /**
     * Row ids of the seeded customers and of the 30-credit dye discount, all set by seed.
     */
    long maria, eleni;
    long dye;

    /** Maria (40 credits) can afford the 30-credit dye discount only; Eleni has 90 credits. */
    void seed(String mariaEmail) {
        DbHelper db = db();
        // Only Maria's e-mail comes from the argument, so one test can seed an empty address.
        maria = db.insertCustomer("MARIA", "KARA", "69", mariaEmail, "18-25", "Female", "Silver member", 40);
        eleni = db.insertCustomer("ELENI", "LIMA", "69", "eleni@example.com", "18-25", "Female", "Platinum member", 90);
        long dyeService = db.insertService("DYE", "25", 5, "", "Female");
        long shave = db.insertService("SHAVE", "8", 2, "", "Male");
        dye = db.createDiscount((int) dyeService, "10", 30, "DYE", "ON TUESDAYS");
        db.createDiscount((int) dyeService, "50", 60, "DYE BIG", "ANY DAY");
        // SHAVE costs 10 credits, within Maria's 40, yet her list below shows the DYE offer alone.
        db.createDiscount((int) shave, "20", 10, "SHAVE", "ANY DAY");
    }

    DisplayDiscounts openFor(long customer) {
        Customers customers = start(Customers.class);
        ListView list = (ListView) customers.findViewById(R.id.listCustomers);
        int position = customer == maria ? 0 : 1; // ordered by surname: KARA, LIMA
        tap(row(list, position).findViewById(R.id.imgbtnDisplayDiscounts));
        return follow(DisplayDiscounts.class);
    }

    static ListView list(DisplayDiscounts screen) {
        return (ListView) screen.findViewById(R.id.listDisplayDiscounts);
    }

    @Test
    public void aCustomerSeesAffordableDiscountsAndAcceptsOne() {
        seed("maria@example.com");
        DisplayDiscounts screen = openFor(maria);
        ListView list = list(screen);
        assertEquals(1, rows(list));
        View row = row(list, 0);
        // Price 25 gains a euro sign and percent 10 a percent sign; the last column is the
        // customer's own 40 credits, not the discount's 30.
        assertEquals("DYE", text(row, R.id.txtDisplayServiceName));
        assertEquals("25€", text(row, R.id.txtDisplayServicePrice));
        assertEquals("10%", text(row, R.id.txtDisplayDiscountPercent));
        assertEquals("40", text(row, R.id.txtDisplayCustomerCredits));

        // Tapping records the acceptance for Maria only; Eleni, who could also afford it, gets no
        // record.
        tapRow(list, 0);
        assertTrue(db().checkAcceptedDiscount((int) maria, (int) dye));
        assertEquals(Color.parseColor("#fbb8b8"), ((ColorDrawable) row(list, 0).getBackground()).getColor());
        assertFalse(db().checkAcceptedDiscount((int) eleni, (int) dye));
        // Drawn again, the accepted row stays red and can't be accepted a second time.
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        assertEquals(Color.parseColor("#fbb8b8"), ((ColorDrawable) row(list, 0).getBackground()).getColor());
        assertFalse(list.getAdapter().isEnabled(0));
    }

    @Test
    public void emailingAnOfferCarriesTheChosenCustomersOwnCredits() {
        seed("maria@example.com");
        // Maria also qualifies for this discount; the message must carry Eleni's own credits.
        DisplayDiscounts screen = openFor(eleni);
        // The e-mail button starts a chooser wrapping an ACTION_SEND intent addressed to the
        // chosen customer.
        tap(row(list(screen), 0).findViewById(R.id.imgbtnEmail));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("eleni@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(string(R.string.DiscountForCustomer), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text carries the service name with Eleni's 90 credits, the 30-credit cost, the 10
        // percent and the 25€ price.
        assertTrue(message, message.contains(" DYE" + string(R.string.TextEmail1) + " 90.\n"));
        assertTrue(message, message.contains(" 30 " + string(R.string.TextEmail3)));
        assertTrue(message, message.contains(" 10 " + string(R.string.TextEmail5)));
        assertTrue(message, message.contains(" 25€"));
        // Sending the offer also finishes the discount screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCustomerWithNoEmailGetsTheNoEmailMessage() {
        // An empty e-mail gives the NoEmail toast and starts no activity.
        seed("");
        DisplayDiscounts screen = openFor(maria);
        tap(row(list(screen), 0).findViewById(R.id.imgbtnEmail));
        assertEquals(string(R.string.NoEmail), toast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void printingShowsTheCouponAndHandsItToThePrintService() {
        seed("maria@example.com");
        DisplayDiscounts screen = openFor(maria);
        // The print button starts PrintDiscount with the customer, service, percent and details as
        // extras.
        tap(row(list(screen), 0).findViewById(R.id.imgbtnPrint));
        PrintDiscount coupon = follow(PrintDiscount.class);
        View page = coupon.getWindow().getDecorView();
        assertEquals("MARIA KARA", text(page, R.id.txtPrintCustomer));
        assertEquals("DYE", text(page, R.id.txtPrintService));
        assertEquals("10%", text(page, R.id.txtPrintPercent));
        assertEquals("ON TUESDAYS", text(page, R.id.txtPrintDetails));
        // The framework's print service stands in for the printer: it took the job and has no printer.
        assertFalse(ShadowLog.getLogsForTag("PrintManager").isEmpty());
    }
}
