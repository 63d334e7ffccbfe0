package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsAufgabeZuweisenErlaubt;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

/**
 * Panel, das es erlaubt zu setzen, ob auf einem PAAM-Baumelement Aufgabe
 * zugewiesen werden dürfen oder nicht.
 *
 *
 */
public class AufgabenZuweisenErlaubtPanel extends AbstractForm
		implements
			EMPSObjectListener {

	/**
	 * Standard serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * LauncherInterface.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * Aufgabe zuweisen erlaubt Checkbox.
	 */
	private JMABCheckBox aufgabeZuweisenErlaubtCheckbox;

	/**
	 * UndoStack.
	 */
	private UndoStack undoStack;

	/**
	 * @param launcherInterface
	 *            LauncherInterface
	 */
	public AufgabenZuweisenErlaubtPanel(final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		// The title and the checkbox label use the same translated text, so the border repeats the
		// checkbox wording.
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true)));
		// One column that fills the width and one row fixed at 23 pixels, matching the
		// checkbox's preferred height.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 23 } }));
		add(getAufgabeZuweisenErlaubtCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		// The parent gets the id first, then the checkbox gets the same id and args, so both
		// follow one set of access rules.
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getAufgabeZuweisenErlaubtCheckbox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	/**
	 * Gibt den {@link UndoStack} zurück.
	 *
	 * @return {@link UndoStack}
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt den {@link UndoStack}.
	 *
	 * @param undoStack
	 *            {@link UndoStack}
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Erzeugt ein undoAction Element und fügt es dem Undo Stack hinzu.
	 */
	private void addToUndoStack() {
		// Without a stack the change is still written to the object model, but it cannot be
		// undone.
		if (getUndoStack() != null) {
			// The undo action is created before the setter runs, so it can capture the value from
			// before the change.
			getUndoStack().addUndoAction(
					new UndoActionIsAufgabeZuweisenErlaubt(paamBaumelement, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true))));
		}
	}

	/**
	 * Gibt die Checkbox zurück.
	 *
	 * @return JMABCheckBox
	 */
	private JMABCheckBox getAufgabeZuweisenErlaubtCheckbox() {
		// Lazy creation, so the listener is attached only once, however often the getter is
		// called.
		if (aufgabeZuweisenErlaubtCheckbox == null) {
			aufgabeZuweisenErlaubtCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true));
			aufgabeZuweisenErlaubtCheckbox.setToolTipText(TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true),
					TranslatorTextePaam.DAS_ZUWEISEN_VON_AUFGABEN_AUF_DIESES_ELEMENT_KANN_HIER_GESTATTET_ODER_VERBOTEN_WERDEN(true));
			aufgabeZuweisenErlaubtCheckbox.setPreferredSize(new Dimension(100, 23));

			// Fires both on user clicks and on setSelected calls from setObject and
			// attributeChanged. This listener dereferences paamBaumelement without a null check,
			// so setObject must run before the box changes state.
			aufgabeZuweisenErlaubtCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(final ItemEvent e) {

					// Wenn im Objekt Modell nicht der gleiche Wert steht wie in
					// der MachCB muss in den Stack was reingemacht werden und
					// auch das Objektmodell aktualisiert werden.
					if (paamBaumelement.getIsAufgabeZuweisenErlaubt() != aufgabeZuweisenErlaubtCheckbox.isSelected()) {
						// Must come before the setter so the undo entry holds the old value.
						addToUndoStack();
						paamBaumelement.setIsAufgabeZuweisenErlaubt(aufgabeZuweisenErlaubtCheckbox.isSelected());
					}
				}
			});
		}
		return aufgabeZuweisenErlaubtCheckbox;
	}

	/**
	 * Setzt die ausgewählte Checkbox.
	 *
	 * @param isAufgabeZuweisenErlaubt
	 *            Attribut is_aufgabe_zuweisen_erlaubt
	 */
	private void setAufgabeZuweweisenErlaubt(final boolean isAufgabeZuweisenErlaubt) {
		getAufgabeZuweisenErlaubtCheckbox().setSelected(isAufgabeZuweisenErlaubt);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		// Any object that is not a PaamBaumelement is ignored and leaves the current element and
		// listener registration unchanged.
		if (!(abstractPersistentEMPSObject instanceof PaamBaumelement)) {
			return;
		}

		this.paamBaumelement = (PaamBaumelement) abstractPersistentEMPSObject;
		// Registers on the new element only; a listener on a previously set element is not removed
		// here.
		this.paamBaumelement.addEMPSObjectListener(this);
		// Triggers the item listener, but the value equals the model, so no undo entry is added.
		setAufgabeZuweweisenErlaubt(paamBaumelement.getIsAufgabeZuweisenErlaubt());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Safe to call before setObject, when no element has been set yet.
		if (paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object oldValue) {
		// Only the is_aufgabe_zuweisen_erlaubt attribute of the displayed element refreshes the
		// box; all other keys and objects are ignored.
		if (paamBaumelement.equals(theObject) && "is_aufgabe_zuweisen_erlaubt".equals(key)) {
			setAufgabeZuweweisenErlaubt(paamBaumelement.getIsAufgabeZuweisenErlaubt());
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
		// The checkbox is switched explicitly, because enabling the container does not by itself
		// change its children.
		getAufgabeZuweisenErlaubtCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
