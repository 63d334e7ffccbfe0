/*
 * Builds the context menu for the document server tree, with items chosen by the type of the
 * clicked object. On the virtual root it offers creating a server. On a DokumentenServer it offers
 * delete, connection test, replication and cleanup, plus a special-functions submenu for
 * privileged users. Any other object gets no items.
 */
package de.belnevex.emps.dke.server;

import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.server.actions.DeleteSSLCertificateAction;
import de.belnevex.emps.dke.server.actions.IntegritaetspruefungsAction;
import de.belnevex.emps.dke.server.actions.JobsLoeschenAction;
import de.belnevex.emps.dke.server.actions.ReplikationAction;
import de.belnevex.emps.dke.server.actions.ServerAnlegenAction;
import de.belnevex.emps.dke.server.actions.ServerLoeschenAction;
import de.belnevex.emps.dke.server.actions.ServerNeustartAction;
import de.belnevex.emps.dke.server.actions.ServerStopAction;
import de.belnevex.emps.dke.server.actions.ServerbereinigungAction;
import de.belnevex.emps.dke.server.actions.VerbindungTestenAction;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

public class KontextmenueServerTree extends AbstractKontextMenueEMPS<Object> {

	private static final long serialVersionUID = 1L;

	private final DkeController controller;

	public KontextmenueServerTree(final DkeController controller) {
		super(controller.getFrame(), controller.getModuleInterface(), controller.getLauncherInterface());

		this.controller = controller;
	}

	@Override
	protected void kontextMenue(final Object obj, final int x, final int y) {

		if (obj instanceof DkeDokumentenserverTreeModel.DokumentenserverRoot) {

			add(ServerAnlegenAction.getInstance(controller));

		} else if (obj instanceof DokumentenServer) {

			add(ServerLoeschenAction.getInstance(controller));

			addSeparator();

			add(VerbindungTestenAction.getInstance(controller));

			add(new ReplikationAction(controller));

			add(ServerbereinigungAction.getInstance(controller));

			// Any one of the three suffices: an admin rights user, an admin login person, or
			// developer mode.
			if (launcher.getRechteUser().getIsAdmin() || launcher.getLoginPerson().getIsAdmin() || launcher.getDeveloperMode()) {
				addSeparator();
				final JMABMenu developer = new JMABMenu(launcher, launcher.getTranslator().translate("Sonderfunktionen"));


				// Added twice, once for each value of its boolean argument.
				developer.add(new IntegritaetspruefungsAction(controller, true));
				developer.add(new IntegritaetspruefungsAction(controller, false));
				developer.add(new ServerNeustartAction(controller));
				developer.add(new ServerStopAction(controller));

				developer.addSeparator();
				// These two items are wrapped in JMABMenuItemDeveloper, unlike the four entries
				// above.
				developer.add(new JMABMenuItemDeveloper(launcher, new DeleteSSLCertificateAction(controller)));
				developer.add(new JMABMenuItemDeveloper(launcher, new JobsLoeschenAction(controller)));
				add(developer);
				// Separators on both sides set the submenu apart from the regular server actions.
				addSeparator();
			}
		}

	}

}
