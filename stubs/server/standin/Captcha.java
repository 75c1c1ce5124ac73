package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** A captcha picture: the code's digits drawn as blocks in a small PNG. */
final class Captcha {
    // 3x5 glyphs of the digits 0-9, one row of 3 bits per digit of each number
    private static final int[] GLYPHS = {
            0x7B6F, 0x2492, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
    private static final int SCALE = 6;

    static byte[] png(String digits) {
        int width = (digits.length() * 4 + 1) * SCALE;
        int height = 7 * SCALE;
        byte[] raw = new byte[height * (width * 3 + 1)];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                boolean ink = inked(digits, x / SCALE - 1, y / SCALE - 1);
                int p = row + 1 + x * 3;
                raw[p] = (byte) (ink ? 0x33 : 0xFF);
                raw[p + 1] = (byte) (ink ? 0x33 : 0xEE);
                raw[p + 2] = (byte) (ink ? 0x99 : 0xDD);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static boolean inked(String digits, int column, int line) {
        if (column < 0 || line < 0 || line >= 5 || column % 4 == 3 || column / 4 >= digits.length()) {
            return false;
        }
        int glyph = GLYPHS[digits.charAt(column / 4) - '0'];
        return (glyph >> (14 - (line * 3 + column % 4)) & 1) == 1;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        ByteBuffer chunk = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(name).put(data)
                .putInt((int) crc.getValue());
        out.write(chunk.array(), 0, chunk.capacity());
    }
}
