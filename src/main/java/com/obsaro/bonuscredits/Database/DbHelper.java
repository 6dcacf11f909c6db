/*
 * Keeps the app's local SQLite store of customers, a service catalogue, tasks recording a service
 * given to a customer, credit-priced discounts tied to a service, accepted discounts and a
 * service-limit setting, and turns cursor rows into model objects and model fields back into rows.
 * SQLiteOpenHelper runs onCreate on a fresh database file and onUpgrade when the version passed to
 * the constructor rises; onUpgrade drops and rebuilds every table. Most other methods fetch the
 * helper's database, run one insert, update, delete or query, and return a row id, an affected-row
 * count, a row count or models filled column by column. Tables are linked only by reused column
 * names such as c_id, s_id and d_id, with no foreign keys, so related rows are removed only where
 * deleteCustomerAndTask or deleteServiceAndTask delete tasks by hand. The four inserts into tables
 * with a created_at column fill it from getDateTime as minute-precision text.
 */
package com.obsaro.bonuscredits.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsaro.bonuscredits.Models.Customer;
import com.obsaro.bonuscredits.Models.Discount;
import com.obsaro.bonuscredits.Models.DisplayDiscount;
import com.obsaro.bonuscredits.Models.Service;
import com.obsaro.bonuscredits.Models.ServiceHistory;
import com.obsaro.bonuscredits.Models.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All state lives in the database file; the helper holds no fields of its own besides the
 * constants, so any number of calls can share one instance, each getting the database through
 * getWritableDatabase or getReadableDatabase.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * File name under the app's database directory; changing it makes the helper open or create a
     * separate, empty database.
     */
    public static final String DATABASE_NAME = "bonuscredits.db";

    //************** TABLE CUSTOMERS
    public static final String TABLE_CUSTOMER = "customers";
    /**
     * Besides being the customers primary key, this name is reused as the customer reference
     * column in tasks and acc_discounts, which is what lets SELECT * cursors on those tables be
     * read with this same constant.
     */
    public static final String TABLE_CUSTOMER_ID = "c_id";
    /**
     * Stored as INTEGER; discount queries compare it with dcredits to decide which discounts a
     * customer has enough credits for.
     */
    public static final String TABLE_CUSTOMER_CREDITS = "ccredits";
    public static final String TABLE_CUSTOMER_NAME = "cname";
    public static final String TABLE_CUSTOMER_SURNAME = "csurname";
    public static final String TABLE_CUSTOMER_PHONE = "cphone";
    public static final String TABLE_CUSTOMER_EMAIL = "cemail";
    public static final String TABLE_CUSTOMER_STATUS = "cstatus";
    /**
     * Discount queries match this text exactly against catalogue.servicegender, so both must be
     * written with identical spelling and case for a customer to see a service's discounts.
     */
    public static final String TABLE_CUSTOMER_GENDER = "cgender";
    public static final String TABLE_CUSTOMER_AGERANGE = "cagerange";


    //*************** TABLE CATALOGUE
    public static final String TABLE_CATALOGUE = "catalogue";
    /**
     * Primary key of catalogue and, under the same name, the service reference column in tasks and
     * discounts; joins rely on this shared name.
     */
    public static final String TABLE_CATALOGUE_ID = "s_id";
    public static final String TABLE_SERVICENAME = "servicename";
    /**
     * Kept as TEXT even though the discount queries read it back with getInt, which asks SQLite to
     * convert the stored text to an integer.
     */
    public static final String TABLE_SERVICEPRICE = "serviceprice";
    /**
     * Compared with customers.cgender in the discount queries and filtered on in the gender
     * service lists.
     */
    public static final String TABLE_SERVICEGENDER = "servicegender";
    /**
     * Credits attached to a service, stored as INTEGER and passed through unchanged by insert,
     * read and update.
     */
    public static final String TABLE_SERVICECREDITS = "servicecredits";
    public static final String TABLE_SERVICEDETAILS = "servicedetails";

    //*************** TABLE TASKS
    public static final String TABLE_TASKS = "tasks";
    /**
     * Tasks are pure link rows: this id plus c_id, s_id and created_at, with the customer and
     * service names supplied only by joins.
     */
    public static final String TABLE_TASK_ID = "t_id";
    /**
     * Shared by tasks, discounts, acc_discounts and servicelimit; private, so outside code reads
     * it only through the models.
     */
    private static final String KEY_CREATED_AT = "created_at";

    //***************TABLE DISCOUNTS
    public static final String TABLE_DISCOUNTS = "discounts";
    /**
     * Primary key of discounts and, reused by name, the discount reference column in
     * acc_discounts.
     */
    public static final String TABLE_DISCOUNT_ID = "d_id";
    /**
     * Credit threshold a customer must reach; the discount queries keep a discount only when
     * customers.ccredits is greater than or equal to this value.
     */
    public static final String TABLE_DISCOUNT_CREDITS = "dcredits";
    /**
     * Stored as TEXT and handed to and from the models as a String, so no arithmetic is done on it
     * here.
     */
    public static final String TABLE_DISCOUNT_PERCENT = "dpercent";
    public static final String TABLE_DISCOUNT_NAME = "dname";
    public static final String TABLE_DISCOUNT_DETAILS = "ddetails";
            //VIA KEY_CREATED_AT

    //*************** TABLE ACCEPTED DISCOUNTS
    public static final String TABLE_ACCEPTED_DISCOUNTS = "acc_discounts";
    /**
     * Own key for each acceptance row; the same customer and discount pair may appear in several
     * rows because nothing here makes the pair unique.
     */
    public static final String TABLE_ACCEPTED_DISCOUNT_ID = "accepted_d_id";
            //VIA ID OF DISCOUNT
            //VIA ID OF CUSTOMER
            //VIA KEY_CREATED_AT


    //*************** TABLE SERVICE LIMITS
    public static final String TABLE_SERVICELIMIT = "servicelimit";
    /**
     * Key of the service-limit row; getIdOfServiceLimit reads it so updateServiceLimit can target
     * that row.
     */
    public static final String TABLE_SERVICELIMIT_ID = "servicelimit_id";
    /**
     * getServiceLimit treats exactly 1 as on; any other stored integer reads as off.
     */
    public static final String TABLE_SERVICELIMIT_VALUE = "servicelimit_value";
            //VIA KEY_CREATED_AT


    // CREATE TABLE SQL QUERIES
    // customers table create statement
    private static final String CREATE_TABLE_CUSTOMERS = "CREATE TABLE " + TABLE_CUSTOMER
            + "(" + TABLE_CUSTOMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_CUSTOMER_NAME
            + " TEXT," + TABLE_CUSTOMER_SURNAME + " TEXT," + TABLE_CUSTOMER_PHONE + " TEXT,"
            + TABLE_CUSTOMER_EMAIL + " TEXT," + TABLE_CUSTOMER_STATUS + " TEXT," + TABLE_CUSTOMER_CREDITS
            + " INTEGER,"+ TABLE_CUSTOMER_GENDER + " TEXT," + TABLE_CUSTOMER_AGERANGE + " TEXT)";

    //TASK table create statement
    private static final String CREATE_TABLE_TASKS = "CREATE TABLE " + TABLE_TASKS
            + "(" + TABLE_TASK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_CUSTOMER_ID
            + " INTEGER," + TABLE_CATALOGUE_ID + " INTEGER," + KEY_CREATED_AT
            + " DATETIME" + ")";

    // catalogue table create statement
    private static final String CREATE_TABLE_CATALOGUE = "CREATE TABLE " + TABLE_CATALOGUE
            + "(" + TABLE_CATALOGUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_SERVICENAME
            + " TEXT, " + TABLE_SERVICEPRICE + " TEXT, " + TABLE_SERVICEGENDER + " TEXT, "
            + TABLE_SERVICECREDITS + " INTEGER, " + TABLE_SERVICEDETAILS + " TEXT)";

    // discount table create statement
    private static final String CREATE_TABLE_DISCOUNTS = "CREATE TABLE " + TABLE_DISCOUNTS
            + "(" + TABLE_DISCOUNT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_CATALOGUE_ID
            + " INTEGER," + TABLE_DISCOUNT_CREDITS + " INTEGER," + TABLE_DISCOUNT_PERCENT
            + " TEXT," + TABLE_DISCOUNT_NAME + " TEXT," + TABLE_DISCOUNT_DETAILS + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    // accepted discounts table create statement
    private static final String CREATE_TABLE_ACCEPTED_DISCOUNTS = "CREATE TABLE " + TABLE_ACCEPTED_DISCOUNTS
            + "(" + TABLE_ACCEPTED_DISCOUNT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_DISCOUNT_ID
            + " INTEGER," + TABLE_CUSTOMER_ID + " INTEGER," + KEY_CREATED_AT
            + " DATETIME" + ")";



    // serivce limit table create statement
    private static final String CREATE_TABLE_TABLE_SERVICELIMIT = "CREATE TABLE " + TABLE_SERVICELIMIT
            + "(" + TABLE_SERVICELIMIT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TABLE_SERVICELIMIT_VALUE
            + " INTEGER," + KEY_CREATED_AT
            + " DATETIME" + ")";



    public DbHelper(Context context){
        // Version 9 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade on
        // existing installs, which drops every table and all stored data before recreating them.
        super(context, DATABASE_NAME, null, 9);
    }

    /**
     * Runs once, when the database file does not exist yet; the six CREATE statements have no
     * foreign keys, so their order does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each statement is a plain CREATE TABLE without IF NOT EXISTS, so onCreate must only run
        // on a database that lacks these tables, as SQLiteOpenHelper and onUpgrade arrange.
        db.execSQL(CREATE_TABLE_CUSTOMERS);
        db.execSQL(CREATE_TABLE_TASKS);
        db.execSQL(CREATE_TABLE_CATALOGUE);
        db.execSQL(CREATE_TABLE_DISCOUNTS);
        db.execSQL(CREATE_TABLE_ACCEPTED_DISCOUNTS);
        db.execSQL(CREATE_TABLE_TABLE_SERVICELIMIT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //DB UPGRADES
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMER);
        // Tables are dropped one by one with IF EXISTS so an older schema missing some of them
        // still upgrades; onCreate then rebuilds all six empty, meaning customers, credits and
        // history do not survive a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATALOGUE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCOUNTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCEPTED_DISCOUNTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVICELIMIT);


        // create new tables
        onCreate(db);
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- INSERT SERVICELIMIT ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public long insertServiceLimit(int value) throws SQLiteException {

        // Appends a new settings row rather than replacing one; the readers below look only at the
        // first row returned, so a second insert does not change what getServiceLimit reports
        // unless the first row is updated.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SERVICELIMIT_VALUE, value);
        // Stamps the row with the current minute from getDateTime.
        cv.put(KEY_CREATED_AT, getDateTime());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, and that value
        // is passed back unchanged.
        long customer_id = db.insert(TABLE_SERVICELIMIT, null, cv);

        return customer_id;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT FROM SERVICELIMIT ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public boolean getServiceLimit() {
        // Starts as true and is switched to false unless the stored value is exactly 1; for
        // example a stored 0 or 2 both give false.
        boolean z = true;
        int ValueFound;

        // Expects the servicelimit table to hold at least one row; the value is read from whatever
        // row the query returns first.
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT " + TABLE_SERVICELIMIT_VALUE +  " FROM " + TABLE_SERVICELIMIT;
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null ) {
            c.moveToFirst();
        }

        // The column index is looked up by name, which works because the query selects only
        // servicelimit_value under that unqualified name.
        ValueFound = c.getInt((c.getColumnIndex(TABLE_SERVICELIMIT_VALUE)));

        // Only the integer 1 counts as enabled, so callers writing the flag through
        // updateServiceLimit should store 1 for on and another value, such as 0, for off.
        if (ValueFound != 1)
        {
            z=false;
        }

        // Cursor is closed before returning; the database itself stays open for later calls.
        c.close();
        return z;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT THE ID FROM SERVICELIMIT ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public int getIdOfServiceLimit() {
        int TheId;
        // Same first-row rule as getServiceLimit: the id of the first returned row is taken as the
        // setting's id, and the table is expected to hold a row already.
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_SERVICELIMIT;
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null ) {
            c.moveToFirst();
        }

        // Typical sequence is insertServiceLimit once, then getIdOfServiceLimit followed by
        // updateServiceLimit(id, value) to change the stored value in place.
        TheId = c.getInt((c.getColumnIndex(TABLE_SERVICELIMIT_ID)));

        c.close();
        return TheId;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- UPDATE SERVICELIMIT ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public int updateServiceLimit(int id, int value) {
        // Changes only the value column; created_at keeps the time of the original insert. The id
        // is bound as a string argument, and the return value is the number of rows changed, so 0
        // means no row had that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(TABLE_SERVICELIMIT_VALUE, value);


        // updating row
        return db.update(TABLE_SERVICELIMIT, values, TABLE_SERVICELIMIT_ID + " = ?",
                new String[] { String.valueOf(id) });
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- INSERT CUSTOMER ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public long insertCustomer(String name, String surname, String phone, String email,
                               String age, String gender, String status, int credits) throws SQLiteException {

        // Writes every customer column from the arguments; c_id is left out so SQLite assigns the
        // next AUTOINCREMENT id, which is returned, or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_CUSTOMER_NAME, name);
        cv.put(TABLE_CUSTOMER_SURNAME, surname);
        cv.put(TABLE_CUSTOMER_AGERANGE, age);
        cv.put(TABLE_CUSTOMER_GENDER, gender);
        cv.put(TABLE_CUSTOMER_PHONE, phone);
        cv.put(TABLE_CUSTOMER_STATUS, status);
        // Starting credit balance as given by the caller; the discount queries later compare it
        // with each discount's dcredits.
        cv.put(TABLE_CUSTOMER_CREDITS, credits);
        cv.put(TABLE_CUSTOMER_EMAIL, email);
        long customer_id = db.insert(TABLE_CUSTOMER, null, cv);

        return customer_id;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT CUSTOMER BY ID ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public Customer getCustomer(long cus_id) {
        // The id is concatenated into the SQL; since it is a long, the text is just its decimal
        // digits.
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_CUSTOMER + " WHERE "
                + TABLE_CUSTOMER_ID + " = " + cus_id;

        Cursor c = db.rawQuery(selectQuery, null);

        // Expects a row with this id to exist; the model is filled from the first row of the
        // cursor.
        if (c != null)
            c.moveToFirst();

        Customer cu = new Customer();
        // Each column index is resolved by name, so the result does not depend on the column order
        // of CREATE_TABLE_CUSTOMERS.
        cu.setId(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_ID)));
        cu.setName(c.getString(c.getColumnIndex(TABLE_CUSTOMER_NAME)));
        cu.setSurname(c.getString(c.getColumnIndex(TABLE_CUSTOMER_SURNAME)));
        cu.setAgeRange(c.getString(c.getColumnIndex(TABLE_CUSTOMER_AGERANGE)));
        cu.setPhone(c.getString(c.getColumnIndex(TABLE_CUSTOMER_PHONE)));
        cu.setEmail(c.getString(c.getColumnIndex(TABLE_CUSTOMER_EMAIL)));
        cu.setGender(c.getString(c.getColumnIndex(TABLE_CUSTOMER_GENDER)));
        cu.setStatus(c.getString(c.getColumnIndex(TABLE_CUSTOMER_STATUS)));
        cu.setCredits(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_CREDITS)));

        c.close();
        return cu;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT ALL CUSTOMERS ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public ArrayList<Customer> getAllCustomers() {
        // Builds a fresh list on each call; an empty table gives an empty list, since moveToFirst
        // returns false and the loop body is skipped.
        ArrayList<Customer> customer_list = new ArrayList<Customer>();
        // Sorted by surname ascending using SQLite's default text comparison, so upper and lower
        // case letters sort separately.
        String selectQuery = "SELECT * FROM " + TABLE_CUSTOMER + " ORDER BY " + TABLE_CUSTOMER_SURNAME + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // do-while walks every row: the first is handled after moveToFirst succeeds and moveToNext
        // returns false after the last row, ending the loop.
        if (c.moveToFirst()) {
            do {
                // A new Customer per row, so list entries are independent objects.
                Customer cu = new Customer();
                cu.setId(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_ID)));
                cu.setName(c.getString(c.getColumnIndex(TABLE_CUSTOMER_NAME)));
                cu.setSurname(c.getString(c.getColumnIndex(TABLE_CUSTOMER_SURNAME)));
                cu.setAgeRange(c.getString(c.getColumnIndex(TABLE_CUSTOMER_AGERANGE)));
                cu.setPhone(c.getString(c.getColumnIndex(TABLE_CUSTOMER_PHONE)));
                cu.setEmail(c.getString(c.getColumnIndex(TABLE_CUSTOMER_EMAIL)));
                cu.setGender(c.getString(c.getColumnIndex(TABLE_CUSTOMER_GENDER)));
                cu.setStatus(c.getString(c.getColumnIndex(TABLE_CUSTOMER_STATUS)));
                cu.setCredits(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_CREDITS)));

                customer_list.add(cu);

            } while (c.moveToNext());
        }
        c.close();
        return customer_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT CUSTOMERS BY GENDER  ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public ArrayList<Customer> getAllCustomersByGender(String gender) {
        ArrayList<Customer> customer_list = new ArrayList<Customer>();
        // Gender is bound through the ? placeholder rather than written into the SQL; the = match
        // is exact and case-sensitive under SQLite's default collation.
        String selectQuery = "SELECT * FROM " + TABLE_CUSTOMER + " WHERE " + TABLE_CUSTOMER_GENDER + " = ?"
                + " ORDER BY " + TABLE_CUSTOMER_SURNAME + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf on a String returns it as is when non-null and the text "null" when null,
        // so a null gender searches for that literal word.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(gender)});

        if (c.moveToFirst()) {
            do {
                Customer cu = new Customer();
                cu.setId(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_ID)));
                cu.setName(c.getString(c.getColumnIndex(TABLE_CUSTOMER_NAME)));
                cu.setSurname(c.getString(c.getColumnIndex(TABLE_CUSTOMER_SURNAME)));
                cu.setAgeRange(c.getString(c.getColumnIndex(TABLE_CUSTOMER_AGERANGE)));
                cu.setPhone(c.getString(c.getColumnIndex(TABLE_CUSTOMER_PHONE)));
                cu.setEmail(c.getString(c.getColumnIndex(TABLE_CUSTOMER_EMAIL)));
                cu.setGender(c.getString(c.getColumnIndex(TABLE_CUSTOMER_GENDER)));
                cu.setStatus(c.getString(c.getColumnIndex(TABLE_CUSTOMER_STATUS)));
                cu.setCredits(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_CREDITS)));

                customer_list.add(cu);

            } while (c.moveToNext());
        }
        return customer_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT CUSTOMERS BY STATUS  ----------
    // -----------------------------------------------
    // -----------------------------------------------


    public ArrayList<Customer> getAllCustomersByStatus(String status) {
        ArrayList<Customer> customer_list = new ArrayList<Customer>();
        // Same shape as the gender query, filtering on the status text with an exact,
        // case-sensitive match and the same surname order.
        String selectQuery = "SELECT * FROM " + TABLE_CUSTOMER + " WHERE " + TABLE_CUSTOMER_STATUS + " = ?"
                + " ORDER BY " + TABLE_CUSTOMER_SURNAME + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});

        // No matching status leaves the returned list empty.
        if (c.moveToFirst()) {
            do {
                Customer cu = new Customer();
                cu.setId(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_ID)));
                cu.setName(c.getString(c.getColumnIndex(TABLE_CUSTOMER_NAME)));
                cu.setSurname(c.getString(c.getColumnIndex(TABLE_CUSTOMER_SURNAME)));
                cu.setAgeRange(c.getString(c.getColumnIndex(TABLE_CUSTOMER_AGERANGE)));
                cu.setPhone(c.getString(c.getColumnIndex(TABLE_CUSTOMER_PHONE)));
                cu.setEmail(c.getString(c.getColumnIndex(TABLE_CUSTOMER_EMAIL)));
                cu.setGender(c.getString(c.getColumnIndex(TABLE_CUSTOMER_GENDER)));
                cu.setStatus(c.getString(c.getColumnIndex(TABLE_CUSTOMER_STATUS)));
                cu.setCredits(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_CREDITS)));

                customer_list.add(cu);

            } while (c.moveToNext());
        }
        return customer_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- UPDATE CUSTOMER ----------------
    // -----------------------------------------------
    // -----------------------------------------------

    public int updateCustomer(Customer customer) {
        // Writes every customer field from the model, so a null or default field on the object
        // overwrites the stored value; c_id is not changed and selects the row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.TABLE_CUSTOMER_NAME, customer.getName());
        values.put(DbHelper.TABLE_CUSTOMER_SURNAME, customer.getSurname());
        values.put(DbHelper.TABLE_CUSTOMER_AGERANGE, customer.getAgeRange());
        values.put(DbHelper.TABLE_CUSTOMER_PHONE, customer.getPhone());
        values.put(DbHelper.TABLE_CUSTOMER_EMAIL, customer.getEmail());
        values.put(DbHelper.TABLE_CUSTOMER_GENDER, customer.getGender());
        values.put(DbHelper.TABLE_CUSTOMER_STATUS, customer.getStatus());
        // This is where a changed credit balance is saved; the discount queries read it back on
        // their next call.
        values.put(DbHelper.TABLE_CUSTOMER_CREDITS, customer.getCredits());


        // updating row
        return db.update(DbHelper.TABLE_CUSTOMER, values, DbHelper.TABLE_CUSTOMER_ID + " = ?",
                new String[]{String.valueOf(customer.getId())});
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- DELETE CUSTOMER ID ----------------
    // -----------------------------------------------
    // -----------------------------------------------
    public void deleteCustomer(int cu_id){
        // Removes only the customer row; tasks and accepted discounts that carry this c_id stay in
        // their tables.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DbHelper.TABLE_CUSTOMER, DbHelper.TABLE_CUSTOMER_ID + " = ?",
                new String[]{String.valueOf(cu_id)});

    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- DELETE CUSTOMER with tasks logic ----------------
    // -----------------------------------------------
    // -----------------------------------------------
    public void deleteCustomerAndTask(Customer customer, boolean should_delete_all_tasks){
        // When the flag is set, each task carrying this customer's c_id is deleted one at a time
        // through deleteTASK before the customer row itself goes.
        SQLiteDatabase db = this.getWritableDatabase();

        if (should_delete_all_tasks) {
            // getTaskDetailsByCustomer reads tasks without joins, so tasks are found even if their
            // service has already been removed.
            List<Task> allcattasks = getTaskDetailsByCustomer(customer.getId());
            for (Task task : allcattasks) {
                deleteTASK(task.getId());
            }
        }
        // With the flag false, the customer's tasks remain; getTaskDetails and
        // getAllServicesHistory join on customers, so those tasks no longer show up there.
        db.delete(DbHelper.TABLE_CUSTOMER, DbHelper.TABLE_CUSTOMER_ID + " = ?",
                new String[]{String.valueOf(customer.getId())});

    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- INSERT SERVICE ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public long insertService(String name, String price, int credits, String details, String gender) throws SQLiteException {

        // Inserts one catalogue entry with SQLite assigning s_id; the new id is returned, or -1 if
        // the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SERVICENAME, name);
        cv.put(TABLE_SERVICEPRICE, price);
        cv.put(TABLE_SERVICECREDITS, credits);
        cv.put(TABLE_SERVICEDETAILS, details);
        // Stored for the gender filters and for the discount queries, which only pair a service
        // with customers of the same gender text.
        cv.put(TABLE_SERVICEGENDER,gender);
        long service_id = db.insert(TABLE_CATALOGUE, null, cv);

        return service_id;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT  SERVICE BY ID ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public Service getService(long s_id) {
        // Looks up one catalogue row by s_id, with the id written into the SQL as decimal digits.
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_CATALOGUE + " WHERE "
                + TABLE_CATALOGUE_ID + " = " + s_id;

        Cursor c = db.rawQuery(selectQuery, null);

        // Expects the id to exist; the model is filled from the first row returned.
        if (c != null)
            c.moveToFirst();

        // Column values are read by name, so the model matches the catalogue schema regardless of
        // column order.
        Service se = new Service();
        se.setId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
        se.setService_name(c.getString(c.getColumnIndex(TABLE_SERVICENAME)));
        se.setService_price(c.getString(c.getColumnIndex(TABLE_SERVICEPRICE)));
        se.setService_details(c.getString(c.getColumnIndex(TABLE_SERVICEDETAILS)));
        se.setService_gender(c.getString(c.getColumnIndex(TABLE_SERVICEGENDER)));
        se.setService_credits(c.getInt(c.getColumnIndex(TABLE_SERVICECREDITS)));

        return se;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT ALL  SERVICES ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public ArrayList<Service> getAllServices() {
        // No ORDER BY, so services come back in the order SQLite scans the table.
        ArrayList<Service> service_list = new ArrayList<Service>();
        String selectQuery = "SELECT  * FROM " + TABLE_CATALOGUE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);


        // Empty catalogue gives an empty list because the loop body never runs.
        if (c.moveToFirst()) {
            do {
                Service se = new Service();
                se.setId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
                se.setService_name(c.getString(c.getColumnIndex(TABLE_SERVICENAME)));
                se.setService_price(c.getString(c.getColumnIndex(TABLE_SERVICEPRICE)));
                se.setService_details(c.getString(c.getColumnIndex(TABLE_SERVICEDETAILS)));
                se.setService_gender(c.getString(c.getColumnIndex(TABLE_SERVICEGENDER)));
                se.setService_credits(c.getInt(c.getColumnIndex(TABLE_SERVICECREDITS)));

                service_list.add(se);

            } while (c.moveToNext());
        }
        c.close();
        return service_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT ALL SERVICES BY GENDER ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public ArrayList<Service> getAllServicesByGender(String gender) {
        ArrayList<Service> service_list = new ArrayList<Service>();
        // Gender is bound as a parameter and matched exactly; the result has no set order.
        String selectQuery = "SELECT  * FROM " + TABLE_CATALOGUE + " WHERE " + TABLE_SERVICEGENDER + " = ?";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(gender)});


        // Each matching row becomes its own Service object in the returned list.
        if (c.moveToFirst()) {
            do {
                Service se = new Service();
                se.setId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
                se.setService_name(c.getString(c.getColumnIndex(TABLE_SERVICENAME)));
                se.setService_price(c.getString(c.getColumnIndex(TABLE_SERVICEPRICE)));
                se.setService_details(c.getString(c.getColumnIndex(TABLE_SERVICEDETAILS)));
                se.setService_gender(c.getString(c.getColumnIndex(TABLE_SERVICEGENDER)));
                se.setService_credits(c.getInt(c.getColumnIndex(TABLE_SERVICECREDITS)));

                service_list.add(se);

            } while (c.moveToNext());
        }
        return service_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- UPDATE SERVICE ----------------
    // -----------------------------------------------
    // -----------------------------------------------
    public int updateService(Service service) {
        // Overwrites every editable column from the model and keys the update on its id; the
        // returned count is 0 when no catalogue row has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.TABLE_SERVICENAME, service.getService_name());
        values.put(DbHelper.TABLE_SERVICEPRICE, service.getService_price());
        values.put(DbHelper.TABLE_SERVICEDETAILS, service.getService_details());
        values.put(DbHelper.TABLE_SERVICEGENDER, service.getService_gender());
        values.put(DbHelper.TABLE_SERVICECREDITS, service.getService_credits());



        // updating row
        return db.update(DbHelper.TABLE_CATALOGUE, values, DbHelper.TABLE_CATALOGUE_ID + " = ?",
                new String[]{String.valueOf(service.getId())});
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- DELETE SERVICE with tasks id ----------------
    // -----------------------------------------------
    // -----------------------------------------------
    public void deleteServiceAndTask(Service service, boolean should_delete_all_tasks){
        // Same pattern as deleteCustomerAndTask: with the flag set, tasks for this s_id are
        // deleted one by one before the catalogue row. Discounts tied to this s_id are not
        // touched.
        SQLiteDatabase db = this.getWritableDatabase();

        if (should_delete_all_tasks) {
            // Uses the non-joined task query, so every task row with this s_id is found.
            List<Task> allcattasks = getTaskDetailsByService(service.getId());
            for (Task task : allcattasks) {
                deleteTASK(task.getId());
            }
        }
        db.delete(DbHelper.TABLE_CATALOGUE, DbHelper.TABLE_CATALOGUE_ID + " = ?",
                new String[]{String.valueOf(service.getId())});
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- DELETE SERVICE ID ----------------
    // -----------------------------------------------
    // -----------------------------------------------
    public void deleteService(long s_id){
        // Deletes only the catalogue row; tasks and discounts that point at this s_id remain.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DbHelper.TABLE_CATALOGUE, DbHelper.TABLE_CATALOGUE_ID + " = ?",
                new String[]{String.valueOf(s_id)});
    }

    // -----------------------------------------------
    // ------------------------------------------------------
    // ------ SELECT TOP SERVICES FOR A CUSTOMER HISTORY ----
    // ------------------------------------------------------
    // ------------------------------------------------------
    public ArrayList<ServiceHistory> getAllServicesHistory(int customer_id) {
        // Returns up to three entries, each a service name with how many tasks this customer has
        // for it; a customer with no tasks gives an empty list.
        ArrayList<ServiceHistory> service_list = new ArrayList<ServiceHistory>();
        // Counts tasks per service name for one customer, highest first, keeping three. Example:
        // tasks for this customer of service A four times, B twice, C twice and D once give A 4, B
        // 2, C 2. Services with equal counts have no fixed order, and two catalogue rows with the
        // same name are merged into one count.
        String selectQuery = "SELECT  count(*) AS ServiceCount, catalogue.servicename FROM customers INNER JOIN tasks ON customers.c_id = tasks.c_id " +
                "INNER JOIN catalogue ON catalogue.s_id  = tasks.s_id WHERE customers.c_id = " + customer_id +
                " GROUP BY catalogue.servicename ORDER BY " + "count(*)" + " DESC LIMIT 3";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);


        // The result has at most three rows because of LIMIT 3.
        if (c.moveToFirst()) {
            do {
                ServiceHistory se = new ServiceHistory();
                // Read through the ServiceCount alias given to count(*) in the query.
                se.setCount(c.getInt(c.getColumnIndex("ServiceCount")));
                // The column selected as catalogue.servicename is reported by SQLite under the
                // plain name servicename, so the usual constant finds it.
                se.setServ_name(c.getString(c.getColumnIndex(TABLE_SERVICENAME)));

                service_list.add(se);

            } while (c.moveToNext());
        }
        return service_list;
    }


    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- CRUD FUNCTIONS FOR TASK ----------
    // -----------------------------------------------
    // -----------------------------------------------


    public long createTASK(long custId, long serId){
        // Records one service given to one customer; nothing checks that the ids exist in
        // customers or catalogue.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_CUSTOMER_ID, custId);
        values.put(TABLE_CATALOGUE_ID, serId);
        // The timestamp is the moment of insertion to the minute, and getTaskDetails sorts on this
        // text.
        values.put(KEY_CREATED_AT, getDateTime());

        // Returns the new t_id, or -1 if the insert failed.
        long id = db.insert(TABLE_TASKS, null, values);

        return id;
    }

    // deleting a single task
    public void deleteTASK(long id){
        // Deletes by t_id; an id with no row deletes nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASKS, TABLE_TASK_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    // deleting all tasks
    public void deleteAllTasks(){
        // Empties the tasks table in one statement while keeping the table and its schema.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + TABLE_TASKS);

        // Closes the helper's database afterwards; later calls to getWritableDatabase or
        // getReadableDatabase open it again.
        db.close();
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- LIMITED SELECT ALL TASK ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public ArrayList<Task> getTaskDetails() {
        // Feeds a recent-activity view: the ten newest tasks, each with customer surname and
        // service name.
        ArrayList<Task> tasks_list = new ArrayList<Task>();
        // Inner joins drop any task whose customer or service row no longer exists. Sorting is on
        // created_at text in descending order; tasks from the same minute have no fixed order
        // among themselves.
        String selectQuery = "SELECT tasks.t_id, tasks.created_at, customers.csurname, catalogue.servicename FROM " + TABLE_TASKS + " INNER JOIN " + TABLE_CUSTOMER +
                " ON customers.c_id=tasks.c_id" + " INNER JOIN " + TABLE_CATALOGUE + " ON catalogue.s_id=tasks.s_id ORDER BY " + DbHelper.TABLE_TASKS + "." + DbHelper.KEY_CREATED_AT + " DESC  LIMIT 10";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);


        if (c.moveToFirst()) {
            do {
                Task ta = new Task();
                // The query selects tasks.t_id and the other qualified columns; SQLite names them
                // t_id, created_at, csurname and servicename, which is why the plain constants
                // resolve.
                ta.setId(c.getInt(c.getColumnIndex(TABLE_TASK_ID)));
                ta.setCust_surname(c.getString(c.getColumnIndex(TABLE_CUSTOMER_SURNAME)));
                ta.setServ_name(c.getString(c.getColumnIndex(TABLE_SERVICENAME)));
                // The timestamp is returned as stored text, not parsed into a date.
                ta.setCreatedAt(c.getString(c.getColumnIndex(KEY_CREATED_AT)));

                tasks_list.add(ta);

            } while (c.moveToNext());
        }
        c.close();
        return tasks_list;
    }


    // ----------------------------------------------------------------
    // -----------------------------------------------------------
    // -------------- SELECT FROM TASK BY CUSTOMER ID ----------
    // -----------------------------------------------------------
    public ArrayList<Task> getTaskDetailsByCustomer(long CustomerId) {
        // Reads raw task rows for one customer, ids only, with no joins, so tasks for deleted
        // services are included too.
        ArrayList<Task> tasks_list = new ArrayList<Task>();
        // CustomerId is a long written into the SQL as digits; deleteCustomerAndTask relies on
        // this list to find what to delete.
        String selectQuery = "SELECT  * FROM " + TABLE_TASKS + " WHERE "
                + TABLE_CUSTOMER_ID + " = " + CustomerId;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);


        // No tasks for this customer gives an empty list.
        if (c.moveToFirst()) {
            do {
                Task ta = new Task();
                ta.setId(c.getInt(c.getColumnIndex(TABLE_TASK_ID)));
                ta.setCustomerId(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_ID)));
                ta.setServiceId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
                ta.setCreatedAt(c.getString(c.getColumnIndex(KEY_CREATED_AT)));

                tasks_list.add(ta);

            } while (c.moveToNext());
        }
        c.close();
        return tasks_list;
    }


    // ----------------------------------------------------------------
    // -----------------------------------------------------------
    // -------------- SELECT FROM TASK BY SERVICE ID ----------
    // -----------------------------------------------------------
    public ArrayList<Task> getTaskDetailsByService(long ServiceId) {
        // Mirror of getTaskDetailsByCustomer keyed on the service column s_id;
        // deleteServiceAndTask uses it to find the tasks to remove.
        ArrayList<Task> tasks_list = new ArrayList<Task>();
        String selectQuery = "SELECT  * FROM " + TABLE_TASKS + " WHERE "
                + TABLE_CATALOGUE_ID + " = " + ServiceId;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);


        // Each row yields a Task with its own id, both reference ids and the creation time.
        if (c.moveToFirst()) {
            do {
                Task ta = new Task();
                ta.setId(c.getInt(c.getColumnIndex(TABLE_TASK_ID)));
                ta.setCustomerId(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_ID)));
                ta.setServiceId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
                ta.setCreatedAt(c.getString(c.getColumnIndex(KEY_CREATED_AT)));

                tasks_list.add(ta);

            } while (c.moveToNext());
        }
        return tasks_list;
    }




    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- INSERT DISCOUNT ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public long createDiscount(int serviceId, String percent, int credits, String name, String details){
        // Creates one discount for a service; the service id is stored in the s_id column that the
        // discount queries join on catalogue.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_DISCOUNT_PERCENT, percent);
        values.put(TABLE_DISCOUNT_CREDITS, credits);
        // Links the discount to its service; no check is made that this s_id exists.
        values.put(TABLE_CATALOGUE_ID, serviceId);
        // Creation time to the minute from getDateTime; updateDiscount later writes whatever date
        // the model carries.
        values.put(KEY_CREATED_AT, getDateTime());
        values.put(TABLE_DISCOUNT_NAME, name);
        values.put(TABLE_DISCOUNT_DETAILS, details);

        // Returns the new d_id, or -1 on failure.
        long id = db.insert(TABLE_DISCOUNTS, null, values);

        return id;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT  DISCOUNT BY ID ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public Discount getDiscount(long d_id) {
        // Loads one discount by d_id; the id is expected to exist, since the model is filled from
        // the first cursor row.
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_DISCOUNTS + " WHERE "
                + TABLE_DISCOUNT_ID + " = " + d_id;

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();

        // All seven columns are copied into the model, including the stored creation text as its
        // date.
        Discount se = new Discount();
        se.setDiscountid(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_ID)));
        se.setCredits(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_CREDITS)));
        se.setDiscount(c.getString(c.getColumnIndex(TABLE_DISCOUNT_PERCENT)));
        se.setServiceId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
        se.setDate(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
        se.setName(c.getString(c.getColumnIndex(TABLE_DISCOUNT_NAME)));
        se.setDetails(c.getString(c.getColumnIndex(TABLE_DISCOUNT_DETAILS)));


        c.close();
        return se;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT ALL DISCOUNTS ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public ArrayList<Discount> getAllDiscounts() {
        // Every discount in the table, in scan order.
        ArrayList<Discount> discounts_list = new ArrayList<Discount>();
        String selectQuery = "SELECT  * FROM " + TABLE_DISCOUNTS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);


        // An empty discounts table gives an empty list.
        if (c.moveToFirst()) {
            do {
                Discount se = new Discount();
                se.setDiscountid(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_ID)));
                se.setServiceId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
                se.setCredits(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_CREDITS)));
                se.setDiscount(c.getString(c.getColumnIndex(TABLE_DISCOUNT_PERCENT)));
                se.setDate(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
                se.setDetails(c.getString(c.getColumnIndex(TABLE_DISCOUNT_DETAILS)));
                se.setName(c.getString(c.getColumnIndex(TABLE_DISCOUNT_NAME)));

                discounts_list.add(se);

            } while (c.moveToNext());
        }
        return discounts_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT ALL DISCOUNTS BY SERVICE ID ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public ArrayList<Discount> getAllDiscountsByService(int service_id) {
        ArrayList<Discount> discounts_list = new ArrayList<Discount>();
        // Every discount attached to one service; a service may have several, each with its own
        // credit threshold.
        String selectQuery = "SELECT  * FROM " + TABLE_DISCOUNTS + " WHERE "
                + TABLE_CATALOGUE_ID + " = " + service_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);


        // Each row becomes a separate Discount, so a service with three discounts gives three
        // entries.
        if (c.moveToFirst()) {
            do {
                Discount se = new Discount();
                se.setDiscountid(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_ID)));
                se.setServiceId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
                se.setCredits(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_CREDITS)));
                se.setDiscount(c.getString(c.getColumnIndex(TABLE_DISCOUNT_PERCENT)));
                se.setDate(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
                se.setDetails(c.getString(c.getColumnIndex(TABLE_DISCOUNT_DETAILS)));
                se.setName(c.getString(c.getColumnIndex(TABLE_DISCOUNT_NAME)));

                discounts_list.add(se);

            } while (c.moveToNext());
        }
        return discounts_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT DISCOUNTS BY SERVICE ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public Discount getDiscountsByService(int s_id) {
        // Single-object counterpart of getAllDiscountsByService: of the discounts for this
        // service, only the first returned row is turned into a model.
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_DISCOUNTS + " WHERE "
                + TABLE_CATALOGUE_ID + " = " + s_id;

        Cursor c = db.rawQuery(selectQuery, null);

        // Expects the service to have at least one discount; when it has several, which one comes
        // first is up to SQLite.
        if (c != null)
            c.moveToFirst();

        // Fields are copied in full, as in getDiscount.
        Discount se = new Discount();
        se.setDiscountid(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_ID)));
        se.setCredits(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_CREDITS)));
        se.setDiscount(c.getString(c.getColumnIndex(TABLE_DISCOUNT_PERCENT)));
        se.setServiceId(c.getInt(c.getColumnIndex(TABLE_CATALOGUE_ID)));
        se.setDate(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
        se.setDetails(c.getString(c.getColumnIndex(TABLE_DISCOUNT_DETAILS)));
        se.setName(c.getString(c.getColumnIndex(TABLE_DISCOUNT_NAME)));


        return se;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- UPDATE DISCOUNT ----------------
    // -----------------------------------------------
    // -----------------------------------------------
    public int updateDiscount(Discount discount) {
        // Rewrites every column of the discount, including its service link, and selects the row
        // by the model's discount id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.TABLE_CATALOGUE_ID, discount.getServiceId());
        values.put(DbHelper.TABLE_DISCOUNT_PERCENT, discount.getDiscount());
        values.put(DbHelper.TABLE_DISCOUNT_CREDITS, discount.getCredits());
        // created_at is replaced by the model's date value instead of a fresh timestamp, so the
        // stored time is whatever the model holds.
        values.put(DbHelper.KEY_CREATED_AT, discount.getDate());
        values.put(DbHelper.TABLE_DISCOUNT_NAME, discount.getName());
        values.put(DbHelper.TABLE_DISCOUNT_DETAILS, discount.getDetails());

        // updating row
        return db.update(DbHelper.TABLE_DISCOUNTS, values, DbHelper.TABLE_DISCOUNT_ID + " = ?",
                new String[]{String.valueOf(discount.getDiscountid())});
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- DELETE DISCOUNT ID ----------------
    // -----------------------------------------------
    // -----------------------------------------------
    public void deleteDiscounts(long d_id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows in acc_discounts with this d_id remain.
        db.delete(DbHelper.TABLE_DISCOUNTS, DbHelper.TABLE_DISCOUNT_ID + " = ?",
                new String[]{String.valueOf(d_id)});
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT ALL DISCOUNTS BY CUSTOMER ID ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public ArrayList<DisplayDiscount> getAllDiscountsByCustomer(int customerId) {
        // Lists the discounts one customer can currently afford on services matching that
        // customer's gender.
        ArrayList<DisplayDiscount> discounts_list = new ArrayList<DisplayDiscount>();

        // The customers join uses a condition that is always true, pairing every catalogue row
        // with every customer; the WHERE then keeps this customer, discounts whose dcredits is at
        // most the customer's ccredits, and services whose gender equals the customer's. Example:
        // a customer with 120 credits sees a discount needing 100 but not one needing 150.
        String selectQuery = "SELECT discounts.dname,catalogue.serviceprice,discounts.dcredits," +
                "discounts.dpercent,discounts.d_id,customers.ccredits FROM " + TABLE_CATALOGUE +
                " INNER JOIN " + TABLE_CUSTOMER + " ON " + "''" + "= ''" +
                " INNER JOIN " + TABLE_DISCOUNTS + " ON " + "catalogue.s_id = discounts.s_id " +
                "WHERE customers.c_id = "
                + customerId +
                " AND customers.ccredits >= " + "discounts.dcredits" +
                " AND catalogue.servicegender = customers.cgender" +
                " GROUP BY discounts.dcredits, catalogue.servicename" ;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        c.getCount();
        // No affordable matching discount leaves the list empty.
        if (c.moveToFirst()) {
            do {
                DisplayDiscount se = new DisplayDiscount();
                se.setDiscount_name(c.getString(c.getColumnIndex(TABLE_DISCOUNT_NAME)));
                // serviceprice is TEXT in the schema; getInt asks SQLite to convert that text to
                // an integer for the display model.
                se.setService_price(c.getInt(c.getColumnIndex(TABLE_SERVICEPRICE)));
                se.setDiscount_credits(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_CREDITS)));
                se.setDiscount_percent(c.getString(c.getColumnIndex(TABLE_DISCOUNT_PERCENT)));
                se.setDiscountid(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_ID)));
                // Carries the customer's balance with each entry, so the display can show
                // remaining or required credits without another query.
                se.setCustomer_credits(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_CREDITS)));

                discounts_list.add(se);

            } while (c.moveToNext());
        }
        c.close();
        return discounts_list;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- SELECT  DISCOUNT BY ID ----------
    // -----------------------------------------------
    // -----------------------------------------------
    public DisplayDiscount getDisplayDiscount(long d_id) {
        // Same query as getAllDiscountsByCustomer but filtered by discount id instead of customer
        // id.
        SQLiteDatabase db = this.getReadableDatabase();
        // With no customer filter, any customer whose credits reach dcredits and whose gender
        // matches the service can form the row, and grouping reduces these to one row; the
        // ccredits shown comes from one of those customers rather than a chosen one.
        String selectQuery = "SELECT discounts.dname,catalogue.serviceprice,discounts.dcredits," +
                "discounts.dpercent,discounts.d_id,customers.ccredits FROM " + TABLE_CATALOGUE +
                " INNER JOIN " + TABLE_CUSTOMER + " ON " + "''" + "= ''" +
                " INNER JOIN " + TABLE_DISCOUNTS + " ON " + "catalogue.s_id = discounts.s_id " +
                "WHERE discounts.d_id = "
                + d_id +
                " AND customers.ccredits >= " + "discounts.dcredits" +
                " AND catalogue.servicegender = customers.cgender" +
                " GROUP BY discounts.dcredits, catalogue.servicename" ;

        Cursor c = db.rawQuery(selectQuery, null);

        // Expects at least one customer to qualify for this discount; the model is filled from the
        // first row.
        if (c != null)
            c.moveToFirst();

        // Columns are read by their unqualified names, as in the list version.
        DisplayDiscount se = new DisplayDiscount();

            se.setDiscount_name(c.getString(c.getColumnIndex(TABLE_DISCOUNT_NAME)));
            se.setService_price(c.getInt(c.getColumnIndex(TABLE_SERVICEPRICE)));
            se.setDiscount_credits(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_CREDITS)));
            se.setDiscount_percent(c.getString(c.getColumnIndex(TABLE_DISCOUNT_PERCENT)));
            se.setDiscountid(c.getInt(c.getColumnIndex(TABLE_DISCOUNT_ID)));
            se.setCustomer_credits(c.getInt(c.getColumnIndex(TABLE_CUSTOMER_CREDITS)));


        c.close();
        return se;
    }


    /**
     * Returns the number of rows the getAllDiscountsByCustomer query would produce for this
     * customer, so the count matches that list's size when the data is unchanged.
     */
    public int getAllDiscountsByCustomerCount(int customerId) {
        String selectQuery = "SELECT discounts.dname,catalogue.serviceprice,discounts.dcredits," +
                "discounts.dpercent,discounts.d_id,customers.ccredits FROM " + TABLE_CATALOGUE +
                " INNER JOIN " + TABLE_CUSTOMER + " ON " + "''" + "= ''" +
                " INNER JOIN " + TABLE_DISCOUNTS + " ON " + "catalogue.s_id = discounts.s_id " +
                "WHERE customers.c_id = "
                + customerId +
                " AND customers.ccredits >= " + "discounts.dcredits" +
                " AND catalogue.servicegender = customers.cgender" +
                " GROUP BY discounts.dcredits, catalogue.servicename" ;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // The count is taken from the cursor after grouping, so collapsed duplicates are counted
        // once.
        int count = c.getCount();

        c.close();

        return count;
    }



    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- INSERT ACCEPTED DISCOUNT ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public long createAcceptedDiscount(int custId, int discountId){
        // Records that a customer took a discount; the pair is inserted as given, so
        // checkAcceptedDiscount is how to learn whether it already exists.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TABLE_CUSTOMER_ID, custId);
        values.put(TABLE_DISCOUNT_ID, discountId);
        // Acceptance time to the minute.
        values.put(KEY_CREATED_AT, getDateTime());

        // Returns the new accepted_d_id, or -1 if the insert failed.
        long id = db.insert(TABLE_ACCEPTED_DISCOUNTS, null, values);

        return id;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- Check accepted discount ----------
    // -----------------------------------------------
    // -----------------------------------------------

    //Check If Discount Exists By Customer Id and Discount Id
    public boolean checkAcceptedDiscount(int customerId, int discountid) {
        // True when at least one acceptance row links this customer to this discount; several
        // identical rows still give true.
        SQLiteDatabase db = this.getReadableDatabase();

        // Both ids are ints written into the SQL as decimal digits.
        String Query = "Select * from " + TABLE_ACCEPTED_DISCOUNTS + " where " + TABLE_CUSTOMER_ID + " = " + customerId + " AND " + TABLE_DISCOUNT_ID + " = " + discountid ;
        Cursor cursor = db.rawQuery(Query, null);
        // getCount is the number of matching rows; zero means the pair was never recorded.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }

        cursor.close();
        return true;
    }

    // -----------------------------------------------
    // -----------------------------------------------
    // -------------- CUSTOM UTILS DATABASE ----------
    // -----------------------------------------------
    // -----------------------------------------------

    public void closeDB() {
        // Gets the helper's database, opening it first if needed, and closes it when open; any
        // later get call on the helper opens it again.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    // getting customers Count
    public int getCustomerCount() {
        // Counts by loading all customer rows and asking the cursor for its size, so the result
        // equals getAllCustomers().size() for the same data.
        String countQuery = "SELECT  * FROM " + TABLE_CUSTOMER;
        Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);
        // An empty table gives 0.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // getting customers by Gender Count
    public int getCustomerCountByGender(String gender) {
        // Gender is bound as a parameter, so the count uses the same exact match as
        // getAllCustomersByGender.
        String countQuery = "SELECT  * FROM " + TABLE_CUSTOMER + " WHERE " + TABLE_CUSTOMER_GENDER + " = ?";
        Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, new String[]{String.valueOf(gender)});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // getting services Count
    public int getServicesCount() {
        // Number of catalogue rows, found through the cursor size of a full select.
        String countQuery = "SELECT  * FROM " + TABLE_CATALOGUE;
        Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // getting services Count from Gender
    public int getServicesCountByGender(String gender) {
        // Counts services whose gender text equals the argument exactly, matching
        // getAllServicesByGender's result size.
        String countQuery = "SELECT  * FROM " + TABLE_CATALOGUE + " WHERE " + TABLE_SERVICEGENDER + " = ?";
        Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, new String[]{String.valueOf(gender)});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // getting tasks Count
    public int getTasksCount() {
        // Counts every task row, including tasks whose customer or service was deleted, so it can
        // exceed what the joined task queries show.
        String countQuery = "SELECT  * FROM " + TABLE_TASKS;
        Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
    // getting discount Count
    public int getDiscountsCount() {
        // Counts every discount row regardless of which service it belongs to.
        String countQuery = "SELECT  * FROM " + TABLE_DISCOUNTS;
        Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }


    // -----------------------------------------------
    // -----------------------------------------------
    // -------- HANDLE DATE TIME DATABASE DATA -----
    // -----------------------------------------------
    // -----------------------------------------------
    private String getDateTime() {
        // A new formatter per call, with the pattern giving year, month and day then hour and
        // minute; seconds are dropped, so records made within the same minute get identical
        // timestamps.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.getDefault());
        // Uses the device's current time in its default time zone, since SimpleDateFormat formats
        // in the default zone unless told otherwise.
        Date date = new Date();
        return dateFormat.format(date);
    }
}
