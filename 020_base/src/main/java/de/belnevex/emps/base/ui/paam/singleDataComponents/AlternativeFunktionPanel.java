/*
 * Edits and shows the number of a PaamBaumelement's alternative function in a text field, next to
 * a button that jumps to the original element. setObject must be called first: it stores the
 * element, registers this panel as listener either on the element or, for an Anlagen element, on
 * its PaamElement, and fills the field. Text the user types is parsed as a long and checked
 * against the element's last-level group node. When the check passes, an undo entry is recorded
 * and the number is stored. When it fails, a dialog is shown and the field is reset to the stored
 * number. Changes to "alternative_funktion_id" coming back through attributeChanged refresh the
 * field and the jump action.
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

public class AlternativeFunktionPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Null until setObject; the text listener and the jump action's check rely on it being set
	 * before the user types.
	 */
	private PaamBaumelement paamBaumelement;

	private JxTextField alternativeFunktionTextField;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButton zumOriginalSpringenButton;
	/**
	 * Optional; while null, number changes are stored without any undo entry.
	 */
	private UndoStack undoStack;

	public AlternativeFunktionPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ALTERNATIVE_FUNKTION(true, this.launcherInterface)));
		// Two columns: the text field fills the remaining width and the button sits in a fixed
		// cell 23 wide, in one row 23 high.
		final TableLayout tableLayout = new TableLayout(new double[][] {
				{ TableLayout.FILL, 23 }, { 23 } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getAlternativeFunktionTextField(), "0,0");
		add(getZumOriginalSpringenButton(), "1,0");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getAlternativeFunktionTextField().setEMPSModulAbbildId(id, args);
		getZumOriginalSpringenAction().setEMPSModulAbbildId(id, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if (getUndoStack() != null) {
			// Called before the setter in the text listener, so the entry is made while the old
			// number is still on the element.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "alternative_funktion_id", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ALTERNATIVE_FUNKTION(true, launcherInterface))));
		}
	}

	private JxTextField getAlternativeFunktionTextField() {
		if (alternativeFunktionTextField == null) {
			alternativeFunktionTextField = new JxTextField(launcherInterface, null, launcherInterface.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 3);
			alternativeFunktionTextField.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String nummer) {
					// Cleared text removes the number directly, with no check and no undo entry.
					if (nummer == null) {
						paamBaumelement.setNummerAlternativeFunktion(null);
					} else {
						try {
							// Non-numeric text such as "12a" throws here and ends in the error
							// dialog below; "-5" parses and is left for the group node to accept
							// or reject.
							final long nr = Long.parseLong(nummer);

							final PaamGruppenknoten lastLevelPaamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);

							// Without a last-level group node, every number is rejected with the
							// warning.
							if (lastLevelPaamGruppenknoten != null && lastLevelPaamGruppenknoten.isPaamElementNummerAllowed(nr)) {
								AlternativeFunktionPanel.this.addToUndoStack();
								paamBaumelement.setNummerAlternativeFunktion(nr);
							} else {
								JOptionPane.showMessageDialog(
										moduleInterface.getFrame(),
										TranslatorTextePaam.DIE_EINGEGEBENE_NUMMER_IST_NICHT_BEKANNT_BITTE_GEBEN_SIE_DIE_NUMMER_EINES_BEREITS_EXISTIERENDEN_ELEMENTS_EIN(true),
										TranslatorTextePaam.UNGUELTIGE_NUMMER(true),
										JOptionPane.WARNING_MESSAGE);

								// Puts the stored number back into the field so the rejected input
								// does not stay visible.
								setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
							}
						} catch (final Exception e) {
							JOptionPane.showMessageDialog(
									moduleInterface.getFrame(),
									TranslatorTextePaam.DER_EINGEGEBENE_WERT_IST_NICHT_ERLAUBT_BITTE_GEBEN_SIE_EINEN_GANZZAHLIGEN_POSITIVEN_WERT_EIN_DER_EINGEGEBENE_WERT_MUSS_ZU_EINEM_EXISTIERENDEN_ELEMENT_GEHOEREN(true),
									TranslatorTextePaam.UNGUELTIGE_NUMMER(true),
									JOptionPane.ERROR_MESSAGE);

							setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
						}
					}
				}
			});
		}
		return alternativeFunktionTextField;
	}

	protected void setNummerAlternativeFunktion(Long nummer) {
		// Disabled first; it is enabled again only when an original element is found below.
		getZumOriginalSpringenAction().setEnabled(false);
		// For an Anlagen element, the passed number is ignored and the one from
		// getNummerAlternativeFunktionAusPrm is shown instead.
		if (paamBaumelement != null && paamBaumelement.getIsAnlagenPaamBaumelement()) {
			nummer = paamBaumelement.getNummerAlternativeFunktionAusPrm();
		}
		if (nummer != null) {
			getAlternativeFunktionTextField().setText(Long.toString(nummer));

			// Zum Original Springen Action
			PaamBaumelement alternativeFunktion = null;
			final PaamElement af = paamBaumelement.getAlternativeFunktion();
			if (af != null) {
				alternativeFunktion = af.getOriginalPaamBaumelement();
			}

			// A number with no resolvable original element leaves the field empty. For example, a
			// stored 42 whose getAlternativeFunktion returns null shows a blank field and a
			// disabled button.
			if (alternativeFunktion == null) {
				getZumOriginalSpringenAction().setEnabled(false);
				getAlternativeFunktionTextField().setText(null);
			} else {
				getZumOriginalSpringenAction().setObject(alternativeFunktion);
				getZumOriginalSpringenAction().updateActionDesign();
				getZumOriginalSpringenAction().setEnabled(true);
			}
		} else {
			getAlternativeFunktionTextField().setText(null);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Other object types are ignored, so the previous element and its listener registration
		// stay in place.
		if (!(object instanceof PaamBaumelement)) {
			return;
		}
		paamBaumelement = (PaamBaumelement) object;
		// Where the listener goes depends on the element kind; removeAllEMPSObjectListener removes
		// it from both places, so it covers either case.
		if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
			paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		} else {
			paamBaumelement.addEMPSObjectListener(this);
		}

		setNummerAlternativeFunktion(paamBaumelement.getNummerAlternativeFunktion());
	}

	@Override
	public void removeAllEMPSObjectListener() {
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
			if (paamBaumelement.equals(theObject) && "alternative_funktion_id".equals(attribute)) {
				// For Anlagen elements the refresh is queued on the Swing event thread and reads
				// the number when it runs, not at the time of the event.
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
		} else if (theObject instanceof PaamElement) {
			// Events from the PaamElement arrive here, for the case where setObject registered on
			// it; only the current element's PaamElement and this one attribute trigger a refresh.
			final PaamElement paamElement = (PaamElement) theObject;
			if (paamBaumelement != null && paamElement.equals(paamBaumelement.getPaamElement()) && "alternative_funktion_id".equals(attribute)) {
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

	/**
	 * Creation and deletion events are ignored; only attribute changes refresh the panel.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}


	@Override
	public void setEnabled(boolean enabled) {
		// Only the text field's editability follows; the jump button keeps its own enabled state.
		super.setEnabled(enabled);
		getAlternativeFunktionTextField().setEditable(enabled);
	}

	private JMABButton getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButton(launcherInterface, getZumOriginalSpringenAction());
			// Shows only the action's icon, not its text.
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}
	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(moduleInterface.getFrame(), launcherInterface, defaultPaamBaumelementInfoInterface) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Jumps only when an element is set and the field shows a number; otherwise an
					// information dialog is shown and nothing else happens.
					if (paamBaumelement != null
							&& getAlternativeFunktionTextField().getText() != null
							&& !getAlternativeFunktionTextField().getText().isEmpty()) {
						super.actionPerformed(e);
					} else {
						JOptionPane.showMessageDialog(
								AlternativeFunktionPanel.this.moduleInterface.getFrame(),
								TranslatorTextePaam.ES_IST_KEINE_NUMMER_FUER_DIE_ALTERNATIVE_FUNKTION_HINTERLEGT_ODER_SIE_HABEN_KEIN_RECHT_AUF_DAS_MARKIERTE_ELEMENT(true, AlternativeFunktionPanel.this.launcherInterface),
								TranslatorTextePaam.INFORMATION(true),
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			// Starts disabled until setNummerAlternativeFunktion finds an original element to jump
			// to.
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
	}
}
