/*
 * Caps the time picker at an upper limit. A change past maxHour:maxMinute resets the picker to
 * that limit instead of being passed on, and there is no lower limit.
 */
package am.nikita.fortunecup.ui.common.custom

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

/**
 * A TimePickerDialog that does not let the picked time go past the limit set with [setMax].
 */
class RangeTimePickerDialog(
    context: Context?,
    listener: TimePickerDialog.OnTimeSetListener,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : TimePickerDialog(context, listener, hourOfDay, minute, is24HourView) {

    /**
     * The defaults of 23:59 mean nothing is clamped until setMax is called.
     */
    private var maxHour = 23
    private var maxMinute = 59

    fun setMax(hour: Int, minute: Int) {
        maxHour = hour
        maxMinute = minute
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        // With a limit of 18:30, picking 18:45 or 19:00 snaps back to 18:30, while 18:30 and 17:59
        // pass through.
        if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute)) {
            updateTime(maxHour, maxMinute)
        } else {
            super.onTimeChanged(view, hourOfDay, minute)
        }
    }
}
