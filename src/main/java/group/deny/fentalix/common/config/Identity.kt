/*
 * Keeps a persistent device id in the IDENTITY file under filesDir. init must run first: on the IO
 * dispatcher it reads the stored id, or writes a random UUID when the file is absent. getGaid
 * later fetches the advertising id once. When one is available, getGaid overwrites the file and
 * sId and copies the value to AppConfig.gaid and RequestInfoHelpers.deviceUuid; otherwise it
 * returns sId.
 */
package group.deny.fentalix.common.config

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.provider3.ServiceLocator
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID
import kotlin.text.RequestInfoHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Identity {

    private lateinit var _gaid: String
    lateinit var sId: String

    suspend fun init(context: Context) {
        // Reads the stored id, or creates and stores a random one when there is none yet.
        val file = File(context.filesDir, "IDENTITY")
        withContext(Dispatchers.IO) {
            if (!file.exists()) {
                val stringId = UUID.randomUUID().toString()
                val fos = FileOutputStream(file).apply {
                    write(stringId.toByteArray())
                }
                fos.close()
                sId = stringId
            } else {
                val raf = RandomAccessFile(file, "r")
                val bytes = ByteArray(raf.length().toInt())
                raf.readFully(bytes)
                raf.close()
                sId = String(bytes)
            }
        }
    }

    suspend fun getGaid(context: Context): String = withContext(Dispatchers.IO) {
        // The result is cached in _gaid, so the advertising id is looked up at most once per
        // process.
        if (!::_gaid.isInitialized) {
            val pairs = requestGaid(context)
            if (pairs.isNotEmpty()) {
                _gaid = pairs
                // Overwriting the file makes later init calls load the advertising id instead of
                // the UUID.
                val file = File(context.filesDir, "IDENTITY")
                val fos = FileOutputStream(file).apply {
                    val stringId = pairs
                    write(stringId.toByteArray())
                }
                fos.close()
                sId = pairs
                AppConfig.gaid = sId
                // Requires the store to be initialized.
                ServiceLocator.store
                RequestInfoHelpers.deviceUuid = sId
            } else {
                // Falls back to the stored id, which throws if init has not run.
                _gaid = sId
            }
        }
        _gaid
    }

    /**
     * Advertising id, or an empty string when it is unavailable or all zeros.
     */
    private suspend fun requestGaid(context: Context): String = withContext(Dispatchers.IO) {
        try {
            val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
            // An all-zero id such as 00000000-0000-0000-0000-000000000000 matches and yields "".
            if (id.matches(Regex("^0[0\\-]+0$"))) "" else id
        } catch (e: Exception) {
            ""
        }
    }
}
