/*
 * Shows and edits the parameter type of one tree element through a single auto-complete combo box.
 * setObject stores the element, subscribes this panel to its changes, reloads the choices from the
 * element's last-level group node and selects the element's current type. A user commit writes the
 * new type back to the element, recording an undo step first. attributeChanged moves changes made
 * elsewhere back into the box, and removeAllEMPSObjectListener undoes the subscriptions made by
 * setObject and by the model.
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;

import java.awt.Window;
import java.util.Collections;
import java.util.List;

public class PaamParameterArtPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Element being edited, shared by the commit listener, the model's item lookup and
	 * attributeChanged; it stays null until setObject receives a PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;

	private AscComboBox parameterArtCombobox;

    /**
     * Optional; when null no undo steps are recorded and setEnabled does not lock the box.
     */
    private UndoStack undoStack;

	private PersistentEMPSObjectComboBoxModel<PaamParameterArt> comoboxModel;

    public PaamParameterArtPanel(Window window, ModuleInterface m, LauncherInterface launcherInterface) {
        super(window, m, launcherInterface);
        // One column that takes the full width and one row of preferred height, so the combo box
        // in cell "0,0" fills the panel horizontally.
        this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));

		add(getParameterArtCombobox(), "0,0");
    }

    @Override
    public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // Passes the same key and arguments to the combo box so it is registered under the panel's
        // id.
        getParameterArtCombobox().setEMPSModulAbbildId(key, args);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }
    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }
    private void addToUndoStack() {
        if (getUndoStack() != null) {
            // The column key here is the same one attributeChanged listens for, so an undo that
            // resets this column also refreshes the box.
            getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_parameter_art_id", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.PARAMETER_ART(true))));
        }
    }

    private AscComboBox getParameterArtCombobox() {
        // Created once on first call; the constructor makes that first call, so all later callers
        // share this instance and its single commit listener.
        if(parameterArtCombobox == null) {
            parameterArtCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
            parameterArtCombobox.setPrototypeDisplayValue("irgendein Text");
            parameterArtCombobox.setCaption(TranslatorTextePdm.PARAMETER_ART(true));
            parameterArtCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            parameterArtCombobox.addCommitListener(new ComboBoxCommitListener(){
                @Override
                public void valueCommited(AscComboBox box) {
                    // Re-committing the value the element already holds adds no undo step and does
                    // no write.
                    if(!ObjectUtils.equals(box.getSelectedItem(), paamBaumelement.getPaamParameterArt())) {
                        // The undo action is built before the setter runs, while the element still
                        // holds the previous type.
                        addToUndoStack();
                        paamBaumelement.setPaamParameterArt((PaamParameterArt) box.getSelectedItem());
                    }
                }
            });
        }

        return parameterArtCombobox;
    }

	private PersistentEMPSObjectComboBoxModel<PaamParameterArt> getComboboxModel() {
		if(comoboxModel == null) {
			comoboxModel = new PersistentEMPSObjectComboBoxModel<PaamParameterArt>() {
                private static final long serialVersionUID = 1L;
				@Override
				protected List<PaamParameterArt> getPersistentEMPSObjects() {

					List<PaamParameterArt> returnValue = Collections.emptyList();

					// The constructor builds the model before any element is set, so this branch
					// returns an empty list.
					if(paamBaumelement == null) {
						return returnValue;
					}
					else {
						final PaamGruppenknoten gk = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);

						if(gk != null){
							returnValue = gk.getAllPaamParameterArten();
							// Index 0 is an empty choice; committing it makes the commit listener
							// set the element's type to null.
							returnValue.add(0, null);
						}

						return returnValue;
					}
				}

				@Override
				protected String getDisplayStringForItem(PaamParameterArt item) {
					if(item != null) {
						return item.getName();
					}
					else {
						// The null entry has no name, so its text comes from the base model.
						return super.getDisplayStringForItem(item);
					}
				}
			};
		}

		return comoboxModel;
	}


	private void setPaamParameterArtCombobox(PaamParameterArt paamParameterArt) {
        getParameterArtCombobox().setSelectedItem(paamParameterArt);
	}



	@Override
	public void setObject(IAbstractPersistentEMPSObject paamBaumelement) {
		if(paamBaumelement instanceof PaamBaumelement) {

			this.paamBaumelement = (PaamBaumelement) paamBaumelement;

			this.paamBaumelement.addEMPSObjectListener(this);

			// The list is reloaded before selecting, so the element's current type is one of the
			// loaded items.
			getComboboxModel().synchronize();

			setPaamParameterArtCombobox(this.paamBaumelement.getPaamParameterArt());

			setEnabled(true);
		}
		else {
			// Another object type disables the panel but leaves the previously stored element in
			// place.
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}

		// Also removes the listeners the combo box model holds on its loaded objects.
		getComboboxModel().removeAllEMPSObjectListeners();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object,
			String key, Object newValue) {
		// Only runs for objects this panel subscribed to in setObject, which sets the field before
		// subscribing, so it is not null here.
		if(paamBaumelement.equals(object)) {
			if ("paam_parameter_art_id".equals(key)) {

				setPaamParameterArtCombobox(paamBaumelement.getPaamParameterArt());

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
        // A stack that reports itself as not modifiable forces the box and the panel to disabled,
        // even when setObject passes true.
        if(stack != null
                && !stack.checkIfModifiable()) {
            enabled = false;
        }

		getParameterArtCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
