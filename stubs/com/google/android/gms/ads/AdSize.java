// Stand-in for the Google Mobile Ads SDK: there is no ad server here, so no ad is ever filled.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public AdSize(int width, int height) {
    }
}
