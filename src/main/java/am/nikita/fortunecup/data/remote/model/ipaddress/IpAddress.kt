/*
 * Holds the country code for an IP address; it may be null.
 */
package am.nikita.fortunecup.data.remote.model.ipaddress

data class IpAddress(val countryCode: CountryCode?)
