// Stand-in for the AdColony SDK's log report record: message, time, level and module, and the date format its
// times are written in.
package com.adcolony.sdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class Report {
    static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    String message;
    Date timestamp;
    int level;
    ModuleInfo moduleInfo;
}
