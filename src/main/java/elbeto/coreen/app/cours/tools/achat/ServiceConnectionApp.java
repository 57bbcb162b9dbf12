/*
 * Keeps the in-app billing service interface of a bound Android service, set from the binder when
 * the service connects and cleared on disconnect.
 */
package elbeto.coreen.app.cours.tools.achat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class ServiceConnectionApp implements ServiceConnection {
    private IInAppBillingService mService;

    @Override
    public void onServiceConnected(ComponentName name,
                                   IBinder service) {
        mService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    /**
     * Returns null before onServiceConnected has run and after onServiceDisconnected, so callers
     * must check before use.
     */
    public IInAppBillingService getmService() {
        return this.mService;
    }
}
