/*
 * Posts to a server URL built from UserHelperApp, and turns the parsed PremiumModel into a billing
 * processor plus one tappable row per plan. A tap starts a subscription through the processor that
 * RootActivity owns. RootActivity's purchase handlers store the purchase and then call the
 * callback set here, which closes this screen.
 */
package photovideo.maker.withanimationss.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.anjlab.android.iab.v3.BillingProcessor;

import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.model.PremiumModel;

/** The plans of the server's premium answer, asked for whichever screen opens this one; a tap buys that plan. */
public class PremiumActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Called by RootActivity after it saves the purchase flag, so a successful purchase closes
        // this screen.
        setOnProductPurchased(this::finish);

        // The request carries no body. On failure the error is only logged, and the plan list
        // stays empty.
        AndroidNetworking.post(UserHelperApp.getBase() + UserHelperApp.getpremium())
                .build()
                .getAsObject(PremiumModel.class, new ParsedRequestListener<PremiumModel>() {
                    @Override
                    public void onResponse(PremiumModel response) {
                        showPlans(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("TAG", "Error: " + anError.getMessage());
                    }
                });
    }

    private void showPlans(PremiumModel premium) {
        // The processor exists only after the server answers, because its key comes from that
        // answer. Before then RootActivity's handlers see null.
        billingProcessor = new BillingProcessor(this, premium.getPremium_key(), this);
        billingProcessor.initialize();

        String[] plans = {premium.getPlanKey1(), premium.getPlanKey2(), premium.getPlanKey3()};
        String[] prices = {premium.getValueKey1(), premium.getValueKey2(), premium.getValueKey3()};
        LinearLayout lv_plans = findViewById(R.id.lv_plans);
        // The plan and price arrays share an index. A null plan gets no row, and plan "monthly"
        // with price "99" shows as "monthly  99". Padding is in raw pixels.
        for (int i = 0; i < plans.length; i++) {
            String plan = plans[i];
            if (plan == null) {
                continue;
            }
            TextView item = new TextView(this);
            item.setPadding(48, 36, 48, 36);
            item.setTextSize(16);
            item.setText(plan + "  " + prices[i]);
            // Each row captures its own plan, so a tap subscribes to the plan it shows.
            item.setOnClickListener(v -> billingProcessor.subscribe(this, plan));
            lv_plans.addView(item);
        }
    }
}
