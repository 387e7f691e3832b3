package com.dorlario.rummy;

/**
 * The luxury button's store. The tree sells nothing but ProductCatalog's packs, so it is the
 * coin store.
 */
public class GiftStore extends CoinMarket {
}
