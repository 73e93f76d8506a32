/*
 * Serves two roles. Static helpers create directories, delete file trees and turn arrays that may
 * be null into lists. Each instance's loosely typed fields act either as directory handles that
 * ReportFileManager casts to File, or as builder properties for an InstallationEntry. Each field
 * must hold the type its use casts to, or that cast throws ClassCastException.
 */
package app.storage2;

import helpers.BundleBuilder;
import installation.InstallationEntry;

import com.google.firebase.installations.local.PersistedInstallation$RegistrationStatus;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FileStore {
    public Object baseDirectory;
    public Object fisTokenName;
    public Object registrationStatus;
    public Object tokenCreationEpochInSecs;
    public Object expiresInSecs;
    public Object installationId;
    public Object authToken;

    public FileStore() {
        this.registrationStatus = LineApiResponseCode.SUCCESS;
        this.fisTokenName = LineApiError.d;
    }

    /**
     * Holds the class lock for the whole check. An existing directory is left alone, a plain file
     * at that path is deleted and replaced by a directory, and a failed mkdirs is not reported to
     * the caller.
     */
    public static synchronized void ensureDirectory(File file) {
        synchronized (FileStore.class) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    return;
                }
                file.toString();
                file.delete();
            }
            if (!file.mkdirs()) {
                file.toString();
            }
        }
    }

    /**
     * Deletes children depth-first. listFiles gives null for a plain file, so files skip the loop,
     * and only the top-level delete result is returned.
     */
    public static boolean deleteRecursively(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * A null array, as listFiles returns for a missing directory, becomes an empty list. Otherwise
     * the result is a fixed-size view that callers can still sort in place.
     */
    public static List asFileList(Object[] array) {
        return array == null ? Collections.EMPTY_LIST : Arrays.asList(array);
    }

    public final InstallationEntry build() {
        // Collects the name of every missing required field. With expiresInSecs and
        // tokenCreationEpochInSecs both null, the message is "Missing required properties:
        // expiresInSecs tokenCreationEpochInSecs".
        String concat = this.registrationStatus == null ? " registrationStatus" : "";
        if (this.expiresInSecs == null) {
            concat = concat.concat(" expiresInSecs");
        }
        if (this.tokenCreationEpochInSecs == null) {
            concat = BundleBuilder.concat(concat, " tokenCreationEpochInSecs");
        }
        if (concat.isEmpty()) {
            return new InstallationEntry((String) this.installationId, (PersistedInstallation$RegistrationStatus) this.registrationStatus, (String) this.authToken, (String) this.baseDirectory, (Long) this.expiresInSecs, (Long) this.tokenCreationEpochInSecs, (String) this.fisTokenName);
        }
        throw new IllegalStateException("Missing required properties:".concat(concat));
    }

    public final void removeDirectory(String str) {
        File file = new File((File) this.baseDirectory, str);
        if (file.exists() && deleteRecursively(file)) {
            file.getPath();
        }
    }

    public final File getFileInDirectory(String str, String fileName) {
        File file = (File) this.baseDirectory;
        File directory = new File(file, str);
        // The directory is created if it is absent, but the returned file itself is not created.
        directory.mkdirs();
        return new File(directory, fileName);
    }

    public final void setRegistrationStatus(PersistedInstallation$RegistrationStatus persistedInstallation$RegistrationStatus) {
        if (persistedInstallation$RegistrationStatus == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.registrationStatus = persistedInstallation$RegistrationStatus;
    }

    /**
     * Leaves every field null, so build fails until registrationStatus, expiresInSecs and
     * tokenCreationEpochInSecs are set.
     */
    public FileStore(int ignored) {
    }
}
