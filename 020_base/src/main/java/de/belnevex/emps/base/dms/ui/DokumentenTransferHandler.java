/*
 * Drives drag-and-drop and cut-and-paste of documents between document tables, and accepts files
 * dropped from outside. On the source table, getSourceActions and createTransferable pack the
 * selected documents into an IDokumentListTransferable, and exportDone stores a finished move in
 * cutDocuments. On the target, canImport finds the enclosing DokumentTableScrollPane and checks
 * its rights. It also rejects a move onto the same place, into the moved folder itself or into a
 * folder below it. importData then moves each document to the target or opens an add dialog for
 * each dropped file. getInstance hands out one shared instance.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.dms.DokumentenManagementClient;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentenTransferHandler extends TransferHandler {
    private static final long serialVersionUID = 3916376033803898819L;
    private final static Logger log = LoggerFactory.getLogger(DokumentenTransferHandler.class);
    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    static DokumentenTransferHandler dokumentenTransferHandler = null;
    /**
     * Gates the debug and error logging in canImport; while false those branches log nothing.
     */
    private static boolean DEBUGLOG = false;
    /**
     * Documents of the last export that ended in a move. A paste without drop is only accepted
     * when the pasted list equals this one, and a successful paste resets it to null.
     */
    private List<IDokument> cutDocuments = null;
    private final DokumentenManagementClient client;

    public static DokumentenTransferHandler getInstance(DokumentenManagementClient client) {
        if (dokumentenTransferHandler == null) {
            dokumentenTransferHandler = new DokumentenTransferHandler(client);
        }
        return dokumentenTransferHandler;
    }

    private DokumentenTransferHandler(DokumentenManagementClient client) {
        this.client = client;
    }

    /**
     * A table outside a DokumentTableScrollPane, or one whose rights forbid deleting, offers no
     * export action at all.
     */
    @Override
    public int getSourceActions(JComponent c) {
        // 2 ist MOVE, 1 ist COPY
        DokumentTableScrollPane dokumentenScrollPane = getDokumentenScrollPane(c);
        if (dokumentenScrollPane == null) {
            return NONE;
        }
        if (!dokumentenScrollPane.getRechte().isLoeschenErlaubt()) {
            return NONE;
        }
        return MOVE | COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        final DokumentTableScrollPane dokumentenScrollPane = getDokumentenScrollPane(c);
        if (dokumentenScrollPane == null) {
            return null;
        }
        // An empty selection yields null, so no transfer is started.
        List<IDokument> dokuments = dokumentenScrollPane.getSelectedObjects();
        if (!dokuments.isEmpty()) {
            IDokumentListTransferable iDokumentList = new IDokumentListTransferable(client);
            iDokumentList.addAll(dokuments);
            return iDokumentList;
        } else {
            return null;
        }
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        // Any other action, including NONE after a cancelled drag, drops the stored list so an
        // older cut can no longer be pasted.
        if (action == 2) {
            cutDocuments = getDokumentFromTransferable(data);
        } else {
            cutDocuments = null;
        }
    }

    @Override
    public boolean canImport(TransferSupport support) {
        DokumentTableScrollPane dokumentenScrollPaneZiel = getDokumentenScrollPane(support.getComponent());
        if (dokumentenScrollPaneZiel == null) {
            return false;
        }
        // The target needs create rights; the delete right of the source is already checked in
        // getSourceActions.
        if (!dokumentenScrollPaneZiel.getRechte().isAnlegenErlaubt()) {
            return false;
        }
        if (support.isDataFlavorSupported(getIDokumentListDataFlavour())) {
            // A document drop must offer MOVE, and the drop action is then forced to MOVE even if
            // COPY is offered too.
            if (support.isDrop()) {
                // Wir willigen nur ein zu verschieben.
                boolean moveSupported = (DnDConstants.ACTION_MOVE & support.getSourceDropActions()) == DnDConstants.ACTION_MOVE;
                if (!moveSupported) {
                    return false;
                }
                support.setDropAction(DnDConstants.ACTION_MOVE);
            }
            List<IDokument> dokument = getDokumentFromTransferable(support.getTransferable());
            if (dokument == null) {
                return false;
            }
            // List equality compares the elements one by one in order, so the same documents in a
            // different order are refused.
            if (!support.isDrop()) {
                // Beim Einfügen ohne Drop darf nur eingefügt werden, wenn
                // dokument mit den cutDocuments übereinstimmt.
                if (!dokument.equals(cutDocuments)) { return false; }
            }
            // Each transferred item is checked against the target, and a single failing item
            // rejects the whole transfer.
            Dokumentenkategorie zielkategorie = dokumentenScrollPaneZiel.getDokumentenkategorie();
            for (IDokument iDokument : dokument) {
                // Wir verschieben an die gleiche Stelle (also auf sich selbst)
                if (iDokument.getDokumentenkategorie().equals(zielkategorie)
                        && iDokument.getParentObject().equals(dokumentenScrollPaneZiel.getParentObject())) { return false; }
                // Wir verschieben an uns selbst, oder an unseren Unterorder
                // (das wollen wir nicht)
                if (iDokument instanceof DokumentenOrdner
                        && dokumentenScrollPaneZiel.getParentObject() instanceof DokumentenOrdner) {
                    // Walks from the target folder up through getParentFolder until there is no
                    // parent. Example: dragging folder A onto the pane of folder C, which lies in
                    // B, which lies in A, checks C, then B, then A. A equals the dragged folder,
                    // so the drop is refused.
                    DokumentenOrdner ordner = (DokumentenOrdner) dokumentenScrollPaneZiel.getParentObject();
                    if (iDokument.equals(ordner)) { return false; }
                    while (ordner.getParentFolder() != null) {
                        ordner = ordner.getParentFolder();
                        if (iDokument.equals(ordner)) { return false; }
                    }
                }
            }
            return true;
        } else if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            try {
                @SuppressWarnings("unchecked")
                List<File> fileList = (List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                // A single directory in the list refuses the whole transfer; only plain files are
                // accepted.
                for (File file : fileList) {
                    if (file.isDirectory()) {
                        if (DEBUGLOG) {
                            log.debug("DnD: File {} is no file", file);
                        }
                        return false;
                    }
                }
            } catch (UnsupportedFlavorException e) {
                if (DEBUGLOG) {
                    log.error("Caught Exception", e);
                }
                return false;
            } catch (IOException e) {
                if (DEBUGLOG) {
                    log.error("Caught Exception", e);
                }
                return false;
            } catch (InvalidDnDOperationException e) {
                if (DEBUGLOG) {
                    log.error("Caught Exception", e);
                }
                return true;
            }
            // A file drop must offer COPY and is set to COPY; a paste of files needs no action
            // check.
            if (support.isDrop()) {
                boolean copySupported = (DnDConstants.ACTION_COPY & support.getSourceDropActions()) == DnDConstants.ACTION_COPY;
                if (copySupported) {
                    support.setDropAction(DnDConstants.ACTION_COPY);
                } else {
                    if (DEBUGLOG) {
                        log.debug("DnD: Copy not supported");
                    }
                    return false;
                }
            } else {
                if (DEBUGLOG) {
                    log.debug("DnD: Yes, we can!");
                }
                return true;
            }
        } else {
            if (DEBUGLOG) {
                log.debug("DnD: Unsupported DataFlavor");
            }
            return false;
        }
        // Reached only by an accepted file drop.
        return true;
    }

    @Override
    public boolean importData(TransferSupport support) {
        // Re-runs every check from canImport, including the rights and target checks, before
        // anything is moved or opened.
        if (!canImport(support)) {
            return false;
        }
        DokumentTableScrollPane dokumentenScrollPane = getDokumentenScrollPane(support.getComponent());
        if (dokumentenScrollPane == null) {
            return false;
        }
        Transferable transferable = support.getTransferable();
        if (support.isDataFlavorSupported(getIDokumentListDataFlavour())) {
            List<IDokument> importDokumente = getDokumentFromTransferable(transferable);
            if (importDokumente != null) {
                for (IDokument dokument : importDokumente) {
                    // The target pane's category and parent object are the same pair that
                    // canImport compared to refuse a move onto the current place.
                    dokument.verschieben(dokumentenScrollPane.getDokumentenkategorie(),
                            dokumentenScrollPane.getParentObject());
                    // After a paste, the system clipboard is overwritten and cutDocuments is
                    // cleared, so the same cut can't be pasted twice; a drop leaves both
                    // unchanged.
                    if (!support.isDrop()) {
                        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(null), null);
                        cutDocuments = null;
                    }
                }
                return true;
            }
        }
        if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            try {
                @SuppressWarnings("unchecked")
                List<File> fileList = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                // Directories are skipped, and each regular file opens its own add dialog through
                // the tab's top panel.
                for (File file : fileList) {
                    if (file.isFile()) {
                        dokumentenScrollPane.getRegisterkarteDokumente().getTopPanel().showDokumentHinzufuegenDialog(file);
                    }
                }
            } catch (Exception e1) {
                log.error("Caught Exception", e1);
            }
            return false;
        }

        return false;
    }

    /**
     * Builds the flavor from the shared MIME string. The class named there must be loadable;
     * otherwise the error is logged and null is returned.
     */
    private DataFlavor getIDokumentListDataFlavour() {
        String mimeType = IDokumentListTransferable.getTransferDataMimeType();
        try {
            return new DataFlavor(mimeType);
        } catch (ClassNotFoundException e) {
            log.error("Caught Exception", e);
            return null;
        }
    }

    /**
     * Returns the transferable's own list when it carries the document flavor. Any other data
     * object, or a read error, gives null, which callers treat as nothing to import.
     */
    private List<IDokument> getDokumentFromTransferable(Transferable transferable) {
        if (transferable.isDataFlavorSupported(getIDokumentListDataFlavour())) {
            Object data;
            try {
                data = transferable.getTransferData(getIDokumentListDataFlavour());
                if (!(data instanceof IDokumentListTransferable)) { return null; }
                return (IDokumentListTransferable) data;
            } catch (IOException e) {
                log.error("Caught Exception", e);
            } catch (UnsupportedFlavorException e) {
                log.error("Caught Exception", e);
            }
        }
        return null;
    }

    /**
     * Starts at the table's parent and checks at most ten containers upward, stopping early at the
     * top of the hierarchy. The component may also be the pane itself; anything else gives null.
     */
    private DokumentTableScrollPane getDokumentenScrollPane(Component component) {
        if (component instanceof AscTable) {
            Container parent = ((AscTable) component).getParent();
            for (int i = 0; i < 10; i++) {
                if (parent instanceof DokumentTableScrollPane) {
                    return (DokumentTableScrollPane) parent;
                }
                if (parent.getParent() == null) {
                    break;
                }
                parent = parent.getParent();
            }
        }
        if (component instanceof DokumentTableScrollPane) {
            return (DokumentTableScrollPane) component;
        }
        return null;
    }

}
