// A stand-in for the Google Mobile Ads error (com.google.android.gms.ads): an ad service is not
// rebuilt; the error carries nothing.
package com.google.android.gms.ads;

public class AdError {
}
