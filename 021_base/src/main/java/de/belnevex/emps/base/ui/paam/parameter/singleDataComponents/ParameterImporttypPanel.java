/*
 * Shows and edits the import type of a PaamBaumelement in a combo box whose entries are null
 * followed by every ParameterImporttyp constant. setObject binds the element, registers this panel
 * as its listener and selects the element's current type, with the commit listener detached while
 * that selection is made. A later commit pushes an undo action and writes the chosen type back. An
 * attributeChanged event for the key parameter_importtyp reselects the element's type. When an
 * undo stack is set and reports it is not modifiable, setEnabled forces the panel to disabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterImporttyp;

import java.awt.Window;
import java.util.Arrays;

public class ParameterImporttypPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private AscComboBox parameterImporttypCombobox;
	private UndoStack undoStack;
	private ComboBoxCommitListener comboBoxCommitListener;

	public ParameterImporttypPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// eine Spalte (fill), eine Zeile (preferred)
		TableLayout layout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
		setLayout(layout);
		// The getter creates the combo box lazily here. setObject later uses the field directly,
		// so it relies on this call having happened.
		add(getParameterImporttypCombobox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... daten) {
		super.setEMPSModulAbbildId(empsModulAbbildId, daten);
		getParameterImporttypCombobox().setEMPSModulAbbildId(empsModulAbbildId, daten);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Does nothing when no undo stack was set. The commit listener calls this before the setter,
	 * so the action is created while the element still holds the old import type.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importtyp", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.HERKUNFT_DES_IMPORTIERTEN_WERTS(true))));
		}
	}

	private AscComboBox getParameterImporttypCombobox() {
		if(parameterImporttypCombobox == null) {
			// Items show the constant's name, and the null entry falls back to the model's default
			// display string.
			ListComboBoxModel<ParameterImporttyp> scopeComboboxModel = new ListComboBoxModel<ParameterImporttyp>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterImporttyp item) {
					if (item != null) {
						return item.getName();
					}
					return super.getDisplayStringForItem(item);
				}
			};

			// The leading null entry gives the box a choice for no import type, and
			// setSelectedIndex(0) below makes it the initial selection.
			scopeComboboxModel.add(null);
			scopeComboboxModel.addAll(Arrays.asList(ParameterImporttyp.values()));
			parameterImporttypCombobox = new AscComboBox(super.getRRMHandler(), scopeComboboxModel);
			parameterImporttypCombobox.setPrototypeDisplayValue("irgendein Text");
			parameterImporttypCombobox.setCaption(TranslatorTextePdm.HERKUNFT_DES_IMPORTIERTEN_WERTS(true));
			parameterImporttypCombobox.setSelectedIndex(0);
			parameterImporttypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		}
		return parameterImporttypCombobox;
	}

	/**
	 * Built once and cached, so removeCommitListener in setObject receives the same instance that
	 * addCommitListener registered earlier.
	 */
	private ComboBoxCommitListener getCommitListener() {
		if(comboBoxCommitListener == null) {
			comboBoxCommitListener = new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Compares the selected item with the element's enum, so reselecting the
					// current type adds no undo entry. Picking the null entry writes null as the
					// import type.
					if(!ObjectUtils.equals(comboBox.getSelectedItem(), paamBaumelement.getParameterImporttypEnum())) {
						addToUndoStack();
						paamBaumelement.setParameterImporttypEnum((ParameterImporttyp) comboBox.getSelectedItem());
					}
				}
			};
		}

		return comboBoxCommitListener;
	}

	private void setParameterImporttypCombobox(ParameterImporttyp parameterImporttyp) {
		getParameterImporttypCombobox().setSelectedItem(parameterImporttyp);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) theObject;
			paamBaumelement.addEMPSObjectListener(this);
			// Detaching the listener before the selection is set keeps the value loaded from the
			// element from reaching valueCommited as a user commit. Removing it before adding it
			// again also means repeated setObject calls register it only once.
			parameterImporttypCombobox.removeCommitListener(getCommitListener());
			setParameterImporttypCombobox(paamBaumelement.getParameterImporttypEnum());
			parameterImporttypCombobox.addCommitListener(getCommitListener());
			setEnabled(true);
		} else {
			// Any other object type keeps the previous binding and only disables the panel.
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			// Only the element itself was registered in setObject, so only it is deregistered.
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeKey, Object attributeNewValue) {
		// Equality is checked from the bound element's side, so setObject must have bound an
		// element before events arrive. Events from other objects or for other keys are ignored.
		if(paamBaumelement.equals(theObject)) {
			if("parameter_importtyp".equals(attributeKey)) {
				// The commit listener stays attached here. If this selection reaches
				// valueCommited, the equality check there finds the same value and adds no undo
				// entry.
				setParameterImporttypCombobox(paamBaumelement.getParameterImporttypEnum());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void setEnabled(boolean enabled) {
		// A set undo stack that reports it is not modifiable forces disabled, whatever the caller
		// passed.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		getParameterImporttypCombobox().setEnabled(false);
		super.setEnabled(enabled);
	}
}
