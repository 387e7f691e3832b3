/*
 * Holds a flat table of short string constants, read by name through public static fields. Most of
 * them are compact codes; a few, such as guestUserName, hold plain words. None of the fields is
 * final, so any code can reassign one, and every later reader would then use the new value. Every
 * value differs from every other, so no two fields name the same entry.
 */
package utility;

public class PrefKeys {
    /**
     * The sd fields are declared out of order, sd6 and sd5 here and sd1 to sd4 at the end.
     * Declaration order has no effect, since each field is read by name.
     */
    static public String keySd6 = "sd6";
    static public String keySd5 = "sd5";
    static public String keyDr1 = "dr1";
    static public String keyDr2 = "dr2";
    static public String keyDr3 = "dr3";
    static public String keyDr4 = "dr4";
    static public String keyDr5 = "dr5";
    static public String keyDr7 = "dr7";
    static public String keyDr8 = "dr8";
    static public String keyDr9 = "dr9";
    static public String keyDr10 = "dr10";
    /**
     * Descriptive names and their values follow separate schemes, as keyVipBonus holding an of
     * code shows. Renaming a field therefore leaves the stored value alone, while editing a value
     * points that field at a different entry.
     */
    static public String keyVipBonus = "of1";
    static public String keyDailyRewardCollected = "of2";
    static public String keyStreakActive = "of3";
    static public String keyRe1 = "re1";
    static public String keyRated = "re3";
    static public String keyRateReminder = "re5";
    static public String keyDailyBonusDisabled = "re6";
    static public String keyShareRewardAvailable = "re7";
    static public String keySpinAvailable = "re8";
    static public String keyA1 = "a1";
    static public String keyWheelSpinCount = "a8";
    static public String keyTournamentProgress = "a7";
    static public String keyAchievementStreak = "a6";
    static public String keyA9 = "a9";
    /**
     * KEY_A10 and the other upper-case names are ordinary mutable static fields like the rest, not
     * constants; the mixed naming has no effect in code.
     */
    static public String KEY_A10 = "a10";
    static public String defaultAvatar = "deafaultuser";
    static public String keyQuestCompleted = "asss10";
    static public String keyQuestWheelSpinNotified = "as11";
    static public String keyAs12 = "as12";
    static public String keyAs13 = "as13";
    static public String keyAs14 = "as14";
    static public String keyAs15 = "as15";
    static public String KEY_QCDOY = "qcdoy";
    static public String keyQ1 = "q1";
    static public String keyQ2 = "q2";
    static public String keyQ5 = "q5";
    static public String keyQ3 = "q3";
    static public String keyQ4 = "q4";
    static public String keyQ6 = "q6";
    /**
     * keyTournamentRewardCollected belongs to the q series, and keyLevel50Claimed holds q16
     * between q13 and q14. Which entry is used depends on the value, not on where the field is
     * declared.
     */
    static public String keyTournamentRewardCollected = "q7";
    static public String keyLevel7Claimed = "q8";
    static public String keyLevel15Claimed = "q10";
    static public String keyLevel25Claimed = "q11";
    static public String keyQ12 = "q12";
    static public String keyQ13 = "q13";
    static public String keyLevel50Claimed = "q16";
    static public String keyQ14 = "q14";
    static public String keyQ15 = "q15";
    static public String SIGN_IN = "signin";
    static public String keyA11 = "a11";
    static public String keyA2 = "a2";
    static public String keyA3 = "a3";
    static public String keyA4 = "a4";
    static public String keyAc1 = "ac1";
    static public String keyAc2 = "ac2";
    static public String keyAc3 = "ac3";
    static public String keySpinWheelClaimed = "ac4";
    static public String keyWinGameClaimed = "ac5";
    static public String keyAchievementRewardCollected = "ac6";
    static public String keyAc7 = "ac7";
    static public String keyAc8 = "ac8";
    static public String keyAc9 = "ac9";
    static public String keyAc10 = "ac10";
    static public String keyAc11 = "ac11";
    static public String keyAc12 = "ac12";
    static public String keyAc13 = "ac13";
    static public String keyAc14 = "ac14";
    static public String keyAc15 = "ac15";
    static public String keyWelcomeNotified = "as1";
    static public String keyWinRowTenNotified = "as5";
    static public String keyWinRowFiveNotified = "as4";
    static public String keyWinRowThreeNotified = "as3";
    static public String keyWatchVideoNotified = "as6";
    static public String keyRemoveAdsNotified = "as7";
    static public String keySpinWheelNotified = "as8";
    static public String keyTournamentCompleted = "as9";
    static public String guestUserName = "GUEST";
    static public String isAvatarKey = "isAvatar";
    static public String avatarKey = "avatar";
    static public String keyUs1 = "us1";
    static public String keyUs2 = "us2";
    static public String keyUs3 = "us3";
    static public String keyUs4 = "us4";
    static public String keyUs5 = "us5";
    static public String keyUs7 = "us7";
    static public String keyUs8 = "us8";
    static public String keyUs9 = "us9";
    static public String keyBootValue = "us10";
    static public String keyUs11 = "us11";
    static public String keyUs12 = "us12";
    static public String keyUs13 = "us13";
    static public String KEY_US14 = "us14";
    static public String KEY_US15 = "us15";
    static public String keyCrd1 = "crd1";
    static public String keyCrd2 = "crd2";
    static public String keyCrd3 = "crd3";
    static public String keyCrd4 = "crd4";
    static public String keySd1 = "sd1";
    static public String keySd2 = "sd2";
    static public String keySd3 = "sd3";
    static public String keySd4 = "sd4";

    /**
     * Sorts ascending in place. After pass i the last i+1 slots hold the largest values in order,
     * which is why the inner bound shrinks by i. For [3, 1, 2] the first pass swaps twice to give
     * [1, 2, 3], and the second pass makes no swap and returns.
     */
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
}
