/*
 * Shows one combo box for choosing the deactivate-with parameter of a PaamBaumelement and writes
 * the choice back to that element. setObject binds the element, registers the panel as its
 * listener, refills the model from the element's last-level group node and selects the current
 * value. A commit in the combo box records an undo action and then calls the element's setter.
 * attributeChanged keeps the selection in step when paam_parameter_deactivate_with_id changes
 * elsewhere. The optional UndoStack receives the undo actions and, through checkIfModifiable, can
 * force the panel to be disabled.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterDeactivateWithPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Element being edited. It stays null until setObject receives a PaamBaumelement, and the
	 * model, the commit listener and attributeChanged all read it.
	 */
	private PaamBaumelement paamBaumelement;
	private AscComboBox paamParameterDeactivateWithCombobox;
	/**
	 * Optional. When it is null, no undo actions are recorded and setEnabled applies its argument
	 * unchanged.
	 */
	private UndoStack undoStack;
	/**
	 * Created lazily by getComboboxModel and shared with the combo box it feeds.
	 */
	private PersistentEMPSObjectComboBoxModel<PaamParameterDeactivateWith> comoboxModel;

	public PaamParameterDeactivateWithPanel(Window window, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);

        setLayout(new TableLayout(new double[][]{
                {TableLayout.FILL},
                {TableLayout.PREFERRED}}));

        // The getter builds the combo box and its model here, so both exist before setObject or
        // setEMPSModulAbbildId runs.
        add(getPaamParameterDeactivateWithCombobox(), "0,0");
	}

    /**
     * Setzt die Modulabbild-ID und gibt sie an die verwendeten Komponenten weiter.
     */
    @Override
    public void setEMPSModulAbbildId(final String value, final ModulabbildArgs... arguments) {
        super.setEMPSModulAbbildId(value, arguments);
        getPaamParameterDeactivateWithCombobox().setEMPSModulAbbildId(value, arguments);
    }

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Records the attribute that the commit listener is about to change. It runs before the
	 * setter, so the action is built while the element still holds the old value.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack()
					.addUndoAction(
							new UndoActionSetDataElement(paamBaumelement,
									"paam_parameter_deactivate_with_id",
									TranslatorTextePaam.XXX_AENDERN(true,
											TranslatorTextePaam.ACTIVATE_DEACTIV__WITH())));
		}
	}

	private AscComboBox getPaamParameterDeactivateWithCombobox() {
		if (paamParameterDeactivateWithCombobox == null) {
			paamParameterDeactivateWithCombobox = new AscComboBox(super.getRRMHandler(),
					getComboboxModel());
			paamParameterDeactivateWithCombobox
					.setPrototypeDisplayValue("irgendein Text");
			paamParameterDeactivateWithCombobox
					.setCaption(TranslatorTextePdm.ACTIVATE_DEACTIV__WITH());
			paamParameterDeactivateWithCombobox
					.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE_WITHOUT_TRIM);
			paamParameterDeactivateWithCombobox
					.addCommitListener(new ComboBoxCommitListener() {
						@Override
						public void valueCommited(AscComboBox comboBox) {
							// Only a real change is recorded. Reselecting the current value,
							// including null against null, adds no undo entry and skips the
							// setter.
							if (!ObjectUtils.equals(comboBox.getSelectedItem(),
									paamBaumelement
											.getPaamParameterDeactivateWith())) {
								addToUndoStack();
								// Choosing the leading null entry clears the parameter on the
								// element.
								paamBaumelement
										.setPaamParameterDeactivateWith((PaamParameterDeactivateWith) comboBox
												.getSelectedItem());

							}
						}
					});
		}
		return paamParameterDeactivateWithCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<PaamParameterDeactivateWith> getComboboxModel() {
		if (comoboxModel == null) {
			comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterDeactivateWith>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamParameterDeactivateWith> getPersistentEMPSObjects() {
					// If no element is bound or no group node is found, the model gets this empty
					// list with no null entry.
					List<PaamParameterDeactivateWith> list = Collections.emptyList();
					if (paamBaumelement == null) {
						return list;
					}

					// The choices come from the group node returned for the element, not from the
					// element itself.
					PaamGruppenknoten paamGruppenknoten = paamBaumelement
							.getLastLevelPaamGruppenknotenWithoutAnlage(true);
					if (paamGruppenknoten != null) {
						list = paamGruppenknoten.getAllPaamParameterDeactivateWiths();
						// leerer Eintrag fuer "keine Auswahl"
						list.add(0, null);
					}

					return list;
				}

				@Override
				protected String getDisplayStringForItem(
						PaamParameterDeactivateWith ecxelEpoche) {
					String value = null;

					if (ecxelEpoche != null) {
						value = ecxelEpoche.getName();
					} else {
						// The null "no selection" entry takes the base model's display text.
						value = super.getDisplayStringForItem(ecxelEpoche);
					}

					return value;
				}

				// Works with EDIT_AUTO_COMPLETE_WITHOUT_TRIM so that typed text is not trimmed.
				protected boolean isTrimTextfield() {
					return false;
				}
			};
		}
		return comoboxModel;
	}

	private void setPaamParameterDeactivateWithCombobox(PaamParameterDeactivateWith paamParameterDeactivateWith) {
		getPaamParameterDeactivateWithCombobox().setSelectedItem(paamParameterDeactivateWith);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, leaves the previous element in place and only disables
		// the panel.
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			paamBaumelement.addEMPSObjectListener(this);
			// The model is synchronized before the selection is set, so the list is rebuilt for
			// the new element first.
			getComboboxModel().synchronize();
			setPaamParameterDeactivateWithCombobox(paamBaumelement.getPaamParameterDeactivateWith());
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

		// Other objects and other attributes are ignored. The selection is reread from the element
		// rather than taken from newValue.
		if (paamBaumelement.equals(theObject)
				&& "paam_parameter_deactivate_with_id".equals(attribute)) {

			setPaamParameterDeactivateWithCombobox(paamBaumelement.getPaamParameterDeactivateWith());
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
		// A non-modifiable undo stack overrides the requested state, so setObject's
		// setEnabled(true) can still leave the panel disabled.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		getPaamParameterDeactivateWithCombobox().setEnabled(enabled);

		super.setEnabled(enabled);
	}

}
