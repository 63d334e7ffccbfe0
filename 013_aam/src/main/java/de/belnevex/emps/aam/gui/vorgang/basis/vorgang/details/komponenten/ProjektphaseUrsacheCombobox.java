/*
 * Builds a full-text-search combo box for choosing the project phase recorded as the cause, with
 * caption and tooltip taken from the PROJEKTPHASE_URSACHE field. fill() sets the order of work: it
 * clears the model, asks the subclass for the candidate phases, may add an empty entry first, lets
 * the subclass choose the selection, and then sets the enabled state and visibility. Subclasses
 * supply the candidates, the mandatory and enabled flags and the selection logic. Here update()
 * does nothing and changes() always reports no change.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.awt.BorderLayout;
import java.util.List;

public abstract class ProjektphaseUrsacheCombobox extends JMABPanel implements IDetailPanelKomponente {

	protected final DetailPanel panel;
	protected AamController controller;
	protected ProjektPhaseComboBoxModel model;
	protected AscComboBox combobox;

	public ProjektphaseUrsacheCombobox(DetailPanel panel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();

		model = new ProjektPhaseComboBoxModel();
		this.combobox = new AscComboBox(controller.getLauncher(), model);
		// The caption goes through controller.tr, but the tooltip is used as the field returns it.
		combobox.setCaption(controller.tr(AAMFeld.PROJEKTPHASE_URSACHE.getName()));
		combobox.setToolTipText(AAMFeld.PROJEKTPHASE_URSACHE.getTooltip());
		combobox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);

		setLayout(new BorderLayout());
		add(combobox, BorderLayout.CENTER);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... moduleLabelArgs) {
		// The id goes to the inner combo box first and then to the panel, so both carry the same
		// module id.
		combobox.setEMPSModulAbbildId(id, moduleLabelArgs);

		super.setEMPSModulAbbildId(id, moduleLabelArgs);
	}

	@Override
	public void fill() {
		// Clearing first stops entries from piling up when fill is called more than once.
		model.removeAllElements();
		List<Projektphase> ursachen = getUrsachen();
		// A null entry lets the user pick no phase. It is added when the field is optional, and
		// the New variant always gets it, even when the field is mandatory.
		if (!getIsPflichtfeld() || this instanceof ProjektphaseUrsacheComboboxNew)
			model.add(null);
		if (ursachen != null)
			model.addAll(ursachen);
		setSelectedProjektphase();
		// The size comes from the phase list and not from the model, so a lone null entry still
		// leaves the box disabled.
		combobox.setEnabled(getIsEnabled() && ursachen.size() > 0);
		setVisible(getIsSichtbar());
	}

	protected abstract List<Projektphase> getUrsachen();

	protected abstract boolean getIsPflichtfeld();

	protected abstract void setSelectedProjektphase();

	protected abstract boolean getIsEnabled();

	/**
	 * Returns null while the empty entry is selected.
	 */
	public Projektphase getValue() {
		return (Projektphase) combobox.getSelectedItem();
	}

	/**
	 * Visibility follows the panel's process type setting for PROJEKTPHASE_URSACHE.
	 */
	protected boolean getIsSichtbar() {
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.PROJEKTPHASE_URSACHE);
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
	}

	@Override
	public boolean isActivatable() {
		// A mandatory field can be activated only when it has at least one phase to offer. An
		// optional field can always be activated.
		return getIsPflichtfeld() ? !getUrsachen().isEmpty() : true;
	}

	public class ProjektPhaseComboBoxModel extends ListComboBoxModel<Projektphase> {
		@Override
		protected String getTooltipForItem(Projektphase item) {
			// The null entry gets an empty tooltip, so no method is called on null.
			if (item == null)
				return "";
			return item.getToolTipText();
		}
	}

}
