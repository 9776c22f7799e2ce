// Stand-in for Facebook Audience Network's Ad (ads are not rebuilt; a load never fills).
package com.facebook.ads;

public interface Ad {
}
