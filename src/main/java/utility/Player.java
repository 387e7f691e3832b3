package utility;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import SquareTurnAnimation.SquareProgressBar;

/**
 * One seat at the table (seat 0 is the person) with the views that show it. The hand list is kept
 * for the whole game, so the robots may hold on to it.
 */
public class Player {
    private int index;
    private String name = "";
    private long coins;
    private int image;
    private boolean opened;
    private boolean moved;
    private final ArrayList<Tile> handTiles = new ArrayList<>();
    private final ArrayList<Tile> startTiles = new ArrayList<>();
    private ImageView profile;
    private TextView nameView, coinsView, countView;
    private FrameLayout cell;
    private SquareProgressBar progressBar;

    public Player(int index, ImageView profile, TextView name, TextView coins, TextView cardCount, FrameLayout cell, SquareProgressBar timer) {
        this.index = index;
        this.profile = profile;
        this.nameView = name;
        this.coinsView = coins;
        this.countView = cardCount;
        this.cell = cell;
        this.progressBar = timer;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
        coinsView.setText(GameConfig.formatCompact(false, coins));
    }

    /** The avatar's drawable id. */
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
        profile.setImageResource(image);
    }

    /** True once the seat's first meld of at least 30 points is down (saved as U_InitM). */
    public boolean hasOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /** The hand. */
    public ArrayList<Tile> getHandTiles() {
        return handTiles;
    }

    /** The hand as it was when the turn began; Playing refills it at each turn's start. */
    public ArrayList<Tile> getStartTiles() {
        return startTiles;
    }

    /** Whether the seat played since the pile ran out. */
    public boolean hasMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    /** The label that shows how many tiles the seat holds. */
    public TextView getCountView() {
        return countView;
    }

    /** The seat's cell: drawn tiles fly to it and robot tiles wait, hidden, on it. */
    public View getHandView() {
        return cell;
    }

    /** The avatar, kept above the timer bar. */
    public View getPlayerView() {
        return profile;
    }

    public SquareProgressBar getProgressBar() {
        return progressBar;
    }
}
