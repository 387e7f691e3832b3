// Stand-in for the ironSource SDK's integration data (IntegrationData): an adapter's name, version and activities.
package com.ironsource.c;

public class i_2 {
    public String a;
    public String b;
    public String[] c;

    public i_2(String name, String version) {
        this.a = name;
        this.b = version;
    }
}
