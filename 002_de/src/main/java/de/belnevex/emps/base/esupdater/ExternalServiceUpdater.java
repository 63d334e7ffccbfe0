package de.belnevex.emps.base.esupdater;

import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.fileTransfer.FileTransferConnectionFactory;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.FileUtils;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.base.esupdater.scriptgenerator.UpdateScriptGenerator;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.exec.deployment.data.FileList;
import de.belnevex.emps.server.exec.deployment.data.FileListFile;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;

/**
 * Management des Updatemechanismus für den ExternalServiceAgent
 * Logik sieht grob wie folgt aus:
 * <ul>
 *     <li>Die Checksumme der lokalen MeisFileList wird mit dem Stand auf dem Update-Server verglichen</li>
 *     <li>In einem Thread wird dann jede Stunde erneut geprüft, ob ein Update erforderlich ist</li>
 *     <li>Die Dateien, die sich unterscheiden werden dann herunter geladen.</li>
 *     <li>
 *     Dann erzeugt der {@link UpdateScriptGenerator} ein Update-Skript,
 *     das beim Neustart angewendet wird
 *     </li>
 * </ul>
 */
public class ExternalServiceUpdater implements Threadable {
	public static enum OSType {
		WINDOWS, LINUX
	}

	private static String UPDATE_DIR = "update";
	private static String DOWNLOAD_DIR = "download";	

	/**
	 * 1000*60*60 = 3,600,000 ms, one hour between checks.
	 */
	private static int SLEEP_TIME = 1000*60*60;

	private final Path basePath;
	private final Path tempPath;
	private final String updateURL;
	private final DeploymentBundle deploymentBundle;
	
	private final Logger fremdLog;

	private Path updatePath;

	private final List<Path> absoluteExcludedPaths;
	private String localFileListChecksumCache;
	private final Runnable applyUpdateCommand;

	private Path downloadPath;

	public ExternalServiceUpdater(String updateURL, DeploymentBundle deploymentBundle, Path basePath, Path tempPath,
			List<Path> excludedPaths, Runnable applyUpdateCommand, Logger logger) {
		this.updateURL = updateURL;
		this.deploymentBundle = deploymentBundle;
		// Made absolute so the containment checks and the excluded-path comparisons compare
		// absolute with absolute.
		this.basePath = basePath.toAbsolutePath();
		this.tempPath = tempPath.toAbsolutePath();
		this.applyUpdateCommand = applyUpdateCommand;
		this.fremdLog = logger;
		this.absoluteExcludedPaths = new ArrayList<>();
		for (Path path : excludedPaths) {
			// A relative exclusion is resolved against basePath, so "logs" becomes basePath/logs.
			absoluteExcludedPaths.add(path.isAbsolute() ? path : this.basePath.resolve(path));
		}

		// Removes leftovers of a previously prepared update before any check runs.
		cleanup();
	}

	/**
	 * Prüft, ob ein Update vorliegt, und startet den Thread
	 */
	public ControlleableThread start() {

		// The first check runs synchronously in the caller's thread, with firstRun so that local
		// drift is also detected.
		checkForUpdate(true);

		ControlleableThread controlleableThread = new ControlleableThread("Updater", this, SLEEP_TIME);
		controlleableThread.start();

		return controlleableThread;
	}

	/**
	 * Statische Utility-Methode, das den Temppath (Ort, wo neuer Versionsfiles gespeichert werden
	 */
	public static Path getTempPath(Path basePath) {
		return basePath.resolve(UPDATE_DIR);
	}

