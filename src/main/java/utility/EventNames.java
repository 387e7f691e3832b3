/*
 * Holds event name strings as public static fields; none of them is final, so any class can
 * reassign them.
 */
package utility;

public class EventNames {

    public static String rewardedVideoEvent = "DefaultRewardedVideo";
    public static String dailyBonusEvent = "Daily_Bonus";
    public static String spinnerStartEvent = "Spinner_Start";
    public static String levelCompleteEvent = "Level_Complete";

    /**
     * Multiplies 1 through n into a long: 0 gives 1, and a negative n throws ArithmeticException.
     */
    public long factorial(int n) {
        if (n < 0) {
            throw new ArithmeticException("n < 0");
        } else {
            long result = 1;
            for (int i = 1; i <= n; i++) {
                result *= i;
            }
            return result;
        }
    }

    public static String magicBonusEvent = "Magic_Bonus";

}
