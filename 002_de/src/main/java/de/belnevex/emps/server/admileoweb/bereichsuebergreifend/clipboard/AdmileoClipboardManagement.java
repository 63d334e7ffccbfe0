/*
 * Routes clipboard copy-and-paste and cut-and-paste requests to the PasteHandler for the element's
 * type. The element ID is looked up in the object store, and the first registered handler whose
 * handled class matches the element is used. The check methods answer false when no handler exists
 * or the caller's allowed list excludes it. The execute methods throw IllegalArgumentException
 * when no handler exists. The object itself asks for no creation notifications and has no logging
 * targets.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.angebotskalkulation.AngebotskalkulationPasteHandler;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.dokumente.DokumentPasteHandler;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.dokumente.DokumentVerknuepfungPasteHandler;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.dokumente.DokumentenOrdnerPasteHandler;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.portfolio.PortfolioknotenPasteHandler;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.portfolio.ProjektKopfPasteHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Management-Objekt für die bereichs-übergreifenden "Kopieren / Ausschneiden -> Einfügen"-Funktionen.
 * 
 */
public class AdmileoClipboardManagement extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(AdmileoClipboardManagement.class);

	/**
	 * Order matters: the first handler whose class matches wins, so a handler for a more specific
	 * type must be added before any handler for its supertype.
	 */
	private final List<PasteHandler> pasteHandlers = new ArrayList<>();

	public AdmileoClipboardManagement(DataServer dataServer) {
		super(dataServer.getObjectStore());

		pasteHandlers.add(new PortfolioknotenPasteHandler(dataServer));
		pasteHandlers.add(new DokumentenOrdnerPasteHandler(dataServer));
		pasteHandlers.add(new DokumentPasteHandler(dataServer));
		pasteHandlers.add(new DokumentVerknuepfungPasteHandler(dataServer));
		pasteHandlers.add(new ProjektKopfPasteHandler(dataServer));
		pasteHandlers.add(new AngebotskalkulationPasteHandler(dataServer));
	}

	public boolean checkElementStillExists(Long elementId) {
		// A null ID answers false instead of failing, unlike the other methods, which call
		// longValue() on the ID.
		return elementId != null ? getObject(elementId.longValue()) != null : false;
	}

	/**
	 * An empty Optional allows every handler; a present list allows only handlers whose ID (simple
	 * class name) it contains, and any other handler yields false.
	 */
	public boolean checkCanCopyPaste(Long elementId, String targetId, Map<String, Object> params, Optional<List<String>> allowedHandlers) {
		Optional<PasteHandler> handler = determineHandler(elementId);

		if (handler.isPresent()) {
			PasteHandler pasteHandler = handler.get();
			// Wenn der Aufruf definiert hat, welche Handler weitergeleitet werden,
			// prüfen wir, ob dieser Handler teil der Liste ist.
			// Oder es ist keine Liste der erlaubten Handler definiert,
			// dann sind alle erlaubt
			if ((allowedHandlers.isPresent() && allowedHandlers.get().contains(pasteHandler.getHandlerId())) || allowedHandlers.isEmpty()) {

				return pasteHandler.checkCopyPasteAllowed(elementId, targetId, params);
			}
		}
		else {
			// A missing element also ends here, since no handler class accepts null; the log then
			// shows a null type.
			PersistentEMPSObject element = getObject(elementId.longValue());
			log.warn("No handler available for object with Id <<" + elementId + ">> of type <<" + (element != null ? element.getClass() : null) + ">>");
		}

		return false;
	}

	public boolean checkCanCutPaste(Long elementId, String targetId, Map<String, Object> params, Optional<List<String>> allowedHandlers) {
		Optional<PasteHandler> handler = determineHandler(elementId);

		if (handler.isPresent()) {
			PasteHandler pasteHandler = handler.get();
			// Wenn der Aufruf definiert hat, welche Handler weitergeleitet werden,
			// prüfen wir, ob dieser Handler teil der Liste ist.
			// Oder es ist keine Liste der erlaubten Handler definiert,
			// dann sind alle erlaubt
			if ((allowedHandlers.isPresent() && allowedHandlers.get().contains(pasteHandler.getHandlerId())) || allowedHandlers.isEmpty()) {

				return pasteHandler.checkCutPasteAllowed(elementId, targetId, params);
			}
		}
		else {
			PersistentEMPSObject element = getObject(elementId.longValue());
			log.warn("No handler available for object with Id <<" + elementId + ">> of type <<" + (element != null ? element.getClass() : null) + ">>");
		}

		return false;
	}

	/**
	 * The copy mode is passed through unchanged; choosing what to copy or link is up to the
	 * handler.
	 */
	public void executeCopy(Long elementId, String targetId, AdmileoClipboardCopyMode copyMode, Map<String, Object> parameters) {
		Optional<PasteHandler> handler = determineHandler(elementId);

		if (handler.isPresent()) {
			PasteHandler pasteHandler = handler.get();
			pasteHandler.executeCopy(elementId, targetId, copyMode, parameters);
		}
		else {
			throw new IllegalArgumentException("No PasteHandler found for this element!");
		}
	}

	public void executeCut(Long elementId, String targetId, Map<String, Object> parameters) {
		Optional<PasteHandler> handler = determineHandler(elementId);

		if (handler.isPresent()) {
			PasteHandler pasteHandler = handler.get();
			pasteHandler.executeCut(elementId, targetId, parameters);
		}
		else {
			throw new IllegalArgumentException("No PasteHandler found for this element!");
		}
	}

	private Optional<PasteHandler> determineHandler(Long elementId) {
		PersistentEMPSObject element = getObject(elementId.longValue());
		// isInstance is false for null, so a deleted or unknown element gets an empty Optional.
		return pasteHandlers.stream().filter(p -> p.getHandledElementClass().isInstance(element)).findFirst();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
