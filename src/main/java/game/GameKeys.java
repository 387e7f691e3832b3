/*
 * String keys for saved game data. GameStateWriter and GameStateLoader use scoreMain,
 * seatWholeScore, seatUserCards and seatWinSeat as JSON field names. Changing those values makes
 * files saved earlier unreadable, and the loader then returns an empty score list.
 */
package game;

class GameKeys {

    static String userCards= "usercards";
    static String currentTurn= "currentturn";
    static String roundNumber= "roundno";

    public static String totalRounds= "Totalround";
    public static String totalPlayers= "Totalplayer";
    static String bootValue= "bootval";
    static String dealingOver= "isDealingOver";
    static String dealCount= "ResumeGameKeys";
    static String bottomUserTurn= "isBottomUserTurn";
    static String coinsStarted= "CoinsStarted";
    public static String tileArrayType = "TileArrayType";


    static String userNameKey		= "U_name";
    static String userCoinsKey		= "U_coins";
    static String userImageKey		= "U_image";
    static String userInitKey= "U_InitM";
    static String userDetailsMain= "UserDetailsmain";
    static String limitJokers= "limitJokers";
    /**
     * The saved nesting is scoreMain, an array of rounds. Each round holds seatWholeScore (an
     * array of seats, each with a seatUserCards string array) and seatWinSeat.
     */
    static String seatWholeScore= "S_wholeScore";
    static String scoreMain = "scoreMain";
    static String seatWinSeat = "S_winSeat";
    static String seatUserCards = "S_UserCards";
    static String gamePhase = "gamePhase";
    static String totalFrameTilesWhenStarted = "totalFrameTilesWhenStarted";
    static String saveUserCardsType = "Save_UserCardsType";
    static String blindDealKey = "blinddA";

    public static String centerAllTiles = "CenterAllTiles";
    public static String centerFramesType = "CenterframesType";
    public static String blindArrayCardType = "blindarraycardType";
    public static String tileArray = "TileArray";
    public static String downTile = "DownTile";
    public static String downTileType = "DownTileType";

    /**
     * Merges the sorted runs a[from..mid] and a[mid+1..to] through a temporary array, then copies
     * them back: {1, 4, 2, 3} with from 0, mid 1, to 3 becomes {1, 2, 3, 4}. On equal values the
     * right run's element goes first.
     */
    public void mergeRange(int[] a, int from, int mid, int to) {
        int len=to-from+1;
        int[] val=new int[len];
        int i=from;
        int j=mid+1;
        int k=0;

        while(i<=mid && j<=to){
            if(a[i]<a[j]){
                val[k]=a[i];
                k++;
                i++;
            }
            else{
                val[k]=a[j];
                k++;
                j++;
            }
        }

        while(i<=mid){
            val[k]=a[i];
            k++;
            i++;
        }

        while(j<=to){
            val[k]=a[j];
            k++;
            j++;
        }

        for(i=0;i<val.length;i++){
            a[from+i]=val[i];
        }

    }

}
