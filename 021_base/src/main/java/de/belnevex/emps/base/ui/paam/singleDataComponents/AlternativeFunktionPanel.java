/*
 * Form showing the alternative-function number of a PAAM tree element in a text field, next to a
 * button that jumps to the element that number refers to. User edits are parsed as a long and
 * checked against the element's last-level group node. Accepted edits are recorded on the undo
 * stack and written to the element; rejected input shows a dialog and restores the stored number.
 * The panel listens to the element, or for Anlagen elements to its PaamElement, and refreshes the
 * field and button whenever alternative_funktion_id changes. setObject must run before any edit,
 * since the listeners and the jump action read the element it stores.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class AlternativeFunktionPanel extends AbstractForm implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Element currently shown; null until setObject receives a PaamBaumelement, and read by the
	 * text listener, the refresh logic and the jump action.
	 */
	private PaamBaumelement paamBaumelement;

	private JxTextField alternativeFunktionTextField;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButton zumOriginalSpringenButton;

	private UndoStack undoStack;

	public AlternativeFunktionPanel(
			LauncherInterface launcherInterface,
			ModuleInterface moduleInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {

		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ALTERNATIVE_FUNKTION(true, this.launcherInterface)));

		// One row 23 high with two columns: the text field fills the remaining width and the
		// button column is 23 wide, with gaps of 3.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23d }, { 23d } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);
		this.add(getAlternativeFunktionTextField(), "0,0");
		this.add(getZumOriginalSpringenButton(), "1,0");
	}

	@Override
	public void setEMPSModulAbbildId(String pModulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(pModulabbildId, args);
		getAlternativeFunktionTextField().setEMPSModulAbbildId(pModulabbildId, args);
		getZumOriginalSpringenAction().setEMPSModulAbbildId(pModulabbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * The undo action names the alternative_funktion_id attribute and is created before the setter
	 * runs, so it is built while the element still holds the previous value. Without an undo stack
	 * nothing is recorded.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(
							paamBaumelement,
							"alternative_funktion_id",
							TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ALTERNATIVE_FUNKTION(true, launcherInterface))));
		}
	}

	private JxTextField getAlternativeFunktionTextField() {
		if (alternativeFunktionTextField == null) {
			alternativeFunktionTextField = new JxTextField(
					launcherInterface,
					null,
					launcherInterface.getTranslator(),
					JxTextField.MAX_CHARACTER_ENDLESS,
					3);

            alternativeFunktionTextField.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String nummer) {
                    // A null text clears the stored number with no undo entry and no validation.
                    if (nummer == null) {
                        paamBaumelement.setNummerAlternativeFunktion(null);
                    } else {
                        try {
                            // Non-numeric input or a value outside the long range throws
                            // NumberFormatException here. The catch below handles it, together
                            // with any other exception raised inside this block.
                            long nr = Long.parseLong(nummer);
                            PaamGruppenknoten lastLevelPaamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);

                            // The number is accepted only if a last-level group node exists and
                            // allows it. For example, typing 12 under a node that does not allow
                            // 12 shows a warning and puts the previously stored number back.
                            if (lastLevelPaamGruppenknoten == null
                                    || !lastLevelPaamGruppenknoten.isPaamElementNummerAllowed(nr)) {
                                JOptionPane.showMessageDialog(
                                        moduleInterface.getFrame(),
                                        TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_NICHT_BEKANNT_BITTE_GEBEN_SIE_DIE_NUMMER_EINES_BEREITS_EXISTIERENDEN_ELEMENTS_EIN(true),
                                        TranslatorTextePaam.UNGUELTIGE_NUMMER(true),
                                        JOptionPane.WARNING_MESSAGE);

                                // Restores the display from the model, because the field still
                                // shows the rejected text.
                                setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
                            } else {
                                addToUndoStack();
                                paamBaumelement.setNummerAlternativeFunktion(nr);
                            }
                        } catch(Exception e) {
                            JOptionPane.showMessageDialog(
                                    moduleInterface.getFrame(),
                                    TranslatorTextePaam.DER_EINGEGEBENE_WERT_IST_NICHT_ERLAUBT_BITTE_GEBEN_SIE_EINEN_GANZZAHLIGEN_POSITIVEN_WERT_EIN_DER_EINGEGEBENE_WERT_MUSS_ZU_EINEM_EXISTIERENDEN_ELEMENT_GEHOEREN(true),
                                    TranslatorTextePaam.UNGUELTIGE_NUMMER(true),
                                    JOptionPane.ERROR_MESSAGE);

                            // For example, "abc" ends here: an error dialog appears, then the
                            // stored number is shown again.
                            setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
                        }
                    }
                }
            });
		}

		return alternativeFunktionTextField;
	}

	/**
	 * Refreshes the field and the jump action from a number. The action is disabled first and only
	 * re-enabled when the element's alternative function resolves to an original tree element. For
	 * Anlagen elements the argument is ignored and the number comes from
	 * getNummerAlternativeFunktionAusPrm instead.
	 */
	protected void setNummerAlternativeFunktion(Long nummer) {
		getZumOriginalSpringenAction().setEnabled(false);
		if (paamBaumelement != null && paamBaumelement.getIsAnlagenPaamBaumelement()) {
			nummer = paamBaumelement.getNummerAlternativeFunktionAusPrm();
		}
		if (nummer != null) {
			getAlternativeFunktionTextField().setText(Long.toString(nummer));
			PaamBaumelement alternativeFunktion = null;
			PaamElement af = paamBaumelement.getAlternativeFunktion();
			if (af != null) {
				alternativeFunktion = af.getOriginalPaamBaumelement();
			}
			if (alternativeFunktion == null) {
				getZumOriginalSpringenAction().setEnabled(false);
				// A number that resolves to no original element is cleared from the field again,
				// so only resolvable numbers stay visible.
				getAlternativeFunktionTextField().setText(null);
			} else {
				getZumOriginalSpringenAction().setObject(alternativeFunktion);
				// The target is set before the design is updated and the action is enabled, so the
				// action never becomes enabled without a target.
				getZumOriginalSpringenAction().updateActionDesign();
				getZumOriginalSpringenAction().setEnabled(true);
			}
		} else {
			getAlternativeFunktionTextField().setText(null);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			return ;
		}
		paamBaumelement = (PaamBaumelement)object;
		// Anlagen elements are observed through their PaamElement and other elements directly;
		// attributeChanged accepts events from either source.
		if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		} else {
			paamBaumelement.addEMPSObjectListener(this);
		}
		// Fills the field and button straight away for the new element.
		setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Removes the listener from both the element and its PaamElement, covering whichever one
		// setObject registered on.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof PaamBaumelement) {
			// Only changes to alternative_funktion_id of the shown element trigger a refresh;
			// other attributes are ignored.
			if (paamBaumelement.equals(theObject) && "alternative_funktion_id".equals(attribute)) {
				if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
					// For Anlagen elements the refresh is queued on the Swing event thread with
					// invokeLater and reads getNummerAlternativeFunktionAusPrm when it runs. Other
					// elements are refreshed at once.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktionAusPrm());
						}
					});
				} else {
					setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
				}
			}
		} else if (theObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement)theObject;

			// Same handling as above for the shown element's PaamElement; the null check covers
			// events arriving before setObject.
			if (paamBaumelement != null && paamElement.equals(paamBaumelement.getPaamElement())
					&& "alternative_funktion_id".equals(attribute)) {

				if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktionAusPrm());
						}
					});
				} else {
					setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only editability is toggled; the jump button's enabled state stays under the control of
		// setNummerAlternativeFunktion.
		getAlternativeFunktionTextField().setEditable(enabled);
	}

	private JMABButton getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButton(launcherInterface, getZumOriginalSpringenAction());
			// The button shows no action text.
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			// Anonymous subclass that only jumps when an element is set and the field holds
			// non-empty text. Otherwise it shows an information dialog instead of calling the
			// inherited action.
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(moduleInterface.getFrame(), launcherInterface, defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (paamBaumelement != null && getAlternativeFunktionTextField().getText() != null && !getAlternativeFunktionTextField().getText().isEmpty()) {
						super.actionPerformed(e);
					} else {
						JOptionPane.showMessageDialog(
								moduleInterface.getFrame(),
								TranslatorTextePaam.ES_IST_KEINE_NUMMER_FUER_DIE_ALTERNATIVE_FUNKTION_HINTERLEGT_ODER_SIE_HABEN_KEIN_RECHT_AUF_DAS_MARKIERTE_ELEMENT(true, launcherInterface),
								TranslatorTextePaam.INFORMATION(true),
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			// Starts disabled until setNummerAlternativeFunktion finds a resolvable target.
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
	}
}
