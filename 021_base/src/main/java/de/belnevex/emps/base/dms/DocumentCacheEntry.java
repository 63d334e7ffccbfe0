/*
 * Keeps a local copy of one document version's content in the client's temp folder, under
 * cache/<version id>/content, and fetches it on a background thread. While the download runs, the
 * percent value is kept in downloadStatus and also sent to listeners as change events on the
 * owning document under a virtual status attribute. getExportFile then copies the cached content
 * to a file named after the document and its suffix, in the same folder. Equality and hash code
 * depend only on the document version, so there is one entry per version in sets or maps.
 */
package de.belnevex.emps.base.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.dokumentenmanagement.client.DokumentVersionDownload;
import de.belnevex.dokumentenmanagement.client.FileTransferProgressListener;
import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentCacheEntry {
	private static final Logger log = LoggerFactory.getLogger(DocumentCacheEntry.class);
	private static final String CACHE_SUBFOLDER_NAME = "cache";
	private static final String CONTENT_FILE_NAME = "content";
	private static final int COMPLETED = 100;
	private static final String VIRTUAL_ATTRIBUTE_STATUS = "attribute_cachestatus";

	private final DokumentenManagementRichClient client;
	private final DokumentVersion dokumentVersion;

	/**
	 * Null means the download has not started or was aborted; otherwise it holds the last percent
	 * value reported, where COMPLETED (100) stops further downloads.
	 */
	private Integer downloadStatus;
	private File contentfileName;
	private Thread downloadThread;

	public DocumentCacheEntry(DokumentenManagementRichClient client, DokumentVersion dokumentVersion) {
		super();
		this.client = client;
		this.dokumentVersion = dokumentVersion;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DocumentCacheEntry) {
			DocumentCacheEntry cacheEntry = (DocumentCacheEntry) obj;
			return ObjectUtils.equals(dokumentVersion, cacheEntry.getDokumentVersion());
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return dokumentVersion.hashCode();
	}

	public DokumentVersion getDokumentVersion() {
		return dokumentVersion;
	}

	/**
	 * Returns null when the document name would put the file outside the version folder or when
	 * the copy fails. An export file that already exists is returned as it is, and the content is
	 * not copied again.
	 */
	public File getExportFile() {
		File exportFile = getExportFileName();
		if (exportFile == null) {
			log.error("Invalid export file name for document {}", dokumentVersion.getId());
			return null;
		}
		if (!exportFile.exists()) {
			try {
				Files.copy(contentfileName.toPath(), exportFile.toPath());
			} catch (IOException e) {
				log.error("Caught Exception", e);
				return null;
			}
		}
		return exportFile;
	}

	/**
	 * Creates the version folder as a side effect, so the content file can be written there
	 * without further checks.
	 */
	private File getContentFileName() {
		File ret = client.getTempFolder();
		ret = new File(ret, CACHE_SUBFOLDER_NAME);
		ret = new File(ret, "" + dokumentVersion.getId());

		if (!ret.exists()) {
			ret.mkdirs();
		}

		ret = new File(ret, CONTENT_FILE_NAME);
		return ret;
	}

	/**
	 * Builds the path from the same temp/cache/id folder as the content file, but does not create
	 * it.
	 */
	private File getExportFileName() {
		File ret = client.getTempFolder();
		ret = new File(ret, CACHE_SUBFOLDER_NAME);
		ret = new File(ret, "" + dokumentVersion.getId());

		String dateiname = dokumentVersion.getDokument().getName() + "." + dokumentVersion.getSuffix();
		File folder = ret;
		ret = new File(folder, dateiname);

		// Rejects names that leave the version folder. For example, document name "../x" with
		// suffix "pdf" normalizes to a parent of cache instead of cache/<id>, and "a/b" gives the
		// parent <id>/a; both return null.
		Path folderPath = folder.toPath().normalize();
		Path parentPath = ret.toPath().normalize().getParent();
		if (parentPath == null || !parentPath.equals(folderPath)) {
			return null;
		}
		return ret;
	}

	/**
	 * Does nothing when the download already reached 100 or a previous download thread is still
	 * running; otherwise it starts a new thread named after the version id.
	 */
	public void download() {
		if (downloadStatus != null && downloadStatus.equals(COMPLETED)) {
			return;
		}

		if (downloadThread != null && downloadThread.isAlive()) {
			return;
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The content path is resolved on the worker thread, which also creates the cache
				// folder.
				contentfileName = getContentFileName();

				DocumentCacheEntry.this.downloadStatus = 0;
				dokumentVersion.getDokument().fireObjectChange(VIRTUAL_ATTRIBUTE_STATUS, 0);

				DokumentVersionDownload dokumentVersionDownload = new DokumentVersionDownload(dokumentVersion);
				dokumentVersionDownload.setServer(client.getServerBewertung());
				dokumentVersionDownload.setFileTransferProgressListener(new FileTransferProgressListener(dokumentVersion.getSize()) {
					@Override
					public void percentComplete(int percent) {
						DocumentCacheEntry.this.downloadStatus = percent;
						dokumentVersion.getDokument().fireObjectChange(VIRTUAL_ATTRIBUTE_STATUS, percent);
					}

					@Override
					public void message(TranslatableString message) {

					}
				});

				File download;
				try {
					download = dokumentVersionDownload.download();
					Files.copy(download.toPath(), contentfileName.toPath());
				} catch (FileTransferAbortedException | IOException e) {
					// On abort or I/O failure the status goes back to null and listeners get null,
					// so a later download() call starts over.
					DocumentCacheEntry.this.downloadStatus = null;
					dokumentVersion.getDokument().fireObjectChange(VIRTUAL_ATTRIBUTE_STATUS, null);
					log.info("Caching document {} aborted", dokumentVersion.getId());
				}
			}
		};

		downloadThread = new Thread(runnable, "Cache Document " + dokumentVersion.getId());
		downloadThread.start();
	}

	public Integer getDownloadStatus() {
		return downloadStatus;
	}
}
