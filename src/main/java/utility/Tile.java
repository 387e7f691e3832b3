package utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One tile: rank 1 to 13, or 20 for a joker, in one of four colours (getSuitInt 0..3). Every face
 * comes twice, once per DeckType. Tiles are told apart by identity, so equals is not overridden.
 * The meld rules below take lists in any order.
 */
public class Tile extends View {

    public enum DeckType {FIRST, SECOND}

    public static final int JOKER = 20;
    private static final int[] COLORS = {0xFFD32F2F, 0xFF1565C0, 0xFFEF6C00, 0xFF212121};

    private int rank = 1;
    private int suit;
    private DeckType deckType = DeckType.FIRST;
    private boolean faceUp;
    private TileFrame tilesFrame;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public Tile(Context context) {
        super(context);
    }

    /** Gives the tile its face; used when the deck is built. */
    public void setFace(int rank, int suit) {
        this.rank = rank;
        this.suit = suit;
        invalidate();
    }

    public int getRank() {
        return rank;
    }

    public int getSuitInt() {
        return suit;
    }

    /** The face value; a joker left in a hand counts 30. */
    public int getPoint() {
        return rank == JOKER ? 30 : rank;
    }

    public DeckType getDeckType() {
        return deckType;
    }

    public void setDeckType(DeckType deckType) {
        this.deckType = deckType;
    }

    public TileFrame getTilesFrame() {
        return tilesFrame;
    }

    public void setTilesFrame(TileFrame tilesFrame) {
        this.tilesFrame = tilesFrame;
    }

    public boolean isSameAs(Tile other) {
        return this == other;
    }

    public void showFace() {
        faceUp = true;
        invalidate();
    }

    public void flipDown() {
        faceUp = false;
        invalidate();
    }

    /** "rank-colour", e.g. "7-2"; the deck type is saved apart. setFromString reads it back. */
    @Override
    public String toString() {
        return rank + "-" + suit;
    }

