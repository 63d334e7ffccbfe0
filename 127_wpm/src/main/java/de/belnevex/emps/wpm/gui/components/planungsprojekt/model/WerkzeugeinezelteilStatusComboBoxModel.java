/*
 * Status item model used by the status selection panel. getData returns a leading null entry
 * followed by the configured statuses. Each status is displayed as its translated name, with its
 * translated description as tooltip. The null entry keeps the base class's display text and
 * tooltip.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;

import java.util.ArrayList;
import java.util.List;

public class WerkzeugeinezelteilStatusComboBoxModel extends SynchronizedListComboBoxModel<Fertigstellungsstatus> {

	private static final long serialVersionUID = 2536101982851532716L;
	private List<Fertigstellungsstatus> auswahlelemente;
	private final Translator translator;
	
	public WerkzeugeinezelteilStatusComboBoxModel(Translator translator) {
		super(false);
		this.translator = translator;
	}
	private String translate(String string) {
		return translator.translate(string);
	}
	
	@Override
	protected List<Fertigstellungsstatus> getData() {
		List<Fertigstellungsstatus> list = new ArrayList<Fertigstellungsstatus>();
		// The null first entry gives the user an empty choice. It is present even when the status
		// list is null or empty, which yields exactly [null].
		list.add(null);
		if(getAuswahlelemente() != null && !getAuswahlelemente().isEmpty()) {
			list.addAll(getAuswahlelemente());
		}
		return list;
	}

	@Override
	protected String getDisplayStringForItem(Fertigstellungsstatus item) {
		if(item != null) {
			// The status name is passed through the translator rather than shown as is.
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
		// The list is kept by reference and read on each getData call, not copied.
		this.auswahlelemente = allPlanungsprojektStatus;
	}

	private List<Fertigstellungsstatus> getAuswahlelemente() {
		return auswahlelemente;
	}
}
