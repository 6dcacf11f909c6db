/*
 * Robolectric tests of the customer screens, driven through Screens' helpers against the app
 * database: adding with validation, listing and searching, the status and gender filters, editing,
 * deleting together with tasks, and booking history. Each test seeds rows through DbHelper or the
 * UI, opens Customers, and checks both what the list shows and what the database holds.
 */
package com.obsaro.bonuscredits;

import android.view.View;
import android.widget.ListView;

import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomersTest extends Screens {

    static long customer(String name, String surname, String gender, String status, int credits) {
        return db().insertCustomer(name, surname, "6900000000", surname.toLowerCase() + "@example.com",
                "18-25", gender, status, credits);
    }

    static ListView list(Customers screen) {
        return (ListView) screen.findViewById(R.id.listCustomers);
    }

    /**
     * The title text holds the customer count as a string.
     */
    static String count(Customers screen) {
        return screen.mTitleTextView.getText().toString();
    }

    static String surname(ListView list, int position) {
        return text(row(list, position), R.id.txtCustomerSurname);
    }

    @Test
    public void addingACustomerStoresItAndTheListShowsIt() {
        Customers customers = start(Customers.class);
        tap(customers, R.id.fab);
        AddCustomer add = follow(AddCustomer.class);
        // Save starts disabled, before the age and gender spinners are picked.
        assertFalse(add.findViewById(R.id.btnSaveNewCustomer).isEnabled());
        pick(add, R.id.spinAge, 2);
        pick(add, R.id.spinGender, 1);

        // An empty name and a phone that is not a number are refused, and nothing is stored.
        type(add, R.id.editCustSurname, "PAPAS");
        // 69-12 contains a dash, which Validation.isPhoneNumber refuses since it takes only digits
        // after an optional plus.
        type(add, R.id.editCustPhone, "69-12");
        tap(add, R.id.btnSaveNewCustomer);
        assertEquals(string(R.string.FillFailure), toast());
        assertEquals(0, db().getCustomerCount());
        // The refused save leaves the NotAPhone error set on AddCustomer's phone field.
        assertEquals(string(R.string.NotAPhone), add.phone.getError().toString());

        type(add, R.id.editCustName, "NIKOS");
        // +306912345678 passes: a leading plus followed by digits only.
        type(add, R.id.editCustPhone, "+306912345678");
        tap(add, R.id.btnSaveNewCustomer);
        assertTrue(add.isFinishing());
        // Delivers AddCustomer's result to Customers under request code 3 with no data, as the
        // system would on return, so the count and list below show the new customer.
        shadowOf(customers).receiveResult(shadowOf(customers).getNextStartedActivityForResult().intent, 3, null);

        Customer stored = db().getAllCustomers().get(0);
        assertEquals("NIKOS", stored.getName());
        assertEquals("18-25", stored.getAgeRange());
        // Age position 2 was stored as 18-25 and gender position 1 as the GenderMale string;
        // status and credits were never entered, so Member and 0 are the new customer's defaults.
        assertEquals(string(R.string.GenderMale), stored.getGender());
        assertEquals(string(R.string.Member), stored.getStatus());
        assertEquals(0, stored.getCredits());
        assertEquals("1", count(customers));
        assertEquals("PAPAS", surname(list(customers), 0));
    }

    @Test
    public void listCountAndSurnameSearch() {
        // A controller rather than start(), so the test can pause and resume the same screen.
        ActivityController<Customers> controller = Robolectric.buildActivity(Customers.class).setup();
        Customers customers = controller.get();
        assertEquals("0", count(customers));
        // Customers added while the screen was away show, and can be searched, when it comes back.
        customer("A", "ABEL", "Male", "Member", 0);
        customer("B", "ZORBAS", "Male", "Member", 0);
        customer("C", "ABBOT", "Female", "Member", 0);
        controller.pause().resume();
        assertEquals("3", count(customers));
        assertEquals(3, rows(list(customers)));

        // The search ignores case on surnames and keeps surname order: ab matches ABBOT then ABEL,
        // abelx matches none, and clearing it brings all three back.
        type(customers, R.id.inputSearch, "ab");
        assertEquals(2, rows(list(customers)));
        assertEquals("ABBOT", surname(list(customers), 0));
        assertEquals("ABEL", surname(list(customers), 1));
        type(customers, R.id.inputSearch, "abelx");
        assertEquals(0, rows(list(customers)));
        type(customers, R.id.inputSearch, "");
        assertEquals(3, rows(list(customers)));
    }

    @Test
    public void statusAndGenderButtonsCycleTheFilters() {
        customer("A", "ALPHA", "Male", "Member", 0);
        customer("B", "BETA", "Female", "Gold member", 60);
        customer("C", "GAMMA", "Female", "Bronze member", 12);
        Customers customers = start(Customers.class);
        // Taps 1 and 7 both show all three rows, so the status filter runs through six states; tap
        // 9 lands on the same state as tap 3, which the next check shows holds only GAMMA.
        int[] byStatus = {3, 1, 1, 0, 1, 0, 3};
        for (int expected : byStatus) {
            tap(customers, R.id.imgbtnGold);
            assertEquals(expected, rows(list(customers)));
        }
        tap(customers, R.id.imgbtnGold);
        tap(customers, R.id.imgbtnGold);
        assertEquals("GAMMA", surname(list(customers), 0));

        // Gender taps show 3, 1, 2 and 3 rows, counts that match the one Male and two Female
        // customers before the cycle returns to all.
        int[] byGender = {3, 1, 2, 3};
        for (int expected : byGender) {
            tap(customers, R.id.imgbtnGender);
            assertEquals(expected, rows(list(customers)));
        }
    }

    @Test
    public void editingACustomerFromItsRow() {
        // Seeded as Silver member with 35 credits, so the later checks show that editing keeps
        // status and credits as they were.
        long id = customer("A", "ALPHA", "Male", "Silver member", 35);
        Customers customers = start(Customers.class);
        tap(row(list(customers), 0).findViewById(R.id.imgbtnEditCustomer));
        AddCustomer edit = follow(AddCustomer.class);
        assertEquals("ALPHA", text(edit.getWindow().getDecorView(), R.id.editCustSurname));
        type(edit, R.id.editCustSurname, "OMEGA");
        // Gender position 2 is stored as the GenderFemale string.
        pick(edit, R.id.spinGender, 2);
        tap(edit, R.id.btnUpdateCustomer);
        assertTrue(edit.isFinishing());

        Customer stored = db().getCustomer(id);
        assertEquals("OMEGA", stored.getSurname());
        assertEquals(string(R.string.GenderFemale), stored.getGender());
        assertEquals("Silver member", stored.getStatus());
        assertEquals(35, stored.getCredits());
    }

    @Test
    public void deletingACustomerFromItsEditScreenRemovesItsTasks() {
        DbHelper db = db();
        long id = customer("A", "ALPHA", "Male", "Member", 0);
        // One task links the customer to a new service, so the delete must also remove that task.
        db.createTASK(id, db.insertService("CUT", "10", 5, "", "Male"));
        AddCustomer edit = start(AddCustomer.class, "CustomerId", String.valueOf(id));
        tap(edit, R.id.btnDeleteCustomer);
        // The negative answer cancels the delete, so the customer stays.
        answer(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db().getCustomerCount());
        tap(edit, R.id.btnDeleteCustomer);
        yes();
        assertTrue(edit.isFinishing());
        assertEquals(0, db().getCustomerCount());
        assertEquals(0, db().getTasksCount());
    }

    @Test
    public void longPressDeleteOfTheLastCustomerEmptiesTheList() {
        customer("A", "ALPHA", "Male", "Member", 0);
        Customers customers = start(Customers.class);
        ListView list = list(customers);
        View first = row(list, 0);
        // Calls the long-click listener directly, then idles so the action_delete item is in the
        // window before it is tapped.
        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        idle();
        tap(customers.getWindow().getDecorView().findViewById(R.id.action_delete));
        assertEquals(0, db().getCustomerCount());
        // The list rows and the title count drop to zero along with the database.
        assertEquals(0, rows(list));
        assertEquals("0", count(customers));
    }

    @Test
    public void historyShowsTheMostBookedServices() {
        DbHelper db = db();
        long id = customer("A", "ALPHA", "Male", "Member", 0);
        long cut = db.insertService("CUT", "10", 5, "", "Male");
        long wash = db.insertService("WASH", "5", 2, "", "Male");
        // WASH is booked once, then CUT twice; the history shows CUT first with 2 times, so it
        // orders by booking count rather than insertion.
        db.createTASK(id, wash);
        db.createTASK(id, cut);
        db.createTASK(id, cut);
        Customers customers = start(Customers.class);
        tap(row(list(customers), 0).findViewById(R.id.imgbtnDisplayHistory));
        History history = follow(History.class);
        ListView list = (ListView) history.findViewById(R.id.listHistory);
        assertEquals(2, rows(list));
        assertEquals("CUT", text(row(list, 0), R.id.txtHistoryService));
        assertEquals("2 " + string(R.string.Xtimes), text(row(list, 0), R.id.txtHistoryCount));
        assertEquals("WASH", text(row(list, 1), R.id.txtHistoryService));
    }
}
