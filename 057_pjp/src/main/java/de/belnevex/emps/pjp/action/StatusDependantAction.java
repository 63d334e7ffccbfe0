/*
 * Keeps at most one attribute listener, on the persistent object last selected in the tree. Each
 * real selection event detaches the listener from the previous object and attaches it to the new
 * one. A change to a status or type attribute of that object calls valueChanged(null), which
 * subclasses override to recompute enablement.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Action, die das im Baum selektierte {@link PersistentEMPSObject} beobachtet
 * und bei einer Änderung seines Status oder Typs {@link #valueChanged(TreeSelectionEvent)}
 * erneut aufruft, damit die Verfügbarkeit neu bestimmt werden kann.
 */
abstract class StatusDependantAction extends AbstractPJPAction implements
TreeSelectionListener, EMPSObjectListener {

	/**
	 * The object currently being listened to, or null when the last selected node was not a
	 * PersistentEMPSObject.
	 */
	private PersistentEMPSObject selection = null;
	
	public StatusDependantAction(PJPGui gui) {
		super(gui);
	}
	
	public StatusDependantAction(String name, Icon icon, PJPGui gui) {
		super(gui, name, icon);
	}
	
	public StatusDependantAction(String name, PJPGui gui) {
		super(gui, name);
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// A null event, as sent by constructors or by attributeChanged, leaves the listener
		// registration unchanged.
		if (e != null) {
			if (selection != null) {
				getGui().removeEMPSObjectListener(selection, this);
				selection = null;
			}
			
			TreePath path = e.getPath();
			if (path != null) {
				Object lastComponent = path.getLastPathComponent();
				// Other node types leave selection null, so no object is observed.
				if (lastComponent instanceof PersistentEMPSObject) {
					selection = (PersistentEMPSObject)lastComponent;
					getGui().addEMPSObjectListener(selection, this);
				}
			}
		}
	}

	/**
	 * Only changes to these attribute names trigger a re-check; another name must be added here to
	 * react to it.
	 */
	private final Set<String> statusAttributes = new HashSet<>(Arrays.asList(
			new String[] { "a_apstatus_id", "aptyp_id" } ));
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Compared by identity, so events for any object other than the current selection are
		// ignored.
		if (theObject == selection && statusAttributes.contains(attribute)) {
			valueChanged(null);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
