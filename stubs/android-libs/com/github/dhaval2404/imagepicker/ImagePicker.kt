// Stand-in for the ImagePicker library (com.github.dhaval2404.imagepicker), not served by any
// registry here: only the members this app calls.
package com.github.dhaval2404.imagepicker

import android.content.Intent
import androidx.fragment.app.Fragment

class ImagePicker {
    companion object {
        /** Result code of [ImagePickerActivity] when picking failed; [getError] reads why. */
        const val RESULT_ERROR = 64

        internal const val EXTRA_ERROR = "extra.error"
        internal const val EXTRA_CAMERA = "extra.camera"
        internal const val EXTRA_CROP_X = "extra.crop_x"
        internal const val EXTRA_CROP_Y = "extra.crop_y"

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment)

        @JvmStatic
        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }

    class Builder internal constructor(private val fragment: Fragment) {
        private var camera = false
        private var cropX = 0f
        private var cropY = 0f

        fun cameraOnly(): Builder = apply { camera = true }

        fun galleryOnly(): Builder = apply { camera = false }

        /** Crops the centre of the picked image to the ratio [x]:[y]. */
        fun crop(x: Float, y: Float): Builder = apply {
            cropX = x
            cropY = y
        }

        /** Hands [onResult] the intent to launch for a result. */
        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(
                Intent(fragment.requireContext(), ImagePickerActivity::class.java)
                    .putExtra(EXTRA_CAMERA, camera)
                    .putExtra(EXTRA_CROP_X, cropX)
                    .putExtra(EXTRA_CROP_Y, cropY)
            )
        }
    }
}
