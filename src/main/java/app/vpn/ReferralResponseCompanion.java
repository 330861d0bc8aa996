package app.vpn;

import v6.KSerializer;

/**
 * Returns the one shared serializer instance.
 */
public final class ReferralResponseCompanion {
    public final KSerializer serializer() {
        return ReferralResponseSerializer.instance;
    }
}
