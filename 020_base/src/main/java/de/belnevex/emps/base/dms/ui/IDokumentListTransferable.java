/*
 * Carries a list of documents through drag-and-drop or the clipboard, handing over the list object
 * itself under a JVM-local object-reference MIME type. It also offers the standard file-list
 * flavor, but only when every entry is a Dokument already held in the client's cache. For that
 * flavor it hands out each document's export file from the cache.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.emps.base.dms.DocumentCacheEntry;
import de.belnevex.emps.base.dms.DokumentenManagementClient;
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

    private static final Logger log = LoggerFactory.getLogger(IDokumentListTransferable.class);

    private static String transferDataMimeType = getTransferDataMimeType();
    private final DokumentenManagementClient client;

    public IDokumentListTransferable(DokumentenManagementClient client) {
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
        if (exportMoeglich()) {
            dataFlavors.add(DataFlavor.javaFileListFlavor);
        }
        return dataFlavors.toArray(new DataFlavor[dataFlavors.size()]);
    }

    /**
     * Checks every entry and stops at the first one that isn't a cached Dokument. An empty list
     * passes, so it also offers the file-list flavor.
     */
    private boolean exportMoeglich() {
        for (IDokument iDokument : this) {
            if (!(iDokument instanceof Dokument)) { return false; }
            if (!client.isDocumentCached((Dokument) iDokument)) { return false; }
        }
        return true;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        if (flavor.isMimeTypeEqual(getTransferDataMimeType())) {
            return true;
        } else if (flavor.isMimeTypeEqual(DataFlavor.javaFileListFlavor)) {
            return exportMoeglich();
        }
        return false;
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor)) { throw new UnsupportedFlavorException(flavor); }
        if (flavor.isMimeTypeEqual(getTransferDataMimeType())) {
            // The list itself is returned, so the receiver works on the same object as the source.
            return this;
        }
        if (flavor.isMimeTypeEqual(DataFlavor.javaFileListFlavor)) {
            // Entries whose cache entry is null are left out, so the file list can be shorter than
            // the document list.
            ArrayList<File> files = new ArrayList<File>();
            for (IDokument iDokument : this) {
                Dokument dokument = (Dokument) iDokument;
                DocumentCacheEntry cacheEntry = client.getDocumentCacheEntry(dokument);
                if (cacheEntry != null) {
                    files.add(cacheEntry.getExportFile());
                }
            }
            return files;
        }
        return null;
    }

    /**
     * The handler builds its DataFlavor from this string as well, so both sides use the same MIME
     * type.
     */
    static String getTransferDataMimeType() {
        return "application/x-java-jvm-local-objectref; class=" + IDokument.class.getCanonicalName();
    }

}
