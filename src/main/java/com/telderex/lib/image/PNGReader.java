/*
 * Parses a PNG held as a list of byte values 0 to 255 by walking its chunks with a single read
 * position. readBytes advances currentPointer and hands back a view of the list. decodeHeader
 * needs that position at 0, and each decodeChunk call then reads one chunk and passes its data to
 * a handler. Most handlers fill the shared PNG object, while IDAT data is appended to dataChunks.
 * inflate unpacks zlib data with java.util.zip.
 */
package com.telderex.lib.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.zip.Inflater;

public class PNGReader {

    private static List<Integer> PNG_HEADER = new ArrayList<Integer>(Arrays.asList(137, 80, 78, 71, 13, 10, 26, 10));

    private List<Integer> bytes;
    private List<Integer> header;
    private PNG png;
    /**
     * IDAT data from every chunk is joined here in file order, because image data can be split
     * across several IDAT chunks that together form one compressed stream.
     */
    private List<Integer> dataChunks;
    private int currentPointer = 0;

    public PNGReader(List<Integer> bytes) {
        this.bytes = bytes;
        this.png = new PNG();
        this.dataChunks = new ArrayList<Integer>();
    }

    /**
     * 对压缩数据进行解压
     */
    private byte[] inflate(byte[] bytes) {
        Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(bytes);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bytes.length);
        try {
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int size = inflater.inflate(buffer);
                outputStream.write(buffer, 0, size);
            }

            // bytes is replaced only once inflation finishes; if an exception is thrown, the
            // compressed input is returned as it was.
            bytes = outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        inflater.end();

        return bytes;
    }

    private boolean equalLists(List<Integer> l1, List<Integer> l2) {
        if (l1.size() != l2.size()) {
            return false;
        }

        for (int i = 0; i < l1.size(); ++i) {
            // Objects.equals compares boxed Integers by value, whereas == would compare
            // references.
            if (!Objects.equals(l1.get(i), l2.get(i))) {
                return false;
            }
        }

        return true;
    }

    private int readUInt32(List<Integer> bytes, int offset) {
        // Big-endian: bytes 0, 0, 1, 0 give 256. A first byte of 128 or more shifts into the sign
        // bit and gives a negative int.
        return (bytes.get(offset) << 24) +
               (bytes.get(offset + 1) << 16) +
               (bytes.get(offset + 2) << 8) +
               (bytes.get(offset + 3) << 0);
    }

    private int readUInt16(List<Integer> bytes, int offset) {
        return (bytes.get(offset + 1) << 8) + (bytes.get(offset + 0) << 0);
    }

    private int readUInt8(List<Integer> bytes, int offset) {
        return bytes.get(offset) << 0;
    }

    private String bufferToString(List<Integer> bytes) {
        StringBuilder s = new StringBuilder();

        for (int i = 0; i < bytes.size(); ++i) {
            s.append((char) (int) bytes.get(i));
        }

        return s.toString();
    }

    private List<Integer> readBytes(int length) {
        int maxLength = currentPointer + length;

        if (maxLength > bytes.size()) {
            throw new RuntimeException("Unexpectedly reached end of file");
        }

        // subList is a view on the original list, not a copy, so the returned data shares storage
        // with bytes.
        List<Integer> b = bytes.subList(currentPointer, maxLength);
        currentPointer = maxLength;
        return b;
    }

    private void decodeHeader() {
        if (currentPointer != 0) {
            throw new RuntimeException("file pointer should be at 0 to read the header");
        }

        List<Integer> header = readBytes(8);

        if (!equalLists(header, PNG_HEADER)) {
            throw new RuntimeException("invalid PNGReader file (bad signature)");
        }

        this.header = header;
    }

    private String decodeChunk() {
        // A chunk is a 4-byte length, a 4-byte type, the data and a 4-byte CRC; a length of 13
        // reads 13 data bytes and then the CRC. Lengths of 2^31 or more come out negative.
        int length = readUInt32(readBytes(4), 0);

        if (length < 0) {
            throw new RuntimeException("Bad chunk length " + (~0 & length));
        }

        String type = bufferToString(readBytes(4));
        List<Integer> data = readBytes(length);

        // skip the CRC
        readBytes(4);

        // handle the various chunks; types not listed here, including ancillary chunks, are
        // still read past, then ignored.
        switch (type) {
            case "IHDR":
                decodeIHDR(data);
                break;
            case "PLTE":
                decodePLTE(data);
                break;
            case "IDAT":
                decodeIDAT(data);
                break;
            case "tRNS":
                decodeTRNS(data);
                break;
            case "IEND":
                decodeIEND(data);
                break;
            default:
                break;
        }

        return type;
    }

    private void decodeIHDR(List<Integer> data) {
        // Offsets follow the 13-byte IHDR layout: width at 0, height at 4, then one byte each for
        // bit depth, colour type, compression, filter and interlace. Each setter may throw on an
        // invalid value.
        this.png.setWidth(readUInt32(data, 0));
        this.png.setHeight(readUInt32(data, 4));
        this.png.setBitDepth(readUInt8(data, 8));
        this.png.setColorType(readUInt8(data, 9));
        this.png.setCompressionMethod(readUInt8(data, 10));
        this.png.setFilterMethod(readUInt8(data, 11));
        this.png.setInterlaceMethod(readUInt8(data, 12));
    }

    private void decodePLTE(List<Integer> data) {
        // Relies on IHDR having set the bit depth first, since setPalette checks the palette size
        // against it.
        this.png.setPalette(data);
    }

    private void decodeIDAT(List<Integer> data) {
        this.dataChunks.addAll(data);
    }

    private void decodeTRNS(List<Integer> data) {
        this.png.setTrns(data);
    }


    private void decodeIEND(List<Integer>  data) {
    }

    private void decodePixels() {
        PNG png = this.png;
    }
}