	/**
	 * Guckt, ob ein Update vorliegt
	 */
	private synchronized void checkForUpdate(boolean firstRun) {
		// Checken, ob die Version auf dem Server mit der lokalen Version übereinstimmt
		UpdateChecksumCheck updateChecksumCheck = new UpdateChecksumCheck(updateURL, deploymentBundle, getLocalFileListChecksum(), fremdLog);
		if (updateChecksumCheck.isError()) {
			fremdLog.error("Update check failed at {}", updateURL);
			return;
		}

		// Beim ersten Lauf überprüfen, ob sich lokale Dateien von denen in der MeisFileList unterscheiden
		if (firstRun && !updateChecksumCheck.isUpdateRequired()) {
			fremdLog.debug("Checking if filesystem matches file list on first run");
			try {
				boolean forceUpdate = false;
				// Throws JAXBException when the local list is missing or unreadable; the drift
				// check is then skipped and the regular check below still runs.
				FileList fileList = FileList.createFromFile(getLocalFileList());

				// Dateien überprüfen, die in der MeisFileList enthalten sind
				List<FileListFile> filesToUpdate = compareFileListWithLocalFiles(fileList);
				if (!filesToUpdate.isEmpty()) {
					fremdLog.warn("File list does not match local files");
					forceUpdate = true;
				}

				// Nun suchen nach Dateien, die nicht von der MeisFileList erfasst werden
				if (!forceUpdate) {
					List<UpdaterFileInfo> extraFiles = compareLocalFilesWithFileList(fileList);
					if (!extraFiles.isEmpty()) {
						fremdLog.warn("Local files do not match file list");
						forceUpdate = true;
					}
				}

				if (forceUpdate) {
					updateChecksumCheck = new UpdateChecksumCheck(updateURL, deploymentBundle, null, fremdLog);
					List<URI> updateURIs = updateChecksumCheck.getUpdateURIs();
					if (updateURIs == null || updateURIs.isEmpty()) {
						fremdLog.error("No update source received from {}", updateURL);
						return;
					}
					update(updateURIs);
				}
			} catch (JAXBException e) {
				// Wenn keine MeisFileList vorliegt, machen wir nichts
			}
		}

		if (updateChecksumCheck.isUpdateRequired()) {
			List<URI> updateURIs = updateChecksumCheck.getUpdateURIs();
			if (updateURIs == null || updateURIs.isEmpty()) {
				fremdLog.error("No update source received from {}", updateURL);
				return;
			}
			update(updateURIs);
		} else {
			fremdLog.debug("No update required");
		}
	}

	/**
	 * Holt alle Dateien, die der ExternalServiceAgent besitzt und setzt die Befehle für den UpdateScriptGenerator
	 */
	private void update(List<URI> updateURIs) {
		fremdLog.info("Update required, starting update.");
		FileTransferConnection fileTransferConnection = getFileTransferConnection(updateURIs);
		if (fileTransferConnection == null) {
			fremdLog.error("Initialization of download component failed.");
			return;
		}

		createUpdateDirs();

		// FileList
		fremdLog.info("Downloading file list");
		File tempFileListFile = new File(downloadPath.toFile(), "MeisFileList.xml");
		try {
			fileTransferConnection.downloadFile(tempFileListFile, "MeisFileList.xml");
		} catch (IOException e) {
			fremdLog.error("Download of file list failed ({})", e.getMessage());
			return;
		}

		// Falls sich nur die MeisFileList geändert hat, aktualisieren wir sie
		FileList tempFileList;
		try {
			tempFileList = FileList.createFromFile(tempFileListFile);
		} catch (JAXBException e) {
			fremdLog.error("Reading downloaded file list failed ({})", e.getMessage());
			return;
		}

		// Dateien, die der UpdateScriptGenerator bearbeiten sollen
		List<FileListFile> filesToUpdate = compareFileListWithLocalFiles(tempFileList);
		// An empty list means every listed file already matches locally and only the file list
		// differs. It is copied in place and the cached checksum is cleared so the next check
		// recomputes it.
		if (filesToUpdate.isEmpty()) {
			// If there only is the file list to update, just update it (it was not added by compareFileListWithLocalFiles)
			fremdLog.warn("FileList changed. Updating.");
			try {
				Files.copy(tempFileListFile.toPath(), getLocalFileList().toPath(), StandardCopyOption.REPLACE_EXISTING);
				localFileListChecksumCache = null;
			} catch (IOException e) {
				fremdLog.error("Could not update FileList ({})", e.getMessage());
			}
			return;
		}

		// Der UpdateScriptGenerator wird auf diese Work Queue zugreifen, um Dateien umzukopieren und zu löschen
		List<UpdaterFileInfo> diffFiles = new ArrayList<>();
		// The downloaded file list is queued as the first MOVE, so it is replaced together with
		// the files. Resolving an absolute path against basePath returns it unchanged.
		diffFiles.add(new UpdaterFileInfo(UpdaterFileInfo.Operation.MOVE,
				basePath.resolve(getLocalFileList().toPath()).toFile(), tempFileListFile));

		// Herunterladen der geänderten Dateien
		for (FileListFile fileListFile : filesToUpdate) {
			// The remote name uses forward slashes, so "lib\\a.jar" becomes "lib/a.jar".
			String normalizedPath = fileListFile.getPath().replace('\\', '/');
			Path downloadTarget = downloadPath.resolve(fileListFile.getSystemDependentPath()).normalize();
			Path installTarget = basePath.resolve(fileListFile.getSystemDependentPath()).normalize();
			// Both targets are normalized and must stay under their root. An entry such as "../x"
			// aborts the whole update before any script is written.
			if (!isInside(downloadPath, downloadTarget) || !isInside(basePath, installTarget)) {
				fremdLog.error("File list entry {} points outside of the installation directory", normalizedPath);
				return;
			}
			File tempFile = downloadTarget.toFile();
			try {
				File parentFile = tempFile.getParentFile();
				if (parentFile != null) {
					Files.createDirectories(parentFile.toPath());
				}
				fremdLog.info("Downloading file {}", normalizedPath);
				fileTransferConnection.downloadFile(tempFile, normalizedPath);

				// A missing file or a size different from the list aborts the update. Partial
				// downloads stay until the next run empties the update directory.
				if (!tempFile.exists() || tempFile.length() != fileListFile.getSize()) {
					fremdLog.error("Downloaded file {} differs from file list specification ({}!={})", normalizedPath, tempFile.length(), fileListFile.getSize());
					return;
				}
				tempFile.setLastModified(fileListFile.getTimestamp().getTime());
			} catch (IOException e) {
				fremdLog.error("Download of file failed ({})", e.getMessage());
				return;
			}
			diffFiles.add(
				new UpdaterFileInfo(UpdaterFileInfo.Operation.MOVE, installTarget.toFile(), tempFile));
		}

		fremdLog.info("Searching for extra local files");
		// Deletions are queued after all moves.
		diffFiles.addAll(compareLocalFilesWithFileList(tempFileList));

		try {
			fremdLog.info("Generating update script");
			UpdateScriptGenerator.getSystemType(basePath, updatePath, diffFiles);
		} catch (IOException e) {
			fremdLog.error("Generation of update script failed ({})", e.getMessage());
			return;
		}

		fremdLog.info("Update preparation done, restarting to apply update.");
		// Runs only after the script was generated; every earlier failure returns without
		// restarting.
		applyUpdateCommand.run();
	}

