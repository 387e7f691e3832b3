/*
 * Tests the robot's meld arranger against a real Playing activity's slot grid. Setup creates
 * Playing without starting it and registers one robot player under id 1 in the static player map.
 * Tiles are built from a rank and one of four suit codes. Most tests lay out the grid by hand,
 * give the robot a hand and run arrangeHand. They then check whether the robot opened, what stayed
 * in the hand and how many grid cells hold a tile. One test calls the row placement methods
 * directly.
 */
package app.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorlario.rummy.Playing;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utility.Player;
import utility.Tile;
import utility.TileFrame;

@RunWith(RobolectricTestRunner.class)
public class MeldArrangerTest {
    /**
     * Suit codes 0 to 3, named by letter; the tests use R for runs and the others as set partners.
     */
    private static final int R = 0, B = 1, Y = 2, K = 3;
    private Playing playing;
    private Player robot;

    @Before
    public void setUp() {
        // Only create runs, so the activity has its grid but goes through no later lifecycle
        // steps.
        playing = Robolectric.buildActivity(Playing.class).create().get();
        robot = new Player(1, null, null, null, new TextView(playing), null, null);
        // The map is static, so it is cleared first to drop players left by earlier tests, then
        // holds just this robot as player 1.
        Playing.players.clear();
        Playing.players.put(1, robot);
    }

    private Tile t(int rank, int suit) {
        Tile tile = new Tile(playing);
        tile.setFace(rank, suit);
        return tile;
    }

    /**
     * Counts each occupied cell across all rows, so tests can compare how many tiles went down.
     */
    private int tilesOnTable() {
        int n = 0;
        for (int row = 0; row < playing.slotGrid.length; row++)
            for (int col = 0; col < playing.slotGrid[row].length; col++)
                if (playing.slotGrid[row][col].getTile() != null) n++;
        return n;
    }

    @Test
    public void aRobotWithThirtyPointsOpensAndLaysItsMelds() {
        Tile stray = t(2, K);
        ArrayList<Tile> hand = robot.getHandTiles();
        // Red 10, 11, 12 total 33, past the 30 needed to open; the black 2 fits no meld.
        hand.addAll(Arrays.asList(t(11, R), stray, t(10, R), t(12, R)));

        new MeldArranger(playing, hand, 1).arrangeHand();

        assertTrue(robot.hasOpened());
        // The same list is changed in place: only the stray tile is left.
        assertEquals(Arrays.asList(stray), hand);
        assertEquals(3, tilesOnTable());
        // Column 9 + rank holds a run tile, so this is the last row's cell for rank 10, where the
        // run's lowest tile sits.
        assertNotNull(playing.slotGrid[playing.slotGrid.length - 1][9 + 10].getTile());
    }

    @Test
    public void aRunPutIntoALaneSitsAtItsRankCellsSoItCannotJoinAnotherRunWrongly() {
        TileFrame[] row = playing.slotGrid[0];
        // A red 1-2-3 run at its rank cells, columns 10 to 12.
        for (int rank = 1; rank <= 3; rank++) row[9 + rank].setTile(t(rank, R));
        Tile nine = t(9, R);
        // Given out of order; insertion is expected to place each tile at its rank cell.
        ArrayList<Tile> run = new ArrayList<>(Arrays.asList(nine, t(7, R), t(8, R)));

        assertTrue(playing.canAppendMeld(run, row, 1));
        playing.insertMeld(run, row, 1);

        // The nine lands at column 18, not next to the 3, so columns 13 to 15 stay empty.
        assertSame(nine, row[9 + 9].getTile());
        // Those empty cells are free, yet a blue 4-5-6 there would continue the red 1-2-3 in
        // another colour, so it must be refused.
        assertFalse(playing.canInsertMeld(new ArrayList<>(Arrays.asList(t(4, B), t(5, B), t(6, B))), row, 1));
    }

    @Test
    public void aRunAndASetThatFitNowhereGoBackToTheHand() {
        // Every block holds a set and every lane a red run, so a black run and a set find no place.
        for (int row = 0; row < playing.slotGrid.length; row++)
            for (int k = 0; k < 3; k++) {
                playing.slotGrid[row][k].setTile(t(1 + row, new int[]{B, Y, K}[k]));
                playing.slotGrid[row][5 + k].setTile(t(1 + row, new int[]{B, Y, K}[k]));
                // Columns 0-2 and 5-7 each get a set of the row's rank in the three non-red suits;
                // from column 10 each row gets a red run of three at its rank cells, rows 0-1
                // ranks 1-3, rows 2-3 ranks 4-6, and so on.
                playing.slotGrid[row][10 + 3 * (row / 2) + k].setTile(t(1 + 3 * (row / 2) + k, R));
            }
        // Already opened, so the 30-point rule is not what keeps these melds off the table.
        robot.setOpened(true);
        ArrayList<Tile> hand = robot.getHandTiles();
        // A black 9-10-11 run, a 13 set in red, blue and yellow, and a loose blue 12.
        hand.addAll(Arrays.asList(t(9, K), t(10, K), t(11, K), t(13, R), t(13, B), t(13, Y), t(12, B)));
        ArrayList<Tile> dealt = new ArrayList<>(hand);

        new MeldArranger(playing, hand, 1).arrangeHand();

        assertEquals(7, hand.size());
        assertTrue(hand.containsAll(dealt));
        // Eight rows of nine tiles each: 72 means nothing from the hand went down.
        assertEquals(8 * 9, tilesOnTable());
    }

    @Test
    public void aJokerInASetCountsItsRankSoTwentyNinePointsDoNotOpen() {
        // R5-R8 (26) and the set R1 B1 joker (3): 29 points.
        ArrayList<Tile> hand = robot.getHandTiles();
        // The 20-rank tile is the joker of the set; counted at rank 1, the set gives 3 and the
        // total stays at 29, under 30.
        hand.addAll(Arrays.asList(t(1, R), t(5, R), t(20, K), t(6, R), t(1, B), t(7, R), t(8, R)));

        new MeldArranger(playing, hand, 1).arrangeHand();

        // Below the threshold nothing is laid, and the hand keeps all seven tiles.
        assertFalse(robot.hasOpened());
        assertEquals(7, hand.size());
        assertEquals(0, tilesOnTable());
    }
}
