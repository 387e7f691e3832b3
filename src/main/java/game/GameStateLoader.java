/*
 * Reads the saved game or final score JSON from the app's files directory and rebuilds a list of
 * RoundScores from it. readSavedJson stores the context in the static appContext field, which
 * parseTiles later uses to create each Tile. Because loadSeatData calls readSavedJson before any
 * parsing, that field is always set before it is read.
 */
package game;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GameConfig;
import utility.RoundScores;
import utility.Tile;

public class GameStateLoader {
    private static Context appContext;

    /**
     * The file name is GameConfig.scoreDetailsKey or gameFileKey plus ".json". If the file is
     * missing, the IOException is ignored and the empty text fails to parse, so null is returned.
     */
    public static JSONObject readSavedJson(Context context, boolean isFinalScoreBoard) {
        JSONObject savedJson;
        appContext = context;
        File gameFile = new File(appContext.getFilesDir(), (isFinalScoreBoard ? GameConfig.scoreDetailsKey : GameConfig.gameFileKey) + ".json");
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(gameFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException ignored) {
        }
        try {
            savedJson = new JSONObject(text.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            savedJson=null;
        }
		Log.d("DataFromFile", "" + (savedJson != null ? savedJson.toString() : null));
        return savedJson;

    }

    public ArrayList<RoundScores> loadSeatData(Context context, boolean isFinalScoreBoard){
        ArrayList<RoundScores> mRoundScores=new ArrayList<>();
        JSONObject savedObject=readSavedJson(context, isFinalScoreBoard);
        // No saved data gives an empty list instead of null.
        if (savedObject == null) {
            return mRoundScores;
        }

        // A JSONException stops parsing at that point, and the rounds already built are still
        // returned.
        try {

            JSONArray mainArray=savedObject.getJSONArray(GameKeys.scoreMain);
            if(mainArray!=null){
                for (int i = 0; i <mainArray.length(); i++) {
                    JSONObject mainObject=(JSONObject) mainArray.get(i);
                    JSONArray playersArray=mainObject.getJSONArray(GameKeys.seatWholeScore);
                    HashMap<Integer,ArrayList<Tile>> mPlayersTiles=new HashMap<>();
                    for (int j = 0; j <playersArray.length() ; j++) {
                        JSONObject seatObject=playersArray.getJSONObject(j);
                        JSONArray seatTiles=seatObject.getJSONArray(GameKeys.seatUserCards);
                        ArrayList<Tile> tiles=parseTiles(seatTiles);
                        // Seats are keyed by their position in the saved array, 0 upward.
                        mPlayersTiles.put(j,tiles);
                    }
                    int winnerSeat= (int) mainObject.get(GameKeys.seatWinSeat);
                    RoundScores scores=new RoundScores(mPlayersTiles,winnerSeat);
                    mRoundScores.add(scores);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mRoundScores;
    }

    /**
     * An element that throws JSONException is skipped, so the list can be shorter than the array.
     */
    private ArrayList<Tile> parseTiles(JSONArray jsonArray) {
        ArrayList<Tile> mTiles=new ArrayList<>();
        for (int i = 0; i <jsonArray.length() ; i++) {
            Tile tile=new Tile(appContext);
            try {
                tile.setFromString(jsonArray.get(i).toString());
                mTiles.add(tile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mTiles;
    }

    /**
     * Computes n! as a long: 5 gives 120 and 0 gives 1. Negative n throws. Values past 20!
     * overflow long and wrap around.
     */
    public long factorial(int n) {
        if (n < 0) throw new ArithmeticException("n < 0");

        long fact = 1;
        for (int i = 1; i <= n; i++) {
            fact *= i;
        }
        return fact;
    }


}
