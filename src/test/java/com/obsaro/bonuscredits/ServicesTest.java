/*
 * Drives the service screens end to end under Robolectric: adding and editing a service, deleting
 * one together with its tasks, booking a service from a customer, the credit status bands, and the
 * premium purchase needed to add beyond five services. Each test seeds or reads the database
 * through db(), works the screens with the inherited helpers, and then checks toasts, list rows
 * and stored records.
 */
package com.obsaro.bonuscredits;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.Customer;
import com.obsaro.bonuscredits.Models.Service;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends Screens {

    /**
     * Looks up the services ListView so that tests can read its rows and its adapter count.
     */
    static ListView list(Services screen) {
        return (ListView) screen.findViewById(R.id.listServices);
    }

    @Test
    public void addingAServiceAndRefusingAnEmptyField() {
        Services services = start(Services.class);
        tap(services, R.id.fab2);
        AddServices add = follow(AddServices.class);
        type(add, R.id.editServiceName, "CUT");
        type(add, R.id.editServiceCredits, "5");
        pick(add, R.id.spinServiceGender, 1);
        tap(add, R.id.btnServiceSave);
        // The price is still empty, so the save is refused with the fill-failure toast and no
        // service is stored.
        assertEquals(string(R.string.FillFailure), toast());
        assertEquals(0, db().getServicesCount());

        type(add, R.id.editServicePrice, "12");
        tap(add, R.id.btnServiceSave);
        assertTrue(add.isFinishing());
        // Answers the intent that Services started with result code 2, which makes the screen
        // refresh its title count and list, so the title then reads "1".
        shadowOf(services).receiveResult(shadowOf(services).getNextStartedActivityForResult().intent, 2, null);
        assertEquals("1", services.mTitleTextView.getText().toString());
        View row = row(list(services), 0);
        assertEquals("CUT", text(row, R.id.txtServiceName));
        // The stored price "12" is shown with a euro sign appended.
        assertEquals("12€", text(row, R.id.txtServicePrice));
        assertEquals("5", text(row, R.id.txtServiceCredits));
        // Spinner position 1 shows as the male label.
        assertEquals(string(R.string.GenderMale), text(row, R.id.txtServiceGender));
    }

    @Test
    public void editingAServiceStoresTheTypedCredits() {
        // The id is kept so that the record can be read back after the update.
        long id = db().insertService("CUT", "12", 5, "", "Male");
        Services services = start(Services.class);
        tap(row(list(services), 0).findViewById(R.id.imgbtnEditService));
        AddServices edit = follow(AddServices.class);
        // Clearing the credits must be refused just like an empty field when adding.
        type(edit, R.id.editServiceCredits, "");
        tap(edit, R.id.btnServiceUpdate);
        assertEquals(string(R.string.FillFailure), toast());

        type(edit, R.id.editServiceCredits, "8");
        type(edit, R.id.editServicePrice, "15");
        tap(edit, R.id.btnServiceUpdate);
        assertTrue(edit.isFinishing());
        Service stored = db().getService(id);
        assertEquals(8, stored.getService_credits());
        assertEquals("15", stored.getService_price());
        // The gender is left unchanged by the edit, so it keeps its stored value.
        assertEquals("Male", stored.getService_gender());
    }

    @Test
    public void deletingAServiceRemovesItsTasks() {
        DbHelper db = db();
        long id = db.insertService("CUT", "12", 5, "", "Male");
        db.createTASK(db.insertCustomer("A", "B", "", "", "", "Male", "Member", 0), id);
        // Opens the edit screen directly, passing the id as a string extra under "ServiceID".
        AddServices edit = start(AddServices.class, "ServiceID", String.valueOf(id));
        tap(edit, R.id.btnServiceDelete);
        // Confirms the delete dialog; a task count of zero shows that the customer's task linked
        // to this service went with it.
        yes();
        assertTrue(edit.isFinishing());
        assertEquals(0, db().getServicesCount());
        assertEquals(0, db().getTasksCount());
    }

    @Test
    public void bookingFromACustomerAddsCreditsRaisesTheStatusAndListsTheTask() {
        DbHelper db = db();
        // The customer starts as a female Member with 8 credits.
        long customer = db.insertCustomer("MARIA", "KARA", "", "", "", "Female", "Member", 8);
        db.insertService("SHAVE", "8", 2, "", "Male");
        db.insertService("DYE", "25", 5, "WITH WASH", "Female");
        Customers customers = start(Customers.class);
        tapRow((ListView) customers.findViewById(R.id.listCustomers), 0);
        Services services = follow(Services.class);
        // Only the services for the customer's gender are offered.
        assertEquals(1, list(services).getAdapter().getCount());
        // Taps the only offered row, DYE, and then confirms the booking.
        tapRow(list(services), 0);
        yes();

        Customer updated = db().getCustomer(customer);
        // The 8 existing credits plus DYE's 5 give 13, which falls in the bronze band (10 to 29,
        // as checked in the band test).
        assertEquals(13, updated.getCredits());
        assertEquals(string(R.string.BronzeMember), updated.getStatus());
        Tasks tasks = follow(Tasks.class);
        View row = row((ListView) tasks.findViewById(R.id.listTasks), 0);
        assertEquals("KARA", text(row, R.id.txtTaskSurname));
        assertEquals("DYE", text(row, R.id.txtTaskService));
        // The menu button returns to the Customers screen.
        tap(tasks, R.id.btnGotoMenu);
        follow(Customers.class);
    }

    @Test
    public void statusBandsAreLowerInclusive() {
        Services services = start(Services.class);
        // Each credit value pairs with its expected band, and the pairs sit on either side of 10,
        // 30, 50 and 80, so 29 is bronze while 30 is silver, and negative credits stay Member.
        int[] credits = {-5, 9, 10, 29, 30, 49, 50, 79, 80};
        int[] bands = {R.string.Member, R.string.Member, R.string.BronzeMember, R.string.BronzeMember,
                R.string.SilverMember, R.string.SilverMember, R.string.GoldMember, R.string.GoldMember,
                R.string.PlatinumMember};
        for (int i = 0; i < credits.length; i++) {
            assertEquals(string(bands[i]), services.CheckCredits(credits[i]));
        }
    }

    @Test
    public void theSixthServiceNeedsThePremiumItemThatTheStoreSellsOnlyWhenPaid() {
        DbHelper db = db();
        // Five services already exist, so the add button first asks for the premium item.
        for (int i = 0; i < 5; i++) db.insertService("S" + i, "10", 1, "", "Male");
        Services services = start(Services.class);
        tap(services, R.id.fab2);
        yes();
        // Confirming opens the account picker for a result, and the reply carries the account name
        // under "authAccount".
        Intent picker = shadowOf(services).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra("authAccount", "owner@example.com");
        shadowOf(services).receiveResult(picker, Activity.RESULT_OK, account);
        // Lets queued work run; with no item marked bought, the purchase ends failed and premium
        // stays false.
        idle();
        assertEquals(string(R.string.PurchaseFailed), toast());
        assertFalse(services.startBilling.mIsPremium);
        // Only the account picker was opened, not AddServices.
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", shadowOf(services).getNextStartedActivity().getAction());
        // Nothing else was started after the picker.
        assertEquals(null, shadowOf(services).getNextStartedActivity());

        // Once the store has the item as bought, the purchase goes through and the button adds.
        services.mHelper.markBought(MyBilling.SKU_PREMIUM);
        tap(services, R.id.fab2);
        yes();
        // Answers the newly opened picker; this time the purchase succeeds and sets mIsPremium.
        shadowOf(services).receiveResult(shadowOf(services).getNextStartedActivity(), Activity.RESULT_OK, account);
        assertTrue(services.startBilling.mIsPremium);
        // With premium set, the same button now opens AddServices.
        tap(services, R.id.fab2);
        follow(AddServices.class);
    }
}
