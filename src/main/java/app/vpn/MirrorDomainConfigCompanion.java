package app.vpn;

public final class MirrorDomainConfigCompanion {
    public final v6.a_2 serializer() {
        return MirrorDomainConfigSerializer.INSTANCE;
    }
}
