/*
 * Shows and edits which parameter sequence a PaamBaumelement uses, through one auto-complete combo
 * box. setObject binds the panel to an element and registers it as a listener. It then builds a
 * new combo box model, whose choices come from the element's parameter file, and selects the
 * element's current sequence. When the user commits a different choice, the commit listener
 * records an undo action for "paam_parameter_sequence_id" and then writes the sequence to the
 * element. attributeChanged mirrors later changes back into the combo box and rebinds the panel
 * when the parameter file changes.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterSequencePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Element being edited; it stays null until setObject receives a PaamBaumelement, and the
	 * model and commit listener both read it.
	 */
	private PaamBaumelement paamBaumelement;
	private AscComboBox paamParameterSequenceCombobox;
	/**
	 * Optional: while null, committed edits are written without undo entries and setEnabled skips
	 * the modifiable check.
	 */
	private UndoStack undoStack;
    /**
     * Created lazily by getComboboxModel; setObject clears it so the next call builds a model for
     * the newly bound element.
     */
    private PersistentEMPSObjectComboBoxModel<PaamParameterSequence> comoboxModel;


	public PaamParameterSequencePanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// One column filling the width and one row at preferred height; the combo box occupies
		// cell "0,0".
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		this.add(getPaamParameterSequenceCombobox(), "0,0");

	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... obj) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, obj);
		// Forwarded so the combo box gets the same id and arguments as the form itself.
		getPaamParameterSequenceCombobox().setEMPSModulAbbildId(EMPSModulAbbildId, obj);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Called from the commit listener before the new sequence is written, so the undo action is
	 * created while the element still holds its previous value.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null){
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_parameter_sequence_id",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.SEQUENZ())));
		}
	}

	/**
	 * Lazily creates the combo box; the constructor makes the first call, so every later caller
	 * gets this same instance.
	 */
	private AscComboBox getPaamParameterSequenceCombobox() {
		if (paamParameterSequenceCombobox == null) {
			paamParameterSequenceCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			paamParameterSequenceCombobox.setPrototypeDisplayValue("irgendein Text");
			paamParameterSequenceCombobox.setCaption(TranslatorTextePdm.SEQUENZ());
			// No trimming here, matching isTrimTextfield returning false in the model.
			paamParameterSequenceCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE_WITHOUT_TRIM);
			paamParameterSequenceCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Only a real change is recorded: re-committing the stored sequence, or the
					// empty entry when the element has none, adds no undo entry and writes
					// nothing.
					if (!ObjectUtils.equals(comboBox.getSelectedItem(), paamBaumelement.getPaamParameterSequence())) {
						addToUndoStack();
						paamBaumelement.setPaamParameterSequence((PaamParameterSequence) comboBox.getSelectedItem());
					}
				}
			});
		}
		return paamParameterSequenceCombobox;
	}

    private PersistentEMPSObjectComboBoxModel<PaamParameterSequence> getComboboxModel() {
        if (this.comoboxModel == null) {
            this.comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterSequence>() {
                private static final long serialVersionUID = 1L;

                @Override
                protected List<PaamParameterSequence> getPersistentEMPSObjects() {
                    // Stays empty when no element is bound or the element has no parameter file,
                    // so the combo box then offers no choices.
                    List<PaamParameterSequence> paamParameterSequences = Collections.emptyList();

                    if (paamBaumelement == null) {
                        return paamParameterSequences;
                    }

                    final PaamParameterFile paamParameterFile = paamBaumelement.getPaamParameterFile();
                    if (paamParameterFile != null) {
                        paamParameterSequences = paamParameterFile.getAllPaamParameterSequences();
                        // Inserts an empty first entry so the sequence can be cleared; a file with
                        // sequences A and B gives [null, A, B].
                        paamParameterSequences.add(0, null);
                    }
                    return paamParameterSequences;
                }

                @Override
                protected String getDisplayStringForItem(PaamParameterSequence object) {
                    if (object != null) {
                        return object.getName();
                    }
                    // The null entry falls back to the base class's display text.
                    return super.getDisplayStringForItem(object);
                };

                @Override
                protected boolean isTrimTextfield() {
                    return false;
                };
            };
        }
        return this.comoboxModel;
    }

	private void setPaamParameterSequenceCombobox(PaamParameterSequence paamParameterSequence){
		getPaamParameterSequenceCombobox().setSelectedItem(paamParameterSequence);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
		// Any other object, null included, only disables the panel; the previous binding and its
		// listener are kept.
		if (!(obj instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement) obj;
		paamBaumelement.addEMPSObjectListener(this);
        // Clearing the field makes getComboboxModel build a fresh model reading the new element,
        // and setModel installs it on the existing combo box.
        this.comoboxModel= null;
		getPaamParameterSequenceCombobox().setModel(getComboboxModel());
		// Selection is set after the new model is installed; setting it earlier would act on the
		// discarded model.
		setPaamParameterSequenceCombobox(paamBaumelement.getPaamParameterSequence());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
        // getComboboxModel creates a model if none exists yet, so this call always has a target.
        getComboboxModel().removeAllEMPSObjectListeners();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject obj, String key, Object value) {
		// Events from other objects are ignored.
		if(paamBaumelement.equals(obj)){
			if("paam_parameter_sequence_id".equals(key)){
				setPaamParameterSequenceCombobox(paamBaumelement.getPaamParameterSequence());
			}else if("paam_parameter_file_id".equals(key)){
				// A new parameter file changes the available sequences, so the panel rebinds to
				// the same element, which rebuilds the model from that file and reselects.
				setObject(paamBaumelement);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject obj) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A non-modifiable undo stack overrides the argument: setEnabled(true) then disables both
		// the combo box and the form.
		UndoStack stack = getUndoStack();
		if(stack != null){
			if(!stack.checkIfModifiable()){
				enabled = false;
			}
		}
		// The combo box receives the same, possibly overridden, value as the form.
		getPaamParameterSequenceCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
