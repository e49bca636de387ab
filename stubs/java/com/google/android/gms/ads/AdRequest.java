// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: an
// ad service is not rebuilt; a request carries nothing and nothing goes to the network.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
