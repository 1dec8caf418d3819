package com.facebook.ads;

/** Stand-in for the ad SDK's Ad (ad services are not rebuilt): any ad that can load. */
public interface Ad {
}