	/**
	 * Prüft, ob ein Pfad innerhalb des Basisverzeichnisses liegt
	 */
	private static boolean isInside(Path base, Path target) {
		// Path.startsWith compares name elements, not characters, so "/base2/x" is not inside
		// "/base".
		return target.normalize().startsWith(base.normalize());
	}

	/**
	 * @return Checksumme aus der lokalen MeisFileList
	 */
	private String getLocalFileListChecksum() {
		// Stays null when the file is missing or the checksum fails, so the next call tries again.
		if (localFileListChecksumCache != null) {
			return localFileListChecksumCache;
		}

		if (!getLocalFileList().exists()) {
			return null;
		}

		try {
			localFileListChecksumCache = FileUtils.checksum(getLocalFileList());
			fremdLog.debug("Local checksum is {}", localFileListChecksumCache);
		} catch (Exception e) {
			fremdLog.error("Caught Exception", e);
		}
		return localFileListChecksumCache;
	}

	/**
	 * Helper-Methode, um sicherzustellen, dass die MeisFileList immer den gleichen Namen hat
	 */
	private File getLocalFileList() {
		return basePath.resolve("MeisFileList.xml").toFile();
	}

	/**
	 * Hier erfolgt die Verbindung mit den Servern, falls ein Konnektionsfehler entsteht, wird der nächste Server versucht
	 *
	 * @param uris
	 * @return Einen {@link FileTransferConnection}, der benutzt wird, um Dateien von einem Server zu laden
	 */
	private FileTransferConnection getFileTransferConnection(List<URI> uris) {
		// Servers are tried in list order and the first connection created wins. The method
		// returns null if all fail or the list is empty.
		for (URI uri : uris) {
			try {
				FileTransferConnection fileTransferConnection = FileTransferConnectionFactory.createFileTransferConnection(uri.toString());
				fremdLog.info("Connected to update server {}", uri.getHost());
				return fileTransferConnection;
			} catch (IOException e) {
				fremdLog.error("Caught Exception", e);
			}
		}
		fremdLog.error("No update server reachable. Giving up.");
		return null;
	}

	/**
	 * Hier wird der Temp Path erstellt, der Path, unter dem die neuen Files gespeichert werden
	 */
	private Path createUpdateDirs() {
		try {
			if (!Files.exists(tempPath)) {
				Files.createDirectory(tempPath);
			}
			updatePath = tempPath.resolve(UPDATE_DIR).toAbsolutePath();
			if (!Files.exists(updatePath)) {
				Files.createDirectory(updatePath);
			} else {

				Files.walk(updatePath).forEach(p -> {
					try {
						Files.delete( p );
					} catch (IOException e) {
						// Bewusst leer lassen
					}
				});
			}
			downloadPath = updatePath.resolve(DOWNLOAD_DIR).toAbsolutePath();
			if (!Files.exists(downloadPath)) {
				Files.createDirectory(downloadPath);
			}
		} catch (IOException e) {
			fremdLog.error("Caught Exception", e);
		}
		return updatePath;
	}

