/*
 * Reads and writes ExpiryDateResponse with kotlinx.serialization, through one static instance and
 * one descriptor that lists a single required field, expiry_date. Decoding loops over the field
 * indices, and encoding writes field 0 and closes the structure.
 */
package app.vpn;

public final class ExpiryDateResponseSerializer implements z6.C_2 {

    public static final ExpiryDateResponseSerializer INSTANCE;
    private static final x6.g_2 descriptor;

    static {
        ExpiryDateResponseSerializer expiryDateResponseSerializer = new ExpiryDateResponseSerializer();
        INSTANCE = expiryDateResponseSerializer;
        // The descriptor has one element, and the false argument registers expiry_date as not
        // optional.
        z6.d0_2 pluginDescriptor = new z6.d0_2("com.quadarel.bs.ExpiryDateResponse", expiryDateResponseSerializer, 1);
        pluginDescriptor.l("expiry_date", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final Object d(y6.c_2 decoder) {
        x6.g_2 serialDescriptor = descriptor;
        y6.a_2 composite = decoder.c(serialDescriptor);
        String expiryDate = null;
        boolean reading = true;
        int seenFields = 0;
        while (reading) {
            // Index -1 ends the loop, and any index other than 0 throws as an unknown field. A
            // repeated field overwrites the earlier value.
            int index = composite.q(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else {
                if (index != 0) {
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
                expiryDate = composite.w(serialDescriptor, 0);
                seenFields = 1;
            }
        }
        // The structure is closed before the object is built, so a missing expiry_date fails in
        // the constructor after decoding has finished.
        composite.a(serialDescriptor);
        return new ExpiryDateResponse(seenFields, expiryDate);
    }

    @Override
    public final x6.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(y6.d_2 encoder, Object value) {
        ExpiryDateResponse expiryDateResponse = (ExpiryDateResponse) value;
        J4.j.e("value", expiryDateResponse);
        x6.g_2 serialDescriptor = descriptor;
        y6.b_2 composite = encoder.c(serialDescriptor);
        composite.E(serialDescriptor, 0, expiryDateResponse.expiryDate);
        composite.a(serialDescriptor);
    }

    @Override
    public final v6.a_2[] c() {
        return new v6.a_2[]{z6.p0_2.a};
    }
}
