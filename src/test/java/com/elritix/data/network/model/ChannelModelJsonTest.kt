/*
 * Checks how ChannelModel is read from and written to JSON, and that the BaseDataModel envelope
 * refuses a response that lacks a required key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** What the server sends, read through the models' own JSON adapters as Moshi finds them. */
class ChannelModelJsonTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun readsAChannelAndFillsAnAbsentKeyWithItsDefault() {
        val adapter = moshi.adapter(ChannelModel::class.java)
        val channel = adapter.fromJson("""{"channel_id":3,"channel_name":"Romance","app_link":"fentalix://navigator/channel/3","img":"c.png","extra":1}""")!!
        // The positional order is app link, id, name and image, as the constructor takes them; the
        // extra key was skipped.
        assertEquals(ChannelModel("fentalix://navigator/channel/3", 3, "Romance", "c.png"), channel)
        // Writing the model and reading it back gives an equal model, so the written keys match
        // the ones the adapter reads.
        assertEquals(channel, adapter.fromJson(adapter.toJson(channel)))
        // With only the id and name sent, every other property takes its constructor default.
        assertEquals(ChannelModel(channelId = 3, channelName = "Romance"), adapter.fromJson("""{"channel_id":3,"channel_name":"Romance"}"""))
    }

    @Test
    fun theEnvelopeNeedsItsCodeDataAndDesc() {
        // The envelope is generic, so its adapter is built for BaseDataModel<ChannelModel>.
        val type = Types.newParameterizedType(BaseDataModel::class.java, ChannelModel::class.java)
        val adapter = moshi.adapter<BaseDataModel<ChannelModel>>(type)
        val read = adapter.fromJson("""{"code":200,"desc":"ok","data":{"channel_id":3}}""")!!
        // The constructor order is code, data, desc.
        assertEquals(BaseDataModel(200, ChannelModel(channelId = 3), "ok"), read)
        // Without desc the read throws, even though code and data are present, so desc is
        // required.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"code":200,"data":{"channel_id":3}}""") }
    }
}
