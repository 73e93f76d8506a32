package app.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Moving a library folder: the shelf rows that UpdateFolderOrder rewrites, on a real SQLite connection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app's own Application comes with the start (P01)
class UpdateFolderOrderTest {
    private val db: SQLiteConnection = AndroidSQLiteDriver().open(":memory:").apply {
        execSQL("create table book_shelf (bookId integer, tId text, folderName text, `order` real, userId integer)")
        // The folder's own row (bookId 0), two books in it, and the same folder of another user.
        execSQL("insert into book_shelf values (0, 't1', 'Fav', 1.0, 7), (11, 't1', 'Fav', 1.0, 7), (12, 't1', 'Fav', 1.0, 7), (0, 't1', 'Fav', 1.0, 8)")
    }

    @After
    fun close() = db.close()

    private fun rows(): List<String> = db.prepare("select bookId, folderName, `order`, userId from book_shelf order by userId, bookId").use {
        val out = ArrayList<String>()
        while (it.step()) out += "${it.getLong(0)} ${it.getText(1)} ${it.getDouble(2)} ${it.getLong(3)}"
        out
    }

    @Test
    fun orderFirstMovesOnlyTheFolderRowOfThatUser() {
        UpdateFolderOrder(5.0f, "Fav", "t1", 7).invoke(db)
        assertEquals(listOf("0 Fav 5.0 7", "11 Fav 1.0 7", "12 Fav 1.0 7", "0 Fav 1.0 8"), rows())
    }

    @Test
    fun nameFirstRenamesAndMovesTheBooksNotTheFolderRow() {
        UpdateFolderOrder("Old", 3.0f, "t1", 7).invoke(db)
        assertEquals(listOf("0 Fav 1.0 7", "11 Old 3.0 7", "12 Old 3.0 7", "0 Fav 1.0 8"), rows())
    }
}
