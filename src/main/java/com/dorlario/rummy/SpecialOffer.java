package com.dorlario.rummy;

import android.widget.TextView;

import com.fll.rummy.like.R;

import billing.ProductCatalog;
import utility.GameConfig;

/**
 * The special offer: the last coin pack of ProductCatalog, bought as the coin store buys.
 */
public class SpecialOffer extends CoinMarket {

    @Override
    protected void showItems() {
        setContentView(R.layout.activity_special_offer);
        int offerIndex = ProductCatalog.coinValues.length - 1;
        ((TextView) findViewById(R.id.tvOfferCoins)).setText(GameConfig.formatCompact(true, ProductCatalog.coinValues[offerIndex]) + " " + getString(R.string.coins_suffix));
        findViewById(R.id.btnBuy).setOnClickListener(new PurchaseClick(offerIndex));
    }
}
