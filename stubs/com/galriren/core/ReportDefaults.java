// Stand-in for the crash-report library's default params: the params every persisted report starts with
// (none here).
package com.galriren.core;

import java.util.Collections;
import java.util.Map;

class ReportDefaults {
    static final Map<String, String> defaultParams = Collections.emptyMap();
}
