/*
 * Checks and performs cut and copy of document folders into another folder or into a document
 * category. Both checks parse targetId, load both objects and accept only folders as the pasted
 * element. Cutting into a folder also walks the target's parent chain, so a folder cannot land in
 * itself or below itself. Copying either duplicates just the folder or recurses through its
 * subfolders; the copy mode decides whether contained documents are copied or linked. Category
 * targets place the new or moved folder at top level and need the params entry named by the
 * constant for the reference object.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.dokumente;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.AdmileoClipboardCopyMode;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.PasteHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVerknuepfung;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Paste handler für einen DokumentenOrdner.
 *
 */
public class DokumentenOrdnerPasteHandler extends PasteHandler {

	private static final Logger LOG = LoggerFactory.getLogger(DokumentenOrdnerPasteHandler.class);

	/**
	 * Parameter Konstante.
	 */
	public static final String DOKUMENTE_PASTE_HANDLER_CONTENT_OBJECT_ID = "dokumentePasteHandlerContentObjectId";

	public DokumentenOrdnerPasteHandler(final DataServer dataServer) {
		super(dataServer);
		LOG.debug("Konstruktor");
	}

	@Override
	public boolean checkCopyPasteAllowed(final Long elementId, final String targetId,
			final Map<String, Object> params) {
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			// Explicit null guard; the instanceof checks below would also be false for null.
			if (object == null || target == null) {
				return false;
			}

			return object instanceof DokumentenOrdner
					&& (target instanceof DokumentenOrdner || target instanceof Dokumentenkategorie);
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	@Override
	public boolean checkCutPasteAllowed(final Long elementId, final String targetId, final Map<String, Object> params) {
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			// Missing objects and non-folder elements are refused before any target check.
			if (object == null || target == null || !(object instanceof DokumentenOrdner)) {
				return false;
			} else if (target instanceof DokumentenOrdner) {
				// ein Ordner darf nicht in sich selbst oder einen eigenen Unterordner verschoben werden
				return checkRecursiveCut(elementId, (DokumentenOrdner) target);
			} else if (!(target instanceof Dokumentenkategorie)) {
				// A target that is neither folder nor category is refused; category targets fall
				// through to true.
				return false;
			}

			return true;
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Climbs from the target folder through its parent chain. It returns false as soon as a folder
	 * on the way has the element's id, and true on reaching a folder without a parent. Example:
	 * cutting folder 5 into folder 9 whose parent is 5 returns false at the second step. Cutting
	 * it into 9 with parent 3 and no further parent returns true.
	 */
	private boolean checkRecursiveCut(final Long elementId, final DokumentenOrdner currentParent) {
		if (elementId == currentParent.getId()) {
			return false;
		} else if (currentParent.getParentFolder() != null) {
			return checkRecursiveCut(elementId, currentParent.getParentFolder());
		} else {
			return true;
		}
	}

	@Override
	public void executeCut(final Long elementId, final String targetId, final Map<String, Object> params) {
		// Enforced for every cut, though only category targets read the value.
		Preconditions.checkNotNull(params.get(DOKUMENTE_PASTE_HANDLER_CONTENT_OBJECT_ID),
				"contentObjectId muss übergeben werden!");
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			if (object != null && target != null) {
				if (object instanceof DokumentenOrdner) {
					cutFolder((DokumentenOrdner) object, target,
							(String) params.get(DOKUMENTE_PASTE_HANDLER_CONTENT_OBJECT_ID));
				}
			}
		} catch (final NumberFormatException e) {

		}
	}

	private void cutFolder(final DokumentenOrdner folder, final PersistentEMPSObject target,
			final String contentObjectId) {
		// Category target: the folder moves to that category with the content object as reference;
		// a non-numeric id ends in executeCut's NumberFormatException catch.
		if (target instanceof final Dokumentenkategorie targetKategorie) {
			final Long contentObjectIdAsLong = Long.valueOf(contentObjectId);
			folder.verschieben(targetKategorie, dataServer.getObject(contentObjectIdAsLong));
		} else if (target instanceof final DokumentenOrdner targetFolder) {
			// Folder target: verschieben switches the folder to the target's category without a
			// reference object, then setParent hangs it under the target folder.
			folder.verschieben(targetFolder.getDokumentenkategorie(), null);
			folder.setParent(targetFolder);
		}
	}

	@Override
	public void executeCopy(final Long elementId, final String targetId, final AdmileoClipboardCopyMode copyMode,
			final Map<String, Object> params) {
		// Checked before any lookup; a missing entry stops the copy with NullPointerException.
		Preconditions.checkNotNull(params.get("dokumentePasteHandlerContentObjectId"),
				"contentObjectId muss übergeben werden!");
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			if (object != null && target != null) {
				if (object instanceof Dokument) {
					// Dokument kopieren bedeutet eine DokumentenVerknüpfung erstellen
					createDokumentenVerknuepfung((Dokument) object, (DokumentenOrdner) target);
				} else if (object instanceof DokumentenOrdner) {
					// COPY_SINGLE copies the folder alone. Every other mode runs the recursion,
					// which always copies the subfolder tree, while the folder contents depend on
					// the mode.
					if (AdmileoClipboardCopyMode.COPY_SINGLE.equals(copyMode)) {
						// nur Ordner kopieren, keine Unterelemente
						copyDocumentFolder((DokumentenOrdner) object, target,
								(String) params.get("dokumentePasteHandlerContentObjectId"));
					} else {
						// null marks the top-level call, so the recursion records its own first
						// copy.
						copyFolderRecursive((DokumentenOrdner) object, target, null, copyMode,
								(String) params.get("dokumentePasteHandlerContentObjectId"));
					}
				}
			}
		} catch (final NumberFormatException e) {

		}
	}

