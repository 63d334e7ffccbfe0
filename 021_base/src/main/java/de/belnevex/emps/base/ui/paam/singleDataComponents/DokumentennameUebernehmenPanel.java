/*
 * A single checkbox mirrors the element's boolean document-name takeover flag. A user toggle
 * pushes an undo action and then writes the flag with setIsDokumentennameUebernehmen. setObject
 * and attributeChanged copy the stored flag back into the box, and the listener's equality guard
 * keeps those updates from creating undo entries or writing back.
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
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsDokumentennameUebernehmen;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

/**
 * Checkbox, mit der festgelegt wird, ob der Dokumentenname eines Paambaumelements übernommen wird.
 */
public class DokumentennameUebernehmenPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;

	
	private PaamBaumelement paamBaumelement;
	private JMABCheckBox dokumentennameUebernehmenCheckbox;
	
	private UndoStack undoStack;
	
	public DokumentennameUebernehmenPanel(final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.DOKUMENTENNAME_UEBERNEHMEN(true, launcherInterface)));
		// The single row is fixed at 23 pixels, matching the checkbox's preferred height.
		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{23d}}));
		this.add(getDokumentennameUebernehmenCheckbox(), "0,0");
	}
	
	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(abbildId, args);
		getDokumentennameUebernehmenCheckbox().setEMPSModulAbbildId(abbildId, args);
	}
	
	public UndoStack getUndoStack() {
		return undoStack;
	}
	
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	
	/**
	 * Without a stack no undo action is recorded, but the toggle still writes the flag.
	 */
	private void addToUndoStack() {
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionIsDokumentennameUebernehmen(paamBaumelement, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.DOKUMENTENNAME_UEBERNEHMEN(true, this.launcherInterface))));
		}
	}
	
	private JMABCheckBox getDokumentennameUebernehmenCheckbox() {
		if (dokumentennameUebernehmenCheckbox == null) {
			dokumentennameUebernehmenCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.DOKUMENTENNAME_UEBERNEHMEN(true, launcherInterface));
			dokumentennameUebernehmenCheckbox.setPreferredSize(new Dimension(100, 23));
			dokumentennameUebernehmenCheckbox.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(final ItemEvent e) {
					
					// The box is compared with the stored flag, so programmatic setSelected calls
					// from setObject and attributeChanged change nothing.
					if (paamBaumelement.getIsDokumentennameUebernehmen() != dokumentennameUebernehmenCheckbox.isSelected()) {
						
						addToUndoStack();
						paamBaumelement.setIsDokumentennameUebernehmen(dokumentennameUebernehmenCheckbox.isSelected());
					}
				}
			});
		}
		return dokumentennameUebernehmenCheckbox;
	}
	
	private void setDokumentennameUebernehmen(final boolean isDokumentennameUebernehmen) {
		getDokumentennameUebernehmenCheckbox().setSelected(isDokumentennameUebernehmen);
	}
	
	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Any other object is ignored, and the previous element stays bound.
		if (!(object instanceof PaamBaumelement)) {
			return;
		}
		
		this.paamBaumelement = (PaamBaumelement) object;
		// A listener is added on every call, but removeAllEMPSObjectListener removes it only from
		// the current element.
		paamBaumelement.addEMPSObjectListener(this);
		
		setDokumentennameUebernehmen(paamBaumelement.getIsDokumentennameUebernehmen());
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attributeName,
			final Object source) {
		// This panel reacts to "is_dokumentenname_uebernehmen", not to the
		// "dokumentenname_uebernehmen" attribute the other document-name panels watch.
		if (paamBaumelement.equals(theObject) && "is_dokumentenname_uebernehmen".equals(attributeName)) {
			setDokumentennameUebernehmen(paamBaumelement.getIsDokumentennameUebernehmen());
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
		// A non-modifiable undo stack forces the checkbox disabled; without a stack the caller's
		// flag stands.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		this.getDokumentennameUebernehmenCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
