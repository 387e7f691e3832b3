/*
 * Saves the live Playing session as JSON and rebuilds it from JSON. saveState reads scalars from
 * the Playing instance and GameConfig. It encodes each tile collection as two parallel arrays, one
 * of tile faces from toString and one of DeckType names, and passes the round history and the
 * state object to GameStateWriter. restoreState writes the scalars back and recreates Tile views
 * with setFromString and DeckType.valueOf, adding them to overlayLayout. It then rebuilds
 * Playing.players against the seat views and refills the centre grid and the hand slots. If a
 * restore fails outside its section handlers, the round history is cleared and a new round is
 * scheduled instead.
 */
package game;

import SquareTurnAnimation.SquareProgressBar;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlario.rummy.HomeScreen_new;
import com.dorlario.rummy.Playing;
import com.fll.rummy.like.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utility.GameConfig;
import utility.GamePreferences;
import utility.ProgressAnimator;
import utility.Tile;
import utility.Player;

/**
 * Works on the one Playing screen given to the constructor. All other state it reads or writes is
 * static, in Playing.players, Playing.roundHistory, GameConfig, GamePreferences and
 * HomeScreen_new.
 */
public class GameStateSync {
    /**
     * The screen whose fields saveState reads and restoreState overwrites.
     */
    private Playing playing;

    public GameStateSync(Playing playing) {
        this.playing = playing;
    }

    /**
     * Rearranges numbers[first..last] around its first element as pivot by filling holes. A scan
     * from the right finds a smaller value and fills the hole at start. A scan from the left finds
     * a larger value and fills the hole at end. The pivot lands where the two indices meet.
     * Example: with {5, 8, 2}, first 0 and last 2, the 2 fills index 0, the 8 fills index 2, and 5
     * is written at index 1, giving {2, 5, 8}. The pivot's final index is not returned.
     */
    public void partition(int[] numbers, int first, int last) {
        // A range of one element, or first at or past last, is left untouched.
        if (first >= last)
            return;

        int pivot = numbers[first];
        int start = first, end = last;

        while (start < end) {

            // Values equal to the pivot are passed over by both scans, so duplicates of the pivot
            // never stop the loop early.
            while (start < end && numbers[end] >= pivot)
                end--;

            if (start < end) {
                numbers[start] = numbers[end];
                start++;
            }

            while (start < end && numbers[start] <= pivot)
                start++;

            if (start < end) {
                numbers[end] = numbers[start];
                end--;
            }
        }

        // start equals end here, and that slot is the last open hole, so the pivot fills it.
        numbers[start] = pivot;
    }

