/*
 * Shows a column of radio buttons, one per DatenfeldEnum value, for the PaamBaumelement handed in
 * through setObject, and reports each newly selected button to a DatenfeldListener. setObject
 * stores the element and calls updateGui, which enables buttons according to
 * getIsAnlagenPaamBaumelement and clears the selection of some disabled buttons. The buttons share
 * one ButtonGroup and are built lazily by their getters, so every method can call a getter without
 * worrying about order. Callers can also select a field with setSelectedDatenfeld, which notifies
 * the listener, or clear it with clearSelectedDatenfeld, which does not.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import static de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum.DEFAULT;
import static de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum.FORMEL_EXTERN_INTERN;
import static de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum.FORMEL_INTERN_EXTERN;
import static de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum.IMPORTIERTER_WERT;
import static de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum.LOKALER_STANDARD;
import static de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum.MINIMUM;
import static de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum.WERT;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement.DatenfeldEnum;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

public class DatenfelderSingelPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Callback for selection changes; it receives the field whose button just became selected, or
	 * null when updateGui finds none of the local standard, default, imported value or value
	 * buttons selected.
	 */
	public interface DatenfeldListener {
		void datenfeldChanged(DatenfeldEnum datenfeld);
	}

	/**
	 * Assigned once in the constructor and called without a null check, both from the button item
	 * listeners and from updateGui.
	 */
	private final DatenfeldListener listener;

	private TableLayout tableLayout;
	private GewaehltesSystemLabelPanel gewaehltesSystemLabelPanel;

	/**
	 * Null until setObject receives a PaamBaumelement, and reset to null for any other object;
	 * updateGui reads it to decide which buttons are enabled.
	 */
	private PaamBaumelement gewaehltesSystem;

	/**
	 * Shared by all eight buttons so that at most one is selected at a time.
	 */
	private ButtonGroup radioButtonGroup;
	private JMABRadioButton formelInternExternRadioButton;
	private JMABRadioButton formelExternInternRadioButton;
	private JMABRadioButton minimumRadioButton;
	private JMABRadioButton maximumRadioButton;
	private JMABRadioButton lokalerStandardRadioButton;
	private JMABRadioButton defaultRadioButton;
	private JMABRadioButton importierteWertRadioButton;
	private JMABRadioButton wertRadioButton;

	public DatenfelderSingelPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DatenfeldListener listener) {
		super(parentWindow, moduleInterface, launcherInterface);
		// Must be assigned before updateGui runs below, because updateGui can call the listener
		// during construction.
		this.listener = listener;

		// Rows used are 0 and 2 to 10. Row 1 is a fixed 16 pixel gap below the system label.
		setLayout(getTableLayout());

		add(getGewaeahltesSystemLabelPanel(), "0,0");

		add(new JMABLabel(getRRMHandler(), translate("Datenfeld wählen")), "0,2");

		add(getFormelInternExternRadioButton(), "0,3");
		add(getFormelExternInternRadioButton(), "0,4");

		add(getMinimumRadioButton(), "0,5");
		add(getMaximumRadioButton(), "0,6");

		add(getLokalerStandardRadioButton(), "0,7");
		add(getDefaultRadioButton(), "0,8");

		add(getImportierterWertRadioButton(), "0,9");
		add(getWertRadioButton(), "0,10");

		// No system is set yet, so every button ends up disabled and the listener receives null
		// once while the panel is being built.
		updateGui();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One filling column and eleven rows; the second row is the fixed 16 pixel spacer, and
			// the others take their component's preferred height.
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 16, TableLayout.PREFERRED, TableLayout.PREFERRED,
					TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private GewaehltesSystemLabelPanel getGewaeahltesSystemLabelPanel() {
		if (gewaehltesSystemLabelPanel == null) {
			gewaehltesSystemLabelPanel = new GewaehltesSystemLabelPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return gewaehltesSystemLabelPanel;
	}

	private ButtonGroup getRadioButtonGroup() {
		if (radioButtonGroup == null) {
			radioButtonGroup = new ButtonGroup();
		}
		return radioButtonGroup;
	}

	/**
	 * Each getter builds its button once, registers it in the group, and attaches a listener that
	 * reacts only to SELECTED events. As a result, deselection by another button or by a clearing
	 * method sends nothing, while a programmatic setSelected(true) notifies the listener just like
	 * a user click.
	 */
	private JMABRadioButton getFormelInternExternRadioButton() {
		if (formelInternExternRadioButton == null) {
			formelInternExternRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true));
			getRadioButtonGroup().add(formelInternExternRadioButton);
			formelInternExternRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(FORMEL_INTERN_EXTERN);
				}
			});
		}
		return formelInternExternRadioButton;
	}

	private JMABRadioButton getFormelExternInternRadioButton() {
		if (formelExternInternRadioButton == null) {
			formelExternInternRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true));
			getRadioButtonGroup().add(formelExternInternRadioButton);
			formelExternInternRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(FORMEL_EXTERN_INTERN);
				}
			});
		}
		return formelExternInternRadioButton;
	}

	private JMABRadioButton getMinimumRadioButton() {
		if (minimumRadioButton == null) {
			minimumRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.MINIMUM(true));
			getRadioButtonGroup().add(minimumRadioButton);
			minimumRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(MINIMUM);
				}
			});
		}
		return minimumRadioButton;
	}

	private JMABRadioButton getMaximumRadioButton() {
		if (maximumRadioButton == null) {
			maximumRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.MAXIMUM(true));
			getRadioButtonGroup().add(maximumRadioButton);
			maximumRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(DatenfeldEnum.MAXIMUM);
				}
			});
		}
		return maximumRadioButton;
	}

	private JMABRadioButton getLokalerStandardRadioButton() {
		if (lokalerStandardRadioButton == null) {
			lokalerStandardRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.LOKALER_STANDARD(true));
			getRadioButtonGroup().add(lokalerStandardRadioButton);
			lokalerStandardRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(LOKALER_STANDARD);
				}
			});
		}
		return lokalerStandardRadioButton;
	}

	private JMABRadioButton getDefaultRadioButton() {
		if (defaultRadioButton == null) {
			defaultRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.DEFAULT(true));
			getRadioButtonGroup().add(defaultRadioButton);
			defaultRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(DEFAULT);
				}
			});
		}
		return defaultRadioButton;
	}

	private JMABRadioButton getImportierterWertRadioButton() {
		if (importierteWertRadioButton == null) {
			importierteWertRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.IMPORTIERTER_WERT(true));
			getRadioButtonGroup().add(importierteWertRadioButton);
			importierteWertRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(IMPORTIERTER_WERT);
				}
			});
		}
		return importierteWertRadioButton;
	}

	private JMABRadioButton getWertRadioButton() {
		if (wertRadioButton == null) {
			wertRadioButton = new JMABRadioButton(getRRMHandler(), TranslatorTextePaam.WERT(true));
			getRadioButtonGroup().add(wertRadioButton);
			wertRadioButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						listener.datenfeldChanged(WERT);
				}
			});
		}
		return wertRadioButton;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Any object that is not a PaamBaumelement, including null, is treated as "no system" and
		// disables every button.
		if (object instanceof PaamBaumelement) {
			setGewaehltesSystem((PaamBaumelement) object);
		} else {
			setGewaehltesSystem((PaamBaumelement) null);
		}
	}

	/**
	 * The field is stored before the label panel and updateGui run, because updateGui reads it
	 * back through getGewaehltesSystem.
	 */
	private void setGewaehltesSystem(PaamBaumelement pb) {
		this.gewaehltesSystem = pb;
		getGewaeahltesSystemLabelPanel().setObject(gewaehltesSystem);
		updateGui();
	}

	public PaamBaumelement getGewaehltesSystem() {
		return this.gewaehltesSystem;
	}

	private void updateGui() {

		// Starting from all disabled makes each call recompute the state from the current element
		// alone, so nothing enabled for a previous element carries over.
		getFormelInternExternRadioButton().setEnabled(false);
		getFormelExternInternRadioButton().setEnabled(false);
		getMinimumRadioButton().setEnabled(false);
		getMaximumRadioButton().setEnabled(false);
		getLokalerStandardRadioButton().setEnabled(false);
		getDefaultRadioButton().setEnabled(false);
		getImportierterWertRadioButton().setEnabled(false);
		getWertRadioButton().setEnabled(false);

		if (getGewaehltesSystem() != null) {
			// An Anlagen element enables only the imported value and value buttons. Any other
			// element enables everything except the value button, so that button is also cleared
			// below in that case.
			if (getGewaehltesSystem().getIsAnlagenPaamBaumelement()) {
				getImportierterWertRadioButton().setEnabled(true);
				getWertRadioButton().setEnabled(true);
			} else {
				getFormelInternExternRadioButton().setEnabled(true);
				getFormelExternInternRadioButton().setEnabled(true);
				getMinimumRadioButton().setEnabled(true);
				getMaximumRadioButton().setEnabled(true);
				getLokalerStandardRadioButton().setEnabled(true);
				getDefaultRadioButton().setEnabled(true);
				getImportierterWertRadioButton().setEnabled(true);
			}
		}

		// Disabled buttons are taken out of the group so their selection can be cleared

		if (!getLokalerStandardRadioButton().isEnabled()) {
			// A Swing ButtonGroup ignores setSelected(false) on its currently selected member.
			// Removing the button first clears the group's selection, and re-adding it while
			// unselected leaves the group with nothing selected.
			getRadioButtonGroup().remove(getLokalerStandardRadioButton());
			getLokalerStandardRadioButton().setSelected(false);
			getRadioButtonGroup().add(getLokalerStandardRadioButton());
		}

		if (!getDefaultRadioButton().isEnabled()) {
			getRadioButtonGroup().remove(getDefaultRadioButton());
			getDefaultRadioButton().setSelected(false);
			getRadioButtonGroup().add(getDefaultRadioButton());
		}
		if (!getImportierterWertRadioButton().isEnabled()) {
			getRadioButtonGroup().remove(getImportierterWertRadioButton());
			getImportierterWertRadioButton().setSelected(false);
			getRadioButtonGroup().add(getImportierterWertRadioButton());
		}

		if (!getWertRadioButton().isEnabled()) {
			getRadioButtonGroup().remove(getWertRadioButton());
			getWertRadioButton().setSelected(false);
			getRadioButtonGroup().add(getWertRadioButton());
		}

		// This check covers only these four buttons, so a selection on a formula, minimum or
		// maximum button still sends null. For example, with DEFAULT selected on a non-Anlagen
		// element, switching to an Anlagen element disables and deselects DEFAULT without an
		// event, and this line sends null. IMPORTIERTER_WERT stays enabled for both kinds of
		// element, so it keeps its selection and no null is sent.
		if (!getLokalerStandardRadioButton().isSelected() && !getDefaultRadioButton().isSelected() && !getImportierterWertRadioButton().isSelected() && !getWertRadioButton().isSelected()) {
			listener.datenfeldChanged(null);
		}

		// Refreshed last, after setGewaehltesSystem has already passed the new element to the
		// label panel.
		getGewaeahltesSystemLabelPanel().updateGui();
	}

	@Override
	public void removeAllEMPSObjectListener() {

	}

	/**
	 * Selects the matching button even when it is disabled. The SELECTED event reaches the
	 * listener, and the group deselects the previous button. A null argument throws
	 * NullPointerException at the switch, as Java does for any switch on a null enum.
	 */
	public void setSelectedDatenfeld(DatenfeldEnum datenfeld) {
		switch (datenfeld) {
		case FORMEL_INTERN_EXTERN:
			getFormelInternExternRadioButton().setSelected(true);
			break;
		case FORMEL_EXTERN_INTERN:
			getFormelExternInternRadioButton().setSelected(true);
			break;
		case MINIMUM:
			getMinimumRadioButton().setSelected(true);
			break;
		case MAXIMUM:
			getMaximumRadioButton().setSelected(true);
			break;
		case LOKALER_STANDARD:
			getLokalerStandardRadioButton().setSelected(true);
			break;
		case DEFAULT:
			getDefaultRadioButton().setSelected(true);
			break;
		case IMPORTIERTER_WERT:
			getImportierterWertRadioButton().setSelected(true);
			break;
		case WERT:
			getWertRadioButton().setSelected(true);
			break;

		// Any constant without a case here leaves the selection unchanged.
		default:
			break;
		}
	}

	/**
	 * Clears whichever button is selected without notifying the listener, since the item listeners
	 * ignore deselection events; when nothing is selected, nothing happens.
	 */
	public void clearSelectedDatenfeld() {


		// The group allows at most one selected button, so clearing the first one found clears the
		// whole selection. Each branch uses the same remove, deselect and re-add sequence as
		// updateGui, because the group would otherwise ignore setSelected(false).
		if (getFormelInternExternRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getFormelInternExternRadioButton());
			getFormelInternExternRadioButton().setSelected(false);
			getRadioButtonGroup().add(getFormelInternExternRadioButton());

		} else if (getFormelExternInternRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getFormelExternInternRadioButton());
			getFormelExternInternRadioButton().setSelected(false);
			getRadioButtonGroup().add(getFormelExternInternRadioButton());

		} else if (getMinimumRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getMinimumRadioButton());
			getMinimumRadioButton().setSelected(false);
			getRadioButtonGroup().add(getMinimumRadioButton());

		} else if (getMaximumRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getMaximumRadioButton());
			getMaximumRadioButton().setSelected(false);
			getRadioButtonGroup().add(getMaximumRadioButton());

		} else if (getLokalerStandardRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getLokalerStandardRadioButton());
			getLokalerStandardRadioButton().setSelected(false);
			getRadioButtonGroup().add(getLokalerStandardRadioButton());

		} else if (getDefaultRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getDefaultRadioButton());
			getDefaultRadioButton().setSelected(false);
			getRadioButtonGroup().add(getDefaultRadioButton());

		} else if (getImportierterWertRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getImportierterWertRadioButton());
			getImportierterWertRadioButton().setSelected(false);
			getRadioButtonGroup().add(getImportierterWertRadioButton());

		} else if (getWertRadioButton().isSelected()) {
			getRadioButtonGroup().remove(getWertRadioButton());
			getWertRadioButton().setSelected(false);
			getRadioButtonGroup().add(getWertRadioButton());
		}
	}

}
