/*
 * Shows and edits the person responsible for a work package ("AP-Verantwortlicher") through a
 * single combo box. Either setCurrentElement (reading the work package itself) or showData
 * (reading a prepared ApBasisDataCollection) chooses a visibility option by package type, decides
 * whether editing is allowed, refills the list and builds a tooltip. The list always begins with
 * "--" and ends with a "more people" entry that opens a person search. The persons from person
 * assignments sit in between. A selection listener writes the chosen person straight back into the
 * current work package.
 */
package de.belnevex.emps.mpm.gui.ap.sharedpanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.List;

import javax.swing.BorderFactory;

public class ApvPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {
	private static final long serialVersionUID = 8213548040474588161L;

	/**
	 * Negative sizes are size codes for TableLayout rather than pixel values.
	 */
	private static final double PREFERRED = -2.0;
	private static final double FILL = -1.0;

	private final Dispatcher dispatcher;
	private final Translator translator;

	private Arbeitspaket currentAp;

	private JxComboBoxPanel<Object> apvCB;
	private APStatus apStatus;
	private String weiterePersonen;
	/**
	 * Selecting this entry clears the responsible person. updateApvCB also selects it when the
	 * work package has none.
	 */
	private final String keinApv = "--";
	/**
	 * The last confirmed combo box entry. The listener restores it when the person search is
	 * cancelled or returns the person already responsible.
	 */
	private Object selectedItem;

	private boolean isNichtPlanbar = false;
	private boolean isDevelMode = false;

	public ApvPanel() {
		super(Dispatcher.getInstance().getLauncher());
		// The dispatcher and translator must be set before initialize, because initialize builds
		// the combo box and translates labels with them.
		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();

		initialize();
	}

	private void initialize() {
		// Going through the override below also creates the combo box lazily and passes the id to
		// it. That is why the add at the end of this method finds a ready component.
		setEMPSModulAbbildId("$APV");

		// Layout
		final double[][] APVSizes = { { FILL }, { PREFERRED } };
		final TableLayout mgr = new TableLayout(APVSizes);
		mgr.setHGap(5);
		mgr.setVGap(5);

		setLayout(mgr);

		setBorder(BorderFactory.createTitledBorder(tr("AP-Verantwortlicher")));

		// Controlls
		add(getApvJxComboboxPanel(), "0,0");
	}

	private JxComboBoxPanel<Object> getApvJxComboboxPanel() {
		if (apvCB == null) {
			apvCB = new JxComboBoxPanel<Object>(dispatcher.getLauncher(), "Name", null);

			weiterePersonen = tr("weitere Personen ...");
			apvCB.addItem(weiterePersonen);

			// Each branch writes to currentAp, so setCurrentElement or showData must have run
			// before the user picks an entry.
			apvCB.addSelectionListener(new SelectionListener<Object>() {
				@Override
				public void itemGotSelected(final Object selected) {
					if (selected instanceof Person) {
						currentAp.setAPVerantwortlicher((Person) selected);
						selectedItem = selected;
					} else if (selected instanceof Team) {
						// A team stands for its first listed person, while the team itself is
						// remembered as the selection.
						final Team t = (Team) selected;
						selectedItem = selected;
						currentAp.setAPVerantwortlicher(t.getPersons().get(0));
					} else if (selected.equals(weiterePersonen)) {
						// Opens the person search. getPerson yields the chosen person, or null
						// when none was chosen.
						final SearchPerson searchPersonDialog = new SearchPerson(dispatcher.getRootFrame(), dispatcher.getLauncher(), "");
						final Person p = searchPersonDialog.getPerson();
						if (p != null) {
							// Identity comparison: picking the person who is already responsible
							// changes nothing and only puts the previous entry back.
							if (p != currentAp.getAPVerantwortlicher()) {
								currentAp.setAPVerantwortlicher(p);
							} else {
								apvCB.setSelectedItem(selectedItem);
							}
						} else {
							apvCB.setSelectedItem(selectedItem);
						}
					} else if (selected.equals(keinApv)) {
						currentAp.setAPVerantwortlicher(null);
					}
				}
			});
		}

		return apvCB;
	}

