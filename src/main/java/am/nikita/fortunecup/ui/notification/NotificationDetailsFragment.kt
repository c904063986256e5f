/*
 * Shows one notification passed in the navigation args, marks it seen, and, when it carries a
 * divination id, loads that divination through the view model to show the teller, their answer, an
 * image pager, an optional voice message and a rate button. Without a divination id, the
 * notification's own title, text, image and date fill the screen instead. Voice playback uses an
 * ExoPlayer held in a field. A self-rescheduling poll keeps its seek bar in sync, and the player
 * is released in onDestroyView. Rating goes from the button to a dialog, then to rateTeller, and
 * the rate flow collected in initObservers closes the dialog and locks the button. The download
 * button asks for the storage permission first on older Android versions.
 */
package am.nikita.fortunecup.ui.notification

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.Teller
import am.nikita.fortunecup.data.remote.payload.RatePayload
import am.nikita.fortunecup.databinding.DialogCommonBinding
import am.nikita.fortunecup.databinding.DialogRateTellerBinding
import am.nikita.fortunecup.databinding.FragmentNotificationDetailBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.loadImage
import am.nikita.fortunecup.extentions.roundToString
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.notification.adapter.InfiniteImageAdapter
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.DialogUtil
import am.nikita.fortunecup.utils.PushNotificationHandler
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.github.razir.progressbutton.showProgress
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Binding type and host activity are fixed through BaseFragment's generics; binding is nullable,
 * so every access below goes through binding?.
 */
