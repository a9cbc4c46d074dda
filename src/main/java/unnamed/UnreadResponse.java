package unnamed;

public class UnreadResponse extends MultiPage {

    @aog
    @aoi(a = "count")
    public long count;

    /**
     * Prints only the count, with no MultiPage text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UnReadResponse{");
        sb.append("count=").append(count);
        sb.append('}');
        return sb.toString();
    }
}
