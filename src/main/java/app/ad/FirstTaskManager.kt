/*
 * Keeps novice, score and ad-record state for the app in persistent preferences, plus one
 * in-memory initialized flag. The novice state comes from two stored flags. One is cleared locally
 * by disableNoviceGuide, and the other is set from the server's first-task status.
 * fetchFirstTaskStatus sends that status request in a background coroutine. FetchStatusCollector
 * then parses a code-200 reply and hands the status to setNovice. Score and ad-record methods read
 * and write their own decoded preference keys.
 */
package app.ad

import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.Response
import app.device.report.CommonParamsFactory
import app.device.report.CommonRequestHolder
import app.location.requestFlow
import app.location.resolveType
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException
import storage.PreferenceStore

object FirstTaskManager {

    /**
     * Returns the singleton itself.
     */
    val instance: FirstTaskManager get() = this

    var profile: AdSlotEvent? = null

    var pendingCount: Int? = null

    val noviceGuideKey = StringDecoder.decode("", "")

    /**
     * Defaults to true when nothing is stored, so a fresh install counts as in the guide.
     */
    fun isNoviceGuide(): Boolean = PreferenceStore.getInstance()
        .getBoolean(noviceGuideKey, true)

    fun disableNoviceGuide() = PreferenceStore.getInstance()
        .putBoolean(noviceGuideKey, false)

    /**
     * Status 1 stores true, and any other value stores false.
     */
    fun setNovice(status: Int) = PreferenceStore.getInstance()
        .putBoolean(serverNoviceKey, status == 1)

    val serverNoviceKey = StringDecoder.decode("", "")

    fun isServerNovice(): Boolean = PreferenceStore.getInstance()
        .getBoolean(serverNoviceKey, true)

    /**
     * Held only in memory, so it starts false again in every new process.
     */
    var initialized = false
    fun isInitialized() = initialized

    fun markInitialized() {
        initialized = true
    }

    fun markNotInitialized() {
        initialized = false
    }

    /**
     * Both stored flags default to true, so this is true until one of them is cleared.
     */
    fun isNoviceActive() = isServerNovice() && isNoviceGuide()


    /**
     * The request is built on the caller's thread, and the call returns before the network request
     * runs.
     */
    fun fetchFirstTaskStatus() {
        val req = FirstTask.GetFirstTaskStatusReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .build()
        GlobalScope.launch {
            val call = CommonRequestHolder.sendRequest(
                StringDecoder.decode("", ""),
                req,
            )
            val type = resolveType(Response.CommonResponse::class.java)
            // catch handles only upstream exceptions; a parse failure thrown inside
            // FetchStatusCollector still escapes the coroutine.
            requestFlow("", "", type, call, type).catch {
                // request failures are ignored
            }.collect(FetchStatusCollector)
        }
    }

    object FetchStatusCollector : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            // Non-200 replies are ignored and leave the stored server flag unchanged.
            if (value.code == 200) {
                val raw = FirstTask.GetFirstTaskStatusResp.parseFrom(value.data.value.toByteArray())
                setNovice(raw.status)
            }
        }
    }

    private val scoreKey = StringDecoder.decode("", "")
    fun getScore(): Int {
        return PreferenceStore.getInstance()
            .getInt(scoreKey, 0)
    }

    fun isHighScore(): Boolean {
        // The comparison is strict: 2500 gives false and 2501 gives true.
        return getScore() > 2500
    }

    fun setScore(score: Int) {
        PreferenceStore.getInstance()
            .putInt(scoreKey, score)
    }

    /**
     * Builds a run of '0' characters, for example 3 gives "000"; zero or a negative length gives
     * an empty string.
     */
    fun zeroString(length: Int): String {
        val builder = StringBuilder()
        (1..length).forEach { _ -> builder.append('0') }
        return builder.toString()
    }

    @Throws(JSONException::class)
    fun saveAdRecord(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Int
    ) {
        val exist = PreferenceStore.getInstance()
            .contains(StringDecoder.decode("",""))
        // Writes only when the checked key is absent, so a stored record is never overwritten.
        if (!exist) {
            PreferenceStore.getInstance()
                .putString(StringDecoder.decode("",""),
                    toJson(
                        AdRecord(
                            uuid = uuid,
                            slotId = slotId,
                            platformId = platformId,
                            adId = adId,
                            price = price
                        )
                    ).toString()
                )
        }
    }

    fun loadAdRecord(): AdRecord? {
        // The empty string is returned when nothing is stored and is passed as-is to fromJson.
        val json = PreferenceStore.getInstance()
            .getString(StringDecoder.decode("",""), "")
        return fromJson(json)
    }


}
