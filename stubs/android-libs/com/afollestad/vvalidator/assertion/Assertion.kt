// Stand-in for the vvalidator library (com.afollestad.vvalidator), not served by any registry here:
// only the members this app calls.
package com.afollestad.vvalidator.assertion

/** One rule on a view of type [IV]; [AT] is the subclass itself, so [description] chains. */
abstract class Assertion<IV, AT : Assertion<IV, AT>> {
    private var customDescription: String? = null

    abstract fun isValid(view: IV): Boolean

    abstract fun defaultDescription(): String

    @Suppress("UNCHECKED_CAST")
    fun description(value: String): AT {
        customDescription = value
        return this as AT
    }

    fun description(): String = customDescription ?: defaultDescription()
}
