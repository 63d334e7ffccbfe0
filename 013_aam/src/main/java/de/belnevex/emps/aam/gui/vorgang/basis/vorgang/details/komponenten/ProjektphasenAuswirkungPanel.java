/*
 * Shows a labelled list of the project phases a process affects, with add and delete buttons
 * beside it. Subclasses supply all available phases, the currently assigned ones, and the enabled
 * and mandatory flags. fill() loads the assigned phases into the list, refreshes the buttons and
 * sets visibility. updateButtons() holds the button rules and runs again on every list selection
 * change. This class attaches no action listeners to the buttons; SelectionDisplayProjektPhasen
 * and showConfirmMessage are there for subclasses to build a phase chooser and to confirm a
 * removal.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplay;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.Projektphase;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ProjektphasenAuswirkungPanel extends JMABPanel
		implements IPflichtFeld, IDetailPanelKomponente {

	/**
	 * A fixed 3-pixel gap, between the list and the button column and between the two buttons.
	 */
	private static final int SPACING = 3;

	/**
	 * TableLayout sizes: FILL fills the remaining space, PREFERRED uses the preferred size.
	 */
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;

	protected AamController controller;
	protected final DetailPanel panel;
	private JMABLabel label;
	private JMABScrollPane listSp;
	private JMABList list;
	private JMABPanel buttonPanel;

	private JMABButton buttonDelete;
	private JMABButton buttonAdd;

	/**
	 * The list background before it first turned the mandatory colour, saved so it can be put back
	 * later.
	 */
	private Color oldBackground;
	/**
	 * Written by setIsPflichtFeld and returned by getIsPflichtFeld. updateButtons uses the
	 * abstract getIsPflichtfeld instead.
	 */
	private boolean isPflichfeld;

	public ProjektphasenAuswirkungPanel(DetailPanel panel) {
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();
		// This calls the overridden setPreferredSize, which creates the label and scroll pane
		// through their lazy getters. The label is not laid out yet and has height 0, so the
		// scroll pane gets the full 63 pixels.
		setPreferredSize(new Dimension(63, 63));

		// The columns are the list (filling the width), the gap, and the buttons at preferred
		// width. The rows are the label, which spans columns 0 to 2, and then the list with the
		// buttons.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ FILL, SPACING, PREFERRED }, { PREFERRED, PREFERRED } });
		setLayout(tableLayout);
		add(getLabel(), "0,0,2,0");
		add(getListSP(), "0,1");
		add(getButtonPanel(), "2,1");

		getListSP().setToolTipText(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getTooltip());
		getLabel().setToolTipText(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getTooltip());
		getList().setToolTipText(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getTooltip());
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... moduleLabelArgs) {
		getLabel().setEMPSModulAbbildId(id, moduleLabelArgs);
		getListSP().setEMPSModulAbbildId(id, moduleLabelArgs);
		getList().setEMPSModulAbbildId(id, moduleLabelArgs);
		getButtonPanel().setEMPSModulAbbildId(id, moduleLabelArgs);

		super.setEMPSModulAbbildId(id, moduleLabelArgs);
	}

	@Override
	public void fill() {
		// Replaces the list contents with the currently assigned phases, then brings the buttons
		// in line with them.
		getList().setListData(getCurrentProjektphasen().toArray());
		updateButtons();
		setVisible(getIsSichtbar());
	}

	/**
	 * Components are created on first access, so the constructor, setPreferredSize and subclasses
	 * can ask for them in any order.
	 */
	private JMABLabel getLabel() {
		if (label == null) {
			label = new JMABLabel(controller.getLauncher(), controller.tr(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()));
		}
		return label;
	}

	private JMABScrollPane getListSP() {
		if (listSp == null) {
			listSp = new JMABScrollPane(controller.getLauncher(), getList());
		}
		return listSp;
	}

	protected JMABList getList() {
		if (list == null) {
			list = new JMABList(controller.getLauncher());
			// Single selection matches updateButtons, which reads one selected index for delete.
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Recomputes button state on every selection change, for example enabling
					// delete once a row is selected.
					updateButtons();
				}
			});
		}
		return list;
	}

	private JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			TableLayout tableLayout = new TableLayout(new double[][] {
					{ PREFERRED },
					{ PREFERRED, SPACING, PREFERRED } });
			buttonPanel = new JMABPanel(controller.getLauncher(), tableLayout);
			buttonPanel.add(getButtonAdd(), "0,0");
			buttonPanel.add(getButtonDelete(), "0,2");
		}
		return buttonPanel;
	}

	protected JMABButton getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new JMABButton(controller.getLauncher(), controller.getGraphic().getIconsForNavigation().getDelete());
			setStandardButtonDeleteTooltip();
			buttonDelete.setPreferredSize(new Dimension(23, 23));
			// Both buttons start disabled and are enabled only by updateButtons.
			buttonDelete.setEnabled(false);
		}
		return buttonDelete;
	}

	private void setStandardButtonDeleteTooltip() {
		getButtonDelete().setToolTipText(
				controller.tr("Projektphase löschen"),
				controller.tr("Ausgewählte Projektphase aus der Liste entfernen."));
	}

	private void setStandardButtonAddTooltip() {
		getButtonAdd().setToolTipText(
				controller.tr("Projektphase hinzufügen"),
				controller.tr("Eine Projektphase auswählen und zur Liste hinzufügen."));
	}

	protected JMABButton getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new JMABButton(controller.getLauncher(), controller.getGraphic().getIconsForNavigation().getAdd());
			setStandardButtonAddTooltip();
			buttonAdd.setPreferredSize(new Dimension(23, 23));
			buttonAdd.setEnabled(false);
		}
		return buttonAdd;
	}

	protected abstract List<Projektphase> getAllProjektphasen();

	protected abstract boolean getIsEnabled();

	protected abstract List<Projektphase> getCurrentProjektphasen();

	protected void updateButtons() {
		// When editing is off, both buttons are disabled and their tooltips are left as they are.
		if (!getIsEnabled()) {
			getButtonAdd().setEnabled(false);
			getButtonDelete().setEnabled(false);
		} else {
			if (getAllProjektphasen().size() == 0) {
				getButtonAdd().setEnabled(false);
				getButtonAdd()
						.setToolTipText(
								controller.tr("Projektphase hinzufügen"),
								controller.tr("Es sind keine Projektphasen für diesen Typ konfiguriert."));
			} else {
				// Add stays enabled only while fewer phases are assigned than exist. With 3 of 4
				// assigned it is enabled; with 4 of 4 it is disabled and its tooltip explains why.
				if (getCurrentProjektphasen().size() >= getAllProjektphasen().size()) {
					getButtonAdd().setEnabled(false);
					getButtonAdd()
							.setToolTipText(
									controller.tr("Projektphase hinzufügen"),
									controller.tr("Es sind keine weiteren Projektphasen verfügbar."));
				} else {
					getButtonAdd().setEnabled(true);
					setStandardButtonAddTooltip();
				}
			}
			// A mandatory list with exactly one entry keeps delete disabled, so it can never
			// become empty. With 2 entries, delete follows the selection.
			if (getIsPflichtfeld() && getCurrentProjektphasen().size() == 1) {
				getButtonDelete().setEnabled(false);
				getButtonDelete().setToolTipText(controller.tr("Projektphase löschen"),
						controller.tr("Das Feld ist ein Pflichtfeld, der letzte Eintrag kann nicht gelöscht werden."));
			} else {
				// Index -1 means nothing is selected, so delete is disabled.
				getButtonDelete().setEnabled(getList().getSelectedIndex() >= 0);
			}
		}
	}

	protected abstract boolean getIsPflichtfeld();

	protected class SelectionDisplayProjektPhasen
			implements ListSelectionDisplay {
		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public String getColumnName(int col) {
			return controller.tr("Projektphase");
		}

		@Override
		public Object getColumnValue(Object value, int column) {
			// Phases are returned as they are for display; any other value is shown as "?".
			if (value instanceof Projektphase)
				return value;
			return "?";
		}

		@Override
		public boolean isSelectable(Object value) {
			// Phases that are already assigned cannot be picked again.
			return !getCurrentProjektphasen().contains(value);
		}
	}

	@Override
	public void setIsPflichtFeld(boolean pflicht) {
		this.isPflichfeld = pflicht;
		if (pflicht) {
			// Saving only while empty keeps the true original colour when the field is marked
			// mandatory twice.
			if (oldBackground == null) {
				oldBackground = getList().getBackground();
			}
			getList().setBackground(UIKonstanten.MANDATORY_COLOR);
		} else {
			// With no saved colour there is nothing to put back, so the background stays as it is.
			if (oldBackground != null) {
				getList().setBackground(oldBackground);
			}
		}
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
		// The scroll pane gets the panel size minus the label's current height; a height of 100
		// with a 20-pixel label leaves 80 for the list.
		getListSP().setPreferredSize(new Dimension(preferredSize.width, preferredSize.height - getLabel().getHeight()));
	}

	protected int showConfirmMessage(Projektphase phase) {
		// The phase name is placed into the translated HTML text at %s.
		String msg = String
				.format(controller
						.tr("<html>Soll Projektphase <b>%s</b> aus der Liste der Phasen auf<br>die dieser Vorgang Auswirkungen hat entfernt werden?"),
						phase.getName());
		// Returns the JOptionPane answer: YES_OPTION, NO_OPTION, or CLOSED_OPTION if the dialog is
		// closed.
		return JOptionPane.showConfirmDialog(this, msg, controller.tr("Projektphase entfernen"),
				JOptionPane.YES_NO_OPTION);
	}

	public List<Projektphase> getValue() {
		return getCurrentProjektphasen();
	}

	/**
	 * Visibility follows the panel's process type setting for PROJEKTPHASE_AUSWIRKUNG.
	 */
	protected boolean getIsSichtbar() {
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.PROJEKTPHASE_AUSWIRKUNG);
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichfeld;
	}

	@Override
	public boolean hasValue() {
		// A null or empty list counts as having no value.
		return getValue() != null && !getValue().isEmpty();
	}

	@Override
	public boolean isActivatable() {
		// A mandatory list can be activated only when at least one phase exists to add. An
		// optional list can always be activated.
		return getIsPflichtfeld() ? !getAllProjektphasen().isEmpty() : true;
	}
}
