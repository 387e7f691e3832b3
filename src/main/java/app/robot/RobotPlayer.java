/*
 * Plays a computer-controlled seat in a tile rummy game by rearranging the shared slot grid of the
 * Playing instance. Once the player has opened, takeTurn starts a chain of passes in a fixed
 * order: manageSequences, manageSets, replaceJokerMelds and createMelds. Each pass scans the grid
 * and stops at its first change. While it keeps changing something it reposts itself through
 * game.uiHandler after 2 × animationDuration, and once it changes nothing it calls the next pass;
 * scheduleTurn closes the chain by passing, drawing or ending the round. Every meld a pass builds
 * goes through layMeld, which places it, animates the tiles that moved and takes placed tiles out
 * of the hand. meldedTiles is cleared at the start of every pass, movedTiles only by manageSets
 * and replacedTile only by replaceJokerMelds, and layMeld reads all three to choose delays and
 * animations.
 */
package app.robot;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import com.dorlario.rummy.Playing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import utility.CardGroup;
import utility.GameConfig;
import utility.Tile;
import utility.TileFrame;

/**
 * Each instance is bound to one seat through playerIndex and works directly on the hand list it
 * was given. A turn runs as a series of runnables posted to game.uiHandler, so every pass method
 * returns before its follow-up runs. Nothing here tells a caller when the turn is over; the end
 * shows only through game.nextTurn or game.finishRound being called.
 */
public class RobotPlayer {


    /**
     * The game whose slotGrid, drawPile, uiHandler, locationBuffer and placement helpers every
     * pass reads and changes; the robot holds no grid of its own.
     */
    private Playing game;
    /**
     * Index into the static Playing.players list. Every status check (hasOpened, hasMoved, start
     * and hand tile counts) and every hand count refresh reads the Player at this index.
     */
    private int playerIndex;
    /**
     * The hand list passed to the constructor. layMeld, replaceJokerMelds and hitJokerInMeld add
     * tiles to it and remove tiles from it, and the passes build their trial copies from it. The
     * turn decisions compare its size with the player's start tiles.
     */
    private ArrayList<Tile> handTiles;
    /**
     * Holds the hand tiles that join the meld built in the current step. layMeld delays their
     * animation by one animationDuration.
     */
    private ArrayList<Tile>  meldedTiles = new ArrayList<>();
    /**
     * Table tiles that manageSets shifted inside a set block when it took one tile out. It is
     * filled only by manageSets and cleared only at the start of manageSets, so its entries remain
     * during the later passes of the same turn. layMeld starts the animation of any non-meld tile
     * found here one animationDuration late.
     */
    private ArrayList<Tile>  movedTiles = new ArrayList<>();
    /**
     * The hand tile that took a table joker's cell in the latest replaceJokerMelds swap, or null.
     * It is package-private and is compared with isSameAs, so any tile equal to it by that test is
     * treated as the swap tile.
     */
    Tile replacedTile=null;

    /**
     * Sorts numbers in place in ascending order. For each index i from 1, the value is held in
     * temp while larger values to its left move one place right, then temp drops into the gap.
     * Example: {3,1,2} becomes {1,3,2} after i = 1 and {1,2,3} after i = 2. Because the shift
     * stops at numbers[j] > temp, equal values keep their relative order. Arrays of length 0 or 1
     * return at once.
     */
    public void insertionSort(int[] numbers)
    {   int size,i,j,temp;
        size=numbers.length;
        if (size < 2) {
            return;
        }
        for (i=1; i< size; i++)
        {
            temp=numbers[i];
            j=i-1;
            while (j >= 0 && numbers[j] > temp)
            {
                numbers[j+1]=numbers[j];
                j--;
            }
            numbers[j+1]=temp;
        }
    }

    /**
     * Keeps the given list reference, not a copy, so every change the robot makes to handTiles is
     * seen by whoever else holds that list.
     */
    RobotPlayer(Playing game,int playerIndex, ArrayList<Tile> handTiles )
    {
        this.game   = game;
        this.playerIndex =playerIndex;
        this.handTiles = handTiles;
    }

    /**
     * Entry point for this seat's turn. An opened player goes into the meld passes, whose chain
     * ends in scheduleTurn. A player who has not opened gets only the closing pass, draw or finish
     * decision, posted 10 ms later so that it runs as a separate uiHandler message.
     */
    public void takeTurn()
    {
        if(Playing.players.get(playerIndex).hasOpened())
        {
            Log.d("robotevent",playerIndex+"--before:--  "+Arrays.toString(handTiles.toArray())+"\n");

            // Starts the chain manageSequences → manageSets → replaceJokerMelds → createMelds →
            // scheduleTurn. Each link posts or calls the next, so takeTurn returns before any of
            // it has finished.
            manageSequences();
        }
        else
        game.uiHandler.postDelayed(new Runnable() {

            public void insertionSort(int[] numbers) {
                if (numbers.length < 2) {
                    return;
                }
                for (int i = 1; i < numbers.length; i++) {
                    int temp = numbers[i];
                    int j = i - 1;
                    while (j >= 0 && numbers[j] > temp) {
                        numbers[j + 1] = numbers[j];
                        j--;
                    }
                    numbers[j + 1] = temp;
                }
            }

            @Override
            public void run() {
                // The decision runs in this order. An empty hand finishes the round. Having laid
                // tiles this turn passes the turn. Otherwise the robot draws while the pile has
                // tiles. With no pile it passes or finishes depending on canPlayWithoutPile and on
                // whether anyone has moved, and if canPlayWithoutPile is false the round finishes.
                if (Playing.players.get(playerIndex).getHandTiles().size() > 0) {

                    // More start tiles than tiles in hand means this turn laid something, so the
                    // robot passes without drawing. Example: 14 start tiles and 11 in hand go to
                    // nextTurn. If the pile is already empty, the seat is also marked as having
                    // moved, which the no-moves check reads on later turns.
                    if (Playing.players.get(playerIndex).getStartTiles().size() > handTiles.size()) {
                        if (game.drawPile.isEmpty()) {
                            Playing.players.get(playerIndex).setMoved(true);
                        }
                        game.nextTurn(playerIndex);

                    } else if (game.drawPile.size() > 0)
                        drawTile();
                    else if (game.canPlayWithoutPile()) {
                        // With the pile gone and play still possible, this seat, which laid
                        // nothing, is marked as not having moved before the whole table is
                        // checked.
                        Playing.players.get(playerIndex).setMoved(false);
                        // true only when no player has moved
                        boolean noneMoved = false;
                        // noneMoved starts false and is set true after each player found not
                        // moved. A player who has moved sets it false and breaks the loop. It
                        // therefore ends true only when the player list is non-empty and no player
                        // has moved. Example: three players with none moved gives true and the
                        // round finishes; if any one has moved, play goes to the next turn.
                        for (int i = 0; i < Playing.players.size(); i++) {
                            if (Playing.players.get(i).hasMoved()) {
                                noneMoved = false;
                                break;
                            }
                            noneMoved = true;
                        }
                        if (noneMoved)
                            game.finishRound();
                        else
                            game.nextTurn(playerIndex);
                    } else
                        game.finishRound();
                    Log.d("userall", playerIndex + "--after:--  " + Arrays.toString(handTiles.toArray()) + "\n");
                } else
                    game.finishRound();
            }


        },10);
    }

    /**
     * Closes an opened player's turn once the meld passes are done. It refreshes the hand count
     * shown for this seat, then posts the same decision takeTurn uses for a player who has not
     * opened, with a pause chosen by whether tiles were laid. The two runnables hold the same
     * logic, so a change to one belongs in the other as well.
     */
    private void scheduleTurn() {
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        long delayMillis;
        // Example: 14 start tiles against 11 in hand gives 1500 ms, so the decision waits a second
        // and a half after a turn that laid tiles. Equal counts give 0, and the draw or pass is
        // posted to run with no delay.
        if (Playing.players.get(playerIndex).getStartTiles().size() >Playing.players.get(playerIndex).getHandTiles().size()) {
            delayMillis = 1500;
        }
        else
            delayMillis=0;

        game.uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The hand size checked here comes from the Player object, while the laid-tiles
                // test below uses the handTiles field.
                if (Playing.players.get(playerIndex).getHandTiles().size() > 0) {

                    if (Playing.players.get(playerIndex).getStartTiles().size() > handTiles.size()) {
                        if (game.drawPile.isEmpty()) {
                           Playing.players.get(playerIndex).setMoved(true);
                        }
                        game.nextTurn(playerIndex);

                    } else if (game.drawPile.size() > 0)
                        drawTile();
                    else if (game.canPlayWithoutPile()) {
                        Playing.players.get(playerIndex).setMoved(false);
                        // true only when no player has moved
                        boolean noneMoved = false;
                        for (int i = 0; i < Playing.players.size(); i++) {
                            if (Playing.players.get(i).hasMoved()) {
                                noneMoved = false;
                                break;
                            }
                            noneMoved = true;
                        }
                        if (noneMoved)
                            game.finishRound();
                        else
                            game.nextTurn(playerIndex);
                    } else
                        game.finishRound();
                    Log.d("robotevent",playerIndex+"--after:--  "+Arrays.toString(handTiles.toArray())+"\n");



                } else
                    game.finishRound();
            }

