package com.dorlario.rummy;

import SquareTurnAnimation.SquareProgressBar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fll.rummy.like.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

import app.dialog.ConfirmDialog;
import app.dialog.TitleImage;
import app.robot.MeldArranger;
import game.Codes;
import game.GameStateLoader;
import game.GameStateSync;
import utility.CardHolder;
import utility.GameConfig;
import utility.GamePreferences;
import utility.Player;
import utility.ProgressAnimator;
import utility.RoundScores;
import utility.Tile;
import utility.TileFrame;

/**
 * The table. Seat 0 is the person, the other seats are robots (app.robot). slotGrid is the table:
 * rows of 23 cells, two 4-cell set blocks (columns 0-3 and 5-8) and a 13-cell run lane (10-22),
 * where a run laid whole sits at the cells of its ranks (9 + rank). Every tile view lies in
 * overlayLayout at the screen position of its cell. A game is GameConfig.totalRounds rounds
 * for GameConfig.totalPlayers seats at a boot of GameConfig.bootValue coins; each turn's start is
 * saved through GameStateSync, which the home screen's RESUME brings back.
 */
public class Playing extends Activity implements View.OnClickListener {

    private static final int ROWS = 8, COLUMNS = 23, LANE = 10;
    private static final int[] PROFILES = {R.id.ivProfileFirst, R.id.ivProfileSecond, R.id.ivProfileThird, R.id.ivProfileForth};
    private static final int[] NAMES = {R.id.tvnameFirst, R.id.tvnameSecond, R.id.tvnameThird, R.id.tvnameForth};
    private static final int[] COINS = {R.id.tvcoinFirst, R.id.tvcoinSecond, R.id.tvcoinThird, R.id.tvcoinForth};
    private static final int[] COUNTERS = {R.id.counterFirst, R.id.counterSecond, R.id.counterThird, R.id.counterForth};
    private static final int[] CELLS = {R.id.firstUserCell, R.id.secondUserCell, R.id.thirdUserCell, R.id.forthUserCell};
    private static final int[] TURNS = {R.id.firstUserTurn, R.id.secondUserTurn, R.id.thirdUserTurn, R.id.forthUserTurn};

    public static HashMap<Integer, Player> players = new HashMap<>();
    public static ArrayList<RoundScores> roundHistory = new ArrayList<>();
    public static long animationDelay;
    public static long animationDuration = 400;
    public static Handler messageHandler;

    public Handler uiHandler;
    public long staggerDelay;
    public int[] locationBuffer = new int[2];
    public TileFrame[][] slotGrid = new TileFrame[ROWS][COLUMNS];
    public ArrayList<TileFrame> handSlots = new ArrayList<>();
    public ArrayList<Tile> deckTiles = new ArrayList<>();
    public ArrayList<Tile> drawPile = new ArrayList<>();
    public FrameLayout overlayLayout;
    public int tileWidth;
    public float tileHeight;
    public float scale = 1.35f;
    public View.OnTouchListener tileTouchListener;
    public TextView tilePileButton;
    public int gameState, currentPlayer, roundNumber, dealCount, initialSlotCount;
    public boolean isDealingOver, isMyTurn;
    public ProgressAnimator firstTimer, secondTimer, thirdTimer, fourthTimer;

