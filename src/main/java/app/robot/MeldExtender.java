/*
 * Extends melds already on the grid with tiles from a robot seat's hand, then hands the turn to
 * RobotPlayer. arrangeTiles starts a chain of passes run on game.uiHandler: extendRunsUpward, then
 * extendRunsDownward, then placeSets, then RobotPlayer.takeTurn. Each pass places at most one tile
 * per call, then reposts itself after Playing.animationDuration so the move animates before the
 * grid is scanned again. Only when a call places nothing does it move on to the next pass. All
 * passes read and write game.slotGrid and share the tiles list, which is also what RobotPlayer
 * receives.
 */
package app.robot;

import com.dorlario.rummy.Playing;

import java.util.ArrayList;

import utility.Tile;
import utility.TileFrame;

class MeldExtender {
    private Playing game;
    private int playerIndex;
    /**
     * The hand list given by the caller; each placed tile is passed with it to game.removeTile,
     * and the same list goes on to RobotPlayer.
     */
    private ArrayList<Tile> tiles;

    MeldExtender(Playing game, int playerIndex, ArrayList<Tile> tiles) {
        this.game = game;
        this.playerIndex = playerIndex;
        this.tiles = tiles;
    }

    /**
     * Only a seat that has opened goes through the extension passes. Any other seat goes straight
     * to RobotPlayer after 10 ms.
     */
    void arrangeTiles() {
        // The opened flag is read once here; a seat that has not opened places nothing and skips
        // all three passes.
        if (Playing.players.get(playerIndex).hasOpened()) {
            game.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    extendRunsUpward();
                }
            });
        } else {
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RobotPlayer ai = new RobotPlayer(game, playerIndex, tiles);
                    ai.takeTurn();
                }
            }, 10);
        }
    }

    // Places one hand tile in front of an existing run, then repeats until nothing fits.
    private void extendRunsUpward() {
        // Refreshes the seat's count label before scanning, so it shows the result of the previous
        // call of this pass.
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        boolean hasPlaced = false;
        for (int row = 0; row < game.slotGrid.length; row++) {
            // Looks for an empty slot whose right neighbour holds a tile, the left end of a run,
            // starting at column 10 and stopping one short of the end so col + 1 stays in range.
            for (int col = 10; col < game.slotGrid[row].length - 1; col++) {
                if (game.slotGrid[row][col].getTile() == null && game.slotGrid[row][col + 1].getTile() != null) {
                    Tile rightTile = game.slotGrid[row][col + 1].getTile();
                    for (int i = 0; i < tiles.size(); i++) {
                        // A hand tile one rank below the neighbour and of its suit is placed. In
                        // the last five columns that is enough; further left, the slot two to the
                        // right must also hold the rank two above, e.g. a hand 4 before 5 and 6.
                        // Because && binds tighter than ||, col + 2 is only read when col is at
                        // most length - 6, so it stays in range.
                        if (tiles.get(i).getRank() + 1 == rightTile.getRank()
                                && tiles.get(i).getSuitInt() == rightTile.getSuitInt() && (col > game.slotGrid[row].length - 6 || game.slotGrid[row][col + 2].getTile() != null && tiles.get(i).getRank() + 2 == game.slotGrid[row][col + 2].getTile().getRank())) {
                            game.slotGrid[row][col].setTile(tiles.get(i));
                            game.slotGrid[row][col].getLocationOnScreen(game.locationBuffer);
                            game.animateTileTo(tiles.get(i), game.slotGrid[row][col]);
                            game.removeTile(tiles.get(i), tiles);
                        } else if (tiles.get(i).getRank() == Tile.JOKER && (game.slotGrid[row][col + 1].getTile().getRank() != 1 && !startsWithJoker(game.slotGrid[row]))) {
                            if (col > game.slotGrid[row].length - 6 || game.slotGrid[row][col + 2].getTile() != null && game.slotGrid[row][col + 1].getTile().getRank() + 1 == game.slotGrid[row][col + 2].getTile().getRank()) {
                                game.slotGrid[row][col].setTile(tiles.get(i));
                                game.slotGrid[row][col].getLocationOnScreen(game.locationBuffer);
                                game.animateTileTo(tiles.get(i), game.slotGrid[row][col]);
                                game.removeTile(tiles.get(i), tiles);
                            } else continue;
                        } else if (rightTile.getRank() == Tile.JOKER && col + 2 < game.slotGrid[row].length && game.slotGrid[row][col + 2].getTile() != null) {
                            Tile tileAfterJoker = game.slotGrid[row][col + 2].getTile();
                            if (tiles.get(i).getRank() + 2 == tileAfterJoker.getRank() && tiles.get(i).getSuitInt() == tileAfterJoker.getSuitInt() && tileAfterJoker.getRank() != 2) {
                                game.slotGrid[row][col].setTile(tiles.get(i));
                                game.slotGrid[row][col].getLocationOnScreen(game.locationBuffer);
                                game.animateTileTo(tiles.get(i), game.slotGrid[row][col]);
                                game.removeTile(tiles.get(i), tiles);
                            } else continue;

                        } else continue;
                        // Reached only by the three placing branches, since every non-match ends
                        // in continue; the break stops the hand loop right after a placement, so
                        // one tile goes per call.
                        hasPlaced = true;
                        break;
                    }
                }
                if (hasPlaced) break;
            }
            if (hasPlaced) break;
        }

        // After a placement the grid is rescanned from row 0, which lets a run grow by several
        // tiles over successive calls; once nothing fits the downward pass starts.
        if (hasPlaced)
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extendRunsUpward();
                }
            }, Playing.animationDuration);
        else extendRunsDownward();
    }

    /**
     * Bubble sort in place; a null array or one shorter than two is left as it is.
     */
    public void sortAscending(int[] array) {
        if (array == null || array.length <= 1) return;
        for (int i = 0; i < array.length - 1; i++) {
            // Here swapped stays true only when a pass made no exchange, and then the loop stops
            // early; e.g. [3, 1, 2] becomes [1, 2, 3] in the first pass and the second pass ends
            // it.
            boolean swapped = true;
            for (int j = 0; j < array.length - i - 1; j++) {
                if (array[j] > array[j + 1]) {
                    int temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                    swapped = false;
                }
            }
            if (swapped) break;
        }
    }

    // Places one hand tile after the end of an existing run, then repeats until nothing fits.
    private void extendRunsDownward() {
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        boolean hasPlaced = false;
        for (int row = game.slotGrid.length - 1; row >= 0; row--) {
            for (int col = game.slotGrid[row].length - 1; col >= game.slotGrid[row].length - 13; col--) {
                // Scans the last 13 columns from the right for an empty slot whose left neighbour
                // holds a tile, the right end of a run; rows go from last to first, the reverse of
                // the upward pass.
                if (game.slotGrid[row][col].getTile() == null && game.slotGrid[row][col - 1].getTile() != null) {
                    Tile leftTile = game.slotGrid[row][col - 1].getTile();
                    for (int i = 0; i < tiles.size(); i++) {
                        // Mirror of the upward rule: the hand tile must be one rank above the
                        // neighbour and of its suit, and outside the last five columns the slot
                        // two to the left must hold the rank two below, e.g. an 8 after 6 and 7.
                        if (tiles.get(i).getRank() - 1 == leftTile.getRank()
                                && tiles.get(i).getSuitInt() == leftTile.getSuitInt() && (col > game.slotGrid[row].length - 6 || game.slotGrid[row][col - 2].getTile() != null && tiles.get(i).getRank() - 2 == game.slotGrid[row][col - 2].getTile().getRank())) {
                            game.slotGrid[row][col].setTile(tiles.get(i));
                            game.slotGrid[row][col].getLocationOnScreen(game.locationBuffer);
                            game.animateTileTo(tiles.get(i), game.slotGrid[row][col]);
                            game.removeTile(tiles.get(i), tiles);
                        } else if (tiles.get(i).getRank() == Tile.JOKER && (game.slotGrid[row][col - 1].getTile().getRank() != 13 && !startsWithJoker(game.slotGrid[row]))) {
                            if (col > game.slotGrid[row].length - 6 || game.slotGrid[row][col - 2].getTile() != null && game.slotGrid[row][col - 1].getTile().getRank() - 1 == game.slotGrid[row][col - 2].getTile().getRank()) {
                                game.slotGrid[row][col].setTile(tiles.get(i));
                                game.slotGrid[row][col].getLocationOnScreen(game.locationBuffer);
                                game.animateTileTo(tiles.get(i), game.slotGrid[row][col]);
                                game.removeTile(tiles.get(i), tiles);
                            } else continue;
                        } else if (leftTile.getRank() == Tile.JOKER && col < game.slotGrid[row].length - 3 && game.slotGrid[row][col - 2].getTile() != null) {
                            Tile tileBeforeJoker = game.slotGrid[row][col - 2].getTile();
                            if (tiles.get(i).getRank() - 2 == tileBeforeJoker.getRank() && tiles.get(i).getSuitInt() == tileBeforeJoker.getSuitInt() && tileBeforeJoker.getRank() != 12) {
                                game.slotGrid[row][col].setTile(tiles.get(i));
                                game.slotGrid[row][col].getLocationOnScreen(game.locationBuffer);
                                game.animateTileTo(tiles.get(i), game.slotGrid[row][col]);
                                game.removeTile(tiles.get(i), tiles);
                            } else continue;

                        } else continue;
                        hasPlaced = true;
                        break;
                    }
                }
                if (hasPlaced) break;
            }
            if (hasPlaced) break;
        }

        // Same loop as the upward pass; when no tile fits, the set pass runs.
        if (hasPlaced)
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extendRunsDownward();
                }
            }, Playing.animationDuration);
        else placeSets();

    }

    // Completes three-tile groups in the columns 0..3 and 5..8 with a fourth hand tile.
    private void placeSets() {
        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
        boolean hasPlaced = false;
        for (int row = 0; row < game.slotGrid.length; row++) {
            // block collects the tiles of the current four-column group and is rebuilt for each
            // row.
            ArrayList<Tile> block = new ArrayList<>();
            // Exactly three tiles in columns 0..3 qualify the block. The fourth hand tile is put
            // into the block's empty slot.
            for (int col = 0; col < 4; col++) {
                if (game.slotGrid[row][col].getTile() != null)
                    block.add(game.slotGrid[row][col].getTile());

                // Checked only when the scan reaches column 3, so block then holds every tile of
                // columns 0..3; a full group of four never qualifies.
                if (block.size() == 3 && col == 3) {
                    for (int i = 0; i < tiles.size(); i++) {
                        block.add(tiles.get(i));
                        // A candidate is kept if the four tiles form a set, with or without a joker.
                        if (Tile.isPureSet(block) || Tile.isJokerSet(block)) {
                            TileFrame slot = emptySlot(game.slotGrid[row], col - 3);
                            slot.setTile(tiles.get(i));
                            slot.getLocationOnScreen(game.locationBuffer);
                            game.animateTileTo(tiles.get(i), slot);
                            game.removeTile(tiles.get(i), tiles);
                            hasPlaced = true;
                            break;
                        } else {
                            // The rejected candidate is taken out again before the next hand tile
                            // is tried, keeping block at the three grid tiles.
                            block.remove(tiles.get(i));
                        }
                    }
                }
                if (hasPlaced) break;
            }
            if (hasPlaced) break;
            // Only when nothing went into columns 0..3 is the second group, columns 5..8, checked
            // the same way; column 4 is never read.
            block.clear();
            for (int col = 5; col < 9; col++) {
                if (game.slotGrid[row][col].getTile() != null)
                    block.add(game.slotGrid[row][col].getTile());

                if (block.size() == 3 && col == 8) {
                    for (int i = 0; i < tiles.size(); i++) {
                        block.add(tiles.get(i));
                        if (Tile.isPureSet(block) || Tile.isJokerSet(block)) {
                            TileFrame slot = emptySlot(game.slotGrid[row], col - 3);
                            slot.setTile(tiles.get(i));
                            slot.getLocationOnScreen(game.locationBuffer);
                            game.animateTileTo(tiles.get(i), slot);
                            game.removeTile(tiles.get(i), tiles);
                            hasPlaced = true;
                            break;
                        } else block.remove(tiles.get(i));
                    }
                }
                if (hasPlaced) break;
            }
            if (hasPlaced) break;
        }
        // After a set grows the scan restarts from row 0; when none grows, the turn passes to
        // RobotPlayer with the remaining tiles.
        if (hasPlaced)
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    placeSets();
                }
            }, Playing.animationDuration);
        else {
            RobotPlayer ai = new RobotPlayer(game, playerIndex, tiles);
            ai.takeTurn();
        }
    }

    // The first empty slot of the four-slot block that starts at column first.
    static TileFrame emptySlot(TileFrame[] row, int first) {
        // Checks only the first three slots; with exactly three tiles in the four, if those are
        // full the fourth is the empty one, so it is returned unchecked.
        for (int col = first; col < first + 3; col++) {
            if (row[col].getTile() == null) return row[col];
        }
        return row[first + 3];
    }

    private boolean startsWithJoker(TileFrame[] row) {
        // Looks at the first occupied frame from column 0; an empty row gives false.
        for (TileFrame frame : row) {
            if (frame.getTile() != null) {
                return frame.getTile().getRank() == Tile.JOKER;
            }
        }
        return false;
    }
}
