/*
 * Lists paged notifications as cards and routes every user action through the single
 * onNotificationClick callback. Binding styles a card by its seen flag and shows either the text
 * description or the audio view. It also formats the creation time in the given language. Tapping
 * a card calls the callback with a null menu item. Choosing an entry from the delete popup calls
 * it with that MenuItem, with the notification looked up at click time.
 */
package am.nikita.fortunecup.ui.notification.adapter

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.model.notification.Notification
import am.nikita.fortunecup.data.remote.model.notification.NotificationType
import am.nikita.fortunecup.databinding.ItemNotificationBinding
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.utils.PopUpUtil
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationPagingAdapter(
    private val type: NotificationType,
    private val languageCode: String
) : PagingDataAdapter<Notification, NotificationPagingAdapter.ViewHolder>(Notification.COMPARATOR) {

    /**
     * A null MenuItem means the card itself was tapped. A non-null one is the entry chosen in the
     * delete popup. If no handler is set, clicks are dropped.
     */
    var onNotificationClick: ((Notification, MenuItem?) -> Unit)? = null

    inner class ViewHolder(
        private val binding: ItemNotificationBinding
    ) : RecyclerView.ViewHolder(binding.root), PopupMenu.OnMenuItemClickListener {

        fun bindTo(item: Notification) {
            with(binding) {
                // Both backgrounds are set in either branch, so a reused holder never keeps the
                // previous item's look.
                if (item.seen) {
                    itemBackLayout.setBackgroundResource(R.drawable.wallet_milky_bg)
                    itemBorderLayout.setBackgroundResource(R.drawable.item_seen_border_color)
                } else {
                    itemBackLayout.setBackgroundResource(R.drawable.item_unseen_background)
                    itemBorderLayout.setBackgroundResource(R.drawable.item_unseen_border_color)
                }

                notificationTitle.text = item.title
                notificationDescription.text = item.description
                // A voice message hides the description and shows the audio view; any other
                // notification does the reverse.
                notificationDescription.isVisible = !item.isContainVoiceMessage
                notificationAudio.isGone = !item.isContainVoiceMessage

                // The pattern gives day, abbreviated month name, two-digit year and 24-hour time,
                // with the month name in the language of languageCode.
                val formatter = SimpleDateFormat("dd MMM yy HH:mm", Locale(languageCode))
                notificationDate.text = formatter.format(item.createdAt)

                root.setOnSingleClickListener {
                    onNotificationClick?.invoke(item, null)
                }

                deleteNotification.setOnSingleClickListener { view ->
                    PopUpUtil.customPopupDirection(view.context, view)
                        .apply {
                            menuInflater.inflate(R.menu.menu_delete, menu)

                            // The holder is the listener, so the chosen notification is resolved
                            // from its position when the entry is clicked rather than captured at
                            // bind time.
                            setOnMenuItemClickListener(this@ViewHolder)
                            show()
                        }
                }
            }
        }

        override fun onMenuItemClick(item: MenuItem): Boolean {
            // getItem can return null for a placeholder, and then the callback is skipped.
            getItem(bindingAdapterPosition)?.let {
                onNotificationClick?.invoke(it, item)
            }

            // Always reports the menu click as handled, even when no notification was found.
            return true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemNotificationBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Placeholder positions give null, and those holders are left unbound.
        getItem(position)?.let { holder.bindTo(it) }
    }
}
