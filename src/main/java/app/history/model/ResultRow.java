/*
 * Mutable holder for a label, a value, a count and an index, with no behaviour; the int fields are
 * 0 until assigned.
 */
package app.history.model;

public class ResultRow {
    public String label;
    public String value;
    public int count;
    public int index;
}
