/*
 * Base for the reason combobox in the detail panel. It owns a fulltext-searchable AscComboBox over
 * a GrundComboBoxModel, and subclasses supply the reasons, the Pflichtfeld and enabled flags, and
 * how the selection is made. fill() rebuilds the model, then applies the selection, then sets
 * enabling and visibility in that order. Here changes() returns false and update() does nothing.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;

import java.awt.BorderLayout;
import java.util.List;

public abstract class GrundCombobox extends JMABPanel implements
		IDetailPanelKomponente {

	protected final DetailPanel panel;
	protected AamController controller;
	protected AscComboBox combobox;
	
	protected GrundComboBoxModel model;

	public GrundCombobox(DetailPanel panel) {
		super(panel.getController().getLauncher());

		this.panel = panel;
		this.controller = this.panel.getController();

		this.model = new GrundComboBoxModel();

		this.combobox = new AscComboBox(controller.getLauncher(), model);
		this.combobox.setCaption(this.controller.tr(AAMFeld.GRUND.getName()));
		
		this.combobox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
		
		this.setLayout(new BorderLayout());
		this.add(this.combobox, BorderLayout.CENTER);
	}

	@Override
	public void fill() {
		// Clearing first keeps repeated fill() calls from stacking entries.
		model.removeAllElements();
		List<ProjectQueryRootCause> gruende = getGruende();

		// A leading null entry lets the user choose no reason. It is added when the field is
		// optional, and for GrundComboboxNew even when the field is mandatory.
		if (!getIsPflichtfeld() || this instanceof GrundComboboxNew) {
			model.add(null);
		}
		if (gruende != null) {
			model.addAll(gruende);
		}

		// The selection is applied only after the model is filled, so the chosen item can be found
		// in it.
		setSelectedGrund();

		// A null or empty reason list disables the box even when the subclass allows editing.
		this.combobox.setEnabled(getIsEnabled() && gruende != null && gruende.size() > 0);

		this.setVisible(this.getIsSichtbar());
	}

	protected abstract boolean getIsPflichtfeld();

	protected abstract List<ProjectQueryRootCause> getGruende();

	protected abstract void setSelectedGrund();

	protected abstract boolean getIsEnabled();

	
	public ProjectQueryRootCause getValue() {
		return (ProjectQueryRootCause)this.combobox.getSelectedItem();
	}
	
	protected boolean getIsSichtbar() {
		return this.panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.GRUND);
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
		// A mandatory field is activatable only when getGruende() returns a non-empty list; an
		// optional field always is.
		return this.getIsPflichtfeld()?!getGruende().isEmpty():true;
	}

	
	/**
	 * Model that uses each item's own tooltip text and gives the null "no reason" entry an empty
	 * tooltip.
	 */
	public class GrundComboBoxModel extends ListComboBoxModel<ProjectQueryRootCause>{
		@Override
		protected String getTooltipForItem(ProjectQueryRootCause item) {
			if(item == null) {
				return "";
			}
			return item.getToolTipText();
		}
	}
	
}
