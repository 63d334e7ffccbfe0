/*
 * Swing action that opens a dialog showing hours not yet transferred to the system named by
 * ProjektUtils, for one chosen Ordnungsknoten. The caller must set the node through
 * setOrdnungsknoten before the action fires. The title and icon built here label both the menu
 * entry and the dialog.
 */
package de.belnevex.emps.mpm.menues.actions;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.dialogs.nichtuebertragen.NichtUebertragenDialog;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NichtUebertragenAction extends AbstractMabAction {
	private static final Logger log = LoggerFactory.getLogger(NichtUebertragenAction.class);

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	/**
	 * Mutable target node; while it is null, actionPerformed only logs and returns.
	 */
	private Ordnungsknoten ordnungsknoten;

	public NichtUebertragenAction(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		putValue(AbstractMabAction.NAME, getTitle());
		putValue(AbstractMabAction.SMALL_ICON, getIcon());
	}

	private String getTitle() {
		// The translated template's %s is filled with the system name read from the data server.
		return String.format(launcher.getTranslator().translate("Noch nicht an %s übertragene Stunden anzeigen"),
				ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
	}

	private JxImageIcon getIcon() {
		return launcher.getGraphic().getIconsForProject().getBuchungOffen();
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return ordnungsknoten;
	}

	public void setOrdnungsknoten(Ordnungsknoten ordnungsknoten) {
		this.ordnungsknoten = ordnungsknoten;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A missing node is not treated as an error: the event is dropped after a debug message.
		if (ordnungsknoten == null) {
			log.debug("NichtUebertragenDialog kann nicht geöffnet werden: Kein Ordnungsknoten übergeben.");
			return;
		}

		// The title is recomputed here rather than read back from the action's NAME value.
		final NichtUebertragenDialog dialog = new NichtUebertragenDialog(launcher, module, window, getTitle(),
				ordnungsknoten.getName(), getIcon());
		dialog.setOrdnungsknoten(ordnungsknoten);
		dialog.setVisible(true);
	}

	public boolean hasEllipsis() {
		return false;
	}
}
