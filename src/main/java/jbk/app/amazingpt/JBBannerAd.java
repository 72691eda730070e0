/*
 * An empty public class with no fields or methods.
 */
package jbk.app.amazingpt;

public class JBBannerAd {
}
