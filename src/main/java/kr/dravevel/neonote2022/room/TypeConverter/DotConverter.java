/*
 * Packs lists of Dots into fixed-width byte blobs and unpacks them again, both for Room columns
 * and for server transfer. Local blobs put each dot's getBytes() end to end in
 * DOT_DATA_BYTE_ALIGN-sized slots. Server blobs encode each dot against the previous dot's
 * timestamp, so encoding and decoding must both walk the list in order.
 */
package kr.dravevel.neonote2022.room.TypeConverter;

import androidx.room.TypeConverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import kr.dravevel.neonote2022.room.entity.Dots;

public class DotConverter {
    @TypeConverter
    public byte[] fromDot(ArrayList<Dots> dots){
        // Null and empty lists both become a zero-length array, never null.
        if(dots == null || dots.size() == 0){
            return new byte[0];
        }

        // There is one slot per dot, and a getBytes() result longer than DOT_DATA_BYTE_ALIGN
        // overflows the buffer and throws BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(dots.size() * Dots.DOT_DATA_BYTE_ALIGN);
        for(Dots dot : dots){
            byteBuffer.put(dot.getBytes());
        }

        return byteBuffer.array();
    }

    @TypeConverter
    public ArrayList<Dots> bytesToDots(byte[] src){
        // Returns null, not an empty list, so an empty list stored through fromDot reads back as
        // null.
        if(src == null || src.length == 0){
            return null;
        }

        ArrayList<Dots> returnValue = new ArrayList<>();

        ByteBuffer byteBuffer = ByteBuffer.wrap(src);


        byte[] dot = new byte[Dots.DOT_DATA_BYTE_ALIGN];
        // Bytes left after the last whole slot are ignored; with a 16-byte slot, for example, 40
        // bytes yield two dots.
        while(byteBuffer.remaining() >= Dots.DOT_DATA_BYTE_ALIGN){
            // One scratch array is refilled on every pass, so each setBytes call sees only the
            // current slot's bytes before they are overwritten.
            byteBuffer.get(dot);
            Dots dotValue = new Dots();
            dotValue.setBytes(dot);
            returnValue.add(dotValue);
        }

        return returnValue;
    }

    public static byte[] convertToBytes(ArrayList<Dots> dots){
        if(dots == null || dots.size() == 0){
            return new byte[0];
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(dots.size() * Dots.DOT_DATA_BYTE_ALIGN);
        for(Dots dot : dots){
            byteBuffer.put(dot.getBytes());
        }

        return byteBuffer.array();
    }

    public static byte[] convertToBytesForServer(ArrayList<Dots> dots){
        if(dots == null || dots.size() == 0){
            return new byte[0];
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(dots.size() * Dots.DOT_DATA_BYTE_ALIGN_FOR_SERVER);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        for(int i = 0; i < dots.size(); i++){
            long startTime;
            // The base time is the previous dot's timestamp, and the first dot uses its own;
            // timestamps 1000, 1016, 1030 give bases 1000, 1000, 1016.
            if(i == 0){
                startTime = dots.get(i).timestamp;
            } else {
                startTime = dots.get(i - 1).timestamp;
            }
            byteBuffer.put(dots.get(i).getBytesForServer(startTime));
        }

        return byteBuffer.array();
    }

    public static ArrayList<Dots> convertToListForServer(byte[] src, long firstDotTime, int dotCount){
        if(src == null || src.length == 0){
            return null;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(src);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // dotCount must be positive (zero throws ArithmeticException), and every dot gets the same
        // width; 62 bytes and 5 dots give 12 bytes each, leaving the last 2 bytes unread.
        int bytesPerDot = src.length / dotCount;

        ArrayList<Dots> returnValue = new ArrayList<>(dotCount);

        byte[] dot = new byte[bytesPerDot];

        for(int i = 0; i < dotCount; i++){
            byteBuffer.get(dot);
            Dots dotValue = new Dots();
            // The first dot gets type Down, the last gets Up, and all others get Move. A single
            // dot gets Down.
            dotValue.dotType = i == 0 ? Dots.DotTypes.Down : i == dotCount - 1 ? Dots.DotTypes.Up : Dots.DotTypes.Move;
            // The base time is firstDotTime or the timestamp just decoded for the previous dot,
            // which mirrors the chaining in convertToBytesForServer.
            dotValue.setBytesForServer(dot, i==0 ? firstDotTime : returnValue.get(i-1).timestamp, bytesPerDot);
            returnValue.add(dotValue);

        }

        return returnValue;
    }

}
