/*
 * Form that edits the anzahl count of a PAAM tree element through a single text field. A typed
 * value is parsed as an int. Positive values are recorded on the undo stack and written to the
 * element; zero or negative values are discarded by showing the stored count again; unparsable
 * text is only logged. The panel listens to the element and refreshes the field when its anzahl
 * attribute changes, so setObject must be called before the field is edited.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnzahlPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AnzahlPanel.class);

	private final LauncherInterface launcherInterface;

	private PaamBaumelement paamBaumelement;

	private JxTextField anzahlTextField;

	private UndoStack undoStack;

	/**
	 * Erzeugt ein neues AnzahlPanel
	 *
	 * @param launcherInterface
	 */
	public AnzahlPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.ANZAHL_DER_ELEMENTE(true)));

		this.setLayout(new BorderLayout());
		this.add(getAnzahlTextField(), BorderLayout.CENTER);
	}

	@Override
	public void setEMPSModulAbbildId(String pModulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(pModulabbildId, args);
		getAnzahlTextField().setEMPSModulAbbildId(pModulabbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Records an undo action for the anzahl attribute before the setter runs; without an undo
	 * stack nothing is recorded.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(
							paamBaumelement,
							"anzahl",
							TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ANZAHL(true))));
		}
	}

	private JxTextField getAnzahlTextField() {
		if (anzahlTextField == null) {
			anzahlTextField = new JxTextField(
					launcherInterface,
					null,
					launcherInterface.getTranslator(),
					JxTextField.MAX_CHARACTER_ENDLESS,
					3);

            anzahlTextField.addTextChangedListener(new TextChangedListener() {
                @Override
                public void textChanged(String anzahl) {
                    try {
                        // Integer.parseInt throws NumberFormatException for null, empty,
                        // non-numeric or out-of-range text such as "3000000000".
                        int i = Integer.parseInt(anzahl);
                        // For example, "0" or "-2" puts the stored count, say 4, back into the
                        // field and leaves the element unchanged, while "7" records an undo action
                        // and sets the count to 7.
                        if (i <= 0) {
                            setAnzahl(paamBaumelement.getAnzahl());
                        } else {
                            addToUndoStack();
                            paamBaumelement.setAnzahl(i);
                        }
                    } catch(NumberFormatException e) {
                        // Invalid text stays in the field and the element keeps its old count;
                        // only a log entry is written.
                        log.error("Caught Exception", e);
                    }
                }
            });
		}

		return anzahlTextField;
	}

	/**
	 * Only writes the field; the model is untouched.
	 */
	private void setAnzahl(int anzahl) {
		getAnzahlTextField().setText(Integer.toString(anzahl));
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			return ;
		}
		paamBaumelement = (PaamBaumelement)object;
		// Registers for attribute changes so that changes to anzahl made elsewhere show up in the
		// field.
		paamBaumelement.addEMPSObjectListener(this);
		setAnzahl(paamBaumelement.getAnzahl());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			// Removes the listener that setObject added; does nothing before any element has been
			// set.
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only the anzahl attribute of the shown element causes a refresh.
		if (paamBaumelement.equals(theObject) && "anzahl".equals(attribute)) {
			setAnzahl(paamBaumelement.getAnzahl());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setEnabled(boolean enabled) {
		UndoStack undoStack = getUndoStack();
		// A present undo stack that is not modifiable forces the field and the panel to disabled,
		// whatever was requested.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		getAnzahlTextField().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
