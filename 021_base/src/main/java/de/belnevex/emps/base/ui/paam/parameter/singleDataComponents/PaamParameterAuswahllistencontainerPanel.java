/*
 * Shows and edits which selection-list container a tree element refers to, through a single
 * auto-complete combo box. setObject stores the element, subscribes this panel to its changes,
 * reloads the available containers from the element's last-level group node and selects the
 * element's current container. When the user commits a different container, an undo step is
 * recorded and then the element is updated. attributeChanged pushes outside changes of that column
 * back into the box, and removeAllEMPSObjectListener removes the subscriptions made by setObject
 * and by the model.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterAuswahllistencontainerPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Element being edited, read by the commit listener, the model's item lookup and
	 * attributeChanged; stays null until setObject receives a PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;

	private AscComboBox paamParameterAuswahllistencontainerCombobox;

    /**
     * Optional; with no stack set, commits record no undo step and setEnabled does not force the
     * box off.
     */
    private UndoStack undoStack;

	private PersistentEMPSObjectComboBoxModel<PaamParameterAuswahllistencontainer> comoboxModel;

    public PaamParameterAuswahllistencontainerPanel(Window window, ModuleInterface m, LauncherInterface launcherInterface) {
        super(window, m, launcherInterface);
        // One column that takes the full width and one preferred-height row, holding the combo box
        // at "0,0".
        this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));

		add(getPaamParameterAuswahllistencontainerCombobox(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // Gives the combo box the same id key and arguments as the panel.
        getPaamParameterAuswahllistencontainerCombobox().setEMPSModulAbbildId(key, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    private void addToUndoStack() {
        if (getUndoStack() != null) {
            // The column key matches the one attributeChanged reacts to, so an undo of this step
            // updates the box through the listener; the label uses the select wording instead of
            // the change wording used by the sibling panels.
            getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_parameter_auswahllistencontainer_id", TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePdm.AUSWAHLLISTENCONTAINER(true))));
        }
    }

    private AscComboBox getPaamParameterAuswahllistencontainerCombobox() {
        // Created once, first from the constructor, so all callers share one box carrying a single
        // commit listener.
        if(paamParameterAuswahllistencontainerCombobox == null) {
            paamParameterAuswahllistencontainerCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
            paamParameterAuswahllistencontainerCombobox.setPrototypeDisplayValue("irgendein Text");
            paamParameterAuswahllistencontainerCombobox.setCaption(TranslatorTextePdm.AUSWAHLLISTENCONTAINER(true));
            paamParameterAuswahllistencontainerCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            paamParameterAuswahllistencontainerCombobox.addCommitListener(new ComboBoxCommitListener(){
                @Override
                public void valueCommited(AscComboBox box) {
                    // A commit that leaves the container unchanged records no undo step and does
                    // not write.
                    if(!ObjectUtils.equals(box.getSelectedItem(), paamBaumelement.getPaamParameterAuswahllistencontainer())) {
                        // The undo action is built before the setter, while the element still
                        // refers to the previous container.
                        addToUndoStack();
                        paamBaumelement.setPaamParameterAuswahllistencontainer((PaamParameterAuswahllistencontainer) box.getSelectedItem());
                    }
                }
            });
        }

        return paamParameterAuswahllistencontainerCombobox;
    }

	private PersistentEMPSObjectComboBoxModel<PaamParameterAuswahllistencontainer> getComboboxModel() {
		if(comoboxModel == null) {
			comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterAuswahllistencontainer>() {
                private static final long serialVersionUID = 1L;
				@Override
				protected List<PaamParameterAuswahllistencontainer> getPersistentEMPSObjects() {

					List<PaamParameterAuswahllistencontainer> returnValue = Collections.emptyList();

					// The constructor builds the model before any element is set, so the first
					// load returns an empty list.
					if(paamBaumelement == null) {
						return returnValue;
					}
					else {
						final PaamGruppenknoten gk = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);

						if(gk != null){
							returnValue = gk.getAllPaamParameterAuswahllistencontainer();
							// Index 0 is an empty choice; committing it clears the element's
							// container by setting it to null.
							returnValue.add(0, null);
						}

						return returnValue;
					}
				}

				@Override
				protected String getDisplayStringForItem(PaamParameterAuswahllistencontainer item) {
					if(item != null) {
						return item.getName();
					}
					else {
						// The null entry has no name, so its display text comes from the base
						// model.
						return super.getDisplayStringForItem(item);
					}
				}
			};
		}

		return comoboxModel;
	}


	private void setPaamParameterAuswahllistencontainerCombobox(PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer) {
        getPaamParameterAuswahllistencontainerCombobox().setSelectedItem(paamParameterAuswahllistencontainer);
	}



	@Override
	public void setObject(IAbstractPersistentEMPSObject paamBaumelement) {
		if(paamBaumelement instanceof PaamBaumelement) {

			this.paamBaumelement = (PaamBaumelement) paamBaumelement;

			this.paamBaumelement.addEMPSObjectListener(this);

			// The list is reloaded before selecting, so the element's current container is among
			// the loaded items.
			getComboboxModel().synchronize();

			setPaamParameterAuswahllistencontainerCombobox(this.paamBaumelement.getPaamParameterAuswahllistencontainer());

			setEnabled(true);
		}
		else {
			// Any other object type disables the panel while the previously stored element stays
			// in the field.
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}

		// Also removes the listeners the model holds on the containers it loaded.
		getComboboxModel().removeAllEMPSObjectListeners();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object,
			String key, Object newValue) {
		// Reached only through the subscription made in setObject after the field was assigned, so
		// it is not null here.
		if(paamBaumelement.equals(object)) {
			if ("paam_parameter_auswahllistencontainer_id".equals(key)) {

				setPaamParameterAuswahllistencontainerCombobox(paamBaumelement.getPaamParameterAuswahllistencontainer());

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
        // A stack that reports it is not modifiable forces the box and the panel to disabled,
        // overriding a true argument from setObject.
        if(stack != null
                && !stack.checkIfModifiable()) {
            enabled = false;
        }

		getPaamParameterAuswahllistencontainerCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
