package app.ranges;

/**
 * Renamed name of kotlin.ranges.IntProgression.fromClosedRange(first, last, step).
 */
public final class IntInterval extends Progression {
    public IntInterval(int first, int last, int step) {
        super(first, last, step);
    }
}
