/*
 * Shows one question with up to fourteen numbered answer buttons and loops a rotation of the
 * question container. onCreate reads a question id and a type code from the launching Intent and
 * closes the activity if either is missing. It then loads the question through one of two data
 * managers, chosen by the type code. setQuestionText fills the text and the buttons, and each
 * visible button opens AmazingResultActivity with the question id, the 1-based answer number and
 * the same type code. setAnimation then repeats a cycle of a three-second wait and a rotation
 * until onDestroy cancels the pending timer.
 */
package jbk.app.amazingpt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AmazingQuestionActivity extends Activity {

    /**
     * Banner created in admobBannerAd; set back to null once a failed load destroys it.
     */
    private AdView adMobView;
    /**
     * Assigned only when the type code is 1; other types use a local LovePTDataMgr instead.
     */
    private AmazingDataMgr dataMgr = null;
    /**
     * Type code from the "NTYPE" extra: 1 selects AmazingDataMgr and any other nonzero value
     * selects LovePTDataMgr. It is passed unchanged to the result screen.
     */
    private int mNType = 0;

    /**
     * Question id from the "QID" extra; 0 means it is absent, and the activity closes.
     */
    private int mQId = 0;
    /**
     * Loaded question; the size of its answers list decides how many buttons are shown.
     */
    private AmazingQuestionData mQData = null;

    /**
     * Container rotated by each PR3DAnimation run; it is read in the timer's onFinish, so it must
     * be assigned before the first wait ends three seconds later.
     */
    FrameLayout mContainer = null;
    /**
     * Holds only the most recently started wait timer, because setAnimation replaces it on every
     * cycle; onDestroy cancels that one.
     */
    private CountDownTimer _gapTimer = null;

    /**
     * Builds a full-width banner 50 dp tall, adds it to the layout's ad container and requests an
     * ad. It must run after setContentView so that R.id.ad can be found.
     */
    public void admobBannerAd() {

        RelativeLayout container = findViewById(R.id.ad);
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 50);
        adMobView = new AdView(this);
        adMobView.setAdSize(adSize);
        adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        container.addView(adMobView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
        // The listener is attached after loadAd, and only the failure callback acts.
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The null check means a second failure callback finds the field already cleared
                // and does not call destroy again.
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

    /**
     * Both required extras are checked before any ad or data work, so a launch without them ends
     * before the screen is filled.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pt_question);

        // getIntExtra returns the default 0 when the extra is missing, so 0 stands for "not
        // supplied" and cannot serve as a question id.
        mQId = getIntent().getIntExtra("QID", 0);
        if(mQId == 0) {
            finish();
            return;
        }

        mNType = getIntent().getIntExtra("NTYPE", 0);
        if(mNType == 0) {
            finish();
            return;
        }

        admobBannerAd();
        // Type 1 reads from AmazingDataMgr and keeps it in dataMgr; every other nonzero type, for
        // example 2, reads the same id from LovePTDataMgr.
        if(mNType == 1) {
            dataMgr = new AmazingDataMgr(this);
            mQData = dataMgr.getQuestionData(mQId);
        }
        else {
            LovePTDataMgr loveDataMgr = new LovePTDataMgr(this);
            mQData = loveDataMgr.getQuestionData(mQId);
        }

        // Must run after mQData is set, since it reads the description and answers directly.
        setQuestionText();
    }

    public void onReceive(int ReceivedData) {
    }

    /**
     * Fills the question text and the fourteen fixed answer buttons, then starts the animation
     * loop. Button k (1 to 14) shows answers.get(k-1) with the prefix "k. " only when the list has
     * more than k-1 entries; otherwise it is set to GONE and takes no space. Example: three
     * answers give buttons 1 to 3 and hide buttons 4 to 14. Answers after the fourteenth get no
     * button.
     */
    private void setQuestionText() {
        // Read once; every visibility check below compares against this count.
        int nSize = mQData.answers.size();
        TextView txtView = findViewById(R.id.textView6);
        txtView.setText(mQData.des);

        // The first button is filled without a size check, so answers must hold at least one
        // entry, or get(0) throws IndexOutOfBoundsException.
        Button btnQuestion1 = findViewById(R.id.textView5);
        btnQuestion1.setText("1. " + mQData.answers.get(0).des);
        btnQuestion1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button sends the three extras that the result screen requires to be
                // nonzero; ANum is the 1-based answer number, here 1.
                Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                intent.putExtra("QID", mQId);
                intent.putExtra("ANum", 1);
                intent.putExtra("NTYPE", mNType);
                startActivity(intent);
                // Swaps the default transition for the platform fade in and fade out; it follows
                // startActivity so that it applies to that launch.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // This mapping of view ids (TextView01 to TextView09, then Button01 to Button04) fixes
        // which view shows which answer; the ids do not follow the answer numbers.
        Button btnQuestion2 = findViewById(R.id.TextView01);
        // Shown only when a second answer exists; listeners are attached only to visible buttons.
        if(nSize > 1) {
            btnQuestion2.setText("2. " + mQData.answers.get(1).des);
            btnQuestion2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 2);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion2.setVisibility(View.GONE);
        }

        Button btnQuestion3 = findViewById(R.id.TextView02);
        if(nSize > 2) {
            btnQuestion3.setText("3. " + mQData.answers.get(2).des);
            btnQuestion3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 3);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion3.setVisibility(View.GONE);
        }

        Button btnQuestion4 = findViewById(R.id.TextView03);
        if(nSize > 3) {
            btnQuestion4.setText("4. " + mQData.answers.get(3).des);
            btnQuestion4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 4);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion4.setVisibility(View.GONE);
        }

        Button btnQuestion5 = findViewById(R.id.TextView04);
        if(nSize > 4) {
            btnQuestion5.setText("5. " + mQData.answers.get(4).des);
            btnQuestion5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 5);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion5.setVisibility(View.GONE);
        }

        Button btnQuestion6 = findViewById(R.id.TextView05);
        if(nSize > 5) {
            btnQuestion6.setText("6. " + mQData.answers.get(5).des);
            btnQuestion6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 6);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion6.setVisibility(View.GONE);
        }

        Button btnQuestion7 = findViewById(R.id.TextView06);
        if(nSize > 6) {
            btnQuestion7.setText("7. " + mQData.answers.get(6).des);
            btnQuestion7.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 7);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion7.setVisibility(View.GONE);
        }

        Button btnQuestion8 = findViewById(R.id.TextView07);
        if(nSize > 7) {
            btnQuestion8.setText("8. " + mQData.answers.get(7).des);
            btnQuestion8.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 8);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion8.setVisibility(View.GONE);
        }

        Button btnQuestion9 = findViewById(R.id.TextView08);
        if(nSize > 8) {
            btnQuestion9.setText("9. " + mQData.answers.get(8).des);
            btnQuestion9.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 9);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion9.setVisibility(View.GONE);
        }

        Button btnQuestion10 = findViewById(R.id.TextView09);
        if(nSize > 9) {
            btnQuestion10.setText("10. " + mQData.answers.get(9).des);
            btnQuestion10.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 10);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion10.setVisibility(View.GONE);
        }

        Button btnQuestion11 = findViewById(R.id.Button01);
        if(nSize > 10) {
            btnQuestion11.setText("11. " + mQData.answers.get(10).des);
            btnQuestion11.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 11);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion11.setVisibility(View.GONE);
        }

        Button btnQuestion12 = findViewById(R.id.Button02);
        if(nSize > 11) {
            btnQuestion12.setText("12. " + mQData.answers.get(11).des);
            btnQuestion12.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 12);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion12.setVisibility(View.GONE);
        }

        Button btnQuestion13 = findViewById(R.id.Button03);
        if(nSize > 12) {
            btnQuestion13.setText("13. " + mQData.answers.get(12).des);
            btnQuestion13.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 13);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion13.setVisibility(View.GONE);
        }

        Button btnQuestion14 = findViewById(R.id.Button04);
        if(nSize > 13) {
            btnQuestion14.setText("14. " + mQData.answers.get(13).des);
            btnQuestion14.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AmazingQuestionActivity.this, AmazingResultActivity.class);
                    intent.putExtra("QID", mQId);
                    intent.putExtra("ANum", 14);
                    intent.putExtra("NTYPE", mNType);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
        else {
            btnQuestion14.setVisibility(View.GONE);
        }

        // Looked up after the buttons are set, just before the first animation cycle starts.
        mContainer = findViewById(R.id.container);
        setAnimation();
    }

    // Waits, runs the 3D animation, then schedules itself again when it ends
    private void setAnimation() {

        // Three-second wait: because the interval equals the total time, onTick does nothing
        // useful and onFinish fires once after 3000 ms.
        int nGap = 3000;
        _gapTimer = new CountDownTimer(nGap, nGap) {
            @Override
            public void onTick(long l) {}

            @Override
            public void onFinish() {

                // A new PR3DAnimation is built on every cycle for the same container, with
                // ROTATE_LEFT and the flag true.
                PR3DAnimation pt_animation = new PR3DAnimation(mContainer);
                pt_animation.start(PR3DAnimation.ROTATE_LEFT, true, new OnPR3DAnimationListener() {

                    @Override
                    public void onEnd() {
                        // Each end starts a fresh three-second timer, which is stored over the
                        // previous one in _gapTimer.
                        setAnimation();
                    }

                    @Override
                    public void onChange() {}
                });
            }
        }.start();
    }

    /**
     * Cancels the pending wait so that its onFinish does not start another rotation after the
     * activity is gone.
     */
    protected void onDestroy() {
        if (_gapTimer != null)
            _gapTimer.cancel();
        super.onDestroy();
    }
}
