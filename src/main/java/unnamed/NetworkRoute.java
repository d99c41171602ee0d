package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Objects;

/** One way to reach a server: the proxy used and the socket address connected to. */
public final class NetworkRoute {
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public NetworkRoute(Proxy proxy, InetSocketAddress socketAddress) {
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetworkRoute && Objects.equals(proxy, ((NetworkRoute) o).proxy)
                && Objects.equals(socketAddress, ((NetworkRoute) o).socketAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(proxy, socketAddress);
    }
}
