/*
 * Handles Swing drag-and-drop and cut/paste for document tables: it moves documents between
 * categories or folders, and it accepts files dropped from the operating system as new documents.
 * createTransferable packs the selected documents of the table's DokumentTableScrollPane into an
 * IDokumentListTransferable. exportDone keeps that list in cutDocuments only after a MOVE, and
 * canImport later accepts a non-drop paste only when the clipboard holds that same list.
 * importData runs canImport again, then either moves each document into the target pane's category
 * and parent, or opens the add-document dialog once for each dropped file. Every hook finds its
 * pane through getDokumentenScrollPane.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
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
	 * One shared handler. getInstance builds it on the first call; later calls return that
	 * handler, which still holds the client from the first call, whatever client they pass.
	 */
	static DokumentenTransferHandler dokumentenTransferHandler = null;
	/**
	 * Gates every debug and error log in canImport; while false, those branches log nothing.
	 */
	private static boolean DEBUGLOG = false;

	public static DokumentenTransferHandler getInstance(DokumentenManagementRichClient client) {
		if (dokumentenTransferHandler == null) {
			dokumentenTransferHandler = new DokumentenTransferHandler(client);
		}
		return dokumentenTransferHandler;
	}

	/**
	 * Documents exported by the last MOVE, set in exportDone. A paste is accepted only if the
	 * clipboard list equals this list, and a successful paste resets it to null.
	 */
	private List<IDokument> cutDocuments = null;
	private final DokumentenManagementRichClient client;
	private DokumentenTransferHandler(DokumentenManagementRichClient client) {
		this.client = client;
	}

	@Override
	public int getSourceActions(JComponent c) {
		// Nur Löschen darf das Original löschen
		DokumentTableScrollPane dokumentenScrollPane = getDokumentenScrollPane(c);
		if (dokumentenScrollPane == null) {
			return NONE;
		}
		// Without the delete right nothing can be dragged or cut, because a move takes the
		// document out of its old place.
		if (!dokumentenScrollPane.getRechte().isLoeschenErlaubt()) {
			return NONE;
		}
		return COPY_OR_MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		DokumentTableScrollPane dokumentenScrollPane = getDokumentenScrollPane(c);
		if (dokumentenScrollPane == null) {
			return null;
		}
		List<IDokument> dokuments = dokumentenScrollPane.getSelectedObjects();
		// An empty selection returns null, so no transfer starts.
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
		// A cut keeps the exported list for the paste check in canImport. A copy or a cancelled
		// transfer (NONE) clears it, so only the most recent cut can be pasted.
		if (action == MOVE) {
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

		// The target table needs the create right before anything can be dropped or pasted into
		// it.
		if (!dokumentenScrollPaneZiel.getRechte().isAnlegenErlaubt()) {
			return false;
		}

		if (support.isDataFlavorSupported(getIDokumentListDataFlavour())) {

			// Internal documents can only be moved by drag; the drop action is forced to MOVE even
			// if the user asked for a copy.
			if (support.isDrop()) { //Wenn Drag and Drop
				boolean moveSupported = (MOVE & support.getSourceDropActions()) == MOVE;
				if (!moveSupported) {
					return false;
				}
				support.setDropAction(MOVE);
			}

			List<IDokument> dokument = getDokumentFromTransferable(support.getTransferable());
			if (dokument == null) {
				return false;
			} else {
				// For a paste, the list must equal cutDocuments. When nothing was cut (null),
				// equals is false, so a list that was only copied is refused.
				if (!support.isDrop()) {
					if (!dokument.equals(cutDocuments)) {
						return false;
					}
				}
			}

			Dokumentenkategorie zielkategorie = dokumentenScrollPaneZiel.getDokumentenkategorie();
			for (IDokument iDokument : dokument) {
				// Rejects the whole transfer if any document already sits in the target category
				// under the target parent.
				if (iDokument.getDokumentenkategorie().equals(zielkategorie)
						&& iDokument.getParentObject().equals(dokumentenScrollPaneZiel.getParentObject())) {
					//Nicht von Ziel auf Ziel einfügen!
					return false;
				}

				// Walks from the target folder up through getParentFolder to the root. If the
				// dragged folder is the target or any ancestor of it, the move is refused.
				// Example: dragging A onto A/B/C checks C, then B, then A, and A matches.
				if (iDokument instanceof DokumentenOrdner && dokumentenScrollPaneZiel.getParentObject() instanceof DokumentenOrdner) {
					//Prüfen, ob nicht auf einen seiner Unterordner gezogen wird!
					DokumentenOrdner ordner = (DokumentenOrdner) dokumentenScrollPaneZiel.getParentObject();
					if (iDokument.equals(ordner)) {
						return false;
					}
					while (ordner.getParentFolder() != null) {
						ordner = ordner.getParentFolder();
						if (iDokument.equals(ordner)) {
							return false;
						}
					}
				}
			}

			return true;
		} else if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			//Explorer auf IDokument Ziehen
			//Liste von Dateien

			//Prüfen, ob alle Objekte Dateien sind
			try {
				List<File> fileList;
				fileList = (List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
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

			//Prüfen, ob COPY unterstützt wird
			if (support.isDrop()) {
				boolean copySupported = (COPY & support.getSourceDropActions()) == COPY;
				if (copySupported) {
					support.setDropAction(COPY);
					return true;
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
	}

	@Override
	public boolean importData(TransferSupport support) {
		// Applies the same rights, self-move and cut-list rules on every import path before
		// changing anything.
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
					dokument.verschieben(dokumentenScrollPane.getDokumentenkategorie(), dokumentenScrollPane.getParentObject());
					// After a paste, the clipboard is replaced with an empty selection and
					// cutDocuments is cleared, so the same cut cannot be pasted a second time.
					if (!support.isDrop()) {
						//Clipboard clearen
						Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(null), null);
						cutDocuments = null;
					}
				}
				// Only a document move reports success here.
				return true;
			}
		}
		// Opens the add dialog for each regular file. This path always ends in false, even when
		// dialogs were shown, and any exception is only logged.
		if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			try {
				List<File> fileList = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				for (File file : fileList) {
					if (file.isFile()) {
						dokumentenScrollPane.getRegisterkarteDokumente().getTopPanel().showDokumentHinzufuegenDialog(file);
					}
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
		return false;
	}

	/**
	 * Builds a fresh flavor from the shared mime type on each call; it returns null if the class
	 * cannot be resolved.
	 */
	private DataFlavor getIDokumentListDataFlavour() {
		String mimeType2 = IDokumentListTransferable.getTransferDataMimeType();
		try {
			return new DataFlavor(mimeType2);
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	/**
	 * Returns the transferable object itself when it answers with an IDokumentListTransferable. It
	 * returns null for any other data and on read errors.
	 */
	private List<IDokument> getDokumentFromTransferable(Transferable transferable) {
		if (transferable.isDataFlavorSupported(getIDokumentListDataFlavour())) {
			try {
				Object data = transferable.getTransferData(getIDokumentListDataFlavour());
				if (data instanceof IDokumentListTransferable) {
					return (IDokumentListTransferable) data;
				} else {
					return null;
				}
			} catch (IOException e) {
				log.error("Caught Exception", e);
			} catch (UnsupportedFlavorException e) {
				log.error("Caught Exception", e);
			}
		}
		return null;
	}

	/**
	 * From an AscTable, walks up at most 10 parent containers to find the pane; a pane passed in
	 * directly is returned as it is. It returns null otherwise.
	 */
	private DokumentTableScrollPane getDokumentenScrollPane(Component component) {
		if (component instanceof AscTable) {
			Container parent = component.getParent();
			for (int i = 0; i < 10; i++) {
				if (parent instanceof DokumentTableScrollPane) {
					return (DokumentTableScrollPane) parent;
				} else if (parent.getParent() != null) {
					parent = parent.getParent();
				} else {
					break;
				}
			}
		}
		if (component instanceof DokumentTableScrollPane) {
			return (DokumentTableScrollPane) component;
		}
		return null;
	}
}
