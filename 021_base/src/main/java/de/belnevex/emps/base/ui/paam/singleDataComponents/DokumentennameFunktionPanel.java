/*
 * Edits the multilingual document name of one PaamBaumelement through a Text_Multilanguage field.
 * The field is set up so that the listeners registered here write description and language changes
 * into the element themselves. Each listener first places an undo action on the shared UndoStack
 * and then changes the element. Attribute events from the element reload the field when
 * dokumentenname_uebernehmen changes, and they re-evaluate the enabled state. setEnabled forces
 * that state to false whenever the undo stack reports it is not modifiable. setUndoStack must be
 * called before the user edits, because both listeners call the stack without checking it for
 * null.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionDokumentenname;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionDokumentennameAddRemoveSprache;

import java.awt.Window;

import javax.swing.BorderFactory;

/**
 * Klasse für das Setzen des Dokumentennames in Form der Funktion.
 *
 */
public class DokumentennameFunktionPanel extends AbstractDefaultForm
		implements
			EMPSObjectListener {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * TextField für den Dokumentennamen.
	 */
	private Text_Multilanguage dokumentennameTextField;

	/**
	 * UndoStack.
	 */
	private UndoStack undoStack;

	/**
	 * @param parentWindow
	 *            Window
	 * @param moduleInterface
	 *            ModuleInterface
	 * @param launcherInterface
	 *            LauncherInterface
	 */
	public DokumentennameFunktionPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// The title is the translated document-name label followed by the function label in
		// parentheses.
		setBorder(
				BorderFactory.createTitledBorder(TranslatorTextePaam.DOKUMENTENNAME(true) + " (" + TranslatorTextePaam.FUNKTION(getLauncherInterface()) + ")"));

		// One column that fills the width and one row at the text field's preferred height.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		add(getDokumentennameTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getDokumentennameTextField().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	/**
	 * Gibt den UndoStack zurück.
	 *
	 * @return {@link UndoStack}
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt den Undo Stack.
	 *
	 * @param undoStack
	 *            {@link UndoStack}
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
		// The text field gets the same stack reference, so the field and this panel record into
		// one history.
		getDokumentennameTextField().setUndoStack(getUndoStack());
	}

	/**
	 * Gibt das Text_Multilanguage Feld zurück.
	 *
	 * @return Text_Multilanguage
	 */
	private Text_Multilanguage getDokumentennameTextField() {
		if (dokumentennameTextField == null) {
			dokumentennameTextField = new Text_Multilanguage(super.getLauncherInterface(), super.getParentWindow(), super.getModuleInterface(), false, true,
					false);
			// These two flags work together with the listeners below, which are what write
			// description edits and language additions or removals into the element.
			dokumentennameTextField.setBeschreibungChangingOnlyExtern(true);
			dokumentennameTextField.setSpracheAddRemoveChangingOnlyExtern(true);
			dokumentennameTextField.setFreierTexteTyp(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);

			dokumentennameTextField.addBeschreibungChangedListener(new Text_Multilanguage.BeschreibungChangedListener() {
				@Override
				public void beschreibungChanged(final FreieTexte.FreieTexteTyp freieTexteTyp, final Sprachen sprache, final String beschreibung) {
					// The undo action is built and stacked before dokumentennameChanged changes
					// the element, and it covers only the given language. Keep this order when
					// adding steps.
					getUndoStack().addUndoAction(new UndoActionDokumentenname(paamBaumelement,
							TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DOKUMENTENNAME(true)), sprache));
					paamBaumelement.dokumentennameChanged(sprache, beschreibung);
				}
			});

			dokumentennameTextField.addSpracheAddRemoveChangedListener(new Text_Multilanguage.SpracheAddRemoveChangedListener() {
				@Override
				public void spracheChanged(final Sprachen sprache, final boolean isRemoved, final String beschreibung) {
					// Removal: the undo action is created before the language is removed from the
					// element. It is then wrapped in a container whose label combines changing the
					// document name with removing a language, and only that container is pushed.
					if (isRemoved) {
						UndoActionContainer undoActionContainer = new UndoActionContainer(TranslatorTextePaam.XXX_AENDERN(true,
								TranslatorTextePaam.DOKUMENTENNAME(true)) + " (" + TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.SPRACHE(true)) + ")");
						UndoActionDokumentennameAddRemoveSprache undoActionDokumentennameAddRemoveSprache = new UndoActionDokumentennameAddRemoveSprache(
								paamBaumelement, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.SPRACHE(true)), sprache, true, beschreibung);
						paamBaumelement.dokumentennamenSpracheRemovedChanged(sprache);
						undoActionContainer.addUndoAction(undoActionDokumentennameAddRemoveSprache);
						getUndoStack().addUndoAction(undoActionContainer);
					} else {
						// Addition: a single undo action, not wrapped in a container, is pushed
						// first. The new language starts with a null description in both the undo
						// action and the element.
						getUndoStack().addUndoAction(new UndoActionDokumentennameAddRemoveSprache(paamBaumelement,
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DOKUMENTENNAME(true)) + " ("
										+ TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.SPRACHE(true)) + ")",
								sprache, false, null));
						paamBaumelement.dokumentennamenSpracheAddedChanged(sprache, null);
					}
				}
			});
		}

		return dokumentennameTextField;
	}

	/**
	 * Setzt das PAAM Baumelement.
	 *
	 * @param paamBaumelement
	 *            PAAM Baumelement
	 */
	private void setDokumentenname(final PaamBaumelement paamBaumelement) {
		// The whole element is handed to the field, not a single string.
		getDokumentennameTextField().setObject(paamBaumelement);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		// Other object types are ignored, and the previously shown element stays in place.
		if (!(abstractPersistentEMPSObject instanceof PaamBaumelement)) {
			return;
		}

		this.paamBaumelement = (PaamBaumelement) abstractPersistentEMPSObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		setDokumentenname(paamBaumelement);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object oldValue) {
		// Events for other objects, and events that arrive before setObject, are ignored.
		if (theObject instanceof PaamBaumelement && paamBaumelement != null) {
			PaamBaumelement localPaamBaumelement = (PaamBaumelement) theObject;
			if (localPaamBaumelement.equals(paamBaumelement)) {
				// The field is reloaded only for the dokumentenname_uebernehmen key and only when
				// the element has a PaamElement. A null PaamElement skips the reload.
				if (localPaamBaumelement.getPaamElement() != null && localPaamBaumelement.getPaamElement().equals(paamBaumelement.getPaamElement())
						&& "dokumentenname_uebernehmen".equals(key)) {
					setDokumentenname(paamBaumelement);
				}

				// Runs on every attribute change of this element, whatever the key, so the undo
				// stack's modifiable check is applied again.
				setEnabled(isEnabled());
			}
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// nicht benötigt
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// nicht benötigt
	}

	@Override
	public void setEnabled(final boolean enabled) {
		boolean enableValue = enabled;
		UndoStack localUndoStack = getUndoStack();
		// With no undo stack set, the requested value passes through unchanged. With a stack that
		// is not modifiable, the field and the panel are both disabled, even when enabled is true.
		if (localUndoStack != null) {
			if (!localUndoStack.checkIfModifiable()) {
				enableValue = false;
			}
		}

		getDokumentennameTextField().setEnabled(enableValue);
		// The panel stores the lowered value, so after a failed modifiable check a later isEnabled
		// call returns false.
		super.setEnabled(enableValue);
	}
}
