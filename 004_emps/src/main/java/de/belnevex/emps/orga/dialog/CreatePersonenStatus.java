/*
 * Dialog for creating or editing a person's work contract: it shows entry and exit dates,
 * validity, team, cost centre, location, activity and time-recording options, and writes them back
 * into a Workcontract. The panels are built lazily through their getters from initialize, and the
 * setNewWorkContract and setEditableWorkContract variants then fill them, mostly through
 * setValuesInGui. On OK the required fields are checked first, then the entry date goes through
 * datesOk before the inherited ok runs, while setValuesInContract copies every field back into a
 * contract. The inner combo model lists the activities of the chosen cost centre at the valid-from
 * date and is rebuilt whenever either of them changes.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearch;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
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
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class CreatePersonenStatus extends AbstractCreatePersonenStatus {

	private static final long serialVersionUID = 1L;

	/**
	 * Open-ended flag for the exit date; while it is checked the exit date panel stays disabled
	 * and empty.
	 */
	private AscCheckBox jCBAustritt;
	/**
	 * Open-ended flag for the validity end; it drives datePanelGueltigBis the same way jCBAustritt
	 * drives the exit date.
	 */
	private AscCheckBox jCBGueltigBis;

	private JPanel panelDaten;

	private JPanel jPEinAustritt;
	private JPanel jPGueltigkeit;
	private AscSingleDatePanel datePanelEintrittsdatum;

	/**
	 * Created in getJPVertragsdaten; setTeam, setTeamData and setValuesInContract all need it to
	 * exist first.
	 */
	private JxSearch<Team> searchTeam;

	/**
	 * Lazily created by getMutableComboBoxModelLeistunsgarten and shared with comboLeistungsart.
	 */
	private MutableComboBoxModelLeistungsart mutableComboBoxModelLeistungsarten;

	/**
	 * Preselects the person's currently valid location and shows its identifier, or clears the
	 * number when there is none; jTLocationNummer is created in getJPVertragsdaten and must exist
	 * by the time this runs.
	 */
	public CreatePersonenStatus(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher, Person person) {
		super(parent, launcher, moduleInterface, person);

		Location location = person.getGueltigeLocation();
		getComboBoxLocation().setSelectedItem(location);
		if (location != null) {
			jTLocationNummer.setText(location.getIdentifier());
		} else {
			jTLocationNummer.setText(null);
		}

	}

	/**
	 * Combo model whose entries are the activities of one cost centre at one date, with an
	 * optional blank (null) entry at index 0; it also listens to the current cost centre so that
	 * any change to it rebuilds the list.
	 */
	public class MutableComboBoxModelLeistungsart implements MutableComboBoxModel, EMPSObjectListener {
		/**
		 * Held apart from the list, so it can point to an activity the last rebuild dropped; the
		 * contentsChanged listener in getMutableComboBoxModelLeistunsgarten resets it in that
		 * case.
		 */
		private Activity selected;
		private final Collection<ListDataListener> listener = new LinkedList<>();
		/**
		 * Name lookup for String selections; with two activities of the same name the later one in
		 * the list wins, since put overwrites.
		 */
		private final HashMap<String, Activity> bezeichnerLeistungsart = new HashMap<>();
		private final List<Activity> leistungsart = new ArrayList<>();
		/**
		 * While true, every index is shifted by one so that index 0 is the blank entry.
		 */
		private boolean showNullItem = true;

		private Costcentre costcentre;
		private DateUtil date;

		/**
		 * No-op: the entries come only from the cost centre through berechneItems.
		 */
		@Override
		public void addElement(Object obj) {
		}

		/**
		 * Only a null element has an effect, and only to show the blank entry again; the index and
		 * any other object are ignored.
		 */
		@Override
		public void insertElementAt(Object obj, int index) {
			if (obj == null) {
				showNullItem = true;
				fireModelChanged();
			}
		}

		@Override
		public void removeElement(Object obj) {
		}

		/**
		 * Only index 0 has an effect, hiding the blank entry; no change event is fired here.
		 */
		@Override
		public void removeElementAt(int index) {
			if (index == 0) {
				showNullItem = false;
			}
		}

		@Override
		public Object getSelectedItem() {
			return selected;
		}

		/**
		 * A String is resolved by activity name, so an unknown name gives null; objects of any
		 * other type leave the selection unchanged. No event is fired.
		 */
		@Override
		public void setSelectedItem(Object anItem) {
			if (anItem instanceof Activity) {
				selected = (Activity) anItem;
			} else if (anItem instanceof String) {
				selected = bezeichnerLeistungsart.get(anItem);
			} else if (anItem == null) {
				selected = null;
			}
		}

		@Override
		public void addListDataListener(ListDataListener l) {
			listener.add(l);
		}

		/**
		 * With the blank entry and three activities, the size is 4, index 0 gives null and index 3
		 * gives leistungsart.get(2); without it, an index past the end gives null instead of
		 * throwing.
		 */
		@Override
		public Object getElementAt(int index) {
			if (showNullItem) {
				if (index == 0) {
					return null;
				}
				return leistungsart.get(index - 1);
			} else {
				if (leistungsart != null && leistungsart.size() - 1 >= index) {
					return leistungsart.get(index);
				}
				return null;
			}

		}

		@Override
		public int getSize() {
			if (showNullItem) {
				return leistungsart.size() + 1;
			} else {
				return leistungsart.size();
			}
		}

		@Override
		public void removeListDataListener(ListDataListener l) {
			listener.remove(l);
		}

		/**
		 * Compared by identity, so passing the same cost centre again neither rebuilds nor
		 * re-registers; otherwise the listener moves from the old cost centre to the new one, and
		 * the list is rebuilt in between.
		 */
		public void setCostcentre(Costcentre newCostcentre) {
			if (costcentre != newCostcentre) {

				if (costcentre != null) {
					costcentre.removeEMPSObjectListener(this);
				}
				costcentre = newCostcentre;
				berechneItems();
				if (costcentre != null) {
					costcentre.addEMPSObjectListener(this);
				}
			}
		}

		/**
		 * Rebuilds every time, even for an unchanged date; a null date makes berechneItems fall
		 * back to the cost centre's server date.
		 */
		public void setDate(DateUtil date) {
			this.date = date;

			berechneItems();
		}

		/**
		 * Clears both collections, then, if a cost centre is set, takes its activities at the
		 * chosen date; the change event fires even without a cost centre, leaving only the blank
		 * entry when it is shown.
		 */
		private void berechneItems() {
			leistungsart.clear();
			bezeichnerLeistungsart.clear();
			if (costcentre != null) {
				List<Activity> activities = new LinkedList<Activity>();
				DateUtil currentDate = date;
				if (currentDate == null) {
					currentDate = costcentre.getServerDate();
				}
				Collection<? extends Activity> activities2 = costcentre.getActivities(currentDate);
				for (Activity act : activities2) {
					// When the project flag is on, only activities marked internal are kept; an
					// empty isIntern counts as not internal and is skipped.
					if (ProjektUtils.getLeistungsartenHabenKontozuordnungen(dataserver)
							&& !act.isIntern().orElse(false)) {
						continue;
					}
					activities.add(act);
				}
				for (Activity activity : activities) {
					leistungsart.add(activity);
					String name = activity.getName();
					bezeichnerLeistungsart.put(name, activity);
				}

			}

			fireModelChanged();
		}

		/**
		 * The event covers indexes 0 to the size at firing time, so listeners re-read the whole
		 * list.
		 */
		private void fireModelChanged() {
			for (ListDataListener l : listener) {
				l.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize()));
			}
		}

		/**
		 * Any attribute change on the watched cost centre triggers a full rebuild, as do creation
		 * and deletion events below.
		 */
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			berechneItems();
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			berechneItems();
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			berechneItems();
		}

		/**
		 * Checks the current list only, so an activity dropped by the last rebuild is reported as
		 * missing.
		 */
		public boolean contains(Activity activity) {
			return leistungsart.contains(activity);
		}

	}

	@Override
	protected void createNewWorkContract() {
		if (thePerson.getLastWorkContract() != null) {
			Workcontract wc = thePerson.getLastWorkContract();
			setValuesInContract(wc.createWorkContractByCopyLast(searchTeam.getObject(), thePerson,
					datePanelGueltigVon.getDate(), datePanelGueltigBis.getDate(), false));
		} else {
			Workcontract createAndGetWorkContract = thePerson.createAndGetWorkContract(searchTeam.getObject(),
					null, datePanelGueltigVon.getDate(), radioMauelleZeiterfassung.isSelected(), false,
					checkAussendienst.getValue(), checkZeiterfassung.getValue(), radioExterneZeiterfassung.isSelected(),
					radioArbeitszeitLautSollzeit.isSelected(), radioArbeitszeitLautLeistungserfassung.isSelected());
			setValuesInContract(createAndGetWorkContract);
		}
	}

	/**
	 * Checks the entry date through the inherited datesOk(DateUtil); the result goes to ok in the
	 * OK handler.
	 */
	private FehlerList datesOk() {
		DateUtil einDate = datePanelEintrittsdatum.getDate();
		FehlerList datesOk = datesOk(einDate);
		return datesOk;
	}

	/**
	 * Lazily builds the entry/exit row in three columns, 30 %, 30 % and the rest; the exit date is
	 * disabled while "offen" is checked.
	 */
	private JPanel getJPEinAustritt() {
		if (jPEinAustritt == null) {
			jPEinAustritt = new JPanel();
			double[][] size = new double[][] { { 0.3, 0.3, TableLayout.FILL }, { TableLayout.PREFERRED } };
			jPEinAustritt.setLayout(new JxTableLayout(size));
			jPEinAustritt.setBorder(BorderFactory.createTitledBorder(dict.translate("Eintritt/Austritt")));

			datePanelEintrittsdatum = new AscSingleDatePanel(launcher, dict, graphic, launcher.getColors(),
					dict.translate("Eintrittsdatum"));
			datePanelEintrittsdatum.setName("Eintrittsdatum");
			datePanelEintrittsdatum.setIsPflichtFeld(true);
			String captionAustritt = dict.translate("Austrittsdatum");
			datePanelAustrittsdatum = new AscSingleDatePanel(launcher, dict, graphic, launcher.getColors(),
					captionAustritt);
			datePanelAustrittsdatum.setEnabled(false);
			datePanelAustrittsdatum.setToolTipText(captionAustritt,
					dict.translate("Bezieht sich auf den letzten Tag des Vertrages"));
			// Picking a concrete exit date unchecks "offen", so an exit date and an open end can't
			// both be shown.
			datePanelAustrittsdatum.addSingleDateListener(new SingleDateListener() {

				@Override
				public void dateSelected(DateUtil date) {
					if (date != null) {
						jCBAustritt.setSelected(false);
					}
				}
			});
			jCBAustritt = new AscCheckBox(launcher, dict.translate("offen"));
			jCBAustritt.setSelected(true);
			// Toggling clears the exit date in both directions, so re-enabling the field starts
			// empty.
			jCBAustritt.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					datePanelAustrittsdatum.setEnabled(!jCBAustritt.isSelected());
					datePanelAustrittsdatum.setDate(null);
				}
			});

			jPEinAustritt.add(datePanelEintrittsdatum, "0,0");
			jPEinAustritt.add(datePanelAustrittsdatum, "1,0");
			jPEinAustritt.add(jCBAustritt, "2,0,l,b");
		}
		return jPEinAustritt;
	}

	/**
	 * Same layout and open-end logic as getJPEinAustritt, applied to the validity period.
	 */
	private JPanel getJPGueltigkeit() {
		if (jPGueltigkeit == null) {
			jPGueltigkeit = new JPanel();
			double[][] size = new double[][] { { 0.3, 0.3, TableLayout.FILL }, { TableLayout.PREFERRED } };
			jPGueltigkeit.setLayout(new JxTableLayout(size));
			jPGueltigkeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Gültigkeit")));

			datePanelGueltigVon = new AscSingleDatePanel(launcher, dict, graphic, launcher.getColors(),
					dict.translate("Gültigkeit von"));
			datePanelGueltigVon.setName("Gültigkeit von");
			datePanelGueltigVon.setIsPflichtFeld(true);
			// Keeps the activity list in step with the valid-from date, so only activities valid
			// at that date can be chosen.
			datePanelGueltigVon.addSingleDateListener(new SingleDateListener() {

				@Override
				public void dateSelected(DateUtil date) {
					getMutableComboBoxModelLeistunsgarten().setDate(date);
				}
			});
			datePanelGueltigBis = new AscSingleDatePanel(launcher, dict, graphic, launcher.getColors(),
					dict.translate("Gültigkeit bis"));
			datePanelGueltigBis.setEnabled(false);

			jCBGueltigBis = new AscCheckBox(launcher, dict.translate("offen"));
			jCBGueltigBis.setSelected(true);
			jCBGueltigBis.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					datePanelGueltigBis.setEnabled(!jCBGueltigBis.isSelected());
					datePanelGueltigBis.setDate(null);
				}
			});

			jPGueltigkeit.add(datePanelGueltigVon, "0,0");
			jPGueltigkeit.add(datePanelGueltigBis, "1,0");
			jPGueltigkeit.add(jCBGueltigBis, "2,0,l,b");
		}
		return jPGueltigkeit;
	}

	/**
	 * OK first checks every required field in the root pane and stops with an error message if one
	 * is empty; only then is the entry date checked and ok called. Cancel and ESC close the
	 * dialog, and any other action is ignored.
	 */
	private DoActionListener getDoActionListener() {
		return new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					if (!UiUtils.haveAllPflichtfelderAValue(rootPane)) {
						UiUtils.showMessageDialog(CreatePersonenStatus.this,
								dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()),
								JOptionPane.ERROR_MESSAGE, dict);
						return;
					} else {
						FehlerList fehlerListe = datesOk();
						ok(fehlerListe);
					}

				} else if (CommandActions.ABBRECHEN.equals(commandAction) || CommandActions.ESC.equals(commandAction)) {
					dispose();
				}
			}
		};
	}

	/**
	 * Lazily builds the data panel and creates searchTeam and jTLocationNummer, which other
	 * methods need before they run.
	 */
	private JPanel getJPVertragsdaten() {
		if (panelDaten == null) {
			panelDaten = new JPanel();
			panelDaten.setBorder(BorderFactory.createTitledBorder(dict.translate("Daten")));

			searchTeam = new JxSearch<Team>(moduleInterface, launcher, dict.translate("Team")) {
				private static final long serialVersionUID = 1L;

				@Override
				protected Team search(String s) {
					Team newTeam = null;

					if (s != null && !s.trim().isEmpty()) {
						SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(
								CreatePersonenStatus.this, moduleInterface, launcher);

						searchOrganisationselement.setFremde(false);

						SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
						searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
						Team team = (Team) searchOrganisationselement.search(s);

						newTeam = team;
					}
					setTeam(newTeam);
					return newTeam;
				}
			};
			searchTeam.setIsPflichtFeld(true);

			JPanel panelTeam = new JPanel();
			double[][] sizeTeam = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } };
			TableLayout layoutTeam = new JxTableLayout(sizeTeam);
			panelTeam.setLayout(layoutTeam);

			panelTeam.add(searchTeam, "0,0");

			// Committing a cost centre feeds it into the activity model, which rebuilds the list
			// and may drop the current activity.
			getComboBoxKostenstelle(true).addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					getMutableComboBoxModelLeistunsgarten().setCostcentre((Costcentre) comboBox.getSelectedItem());
				}
			});

			jTLocationNummer = new JxTextField(launcher, dict.translate("Standort-Nr."), dict, 30, 0);
			jTLocationNummer.setEditable(false);
			// Six preferred-height rows, one for each component added below at rows 0 to 5.
			double[][] sizePanelDaten = new double[][] { { TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED, TableLayout.PREFERRED } };
			TableLayout tableLayoutPanelDaten = new JxTableLayout(sizePanelDaten);
			panelDaten.setLayout(tableLayoutPanelDaten);

			panelDaten.add(panelTeam, "0,0");
			panelDaten.add(getComboBoxKostenstelle(true), "0,1");
			panelDaten.add(getPanelLocation(), "0,2");
			panelDaten.add(getComboBoxAbwesenheitsart(), "0,3");
			panelDaten.add(getComboBoxSchichtplan(), "0,4");
			panelDaten.add(getTextGrundlast(), "0,5");
		}
		return panelDaten;
	}

	@Override
	protected AscComboBox getComboLeistungsart() {
		if (comboLeistungsart == null) {
			comboLeistungsart = new AscComboBox(launcher, getMutableComboBoxModelLeistunsgarten());
			comboLeistungsart.setCaption(dict.translate("Leistungsart"));
			comboLeistungsart.setEnabled(false);
		}
		return comboLeistungsart;
	}

	@Override
	protected void initialize() {
		JMABPanel mainPanel = getMainPanel();
		double size[][] = { { TableLayout.FILL, TableLayout.FILL },
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 100, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED } };

		mainPanel.setLayout(new TableLayout(size));

		mainPanel.add(getJPEinAustritt(), "0,0");
		mainPanel.add(getJPGueltigkeit(), "0,1");
		mainPanel.add(getJPVertragsdaten(), "0,2");
		mainPanel.add(getPanelCheckboxen(), "1,0, 1,2");
		mainPanel.add(getJPBemerkung(), "0,3, 1,3");
		mainPanel.add(getComboPersonenStatus(), "0,4, 1,4");
		mainPanel.add(getCheckPersonaleinsatzplanung(), "0,5, 1,5");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(getDoActionListener());
	}

	/**
	 * Prefills from the previous contract, then starts the new validity the day after its last
	 * valid day, or today if it has no end, and leaves the end open. The end fields are reset even
	 * when contract is null.
	 */
	public void setNewWorkContract(Workcontract contract) {
		setValuesInGui(contract);
		if (contract != null) {
			if ((contract.getValidTo() != null)) {
				datePanelGueltigVon.setDate(contract.getValidTo().addDay(1));
			} else {
				datePanelGueltigVon.setDate(heute);
			}
		}
		datePanelGueltigBis.setDate(null);
		datePanelGueltigBis.setEnabled(false);
		jCBGueltigBis.setSelected(true);
	}

	/**
	 * With a contract, falls back to the person's team and location where the contract has none;
	 * without one, only the person's team is set.
	 */
	private void setValuesInGui(Workcontract contract) {
		if (contract != null) {
			setTeam(contract.getTeam());
			if (searchTeam.getObject() == null) {
				setTeam(thePerson.getTeam());
			}
			datePanelGueltigVon.setDate(contract.getValidFrom());
			// The model's date is set before its cost centre, so the rebuild for the contract's
			// cost centre uses the contract's valid-from date.
			getMutableComboBoxModelLeistunsgarten().setDate(contract.getValidFrom());
			getComboBoxKostenstelle(true).setSelectedItem(contract.getCostcentre());
			getMutableComboBoxModelLeistunsgarten().setCostcentre(contract.getCostcentre());

			datePanelEintrittsdatum.setDate(contract.getEntrydate());
			if (contract.getEntrydate() != null) {
				datePanelEintrittsdatum.setDate(contract.getEntrydate());
			} else {
				// A contract without an entry date defaults to tomorrow.
				datePanelEintrittsdatum.setDate(new DateUtil(heute).addDay(1));
			}

			// Checkbox and enabled state follow whether the contract has an exit date, so the
			// open-end rule holds when editing.
			datePanelAustrittsdatum.setDate(contract.getSeparationdate());
			if (contract.getSeparationdate() != null) {
				jCBAustritt.setSelected(false);
				datePanelAustrittsdatum.setEnabled(true);
			} else {
				jCBAustritt.setSelected(true);
				datePanelAustrittsdatum.setEnabled(false);
			}

			datePanelGueltigBis.setDate(contract.getValidTo());
			if (contract.getValidTo() != null) {
				jCBGueltigBis.setSelected(false);
				datePanelGueltigBis.setEnabled(true);
			} else {
				jCBGueltigBis.setSelected(true);
				datePanelGueltigBis.setEnabled(false);
			}

			Location location = contract.getLocation();

			if (location == null) {
				if (thePerson.getGueltigeLocation() != null) {
					location = thePerson.getGueltigeLocation();
				}
				getComboBoxLocation().setSelectedItem(location);
				if (location != null) {
					jTLocationNummer.setText(location.getIdentifier());
				}
			}

			else {
				getComboBoxLocation().setSelectedItem(location);
				jTLocationNummer.setText(location.getIdentifier());
			}

			getComboBoxAbwesenheitsart().setSelectedItem(contract.getAbwesenheitsart());
			getComboBoxSchichtplan().setSelectedItem(contract.getSchichtplan());

			// Base load (Grundlast) is stored as a fraction and shown as a whole percentage,
			// rounded: 0.29 shows as 29 (its product is 28.999...). setValuesInContract divides by
			// 100 again, so 29 is saved as 0.29.
			getTextGrundlast()
					.setValue(contract.getGrundlast() != null
							? Integer.valueOf((int) Math.round(contract.getGrundlast().doubleValue() * 100)) : null);

			checkZeiterfassung.setValue(contract.getZeiterfassung());
			// The time-recording fields are only overwritten for contracts with time recording;
			// otherwise they keep their current values.
			if (contract.getZeiterfassung()) {
				radioInterneZeiterfassung.setSelected(contract.getWorkingtimemodel() != null);
				comboArbeitszeitmodel.setSelectedItem(contract.getWorkingtimemodel());
				radioArbeitszeitLautSollzeit.setSelected(contract.getArbeitszeitLautSollzeit());
				radioArbeitszeitLautLeistungserfassung.setSelected(contract.getAngerechnetLautLeistungserfassung());
				radioExterneZeiterfassung.setSelected(contract.getExterneZeiterfassung());
				radioMauelleZeiterfassung
						.setSelected(contract.getManuellBuchenStunden() || contract.getManuellBuchenZeit());
				checkAussendienst.setValue(contract.getAussendienst());
				comboAussendienstModel.setSelectedItem(contract.getDailymodelAussendienst());
				checkGleitzeit.setValue(contract.getGleitzeitAktiv());
			}

			checkBuchungspflicht.setValue(contract.getBuchungspflicht());
			// Set after the cost centre and date, so the rebuilt list already holds the contract's
			// activities when the selection is made.
			getComboLeistungsart().setSelectedItem(contract.getActivity());
			checkFieldsEnabled();
			description.setText(contract.getBemerkung());

			getComboPersonenStatus().setSelectedItem(contract.getPersonenStatus());
			getCheckPersonaleinsatzplanung().setSelected(contract.getPersonaleinsatzplanFreigegeben());

		}

		else {
			Team theTeam = thePerson.getTeam();
			setTeam(theTeam);
		}

	}

	/**
	 * Replaces the team only when one is already selected.
	 */
	private void setTeamData(Team team) {
		if (searchTeam.getObject() != null) {
			searchTeam.setObject(team);
		}
	}

	/**
	 * Contract must be non-null, because its team is read before the null check. The dates are set
	 * again after setValuesInGui, so a missing entry date stays empty here instead of defaulting
	 * to tomorrow.
	 */
	public void setEditableWorkContract(Workcontract contract) {
		this.editableWorkContract = contract;
		setTeam(editableWorkContract.getTeam());
		setValuesInGui(contract);
		if (contract != null) {
			Person person = contract.getPerson_2();
			String title = dict.translate("Personenstatus bearbeiten");
			String subtitle = dict.translate("von") + " " + person;
			setTitle(title, subtitle);

			datePanelEintrittsdatum.setDate(contract.getEntrydate());
			datePanelAustrittsdatum.setDate(contract.getSeparationdate());
			datePanelGueltigVon.setDate(contract.getValidFrom());
			datePanelGueltigBis.setDate(contract.getValidTo());
		}
	}

	/**
	 * Starts a new contract for a team with both the entry and valid-from dates on the server
	 * date.
	 */
	public void setNewWorkContract(Team team) {
		DateUtil dateutil = new DateUtil(dataserver.getServerDate()).addDay(0);
		setTeam(team);
		datePanelEintrittsdatum.setDate(dateutil);
		datePanelGueltigVon.setDate(dateutil);
		setTeamData(team);
	}

	private void setTeam(Team team) {
		searchTeam.setObject(team);
	}

	@Override
	protected void setValuesInContract(Workcontract wc) {
		wc.setTeam(searchTeam.getObject());
		wc.setAngestelltTeam(searchTeam.getObject());

		wc.setCostcentre((Costcentre) getComboBoxKostenstelle(true).getSelectedItem());
		wc.setEntrydate(datePanelEintrittsdatum.getDate());
		wc.setSeparationdate(datePanelAustrittsdatum.getDate());
		wc.setValidFrom(datePanelGueltigVon.getDate());
		wc.setValidTo(datePanelGueltigBis.getDate());
		wc.setBuchungspflicht(checkBuchungspflicht.getValue());
		wc.setActivity((Activity) getComboLeistungsart().getSelectedItem());
		wc.setSchichtplan((Schichtplan) getComboBoxSchichtplan().getSelectedItem());
		// The whole percentage is divided by 100: 29 is stored as 0.29, and an empty field stores
		// null.
		wc.setGrundlast(getTextGrundlast().getValue() != null
				? Double.valueOf(getTextGrundlast().getValue().intValue() / 100.00) : null);
		wc.setAbwesenheitsartImVertrag((AbwesenheitsartImVertrag) getComboBoxAbwesenheitsart().getSelectedItem());
		wc.setGleitzeitAktiv(checkGleitzeit.getValue());
		wc.setWorkingtimemodel((Workingtimemodel) comboArbeitszeitmodel.getSelectedItem());
		wc.setDailymodelAussendienst((Dailymodel) comboAussendienstModel.getSelectedItem());
		wc.setLocation((Location) getComboBoxLocation().getSelectedItem());
		wc.setZeiterfassung(checkZeiterfassung.getValue());
		wc.setArbeitszeitLautSollzeit(radioArbeitszeitLautSollzeit.isSelected());
		wc.setAngerechnetLautLeistungserfassung(radioArbeitszeitLautLeistungserfassung.isSelected());
		wc.setExterneZeiterfassung(radioExterneZeiterfassung.isSelected());
		wc.setManuellBuchenStunden(radioMauelleZeiterfassung.isSelected());
		wc.setAussendienst(checkAussendienst.getValue());
		wc.setBemerkung(description.getText());
		wc.setPersonenStatus((PersonenStatus) getComboPersonenStatus().getSelectedItem());
		wc.setPersonaleinsatzplanFreigegeben(getCheckPersonaleinsatzplanung().isSelected());

	}

	/**
	 * Lazily creates the activity model and registers a listener that checks the combo's selection
	 * after each rebuild.
	 */
	private MutableComboBoxModelLeistungsart getMutableComboBoxModelLeistunsgarten() {
		if (mutableComboBoxModelLeistungsarten == null) {
			mutableComboBoxModelLeistungsarten = new MutableComboBoxModelLeistungsart();

			mutableComboBoxModelLeistungsarten.addListDataListener(new ListDataListener() {

				@Override
				public void intervalRemoved(ListDataEvent e) {
				}

				@Override
				public void intervalAdded(ListDataEvent e) {
				}

				@Override
				public void contentsChanged(ListDataEvent e) {
					Activity selectedItem = (Activity) getComboLeistungsart().getSelectedItem();

					// reset the selection when the recalculated list no longer contains it
					if (!((MutableComboBoxModelLeistungsart) getComboLeistungsart().getModel())
							.contains(selectedItem)) {
						getComboLeistungsart().setSelectedItem(null);
					}

				}
			});
		}
		return mutableComboBoxModelLeistungsarten;
	}

}
