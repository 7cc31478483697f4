/*
 * Compresses a string's default-charset bytes with deflate at best compression and encodes them as
 * unpadded Base64, and reverses this by Base64-decoding and inflating back to text. Both
 * directions copy output through a 256-byte buffer into a growing byte stream. The byte-level
 * methods work without Base64, and decompression returns null on bad data rather than throwing.
 */
package com.solsadex.www.zip;

import android.util.Base64;

import com.solsadex.www.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflaterUtils {

	public static String zipString(String unzipString) {
		String zipString = Base64.encodeToString(zipString2Byte(unzipString), Base64.NO_PADDING);
		LogUtil.print("DeflaterUtils 压缩后：" + zipString.length());
		return zipString;
	}

	public static byte[] zipString2Byte(String unzipString) {
		LogUtil.print("DeflaterUtils 压缩前：" + unzipString.length());
		Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION);
		compresser.setInput(unzipString.getBytes());
		// finish() marks the input as complete so deflate() flushes everything and finished()
		// eventually becomes true; without it the loop would never end.
		compresser.finish();
		byte[] output = new byte[256];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(
				256);
		while (!compresser.finished()) {
			int compress_length = compresser.deflate(output);
			bos.write(output, 0, compress_length);
		}
		compresser.end();
		byte[] zip =  bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return zip;
	}

	/**
	 * 解压方法
	 */
	public static String unzipString(String zipString) {
		LogUtil.print("unzipString 前："+zipString);
		byte[] output = Base64.decode(zipString, Base64.NO_PADDING);
		return unzipByte(output);
	}

	/**
	 * 解压方法
	 */
	public static String unzipByte(byte[] zipByte) {
		Inflater decompresser = new Inflater();
		decompresser.setInput(zipByte);
		byte[] result = new byte[256];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(
				256);
		try {
			while (!decompresser.finished()) {
				int length = decompresser.inflate(result);
				// Input that ends before the stream does (cut-off data), or that needs a preset
				// dictionary, can never finish.
				if (length == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException("incomplete deflate data");
				}
				bos.write(result, 0, length);
			}
		} catch (DataFormatException e) {
			e.printStackTrace();
			// Malformed or incomplete deflate data gives null to the caller instead of an exception.
			return null;
		} finally {
			decompresser.end();
		}
		// toString() decodes with the platform default charset, so the text matches the original
		// only when compression used the same default.
		return bos.toString();
	}
}