	/**
	 * Rebuilds the list from scratch. For example, with assignments for A and B and C responsible,
	 * the order is "--", A, B, C, "more people", and C is selected. When apbdc is null, every
	 * value comes from currentAp, so currentAp must be set first.
	 */
	private void updateApvCB(final ApBasisDataCollection apbdc) {
		// Alle Items Removen, damit die Liste auf jedenfall leer ist
		apvCB.removeAllItems();

		// Die Item des Apv Comboboxen aus den Zuordnungen rausholen, wenn diese
		// Person eine Zuordnung hat, dann die Person in die Liste des
		// Comboboxen reinpacken

		// Apv lesen zorst aus den Daten, wenn keine Daten da sind dann aus dem
		// CurrentElement
		final Person apv = apbdc != null ? apbdc.getEMPSObject(ApBasisDataCollection.AP_VERANTWORTLICHER_EMPSOBJECT) : currentAp.getAPVerantwortlicher();

		// Records whether the responsible person already appears among the assignments, so they
		// are not added a second time.
		boolean apvAusZuordnung = false;
		apvCB.addItem(keinApv);
		// Zuordnungplan lesen zuerste aus den Daten, wenn keine Daten da sind
		// dann aus den CurrentElement
		final List<IAbstractAPZuordnung> zuordnungen = apbdc != null ? apbdc.getDepandantEMPSObjects(ApBasisDataCollection.AP_ZUORDNUNGEN_LIST_EMPSOBJECT)
				: currentAp.getZuordnungen();
		if (zuordnungen != null) {
			for (final IAbstractAPZuordnung z : zuordnungen) {
				// Only person assignments add entries; other assignment kinds are skipped.
				if (z instanceof APZuordnungPerson) {
					final APZuordnungPerson map = (APZuordnungPerson) z;

					if (map.getPerson_2().equals(apv)) {
						apvAusZuordnung = true;
					}
					apvCB.addItem(map.getPerson_2());
				}
			}
		}
		if (apv != null) {
			if (!apvAusZuordnung) {
				apvCB.addItem(apv);
			}

			apvCB.setSelectedItem(apv);
		} else {
			apvCB.setSelectedItem(keinApv);
		}
		// Added after the selection is made, so the search entry is always last and is never
		// preselected.
		apvCB.addItem(weiterePersonen);
		// Saves the initial selection as the restore point for the listener.
		selectedItem = apvCB.getSelectedItem();
	}

