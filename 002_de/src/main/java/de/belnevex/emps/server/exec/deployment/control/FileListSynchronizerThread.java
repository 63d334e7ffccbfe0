package de.belnevex.emps.server.exec.deployment.control;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Watches the bundles (the folders below the root): at each interval it writes the list of the
 * files of each bundle (path, size, time of change) into the bundle's file list file. When a
 * list differs from the one written before, or the file list is missing, the listeners are told.
 */
public class FileListSynchronizerThread extends Thread {

	private static final Logger log = LoggerFactory.getLogger(FileListSynchronizerThread.class);

	private final File root;

	private final String fileListName;

	private final long interval;

	private final List<BundleChangedListener> listeners = new CopyOnWriteArrayList<>();

	public FileListSynchronizerThread(File root, String fileListName, long interval) {
		super("FileListSynchronizer " + root);
		this.root = root;
		this.fileListName = fileListName;
		this.interval = interval;
		// Not started here; the creator calls start().
		setDaemon(true);
	}

	public void addBundleChangedListener(BundleChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				if (updateFileLists()) {
					for (BundleChangedListener listener : listeners) {
						// Listeners are told once per pass with the root, however many bundles
						// changed.
						listener.bundleChanged(root);
					}
				}
			} catch (IOException | RuntimeException e) {
				// The error is logged and the loop goes on after the next interval.
				log.error("Caught Exception", e);
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Writes the file list of each bundle; true if any has changed.
	 */
	private boolean updateFileLists() throws IOException {
		File[] bundles = root.listFiles();
		// Null when the root is missing or unreadable; that counts as no change.
		if (bundles == null) {
			return false;
		}
		boolean changed = false;
		for (File bundle : bundles) {
			// Folders whose names start with "." are skipped.
			if (bundle.isDirectory() && !bundle.getName().startsWith(".")) {
				File fileList = new File(bundle, fileListName);
				String content = createFileList(bundle);
				// Compares the whole text. Sizes and times of change are part of it, so a touched
				// file counts as a change.
				if (!fileList.exists() || !content.equals(new String(Files.readAllBytes(fileList.toPath()), StandardCharsets.UTF_8))) {
					Files.write(fileList.toPath(), content.getBytes(StandardCharsets.UTF_8));
					changed = true;
				}
			}
		}
		return changed;
	}

	private String createFileList(File bundle) {
		List<String> entries = new ArrayList<>();
		collect(bundle, "", entries);
		// Sorted so the text does not depend on the order listFiles returns.
		entries.sort(null);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<filelist>\n");
		for (String entry : entries) {
			xml.append(entry).append('\n');
		}
		return xml.append("</filelist>\n").toString();
	}

	private void collect(File dir, String prefix, List<String> entries) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String path = prefix + file.getName();
			if (file.isDirectory()) {
				collect(file, path + "/", entries);
			} else if (!(prefix.isEmpty() && file.getName().equals(fileListName))) {
				entries.add("\t<file path=\"" + escape(path) + "\" size=\"" + file.length() + "\" modified=\"" + file.lastModified() + "\"/>");
			}
		}
	}

	private static String escape(String text) {
		// "&" is replaced first, so the entities added afterwards are not escaped again, e.g. a&<b
		// becomes a&amp;&lt;b.
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
