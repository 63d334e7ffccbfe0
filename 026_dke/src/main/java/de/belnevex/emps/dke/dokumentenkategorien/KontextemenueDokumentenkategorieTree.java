/*
 * Fills the context menu of the Dokumentenkategorie tree according to the kind of node clicked.
 * Each menu starts with the open and close subtree actions and a separator. The tree root adds
 * group creation, a group adds group deletion and category creation, and a category adds moving
 * documents and category deletion. Any other object gets only the two subtree actions.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumenteVerschiebenAction;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategorieAnlegenAction;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategorieLoeschenAction;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategoriegruppeAnlegenAction;
import de.belnevex.emps.dke.dokumentenkategorien.actions.DokumentenkategoriegruppeLoeschenAction;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

public class KontextemenueDokumentenkategorieTree extends AbstractKontextMenueEMPS {

	private static final long serialVersionUID = 1L;
	private final DkeController controller;

	public KontextemenueDokumentenkategorieTree(DkeController controller) {
		super(controller.getFrame(), controller.getModuleInterface(), controller.getLauncherInterface());
		this.controller = controller;
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// launcher is not declared here and comes from the base class.
		add(new TeilBaumOeffnenAction(controller.getNavigationPanel(), launcher));
		add(new TeilBaumSchliessenAction(controller.getNavigationPanel(), launcher));
		addSeparator();

		// Only the first matching branch adds entries, and each branch ends with its own
		// separator.
		if (obj instanceof DkeDokumentenkategorieTreeModel.DokumentenkategorieRoot) {
			add(DokumentenkategoriegruppeAnlegenAction.getInstance(controller));
			addSeparator();
		} else if (obj instanceof Dokumentenkategoriegruppe) {
			add(DokumentenkategoriegruppeLoeschenAction.getInstance(controller));
			add(DokumentenkategorieAnlegenAction.getInstance(controller));
			addSeparator();
		} else if (obj instanceof Dokumentenkategorie) {
			add(DokumenteVerschiebenAction.getInstance(controller));
			add(DokumentenkategorieLoeschenAction.getInstance(controller));
			addSeparator();
		}
	}
}
