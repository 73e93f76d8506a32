/*
 * Writes report events as UTF-8 text files into named subdirectories of the FileStore base
 * directory. After each write it trims that subdirectory to a count read from settingsProvider.
 * Event names carry a zero-padded number from a per-instance atomic counter. It also lists files
 * from three other FileStore directories, reading those fields as File objects, and lists the base
 * directory's entry names in reverse order.
 */
package app.storage2;

import com.facebook.internal.q0_2;
import com.google.firebase.crashlytics.internal.common.f_2;
import com.google.firebase.crashlytics.internal.common.h_2;

import helpers.BundleBuilder;
import serialization.EventSerializer;
import util3.ReportEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReportFileManager {
    public static final f_2 fileOrderComparator = new f_2(6);
    public static final int maxEventFiles = 15;
    public static final EventSerializer eventSerializer = new EventSerializer();
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    public static final q0_2 fileFilter = new q0_2(7);
    /**
     * The counter is incremented atomically, so concurrent persistEvent calls on one manager get
     * different numbers.
     */
    public final AtomicInteger eventCounter;
    public final FileStore fileStore;
    public final h_2 crashlyticsFileStore;
    public final com.google.firebase.crashlytics.internal.settings.CrashSettings settingsProvider;

    public ReportFileManager(FileStore fileStore, com.google.firebase.crashlytics.internal.settings.CrashSettings settingsProvider, h_2 crashlyticsFileStore) {
        this.eventCounter = new AtomicInteger(0);
        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;
        this.crashlyticsFileStore = crashlyticsFileStore;
    }

    public static void deleteFiles(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((File) iterator.next()).delete();
        }
    }

    /**
     * Reads 8 KiB chunks until read returns no more bytes, then decodes all the collected bytes at
     * once as UTF-8, so a character split across chunks still decodes correctly. The stream is
     * closed on both paths, and a close failure during an error is dropped so the original
     * exception propagates.
     */
    public static String readFileToString(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    String str = new String(byteArrayOutputStream.toByteArray(), utf8Charset);
                    fileInputStream.close();
                    return str;
                }
            }
        } catch (Throwable th) {
            try {
                fileInputStream.close();
            } catch (Throwable unused) {
            }
            throw th;
        }
    }

    public static void writeStringToFile(File file, String str) throws IOException {
        // FileOutputStream truncates any existing file, so the text replaces earlier content.
        // Closing also flushes the writer.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), utf8Charset);
        try {
            outputStreamWriter.write(str);
            outputStreamWriter.close();
        } catch (Throwable th) {
            try {
                outputStreamWriter.close();
            } catch (Throwable unused) {
            }
            throw th;
        }
    }

    /**
     * Files from the tokenCreationEpochInSecs and fisTokenName directories are merged and sorted
     * together. The expiresInSecs directory is sorted on its own and appended after them, so its
     * files come last whatever the comparator says.
     */
    public final ArrayList listSessionFiles() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(FileStore.asFileList(((File) this.fileStore.tokenCreationEpochInSecs).listFiles()));
        arrayList.addAll(FileStore.asFileList(((File) this.fileStore.fisTokenName).listFiles()));
        f_2 comparator = fileOrderComparator;
        Collections.sort(arrayList, comparator);
        List asFileList = FileStore.asFileList(((File) this.fileStore.expiresInSecs).listFiles());
        Collections.sort(asFileList, comparator);
        arrayList.addAll(asFileList);
        return arrayList;
    }

    public final NavigableSet listFileNamesDescending() {
        // TreeSet sorts names in natural string order and the descending view reverses it, so "a",
        // "c", "b" come back as c, b, a.
        return new TreeSet(FileStore.asFileList(((File) this.fileStore.baseDirectory).list())).descendingSet();
    }

    public final void persistEvent(ReportEvent event, String str, boolean addSuffix) {
        int eventLimit = this.settingsProvider.b().a.a;
        String serializedEvent = EventSerializer.ENCODER.encode(event);
        // A counter value of 42 pads to 0000000042. When addSuffix is true, a "_" part is also
        // passed to joinParts.
        String joinParts = BundleBuilder.joinParts("event", String.format(Locale.US, "%010d", Integer.valueOf(this.eventCounter.getAndIncrement())), addSuffix ? "_" : "");
        // A write failure is swallowed, and the trimming below still runs.
        try {
            writeStringToFile(this.fileStore.getFileInDirectory(str, joinParts), serializedEvent);
        } catch (IOException unused) {
        }
        q0_2 eventFilter = new q0_2(8);
        File file = new File((File) this.fileStore.baseDirectory, str);
        file.mkdirs();
        List asFileList = FileStore.asFileList(file.listFiles(eventFilter));
        Collections.sort(asFileList, new f_2(7));
        int size = asFileList.size();
        // Delete the oldest-sorted files until no more than the limit remain
        Iterator it = asFileList.iterator();
        while (it.hasNext()) {
            File eventFile = (File) it.next();
            // With a limit of 3 and 5 matching files, the first two in sort order are deleted and
            // the loop returns once size reaches 3. A limit of 0 or less removes every match.
            if (size <= eventLimit) {
                return;
            }
            FileStore.deleteRecursively(eventFile);
            size--;
        }
    }
}
