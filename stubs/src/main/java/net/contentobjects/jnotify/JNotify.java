// Replacement for the JNotify library class net.contentobjects.jnotify.JNotify (not served by a registry): watches folders for created, deleted, modified and renamed files, here with the JDK's WatchService instead of the native library.
package net.contentobjects.jnotify;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Watches folders with the JDK WatchService, on one daemon thread per watch, and calls the
 * listener with names relative to the root for created, deleted and modified entries.
 */
public final class JNotify {

	public static final int FILE_CREATED = 0x1;
	public static final int FILE_DELETED = 0x2;
	public static final int FILE_MODIFIED = 0x4;
	public static final int FILE_RENAMED = 0x8;
	public static final int FILE_ANY = FILE_CREATED | FILE_DELETED | FILE_MODIFIED | FILE_RENAMED;

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private static final Map<Integer, WatchService> WATCHES = new ConcurrentHashMap<>();

	private JNotify() {
	}

	/** Starts watching the folder (and its sub folders if asked); returns the id of the watch. */
	public static int addWatch(String path, int mask, boolean watchSubtree, JNotifyListener listener) throws JNotifyException {
		Path root = Paths.get(path);
		int id = NEXT_ID.getAndIncrement();
		try {
			WatchService service = FileSystems.getDefault().newWatchService();
			Map<WatchKey, Path> keys = new ConcurrentHashMap<>();
			register(service, keys, root, watchSubtree);
			WATCHES.put(id, service);
			Thread thread = new Thread(() -> loop(id, service, keys, root, mask, watchSubtree, listener), "JNotify-" + id);
			thread.setDaemon(true);
			thread.start();
			return id;
		} catch (IOException e) {
			throw new JNotifyException("cannot watch " + path, e);
		}
	}

	/** Ends a watch; false if there was none with that id. */
	public static boolean removeWatch(int id) throws JNotifyException {
		WatchService service = WATCHES.remove(id);
		if (service == null) {
			return false;
		}
		try {
			service.close();
			return true;
		} catch (IOException e) {
			throw new JNotifyException("cannot remove watch " + id, e);
		}
	}

	private static void register(WatchService service, Map<WatchKey, Path> keys, Path dir, boolean subtree) throws IOException {
		if (!subtree) {
			keys.put(dir.register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE,
					StandardWatchEventKinds.ENTRY_MODIFY), dir);
			return;
		}
		Files.walkFileTree(dir, new SimpleFileVisitor<Path>() {
			@Override
			public FileVisitResult preVisitDirectory(Path d, BasicFileAttributes attrs) throws IOException {
				keys.put(d.register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE,
						StandardWatchEventKinds.ENTRY_MODIFY), d);
				return FileVisitResult.CONTINUE;
			}
		});
	}

	private static void loop(int id, WatchService service, Map<WatchKey, Path> keys, Path root, int mask, boolean subtree,
			JNotifyListener listener) {
		try {
			while (true) {
				WatchKey key = service.take();
				Path dir = keys.get(key);
				for (WatchEvent<?> event : key.pollEvents()) {
					if (dir == null || event.kind() == StandardWatchEventKinds.OVERFLOW) {
						continue;
					}
					Path child = dir.resolve((Path) event.context());
					String name = root.relativize(child).toString();
					// Unlike JNotify, this stub never calls fileRenamed and ignores FILE_RENAMED,
					// because WatchService reports a rename as a delete and a create.
					if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
						if (subtree && Files.isDirectory(child)) {
							register(service, keys, child, true);
						}
						if ((mask & FILE_CREATED) != 0) {
							listener.fileCreated(id, root.toString(), name);
						}
					} else if (event.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
						if ((mask & FILE_DELETED) != 0) {
							listener.fileDeleted(id, root.toString(), name);
						}
					} else if ((mask & FILE_MODIFIED) != 0) {
						listener.fileModified(id, root.toString(), name);
					}
				}
				if (!key.reset()) {
					keys.remove(key);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException | java.nio.file.ClosedWatchServiceException e) {
			WATCHES.remove(id);
		}
	}
}
