/*
 * Enumerates user status values, each holding the id of its label string resource.
 */
package am.nikita.fortunecup.data.remote.model.user

import am.nikita.fortunecup.R

enum class UserStatus(val resourceId: Int) {
    UNSPECIFIED(R.string.unspecified),
    SINGLE(R.string.single),
    MARRIED(R.string.married),
    DIVORCED(R.string.divorced),
    WIDOW(R.string.widow)
}
