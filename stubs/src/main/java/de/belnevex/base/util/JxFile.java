// Replacement for the maker's utility library class de.belnevex.base.util.JxFile (not available): a java.io.File with helpers for names, extensions and contents.
package de.belnevex.base.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.slf4j.LoggerFactory;

public class JxFile extends File {

	private static final long serialVersionUID = 1L;

	public JxFile(String pathname) {
		super(pathname);
	}

	public JxFile(File file) {
		super(file.getPath());
	}

	/** the name with extension */
	public String getFilename() {
		return getName();
	}

	/** the extension without the dot, "" if there is none */
	public String getFileEnd() {
		return getFileExtension(getName());
	}

	public static String getFilename(File file) {
		return file.getName();
	}

	/** the extension without the dot, "" if there is none */
	public static String getFileExtension(String filename) {
		String name = new File(filename).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public static String getFileExtension(File file) {
		return getFileExtension(file.getName());
	}

	/** the name without its last extension */
	public static String getFilenameOrFoldernameWithoutExtension(String filename) {
		String name = new File(filename).getName();
		int dot = name.lastIndexOf('.');
		return dot <= 0 ? name : name.substring(0, dot);
	}

	public static String getFilenameOrFoldernameWithoutExtension(File file) {
		return getFilenameOrFoldernameWithoutExtension(file.getName());
	}

	/** the path itself if no file has it, else the path with _1, _2 ... before the extension */
	public static String getFilenameUnique(String path) {
		if (!new File(path).exists()) {
			return path;
		}
		String ext = getFileExtension(path);
		String base = ext.isEmpty() ? path : path.substring(0, path.length() - ext.length() - 1);
		for (int i = 1;; i++) {
			String candidate = base + "_" + i + (ext.isEmpty() ? "" : "." + ext);
			if (!new File(candidate).exists()) {
				return candidate;
			}
		}
	}

	public static byte[] fileToByte(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/** writes the bytes into file and returns it; if writing fails, the failure is logged and the file returned as it is */
	public static File byte2File(byte[] bytes, File file) {
		try {
			Files.write(file.toPath(), bytes);
		} catch (IOException e) {
			LoggerFactory.getLogger(JxFile.class).error("Datei {} nicht geschrieben", file, e);
		}
		return file;
	}

	/** the image in the file, null if it cannot be read as an image */
	public static BufferedImage fileToBufferedImage(File file) {
		try {
			return ImageIO.read(file);
		} catch (IOException e) {
			return null;
		}
	}
}
