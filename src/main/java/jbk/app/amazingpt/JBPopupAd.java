/*
 * Preloads one medium-rectangle AdMob banner into static state and later places it in a
 * non-cancelable exit dialog that has close and exit buttons. preLoadExitAd has to run before
 * exitPopup if the dialog is to carry an ad; when loading fails, the view is destroyed and nulled,
 * and the dialog then opens with an empty ad area. Both buttons remove the ad view from the layout
 * before dismissing, so the same shared AdView can be added to the next dialog.
 */
package jbk.app.amazingpt;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class JBPopupAd {
    public static Dialog mExitDialog;
    public static AdView adMobView;
    public static Activity mActivity;

    public interface OnExitListener {
        public void onExit();
    }

    /**
     * Uses its parameter as the AdView context, not the static mActivity field, which only
     * exitPopup sets.
     */
    public static void preLoadExitAd(Activity mActivity)
    {
        mExitDialog = null;

        // Create the banner AdView and set the adUnitId.
        adMobView = new AdView(mActivity);
        adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adMobView.setAdUnitId("YOUR_ADMOB_EXIT_AD_UNIT_ID");

        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A null adMobView is what tells exitPopup to skip adding an ad.
                if (adMobView != null) {
                    adMobView.destroy();
                    adMobView = null;
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        adMobView.loadAd(adRequest);
    }

    public static void exitPopup(Activity mActivity, JBPopupAd.OnExitListener listener) {
        JBPopupAd.mActivity = mActivity;
        Dialog dialog = new Dialog(JBPopupAd.mActivity);
        View popupView = JBPopupAd.mActivity.getLayoutInflater().inflate(R.layout.adfit_back_popup, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOwnerActivity(JBPopupAd.mActivity);
        dialog.setContentView(popupView);

        Button close_btn = dialog.findViewById(R.id.button2);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View mView) {
                RelativeLayout adLayout = dialog.findViewById(R.id.adLayout);
                // Detaches the AdView from its parent; Android allows a view only one parent, so
                // without this the next addView would throw.
                adLayout.removeAllViews();
                dialog.dismiss();
            }
        });

        Button exit_btn = dialog.findViewById(R.id.button1);
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View mView) {
                RelativeLayout adLayout = dialog.findViewById(R.id.adLayout);
                adLayout.removeAllViews();
                dialog.dismiss();
                if (listener != null) {
                    // Runs only after the dialog is dismissed; with a null listener this button
                    // just closes the dialog.
                    listener.onExit();
                }
            }
        });

        // If the banner still sits in an earlier dialog, addView throws IllegalStateException and
        // this catch drops it, leaving the ad area empty.
        try {
            if (adMobView != null) {
                RelativeLayout adLayout = dialog.findViewById(R.id.adLayout);
                adLayout.addView(adMobView);
            }
        } catch (Exception e) {

        }


        // The back key and taps outside do not close the dialog, so one of the two buttons must be
        // pressed.
        dialog.setCancelable(false);
        dialog.show(); // 다 지정한 후 마지막에 보여줍니다.

    }
}
