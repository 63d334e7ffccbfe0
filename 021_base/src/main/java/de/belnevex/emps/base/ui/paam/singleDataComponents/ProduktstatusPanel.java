/*
 * A form with one status combo box for a PaamBaumelement. setObject binds an element: it registers
 * the panel as listener and swaps the combo's action listeners for a value-writing listener from
 * ComboboxActionListenerCreator plus an undo listener. It then refills the items with all
 * statuses, or only the current one when editing is not allowed. attributeChanged keeps the
 * selection in step when paam_status_id changes outside the combo, and removeAllEMPSObjectListener
 * detaches from the bound element.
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
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * Panel zum Bearbeiten des Produkt- bzw. Anlagenstatus des PaamBaumelement.
 */
public class ProduktstatusPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private PaamBaumelement paamBaumelement;
	private JMABComboBox statusCombobox;
	private UndoStack undoStack;
	/**
	 * The listeners currently attached to the combo, kept so that the next setObject removes
	 * exactly these. It starts empty, so the first removal does nothing.
	 */
	private List<ActionListener> comboboxListeners = Collections.emptyList();

	public ProduktstatusPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.STATUS(true)));
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 23 } }));
		add(getStatusCombobox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		// Passes the same module image id on to the combo, so its read/write state follows the
		// form's right.
		getStatusCombobox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Builds the combo on first use; all code reaches it through this getter, so the field is
	 * never read while still null.
	 */
	private JMABComboBox getStatusCombobox() {
		if (statusCombobox == null) {
			statusCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(launcherInterface);
		}
		return statusCombobox;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject obj) {
		if (!(obj instanceof PaamBaumelement)) {
			// For a non-element, null included, the old listeners are removed before the items are
			// cleared, so clearing reaches none of the previous element's listeners. The combo is
			// then left disabled and empty.
			comboboxListeners.forEach(getStatusCombobox()::removeActionListener);
			comboboxListeners = Collections.emptyList();
			getStatusCombobox().setEnabled(false);
			getStatusCombobox().removeAllItems();
			return;
		}
		this.paamBaumelement = (PaamBaumelement) obj;
		paamBaumelement.addEMPSObjectListener(this);

		// Der Undo-Eintrag wird vor dem Setzen des neuen Status angelegt, damit er den alten Wert haelt;
		// die Combobox ruft den zuletzt angemeldeten Listener zuerst auf.
		ActionListener undoListener = e -> {
			// Records undo only when a stack is set and the selection differs from the stored
			// status. Example: stored A, user picks B, so an entry is added; picking A again finds
			// them equal and adds nothing.
			if (getUndoStack() != null && !ObjectUtils.equals(paamBaumelement.getPaamStatus(), getStatusCombobox().getSelectedItem())) {
				getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "paam_status_id",
						TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STATUS(true))));
			}
		};
		// This one flag decides both which statuses are offered and whether the combo is enabled.
		boolean bearbeitbar = paamBaumelement.isStatusBearbeitenErlaubt();
		// Die Listener des vorigen Elements werden abgemeldet.
		comboboxListeners.forEach(getStatusCombobox()::removeActionListener);
		// Saved in the field so the next setObject can remove exactly these two listeners.
		comboboxListeners = Arrays.asList(ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamBaumelement, PaamStatus.class), undoListener);
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamBaumelement, PaamStatus.class,
				bearbeitbar ? paamBaumelement.getAllPaamStatus() : paamBaumelement.getPaamStatus() != null ? Arrays.asList(paamBaumelement.getPaamStatus()) : Collections.emptyList(),
				getStatusCombobox(), comboboxListeners, bearbeitbar, true);
		getStatusCombobox().setEnabled(bearbeitbar);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
		if (paamBaumelement != null && paamBaumelement.equals(theObject) && "paam_status_id".equals(attributeName)) {
			// Acts only for the bound element and only for the status attribute; all other change
			// events are ignored.
			getStatusCombobox().setSelectedItem(paamBaumelement.getPaamStatus());
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Sets the combo together with the form; the next setObject sets it again from the
		// element's edit right.
		getStatusCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
