/*
 * One help step: a title and two images, all empty by default.
 */
package am.nikita.fortunecup.data.remote.model

data class HelpStep(
    val title: String = "",
    val icon: File = File(),
    val numberIcon: File = File()
)
