/*
 * Reads network details of the device: the first non-loopback IPv4 or IPv6 address, the Wi-Fi MAC
 * address, and whether the app holds the Wi-Fi state permission. Addresses come from the Java
 * network interface list, and on Android versions below API 23 the MAC comes from the Wi-Fi
 * service instead.
 */
package com.sybenex.nc2sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import androidx.core.content.ContextCompat;

import com.sybenex.nc2sdk.Nc2Sdk;

import tools.logging.debug.core.DebugLogger;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class Nc2DeviceUtils {
    /**
     * Selectors for getLocalIpAddress; any other value matches no case, so that call returns null.
     */
    public static final int INET4ADDRESS = 1;
    public static final int INET6ADDRESS = 2;

    public static String getLocalIpAddress(int inetAddressType) {
        try {
            // Returns the first matching address in enumeration order across all interfaces, not a
            // chosen one; the result is null when none exists or listing the interfaces fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        switch (inetAddressType) {
                            case INET4ADDRESS:
                                if (inetAddress instanceof Inet4Address)
                                    return inetAddress.getHostAddress().toString();
                                break;

                            case INET6ADDRESS:
                                if (inetAddress instanceof Inet6Address)
                                    return inetAddress.getHostAddress().toString();
                                break;
                        }

                    }
                }
            }
        } catch (SocketException ex) {
            DebugLogger.logException(ex);
        }
        return null;
    }

    public static String getMacAddress() {
        String macAddress = null;

        // From API 23 the MAC is read from the interface named wlan0 (any letter case); below that
        // it comes from WifiManager's connection info.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces) {
                    if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                    byte[] macBytes = intf.getHardwareAddress();
                    // A wlan0 without a hardware address ends the search at once with null,
                    // skipping the log line below.
                    if(macBytes == null) {
                        return null;
                    }

                    StringBuilder res1 = new StringBuilder();
                    // Each byte becomes two upper-case hex digits and a colon, and Formatter
                    // treats a negative byte as unsigned, so {0x0A, (byte) 0xFF} gives "0A:FF:";
                    // the trailing colon is then dropped and the result lower-cased to "0a:ff".
                    for (int i = 0; i < macBytes.length; i++) {
                        res1.append(String.format("%02X:", macBytes[i]));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    macAddress = res1.toString().toLowerCase();
                }
            } catch (Exception e) {
                DebugLogger.logException(e);
            }
        } else {
            try {
                WifiManager manager = (WifiManager) Nc2Sdk.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (manager == null) {
                    return null;
                }

                WifiInfo wifi_info = manager.getConnectionInfo();
                if (wifi_info == null) {
                    return null;
                }

                // A null MAC here throws, which the catch logs, leaving macAddress null.
                macAddress = wifi_info.getMacAddress().toLowerCase();
            } catch (Exception e) {
                DebugLogger.logException(e);
            }
        }

        DebugLogger.log(String.format("Mac Address: %s", macAddress));
        return macAddress;
    }

    /**
     * Checks whether the app, via the Nc2Sdk application context, holds ACCESS_WIFI_STATE.
     */
    public static boolean hasAccessWifiPermission() {
        final String permission = android.Manifest.permission.ACCESS_WIFI_STATE;
        return PackageManager.PERMISSION_GRANTED ==
            ContextCompat.checkSelfPermission(Nc2Sdk.getApp(), permission);
    }

}
