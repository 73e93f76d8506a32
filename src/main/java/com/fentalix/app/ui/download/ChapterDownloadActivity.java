/*
 * Hosts DownloadChapterFragment as the whole screen, passing it the book id, start chapter id and
 * book name from the launching intent. Two static helpers start it, one of them for a result, and
 * onCreate always sets result code 1 carrying the start chapter id.
 */
package com.fentalix.app.ui.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import app.bookdetail2.DownloadChapterFragment;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import kotlin.Pair;

@SensorsDataIgnoreTrackAppViewScreen
public final class ChapterDownloadActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before the restore check so a recreated activity also reports it; neither helper
        // below puts begin_chapter_id, so when started through them chapter_id is 0.
        setResult(1, new Intent().putExtra("chapter_id", getIntent().getIntExtra("begin_chapter_id", 0)));
        // On restore the fragment manager brings the fragment back, so adding it again would stack
        // a second copy.
        if (bundle != null) return;
        int intExtra = getIntent().getIntExtra("book_id", 0);
        int intExtra2 = getIntent().getIntExtra("begin_chapter_id", 0);
        String stringExtra = getIntent().getStringExtra("book_name");
        // A missing name becomes an empty string so the fragment always gets a String argument.
        if (stringExtra == null) {
            stringExtra = "";
        }
        Fragment downloadChapterFragment = new DownloadChapterFragment();
        downloadChapterFragment.setArguments(BundleKt.bundleOf(new Pair("book_id", Integer.valueOf(intExtra)), new Pair("begin_chapter_id", Integer.valueOf(intExtra2)), new Pair("book_name", stringExtra)));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadChapterFragment, null).commit();
    }

    /** Opens the chapter download screen for a book, from its first chapter. */
    public static void start(Context context, String bookName, int bookId) {
        context.startActivity(new Intent(context, ChapterDownloadActivity.class).putExtra("book_id", bookId).putExtra("book_name", bookName));
    }

    /** Opens the chapter download screen for a result under requestCode. */
    public static void launchForResult(Activity activity, int bookId, String bookName, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChapterDownloadActivity.class).putExtra("book_id", bookId).putExtra("book_name", bookName), requestCode);
    }
}
