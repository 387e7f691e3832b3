/*
 * Carries tiles tagged with a CardSource in one of three shapes, picked by the constructor: a
 * plain tile list, one tile with its frame, or grouped tiles with their frames. Each constructor
 * fills only its own fields, so the getters for the other shapes return null. Lists are copied on
 * the way in but returned as the internal list.
 */
package utility;

import java.util.ArrayList;

public class CardHolder {

    public enum CardSource{
        USERCARD,FRAMECARD;
        /**
         * Integer.MIN_VALUE comes back unchanged and negative, since its negation overflows.
         */
        public int abs(int a) {
            return a < 0 ? -a : a;
        }
    }

    private TileFrame cardFrame;
    private ArrayList<Tile> cards, groupedCards;
    private ArrayList<TileFrame> cardFrames;
    private Tile card;
    private CardSource source;
    public Tile getCard() {
        return card;
    }
    /**
     * Sorts ascending in place by shifting larger earlier values one slot right and dropping the
     * key into the gap, so [3, 1, 2] becomes [1, 3, 2] and then [1, 2, 3]. Arrays shorter than two
     * are left as they are.
     */
    public void insertionSort(int[] arr) {
        int n = arr.length;
        if(n >= 2){
            for (int i = 1; i < n; ++i) {
                int key = arr[i];
                int j = i - 1;
                while (j >= 0 && arr[j] > key) {
                    arr[j + 1] = arr[j];
                    j = j - 1;
                }
                arr[j + 1] = key;
            }
        }
    }

    public ArrayList<Tile> getGroupedCards() {
        return groupedCards;
    }
    public TileFrame getCardFrame() {
        return cardFrame;
    }
    public ArrayList<TileFrame> getCardFrames() {
        return cardFrames;
    }

    public CardHolder(ArrayList<Tile> cards, CardSource source) {
        this.cards = new ArrayList<>(cards);
        this.source = source;
    }

    public CardHolder(Tile card, TileFrame cardFrame, CardSource source) {
        this.card = card;
        this.cardFrame = cardFrame;
        this.source = source;
    }

    public CardHolder(ArrayList<Tile> groupedCards, ArrayList<TileFrame> cardFrames, CardSource source) {
        this.groupedCards = new ArrayList<>(groupedCards);
        this.cardFrames = new ArrayList<>(cardFrames);
        this.source = source;
    }

    public CardSource getSource() {
        return source;
    }

    public ArrayList<Tile> getCards() {
        return cards;
    }
}
