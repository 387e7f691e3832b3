package com.dorlario.rummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fll.rummy.like.R;

import billing.BillingHelper;
import billing.ProductCatalog;
import utility.GameConfig;
import utility.SoundManager;

/**
 * The coin store: ProductCatalog's coin packs and the remove-ads item, each bought through
 * BillingHelper, which adds the coins or turns ads off once the purchase is paid.
 */
public class CoinMarket extends Activity {

    private BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper = new BillingHelper(this);
        showItems();
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(CoinMarket.this).playSound(SoundManager.soundIdSecond);
                finish();
                overridePendingTransition(0, R.anim.u);
            }
        });
    }

    /**
     * Sets the layout (which holds btnClose) and its items.
     */
    protected void showItems() {
        setContentView(R.layout.activity_coin_market);
        LinearLayout llPacks = findViewById(R.id.llPacks);
        // The last pack of the catalogue is the special offer, sold by SpecialOffer.
        for (int i = 0; i < ProductCatalog.coinValues.length - 1; i++) {
            Button btnPack = new Button(this);
            btnPack.setText(GameConfig.formatCompact(true, ProductCatalog.coinValues[i]) + " " + getString(R.string.coins_suffix));
            btnPack.setOnClickListener(new PurchaseClick(i));
            llPacks.addView(btnPack, 1 + i);
        }
        findViewById(R.id.btnRemoveAds).setOnClickListener(new PurchaseClick(-1));
    }

    /**
     * index is BillingHelper.launchPurchase's: a coin pack, or -1 for remove-ads.
     */
    protected class PurchaseClick implements View.OnClickListener {
        private int index;

        PurchaseClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            SoundManager.getInstance(CoinMarket.this).playSound(SoundManager.soundIdSecond);
            billingHelper.launchPurchase(index);
        }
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