    public void saveState() {
        Thread thread = new Thread() {
            // Sorts arr ascending in place. Each key is compared with the sorted prefix to its
            // left, larger elements shift one place right, and the key drops into the gap.
            // Example: {3, 1, 2} becomes {1, 3, 2} and then {1, 2, 3}. Arrays of length 0 or 1
            // return at once.
            public void insertionSort(int[] arr) {
                int n = arr.length;
                if (n < 2) {
                    return;
                }
                for (int i = 1; i < n; ++i) {
                    int key = arr[i];
                    int j = i - 1;
                    while (j >= 0 && arr[j] > key) {
                        arr[j + 1] = arr[j];
                        j = j - 1;
                    }
                    arr[j + 1] = key;
                }
            }

            @Override
            public void run() {
                super.run();
                JSONObject saveStateJsonObject = new JSONObject();
                try {
                    // SystemClock.currentThreadTimeMillis counts CPU time used by the current
                    // thread, not wall-clock time.
                    Log.d("Time--->Staring", "" + SystemClock.currentThreadTimeMillis());

                    // In state Codes.roundOver nothing is written, and any earlier save file stays
                    // as it was. Every other state writes a full snapshot. Codes.valueSix only
                    // skips the saved-game flag.
                    if (playing.gameState == Codes.roundOver) {
                        GamePreferences.setGameSaved(false);
                    } else {
                        if (playing.gameState != Codes.valueSix) {
                            GamePreferences.setGameSaved(true);
                        }
                        // Each tile collection below is written as two arrays of equal length,
                        // faces and DeckType names. restoreState pairs them by index, so both must
                        // be filled in the same order.
                        saveStateJsonObject.put(GameKeys.limitJokers, GameConfig.limitJokers);

                        saveStateJsonObject.put(GameKeys.currentTurn, playing.currentPlayer);
                        saveStateJsonObject.put(GameKeys.roundNumber, playing.roundNumber);
                        saveStateJsonObject.put(GameKeys.totalRounds, GameConfig.totalRounds);
                        saveStateJsonObject.put(GameKeys.totalPlayers, GameConfig.totalPlayers);
                        saveStateJsonObject.put(GameKeys.bootValue, GameConfig.bootValue);
                        saveStateJsonObject.put(GameKeys.dealingOver, playing.isDealingOver);
                        saveStateJsonObject.put(GameKeys.dealCount, playing.dealCount);
                        saveStateJsonObject.put(GameKeys.bottomUserTurn, playing.isMyTurn);
                        saveStateJsonObject.put(GameKeys.gamePhase, playing.gameState);
                        saveStateJsonObject.put(GameKeys.totalFrameTilesWhenStarted, playing.initialSlotCount);
                        saveStateJsonObject.put(GameKeys.coinsStarted, HomeScreen_new.coinsAtGameStart);

                        //Saved Bank Tiles
                        JSONArray tileJsonArray = new JSONArray();
                        JSONArray tileTypeJsonArray = new JSONArray();
                        // The deck is written in list order, and restoreState appends it back in
                        // that order, so each tile keeps its position.
                        for (int i = 0; i < playing.deckTiles.size(); i++) {
                            tileJsonArray.put(playing.deckTiles.get(i).toString());
                            tileTypeJsonArray.put(playing.deckTiles.get(i).getDeckType().name());
                        }
                        saveStateJsonObject.put(GameKeys.tileArray, tileJsonArray);
                        saveStateJsonObject.put(GameKeys.tileArrayType, tileTypeJsonArray);

                        //save blind deal Array
                        tileJsonArray = new JSONArray();
                        tileTypeJsonArray = new JSONArray();
                        for (int i = 0; i < playing.drawPile.size(); i++) {
                            tileJsonArray.put(playing.drawPile.get(i).toString());
                            tileTypeJsonArray.put(playing.drawPile.get(i).getDeckType().name());
                        }
                        saveStateJsonObject.put(GameKeys.blindDealKey, tileJsonArray);
                        saveStateJsonObject.put(GameKeys.blindArrayCardType, tileTypeJsonArray);

                        //Saved User details
                        JSONArray userJsonArray = new JSONArray();
                        for (int i = 0; i < Playing.players.size(); i++) {
                            JSONObject userJsonObject = new JSONObject();
                            try {
                                //Name
                                userJsonObject.put(GameKeys.userNameKey, Playing.players.get(i).getName());
                                // Seat 0 gets no coin entry. restoreState takes that seat's coins
                                // from GamePreferences instead, so it never reads this key for
                                // seat 0.
                                if (i != 0) {
                                    userJsonObject.put(GameKeys.userCoinsKey, Playing.players.get(i).getCoins());
                                }
                                //Image
                                userJsonObject.put(GameKeys.userImageKey, Playing.players.get(i).getImage());
                                userJsonObject.put(GameKeys.userInitKey, Playing.players.get(i).hasOpened());
                                //tiles
                                userJsonObject.put(GameKeys.userCards, tileStrings(i));
                                //TileTypes
                                userJsonObject.put(GameKeys.saveUserCardsType, tileTypeNames(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The object is appended even when one of its fields threw,
                                // possibly half filled, so the array keeps one entry per seat in
                                // seat order.
                                userJsonArray.put(userJsonObject);
                            }
                        }
                        try {
                            saveStateJsonObject.put(GameKeys.userDetailsMain, userJsonArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        //Center Frames
                        JSONArray tilecolums = new JSONArray();
                        JSONArray tilecolumsTypes = new JSONArray();
                        // The grid is saved row by row with one entry for each cell, and an empty
                        // cell becomes an empty string in both arrays. Every row keeps its full
                        // length, so restoreState can address slotGrid[i][j] by the same indices.
                        for (int i = 0; i < playing.slotGrid.length; i++) {
                            JSONArray tilein = new JSONArray();
                            JSONArray tileinType = new JSONArray();
                            for (int j = 0; j < playing.slotGrid[i].length; j++) {
                                if (playing.slotGrid[i][j].getTile() != null) {
                                    tilein.put(playing.slotGrid[i][j].getTile().toString());
                                    tileinType.put(playing.slotGrid[i][j].getTile().getDeckType().name());
                                } else {
                                    tilein.put("");
                                    tileinType.put("");
                                }
                            }
                            tilecolums.put(tilein);
                            tilecolumsTypes.put(tileinType);
                        }
                        saveStateJsonObject.put(GameKeys.centerAllTiles, tilecolums);
                        saveStateJsonObject.put(GameKeys.centerFramesType, tilecolumsTypes);

                        //Down Frames Tiles
                        JSONArray downJsonArray = new JSONArray();
                        JSONArray downJsonArrayTypes = new JSONArray();
                        // Each hand slot records which of seat 0's tiles it holds, with an empty
                        // string for an empty slot. restoreState matches these faces to the
                        // restored hand tiles and creates no new tiles for them.
                        for (int i = 0; i < playing.handSlots.size(); i++) {
                            if (playing.handSlots.get(i).getTileBase() != null) {
                                downJsonArray.put(playing.handSlots.get(i).getTileBase().toString());
                                downJsonArrayTypes.put(playing.handSlots.get(i).getTileBase().getDeckType().name());
                            } else {
                                downJsonArray.put("");
                                downJsonArrayTypes.put("");
                            }
                        }
                        saveStateJsonObject.put(GameKeys.downTile, downJsonArray);
                        saveStateJsonObject.put(GameKeys.downTileType, downJsonArrayTypes);


                        GameStateWriter writer = new GameStateWriter();
                        // The round history and the state object go out in separate writeSavedJson
                        // calls, told apart only by the boolean argument.
                        JSONObject listOfScoreJsonobject = GameStateWriter.toJson(Playing.roundHistory);
                        assert listOfScoreJsonobject != null;
                        Log.d("LIST OF SCORE", "run:--> :"+listOfScoreJsonobject.toString());
                        writer.writeSavedJson(playing,listOfScoreJsonobject,true);
                        writer.writeSavedJson(playing,saveStateJsonObject,false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // run is called directly, not start, so the whole save runs on the calling thread and is
        // finished before saveState returns. join on a thread that was never started returns at
        // once.
        thread.run();

        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects an object produced by saveState and rebuilds the screen in a fixed order: scalars,
     * seat frames, deck, draw pile, players, centre grid, then hand slots. Hand slots come last
     * because they point at tiles in seat 0's restored hand. Each section has its own handler, so
     * a bad section is skipped and the later ones still run. Only failures outside those handlers
     * reach the outer catch.
     */
    public void restoreState(JSONObject jsonObject) {

        try {
            // org.json getters throw on a missing or mistyped key. The first bad key skips every
            // assignment after it in this block, while the ones before it stay applied.
            try {
                playing.currentPlayer = jsonObject.getInt(GameKeys.currentTurn);
                playing.roundNumber = jsonObject.getInt(GameKeys.roundNumber);
                GameConfig.totalRounds = jsonObject.getInt(GameKeys.totalRounds);
                GameConfig.totalPlayers = jsonObject.getInt(GameKeys.totalPlayers);
                playing.roundNumber = jsonObject.getInt(GameKeys.roundNumber);
                GameConfig.bootValue = jsonObject.getLong(GameKeys.bootValue);
                HomeScreen_new.coinsAtGameStart = jsonObject.getLong(GameKeys.coinsStarted);
                playing.isDealingOver = jsonObject.getBoolean(GameKeys.dealingOver);
                playing.dealCount = jsonObject.getInt(GameKeys.dealCount);
                playing.isMyTurn = jsonObject.getBoolean(GameKeys.bottomUserTurn);
                playing.gameState = jsonObject.getInt(GameKeys.gamePhase);
                playing.initialSlotCount = jsonObject.getInt(GameKeys.totalFrameTilesWhenStarted);
                GameConfig.limitJokers = jsonObject.getBoolean(GameKeys.limitJokers);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both optional frames are hidden first so they do not stay visible after a restore
            // with fewer seats. The third shows for totalPlayers of 3 or 4, the fourth only for 4.
            playing.findViewById(R.id.frmThirdMain).setVisibility(View.GONE);
            playing.findViewById(R.id.frmForthMain).setVisibility(View.GONE);

            if (GameConfig.totalPlayers >= 3) {
                playing.findViewById(R.id.frmThirdMain).setVisibility(View.VISIBLE);
            }

            if (GameConfig.totalPlayers == 4) {
                playing.findViewById(R.id.frmForthMain).setVisibility(View.VISIBLE);
            }
            // Only the list is cleared. New Tile views for the restored deck are then added to
            // overlayLayout.
            playing.deckTiles.clear();

            //Setting up the bank Tiles
            try {
                JSONArray jsonTileArray = jsonObject.getJSONArray(GameKeys.tileArray);
                JSONArray jsonTileArrayType = jsonObject.getJSONArray(GameKeys.tileArrayType);

                // Faces and types are paired by index. DeckType.valueOf throws on an unknown name,
                // and a shorter type array throws when indexed. Either case ends the loop, and the
                // tiles already added are kept.
                for (int i = 0; i < jsonTileArray.length(); i++) {
                    Tile tile = new Tile(playing);
                    tile.setFromString(jsonTileArray.get(i).toString());
                    tile.setDeckType(Tile.DeckType.valueOf(jsonTileArrayType.get(i).toString()));
                    tile.setLayoutParams(new FrameLayout.LayoutParams(playing.tileWidth, (int) playing.tileHeight));
                    playing.deckTiles.add(tile);
                    playing.overlayLayout.addView(tile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            int[] location = new int[2];
            playing.drawPile.clear();
            // The screen position of the tile pile is stored in location. Every blind-deal tile is
            // placed there, and the same array is later reused for the other players' anchor
            // positions.
            playing.findViewById(R.id.btnTilepile).getLocationOnScreen(location);


            //setting up the blind deal Tiles
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(GameKeys.blindDealKey);
                JSONArray jsonTileArrayType = jsonObject.getJSONArray(GameKeys.blindArrayCardType);

                // Draw-pile tiles are all stacked at the pile's screen position. They use the same
                // index pairing of faces and types as the deck.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Tile tile = new Tile(playing);
                    tile.setFromString(jsonArray.get(i).toString());
                    tile.setLayoutParams(new FrameLayout.LayoutParams(playing.tileWidth, (int) playing.tileHeight));
                    tile.setX(location[0]);
                    tile.setY(location[1]);
                    tile.setDeckType(Tile.DeckType.valueOf(jsonTileArrayType.get(i).toString()));
                    playing.overlayLayout.addView(tile);
                    playing.drawPile.add(tile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            //Restoring the User details
            try {
                JSONArray userJsonArray = jsonObject.getJSONArray(GameKeys.userDetailsMain);

                // The view arrays hold four entries, one per seat. A saved players array longer
                // than four throws when it reaches index 4, and the rest of this section is
                // skipped.
                ImageView userProfiles[] = new ImageView[4];
                TextView userName[] = new TextView[4];
                TextView userCoins[] = new TextView[4];
                TextView userCardCount[] = new TextView[4];
                FrameLayout userCells[] = new FrameLayout[4];
                final SquareProgressBar[] userProgress = new SquareProgressBar[4];

                userProfiles[0] = playing.findViewById(R.id.ivProfileFirst);
                userProfiles[1] = playing.findViewById(R.id.ivProfileSecond);
                userProfiles[2] = playing.findViewById(R.id.ivProfileThird);
                userProfiles[3] = playing.findViewById(R.id.ivProfileForth);

                userName[0] = playing.findViewById(R.id.tvnameFirst);
                userName[1] = playing.findViewById(R.id.tvnameSecond);
                userName[2] = playing.findViewById(R.id.tvnameThird);
                userName[3] = playing.findViewById(R.id.tvnameForth);


                userCoins[0] = playing.findViewById(R.id.tvcoinFirst);
                userCoins[1] = playing.findViewById(R.id.tvcoinSecond);
                userCoins[2] = playing.findViewById(R.id.tvcoinThird);
                userCoins[3] = playing.findViewById(R.id.tvcoinForth);


                userCardCount[0] = playing.findViewById(R.id.counterFirst);
                userCardCount[1] = playing.findViewById(R.id.counterSecond);
                userCardCount[2] = playing.findViewById(R.id.counterThird);
                userCardCount[3] = playing.findViewById(R.id.counterForth);


                userCells[0] = playing.findViewById(R.id.firstUserCell);
                userCells[1] = playing.findViewById(R.id.secondUserCell);
                userCells[2] = playing.findViewById(R.id.thirdUserCell);
                userCells[3] = playing.findViewById(R.id.forthUserCell);


                userProgress[0] = playing.findViewById(R.id.firstUserTurn);
                userProgress[1] = playing.findViewById(R.id.secondUserTurn);
                userProgress[2] = playing.findViewById(R.id.thirdUserTurn);
                userProgress[3] = playing.findViewById(R.id.forthUserTurn);

                // Players are rebuilt from scratch and stored by seat index i, in the same order
                // saveState wrote them.
                Playing.players.clear();
                for (int i = 0; i < userJsonArray.length(); i++) {
                    JSONObject userJsonObject = userJsonArray.getJSONObject(i);

                    Player player = new Player(i, userProfiles[i], userName[i], userCoins[i], userCardCount[i], userCells[i], userProgress[i]);
                    //Name Setting up
                    player.setName(userJsonObject.getString(GameKeys.userNameKey));

                    // Seat 0 takes its coins from GamePreferences because saveState writes no coin
                    // entry for that seat.
                    if (i == 0) {
                        player.setCoins(GamePreferences.getCoins());
                    } else {
                        player.setCoins(userJsonObject.getLong(GameKeys.userCoinsKey));
                    }

                    //Profiles Setting up
                    player.setImage(userJsonObject.getInt(GameKeys.userImageKey));
                    player.setOpened(userJsonObject.getBoolean(GameKeys.userInitKey));
                    player.setIndex(i);
                    //Tiles Setting up
                    JSONArray tilesJSONArray = userJsonObject.getJSONArray(GameKeys.userCards);
                    JSONArray tileJSONArrayType = userJsonObject.getJSONArray(GameKeys.saveUserCardsType);

                    //Tiles
                    for (int j = 0; j < tilesJSONArray.length(); j++) {
                        Tile tile = new Tile(playing);
                        tile.setFromString(tilesJSONArray.get(j).toString());
                        tile.setLayoutParams(new FrameLayout.LayoutParams(playing.tileWidth, (int) playing.tileHeight));
                        tile.setDeckType(Tile.DeckType.valueOf(tileJSONArrayType.get(j).toString()));
                        playing.overlayLayout.addView(tile);
                        //Card on touch Listener for own player
                        if (i == 0) {
                            tile.setOnTouchListener(playing.tileTouchListener);
                            tile.setScaleX(playing.scale);
                            tile.setScaleY(playing.scale);
                            tile.showFace();
                        } else {
                            //Tiles for the other players
                            player.getHandView().getLocationOnScreen(location);
                            tile.setX(location[0] + playing.getScaledSize(10));
                            tile.setY(location[1] + playing.getScaledSize(5));
                        }
                        player.getHandTiles().add(tile);
                    }


                    //Add to User details
                    Playing.players.put(i, player);


                    // The turn indicator is sized in a 100:40 ratio. A scaled width of 250 gives a
                    // height of 250 * 40 / 100 = 100. Integer division drops the fraction, so a
                    // width of 101 gives 40.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userProgress[i].getLayoutParams();
                    layoutParams.width = playing.getScaledSize(100);
                    layoutParams.height = layoutParams.width * 40 / 100;


                    if (i == 0) {
                        // Seat 0's coins, name and image come from preferences, not from the file.
                        // The image is looked up as a drawable resource named by
                        // GamePreferences.getAvatar().
                        Playing.players.get(i).setCoins(GamePreferences.getCoins());
                        Playing.players.get(i).setName(GamePreferences.getPlayerName());
                        Playing.players.get(i).setImage(playing.getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", playing.getPackageName()));

                    } else {
                        Playing.players.get(i).setCoins(player.getCoins());
                        Playing.players.get(i).setName(player.getName());
                        Playing.players.get(i).setImage(player.getImage());
                    }
                }

                // Seats 0 and 1 always get an animator. Seat 2 gets one when totalPlayers is at
                // least 3, and seat 3 only when it is exactly 4. This is the same rule used for
                // frame visibility above.
                playing.firstTimer = new ProgressAnimator(playing, 0);
                playing.secondTimer = new ProgressAnimator(playing, 1);
                if (GameConfig.totalPlayers >= 3) {
                    playing.thirdTimer = new ProgressAnimator(playing, 2);
                }

                if (GameConfig.totalPlayers == 4) {
                    playing.fourthTimer = new ProgressAnimator(playing, 3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                JSONArray jsonArrayIn = jsonObject.getJSONArray(GameKeys.centerAllTiles);
                JSONArray jsonArrayInType = jsonObject.getJSONArray(GameKeys.centerFramesType);

                // Each saved row is cast back to a JSONArray and each cell to a String. Only cells
                // covered by the saved arrays are touched. An empty string empties its cell with
                // setTile(null).
                for (int i = 0; i < jsonArrayIn.length(); i++) {
                    JSONArray jsonArrayFrame = (JSONArray) jsonArrayIn.get(i);
                    JSONArray jsonArrayFrameType = (JSONArray) jsonArrayInType.get(i);

                    for (int j = 0; j < jsonArrayFrame.length(); j++) {
                        String face = (String) jsonArrayFrame.get(j);
                        // Centre-grid tiles are restored face up and visible, unlike deck and
                        // draw-pile tiles.
                        if (!face.equals("")) {
                            Tile tile = new Tile(playing);
                            tile.setFromString(face);
                            tile.showFace();
                            tile.setVisibility(View.VISIBLE);
                            tile.setLayoutParams(new FrameLayout.LayoutParams(playing.tileWidth, (int) playing.tileHeight));
                            tile.setDeckType(Tile.DeckType.valueOf(jsonArrayFrameType.get(j).toString()));
                            playing.slotGrid[i][j].setTile(tile);
                            playing.overlayLayout.addView(tile);
                        } else {
                            playing.slotGrid[i][j].setTile(null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // More hand slots are added only when seat 0 holds more tiles than both initialSlotCount
            // and the current number of hand slots.
            if (!(playing.initialSlotCount < Playing.players.get(0).getHandTiles().size() && playing.handSlots.size() < Playing.players.get(0).getHandTiles().size())) {
            } else {
                playing.addHandSlots();
            }


            //Donw Frames
            try {
                JSONArray downJsonArray = jsonObject.getJSONArray(GameKeys.downTile);
                JSONArray downJsonArrayTypes = jsonObject.getJSONArray(GameKeys.downTileType);

                // The hand slots grow to the saved slot count, so every saved slot has a frame.
                while (playing.handSlots.size() < downJsonArray.length()) {
                    playing.addHandSlots();
                }
                // Each non-empty saved slot is linked to the first tile in seat 0's hand with the
                // same face string and DeckType. The search starts again at index 0 for every
                // slot, so two slots saved with the same face and type both get the same tile
                // object. A slot with no matching tile is left as it was.
                for (int j = 0; j < downJsonArray.length(); j++) {
                    String face = (String) downJsonArray.get(j);
                    if (face.equals("")) {
                        playing.handSlots.get(j).setBaseTile(null);
                    } else {
                        Tile.DeckType deckType = Tile.DeckType.valueOf(downJsonArrayTypes.get(j).toString());
                        for (int k = 0; k < Playing.players.get(0).getHandTiles().size(); k++) {
                            if (Playing.players.get(0).getHandTiles().get(k).toString()
                                    .equals(face) &&
                                    Playing.players.get(0).getHandTiles().get(k).getDeckType() == deckType) {
                                playing.handSlots.get(j).setBaseTile
                                        (Playing.players.get(0).getHandTiles().get(k));
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Reached when code outside the section handlers throws, for example when a
            // findViewById result is null or seat 0 is missing at the hand-slot check. The round
            // history is cleared and a new round starts instead of the saved one resuming.
            e.printStackTrace();
            Playing.roundHistory = new ArrayList<>();
            if (playing.uiHandler != null) {
                // The delay scales with the stored game speed. For example, 0.5 gives 0.5 * 2000
                // = 1000 ms. Nothing is scheduled when uiHandler is null.
                playing.uiHandler.postDelayed(new Runnable() {

                    // Sorts arr ascending in place by swapping neighbours. After pass i the
                    // largest i + 1 values are in place, so each pass stops one element earlier,
                    // and a pass with no swap ends the sort. Example: {2, 1, 3} is {1, 2, 3} after
                    // one pass, and the second pass finds no swap and returns. A null array or one
                    // shorter than 2 returns at once.
                    public void bubbleSort(int[] arr) {
                        if (arr == null || arr.length <= 1)
                            return;

                        for (int i = 0; i < arr.length - 1; i++) {
                            boolean isSorted = true;
                            for (int j = 0; j < arr.length - i - 1; j++) {
                                if (arr[j] > arr[j + 1]) {
                                    int temp = arr[j];
                                    arr[j] = arr[j + 1];
                                    arr[j + 1] = temp;
                                    isSorted = false;
                                }
                            }
                            if (isSorted) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void run() {
                        // startRound runs on the handler's thread after the delay, with
                        // roundHistory already emptied.
                        playing.startRound();
                    }
                }, (long) (GamePreferences.getGameSpeed() * 2000.0F));
            }

        }
    }

    /**
     * Lists the faces of the given seat's hand in hand order. tileTypeNames walks the same list in
     * the same order, so the two arrays line up index for index.
     */
    private static JSONArray tileStrings(int player) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < Playing.players.get(player).getHandTiles().size(); i++) {
            jsonArray.put(Playing.players.get(player).getHandTiles().get(i).toString());
        }

        return jsonArray;
    }

    /**
     * DeckType names for the same hand, in parallel with tileStrings. restoreState turns them back
     * into types with DeckType.valueOf.
     */
    private static JSONArray tileTypeNames(int player) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < Playing.players.get(player).getHandTiles().size(); i++) {
            jsonArray.put(Playing.players.get(player).getHandTiles().get(i).getDeckType().name());
        }

        return jsonArray;
    }

}
