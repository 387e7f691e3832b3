// Stand-in for the crash-report library's report: a report kept in files, its id and the params it is sent
// with, and removing it.
package com.galriren.core;

import java.io.File;
import java.util.Map;

interface Report {
    String getFileName();

    String getReportId();

    File getFile();

    File[] getFiles();

    Map<String, String> getCustomParams();

    void removeInvalid();
}
