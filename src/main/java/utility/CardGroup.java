/*
 * Keeps its own copy of a tile list together with two integer tags, type and suit, which are fixed
 * at construction; toString prints only the tiles.
 */
package utility;

import java.util.ArrayList;

public class CardGroup{
    private ArrayList<Tile> cards = new ArrayList<>();
    private int type;
    private int suit;

    public CardGroup(ArrayList<Tile> cards, int type, int suit) {
        this.cards = new ArrayList<>(cards);
        this.type = type;
        this.suit = suit;
    }

    public ArrayList<Tile> getCards() {
        return cards;
    }

    public int getType() {
        return type;
    }

    public int getSuit() {
        return suit;
    }

    @Override
    public String toString() {
        return cards.toString();
    }
    /**
     * Returns the first element with the smallest absolute value, so {-3, 2, -2} gives 2. An empty
     * array throws, and Integer.MIN_VALUE wins because its Math.abs stays negative.
     */
    public int minByAbs(int[] a) {
        int min = a[0];
        for (int i = 1, len = a.length; i < len; i++) if (Math.abs(a[i]) < Math.abs(min)) min = a[i];
        return min;
    }
}
