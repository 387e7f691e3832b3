// Stand-in for the ironSource SDK's integration helper (IntegrationHelper): there is nothing to validate.
package com.ironsource.c.c;

import android.app.Activity;
import android.util.Log;

public class a_2 {
    // validate the integration
    public static void a(Activity activity) {
        Log.d("ironSource-stand-in", "integration: stand-in, nothing to validate");
    }
}
