/*
 * Converts JSON objects to and from VipPageDataModel with Moshi. fromJson reads six known keys
 * through delegate adapters that are built once in the constructor. It records in a bit mask which
 * keys arrived. It then builds the model through the primary constructor when all six were read,
 * or otherwise through a reflected default-argument constructor cached in constructorRef. toJson
 * writes every property back under the same six key names.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class VipPageDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<VipPageDataModel>() {
    @Volatile
    private var constructorRef: Constructor<VipPageDataModel>? = null

    /**
     * selectName returns the index of the matched name in this list, so this order must stay in
     * step with branches 0 to 5 in fromJson; a name not listed falls to the else branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vip_list",
            "channel_list", "user_vip_info", "channel_code_select", "opcId", "payermax")

    private val listOfUserVIPRechargeModelAdapter: JsonAdapter<List<UserVIPRechargeModel>> =
            moshi.adapter(MiscHelpers.parameterizedType(List::class.java, UserVIPRechargeModel::class.java),
            emptySet(), "rechargeList")

    private val listOfPaymentChannelModelAdapter:
            JsonAdapter<List<PaymentChannelModel>> = moshi.adapter(MiscHelpers.parameterizedType(List::class.java,
            PaymentChannelModel::class.java), emptySet(), "channelsModel")

    private val vipUserDataModelAdapter: JsonAdapter<VipUserDataModel> =
            moshi.adapter(VipUserDataModel::class.java, emptySet(), "userVipData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "defaultSelectChannel")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "defaultSelectOpcId")

    private val payermaxDataModelAdapter: JsonAdapter<PayermaxDataModel> =
            moshi.adapter(PayermaxDataModel::class.java, emptySet(), "payermaxData")

    override fun fromJson(reader: JsonReader): VipPageDataModel {
        var rechargeList: List<UserVIPRechargeModel>? = null
        var channelsModel: List<PaymentChannelModel>? = null
        var userVipData: VipUserDataModel? = null
        var defaultSelectChannel: String? = null
        // This starts at 0 rather than null, so the !! on the all-present path never fails; a JSON
        // null for opcId still throws when it is read.
        var defaultSelectOpcId: Int? = 0
        var payermaxData: PayermaxDataModel? = null
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and clears the same bit again, so
            // duplicates do not change which constructor path is chosen.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the six keys is rejected by throwing the exception
                    // from JsonUtil.missingProperty, even though the model declares defaults.
                    rechargeList = listOfUserVIPRechargeModelAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("rechargeList", "vip_list", reader)
                    // Each key clears its own bit: vip_list 0x01, channel_list 0x02, user_vip_info
                    // 0x04, channel_code_select 0x08, opcId 0x10 and payermax 0x20.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    channelsModel = listOfPaymentChannelModelAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("channelsModel", "channel_list", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    userVipData = vipUserDataModelAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("userVipData", "user_vip_info", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    defaultSelectChannel = stringAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("defaultSelectChannel", "channel_code_select",
                                    reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    defaultSelectOpcId = intAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("defaultSelectOpcId", "opcId", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    payermaxData = payermaxDataModelAdapter.fromJson(reader) ?: throw
                            JsonUtil.missingProperty("payermaxData", "payermax", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                else -> {
                    // Unknown keys are skipped with their whole value, so extra fields in the
                    // payload do not fail the decode.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was read. For example, if
        // only payermax is absent, mask0 ends as -32 because bit 0x20 is still set, and the
        // default path is taken.
        if (mask0 == -64) {
            // Every property was present, so the primary constructor is used directly
            return VipPageDataModel(rechargeList as List<UserVIPRechargeModel>,
                    channelsModel as List<PaymentChannelModel>, userVipData as VipUserDataModel,
                    defaultSelectChannel as String, defaultSelectOpcId!!,
                    payermaxData as PayermaxDataModel)
        }
        // Missing properties take their defaults through the synthetic default constructor
        val localConstructor: Constructor<VipPageDataModel> = this.constructorRef
                ?: VipPageDataModel::class.java.getDeclaredConstructor(List::class.java,
                        List::class.java, VipUserDataModel::class.java, String::class.java,
                        Int::class.javaPrimitiveType, PayermaxDataModel::class.java,
                        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The bits still set in mask0 tell the Kotlin default-argument constructor which
        // parameters to replace with their declared defaults, so the nulls held for absent keys
        // are not used. The final null fills the marker parameter.
        return localConstructor.newInstance(rechargeList, channelsModel, userVipData,
                defaultSelectChannel, defaultSelectOpcId, payermaxData, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: VipPageDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, in the same order as options, even when a value equals
        // its default.
        writer.beginObject()
        writer.name("vip_list")
        listOfUserVIPRechargeModelAdapter.toJson(writer, value_.rechargeList)
        writer.name("channel_list")
        listOfPaymentChannelModelAdapter.toJson(writer, value_.channelsModel)
        writer.name("user_vip_info")
        vipUserDataModelAdapter.toJson(writer, value_.userVipData)
        writer.name("channel_code_select")
        stringAdapter.toJson(writer, value_.defaultSelectChannel)
        writer.name("opcId")
        intAdapter.toJson(writer, value_.defaultSelectOpcId)
        writer.name("payermax")
        payermaxDataModelAdapter.toJson(writer, value_.payermaxData)
        writer.endObject()
    }

    /**
     * 38 is the length of the returned text.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(VipPageDataModel)")
}
