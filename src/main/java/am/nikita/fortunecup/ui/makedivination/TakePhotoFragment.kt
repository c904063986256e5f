/*
 * Lets the user pick a gallery image or take a camera photo, both cropped to a square, then opens
 * the teller-choosing screen with the path of the returned Uri. Both buttons build an ImagePicker
 * intent and launch it through one shared result launcher. That launcher navigates on success,
 * shows a snack bar on a picker error, and ignores any other result.
 */
package am.nikita.fortunecup.ui.makedivination

import am.nikita.fortunecup.R
import am.nikita.fortunecup.databinding.FragmentCameraBinding
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController

import com.github.dhaval2404.imagepicker.ImagePicker

class TakePhotoFragment : BaseFragment<FragmentCameraBinding, MainActivity>() {
    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentCameraBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            selectFromGallery.setOnSingleClickListener {
                // galleryOnly limits the source to the gallery, and crop(1f, 1f) fixes a 1:1
                // aspect ratio; the camera button below differs only in cameraOnly.
                ImagePicker.with(this@TakePhotoFragment)
                    .galleryOnly()
                    .crop(1f, 1f)
                    .createIntent {
                        startForImageResult.launch(it)
                    }
            }
            camera.setOnSingleClickListener {
                ImagePicker.with(this@TakePhotoFragment)
                    .cameraOnly()
                    .crop(1f, 1f)
                    .createIntent {
                        startForImageResult.launch(it)
                    }
            }
        }
    }

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is started; both click handlers reuse this one launcher.
     */
    private val startForImageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data

            // On RESULT_OK the navigation argument is the Uri's path, which is null if no data
            // came back. On RESULT_ERROR the snack bar shows the picker's error text. Other codes,
            // such as cancellation, leave the user on this screen.
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    findNavController().navigate(
                        TakePhotoFragmentDirections.actionToChooseTellerFragment(
                            data?.data?.path
                        )
                    )
                }
                ImagePicker.RESULT_ERROR -> {
                    CustomSnackBar(requireView()).showSnackBar(
                        title = getString(R.string.error_title_snack_bar),
                        description = ImagePicker.getError(data)
                    )
                }
                else -> {
                }
            }
        }
}
