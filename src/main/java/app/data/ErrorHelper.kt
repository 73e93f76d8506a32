/*
 * Builds a confirm dialog fragment and Facebook request error classifications, parses error-code
 * JSON into code-to-subcode maps, and chooses between forced and local module version queries. The
 * companion keeps one lazily built classification that getInstance shares across all instances
 * under a class lock. The constructor's kind only chooses which static call zza returns; the other
 * methods ignore it.
 */
package app.data

import android.content.Context
import android.os.Bundle
import com.google.firebase.components.ComponentContainer
import app.support2.DataSourceHandler
import callbacks.ViewHolderHandler
import com.facebook.internal.FacebookRequestErrorClassification
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zzns
import com.google.android.gms.internal.measurement.zzoe
import com.google.android.gms.internal.measurement.zzop
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpt
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.measurement.internal.FlagValueSupplier
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.fentalix.app.R
import com.fentalix.app.ui.settings.CommonTwoDialog
import dynamite.LoaderFactory
import dynamite.ModuleLoader
import modules.ModuleProvider
import org.json.JSONObject
import results.ResultHandler

class ErrorHelper(val kind:Int) : com.airbnb.epoxy.ErrorHelperCallback, FlagValueSupplier, LoaderFactory,
    DataSourceHandler, ResultHandler, ViewHolderHandler, ModuleProvider {
    companion object {
        /**
         * Only non-blank strings enter the arguments, so the blank defaults leave those keys
         * absent; left_btn_style is always the same drawable.
         */
        @JvmStatic
        fun newConfirmDialog(
            title: String? = "",
            content: String?,
            cancel: String? = "",
            confirm: String? = "",
        ): CommonTwoDialog {
            val dialogFragment = CommonTwoDialog()
            val bundle = Bundle()

            // 分别判空处理（只非空则传值）
            if (!title.isNullOrBlank()) {
                bundle.putString("dialog_title", title)
            }
            if (!content.isNullOrBlank()) {
                bundle.putString("dialog_content", content)
            }
            if (!cancel.isNullOrBlank()) {
                bundle.putString("left_content", cancel)
            }
            if (!confirm.isNullOrBlank()) {
                bundle.putString("right_content", confirm)
            }
            bundle.putInt("left_btn_style", R.drawable.bg_stroke_605c64_20)

            dialogFragment.arguments = bundle
            return dialogFragment
        }

        /**
         * Codes 4, 17, 9, 341 and 2 go to the second argument and 190, 102 and 412 to the third,
         * each mapped to a null subcode set; all other arguments are null.
         */
        @Suppress("INVISIBLE_REFERENCE")
        @JvmStatic
        fun createErrorClassification(): FacebookRequestErrorClassification {
            val otherErrorMap =
                hashMapOf(4 to null as HashSet<Int>?, 17 to null, 9 to null, 341 to null, 2 to null)

            val loginRecoverableErrorMap =
                hashMapOf(190 to null as HashSet<Int>?, 102 to null, 412 to null)

            return FacebookRequestErrorClassification(null, otherErrorMap, loginRecoverableErrorMap, null, null, null)
        }


        /**
         * Returns null when items is missing or empty, but an empty map when every item is
         * skipped. Items that aren't objects, or whose code is 0 or absent (optInt gives 0), are
         * skipped. Zero subcodes are dropped, a missing or empty subcodes array gives a null set,
         * and a repeated code keeps the last set. Example: [{code:5, subcodes:[7,0]}, {code:0}]
         * gives {5=[7]}.
         */
        @JvmStatic
        fun parseErrorCodes(json: JSONObject): HashMap<Int, HashSet<Int>?>? {
            val jsonArray = json.optJSONArray("items")
            if (jsonArray == null || jsonArray.length() == 0) {
                return null
            }
            val hashMap = HashMap<Int, HashSet<Int>?>()
            val length = jsonArray.length()
            for (i in 0..<length) {
                val jSONObject = jsonArray.optJSONObject(i) ?: continue
                val optInt = jSONObject.optInt("code")
                if (optInt == 0) {
                    continue
                } else {
                    val optJSONArray = jSONObject.optJSONArray("subcodes")
                    var hashSet: HashSet<Int>? = null
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        hashSet = HashSet<Int>()
                        val length2 = optJSONArray.length()
                        for (j in 0..<length2) {
                            val optInt2 = optJSONArray.optInt(j)
                            if (optInt2 != 0) {
                                hashSet.add(optInt2)
                            }
                        }
                    }
                    hashMap[optInt] = hashSet
                }
            }
            return hashMap
        }

        /** The shared classification that [getInstance] builds on its first call. */
        private var defaultClassification: FacebookRequestErrorClassification? = null
    }

    /**
     * The forced query runs first; a nonzero result is stored, marked 1 and returned without the
     * local query. Otherwise the local result is stored and marked -1 only when nonzero. A null
     * loader throws at the !!.
     */
    override fun createLoader(
        context: Context,
        moduleId: String?,
        loader: ModuleLoader?,
    ): com.google.android.material.internal.IntQuad {
        val selection = com.google.android.material.internal.IntQuad()
        selection.b = loader!!.loadModuleVersion(context, moduleId, true)
        if (selection.b != 0) {
            selection.c = 1
            return selection
        }
        selection.a = loader.getModuleVersion(context, moduleId)
        if (selection.a != 0) {
            selection.c = -1
        }
        return selection
    }

    override fun getComponents(container: ComponentContainer?): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Each call returns a new, empty list.
     */
    override fun create(): Any {
        return ArrayList<Any?>()
    }

    /**
     * Builds the default on the first call and returns that same object afterwards; the class lock
     * makes concurrent first calls from any instance build it once.
     */
    @Synchronized
    public fun getInstance(): FacebookRequestErrorClassification {
        synchronized(ErrorHelper::class.java) {
            if (defaultClassification == null) {
                defaultClassification = createErrorClassification()
            }
            return defaultClassification!!
        }
    }

    /**
     * Values 7 to 15 each pick their own static call; any other kind takes the else branch.
     */
    override fun zza(): Any {
        return   when (kind) {
            7 -> zzns.zza()
            8 -> zzpt.zzb()
            9 -> zzop.zza()
            10 -> zzng.zzbb()
            11 -> zzng.zzv()
            12 -> zzph.zze()
            13 -> zzng.zzaa()
            14 -> zzpn.zzd()
            15 -> zzoe.zzd()
            else -> zzpu.zzd()

        }
    }

}