            public long factorial(int num) {
                if (num < 0) {
                    throw new ArithmeticException("n < 0");
                }
                long result = 1L;
                for (int i = 1; i <= num; i++)
                    result *= i;
                return result;
            }
        }, delayMillis);
    }

    /**
     * The last meld pass. It tries to build a new run from one hand tile plus a piece cut from a
     * table run that is longer than three tiles. For each hand tile it scans the whole grid and
     * stops at the first meld layMeld manages to place; after that it either reposts itself or
     * hands over to scheduleTurn.
     */
    private void createMelds() {
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        // Cleared so that layMeld delays only the hand tile that this pass adds to a piece.
        meldedTiles.clear();
        // Iterates a snapshot because layMeld removes melded tiles from handTiles.
        ArrayList<Tile> handTilesCopy = new ArrayList<>(handTiles);
        // segment collects one stretch of adjacent occupied cells in a row. candidates holds the
        // pieces getMeldCandidates cuts from that stretch and is replaced for each segment that
        // qualifies.
        ArrayList<Tile> segment = new ArrayList<>();
        ArrayList<ArrayList<Tile>> candidates = new ArrayList<>();
        // Takes layMeld's return value. Once it is true, every loop below breaks and the pass
        // reposts itself; a layMeld that fails leaves it false and the scan goes on.
        boolean changed = false;

        for (Tile tile : handTilesCopy) {
            // Rows are scanned bottom to top and columns right to left. Inserting at index 0 keeps
            // segment in left-to-right table order.
            for (int peekRow = game.slotGrid.length - 1; peekRow >= 0; peekRow--) {
                for (int peekCol = game.slotGrid[peekRow].length - 1; peekCol >= 0; peekCol--) {

                    if (game.slotGrid[peekRow][peekCol].getTile() != null) {
                        segment.add(0, game.slotGrid[peekRow][peekCol].getTile());
                    }
                    // A segment closes at an empty cell or at column 0, and both branches below
                    // clear it, so a segment never holds tiles from two rows.
                    if (game.slotGrid[peekRow][peekCol].getTile() == null || peekCol == 0) {
                        if (segment.size() > 0) {


                            // Only a segment of four or more tiles is cut, and it must be a pure
                            // run or a joker run that Tile.canSplit accepts. Shorter runs and
                            // segments that are not runs are dropped without a search.
                            if ((Tile.isPureRun(segment) || (Tile.isJokerRun(segment) && Tile.canSplit(segment))) && segment.size() > 3) {
                                    candidates = getMeldCandidates(segment);

                                // Sorting by size, smallest first, makes a single end tile the
                                // first piece tried and larger cuts later. Collections.sort is
                                // stable, so pieces of equal size keep the order in which
                                // getMeldCandidates built them.
                                Collections.sort(candidates, new Comparator<ArrayList<Tile>>() {
                                    @Override
                                    public int compare(ArrayList<Tile> obj1, ArrayList<Tile> obj2) {
                                        return compareBySize(obj1, obj2);
                                    }

                                    public int compareBySize(ArrayList<Tile> list1, ArrayList<Tile> list2) {
                                        if (list1.size() > list2.size()) {
                                            return 1;
                                        } else if (list1.size() < list2.size()) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }
                                    }

                                    public int absValue(int i) {
                                        return (i < 0) ? -i : i;

                                    }
                                });

                                // Each piece gets the hand tile appended and is tested as a pure
                                // or joker run. The first piece that passes is laid and the search
                                // over pieces stops. A piece that fails has the hand tile removed
                                // again at once, so the next piece is tested without it.
                                if (candidates.size() > 0) {
                                    for (int i = 0; i < candidates.size(); i++) {
                                        candidates.get(i).add(tile);
                                        if (Tile.isPureRun(candidates.get(i)) || Tile.isJokerRun(candidates.get(i))) {
                                            meldedTiles.add(tile);

                                            // The frames holding the candidate's tiles are emptied
                                            // before layMeld places the new meld. A frame that
                                            // holds another tile by now is left alone.
                                            for (int j = 0; j < candidates.get(i).size(); j++) {
                                                if (candidates.get(i).get(j).getTilesFrame() != null && candidates.get(i).get(j).getTilesFrame().getTile() == candidates.get(i).get(j)) {
                                                    candidates.get(i).get(j).getTilesFrame().setTile(null);
                                                }
                                            }

                                            // If layMeld cannot place the piece, it returns false
                                            // and puts the emptied table tiles back into their
                                            // cells. The break still ends this segment, and the
                                            // scan moves on to the next segment for the same hand
                                            // tile.
                                            changed = layMeld(candidates.get(i), false);
                                            Log.d("robotevent", "getMeldsObjectForUserTiles: ");
                                            Log.d("robotevent", "getMeldsObjectForUserTiles: " + tile.toString());
                                            Log.d("robotevent", "getMeldsObjectForUserTiles: " + segment.toString());
                                            Log.d("robotevent", "run: " + candidates.toString());
                                            Log.d("robotevent", "getMelds: " + candidates.get(i).toString());
                                            break;
                                        } else {
                                            game.removeTile(tile, candidates.get(i));
                                            if (changed)
                                                break;
                                        }
                                    }
                                }
                                // Both lists are emptied after every segment that was cut, whether
                                // or not a meld was laid, so the next segment starts fresh.
                                segment.clear();
                                candidates.clear();
                            } else
                                segment.clear();

                        }
                    }
                    if (changed)
                        break;
                }
                if (changed)
                    break;
            }
        }

        if (changed) {

            // layMeld starts a second animation wave at animationDuration. Waiting twice that
            // lets both waves start before the grid is scanned again.
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createMelds();
                }

                public int absValue(int i) {
                    return (i < 0) ? -i : i;

                }
            }, 2 * Playing.animationDuration);

        } else {
            // No hand tile could be joined to any piece, so the turn moves on to its closing
            // decision.
            scheduleTurn();
        }
    }

    // Candidate sub-runs that can be taken from the ends or the middle of a long run
    private ArrayList<ArrayList<Tile>> getMeldCandidates(ArrayList<Tile> run) {
        // Returns pieces that can be lifted out of run so that each part left behind still holds
        // at least three tiles. These are up to four tiles from either end, each tail run[i..end]
        // with i ≥ 3, and for sizes 7 and 9 to 13 fixed windows in the middle. Runs longer than 13
        // get only the end and tail pieces. Each piece is a new list holding the run's own Tile
        // references, and the same piece can appear more than once, such as the last tile alone
        // for a five-tile run. A run under four tiles gives an empty list.
        if (run.size() < 4)
            return new ArrayList<>();
        if(run.size()==9)
            Log.d("", "GetAlgorithmsOfMeld: ");
        ArrayList<ArrayList<Tile>> result = new ArrayList<>();
        ArrayList<Tile> piece = new ArrayList<>();
        // Single-tile pieces from either end. A four-tile run gives only these two, each leaving
        // three tiles behind.
        if (run.size() > 3) {
            piece.add(run.get(0));
            result.add(new ArrayList<>(piece));
            piece.clear();
            piece.add(run.get(run.size() - 1));
            result.add(new ArrayList<>(piece));
        }
        // Five tiles or more: two-tile pieces from each end, then every tail that starts at index
        // 3 or later. Example: size 6 adds [r0,r1] and [r4,r5], then the tails [r3,r4,r5], [r4,r5]
        // and [r5].
        if (run.size() > 4) {
            piece.clear();
            piece.add(run.get(0));
            piece.add(run.get(1));
            result.add(new ArrayList<>(piece));
            piece.clear();
            piece.add(run.get(run.size() - 2));
            piece.add(run.get(run.size() - 1));
            result.add(new ArrayList<>(piece));

            for (int i = 3; i < run.size(); i++) {
                piece.clear();
                for (int j = i; j < run.size(); j++)
                    piece.add(run.get(j));
                result.add(new ArrayList<>(piece));
            }

        }
        // Six tiles or more: three-tile pieces from each end. At size 6 each of these leaves
        // exactly three tiles on the other side.
        if (run.size() > 5) {
            piece.clear();
            piece.add(run.get(0));
            piece.add(run.get(1));
            piece.add(run.get(2));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(run.size() - 3));
            piece.add(run.get(run.size() - 2));
            piece.add(run.get(run.size() - 1));
            result.add(new ArrayList<>(piece));
        }

        // Odd sizes from 7 to 13: the single middle tile at (size − 1) / 2. Example: index 3 of 7
        // leaves indices 0–2 and 4–6, three tiles on each side.
        if (run.size() == 7 || run.size() == 9 || run.size() == 11 || run.size() == 13) {
            piece.clear();
            piece.add(run.get((run.size() - 1) / 2));
            result.add(new ArrayList<>(piece));
        }
        // Eight tiles or more: four-tile pieces from each end, each leaving at least four tiles
        // behind.
        if (run.size() > 7) {
            piece.clear();
            piece.add(run.get(0));
            piece.add(run.get(1));
            piece.add(run.get(2));
            piece.add(run.get(3));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(run.size() - 4));
            piece.add(run.get(run.size() - 3));
            piece.add(run.get(run.size() - 2));
            piece.add(run.get(run.size() - 1));
            result.add(new ArrayList<>(piece));
        }
        // Odd sizes from 9 to 13: the three middle tiles. Example: size 9 gives indices 3, 4 and
        // 5, which leaves 0–2 and 6–8.
        if (run.size() == 9 || run.size() == 11 || run.size() == 13) {
            piece.clear();
            piece.add(run.get((run.size() - 3) / 2));
            piece.add(run.get((run.size() - 1) / 2));
            piece.add(run.get((run.size() + 1) / 2));
            result.add(new ArrayList<>(piece));
        }
        // Size 10: every window of three or four tiles inside indices 3–6. [3..5] leaves 3 and 4
        // tiles, [4..6] leaves 4 and 3, and [3..6] leaves 3 and 3.
        if (run.size() == 10) {
            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));
        }
        // Size 11: every window of three to five tiles inside indices 3–7. The widest, [3..7],
        // leaves exactly three tiles on each side.
        if (run.size() == 11) {
            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));


        }
        // Size 12: every window of three to six tiles inside indices 3–8, which is four windows of
        // three, three of four, two of five and one of six.
        if (run.size() == 12) {
            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));

        }
        // Size 13: every window of three to seven tiles inside indices 3–9. The widest, [3..9],
        // leaves indices 0–2 and 10–12.
        if (run.size() == 13) {
            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(7));
            piece.add(run.get(8));
            piece.add(run.get(9));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));

            piece.clear();
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            piece.add(run.get(9));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            piece.add(run.get(9));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            piece.add(run.get(9));
            result.add(new ArrayList<>(piece));


            piece.clear();
            piece.add(run.get(3));
            piece.add(run.get(4));
            piece.add(run.get(5));
            piece.add(run.get(6));
            piece.add(run.get(7));
            piece.add(run.get(8));
            piece.add(run.get(9));
            result.add(new ArrayList<>(piece));


        }
        return result;
    }


    /**
     * Third pass: frees a table joker by putting a matching hand tile into its cell. The freed
     * joker joins the first meld Tile.findMelds finds in the rest of the hand, or hitJokerInMeld
     * places it elsewhere on the table or sends it to the hand. A scan makes at most one swap; a
     * swap reposts this method, and otherwise createMelds runs.
     */
    private void replaceJokerMelds() {
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        // layMeld reads replacedTile to animate the tile that took a joker's slot. The value
        // stays set into later passes until this method runs again.
        replacedTile = null;
        boolean changed = false;
        meldedTiles.clear();
        // meld gathers the tiles of one four-slot block. jokerFrame remembers that block's joker
        // cell, the rightmost one if the block holds two jokers. handTilesCopy is a trial copy of
        // the hand.
        ArrayList<Tile> meld = new ArrayList<>();
        ArrayList<Tile> handTilesCopy = new ArrayList<>();
        TileFrame jokerFrame = null;
        // Rows are visited top to bottom. In each row the block at columns 0–3 is tested first,
        // then the block at columns 5–8, then the run lane from column 10.
        for (int mainRow = 0; mainRow < game.slotGrid.length; mainRow++) {


            int i;
            for (i = 0; i < 4; i++) {


                if (game.slotGrid[mainRow][i].getTile() != null) {
                    meld.add(game.slotGrid[mainRow][i].getTile());

                    // rank 20 marks a joker
                    if (game.slotGrid[mainRow][i].getTile().getRank() == Tile.JOKER) {
                        jokerFrame = game.slotGrid[mainRow][i];
                    }

                }
                // Tested at the block's last column, and only when the block holds a joker. The
                // joker is taken out of meld and each hand tile in turn is put in its place; the
                // first one that makes meld a pure set becomes the swap tile, and tiles that fail
                // are taken back out.
                if (i == 3 && jokerFrame != null) {
                    handTilesCopy = new ArrayList<>(handTiles);
                    game.removeTile(jokerFrame.getTile(), meld);
                    int j;
                    for (j = 0; j < handTilesCopy.size(); j++) {
                        meld.add(handTilesCopy.get(j));
                        if (Tile.isPureSet(meld)) {
                            // findMelds runs on the hand copy without the swap tile.
                            ArrayList<Tile> restOfHand = new ArrayList<Tile>(handTilesCopy);
                            restOfHand.remove(handTilesCopy.get(j));
                            ArrayList<ArrayList<Tile>> handMelds = Tile.findMelds(restOfHand);

                            if (handMelds.size() > 0) {

                                // The freed joker joins the first hand meld. Because meldedTiles
                                // gets that meld's tiles without the joker, layMeld delays the
                                // hand tiles but moves the joker, which is already on the table,
                                // at once.
                                handMelds.get(0).add(jokerFrame.getTile());
                                meldedTiles.addAll(handMelds.get(0));

                                replacedTile = handTilesCopy.get(j);
                                game.removeTile(jokerFrame.getTile(), meldedTiles);

                                jokerFrame.setTile(null);
                                jokerFrame.setTile(handTilesCopy.get(j));
                                // The swap tile leaves the real hand here. layMeld's own hand
                                // removal covers only the meld's tiles, and the swap tile is not
                                // in that meld.
                                game.removeTile(handTilesCopy.get(j), handTiles);
                                layMeld(handMelds.get(0), false);
                                Log.d("robotevent", "replaceJokerAndCreateMeld: ");
                                Log.d("robotevent", "replaceJokerAndCreateMeld: " + handMelds.get(0).toString());
                            } else {
                                Log.d("robotevent", "replaceJokerAndHitMeld: ");
                                hitJokerInMeld(jokerFrame.getTile());
                                jokerFrame.setTile(null);
                                jokerFrame.setTile(handTilesCopy.get(j));
                                game.removeTile(handTilesCopy.get(j), handTiles);
                                jokerFrame.getLocationOnScreen(game.locationBuffer);

                                game.animateTileTo(handTilesCopy.get(j), jokerFrame);

                            }
                            changed = true;
                            break;
                        } else if (changed)
                            break;
                        else
                            game.removeTile(handTilesCopy.get(j), meld);
                    }


                    // Reset after each tested block. Clearing jokerFrame means a joker is tested
                    // only within the block where it was found.
                    meld.clear();
                    handTilesCopy.clear();
                    jokerFrame = null;
                }

            }
            // Clears the first block's tiles even when that block held no joker and so was not
            // reset above.
            meld.clear();
            jokerFrame = null;
            for (i = 5; i < 9; i++) {
                if (game.slotGrid[mainRow][i].getTile() != null) {
                    meld.add(game.slotGrid[mainRow][i].getTile());
                    if (game.slotGrid[mainRow][i].getTile().getRank() == Tile.JOKER)
                        jokerFrame = game.slotGrid[mainRow][i];

                }
                // !changed stops a second swap in the same row once the first block has swapped.
                if (i == 8 && jokerFrame != null && !changed) {
                    handTilesCopy = new ArrayList<>(handTiles);
                    game.removeTile(jokerFrame.getTile(), meld);

                    for (int j = 0; j < handTilesCopy.size(); j++) {
                        meld.add(handTilesCopy.get(j));
                        if (Tile.isPureSet(meld)) {
                            ArrayList<Tile> restOfHand = new ArrayList<Tile>(handTilesCopy);
                            restOfHand.remove(handTilesCopy.get(j));
                            ArrayList<ArrayList<Tile>> handMelds = Tile.findMelds(restOfHand);
                            if (handMelds.size() > 0) {
                                handMelds.get(0).add(jokerFrame.getTile());
                                meldedTiles.addAll(handMelds.get(0));
                                game.removeTile(jokerFrame.getTile(), meldedTiles);
                                replacedTile = handTilesCopy.get(j);
                                jokerFrame.setTile(null);
                                jokerFrame.setTile(handTilesCopy.get(j));
                                game.removeTile(handTilesCopy.get(j), handTiles);
                                layMeld(handMelds.get(0), false);
                                Log.d("robotevent", "replaceJokerAndCreateMeld: ");
                                Log.d("robotevent", "replaceJokerAndCreateMeld: " + handMelds.get(0).toString());
                            } else {
                                Log.d("robotevent", "replaceJokerAndHitMeld: ");
                                hitJokerInMeld(jokerFrame.getTile());
                                jokerFrame.setTile(null);
                                jokerFrame.setTile(handTilesCopy.get(j));
                                game.removeTile(handTilesCopy.get(j), handTiles);
                                jokerFrame.getLocationOnScreen(game.locationBuffer);
                                game.animateTileTo(handTilesCopy.get(j), jokerFrame);

                            }
                            changed = true;
                            break;
                        } else if (changed)
                            break;
                        else
                            game.removeTile(handTilesCopy.get(j), meld);
                    }


                    meld.clear();
                    handTilesCopy.clear();
                    jokerFrame = null;
                }

            }
            if (changed)
                break;
            // Run lane: each joker from column 10 on can be replaced by a hand tile that continues
            // the run on one side. Example: a joker whose right neighbour is a 7 takes a hand tile
            // of rank 6 with the same getSuitInt.
            for (i = 10; i < game.slotGrid[mainRow].length; i++) {
                if (game.slotGrid[mainRow][i].getTile() != null)
                    if (game.slotGrid[mainRow][i].getTile().getRank() == Tile.JOKER) {
                        handTilesCopy = new ArrayList<>(handTiles);
                        // Below column 21 the tiles to the right are consulted first. From column
                        // 21 on, only the left side is read.
                        if (i < 21) {
                            Tile swapTile = null;

                            if (game.slotGrid[mainRow][i + 1].getTile() != null) {
                                handTilesCopy = new ArrayList<>(handTiles);
                                for (int cardIndex = 0; cardIndex < handTilesCopy.size(); cardIndex++) {
                                    try {
                                        // Each hand tile is matched against the right neighbour
                                        // (rank one lower, same suit) or, if the cell two to the
                                        // right is occupied, against that tile (rank two lower,
                                        // same suit). Example: right-hand tiles 7 and 8 of one
                                        // suit both point to a 6 of that suit. The first hand tile
                                        // that matches is taken out of the copy.
                                        if (handTilesCopy.get(cardIndex).getRank() == game.slotGrid[mainRow][i + 1].getTile().getRank() - 1 && handTilesCopy.get(cardIndex).getSuitInt() == game.slotGrid[mainRow][i + 1].getTile().getSuitInt()) {
                                            swapTile = handTilesCopy.get(cardIndex);
                                            game.removeTile(swapTile, handTilesCopy);
                                            break;
                                        } else if (game.slotGrid[mainRow][i + 2].getTile() != null && handTilesCopy.get(cardIndex).getRank() == (game.slotGrid[mainRow][i + 2].getTile().getRank()) - 2 && handTilesCopy.get(cardIndex).getSuitInt() == (game.slotGrid[mainRow][i + 2].getTile().getSuitInt())) {
                                            swapTile = handTilesCopy.get(cardIndex);
                                            game.removeTile(swapTile, handTilesCopy);
                                            break;
                                        }
                                    } catch (NullPointerException ex) {
                                        Log.d("nullpointerexe", "run: ");
                                        ex.printStackTrace();
                                    }

                                }
                            } else {
                                // With the right cell empty, the rank is counted up from the left:
                                // one higher than the tile at i − 1 or two higher than the tile at
                                // i − 2, in the same suit.
                                for (int cardIndex = 0; cardIndex < handTilesCopy.size(); cardIndex++) {
                                    if (handTilesCopy.get(cardIndex).getRank() == game.slotGrid[mainRow][i - 1].getTile().getRank() + 1 && handTilesCopy.get(cardIndex).getSuitInt() == game.slotGrid[mainRow][i - 1].getTile().getSuitInt()) {
                                        swapTile = handTilesCopy.get(cardIndex);
                                        game.removeTile(swapTile, handTilesCopy);
                                        break;
                                    } else if (game.slotGrid[mainRow][i - 2].getTile() != null && handTilesCopy.get(cardIndex).getRank() == (game.slotGrid[mainRow][i - 2].getTile().getRank()) + 2 && handTilesCopy.get(cardIndex).getSuitInt() == (game.slotGrid[mainRow][i - 2].getTile().getSuitInt())) {
                                        swapTile = handTilesCopy.get(cardIndex);
                                        game.removeTile(swapTile, handTilesCopy);
                                        break;
                                    }

                                }
                            }
                            // The swap tile has already been taken out of handTilesCopy, so
                            // findMelds looks only at the rest of the hand. If a meld is found,
                            // the joker joins it; if not, hitJokerInMeld relocates the joker.
                            if (swapTile != null) {
                                ArrayList<ArrayList<Tile>> handMelds = Tile.findMelds(handTilesCopy);
                                if (handMelds.size() > 0) {
                                    handMelds.get(0).add(game.slotGrid[mainRow][i].getTile());
                                    replacedTile = swapTile;
                                    meldedTiles.addAll(handMelds.get(0));
                                    game.removeTile(game.slotGrid[mainRow][i].getTile(), meldedTiles);
                                    game.removeTile(swapTile, handTiles);
                                    game.slotGrid[mainRow][i].setTile(null);
                                    game.slotGrid[mainRow][i].setTile(swapTile);
                                    layMeld(handMelds.get(0), false);
                                    Log.d("robotevent", "replaceJokerAndCreateMeld: ");
                                    Log.d("robotevent", "replaceJokerAndCreateMeld: " + handMelds.get(0).toString());
                                } else {
                                    Log.d("robotevent", "replaceJokerAndHitMeld: ");
                                    hitJokerInMeld(game.slotGrid[mainRow][i].getTile());
                                    game.slotGrid[mainRow][i].setTile(null);
                                    game.slotGrid[mainRow][i].setTile(swapTile);
                                    game.slotGrid[mainRow][i].getLocationOnScreen(game.locationBuffer);
                                    game.animateTileTo(swapTile, game.slotGrid[mainRow][i]);
                                    game.removeTile(swapTile, handTiles);
                                }
                                changed = true;
                                break;
                            }
                        } else {
                            // At column 21 and above only the left neighbours are read. An empty
                            // cell at i − 1 skips every hand tile, so no swap happens there.
                            Tile swapTile = null;
                            for (int cardIndex = 0; cardIndex < handTilesCopy.size(); cardIndex++) {
                                try {
                                    if (game.slotGrid[mainRow][i - 1].getTile() == null)
                                        continue;
                                    if (handTilesCopy.get(cardIndex).getRank() == game.slotGrid[mainRow][i - 1].getTile().getRank() + 1 && handTilesCopy.get(cardIndex).getSuitInt() == game.slotGrid[mainRow][i - 1].getTile().getSuitInt()) {
                                        swapTile = handTilesCopy.get(cardIndex);
                                        game.removeTile(swapTile, handTilesCopy);
                                        break;
                                    } else if (game.slotGrid[mainRow][i - 2].getTile() != null && handTilesCopy.get(cardIndex).getRank() == (game.slotGrid[mainRow][i - 2].getTile().getRank()) + 2 && handTilesCopy.get(cardIndex).getSuitInt() == (game.slotGrid[mainRow][i - 2].getTile().getSuitInt())) {
                                        swapTile = handTilesCopy.get(cardIndex);
                                        game.removeTile(swapTile, handTilesCopy);
                                        break;
                                    }
                                } catch (NullPointerException ex) {
                                    Log.d("nullpointerexe", "run: ");
                                    ex.printStackTrace();
                                }
                            }
                            if (swapTile != null) {
                                ArrayList<ArrayList<Tile>> handMelds = Tile.findMelds(handTilesCopy);
                                if (handMelds.size() > 0) {
                                    handMelds.get(0).add(game.slotGrid[mainRow][i].getTile());
                                    replacedTile = swapTile;
                                    meldedTiles.addAll(handMelds.get(0));
                                    game.removeTile(game.slotGrid[mainRow][i].getTile(), meldedTiles);
                                    game.slotGrid[mainRow][i].setTile(null);
                                    game.slotGrid[mainRow][i].setTile(swapTile);
                                    game.removeTile(swapTile, handTiles);
                                    layMeld(handMelds.get(0), false);
                                    Log.d("robotevent", "replaceJokerAndCreateMeld: ");
                                    Log.d("robotevent", "replaceJokerAndCreateMeld: " + handMelds.get(0).toString());
                                } else {
                                    Log.d("robotevent", "replaceJokerAndHitMeld: ");
                                    hitJokerInMeld(game.slotGrid[mainRow][i].getTile());
                                    game.slotGrid[mainRow][i].setTile(null);
                                    game.slotGrid[mainRow][i].setTile(swapTile);
                                    game.slotGrid[mainRow][i].getLocationOnScreen(game.locationBuffer);
                                    game.removeTile(swapTile, handTiles);
                                    game.animateTileTo(swapTile, game.slotGrid[mainRow][i]);
                                }
                                changed = true;
                                break;

                            }
                        }
                    }
            }
            if (changed)
                break;

        }

        // After a swap the pass reposts itself after 2 × animationDuration, which gives the posted
        // animations time to start before the grid is scanned again. With no swap left, the turn
        // moves on to createMelds.
        if (changed) {
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replaceJokerMelds();
                }

                public long factorial(int num) {
                    if (num < 0) {
                        throw new ArithmeticException("n < 0");
                    }
                    long result = 1L;
                    for (int i = 1; i <= num; i++)
                        result *= i;
                    return result;
                }
            }, 2 * Playing.animationDuration);
        } else {
            createMelds();
        }
    }

    /**
     * First pass: takes a single table tile, either the joker of a segment or an end tile of a
     * joker-free run of four or more tiles. It lays that tile with hand tiles in the first meld
     * Tile.findAllMelds finds that contains it. The pass reposts itself while a meld gets placed
     * and then hands over to manageSets.
     */
    private void manageSequences() {
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        meldedTiles.clear();
        TileFrame jokerFrame = null;

        boolean changed = false;
        boolean hasJoker = false;
        // Because the scan runs right to left, firstMoveCards gets the tiles to the right of a
        // segment's joker, or every tile when the segment has no joker. secondMoveCards gets the
        // tiles to the joker's left.
        ArrayList<Tile> firstMoveCards = new ArrayList<>();
        ArrayList<Tile> secondMoveCards = new ArrayList<>();
        // handCopy starts as the hand and never holds more than one table tile at a time. A tile
        // that yields no meld is removed again before the next segment is tested.
        ArrayList<Tile> handCopy = new ArrayList<>(handTiles);


        for (int i = (game.slotGrid.length - 1); i >= 0; i--) {
            for (int j = game.slotGrid[i].length - 1; j >= 0; j--) {
                if (game.slotGrid[i][j].getTile() != null) {
                    // Finding a joker switches collection to secondMoveCards. A second joker in
                    // the same segment replaces jokerFrame.
                    if (game.slotGrid[i][j].getTile().getRank() == Tile.JOKER) {
                        hasJoker = true;
                        jokerFrame = game.slotGrid[i][j];
                    } else {
                        if (!hasJoker)
                            firstMoveCards.add(game.slotGrid[i][j].getTile());
                        else
                            secondMoveCards.add(game.slotGrid[i][j].getTile());
                    }

                }
                // A segment closes at an empty cell or at column length − 13. The tile at that
                // column still belongs to the closing segment, so run lane tiles are never
                // combined with tiles further left.
                if (game.slotGrid[i][j].getTile() == null || j == game.slotGrid[i].length - 13) {
                    if (hasJoker) {
                        // the tiles on either side of the joker must be empty or form a run
                        if ((firstMoveCards.size() >= 3 && ((Tile.isPureRun(firstMoveCards) || Tile.isJokerRun(firstMoveCards))) || firstMoveCards.isEmpty()) && (secondMoveCards.size() >= 3 && ((Tile.isPureRun(secondMoveCards) || Tile.isJokerRun(secondMoveCards))) || secondMoveCards.isEmpty()))
                        {
                            // The joker is offered to the hand, and only a meld that contains it
                            // is laid. meldedTiles without the joker makes layMeld delay the hand
                            // tiles while the joker moves at once.
                            handCopy.add(jokerFrame.getTile());
                            ArrayList<ArrayList<Tile>> meldFinal = Tile.findAllMelds(handCopy);
                            if (meldFinal.size() > 0) {
                                for (int k = 0; k < meldFinal.size(); k++) {

                                    if (meldFinal.get(k).contains(jokerFrame.getTile())) {
                                        meldedTiles.addAll(meldFinal.get(k));
                                        game.removeTile(jokerFrame.getTile(), meldedTiles);
                                        jokerFrame.setTile(null);
                                        // If layMeld cannot place the meld it returns false and
                                        // puts the joker back in its cell. The check below then
                                        // finds the cell occupied and resets the segment.
                                        changed = layMeld(meldFinal.get(k), false);


                                        Log.d("robotevent", "sequenceManage: ");
                                        break;
                                    } else if (meldFinal.size() - 1 == k) {
                                        firstMoveCards.clear();
                                        secondMoveCards.clear();
                                        hasJoker = false;
                                    }
                                }
                            }
                            // If the joker was not taken, it is dropped from handCopy and the
                            // segment is reset, so the next segment is tested against the hand alone.
                            if (jokerFrame.getTile() != null) {
                                game.removeTile(jokerFrame.getTile(), handCopy);
                                firstMoveCards.clear();
                                secondMoveCards.clear();
                                hasJoker = false;
                            }

                        } else {
                            firstMoveCards.clear();
                            secondMoveCards.clear();
                            hasJoker = false;
                        }

                    }
                    else if ((((firstMoveCards.size() > 3 && ((Tile.isPureRun(firstMoveCards) || Tile.isJokerRun(firstMoveCards)))) ))) {
                        // A run needs more than three tiles so that at least three stay. get(0)
                        // was collected first, so rightEnd is the right end and leftEnd the left
                        // end. The right end is tried first.
                        TileFrame rightEnd = firstMoveCards.get(0).getTilesFrame();
                        TileFrame leftEnd = firstMoveCards.get(firstMoveCards.size() - 1).getTilesFrame();
                        // handCopy holds the right end tile only for this search. The end's frame
                        // is emptied only after a meld containing it has been found.
                        handCopy.add(rightEnd.getTile());
                        ArrayList<ArrayList<Tile>> meldFinal = Tile.findAllMelds(handCopy);
                        if (meldFinal.size() > 0) {
                            for (int k = 0; k < meldFinal.size(); k++) {
                                if (meldFinal.get(k).contains(rightEnd.getTile())) {
                                    meldedTiles.addAll(meldFinal.get(k));
                                    game.removeTile(rightEnd.getTile(), meldedTiles);
                                    rightEnd.setTile(null);
                                    changed = layMeld(meldFinal.get(k), false);
                                    Log.d("robotevent", "sequenceManage: ");
                                    Log.d("robotevent", "run: " + firstMoveCards.toString());
                                    Log.d("robotevent", "run: " + secondMoveCards.toString());
                                    Log.d("robotevent", "sequenceManage: " + meldFinal.get(k).toString());
                                    break;
                                } else if (meldFinal.size() - 1 == k) {
                                    firstMoveCards.clear();
                                    secondMoveCards.clear();
                                }
                            }
                        }
                        // This break leaves the column loop. The row loop then breaks as well, and
                        // the pass reposts itself.
                        if (changed)
                            break;
                        else {
                            // The right end found no meld, so it leaves handCopy before the left
                            // end is tried.
                            game.removeTile(rightEnd.getTile(), handCopy);
                            handCopy.add(leftEnd.getTile());
                            meldFinal.clear();
                            meldFinal = Tile.findAllMelds(handCopy);
                            if (meldFinal.size() > 0) {
                                for (int k = 0; k < meldFinal.size(); k++) {
                                    if (meldFinal.get(k).contains(leftEnd.getTile())) {
                                        meldedTiles.addAll(meldFinal.get(k));
                                        game.removeTile(leftEnd.getTile(), meldedTiles);
                                        leftEnd.setTile(null);
                                        changed = layMeld(meldFinal.get(k), false);
                                        Log.d("robotevent", "sequenceManage: ");
                                        Log.d("robotevent", "run: " + firstMoveCards.toString());
                                        Log.d("robotevent", "run: " + secondMoveCards.toString());
                                        break;
                                    }
                                }
                            }
                            // A left end still in its frame, whether it found no meld or was put
                            // back by a failed layMeld, leaves handCopy. The lists are cleared
                            // either way and the scan continues with the next segment.
                            if (leftEnd.getTile() != null) {
                                game.removeTile(leftEnd.getTile(), handCopy);
                            }
                            firstMoveCards.clear();
                            secondMoveCards.clear();

                        }


                    }


                    else {
                        // A segment without a joker that has three or fewer tiles, or that is not
                        // a run, is dropped without a search.
                        firstMoveCards.clear();
                        secondMoveCards.clear();
                    }
                }

                if (changed) {

                    break;
                }

            }

            if (changed)
                break;

        }

        // Each placed meld reposts the pass after 2 × animationDuration. When a full scan places
        // nothing, manageSets runs.
        if (changed) {
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manageSequences();
                }

                public void partition(int[] arr, int low, int hi) {
                    if (low >= hi) {
                        return;
                    }
                    int left = low, right = hi;
                    int temp = arr[left];
                    while (left < right) {
                        while (left < right && arr[right] >= temp) { // look for a smaller element
                            right--;
                        }
                        if (left < right) {
                            arr[left++] = arr[right];
                        }
                        while (left < right && arr[left] <= temp) { // look for a greater element
                            left++;
                        }
                        if (left < right) {
                            arr[right--] = arr[left];
                        }
                    }
                    arr[left] = temp;
                }
            }, 2 * Playing.animationDuration);

        } else
            manageSets();

    }

    /**
     * Second pass: takes one tile out of a full four-tile block that is a pure or joker set, so
     * that the tile can join hand tiles in a new meld, and leaves three tiles in the block. Rows
     * are scanned from the bottom, with columns 0–3 before 5–8. The remaining tiles shift left
     * within the block and are recorded in movedTiles, and layMeld is called with movedCard true.
     */
    private void manageSets() {
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        movedTiles.clear();
        meldedTiles.clear();
        TileFrame jokerFrame = null;

        boolean changed = false;
        ArrayList<Tile> blockTiles = new ArrayList<>();
        ArrayList<Tile> secondHandCopy = new ArrayList<>();


        for (int i = (game.slotGrid.length - 1); i >= 0; i--) {
            blockTiles = new ArrayList<>();
            // handCopy is rebuilt for each row, so each row's first block is tested against the
            // real hand.
            ArrayList<Tile> handCopy = new ArrayList<>(handTiles);
            jokerFrame = null;

            for (int j = 0; j < 4; j++) {
                if (game.slotGrid[i][j].getTile() != null) {
                    blockTiles.add(game.slotGrid[i][j].getTile());
                    if (game.slotGrid[i][j].getTile().getRank() == Tile.JOKER)
                        jokerFrame = game.slotGrid[i][j];
                }
                if (j == 3) {
                    // Only a full block of four is broken, and only when it is a pure or joker
                    // set. A block holding a joker offers only its joker; a block without one
                    // offers each tile in turn.
                    if (blockTiles.size() == 4) {
                        if (Tile.isPureSet(blockTiles) || Tile.isJokerSet(blockTiles)) {
                            if (jokerFrame == null) {
                                for (int k = 0; k < blockTiles.size(); k++) {
                                    // Table tiles are tried one at a time. A tile that gives no
                                    // meld is removed from handCopy before the next, so handCopy never
                                    // holds more than one table tile.
                                    handCopy.add(blockTiles.get(k));
                                    ArrayList<ArrayList<Tile>> meldFinal = Tile.findAllMelds(handCopy);
                                    if (meldFinal.size() > 0) {
                                        for (int l = 0; l < meldFinal.size(); l++) {
                                            if (meldFinal.get(l).contains(blockTiles.get(k))) {
                                                meldedTiles.addAll(meldFinal.get(l));
                                                game.removeTile(blockTiles.get(k), meldedTiles);
                                                // The block is emptied slot by slot, and every tile
                                                // except the taken one is written to the next free
                                                // slot from the left. Example: a block A B C D
                                                // giving up B ends as A C D with slot 3 empty, and
                                                // A, C and D all go into movedTiles.
                                                int nextSlot = 0;
                                                for (int m = 0; m < blockTiles.size(); m++) {
                                                    game.slotGrid[i][m].setTile(null);

                                                    if (!blockTiles.get(m).isSameAs(blockTiles.get(k))) {

                                                        game.slotGrid[i][nextSlot].setTile(blockTiles.get(m));


                                                        movedTiles.add(blockTiles.get(m));
                                                        nextSlot++;
                                                    }

                                                }
                                                // movedCard true makes layMeld pass every other
                                                // table tile to buildArcPath, with the tiles in
                                                // movedTiles started one animationDuration late.
                                                changed = layMeld(meldFinal.get(l), true);
                                                Log.d("robotevent", "setManage: ");
                                                break;
                                            }

                                            if (changed)
                                                break;

                                        }
                                    }
                                    if (changed)
                                        break;
                                    else {
                                        game.removeTile(blockTiles.get(k), handCopy);

                                    }
                                }

                            } else {
                                // A joker set offers only its joker. If a hand meld takes it, the
                                // joker drops out of the block and the other tiles shift left.
                                handCopy.add(jokerFrame.getTile());
                                ArrayList<ArrayList<Tile>> meldFinal = Tile.findAllMelds(handCopy);
                                if (meldFinal.size() > 0) {
                                    for (int k = 0; k < meldFinal.size(); k++) {

                                        if (meldFinal.get(k).contains(jokerFrame.getTile())) {

                                            meldedTiles.addAll(meldFinal.get(k));
                                            game.removeTile(jokerFrame.getTile(), meldedTiles);
                                            int nextSlot = 0;
                                            for (int m = 0; m < blockTiles.size(); m++) {

                                                game.slotGrid[i][m].setTile(null);

                                                if (blockTiles.get(m).getRank() != Tile.JOKER) {
                                                    game.slotGrid[i][nextSlot].setTile(blockTiles.get(m));

                                                    movedTiles.add(blockTiles.get(m));
                                                    nextSlot++;
                                                }

                                            }

                                            changed = layMeld(meldFinal.get(k), true);

                                            Log.d("robotevent", "setManage: ");
                                            break;
                                        }

                                        if (changed)
                                            break;

                                    }
                                }
                            }
                        }
                    }
                }

                if (changed) {

                    break;
                }
            }
            if (changed)
                break;
            // The second block starts with empty blockTiles and with secondHandCopy as a fresh
            // copy of the hand.
            blockTiles.clear();
            handCopy.clear();
            secondHandCopy = new ArrayList<>(handTiles);
            jokerFrame = null;

            for (int j = 5; j < 9; j++) {
                if (game.slotGrid[i][j].getTile() != null) {
                    blockTiles.add(game.slotGrid[i][j].getTile());
                    if (game.slotGrid[i][j].getTile().getRank() == Tile.JOKER)
                        jokerFrame = game.slotGrid[i][j];
                }
                if (j == 8) {
                    if (blockTiles.size() == 4) {
                        if (Tile.isPureSet(blockTiles) || Tile.isJokerSet(blockTiles)) {
                            if (jokerFrame == null) {

                                for (int k = 0; k < blockTiles.size(); k++) {
                                    secondHandCopy.add(blockTiles.get(k));
                                    ArrayList<ArrayList<Tile>> meldFinal = Tile.findAllMelds(secondHandCopy);
                                    if (meldFinal.size() > 0) {
                                        for (int l = 0; l < meldFinal.size(); l++) {
                                            if (meldFinal.get(l).contains(blockTiles.get(k))) {

                                                meldedTiles.addAll(meldFinal.get(l));
                                                game.removeTile(blockTiles.get(k), meldedTiles);
                                                int nextSlot = 0;
                                                for (int m = 0; m < blockTiles.size(); m++) {
                                                    // The same compaction as for the first block, offset
                                                    // by 5, so columns 5–8 fill from column 5 and column
                                                    // 8 is left empty.
                                                    game.slotGrid[i][m + 5].setTile(null);

                                                    if (!blockTiles.get(m).isSameAs(blockTiles.get(k))) {

                                                        game.slotGrid[i][nextSlot + 5].setTile(blockTiles.get(m));
                                                        movedTiles.add(blockTiles.get(m));
                                                        nextSlot++;
                                                    }


                                                }
                                                changed = layMeld(meldFinal.get(l), true);
                                                Log.d("robotevent", "setManage: ");
                                                break;

                                            }

                                            if (changed)
                                                break;

                                        }
                                    }
                                    if (changed)
                                        break;
                                    else {
                                        game.removeTile(blockTiles.get(k), secondHandCopy);

                                    }
                                }


                            } else {
                                secondHandCopy.add(jokerFrame.getTile());
                                ArrayList<ArrayList<Tile>> meldFinal = Tile.findAllMelds(secondHandCopy);
                                if (meldFinal.size() > 0) {
                                    for (int k = 0; k < meldFinal.size(); k++) {

                                        if (meldFinal.get(k).contains(jokerFrame.getTile())) {

                                            meldedTiles.addAll(meldFinal.get(k));
                                            game.removeTile(jokerFrame.getTile(), meldedTiles);
                                            int nextSlot = 0;
                                            for (int m = 0; m < blockTiles.size(); m++) {

                                                game.slotGrid[i][m + 5].setTile(null);

                                                if (blockTiles.get(m).getRank() != Tile.JOKER) {
                                                    game.slotGrid[i][nextSlot + 5].setTile(blockTiles.get(m));
                                                    movedTiles.add(blockTiles.get(m));
                                                    nextSlot++;
                                                }

                                            }

                                            changed = layMeld(meldFinal.get(k), true);

                                            Log.d("robotevent", "setManage: ");
                                            break;
                                        }

                                        if (changed)
                                            break;


                                    }
                                }
                            }
                        }
                    }
                }

                if (changed)
                    break;
            }
            if (changed)
                break;

        }

        // A change reposts this pass. When a scan breaks no block, the turn moves on to
        // replaceJokerMelds.
        if (changed) {
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manageSets();
                }

                public long factorial(int num) {
                    if (num < 0) {
                        throw new ArithmeticException("n < 0");
                    }
                    long result = 1L;
                    for (int i = 1; i <= num; i++)
                        result *= i;
                    return result;
                }
            }, 2 * Playing.animationDuration);
        } else {
            replaceJokerMelds();
        }
    }

    // Lays the meld out on the slot grid, then animates the tiles that moved; false if it fit nowhere
    private boolean layMeld(ArrayList<Tile> meldCards, boolean movedCard) {
        // CardGroup type codes are 1 for a pure run, 2 for a joker run and 3 for a set. Runs carry
        // their suit and sets carry −1. If the tiles fit none of these, group stays null
        // and nothing is placed; the animation scan still runs, and the tiles stay in the hand.
        TileFrame frame;
        // placed becomes true once a placement helper accepts the group. It decides the return
        // value, whether table tiles go back to their cells, and whether the meld's tiles leave
        // the hand.
        boolean placed = false;
        ArrayList<TileFrame> oldFrames = new ArrayList<>();
        CardGroup group = null;
        Log.d("thrownmeld", "setBreakindMeld: " + meldCards.toString());

        if (Tile.isPureRun(meldCards)) {
            int runSuit = meldCards.get(0).getSuitInt();
            Tile.sortByRank(meldCards);
            group = new CardGroup(meldCards, 1, runSuit);
        } else if (Tile.isJokerRun(meldCards)) {
            // A joker run takes the suit of its first non-joker tile. If every tile is a joker,
            // the suit stays 0.
            int run2Suit = 0;
            for (int i = 0; i < meldCards.size(); i++) {
                if (meldCards.get(i).getRank() != Tile.JOKER) {

                    run2Suit = meldCards.get(i).getSuitInt();
                    break;
                }
            }
            Tile.sortByRank(meldCards);
            group = new CardGroup(meldCards, 2, run2Suit);
        } else if (Tile.isPureSet(meldCards))
            group = new CardGroup(meldCards, 3, -1);
        else if (Tile.isJokerSet(meldCards)) {
            group = new CardGroup(meldCards, 3, -1);
        }

        // Frames are recorded after sorting and before placement. This keeps oldFrames aligned with
        // meldCards by index and holding the old positions. An entry is null where a tile had no
        // frame.
        for (int i = 0; i < meldCards.size(); i++) {
            frame = null;
            if (meldCards.get(i).getTilesFrame() != null)
                frame = meldCards.get(i).getTilesFrame();
            oldFrames.add(frame);

        }

        if (group != null) {
            ArrayList<Tile> groupCards;
            TileFrame[] row;

            // Sets (type 3) first try placeMeld in rows from the bottom up. Failing that, they try
            // insertMeld in rows from the top, which leaves out the last row.
            if (group.getType() != 1 && group.getType() != 2)
            {

                for (int k = game.slotGrid.length - 1; k >= 0; k--) {
                    row = game.slotGrid[k];
                    groupCards = group.getCards();
                    placed = game.canPlaceMeld(groupCards, row, group.getType());
                    if (placed) {
                        game.placeMeld(groupCards, row, group.getType());
                        break;
                    }
                }
                if (!placed) {
                    for (int k = 0; k < game.slotGrid.length - 1; k++) {
                        row = game.slotGrid[k];
                        groupCards = group.getCards();
                        if (game.canInsertMeld(groupCards, row, group.getType())) {
                            game.insertMeld(groupCards, row, group.getType());
                            placed = true;
                            break;
                        }

                    }
                }
            } else {
                // placed is still false here, so joined starts false.
                boolean joined = placed;
                // Runs first look for a row whose last 13 columns already hold a non-joker tile of
                // the group's suit, scanning rows from the bottom and columns from the right. They
                // go into the first such row that canPlaceMeld accepts.
                for (int k = game.slotGrid.length - 1; k >= 0; k--) {
                    for (int l = game.slotGrid[k].length - 1; l >= game.slotGrid[k].length - 13; l--) {
                        TileFrame slot = game.slotGrid[k][l];

                        if (slot.getTile() != null && slot.getTile().getRank() != Tile.JOKER) {


                            if (group.getSuit() == slot.getTile().getSuitInt())
                            {
                                // When GameConfig.limitJokers is set, the two purity clauses
                                // together let only type 1 through, because the branch handles
                                // only types 1 and 2. Joker runs then never join a row here and
                                // fall through to the empty-row search. When it is clear, either
                                // type may join.
                                if (!GameConfig.limitJokers || (!game.containsJoker(game.slotGrid[k]) && group.getType() != 2) || (game.containsJoker(game.slotGrid[k]) && group.getType() == 1)
                                )
                                {
                                    if (game.canPlaceMeld(group.getCards(), game.slotGrid[k], group.getType())) {

                                        game.placeMeld(group.getCards(), game.slotGrid[k], group.getType());
                                        joined = true;

                                    }

                                }
                            }
                        }
                        if (joined)
                            break;
                    }
                    if (joined)
                        break;

                }
                if (joined) {
                    placed = true;
                }
                // Second choice: the lowest row whose last 13 columns are all empty.
                if (!placed) {
                    for (int k = game.slotGrid.length - 1; k >= 0; k--) {
                        row = game.slotGrid[k];
                        boolean laneEmpty = true;
                        for (int col = row.length - 1; col >= row.length - 13; col--) {
                            if (row[col].getTile() != null) {
                                laneEmpty = false;
                            }
                        }
                        if (laneEmpty) {
                            groupCards = group.getCards();
                            if (game.canPlaceMeld(groupCards, row, group.getType())) {
                                game.placeMeld(groupCards, row, group.getType());
                                placed = true;
                                break;
                            }
                        }
                    }
                }

                // Last choice: the first row from the top where canAppendMeld accepts the group;
                // insertMeld does the placing there.
                if (!placed) {
                    for (TileFrame[] gridRow : game.slotGrid) {
                        groupCards = group.getCards();
                        if (game.canAppendMeld(groupCards, gridRow, group.getType())) {
                            game.insertMeld(groupCards, gridRow, group.getType());
                            placed = true;
                            break;
                        }
                    }
                }

            }


        }

        // A meld that fits nowhere keeps its table tiles: each goes back to its cell, a set's tile to
        // its block's last slot (manageSets moved the others left), and a joker whose cell the
        // replacing hand tile took goes to the hand.
        for (int i = 0; !placed && i < meldCards.size(); i++) {
            TileFrame[] cells = null;
            int col = -1;
            for (TileFrame[] r : game.slotGrid)
                if (Arrays.asList(r).contains(oldFrames.get(i))) {
                    cells = r;
                    col = Arrays.asList(r).indexOf(oldFrames.get(i));
                }
            // Skipped here: tiles whose old frame lies in no grid row, tiles already in the hand,
            // and tiles still sitting in their old cell.
            if (cells == null || handTiles.contains(meldCards.get(i)) || cells[col].getTile() == meldCards.get(i))
                continue;
            // Example: a set tile from column 1 whose cell now holds a shifted neighbour goes to
            // column 3, and one from columns 4–8 goes to column 8. Cells from column 9 on keep
            // their original column.
            if (cells[col].getTile() != null && col < 9)
                col = col < 4 ? 3 : 8;
            if (cells[col].getTile() == null)
                cells[col].setTile(meldCards.get(i));
            else {
                handTiles.add(meldCards.get(i));
                meldCards.get(i).setVisibility(View.INVISIBLE);
            }
        }

        TileFrame[][] grid = game.slotGrid;
        int rowCount = grid.length;
        // Every grid cell is visited, not only the meld's, because other tiles may have shifted
        // within a block (movedTiles) or taken a joker's cell (replacedTile).
        for (int i = 0; i < rowCount; i++) {
            for (final TileFrame cell : grid[i]) {
                if (cell.getTile() != null) {
                    cell.getLocationOnScreen(game.locationBuffer);
                    if (meldCards.contains(cell.getTile())) {
                        long delayMillis;
                        // Hand tiles of the meld, the ones listed in meldedTiles, wait one
                        // animationDuration. Table tiles of the meld start at once, so they move
                        // before the hand tiles arrive.
                        if (!meldedTiles.contains(cell.getTile())) {
                            delayMillis = 0;
                        } else {
                            delayMillis = Playing.animationDuration;
                        }
                        game.uiHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                // The tile is looked up when the runnable runs. If the cell holds
                                // a different tile by then, indexOf gives −1 and the first old
                                // frame is used instead.
                                int tileIndex = meldCards.indexOf(cell.getTile());
                                TileFrame oldFrame;
                                if (tileIndex == -1) {
                                    Log.d("fdd", "run: ");
                                    oldFrame = oldFrames.get(0);
                                } else
                                    oldFrame = oldFrames.get(tileIndex);

                                // The location is read again here because game.locationBuffer is
                                // shared by every cell of the loop above and by now holds a later
                                // cell's position.
                                cell.getLocationOnScreen(game.locationBuffer);
                                // A tile whose cell is the same as its old frame did not move, so
                                // it is not animated.
                                if (cell != oldFrame) {
                                    game.animateTileTo(cell.getTile(), cell);
                                }

                            }

                            public void bubbleSort(int[] nums) {

                                if (nums == null || nums.length <= 1)
                                    return;

                                for (int epoch = 0; epoch < nums.length - 1; epoch++) {
                                    boolean empty = true;
                                    for (int j = 0; j < nums.length - epoch - 1; j++) {
                                        if (nums[j] > nums[j + 1]) {
                                            int temp = nums[j];
                                            nums[j] = nums[j + 1];
                                            nums[j + 1] = temp;
                                            empty = false;
                                        }
                                    }
                                    if (empty)
                                        break;
                                }
                            }
                        }, delayMillis);
                    } else {
                        long delayMillis;
                        // Tiles that manageSets shifted start one animationDuration late. Other
                        // non-meld tiles start at once.
                        if (!movedTiles.contains(cell.getTile())) {
                            delayMillis = 0;
                        } else {
                            delayMillis = (int) Playing.animationDuration;
                        }
                        game.uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cell.getLocationOnScreen(game.locationBuffer);
                                // The tile that took a joker's cell gets a direct animateTileTo.
                                // Any other table tile is passed to buildArcPath only when the
                                // caller set movedCard, which manageSets does.
                                if (replacedTile != null && cell.getTile().isSameAs(replacedTile)) {
                                    game.animateTileTo(cell.getTile(), cell);
                                } else if (movedCard)
                                    game.buildArcPath(cell.getTile(), game.locationBuffer);
                            }

                            public void bubbleSort(int[] nums) {

                                if (nums == null || nums.length <= 1)
                                    return;

                                for (int epoch = 0; epoch < nums.length - 1; epoch++) {
                                    boolean empty = true;
                                    for (int j = 0; j < nums.length - epoch - 1; j++) {
                                        if (nums[j] > nums[j + 1]) {
                                            int temp = nums[j];
                                            nums[j] = nums[j + 1];
                                            nums[j + 1] = temp;
                                            empty = false;
                                        }
                                    }
                                    if (empty)
                                        break;
                                }
                            }
                        }, delayMillis);
                    }

                }

            }

        }
        // Hand removal happens now, before any of the posted animations run, and only for a placed
        // meld.
        for (int i = 0; placed && i < meldCards.size(); i++) {
            game.removeTile(meldCards.get(i), handTiles);
        }
        // Callers use the result as their change flag. False means no tile left the hand in this
        // call, and the table tiles are back in their cells, or in the hand when their cell was
        // taken.
        return placed;
    }

    /**
     * Puts a freed joker back on the table and stops at the first placement that fits. It tries,
     * in order: in front of a run, into a gap between two tiles, then as the fourth tile of a
     * three-tile set. If none fits, the joker goes to the hand, hidden like a drawn tile.
     */
    private void hitJokerInMeld(Tile joker) {

        Log.d("robotevent", "hitjokerinmeld: ");
        boolean changed = false;


        for (int i = 0; i < game.slotGrid.length; i++) {
            // Front-of-run search: rows top to bottom, columns 10 up to the second-to-last. An
            // empty cell whose right neighbour holds a non-joker tile of rank other than 1 takes
            // the joker. Example: an empty cell directly left of a 4 is used, while one left of a
            // 1 is passed over.
            for (int j = 10; j < game.slotGrid[i].length - 1; j++) {
                if (game.slotGrid[i][j].getTile() == null) {
                    if (game.slotGrid[i][j + 1].getTile() != null && (game.slotGrid[i][j + 1].getTile().getRank() != 1) && (game.slotGrid[i][j + 1].getTile().getRank() != Tile.JOKER)) {

                        game.slotGrid[i][j].setTile(joker);
                        game.slotGrid[i][j].getLocationOnScreen(game.locationBuffer);
                        game.animateTileTo(joker, game.slotGrid[i][j]);
                        changed = true;
                        break;
                    }
                }


            }
            if (changed)
                break;

        }
        if (changed)
            return;

        for (int i = game.slotGrid.length - 1; i >= 0; i--) {
            for (int j = game.slotGrid[i].length - 1; j >= game.slotGrid[i].length - 13; j--) {
                if (game.slotGrid[i][j].getTile() == null) {
                    // Gap search: rows bottom to top over the last 13 columns. The empty cell
                    // needs a left neighbour not of rank 13 and a right neighbour that is not a
                    // joker. j < length − 1 is tested before slotGrid[i][j + 1] is read, so the
                    // last column never reads past the end of the row.
                    if (game.slotGrid[i][j - 1].getTile() != null && (j < game.slotGrid[i].length - 1) && (game.slotGrid[i][j + 1].getTile() != null) && (game.slotGrid[i][j - 1].getTile().getRank() != 13) && (game.slotGrid[i][j + 1].getTile().getRank() != Tile.JOKER)) {

                        game.slotGrid[i][j].setTile(joker);
                        game.slotGrid[i][j].getLocationOnScreen(game.locationBuffer);
                        game.animateTileTo(joker, game.slotGrid[i][j]);
                        changed = true;
                        break;
                    }
                }


            }
            if (changed)
                break;
        }
        if (changed)
            return;


        for (int i = 0; i < game.slotGrid.length; i++) {
            ArrayList<Tile> block = new ArrayList<>();

            for (int j = 0; j < 4; j++) {
                if (game.slotGrid[i][j].getTile() != null) {
                    block.add(game.slotGrid[i][j].getTile());
                }
                // This applies only to a block holding exactly three tiles, checked at column 3.
                // The joker is written into the block's empty slot.
                if (block.size() == 3 && j == 3) {
                    block.add(joker);
                    if (Tile.isPureSet(block) || Tile.isJokerSet(block)) {
                        TileFrame slot = MeldExtender.emptySlot(game.slotGrid[i], 0);
                        slot.setTile(joker);
                        slot.getLocationOnScreen(game.locationBuffer);
                        game.animateTileTo(joker, slot);
                        changed = true;
                    } else {
                        // A block that is no set with the joker added has the trial joker removed,
                        // and the scan goes on.
                        game.removeTile(joker, block);
                    }
                }
                if (changed)
                    break;

            }
            if (changed)
                break;
            block.clear();
            for (int j = 5; j < 9; j++) {
                if (game.slotGrid[i][j].getTile() != null) {
                    block.add(game.slotGrid[i][j].getTile());
                }
                // Same check for the second block, columns 5–8.
                if (block.size() == 3 && j == 8) {
                    block.add(joker);
                    if (Tile.isPureSet(block) || Tile.isJokerSet(block)) {
                        TileFrame slot = MeldExtender.emptySlot(game.slotGrid[i], 5);
                        slot.setTile(joker);
                        slot.getLocationOnScreen(game.locationBuffer);
                        game.animateTileTo(joker, slot);
                        changed = true;
                    } else {
                        game.removeTile(joker, block);
                    }
                }
                if (changed)
                    break;
            }
            if (changed)
                break;

        }
        // If no table spot fits, the joker is turned face down, hidden and added to the hand, the
        // same state drawTile leaves a drawn tile in.
        if (!changed) {
            joker.flipDown();
            joker.setVisibility(View.INVISIBLE);
            handTiles.add(joker);
        }
    }


    /**
     * Draws one tile for this seat and animates it onto the hand view over 400 ms. The turn passes
     * to the next player only when the animation ends. If game.drawTile() returns null, nothing is
     * animated and this method does not call nextTurn.
     */
    private void drawTile() {
        int[] location = new int[2];
        Playing.players.get(playerIndex).getHandView().getLocationOnScreen(location);
        Tile tile = game.drawTile();
        if (tile != null) {
            tile.flipDown();
            tile.setVisibility(View.VISIBLE);
            // The tile joins the player's hand list at once, before the animation starts.
            Playing.players.get(playerIndex).getHandTiles().add(tile);
            tile.setScaleX(1.3f);
            tile.setScaleY(1.3f);
            // X slides from 80 dp to 5 dp right of the hand view's corner, 75 dp in all. Y moves
            // from 8 dp to 5 dp below it.
            ObjectAnimator animX = ObjectAnimator.ofFloat(tile, View.X, location[0] + game.dpToPx(80),
                    location[0] + game.dpToPx(5));
            ObjectAnimator animY = ObjectAnimator.ofFloat(tile, View.Y, location[1] + game.dpToPx(8),
                    location[1] + game.dpToPx(5));
            // Each scale animator has one value, so it animates from the current 1.3 set just
            // above to 1.3, which holds the size rather than changing it.
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(tile, View.SCALE_X, 1.3f);
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(tile, View.SCALE_Y, 1.3f);
            // Alpha fades from 1.0 to 0.2 while the tile slides, so it is faint on arrival.
            ObjectAnimator animFade = ObjectAnimator.ofFloat(tile, View.ALPHA, 1.0f, 0.2f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animX, animY, animFade, animScaleX, animScaleY);
            animatorSet.setDuration(400L);
            animatorSet.addListener(new Animator.AnimatorListener() {

                public int absValue(int i) {
                    return (i < 0) ? -i : i;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the tile is hidden and reset: placed 10 dp right and 5 dp down
                    // from the hand view's corner, at scale 1.0 and full alpha.
                    tile.setVisibility(View.INVISIBLE);
                    tile.setX(location[0] + game.dpToPx(10));
                    tile.setY(location[1] + game.dpToPx(5));
                    tile.setScaleX(1.0f);
                    tile.setScaleY(1.0f);
                    tile.setAlpha(1.0f);
                    // The pile count refresh and nextTurn run in a separate message, after the
                    // animation listener has returned.
                    game.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            game.tilePileButton.setText(String.valueOf(game.drawPile.size()));
                            game.nextTurn(playerIndex);
                        }
                        public void partition(int[] arr, int low, int hi) {
                            if (low >= hi) {
                                return;
                            }
                            int left = low, right = hi;
                            int temp = arr[left];
                            while (left < right) {
                                while (left < right && arr[right] >= temp) { // look for a smaller element
                                    right--;
                                }
                                if (left < right) {
                                    arr[left++] = arr[right];
                                }
                                while (left < right && arr[left] <= temp) { // look for a greater element
                                    left++;
                                }
                                if (left < right) {
                                    arr[right--] = arr[left];
                                }
                            }
                            arr[left] = temp;
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animatorSet.start();
        }
    }
}
