/*
 * Converts ConfigModel to and from a JSON object with ten keys, several of which differ from the
 * Kotlin names: forcedAds is forceAd, kpAdsYc is hotOpenAppAdDelay, pr3Open is homeForYouSwitch,
 * reader is readerConfig and sp is dramaConfig. fromJson reads each known key through a per-type
 * delegate adapter and records its presence in a bit mask. When all ten keys are present it calls
 * the constructor directly; otherwise it hands the mask to the Kotlin default-arguments
 * constructor, so missing keys take ConfigModel's declared defaults. toJson writes every property
 * under its JSON name in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

/**
 * JsonAdapter for [ConfigModel].
 */
class ConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigModel>() {

    @Volatile
    private var constructorRef: Constructor<ConfigModel>? = null

    /**
     * The position in this list is both the index selectName returns and the bit used in mask0
     * (index n uses bit 1 shl n). Keep the names, the when branches and the mask constants in step
     * when adding a property.
     */
    private val options = JsonReader.Options.of(
        "pr2",
        "guessYouLikeType",
        "autoTurnPageNum",
        "adsMove",
        "forcedAds",
        "kpAdsYc",
        "pr3Open",
        "reader",
        "wz4",
        "sp"
    )

    private val personalizedConfigModelAdapter: JsonAdapter<PersonalizedConfigModel> =
        moshi.adapter(PersonalizedConfigModel::class.java, emptySet(), "pr2")

    /**
     * One Int adapter serves guessYouLikeType, autoTurnPageNum, adsMove and homeForYouSwitch.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "guessYouLikeType")

    /**
     * Built for the parameterized type List<ForceAdModel>, so the list's elements are read and
     * written as ForceAdModel.
     */
    private val listOfForceAdModelAdapter: JsonAdapter<List<ForceAdModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ForceAdModel::class.java),
            emptySet(),
            "forceAd"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "hotOpenAppAdDelay")

    private val readerModelAdapter: JsonAdapter<ReaderModel> =
        moshi.adapter(ReaderModel::class.java, emptySet(), "readerConfig")

    private val wz4ModelAdapter: JsonAdapter<Wz4Model> =
        moshi.adapter(Wz4Model::class.java, emptySet(), "wz4")

    private val dramaConfigModelAdapter: JsonAdapter<DramaConfigModel> =
        moshi.adapter(DramaConfigModel::class.java, emptySet(), "dramaConfig")

    override fun fromJson(reader: JsonReader): ConfigModel? {
        var pr2: PersonalizedConfigModel? = null
        // The numeric locals start at 0 only as placeholders. A missing key keeps its bit set, and
        // the constructor substitutes the declared default, for example 1 for guessYouLikeType
        // rather than this 0.
        var guessYouLikeType: Int? = 0
        var autoTurnPageNum: Int? = 0
        var adsMove: Int? = 0
        var forceAd: List<ForceAdModel>? = null
        var hotOpenAppAdDelay: Long? = 0L
        var homeForYouSwitch: Int? = 0
        var readerConfig: ReaderModel? = null
        var wz4: Wz4Model? = null
        var dramaConfig: DramaConfigModel? = null
        // One bit per property; a cleared bit means the value was read from JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each branch rejects an explicit JSON null for its key instead of falling
                    // back to the default; only an absent key gets the default.
                    pr2 = personalizedConfigModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("pr2", "pr2", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    guessYouLikeType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("guessYouLikeType", "guessYouLikeType", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    autoTurnPageNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("autoTurnPageNum", "autoTurnPageNum", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    adsMove = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adsMove", "adsMove", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    forceAd = listOfForceAdModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("forceAd", "forcedAds", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // kpAdsYc is read as a Long, matching the Long property, so values outside Int
                    // range are kept whole.
                    hotOpenAppAdDelay = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("hotOpenAppAdDelay", "kpAdsYc", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    homeForYouSwitch = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("homeForYouSwitch", "pr3Open", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    readerConfig = readerModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("readerConfig", "reader", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    wz4 = wz4ModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("wz4", "wz4", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    dramaConfig = dramaConfigModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("dramaConfig", "sp", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1024 is -1 with the low ten bits cleared, meaning every key was present. For example,
        // {"kpAdsYc":2000} gives -1 and not 0x20 = -33, so the path below is taken.
        if (mask0 == -1024) {
            // The casts and !! cannot fail here, because a cleared bit for every key means every
            // variable was assigned a non-null value.
            return ConfigModel(
                pr2 = pr2 as PersonalizedConfigModel,
                guessYouLikeType = guessYouLikeType!!,
                autoTurnPageNum = autoTurnPageNum!!,
                adsMove = adsMove!!,
                forceAd = forceAd as List<ForceAdModel>,
                hotOpenAppAdDelay = hotOpenAppAdDelay!!,
                homeForYouSwitch = homeForYouSwitch!!,
                readerConfig = readerConfig as ReaderModel,
                wz4 = wz4 as Wz4Model,
                dramaConfig = dramaConfig as DramaConfigModel
            )
        }

        // Some properties are missing: use the synthetic constructor that fills in defaults.
        val localConstructor: Constructor<ConfigModel> = this.constructorRef
            ?: ConfigModel::class.java.getDeclaredConstructor(
                PersonalizedConfigModel::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                ReaderModel::class.java,
                Wz4Model::class.java,
                DramaConfigModel::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments mirror the getDeclaredConstructor list: the ten properties, then the mask,
        // then null for the marker. For mask0 = -33 only hotOpenAppAdDelay keeps 2000; the rest
        // become defaults, such as autoTurnPageNum 3 and guessYouLikeType 1.
        return localConstructor.newInstance(
            pr2,
            guessYouLikeType,
            autoTurnPageNum,
            adsMove,
            forceAd,
            hotOpenAppAdDelay,
            homeForYouSwitch,
            readerConfig,
            wz4,
            dramaConfig,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All ten keys are always written, even when they hold default values, so the output
        // parses back through the direct-constructor path.
        writer.beginObject()
        writer.name("pr2")
        personalizedConfigModelAdapter.toJson(writer, value_.pr2)
        writer.name("guessYouLikeType")
        intAdapter.toJson(writer, value_.guessYouLikeType)
        writer.name("autoTurnPageNum")
        intAdapter.toJson(writer, value_.autoTurnPageNum)
        writer.name("adsMove")
        intAdapter.toJson(writer, value_.adsMove)
        writer.name("forcedAds")
        listOfForceAdModelAdapter.toJson(writer, value_.forceAd)
        writer.name("kpAdsYc")
        longAdapter.toJson(writer, value_.hotOpenAppAdDelay)
        writer.name("pr3Open")
        intAdapter.toJson(writer, value_.homeForYouSwitch)
        writer.name("reader")
        readerModelAdapter.toJson(writer, value_.readerConfig)
        writer.name("wz4")
        wz4ModelAdapter.toJson(writer, value_.wz4)
        writer.name("sp")
        dramaConfigModelAdapter.toJson(writer, value_.dramaConfig)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConfigModel)"
    }
}
