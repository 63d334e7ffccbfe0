/*
 * Opens a new PlankostenAnpassungenDialog for the project element and konto element stored on the
 * action. Callers set the project element beforehand. When no konto element was set, a default is
 * taken from the dataserver.
 */
package de.belnevex.emps.projectbase.kosten.plankostenAnpassungen;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ShowPlankostenAnpassungenAction extends AbstractMabAction {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;
	/**
	 * Both elements can be changed between invocations. The values present when actionPerformed
	 * runs are the ones used.
	 */
	private ProjektElement projektElement;
	private KontoElement kontoElement;

	public ShowPlankostenAnpassungenAction(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		final String sActionName = launcher.getTranslator().translate("Anpassung der Planwerte");
		putValue(NAME, sActionName);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getHistory());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(sActionName, launcher.getTranslator()
				.translate("Darstellung aller Anpassungen von Plankosten und Planstunden in Bezug auf das Projektelement")));
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public void setProjektElement(ProjektElement projektElement) {
		this.projektElement = projektElement;
	}

	public KontoElement getKontoElement() {
		// When no konto element was set, the one returned by
		// ProjektUtils.getMaxKontoForProjektAnsicht is fetched and cached. Later calls reuse it
		// until setKontoElement replaces it, and setting null makes the next call fetch it again.
		if (kontoElement == null) {
			kontoElement = ProjektUtils.getMaxKontoForProjektAnsicht(launcher.getDataserver());
		}
		return kontoElement;
	}

	public void setKontoElement(KontoElement kontoElement) {
		this.kontoElement = kontoElement;
	}

	public boolean hasEllipsis() {
		return false;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// Each invocation builds a fresh dialog. showFor starts the data load before the dialog is
		// made visible, so the loading worker is already running when the window appears.
		PlankostenAnpassungenDialog dialog = new PlankostenAnpassungenDialog(launcher, module, window);
		dialog.showFor(getProjektElement(), getKontoElement());
		dialog.showDialog();
	}

}
