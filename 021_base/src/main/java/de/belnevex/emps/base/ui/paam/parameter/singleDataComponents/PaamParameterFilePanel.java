/*
 * Lets the user pick the parameter file of a PaamBaumelement from a combo box. Picking a different
 * file also clears the element's parameter sequence. setObject binds the element, listens to it,
 * rebuilds the choices from its last-level group node and selects the current file. A commit first
 * stores a combined undo entry covering both the file and the sequence attributes, then clears the
 * sequence and sets the file. attributeChanged follows outside changes to paam_parameter_file_id,
 * and setEnabled disables editing while the optional UndoStack is not modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterFilePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by setObject and read by the model, the commit listener and attributeChanged. It is null
	 * before the first bind.
	 */
	private PaamBaumelement paamBaumelement;
	private AscComboBox paamParameterFileCombobox;
	/**
	 * Without a stack the file and sequence are still changed, but nothing is recorded.
	 */
	private UndoStack undoStack;
	private PersistentEMPSObjectComboBoxModel<PaamParameterFile> comoboxModel;

	public PaamParameterFilePanel(Window window, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);

        setLayout(new TableLayout(new double[][]{
                {TableLayout.FILL},
                {TableLayout.PREFERRED}}));

        // Building the combo box here also builds its model, so both exist from construction on.
        add(getPaamParameterFileCombobox(), "0,0");
	}

    /**
     * Setzt die Modulabbild-ID und gibt sie an die verwendeten Komponenten weiter.
     */
    @Override
    public void setEMPSModulAbbildId(final String value, final ModulabbildArgs... arguments) {
        super.setEMPSModulAbbildId(value, arguments);
        getPaamParameterFileCombobox().setEMPSModulAbbildId(value, arguments);
    }

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		// The local container shadows the undoStack field. It bundles the two attribute actions,
		// so one undo step covers the file and the sequence together.
		if (getUndoStack() != null) {
			// Datei und Sequenz werden gemeinsam rueckgaengig gemacht
			UndoActionContainerFinally undoStack = new UndoActionContainerFinally(
					TranslatorTextePaam.XXX_AENDERN(true,
							TranslatorTextePaam.FILE()));
			undoStack.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "paam_parameter_file_id",
					TranslatorTextePaam.XXX_AENDERN(true,
							TranslatorTextePaam.FILE())));
			undoStack.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "paam_parameter_sequence_id",
					TranslatorTextePaam.XXX_AENDERN(true,
							TranslatorTextePaam.SEQUENZ())));
			// Only the container is pushed to the panel's stack, as a single entry.
			getUndoStack().addUndoAction(undoStack);
		}
	}

	private AscComboBox getPaamParameterFileCombobox() {
		if (paamParameterFileCombobox == null) {
			paamParameterFileCombobox = new AscComboBox(super.getRRMHandler(),
					getComboboxModel());
			paamParameterFileCombobox
					.setPrototypeDisplayValue("irgendein Text");
			paamParameterFileCombobox.setCaption(TranslatorTextePdm
					.FILE());
			paamParameterFileCombobox
					.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE_WITHOUT_TRIM);
			paamParameterFileCombobox
					.addCommitListener(new ComboBoxCommitListener() {
						@Override
						public void valueCommited(AscComboBox comboBox) {
							if (!ObjectUtils.equals(comboBox.getSelectedItem(),
									paamBaumelement.getPaamParameterFile())) {
								// The undo entry is recorded before either setter, so both
								// attributes still hold their old values when it is built.
								addToUndoStack();
								// The sequence is cleared before the new file is set. Selecting
								// the same file again skips this, because the comparison above
								// fails.
								paamBaumelement.setPaamParameterSequence(null);
								// The leading null entry sets no file, and the sequence is left
								// cleared as well.
								paamBaumelement
										.setPaamParameterFile((PaamParameterFile) comboBox
												.getSelectedItem());

							}
						}
					});
		}
		return paamParameterFileCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<PaamParameterFile> getComboboxModel() {
		if (comoboxModel == null) {
			comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterFile>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamParameterFile> getPersistentEMPSObjects() {
					// This empty list is used when no element is bound or no group node exists,
					// and no null entry is added then.
					List<PaamParameterFile> list = Collections.emptyList();
					if (paamBaumelement == null) {
						return list;
					}

					// Files are taken from the group node returned for the element rather than
					// from the element.
					PaamGruppenknoten paamGruppenknoten = paamBaumelement
							.getLastLevelPaamGruppenknotenWithoutAnlage(true);
					if (paamGruppenknoten != null) {
						// The null entry is inserted at index 0, so "no selection" is always
						// listed first whenever a group node exists.
						list = paamGruppenknoten.getAllPaamParameterFiles();
						// leerer Eintrag fuer "keine Auswahl"
						list.add(0, null);
					}

					return list;
				}

				@Override
				protected String getDisplayStringForItem(
						PaamParameterFile ecxelEpoche) {
					String value = null;

					if (ecxelEpoche != null) {
						value = ecxelEpoche.getName();
					} else {
						// The null entry takes the base model's display text, and files show their
						// name.
						value = super.getDisplayStringForItem(ecxelEpoche);
					}

					return value;
				}

				// Matches EDIT_AUTO_COMPLETE_WITHOUT_TRIM so that typed text keeps its spaces.
				protected boolean isTrimTextfield() {
					return false;
				}
			};
		}
		return comoboxModel;
	}

	private void setPaamParameterFileCombobox(PaamParameterFile paamParameterFile) {
		getPaamParameterFileCombobox().setSelectedItem(paamParameterFile);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A non-matching object, including null, only disables the panel and keeps the earlier
		// element.
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			paamBaumelement.addEMPSObjectListener(this);
			// The list is rebuilt for the new element before its file is selected.
			getComboboxModel().synchronize();
			setPaamParameterFileCombobox(paamBaumelement.getPaamParameterFile());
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

		// Only the file attribute of this element triggers a refresh. A change to the sequence
		// attribute alone leaves the selection untouched.
		if (paamBaumelement.equals(theObject)
				&& "paam_parameter_file_id".equals(attribute)) {
			setPaamParameterFileCombobox(paamBaumelement.getPaamParameterFile());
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
		// The undo stack can veto enabling, and the combo box gets the same final state as the
		// panel.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}

		getPaamParameterFileCombobox().setEnabled(enabled);

		super.setEnabled(enabled);
	}

}
