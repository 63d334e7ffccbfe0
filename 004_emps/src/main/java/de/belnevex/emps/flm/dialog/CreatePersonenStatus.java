/*
 * Provides the Swing dialog in which a person-status work contract is created or edited for one
 * person. The form is built lazily by getter methods: validity and separation dates with "offen"
 * checkboxes, an employing team and a deployment team picked through an organisation search, cost
 * centre, location, absence type, shift plan, flags, remark and status. setNewWorkContract and
 * setEditableWorkContract copy a contract into the widgets, and setValuesInContract copies the
 * widgets back into a contract. The OK action checks mandatory fields and dates before handing the
 * result to the inherited ok method. The team and angestelltTeam fields hold the current
 * selections; the search callbacks, the GUI fill methods and setValuesInContract all read or write
 * them.
 */
package de.belnevex.emps.flm.dialog;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.orga.dialog.AbstractCreatePersonenStatus;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog zum Erstellen von {@link Workcontract}
 */
public class CreatePersonenStatus extends AbstractCreatePersonenStatus implements UIKonstanten
 {
	
	/**
	 * Used only to log failures of the background employing-team search.
	 */
	private static final Logger log = LoggerFactory.getLogger(CreatePersonenStatus.class);

	private static final long serialVersionUID = 1L;

	/* Checkboxen zum (De)aktivieren eines Eingabefelds */
	private JxCheckBoxPanel jCBAustritt;

	
	/**
	 * Checkbox for an open-ended validity: while it is checked, the valid-to date panel is
	 * disabled and its date is cleared.
	 */
	private JxCheckBoxPanel jCBGueltigBis;
	
	/**
	 * A null value stands for the inherited state; the listener then shows the person's own
	 * setting as of the server date.
	 */
	private JxCheckBoxPanel checkArbeitnehmerueberlassung;


	/**
	 * Lazily created by getJPVertragsdaten and reused on later calls.
	 */
	private JPanel panelDaten;

	/**
	 * Lazily created by getJPCenter; it holds every section of the form.
	 */
	private JPanel jPCenter;
	/**
	 * Lazily created by getJPGueltigkeit; the inherited date panels are assigned there as well.
	 */
	private JPanel jPGueltigkeit;

	/**
	 * Read-only display fields; only setTeam and setAngestelltTeam change their text.
	 */
	private JxTextField textEinsatzTeam;
	private JxTextField textEinsatzTeamToken;
	private JxTextField textAngestelltTeam;

	/**
	 * Deployment team. It may be null, because the delete button clears it, and it is written into
	 * the contract as is.
	 */
	private Team team;
	/**
	 * Employing team. setAngestelltTeam dereferences it, so it must be non-null whenever it is set
	 * through that method.
	 */
	private Team angestelltTeam;





	/**
	 * 
	 * @param parent
	 * @param moduleInterface
	 * @param lau
	 * @param person
	 *            Die {@link Person} für die Vertrag angelegt werden soll.
	 * 
	 */
	public CreatePersonenStatus(Window parent, ModuleInterface moduleInterface, LauncherInterface lau, Person person) {
		// The superclass takes the launcher before the module interface, so the arguments are
		// swapped relative to this constructor.
		super(parent, lau, moduleInterface, person);
	}

	/**
	 * Copies the person's last contract with that contract's employing team and the dialog's
	 * dates, then overwrites every form-backed field through setValuesInContract. A person without
	 * any contract is rejected with a RuntimeException.
	 */
	protected void createNewWorkContract() {
		if (thePerson.getLastWorkContract() != null) {
			Workcontract last = thePerson.getLastWorkContract();
			// The valid-to date is null while the "offen" checkbox for it is checked.
			setValuesInContract(last.createWorkContractByCopyLast(last.getAngestelltTeam(), thePerson, datePanelGueltigVon.getDate(), datePanelGueltigBis.getDate(), false));
		} else {
			throw new RuntimeException("Es muss schon ein Vertrag existieren durch das anlegen der Person");
		}
	}

	/**
	 * 
	 * @return Liste der Fehler bei der Prüfung der Daten.
	 */
	private FehlerList datesOk() {
		// Delegates to the inherited datesOk overload, passing a null DateUtil.
		FehlerList flFinal;
		DateUtil einDate = null;

		flFinal = datesOk(einDate);

		return flFinal;
	}

	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			
			// Two equal columns. The rows are preferred, 50 px, preferred, preferred, 38 px, 60 px
			// and 5 px; row 0 receives no component, so it stays empty.
			double[][] size = { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED, 50, TableLayout.PREFERRED, TableLayout.PREFERRED, 38, 60, 5 } };
			jPCenter.setLayout(new TableLayout(size));
			
			// Constraints read "column,row". The data panel below spans column 1 from row 1 to row
			// 6, alongside the left-hand sections.
			jPCenter.add(getJPGueltigkeit(), "0,1");
			jPCenter.add(getPanelTeam(), "0,2");
			jPCenter.add(getJPVertragsdaten(), "1,1 1,6");

			jPCenter.add(getJPBemerkung(), "0,3");
			jPCenter.add(getComboPersonenStatus(), "0,4");
			jPCenter.add(getCheckPersonaleinsatzplanung(), "0,5");
		}

		return jPCenter;
	}

	
	/**
	 * The inherited date panels are created only here, so this method, reached through initialize
	 * and getJPCenter, must run before setNewWorkContract, setValuesInGui or setValuesInContract
	 * touch them.
	 */
	private Component getJPGueltigkeit() {
		if (jPGueltigkeit == null) {
			jPGueltigkeit = new JPanel();
			
			// Columns: valid-from 140 px, valid-to 140 px, its checkbox, separation date 140 px,
			// its checkbox, and a 3 px margin.
			double[][] size = { { 140, 140, TableLayout.PREFERRED, 140, TableLayout.PREFERRED, 3 }, { TableLayout.PREFERRED } };
			TableLayout tableLayout = new JxTableLayout(size);
			jPGueltigkeit.setLayout(tableLayout);
			jPGueltigkeit.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));

			// Marked mandatory, so the check in the OK handler refuses the dialog while it is
			// empty.
			this.datePanelGueltigVon = new AscSingleDatePanel(launcher, dict, graphic, launcher.getColors(), dict.translate("G\u00fcltigkeit von"));
			this.datePanelGueltigVon.setName("G\u00fcltigkeit von");
			datePanelGueltigVon.setIsPflichtFeld(true);

			this.datePanelGueltigBis = new AscSingleDatePanel(launcher, dict, graphic, launcher.getColors(), dict.translate("G\u00fcltigkeit bis"));

			// Starts disabled to match the "offen" checkbox, which is set to checked just below.
			datePanelGueltigBis.setEnabled(false);

			jCBGueltigBis = new JxCheckBoxPanel(launcher, dict.translate("offen"), dict, false, false);
			jCBGueltigBis.setValue(true);
			// Both directions clear the date. Unchecking starts from an empty field, and checking
			// discards an end date that was already entered.
			jCBGueltigBis.addChangeListener(new JxCheckBox.ChangeListener() {

				public void change(Boolean value) {
					datePanelGueltigBis.setEnabled(!value);
					datePanelGueltigBis.setDate(null);
				}
			});

			String captionAustrittsdatum = dict.translate("Austrittsdatum");
			this.datePanelAustrittsdatum = new AscSingleDatePanel(launcher, dict, graphic, launcher.getColors(), captionAustrittsdatum);
			// jCBAustritt is assigned further down. The listener reads it only when a date is
			// picked, and by then the field has been set.
			datePanelAustrittsdatum.addSingleDateListener(new SingleDateListener() {

				public void dateSelected(DateUtil date) {
					if (date != null) {
						jCBAustritt.setValue(false);
					}
				}
			});
			datePanelAustrittsdatum.setEnabled(false);
			// The tooltip states that the separation date means the last day of the contract.
			datePanelAustrittsdatum.setToolTipText(captionAustrittsdatum, dict.translate("Bezieht sich auf den letzten Tag des Vertrages"));

			// Same pattern as the valid-to checkbox: checked means no separation date, and the
			// panel stays disabled.
			jCBAustritt = new JxCheckBoxPanel(launcher, dict.translate("offen"), dict, false, false);
			jCBAustritt.setValue(true);
			jCBAustritt.addChangeListener(new JxCheckBox.ChangeListener() {

				public void change(Boolean value) {
					datePanelAustrittsdatum.setEnabled(!value);
					datePanelAustrittsdatum.setDate(null);
				}
			});

			jPGueltigkeit.add(datePanelGueltigVon, "0,0");
			jPGueltigkeit.add(datePanelGueltigBis, "1,0");
			jPGueltigkeit.add(jCBGueltigBis, "2,0");
			jPGueltigkeit.add(datePanelAustrittsdatum, "3,0");
			jPGueltigkeit.add(jCBAustritt, "4,0");
		}

		return jPGueltigkeit;
	}

	/**
	 * OK first requires every mandatory field below the root pane to be filled; otherwise it shows
	 * an error and returns, keeping the dialog open. It then runs the date checks and passes their
	 * result to ok. Cancel and ESC close the dialog, and any other command is ignored.
	 */
	private DoActionListener getDoActionListener() {

		return new DoActionListener() {

			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.OK.equals(commandAction)) {
					if (!UiUtils.haveAllPflichtfelderAValue(rootPane)) {
						UiUtils.showMessageDialog(CreatePersonenStatus.this, dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()),
								JOptionPane.ERROR_MESSAGE, dict);
						return;
					}
					FehlerList fehlerListe = datesOk();
					ok(fehlerListe);
				} else if (CommandActions.ABBRECHEN.equals(commandAction) || CommandActions.ESC.equals(commandAction)) {
					dispose();
				}

			}
		};

	}

	private JPanel getJPVertragsdaten() {
		if (panelDaten == null) {
			panelDaten = new JPanel();
			panelDaten.setBorder(BorderFactory.createTitledBorder(dict.translate("Daten")));

			checkArbeitnehmerueberlassung = new JxCheckBoxPanel(launcher, dict.translate("Arbeitnehmer\u00fcberlassung"), dict, false, true);
			checkArbeitnehmerueberlassung.setValue(true);
			// Only the null (inherited) state is handled. The displayed inherited value is the
			// person's setting at the server's current date.
			checkArbeitnehmerueberlassung.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					if (value == null) {
						checkArbeitnehmerueberlassung.setGeerbtValue(thePerson.getArbeitnehmerueberlassung(dataserver.getServerDate()));
					}
				}
			});
			
			// One column with five rows: location, absence type, shift plan, the
			// Arbeitnehmerueberlassung checkbox and the remaining checkboxes.
			double[][] sizePanelDaten = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			TableLayout tableLayoutPanelDaten = new JxTableLayout(sizePanelDaten);
			panelDaten.setLayout(tableLayoutPanelDaten);

			panelDaten.add(getPanelLocation(), "0,0");
			panelDaten.add(getComboBoxAbwesenheitsart(), "0,1");
			panelDaten.add(getComboBoxSchichtplan(), "0,2");
			panelDaten.add(checkArbeitnehmerueberlassung, "0,3");
			
			panelDaten.add(getPanelCheckboxen(), "0,4");
		}

		return panelDaten;
	}
	
	/**
	 * Not cached. Each call builds a new panel and replaces the team text field references, so it
	 * is meant to be called only once, from getJPCenter.
	 */
	private JPanel getPanelTeam() {
		JPanel panelTeam = new JPanel();
		panelTeam.setBorder(BorderFactory.createTitledBorder(dict.translate("Team")));
		


		{
			this.textAngestelltTeam = new JxTextField(launcher, dict.translate("Angestellt-Team"), dict, 30, 0);
			this.textAngestelltTeam.setEditable(false);

			// Search button for the employing team. It has no delete button, because
			// setAngestelltTeam cannot take null.
			JxButton buttonSucheAngestelltTeam = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
			buttonSucheAngestelltTeam.setToolTipText(dict.translate("Suche Team"));
			buttonSucheAngestelltTeam.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The search runs in doInBackground, and done() applies the result on the
					// event thread. A null result leaves the current employing team unchanged, and
					// exceptions are only logged.
					new SwingWorker<Team, Void>() {
						
						protected Team doInBackground() throws Exception {
							SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(CreatePersonenStatus.this, moduleInterface, launcher);
							// The two team searches differ only in this flag: setEigene(false)
							// here, setFremde(false) for the deployment team.
							searchOrganisationselement.setEigene(false);
							SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
							searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
							return (Team) searchOrganisationselement.search(null);
						};
						
						protected void done() {
							try {
								Team team = get();
								if (team != null) {
									setAngestelltTeam(team);
								}
							} catch (InterruptedException e) {
								log.error("Caught Exception", e);
							} catch (ExecutionException e) {
								log.error("Caught Exception", e);
							}
						};
					}.execute();
				}
			});

			this.textEinsatzTeam = new JxTextField(launcher, dict.translate("Einsatz-Team"), dict, 30, 0);
			this.textEinsatzTeam.setEditable(false);

			this.textEinsatzTeamToken = new JxTextField(launcher, " ", dict, 10, 0);
			this.textEinsatzTeamToken.setEditable(false);
			
			JxButton buttonSucheEinsatzTeam = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
			buttonSucheEinsatzTeam.setToolTipText(dict.translate("Suche Team"));
			buttonSucheEinsatzTeam.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The search runs on a plain thread. setTeam updates Swing text fields, so it
					// is posted back with invokeLater; a null result changes nothing.
					new Thread() {
						public void run() {
							SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(CreatePersonenStatus.this, moduleInterface, launcher);
							searchOrganisationselement.setFremde(false);
							SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
							searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
							final Team team = (Team) searchOrganisationselement.search(null);

							if (team != null) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										setTeam(team);
									}
								});
							}
						}
					}.start();
				}
			});
			
			// Clears only the deployment team and its short token.
			JxButton buttonDeleteEinsatzTeam = new JxButton(launcher, graphic.getIconsForNavigation().getDelete(), true);
			buttonDeleteEinsatzTeam.setToolTipText(dict.translate("L\u00f6sche Team"));
			buttonDeleteEinsatzTeam.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setTeam(null);
				}
			});
			
			// Columns are name (fill), token (100 px), search button (30 px) and delete button (30
			// px). Row 2 holds the cost centre combo across all four columns.
			double[][] sizePanelTeam = { { TableLayout.FILL, 100, 30, 30 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			TableLayout tableLayoutPanelTeam = new JxTableLayout(sizePanelTeam);
			panelTeam.setLayout(tableLayoutPanelTeam);

			panelTeam.add(this.textAngestelltTeam, "0,0");
			panelTeam.add(buttonSucheAngestelltTeam, "2,0");

			panelTeam.add(this.textEinsatzTeam, "0,1");
			panelTeam.add(this.textEinsatzTeamToken, "1,1");
			panelTeam.add(buttonSucheEinsatzTeam, "2,1");
			panelTeam.add(buttonDeleteEinsatzTeam, "3,1");

			
			
		}

		panelTeam.add(getComboBoxKostenstelle(false), "0,2 3,2");
		return panelTeam;
	}

	@Override
	protected void initialize() {
		JMABPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());

		mainPanel.add(getJPCenter(), BorderLayout.CENTER);
		
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(getDoActionListener());
	}

	/**
	 * Pre-fills the form from the previous contract, then starts the new one the day after it
	 * ends. For example, a previous valid-to of the 31st gives a valid-from of the 1st; an
	 * open-ended previous contract starts today. The new contract always starts open-ended, and a
	 * null contract leaves valid-from untouched.
	 */
	public void setNewWorkContract(Workcontract contract) {

		setValuesInGui(contract);
		if (contract != null) {
			if (contract.getValidTo() != null) {
				datePanelGueltigVon.setDate(contract.getValidTo().addDay(1));
			}
			else {
				datePanelGueltigVon.setDate(heute);
			}
		}
		datePanelGueltigBis.setDate(null);
		datePanelGueltigBis.setEnabled(false);

		jCBGueltigBis.setValue(true);
	}
	
	
	/**
	 * Copies a contract into the widgets and the team fields, and falls back to the person's team
	 * when the contract has no deployment team. Each "offen" checkbox is synced with whether its
	 * date is null.
	 */
	private void setValuesInGui(Workcontract contract) {
		if (contract != null) {
			angestelltTeam = contract.getAngestelltTeam();
			team = contract.getTeam();

			if (team == null) {
				team = thePerson.getTeam();
			}

			setAngestelltTeam(angestelltTeam);
			setTeam(team);

			datePanelGueltigVon.setDate(contract.getValidFrom());

			datePanelAustrittsdatum.setDate(contract.getSeparationdate());
			if (contract.getSeparationdate() != null) {
				jCBAustritt.setValue(false);
				datePanelAustrittsdatum.setEnabled(true);
			} else {
				jCBAustritt.setValue(true);
				datePanelAustrittsdatum.setEnabled(false);
			}

			datePanelGueltigBis.setDate(contract.getValidTo());
			if (contract.getValidTo() != null) {
				jCBGueltigBis.setValue(false);
				datePanelGueltigBis.setEnabled(true);
			} else {
				jCBGueltigBis.setValue(true);
				datePanelGueltigBis.setEnabled(false);
			}

			getComboBoxKostenstelle(false).setSelectedItem(contract.getFlmCostcentre());

			final Location location = contract.getLocation();
			getComboBoxLocation().setSelectedItem(location);
			if (location != null) {
				jTLocationNummer.setText(location.getIdentifier());
			} else {
				jTLocationNummer.setText(null);
			}

			getComboBoxAbwesenheitsart().setSelectedItem(contract.getAbwesenheitsart());
			getComboBoxSchichtplan().setSelectedItem(contract.getSchichtplan());

			checkZeiterfassung.setValue(contract.getZeiterfassung());
			// The time-recording widgets are set only when time recording is on; otherwise they
			// keep their previous state.
			if (contract.getZeiterfassung()) {
				// Internal recording is selected exactly when the contract has a working-time
				// model.
				radioInterneZeiterfassung.setSelected(contract.getWorkingtimemodel() != null);
				comboArbeitszeitmodel.setSelectedItem(contract.getWorkingtimemodel());
				radioArbeitszeitLautSollzeit.setSelected(contract.getArbeitszeitLautSollzeit());
				radioExterneZeiterfassung.setSelected(contract.getExterneZeiterfassung());
				// Manual recording is selected when the contract books either hours or time
				// manually.
				radioMauelleZeiterfassung.setSelected(contract.getManuellBuchenStunden() || contract.getManuellBuchenZeit());
				checkAussendienst.setValue(contract.getAussendienst());
				comboAussendienstModel.setSelectedItem(contract.getDailymodelAussendienst());
				checkGleitzeit.setValue(contract.getGleitzeitAktiv());
			}

			checkBuchungspflicht.setValue(contract.getBuchungspflicht());
			getComboLeistungsart().setSelectedItem(contract.getActivity());
			// Runs after the time-recording, booking and activity values are set, so it sees the
			// contract's state.
			checkFieldsEnabled();
			checkArbeitnehmerueberlassung.setValue(contract.getIsArbeitnehmerueberlassung());
			description.setText(contract.getBemerkung());
			
			getComboPersonenStatus().setSelectedItem(contract.getPersonenStatus());
			getCheckPersonaleinsatzplanung().setSelected(contract.getPersonaleinsatzplanFreigegeben());
		} else {
			// Without a contract, both teams come from the person. The person's current employing
			// team must be non-null here.
			setAngestelltTeam(thePerson.getCurrentAngestelltTeam());
			setTeam(thePerson.getTeam());
		}
	}
	
	/**
	 * Stores the contract in the inherited editableWorkContract and loads it into the form. The
	 * title names the person, and the three dates are applied again after setValuesInGui.
	 */
	public void setEditableWorkContract(Workcontract contract) {
		this.editableWorkContract = contract;

		this.angestelltTeam = editableWorkContract.getAngestelltTeam();
		this.team = editableWorkContract.getTeam();
		setValuesInGui(contract);
		if (contract != null) {
			Person person = contract.getPerson_2();
			final String TITLE_TRANSLATE = dict.translate("Personenstatus bearbeiten");
			final String VON_TRANSLATE = dict.translate("von");
			final String title = TITLE_TRANSLATE;
			final String subtitle = VON_TRANSLATE + " " + person;

			setTitle(title, subtitle);

			datePanelAustrittsdatum.setDate(contract.getSeparationdate());
			datePanelGueltigVon.setDate(contract.getValidFrom());
			datePanelGueltigBis.setDate(contract.getValidTo());
		}
	}

	/**
	 * The inverse of setValuesInGui. It overwrites every form-backed field of wc, including the
	 * time-recording fields, even when time recording is unchecked.
	 */
	protected void setValuesInContract(Workcontract wc) {
		wc.setAngestelltTeam(angestelltTeam);
		
		wc.setTeam(team);
		wc.setFlmCostcentre((Costcentre) getComboBoxKostenstelle(false).getSelectedItem());

		// Dates whose "offen" checkbox is checked were cleared by the checkbox listeners, so null
		// is stored and means open-ended.
		wc.setSeparationdate(datePanelAustrittsdatum.getDate());
		wc.setValidFrom(datePanelGueltigVon.getDate());
		wc.setValidTo(datePanelGueltigBis.getDate());
		wc.setBuchungspflicht(checkBuchungspflicht.getValue());

		wc.setActivity((Activity) getComboLeistungsart().getSelectedItem());
		wc.setSchichtplan((Schichtplan) getComboBoxSchichtplan().getSelectedItem());
		wc.setAbwesenheitsartImVertrag((AbwesenheitsartImVertrag) getComboBoxAbwesenheitsart().getSelectedItem());
		wc.setWorkingtimemodel((Workingtimemodel) comboArbeitszeitmodel.getSelectedItem());
		wc.setDailymodelAussendienst((Dailymodel) comboAussendienstModel.getSelectedItem());
		wc.setLocation((Location) getComboBoxLocation().getSelectedItem());
		wc.setZeiterfassung(checkZeiterfassung.getValue());
		wc.setArbeitszeitLautSollzeit(radioArbeitszeitLautSollzeit.isSelected());

		wc.setExterneZeiterfassung(radioExterneZeiterfassung.isSelected());

		// The manual radio button is written into ManuellBuchenStunden.
		wc.setManuellBuchenStunden(radioMauelleZeiterfassung.isSelected());

		wc.setAussendienst(checkAussendienst.getValue());
		wc.setGleitzeitAktiv(checkGleitzeit.getValue());
		
        wc.setIsArbeitnehmerueberlassung(checkArbeitnehmerueberlassung.getValue());
		
		wc.setBemerkung(description.getText());
	
		wc.setPersonenStatus((PersonenStatus) getComboPersonenStatus().getSelectedItem());
		wc.setPersonaleinsatzplanFreigegeben(getCheckPersonaleinsatzplanung().isSelected());
	}
	
	/**
	 * A null team clears both the name field and the short-token field.
	 */
	private void setTeam(Team newTeam) {
		this.team = newTeam;
		if (team != null) {
			textEinsatzTeam.setText(team.getName());
			textEinsatzTeamToken.setText(team.getTeamKurzzeichen());
		}
		else {
			textEinsatzTeam.setText(null);
			textEinsatzTeamToken.setText(null);
		}
	}
	
	/**
	 * A hidden team shows its company's name instead of its own. newAngestelltTeam must not be
	 * null, because getHidden is called on it.
	 */
	private void setAngestelltTeam(Team newAngestelltTeam) {
		this.angestelltTeam = newAngestelltTeam;
		if (angestelltTeam.getHidden()) {
			textAngestelltTeam.setText(angestelltTeam.getCompany().getName());
		}
		else {
			textAngestelltTeam.setText(angestelltTeam.getName());			
		}
	}
	

	@Override
	protected AscComboBox getComboLeistungsart() {
		if (comboLeistungsart == null) {
					List<Activity> listActivity = Activity.getAllValidFLMActivities(launcher.getDataserver(), (Costcentre)getComboBoxKostenstelle(false).getSelectedItem());
					listActivity.add(null);
					// Diese Liste dient der Befüllung des Modells der
					// Leistungsart-ComboBox

					comboLeistungsart = new AscComboBox(launcher);
					comboLeistungsart.setCaption(dict.translate("Leistungsart"));
					comboLeistungsart.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);

					// 1. Synchronized Model erzeugen...
					SynchronizedListComboBoxModel<Activity> model = new SynchronizedListComboBoxModel<Activity>(true) {
						private static final long serialVersionUID = 1L;

						// 2. Daten liefern
					 
						@Override
						protected List<Activity> getData() {
							// Returns the list captured when the combo was built, so the same
							// choices are supplied on every data load.
							return listActivity;
						}
					};
					comboLeistungsart.setModel(model);

					comboLeistungsart.setEnabled(false);
				}
				return comboLeistungsart;
	}
}
