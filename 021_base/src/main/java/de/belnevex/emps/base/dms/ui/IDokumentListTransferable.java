/*
 * A list of documents that is also an AWT Transferable. It always offers itself under a JVM-local
 * object flavor. When every entry is a Dokument whose file is in the client's cache, it also
 * offers a Java file list built from the cache's export files. DokumentenTransferHandler reads
 * back this same object for moves inside the application, while the file list lets the documents
 * be dragged out to other programs.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.emps.base.dms.DocumentCacheEntry;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IDokumentListTransferable extends ArrayList<IDokument> implements Transferable {

	private static final long serialVersionUID = 3888543562980931144L;
	private final static Logger log = LoggerFactory.getLogger(IDokumentListTransferable.class);

	/**
	 * Computed once when the class loads; getTransferDataMimeType rebuilds the same string for the
	 * flavor checks.
	 */
	private static String transferDataMimeType = getTransferDataMimeType();

	private final DokumentenManagementRichClient client;
	public IDokumentListTransferable(DokumentenManagementRichClient client) {
		this.client = client;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		ArrayList<DataFlavor> dataFlavors = new ArrayList<DataFlavor>();
		try {
			dataFlavors.add(new DataFlavor(transferDataMimeType));
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		// The file-list flavor is offered only when exportMoeglich holds at the moment of the
		// call.
		if (exportMoeglich()) {
			dataFlavors.add(DataFlavor.javaFileListFlavor);
		}
		return dataFlavors.toArray(new DataFlavor[dataFlavors.size()]);
	}

	/**
	 * Returns false as soon as one entry is not a Dokument (a folder, for example) or is not
	 * cached. An empty list yields true.
	 */
	private boolean exportMoeglich() {
		for (IDokument iDokument : this) {
			if (iDokument instanceof Dokument) {
				if (!client.isDocumentCached((Dokument) iDokument)) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (flavor.isMimeTypeEqual(IDokumentListTransferable.getTransferDataMimeType())) {
			return true;
		} else if (flavor.isMimeTypeEqual(DataFlavor.javaFileListFlavor)) {
			return exportMoeglich();
		} else {
			return false;
		}
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		if (flavor.isMimeTypeEqual(IDokumentListTransferable.getTransferDataMimeType())) {
			// Hands out this list itself, so the receiver works on the very document objects that
			// were dragged.
			return this;
		} else if (flavor.isMimeTypeEqual(DataFlavor.javaFileListFlavor)) {
			ArrayList<File> files = new ArrayList<File>();
			for (IDokument iDokument : this) {
				// The cast holds because isDataFlavorSupported has just required every entry to be
				// a Dokument. Entries without a cache entry at this point are left out of the file
				// list.
				Dokument dokument = (Dokument) iDokument;
				DocumentCacheEntry cacheEntry = client.getDocumentCacheEntry(dokument);
				if (cacheEntry != null) {
					files.add(cacheEntry.getExportFile());		
				}
			}
			return files;
		} else {
			return null;
		}
	}
	/**
	 * Package-private, so the handler can build the matching flavor from the same string.
	 */
	static String getTransferDataMimeType() {
		return DataFlavor.javaJVMLocalObjectMimeType + "; class=" + IDokument.class.getCanonicalName();
	}
}
