package com.beltador.niuess.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hex, checksum and frame helpers of the device protocol.
 * <p>
 * Control frames are {@code FA cmd len data.. sum}: len is the number of data bytes and sum is the
 * low byte of the sum of every byte before it, FA included. Upgrade frames use cmd 20 and a
 * two-byte length.
 */
public final class CollectionUtils {

    /** Frame start byte. */
    private static final String HEAD = "FA";
    /** Command byte of the charging (upper) limit. */
    private static final String CMD_CHARGING_LIMIT = "0B";
    /** Command byte of the DC mode / lower discharge limit; both share status position 25. */
    private static final String CMD_LOWER_DISCHARGE_LIMIT = "0C";
    /** Command byte of every firmware-upgrade frame. */
    private static final String CMD_UPGRADE = "20";
    /** Handshake byte of an upgrade request; the device answers with 22. */
    private static final String UPGRADE_REQUEST = "21";
    /** Step byte of a data packet; 01 (start and erase) and 03 (write) are passed in by callers. */
    private static final String STEP_PACKET = "02";

    /**
     * Marks a String parameter that holds a whole control frame in hex, checksum included.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControlCommand {
    }

    private CollectionUtils() {
    }

    /**
     * Frame that sets the charging limit in percent, e.g. 80 gives "FA0B015056".
     */
    public static String getChargingLimit(int percent) {
        return buildCommand(CMD_CHARGING_LIMIT, percent);
    }

    /**
     * Frame that sets the lower discharge limit in percent, e.g. 20 gives "FA0C01141B".
     */
    public static String getLowerDischargeLimit(int percent) {
        return buildCommand(CMD_LOWER_DISCHARGE_LIMIT, percent);
    }

    private static String buildCommand(String cmd, int value) {
        String command = HEAD + cmd + "01" + String.format(Locale.US, "%02X", value & 0xFF);
        return command + getHex(getCrcLen(command));
    }

    /**
     * Sum of the bytes of a hex string (two characters per byte).
     */
    public static int getCrcLen(String hex) {
        int sum = 0;
        for (byte b : stringToByte16(hex)) {
            sum += b & 0xFF;
        }
        return sum;
    }

    /**
     * The low byte of a sum as two upper-case hex characters: the frame checksum.
     */
    public static String getHex(int sum) {
        return String.format(Locale.US, "%02X", sum & 0xFF);
    }

    /**
     * Minutes as "h:mm", e.g. 600 gives "10:00".
     */
    public static String convertTime(int minutes) {
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Whole hours of a number of minutes, e.g. 225 gives 3.
     */
    public static double getHour(int minutes) {
        return minutes / 60;
    }

    /**
     * Minutes left over after the whole hours, e.g. 225 gives 45.
     */
    public static double getMin(int minutes) {
        return minutes % 60;
    }

    /**
     * The 8 bits of a byte, most significant first, joined by "-": 0x05 gives "0-0-0-0-0-1-0-1",
     * so entry 7 is bit 0.
     */
    public static String ByteToBit(int b) {
        StringBuilder builder = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            builder.append((b >> i) & 0x1);
            if (i > 0) builder.append('-');
        }
        return builder.toString();
    }

    /**
     * Deletes the files inside a folder (and inside its sub-folders); the folder itself stays. A
     * plain file is deleted.
     */
    public static void deleteFile(String path) {
        if (path == null) return;
        deleteFile(new File(path), false);
    }

    private static void deleteFile(File file, boolean deleteSelf) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
            if (deleteSelf) file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Hex text to bytes, two characters per byte, e.g. "FA1001010C" gives FA 10 01 01 0C.
     */
    public static byte[] stringToByte16(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Bytes as upper-case hex joined by "/", e.g. "FA/10/01/01/0C"; null or empty gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) builder.append('/');
            builder.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Bytes as upper-case hex joined by spaces, e.g. "FA 10 01"; null or empty gives "".
     */
    public static String bytesByStringBuilder(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) builder.append(' ');
            builder.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * The version written after the module flag in a firmware file name: the first number after
     * the flag, with at most one decimal part. "NE700USB_V5.bin" gives "5", "NE700BMS_V2.1.bin"
     * gives "2.1". Null when the flag or the number is missing.
     */
    public static String convertFirmwareVersion(String fileName, String module) {
        if (fileName == null || module == null) return null;
        int index = fileName.indexOf(module);
        if (index < 0) return null;
        String rest = fileName.substring(index + module.length());
        int start = 0;
        while (start < rest.length() && !Character.isDigit(rest.charAt(start))) start++;
        if (start == rest.length()) return null;
        int end = start;
        while (end < rest.length() && Character.isDigit(rest.charAt(end))) end++;
        if (end + 1 < rest.length() && rest.charAt(end) == '.' && Character.isDigit(rest.charAt(end + 1))) {
            end++;
            while (end < rest.length() && Character.isDigit(rest.charAt(end))) end++;
        }
        return rest.substring(start, end);
    }

