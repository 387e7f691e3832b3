/*
 * Turns a list of RoundScores into JSON and writes it to the app's files directory using the same
 * file names and keys that GameStateLoader reads. Each card is stored as its toString text, which
 * the loader passes back to Tile.setFromString. deleteSavedJson removes only the game file and
 * never the final score file.
 */
package game;

import android.content.Context;
import android.util.Log;

import com.dorlario.rummy.Playing;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GameConfig;
import utility.RoundScores;

public class GameStateWriter {

    /**
     * A null object writes nothing. FileWriter truncates any existing file, and every exception is
     * swallowed, so a failed write leaves no sign.
     */
    public void writeSavedJson(Context context, JSONObject dataToStore, boolean isFinalScoreBoard) {
        if(dataToStore==null){
            return;
        }
        try {
            File gameFile = new File(context.getFilesDir(), (isFinalScoreBoard ? GameConfig.scoreDetailsKey : GameConfig.gameFileKey) + ".json");

            // try-with-resources closes and flushes the writer even if write throws.
            try (Writer fileWriter = new BufferedWriter(new FileWriter(gameFile))) {
                fileWriter.write(dataToStore.toString());
            }
			Log.d("dataToStore", "" + dataToStore.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Rounds are stored in list order under scoreMain; if the JSON build throws, null is returned.
     */
    public static JSONObject toJson(ArrayList<RoundScores> roundScores) {
        JSONObject gameData;
        JSONObject data;
        JSONArray mainArray;

        try {
            gameData = new JSONObject();
            mainArray = new JSONArray();
            for (int i = 0; i < roundScores.size(); i++) {
                mainArray.put(roundToJson(roundScores.get(i)));
            }
            gameData.put(GameKeys.scoreMain, mainArray);

            data=gameData;
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The seat count comes from Playing.players at call time, so roundScores must hold cards for
     * every current player index.
     */
    private static JSONObject roundToJson(RoundScores roundScores) {
        JSONObject mainObject;
        JSONArray playerCards;
        JSONObject jsonObject;
        try {
            mainObject=new JSONObject();
            JSONArray mPlayersData=new JSONArray();
            for (int j = 0; j < Playing.players.size(); j++) {
                JSONObject mPlayersCards=new JSONObject();
                playerCards = new JSONArray();
                for (int i = 0; i < roundScores.getPlayerCards(j).size(); i++) {
                    playerCards.put((roundScores.getPlayerCards(j).get(i)).toString());
                }
                mPlayersCards.put(GameKeys.seatUserCards, playerCards);
                mPlayersData.put(mPlayersCards);
            }

            mainObject.put(GameKeys.seatWholeScore,mPlayersData);
            mainObject.put(GameKeys.seatWinSeat,roundScores.getWinnerSeat());
            jsonObject=mainObject;
        } catch (JSONException e) {
            jsonObject=null;
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void deleteSavedJson(Context context) {
        File gameFile = new File(context.getFilesDir(), GameConfig.gameFileKey + ".json");
        if(gameFile.exists()){
            gameFile.delete();
        }
    }
    /**
     * Returns the signed element of greatest magnitude, keeping the first one on ties: {-2, 2}
     * gives -2. An empty array throws.
     */
    public int maxAbsValue(int[] a) {
        int i;
        int maxAbs = a[0];

        for (i = 1; i < a.length; i++) {
            if(Math.abs(a[i]) > Math.abs(maxAbs)) {
                maxAbs = a[i];
            }
        }

        return maxAbs;
    }
}
