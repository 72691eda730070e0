/*
 * Shows the result text for one chosen answer, with a banner ad, a close button and a share
 * button. onCreate requires a nonzero question id, answer number and type code from the Intent. It
 * fetches the result string from the data manager picked by the type and keeps the displayed text
 * for runShare. Each opening also advances the shared counter PR.readCnt.
 */
package jbk.app.amazingpt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

public class AmazingResultActivity extends Activity {

    private AdView adMobView;
    private AmazingDataMgr dataMgr = null;
    private int mQId = 0;
    private int mANum = 0;
    private int mNType = 0;

    /**
     * Default locale and its language code, read once in the constructor when the activity object
     * is created.
     */
    Locale lo;
    String languages;
    String KOREAN = "ko";	//한국어 코드

    private String mShareText = null;

    public void admobBannerAd() {

        RelativeLayout container = findViewById(R.id.ad);
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 50);
        adMobView = new AdView(this);
        adMobView.setAdSize(adSize);
        adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        container.addView(adMobView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if(adMobView != null) {
                    adMobView.destroy();
                    adMobView = null;
                }
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdClosed() {}
        });
    }

    public AmazingResultActivity() {
        lo = Locale.getDefault();
        languages = lo.getLanguage();
    }

    /**
     * If any of the three extras is missing or 0, the activity finishes before anything is shown.
     * Type 1 uses AmazingDataMgr, and any other nonzero type uses LovePTDataMgr.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pt_answer);

        mQId = getIntent().getIntExtra("QID", 0);
        if(mQId == 0) {
            finish();
            return;
        }

        mANum = getIntent().getIntExtra("ANum", 0);
        if(mANum == 0) {
            finish();
            return;
        }

        mNType = getIntent().getIntExtra("NTYPE", 0);
        if(mNType == 0) {
            finish();
            return;
        }

        admobBannerAd();
        String resultStr;
        if (mNType == 1) {
            dataMgr = new AmazingDataMgr(this);
            resultStr = dataMgr.getResultData(mQId, mANum);
        }
        else {
            LovePTDataMgr loveDataMgr = new LovePTDataMgr(this);
            resultStr = loveDataMgr.getResultData(mQId, mANum);
        }

        TextView txtView = findViewById(R.id.textView3);
        txtView.setText(resultStr);
        // Copied from the view after setText, so the share message holds the same text as the
        // screen.
        mShareText = txtView.getText().toString();

        Button btnClose = findViewById(R.id.button1);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only finishes this screen, returning to whatever activity launched it.
                AmazingResultActivity.this.finish();
            }
        });

        Button btnShare = findViewById(R.id.button3);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runShare();
            }
        });

        // Counts 0 to 5 in a cycle: a count of 5 becomes 6 here and is reset to 0, so a value that
        // starts in that range stays in it.
        PR.readCnt++;
        if(PR.readCnt >= 6) {
            PR.readCnt = 0;
        }
    }

    public void onReceive(int ReceivedData) {
    }

    /**
     * Builds a plain-text ACTION_SEND message from the app name, the result text and a download
     * line, then opens a chooser so the user picks the receiving app.
     */
    public void runShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        String message = "< " + getString(R.string.app_name) + "\n" + mShareText + "\n\n[앱 다운로드]\nhttps://play.google.com/store/apps/details?id=jbk.app.amazingpt";

        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(intent, "공유"));
    }
}
