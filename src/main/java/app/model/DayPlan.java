package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Study totals for one calendar day, identified by its date string.
 */
public final class DayPlan extends Entity {
    public int studyNumber;
    public int reviewNumber;
    public int errorCount;
    public int studyCount;
    public String date;

    public DayPlan(int studyNumber, int reviewNumber, int errorCount, int studyCount, String date, int defaultsMask) {
        // Mask 7 includes bit 1, so every new plan gets a random UUID id.
        super(null, null, null, 7);
        // Mask bits 1, 2, 4, 8 and 16 each replace one argument with its default: zero for the
        // counts and an empty string for the date.
        studyNumber = (defaultsMask & 1) == 0 ? studyNumber : 0;
        reviewNumber = (defaultsMask & 2) == 0 ? reviewNumber : 0;
        errorCount = (defaultsMask & 4) == 0 ? errorCount : 0;
        studyCount = (defaultsMask & 8) == 0 ? studyCount : 0;
        date = (defaultsMask & 16) == 0 ? date : "";
        this.studyNumber = studyNumber;
        this.reviewNumber = reviewNumber;
        this.errorCount = errorCount;
        this.studyCount = studyCount;

        Intrinsics.checkParameterIsNotNull(date, "date");
        this.date = date;
    }

    public DayPlan() {
        // Mask 31 sets all five bits, giving zero counts and an empty date.
        this(0, 0, 0, 0, null, 31);
    }

    @Override
    public String toString() {
        return "DayPlan(studyNumber=" + this.studyNumber + ", reviewNumber=" + this.reviewNumber + ", errorCount=" + this.errorCount + ", studyCount=" + this.studyCount + ", date=" + this.date + ")";
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, with the usual multiplier of 31; the id is left out.
        int result = this.studyNumber;
        result = result * 31 + this.reviewNumber;
        result = result * 31 + this.errorCount;
        result = result * 31 + this.studyCount;
        result = result * 31 + (this.date != null ? this.date.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Two plans with equal counts and date are equal even when their ids differ.
        if (this != other) {
            if (other instanceof DayPlan) {
                DayPlan plan = (DayPlan) other;
                if (this.studyNumber == plan.studyNumber && this.reviewNumber == plan.reviewNumber && this.errorCount == plan.errorCount && this.studyCount == plan.studyCount && Intrinsics.areEqual(this.date, plan.date)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
