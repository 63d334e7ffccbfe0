/*
 * Decides whether an offer calculation may be pasted onto a target object and performs the copy;
 * cut is never offered. The target id arrives as a string and is parsed to a long before each
 * lookup. executeCopy loads the target project head and the offer calculation through the project
 * management module's services. It then picks one of two copy overloads, depending on whether the
 * calculation already belongs to that project head.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.pastehandlers.angebotskalkulation;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.AdmileoClipboardCopyMode;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard.PasteHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Map;

/**
 * Paste handler für eine Angebotskalkulation.
 *
 * Unterstützt das Kopieren einer Angebotskalkulation auf einen ProjektKopf.
 * Liegt die Angebotskalkulation bereits im Ziel-ProjektKopf, wird sie dort
 * kopiert, sonst wird die Kopie dem Ziel-ProjektKopf zugeordnet.
 */
public class AngebotskalkulationPasteHandler extends PasteHandler {

	public AngebotskalkulationPasteHandler(final DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public boolean checkCopyPasteAllowed(final Long elementId, final String targetId,
			final Map<String, Object> params) {

		// Only the target's type is checked; elementId is never looked up, so the check passes for
		// any element as long as the target is a ProjektKopfImpl.
		var target = dataServer.getObject(Long.valueOf(targetId));
		return target != null && target instanceof ProjektKopfImpl;
	}

	@Override
	public boolean checkCutPasteAllowed(final Long elementId, final String targetId, final Map<String, Object> params) {
		// Always false, so this handler does not offer cut for offer calculations.
		return false;
	}

	@Override
	public void executeCut(final Long elementId, final String targetId, final Map<String, Object> params) {
		// wird nicht benötigt
	}

	@Override
	public void executeCopy(final Long elementId, final String targetId, final AdmileoClipboardCopyMode copyMode,
			final Map<String, Object> params) {

		var projektManagementModule = dataServer.getProjektManagementModule();
		var projektKopfService = projektManagementModule.getProjektKopfService();
		var angebotskalkulationService = projektManagementModule.getAngebotskalkulationService();

		var projektKopfId = Long.parseLong(targetId);
		// orElseThrow raises NoSuchElementException when the id has no matching entity, so the
		// copy only runs with both objects loaded.
		var projektKopf = projektKopfService.find(projektKopfId).orElseThrow();
		var angebotskalkulation = angebotskalkulationService.findAngebotskalkulation(elementId).orElseThrow();
		var loggedOnUser = dataServer.getLoggedOnUser();

		// Example: a calculation of project head A pasted onto A uses the two-argument copy;
		// pasted onto B, the three-argument overload receives B.
		if (projektKopf.equals(angebotskalkulation.getProjektKopf())) {
			angebotskalkulationService.copy(angebotskalkulation, loggedOnUser);
		} else {
			angebotskalkulationService.copy(angebotskalkulation, loggedOnUser, projektKopf);
		}
	}

	@Override
	public Class<? extends PersistentEMPSObject> getHandledElementClass() {
		return AngebotskalkulationImpl.class;
	}
}
