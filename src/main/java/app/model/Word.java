/*
 * Holds one vocabulary word with its spelling, roots, memory rules, translations, example
 * sentences, study level and counters, and gets a random UUID id from the Entity constructor. The
 * long constructor takes a bit mask whose set bits replace arguments with defaults, so callers
 * fill only the fields they have, and the no-arg constructor sets every bit. equals and hashCode
 * read the same nineteen fields and leave out the inherited id, so two separately built words with
 * the same content compare equal. The three setters keep the constructor's rule that the text
 * fields and the level are never null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Word extends Entity {
    /**
     * Study state of the word. It becomes NO_STUDY when mask bit 8192 is set and is never null
     * after the constructor or setLevel.
     */
    public WordLevel level;
    /**
     * The counters are plain ints with no range check. Each becomes 0 when its mask bit, 131072
     * for errorCount and 262144 for studyCount, is set.
     */
    public int errorCount;
    public int studyCount;

    /**
     * 单词
     */
    public String name;

    /**
     * 单词描述
     */
    public String description;

    /**
     * When mask bit 4 is set this defaults to the two-character text "[]", not to an empty string
     * like the other text fields.
     */
    public String symbol;

    /**
     * 单词词根
     */
    public String root;

    public String root2;

    public String root3;

    /**
     * 单词词根记忆
     */
    public String rootRule;

    /**
     * 单词对应中文技巧
     */
    public String cnRule;

    public String cnRule2;

    public String cnRule3;

    /**
     * 单词的中文翻译
     */
    public String translation;

    /**
     * 单词的英文例句
     */
    public String exampleSentence;

    /**
     * 单词的中文例句
     */
    public String exampleSentenceCN;

    /**
     * 单词类型
     */
    public String type;

    /**
     * Both time strings take their argument unless their mask bit is set, which makes them null.
     */
    public String firstStudyTime;
    public String studyTime;

    /**
     * Each bit of defaultsMask, from 1 up to 262144, matches one parameter in order, and a set bit
     * throws that argument away. For example, mask 8196 (4 + 8192) gives symbol "[]" and level
     * NO_STUDY and takes every other field from the arguments, so the arguments passed for those
     * two may be null.
     */
    public Word(String name, String description, String symbol, String root, String root2, String root3, String rootRule, String cnRule, String cnRule2, String cnRule3, String translation, String exampleSentence, String exampleSentenceCN, WordLevel level, String type, String firstStudyTime, String studyTime, int errorCount, int studyCount, int defaultsMask) {
        // Mask 7 includes bit 1, so each word gets a random UUID id.
        super(null, null, null, 7);
        // Each field takes its default when its flag is set, otherwise its argument
        name = (defaultsMask & 1) == 0 ? name : "";
        description = (defaultsMask & 2) == 0 ? description : "";
        symbol = (defaultsMask & 4) == 0 ? symbol : "[]";
        root = (defaultsMask & 8) == 0 ? root : "";
        root2 = (defaultsMask & 16) == 0 ? root2 : "";
        root3 = (defaultsMask & 32) == 0 ? root3 : "";
        rootRule = (defaultsMask & 64) == 0 ? rootRule : "";
        cnRule = (defaultsMask & 128) == 0 ? cnRule : "";
        cnRule2 = (defaultsMask & 256) == 0 ? cnRule2 : "";
        cnRule3 = (defaultsMask & 512) == 0 ? cnRule3 : "";
        translation = (defaultsMask & 1024) == 0 ? translation : "";
        exampleSentence = (defaultsMask & 2048) == 0 ? exampleSentence : "";
        exampleSentenceCN = (defaultsMask & 4096) == 0 ? exampleSentenceCN : "";
        level = (defaultsMask & 8192) == 0 ? level : WordLevel.NO_STUDY;
        type = (defaultsMask & 16384) == 0 ? type : "";
        // The two time fields are stored at once with no null check, so they may stay null. Every
        // other reference field waits for the checks below.
        this.firstStudyTime = (defaultsMask & 32768) == 0 ? firstStudyTime : null;
        this.studyTime = (defaultsMask & 65536) == 0 ? studyTime : null;
        errorCount = (defaultsMask & 131072) == 0 ? errorCount : 0;
        studyCount = (defaultsMask & 262144) == 0 ? studyCount : 0;
        // Each text field and the level must be non-null here: an argument or its default.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.description = description;
        Intrinsics.checkParameterIsNotNull(symbol, "symbol");
        this.symbol = symbol;
        Intrinsics.checkParameterIsNotNull(root, "root");
        this.root = root;
        Intrinsics.checkParameterIsNotNull(root2, "root2");
        this.root2 = root2;
        Intrinsics.checkParameterIsNotNull(root3, "root3");
        this.root3 = root3;
        Intrinsics.checkParameterIsNotNull(rootRule, "rootRule");
        this.rootRule = rootRule;
        Intrinsics.checkParameterIsNotNull(cnRule, "cnRule");
        this.cnRule = cnRule;
        Intrinsics.checkParameterIsNotNull(cnRule2, "cnRule2");
        this.cnRule2 = cnRule2;
        Intrinsics.checkParameterIsNotNull(cnRule3, "cnRule3");
        this.cnRule3 = cnRule3;
        Intrinsics.checkParameterIsNotNull(translation, "translation");
        this.translation = translation;
        Intrinsics.checkParameterIsNotNull(exampleSentence, "exampleSentence");
        this.exampleSentence = exampleSentence;
        Intrinsics.checkParameterIsNotNull(exampleSentenceCN, "exampleSentenceCN");
        this.exampleSentenceCN = exampleSentenceCN;
        Intrinsics.checkParameterIsNotNull(level, "level");
        this.level = level;
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        // The counters are primitives, so they need no null check and are stored last.
        this.errorCount = errorCount;
        this.studyCount = studyCount;
    }

    public Word() {
        // 524287 is 2^19 - 1, which sets all nineteen mask bits so every field gets its default.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, 0, 524287);
    }

    @Override
    public String toString() {
        // Prints every field except the inherited id, so two equal words give the same text.
        return "Word(name=" + this.name + ", description=" + this.description + ", symbol=" + this.symbol + ", root=" + this.root + ", root2=" + this.root2 + ", root3=" + this.root3 + ", rootRule=" + this.rootRule + ", cnRule=" + this.cnRule + ", cnRule2=" + this.cnRule2 + ", cnRule3=" + this.cnRule3 + ", translation=" + this.translation + ", exampleSentence=" + this.exampleSentence + ", exampleSentenceCN=" + this.exampleSentenceCN + ", level=" + this.level + ", type=" + this.type + ", firstStudyTime=" + this.firstStudyTime + ", studyTime=" + this.studyTime + ", errorCount=" + this.errorCount + ", studyCount=" + this.studyCount + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with the usual multiply-by-31 step, and a
        // null field counts as 0. After normal construction only the two time strings can be null.
        // Overflow just wraps. The level adds its enum hash, which is identity-based and differs
        // between runs, so the result must not be stored. Changing root, rootRule or level through
        // the setters changes the hash, so a Word held in a hash-based set or map must be taken
        // out before such a change.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + (this.symbol != null ? this.symbol.hashCode() : 0);
        result = result * 31 + (this.root != null ? this.root.hashCode() : 0);
        result = result * 31 + (this.root2 != null ? this.root2.hashCode() : 0);
        result = result * 31 + (this.root3 != null ? this.root3.hashCode() : 0);
        result = result * 31 + (this.rootRule != null ? this.rootRule.hashCode() : 0);
        result = result * 31 + (this.cnRule != null ? this.cnRule.hashCode() : 0);
        result = result * 31 + (this.cnRule2 != null ? this.cnRule2.hashCode() : 0);
        result = result * 31 + (this.cnRule3 != null ? this.cnRule3.hashCode() : 0);
        result = result * 31 + (this.translation != null ? this.translation.hashCode() : 0);
        result = result * 31 + (this.exampleSentence != null ? this.exampleSentence.hashCode() : 0);
        result = result * 31 + (this.exampleSentenceCN != null ? this.exampleSentenceCN.hashCode() : 0);
        result = result * 31 + (this.level != null ? this.level.hashCode() : 0);
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.firstStudyTime != null ? this.firstStudyTime.hashCode() : 0);
        result = result * 31 + (this.studyTime != null ? this.studyTime.hashCode() : 0);
        result = result * 31 + this.errorCount;
        result = result * 31 + this.studyCount;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once. Otherwise the other object must be a Word, and
        // all nineteen fields must match: strings and level through the null-tolerant areEqual,
        // counters by ==.
        if (this != other) {
            if (other instanceof Word) {
                Word word = (Word) other;
                if (Intrinsics.areEqual(this.name, word.name) && Intrinsics.areEqual(this.description, word.description) && Intrinsics.areEqual(this.symbol, word.symbol) && Intrinsics.areEqual(this.root, word.root) && Intrinsics.areEqual(this.root2, word.root2) && Intrinsics.areEqual(this.root3, word.root3) && Intrinsics.areEqual(this.rootRule, word.rootRule) && Intrinsics.areEqual(this.cnRule, word.cnRule) && Intrinsics.areEqual(this.cnRule2, word.cnRule2) && Intrinsics.areEqual(this.cnRule3, word.cnRule3) && Intrinsics.areEqual(this.translation, word.translation) && Intrinsics.areEqual(this.exampleSentence, word.exampleSentence) && Intrinsics.areEqual(this.exampleSentenceCN, word.exampleSentenceCN) && Intrinsics.areEqual(this.level, word.level) && Intrinsics.areEqual(this.type, word.type) && Intrinsics.areEqual(this.firstStudyTime, word.firstStudyTime) && Intrinsics.areEqual(this.studyTime, word.studyTime) && this.errorCount == word.errorCount && this.studyCount == word.studyCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects null, so root keeps the non-null rule set in the constructor.
     */
    public final void setRoot(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.root = s;
    }

    /**
     * Rejects null, like setRoot.
     */
    public final void setRootRule(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.rootRule = s;
    }

    /**
     * Rejects null, so level is never null and equals and toString always see a real WordLevel.
     */
    public final void setLevel(WordLevel wordLevel) {
        Intrinsics.checkParameterIsNotNull(wordLevel, "<set-?>");
        this.level = wordLevel;
    }
}