	/**
	 * Depth-first: copies the folder, then each subfolder into that copy, then the contents.
	 * firstCreated is set at the top call and passed down unchanged. Example: copying folder A
	 * into its own subfolder B creates A' inside B, then copies B into A' as B'. When B's
	 * subfolders include A', the id match skips it, so A' is not copied again.
	 */
	private void copyFolderRecursive(final DokumentenOrdner toCopy, final PersistentEMPSObject target,
			DokumentenOrdner firstCreated, final AdmileoClipboardCopyMode copyMode, final String contentObjectId) {
		// kopiere Folder selbst
		final DokumentenOrdner copy = copyDocumentFolder(toCopy, target, contentObjectId);

		// erste erzeugte Kopie merken, damit sie beim Kopieren in einen eigenen Unterordner
		// nicht erneut kopiert wird
		if (firstCreated == null) {
			firstCreated = copy;
		}

		// Unterordner
		for (final DokumentenOrdner k : toCopy.getSubfolders()) {
			if (firstCreated.getId() != k.getId()) {
				copyFolderRecursive(k, copy, firstCreated, copyMode, contentObjectId);
			}
		}

		// COPY_SUBELEMENTS_OF_SAME_TYPE_AND_CREATE_LINKS_FOR_OTHERS turns every document and every
		// link of the source folder into a link in the copy. COPY_ALL_SUBELEMENTS copies the
		// documents and relinks the links. Other modes copy only the folder tree.
		if (AdmileoClipboardCopyMode.COPY_SUBELEMENTS_OF_SAME_TYPE_AND_CREATE_LINKS_FOR_OTHERS.equals(copyMode)) {
			// alle Dokumente
			for (final Dokument d : toCopy.getAllDokumente()) {
				createDokumentenVerknuepfung(d, copy);
			}

			// alle DokumentenVerknüpfungen
			for (final DokumentVerknuepfung v : toCopy.getAllDokumentVerknuepfungen()) {
				createDokumentenVerknuepfung(v.getDokument(), copy);
			}
		} else if (AdmileoClipboardCopyMode.COPY_ALL_SUBELEMENTS.equals(copyMode)) {
			// alle Dokumente
			for (final Dokument d : toCopy.getAllDokumente()) {
				// Each copied document goes into the copied folder's category, with the new folder
				// as reference object.
				d.kopieren(copy.getDokumentenkategorie(), copy, dataServer.getRechtePerson());
			}

			// alle DokumentenVerknüpfungen
			for (final DokumentVerknuepfung v : toCopy.getAllDokumentVerknuepfungen()) {
				createDokumentenVerknuepfung(v.getDokument(), copy);
			}
		}
	}

	/**
	 * Builds the new folder from name and description of the source; returns null when the target
	 * is neither a category nor a folder.
	 */
	private DokumentenOrdner copyDocumentFolder(final DokumentenOrdner ordner, final PersistentEMPSObject target,
			final String contentObjectId) {
		DokumentenOrdner newFolder = null;

		if (target instanceof final Dokumentenkategorie targetDokumentenkategorie) {
			// als oberste Ebene an eine Dokumentenkategorie anfügen
			final PersistentEMPSObject refObj = dataServer.getObject(Long.valueOf(contentObjectId));

			newFolder = DokumentenOrdner.createTopLevelFolder(dataServer, refObj, targetDokumentenkategorie,
					ordner.getName());
			newFolder.setBeschreibung(ordner.getBeschreibung());
		} else if (target instanceof final DokumentenOrdner targetDokumentenOrder) {
			// als Kind einfügen
			newFolder = targetDokumentenOrder.createSubfolder(ordner.getName());
			newFolder.setBeschreibung(ordner.getBeschreibung());

			// Compared by reference; the new subfolder is moved into the parent's category
			// whenever createSubfolder gave it a different category object.
			if (newFolder.getDokumentenkategorie() != targetDokumentenOrder.getDokumentenkategorie()) {
				newFolder.setDokumentenkategorie(targetDokumentenOrder.getDokumentenkategorie());
			}
		}

		return newFolder;
	}

	private void createDokumentenVerknuepfung(final Dokument dokument, final DokumentenOrdner folder) {
		// Links made here always carry the folder and its category and never a reference object.
		dataServer.getDM().createDokumentVerknuepfung(dokument, folder.getDokumentenkategorie(),
				Optional.ofNullable(folder), Optional.empty());
	}

	@Override
	public Class<? extends PersistentEMPSObject> getHandledElementClass() {
		return DokumentenOrdner.class;
	}

}
