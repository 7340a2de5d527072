/*
 * Wraps a java.util.regex.Pattern so that it can be serialized. writeReplace swaps the instance
 * for a SerialForm that holds the pattern text and flags. On deserialization,
 * SerialForm.readResolve recompiles them into a new wrapper. split cuts the input around matches,
 * with limit capping the number of pieces.
 */
package app.ads.core

import java.io.Serializable
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.PublishedApi

class SerializableRegex : Serializable {
    @JvmField
    val nativePattern: Pattern

    constructor(pattern: String) {
        nativePattern = Pattern.compile(pattern)
    }

    @PublishedApi
    internal constructor(nativePattern: Pattern) {
        this.nativePattern = nativePattern
    }

    fun split(input: CharSequence, limit: Int): List<String> {
        require(limit >= 0) { c80.a("") + limit + "." }
        val matcher = nativePattern.matcher(input)
        // With no match, or with limit 1, the whole input comes back as a single element.
        if (!matcher.find() || limit == 1) return listOf(input.toString())
        var currentOffset = 0
        // The cap of 10 only sizes the initial capacity; the list still grows past it.
        val result = ArrayList<String>(if (limit > 0) limit.coerceAtMost(10) else 10)
        do {
            result.add(input.subSequence(currentOffset, matcher.start()).toString())
            currentOffset = matcher.end()
        } while ((limit <= 0 || result.size != limit - 1) && matcher.find())
        result.add(input.subSequence(currentOffset, input.length).toString())
        return result
    }

    private fun writeReplace(): Any {
        return SerialForm(nativePattern.pattern(), nativePattern.flags())
    }

    override fun toString(): String {
        return nativePattern.toString()
    }

    class SerialForm(@JvmField val pattern: String, @JvmField val flags: Int) : Serializable {
        companion object {
            const val serialVersionUID = 0L
        }

        private fun readResolve(): Any {
            return SerializableRegex(Pattern.compile(pattern, flags))
        }
    }

    @JvmField
    var _options: Set<*>? = null

}
