/*
 * Shows a dialog for creating a new production entry (Fertigung) for a machine, planning unit and
 * day, or for editing an existing one, as a table of state rows. Each row holds a Zustand, an
 * optional concrete state (Zusatz), a duration and a comment. Either constructor stores its
 * context and calls initDialog, which builds the lazily created dialog and panel, wires the
 * listeners, seeds the table through setValues and shows the dialog. While the dialog is open,
 * edits in the panel's combo boxes and duration field write directly into the selected table row.
 * Removed rows that are already persisted are queued in listItemsToDelete. On OK, save checks the
 * Betrieb duration and the machine's daily capacity, then creates the Fertigung if needed, deletes
 * the queued links and writes every row back.
 */
package de.belnevex.emps.msm.old.presenter.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.msm.old.model.tabelle.ZustandTableItem;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.dialog.FertigungAnlegenBearbeitenPanel;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.KonkreterZustand;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;
import de.belnevex.emps.server.dataModel.msm.XFertigungKonkreterZustand;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.misc.MsmZustandstyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog zum Anlegen oder bearbeiten von Fertigungen.
 */
public class FertigungAnlegenBearbeitenDialog implements MsmInterface {
	/**
	 * Source of the launcher, module interface and frame presenter; the MsmInterface methods at
	 * the end of the class simply forward to it.
	 */
	private final MsmInterface controller;

	/**
	 * Machine whose existing soll Fertigungen and shift time feed the capacity check in save, and
	 * on which a new Fertigung is created.
	 */
	private final Werkzeugmaschine wzm;
	/**
	 * Day shown in the title, used for the capacity lookup and passed when creating a Fertigung.
	 */
	private final DateUtil datum;
    
	/**
	 * Null in create mode until save creates one; whether it is null selects the add or edit icon
	 * and how setValues seeds the table.
	 */
	private Fertigung fertigung;
	private final Planungseinheit planungseinheit;

	/**
	 * Either soll or ist; it selects the title, which Zustand types the combo offers, how the
	 * table is seeded, and whether the capacity check applies.
	 */
	private final MsmBelegungstyp typ;

	private AdmileoDialog dialog;
	private FertigungAnlegenBearbeitenPanel panel;
	
	/**
	 * Persisted links whose rows the user removed; they are deleted only when save passes all
	 * checks, so cancelling leaves them untouched.
	 */
	private final List<XFertigungKonkreterZustand> listItemsToDelete;

	// Neue Fertigung anlegen:
	public FertigungAnlegenBearbeitenDialog(final MsmInterface controller,
			final Werkzeugmaschine wzm, final DateUtil datum,
			final MsmBelegungstyp typ,
			final Planungseinheit planungseinheit) {

		// Create mode: all fields must be assigned before initDialog, because initDialog and
		// setValues read typ, datum, fertigung and planungseinheit.
		this.controller = controller;
		this.wzm = wzm;
		this.datum = datum;
		this.typ = typ;

		this.planungseinheit = planungseinheit;
		this.fertigung = null;
		
		this.listItemsToDelete = new ArrayList<>();

		initDialog();
		getDialog().setVisible(true);
	}

	// Bestehende Fertigung bearbeiten:
	public FertigungAnlegenBearbeitenDialog(final MsmInterface controller,
			final Fertigung fertigung) {

		// Edit mode derives machine, date and planning unit from the Fertigung, and looks up typ
		// from the string form of its type.
		this.controller = controller;
		this.wzm = fertigung.getWerkzeugmaschine();
		this.typ = MsmBelegungstyp.get(fertigung.getTyp().toString());
		this.datum = fertigung.getBeginn();

		this.planungseinheit = fertigung.getPlanungseinheit();
		this.fertigung = fertigung;
		
		this.listItemsToDelete = new ArrayList<>();

		initDialog();
		getDialog().setVisible(true);
	}

