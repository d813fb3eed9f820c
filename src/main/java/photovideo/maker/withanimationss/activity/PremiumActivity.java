package photovideo.maker.withanimationss.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.R;

/** The plans of the server's premium answer; a tap buys that plan from the store. */
public class PremiumActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        billingProcessor = new BillingProcessor(this, UserHelperApp.getPremium_key(), this);
        billingProcessor.initialize();
        setOnProductPurchased(this::finish);

        String[] plans = {UserHelperApp.getPremium_plan_key_1(), UserHelperApp.getPremium_plan_key_2(), UserHelperApp.getPremium_plan_key_3()};
        String[] prices = {UserHelperApp.getPremium_value_key_1(), UserHelperApp.getPremium_value_key_2(), UserHelperApp.getPremium_value_key_3()};
        LinearLayout lv_plans = findViewById(R.id.lv_plans);
        for (int i = 0; i < plans.length; i++) {
            String plan = plans[i];
            if (plan == null) {
                continue;
            }
            TextView item = new TextView(this);
            item.setPadding(48, 36, 48, 36);
            item.setTextSize(16);
            item.setText(plan + "  " + prices[i]);
            item.setOnClickListener(v -> billingProcessor.subscribe(this, plan));
            lv_plans.addView(item);
        }
    }
}
