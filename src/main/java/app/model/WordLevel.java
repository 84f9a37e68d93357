package app.model;

/**
 * Study state of a word.
 */
public enum WordLevel {
    /**
     * 没有学习进度
     */
    NO_STUDY,
    /**
     * 学习过单词
     */
    STUDIED,
    /**
     * DANGER carries no description; it is a separate state between STUDIED and COLLECT.
     */
    DANGER,
    /**
     * 收藏单词
     */
    COLLECT,
    /**
     * 背熟单词
     */
    EASY
}
