package com.facebook.ads;

/** Stand-in for the ad SDK's AdError (ad services are not rebuilt); the stand-in never fails. */
public class AdError {
}
