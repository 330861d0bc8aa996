package app.vpn;

import v6.KSerializer;

public final class ReferralCodeCompanion {
    /**
     * Always returns the shared serializer instance.
     */
    public final KSerializer serializer() {
        return ReferralCodeSerializer.INSTANCE;
    }
}
