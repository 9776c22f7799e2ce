// Stand-in for AdMob's AdListener (ads are not rebuilt; a load never fills): every callback is a no-op.
package com.google.android.gms.ads;

public class AdListener {
    public void f() {
    }

    public void j() {
    }

    public void k() {
    }

    public void m() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
