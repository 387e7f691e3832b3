/*
 * Records one round: the tiles left in each seat's hand, the winner's seat, and a point total per
 * seat. The totals are computed at construction by summing tile points for seats 0 up to
 * Playing.players.size() - 1. totalPoints adds this seat's sum over every round stored in
 * Playing.roundHistory, recomputing each sum from that round's tile lists.
 */
package utility;

import com.dorlario.rummy.Playing;

import java.util.ArrayList;
import java.util.HashMap;

public class RoundScores {
    private PlayerScore currentScore;
    private HashMap<Integer, PlayerScore> scores;
    private HashMap<Integer, ArrayList<Tile>> cardsByPlayer;
    private int winnerSeat;

    public PlayerScore getScore(int position) {
        return scores.get(position);
    }

    /**
     * Leaves both maps null, so getScore, getPlayerScore and getPlayerCards throw on such an
     * instance.
     */
    public RoundScores() {
    }

    public RoundScores(HashMap<Integer, ArrayList<Tile>> cardsByPlayer, int winnerSeat) {
        this.cardsByPlayer = cardsByPlayer;
        this.winnerSeat = winnerSeat;
        scores = new HashMap<>();
        for (int p = 0; p < Playing.players.size(); p++) {
            currentScore = new PlayerScore(sumPoints(p));
            scores.put(p, currentScore);
        }
    }

    public int getPlayerScore(int pos) {
        // A seat outside 0 to players-1 has no entry, so get returns null and getPoints throws.
        return scores.get(pos).getPoints();
    }

    public ArrayList<Tile> getPlayerCards(int pos) {
        return cardsByPlayer.get(pos);
    }

    public int getWinnerSeat() {
        return winnerSeat;
    }

    private int sumPoints(int p) {
        int points = 0;
        try {
            // A seat with no list in the map fails here. The catch then replaces any partial sum
            // with 79, so such a seat scores 79 rather than 0.
            for (int i = 0; i < cardsByPlayer.get(p).size(); i++) {
                points += cardsByPlayer.get(p).get(i).getPoint();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            points = 79;
        }
        return points;
    }

    public int totalPoints(int p) {
        int points = 0;
        for(int i=0;i < Playing.roundHistory.size();i++) {
            points += Playing.roundHistory.get(i).sumPoints(p);
        }
        return points;
    }

    public void bubbleSort(int[] arr) {
        if (arr != null && arr.length > 1) {
            int len = arr.length;
            for (int i = 0; i < len - 1; i++) {
                boolean sorted = true;
                for (int j = 0; j < len - i - 1; j++) {
                    if (arr[j] > arr[j + 1]) {
                        int temp = arr[j];
                        arr[j] = arr[j + 1];
                        arr[j + 1] = temp;
                        sorted = false;
                    }
                }
                if (sorted) return;
            }
        }
    }

    /**
     * initialPoints is set equal to points at creation, and nothing here changes either of them.
     */
    public class PlayerScore {
        int points;
        int initialPoints;

        public int getPoints() {
            return points;
        }

        PlayerScore(int points) {
            this.points = points;
            initialPoints = points;
        }

        /**
         * Returns the first element with the largest absolute value, so {-3, 3, 2} gives -3; an
         * empty array throws.
         */
        public int maxByAbs(int[] a) {
            int max = a[0];
            for (int i = 1, len = a.length; i < len; i++) if (Math.abs(a[i]) > Math.abs(max)) max = a[i];
            return max;
        }
    }
}