	public void setCurrentElement(final Arbeitspaket ap) {
		isDevelMode = dispatcher.getDevelMode();
		// Assumes ap and its type are not null.
		isNichtPlanbar = ap.getTyp().isNichtPlanbar();

		if (isNichtPlanbar) {
			dispatcher.getLauncher().setVisibilityOption("$APV", "M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Basis.D_APVerantwortlicher");
		} else if (ap.getTyp().isPlanbarExternWerkvertrag()) {
			dispatcher.getLauncher().setVisibilityOption("$APV", "$ApWvBasis.D_APVerantwortlicher");
		} else {
			dispatcher.getLauncher().setVisibilityOption("$APV", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_APVerantwortlicher");
		}

		// Assigned before shouldEnable and updateApvCB, because with null data both of them read
		// from currentAp.
		currentAp = ap;
		apvCB.setEnabled(shouldEnable(null));
		updateApvCB(null);
		// The tooltip joins the team short code, team name and default phone number. For example,
		// "AB", "Team X" and "123" give "AB Team X 123". Without a team it is just " 123".
		final StringBuffer tooltip = new StringBuffer();
		if (ap.getAPVerantwortlicher() != null) {
			if (ap.getAPVerantwortlicher().getTeam() != null) {
				final Team t = ap.getAPVerantwortlicher().getTeam();
				if (t.getTeamKurzzeichen() != null) {
					tooltip.append(t.getTeamKurzzeichen());
				}
				tooltip.append(" ").append(t.getName());
			}
			if (ap.getAPVerantwortlicher().getDefaultTelefonNummer() != null) {
				tooltip.append(" ").append(ap.getAPVerantwortlicher().getDefaultTelefonNummer().getTelefonKomplett());
			}
		}
		if (apvCB != null) {
			apvCB.setToolTipTextFromOutside(tooltip.toString());
		}
	}

	/**
	 * Outside devel mode, only non-plannable work packages whose status is known and neither done
	 * ("erledigt") nor paused ("ruht") can be edited. Plannable packages stay read-only.
	 */
	private boolean shouldEnable(final ApBasisDataCollection apbdc) {
		if (isDevelMode) {
			return true;
		}

		if (currentAp == null) {
			return false;
		}

		final boolean isPlanbar = apbdc != null ? apbdc.getBool(ApBasisDataCollection.IS_AP_PLANBAR_BOOL) : !isNichtPlanbar;

		if (isPlanbar) {
			return false;
		}

		// Also stores the status in the apStatus field as a side effect.
		apStatus = apbdc != null ? apbdc.getEMPSObject(ApBasisDataCollection.AP_STATUS_EMPSOBJECT) : currentAp.getStatus();
		if (apStatus != null) {
			return !apStatus.isErledigt() && !apStatus.isRuht();
		}

		return false;
	}

	private String tr(final String text) {
		return translator.translate(text);
	}

	/**
	 * Keeps the panel and its combo box under the same module image id. The first call also
	 * creates the combo box.
	 */
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... params) {
		super.setEMPSModulAbbildId(id, params);
		getApvJxComboboxPanel().setEMPSModulAbbildId(id, params);
	}

	/**
	 * Removes every entry, including "--" and the search entry, until the next updateApvCB call.
	 */
	public void setClear() {
		getApvJxComboboxPanel().removeAllItems();
	}

	/**
	 * Mirrors setCurrentElement, but takes the plannable flag, type, responsible person and
	 * assignments from data, which therefore must not be null.
	 */
	@Override
	public void showData(final ApBasisDataCollection data, final Arbeitspaket elem) {
		isDevelMode = dispatcher.getDevelMode();
		isNichtPlanbar = !data.getBool(ApBasisDataCollection.IS_AP_PLANBAR_BOOL);

		if (isNichtPlanbar) {
			dispatcher.getLauncher().setVisibilityOption("$APV", "M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Basis.D_APVerantwortlicher");
		} else if (((APTyp) data.getEMPSObject(ApBasisDataCollection.AP_TYP_EMPSOBJECT)).isPlanbarExternWerkvertrag()) {
			dispatcher.getLauncher().setVisibilityOption("$APV", "$ApWvBasis.D_APVerantwortlicher");
		} else {
			dispatcher.getLauncher().setVisibilityOption("$APV", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_APVerantwortlicher");
		}

		currentAp = elem;
		apvCB.setEnabled(shouldEnable(data));
		updateApvCB(data);
		// The tooltip uses the responsible person from data rather than from elem.
		final Person apv = data.getEMPSObject(ApBasisDataCollection.AP_VERANTWORTLICHER_EMPSOBJECT);
		final StringBuffer tooltip = new StringBuffer();
		if (apv != null) {
			if (apv.getTeam() != null) {
				final Team t = apv.getTeam();
				if (t.getTeamKurzzeichen() != null) {
					tooltip.append(t.getTeamKurzzeichen());
				}
				tooltip.append(" ").append(t.getName());
			}
			if (apv.getDefaultTelefonNummer() != null) {
				tooltip.append(" ").append(apv.getDefaultTelefonNummer().getTelefonKomplett());
			}
		}
		if (apvCB != null) {
			apvCB.setToolTipTextFromOutside(tooltip.toString());
		}
	}
}
