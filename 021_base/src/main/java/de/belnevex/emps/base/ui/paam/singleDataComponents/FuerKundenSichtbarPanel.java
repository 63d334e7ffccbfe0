/*
 * Shows one checkbox for the customer-visibility flag of a PaamBaumelement, with undo support.
 * setObject binds the element, listens to it and copies the flag into the checkbox. A user change
 * records an undo action, if an undo stack is set, and then writes the flag to the element.
 * attributeChanged pulls later model changes back in and, when task-assignment permission changes,
 * enables the panel according to isFuerKundenSichtbarErlaubt. The item listener is kept in a field
 * so the same instance can be removed and re-added.
 */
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
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsFuerKundenSichtbar;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class FuerKundenSichtbarPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private PaamBaumelement paamBaumelement;

	private JMABCheckBox fuerKundenSichtbarCheckbox;
	private ItemListener itemListener;
	private UndoStack undoStack;

	public FuerKundenSichtbarPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true)));

		setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ 23 } }));

		add(getFuerKundenSichtbarCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getFuerKundenSichtbarCheckbox().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Does nothing without an undo stack. The item listener calls this before the setter, so the
	 * action is built while the element still holds the old value.
	 */
	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionIsFuerKundenSichtbar(paamBaumelement, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true))));
		}

	}

	private JMABCheckBox getFuerKundenSichtbarCheckbox() {
		if(fuerKundenSichtbarCheckbox == null) {
			fuerKundenSichtbarCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true));
			fuerKundenSichtbarCheckbox.setToolTipText(TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true), TranslatorTextePaam.SICHTBARKEIT_FUER_KUNDEN_INNERHALB_DES_XXX_KANN_HIERMIT_EINGESTELLT_WERDEN(true));
			fuerKundenSichtbarCheckbox.setPreferredSize(new Dimension(100,23));
			// Uses the cached listener so that removeItemListener in attributeChanged can find
			// this same instance.
			fuerKundenSichtbarCheckbox.addItemListener(getItemListener());
		}

		return fuerKundenSichtbarCheckbox;
	}

	private ItemListener getItemListener() {
		if(this.itemListener == null) {
			this.itemListener = new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Acts only when checkbox and model differ, so setSelected calls that just
					// mirror the model add no undo entry and no write.
					if(paamBaumelement.getIsFuerKundenSichtbar() != fuerKundenSichtbarCheckbox.isSelected()) {
						addToUndoStack();
						paamBaumelement.setIsFuerKundenSichtbar(fuerKundenSichtbarCheckbox.isSelected());
					}
				}
			};
		}

		return this.itemListener;
	}

	private void setFuerKundenSichtbar(boolean isFuerKundenSichtbar) {
		getFuerKundenSichtbarCheckbox().setSelected(isFuerKundenSichtbar);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Other object types are ignored and the previous binding stays.
		if(!(object instanceof PaamBaumelement)) {
			return;
		}

		this.paamBaumelement = (PaamBaumelement) object;

		this.paamBaumelement.addEMPSObjectListener(this);
		// The item listener is still attached here; the comparison inside it keeps this from
		// recording an undo action.
		setFuerKundenSichtbar(this.paamBaumelement.getIsFuerKundenSichtbar());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(this.paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object informant) {
		if(this.paamBaumelement.equals(theObject)) {
			if("is_fuer_kunden_sichtbar".equals(attributeName)) {
				setFuerKundenSichtbar(this.paamBaumelement.getIsFuerKundenSichtbar());
			}
			else if("is_aufgabe_zuweisen_erlaubt".equals(attributeName)) {
				// A change to is_aufgabe_zuweisen_erlaubt recomputes whether the flag may be
				// edited and then re-reads the flag itself.
				setEnabled(this.paamBaumelement.isFuerKundenSichtbarErlaubt());

				// update the checkbox without triggering the item listener
				getFuerKundenSichtbarCheckbox().removeItemListener(getItemListener());
				setFuerKundenSichtbar(this.paamBaumelement.getIsFuerKundenSichtbar());
				getFuerKundenSichtbarCheckbox().addItemListener(getItemListener());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		getFuerKundenSichtbarCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
