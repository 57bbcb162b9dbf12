/*
 * Checks that ServiceConnectionApp holds the billing service only while it is bound. Robolectric
 * is told which binder to hand out for the Play Store billing component, so binding succeeds with
 * no store installed.
 */
package elbeto.coreen.app.cours.tools.achat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionAppTest {

    @Test
    public void billingServiceIsHeldWhileConnected() {
        Application application = RuntimeEnvironment.getApplication();
        Binder billing = new Binder();
        ComponentName vending = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(application).setComponentNameAndServiceForBindService(vending, billing);
        ServiceConnectionApp connection = new ServiceConnectionApp();
        assertNull(connection.getmService());

        application.bindService(new Intent().setComponent(vending), connection, Context.BIND_AUTO_CREATE);
        // Robolectric posts the connection callback to the main looper, so without idle() the
        // service would still be null here.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(billing, connection.getmService().asBinder());

        application.unbindService(connection);
        // The unbind callback is likewise posted to the main looper and has to be run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(connection.getmService());
    }
}
