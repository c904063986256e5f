/*
 * A Timber tree whose log override is empty, so planted messages are dropped.
 */
package am.nikita.fortunecup.utils

import timber.log.Timber

class ReleaseTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

    }

}
