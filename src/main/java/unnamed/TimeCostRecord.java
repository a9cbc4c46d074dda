package unnamed;

/**
 * How long a named piece of work took, in milliseconds.
 */
public class TimeCostRecord {
    public String name;
    public long cost;
}
