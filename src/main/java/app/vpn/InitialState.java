package app.vpn;

/** Nothing has happened yet: BillingManager starts in this state. */
public final class InitialState extends BillingOutcome {
    public static final InitialState INSTANCE = new InitialState();

    private InitialState() {
    }

    @Override
    public String toString() {
        return "Initial";
    }
}
