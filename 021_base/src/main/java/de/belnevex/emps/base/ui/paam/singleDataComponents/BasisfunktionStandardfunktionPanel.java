/*
 * Shows the Basiselement and Standardelement panels side by side for one PaamBaumelement and keeps
 * them consistent. The module id, undo stack, object, listener removal and enabled state all pass
 * through this panel to both children, so callers configure only this panel. The panel also
 * listens to the element itself. Each is_basisfunktion change runs resetStandardfunktionPanel,
 * which sets the Standardelement panel to true and disables it while the element is a
 * Basisfunktion. Otherwise it re-enables that panel, but only if this panel is enabled.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * Fasst das Basiselement und das Standardelement zusammen.
 *
 *
 */
public class BasisfunktionStandardfunktionPanel extends AbstractForm
		implements
			EMPSObjectListener {

	/**
	 * Standard Serial Version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Launcherinterface.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * PAAM Baumelement.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * Basiselement.
	 */
	private BasiselementPanel basiselementPanel;

	/**
	 * Standardelement.
	 */
	private StandardelementPanel standardelementPanel;

	/**
	 * UndoStack.
	 */
	private UndoStack undoStack;

	/**
	 *
	 * @param launcherInterface
	 *            LauncherInterface
	 */
	public BasisfunktionStandardfunktionPanel(final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		// Two equal columns, one each for the Basiselement and Standardelement panels, in a single
		// preferred-height row.
		TableLayout tableLayout = new TableLayout(new double[][] { { 0.5, 0.5 }, { TableLayout.PREFERRED } });
		// Three-pixel gaps separate the cells of the table.
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		setLayout(tableLayout);

		// Both getters create their panel lazily, so neither child field is null once the
		// constructor has finished.
		add(getBasiselementPanel(), "0,0");
		add(getStandardelementPanel(), "1,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getBasiselementPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getStandardelementPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	/**
	 * Gibt Den UndoStack zurück.
	 *
	 * @return undoStack
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt den UndoStack.
	 *
	 * @param undoStack
	 *            UndoStack
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
		// Both children share this one stack. If null is passed, it reaches them too, and
		// BasiselementPanel then records no undo action for its checkbox.
		getBasiselementPanel().setUndoStack(getUndoStack());
		getStandardelementPanel().setUndoStack(getUndoStack());
	}

	/**
	 * Gibt das Basiselement Panel zurück.
	 *
	 * @return basiselementPanel
	 */
	private BasiselementPanel getBasiselementPanel() {
		if (basiselementPanel == null) {
			basiselementPanel = new BasiselementPanel(launcherInterface);
		}
		return basiselementPanel;
	}

	/**
	 * Gibt das Standardelement Panel zurück.
	 *
	 * @return standardelementPanel
	 */
	private StandardelementPanel getStandardelementPanel() {
		if (standardelementPanel == null) {
			standardelementPanel = new StandardelementPanel(launcherInterface);
		}
		return standardelementPanel;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		// Any other object type is ignored, and the previously shown element stays in place
		// together with its listener registration.
		if (!(abstractPersistentEMPSObject instanceof PaamBaumelement)) {
			return;
		}

		this.paamBaumelement = (PaamBaumelement) abstractPersistentEMPSObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		getBasiselementPanel().setObject(paamBaumelement);
		getStandardelementPanel().setObject(paamBaumelement);
		// Runs after the children are loaded, so the Standardelement lock matches the element's
		// current Basisfunktion flag and does not wait for a later change event.
		resetStandardfunktionPanel();
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			this.paamBaumelement.removeEMPSObjectListener(this);
		}

		getBasiselementPanel().removeAllEMPSObjectListener();
		getStandardelementPanel().removeAllEMPSObjectListener();
	}

	/**
	 * Definiert, wie das Standardfunktionspanel zurückgesetzt wird.
	 */
	private void resetStandardfunktionPanel() {
		// Without an element the flag counts as false, so the Standardelement panel can only be
		// re-enabled here, never set or locked.
		boolean isBasisfunktion = false;
		if (paamBaumelement != null) {
			isBasisfunktion = paamBaumelement.getIsBasisfunktion();
		}

		// Example: if is_basisfunktion is true, setStandardfunktion(true) is called and the
		// Standardelement panel is disabled. If it is false while this panel is disabled, nothing
		// changes, and the child keeps the state that setEnabled gave it.
		if (isBasisfunktion) {
			getStandardelementPanel().setStandardfunktion(isBasisfunktion);
			getStandardelementPanel().setEnabled(false);
		} else {
			if (super.isEnabled()) {
				getStandardelementPanel().setEnabled(true);
			}
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String key, final Object oldValue) {
		// Only the is_basisfunktion key matters here. Other keys, other objects and events that
		// arrive before setObject are ignored.
		if (paamBaumelement != null && paamBaumelement.equals(theObject) && "is_basisfunktion".equals(key)) {
			resetStandardfunktionPanel();
		}
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// nicht Benötigt!
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// nicht Benötigt!
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// Zuerst enablen, dann zurücksetzen, da resetStandardfunktionPanel
		// den Enabled-Zustand auswertet.
		super.setEnabled(enabled);
		getBasiselementPanel().setEnabled(enabled);
		getStandardelementPanel().setEnabled(enabled);
		// This must run after the children's setEnabled calls, which would otherwise leave the
		// Standardelement panel enabled even while the element is a Basisfunktion.
		resetStandardfunktionPanel();
	}

}
