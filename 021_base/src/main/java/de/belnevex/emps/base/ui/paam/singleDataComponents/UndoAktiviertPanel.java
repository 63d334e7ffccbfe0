/*
 * Shows one checkbox bound to the undo flag of a PaamGruppenknoten. setObject stores the node,
 * registers the panel as its listener, copies the flag into the checkbox, and enables the panel
 * only while no person is recorded as editing. attributeChanged keeps the checkbox and the enabled
 * state in step with later model changes. A user toggle goes through the item listener, which
 * writes the flag back to the node; turning undo off also clears the editing person and its
 * timestamp. setObject has to run before any toggle, because the listener reads the node.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

/**
 * Panel um anzugeben, ob Undo/Redo verwendet werden darf.
 */
public class UndoAktiviertPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * The node being edited; set in setObject and read by the checkbox listener, the tooltip and
	 * attributeChanged.
	 */
	private PaamGruppenknoten paamGruppenknoten;
	private JMABCheckBox undoAktiviertCheckbox;

	public UndoAktiviertPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.UNDO_REDO_AKTIVIEREN_DEAKTIVIEREN(true)));
		setLayout(new TableLayout(
				new double[][]{ { TableLayout.FILL }, { 23 } }));
		add(getUndoAktiviertert(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getUndoAktiviertert().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	/**
	 * Creates the checkbox lazily, once; the constructor's call means it exists before any other
	 * method touches it.
	 */
	private JMABCheckBox getUndoAktiviertert() {
		if(undoAktiviertCheckbox == null) {
			undoAktiviertCheckbox = new JMABCheckBox(super.getLauncherInterface(), TranslatorTextePaam.UNDO_REDO_VERWENDEN(true));
			undoAktiviertCheckbox.setPreferredSize(new Dimension(100,23));
			undoAktiviertCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// While an editor is recorded, the checkbox is pushed back to selected, so
					// undo cannot be switched off, and the return keeps the model untouched.
					if( paamGruppenknoten.getBearbeitetVonPerson() != null) {
						if(!undoAktiviertCheckbox.isSelected()) {
							undoAktiviertCheckbox.setSelected(true);
						}
						return;
					}
					// Programmatic setSelected from setObject or attributeChanged also fires this
					// listener; comparing first keeps that from writing an unchanged value back to
					// the node.
					if(paamGruppenknoten.getIsUndoAktiviert() != undoAktiviertCheckbox.isSelected()) {
						paamGruppenknoten.setIsUndoAktiviert(undoAktiviertCheckbox.isSelected());
						// Switching undo off clears the editor and its timestamp together, so the
						// node is left with no recorded editor.
						if(!paamGruppenknoten.getIsUndoAktiviert()) {
							paamGruppenknoten.setBearbeitetVonPerson(null);
							paamGruppenknoten.setBearbeitetVonPersonTimestamp(null);
						}
					}
				}
			});
		}
		return undoAktiviertCheckbox;
	}

	private void setIsUndoAktiviert(boolean isUndoAktiviert) {
		getUndoAktiviertert().setSelected(isUndoAktiviert);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
		if(!(obj instanceof PaamGruppenknoten)) {
			return;
		}
		this.paamGruppenknoten = (PaamGruppenknoten) obj;

		paamGruppenknoten.addEMPSObjectListener(this);

		setIsUndoAktiviert(paamGruppenknoten.getIsUndoAktiviert());
		// Enabled exactly when no editor is set; setEnabled also refreshes the tooltip.
		setEnabled(paamGruppenknoten.getBearbeitetVonPerson() == null);
		updateTooltip();
	}

	private void updateTooltip() {
		// Starts from the text for "no editor" and swaps in the editor's name when one is set;
		// nothing is applied until a node has been set.
		String tooltipText = TranslatorTextePaam.UNDO_REDO_DEAKTIVIEREN_NICHT_MOEGLICH(true, TranslatorTextePaam.KEIN_BEARBEITER_VORHANDEN(true));
		if(paamGruppenknoten != null) {
			if(paamGruppenknoten.getBearbeitetVonPerson() != null) {
					tooltipText = TranslatorTextePaam.UNDO_REDO_DEAKTIVIEREN_NICHT_MOEGLICH(
							true,
							paamGruppenknoten.getBearbeitetVonPerson().getName());
			}
			setToolTipText(tooltipText);
			getUndoAktiviertert().setToolTipText(tooltipText);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamGruppenknoten != null) {
			paamGruppenknoten.removeEMPSObjectListener(this);
		}

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object newValue) {
		// Only attributes of the shown node matter: the undo flag resyncs the checkbox, and an
		// editor change re-evaluates enabled, which through setEnabled also updates the tooltip.
		if(paamGruppenknoten.equals(theObject)) {
			if("is_undo_aktiviert".equals(attributeName)) {
				setIsUndoAktiviert(paamGruppenknoten.getIsUndoAktiviert());
			}else if("bearbeitet_von_person_id".equals(attributeName)) {
				setEnabled(paamGruppenknoten.getBearbeitetVonPerson() == null);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Recomputing the tooltip here keeps it current whenever the enabled state is re-evaluated
		// after an editor change.
		getUndoAktiviertert().setEnabled(enabled);
		super.setEnabled(enabled);
		updateTooltip();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		//Nothing to do
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		//Nothing to do
	}
}
