/*
 * Describes a study plan for one exam type: words to learn each day, words and days already done,
 * the number of words in the book, and an active flag kept as an int. Like the other entities it
 * gets a random UUID id from the Entity constructor. Its long constructor replaces an argument
 * with a default wherever a defaultsMask bit is set. equals, hashCode and toString use the seven
 * plan fields and ignore the id.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class WordPlan extends Entity {
    public String name;
    public ExamType type;
    public int dayStudyNumber;  // 每天学习的单词数量
    public int finishWordNumber;// 已经完成的单词数量
    public int finishDayNumber; // 已经完成的有效天数
    public int totalWordNumber; // 书本中包含的总单词数量
    /**
     * An int flag that defaults to 0. No range is enforced.
     */
    public int active;

    /**
     * Bits 1 to 64 match the seven parameters in order. For example, mask 36 (4 + 32) keeps the
     * given name and type but uses 20 words a day and 3000 total words.
     */
    public WordPlan(String name, ExamType type, int dayStudyNumber, int finishWordNumber, int finishDayNumber, int totalWordNumber, int active, int defaultsMask) {
        // Mask 7 includes bit 1, so each plan gets a random UUID id.
        super(null, null, null, 7);
        name = (defaultsMask & 1) == 0 ? name : "";
        type = (defaultsMask & 2) == 0 ? type : ExamType.GK;
        dayStudyNumber = (defaultsMask & 4) == 0 ? dayStudyNumber : 20;
        finishWordNumber = (defaultsMask & 8) == 0 ? finishWordNumber : 0;
        finishDayNumber = (defaultsMask & 16) == 0 ? finishDayNumber : 0;
        totalWordNumber = (defaultsMask & 32) == 0 ? totalWordNumber : 3000;
        active = (defaultsMask & 64) == 0 ? active : 0;
        // Only name and type are checked, and only after default substitution, so a null name
        // passes when bit 1 is set. The ints are taken without range checks, so a zero or negative
        // dayStudyNumber is stored as given.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.name = name;
        this.type = type;
        this.dayStudyNumber = dayStudyNumber;
        this.finishWordNumber = finishWordNumber;
        this.finishDayNumber = finishDayNumber;
        this.totalWordNumber = totalWordNumber;
        this.active = active;
    }

    public WordPlan() {
        // Mask 127 sets all seven bits, giving the defaults: 20 words a day out of 3000, so
        // about 150 days to finish the book.
        this(null, null, 0, 0, 0, 0, 0, 127);
    }

    @Override
    public String toString() {
        return "WordPlan(name=" + this.name + ", type=" + this.type + ", dayStudyNumber=" + this.dayStudyNumber + ", finishWordNumber=" + this.finishWordNumber + ", finishDayNumber=" + this.finishDayNumber + ", totalWordNumber=" + this.totalWordNumber + ", active=" + this.active + ")";
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals. The type adds its enum hash, which is
        // identity-based and not stable across runs.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + this.dayStudyNumber;
        result = result * 31 + this.finishWordNumber;
        result = result * 31 + this.finishDayNumber;
        result = result * 31 + this.totalWordNumber;
        result = result * 31 + this.active;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WordPlan) {
                WordPlan plan = (WordPlan) other;
                if (Intrinsics.areEqual(this.name, plan.name) && Intrinsics.areEqual(this.type, plan.type) && this.dayStudyNumber == plan.dayStudyNumber && this.finishWordNumber == plan.finishWordNumber && this.finishDayNumber == plan.finishDayNumber && this.totalWordNumber == plan.totalWordNumber && this.active == plan.active) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
