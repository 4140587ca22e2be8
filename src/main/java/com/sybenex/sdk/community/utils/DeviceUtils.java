/*
 * Reads network details and build properties of the running device. getLocalIpAddress walks the
 * network interfaces and their addresses and returns the first non-loopback address of the
 * requested family. getMacAddress takes the Wi-Fi hardware address from the wlan0 interface on
 * Android 6.0 and later, and from WifiManager before that. isEmulator matches build strings.
 * Errors are logged through CLog and give a null result, and no state is kept between calls.
 */
package com.sybenex.sdk.community.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtils {

    /**
     * Values for the addressType argument of getLocalIpAddress; any other value matches no case,
     * so every address is skipped and the result is null.
     */
    public static final int INET4ADDRESS = 1;
    public static final int INET6ADDRESS = 2;

    /**
     * The first match in enumeration order wins, going interface by interface, so with several
     * active interfaces the result depends on that order. Returns null when nothing matches or
     * when listing interfaces throws SocketException.
     */
    public static String getLocalIpAddress(int addressType) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        switch (addressType) {
                            case INET4ADDRESS:
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress().toString();
                                }
                                // This break only leaves the switch, so an address of the wrong
                                // family lets the search go on to the next address.
                                break;
                            case INET6ADDRESS:
                                if (inetAddress instanceof Inet6Address) {
                                    return inetAddress.getHostAddress().toString();
                                }
                                break;
                        }

                    }
                }
            }
        } catch (SocketException ex) {
            CLog.e(ex);
        }
        return null;
    }


    /**
     * True when any one of five checks matches; the contains checks are case-sensitive, while the
     * HOST comparison ignores case and must match the whole string.
     */
    public static boolean isEmulator() {
        return Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("taimen")
                || Build.HOST.equalsIgnoreCase("se.infra");
    }

    /**
     * Returns lowercase colon-separated hex, or null when no address is found, an error is logged,
     * or WifiManager or its connection info is missing.
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 부터 mac address 가져오는 경로가 변경됨
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface networkInterface : interfaces) {
                    // Only an interface named wlan0, compared without regard to case, is read; all
                    // others are skipped.
                    if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // A wlan0 with no hardware address returns null at once, without the debug log
                    // at the end.
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder buffer = new StringBuilder();
                    for (int i = 0; i < macBytes.length; i++) {
                        // Each byte becomes two uppercase hex digits and a colon, and a negative
                        // byte prints as its unsigned value. Example: bytes 0x02 and 0xAB build
                        // "02:AB:", which the next steps turn into "02:ab".
                        buffer.append(String.format("%02X:", macBytes[i]));
                    }

                    // Removes the trailing colon; the length check keeps a zero-length array from
                    // failing here.
                    if (buffer.length() > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }

                    // The loop does not stop after a match, so if more than one interface is named
                    // wlan0 the last one's value is kept.
                    macAddress = buffer.toString().toLowerCase();
                }
            } catch (Exception e) {
                CLog.e(e);
            }
        }
        else {
            try {
                WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (manager == null) {
                    return null;
                }
                WifiInfo info = manager.getConnectionInfo();
                if (info == null) {
                    return null;
                }
                // If getMacAddress returns null, the toLowerCase call throws, the catch below logs
                // it and macAddress stays null.
                macAddress = info.getMacAddress().toLowerCase();
            } catch (Exception e) {
                CLog.e(e);
            }
        }

        CLog.d(String.format("Mac Address: %s", macAddress));
        return macAddress;
    }

}
