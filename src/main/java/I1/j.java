package I1;

/**
 * Renamed name of kotlin.NoWhenBranchMatchedException; the int only told merged classes apart.
 */
public final class j extends kotlin.NoWhenBranchMatchedException {
    public j(int kind) {
        super();
    }
}
