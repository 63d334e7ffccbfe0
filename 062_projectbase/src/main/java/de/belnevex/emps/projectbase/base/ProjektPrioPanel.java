/*
 * Edits an element's priority, either none or a number from 1 to 99, in one auto-completing combo
 * box. The same box serves the company priority of a root and the project priority of any other
 * element. setProjektElement sets the projektPrio flag and the caption, and maps the stored value
 * to a list index. The commit listener writes the choice back into the matching field. Entry 0
 * stands for no priority and is stored as null.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ProjektPrioPanel extends EMPSPanel {
	private static final long serialVersionUID = 1L;

	private ProjektElement currentElem;
	private final AscComboBox cbPrio;
	/**
	 * Size values used in the layout specifications built in the constructor.
	 */
	private final double p = -2.0;
	private final double f = -1.0;
	/**
	 * True for non-root elements; tells the commit listener to write the project priority rather
	 * than the company priority.
	 */
	private boolean projektPrio;
	private final String sUnternehmen;
	private final String sProjekt;
	private final ModuleInterface modInterface;
	private final ListComboBoxModel<Integer> comboboxModel;

	public ProjektPrioPanel(ModuleInterface modInterface, final LauncherInterface launcher, final DataServer server, final boolean withTitledBar) {
		super(launcher);
		this.modInterface = modInterface;

		sUnternehmen = new String(translator.translate("Priorität im Unternehmen"));
		sProjekt = new String(translator.translate("Priorität im Projekt"));

		cbPrio = new AscComboBox(launcher);
		cbPrio.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		cbPrio.setCaption(sProjekt);

		comboboxModel = new ListComboBoxModel<Integer>();
		// The model holds 0 and then 99 down to 1, so every index i above 0 holds the value 100 −
		// i.
		comboboxModel.addAll(getPrioVec());
		cbPrio.setModel(comboboxModel);
		cbPrio.setRenderer(new prioRenderer());

		cbPrio.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				if (projektPrio) {
					// The project branch compares the value with 0 and the company branch compares
					// the index with 0; both mean the "Keine" entry, because index 0 holds 0.
					if (comboBox.getSelectedItem().equals(Integer.valueOf(0))) {
						currentElem.setPprioritaet(null);
					} else {
						currentElem.setPprioritaet((Integer) comboBox.getSelectedItem());
					}
				} else {
					if (cbPrio.getSelectedIndex() == 0) {
						currentElem.setUprioritaet(null);
					} else {
						currentElem.setUprioritaet((Integer) comboBox.getSelectedItem());
					}
				}
			}
		});

		cbPrio.setEnabled(true);
		if (withTitledBar) {
			// With a title bar, the box sits in the middle column between two zero-width columns.
			final double[][] sizes = { { 0, f, 0 }, { p } };
			setLayout(new TableLayout(sizes));
			add(cbPrio, "1,0");
		} else {
			final double[][] sizes = { { f }, { p } };
			setLayout(new TableLayout(sizes));
			add(cbPrio, "0,0");
		}
		setPreferredSize(new Dimension(10, 10));

	}

	public void setProjektElement(final ProjektElement elem, final boolean elemIsRoot) {
		this.currentElem = elem;
		if (elem != null) {
			if (elem.isAbgeschlossen()) {
				cbPrio.setEnabled(false);
			} else {
				// An open element is editable only in APM or PPM, and a closed one never; a null
				// element leaves the enabled state as it was.
				cbPrio.setEnabled(modInterface.getModuleName().equals("APM") || modInterface.getModuleName().equals("PPM"));
			}
		}

		if (elemIsRoot) {
			projektPrio = false;
			cbPrio.setCaption(sUnternehmen);
			// Null and 0 both select "Keine"; otherwise index = 100 − priority, e.g. priority 30
			// gives index 70, which holds 100 − 70 = 30.
			if (elem != null && (elem.getUprioritaet() == null || elem.getUprioritaet() == 0)) {
				cbPrio.setSelectedIndex(0);
			} else if (elem != null) {
				cbPrio.setSelectedIndex(100 - elem.getUprioritaet());
			}
		} else {
			// Non-root elements use the project priority with the same index mapping.
			projektPrio = true;
			cbPrio.setCaption(sProjekt);
			if (elem.getPprioritaet() == null || elem.getPprioritaet() == 0) {
				cbPrio.setSelectedIndex(0);
			} else {
				cbPrio.setSelectedIndex(100 - elem.getPprioritaet());
			}
		}
	}

	private Vector<Integer> getPrioVec() {
		Vector<Integer> retVec = new Vector<Integer>();
		// Builds 100 entries: 0 first, then 99 down to 1.
		retVec.add(Integer.valueOf(0));
		for (int i = 99; i > 0; i--) {
			retVec.add(i);
		}
		return retVec;
	}

	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, final ModulabbildArgs... argsArray) {
		super.setEMPSModulAbbildId(modulabbildId, argsArray);
		// cbPrio is still null until the constructor assigns it, so a call before then only
		// reaches the superclass.
		if (cbPrio != null) {
			cbPrio.setEMPSModulAbbildId(modulabbildId, argsArray);
		}
	}

	class prioRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			// Value 0 is shown as "Keine" in a fresh plain label, which does not receive the
			// selection colours that the super call applies.
			if (((Integer) value).intValue() == 0) {
				return new JLabel(tr("Keine"));
			} else {
				return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			}
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// Only the box is switched; super.setEnabled is not called, so the panel's own enabled
		// state stays unchanged.
		cbPrio.setEnabled(enabled);
	}
}
