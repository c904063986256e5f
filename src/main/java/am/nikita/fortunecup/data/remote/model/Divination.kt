/*
 * Parcelable divination with its teller, attached media files, optional answer and answer time,
 * rating flag and optional voice message.
 */
package am.nikita.fortunecup.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.Date

@Parcelize
data class Divination(
	val id: String = "",
	val teller: Teller = Teller(),
	val mediaArray: List<File> = listOf(),
	val answer: String? = null,
	val answeredAt: Date? = null,
	val isRated: Boolean = false,
	val voiceMessage: File? = null
) : Parcelable
