/*
 * Gender values for a user, including an UNSPECIFIED option.
 */
package am.nikita.fortunecup.data.remote.model.user

enum class Gender {UNSPECIFIED, MALE, FEMALE}
