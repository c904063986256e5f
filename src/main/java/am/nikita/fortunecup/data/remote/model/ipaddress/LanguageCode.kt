/*
 * Maps each language constant to its code string, such as ARM to "hy".
 */
package am.nikita.fortunecup.data.remote.model.ipaddress

enum class LanguageCode(val code: String) {
    ARM("hy"),
    RUS("ru"),
    ENG("en")
}
