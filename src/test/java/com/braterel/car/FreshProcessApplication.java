package com.braterel.car;

import com.braterel.car.utils.DatabaseAccess;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next, while each test gets a new install.
 * This application clears the statics that belong to a process before the app starts, as a new
 * process would.
 */
public class FreshProcessApplication extends DriveTestApplication {

    @Override
    public void onCreate() {
        setStatic(DatabaseAccess.class, "instance", null);
        setStatic(billing.AppStoreBilling.class, "paid", false);
        super.onCreate();
    }

    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
