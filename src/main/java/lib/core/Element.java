package lib.core;

/**
 * An element whose text TextBuilders.concatObject appends.
 */
public class Element {
}