    private FrameLayout tableLayout;
    private float unit;
    private int handColumns, handRows;
    // The person's moves this turn: each tile laid or moved with the cell it came from.
    private ArrayList<CardHolder> moves = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        uiHandler = new Handler();
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onGameMessage(msg);
            }
        };
        // getGameSpeed is the game speed (larger is slower).
        animationDuration = (long) (GamePreferences.getGameSpeed() * 600);
        staggerDelay = animationDuration / 5;

        // Sizes are scaled from a 640 x 360 design.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        unit = Math.min(metrics.widthPixels / 640f, metrics.heightPixels / 360f);
        tileWidth = getScaledSize(430) / COLUMNS;
        tileHeight = tileWidth * 4 / 3f;
        overlayLayout = findViewById(R.id.frmOverlay);
        tableLayout = findViewById(R.id.frmTable);
        tilePileButton = findViewById(R.id.btnTilepile);
        TypedArray themes = getResources().obtainTypedArray(R.array.table_themes);
        findViewById(R.id.frmPlaying).setBackgroundColor(themes.getColor(GamePreferences.getTableTheme() % themes.length(), 0));
        themes.recycle();

        int left = (metrics.widthPixels - COLUMNS * tileWidth) / 2;
        for (int row = 0; row < ROWS; row++)
            for (int col = 0; col < COLUMNS; col++) {
                slotGrid[row][col] = new TileFrame(this);
                addCell(slotGrid[row][col], left + col * tileWidth, getScaledSize(46) + row * (int) tileHeight, tileWidth, (int) tileHeight,
                        col == 4 || col == 9 ? 0 : getResources().getColor(col < LANE ? R.color.playing_set_cell : R.color.playing_run_cell));
            }
        handColumns = getScaledSize(430) / (int) (tileWidth * scale);
        addHandSlots();
        addHandSlots();
        initialSlotCount = handSlots.size();

        for (int i = 0; i < TURNS.length; i++) {
            ViewGroup.LayoutParams params = findViewById(TURNS[i]).getLayoutParams();
            params.width = getScaledSize(100);
            params.height = params.width * 40 / 100;
            params = findViewById(PROFILES[i]).getLayoutParams();
            params.width = params.height = getScaledSize(32);
        }

        tileTouchListener = new View.OnTouchListener() {
            private float offsetX, offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Tile tile = (Tile) view;
                TileFrame from = tile.getTilesFrame();
                if (!isMyTurn || from == null || (from.getTile() != tile && from.getTileBase() != tile))
                    return false;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Until the first meld is down only the person's own tiles move.
                    if (from.getTile() == tile && !players.get(0).hasOpened() && moveOf(tile) == null)
                        return false;
                    offsetX = event.getRawX() - tile.getX();
                    offsetY = event.getRawY() - tile.getY();
                    tile.bringToFront();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    tile.setX(event.getRawX() - offsetX);
                    tile.setY(event.getRawY() - offsetY);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dropTile(tile, from, (int) event.getRawX(), (int) event.getRawY());
                }
                return true;
            }
        };
        findViewById(R.id.btnDone).setOnClickListener(this);
        tilePileButton.setOnClickListener(this);

        // Tiles are placed at the cells' screen positions, so the game starts after the first layout.
        overlayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                overlayLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startGame();
            }
        });
    }

    private void addCell(TileFrame cell, int x, int y, int width, int height, int color) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width - 1, height - 1);
        params.leftMargin = x;
        params.topMargin = y;
        cell.setBackgroundColor(color);
        tableLayout.addView(cell, params);
    }

    /** Adds one row of hand slots below the others. */
    public void addHandSlots() {
        int slotWidth = (int) (tileWidth * scale), slotHeight = (int) (tileHeight * scale);
        int left = (getResources().getDisplayMetrics().widthPixels - handColumns * slotWidth) / 2;
        int top = getScaledSize(52) + ROWS * (int) tileHeight + handRows * slotHeight;
        for (int col = 0; col < handColumns; col++) {
            TileFrame slot = new TileFrame(this);
            addCell(slot, left + col * slotWidth, top, slotWidth, slotHeight, getResources().getColor(R.color.playing_hand_cell));
            handSlots.add(slot);
        }
        handRows++;
    }

    /** RESUME brings back the saved game when the saved-game flag is set; otherwise a new game starts. */
    private void startGame() {
        JSONObject saved = GamePreferences.hasSavedGame() ? GameStateLoader.readSavedJson(this, false) : null;
        if (saved == null) {
            newGame();
            return;
        }
        new GameStateSync(this).restoreState(saved);
        // A restore that failed has already scheduled a new round.
        if (players.get(0) == null)
            return;
        roundHistory = new GameStateLoader().loadSeatData(this, true);
        HomeScreen_new.loadProfileImage((ImageView) findViewById(R.id.ivProfileFirst));
        if (!isDealingOver) {
            startRound();
            return;
        }
        if (drawPile.isEmpty())
            for (Player player : players.values()) player.setMoved(true);
        layoutTiles();
        startTurn();
    }

    private void newGame() {
        players.clear();
        String[] names = getResources().getStringArray(R.array.robot_names);
        Collections.shuffle(Arrays.asList(names));
        Random random = new Random();
        for (int i = 0; i < GameConfig.totalPlayers; i++) {
            Player player = new Player(i, (ImageView) findViewById(PROFILES[i]), (TextView) findViewById(NAMES[i]), (TextView) findViewById(COINS[i]),
                    (TextView) findViewById(COUNTERS[i]), (FrameLayout) findViewById(CELLS[i]), (SquareProgressBar) findViewById(TURNS[i]));
            player.setName(i == 0 ? GamePreferences.getPlayerName() : names[i]);
            player.setCoins(i == 0 ? GamePreferences.getCoins() : GameConfig.bootValue * (10 + random.nextInt(40)));
            player.setImage(i == 0 ? getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", getPackageName()) : R.drawable.deafaultuser);
            players.put(i, player);
        }
        HomeScreen_new.loadProfileImage((ImageView) findViewById(R.id.ivProfileFirst));
        findViewById(R.id.frmThirdMain).setVisibility(GameConfig.totalPlayers >= 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.frmForthMain).setVisibility(GameConfig.totalPlayers == 4 ? View.VISIBLE : View.GONE);
        firstTimer = new ProgressAnimator(this, 0);
        secondTimer = new ProgressAnimator(this, 1);
        if (GameConfig.totalPlayers >= 3)
            thirdTimer = new ProgressAnimator(this, 2);
        if (GameConfig.totalPlayers == 4)
            fourthTimer = new ProgressAnimator(this, 3);
        HomeScreen_new.coinsAtGameStart = GamePreferences.getCoins();
        roundHistory = new ArrayList<>();
        roundNumber = 1;
        startRound();
    }

    /** Shuffles the 106 tiles, deals 14 to each seat and leaves the rest as the draw pile. */
    public void startRound() {
        if (players.get(0) == null) {
            newGame();
            return;
        }
        uiHandler.removeCallbacksAndMessages(null);
        overlayLayout.removeAllViews();
        for (TileFrame[] row : slotGrid)
            for (TileFrame cell : row) cell.setTile(null);
        for (TileFrame slot : handSlots) slot.setBaseTile(null);
        moves.clear();
        drawPile.clear();
        deckTiles.clear();
        for (Tile.DeckType deck : Tile.DeckType.values()) {
            for (int suit = 0; suit < 4; suit++)
                for (int rank = 1; rank <= 13; rank++)
                    deckTiles.add(newTile(rank, suit, deck));
            deckTiles.add(newTile(Tile.JOKER, 0, deck));
        }
        Collections.shuffle(deckTiles);
        for (int i = 0; i < players.size(); i++) {
            players.get(i).getHandTiles().clear();
            players.get(i).setOpened(false);
            players.get(i).setMoved(false);
            // Every seat stakes the boot; the winner takes the pot.
            addCoins(i, -GameConfig.bootValue);
        }
        for (dealCount = 0; dealCount < 14 * players.size(); dealCount++)
            players.get(dealCount % players.size()).getHandTiles().add(deckTiles.remove(deckTiles.size() - 1));
        drawPile.addAll(deckTiles);
        deckTiles.clear();
        isDealingOver = true;
        ArrayList<Tile> hand = players.get(0).getHandTiles();
        for (int i = 0; i < hand.size(); i++) handSlots.get(i).setBaseTile(hand.get(i));
        // The seats take turns to begin a round.
        currentPlayer = (roundNumber - 1) % players.size();
        gameState = Codes.roundInPlay;
        layoutTiles();
        startTurn();
    }

    private Tile newTile(int rank, int suit, Tile.DeckType deck) {
        Tile tile = new Tile(this);
        tile.setFace(rank, suit);
        tile.setDeckType(deck);
        tile.setLayoutParams(new FrameLayout.LayoutParams(tileWidth, (int) tileHeight));
        overlayLayout.addView(tile);
        return tile;
    }

    /** Table and hand tiles face up on their cells; the pile and the robots' tiles hidden at their places. */
    private void layoutTiles() {
        for (int i = 0; i < overlayLayout.getChildCount(); i++) {
            overlayLayout.getChildAt(i).setOnTouchListener(tileTouchListener);
            overlayLayout.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        int[] xy = new int[2];
        tilePileButton.getLocationOnScreen(xy);
        for (Tile tile : drawPile) {
            tile.setX(xy[0]);
            tile.setY(xy[1]);
        }
        for (int i = 1; i < players.size(); i++) {
            players.get(i).getHandView().getLocationOnScreen(xy);
            for (Tile tile : players.get(i).getHandTiles()) {
                tile.setX(xy[0] + dpToPx(10));
                tile.setY(xy[1] + dpToPx(5));
            }
        }
        for (TileFrame[] row : slotGrid)
            for (TileFrame cell : row)
                if (cell.getTile() != null) place(cell.getTile(), cell);
        for (TileFrame slot : handSlots)
            if (slot.getTileBase() != null) place(slot.getTileBase(), slot);
        showCounts();
    }

    /** The screen point of the top left corner of a tile that lies on the cell. */
    private int[] cellLocation(TileFrame cell) {
        int[] xy = new int[2];
        tableLayout.getLocationOnScreen(xy);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cell.getLayoutParams();
        xy[0] += params.leftMargin + (params.width - tileWidth) / 2;
        xy[1] += params.topMargin + (params.height - (int) tileHeight) / 2;
        return xy;
    }

    /** Shows the tile face up on the cell, larger on a hand slot. */
    private void place(Tile tile, TileFrame cell) {
        int[] xy = cellLocation(cell);
        float size = handSlots.contains(cell) ? scale : 1f;
        tile.setX(xy[0]);
        tile.setY(xy[1]);
        tile.setScaleX(size);
        tile.setScaleY(size);
        tile.showFace();
        tile.setVisibility(View.VISIBLE);
    }

    private void showCounts() {
        for (int i = 0; i < players.size(); i++)
            players.get(i).getCountView().setText(String.valueOf(players.get(i).getHandTiles().size()));
        tilePileButton.setText(String.valueOf(drawPile.size()));
    }

    private ProgressAnimator timer(int seat) {
        return new ProgressAnimator[]{firstTimer, secondTimer, thirdTimer, fourthTimer}[seat];
    }

    /** Saves the table as the turn begins, runs the seat's timer and lets a robot play. */
    private void startTurn() {
        if (isFinishing() || gameState == Codes.roundOver)
            return;
        final int seat = currentPlayer;
        Player player = players.get(seat);
        player.getStartTiles().clear();
        player.getStartTiles().addAll(player.getHandTiles());
        isMyTurn = seat == 0;
        moves.clear();
        showCounts();
        new GameStateSync(this).saveState();
        timer(seat).startAnimation();
        if (!isMyTurn)
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new MeldArranger(Playing.this, players.get(seat).getHandTiles(), seat).arrangeHand();
                }
            }, animationDuration * 2);
    }

    public void nextTurn(int seat) {
        timer(seat).cancel();
        currentPlayer = (seat + 1) % players.size();
        startTurn();
    }

    /** Ends a turn in which the seat laid tiles: an empty hand ends the round. */
    public void finishTurn(int seat) {
        if (players.get(seat).getHandTiles().isEmpty()) {
            finishRound();
        } else {
            if (drawPile.isEmpty())
                players.get(seat).setMoved(true);
            nextTurn(seat);
        }
    }

    /**
     * The seat with the fewest points in hand (an empty hand) wins the round: it takes the pot, the
     * boot every seat staked at the deal. The round goes into roundHistory and the score card
     * shows it.
     */
    public void finishRound() {
        if (gameState == Codes.roundOver)
            return;
        isMyTurn = false;
        showCounts();
        HashMap<Integer, ArrayList<Tile>> hands = new HashMap<>();
        int winner = 0, fewest = Integer.MAX_VALUE;
        for (int i = 0; i < players.size(); i++) {
            timer(i).cancel();
            hands.put(i, new ArrayList<>(players.get(i).getHandTiles()));
            int points = 0;
            for (Tile tile : players.get(i).getHandTiles()) points += tile.getPoint();
            if (points < fewest) {
                fewest = points;
                winner = i;
            }
        }
        roundHistory.add(new RoundScores(hands, winner));
        addCoins(winner, GameConfig.bootValue * players.size());
        // A finished round is not resumed.
        gameState = Codes.roundOver;
        new GameStateSync(this).saveState();
        final int winnerSeat = winner;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Playing.this, scoreCardTrick.class).putExtra("winnerseat", winnerSeat));
            }
        }, animationDuration * 3);
    }

    /** Adds change to the seat's coins; the person's are kept in GamePreferences. */
    private void addCoins(int seat, long change) {
        if (seat == 0) {
            GamePreferences.setCoins(GamePreferences.getCoins() + change);
            players.get(0).setCoins(GamePreferences.getCoins());
        } else
            players.get(seat).setCoins(players.get(seat).getCoins() + change);
    }

    /**
     * 27 next round or end of game, 32 out of coins, 29 and 26 leave the table, 13 bonus coins.
     * A game played to its end shows its result on the home screen.
     */
    private void onGameMessage(Message msg) {
        if (msg.what == 27 && roundNumber < GameConfig.totalRounds) {
            roundNumber++;
            startRound();
        } else if (msg.what == 27 || msg.what == 32 || msg.what == 29 || msg.what == 26) {
            if (msg.what == 32)
                HomeScreen_new.pendingBuyCoinsDialog = true;
            if (gameState == Codes.roundOver && roundNumber >= GameConfig.totalRounds) {
                recordGame();
                HomeScreen_new.gameFinished = true;
            }
            HomeScreen_new.pendingInterstitial = true;
            finish();
        } else if (msg.what == 13) {
            try {
                addCoins(0, ((JSONObject) msg.obj).getLong("coins"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The game is over: the level grows, and a win (fewest points in all) counts for the achievements and the daily quest. */
    private void recordGame() {
        int best = 0;
        for (int i = 1; i < players.size(); i++)
            if (roundHistory.get(0).totalPoints(i) < roundHistory.get(0).totalPoints(best))
                best = i;
        boolean won = best == 0;
        GamePreferences.setLevel(GamePreferences.getLevel() + (won ? 0.5f : 0.2f));
        if (won) {
            GamePreferences.setFirstWinCount(1);
            GamePreferences.setWinRowThreeCount(GamePreferences.getWinRowThreeCount() + 1);
            GamePreferences.setWinRowFiveCount(GamePreferences.getWinRowFiveCount() + 1);
            GamePreferences.setWinRowTenCount(GamePreferences.getWinRowTenCount() + 1);
            GamePreferences.setGamesWonCount(GamePreferences.getGamesWonCount() + 1);
            GamePreferences.setQuestGamesWonCount(GamePreferences.getQuestGamesWonCount() + 1);
        } else {
            // A loss breaks the winning rows not yet complete.
            if (GamePreferences.getWinRowThreeCount() < HomeScreen_new.goalWinRowThree)
                GamePreferences.setWinRowThreeCount(0);
            if (GamePreferences.getWinRowFiveCount() < HomeScreen_new.goalWinRowFive)
                GamePreferences.setWinRowFiveCount(0);
            if (GamePreferences.getWinRowTenCount() < HomeScreen_new.goalWinRowTen)
                GamePreferences.setWinRowTenCount(0);
        }
    }

    // ---- the person's turn ------------------------------------------------------------------

    private CardHolder moveOf(Tile tile) {
        for (CardHolder move : moves)
            if (move.getCard() == tile) return move;
        return null;
    }

    private TileFrame emptySlot() {
        for (TileFrame slot : handSlots)
            if (slot.getTileBase() == null) return slot;
        addHandSlots();
        return emptySlot();
    }

    /** Lays the tile on the free table cell or hand slot under (x, y); elsewhere it goes back. */
    private void dropTile(Tile tile, TileFrame from, int x, int y) {
        boolean fromHand = from.getTileBase() == tile, toHand = false;
        TileFrame to = null;
        for (TileFrame[] row : slotGrid)
            for (int col = 0; col < COLUMNS; col++)
                if (col != 4 && col != 9 && row[col].getTile() == null && row[col].getRect().contains(x, y))
                    to = row[col];
        for (TileFrame slot : handSlots)
            if (to == null && slot.getTileBase() == null && slot.getRect().contains(x, y)) {
                to = slot;
                toHand = true;
            }
        CardHolder move = moveOf(tile);
        // A table tile goes to the hand only if it was laid from there this turn.
        if (to == null || (toHand && !fromHand && (move == null || move.getSource() != CardHolder.CardSource.USERCARD))) {
            place(tile, from);
            return;
        }
        if (fromHand) {
            from.setBaseTile(null);
            players.get(0).getHandTiles().remove(tile);
        } else
            from.setTile(null);
        if (toHand) {
            to.setBaseTile(tile);
            players.get(0).getHandTiles().add(tile);
            moves.remove(move);
        } else {
            to.setTile(tile);
            if (move == null)
                moves.add(new CardHolder(tile, from, fromHand ? CardHolder.CardSource.USERCARD : CardHolder.CardSource.FRAMECARD));
        }
        place(tile, to);
    }

    /** Puts every tile moved this turn back where it came from. */
    private void returnMoves() {
        for (CardHolder move : moves) move.getCard().getTilesFrame().setTile(null);
        for (CardHolder move : moves) {
            TileFrame cell = move.getCardFrame();
            if (move.getSource() == CardHolder.CardSource.USERCARD) {
                if (cell.getTileBase() != null)
                    cell = emptySlot();
                cell.setBaseTile(move.getCard());
                players.get(0).getHandTiles().add(move.getCard());
            } else
                cell.setTile(move.getCard());
            place(move.getCard(), cell);
        }
        moves.clear();
    }

    private boolean vacated(TileFrame[] row, int col) {
        if (col < 0 || col >= COLUMNS || row[col].getTile() != null) return false;
        for (CardHolder move : moves)
            if (move.getSource() == CardHolder.CardSource.FRAMECARD && move.getCardFrame() == row[col]) return true;
        return false;
    }

    /**
     * Checks every group of the table the person's moves touched: a set in a block, a run in order
     * in the lane, and before the opening only the person's own tiles worth 30 points or more.
     * Returns what is wrong, or null.
     */
    private String checkTable() {
        boolean opened = players.get(0).hasOpened();
        int points = 0, end;
        for (TileFrame[] row : slotGrid)
            for (int start = 0; start < COLUMNS; start = end + 1) {
                ArrayList<Tile> group = new ArrayList<>();
                for (end = start; end < COLUMNS && row[end].getTile() != null; end++) group.add(row[end].getTile());
                boolean touched = !group.isEmpty() && (vacated(row, start - 1) || vacated(row, end)), ownTiles = true;
                for (Tile tile : group) {
                    CardHolder move = moveOf(tile);
                    touched |= move != null;
                    ownTiles &= move != null && move.getSource() == CardHolder.CardSource.USERCARD;
                }
                if (!touched)
                    continue;
                int value = meldValue(group, start < LANE);
                if (value < 0)
                    return getString(R.string.playing_bad_meld);
                if (!opened && !ownTiles)
                    return getString(R.string.playing_first_meld);
                points += value;
            }
        return opened || points >= 30 ? null : getString(R.string.playing_first_meld);
    }

    /** The points of a group as it lies (a joker counts as the tile it stands for), or -1 if it is no meld. */
    private int meldValue(ArrayList<Tile> group, boolean set) {
        if (set) {
            if (Tile.isPureSet(group) || Tile.isJokerSet(group))
                for (Tile tile : group)
                    if (tile.getRank() != Tile.JOKER) return tile.getRank() * group.size();
            return -1;
        }
        if (!Tile.isPureRun(group) && !Tile.isJokerRun(group))
            return -1;
        int first = -1;
        for (int k = 0; k < group.size(); k++)
            if (group.get(k).getRank() != Tile.JOKER) {
                if (first == -1)
                    first = group.get(k).getRank() - k;
                else if (group.get(k).getRank() - k != first)
                    return -1;
            }
        if (first < 1 || first + group.size() - 1 > 13)
            return -1;
        return (2 * first + group.size() - 1) * group.size() / 2;
    }

    /** DONE or the pile: a valid lay ends the turn, a wrong one goes back, nothing laid draws a tile. */
    @Override
    public void onClick(View v) {
        if (!isMyTurn)
            return;
        boolean laid = false;
        for (CardHolder move : moves) laid |= move.getSource() == CardHolder.CardSource.USERCARD;
        String fault = moves.isEmpty() ? null : checkTable();
        if (fault != null) {
            returnMoves();
            Toast.makeText(this, fault, Toast.LENGTH_SHORT).show();
            return;
        }
        moves.clear();
        isMyTurn = false;
        if (laid) {
            players.get(0).setOpened(true);
            finishTurn(0);
            return;
        }
        Tile tile = drawTile();
        if (tile == null) {
            players.get(0).setMoved(false);
            if (canPlayWithoutPile())
                nextTurn(0);
            else
                finishRound();
            return;
        }
        players.get(0).getHandTiles().add(tile);
        TileFrame slot = emptySlot();
        slot.setBaseTile(tile);
        place(tile, slot);
        nextTurn(0);
    }

    @Override
    public void onBackPressed() {
        new ConfirmDialog(this, TitleImage.LEAVE, getString(R.string.playing_leave), getString(R.string.playing_quit), getString(R.string.playing_save_exit), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < TURNS.length; i++)
            if (timer(i) != null) timer(i).cancel();
        messageHandler = null;
    }

    // ---- the table, as the robots use it ----------------------------------------------------

    /** Takes the top of the pile, or null when it is empty; once it runs out every seat gets one more turn to play. */
    public Tile drawTile() {
        if (drawPile.isEmpty())
            return null;
        Tile tile = drawPile.remove(drawPile.size() - 1);
        if (drawPile.isEmpty())
            for (Player player : players.values()) player.setMoved(true);
        return tile;
    }

    /** With the pile out, play goes on while some seat has played since. */
    public boolean canPlayWithoutPile() {
        for (Player player : players.values())
            if (player.hasMoved()) return true;
        return false;
    }

    public void removeTile(Tile tile, ArrayList<Tile> tiles) {
        tiles.remove(tile);
    }

    public boolean containsJoker(TileFrame[] row) {
        for (TileFrame cell : row)
            if (cell.getTile() != null && cell.getTile().getRank() == Tile.JOKER) return true;
        return false;
    }

    /** True if the cells start..start+size-1 and their neighbours within low..high are free. */
    private boolean isFree(TileFrame[] row, int start, int size, int low, int high) {
        if (start < low || start + size - 1 > high)
            return false;
        for (int col = Math.max(low, start - 1); col <= Math.min(high, start + size); col++)
            if (row[col].getTile() != null) return false;
        return true;
    }

    /**
     * A set's place is an empty block; a run's is the cells of its ranks in a lane holding no other
     * colour, so runs laid next to each other always join into a run. Every placing method uses it.
     * -1 if none.
     */
    private int placeOf(ArrayList<Tile> meld, TileFrame[] row, int type) {
        if (type == 3)
            return isFree(row, 0, 4, 0, 3) ? 0 : isFree(row, 5, 4, 5, 8) ? 5 : -1;
        ArrayList<Tile> run = new ArrayList<>(meld);
        Tile.sortByRank(run);
        int start = -1, suit = -1;
        for (int k = 0; k < run.size() && start == -1; k++)
            if (run.get(k).getRank() != Tile.JOKER) {
                start = LANE - 1 + run.get(k).getRank() - k;
                suit = run.get(k).getSuitInt();
            }
        for (int col = LANE; col < COLUMNS; col++)
            if (row[col].getTile() != null && row[col].getTile().getRank() != Tile.JOKER && row[col].getTile().getSuitInt() != suit)
                return -1;
        return isFree(row, start, run.size(), LANE, COLUMNS - 1) ? start : -1;
    }

    /** Writes the meld, in order, into the row from start; the callers animate it. */
    private void putMeld(ArrayList<Tile> meld, TileFrame[] row, int start) {
        ArrayList<Tile> tiles = new ArrayList<>(meld);
        Tile.sortByRank(tiles);
        for (int k = 0; k < tiles.size(); k++) row[start + k].setTile(tiles.get(k));
    }

    public boolean canPlaceMeld(ArrayList<Tile> meld, TileFrame[] row, int type) {
        return placeOf(meld, row, type) >= 0;
    }

    public void placeMeld(ArrayList<Tile> meld, TileFrame[] row, int type) {
        putMeld(meld, row, placeOf(meld, row, type));
    }

    public boolean canAppendMeld(ArrayList<Tile> meld, TileFrame[] row, int type) {
        return placeOf(meld, row, type) >= 0;
    }

    public boolean canInsertMeld(ArrayList<Tile> meld, TileFrame[] row, int type) {
        return placeOf(meld, row, type) >= 0;
    }

    public void insertMeld(ArrayList<Tile> meld, TileFrame[] row, int type) {
        putMeld(meld, row, placeOf(meld, row, type));
    }

    /** Moves the tile face up onto its cell, after animationDelay, at table size. */
    public void animateTileTo(Tile tile, TileFrame cell) {
        int[] xy = cellLocation(cell);
        tile.showFace();
        tile.setVisibility(View.VISIBLE);
        tile.bringToFront();
        AnimatorSet move = new AnimatorSet();
        move.playTogether(ObjectAnimator.ofFloat(tile, View.X, xy[0]), ObjectAnimator.ofFloat(tile, View.Y, xy[1]),
                ObjectAnimator.ofFloat(tile, View.SCALE_X, 1f), ObjectAnimator.ofFloat(tile, View.SCALE_Y, 1f),
                ObjectAnimator.ofFloat(tile, View.ALPHA, 1f));
        move.setStartDelay(animationDelay);
        move.setDuration(animationDuration);
        move.start();
    }

    /** Moves a table tile along an arc to the screen point xy, if it is not there already. */
    public void buildArcPath(Tile tile, int[] xy) {
        if (tile.getX() == xy[0] && tile.getY() == xy[1])
            return;
        Path path = new Path();
        path.moveTo(tile.getX(), tile.getY());
        path.quadTo((tile.getX() + xy[0]) / 2f, Math.min(tile.getY(), xy[1]) - tileHeight, xy[0], xy[1]);
        ObjectAnimator arc = ObjectAnimator.ofFloat(tile, View.X, View.Y, path);
        arc.setStartDelay(animationDelay);
        arc.setDuration(animationDuration);
        arc.start();
    }

    public float dpToPx(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /** A size of the 640 x 360 design in pixels. */
    public int getScaledSize(int size) {
        return (int) (size * unit);
    }
}
