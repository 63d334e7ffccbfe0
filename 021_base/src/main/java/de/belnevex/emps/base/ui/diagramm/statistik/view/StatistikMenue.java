/*
 * Builds the menu bar for the statistics window from three menus, file, view and extras, added in
 * that order. The two public methods pass diagram-type disabling on to the view menu and checkbox
 * visibility on to the extras menu.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;

import java.util.List;

public class StatistikMenue extends AscMenubar {
	
	private final MenuAnsicht ansicht;
	private final MenuExtras auswertung;
	private final MenuDatei datei;

	public StatistikMenue(final StatistikGui frame, final DiagrammModel model, final LauncherInterface launcher, final List<Serie> serie) {
		// Every argument of the superclass is taken from the launcher: graphic, translator, help,
		// window menu and help link.
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
		
		datei = new MenuDatei(frame, launcher);
		ansicht = new MenuAnsicht(frame, launcher);
		// The extras menu is the only one that also gets the model and the series list.
		auswertung = new MenuExtras(frame, model, launcher, serie);
		
		add(datei);
		add(ansicht);
		add(auswertung);
	}
	
	/**
	 * Passes the given diagram types on to the view menu and does nothing when that menu is null.
	 */
	public void setMenuItemDiagrammTypDisabled(final DiagrammTyp... diagrammTyps) {
		if (ansicht != null) {
			ansicht.setMenuItemDiagrammTypDisabled(diagrammTyps);
		}
	}

	/**
	 * Passes the visibility flag straight to the extras menu, which the constructor has always
	 * set.
	 */
	public void setUebrigeDatenCheckboxVisible(final boolean visible) {
		auswertung.setUebrigeDatenCheckboxVisible(visible);
	}
}
