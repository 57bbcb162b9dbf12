/*
 * Stand-in for Google Play's in-app billing service interface (a billing service, not rebuilt):
 * only the binding that the app makes. It offers no purchase call, so it grants nothing.
 */
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {

    abstract class Stub {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /** The local service itself, or a proxy for a remote binder; null for null. */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            // This proxy only returns the binder; an AIDL proxy also sends calls through it.
            return () -> obj;
        }
    }
}
