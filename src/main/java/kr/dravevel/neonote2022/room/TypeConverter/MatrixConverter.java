/*
 * Stores an NMatrix as a 24-byte array. The one-argument Room converters fix big-endian order,
 * while the two-argument overloads let callers choose little-endian.
 */
package kr.dravevel.neonote2022.room.TypeConverter;

import androidx.room.TypeConverter;

import kr.dravevel.neonote2022.renderer.structure.NMatrix;

public class MatrixConverter {

    @TypeConverter
    public byte[] fromMatrix(NMatrix matrix) {
        return fromMatrix(matrix, false);
    }

    @TypeConverter
    public NMatrix bytesToMatrix(byte[] in){
        return new NMatrix(in);
    }

    public byte[] fromMatrix(NMatrix matrix, boolean isLittleEndian){
        int size = 6 * 4;
        byte[] data = new byte[size];
        // A null matrix is written as a default NMatrix rather than as null.
        if(matrix == null){
            matrix = new NMatrix();
        }
        matrix.getValues(data, isLittleEndian);
        return data;
    }

    public NMatrix bytesToMatrix(byte[] in, boolean isLittleEndian){
        return new NMatrix(in, isLittleEndian);
    }
}
