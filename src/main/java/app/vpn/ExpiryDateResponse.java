/*
 * Holds the single expiry_date string of a serialized response. The serializer builds it through
 * the seenFields constructor, and equals, hashCode and toString each use only that field.
 */
package app.vpn;

@kotlinx.serialization.Serializable
public final class ExpiryDateResponse {
    public static final ExpiryDateResponseCompanion Companion = new ExpiryDateResponseCompanion();

    public final String expiryDate;

    /**
     * Bit 0 of seenFields marks expiry_date as present in the input. Without it, the constructor
     * reports the missing field and throws instead of returning.
     */
    public ExpiryDateResponse(int seenFields, String expiryDate) {
        if (1 == (seenFields & 1)) {
            this.expiryDate = expiryDate;
        } else {
            z6.b0_2.j(seenFields, 1, ExpiryDateResponseSerializer.INSTANCE.a());
            throw null;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpiryDateResponse)) {
            return false;
        }
        ExpiryDateResponse expiryDateResponse = (ExpiryDateResponse) obj;
        return J4.j.a(this.expiryDate, expiryDateResponse.expiryDate);
    }

    public final int hashCode() {
        return this.expiryDate.hashCode();
    }

    public final String toString() {
        return m0.a_2.n(new StringBuilder("ExpiryDateResponse(expiry_date="), this.expiryDate, ')');
    }
}
