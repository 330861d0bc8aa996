package app.vpn;

/** The user left the Play purchase screen without paying (response code 1). */
public final class UserCanceled extends BillingOutcome {
    public static final UserCanceled INSTANCE = new UserCanceled();

    private UserCanceled() {
    }

    @Override
    public String toString() {
        return "UserCanceled";
    }
}
