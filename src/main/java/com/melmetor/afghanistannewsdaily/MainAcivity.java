/*
 * Shows a grid of news site names and, on a tap, opens WebViewActivity with that site's address
 * behind a lite_url prefix. When the device reports a connection, onCreate first shows a progress
 * dialog that cannot be cancelled and polls once a second for an interstitial ad. The grid is
 * built when the ad closes or when polling gives up after more than 10 ticks. Offline, the grid is
 * built at once. The timer, handler, dialog, ad and tick count are shared by onCreate, the tick
 * runnable, the ad listener and onDestroy.
 */
package com.melmetor.afghanistannewsdaily;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainAcivity extends Activity {

    ConnectionDetector detect_connection;
    /**
     * Set only by startTimer. It is dismissed by whichever tick ends the wait, and by onDestroy if
     * the activity is destroyed first.
     */
    ProgressDialog dialog;
    private AdView mAdView2;
    private AdView mAdView1;
    /**
     * Number of timer ticks handled on the main thread since startTimer reset it to 0.
     */
    int elapsedTicks=0;
    /**
     * Null means no wait is in progress. Each path that cancels the timer also nulls it, so later
     * checks skip a second cancel.
     */
    Timer timer;
    /**
     * Created on the main thread in startTimer, so posted tick work runs on the UI thread, where
     * dialog and view calls are allowed.
     */
    Handler handler;
    InterstitialAd mInterstitialAd;
    GridView androidGridView;
    /**
     * Order matters: entry i is the label at grid position i and must match the position branch in
     * the click listener. There are 22 names, so the positions run from 0 to 21.
     */
    String[] siteNames={"Afghanistan Times Daily",
            "Daily Outlookafghanistan",
            "Benawa",
            "Pajhwok Afghan News",
            "Kabul Press",
            "Daily Afghanistan",
            "Khaama Press",
            "Mandegar",
            "Afghan Online Press",
            "Afghan Islamic Press (AIP)",
            "Afghanistan Express",
            "Kabul Times (English)",
            "Weesa",
            "EQM weekly",
            "8 Sobh (Kabul)",
            "Larabar",
            "Sabawoon",
            "Tatobay",
            "Taand","Tolafghan","Wadsam","Ansar"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        detect_connection = new ConnectionDetector(this);
        if(detect_connection.isConnectingToInternet()){
            // The timer starts before mInterstitialAd is assigned. This works because the first
            // tick only posts to the main thread, and that runnable cannot run until onCreate
            // returns, so the ad field is set by then.
            startTimer();

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            // Begin loading your interstitial.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Closing a shown ad is one of the two ways the grid gets built after waiting. A
            // failed load does nothing here, so the timeout in startTimer builds the grid instead.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // No layout is set while waiting for the ad, so the views must be inflated
                    // here before IntializingWidgets looks them up.
                    setContentView(R.layout.activity_main);
                    IntializingWidgets();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }
            });







        }else {
            // Offline path: no dialog, no timer and no interstitial, so onDestroy finds timer and
            // handler null and skips them.
            setContentView(R.layout.activity_main);

            IntializingWidgets();
        }


    }

    @Override
    protected void onDestroy() {
        // Stop waiting for the ad: no tick may dismiss the dialog or set views on a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            // Passing null removes every pending runnable, including a tick already posted but not
            // yet run.
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Needs R.layout.activity_main to be set first, or the findViewById lookups fail to find the
     * views. It is called from the ad-close path, the timeout path and the offline path.
     */
    public void IntializingWidgets() {

        // A banner ad request is made each time the grid is built.
        mAdView1 = findViewById(R.id.adView2);
        mAdView1.loadAd(new AdRequest.Builder().build());
        androidGridView=findViewById(R.id.grid);
        // The adapter reads siteNames, so the grid shows one cell per name.
        androidGridView.setAdapter(new ImageAdapterGridView(this));
        androidGridView.setHorizontalSpacing(50);
        androidGridView.setVerticalSpacing(30);
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Each position opens WebViewActivity with the target address in the "url" extra,
                // wrapped in the same lite_url prefix. The position is the index into siteNames.
                if(position == 0) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    // Example: position 0 shows "Afghanistan Times Daily" and sends this address.
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://afghanistantimes.af/");
                    startActivity(i);

                } else if(position == 1) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.outlookafghanistan.net/");
                    startActivity(i);

                } else if(position == 2) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.benawa.com/");
                    startActivity(i);

                } else if(position == 3) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.pajhwok.com/");
                    startActivity(i);

                } else if(position == 4) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=https://www.kabulpress.org/");
                    startActivity(i);

                } else if(position == 5) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.dailyafghanistan.com/");
                    startActivity(i);

                } else if(position == 6) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.khaama.com/");
                    startActivity(i);



                } else if(position == 7) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.mandegardaily.com/");
                    startActivity(i);


                } else if(position == 8) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.aopnews.com/");
                    startActivity(i);

                } else if(position == 9) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    // The only target here whose address includes a page path beyond the site
                    // root.
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.afghanislamicpress.com/en/index.php");
                    startActivity(i);

                } else if(position == 10) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://theafghanistanexpress.com/");
                    startActivity(i);

                } else if(position == 11) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.thekabultimes.gov.af/");
                    startActivity(i);

                }   else if(position == 12) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.dailyweesa.com/");
                    startActivity(i);

                } else if(position == 13) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://eqmweekly.com.af/");
                    startActivity(i);

                }else if(position == 14) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://8am.af/");
                    startActivity(i);

                } else if(position == 15) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://larawbar.net/");
                    startActivity(i);

                }
                else if(position == 16) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.sabawoon.com/");
                    startActivity(i);

                } else if(position == 17) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://tatobaynews.com/");
                    startActivity(i);

                } else if(position == 18) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.taand.com/");
                    startActivity(i);

                }
                else if(position == 19) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.tolafghan.com/");
                    startActivity(i);

                } else if(position == 20) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://wadsam.com/");
                    startActivity(i);

                } else if(position == 21) {
                    Intent i = new Intent(MainAcivity.this,WebViewActivity.class);
                    i.putExtra("url","http://googleweblight.com/?lite_url=http://www.ansardaily.com/");
                    startActivity(i);

                }




            }
        });


    }

    private void startTimer() {
        // The last two arguments make the dialog determinate and not cancelable, so Back cannot
        // dismiss it. Only a tick or onDestroy dismisses it.
        dialog = ProgressDialog.show(this, null,
                "please wait...", false, false);

        timer = new Timer();
        elapsedTicks = 0;
        handler = new Handler();
        // Runs every 1000 ms on the Timer's own thread, starting with no delay. Each tick does no
        // work itself and only posts a runnable to the main-thread handler.
        timer.schedule(new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() { // increase invoke count
                        elapsedTicks++;

                        // Once the ad is ready it is shown and polling stops. The grid is then
                        // built later by onAdClosed.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        // stop waiting for the ad after more than 10 ticks
                        if (elapsedTicks>10) {
                            // Ticks arrive at about 0 s, 1 s, … 10 s. The 11th tick makes
                            // elapsedTicks 11, which is greater than 10, so the wait gives up
                            // after about ten seconds. The timer may already be null if the ad was
                            // shown earlier in this same tick.
                            if (timer!=null){
                                timer.cancel();
                            }
                            timer=null;
                            dialog.dismiss();
                            // Builds the grid without having shown the interstitial.
                            setContentView(R.layout.activity_main);
                            IntializingWidgets();

                        }
                    }
                });
            }
        }, 0, 1000);


    }

    /**
     * Views are plain TextViews showing names from siteNames. getItem and getItemId return
     * placeholders because the click listener uses only the position.
     */
    public class ImageAdapterGridView extends BaseAdapter {
        /**
         * Used only to create new TextViews for cells.
         */
        private Context mContext;
        public ImageAdapterGridView(Context c) {
            mContext = c;
        }
        public int getCount() {
            // The grid's size follows the array, so a name added here appears as a new cell. It
            // also needs a matching position branch to open anything.
            return siteNames.length;
        }
        public Object getItem(int i) {
            return null;
        }
        public long getItemId(int i) {
            return 0;
        }
        public View getView(int i, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are. Styling is applied only when a new TextView
            // is made, but the text is set on every call because a reused view still holds an
            // earlier name.
            TextView mTextView;
            if(convertView == null) {
                mTextView = new TextView(mContext);
                // Each cell fills its column width and has a fixed height of 100 pixels.
                mTextView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 100));
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setPadding(16,16,16,16);
                mTextView.setBackgroundResource(R.drawable.download);
                // White text drawn over the download drawable background.
                mTextView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mTextView = (TextView)convertView;
            }
            mTextView.setText(siteNames[i]);
            return mTextView;
        }
    }

}
