package com.android.billingclient.api;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A library entry found in an APK, with the open archive that holds it; the holder closes the archive. */
public final class ApkLibraryEntry {
    public final ZipFile zipFile;
    public final ZipEntry zipEntry;

    public ApkLibraryEntry(ZipFile zipFile, ZipEntry zipEntry) {
        this.zipFile = zipFile;
        this.zipEntry = zipEntry;
    }
}
