/*
 * Fixed set of two country codes an IpAddress may carry.
 */
package am.nikita.fortunecup.data.remote.model.ipaddress

enum class CountryCode {
    AM,
    RU
}
