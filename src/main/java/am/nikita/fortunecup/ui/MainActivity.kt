/*
 * Hosts five navigation graphs behind a bottom tab bar with a center photo button, and on setup
 * starts an in-app update check, a review request, a user load, a notification permission check
 * and an offline banner. Device registration reads the FCM token and the two notification flags
 * from AppPreferences and hands them to MainViewModel. When the permission is denied, both flags
 * are cleared instead. A single destination listener is attached to each tab controller to show or
 * hide the bar. The unseen-notification badge on tab 1 refreshes from a view model flow and
 * whenever a push arrives.
 */
package am.nikita.fortunecup.ui

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.DevicePayload
import am.nikita.fortunecup.databinding.ActivityMainBinding
import am.nikita.fortunecup.extentions.ConnectionLiveData
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.extentions.setupWithNavController
import am.nikita.fortunecup.ui.base.BaseActivity
import am.nikita.fortunecup.utils.PushNotificationHandler
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : BaseActivity<ActivityMainBinding>() {


    private val appPreferences by inject<AppPreferences>()
    private val mainViewModel by viewModel<MainViewModel>()
    private var currentNavController: LiveData<NavController>? = null
    /**
     * Holds the pending show coroutine so that the next destination change can cancel it before it
     * runs.
     */
    private var showNavigationJob: Job? = null

    /**
     * Registered while the activity is constructed, as result launchers must be registered before
     * the activity starts. A grant leads to device registration; a denial only switches off both
     * notification flags and sends nothing to the server.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            registerDevice()
        } else {
            appPreferences.isSystemNotificationEnable = false
            appPreferences.isTellerNotificationEnable = false
        }
    }

    /**
     * Destination ids on which the bar and center button are shown; every other destination hides
     * them.
     */
    private val showBottomNavigationIds = listOf(
        R.id.accountFragment,
        R.id.helpFragment,
        R.id.homeFragment,
        R.id.takePhotoFragment,
        R.id.notificationFragment
    )

    override fun setBinding(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }


    /**
     * Update and review checks start first, then the user load, the tab setup and the permission
     * check. The offline view is driven by the observer at the end.
     */
    override fun setup(savedInstanceState: Bundle?) {
        setupInAppUpdate()
        setupInAppReview()
        // Only a logged-in user is loaded, passing false to loadUser.
        if (appPreferences.isUserLogged) {
            mainViewModel.loadUser(false)
        }
        // With saved state the bar is built in onRestoreInstanceState instead, so it is not set up
        // twice.
        if (savedInstanceState == null)
            setupBottomNavigationBar()
        askNotificationPermission()
        // One ConnectionLiveData for the activity, tied to its lifecycle. The offline view is
        // visible exactly when the connection value is false.
        ConnectionLiveData(applicationContext).observe(this) {
            binding?.noInternetView?.root?.changeVisible(!it, true)
        }
    }

    /**
     * The `when` compares the permission check result against PERMISSION_GRANTED. If it is not
     * granted and the system asks for a rationale, nothing is launched and the device is not
     * registered. Below API 33, registration happens directly.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) -> {
                    registerDevice()
                }

                else -> {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
        } else registerDevice()
    }

    /**
     * On failure the error is logged and nothing is sent. On success the token is stored first, so
     * the payload reads the fresh token back from preferences along with the two stored flags.
     */
    private fun registerDevice() {
        // Get new FCM registration token
        Firebase.messaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.e("firebase token not found ${task.exception?.message}")
                return@addOnCompleteListener
            }
            task.result?.let {
                appPreferences.deviceToken = it
                mainViewModel.registerFirebaseDevice(
                    DevicePayload(
                        deviceId = appPreferences.deviceId,
                        firebaseToken = appPreferences.deviceToken,
                        isNotificationEnableFromSystem = appPreferences.isSystemNotificationEnable,
                        isNotificationEnableFromTeller = appPreferences.isTellerNotificationEnable
                    )
                )
            }

        }
    }


    /**
     * Rebuilds the tab setup after a state restore, because setup skipped it when a saved Bundle
     * was present.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        setupBottomNavigationBar()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so notifications are marked opened whenever the activity returns
        // to the foreground.
        mainViewModel.setNotificationsAsOpened()
    }


    /**
     * Starts a flow only when an update is available and the IMMEDIATE type is allowed; otherwise,
     * or when the info task fails, nothing happens.
     */
    private fun setupInAppUpdate() {
        // Create a new instance of AppUpdateManager
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Task that delivers the current update information.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Request the update.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    this,
                    // Request code for this update request.
                    150
                )
            }
        }
    }

    /**
     * Requests review info on each setup and launches the flow only if that request succeeded. A
     * failed request is ignored silently.
     */
    private fun setupInAppReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    if (it.isSuccessful) {
                        // Review flow finished; nothing else to do.
                    }
                }
            }
        }
    }

    /**
     * Sets up the center button, the per-tab controllers, the destination listener, and the badge
     * updates. Every call adds a new flow collector and a new push observer.
     */
    private fun setupBottomNavigationBar() {
        // Selecting tab index 2 switches to the third graph in navGraphIds, the
        // navigation_make_divination graph.
        binding?.takePhotoButton?.setOnSingleClickListener {
            binding?.bottomNavigationMain?.getTabAt(2)?.select()
        }
        // The list order defines tab indices: 0 home, 1 notification (where the badge lives), 2
        // the center tab, 3 help, 4 account.
        val navGraphIds = listOf(
            R.navigation.navigation_home,
            R.navigation.navigation_notification,
            R.navigation.navigation_make_divination,
            R.navigation.navigation_help,
            R.navigation.navigation_account
        )

        // Setup the bottom navigation view with a list of navigation graphs

        val controller = binding?.bottomNavigationMain?.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )

        // Whenever the selected controller changes, update the center button and navigation visibility.
        val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
            binding?.centerButtonText?.isSelected =
                destination.id == R.id.takePhotoFragment
            // The center button text and background are both marked selected only on
            // takePhotoFragment.
            binding?.centerButtonBackground?.isSelected =
                destination.id == R.id.takePhotoFragment
            // Only the five top-level destinations show the bar and center button; every other
            // destination hides them. A delayed show still pending is dropped.
            showNavigationJob?.cancel()
            // Leaving the account screen for an unlisted destination within 300 ms cancels the
            // delayed show and hides the bar. The bar therefore does not reappear late.
            if (destination.id in showBottomNavigationIds) {
                showNavigationJob = lifecycleScope.launch {
                    if (destination.id == R.id.accountFragment) {
                        // Only accountFragment waits 300 ms before showing the bar; the other
                        // listed ids show it at once.
                        delay(300)
                    }
                    showNavigationView()
                }
            } else {
                hideNavigationView()
            }
        }
        // Removing before adding means a controller delivered again does not end up with the
        // listener registered twice.
        controller?.observe(this) { navController ->
            navController.removeOnDestinationChangedListener(destinationListener)
            navController.addOnDestinationChangedListener(destinationListener)
        }
        // This keeps the LiveData of the selected tab's controller. Each controller the observer
        // delivers holds the one destination listener once.
        currentNavController = controller

        // Requests a fresh count first; the collector below then applies each emitted value.
        mainViewModel.getNonSeenNotificationsCount()
        // flowWithLifecycle collects only while the activity is at least STARTED, and launchIn
        // ties the collection to lifecycleScope.
        mainViewModel.nonSeenNotificationCount
            .flowWithLifecycle(lifecycle)
            .onEach {
                // Null emissions leave the badge unchanged.
                it?.let {
                    val notificationBadge =
                        binding?.bottomNavigationMain?.getTabAt(1)?.customView?.findViewById<TextView?>(
                            R.id.menu_badge
                        )
                    notificationBadge?.text = it.count.toString()
                    // A count of 0 hides the badge; for example, 3 shows "3".
                    notificationBadge?.changeVisible(it.count > 0, true)
                }
            }.launchIn(lifecycleScope)

        // Each push delivered through PushNotificationHandler triggers another count request,
        // which reaches the badge through the flow above.
        PushNotificationHandler.isReceived.observe(this){
            mainViewModel.getNonSeenNotificationsCount()
        }

    }

    /**
     * Hides the bar and the center button together so they never drift out of step.
     */
    private fun hideNavigationView() {
        binding?.bottomNavigationMain?.hide()
        binding?.takePhotoButton?.hide()
    }

    /**
     * Called from the delayed job in the destination listener.
     */
    internal fun showNavigationView() {
        binding?.bottomNavigationMain?.show()
        binding?.takePhotoButton?.show()
    }


}
