/*
 * Casts both arguments to DayPlan, so any other type throws ClassCastException. Dates are compared
 * as strings, with a null date sorting first.
 */
package app.ui;

import app.model.DayPlan;

import java.util.Comparator;

// Orders day plans by their date
public final class DateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((DayPlan) o1).date, ((DayPlan) o2).date);
    }
}
