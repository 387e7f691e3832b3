/*
 * Creates, tests and deletes an empty marker file named markerName inside the directory given by
 * the provider.
 */
package com.galriren.core;

import java.io.File;
import java.io.IOException;

class FileMarker {

    private final String markerName;
    private final io.a.a.a.a.f.b_2 directoryProvider;


    public int absolute(int value) {
        return value < 0 ? -value : value;
    }

    public FileMarker(String markerName, io.a.a.a.a.f.b_2 directoryProvider) {
        this.markerName = markerName;
        this.directoryProvider = directoryProvider;
    }

    /**
     * True only if this call created the file; false if it already existed or an IOException
     * occurred, which is logged, not thrown.
     */
    public boolean create() {
        boolean created = false;

        try {
            created = getMarkerFile().createNewFile();
        } catch (IOException e) {
            io.a.a.a.c_2.h().error("CrashlyticsCore", "Error creating marker: " + markerName, e);
        }

        return created;
    }

    public boolean exists() {
        return getMarkerFile().exists();
    }

    public boolean delete() {
        return getMarkerFile().delete();
    }

    /**
     * The path is rebuilt on every call from the provider's current directory.
     */
    private File getMarkerFile() {
        return new File(directoryProvider.a(), markerName);
    }
}
