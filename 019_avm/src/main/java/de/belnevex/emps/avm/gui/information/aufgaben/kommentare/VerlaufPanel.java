/*
 * Shows the comment and processing history of one task in a sortable, filterable table and offers
 * four actions: state/handler change, add comment, edit comment and delete comment. setObject
 * hands the task to the table model and to the state-change and add actions, then enables or
 * disables the panel. Selection changes and setEnabled both run updateActions, which recomputes
 * which comment actions are available. The table, model and actions are created lazily by their
 * getters. Edit and delete change the processing entries directly, and the model's listener
 * callbacks then refresh the affected rows.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.kommentare;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel.ZustandsUndBearbeiterwechselAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.base.ui.table.AdmileoHyperlinkClickListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel welches alle Kommentare in einer Tabelle darstellt
 */
public class VerlaufPanel extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Task currently shown; null whenever setObject received anything that is not a PaamAufgabe,
	 * which keeps the table disabled.
	 */
	private PaamAufgabe paamAufgabe;
	/**
	 * Built once in getTable and reused afterwards.
	 */
	private AscTable<PaamAufgabenverarbeitungsInterface> table;
	private VerlaufTableModel tableModel;
	/**
	 * The action fields below are filled on first use by their getters.
	 */
	private ZustandsUndBearbeiterwechselAction zustandsUndBearbeiterwechselAction;
	private KommentarHinzufuegenAction addKommentarAction;
	private AbstractMabAction editKommentarAction;
	private AbstractMabAction deleteKommentarAction;

	/**
	 * The getters create each action here on first call, so all four exist before start() runs.
	 */
	public VerlaufPanel(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.VERLAUF(true)));
		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Kommentar");

		super.setTabellenKonfigurationAnzeigen(true);
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(1);

		super.addAction(getZustandsUndBearbeiterwechselAction());
		super.addAction(getAddKommentarAction());
		super.addAction(getEditKommentarAction());
		super.addAction(getDeleteKommentarAction());
		super.start();
	}

	@Override
	public AscTable<PaamAufgabenverarbeitungsInterface> getTable() {
		// Lazy creation: column layout and filter settings are stored in the module's properties
		// under the key "avm_verlauf_tabelle".
		if (table == null) {
			table = new GenericTableBuilder<>(getLauncherInterface(), getLauncherInterface().getTranslator())
					.considerRendererHeight()
					.model(getTableModel())
					.saveColumns(true)
					.sorted(true).autoFilter()
					.freezable()
					.reorderingAllowed(true)
							.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "avm_verlauf_tabelle")

					.get();


			// Every selection change recomputes which comment actions are enabled.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();
				}
			});

			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// A double left click only opens the edit dialog in the comment column (model
					// index 6, KOMMENTAR in VerlaufTableModel). It also needs edit to be enabled,
					// exactly one selected row, and that row not be the last in view order; in
					// unsorted order the last row is the entry the model appends for the task
					// itself.
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2) {
						// convertColumnIndexToModel keeps the column check correct after the user
						// reorders columns.
						if (getEditKommentarAction().isEnabled() && table.convertColumnIndexToModel(table.getSelectedColumn()) == 6 && getTable().getSelectedRowCount() == 1 && getTable().getSelectedRow() != getTable().getRowCount()-1) {
							getEditKommentarAction().actionPerformed(new ActionEvent(table, -1, null));
						}
					}
					super.mousePressed(e);
				}
			});

			// Lets hyperlinks rendered in cells be followed through the module and launcher.
			table.addHyperlinkClickListener(new AdmileoHyperlinkClickListener(super.getModuleInterface(), super.getLauncherInterface()));

			// Default visible area of 100 by 150 pixels; the surrounding layout may enlarge it.
			table.setPreferredScrollableViewportSize(new Dimension(100, 150));

			table.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Kommentar.D_AVM_UebersichtKommentar");

		}
		return table;
	}

	/**
	 * Starts by disabling the three comment actions and then re-enables them from the current
	 * state. The state-change action is left untouched. Add needs only an enabled panel. Edit
	 * needs exactly one selected row that wraps a processing entry; the task's own trailing row
	 * gets no entry set by the model.
	 */
	protected void updateActions() {
		getAddKommentarAction().setEnabled(false);
		getEditKommentarAction().setEnabled(false);
		getDeleteKommentarAction().setEnabled(false);

		if (isEnabled()) {
			getAddKommentarAction().setEnabled(true);

			if (getTable().getSelectedRowCount() == 1) {
				if (getTable().getSelectedObject().getPaamAufgabenverarbeitung() != null) {
					getEditKommentarAction().setEnabled(true);
				}
			}

			// Delete is enabled as soon as one selected row has a processing entry and a
			// description that is non-empty after HTML removal. The loop stops at the first such
			// row.
			if (getTable().getSelectedRowCount() > 0) {
				List<PaamAufgabenverarbeitungsInterface> selectedObjects = getTable().getSelectedObjects();
				for (PaamAufgabenverarbeitungsInterface paamAufgabenverarbeitungsInterface : selectedObjects) {
					String beschreibung = paamAufgabenverarbeitungsInterface.getBeschreibung().getNoHtmlString();
					if (beschreibung != null && StringUtils.entferneHTML(beschreibung) != null
							&& !StringUtils.entferneHTML(beschreibung).isEmpty()
							&& paamAufgabenverarbeitungsInterface.getPaamAufgabenverarbeitung() != null) {
						getDeleteKommentarAction().setEnabled(true);
						break;
					}
				}
			}

		}
	}

	/**
	 * Created once; the same model instance backs the table for the panel's lifetime.
	 */
	@Override
	public VerlaufTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new VerlaufTableModel(super.getLauncherInterface());
		}
		return tableModel;
	}

	/**
	 * Starts without an object; setObject later supplies the current task.
	 */
	private ZustandsUndBearbeiterwechselAction getZustandsUndBearbeiterwechselAction() {
		if (zustandsUndBearbeiterwechselAction == null) {
			zustandsUndBearbeiterwechselAction = new ZustandsUndBearbeiterwechselAction(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
			zustandsUndBearbeiterwechselAction.setObject(null);
		}
		return zustandsUndBearbeiterwechselAction;
	}

	/**
	 * Like the state-change action, it starts without an object and receives the task through
	 * setObject.
	 */
	private KommentarHinzufuegenAction getAddKommentarAction() {
		if (addKommentarAction == null) {
			addKommentarAction = new KommentarHinzufuegenAction(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
			addKommentarAction.setObject(null);
		}
		return addKommentarAction;
	}

	/**
	 * Edits the single selected entry in a KommentareDialog. On OK it writes the comment text and
	 * the comment type's enum name back to the entry. A plain state/handler change is then
	 * upgraded to its variant with a comment, which the delete action later reverts. Any other
	 * command just closes the dialog without changes.
	 */
	private AbstractMabAction getEditKommentarAction() {
		if (editKommentarAction == null) {
			editKommentarAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTable().getSelectedRowCount() == 1) {
						Object selectedObject = getTable().getSelectedObject();
						// Guards the cast to the row interface before reading the wrapped entry.
						if (selectedObject instanceof PaamAufgabenverarbeitungsInterface) {
							final PaamAufgabenverarbeitung paamAufgabenverarbeitung = ((PaamAufgabenverarbeitungsInterface) selectedObject)
									.getPaamAufgabenverarbeitung();

							final KommentareDialog dialog = new KommentareDialog(getParentWindow(), getLauncherInterface(),
									getModuleInterface());
							dialog.setIcon(getLauncherInterface().getGraphic().getIconsForEditor().getEditorButton()
									.getIconEdit());
							dialog.setTitle(TranslatorTexteAsm.XXX_BEARBEITEN(true, TranslatorTexteAsm.KOMMENTAR(true)));
							dialog.setObject(paamAufgabenverarbeitung);
							dialog.addDoActionListenerList(new DoActionListener() {

								public void doActionAndDispose(CommandActions commandAction) {
									if (CommandActions.OK.equals(commandAction)) {
										paamAufgabenverarbeitung.setBeschreibung(dialog.getKommentar());
										paamAufgabenverarbeitung.setPaamKommentartyp(dialog.getKommentartyp().name());
										// Example: an entry of type ZUSTANDS_UND_BEARBEITERWECHSEL
										// becomes
										// ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.
										// Entries of any other type keep their type.
										if (paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum()
												.equals(PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL)) {
											paamAufgabenverarbeitung.setPaamVerarbeitungstyp(
													PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR
															.name());
										}
										// The description may now be non-empty, which can make
										// delete available.
										updateActions();
									}
									// Runs for OK and for every other command, so the dialog is
									// always hidden and released.
									dialog.setVisible(false);
									dialog.dispose();
								}
							});
							dialog.setVisible(true);
						}
					}

				}

				@Override
				public boolean hasEllipsis() {
					return true;
				}
			};
			editKommentarAction.putValue(Action.NAME,
					TranslatorTexteAsm.XXX_BEARBEITEN(true, TranslatorTexteAsm.KOMMENTAR(true)));
			editKommentarAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAsm.KOMMENTAR_BEARBEITEN_TOOLTIP(true));
			editKommentarAction.putValue(Action.SMALL_ICON,
					getLauncherInterface().getGraphic().getIconsForEditor().getEditorButton().getIconEdit());
			editKommentarAction.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Kommentar.A_AVM_Aktionen.A_AVM_KommentarBearbeiten");
		}
		return editKommentarAction;
	}

	/**
	 * After an OK/Cancel confirmation, processes each selected row according to the type of its
	 * entry. AUFGABENKOMMENTAR entries are removed completely.
	 * ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR entries lose text and comment type and
	 * revert to ZUSTANDS_UND_BEARBEITERWECHSEL, undoing the edit upgrade. The two relation types
	 * only lose text and comment type. Entries of all other types are left unchanged.
	 */
	private AbstractMabAction getDeleteKommentarAction() {
		if (deleteKommentarAction == null) {
			deleteKommentarAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// The question is only asked when at least one row is selected.
					if (getTable().getSelectedRowCount() > 0) {
						int answer = JOptionPane.showConfirmDialog(getParentWindow(),
								TranslatorTexteAsm.WOLLEN_SIE_DIE_MARKIERTEN_KOMMENTARE_LOESCHEN(true),
								TranslatorTexteAsm.FRAGE(true), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

						if (answer == JOptionPane.OK_OPTION) {
							PaamAufgabenverarbeitung paamAufgabenverarbeitung;

							List<PaamAufgabenverarbeitungsInterface> selectedObjects = getTable().getSelectedObjects();
							for (PaamAufgabenverarbeitungsInterface paamAufgabenverarbeitungInterface : selectedObjects) {
								paamAufgabenverarbeitung = paamAufgabenverarbeitungInterface
										.getPaamAufgabenverarbeitung();
								// Rows without an entry, such as the task's trailing row, are
								// skipped.
								if (paamAufgabenverarbeitung == null) {
									continue;
								}

								if (PaamVerarbeitungstyp.AUFGABENKOMMENTAR
										.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
									// Deletes the entry itself; the model's objectDeleted handler
									// removes its row when notified.
									paamAufgabenverarbeitung.removeFromSystem();
								} else if (PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR
										.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
									// The entry is kept as a state change and only its comment is
									// cleared.
									paamAufgabenverarbeitung.setBeschreibung(null);
									paamAufgabenverarbeitung.setPaamKommentartyp(null);
									paamAufgabenverarbeitung.setPaamVerarbeitungstyp(
											PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL.name());
								} else if (PaamVerarbeitungstyp.BEZIEHUNG_ZUR_URSPRUNGSAUFGABE
										.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
									paamAufgabenverarbeitung.setBeschreibung(null);
									paamAufgabenverarbeitung.setPaamKommentartyp(null);
								} else if (PaamVerarbeitungstyp.BEZIEHUNG_ZUR_KOPIE
										.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
									paamAufgabenverarbeitung.setBeschreibung(null);
									paamAufgabenverarbeitung.setPaamKommentartyp(null);
								}
							}
						}
					}
				}

				@Override
				public boolean hasEllipsis() {
					return true;
				}
			};
			deleteKommentarAction.putValue(Action.NAME,
					TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.KOMMENTAR(true)));
			deleteKommentarAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAsm.KOMMENTAR_LOESCHEN_TOOLTIP(true));
			deleteKommentarAction.putValue(Action.SMALL_ICON,
					getLauncherInterface().getGraphic().getIconsForEditor().getEditorButton().getIconDelete());
			deleteKommentarAction.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Kommentar.A_AVM_Aktionen.A_AVM_KommentarLoeschen");
		}
		return deleteKommentarAction;
	}

	/**
	 * Detaches the model from the task and its entries; the panel itself registers no such
	 * listeners.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Anything other than a PaamAufgabe, including null, clears the task.
		if (!(object instanceof PaamAufgabe)) {
			paamAufgabe = null;
		} else {
			paamAufgabe = (PaamAufgabe) object;
		}
		// The field is set first because setEnabled reads it to decide whether the table may be
		// enabled.
		setEnabled(paamAufgabe != null);
		getTableModel().setObject(paamAufgabe);
		getZustandsUndBearbeiterwechselAction().setObject(paamAufgabe);
		getAddKommentarAction().setObject(paamAufgabe);
		super.setObject(paamAufgabe);
	}

	/**
	 * The panel follows the argument, but the table stays disabled while no task is set.
	 * updateActions then uses the panel's own enabled flag.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (paamAufgabe == null)
			enabled = false;
		getTable().setEnabled(enabled);
		updateActions();
	}

}
