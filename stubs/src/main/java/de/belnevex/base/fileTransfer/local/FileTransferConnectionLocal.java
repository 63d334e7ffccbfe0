// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.local.FileTransferConnectionLocal (not available): a folder of the local file system (or a mounted share) as a file transfer connection.
package de.belnevex.base.fileTransfer.local;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;

public class FileTransferConnectionLocal implements FileTransferConnection {
	private final File root;

	public FileTransferConnectionLocal(File root) {
		this.root = root;
	}

	private File file(String path) {
		return path == null || path.isEmpty() ? root : new File(root, path.replace('/', File.separatorChar));
	}

	private static FileAttributes attributes(File f) {
		return new FileAttributes(f.getName(), f.isDirectory(), f.isDirectory() ? -1 : f.length(), new Date(f.lastModified()));
	}

	@Override
	public FileAttributes getFileAttributes(String path) {
		File f = file(path);
		return f.exists() ? attributes(f) : null;
	}

	@Override
	public List<FileAttributes> list(String folder) throws IOException {
		File[] files = file(folder).listFiles();
		if (files == null) {
			throw new IOException("No folder: " + file(folder));
		}
		List<FileAttributes> ret = new ArrayList<>();
		for (File f : files) {
			ret.add(attributes(f));
		}
		return ret;
	}

	@Override
	public void downloadFile(File local, String path) throws IOException {
		Files.copy(file(path).toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public void uploadFile(File local, String path) throws IOException {
		File target = file(path);
		if (target.getParentFile() != null) {
			Files.createDirectories(target.getParentFile().toPath());
		}
		Files.copy(local.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public void mkdirs(String folder) throws IOException {
		Files.createDirectories(file(folder).toPath());
	}

	@Override
	public void delete(String path) throws IOException {
		Path p = file(path).toPath();
		if (!Files.exists(p)) {
			return;
		}
		try (Stream<Path> walk = Files.walk(p)) {
			for (Path q : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(q);
			}
		}
	}

	@Override
	public void rename(String from, String to) throws IOException {
		Files.move(file(from).toPath(), file(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public void setChangedDate(String path, Date date) throws IOException {
		Files.setLastModifiedTime(file(path).toPath(), FileTime.fromMillis(date.getTime()));
	}

	@Override
	public void shutdown() {
	}
}
