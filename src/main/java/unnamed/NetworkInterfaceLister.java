/*
 * Lists each network interface that reports a hardware address, copying its name, address bytes
 * and whether it is up at the moment of the call into a plain holder.
 */
package unnamed;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/** The device's network interfaces that have a hardware address. */
public class NetworkInterfaceLister {
    public static class NetworkInterfaceInfo {
        public String name;
        public byte[] hardwareAddress;
        public boolean up;
    }

    public static ArrayList<NetworkInterfaceInfo> getNetworkInterfaces() throws SocketException {
        ArrayList<NetworkInterfaceInfo> list = new ArrayList<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.getHardwareAddress();
            // Interfaces whose address is null or empty are skipped, so the list may be empty.
            if (mac == null || mac.length == 0) {
                continue;
            }
            NetworkInterfaceInfo info = new NetworkInterfaceInfo();
            info.name = ni.getName();
            info.hardwareAddress = mac;
            info.up = ni.isUp();
            list.add(info);
        }
        return list;
    }
}
