package app.ranges;

/**
 * Renamed name of kotlin.ranges.IntProgression; first, last and step are also kept as fields.
 */
public class Progression extends kotlin.ranges.IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public Progression(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
        this.first = getFirst();
        this.last = getLast();
        this.step = getStep();
    }
}
