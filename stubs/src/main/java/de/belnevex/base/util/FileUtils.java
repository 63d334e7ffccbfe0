// Replacement for the maker's utility library class de.belnevex.base.util.FileUtils (not available): file helpers.
package de.belnevex.base.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.LoggerFactory;

public final class FileUtils {

	private FileUtils() {
	}

	/** e.g. "1,5 MB" */
	public static String humanReadableSizeFormat(Long bytes) {
		if (bytes == null) {
			return null;
		}
		return org.apache.commons.io.FileUtils.byteCountToDisplaySize(bytes);
	}

	public static String humanReadableSizeFormat(File file) {
		return humanReadableSizeFormat(file.length());
	}

	/** writes the bytes to the path and returns the file; if writing fails, the failure is logged and the file returned as it is */
	public static File ByteArrayToFile(byte[] bytes, String path) {
		File file = new File(path);
		try {
			Files.write(file.toPath(), bytes);
		} catch (IOException e) {
			LoggerFactory.getLogger(FileUtils.class).error("Datei {} nicht geschrieben", path, e);
		}
		return file;
	}

	public static byte[] FileToByteArray(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** the folder itself, or the folder that holds the file */
	public static File getDirectory(File file) {
		return file == null || file.isDirectory() ? file : file.getParentFile();
	}

	/** the MD5 of the file's content, in hex */
	public static String checksum(File file) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(Files.readAllBytes(file.toPath()));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	/** the files of a zip by name */
	public static Map<String, byte[]> unzip(File zip) throws IOException {
		Map<String, byte[]> ret = new LinkedHashMap<>();
		try (InputStream in = Files.newInputStream(zip.toPath()); ZipInputStream zin = new ZipInputStream(in)) {
			for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
				if (!e.isDirectory()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					zin.transferTo(out);
					ret.put(e.getName(), out.toByteArray());
				}
			}
		}
		return ret;
	}
}
