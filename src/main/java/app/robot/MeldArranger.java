package app.robot;

import android.util.Log;

import com.dorlario.rummy.Playing;

import java.util.ArrayList;

import utility.CardGroup;
import utility.GameConfig;
import utility.Tile;
import utility.TileFrame;

public class MeldArranger {
    private Playing game;
    private ArrayList<Tile> hand;
    private int playerIndex;
    private boolean hasOpened = false;

    public MeldArranger(Playing game, ArrayList<Tile> hand, int playerIndex) {
        this.game = game;
        this.hand = hand;
        this.playerIndex = playerIndex;
    }

    /**
     * Until the seat has opened, the groups found in the hand are checked for the 30-point
     * opening. Once it has opened, now or on an earlier turn, they are laid out.
     */
    public void arrangeHand() {
        ArrayList<ArrayList<Tile>> groups = Tile.findGroups(hand);
        ArrayList<CardGroup> melds = new ArrayList<>();
        if (!Playing.players.get(playerIndex).hasOpened()) {
            hasOpened = hasOpeningPoints(groups);
            Playing.players.get(playerIndex).setOpened(hasOpened);
        }
        if (groups.size() > 0 && Playing.players.get(playerIndex).hasOpened()) {
            int suit = 0;
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<Tile> tiles = groups.get(i);
                // Type 1 is a pure sequence keyed by its suit. Type 2 is a joker sequence keyed by
                // its first non-joker suit. Type 3 covers sets, with or without a joker, with -1.
                if (Tile.isPureRun(tiles)) {
                    suit = tiles.get(0).getSuitInt();
                    melds.add(new CardGroup(tiles, 1, suit));
                } else if (Tile.isJokerRun(tiles)) {
                    for (int k = 0; k < tiles.size(); k++) {
                        if (tiles.get(k).getRank() != Tile.JOKER) {
                            suit = tiles.get(k).getSuitInt();
                            break;
                        }
                    }
                    melds.add(new CardGroup(tiles, 2, suit));
                } else if (Tile.isPureSet(tiles)) {
                    melds.add(new CardGroup(tiles, 3, -1));
                } else if (Tile.isJokerSet(tiles)) {
                    melds.add(new CardGroup(tiles, 3, -1));
                }
                for (int j = 0; j < tiles.size(); j++) {
                    game.removeTile(tiles.get(j), hand);
                }
            }
        }
        if (melds.size() > 0) {
            ArrayList<CardGroup> runs = new ArrayList<>();
            ArrayList<CardGroup> sets = new ArrayList<>();
            for (int i = 0; i < melds.size(); i++) {
                // Types 1 and 2 are placed before sets.
                if (melds.get(i).getType() == 1 || melds.get(i).getType() == 2) {
                    runs.add(melds.get(i));
                } else sets.add(melds.get(i));
                Log.d("meldob", "RearranceCenterFrameforBottomUser: " + melds.get(i).toString() + "\n");
            }
            placeMelds(runs, sets);
            groups.clear();
        } else
            game.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MeldExtender extender = new MeldExtender(game, playerIndex, hand);
                    extender.arrangeTiles();
                }
            }, 10);
    }


    /**
     * Places the first sequence in one of three places: a row that already holds its suit, then a
     * fully empty row, then any row whose lane takes it at its rank cells. It then repeats with the
     * next sequence after the animation.
     */
    private void placeMelds(ArrayList<CardGroup> runs, ArrayList<CardGroup> sets) {
        if (runs.size() > 0) {
            boolean hasPlaced = false;
            CardGroup meld = runs.get(0);
            for (int row = game.slotGrid.length - 1; row >= 0; row--) {
                for (int col = game.slotGrid[row].length - 1; col >= game.slotGrid[row].length - 13; col--) {
                    TileFrame tileframe = game.slotGrid[row][col];
                    // When GameConfig.limitJokers is true, joker sequences never join a row that
                    // already has tiles, and a row with a joker takes only pure sequences.
                    if (tileframe.getTile() != null && tileframe.getTile().getRank() != Tile.JOKER && meld.getSuit() == tileframe.getTile().getSuitInt()
                            && (!GameConfig.limitJokers || (!game.containsJoker(game.slotGrid[row]) && meld.getType() != 2) || (game.containsJoker(game.slotGrid[row]) && meld.getType() == 1))
                            && game.canPlaceMeld(meld.getCards(), game.slotGrid[row], meld.getType())) {
                        game.placeMeld(meld.getCards(), game.slotGrid[row], meld.getType());
                        runs.remove(meld);
                        hasPlaced = true;
                    }
                    if (hasPlaced) break;
                }
                if (hasPlaced) break;
            }
            if (!hasPlaced) {
                for (int row = game.slotGrid.length - 1; row >= 0; row--) {
                    boolean isEmptyStage = true;
                    for (int col = game.slotGrid[row].length - 1; col >= game.slotGrid[row].length - 13; col--) {
                        if (game.slotGrid[row][col].getTile() != null) {
                            isEmptyStage = false;
                        }
                    }
                    if (isEmptyStage) {
                        ArrayList<Tile> meldTiles = meld.getCards();
                        if (game.canPlaceMeld(meldTiles, game.slotGrid[row], meld.getType())) {
                            game.placeMeld(meldTiles, game.slotGrid[row], meld.getType());
                            runs.remove(meld);
                            hasPlaced = true;
                        }
                        if (hasPlaced) break;
                    }
                }
            }
            if (!hasPlaced) {
                for (TileFrame[] stages : game.slotGrid) {
                    ArrayList<Tile> meldTiles = meld.getCards();
                    if (game.canAppendMeld(meldTiles, stages, meld.getType())) {
                        game.insertMeld(meldTiles, stages, meld.getType());
                        runs.remove(meld);
                        hasPlaced = true;
                    }
                    if (hasPlaced) break;
                }
            }
            if (hasPlaced)
                game.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (TileFrame[] stages : game.slotGrid) {
                            for (TileFrame tileframe : stages) {
                                Tile tileFramed = tileframe.getTile();
                                if (tileFramed != null) {
                                    tileframe.getLocationOnScreen(game.locationBuffer);
                                    if (meld.getCards().contains(tileFramed)) {
                                        // Each tile of the new meld is delayed one staggerDelay more
                                        // than the previous, so they land in turn. Other tiles are
                                        // reset to no delay.
                                        Playing.animationDelay = Playing.animationDelay + game.staggerDelay;
                                        game.animateTileTo(tileFramed, tileframe);
                                    } else {
                                        Playing.animationDelay = 0;
                                        game.buildArcPath(tileFramed, game.locationBuffer);
                                    }
                                }
                            }
                        }
                        Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
                        placeMelds(runs, sets);
                    }
                }, Playing.animationDuration + (meld.getCards().size() * game.staggerDelay));
            else {
                // A sequence that fits nowhere goes back to the hand, and the next one is tried.
                runs.remove(meld);
                hand.addAll(meld.getCards());
                placeMelds(runs, sets);
            }
        } else
            placeRemaining(sets);
    }

    public int maxAbsValue(int[] array) {
        // array must hold at least one element. On equal absolute values the first one wins, so
        // {-3, 3} gives -3.
        int maxValue = array[0];
        for (int num : array)
            if (Math.abs(num) > Math.abs(maxValue)) maxValue = num;
        return maxValue;
    }

    /**
     * Places one set or run per call. Bottom rows are tried first; the second loop then tries
     * every row but the last.
     */
    private void placeRemaining(ArrayList<CardGroup> sets) {
        boolean hasPlaced = false;
        CardGroup meld = null;
        for (int row = game.slotGrid.length - 1; row >= 0; row--) { // Last Row Iterated
            if (sets.isEmpty()) {
                // hasOpened is set only on the turn the seat opens, and that turn ends here. On
                // later turns the hand goes on to MeldExtender.
                if (hasOpened) {
                    game.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            game.finishTurn(playerIndex);
                        }
                    }, Playing.animationDuration + (game.staggerDelay * 5L));
                } else {
                    MeldExtender extender = new MeldExtender(game, playerIndex, hand);
                    extender.arrangeTiles();
                }
                return;
            }
            TileFrame[] stages = game.slotGrid[row];
            meld = sets.get(0);
            ArrayList<Tile> meldTiles = meld.getCards();
            if (game.canPlaceMeld(meldTiles, stages, meld.getType())) {
                game.placeMeld(meldTiles, stages, meld.getType());
                sets.remove(meld);
                hasPlaced = true;
                break;
            }
        }
        if (sets.size() > 0 && !hasPlaced)
            for (int row = 0; row < game.slotGrid.length - 1; row++) {// other Row Iterated
                if (sets.isEmpty())
                    break;
                TileFrame[] stages = game.slotGrid[row];
                meld = sets.get(0);
                ArrayList<Tile> meldTiles = meld.getCards();
                if (game.canInsertMeld(meldTiles, stages, meld.getType())) {
                    game.insertMeld(meldTiles, stages, meld.getType());
                    sets.remove(meld);
                    hasPlaced = true;
                    break;
                }
            }
        assert meld != null;
        // A set that fits nowhere goes back to the hand.
        if (!hasPlaced && sets.remove(meld)) {
            hand.addAll(meld.getCards());
        }
        // The anonymous Runnable can only capture an effectively final local, so meld is copied.
        CardGroup finalMeld = meld;
        game.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (TileFrame[] stages : game.slotGrid) {
                    for (TileFrame tileframe : stages) {
                        Tile tileFramed = tileframe.getTile();
                        if (tileFramed != null) {
                            tileframe.getLocationOnScreen(game.locationBuffer);
                            if (finalMeld.getCards().contains(tileFramed)) {
                                Playing.animationDelay = Playing.animationDelay + game.staggerDelay;
                                game.animateTileTo(tileFramed, tileframe);
                            } else {
                                Playing.animationDelay = 0;
                                game.buildArcPath(tileFramed, game.locationBuffer);
                            }
                        }
                    }
                }
                Playing.players.get(playerIndex).getCountView().setText(String.valueOf(Playing.players.get(playerIndex).getHandTiles().size()));
                placeRemaining(sets);
            }
        }, Playing.animationDuration + (finalMeld.getCards().size() * game.staggerDelay));
    }

    // Opening needs at least 30 points. A joker counts as the tile it stands for: in a set the
    // others' point, in a run (in order, as findGroups gives it) the point of its place.
    private boolean hasOpeningPoints(ArrayList<ArrayList<Tile>> groups) {
        int sum = 0;
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<Tile> group = groups.get(i);
            int points = 0;
            int known = 0;
            while (group.get(known).getRank() == Tile.JOKER) known++;
            for (int j = 0; j < group.size(); j++) {
                if (group.get(j).getRank() == Tile.JOKER) {
                    points = points + group.get(known).getPoint() + (Tile.isJokerSet(group) ? 0 : j - known);
                } else {
                    points = points + group.get(j).getPoint();
                }
            }
            sum = sum + points;
        }
        // The points of all groups are added together, so 29 fails and 30 opens.
        return sum >= 30;
    }
}
