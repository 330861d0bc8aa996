package app.vpn;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class MirrorDomainConfigSerializer implements z6.C_2 {
    public static final MirrorDomainConfigSerializer INSTANCE;
    private static final x6.g_2 descriptor;

    static {
        INSTANCE = new MirrorDomainConfigSerializer();
        z6.d0_2 descriptorBuilder = new z6.d0_2(
                "com.quadarel.bs.MirrorDomainConfig", INSTANCE, 1);
        descriptorBuilder.l("mirror_domains", true);
        descriptor = descriptorBuilder;
    }

    @Override
    public final x6.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(y6.d_2 encoder, Object value) {
        MirrorDomainConfig self = (MirrorDomainConfig) value;
        Intrinsics.checkNotNullParameter(self, "value");
        List mirrorDomains = self.mirrorDomains;
        x6.g_2 descriptor = MirrorDomainConfigSerializer.descriptor;
        y6.b_2 output = encoder.c(descriptor);
        v6.a_2[] childSerializers = MirrorDomainConfig.childSerializers;
        // the default empty list is only written when the format asks for defaults
        if (!output.B(descriptor) && Intrinsics.areEqual(mirrorDomains, u4.r_2.o)) {
            output.a(descriptor);
            return;
        }
        output.u(descriptor, 0, childSerializers[0], mirrorDomains);
        output.a(descriptor);
    }

    @Override
    public final v6.a_2[] c() {
        return new v6.a_2[]{MirrorDomainConfig.childSerializers[0]};
    }

    @Override
    public final Object d(y6.c_2 decoder) {
        x6.g_2 descriptor = MirrorDomainConfigSerializer.descriptor;
        y6.a_2 input = decoder.c(descriptor);
        v6.a_2[] childSerializers = MirrorDomainConfig.childSerializers;
        int element = 1;
        List mirrorDomains = null;
        int index = 0;
        while (element != 0) {
            int decodeElementIndex = input.q(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    throw new kotlinx.serialization.UnknownFieldException(decodeElementIndex);
                }
                mirrorDomains = (List) input.j(descriptor, 0, childSerializers[0], mirrorDomains);
                index |= 0x1;
            } else {
                element = 0;
            }
        }
        input.a(descriptor);
        return new MirrorDomainConfig(index, mirrorDomains);
    }
}
