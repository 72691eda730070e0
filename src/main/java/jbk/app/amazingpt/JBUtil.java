/*
 * Holds the ad unit identifiers used across the app and two exit helpers. exitApp closes the task
 * and then kills the process. reviewPopup asks for a store rating, records the choice in Config
 * flags and exits from whichever button is pressed: FLAG_REVIEW_END is set to 1 for rate or
 * decline, and FLAG_APP_EXCUTE_CNT is reset to 0 for later.
 */
package jbk.app.amazingpt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public class JBUtil {
    public static String AD_ADFIT = "YOUR_ADFIT_AD_UNIT_ID";
    public static String AD_ADFIT_POPUP = "YOUR_ADFIT_POPUP_AD_UNIT_ID";
    public static String FB_FULL = "YOUR_FB_PLACEMENT_ID";
    public static String ADMOB_FULL = "ca-app-pub-3940256099942544/1033173712";
    public static String ADMOB_OPENNING = "YOUR_ADMOB_OPENNING_AD_UNIT_ID";

    /**
     * moveTaskToBack and the finish call run before killProcess, which ends the process
     * immediately, so nothing placed after it would run.
     */
    public static void exitApp(Activity activity) {
        activity.moveTaskToBack(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If Api version equals 21 or more Use Following method to completely close app.
            activity.finishAndRemoveTask();
        } else {
            // if Api version less than 21 : use the following to close the app
            activity.finish();
        }
        //Finally forcefully close the app Process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void reviewPopup(Activity mAct) {
        // Only the language code is compared, so every Korean locale gets the Korean texts
        // regardless of region, and every other language gets English.
        String lan = Locale.getDefault().getLanguage() ;

        final String str_does_like_app, str_content, str_now, str_later, str_no_thanks;

        if (lan.equals("ko")) {
            str_does_like_app = "잘사용하고 계신가요?";
            str_content = "Play 스토어에 '놀라운 심리테스트'의\n사용경험을 남겨주세요.";
            str_now = "좋아요!";
            str_later = "나중에요";
            str_no_thanks = "안할래요";
        }else{
            str_does_like_app = "Enjoying amazingPT?";
            str_content = "Would you rate us on the Play Store?";
            str_now = "OK, sure";
            str_later = "Later";
            str_no_thanks = "No, thanks";
        }

        final Config config = new Config(mAct);

        final String sLink = "market://details?id="+ PR.PACKAGE_NAME;
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setTitle(str_does_like_app);
        builder.setMessage(str_content);

        // Rate: marks the review as done, opens the Play Store page for PR.PACKAGE_NAME and then
        // exits.
        builder.setPositiveButton(str_now,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                config.setFlagData(Config.FLAG_REVIEW_END, 1);
                Intent intent_google = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(sLink));
                // The app still exits when no installed app handles the market link.
                try {
                    mAct.startActivity(intent_google);
                } catch (ActivityNotFoundException e) {
                    // No app on this phone opens the store link
                }
                exitApp(mAct);
            }
        });
        builder.setNeutralButton(str_later,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Later resets the launch counter to 0 without marking the review as done.
                config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
                exitApp(mAct);
            }
        });
        builder.setNegativeButton(str_no_thanks,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                config.setFlagData(Config.FLAG_REVIEW_END, 1);
                exitApp(mAct);
            }
        });
        // The dialog stays cancelable, so closing it with the back key runs none of the three
        // handlers; no flag changes and the app keeps running.
        builder.show();
    }
}
