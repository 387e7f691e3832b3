/*
 * Plays rummy tables under Robolectric on a landscape screen, advancing the main looper by hand so
 * robot turns and delayed screens happen when a test asks. Each test resets saved game, coins and
 * GameConfig, builds Playing, then reads and changes its state: the static players map and
 * roundHistory, drawPile, slotGrid cells, handSlots and the tile touch listener. Helpers drag
 * tiles with synthetic touches, count table tiles, lay a fixed opening run and rig robot hands
 * from the pile. Tests check that all 106 tiles stay accounted for, coin stakes, save and resume,
 * and the score card and leave dialog.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fll.rummy.like.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.EarnCoinsDialogTest;
import utility.GameConfig;
import utility.GamePreferences;
import utility.Player;
import utility.Tile;
import utility.TileFrame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", shadows = RealSleepClock.class)
public class PlayingTest {

    /**
     * Runs before every test: with no saved game Playing deals afresh, and 3 seats, 1 round, boot
     * 100 and 5000 coins are the numbers the expected values are built from, e.g. 5000 - 100 =
     * 4900 after the deal; gameFinished is static, so it is reset here too.
     */
    @Before
    public void newGame() {
        GamePreferences.setGameSaved(false);
        GamePreferences.setCoins(5000);
        GameConfig.totalPlayers = 3;
        GameConfig.totalRounds = 1;
        GameConfig.bootValue = 100;
        GameConfig.limitJokers = false;
        HomeScreen_new.gameFinished = false;
    }

    /**
     * Moves the main looper's clock forward by the given time and runs whatever falls due; 0 runs
     * only what is already queued.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ActivityController<Playing> start() {
        // setup() takes the activity through create, start and resume; the idle(0) after it runs
        // work posted during setup before a test reads any state.
        ActivityController<Playing> controller = Robolectric.buildActivity(Playing.class).setup();
        idle(0);
        return controller;
    }

    /** Drags the tile with a finger from where it lies to the middle of the cell. */
    private static void drag(Playing playing, Tile tile, TileFrame cell) {
        Rect to = cell.getRect();
        // The finger goes down 2 px inside the tile's top-left corner and is lifted at the cell's
        // centre, with down, move and up 10 ms apart, so the listener sees one whole drag.
        float x = tile.getX() + 2, y = tile.getY() + 2;
        playing.tileTouchListener.onTouch(tile, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        playing.tileTouchListener.onTouch(tile, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY(), 0));
        playing.tileTouchListener.onTouch(tile, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to.centerX(), to.centerY(), 0));
    }

    private static int tilesOnTable(Playing playing) {
        int count = 0;
        for (TileFrame[] row : playing.slotGrid)
            for (TileFrame cell : row) if (cell.getTile() != null) count++;
        return count;
    }

    /** Lays the person's first three hand tiles as the run red 10-11-12 in row 0. */
    private static ArrayList<Tile> layOpening(Playing playing) {
        ArrayList<Tile> run = new ArrayList<>(Playing.players.get(0).getHandTiles().subList(0, 3));
        for (int k = 0; k < 3; k++) {
            run.get(k).setFace(10 + k, 0);
            drag(playing, run.get(k), playing.slotGrid[0][19 + k]);
        }
        return run;
    }

    /**
     * The sum over all seats lets a test see that the pot taken at the deal is paid back out in
     * full.
     */
    private static long coinsOfAllSeats() {
        long coins = 0;
        for (Player player : Playing.players.values()) coins += player.getCoins();
        return coins;
    }

    @Test
    public void robotsPlayARoundToTheScoreCardAndContinueEndsTheGameWithItsResultAtHome() {
        Playing playing = start().get();
        // The deal takes the boot at once: 5000 - 100 = 4900, each seat holds 14 tiles and 106 -
        // 42 = 64 stay in the pile.
        assertEquals(4900, GamePreferences.getCoins());
        assertEquals(14, Playing.players.get(1).getHandTiles().size());
        assertEquals(106 - 3 * 14, playing.drawPile.size());
        int draws = 0;
        // The person only ever draws, on each of their turns, while the robots get 500 ms per
        // step; 1500 steps bound the loop, which stops as soon as a round is recorded.
        for (int i = 0; i < 1500 && Playing.roundHistory.isEmpty(); i++) {
            if (playing.isMyTurn) {
                playing.findViewById(R.id.btnTilepile).performClick();
                draws++;
            }
            idle(500);
        }
        assertEquals(1, Playing.roundHistory.size());
        // The robots laid melds and drew tiles; no tile was lost.
        assertTrue(tilesOnTable(playing) > 0);
        // More tiles left the pile than the person drew, so the robots drew as well.
        assertTrue(106 - 3 * 14 - playing.drawPile.size() > draws);
        int tiles = tilesOnTable(playing) + playing.drawPile.size();
        for (Player player : Playing.players.values()) tiles += player.getHandTiles().size();
        // Table, pile and hands together still hold all 106 tiles.
        assertEquals(106, tiles);
        int winner = Playing.roundHistory.get(0).getWinnerSeat();
        for (int i = 0; i < 3; i++)
            assertTrue(Playing.roundHistory.get(0).getPlayerScore(winner) <= Playing.roundHistory.get(0).getPlayerScore(i));
        // With 3 seats at boot 100 the pot is 300: a winning person ends at 4900 + 300 = 5200 =
        // 5000 + 200, a losing one at 4900 = 5000 - 100.
        long change = winner == 0 ? 200 : -100;
        assertEquals(5000 + change, GamePreferences.getCoins());
        assertFalse(GamePreferences.hasSavedGame());

        // The score card is started only after a delay, so 2000 ms of looper time pass before it
        // is looked for.
        idle(2000);
        Intent card = shadowOf(playing).getNextStartedActivity();
        assertEquals(scoreCardTrick.class.getName(), card.getComponent().getClassName());
        assertEquals(winner, card.getIntExtra("winnerseat", -1));
        float level = GamePreferences.getLevel();
        // Continue on the last round ends the game, closes the table and raises the level.
        Robolectric.buildActivity(scoreCardTrick.class, card).setup().get().findViewById(R.id.btn_continue).performClick();
        idle(1000);
        assertTrue(playing.isFinishing());
        assertTrue(GamePreferences.getLevel() > level);

        // The home screen's result dialog shows the win or loss text and the signed, compact coin
        // change.
        Dialog result = EarnCoinsDialogTest.resultOnTheHomeScreen();
        assertEquals(playing.getString(winner == 0 ? R.string.ap : R.string.ao),
                ((TextView) result.findViewById(R.id.tvYouWonText)).getText().toString());
        assertEquals(GameConfig.formatCompact(true, change), ((TextView) result.findViewById(R.id.tvUserCoinValue)).getText().toString());
    }

    @Test
    public void everySeatStakesTheBootAndTheWinnerTakesThePot() {
        for (int seats : new int[]{2, 4}) {
            GameConfig.totalPlayers = seats;
            GamePreferences.setCoins(5000);
            Playing playing = start().get();
            assertEquals(4900, GamePreferences.getCoins());
            long staked = coinsOfAllSeats();
            playing.finishRound();
            assertEquals(staked + seats * 100, coinsOfAllSeats());
            boolean won = Playing.roundHistory.get(0).getWinnerSeat() == 0;
            assertEquals(won ? 5000 + (seats - 1) * 100 : 4900, GamePreferences.getCoins());
            assertEquals(GamePreferences.getCoins(), Playing.players.get(0).getCoins());
        }
    }

    @Test
    public void aWrongMeldGoesBackAndAFirstMeldOfThirtyIsLaid() {
        Playing playing = start().get();
        assertTrue(playing.isMyTurn);
        ArrayList<Tile> hand = Playing.players.get(0).getHandTiles();
        Tile first = hand.get(0), second = hand.get(1);
        first.setFace(5, 1);
        second.setFace(9, 2);
        drag(playing, first, playing.slotGrid[0][14]);
        drag(playing, second, playing.slotGrid[0][15]);
        assertSame(first, playing.slotGrid[0][14].getTile());
        // Each drag moves a tile from the hand to the table: 14 - 2 = 12.
        assertEquals(12, hand.size());
        // Red-free 5 and 9 of different suits are no meld, so Done returns both to the hand, the
        // first to its old slot 0, and the turn stays with the person.
        playing.findViewById(R.id.btnDone).performClick();
        assertNull(playing.slotGrid[0][14].getTile());
        assertEquals(14, hand.size());
        assertSame(first, playing.handSlots.get(0).getTileBase());
        assertTrue(playing.isMyTurn);

        // A run worth 6 does not open.
        ArrayList<Tile> low = new ArrayList<>(hand.subList(0, 3));
        for (int k = 0; k < 3; k++) {
            low.get(k).setFace(1 + k, 3);
            drag(playing, low.get(k), playing.slotGrid[1][10 + k]);
        }
        playing.findViewById(R.id.btnDone).performClick();
        assertEquals(0, tilesOnTable(playing));
        assertTrue(playing.isMyTurn);

        ArrayList<Tile> run = layOpening(playing);
        // The 33-point run opens: the turn passes to seat 1 without a draw, and the hand keeps 14
        // - 3 = 11 tiles.
        playing.findViewById(R.id.btnDone).performClick();
        assertFalse(playing.isMyTurn);
        assertEquals(1, playing.currentPlayer);
        assertTrue(Playing.players.get(0).hasOpened());
        assertEquals(11, hand.size());
        assertSame(run.get(2), playing.slotGrid[0][21].getTile());
    }

    /**
     * Sorted strings of face and deck type compare hands whatever their order; the deck type tells
     * apart the two copies of a face.
     */
    private static ArrayList<String> faces(ArrayList<Tile> tiles) {
        ArrayList<String> faces = new ArrayList<>();
        for (Tile tile : tiles) faces.add(tile + "/" + tile.getDeckType());
        Collections.sort(faces);
        return faces;
    }

    /**
     * Every cell in row order, with "." for an empty one, so two tables compare equal only if each
     * tile lies on the same cell.
     */
    private static String table(Playing playing) {
        StringBuilder table = new StringBuilder();
        for (TileFrame[] row : playing.slotGrid)
            for (TileFrame cell : row) table.append(cell.getTile() == null ? "." : cell.getTile() + "/" + cell.getTile().getDeckType()).append(' ');
        return table.toString();
    }

    @Test
    public void aGameLeftMidRoundResumesWithTheSameHandsTablePileAndTurn() {
        // Set before the deal and cleared after the table is destroyed, so the true value read
        // after resuming can only come from the save.
        GameConfig.limitJokers = true;
        ActivityController<Playing> controller = start();
        Playing playing = controller.get();
        layOpening(playing);
        playing.findViewById(R.id.btnDone).performClick();
        // Seat 1's turn has begun and was saved; the person leaves.
        assertTrue(GamePreferences.hasSavedGame());
        ArrayList<ArrayList<String>> hands = new ArrayList<>();
        for (int i = 0; i < 3; i++) hands.add(faces(Playing.players.get(i).getHandTiles()));
        String table = table(playing);
        ArrayList<String> pile = new ArrayList<>();
        for (Tile tile : playing.drawPile) pile.add(tile + "/" + tile.getDeckType());
        controller.pause().stop().destroy();
        // Emptying the static map makes the resumed table rebuild every seat from the save instead
        // of reusing old objects.
        Playing.players.clear();
        GameConfig.limitJokers = false;

        Playing resumed = start().get();
        for (int i = 0; i < 3; i++) assertEquals(hands.get(i), faces(Playing.players.get(i).getHandTiles()));
        assertEquals(table, table(resumed));
        ArrayList<String> resumedPile = new ArrayList<>();
        for (Tile tile : resumed.drawPile) resumedPile.add(tile + "/" + tile.getDeckType());
        assertEquals(pile, resumedPile);
        assertEquals(1, resumed.currentPlayer);
        assertEquals(1, resumed.roundNumber);
        // The boot was staked once, at the deal.
        assertEquals(4900, GamePreferences.getCoins());
        assertTrue(GameConfig.limitJokers);
        assertTrue(Playing.players.get(0).hasOpened());
        assertEquals(GamePreferences.getPlayerName(), ((TextView) resumed.findViewById(R.id.tvnameFirst)).getText().toString());
        // The tiles lie on their cells, and the game plays on.
        Tile laid = resumed.slotGrid[0][19].getTile();
        // A resumed tile is also placed on screen at its cell's left edge.
        assertEquals(resumed.slotGrid[0][19].getRect().left, (int) laid.getX());
        // Counts the filled hand slots: the 11 tiles left after the opening.
        assertEquals(11, resumed.handSlots.size() - Collections.frequency(baseTiles(resumed), null));
        // The robot in seat 1 finishes the turn that was saved, showing play goes on.
        for (int i = 0; i < 100 && resumed.currentPlayer == 1; i++) idle(500);
        assertNotEquals(1, resumed.currentPlayer);
    }

    private static ArrayList<Tile> baseTiles(Playing playing) {
        ArrayList<Tile> tiles = new ArrayList<>();
        for (TileFrame slot : playing.handSlots) tiles.add(slot.getTileBase());
        return tiles;
    }

    @Test
    public void aSavedGameWhoseScoreFileIsGoneStillResumes() {
        ActivityController<Playing> controller = start();
        assertTrue(GamePreferences.hasSavedGame());
        controller.pause().stop().destroy();
        // Removes only the score details file, leaving the rest of the save in place, so resume
        // must cope with no round history.
        assertTrue(new File(controller.get().getFilesDir(), GameConfig.scoreDetailsKey + ".json").delete());
        Playing.players.clear();

        Playing resumed = start().get();
        assertNotNull(Playing.players.get(0));
        assertTrue(resumed.isMyTurn);
        assertTrue(Playing.roundHistory.isEmpty());
    }

    /** Takes a tile off the pile, gives it the face and lays it on the cell, if one is given. */
    private static Tile pileTile(Playing playing, int rank, int suit, TileFrame cell) {
        Tile tile = playing.drawPile.remove(0);
        tile.setFace(rank, suit);
        if (cell != null)
            cell.setTile(tile);
        return tile;
    }

    /** Seat 1, opened, holds just the tiles; the person draws, and seat 1 plays its turn. */
    private static ArrayList<Tile> robotTurn(Playing playing, Tile... tiles) {
        ArrayList<Tile> hand = Playing.players.get(1).getHandTiles();
        playing.drawPile.addAll(hand);
        hand.clear();
        hand.addAll(Arrays.asList(tiles));
        Playing.players.get(1).setOpened(true);
        playing.findViewById(R.id.btnTilepile).performClick();
        for (int i = 0; i < 100 && playing.currentPlayer == 1; i++) idle(500);
        assertEquals(2, playing.currentPlayer);
        int all = tilesOnTable(playing) + playing.drawPile.size();
        for (Player player : Playing.players.values()) all += player.getHandTiles().size();
        assertEquals(106, all);
        return hand;
    }

    /** Seat 1 holds the tile and blue 1, plays its turn, and leaves both the tile and the table as they were. */
    private static void robotKeepsTileAndTable(Playing playing, Tile tile) {
        String table = table(playing);
        assertTrue(robotTurn(playing, tile, pileTile(playing, 1, 1, null)).contains(tile));
        assertEquals(table, table(playing));
    }

    @Test
    public void aRobotSplitsOnlyARunLongerThanThreeAndEachRunOnItsOwn() {
        Playing playing = start().get();
        TileFrame[] upper = playing.slotGrid[6], lower = playing.slotGrid[7];
        // Column 9 + rank lines each rank up with its column: red 3 to 5 at columns 12 to 14 of
        // row 6, red 6 to 9 at columns 15 to 18 of row 7.
        for (int rank = 3; rank <= 5; rank++) pileTile(playing, rank, 0, upper[9 + rank]);
        for (int rank = 6; rank <= 9; rank++) pileTile(playing, rank, 0, lower[9 + rank]);
        // The second red 7 joins red 8 and 9 only by leaving red 6 and 7 alone.
        robotKeepsTileAndTable(playing, pileTile(playing, 7, 0, null));
    }

    @Test
    public void aRobotWhosePieceOfALongRunFitsNowhereKeepsItsTilesAndEndsItsTurn() {
        // Black 1-7 in the last row; every other lane holds another colour, so black 4 with a
        // piece of that run fits nowhere.
        Playing playing = start().get();
        // Black 1 to 7 sits at columns 10 to 16 of row 7.
        for (int rank = 1; rank <= 7; rank++) pileTile(playing, rank, 3, playing.slotGrid[7][9 + rank]);
        for (int row = 0; row < 7; row++) {
            // Rows 0 to 5 take ranks 11 to 13 at columns 20 to 22 in suit row / 2, that is 0, 0,
            // 1, 1, 2, 2; row 6 takes red 8 to 10 at columns 17 to 19.
            int low = row < 6 ? 11 : 8, suit = row < 6 ? row / 2 : 0;
            for (int rank = low; rank < low + 3; rank++) pileTile(playing, rank, suit, playing.slotGrid[row][9 + rank]);
        }
        robotKeepsTileAndTable(playing, pileTile(playing, 4, 3, null));
    }

    @Test
    public void aRobotSwapsATableJokerForTheTileItStandsFor() {
        // A joker at a run's right end: red 7 takes its place, and the joker joins black 11 and 12.
        ActivityController<Playing> controller = start();
        Playing playing = controller.get();
        TileFrame[] row = playing.slotGrid[7];
        // Red 5 and 6 at columns 14 and 15 with the joker at 16, in the place of red 7.
        pileTile(playing, 5, 0, row[14]);
        pileTile(playing, 6, 0, row[15]);
        Tile joker = pileTile(playing, Tile.JOKER, 0, row[16]);
        Tile seven = pileTile(playing, 7, 0, null), stray = pileTile(playing, 1, 1, null);

        // Afterwards red 7 holds column 16, the joker lies at column 22 of row 6 beside black 11
        // and 12, and only blue 1 is left in seat 1's hand.
        ArrayList<Tile> hand = robotTurn(playing, seven, pileTile(playing, 11, 3, null), pileTile(playing, 12, 3, null), stray);
        assertSame(seven, row[16].getTile());
        assertSame(joker, playing.slotGrid[6][22].getTile());
        assertEquals(Arrays.asList(stray), hand);
        controller.pause().stop().destroy();

        // A joker in a set: orange 5 takes its place, and the joker, which fits nowhere on the
        // table, stays with the robot.
        GamePreferences.setGameSaved(false);
        playing = start().get();
        row = playing.slotGrid[7];
        // Three fives of different suits plus the joker, which stands for the fifth suit's 5.
        pileTile(playing, 5, 0, row[0]);
        pileTile(playing, 5, 1, row[1]);
        pileTile(playing, 5, 3, row[2]);
        joker = pileTile(playing, Tile.JOKER, 0, row[3]);
        Tile five = pileTile(playing, 5, 2, null);

        hand = robotTurn(playing, five, pileTile(playing, 1, 3, null));
        assertSame(five, row[3].getTile());
        assertTrue(hand.contains(joker));
    }

    @Test
    public void theScoreCardAndTheLeaveDialogSendTheirMessagesToTheTable() {
        // Two rounds, so the first score card's continue deals the next round instead of ending
        // the game.
        GameConfig.totalRounds = 2;
        Playing playing = start().get();
        playing.finishRound();
        idle(2000);
        Intent card = shadowOf(playing).getNextStartedActivity();
        // Continue with coins for the boot: the next round is dealt.
        Robolectric.buildActivity(scoreCardTrick.class, card).setup().get().findViewById(R.id.btn_continue).performClick();
        idle(100);
        // Round 2 starts from a new deal: 14 tiles a seat and an empty table.
        assertEquals(2, playing.roundNumber);
        assertEquals(14, Playing.players.get(2).getHandTiles().size());
        assertEquals(0, tilesOnTable(playing));

        // Continue without coins for the boot leaves for the coin offer; Close leaves.
        playing.finishRound();
        idle(2000);
        card = shadowOf(playing).getNextStartedActivity();
        // Coins are cut after the card is started and before continue, so the check at continue
        // sees 50, under the boot of 100.
        GamePreferences.setCoins(50);
        Robolectric.buildActivity(scoreCardTrick.class, card).setup().get().findViewById(R.id.btn_continue).performClick();
        idle(1000);
        assertTrue(playing.isFinishing());
        // Leaving for lack of coins asks the home screen to show the coin offer; this was the last
        // round, so the game counts as finished.
        assertTrue(HomeScreen_new.pendingBuyCoinsDialog);
        assertTrue(HomeScreen_new.gameFinished);
        HomeScreen_new.gameFinished = false;

        Playing other = start().get();
        other.finishRound();
        idle(2000);
        Robolectric.buildActivity(scoreCardTrick.class, shadowOf(other).getNextStartedActivity()).setup().get()
                .findViewById(R.id.btn_close).performClick();
        idle(1000);
        assertTrue(other.isFinishing());
        // A game left before its last round shows no result.
        assertFalse(HomeScreen_new.gameFinished);

        // The leave dialog's close button leaves the table, keeping the saved game.
        Playing third = start().get();
        // Back opens the leave dialog, whose close button is clicked next.
        third.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        idle(1000);
        assertTrue(third.isFinishing());
        assertTrue(GamePreferences.hasSavedGame());
        assertNull(EarnCoinsDialogTest.resultOnTheHomeScreen());
    }
}
