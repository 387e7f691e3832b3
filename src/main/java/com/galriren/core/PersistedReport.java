/*
 * A report kept in one or more files on disk and identified by reportId. The first file gives the
 * name and the primary file. Custom params start as a copy of ReportDefaults.defaultParams and are
 * handed out read-only.
 */
package com.galriren.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class PersistedReport implements Report {
    private final Map<String, String> customParams;
    private final File[] files;
    private final String reportId;

    /**
     * files must not be empty, since getFileName and getFile read index 0; later changes to the
     * default params are not seen here.
     */
    public PersistedReport(String reportId, File[] files) {
        this.files = files;
        this.customParams = new HashMap<>(ReportDefaults.defaultParams);
        this.reportId = reportId;
    }

    @Override
    public String getFileName() {
        return files[0].getName();
    }

    @Override
    public String getReportId() {
        return reportId;
    }

    @Override
    public File getFile() {
        return files[0];
    }

    @Override
    public File[] getFiles() {
        // Returns the array itself, so a caller's changes to it show through.
        return files;
    }

    @Override
    public Map<String, String> getCustomParams() {
        return Collections.unmodifiableMap(customParams);
    }

    /**
     * Logs each path before deleting it; the delete result is not checked, and every file is
     * tried.
     */
    @Override
    public void removeInvalid() {
        for (File file : files) {
            io.a.a.a.c_2.h().debug("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }

    /**
     * Ascending in-place bubble sort that stops after a pass with no swap.
     */
    public void bubbleSort(int[] values) {
        if (values == null || values.length <= 1) return;

        int len = values.length;
        for (int outer = 0; outer < len - 1; outer++) {
            boolean swapped = false;
            for (int inner = 0; inner < len - outer - 1; inner++) {
                if (values[inner] > values[inner + 1]) {
                    int temp = values[inner];
                    values[inner] = values[inner + 1];
                    values[inner + 1] = temp;
                    swapped = true;
                }
            }
            if (!swapped) break;
        }
    }
}
