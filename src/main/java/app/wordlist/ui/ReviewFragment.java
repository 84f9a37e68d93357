/*
 * Lets the user pick a date range on a calendar and opens the word study screen for that range.
 * The view setup switches the calendar to range selection and seeds both dates with today. It then
 * stores the first and last day of each chosen range as y-m-d strings through normalizeDate. The
 * start button passes startDate and endDate to WordStudyActivity as intent extras, so the study
 * screen receives whatever values are held at the moment of the tap.
 */
package app.wordlist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.jalbera.easyword.R;
import com.jalbera.easyword.activity.WordStudyActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * @description 复习
 **/
public final class ReviewFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onCreateView; it and startButton stay null if the layout lacks those ids, and the
     * null checks there then skip their setup.
     */
    public MaterialCalendarView calendarView;
    /**
     * Both dates hold normalizeDate output such as "2024-03-05" and are replaced on each range
     * selection.
     */
    public String endDate;
    public String startDate;
    public MaterialButton startButton;


    /**
     * Turns CalendarDay text into a y-m-d string with zero-padded one-digit parts. CalendarDay
     * counts its month from 0, so the month gets 1 added, e.g. "{2024-2-5}" gives "2024-03-05".
     */
    public final String normalizeDate(String dateString) {
        // A null or blank input falls back to today's CalendarDay text, which lets callers pass
        // null for an empty range.
        if (dateString == null || StringsKt.isBlank(dateString)) {
            dateString = CalendarDay.today().toString();
        }
        // Keep only the y-m-d part between the braces of CalendarDay's text
        String substring = dateString.substring(StringsKt.indexOf(dateString, "{", 0, false) + 1, StringsKt.indexOf(dateString, "}", 0, false));
        String[] strArr = {"-"};
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (Object obj : StringsKt.split(substring, strArr, false, 0)) {
            String part = (String) obj;
            // Only the second part, the month, is shifted, so the year and day are kept as parsed.
            if (index++ == 1) {
                part = String.valueOf(Integer.parseInt(part) + 1);
            }
            // Single-digit parts get a leading zero, e.g. "5" becomes "05"; longer parts such as
            // the year pass through unchanged.
            if (part.length() == 1) {
                part = "0" + part;
            }
            arrayList.add(part);
        }

        StringBuilder sb = new StringBuilder();
        CharSequence separator = "-";
        int i = 0;
        for (Object element : arrayList) {
            i++;
            if (i > 1) {
                sb.append(separator);
            }
            // Every element is a String from the split, so the CharSequence branch is the one
            // taken.
            if (element != null ? element instanceof CharSequence : true) {
                sb.append((CharSequence) element);
            } else if (element instanceof Character) {
                sb.append(((Character) element).charValue());
            } else {
                sb.append(String.valueOf(element));
            }
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.review_fragment, null);
        startButton = (MaterialButton) view.findViewById(R.id.reviewStartBtn);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        MaterialCalendarView materialCalendarView = calendarView;
        if (materialCalendarView != null) {
            // Range mode lets the user mark a span of days, which is reported through
            // OnRangeSelectedListener.
            materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
            materialCalendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
                @Override
                public final void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                    // The list is read as ordered from first to last day; an empty list gives null
                    // for both ends, which normalizeDate turns into today.
                    CalendarDay firstDay = dates.isEmpty() ? null : dates.get(0);
                    startDate = normalizeDate(firstDay != null ? firstDay.toString() : null);
                    CalendarDay lastDay = CollectionsKt.lastOrNull(dates);
                    endDate = normalizeDate(lastDay != null ? lastDay.toString() : null);
                }
            });
        }
        // Until a range is chosen both ends default to today, so the button works without any
        // selection.
        startDate = normalizeDate(CalendarDay.today().toString());
        endDate = normalizeDate(CalendarDay.today().toString());
        MaterialCalendarView materialCalendarView2 = calendarView;
        if (materialCalendarView2 != null) {
            materialCalendarView2.setSelectedDate(CalendarDay.today());
        }
        Button button = startButton;
        if (button != null) {
            button.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(final View v) {
        // Only the start button is handled; clicks from other views do nothing.
        if (v.getId() == R.id.reviewStartBtn) {
            View view = getView();
            if (view != null) {
                final Context context = view.getContext();
                final Intent intent = new Intent(context, WordStudyActivity.class);
                intent.putExtra("startDate", this.startDate);
                intent.putExtra("endDate", this.endDate);
                startActivity(intent);
            } else {
                throw null;
            }
        }
    }
}