	private void initDialog() {
		final SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		if (typ == MsmBelegungstyp.soll) {
			getDialog().setTitle(getTranslator().translate("Planung"),
					getTranslator().translate("Datum: ") + df.format(datum));
		} else {
			getDialog().setTitle(getTranslator().translate("Belegung"),
					getTranslator().translate("Datum: ") + df.format(datum));
		}



		if (getFertigung() == null) {
			getDialog().setIcon(
					getLauncher().getGraphic().getIconsForNavigation()
							.getAdd());
		} else {
			getDialog().setIcon(
					getLauncher().getGraphic().getIconsForNavigation()
							.getEdit());
		}

		// One filling column with two preferred-height rows; the panel occupies cell 0,0.
		getDialog().getMainPanel().setLayout(
				new JxTableLayout(new double[][] { { JxTableLayout.FILL },
						{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		getDialog().getMainPanel().add(getPanel(), "0,0");

		getDialog().setAdmileoDialogActionPanelType(
				AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();
		// setListeners must run before setValues: setValues selects the initial row, and only the
		// selection listener registered here copies that row's values into the editor fields.
		setListeners();
		setValues();
		updateOkButton();

		// Cancel closes at once; OK runs save, which closes the dialog only when all checks pass,
		// so a rejected save leaves the dialog open.
		getDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				if (CommandActions.ABBRECHEN.equals(commandAction)) {
					exitDialog();
				} else if (CommandActions.OK.equals(commandAction)) {
					save();
				}
			}
		});
		
	}

	/**
	 * Validates and persists the table. kapazitaetHeute is the sum of the machine's other soll
	 * Fertigungen that day plus every table row; betriebDauer sums only the Betrieb rows with
	 * positive duration. Example: other Fertigungen total 3.0 and the rows are Betrieb 4.0 plus
	 * another state at 1.5, giving a capacity of 8.5 and betriebDauer 4.0. With a shift time of
	 * 8.0 a soll save is rejected. With a planning-unit duration of 5.0 the user is first asked to
	 * confirm the shortfall.
	 */
	private void save() {
		boolean ok = true;
		
		double kapazitaetHeute = 0.0;
		
		// Only soll Fertigungen are counted, whatever typ is, because the capacity check below
		// applies to soll alone.
		final List<Fertigung> fertigungenHeute = wzm.getFertigung(MsmBelegungstyp.soll, datum,
				datum);
		double betriebDauer = 0.0;

		for (final Fertigung fert : fertigungenHeute) {
			// Skips the Fertigung being edited, since its current durations come from the table
			// rows instead; in create mode fertigung is null and nothing is skipped.
			if (!fert.equals(fertigung)) {
				kapazitaetHeute += fert.getDauer();
			}
		}

		for (int i = 0; i < getPanel().getTabelleModel().getRowCount(); i++) {
			final ZustandTableItem item = getPanel().getTabelleModel().get(i);
			kapazitaetHeute += item.getDauer();
			if (getZustandsBetrieb().equals(item.getZustand()) && item.getDauer() > 0.0) {
				betriebDauer += item.getDauer();
			}
		}

		// No Betrieb row with a positive duration means an error message, and nothing is saved.
		if (betriebDauer == 0.0) {
			ok = false;
			UiUtils.showMessageDialog(getModuleInterface().getFrame(), 
					String.format(getTranslator().translate("Der Zustand 'Betrieb' muss vorhanden sein.")),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
		}
		
		// A short Betrieb duration is only a warning: answering NO cancels the save, and any other
		// result continues.
		if (ok && betriebDauer < planungseinheit.getDauer()) {
			final int res = UiUtils.showMessageDialog(getModuleInterface().getFrame(), 
					String.format(getTranslator().translate("Der Dauer des Zustands 'Betrieb' ist geringer als die vorgegebene Dauer der Planungseinheit. Soll dennoch gespeichert werden?")),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
			
			if (res == JOptionPane.NO_OPTION) {
				ok = false;
			}
		}
		
		// The limit is the shift time in decimal hours; a total exactly equal to it is still
		// accepted.
		if (ok && typ == MsmBelegungstyp.soll
				&& kapazitaetHeute > wzm.getSchichtzeit(datum, datum).getStundenDezimal()) {
			ok = false;
			UiUtils.showMessageDialog(getModuleInterface().getFrame(), 
					String.format(getTranslator().translate("Das Hinzufügen ist nicht gestattet, da die maximale Tages-Kapazität der Maschine überschritten werden würde.")),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
		}
		
		if (ok) {
			// A Fertigung is created when none exists yet, or when the stored type no longer
			// matches typ.
			if (getFertigung() == null 
					|| MsmBelegungstyp.get(fertigung.getTyp().toString()) != typ) {
				setFertigung(wzm.createFertigung(planungseinheit, typ, datum));
			}
			
			// Queued deletions run before the rows are written back.
			for (final XFertigungKonkreterZustand vernuepfung : listItemsToDelete) {
				vernuepfung.removeFromSystem();
			}
			
			// Rows with a Zustand and a positive duration update their existing link or are added
			// as new ones. A row lacking either has its link removed if it had one; for example,
			// an existing Betrieb row set to 0.0 is deleted.
			for (int i = 0; i < getPanel().getTabelle().getRowCount(); i++) {
				final ZustandTableItem item = getPanel().getTabelleModel().get(i);
				
				if (item.getZustand() != null && item.getDauer() > 0.0) {
					if (item.getXFertigungKonkreterZustand() != null) {
						item.getXFertigungKonkreterZustand().setZustand(item.getZustand());
						item.getXFertigungKonkreterZustand().setKonkreterZustand(item.getZusatz());
						item.getXFertigungKonkreterZustand().setDauer(item.getDauer());
						item.getXFertigungKonkreterZustand().setKommentar(item.getKommentar());
					} else {
						getFertigung().addZustand(item.getZustand(), item.getZusatz(), item.getDauer(), item.getKommentar());
					}
				} else if (item.getXFertigungKonkreterZustand() != null) {
					item.getXFertigungKonkreterZustand().removeFromSystem();
				}
			}
			exitDialog();
		}
	}

	/**
	 * Hides the dialog, then disposes it to release its window resources.
	 */
	private void exitDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}

	/**
	 * Created on first use; the panel receives this dialog as its MsmInterface.
	 */
	private FertigungAnlegenBearbeitenPanel getPanel() {
		if (panel == null) {
			panel = new FertigungAnlegenBearbeitenPanel(this);
		}
		return panel;
	}

	/**
	 * Created on first use on the frame presenter's frame, so that every call in initDialog works
	 * on the same instance.
	 */
	private AdmileoDialog getDialog() {
		if (dialog == null) {
			dialog = new AdmileoDialog(getFramePresenter().getFrame(),
					getModuleInterface(), getLauncher());
		}
		return dialog;
	}

	/**
	 * Fills the read-only planning-unit fields and seeds the table in one of three ways. Creating
	 * a soll entry adds one Betrieb row with the planning unit's duration. Creating an ist entry
	 * copies the rows of the first linked Fertigung, or adds the same single Betrieb row when none
	 * is linked. Editing adds one row per existing link. The Betrieb row is selected in each case,
	 * which fills the editors.
	 */
	private void setValues() {
		getPanel().getTextFeldPlanungseinheitNummer().setText(
				String.valueOf(planungseinheit.getWerkzeugProjektelement()
						.getNummer()));
		getPanel().getTextFeldPlanungseinheitNummer().setEditable(false);

		getPanel().getTextFeldPlanungseinheitName().setText(
				planungseinheit.getWerkzeugProjektelement().getName());
		getPanel().getTextFeldPlanungseinheitName().setEditable(false);

		final SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		getPanel().getTextFeldPlanungseinheitEndtermin().setText(
				df.format(planungseinheit.getEndtermin()));
		getPanel().getTextFeldPlanungseinheitEndtermin().setEditable(false);

		getPanel().getTextFeldPlanungseinheitDauer().setText(
				String.valueOf(planungseinheit.getDauer()));
		getPanel().getTextFeldPlanungseinheitDauer().setEditable(false);

		// Clears the duration editor before any row is selected.
		getPanel().getTextFeldDauer().setValue(0.0);

		if (fertigung == null && typ.equals(MsmBelegungstyp.soll)) {
			final ZustandTableItem newItem = new ZustandTableItem(getZustandsBetrieb(), null, planungseinheit.getDauer(), "");
			getPanel().getTabelleModel().add(newItem);
			getPanel().getTabelle().selectObject(newItem);
		}


		
		if (fertigung == null && typ.equals(MsmBelegungstyp.ist)) {
			final List<Fertigung> fertigungen = planungseinheit.getLinkedFertigung();
			if (fertigungen.isEmpty()) {
				final ZustandTableItem newItem = new ZustandTableItem(getZustandsBetrieb(), null, planungseinheit.getDauer(), "");
				getPanel().getTabelleModel().add(newItem);
				getPanel().getTabelle().selectObject(newItem);
			} else {
				// The first linked Fertigung serves as the plan to copy; copied rows get empty
				// comments and no link, so save adds them as new links.
				final Fertigung soll = fertigungen.get(0);
				for (final XFertigungKonkreterZustand item : soll.getXFertigungKonkreterZustand(true)) {
					final ZustandTableItem newItem = new ZustandTableItem(item.getZustand(), item.getKonkreterZustand(), item.getDauer(), "");
					getPanel().getTabelleModel().add(newItem);
					if (item.getZustand().equals(getZustandsBetrieb())) {
						getPanel().getTabelle().selectObject(newItem);
					}
				}
			}
		}
		
		if (fertigung != null) {
			final List<XFertigungKonkreterZustand> tableItems = fertigung.getXFertigungKonkreterZustand(true);
			for (XFertigungKonkreterZustand item : tableItems) {
				// Rows built from an existing link keep it, so save updates that link instead of
				// adding a duplicate.
				final ZustandTableItem newItem = new ZustandTableItem(item);
				getPanel().getTabelleModel().add(newItem);
				if (item.getZustand().equals(getZustandsBetrieb())) {
					getPanel().getTabelle().selectObject(newItem);
				}
			}
		}
		
	}

	/**
	 * Returns the first Zustand from machine management whose type is betrieb, or null if there is
	 * none; the list is read again on each call.
	 */
	private AZustand getZustandsBetrieb() {
		final List<AZustand> zustaende = getLauncher().getDataserver()
				.getMaschinenManagement().getZustaende();
		for (final AZustand zustand : zustaende) {
			if (zustand.getTyp() == MsmZustandstyp.betrieb) {
				return zustand;
			}
		}
		return null;
	}

	private void setListeners() {
		// Appends an empty row with no Zustand and 0.0 duration and selects it; its editors stay
		// disabled until a Zustand is chosen.
		getPanel().getAddButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				final ZustandTableItem newItem = new ZustandTableItem(null, null,
						0.0, "");
				getPanel().getTabelleModel().add(newItem);
				getPanel().getTabelle().selectObject(newItem);
				updateOkButton();
			}
		});

		// Queues a persisted link for deletion, then removes the row. An empty table gets a fresh
		// blank row, so a row is always selected; otherwise the first row is selected.
		getPanel().getRemoveButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				final ZustandTableItem item = getPanel().getTabelle()
						.getSelectedObject();
				if (item != null) {
					if (item.getXFertigungKonkreterZustand() != null) {
						listItemsToDelete.add(item.getXFertigungKonkreterZustand());
					}
					getPanel().getTabelleModel().remove(item);
					if (getPanel().getTabelle().getObjectAtRow(0) == null) {
						final ZustandTableItem newItem = new ZustandTableItem(null,
								null, 0.0, "");
						getPanel().getTabelleModel().add(newItem);
						getPanel().getTabelle().selectObject(newItem);
					} else {
						getPanel().getTabelle().selectObject(
								getPanel().getTabelle()
										.getObjectAtRow(0));
					}
				}
				updateOkButton();
			}
		});

		// Copies the selected row into the editors and enables the Zusatz, duration and comment
		// fields only when the row has a Zustand.
		getPanel().getTabelle().getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(final ListSelectionEvent event) {
						final ZustandTableItem item = getPanel()
								.getTabelle().getSelectedObject();
						if (item != null) {
							getPanel().getComboBoxZustand().setSelectedItem(
									item.getZustand());
							getPanel().getComboBoxZusatz().setSelectedItem(
									item.getZusatz());
							getPanel().getTextFeldDauer().setValue(item.getDauer());
							getPanel().getPanelKommentar().setText(item.getKommentar());
							if (item.getZustand() == null) {
								getPanel().getComboBoxZusatz().setEnabled(false);
								getPanel().getTextFeldDauer().setEnabled(false);
								getPanel().getPanelKommentar().setEnabled(false);
							} else {
								getPanel().getComboBoxZusatz().setEnabled(true);
								getPanel().getTextFeldDauer().setEnabled(true);
								getPanel().getPanelKommentar().setEnabled(true);
							}
						}
					}
				});

		// Clearing the Zustand resets the row to blank and disables its editors. Choosing a
		// Zustand keeps the Zusatz only if it belongs to the new one; for example, a Zusatz of
		// state A is dropped when B is picked.
		getPanel().getComboBoxZustand().addCommitListener(
				new ComboBoxCommitListener() {
					@Override
					public void valueCommited(final AscComboBox comboBox) {
						final ZustandTableItem item = getPanel()
								.getTabelle().getSelectedObject();
						if (item != null) {
							final AZustand selectedZustand = (AZustand) comboBox
									.getSelectedItem();
							if (selectedZustand == null) {
								item.setZustand(null);
								item.setZusatz(null);
								getPanel().getComboBoxZusatz().setEnabled(false);
								item.setDauer(0.0);
								getPanel().getTextFeldDauer().setValue(0.0);
								getPanel().getTextFeldDauer().setEnabled(false);
								item.setKommentar(null);
								getPanel().getPanelKommentar().setText("");
								getPanel().getPanelKommentar().setEnabled(false);
							} else {
								item.setZustand(selectedZustand);
								if (item.getZusatz() != null
										&& !selectedZustand.equals(item.getZusatz().getZustand())) {
									item.setZusatz(null);
								}
								getPanel().getComboBoxZusatz().setEnabled(true);
								getPanel().getTextFeldDauer().setEnabled(true);
								getPanel().getPanelKommentar().setEnabled(true);
							}
							getPanel().getTabelle().repaint();
						}
						updateOkButton();
					}
				});

		// Stores the chosen concrete state, which may be the leading null entry, in the selected
		// row.
		getPanel().getComboBoxZusatz().addCommitListener(
				new ComboBoxCommitListener() {
					@Override
					public void valueCommited(final AscComboBox comboBox) {
						final ZustandTableItem item = getPanel()
								.getTabelle().getSelectedObject();
						if (item != null) {
							item.setZusatz((KonkreterZustand) comboBox
									.getSelectedItem());
							getPanel().getTabelle().repaint();
						}
						updateOkButton();
					}
				});

		// Writes the committed duration into the selected row and repaints the table so its
		// duration column follows.
		getPanel().getTextFeldDauer().addCommitListener(
				new CommitListener<Double>() {
					@Override
					public void valueCommited(
							final AscTextField<Double> textField) {
						final ZustandTableItem item = getPanel()
								.getTabelle().getSelectedObject();
						if (item != null) {
							item.setDauer(getPanel().getTextFeldDauer()
									.getValue());
							getPanel().getTabelle().repaint();
						}
						updateOkButton();
					}
				});

		// Updates the row on every keystroke, not only on commit. Values that cannot be read yet,
		// such as partially typed input, are swallowed so that typing continues; removals reuse
		// the insert handling.
		getPanel().getTextFeldDauer().getDocument()
				.addDocumentListener(new DocumentListener() {
					@Override
					public void removeUpdate(final DocumentEvent e) {
						insertUpdate(e);
					}

					@Override
					public void insertUpdate(final DocumentEvent e) {
						final ZustandTableItem item = getPanel()
								.getTabelle().getSelectedObject();
						if (item != null) {
							try {
								item.setDauer(getPanel().getTextFeldDauer()
										.getValue());
								getPanel().getTabelle().repaint();
							} catch (final Exception ex) {
							}
						}
						updateOkButton();
					}

					@Override
					public void changedUpdate(final DocumentEvent e) {
						final ZustandTableItem item = getPanel()
								.getTabelle().getSelectedObject();
						if (item != null) {
							try {
								item.setDauer(getPanel().getTextFeldDauer()
										.getValue());
								getPanel().getTabelle().repaint();
							} catch (final Exception ex) {
							}
						}
						updateOkButton();
					}
				});

		// The item listener and the second commit listener both rebuild the Zusatz model for the
		// chosen Zustand, so the Zusatz combo offers only that state's concrete states.
		getPanel().getComboBoxZustand().setModel(new ZustandComboBoxModel());
		getPanel().getComboBoxZustand().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent event) {
				final AZustand zustand = (AZustand) event.getItem();
				getPanel().getComboBoxZusatz().setModel(
						new ZusatzComboBoxModel(zustand));
			}
		});

		getPanel().getComboBoxZustand().addCommitListener(
				new ComboBoxCommitListener() {
					@Override
					public void valueCommited(final AscComboBox comboBox) {
						final AZustand zustand = (AZustand) comboBox
								.getSelectedItem();
						getPanel().getComboBoxZusatz().setModel(
								new ZusatzComboBoxModel(zustand));
					}
				});

		// Initial Zusatz model for the current selection; with no Zustand selected it is empty.
		getPanel().getComboBoxZusatz().setModel(
				new ZusatzComboBoxModel((AZustand) getPanel()
						.getComboBoxZustand().getSelectedItem()));

	}

	public Fertigung getFertigung() {
		return fertigung;
	}

	/**
	 * Called by save when a new Fertigung has to be created.
	 */
	public void setFertigung(final Fertigung fertigung) {
		this.fertigung = fertigung;
	}

	/**
	 * Enables the OK button unconditionally; every check happens in save.
	 */
	private void updateOkButton() {
		getDialog().getDefaultButton().setEnabled(true);
	}

	/**
	 * Leading null entry lets the user clear a row's Zustand. For soll, fertigungsgebunden and
	 * betrieb states are offered; ist additionally offers maschinengebunden.
	 */
	private class ZustandComboBoxModel extends
			SynchronizedListComboBoxModel<AZustand> {

		private static final long serialVersionUID = 8004921027033887959L;

		public ZustandComboBoxModel() {
			super(true);
			this.synchronize();
		}

		@Override
		protected List<AZustand> getData() {
			final ArrayList<AZustand> result = new ArrayList<AZustand>();
			result.add(null);
			final List<AZustand> list = getLauncher().getDataserver()
					.getAllEMPSObjects(AZustand.class, null);
			for (final AZustand item : list) {
				if (typ == MsmBelegungstyp.soll
						&& (item.getTyp().equals(
								MsmZustandstyp.fertigungsgebunden) || item
								.getTyp().equals(MsmZustandstyp.betrieb))) {
					result.add(item);
				}
				if (typ == MsmBelegungstyp.ist
						&& (item.getTyp().equals(
								MsmZustandstyp.fertigungsgebunden)
								|| item.getTyp().equals(
										MsmZustandstyp.maschinengebunden) || item
								.getTyp().equals(MsmZustandstyp.betrieb))) {
					result.add(item);
				}
			}
			return result;
		}
	}

	/**
	 * Empty when no Zustand is given; otherwise a leading null followed by the concrete states
	 * whose Zustand equals the given one.
	 */
	private class ZusatzComboBoxModel extends
			SynchronizedListComboBoxModel<KonkreterZustand> {

		private static final long serialVersionUID = -6052368461574348533L;

		private AZustand zustand;

		public ZusatzComboBoxModel(final AZustand zustand) {
			super(true);
			// Assigned before synchronize, because getData reads it to filter the list.
			this.zustand = zustand;
			this.synchronize();
		}

		@Override
		protected List<KonkreterZustand> getData() {
			final ArrayList<KonkreterZustand> result = new ArrayList<KonkreterZustand>();
			if (zustand != null) {
				final List<KonkreterZustand> list = getLauncher()
						.getDataserver().getAllEMPSObjects(
								KonkreterZustand.class, null);
				result.add(null);
				for (final KonkreterZustand item : list) {
					if (item.getZustand().equals(zustand)) {
						result.add(item);
					}
				}
			}
			return result;
		}
	}

	@Override
	public LauncherInterface getLauncher() {
		return controller.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return controller.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return controller.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

}
