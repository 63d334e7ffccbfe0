/*
 * Handles cut and copy of a document link into a document folder or category. Cutting moves the
 * link object itself. Copying creates a fresh link to the link's underlying document instead of
 * duplicating the link. A folder target supplies its own category, while a category target needs
 * the params entry "dokumentePasteHandlerContentObjectId" for the reference object. A non-numeric
 * targetId makes the checks false and the execute methods do nothing.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.dokumente;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.AdmileoClipboardCopyMode;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.PasteHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentVerknuepfung;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.util.Map;
import java.util.Optional;

/**
 * Paste handler für eine DokumentVerknuepfung.
 *
 */
public class DokumentVerknuepfungPasteHandler extends PasteHandler {

	public DokumentVerknuepfungPasteHandler(final DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public boolean checkCopyPasteAllowed(final Long elementId, final String targetId,
			final Map<String, Object> params) {
		// instanceof on a null result is false, so an unknown element or target rejects the paste.
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			return object instanceof DokumentVerknuepfung
					&& (target instanceof DokumentenOrdner || target instanceof Dokumentenkategorie);
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	@Override
	public boolean checkCutPasteAllowed(final Long elementId, final String targetId, final Map<String, Object> params) {
		// Cut allows the same combinations as copy.
		return checkCopyPasteAllowed(elementId, targetId, params);
	}

	@Override
	public void executeCut(final Long elementId, final String targetId, final Map<String, Object> params) {
		// Required up front for every cut, even for folder targets where the value is not read.
		Preconditions.checkNotNull(params.get("dokumentePasteHandlerContentObjectId"),
				"contentObjectId muss übergeben werden!");
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			// No separate null check is needed: instanceof is false for a missing element or
			// target, which leaves the method without change.
			if (object instanceof final DokumentVerknuepfung verknuepfung) {
				if (target instanceof final DokumentenOrdner targetFolder) {
					// Folder target: the link moves into the folder and into the folder's
					// category.
					verknuepfung.verschieben(targetFolder.getDokumentenkategorie(), targetFolder);
				} else if (target instanceof Dokumentenkategorie) {
					// A non-numeric content object id raises NumberFormatException, caught below,
					// which leaves the link where it was.
					final Long contentObjectId = Long.valueOf((String) params.get("dokumentePasteHandlerContentObjectId"));
					verknuepfung.verschieben((Dokumentenkategorie) target,
							dataServer.getObject(contentObjectId));
				}
			}
		} catch (final NumberFormatException e) {

		}
	}

	@Override
	public void executeCopy(final Long elementId, final String targetId, final AdmileoClipboardCopyMode copyMode,
			final Map<String, Object> params) {
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			// copyMode is not consulted; every paste of a link produces a new link.
			if (object instanceof final DokumentVerknuepfung verknuepfung) {
				if (target instanceof final DokumentenOrdner targetFolder) {
					// The new link points to the document behind the copied link, placed in the
					// folder and its category.
					dataServer.getDM().createDokumentVerknuepfung(verknuepfung.getDokument(),
							targetFolder.getDokumentenkategorie(), Optional.of(targetFolder), Optional.empty());
				} else if (target instanceof Dokumentenkategorie) {
					final Long contentObjectId = Long.valueOf((String) params.get("dokumentePasteHandlerContentObjectId"));
					// Category target: no folder, and the looked-up content object becomes the
					// reference object; Optional.of throws NullPointerException if that id
					// resolves to no object.
					dataServer.getDM().createDokumentVerknuepfung(verknuepfung.getDokument(),
							(Dokumentenkategorie) target, Optional.empty(),
							Optional.of(dataServer.getObject(contentObjectId)));
				}
			}
		} catch (final NumberFormatException e) {

		}
	}

	@Override
	public Class<? extends PersistentEMPSObject> getHandledElementClass() {
		return DokumentVerknuepfung.class;
	}

}