	/**
	 * Methode, die erkennt, welche Dateien sich geändert haben
	 *
	 * @param fileList
	 * @return Eine Liste von Dateien, die der UpdateScriptGenerator bearbeiten muss
	 */
	private List<FileListFile> compareFileListWithLocalFiles(FileList fileList) {
		List<FileListFile> filesToUpdate = new ArrayList<>();
		for (FileListFile fileListFile : fileList.getFiles()) {
			// Ignore MeisFileList.xml
			if (fileListFile.getPath().equals("MeisFileList.xml")) {
				continue;
			}

			File localFile = basePath.resolve(fileListFile.getSystemDependentPath()).toFile();
			if (!fileListFile.equalsFile(localFile)) {
				fremdLog.debug("File {} needs update.", fileListFile.getSystemDependentPath());
				filesToUpdate.add(fileListFile);
			}
		}

		return filesToUpdate;
	}

	/**
	 * @param fileList
	 * @return Eine Liste von Dateien, die der UpdateScriptGenerator löschen muss
	 */
	private List<UpdaterFileInfo> compareLocalFilesWithFileList(FileList fileList) {
		final List<UpdaterFileInfo> ret = new ArrayList<>();
		try {
			Files.walkFileTree(basePath, new FileVisitor<Path>() {

				@Override
				public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {

					// Exact Path equality works only because both walk paths and exclusions are
					// absolute under basePath.
					if (absoluteExcludedPaths.contains(dir)) {
						return FileVisitResult.SKIP_SUBTREE;
					}

					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
					if (absoluteExcludedPaths.contains(path)) {
						return FileVisitResult.CONTINUE;
					}
					// A local file counts as extra only if no listed path is a suffix of it.
					// Path.endsWith matches whole name elements, so a listed "a.jar" keeps every
					// local file named a.jar in any subdirectory.
					if (!fileList.getFiles().stream().filter(p -> path.endsWith(p.getSystemDependentPath())).findFirst().isPresent()) {
						fremdLog.info("Extra file {} found. Deleting.", path);
						ret.add(new UpdaterFileInfo(UpdaterFileInfo.Operation.DELETE, path.toFile(), null));
					}
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
					// An unreadable file ends the walk. The error is logged by the caller and only
					// the entries found so far are returned.
					if (exc != null)
						throw exc;

					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
					if (exc != null)
						throw exc;

					return FileVisitResult.CONTINUE;
				}
			});
		} catch (IOException e) {
			fremdLog.error("Caught Exception", e);
		}
		return ret;
	}

	@Override
	public void doInThread() {
		// Bewusst leer lassen
	}

	@Override
	public void doInThreadUntilStop() {
		// Periodic checks pass false, so differences in local files are only detected at start.
		checkForUpdate(false);
	}

	/**
	 * Bestimmen, ob Windows oder Linux möchte der UpdateScriptGenerator wissen
	 */
	public static OSType getOSType() {
		// Lowercased substring match on os.name; any other system yields null.
		String name = System.getProperty("os.name").toLowerCase();
		if (name.contains("windows")) {
			return OSType.WINDOWS;
		} else if (name.contains("linux")) {
			return OSType.LINUX;
		}

		return null;
	}

	/**
	 * Löscht die Dateien eines vorherigen Updates
	 */
	private void cleanup() {
		try {
			updatePath = tempPath.resolve(UPDATE_DIR).toAbsolutePath();
			if (Files.exists(updatePath)) {
				fremdLog.info("Cleaning up previous update files");
				Files.walkFileTree(updatePath, new SimpleFileVisitor<Path>() {
					@Override
					public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
						try {
							Files.delete(file);
						} catch (IOException e) {
							fremdLog.warn("Could not delete file {}", file);
						}
						return FileVisitResult.CONTINUE;
					}

					@Override
					public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
						// Directories are deleted after their contents; failures are only logged.
						try {
							Files.delete(dir);
						}  catch (IOException e) {
							fremdLog.warn("Could not delete directory {}", dir);
						}
						return FileVisitResult.CONTINUE;
					}
				});
			}
		} catch (IOException e)
		{
			fremdLog.error("Caught Exception", e);
		}
	}
}
