/*
 * Shows a paged list of notifications for one NotificationType, which newInstance stores in the
 * arguments. The type is read once and passed to the view model in onCreate and to the adapter.
 * The adapter receives paging data from the view model's notifications flow. Clicking a
 * notification either removes it through the view model or opens its details. A successful
 * removal, a change to the shared PushNotificationHandler.isReceived flag, and swipe-to-refresh
 * all reload the adapter, while its load states drive the refresh spinner and the empty view.
 */
package am.nikita.fortunecup.ui.notification.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import am.nikita.fortunecup.databinding.FragmentNotificationChildBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getDpToPx
import am.nikita.fortunecup.extentions.gone
import am.nikita.fortunecup.extentions.visible
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.notification.NotificationFragmentDirections
import am.nikita.fortunecup.ui.notification.adapter.NotificationPagingAdapter
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.MarginTopDecoration
import am.nikita.fortunecup.utils.PushNotificationHandler
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationChildFragment :
    BaseFragment<FragmentNotificationChildBinding, MainActivity>() {

    private val appPreferences: AppPreferences by inject()

    /**
     * A missing argument makes this a cast of null to a non-null type, which throws, so the
     * fragment must be created through newInstance.
     */
    private val childType: NotificationType by lazy {
        arguments?.getSerializable(NOTIFICATION_CHILD_TYPE) as NotificationType
    }

    /**
     * Built on first access, so the language code is read once here and kept for the adapter's
     * lifetime.
     */
    private val notificationAdapter by lazy {
        NotificationPagingAdapter(
            childType,
            appPreferences.languageCode
        )
    }

    private val notificationChildViewModel by viewModel<NotificationChildViewModel>()

    override fun setBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentNotificationChildBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the view model has its type before the
        // notifications flow is collected below.
        notificationChildViewModel.setTypeData(childType)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
       super.onViewCreated(view, savedInstanceState)
        initObservers()

        binding?.apply {
            notificationRecycler.adapter = notificationAdapter
            notificationRecycler.addItemDecoration(
                MarginTopDecoration(
                    getDpToPx(16)
                )
            )

            // The second callback argument picks the action: when non-null, the notification is
            // removed by id; when null, the app navigates to the details screen with the whole
            // notification.
            notificationAdapter.onNotificationClick = { notification, item ->
                if(item != null) {
                    notificationChildViewModel.removeNotification(notification.id)
                } else {
                    findNavController().navigate(
                        NotificationFragmentDirections.actionToNotificationDetailsFragment(
                            notification
                        )
                    )
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // collectLatest cancels a pending submitData when the view model emits newer
                // PagingData.
                notificationChildViewModel.notifications.collectLatest { data ->
                    notificationAdapter.submitData(data)
                }
            }

            // Any write to this shared LiveData, including the one made after a successful
            // removal, reloads the list.
            PushNotificationHandler.isReceived.observe(viewLifecycleOwner) {
                notificationAdapter.refresh()
            }

            swipeToRefresh.setOnRefreshListener { notificationAdapter.refresh() }

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // The spinner shows only while refresh is Loading. The empty view appears once
                // refresh has finished, the end of pagination is reached and there are zero items.
                // It is hidden only when at least one item exists, so while a load is in progress
                // it keeps its last visibility.
                notificationAdapter.loadStateFlow.collectLatest { loadStates ->
                    swipeToRefresh.isRefreshing =  loadStates.refresh is LoadState.Loading

                    // check if there are any items and the end of pagination is reached
                    if (loadStates.refresh is LoadState.NotLoading &&
                        loadStates.append.endOfPaginationReached &&
                        notificationAdapter.itemCount < 1) {
                        setEmptyView()
                    } else {
                        if (notificationAdapter.itemCount > 0) {
                            emptyLayout.root.gone()
                        }
                    }
                }
            }

            // A failed removal only shows a snackbar, and the list is left unchanged.
            collectWhenStarted(notificationChildViewModel.errorRemoveNotification) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }
    }

    private fun initObservers() {
        collectWhenStarted(notificationChildViewModel.successRemoveNotification) {
            // Setting the shared flag also notifies every other observer of
            // PushNotificationHandler.isReceived, including the one in onViewCreated.
            PushNotificationHandler.isReceived.value = true
            notificationAdapter.refresh()
        }
    }

    /**
     * The reusable empty layout is filled with notification-specific text and an image before it
     * is shown.
     */
    private fun setEmptyView() {
        binding?.apply {
            emptyLayout.apply {
                emptyTitle.setText(R.string.empty_notification)
                emptyImage.setImageResource(R.drawable.ic_empty_notification)
                root.visible()
            }
        }
    }

    companion object {
        private const val NOTIFICATION_CHILD_TYPE = "notification_child_type"

        /**
         * Stores the type under the same key that childType reads back.
         */
        fun newInstance(type: NotificationType) = NotificationChildFragment().apply {
            arguments = Bundle().apply {
                putSerializable(NOTIFICATION_CHILD_TYPE, type)
            }
        }
    }
}
