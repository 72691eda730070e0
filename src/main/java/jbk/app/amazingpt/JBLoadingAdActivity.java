/*
 * Shows an AdMob app-open ad no more than once per clock hour, skips it on the very first run, and
 * then hands control to onAdEnd. startApp waits the given delay and calls onPermissionCheckEnd,
 * which runs ShowMeTheMoney; that method reads the ad counter and the last-shown hour from Config
 * and either loads an ad or ends at once. The storage-permission checks form a separate chain,
 * read then write, whose answers arrive in onRequestPermissionsResult and also lead to
 * onPermissionCheckEnd. mAPPDEAD, set in onStop, makes both failure callbacks return without
 * ending the flow.
 */
package jbk.app.amazingpt;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class JBLoadingAdActivity extends Activity {
    /**
     * Reset by startApp and set by onStop; only the load-failure and show-failure callbacks read
     * it.
     */
    boolean mAPPDEAD = false;
    ProgressBar pb = null;
    /**
     * Request codes that onRequestPermissionsResult uses to tell which of the two prompts
     * answered.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;

    Config config = null;
    AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    FullScreenContentCallback fullCallback = null;

    /**
     * When read access is already granted it moves straight to the write check; otherwise it asks,
     * and the chain resumes in onRequestPermissionsResult.
     */
    private void isREAD_EXTERNAL_STORAGE_Permission() {
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            isWRITE_EXTERNAL_STORAGE_Permission();
        }
    }

    private void isWRITE_EXTERNAL_STORAGE_Permission() {
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            onPermissionCheckEnd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied read prompt shows a toast and finishes the activity, so onPermissionCheckEnd is
        // not reached; a denied write prompt still continues to onPermissionCheckEnd before its
        // toast. An empty grantResults, which Android delivers when a request is interrupted,
        // counts as denied.
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    isWRITE_EXTERNAL_STORAGE_Permission();
                } else {
                    Toast.makeText(this, "You do not have read permissions.", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    onPermissionCheckEnd();
                } else {
                    onPermissionCheckEnd();
                    Toast.makeText(this, "You do not have write permissions.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, usually the main thread. The delay is in milliseconds, and this path goes
     * straight to the ad check without the permission chain.
     */
    public void startApp(ProgressBar _pb, int nOpenDelay) {
        mAPPDEAD = false;
        pb = _pb;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onPermissionCheckEnd();
            }
        }, nOpenDelay);
    }

    public void onPermissionCheckEnd() {
        ShowMeTheMoney();
    }

    /**
     * Worked cases: a counter of 0 means the first run, so no ad is shown and the counter becomes
     * 1; a counter of 1 or more shows an ad only when the stored hour differs from the current
     * one. Once the counter reaches 1, this method does not raise it again.
     */
    public void ShowMeTheMoney() {
        config = new Config(this);
        int nAdCnt = config.getFlagData(Config.AD_CNT, 0);
        if (nAdCnt >= 1) {
            boolean isVailToday = PR.isVailAdToday(config, Config.FLAG_LAST_AD);
            if (isVailToday) {
                // 한 시간에 한 번만 광고 표시하기
                runAdmobOpenningAd();
            } else {
                onAdEnd();
            }
        } else {
            config.setFlagData(Config.AD_CNT, nAdCnt+1);
            onAdEnd();
        }
    }



    /**
     * The ad is shown from inside the load callback, so it appears as soon as loading finishes;
     * onAdEnd follows dismissal or either failure.
     */
    public void runAdmobOpenningAd() {
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                        // Called when an app open ad has loaded.

                        fullCallback = new FullScreenContentCallback(){

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                if (mAPPDEAD)
                                    return;
                                onAdEnd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The hour is recorded only when the ad actually appears, so a
                                // failed load or show leaves the gate open for the next launch.
                                PR.setAdToday(config, Config.FLAG_LAST_AD);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal ends the flow whatever mAPPDEAD holds.
                                onAdEnd();
                            }
                        };
                        appOpenAd.show(JBLoadingAdActivity.this, fullCallback);

                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        if (mAPPDEAD)
                            return;
                        onAdEnd();
                    }
                };

        AdRequest request = new AdRequest.Builder().build();

        // Loads in portrait orientation under JBUtil.ADMOB_OPENNING, with the application held in
        // PR.myApplication as the context rather than this activity.
        AppOpenAd.load(PR.myApplication, JBUtil.ADMOB_OPENNING, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * The empty body swallows the back key while the ad flow runs.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onStop() {
        super.onStop();
        mAPPDEAD = true;
    }

    /**
     * Empty here, so every path that ends the ad flow does nothing further in this class.
     */
    public void onAdEnd() {

    }
}
