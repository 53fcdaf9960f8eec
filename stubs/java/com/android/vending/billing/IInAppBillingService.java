// Stand-in for the old in-app billing AIDL interface (the app only declares a field of it).
package com.android.vending.billing;

public interface IInAppBillingService {
}
