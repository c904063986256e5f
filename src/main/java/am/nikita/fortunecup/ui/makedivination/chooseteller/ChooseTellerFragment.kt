/*
 * Lets the user pick a fortune teller from a two-column grid and attach up to three photos before
 * moving on to the divination details screen. Tellers are requested from the view model once per
 * fragment instance. On each emission, the teller id from the navigation arguments becomes the
 * adapter's selected position. Each photo slot has its own result launcher: a chooser dialog
 * starts the image picker through it, and the result is routed back by request code into imagesMap
 * and the matching ImageView. The confirm button checks how many slots are filled and whether a
 * teller is selected, then navigates, shows an inline warning overlay, or shows a snackbar.
 */
package am.nikita.fortunecup.ui.makedivination.chooseteller

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.DivinationPayload
import am.nikita.fortunecup.databinding.DialogChooseImageBinding
import am.nikita.fortunecup.databinding.FragmentChooseTellerBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.home.adapter.TellerAdapter
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.DialogUtil
import am.nikita.fortunecup.utils.GridSpacingItemDecoration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.github.dhaval2404.imagepicker.ImagePicker

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseTellerFragment : BaseFragment<FragmentChooseTellerBinding, MainActivity>() {

    private val chooseTellerViewModel: ChooseTellerViewModel by viewModel()
    private val appPreferences: AppPreferences by inject()

    /**
     * Created with the fragment rather than the view, so the same adapter and its selectedPosition
     * are reattached to each new recycler.
     */
    private val adapter = TellerAdapter(isCatalog = true)
    private val args: ChooseTellerFragmentArgs by navArgs()

    /**
     * Maps slot key to picked image path. mutableMapOf keeps insertion order, so the navigation
     * payload lists images in the order slots were first filled, not by slot number: filling slot
     * 3 then slot 1 gives [image3, image1], and re-picking a slot replaces its value in place.
     */
    private val imagesMap = mutableMapOf<String, String>()

    /**
     * Launchers for getting result from external activities
     */
    private val requestImage1: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(REQUEST_CODE_IMAGE_1, result)
        }
    /**
     * Registered as property initializers because AndroidX requires registerForActivityResult
     * before the fragment is created. Each launcher tags its result with its own request code, so
     * one handler can route it to the right slot.
     */
    private val requestImage2: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(REQUEST_CODE_IMAGE_2, result)
        }
    private val requestImage3: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(REQUEST_CODE_IMAGE_3, result)
        }

    // ===========================================================
    // Override
    // ===========================================================
    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChooseTellerBinding {
        return FragmentChooseTellerBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance, so recreating only the view (for example on return from
        // the back stack) does not request tellers again.
        chooseTellerViewModel.loadTellers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()

        binding?.apply {
            tellerRecycler.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = 2,
                    spacing = resources.getDimensionPixelOffset(R.dimen._4dp),
                    includeEdge = true
                )
            )
            tellerRecycler.adapter = adapter

            /*Setting images if user was here before*/
            args.firstImageUri?.takeIf { KEY_IMAGE_1 !in imagesMap }?.let {
                // Only the first image can be restored from navigation arguments, and only while
                // slot 1 is empty, so a re-picked first image is kept; slots 2 and 3 come back
                // only from the map, which outlives the view but not the fragment.
                imagesMap[KEY_IMAGE_1] = it
                image1.setImageURI(it.toUri())
            }

            // New ImageViews start empty after the view is recreated, so every stored slot is
            // applied again here.
            imagesMap[KEY_IMAGE_1]?.let { image1.setImageURI(it.toUri()) }
            imagesMap[KEY_IMAGE_2]?.let { image2.setImageURI(it.toUri()) }
            imagesMap[KEY_IMAGE_3]?.let { image3.setImageURI(it.toUri()) }

            toolbar.setNavigationOnClickListener { baseActivity?.onBackPressed() }

            confirmButton.setOnSingleClickListener {
                // The map only ever holds the three slot keys, so sizes 0 to 3 cover every case.
                when (imagesMap.values.size) {
                    3, 2 -> {
                        navigateToDivinationInfo()
                    }
                    // With one photo, the first press shows the warning and sets actionEnabled, so
                    // a second press proceeds. Because the flag lives in the view model, it keeps
                    // that state when the view is rebuilt.
                    1 -> {
                        if (chooseTellerViewModel.actionEnabled) {
                            navigateToDivinationInfo()
                        } else {
                            showChooseThreeImageAlert(
                                dialogLocationId(), getString(R.string.error_description_three_image)
                            )
                            chooseTellerViewModel.actionEnabled = true
                        }
                    }
                    // With no photos, confirm is always blocked and there is no second-press
                    // bypass.
                    0 -> {
                        showChooseThreeImageAlert(
                            dialogLocationId(), getString(R.string.error_description_three_image)
                        )
                    }
                }
            }

            chooseImageButton1.setOnSingleClickListener {
                generateSelectPhotoDialog(requestImage1)
                // Hides any warning overlay still on screen once the user starts picking a photo.
                dialogLayout.mainLayout.hide()
            }

            chooseImageButton2.setOnSingleClickListener {
                generateSelectPhotoDialog(requestImage2)
                dialogLayout.mainLayout.hide()
            }

            chooseImageButton3.setOnSingleClickListener {
                generateSelectPhotoDialog(requestImage3)
                dialogLayout.mainLayout.hide()
            }
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private fun onActivityResult(requestCode: Int, result: ActivityResult) {
        // On RESULT_OK, stores the picked URI's path under the slot matching the request code and
        // displays the URI. The stored path is what goes into the payload and what is parsed back
        // with toUri when the view is restored.
        val data = result.data
        // Other result codes, such as a cancelled picker, match neither branch and leave the slot
        // unchanged. Only ImagePicker.RESULT_ERROR shows a snackbar with the picker's error text.
        if (result.resultCode == Activity.RESULT_OK) {
            /*Image picked: store its path and show it*/
            val uri = data?.data
            val filePath = data?.data?.path

            when (requestCode) {
                REQUEST_CODE_IMAGE_1 -> {
                    // binding is accessed null-safely because the result can arrive while the view
                    // is gone; the path is still stored and shown again by onViewCreated.
                    imagesMap[KEY_IMAGE_1] = filePath!!
                    binding?.image1?.setImageURI(uri)
                }
                REQUEST_CODE_IMAGE_2 -> {
                    imagesMap[KEY_IMAGE_2] = filePath!!
                    binding?.image2?.setImageURI(uri)
                }
                REQUEST_CODE_IMAGE_3 -> {
                    imagesMap[KEY_IMAGE_3] = filePath!!
                    binding?.image3?.setImageURI(uri)
                }
            }
        } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
            /*Show error if some error associated with Image*/
            CustomSnackBar(requireView()).showSnackBar(
                getString(R.string.error_task_cancelled),
                ImagePicker.getError(data)
            ) {}
        }
    }

    /**
     * Picks the warning background from the first slot without a path: slot 1 missing gives left,
     * slot 1 filled but slot 2 missing gives center, both filled gives right. For example, only
     * slot 3 filled yields left, and only slot 1 filled yields center.
     */
    private fun dialogLocationId(): Int {
        return when {
            imagesMap[KEY_IMAGE_1].isNullOrEmpty() -> {
                R.drawable.left_dialog_image
            }
            imagesMap[KEY_IMAGE_2].isNullOrEmpty() -> {
                R.drawable.center_dialog_image
            }
            else -> {
                R.drawable.right_dialog_image
            }
        }
    }

    private fun navigateToDivinationInfo() {
        // A value of -1 means no teller is selected. It is also set when args.tellerId matched no
        // item, because indexOfFirst returns -1.
        if (adapter.selectedPosition > -1) {

            // If the position lies beyond the current list, the method returns without any
            // message.
            val id = adapter.currentList.getOrNull(adapter.selectedPosition)?.id ?: return
            val deviceId = appPreferences.deviceId

            // Only the values are sent, so the payload does not record which slot each image came
            // from.
            val images = imagesMap.values.toList()

            val directions = ChooseTellerFragmentDirections.actionToDivinationInfoFragment(
                DivinationPayload(
                    firebaseId = deviceId,
                    images = images,
                    tellerId = id
                )
            )

            findNavController().navigate(directions)
        } else {
            CustomSnackBar(requireView()).showSnackBar(
                getString(R.string.error_snackbar_no_choosen_teller_title),
                getString(R.string.error_snackbar_no_choosen_teller_message)
            )
        }
    }

    /**
     * Shows the warning as an overlay inside this fragment's layout rather than a separate dialog.
     * The close listener is set again on every call, replacing the previous one.
     */
    private fun showChooseThreeImageAlert(backgroundImgId: Int, description: String) {
        binding?.dialogLayout?.apply {
            dialogDescView.text = description
            mainLayout.show()
            backgroundLayout.setBackgroundResource(backgroundImgId)
            closeBtn.setOnSingleClickListener { mainLayout.hide() }
        }
    }

    /**
     * Error emissions only raise a generic snackbar and leave the current teller list untouched.
     */
    private fun initObservers() {
        collectWhenStarted(chooseTellerViewModel.tellers) { items ->
            args.tellerId?.let { tellerId ->
                adapter.selectedPosition = items.indexOfFirst { it.id == tellerId }
            }

            adapter.submitList(items)
        }

        collectWhenStarted(chooseTellerViewModel.showTellerError) {
            CustomSnackBar(requireView()).showSnackBar(
                getString(R.string.title_error),
                getString(R.string.error_description)
            )
        }
    }

    private fun generateSelectPhotoDialog(launcher: ActivityResultLauncher<Intent>) {
        // A fresh dialog binding is inflated on every call, so listeners never carry over between
        // openings.
        val dialogBinding = DialogChooseImageBinding.inflate(layoutInflater)

        val alertDialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)

        dialogBinding.chooseCamera.setOnSingleClickListener {
            // Dismisses the dialog before the picker opens. The launcher passed in decides which
            // slot receives the result.
            alertDialog.dismiss()

            // Camera and gallery both crop to a 1:1 ratio. createIntent hands the built intent to
            // the launcher instead of starting it directly.
            ImagePicker.with(this)
                .cameraOnly()
                .crop(1f, 1f)
                .createIntent { intent -> launcher.launch(intent) }
        }

        dialogBinding.chooseGallery.setOnSingleClickListener {
            alertDialog.dismiss()

            ImagePicker.with(this)
                .galleryOnly()
                .crop(1f,1f)
                .createIntent { intent -> launcher.launch(intent) }
        }

        alertDialog.show()
    }

    // ===========================================================
    // Constants
    // ===========================================================

    companion object {
        /**
         * Used only inside this fragment to route each launcher's result to its slot.
         */
        const val REQUEST_CODE_IMAGE_1 = 1001
        const val REQUEST_CODE_IMAGE_2 = 1002
        const val REQUEST_CODE_IMAGE_3 = 1003

        /**
         * Slot keys for imagesMap, read by restoration and dialogLocationId.
         */
        const val KEY_IMAGE_1 = "image1"
        const val KEY_IMAGE_2 = "image2"
        const val KEY_IMAGE_3 = "image3"
    }
}
