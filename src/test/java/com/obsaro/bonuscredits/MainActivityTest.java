/*
 * Taps each menu button in turn and follows the screen it starts; Services opened from the menu
 * gets no CustomerID.
 */
package com.obsaro.bonuscredits;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends Screens {

    @Test
    public void menuOpensCustomersServicesAndTasks() {
        MainActivity menu = start(MainActivity.class);
        assertEquals(string(R.string.RegisteredClients), text(menu.getWindow().getDecorView(), R.id.btnCustomers));
        tap(menu, R.id.btnCustomers);
        follow(Customers.class);
        tap(menu, R.id.btnServices);
        Services services = follow(Services.class);
        assertEquals(null, services.CustomerID);
        tap(menu, R.id.btnTasks);
        follow(Tasks.class);
    }
}
