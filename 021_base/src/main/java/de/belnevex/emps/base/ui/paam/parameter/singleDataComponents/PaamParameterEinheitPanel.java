/*
 * Edits the unit (Einheit) of a PaamBaumelement through a single combo box. setObject binds the
 * element, subscribes to its changes, rebuilds the list from the element's last-level group node
 * and selects its current unit. A committed selection that differs from the stored unit is pushed
 * to the optional UndoStack and then written with setPaamParameterEinheit. attributeChanged
 * reflects outside changes to paam_parameter_einheit_id, and setEnabled keeps the panel read-only
 * while the undo stack reports it is not modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterEinheitPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setObject binds an element. The model's item list and the commit listener both
	 * depend on it.
	 */
	private PaamBaumelement paamBaumelement;
	private AscComboBox parameterEinheitCombobox;
	/**
	 * May stay null. In that case changes are applied without undo entries.
	 */
	private UndoStack undoStack;
	private PersistentEMPSObjectComboBoxModel<PaamParameterEinheit> comoboxModel;

	public PaamParameterEinheitPanel(Window window, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);

        setLayout(new TableLayout(new double[][]{
                {TableLayout.FILL},
                {TableLayout.PREFERRED}}));

        // Calling the getter here creates the combo box and, through it, the model during
        // construction.
        add(getParameterEinheitCombobox(), "0,0");
	}

    /**
     * Setzt die Modulabbild-ID und gibt sie an die verwendeten Komponenten weiter.
     */
    @Override
    public void setEMPSModulAbbildId(final String value, final ModulabbildArgs... arguments) {
        super.setEMPSModulAbbildId(value, arguments);
        getParameterEinheitCombobox().setEMPSModulAbbildId(value, arguments);
    }

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Must run before setPaamParameterEinheit so the undo action is created before the element's
	 * unit changes.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack()
					.addUndoAction(
							new UndoActionSetDataElement(paamBaumelement,
									"paam_parameter_einheit_id",
									TranslatorTextePaam.XXX_AENDERN(true,
											TranslatorTextePaam.EINHEIT(true))));
		}
	}

	private AscComboBox getParameterEinheitCombobox() {
		if (parameterEinheitCombobox == null) {
			parameterEinheitCombobox = new AscComboBox(super.getRRMHandler(),
					getComboboxModel());
			parameterEinheitCombobox
					.setPrototypeDisplayValue("irgendein Text");
			parameterEinheitCombobox.setCaption(TranslatorTextePdm
					.EINHEIT(true));
			// Unlike the file and deactivate-with panels, uses plain EDIT_AUTO_COMPLETE and keeps
			// the base model's isTrimTextfield.
			parameterEinheitCombobox
					.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			parameterEinheitCombobox
					.addCommitListener(new ComboBoxCommitListener() {
						@Override
						public void valueCommited(AscComboBox comboBox) {
							// The comparison avoids an undo entry and a redundant write when the
							// committed item equals the stored unit.
							if (!ObjectUtils.equals(comboBox.getSelectedItem(),
									paamBaumelement.getPaamParameterEinheit())) {
								addToUndoStack();
								// The selected item may be the leading null entry, which removes
								// the unit from the element.
								paamBaumelement
										.setPaamParameterEinheit((PaamParameterEinheit) comboBox
												.getSelectedItem());

							}
						}
					});
		}
		return parameterEinheitCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<PaamParameterEinheit> getComboboxModel() {
		if (comoboxModel == null) {
			comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterEinheit>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamParameterEinheit> getPersistentEMPSObjects() {
					// This empty list is returned unchanged when no element or no group node is
					// available, so no null entry appears then.
					List<PaamParameterEinheit> list = Collections.emptyList();
					if (paamBaumelement == null) {
						return list;
					}
					// Units are listed from the group node found for the element, not read from
					// the element itself.
					PaamGruppenknoten paamGruppenknoten = paamBaumelement
							.getLastLevelPaamGruppenknotenWithoutAnlage(true);
					if (paamGruppenknoten != null) {
						// Index 0 becomes null, so for example three units in the group node give
						// four items, with "no selection" first.
						list = paamGruppenknoten.getAllPaamParameterEinheiten();
						// leerer Eintrag fuer "keine Auswahl"
						list.add(0, null);
					}

					return list;
				}

				@Override
				protected String getDisplayStringForItem(
						PaamParameterEinheit ecxelEpoche) {
					String value = null;

					if (ecxelEpoche != null) {
						value = ecxelEpoche.getName();
					} else {
						// Null items fall back to the base model's display string, and all others
						// show their name.
						value = super.getDisplayStringForItem(ecxelEpoche);
					}

					return value;
				}
			};
		}
		return comoboxModel;
	}

	private void setPaamParameterEinheitCombobox(PaamParameterEinheit paamParameterEinheit) {
		getParameterEinheitCombobox().setSelectedItem(paamParameterEinheit);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A non-PaamBaumelement, including null, only disables the panel and keeps the element
		// bound before.
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			paamBaumelement.addEMPSObjectListener(this);
			// The items are resynchronized for the new element before its unit is selected.
			getComboboxModel().synchronize();
			setPaamParameterEinheitCombobox(paamBaumelement.getPaamParameterEinheit());
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
		getComboboxModel().removeAllEMPSObjectListeners();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object newValue) {

		// Reacts only to this element's unit attribute and takes the value from the element, not
		// from newValue.
		if (paamBaumelement.equals(theObject)
				&& "paam_parameter_einheit_id".equals(attribute)) {

			setPaamParameterEinheitCombobox(paamBaumelement.getPaamParameterEinheit());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The undo stack's modifiable check wins over the argument, and the combo box gets the
		// same final state as the panel.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		getParameterEinheitCombobox().setEnabled(enabled);

		super.setEnabled(enabled);
	}

}
