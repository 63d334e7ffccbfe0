/*
 * Shows the multilingual document name of the element's first software parent in a
 * Text_Multilanguage field and turns each edit into an undo action plus a change on the panel's
 * own element. setObject stores the element, registers the panel as its listener and loads the
 * software parent into the field. attributeChanged reloads the field when
 * "dokumentenname_uebernehmen" changes and re-applies the enabled state. The field's listeners
 * call getUndoStack() without a null check, so setUndoStack must run before the user can edit.
 * setEnabled combines the caller's flag, the undo stack's modifiability and the element's type.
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
 * Zeigt in einem {@link Text_Multilanguage} die Dokumentennamen des ersten Software-Elternelements eines Paambaumelements an.
 *         <p>
 *         Bei Änderungen im {@link Text_Multilanguage} wird {@link PaamBaumelement#dokumentennameChanged(Sprachen, String)} aufgerufen
 *         </p>
 *
 */
public class DokumentennameSoftwarePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private Text_Multilanguage dokumentennameTextField;
	private UndoStack undoStack;
	
	public DokumentennameSoftwarePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// The border title is the document name label followed by the software label in
		// parentheses.
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.DOKUMENTENNAME(true) + " (" + TranslatorTextePaam.SOFTWARE(getLauncherInterface()) + ")"));
		// The layout is one column filling the width and one row at the field's preferred height.
		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}}));
		this.add(getDokumentennameTextField(), "0,0");
	}
	
	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(abbildId, args);
		// The text field gets the same module image id and arguments as the panel.
		getDokumentennameTextField().setEMPSModulAbbildId(abbildId, args);
	}
	
	public UndoStack getUndoStack() {
		return undoStack;
	}
	
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
		// The same stack is passed to the text field, so both record actions on one stack.
		getDokumentennameTextField().setUndoStack(getUndoStack());
	}
	
	/**
	 * Creates and configures the field once; the constructor already calls this, so the listeners
	 * are attached before any object is set.
	 */
	private Text_Multilanguage getDokumentennameTextField() {
		if (dokumentennameTextField == null) {
			dokumentennameTextField = new Text_Multilanguage(super.getLauncherInterface(), super.getParentWindow(), super.getModuleInterface(),
					false, true, false);
			dokumentennameTextField.setBeschreibungChangingOnlyExtern(true);
			dokumentennameTextField.setSpracheAddRemoveChangingOnlyExtern(true);
			dokumentennameTextField.setFreierTexteTyp(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
			
			dokumentennameTextField.addBeschreibungChangedListener(new Text_Multilanguage.BeschreibungChangedListener() {
				@Override
				public void beschreibungChanged(final FreieTexte.FreieTexteTyp freieTexteTyp, final Sprachen sprache,
						final String beschreibung) {
					
					// The undo action is built and pushed before the change is applied. It targets
					// the panel's element, not the software parent the field displays.
					getUndoStack().addUndoAction(new UndoActionDokumentenname(paamBaumelement,
							TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DOKUMENTENNAME(true)), sprache));
					paamBaumelement.dokumentennameChanged(sprache, beschreibung);
				}
			});
			
			dokumentennameTextField.addSpracheAddRemoveChangedListener(new Text_Multilanguage.SpracheAddRemoveChangedListener() {
				@Override
				public void spracheChanged(final Sprachen sprache, final boolean isRemoved, final String freieTexteBeschreibung) {
					// On removal the undo action keeps the removed text and is wrapped in a
					// container whose label combines the change and removal texts. Here the
					// element is changed before the action is put on the stack.
					if (isRemoved) {
						UndoActionContainer undoActionContainer = new UndoActionContainer(TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DOKUMENTENNAME(true)) + " (" + TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.SPRACHE(true)) + ")");
						UndoActionDokumentennameAddRemoveSprache undoAction = new UndoActionDokumentennameAddRemoveSprache(paamBaumelement,
								TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.SPRACHE(true)), sprache, true, freieTexteBeschreibung);
						paamBaumelement.dokumentennamenSpracheRemovedChanged(sprache);
						undoActionContainer.addUndoAction(undoAction);
						getUndoStack().addUndoAction(undoActionContainer);
					} else {
						// On addition the action carries no text, and the language is added to the
						// element with a null description.
						getUndoStack().addUndoAction(new UndoActionDokumentennameAddRemoveSprache(paamBaumelement,
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DOKUMENTENNAME(true)) + " (" + TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.SPRACHE(true)) + ")", sprache, false, null));
						paamBaumelement.dokumentennamenSpracheAddedChanged(sprache, null);
					}
				}
			});
		}
		return dokumentennameTextField;
	}
	
	private void setDokumentenname(final PaamBaumelement paamBaumelement) {
		// The field displays the first software parent, while the listeners above write changes to
		// paamBaumelement itself.
		getDokumentennameTextField().setObject(paamBaumelement.getFirstSoftwareParentPaamBaumelement());
	}
	
	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Any other object is ignored, and the previous element and its listener registration stay
		// in place.
		if (!(object instanceof PaamBaumelement)) {
			return;
		}
		this.paamBaumelement = (PaamBaumelement) object;
		// A listener is added on every call, but removeAllEMPSObjectListener removes it only from
		// the current element.
		this.paamBaumelement.addEMPSObjectListener(this);
		setDokumentenname(this.paamBaumelement);		
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attributeName,
			final Object source) {
		// The field is reloaded only if the event's element equals the panel's, both have the same
		// non-null paam element, and the attribute is "dokumentenname_uebernehmen". Any attribute
		// change on this element re-applies the enabled state.
		if (theObject instanceof PaamBaumelement && paamBaumelement != null) {
			PaamBaumelement paamElementClient = (PaamBaumelement) theObject;
			if (paamElementClient.equals(this.paamBaumelement)) {
				if (paamElementClient.getPaamElement() != null &&paamElementClient.getPaamElement().equals(this.paamBaumelement.getPaamElement())) {
					if ("dokumentenname_uebernehmen".equals(attributeName)) {
						setDokumentenname(this.paamBaumelement);
					}
				}
				setEnabled(isEnabled());
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {	
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		final UndoStack undoStack = getUndoStack();
		// A non-modifiable undo stack forces the panel disabled; without a stack the caller's flag
		// stands.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		getDokumentennameTextField().setEnabled(enabled);
		// For function-type elements the text field stays disabled even when the panel is enabled.
		// super.setEnabled still receives true.
		if (enabled && paamBaumelement != null && paamBaumelement.isFunktionsPaamElementTyp()) {
			getDokumentennameTextField().setEnabled(false);
		}
		super.setEnabled(enabled);
	}
}
