// Replacement for the maker's file transfer library class de.belnevex.base.fileTransfer.FileCopy (not available): copies or mirrors the files of one file transfer connection to another.
package de.belnevex.base.fileTransfer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public final class FileCopy {
	private static final String TMP_SUFFIX = ".tmp";

	private FileCopy() {
	}

	/**
	 * Copies the files of source to target. Only files whose name matches filterRegex (all if
	 * empty), that changed in the last maxAlterStunden hours (any if null) and, with onlyNew, that
	 * are newer than the file in target. Returns the paths copied.
	 */
	public static Set<String> copy(FileTransferConnection source, FileTransferConnection target, boolean recursive, String filterRegex,
			boolean preserveTimestamp, boolean onlyNew, ProgressMonitor monitor, Logger log, boolean useTMPFiles, Integer maxAlterStunden)
			throws IOException {
		Pattern filter = filterRegex == null || filterRegex.trim().isEmpty() ? null : Pattern.compile(filterRegex);
		Map<String, FileAttributes> files = new LinkedHashMap<>();
		collect(source, "", recursive, files);
		Date oldest = maxAlterStunden == null ? null : new Date(System.currentTimeMillis() - maxAlterStunden * 3600_000L);
		List<String> toCopy = new ArrayList<>();
		for (Map.Entry<String, FileAttributes> e : files.entrySet()) {
			FileAttributes a = e.getValue();
			if (a.isDirectory() || (filter != null && !filter.matcher(a.getName()).matches()) || !isYoungEnough(a, oldest)) {
				continue;
			}
			if (onlyNew) {
				FileAttributes t = target.getFileAttributes(e.getKey());
				if (t != null && t.getChangedDate() != null && a.getChangedDate() != null && !a.getChangedDate().after(t.getChangedDate())) {
					continue;
				}
			}
			toCopy.add(e.getKey());
		}
		return transfer(source, target, toCopy, files, preserveTimestamp, monitor, log, useTMPFiles);
	}

	/**
	 * Makes target equal to source: copies files that are missing or differ (size or time) and
	 * deletes what source does not have. Returns the paths copied.
	 */
	public static Set<String> synchronize(FileTransferConnection source, FileTransferConnection target, boolean recursive, ProgressMonitor monitor,
			Logger log, boolean useTMPFiles, Integer maxAlterStunden) throws IOException {
		Map<String, FileAttributes> sourceFiles = new LinkedHashMap<>();
		collect(source, "", recursive, sourceFiles);
		Map<String, FileAttributes> targetFiles = new LinkedHashMap<>();
		collect(target, "", recursive, targetFiles);
		for (String path : targetFiles.keySet()) {
			FileAttributes s = sourceFiles.get(path);
			FileAttributes t = targetFiles.get(path);
			if ((s == null || s.isDirectory() != t.isDirectory()) && target.getFileAttributes(path) != null) {
				log.info("Deleting {}", path);
				target.delete(path);
			}
		}
		Date oldest = maxAlterStunden == null ? null : new Date(System.currentTimeMillis() - maxAlterStunden * 3600_000L);
		List<String> toCopy = new ArrayList<>();
		for (Map.Entry<String, FileAttributes> e : sourceFiles.entrySet()) {
			FileAttributes s = e.getValue();
			FileAttributes t = targetFiles.get(e.getKey());
			if (s.isDirectory()) {
				if (t == null) {
					target.mkdirs(e.getKey());
				}
				continue;
			}
			if (!isYoungEnough(s, oldest)) {
				continue;
			}
			if (t == null || t.isDirectory() || t.getSize() != s.getSize() || !sameTime(s.getChangedDate(), t.getChangedDate())) {
				toCopy.add(e.getKey());
			}
		}
		return transfer(source, target, toCopy, sourceFiles, true, monitor, log, useTMPFiles);
	}

	private static boolean isYoungEnough(FileAttributes a, Date oldest) {
		return oldest == null || a.getChangedDate() == null || !a.getChangedDate().before(oldest);
	}

	/** Equal to the second (file systems keep times with different precision). */
	private static boolean sameTime(Date a, Date b) {
		return a != null && b != null && a.getTime() / 1000 == b.getTime() / 1000;
	}

	private static void collect(FileTransferConnection connection, String folder, boolean recursive, Map<String, FileAttributes> into) throws IOException {
		for (FileAttributes a : connection.list(folder)) {
			String path = folder.isEmpty() ? a.getName() : folder + "/" + a.getName();
			into.put(path, a);
			if (a.isDirectory() && recursive) {
				collect(connection, path, true, into);
			}
		}
	}

	private static Set<String> transfer(FileTransferConnection source, FileTransferConnection target, List<String> paths, Map<String, FileAttributes> attributes,
			boolean preserveTimestamp, ProgressMonitor monitor, Logger log, boolean useTMPFiles) throws IOException {
		Set<String> copied = new LinkedHashSet<>();
		File temp = File.createTempFile("filecopy", null);
		try {
			int done = 0;
			for (String path : paths) {
				if (monitor.isCancelled()) {
					log.info("Copying cancelled");
					break;
				}
				log.info("Copying {}", path);
				source.downloadFile(temp, path);
				int slash = path.lastIndexOf('/');
				if (slash > 0) {
					target.mkdirs(path.substring(0, slash));
				}
				if (useTMPFiles) {
					target.uploadFile(temp, path + TMP_SUFFIX);
					target.rename(path + TMP_SUFFIX, path);
				} else {
					target.uploadFile(temp, path);
				}
				Date changed = attributes.get(path).getChangedDate();
				if (preserveTimestamp && changed != null) {
					target.setChangedDate(path, changed);
				}
				copied.add(path);
				monitor.setProgress(++done * 100 / paths.size());
			}
		} finally {
			temp.delete();
		}
		monitor.setProgress(100);
		return copied;
	}
}
