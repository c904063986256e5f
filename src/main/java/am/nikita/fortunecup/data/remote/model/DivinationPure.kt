/*
 * Parcelable divination holding only id, answer, answer time and rating flag, without teller or
 * media fields.
 */
package am.nikita.fortunecup.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.Date

@Parcelize
data class DivinationPure(
	val id: String = "",
	val answer: String? = null,
	val answeredAt: Date? = null,
	val isRated: Boolean = false
) : Parcelable
