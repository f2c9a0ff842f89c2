// Stand-in for the ad SDK's Ad: the app builds against it; no ad service is reached.
package com.facebook.ads;

public interface Ad {
}