    public void setFromString(String face) {
        String[] parts = face.split("-");
        setFace(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = w / 8f;
        bounds.set(1, 1, w - 1, h - 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(faceUp ? 0xFFFFF8E1 : 0xFF2E7D32);
        canvas.drawRoundRect(bounds, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.DKGRAY);
        canvas.drawRoundRect(bounds, r, r, paint);
        if (!faceUp) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(w * 0.6f, h * 0.45f));
        paint.setColor(COLORS[suit]);
        canvas.drawText(rank == JOKER ? "J" : String.valueOf(rank), w / 2f, h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    }

    // ---- meld rules -----------------------------------------------------------------------

    private static boolean isJoker(Tile t) {
        return t.getRank() == JOKER;
    }

    private static int jokerCount(ArrayList<Tile> tiles) {
        int n = 0;
        for (Tile t : tiles) if (isJoker(t)) n++;
        return n;
    }

    /**
     * The non-jokers are one colour with distinct ranks 1..13, and the jokers can fill the gaps
     * and ends without standing for 0 or 14.
     */
    private static boolean fitsRun(ArrayList<Tile> tiles) {
        if (tiles.size() < 3 || tiles.size() > 13) return false;
        int min = 14, max = 0, suit = -1;
        boolean[] seen = new boolean[14];
        for (Tile t : tiles) {
            if (isJoker(t)) continue;
            if (seen[t.getRank()]) return false;
            if (suit != -1 && t.getSuitInt() != suit) return false;
            suit = t.getSuitInt();
            seen[t.getRank()] = true;
            min = Math.min(min, t.getRank());
            max = Math.max(max, t.getRank());
        }
        return suit != -1 && max - min + 1 <= tiles.size();
    }

    private static boolean fitsSet(ArrayList<Tile> tiles) {
        if (tiles.size() < 3 || tiles.size() > 4) return false;
        int rank = -1;
        boolean[] colours = new boolean[COLORS.length];
        for (Tile t : tiles) {
            if (isJoker(t)) continue;
            int c = t.getSuitInt();
            if ((rank != -1 && t.getRank() != rank) || colours[c]) return false;
            rank = t.getRank();
            colours[c] = true;
        }
        return rank != -1;
    }

    public static boolean isPureRun(ArrayList<Tile> tiles) {
        return jokerCount(tiles) == 0 && fitsRun(tiles);
    }

    public static boolean isJokerRun(ArrayList<Tile> tiles) {
        return jokerCount(tiles) > 0 && fitsRun(tiles);
    }

    public static boolean isPureSet(ArrayList<Tile> tiles) {
        return jokerCount(tiles) == 0 && fitsSet(tiles);
    }

    public static boolean isJokerSet(ArrayList<Tile> tiles) {
        return jokerCount(tiles) > 0 && fitsSet(tiles);
    }

    /** A run of more than three tiles that stays a run when it gives up either end tile. */
    public static boolean canSplit(ArrayList<Tile> tiles) {
        if (tiles.size() <= 3 || !fitsRun(tiles)) return false;
        ArrayList<Tile> sorted = new ArrayList<>(tiles);
        sortByRank(sorted);
        return fitsRun(new ArrayList<>(sorted.subList(1, sorted.size())))
                && fitsRun(new ArrayList<>(sorted.subList(0, sorted.size() - 1)));
    }

    /**
     * Sorts by rank. In a run the jokers go into its gaps, then after its top (up to 13), then
     * before its bottom; elsewhere they go last.
     */
    public static void sortByRank(ArrayList<Tile> tiles) {
        ArrayList<Tile> jokers = new ArrayList<>();
        ArrayList<Tile> faces = new ArrayList<>();
        for (Tile t : tiles) (isJoker(t) ? jokers : faces).add(t);
        Collections.sort(faces, new Comparator<Tile>() {
            @Override
            public int compare(Tile a, Tile b) {
                return a.getRank() - b.getRank();
            }
        });
        tiles.clear();
        if (faces.isEmpty() || !fitsRun(join(faces, jokers))) {
            tiles.addAll(faces);
            tiles.addAll(jokers);
            return;
        }
        for (int i = 0; i < faces.size(); i++) {
            if (i > 0)
                for (int gap = faces.get(i).getRank() - faces.get(i - 1).getRank() - 1; gap > 0; gap--)
                    tiles.add(jokers.remove(0));
            tiles.add(faces.get(i));
        }
        int top = faces.get(faces.size() - 1).getRank();
        while (!jokers.isEmpty() && top < 13) {
            tiles.add(jokers.remove(0));
            top++;
        }
        tiles.addAll(0, jokers);
    }

    private static ArrayList<Tile> join(ArrayList<Tile> a, ArrayList<Tile> b) {
        ArrayList<Tile> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /**
     * Every meld the tiles can make, overlapping, each of which stays a meld when spare more
     * jokers are added to it. Fewest jokers first, then most tiles. Runs come back in order.
     */
    private static ArrayList<ArrayList<Tile>> candidates(ArrayList<Tile> tiles, int spare) {
        ArrayList<Tile> jokers = new ArrayList<>();
        Tile[][] byFace = new Tile[COLORS.length][14];
        for (Tile t : tiles) {
            if (isJoker(t)) jokers.add(t);
            else if (byFace[t.getSuitInt()][t.getRank()] == null)
                byFace[t.getSuitInt()][t.getRank()] = t;
        }
        ArrayList<ArrayList<Tile>> found = new ArrayList<>();
        // Runs: every window of ranks in one colour, its holes filled by jokers.
        for (int c = 0; c < COLORS.length; c++)
            for (int low = 1; low <= 11; low++)
                for (int high = low + 2; high <= 13; high++) {
                    ArrayList<Tile> meld = new ArrayList<>();
                    int holes = 0;
                    for (int r = low; r <= high; r++) {
                        if (byFace[c][r] != null) meld.add(byFace[c][r]);
                        else holes++;
                    }
                    if (meld.isEmpty() || holes < spare || holes - spare > jokers.size()) continue;
                    meld.addAll(jokers.subList(0, holes - spare));
                    sortByRank(meld);
                    addNew(found, meld);
                }
        // Sets: every choice of colours of one rank, made up to 3 or 4 with jokers.
        for (int r = 1; r <= 13; r++)
            for (int mask = 1; mask < (1 << COLORS.length); mask++) {
                ArrayList<Tile> meld = new ArrayList<>();
                for (int c = 0; c < COLORS.length; c++)
                    if ((mask & (1 << c)) != 0 && byFace[c][r] != null) meld.add(byFace[c][r]);
                if (meld.size() != Integer.bitCount(mask)) continue;
                for (int used = 0; used <= jokers.size(); used++) {
                    int size = meld.size() + used + spare;
                    if (size < 3 || size > 4) continue;
                    ArrayList<Tile> set = new ArrayList<>(meld);
                    set.addAll(jokers.subList(0, used));
                    addNew(found, set);
                }
            }
        Collections.sort(found, new Comparator<ArrayList<Tile>>() {
            @Override
            public int compare(ArrayList<Tile> a, ArrayList<Tile> b) {
                int byJokers = jokerCount(a) - jokerCount(b);
                return byJokers != 0 ? byJokers : b.size() - a.size();
            }
        });
        return found;
    }

    private static void addNew(ArrayList<ArrayList<Tile>> found, ArrayList<Tile> meld) {
        for (ArrayList<Tile> m : found)
            if (m.size() == meld.size() && m.containsAll(meld)) return;
        found.add(meld);
    }

    /** Disjoint melds in the hand, to be laid together: the best meld first, then the best of the rest. */
    public static ArrayList<ArrayList<Tile>> findGroups(ArrayList<Tile> hand) {
        ArrayList<ArrayList<Tile>> groups = new ArrayList<>();
        ArrayList<Tile> rest = new ArrayList<>(hand);
        ArrayList<ArrayList<Tile>> found;
        while (!(found = candidates(rest, 0)).isEmpty()) {
            groups.add(found.get(0));
            rest.removeAll(found.get(0));
        }
        return groups;
    }

    /** Groups of the tiles that make a meld with one more joker (the caller adds it). */
    public static ArrayList<ArrayList<Tile>> findMelds(ArrayList<Tile> tiles) {
        return candidates(tiles, 1);
    }

    /** Every meld the tiles make, overlapping: the caller looks for one holding its table tile. */
    public static ArrayList<ArrayList<Tile>> findAllMelds(ArrayList<Tile> tiles) {
        return candidates(tiles, 0);
    }
}
