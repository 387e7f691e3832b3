package utility;

/**
 * Each value is a plain string matched by its exact text, including case ("GUEST" against the
 * lowercase keys), so editing a value changes which entry every user of the constant matches. The
 * fields are static but not final, so any code can reassign them at run time.
 */
public class PrefKeys {
    static public String KEY_SD6 = "sd6";
    static public String KEY_SD5 = "sd5";
    static public String KEY_DR1 = "dr1";
    static public String KEY_DR2 = "dr2";
    static public String KEY_DR3 = "dr3";
    static public String KEY_DR4 = "dr4";
    static public String KEY_DR5 = "dr5";
    static public String KEY_DR7 = "dr7";
    static public String KEY_DR8 = "dr8";
    static public String KEY_DR9 = "dr9";
    static public String KEY_DR10 = "dr10";
    static public String KEY_OF1 = "of1";
    static public String KEY_OF2 = "of2";
    static public String KEY_OF3 = "of3";
    static public String KEY_RE1 = "re1";
    static public String KEY_RE3 = "re3";
    static public String KEY_RE5 = "re5";
    static public String KEY_RE6 = "re6";
    static public String KEY_RE7 = "re7";
    static public String KEY_RE8 = "re8";
    static public String KEY_A1 = "a1";
    static public String KEY_A8 = "a8";
    static public String KEY_A7 = "a7";
    static public String KEY_A6 = "a6";
    static public String KEY_A9 = "a9";
    static public String KEY_A10 = "a10";
    /**
     * Any value compared against this constant must match the spelling "deafaultuser" exactly.
     */
    static public String DEFAULT_USER = "deafaultuser";
    static public String KEY_ASSS10 = "asss10";
    static public String KEY_AS11 = "as11";
    static public String KEY_AS12 = "as12";
    static public String KEY_AS13 = "as13";
    static public String KEY_AS14 = "as14";
    static public String KEY_AS15 = "as15";
    static public String KEY_QCDOY = "qcdoy";
    static public String KEY_Q1 = "q1";
    static public String KEY_Q2 = "q2";
    static public String KEY_Q5 = "q5";
    static public String KEY_Q3 = "q3";
    static public String KEY_Q4 = "q4";
    static public String KEY_Q6 = "q6";
    static public String KEY_Q7 = "q7";
    static public String KEY_Q8 = "q8";
    static public String KEY_Q10 = "q10";
    static public String KEY_Q11 = "q11";
    static public String KEY_Q12 = "q12";
    static public String KEY_Q13 = "q13";
    static public String KEY_Q16 = "q16";
    static public String KEY_Q14 = "q14";
    static public String KEY_Q15 = "q15";
    static public String SIGN_IN = "signin";
    static public String KEY_A11 = "a11";
    static public String KEY_A2 = "a2";
    static public String KEY_A3 = "a3";
    static public String KEY_A4 = "a4";
    static public String KEY_AC1 = "ac1";
    static public String KEY_AC3 = "ac3";
    static public String KEY_AC4 = "ac4";
    static public String KEY_AC5 = "ac5";
    static public String KEY_AC6 = "ac6";
    static public String KEY_AC7 = "ac7";
    static public String KEY_AC8 = "ac8";
    static public String KEY_AC9 = "ac9";
    static public String KEY_AC10 = "ac10";
    static public String KEY_AC11 = "ac11";
    static public String KEY_AC12 = "ac12";
    static public String KEY_AC13 = "ac13";
    static public String KEY_AC14 = "ac14";
    static public String KEY_AC15 = "ac15";
    static public String KEY_AS1 = "as1";
    static public String KEY_AS5 = "as5";
    static public String KEY_AS4 = "as4";
    static public String KEY_AS3 = "as3";
    static public String KEY_AS6 = "as6";
    static public String KEY_AS7 = "as7";
    static public String KEY_AS8 = "as8";
    static public String KEY_AS9 = "as9";
    static public String GUEST = "GUEST";
    static public String IS_AVATAR = "isAvatar";
    static public String AVATAR = "avatar";
    static public String KEY_US1 = "us1";
    static public String KEY_US2 = "us2";
    static public String KEY_US3 = "us3";
    static public String KEY_US4 = "us4";
    static public String KEY_US5 = "us5";
    static public String KEY_US7 = "us7";
    static public String KEY_US8 = "us8";
    static public String KEY_US9 = "us9";
    static public String KEY_US10 = "us10";
    static public String KEY_US11 = "us11";
    static public String KEY_US12 = "us12";
    static public String KEY_US13 = "us13";
    static public String KEY_US14 = "us14";
    static public String KEY_US15 = "us15";
    static public String KEY_CRD1 = "crd1";
    static public String KEY_CRD2 = "crd2";
    static public String KEY_CRD3 = "crd3";
    static public String KEY_CRD4 = "crd4";
    static public String KEY_SD1 = "sd1";
    static public String KEY_SD2 = "sd2";
    static public String KEY_SD3 = "sd3";
    static public String KEY_SD4 = "sd4";

    /**
     * Sorts ascending in place; null arrays and arrays with fewer than 2 elements are left
     * untouched. Pass i moves the largest remaining value to index len-1-i, so the inner loop
     * stops there. Example: [3,1,2] becomes [1,2,3] in pass 0, and pass 1 makes no swap and
     * returns.
     */
    public void bubbleSort(int[] arr) {
        if (arr != null && arr.length > 1) {
            int len = arr.length;
            for (int i = 0; i < len - 1; i++) {
                boolean sorted = true;
                for (int j = 0; j < len - i - 1; j++) {
                    // The strict comparison never swaps equal values, so their original order is
                    // kept.
                    if (arr[j] > arr[j + 1]) {
                        int temp = arr[j];
                        arr[j] = arr[j + 1];
                        arr[j + 1] = temp;
                        sorted = false;
                    }
                }
                // A pass with no swap proves the array is sorted, so the remaining passes are
                // skipped.
                if (sorted) return;
            }
        }
    }
}
