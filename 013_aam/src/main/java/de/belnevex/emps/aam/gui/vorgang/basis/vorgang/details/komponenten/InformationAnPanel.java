/*
 * Shows the persons to inform on a query as a list with add and delete buttons beside it.
 * Subclasses supply the persons and the enabled and Pflichtfeld flags. No action listeners are
 * attached here, and the buttons are exposed through protected getters. fill() loads the list,
 * updates the buttons and sets visibility from the Vorgangstyp. Each child component is built
 * lazily by its getter, so whichever caller comes first creates it. Button state is recomputed on
 * each fill and on each list selection change.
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
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class InformationAnPanel extends JMABPanel implements IPflichtFeld, IDetailPanelKomponente {

	/**
	 * S is a 3-pixel gap in both table layouts; F and P are TableLayout's FILL and PREFERRED
	 * sizes.
	 */
	private static final int S = 3;
	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;

	protected AamController controller;
	protected final DetailPanel panel;

	private JMABLabel label;
	private JMABScrollPane listSp;
	private JMABList list;
	private JMABPanel buttonPanel;
	private JMABButton buttonDelete;
	private JMABButton buttonAdd;
	private Color oldBackground;
	/**
	 * Flag stored by setIsPflichtFeld and returned by getIsPflichtFeld. It is separate from the
	 * abstract getIsPflichtfeld, which is what drives the delete button.
	 */
	private boolean isPflichfeld;

	public InformationAnPanel(DetailPanel panel) {
		super((panel.getController().getLauncher()));
		this.panel = panel;
		this.controller = panel.getController();
		// This runs before any child exists; the setPreferredSize override below builds the label
		// and scroll pane on demand to size the list.
		this.setPreferredSize(new Dimension(103, 103));
		// Columns are the list (fill), a 3-pixel gap and the buttons (preferred). Rows are the
		// label and then the list with the buttons; the label spans cells 0 to 2 of row 0.
		TableLayout tableLayout = new TableLayout(new double[][] { { F, S, P },
				{ P, P } });
		this.setLayout(tableLayout);

		this.add(getLabel(), "0,0,2,0");
		this.add(getScrollPane(), "0,1");
		this.add(getButtonPanel(), "2,1");

		this.label.setToolTipText(this.controller.tr(AAMFeld.INFORMATION_AN.getTooltip()));
		this.listSp.setToolTipText(this.controller.tr(AAMFeld.INFORMATION_AN.getTooltip()));
		this.list.setToolTipText(this.controller.tr(AAMFeld.INFORMATION_AN.getTooltip()));
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... modulabbildArgs) {
		this.getLabel().setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
		this.getScrollPane().setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
		this.getList().setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
		this.getButtonPanel().setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
		super.setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
	}

	public void fill() {
		this.getList().setListData(getCurrentPersonenInformationAn().toArray());
		updateButtons();
		// Visibility is set last, so a hidden panel is still filled.
		setVisible(getIsSichtbar());
	}

	private JMABLabel getLabel() {
		if (this.label == null) {
			this.label = new JMABLabel(controller.getLauncher(),
					this.controller
							.tr(AAMFeld.INFORMATION_AN.getName()));
		}
		return this.label;
	}

	private JMABScrollPane getScrollPane() {
		if (this.listSp == null) {
			this.listSp = new JMABScrollPane(this.controller.getLauncher(),
					getList());
		}
		return this.listSp;
	}

	protected JMABList getList() {
		if (this.list == null) {
			this.list = new JMABList(this.controller.getLauncher());
			// Single selection means delete always acts on exactly one person.
			this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.list.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent event) {
					updateButtons();
				}
			});
		}
		return this.list;
	}

	private JMABPanel getButtonPanel() {
		if (this.buttonPanel == null) {
			TableLayout tableLayout = new TableLayout(new double[][] { { P }, { P, S, P } });
			this.buttonPanel = new JMABPanel(this.controller.getLauncher(), tableLayout);
			this.buttonPanel.add(getButtonAdd(), "0,0");
			this.buttonPanel.add(getButtonDelete(), "0,2");
		}
		return this.buttonPanel;
	}

	protected JMABButton getButtonDelete() {
		if (this.buttonDelete == null) {
			this.buttonDelete = new JMABButton(this.controller.getLauncher(),
					this.controller.getGraphic().getIconsForNavigation()
							.getDelete());
			this.setStandardButtonDeleteTooltip();
			this.buttonDelete.setPreferredSize(new Dimension(23, 23));
			// Both buttons start disabled and stay so until updateButtons() runs on an enabled
			// panel.
			this.buttonDelete.setEnabled(false);
		}
		return this.buttonDelete;
	}
	
	private void setStandardButtonDeleteTooltip(){
		this.getButtonDelete().setToolTipText(controller.tr("Ausgewählte Person aus der Liste entfernen."));
	}

	protected JMABButton getButtonAdd() {
		if (this.buttonAdd == null) {
			this.buttonAdd = new JMABButton(this.controller.getLauncher(),
					this.controller.getGraphic().getIconsForNavigation()
							.getAdd());
			this.buttonAdd.setToolTipText(controller
					.tr("Eine Person auswählen und zur Liste hinzufügen."));
			this.buttonAdd.setPreferredSize(new Dimension(23, 23));
			this.buttonAdd.setEnabled(false);
		}
		return this.buttonAdd;
	}

	protected abstract List<Person> getCurrentPersonenInformationAn();

	protected void updateButtons() {
		if (!this.getIsEnabled()) {
			this.getButtonAdd().setEnabled(false);
			this.getButtonDelete().setEnabled(false);
		} else {
			this.getButtonAdd().setEnabled(true);
			// In a Pflichtfeld the last remaining person cannot be removed: with one entry, delete
			// is disabled and the tooltip explains why, whatever is selected. With two entries and
			// nothing selected, getSelectedIndex() is -1, so delete is disabled.
			if(this.getIsPflichtfeld() && this.getCurrentPersonenInformationAn().size() == 1){
				this.getButtonDelete().setEnabled(false);
				this.getButtonDelete().setToolTipText(controller.tr("<html><b>Information an</b> ist ein Pflichtfeld, der letzte Eintrag kann nicht gelöscht werden."));
			} else {
				this.getButtonDelete().setEnabled(this.getList().getSelectedIndex() >= 0);
				this.setStandardButtonDeleteTooltip();
			}
		}
	}

	protected abstract boolean getIsEnabled();

	protected abstract boolean getIsPflichtfeld(); 
	
	/**
	 * When true, the list is painted MANDATORY_COLOR. The original background is captured only
	 * once, so repeated true calls keep it. A false call before any true call changes nothing.
	 */
	public void setIsPflichtFeld(boolean sichtbar) {
		this.isPflichfeld = sichtbar;
		if (sichtbar) {
			if (oldBackground == null) {
				oldBackground = getList().getBackground();
			}
			getList().setBackground(UIKonstanten.MANDATORY_COLOR);
		} else {
			if (oldBackground != null) {
				getList().setBackground(oldBackground);
			}
		}
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
		// The scroll pane gets the panel size minus the label's current height. Before layout that
		// height is 0, so the constructor's call gives the pane the full 103x103.
		this.getScrollPane().setPreferredSize(
				new Dimension(preferredSize.width, preferredSize.height
						- getLabel().getHeight()));
	}

	/**
	 * Returns JOptionPane's choice, such as YES_OPTION or NO_OPTION, with %s filled by the
	 * selected person's name.
	 */
	protected int showConfirmationMessage(Person selectedPerson) {
		String msg = String.format(this.controller.tr("<html>Soll die Person <b>%s</b> aus der Liste der zu <br>informierenden Personen entfernt werden?"), selectedPerson.getName());
		return JOptionPane.showConfirmDialog(this, msg, this.controller.tr("Person entfernen"),
				JOptionPane.YES_NO_OPTION);
	}

	public List<Person> getValue() {
		return getCurrentPersonenInformationAn();
	}

	protected boolean getIsSichtbar() {
		return this.panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.INFORMATION_AN);
	}
	
	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
		// macht nichts!
	}
	
	public boolean getIsPflichtFeld() {
		return isPflichfeld;
	}
	
	public boolean hasValue() {
		// A null list and an empty list both count as having no value.
		return this.getValue() != null && !this.getValue().isEmpty();
	}
	
	@Override
	public boolean isActivatable() {
		// Always activatable, regardless of Pflichtfeld status.
		return true;
	} 
}
