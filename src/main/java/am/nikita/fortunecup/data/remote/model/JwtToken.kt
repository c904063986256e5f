/*
 * Holds an access token and a refresh token, each empty when absent.
 */
package am.nikita.fortunecup.data.remote.model

data class JwtToken(
    val accessToken: String = "",
    val refreshToken: String = ""
)
