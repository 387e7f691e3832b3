/*
 * A FrameLayout slot that holds up to two tiles, a current one and a base one, and links each back
 * to this frame when it is set; getRect reports the frame's bounds in screen coordinates.
 */
package utility;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.dorlario.rummy.Playing;

@SuppressLint("ViewConstructor")
public class TileFrame extends FrameLayout {

    public Tile tile;
    public Tile baseTile;
    private Playing playing;

    public TileFrame(Playing context) {
        super(context);
        playing = context;
    }

    public void setTile(Tile card) {
        // Assigning null empties the slot without unlinking the tile that was there.
        tile = card;
        if (card != null) {
            card.setTilesFrame(this);
        }
    }

    public void setBaseTile(Tile basetile) {
        baseTile = basetile;
        if (basetile != null) {
            basetile.setTilesFrame(this);
        }
    }

    public Rect getRect() {
        int[] location = new int[2];
        getLocationOnScreen(location);

        // Left and top come from getLocationOnScreen; right and bottom add the current width and
        // height.
        return new Rect(location[0],
                location[1], location[0] + getWidth(),
                location[1] + getHeight());
    }

    public Tile getTile() {
        if (tile != null)
            return tile;
        else
            return null;
    }

    public Tile getTileBase() {
        if (baseTile != null)
            return baseTile;
        else
            return null;
    }

    @Override
    public String toString() {
        return "FrameOfTile{" +
                "CardsInFrame=" + tile +
                ", CardsInBase=" + baseTile +
                '}';
    }

    /**
     * Sorts ascending in place and stops after the first pass without a swap, so sorted input
     * takes a single pass; null and one-element arrays are left untouched.
     */
    public void bubbleSort(int[] arrays){
        if (arrays == null || arrays.length <= 1) return;

        for (int i = 0; i < arrays.length - 1; i++) {
            boolean flag = true;

            for (int j = 0; j < arrays.length - i - 1; j++) {
                if (arrays[j] > arrays[j + 1]) {
                    int tmp = arrays[j];
                    arrays[j] = arrays[j + 1];
                    arrays[j + 1] = tmp;
                    flag = false;
                }
            }

            if (flag) break;
        }
    }
}
