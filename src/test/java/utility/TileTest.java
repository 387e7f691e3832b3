/*
 * Robolectric tests of Tile's static meld logic. They cover runs and sets with and without jokers,
 * placing a joker within a run's ranks, and finding melds in a hand. Tiles are told apart by
 * identity, not by face.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileTest {
    /**
     * Suit codes 0 to 3, as passed to setFace.
     */
    private static final int R = 0, B = 1, Y = 2, K = 3;

    private static Tile t(int rank, int suit) {
        Tile tile = new Tile(RuntimeEnvironment.getApplication());
        tile.setFace(rank, suit);
        return tile;
    }

    private static Tile joker() {
        // Rank 20 is the face these tests use for a joker.
        return t(20, R);
    }

    private static ArrayList<Tile> list(Tile... tiles) {
        return new ArrayList<>(Arrays.asList(tiles));
    }

    @Test
    public void runsTakeUnorderedTilesOfOneColourAndJokersInTheirGaps() {
        // Order does not matter: 7, 5, 6 is accepted as a run.
        assertTrue(Tile.isPureRun(list(t(7, R), t(5, R), t(6, R))));
        assertFalse(Tile.isPureRun(list(t(5, R), t(6, B), t(7, R))));
        assertFalse(Tile.isPureRun(list(t(5, R), t(7, R), t(8, R))));
        // A pure run takes no joker, even one that fills the gap at 6.
        assertFalse(Tile.isPureRun(list(t(5, R), joker(), t(7, R))));
        assertTrue(Tile.isJokerRun(list(t(7, R), joker(), t(5, R))));
        // The joker can only stand for 11 here, since 14 is out of range.
        assertTrue(Tile.isJokerRun(list(joker(), t(13, R), t(12, R))));
        // The ranks 5 and 8 leave two gaps, too many for one joker.
        assertFalse(Tile.isJokerRun(list(joker(), t(5, R), t(8, R))));
        // A joker can stand for neither 0 nor 14: a full 1..13 run takes none.
        ArrayList<Tile> full = new ArrayList<>();
        for (int rank = 1; rank <= 13; rank++) full.add(t(rank, B));
        assertTrue(Tile.isPureRun(full));
        full.add(joker());
        assertFalse(Tile.isJokerRun(full));
    }

    @Test
    public void setsAreOneRankInDistinctColoursThreeOrFourTiles() {
        assertTrue(Tile.isPureSet(list(t(5, R), t(5, B), t(5, Y))));
        assertFalse(Tile.isPureSet(list(t(5, R), t(5, R), t(5, Y))));
        assertFalse(Tile.isPureSet(list(t(5, R), t(5, B))));
        assertTrue(Tile.isJokerSet(list(t(5, R), joker(), t(5, K))));
        assertFalse(Tile.isJokerSet(list(t(5, R), joker(), t(6, K))));
        // Five tiles exceed the four colours, so a joker cannot join a full set.
        assertFalse(Tile.isJokerSet(list(t(5, R), t(5, B), t(5, Y), t(5, K), joker())));
    }

    @Test
    public void sortByRankPutsJokersInGapsThenAtTheEndsWithinOneToThirteen() {
        Tile r5 = t(5, R), r7 = t(7, R), j = joker();
        ArrayList<Tile> run = list(r7, j, r5);
        Tile.sortByRank(run);
        // assertEquals compares the lists element by element, so the joker must sit where 6
        // belongs.
        assertEquals(list(r5, j, r7), run);

        Tile r12 = t(12, R), r13 = t(13, R);
        run = list(r13, j, r12);
        Tile.sortByRank(run);
        // With 14 not allowed, the joker goes below 12 instead of above 13.
        assertEquals(list(j, r12, r13), run);

        assertTrue(Tile.canSplit(list(t(3, R), t(4, R), joker(), t(6, R))));
        assertFalse(Tile.canSplit(list(t(3, R), joker(), t(5, R))));
    }

    @Test
    public void findGroupsGivesDisjointMeldsAndTwinsStayApart() {
        Tile r1 = t(1, R), r1twin = t(1, R), r2 = t(2, R), r3 = t(3, R);
        Tile b10 = t(10, B), y10 = t(10, Y), k10 = t(10, K), stray = t(8, Y);
        ArrayList<Tile> hand = list(r1, k10, r1twin, r2, stray, b10, r3, y10);
        // Twins are told apart by identity, not by face.
        assertFalse(r1.isSameAs(r1twin));
        // indexOf relies on equals, so -1 means a twin with the same face is not equal to the
        // first tile.
        assertEquals(-1, list(r1).indexOf(r1twin));

        ArrayList<ArrayList<Tile>> groups = Tile.findGroups(hand);
        // Expected: the run red 1, 2, 3 and the set of three 10s, with one red 1 and the stray 8
        // left over.
        assertEquals(2, groups.size());
        ArrayList<Tile> used = new ArrayList<>();
        for (ArrayList<Tile> g : groups) {
            assertTrue(Tile.isPureRun(g) || Tile.isPureSet(g));
            for (Tile tile : g) {
                assertFalse(used.contains(tile));
                used.add(tile);
            }
        }
        assertEquals(6, used.size());
        assertFalse(used.contains(stray));
    }

    @Test
    public void findMeldsLeavesRoomForAJokerAndFindAllMeldsUsesATableTile() {
        Tile r5 = t(5, R), r6 = t(6, R), b9 = t(9, B);
        ArrayList<ArrayList<Tile>> melds = Tile.findMelds(list(b9, r5, r6));
        assertTrue(melds.size() > 0);
        ArrayList<Tile> withJoker = new ArrayList<>(melds.get(0));
        withJoker.add(joker());
        // Adding a joker to the first meld must make it valid, so findMelds also returns partial
        // melds such as red 5 and 6.
        assertTrue(Tile.isJokerRun(withJoker) || Tile.isJokerSet(withJoker));

        Tile table = t(7, R);
        boolean found = false;
        for (ArrayList<Tile> meld : Tile.findAllMelds(list(r5, b9, r6, table))) {
            // The table tile 7 completes red 5 and 6 into the pure run 5, 6, 7.
            found |= meld.contains(table) && Tile.isPureRun(meld);
        }
        assertTrue(found);
    }
}
