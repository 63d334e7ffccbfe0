/*
 * A bordered Swing panel that lists a message's recipients in a table, with buttons to add,
 * remove, copy and paste them, and two radio buttons that choose whether the affected person gets
 * the message. The panel does not change recipient data itself. Add, delete and paste requests go
 * to every registered EmpfaengerPanelListener, and the table changes only when the owner calls
 * updateEmpfaengerList, empfaengerCreated, empfaengerDeleted or setEmpfaenger. Copied recipients
 * are kept in a static list that outlives each panel instance. A listener on each copied object
 * removes it from that list when the object is deleted.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.mse.gui.dialoge.DialogEmpfaengerHinzufuegen;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.EmpfaengerPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EmpfaengerPanel extends JMABPanel {

	private static final long serialVersionUID = -9197402176388921572L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/**
	 * Stays null until getDialogEmpfaengerHinzufuegen creates it; after that the same dialog is
	 * reused.
	 */
	private DialogEmpfaengerHinzufuegen dialogEmpfaengerHinzufuegen;

	/**
	 * Each action is bound to one of the four buttons and calls back into this panel when clicked.
	 */
	private final AddEmpfaengerAction addEmpfaengerAction;
	private final DeleteEmpfaengerAction deleteEmpfaengerAction;
	private final CopyEmpfaengerAction copyEmpfaengerAction;
	private final InsertEmpfaengerAction insertEmpfaengerAction;

	private final TableModelEmpfaenger tableModelEmpfaenger;
	private final JxTable<Meldungsempfaenger> tableEmpfaenger;
	private final JMABButton buttonEmpfaengerHinzufuegen;
	private final JMABButton buttonEmpfaengerEntfernen;
	private final JMABButton buttonEmpfaengerKopieren;
	private final JMABButton buttonEmpfaengerEinfuegen;

	private final JxRadioButton aktivEigenesPersoenlichesRechtRadioButton;
	private final JxRadioButton inaktivesEigenesPersoenlichesRechtRadioButton;

	/**
	 * Every add, delete, paste and radio-button change is passed to each listener in the order the
	 * listeners were registered.
	 */
	private final List<EmpfaengerPanelListener> empfaengerPanelListenerList;
	/**
	 * Role lists are handed to the dialog only when the dialog is created, so setting a new list
	 * afterwards does not reach an existing dialog.
	 */
	private List<Systemrolle> srEmpfaengerList;
	private List<Firmenrolle> frEmpfaengerList;
	private boolean personAuswaehlenErlaubt;
	/**
	 * Only setIsEigenesPersoenlichesRechtAktiv updates this field; a user click on the radio
	 * buttons notifies the listeners but leaves this field unchanged.
	 */
	private boolean isEigenesPersoenlichesRechtAktiv;

	private static List<Meldungsempfaenger> copiedMeldungsempfaengerList;

	public EmpfaengerPanel(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		super(launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();

		// Delete and copy start disabled until a row is selected, and paste starts disabled until
		// something has been copied.
		addEmpfaengerAction = new AddEmpfaengerAction(this);
		deleteEmpfaengerAction = new DeleteEmpfaengerAction(this);
		deleteEmpfaengerAction.setEnabled(false);
		copyEmpfaengerAction = new CopyEmpfaengerAction(this);
		copyEmpfaengerAction.setEnabled(false);
		insertEmpfaengerAction = new InsertEmpfaengerAction(this);
		insertEmpfaengerAction.setEnabled(false);

		empfaengerPanelListenerList = new LinkedList<EmpfaengerPanelListener>();
		// The clipboard list is static and shared by all panels, so it is created only once and
		// a new panel keeps what another panel had copied.
		if (copiedMeldungsempfaengerList == null) {
			copiedMeldungsempfaengerList = new LinkedList<Meldungsempfaenger>();
		}

		// There is one filling column for the table, a 3 px gap and a 23 px button column. The
		// rows are two preferred-height radio rows, then four 23 px button rows separated by 3 px
		// gaps, and a last row that fills the remaining height.
		double[][] table = { {TableLayout.FILL, 3, 23}, // Cols
		{TableLayout.PREFERRED, TableLayout.PREFERRED, 23, 3, 23, 3, 23, 3, 23, 3, TableLayout.FILL} }; // Rows

		this.setLayout(new TableLayout(table));
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.DIE_EMPFAENGER_DER_MELDUNG(true)));

		aktivEigenesPersoenlichesRechtRadioButton = new JxRadioButton(launcherInterface,
				translator.translate("Diese Meldung wird automatisch an die betroffene Person gesendet."), translator, false, true);
		// The listener fires on both selection and deselection. Because both buttons share a
		// ButtonGroup, choosing the other button deselects this one and the listeners receive
		// false.
		aktivEigenesPersoenlichesRechtRadioButton.getRadioButton().addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					for (EmpfaengerPanelListener listener : empfaengerPanelListenerList) {
						listener.meldungAnBetroffenenPersonSenden(true);
					}
				}
				else {
					for (EmpfaengerPanelListener listener : empfaengerPanelListenerList) {
						listener.meldungAnBetroffenenPersonSenden(false);
					}
				}
			}
		});

		inaktivesEigenesPersoenlichesRechtRadioButton = new JxRadioButton(launcherInterface,
		translator.translate("Bei dieser Meldung gibt es keine betroffene Person."), translator, false, true);
		// The radio buttons start read-only; the owner must call
		// setMeldungAnBetroffeneEditable(true) to let the user change them.
		setMeldungAnBetroffeneEditable(false);

		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(aktivEigenesPersoenlichesRechtRadioButton.getRadioButton());
		buttonGroup.add(inaktivesEigenesPersoenlichesRechtRadioButton.getRadioButton());

		// The active button was never selected and is the only one with a listener, so this
		// default selection notifies nobody.
		inaktivesEigenesPersoenlichesRechtRadioButton.setSelected(true);


		tableModelEmpfaenger = new TableModelEmpfaenger(this.launcherInterface);
		tableEmpfaenger = new JxTable<Meldungsempfaenger>(launcherInterface, tableModelEmpfaenger, true, null);
		// A single interval allows several adjacent rows to be selected, so copy and delete can
		// act on more than one recipient at once.
		tableEmpfaenger.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tableEmpfaenger.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (tableEmpfaenger.getSelectedRow() == -1) {
					copyEmpfaengerAction.setEnabled(false);
					deleteEmpfaengerAction.setEnabled(false);
				}
				else {
					// A new selection enables copy and delete only while the panel is enabled, but
					// losing the selection disables them in every case.
					if (isEnabled()) {
						copyEmpfaengerAction.setEnabled(true);
						deleteEmpfaengerAction.setEnabled(true);
					}
				}
			}
		});
		tableEmpfaenger.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        JxScrollPane scrollerTable = new JxScrollPane(launcherInterface, tableEmpfaenger);

		buttonEmpfaengerHinzufuegen = new JMABButton(launcherInterface, addEmpfaengerAction);
		buttonEmpfaengerEntfernen = new JMABButton(launcherInterface, deleteEmpfaengerAction);
		buttonEmpfaengerKopieren = new JMABButton(launcherInterface, copyEmpfaengerAction);
		buttonEmpfaengerEinfuegen = new JMABButton(launcherInterface, insertEmpfaengerAction);

		// A constraint is "column,row", or "col1,row1, col2,row2" for a span. The table spans rows
		// 2 to 10 so that it sits beside all four buttons.
		this.add(aktivEigenesPersoenlichesRechtRadioButton,            "0,0, 2,0");
		this.add(inaktivesEigenesPersoenlichesRechtRadioButton,        "0,1, 2,1");
		this.add(scrollerTable,                                        "0,2, 0,10");
		this.add(buttonEmpfaengerHinzufuegen,                          "2,2");
		this.add(buttonEmpfaengerEntfernen,                            "2,4");
		this.add(buttonEmpfaengerKopieren,                             "2,6");
		this.add(buttonEmpfaengerEinfuegen,                            "2,8");
	}

	public void setMeldungAnBetroffeneEditable(boolean editable) {
		aktivEigenesPersoenlichesRechtRadioButton.setEditable(editable);
		inaktivesEigenesPersoenlichesRechtRadioButton.setEditable(editable);
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		super.setReadWriteState(state);
		if (state.isReadable()) {
			aktivEigenesPersoenlichesRechtRadioButton.setReadWriteState(ReadWriteState.WRITEABLE);
			inaktivesEigenesPersoenlichesRechtRadioButton.setReadWriteState(ReadWriteState.WRITEABLE);
		}
		else {
			aktivEigenesPersoenlichesRechtRadioButton.setReadWriteState(ReadWriteState.HIDDEN);
			inaktivesEigenesPersoenlichesRechtRadioButton.setReadWriteState(ReadWriteState.HIDDEN);
		}
		if (state.isWriteable()) {
			buttonEmpfaengerHinzufuegen.setReadWriteState(ReadWriteState.WRITEABLE);
			buttonEmpfaengerEntfernen.setReadWriteState(ReadWriteState.WRITEABLE);
			buttonEmpfaengerKopieren.setReadWriteState(ReadWriteState.WRITEABLE);
			buttonEmpfaengerEinfuegen.setReadWriteState(ReadWriteState.WRITEABLE);
		}
		else {
			buttonEmpfaengerHinzufuegen.setReadWriteState(ReadWriteState.HIDDEN);
			buttonEmpfaengerEntfernen.setReadWriteState(ReadWriteState.HIDDEN);
			buttonEmpfaengerKopieren.setReadWriteState(ReadWriteState.HIDDEN);
			buttonEmpfaengerEinfuegen.setReadWriteState(ReadWriteState.HIDDEN);
		}
	}

	public DialogEmpfaengerHinzufuegen getDialogEmpfaengerHinzufuegen() {
		if (dialogEmpfaengerHinzufuegen == null) {
			dialogEmpfaengerHinzufuegen = DialogEmpfaengerHinzufuegen.create(launcherInterface, moduleInterface.getFrame(), this, getSrEmpfaengerList(), getFrEmpfaengerList());
		}
		return dialogEmpfaengerHinzufuegen;
	}

	/**
	 * Reads the dialog field directly, so the dialog must already exist through
	 * getDialogEmpfaengerHinzufuegen; otherwise the field is null.
	 */
	public void addEmpfaenger() {
		final PersistentEMPSObject empfaenger = dialogEmpfaengerHinzufuegen.getEmpfaenger();
		final PersistentEMPSObject alternatvEmpfaenger = dialogEmpfaengerHinzufuegen.getAlternatvEmpfaenger();

		for (EmpfaengerPanelListener listener : empfaengerPanelListenerList) {
			listener.addEmpfaenger(empfaenger, alternatvEmpfaenger);
		}
	}

	/**
	 * Each selected recipient goes to each listener: with 2 selected rows and 2 listeners there
	 * are 4 calls. The table itself is only updated later through the callbacks.
	 */
	public void deleteEmpfaenger() {
		List<Meldungsempfaenger> meldungsempfaengerList = tableEmpfaenger.getSelectedObjects();
		for (Meldungsempfaenger meldungsempfaenger : meldungsempfaengerList) {
			for (EmpfaengerPanelListener listener : empfaengerPanelListenerList) {
				listener.deleteEmpfaenger(meldungsempfaenger);
			}
		}
	}

	/**
	 * With an empty selection the clipboard keeps its earlier content. Old entries lose this
	 * panel's delete listener before the list is cleared, so a stale object's deletion no longer
	 * changes the list.
	 */
	public void copyEmpfaenger() {
		List<Meldungsempfaenger> selectedObjects = tableEmpfaenger.getSelectedObjects();
		if (selectedObjects != null && !selectedObjects.isEmpty()) {
			for (Meldungsempfaenger meldungsempfaenger : copiedMeldungsempfaengerList) {
				meldungsempfaenger.removeEMPSObjectListener(copiedEmpfaegerListener);
			}
			copiedMeldungsempfaengerList.clear();
			for (Meldungsempfaenger meldungsempfaenger : selectedObjects) {
				meldungsempfaenger.addEMPSObjectListener(copiedEmpfaegerListener);
				copiedMeldungsempfaengerList.add(meldungsempfaenger);
			}
		}

		// After any copy, the paste action is enabled exactly when the clipboard holds at least
		// one recipient.
		if (copiedMeldungsempfaengerList != null && !copiedMeldungsempfaengerList.isEmpty()) {
			insertEmpfaengerAction.setEnabled(true);
		} else {
			insertEmpfaengerAction.setEnabled(false);
		}
	}

	/**
	 * Listeners receive the shared static list itself, so removing from it inside a listener
	 * changes the clipboard.
	 */
	public void insertEmpfaenger() {
		if (copiedMeldungsempfaengerList != null && !copiedMeldungsempfaengerList.isEmpty()) {
			for (EmpfaengerPanelListener listener : empfaengerPanelListenerList) {
				listener.insertEmpfaenger(copiedMeldungsempfaengerList);
			}
		}
	}

	public void addEmpfaengerPanelListener(EmpfaengerPanelListener listener) {
		empfaengerPanelListenerList.add(listener);
	}

	public void removeEmpfaengerPanelListener(EmpfaengerPanelListener listener) {
		empfaengerPanelListenerList.remove(listener);
	}

	/**
	 * Paste is enabled only when the clipboard is non-empty, and copy and delete only when a row
	 * is selected. This matches the rules the selection listener and copyEmpfaenger apply.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		tableEmpfaenger.setEnabled(enabled);
		buttonEmpfaengerHinzufuegen.setEnabled(enabled);
		if (copiedMeldungsempfaengerList != null && !copiedMeldungsempfaengerList.isEmpty()) {
			buttonEmpfaengerEinfuegen.setEnabled(enabled);
		} else {
			buttonEmpfaengerEinfuegen.setEnabled(false);
		}

		if (tableEmpfaenger.getSelectedRow() == -1) {
			buttonEmpfaengerKopieren.setEnabled(false);
			buttonEmpfaengerEntfernen.setEnabled(false);
		}
		else {
			buttonEmpfaengerKopieren.setEnabled(enabled);
			buttonEmpfaengerEntfernen.setEnabled(enabled);
		}

		super.setEnabled(enabled);
	}

	public JxTable<Meldungsempfaenger> getTableEmpfaenger() {
		return tableEmpfaenger;
	}

	/**
	 * When true the recipient is added as a row; when false its row is removed.
	 */
	public void updateEmpfaengerList(boolean addEmpfaenger, Meldungsempfaenger meldungsempfaenger) {
		if (addEmpfaenger) {
			tableModelEmpfaenger.insertRow(meldungsempfaenger);
		} else {
			tableModelEmpfaenger.removeRow(meldungsempfaenger);
		}
	}

	public List<Systemrolle> getSrEmpfaengerList() {
		return srEmpfaengerList;
	}

	public void setSrEmpfaengerList(List<Systemrolle> srEmpfaengerList) {
		this.srEmpfaengerList = srEmpfaengerList;
	}

	public List<Firmenrolle> getFrEmpfaengerList() {
		return frEmpfaengerList;
	}

	public void setFrEmpfaengerList(List<Firmenrolle> frEmpfaengerList) {
		this.frEmpfaengerList = frEmpfaengerList;
	}

	public boolean isPersonAuswaehlenErlaubt() {
		return personAuswaehlenErlaubt;
	}

	public void setPersonAuswaehlenErlaubt(boolean personAuswaehlenErlaubt) {
		this.personAuswaehlenErlaubt = personAuswaehlenErlaubt;
	}

	public void setEmpfaenger(List<Meldungsempfaenger> empfaengerList) {
		tableModelEmpfaenger.setEmpfaender(empfaengerList);
	}

	public void empfaengerCreated(Meldungsempfaenger meldungsempfaenger) {
		tableModelEmpfaenger.insertRow(meldungsempfaenger);
	}

	public void empfaengerDeleted(Meldungsempfaenger meldungsempfaenger) {
		tableModelEmpfaenger.removeRow(meldungsempfaenger);
	}

	public boolean getIsEigenesPersoenlichesRechtAktiv() {
		return isEigenesPersoenlichesRechtAktiv;
	}

	/**
	 * A button is selected only when it is not already selected, so the listeners fire only on an
	 * actual change. Selecting the active button sends true; selecting the inactive one deselects
	 * the active one and sends false.
	 */
	public void setIsEigenesPersoenlichesRechtAktiv(boolean isEigenesPersoenlichesRechtAktiv) {
		this.isEigenesPersoenlichesRechtAktiv = isEigenesPersoenlichesRechtAktiv;
		if (this.isEigenesPersoenlichesRechtAktiv && !aktivEigenesPersoenlichesRechtRadioButton.isSelected()) {
			aktivEigenesPersoenlichesRechtRadioButton.setSelected(true);
		} else if (!this.isEigenesPersoenlichesRechtAktiv && !inaktivesEigenesPersoenlichesRechtRadioButton.isSelected()) {
			inaktivesEigenesPersoenlichesRechtRadioButton.setSelected(true);
		}
	}

	/**
	 * Loops over a snapshot from the end and removes by index, so earlier indices stay valid and
	 * every equal entry is dropped. Example: with [A, B, A] and A deleted, i=2 removes → [A, B],
	 * i=1 keeps B, i=0 removes → [B].
	 */
	private final EMPSObjectListener copiedEmpfaegerListener = new EMPSObjectAdapter() {		
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			List<Meldungsempfaenger> meldungsempfaengerList = new LinkedList<Meldungsempfaenger>(copiedMeldungsempfaengerList);
			for (int i = meldungsempfaengerList.size()-1; i >= 0; i--) {
				Meldungsempfaenger meldungsempfaenger = meldungsempfaengerList.get(i);
				if (meldungsempfaenger.equals(theObject)) {					
					copiedMeldungsempfaengerList.remove(i);
				}
			}
			// The paste action is switched off once the last copied recipient has been deleted.
			if (copiedMeldungsempfaengerList != null && !copiedMeldungsempfaengerList.isEmpty()) {
				insertEmpfaengerAction.setEnabled(true);
			} else {
				insertEmpfaengerAction.setEnabled(false);
			}
		}
	};

	/**
	 * Returns the launcher as an Environment; the actions use it to look up their icons.
	 */
	public Environment getLauncher() {
		return launcherInterface;
	}
}
