package com.b.w.core.detail

import app.reflect.Stringifier
import java.util.concurrent.ConcurrentHashMap

/**
 * The entry of the ad-detail gathering: the gatherers are registered by the SDK ad class they read, and the ads
 * ask here with their SDK object. An object with no gatherer for its class (or a superclass) gives null.
 */
object GatherEntry {
    private val gatherers = ConcurrentHashMap<Class<*>, IAdsDetailGather<*>>()
    private val ttGatherers = ConcurrentHashMap<Class<*>, IAdsDetailGather<*>>()
    private val requestIdGatherers = ConcurrentHashMap<Class<*>, Stringifier<*>>()

    @JvmStatic
    fun register(adClass: Class<*>, gatherer: IAdsDetailGather<*>) {
        gatherers[adClass] = gatherer
    }

    @JvmStatic
    fun registerTT(adClass: Class<*>, gatherer: IAdsDetailGather<*>) {
        ttGatherers[adClass] = gatherer
    }

    @JvmStatic
    fun registerRequestId(adClass: Class<*>, gatherer: Stringifier<*>) {
        requestIdGatherers[adClass] = gatherer
    }

    private fun <G> find(map: Map<Class<*>, G>, ad: Any): G? {
        var cls: Class<*>? = ad.javaClass
        while (cls != null) {
            map[cls]?.let { return it }
            cls = cls.superclass
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun gatherWith(map: Map<Class<*>, IAdsDetailGather<*>>, ad: Any?): Map<*, *>? {
        if (ad == null) return null
        val gatherer = find(map, ad) as IAdsDetailGather<Any>? ?: return null
        return try {
            gatherer.gather(ad)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun gather(ad: Any?): Map<*, *>? = gatherWith(gatherers, ad)

    /** The details of a CSJ/GroMore ad (its client-bidding object). */
    @JvmStatic
    fun gatherTTValue(ad: Any?): Map<*, *>? = gatherWith(ttGatherers, ad)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getRequestId(ad: Any?): String? {
        if (ad == null) return null
        val gatherer = find(requestIdGatherers, ad) as Stringifier<Any>? ?: return null
        return try {
            gatherer.gather(ad)
        } catch (e: Exception) {
            null
        }
    }
}
