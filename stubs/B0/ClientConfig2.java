// Stand-in: the same library listener as config.ClientConfig2 under its other name (ServerHelpers.cache).
package B0;

public final class ClientConfig2 extends config.ClientConfig2 {
    public ClientConfig2(int kind) {
        super(kind);
    }
}
