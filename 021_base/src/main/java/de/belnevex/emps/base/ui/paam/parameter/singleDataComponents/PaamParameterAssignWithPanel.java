/*
 * Shows and edits which assign-with entry a tree element uses, through a single combo box whose
 * entered text is not trimmed. setObject stores the element, subscribes this panel to its changes,
 * reloads the choices from the element's last-level group node and selects the element's current
 * value. A user commit writes the selection back to the element after recording an undo step.
 * attributeChanged mirrors changes to that column back into the box, and
 * removeAllEMPSObjectListener drops both the element subscription and the model's listeners.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterAssignWithPanel extends AbstractDefaultForm
implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Element being edited, shared by the commit listener, the model's item lookup and
	 * attributeChanged; null until setObject receives a PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;

	private AscComboBox paamParameterAssignWithCombobox;

    /**
     * Optional; when null, commits add no undo steps and setEnabled does not force the box off.
     */
    private UndoStack undoStack;

	private PersistentEMPSObjectComboBoxModel<PaamParameterAssignWith> comoboxModel;

    public PaamParameterAssignWithPanel(Window window, ModuleInterface m, LauncherInterface launcherInterface) {
        super(window, m, launcherInterface);
        // One full-width column and one preferred-height row, filled by the combo box placed at
        // "0,0".
        this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));

		add(getPaamParameterAssignWithCombobox(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // Forwards the id to the combo box so it is registered under the same key as the panel.
        getPaamParameterAssignWithCombobox().setEMPSModulAbbildId(key, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }
    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            // Uses the same column key that attributeChanged checks, so undoing this step
            // refreshes the box through the listener.
            getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_parameter_assign_with_id", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ASSIGN_WITH())));
        }
    }

    private AscComboBox getPaamParameterAssignWithCombobox() {
        // Built once, first from the constructor, so all callers get the same box with exactly one
        // commit listener.
        if(paamParameterAssignWithCombobox == null) {
            paamParameterAssignWithCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
            paamParameterAssignWithCombobox.setPrototypeDisplayValue("irgendein Text");
            paamParameterAssignWithCombobox.setCaption(TranslatorTextePdm.ASSIGN_WITH());
            // This panel picks the auto-complete mode without trimming, and the model below also
            // turns trimming off.
            paamParameterAssignWithCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE_WITHOUT_TRIM);
            paamParameterAssignWithCombobox.addCommitListener(new ComboBoxCommitListener(){
                @Override
                public void valueCommited(AscComboBox box) {
                    // Committing the value the element already has adds no undo step and does no
                    // write.
                    if(!ObjectUtils.equals(box.getSelectedItem(), paamBaumelement.getPaamParameterAssignWith())) {
                        // The undo action is created before the setter, while the element still
                        // holds the previous entry.
                        addToUndoStack();
                        paamBaumelement.setPaamParameterAssignWith((PaamParameterAssignWith) box.getSelectedItem());
                    }
                }
            });
        }

        return paamParameterAssignWithCombobox;
    }

	private PersistentEMPSObjectComboBoxModel<PaamParameterAssignWith> getComboboxModel() {
		if(comoboxModel == null) {
			comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterAssignWith>() {
                private static final long serialVersionUID = 1L;
				@Override
				protected List<PaamParameterAssignWith> getPersistentEMPSObjects() {

					List<PaamParameterAssignWith> returnValue = Collections.emptyList();

					// The constructor creates the model before any element exists, so the first
					// load yields an empty list.
					if(paamBaumelement == null) {
						return returnValue;
					}
					else {
						final PaamGruppenknoten gk = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);

						if(gk != null){
							returnValue = gk.getAllPaamParameterAssignWiths();
							// Index 0 is an empty choice; committing it sets the element's
							// assign-with entry to null.
							returnValue.add(0, null);
						}

						return returnValue;
					}
				}

				@Override
				protected String getDisplayStringForItem(PaamParameterAssignWith item) {
					if(item != null) {
						return item.getName();
					}
					else {
						// The null entry has no name, so its text comes from the base model.
						return super.getDisplayStringForItem(item);
					}
				}

				// Returns false, in line with the non-trimming edit mode set on the box.
				protected boolean isTrimTextfield() {
					return false;
				}
			};
		}

		return comoboxModel;
	}


	private void setPaamParameterAssignWithCombobox(PaamParameterAssignWith paamParameterAssignWith) {
        getPaamParameterAssignWithCombobox().setSelectedItem(paamParameterAssignWith);
	}



	@Override
	public void setObject(IAbstractPersistentEMPSObject paamBaumelement) {
		if(paamBaumelement instanceof PaamBaumelement) {

			this.paamBaumelement = (PaamBaumelement) paamBaumelement;

			this.paamBaumelement.addEMPSObjectListener(this);

			// The list is reloaded before selecting, so the element's current entry is among the
			// loaded items.
			getComboboxModel().synchronize();

			setPaamParameterAssignWithCombobox(this.paamBaumelement.getPaamParameterAssignWith());

			setEnabled(true);
		}
		else {
			// A non-PaamBaumelement disables the panel without clearing the previously stored
			// element.
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}

		// Also drops the listeners the model holds on its loaded objects.
		getComboboxModel().removeAllEMPSObjectListeners();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object,
			String key, Object newValue) {
		// Called only for subscriptions made in setObject, which assigns the field first, so it is
		// not null here.
		if(paamBaumelement.equals(object)) {
			if ("paam_parameter_assign_with_id".equals(key)) {

				setPaamParameterAssignWithCombobox(paamBaumelement.getPaamParameterAssignWith());

			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void setEnabled(boolean enabled) {
        UndoStack stack = getUndoStack();
        // An undo stack that is not modifiable keeps the box and the panel disabled whatever value
        // was passed in.
        if(stack != null
                && !stack.checkIfModifiable()) {
            enabled = false;
        }

		getPaamParameterAssignWithCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
