/*
 * Gunzips a whole byte array into memory by copying 4 KB chunks into a growing buffer.
 */
package com.na517.util.crypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * 响应体解码：服务端以gzip压缩响应（压缩的是加密后的Base64文本）
 */
public final class DecodeUtils {

    private DecodeUtils() {
    }

    /**
     * @return 解压后的字节，数据不是gzip格式时返回null
     */
    public static byte[] decode(byte[] data) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure, including null input, a bad gzip header or a truncated stream, yields
            // null instead of an exception.
            return null;
        }
    }
}
