package app.model;

/**
 * Exam a word plan is built for.
 */
public enum ExamType {
    ZK,  // 中考
    GK,  // 高考
    CET4,// 四级
    CET6;// 六级
}
