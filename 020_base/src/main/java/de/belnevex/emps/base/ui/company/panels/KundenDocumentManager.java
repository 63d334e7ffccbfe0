/*
 * Documents tab of the customer management. It shows only for objects that the parent tab accepts
 * and that it can take as its reference object.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Registerkarte Dokumente der Kundenverwaltung: wird sie fuer eine Firma sichtbar, zeigt sie auch
 * deren Dokumente.
 */
public class KundenDocumentManager extends RegisterkarteDokumente {

	private static final long serialVersionUID = 1L;

	public KundenDocumentManager(DokumentenManagementRichClient dokumentenManagement, LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(dokumentenManagement, launcher, moduleInterface, false);
	}

	@Override
	public boolean isVisibleFor(PersistentAdmileoObject object) {
		// The && short-circuits: setReferenzobjekt runs only when the parent accepts the object,
		// and the tab shows only if that call returns true.
		return super.isVisibleFor(object) && setReferenzobjekt(object);
	}
}
