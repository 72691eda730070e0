/*
 * Callbacks from PR3DAnimation: onChange at the flip's midpoint, onEnd after it finishes.
 */
package jbk.app.amazingpt;

interface OnPR3DAnimationListener {
    void onEnd();
    void onChange();
}
