/*
 * Menu action that opens a modal settings dialog, fills it from the GUI's current display and
 * utilization settings, and writes the values back to the GUI only when the dialog is confirmed.
 * The selectable billing units are built once and shared statically by all instances: one hour,
 * then man-days of 7 to 10 hours.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.rsm.gui.RSMGui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class UserSettingsAction extends AbstractAction {

	/**
	 * Built lazily by getEinheiten and shared by every instance; null until the first dialog
	 * opens.
	 */
	private static List<AbrechnungsEinheit> einheiten;

	private final RSMGui gui;

	public UserSettingsAction(final RSMGui gui) {
		super(gui.getLauncher().getTranslator().translate("Benutzervorgaben"),
				gui.getLauncher().getGraphic().getIconsForNavigation().getSettings());
		this.gui = gui;
	}

	public void actionPerformed(final ActionEvent e) {
		// The last argument is whether the element m_rsm.f_kpi.d_utilization is readable for the
		// GUI's root element.
		OptionenDialog dlg = new OptionenDialog(gui, gui.getLauncher().getTranslator(), getEinheiten(gui.getLauncher().getTranslator()), gui.getLauncher().getRechtForOberflaechenElement("m_rsm.f_kpi.d_utilization", null, gui.getRootElement()).isReadable());
		dlg.setEinheit(gui.getAbrechnungsEinheit());
		dlg.setShowFertigstellung(gui.getShowFertigstellung());
		dlg.setShowGeleistet(gui.getShowGeleistet());
		dlg.setArbeitszeitNetto(gui.getArbeitszeitNetto());
		dlg.setVerteilterUrlaubInNettoAZ(gui.isVerteilterUrlaubInNettoArbeitszeit());
		dlg.setShowPlan(gui.getShowPlan());
		dlg.setShowGeleistetInErledigt(gui.getShowGeleistetInErledigt());
		dlg.setTypeAbwesenheiten(gui.getTypeAbwesenheiten());
		
		dlg.setGelbLimit(gui.getUeberUnterLastGelbLimit());
		dlg.setRotLimit(gui.getUeberUnterLastRotLimit());
		dlg.setShowOnlyUeberlastung(gui.getShowOnlyUeberlastung());
		dlg.setIgnoreErledigt(gui.getIgnoreErledigt());
		dlg.setIgnorePlanung(gui.getIgnorePlanung());
		dlg.setIgnoreRuht(gui.getIgnoreRuht());
		dlg.setShowSollzeitForNichtBuchungspflichtige(gui.getShowSollzeitForNichtBuchungspflichtige());
		dlg.setLocationRelativeTo(gui);
		dlg.setUtilizationGoodColor(gui.getUtilizationGoodColor());
		dlg.setUtilizationBadColor(gui.getUtilizationBadColor());
		// Modal, so setVisible blocks until the dialog closes and the isOK check below sees its
		// final state.
		dlg.setModal(true);
		dlg.setVisible(true);

		// On cancel nothing is copied back. The cast requires the dialog to return an
		// AbrechnungsEinheit, such as one of the listed units.
		if (dlg.isOK()) {
			gui.setAbrechnungsEinheit((AbrechnungsEinheit) dlg.getEinheit());
			gui.setShowFertigstellung(dlg.getShowFertigstellung());
			gui.setShowGeleistet(dlg.getShowGeleistet());
			gui.setShowPlan(dlg.getShowPlan());
			gui.setShowGeleistetInErledigt(dlg.getShowGeleistetInErledigt());
			gui.setArbeitszeitNetto(dlg.isArbeitszeitNetto());
			gui.setVerteilterUrlaubInNettoArbeitszeit(dlg.isVerteilterUrlaubInNettoAZ());
			
			gui.setUeberUnterLastGelbLimit(dlg.getGelbLimit());
			gui.setUeberUnterLastRotLimit(dlg.getRotLimit());
			gui.setShowOnlyUeberlastung(dlg.getShowOnlyUeberlastung());
			gui.setIgnoreErledigt(dlg.getIgnoreErledigt());
			gui.setIgnoreRuht(dlg.getIgnoreRuht());
			gui.setIgnorePlanung(dlg.getIgnorePlanung());
			gui.setShowSollzeitForNichtBuchungspflichtige(dlg.getShowSollzeitForNichtBuchungspflichtige());
			gui.setTypeAbwesenheiten(dlg.getTypeAbwesenheiten());
			gui.setUtilizationGoodColor(dlg.getUtilizationGoodColor());
			gui.setUtilizationBadColor(dlg.getUtilizationBadColor());
		}
	}

	/**
	 * Synchronized so concurrent first calls build the list only once; labels use the first
	 * caller's translator, later translators are ignored.
	 */
	private synchronized static List<AbrechnungsEinheit> getEinheiten(final Translator translator) {
		if (einheiten == null) {
			einheiten = new ArrayList<AbrechnungsEinheit>();
			einheiten.add(new MyAbrechnungsEinheit(translator.translate("Stunden"), "h", 60L * 60L * 1000L));

			// Each factor is hours times 60 min times 60 s times 1000 ms in long arithmetic; i = 8
			// gives 28,800,000 ms.
			for (int i = 7; i <= 10; i++) { // Manntage zu 7 bis 10
				// Stunden
				einheiten.add(new MyAbrechnungsEinheit(
						String.format(translator.translate("Manntage (%d h)"), i),
						String.format(translator.translate("MT ( %d h)"), i),
						60L * i * 60L * 1000L));
			}
		}
		return einheiten;
	}
}