    /**
     * Reads a whole file.
     */
    public static byte[] readStreams(FileInputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            inputStream.close();
        }
    }

    /**
     * Reads one reply from a socket stream: the bytes of a single read. A read timeout or the end
     * of the stream gives an empty array.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        try {
            count = inputStream.read(buffer);
        } catch (SocketTimeoutException e) {
            return new byte[0];
        }
        if (count <= 0) return new byte[0];
        byte[] data = new byte[count];
        System.arraycopy(buffer, 0, data, 0, count);
        return data;
    }

    /**
     * CRC-16/MODBUS (polynomial 0xA001 reflected, initial 0xFFFF) of a whole firmware file, as four
     * upper-case hex characters, high byte first.
     */
    public static String getCRC(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return String.format(Locale.US, "%04X", crc & 0xFFFF);
    }

    /**
     * Short upgrade frame: FA 20 0004 21 module step address sum. Step 01 starts the upgrade of the
     * module and erases its flash, step 03 writes the received image.
     *
     * @param module  module code (01 BMS, 02 INV, 03 USB, 04 MPPT) or module name
     * @param step    01 start/erase or 03 write
     * @param address 7E over Bluetooth, 00 over Wi-Fi
     */
    public static String toUpdate(String module, String step, String address) {
        String body = UPGRADE_REQUEST + moduleCode(module) + step + address;
        return upgradeFrame(body);
    }

    /**
     * Data packet {@code index} (0-based) of a firmware image given as hex words:
     * FA 20 LLLL 21 module 02 address count(2) size(2) index(2) fileSize(4) crc(2) dataLen(2)
     * data.. sum. The packet index sits at bytes 12 and 13, which the device echoes in its reply.
     */
    public static String getOrder(int packetCount, int index, int packetSize, String[] words, String crc,
                                  String module, long fileSize, String address) {
        int from = index * packetSize;
        int to = words == null ? from : Math.min(from + packetSize, words.length);
        StringBuilder body = new StringBuilder();
        body.append(UPGRADE_REQUEST).append(moduleCode(module)).append(STEP_PACKET).append(address)
                .append(String.format(Locale.US, "%04X", packetCount & 0xFFFF))
                .append(String.format(Locale.US, "%04X", packetSize & 0xFFFF))
                .append(String.format(Locale.US, "%04X", index & 0xFFFF))
                .append(String.format(Locale.US, "%08X", fileSize & 0xFFFFFFFFL))
                .append(crc)
                .append(String.format(Locale.US, "%04X", Math.max(to - from, 0) & 0xFFFF));
        for (int i = from; i < to; i++) {
            body.append(words[i]);
        }
        return upgradeFrame(body.toString());
    }

    /**
     * All data packets of a firmware image, packet 0 first.
     */
    public static List<String> getOrderList(int packetCount, int packetSize, String[] words, String crc,
                                            String module, long fileSize, String address) {
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < packetCount; i++) {
            orders.add(getOrder(packetCount, i, packetSize, words, crc, module, fileSize, address));
        }
        return orders;
    }

    private static String upgradeFrame(String body) {
        String frame = HEAD + CMD_UPGRADE + String.format(Locale.US, "%04X", (body.length() / 2) & 0xFFFF) + body;
        return frame + getHex(getCrcLen(frame));
    }

    /**
     * Module names map to their codes; a code is passed through.
     */
    private static String moduleCode(String module) {
        switch (module.toUpperCase(Locale.US)) {
            case "BMS":
                return "01";
            case "INV":
                return "02";
            case "USB":
                return "03";
            case "MPPT":
                return "04";
            default:
                return module;
        }
    }

    /**
     * A map as "title: {key=value, ...}" for the log.
     */
    public static String formatMap(String title, Map<String, ?> map) {
        return String.format("%s: %s", title, map);
    }
}
