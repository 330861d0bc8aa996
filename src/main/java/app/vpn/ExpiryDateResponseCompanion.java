/*
 * Gives callers the shared ExpiryDateResponseSerializer instance.
 */
package app.vpn;

public final class ExpiryDateResponseCompanion {

    public final v6.a_2 serializer() {
        return ExpiryDateResponseSerializer.INSTANCE;
    }
}
