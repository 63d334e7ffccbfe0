/*
 * Supplies the items for a status combo box. getData always starts the list with a null entry,
 * followed by the statuses given to setAuswahlelemente. Each status is shown as its translated
 * name, and its translated description becomes its tooltip. The null entry falls back to the base
 * class's text and tooltip.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;

import java.util.ArrayList;
import java.util.List;

public class FormattedWerkzeugeinezelteilStatusComboBoxModel extends
		SynchronizedListComboBoxModel<Fertigstellungsstatus> {

	private static final long serialVersionUID = 2536101982851532716L;

	private List<Fertigstellungsstatus> auswahlelemente;
	private final Translator translator;
	
	public FormattedWerkzeugeinezelteilStatusComboBoxModel(Translator translator) {
		super(false);
		this.translator = translator;
	}

	private String translate(String string) {
		return translator.translate(string);
	}
	
	@Override
	protected List<Fertigstellungsstatus> getData() {
		ArrayList<Fertigstellungsstatus> list = new ArrayList<Fertigstellungsstatus>();
		// The leading null is added even when no statuses are set, so the result is never empty.
		// With no list set, the result is [null]; with two statuses, it is [null, s1, s2].
		list.add(null);
		if(getAuswahlelemente() != null && !getAuswahlelemente().isEmpty()) {
			list.addAll(getAuswahlelemente());
		}
		return list;
	}

	@Override
	protected String getDisplayStringForItem(Fertigstellungsstatus item) {
		if(item != null) {
			// The name is used as a translation key; the displayed text is whatever the translator
			// returns for it.
			return translate(item.getName());
		}
		return super.getDisplayStringForItem(item);
	}
	
	@Override
	protected String getTooltipForItem(Fertigstellungsstatus item) {
		if(item != null) {
			return translate(item.getBeschreibung());
		}
		return super.getTooltipForItem(item);
	}

	public void setAuswahlelemente(List<Fertigstellungsstatus> allPlanungsprojektStatus) {
		// The reference itself is stored, so later changes to that list appear the next time
		// getData runs.
		this.auswahlelemente = allPlanungsprojektStatus;
	}

	private List<Fertigstellungsstatus> getAuswahlelemente() {
		return auswahlelemente;
	}
}