class NotificationDetailsFragment :
    BaseFragment<FragmentNotificationDetailBinding, MainActivity>() {

    companion object {
        /**
         * Passed as the format argument of the download notification title on both the
         * permission-callback path and the direct path.
         */
        const val FILE_NAME = "fortune cup voice message"
        /**
         * A 16 ms delay gives about 1000 / 16 ≈ 62 seek bar updates per second while audio plays.
         */
        const val POLL_INTERVAL_MS = 16L
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; if the user denies, nothing is downloaded and nothing is
     * shown.
     */
    private val storagePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // Builds the same title and message as the direct download path in the download
                // button's listener.
                val notificationTitle =
                    getString(R.string.notification_download, FILE_NAME)
                val notificationMessage =
                    getString(R.string.notification_downloading_file)
                notificationDetailsViewModel.downloadFileWithDownloadManager(
                    notificationTitle,
                    notificationMessage
                )
            }
        }

    private val notificationDetailsViewModel: NotificationDetailsViewModel by viewModel()
    private val args: NotificationDetailsFragmentArgs by navArgs()
    private val appPreferences: AppPreferences by inject()

    /**
     * Stays null unless the divination has a voice message, and is reset to null in onDestroyView,
     * which is why every use is null-safe.
     */
    var audioPlayer: ExoPlayer? = null
    /**
     * Tracks only the rate dialog, so the rate observer and onDestroyView can dismiss it; the
     * "already rated" dialog is local and not stored here.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set when the user grabs the seek bar, so releasing it resumes playback only if audio was
     * playing before the drag.
     */
    internal var isPlayerPlayingDuringSliding = false

    override fun setBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentNotificationDetailBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentNotificationDetailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the branches below, so the rate observer is registered whether or not a
        // divination is loaded.
        initObservers()

        // seenNotification is sent on every view creation; its success is handled by the
        // successSeenNotification collector further down.
        binding?.also { binding ->
            notificationDetailsViewModel.seenNotification(args.notification.id)

            binding.toolbar.setNavigationOnClickListener {
                baseActivity?.onBackPressedDispatcher?.onBackPressed()
            }

            binding.infiniteViewPager2.also { view ->
                view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (binding.infiniteViewPager2.layoutParams is FrameLayout.LayoutParams) {
                                (binding.infiniteViewPager2.layoutParams as FrameLayout.LayoutParams).height =
                                    view.width
                            }
                        }
                    }
                })
            }

            // The divination path runs only when the notification has a divination id; the
            // kotlin.run block below handles notifications without one.
            args.notification.divinationId?.also { divinationId ->
                notificationDetailsViewModel.getDivination(divinationId)

                // control loader
                collectWhenStarted(notificationDetailsViewModel.showGetDivinationLoading) {
                    // Content and loader are toggled in opposite directions, so exactly one of
                    // them is visible for each emitted value.
                    binding.content.changeVisible(!it, true)
                    binding.loadingLayout.loadingView.changeVisible(it, true)
                }

                // show server error
                collectWhenStarted(notificationDetailsViewModel.showGetDivinationError) {
                    // Shows a generic error snackbar on every error emission, without details from
                    // the failure.
                    CustomSnackBar(requireView()).showSnackBar(
                        title = getString(R.string.title_error),
                        description = getString(R.string.error_description)
                    )
                }

                // show dialog when the teller was already rated
                collectWhenStarted(
                    notificationDetailsViewModel.showRateTellerError
                ) {
                    // A new dialog is inflated on each emission; the cancel button is hidden, so
                    // OK is the only button that closes it.
                    val dialogBinding = DialogCommonBinding.inflate(layoutInflater)

                    dialogBinding.cancelButton.hide()
                    dialogBinding.okButton.setText(R.string.ok)

                    val dialog =
                        DialogUtil.generateCustomDialog(
                            requireActivity(),
                            dialogBinding.root
                        )

                    dialogBinding.okButton.setOnSingleClickListener {
                        dialog.dismiss()
                    }

                    dialogBinding.title.text = getString(R.string.attention)
                    dialogBinding.message.text = getString(R.string.already_rate)

                    dialog.show()
                }

                // The result of the whole collectWhenStarted call is compared to null. The
                // plain-notification fallback runs only when that call returns null; otherwise
                // every divination emission is handled inside the lambda, and a null divination
                // leaves the views untouched.
                if (collectWhenStarted(
                        notificationDetailsViewModel.divination
                    ) { divination ->

                        // if divination exists
                        if (divination != null) {
                            // A new adapter is built on every emission, so a re-emitted divination
                            // replaces the pages instead of appending to them.
                            binding.infiniteViewPager2.setAdapter(
                                InfiniteImageAdapter(
                                    divination.mediaArray
                                )
                            )

                            // Creates one indicator dot per media item, with dot 0 selected at
                            // first.
                            binding.notificationDetailsImagePagerIndicator.createIndicators(
                                divination.mediaArray.size,
                                0
                            )
                            // Only the selecting position drives the indicator; the progress value
                            // is not used.
                            binding.infiniteViewPager2.setOnIndicatorProgress { selectingPosition, progress ->
                                binding.notificationDetailsImagePagerIndicator.animatePageSelected(
                                    selectingPosition.toInt()
                                )
                            }
                            // With one item or none there is nothing to page between, so the
                            // indicator is removed from layout.
                            binding.notificationDetailsImagePagerIndicator.setVisibility(if (divination.mediaArray.size > 1) View.VISIBLE else View.GONE)

                            binding.tellerImage.loadImage(divination.teller.picture?.originalPath())
                            binding.tellerTitle.text = divination.teller.nickName
                            binding.tellerCountry.text = divination.teller.country?.name
                            // Produces the localized label, a colon and the raw count.
                            binding.tellerDivinationCount.text =
                                getString(R.string.number_of_fortune_telling) + ": " + divination.teller.divinationCount

                            // answer of teller to fortune
                            binding.notificationDescription.setVisibility(
                                if (divination.answer != null) View.VISIBLE else View.GONE
                            )
                            // The text is set even when the answer is null, in which case the view
                            // is already gone.
                            binding.notificationDescription.text = divination.answer

                            // show audio player if there is a voice message
                            binding.audioSectionLinear.setVisibility(
                                if (divination.voiceMessage != null) View.VISIBLE else View.GONE
                            )
                            divination.voiceMessage?.also { voiceMessage ->
                                // A re-emitted divination (after a restart) replaces the player,
                                // so the previous one is released first.
                                audioPlayer?.release()
                                // prepare starts loading the media but does not start playback;
                                // the user starts it with the play button.
                                audioPlayer =
                                    ExoPlayer.Builder(requireContext())
                                        .build()
                                        .apply {
                                            setMediaItem(MediaItem.fromUri(voiceMessage.originalPath()))
                                            prepare()
                                        }
                                binding.playerView.player = audioPlayer
                                // Play and pause are taken from the player view's layout by media3
                                // ids, and their click listeners drive the player directly.
                                val playButton =
                                    binding.playerView.findViewById<ImageView>(
                                        androidx.media3.ui.R.id.exo_play
                                    )
                                val pauseButton =
                                    binding.playerView.findViewById<ImageView>(
                                        androidx.media3.ui.R.id.exo_pause
                                    )
                                // Uses the app's own id, so the player view's layout must contain
                                // a seek bar with that id for this non-null lookup to succeed.
                                val seekBar: AppCompatSeekBar =
                                    binding.playerView.findViewById(R.id.exo_seekbar)

                                // Set click listeners for play and pause buttons
                                playButton.setOnSingleClickListener {
                                    audioPlayer?.play()
                                }
                                pauseButton.setOnSingleClickListener {
                                    audioPlayer?.pause()
                                }

                                seekBar.setOnSeekBarChangeListener(object :
                                    SeekBar.OnSeekBarChangeListener {
                                    override fun onProgressChanged(
                                        seekBar: SeekBar,
                                        progress: Int,
                                        fromUser: Boolean
                                    ) {
                                        // Only user drags cause a seek; the poll's own progress
                                        // updates arrive with fromUser false and do not feed back
                                        // into the player. Progress is in milliseconds, so
                                        // dragging to 45000 seeks to 45 s.
                                        if (fromUser && progress >= 0) {
                                            audioPlayer?.seekTo(progress.toLong())
                                        }
                                    }

                                    override fun onStartTrackingTouch(seekbar: SeekBar) {
                                        // Playback is paused while dragging so the poll stops
                                        // moving the thumb under the user's finger.
                                        isPlayerPlayingDuringSliding = audioPlayer?.isPlaying ?: false
                                        audioPlayer?.pause()
                                    }

                                    override fun onStopTrackingTouch(seekbar: SeekBar) {
                                        if (isPlayerPlayingDuringSliding) audioPlayer?.play()
                                    }

                                })

                                // Add a listener to update the buttons based on playback state
                                audioPlayer?.addListener(object : Player.Listener {
                                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                                        // Exactly one of pause or play is visible, matching the
                                        // current playing state.
                                        pauseButton.visibility = if (isPlaying) View.VISIBLE else View.GONE
                                        playButton.visibility = if (isPlaying) View.GONE else View.VISIBLE

                                        if (isPlaying) {
                                            // Starting playback kicks off the position poll;
                                            // getCurrentPlayerPosition then reschedules itself
                                            // until playback stops.
                                            binding.playerView.postDelayed({
                                                getCurrentPlayerPosition(seekBar)
                                            }, POLL_INTERVAL_MS)
                                        }
                                    }

                                    override fun onPlaybackStateChanged(playbackState: Int) {
                                        when (playbackState) {
                                            // Duration and progress share milliseconds, so a 90 s
                                            // clip gives a max of 90000.
                                            Player.STATE_READY -> {
                                                // Update the SeekBar max value when media is ready
                                                seekBar.max = audioPlayer!!.duration.toInt()
                                            }

                                            // At the end the thumb and the player both go back to
                                            // 0 and playback is paused, so the play button shows
                                            // again for a replay.
                                            Player.STATE_ENDED -> {
                                                seekBar.progress = 0
                                                audioPlayer?.seekTo(0)
                                                audioPlayer?.pause()
                                            }
                                        }
                                    }
                                })
                            }

                            val date = divination.answeredAt
                            if (date != null) {
                                // The locale comes from the saved language code, so month
                                // abbreviations follow the app language; with no answer date the
                                // view text is left as it was.
                                val dateFormat = SimpleDateFormat(
                                    "dd MMM yy HH:mm",
                                    Locale(appPreferences.languageCode)
                                )
                                binding.notificationDate.text = dateFormat.format(date)
                            }

                            // if teller was not rated yet before show rate button
                            if (!divination.isRated) {
                                binding.notificationRateButton.show()
                                binding.notificationRateButton.text = getString(R.string.rate)
                            } else {
                                setRatedState()
                            }

                            // The listener is set in both cases, but it does nothing once
                            // setRatedState has disabled the button.
                            binding.notificationRateButton.setOnSingleClickListener {
                                generateRateTellerDialog(divination.teller)
                            }
                        }
                    } == null
                ) {
                    // if there is no divination
                    binding.content.show()
                    // The content is shown directly here because no divination loader runs for
                    // this path.
                    binding.notDivinationGroup.hide()

                    if (args.notification.image != null) {
                        // The single notification image is wrapped in a one-item list for the same
                        // pager adapter the divination uses.
                        binding.infiniteViewPager2.setAdapter(
                            InfiniteImageAdapter(
                                listOf(args.notification.image!!)
                            )
                        )
                    } else {
                        // Hides the whole slider frame, not just the pager, when there is no
                        // image.
                        binding.imageSliderFrame.hide()
                    }

                    binding.notificationTitle.text = args.notification.title
                    binding.notificationDescription.text = args.notification.description

                    val date = args.notification.createdAt
                    if (date != null) {
                        val dateFormat = SimpleDateFormat(
                            "dd MMM yy HH:mm",
                            Locale(appPreferences.languageCode)
                        )
                        binding.notificationDate.text =
                            dateFormat.format(date)
                    }
                }
            } ?: kotlin.run {
                // if there is no divination
                binding.content.show()
                // Same layout as the null-result branch above, filled only from the notification
                // in the args.
                binding.notDivinationGroup.hide()

                if (args.notification.image != null) {
                    binding.infiniteViewPager2.setAdapter(
                        InfiniteImageAdapter(
                            listOf(args.notification.image!!)
                        )
                    )
                } else {
                    binding.imageSliderFrame.hide()
                }

                binding.notificationTitle.text = args.notification.title
                binding.notificationDescription.text = args.notification.description

                val date = args.notification.createdAt
                if (date != null) {
                    val dateFormat = SimpleDateFormat(
                        "dd MMM yy HH:mm",
                        Locale(appPreferences.languageCode)
                    )
                    binding.notificationDate.text =
                        dateFormat.format(date)
                }
            }

            // On success, the argument notification object is marked seen in place, and the shared
            // isReceived value is set to true.
            collectWhenStarted(notificationDetailsViewModel.successSeenNotification) {
                args.notification.seen = true
                PushNotificationHandler.isReceived.value = true
            }

            binding.ibDownload.setOnSingleClickListener {
                // Below Android 10 (API 29), writing the download needs WRITE_EXTERNAL_STORAGE.
                // When it is missing, it is requested, and the launcher callback starts the
                // download if granted. From API 29 up, the download starts at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val notificationTitle =
                            getString(R.string.notification_download, FILE_NAME)
                        val notificationMessage =
                            getString(R.string.notification_downloading_file)
                        notificationDetailsViewModel.downloadFileWithDownloadManager(
                            notificationTitle,
                            notificationMessage
                        )
                    } else {
                        storagePermissionRequest.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                } else {
                    val notificationTitle =
                        getString(R.string.notification_download, FILE_NAME)
                    val notificationMessage =
                        getString(R.string.notification_downloading_file)
                    notificationDetailsViewModel.downloadFileWithDownloadManager(
                        notificationTitle,
                        notificationMessage
                    )
                }
            }
        }
    }

    /**
     * Builds a new rate dialog on each tap and stores it in the dialog field, replacing the
     * previous reference.
     */
    private fun generateRateTellerDialog(teller: Teller) {
        val dialogBinding = DialogRateTellerBinding.inflate(layoutInflater)

        dialogBinding.rateTellerName.text = teller.nickName
        // The rating is formatted with roundToString(1) after the localized label and a space.
        dialogBinding.tellerRate.text =
            getString(R.string.rating) + " " + teller.rating.roundToString(1)
        dialogBinding.rateTellerNameImage.loadImage(teller.picture?.originalPath())

        dialog =
            DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)

        dialogBinding.closeButton.setOnSingleClickListener {
            dialog?.dismiss()
        }

        // Shows a progress spinner, and the dialog stays open until the rate flow emits. The
        // rating bar's float is truncated, so 3.5 stars sends 3. Without a divination id, the
        // spinner shows but no request is made.
        dialogBinding.rateButton.setOnSingleClickListener {
            dialogBinding.rateButton.showProgress()
            args.notification.divinationId?.also { diviationId ->
                notificationDetailsViewModel.rateTeller(
                    teller.id,
                    RatePayload(diviationId, dialogBinding.rateTellerRatingBar.rating.toInt())
                )
            }
        }

        // A transparent window background lets the dialog layout's own shape show instead of the
        // default rectangle.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()
    }

    private fun initObservers() {
        // close the rate dialog once the teller is rated
        collectWhenStarted(notificationDetailsViewModel.rate) {
            dialog?.dismiss()
            setRatedState()
        }
    }

    private fun setRatedState() {
        // Does nothing when the view is gone, because binding is null after the view is destroyed.
        binding?.also { binding ->
            binding.notificationRateButton.text = getString(R.string.rated)
            binding.notificationRateButton.isEnabled = false
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    internal fun getCurrentPlayerPosition(seekBar: AppCompatSeekBar) {
        audioPlayer?.apply {
            if (isPlaying) {
                binding?.playerView?.postDelayed({
                    getCurrentPlayerPosition(seekBar)
                }, POLL_INTERVAL_MS)

                // Update the SeekBar
                seekBar.max = duration.toInt()
                seekBar.progress = currentPosition.toInt()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Auto-scroll is resumed here, but audio is not; the user restarts audio with the play
        // button.
        binding?.infiniteViewPager2?.resumeAutoScroll()
    }

    override fun onPause() {
        binding?.infiniteViewPager2?.pauseAutoScroll()
        // Audio is paused whenever the fragment leaves the foreground.
        audioPlayer?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The dialog is dismissed so it does not outlive the view. The player is released and set
        // to null, so later callbacks and polls find no player.
        dialog?.dismiss()
        audioPlayer?.release()
        audioPlayer = null
        super.onDestroyView()
    }
}
