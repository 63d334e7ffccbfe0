/*
 * Action behind the add button of the server panel: each trigger builds a fresh dialog for the
 * category the panel currently shows, shows it and disposes it once it closes. The panel is held
 * rather than its category, so a category set later through setObject is still the one used.
 */
package de.belnevex.emps.dke.dokumentenkategorien.server;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.Dke;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Diese Action realisiert das Oeffnen des {@link AddServerToDkDialog}
 *
 */
public class AddServerToDkAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final Server server;

	public AddServerToDkAction(LauncherInterface launcherInterface, Server server) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.server = server;


		// Icon und Beschreibung in der Action hinterlegen
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForDokumentenmanagement().getDokumentenserver().getIconAdd());
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator()
				.translate("Öffnet einen Dialog, mit dem Server zur Dokumentenkategorie hinzugefügt werden können."));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AddServerToDkDialog addServerToDkDialog = new AddServerToDkDialog(Dke.getInstance().getFrame(),launcherInterface,server.getDokumentenkategorie());
		// The dialog is document-modal, so this call blocks until it is closed, and the dispose
		// below runs only afterwards.
		addServerToDkDialog.setVisible(true);
		addServerToDkDialog.dispose();
	}

	public boolean hasEllipsis() {
		return true;
	}


}
