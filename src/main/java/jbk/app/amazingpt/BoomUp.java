/*
 * Integer codes for store targets; MarketType holds the selected one and defaults to PLAY_STORE.
 */
package jbk.app.amazingpt;

public class BoomUp {
    public static final int PLAY_STORE = 0;
    public static final int T_STORE = 1;
    public static final int OLLE_STORE = 2;
    public static final int SAMSUNG_STORE = 3;
    public static final int N_STORE = 4;

    public static int MarketType = PLAY_STORE;
}
