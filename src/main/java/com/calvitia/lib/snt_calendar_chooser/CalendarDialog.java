/*
 * Chooses and shows the calendar dialog that matches a CalendarType. Callers set values on the
 * nested Builder. Its build() fills in defaults, packs everything into a CalendarConfig and passes
 * that to the CalendarDialog constructor, which picks one dialog class by type. Building only
 * constructs the dialog; nothing appears until show() or build() is called on the CalendarDialog.
 */
package com.calvitia.lib.snt_calendar_chooser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarDialog {
    private BaseCalendarDialog dialog;
    private CalendarConfig config;
    /**
     * DAY and WEEK share DateChoiceDialog and differ only by its week flag. Each of the five types
     * maps to a class, and the default branch leaves dialog null, which makes show() do nothing.
     * Switching on a null type throws NullPointerException; the Builder prevents this by
     * defaulting to DAY.
     */
    public CalendarDialog(@NonNull Context context, CalendarConfig config) {
        this.config = config;
        switch (config.getCalendarType()) {
            case DAY:
                dialog = new DateChoiceDialog(context, config, false);
                break;
            case WEEK:
                dialog = new DateChoiceDialog(context, config, true);
                break;
            case MONTH:
                dialog = new MonthChoiceDialog(context, config);
                break;
            case DAY_SCOPE:
                dialog = new DateScopeDialog(context, config);
                break;
            case MONTH_SCOPE:
                dialog = new MonthChooserDialog(context, config);
                break;
            default:
                break;
        }
    }

    public void show() {
        if(dialog != null) {
            dialog.show();
        }
    }

    /** What the app's screens call on a built dialog to show it. */
    public void build() {
        // Does exactly what show() does, including doing nothing when no dialog was created.
        show();
    }

    /**
     * Collects options through chained setters. singleMode, the colours and the alpha have no
     * setter here, so build() reads their Java defaults (false and 0) and applies its fallbacks.
     */
    public final static class Builder {
        private Context context;
        private CalendarType calendarType;
        private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        private Calendar startCalendar;
        private Calendar maxCalendar;
        private Calendar minCalendar;
        private Calendar rangeStart;
        private Calendar rangeEnd;
        private OnResultListener listener;
        private boolean singleMode;
        private int selectedColor;
        private int confirmColor;
        private int selectedAlpha;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCalendarType(CalendarType calendarType) {
            this.calendarType = calendarType;
            return this;
        }

        public Builder setDateTimeFormat(SimpleDateFormat format) {
            this.dateTimeFormat = format;
            return this;
        }

        public Builder setStartDate(Calendar startCalendar) {
            this.startCalendar = startCalendar;
            return this;
        }

        public Builder setMaxDate(Calendar maxCalendar) {
            this.maxCalendar = maxCalendar;
            return this;
        }
        public Builder setMinDate(Calendar minCalendar) {
            this.minCalendar = minCalendar;
            return this;
        }
        public Builder setRangeStart(Calendar rangeStart) {
            this.rangeStart = rangeStart;
            return this;
        }

        public Builder setRangeEnd(Calendar rangeEnd) {
            this.rangeEnd = rangeEnd;
            return this;
        }

        public Builder setListener(OnResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Fills gaps before creating the config: a null type becomes DAY and a null start becomes
         * the current moment, so the dialogs always receive a non-null start. The listener may
         * stay null.
         */
        public CalendarDialog build() {
            if (calendarType == null) {
                calendarType = CalendarType.DAY;
            }
            if (startCalendar == null) {
                startCalendar = Calendar.getInstance();
            }
            CalendarConfig config = new CalendarConfig(calendarType, startCalendar, listener);
            if (minCalendar != null) {
                config.setMinCalendar(minCalendar);
            }
            if (maxCalendar != null) {
                config.setMaxCalendar(maxCalendar);
            }
            if (singleMode) {
                config.setSingleMode(singleMode);
            }
            config.setDateTimeFormat(dateTimeFormat);
            config.setDateFormat(dateFormat);
            // Zero counts as unset for the alpha and both colours. The alpha then falls back to
            // 20, and the colours fall back to the colorPrimary resource, resolved against this
            // context.
            if (selectedAlpha != 0) {
                config.setSelectedAlpha(selectedAlpha);
            } else {
                config.setSelectedAlpha(20);
            }
            if (selectedColor != 0) {
                config.setSelectedColor(selectedColor);
            } else {
                config.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
            if (confirmColor != 0) {
                config.setConfirmColor(confirmColor);
            } else {
                config.setConfirmColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

            // The preset range travels inside an otherwise fresh DateSelection; when neither end
            // is set, a fresh DateSelection is still stored.
            DateSelection result = new DateSelection();
            if (rangeStart != null) {
                result.setStartDate(rangeStart);
            }
            if (rangeEnd != null) {
                result.setEndDate(rangeEnd);
            }
            config.setResult(result);
            CalendarDialog dialog = new CalendarDialog(context, config);
            return dialog;
        }
    }
}
