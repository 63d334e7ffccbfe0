/*
 * Base for the priority selector: a combobox over a ListComboBoxModel of ProjectQueryPrio, placed
 * in the centre of the panel. fill is a template: subclasses supply the priority list, whether the
 * field is required, its enablement and the selection, and fill rebuilds the model from these in a
 * fixed order. Visibility follows the DetailPanel's Vorgangstyp; changes and update do nothing by
 * default.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;

import java.awt.BorderLayout;
import java.util.List;

public abstract class PrioritaetCombobox extends JMABPanel implements IDetailPanelKomponente {

	protected final DetailPanel panel;
	protected AamController controller;

	protected AscComboBox combobox;
	protected ListComboBoxModel<ProjectQueryPrio> model;

	public PrioritaetCombobox(DetailPanel panel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();

		model = new ListComboBoxModel<>();

		combobox = new AscComboBox(controller.getLauncher(), model);
		combobox.setCaption(controller.tr(AAMFeld.PRIORITAET.getName()));
		combobox.setToolTipText(AAMFeld.PRIORITAET.getTooltip());

		setLayout(new BorderLayout());
		add(combobox, BorderLayout.CENTER);
	}

	@Override
	public void fill(){
		// Clearing first keeps entries from piling up over repeated fill calls.
		model.removeAllElements();
		List<ProjectQueryPrio> prioritaeten = getPrioritaeten();
		// An optional field gets a leading null entry so that no priority can be chosen; a
		// required field gets none.
		if (!getIsPflichtfeld()) {
			model.add(null);
		}
		// A null list leaves the model empty, or holding only the null entry.
		if (prioritaeten != null) {
			model.addAll(prioritaeten);
		}

		// The selection is set after the model is filled, so the chosen priority can be found in
		// it.
		setSelectedPrioritaet();

		// Example: enabled with three priorities, the combobox is usable. An empty or null list
		// disables it even when getIsEnabled is true.
		combobox.setEnabled(getIsEnabled() && prioritaeten != null && prioritaeten.size() > 0);
		setVisible(getIsSichtbar());
	}

	protected abstract List<ProjectQueryPrio> getPrioritaeten();
	protected abstract boolean getIsPflichtfeld();
	protected abstract boolean getIsEnabled();
	protected abstract void setSelectedPrioritaet();

	public ProjectQueryPrio getValue() {
		return (ProjectQueryPrio) combobox.getSelectedItem();
	}

	protected boolean getIsSichtbar() {
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.PRIORITAET);
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {}

	@Override
	public boolean isActivatable() {
		// A required field can be activated only if at least one priority exists. getPrioritaeten
		// is called again here rather than reading the model.
		return getIsPflichtfeld()
				? !getPrioritaeten().isEmpty()
						: true;
	}

}
