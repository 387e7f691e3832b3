package com.dorlario.rummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fll.rummy.like.R;

import billing.BillingHelper;
import billing.ProductCatalog;
import utility.GameConfig;
import utility.SoundManager;

/**
 * The special offer: the last coin pack of ProductCatalog, bought through BillingHelper.
 */
public class SpecialOffer extends Activity {

    private BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer);
        billingHelper = new BillingHelper(this);

        final int offerIndex = ProductCatalog.coinValues.length - 1;
        ((TextView) findViewById(R.id.tvOfferCoins)).setText(GameConfig.formatCompact(true, ProductCatalog.coinValues[offerIndex]) + " " + getString(R.string.coins_suffix));
        findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(SpecialOffer.this).playSound(SoundManager.soundIdSecond);
                billingHelper.launchPurchase(offerIndex);
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(SpecialOffer.this).playSound(SoundManager.soundIdSecond);
                finish();
                overridePendingTransition(0, R.anim.u);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        billingHelper.handlePurchaseResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        billingHelper.disconnect();
        super.onDestroy();
    }
}
