// Stand-in for the pen SDK's kr.dravevel.sdk.util.UuidUtil (pen SDK, not served). It reads the
// pen's SPP address and colour code from a BLE advertising record in the stand-in's own layout
// (the maker's is not used): an AD structure of type 0xFF (manufacturer data) whose data is the
// company id 0xFFFF (little-endian), the 6 address bytes (first byte first) and 1 colour byte.
// SimulatedPens.scanRecord writes records in this layout.
package kr.dravevel.sdk.util;

import java.util.Locale;

public class UuidUtil {
    public static final int COMPANY_ID = 0xFFFF;

    /** Offset of the pen data (address, colour) in record, or -1 when it carries none. */
    private static int penData(byte[] record) {
        if (record == null) return -1;
        int i = 0;
        while (i < record.length) {
            int len = record[i] & 0xff;
            if (len == 0 || i + len >= record.length) break;
            int type = record[i + 1] & 0xff;
            if (type == 0xff && len >= 1 + 2 + 6 + 1
                    && (record[i + 2] & 0xff) == (COMPANY_ID & 0xff) && (record[i + 3] & 0xff) == (COMPANY_ID >> 8)) {
                return i + 4;
            }
            i += len + 1;
        }
        return -1;
    }

    /** The pen's SPP address ("AA:BB:CC:DD:EE:FF") from an advertising record, or null. */
    public static String changeAddressFromLeToSpp(byte[] record) {
        int p = penData(record);
        if (p < 0) return null;
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < 6; k++) {
            if (k > 0) sb.append(':');
            sb.append(String.format(Locale.US, "%02X", record[p + k] & 0xff));
        }
        return sb.toString();
    }

    /** The pen's colour code from an advertising record, or 0 when it carries none. */
    public static int getColorCodeFromUUID(byte[] record) {
        int p = penData(record);
        return p < 0 ? 0 : record[p + 6] & 0xff;
    }
}
