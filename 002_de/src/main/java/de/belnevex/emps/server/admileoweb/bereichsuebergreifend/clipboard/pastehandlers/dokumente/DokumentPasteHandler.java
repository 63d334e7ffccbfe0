/*
 * Checks and performs cut and copy of a single document into a document folder or a document
 * category. Every method parses targetId to a long and fetches both objects from the data server.
 * A non-numeric targetId makes the checks return false and the execute methods return without
 * change. For a category target, the params entry "dokumentePasteHandlerContentObjectId" names a
 * further object, which becomes the reference object of the move, copy or link. For a folder
 * target, the category is taken from the folder itself. Copy mode LINK_SINGLE creates a document
 * link instead of a copy.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.dokumente;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.AdmileoClipboardCopyMode;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.PasteHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.util.Map;
import java.util.Optional;

/**
 * Paste handler für ein Dokument.
 *
 */
public class DokumentPasteHandler extends PasteHandler {

	public DokumentPasteHandler(final DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public boolean checkCopyPasteAllowed(final Long elementId, final String targetId,
			final Map<String, Object> params) {
		// Looked up before the try, so elementId is resolved even when targetId turns out to be
		// unparsable.
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			// instanceof is false for null, so a missing element or target also yields false.
			return object instanceof Dokument
					&& (target instanceof DokumentenOrdner || target instanceof Dokumentenkategorie);
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	@Override
	public boolean checkCutPasteAllowed(final Long elementId, final String targetId, final Map<String, Object> params) {
		// Cut accepts exactly the same element and target combinations as copy.
		return checkCopyPasteAllowed(elementId, targetId, params);
	}

	@Override
	public void executeCut(final Long elementId, final String targetId, final Map<String, Object> params) {
		// Fails with NullPointerException before anything is moved when the entry is absent, even
		// though only the category branch reads it.
		Preconditions.checkNotNull(params.get("dokumentePasteHandlerContentObjectId"),
				"contentObjectId muss übergeben werden!");
		final PersistentEMPSObject object = dataServer.getObject(elementId);

		try {
			// targetId muss in eine Long parseable sein
			final Long targetIdAsLong = Long.valueOf(targetId);
			final PersistentEMPSObject target = dataServer.getObject(targetIdAsLong);

			if (object != null && target != null) {
				if (object instanceof final Dokument document) {
					if (target instanceof final DokumentenOrdner targetFolder) {
						// Moving into a folder passes the folder's own category, so the document's
						// category matches the folder it lands in.
						document.verschieben(targetFolder.getDokumentenkategorie(), targetFolder);
					} else if (target instanceof Dokumentenkategorie) {
						// The entry is cast to String and parsed; a non-numeric value throws
						// NumberFormatException, which the catch below ends silently with no move
						// done.
						final Long contentObjectId = Long.valueOf((String) params.get("dokumentePasteHandlerContentObjectId"));
						document.verschieben((Dokumentenkategorie) target,
								dataServer.getObject(contentObjectId));
					}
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

			if (object != null && target != null) {
				if (object instanceof final Dokument document) {
					// Parsed for every document paste, also for folder targets that never use it;
					// an absent or non-numeric entry throws NumberFormatException, and the catch
					// below ends the copy with nothing created.
					final Long contentObjectId = Long.valueOf((String) params.get("dokumentePasteHandlerContentObjectId"));
					final PersistentEMPSObject zielreferenzobjekt = dataServer.getObject(contentObjectId);

					if (target instanceof DokumentenOrdner) {
						// DokumentenOrdner
						if (AdmileoClipboardCopyMode.LINK_SINGLE.equals(copyMode)) {
							final DokumentenOrdner targetFolder = (DokumentenOrdner) target;
							// LINK_SINGLE into a folder: the link carries the folder and no
							// reference object.
							dataServer.getDM().createDokumentVerknuepfung(document,
									targetFolder.getDokumentenkategorie(), Optional.of(targetFolder), Optional.empty());
						} else {
							// Any other mode copies the document into the folder's category, with
							// the folder itself as reference object and the data server's rights
							// person.
							document.kopieren(((DokumentenOrdner) target).getDokumentenkategorie(), target,
									dataServer.getRechtePerson());
						}
					} else if (target instanceof final Dokumentenkategorie dokumentenkategorie) {
						// Dokumentenkategorie
						if (AdmileoClipboardCopyMode.LINK_SINGLE.equals(copyMode)) {
							// Category target: no folder, and the content object becomes the
							// link's reference object.
							dataServer.getDM().createDokumentVerknuepfung(document, dokumentenkategorie,
									Optional.empty(), Optional.of(zielreferenzobjekt));
						} else {
							document.kopieren(dokumentenkategorie, zielreferenzobjekt,
									dataServer.getRechtePerson());
						}
					}
				}
			}
		} catch (final NumberFormatException e) {

		}
	}

	@Override
	public Class<? extends PersistentEMPSObject> getHandledElementClass() {
		return Dokument.class;
	}

}
