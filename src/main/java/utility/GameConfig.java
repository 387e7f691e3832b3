/*
 * Holds process-wide mutable static settings: storage key names, timing and limit values, screen
 * size, the application Context and the current Activity, plus compact number formatting. No field
 * is final, so any class can change a value and every reader sees the change. getInstance hands
 * out one eagerly created object, whose only instance method is findMaxAbs.
 */
package utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class GameConfig {

    public static long startTime;
    public static long bootValue;

    @SuppressLint("StaticFieldLeak")
    private static GameConfig instance = new GameConfig();

    public static String scoreDetailsKey = "ScoreDetails";
    public static String gameFileKey = "GameFile";
    public static boolean rewardReceived = false;
    public static boolean limitJokers = false;

    public static GameConfig getInstance() {
        return instance;
    }

    /**
     * Kept in a static field, so the referenced Context stays reachable until the field is
     * reassigned.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    // the wheel's wait after a spin
    public static long spinCooldown = 1000 * 60 * 30;
    public static int totalPlayers = 4;


    public static String loginDataKey = "FILE_LOGINDATA";
    public static int totalRounds = 1;
    /**
     * Like appContext, the Activity stays reachable through this field until it is reassigned.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    /**
     * Uses US grouping with commas: 950 gives "950" and -5000 gives "-5,000". Zero is returned
     * directly as "0".
     */
    private static String formatPlain(long value) {
        return (value == 0) ? "0" : NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    /**
     * Builds "whole.tenth" by truncation. intPart holds the whole units and fracPart the remainder
     * in hundredths of a unit, of which only the tens digit is kept. For example, 2,560,000 with
     * UNIT_MILLION gives intPart 2, fracPart 56 and "2.5".
     */
    private static String formatScaled(double value, int unit) {
        double answer = 0;
        int intPart = 0;
        new DecimalFormat("%.2f");
        if (unit == UNIT_THOUSAND) {
            int div = 100;
            if (value >= 100000)
                div = 1000;
            // For example, 1,234 gives intPart 1 and fracPart 234 / 10 = 23.4, printed as "1.2".
            intPart = (int) (value / THOUSAND);
            double fracPart = (value % THOUSAND) / (THOUSAND / div);
            answer = fracPart;
        } else if (unit == UNIT_MILLION) {
            intPart = (int) (value / MILLION);
            double fracPart = (value % MILLION) / (MILLION / 100);
            answer = fracPart;
        } else if (unit == UNIT_BILLION) {
            intPart = (int) (value / BILLION);
            double fracPart = (value % BILLION) / (BILLION / 100);
            answer = fracPart;
        } else if (unit == UNIT_TRILLION) {
            intPart = (int) (value / TRILLION);
            double fracPart = (value % TRILLION) / (TRILLION / 100);
            answer = fracPart;
        }


        int num = (int) answer;
        return intPart + "." + num / 10;
    }

    /**
     * Turns a count into text. With fullFormat, values up to one billion come back grouped in
     * full. Otherwise, or when larger, the value is scaled to T, B, M or K with at most one
     * decimal, and anything below a thousand prints plainly.
     */
    public static String formatCompact(boolean fullFormat, long value) {

        if (fullFormat
                && value <= BILLION) {
            double number = Double.parseDouble(String.valueOf(value));
            // DecimalFormat uses only the last grouping interval, so this pattern groups by
            // threes: 1234567 gives "1,234,567" with the default locale's separator.
            DecimalFormat numberFormat = new DecimalFormat("#,##,##,##,###");
            return numberFormat.format(number);
        }
        double number;
        String suffix;
        int unit = UNIT_MILLION;
        try {

            if (value >= TRILLION) {

                unit = UNIT_TRILLION;
                number = value / (double) TRILLION;
                suffix = "T";

            } else if (value >= BILLION) {
                unit = UNIT_BILLION;
                number = value / (double) BILLION;
                suffix = "B";
            } else if (value >= MILLION || value >= (100 * THOUSAND)) {
                unit = UNIT_MILLION;
                number = value / (double) MILLION;
                suffix = "M";
            } else if (value >= THOUSAND) {
                unit = UNIT_THOUSAND;
                number = value / (double) THOUSAND;
                suffix = "K";
            } else
                return formatPlain(value);

            // True when the scaled number has no fractional part. For example, 3,000,000 scales to
            // 3.0, and the double is printed as it is, giving "3.0M".
            boolean whole = number * 10 % 10 == 0;

            if (whole)
                return (number * 10 / 10) + suffix;
            else
                return formatScaled(value, unit) + suffix;

        } catch (Exception e) {
            // Any exception falls back to the plain grouped number.
            e.printStackTrace();
            return formatPlain(value);
        }
    }

    /**
     * Unit selectors passed from formatCompact to formatScaled and compared by value.
     */
    private static int UNIT_THOUSAND = 0;
    private static int UNIT_MILLION = 1;
    private static int UNIT_BILLION = 2;
    private static int UNIT_TRILLION = 3;

    private static long THOUSAND = 1000;
    private static long MILLION = 1000_000;
    private static long BILLION = 1000_000_000;
    /**
     * TRILLION needs the L suffix because its value exceeds the int range.
     */
    private static long TRILLION = 1000_000_000_000L;


    public static float scaleLarge = 1f;
    public static float scaleMedium = .65f;
    public static float scaleSmall = .45f;

    public static int CODE_0 = 0;
    public static int CODE_1 = 1;
    public static int CODE_2 = 2;
    public static int CODE_3 = 3;
    public static int CODE_4 = 4;
    public static int CODE_5 = 5;
    public static int CODE_6 = 6;
    public static int CODE_7 = 7;
    public static int CODE_8 = 8;
    public static int CODE_9 = 9;
    public static int CODE_10 = 10;
    public static int CODE_11 = 11;
    public static int STATE_NONE = 0;
    public static int STATE_ACTIVE = 1;
    public static int MODE_OFF = 0;
    public static int MODE_ON = 1;

    public static int screenHeight;
    public static int quota;
    public static int screenWidth;
    public static int MAX_SLOTS = 4;
    public static int PLAYER_LIMIT = 3;
    public static int PAIR_COUNT = 2;
    public static int NEGATIVE_LIMIT = -250;
    public static int POSITIVE_LIMIT = 500;
    public static int penalty;
    public static int offset;

    /**
     * Returns the element with the largest absolute value, keeping the earlier one on ties: {3,
     * -7, 7} gives -7. An empty array throws ArrayIndexOutOfBoundsException at arr[0].
     */
    public int findMaxAbs(int[] arr) {
        int maxVal = arr[0];
        int len = arr.length;
        for (int i = 1; i < len; i++) {
            if (Math.abs(arr[i]) > Math.abs(maxVal))
                maxVal = arr[i];
        }
        return maxVal;
    }


    /**
     * Package-private, unlike the other keys, so only classes in utility can read it.
     */
    static String statisticsKey = "MyStatistics";
    public static String resumeDataKey = "MyResumeData";


}
