/*
 * Shows the logo for a fixed five seconds, then closes itself and opens the next screen chosen
 * from stored preferences. The CountDownTimer started in onCreate drives the switch, and onDestroy
 * cancels it. The animation callbacks share the done flag so the slide-up starts only once.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.common.LoginActivity;
import com.peltenia.stocklotsdaily.activity.sallers.HomeSellerActivityNew;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener{
    CountDownTimer startTimer;
    ImageView imageView  ;
    boolean done =false;
    Animation animFade,animSlideup;
    Animation slideUpAnimation,slideDownAnimation;
    private AppSharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageView =findViewById(R.id.ivLogo);
         sp = new AppSharedPreferences();

        // Runs 5000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish acts.
        startTimer = new CountDownTimer(5000,1000){
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // finish() only marks the splash for closing, so the startActivity below still
                // runs and the splash is not left on the back stack.
                finish();
                Intent i =null;
                // Checks run in order. No stored mobile number, or a logout status of "1", leads
                // to login. Otherwise a saller flag of "1" opens HomeBuyerActivityNew, and any
                // other value opens HomeSellerActivityNew.
                if(sp.getMobileNumber(SplashActivity.this).isEmpty())
                {
                    i= new Intent(SplashActivity.this,LoginActivity.class);

                }else if(sp.getLOGOUT_STATUS(SplashActivity.this).equals("1"))
                {
                    i= new Intent(SplashActivity.this,LoginActivity.class);

                }else if(sp.getSaller(SplashActivity.this).equals("1")) {
                    i= new Intent(SplashActivity.this,HomeBuyerActivityNew.class);

                }else {
                    i= new Intent(SplashActivity.this,HomeSellerActivityNew.class);
                }
                startActivity(i);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early (Back) stops the timer, so no next screen opens afterwards.
        startTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // done is set after the first end, so later animation ends don't restart the slide-up.
        if(done==false){
            imageView.startAnimation(animSlideup);
        }
        done=true;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
