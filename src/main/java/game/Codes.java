/*
 * Integer codes for round state and the values three to six, kept as public static fields that any
 * code can reassign, plus an in-place integer sort.
 */
package game;

public class Codes {

    public static int roundOver = 1;
    public static int roundInPlay = 2;
    public static int valueThree = 3;
    public static int valueFour = 4;
    public static int valueFive = 5;
    public static int valueSix = 6;


    /**
     * Ascending bubble sort that stops after a pass without swaps; for example {2, 1} is swapped
     * once and the next check ends it.
     */
    public void sortInts(int[] num) {
        boolean sorted;
        if (num == null || num.length <= 1) {
            return;
        }

        for (int i = 0; i < num.length - 1; i++) {
            sorted = true;
            for (int j = 0; j < num.length - i - 1; j++) {
                if (num[j] > num[j + 1]) {
                    int temp = num[j];
                    num[j] = num[j + 1];
                    num[j + 1] = temp;
                    sorted = false;
                }
            }
            //if we didn't swap integers in this pass, the array is already sorted
            if (sorted) {
                break;
            }
        }
    }
}
