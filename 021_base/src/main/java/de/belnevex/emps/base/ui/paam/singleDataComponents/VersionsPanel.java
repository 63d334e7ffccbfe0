/*
 * Shows a combobox for choosing the PaamVersion of a PaamBaumelement. setObject registers the
 * panel as a listener on the element and on its PaamElement, then refills the combobox through
 * ComboboxActionListenerCreator with two action listeners: one the creator builds for the element,
 * and one that records an undo action when the selection differs from the element's current
 * version. If version editing is allowed, all versions are listed and the box is enabled;
 * otherwise only the view version is shown and the box is disabled. Created or deleted versions of
 * the same PaamElement are added to or removed from the list, and paam_version_id changes resync
 * the selection.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionPaamVersion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;

/**
 * Panel zum bearbeiten der Version des PaamBaumelement
 */
public class VersionsPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private PaamBaumelement paamBaumelement;
	private JMABComboBox versionsCombobox;
	/**
	 * Built by the creator for one specific element; setObject nulls it so a fresh listener is
	 * made for each newly set element.
	 */
	private ActionListener versionsComboboxActionListener;
	/**
	 * Undo-recording listener; it is created once and reused, because it reads the current element
	 * field at event time.
	 */
	private ActionListener versionsComboboxActionListener2;
	private UndoStack undoStack;

	public VersionsPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VERSION(true)));
		setLayout(new TableLayout(
				new double[][]{ { TableLayout.FILL }, { 23 } }));
		add(getVersionsCombobox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getVersionsCombobox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private void addToUndoStack() {
		if(getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionPaamVersion(
					paamBaumelement,
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERSION(true))));
		}
	}

	private JMABComboBox getVersionsCombobox() {
		if(versionsCombobox == null) {
			versionsCombobox = ComboboxActionListenerCreator.getInstance()
					.createCombobox(launcherInterface);
		}
		return versionsCombobox;
	}

	private ActionListener getVersionsComboboxActionListener() {
		if(versionsComboboxActionListener == null) {
			versionsComboboxActionListener = ComboboxActionListenerCreator.getInstance()
					.createComboboxActionListener(paamBaumelement, PaamVersion.class);
		}
		return versionsComboboxActionListener;
	}

	/**
	 * An undo entry is only added when the chosen item differs from the element's current version,
	 * so reselecting the same version or syncing the selection to the model adds nothing.
	 */
	private ActionListener getVersionsComboboxActionListener2() {
		if(versionsComboboxActionListener2 == null) {
			versionsComboboxActionListener2 = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if(!ObjectUtils.equals(paamBaumelement.getPaamVersion(), getVersionsCombobox().getSelectedItem())) {
						addToUndoStack();
					}
				}
			};
		}
		return versionsComboboxActionListener2;
	}

	private void setVersion(PaamVersion paamVersion) {
		getVersionsCombobox().setSelectedItem(paamVersion);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
		// Any non-PaamBaumelement, including null, leaves the box disabled and empty.
		if(!(obj instanceof PaamBaumelement)) {
			getVersionsCombobox().setEnabled(false);
			getVersionsCombobox().removeAllItems();
			return;
		}
		this.paamBaumelement = (PaamBaumelement) obj;

		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		// Forces getVersionsComboboxActionListener to build a new listener for the element just
		// set, instead of reusing one bound to the previous element.
		versionsComboboxActionListener = null;
		if(paamBaumelement.isVersionBearbeitenErlaubt()) {
			ComboboxActionListenerCreator.getInstance()
			.refillCombobox(paamBaumelement, PaamVersion.class,
					paamBaumelement.getAllPaamVersionen(),
					getVersionsCombobox(),
					Arrays.asList(getVersionsComboboxActionListener(), getVersionsComboboxActionListener2()),
					true, true);
			getVersionsCombobox().setEnabled(true);
		}
		else {
			// Without edit permission the list holds only the version meant for display, and the
			// box stays disabled.
			ComboboxActionListenerCreator.getInstance()
			.refillCombobox(paamBaumelement, PaamVersion.class,
					Arrays.asList(paamBaumelement.getPaamVersionForView()),
					getVersionsCombobox(),
					Arrays.asList(getVersionsComboboxActionListener(), getVersionsComboboxActionListener2()),
					false, true);
			getVersionsCombobox().setEnabled(false);
		}

	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// The PaamElement may be absent, so the second removal is guarded.
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attributeName, Object newValue) {
		// Only a version change on the shown element moves the selection, using the element's
		// current version.
		if(paamBaumelement.equals(theObject) && "paam_version_id".equals(attributeName)) {
			setVersion(paamBaumelement.getPaamVersion());
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		getVersionsCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new version is added only if it belongs to the same PaamElement as the shown element;
		// versions of other elements are ignored.
		if(theObject instanceof PaamVersion && paamBaumelement != null) {
			PaamVersion createdVersion = (PaamVersion) theObject;
			if(createdVersion.getPaamElement().equals(paamBaumelement.getPaamElement())) {
				getVersionsCombobox().addItem(createdVersion);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deleted versions of the same PaamElement are removed from the list; other deletions are
		// checked against the shown element itself.
		if(theObject instanceof PaamVersion && paamBaumelement != null) {
			PaamVersion deletedVersion = (PaamVersion) theObject;
			if(deletedVersion.getPaamElement().equals(paamBaumelement.getPaamElement())) {
				getVersionsCombobox().removeItem(deletedVersion);
			}
		}else if(theObject.equals(paamBaumelement)) {
			removeAllEMPSObjectListener();
			setObject(null);
		}
	}
}
