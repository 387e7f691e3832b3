// Stand-in for the AdColony SDK's user metadata (AdColonyUserMetadata): age and gender.
package com.adcolony.sdk;

public class m {
    private int age;
    private String gender;

    // age
    public void a(int age) {
        this.age = age;
    }

    // gender
    public void a(String gender) {
        this.gender = gender;
    }
}
