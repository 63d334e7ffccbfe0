/*
 * Lets the user pick a person from the project element of an account, one of that person's
 * activities, and a number of hours still open for billing. Picking a person rebuilds two
 * per-activity hour totals: hours booked on the element and hours already billed through the
 * account's cost bookings. Their difference caps the hours field. The person combo fills and
 * enables the activity combo, which in turn makes the hours field editable. OK validates the hours
 * text before closing, and the caller then reads the outcome from getPersonACtivity.
 */
package de.belnevex.emps.projectbase.buchung.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XCostBookingPerson;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ChoosePersonACtivityDialog extends ProjektDialog {

	private static final long serialVersionUID = 1L;
	private JPanel mainPanel;
	private final XProjektKonto xProKo;
	private Person chosenPerson;
	private Activity chosenActivity;
	private Duration chosenTime;
	/**
	 * Hours already billed per activity for the chosen person, summed from the XCostBookingPerson
	 * entries of every cost booking on the account; rebuilt on each person selection and null
	 * before the first one.
	 */
	protected HashMap<Activity, Duration> actStundenRechnungsMap;
	/**
	 * Hours booked per activity for the chosen person, summed from the element's Stundenbuchung
	 * entries; its keys are the only activities that can be offered.
	 */
	protected HashMap<Activity, Duration> actStundenMap;
	/**
	 * Shared message buffer: checkFieldContents appends to it and showErrorMessage empties it
	 * again.
	 */
	private String error = "";
	private JxTextField fStunden;
	private final ProjektElement elem;

	public ChoosePersonACtivityDialog(ModuleInterface modInterface, LauncherInterface launcher, Window parent,
			XProjektKonto xProKo, ProjektElement elem) {
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Person hinzufügen"),
				new Dimension(300, 400), true, true);
		this.xProKo = xProKo;
		this.elem = elem;
		initLayout();
		// Cancel clears person and activity so getPersonACtivity reports no choice; chosenTime
		// keeps its last parsed value.
		addAbbrechenButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chosenActivity = null;
				chosenPerson = null;
				dispose();
			}

		});

		addOKButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the hours field is checked; on success the dialog closes with whatever
				// person, activity and time are currently set.
				error = checkFieldContents(new Component[] { fStunden });
				if (!error.equals(""))
					showErrorMessage();
				else
					dispose();
			}
		});
	}

	/**
	 * Builds the panel on the first call and returns the same instance afterwards; the listeners
	 * created here are what set chosenPerson, chosenActivity and chosenTime.
	 */
	protected JPanel getMainPanel() {
		if (mainPanel == null) {
			// orElseThrow requires the account to have a project element; of its assignments, only
			// Person objects passing isFLM for the server date become choices.
			List<PersistentEMPSObject> tempList = new LinkedList<PersistentEMPSObject>(xProKo.getProjektElement().orElseThrow()
					.getProjektAPZuordnungen());
			final List<Person> personList = new LinkedList<Person>();
			for (PersistentEMPSObject object : tempList) {
				if (object instanceof Person) {
					Person p = (Person) object;
					if (p.isFLM(p.getServerDate()))
						personList.add(p);
				}
			}

			final JLabel lStundenMax = new JLabel("");
			lStundenMax.setHorizontalAlignment(JLabel.RIGHT);
			fStunden = new JxTextField(launcher, tr("Anzahl Stunden"), translator, 5, 6);
			// Stays read-only until an activity is chosen, because only then is the maximum known.
			fStunden.setEditable(false);
			fStunden.setMinValue(0.0);

			fStunden.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					// Every edit is revalidated; any failure leaves chosenTime null, so it only
					// holds a value for parseable text.
					error = checkFieldContents(new Component[] { fStunden });
					if (error.equals("")) {
						try {
							// The parsed hour count is passed together with 3600000, the
							// milliseconds in one hour, so an entry of 1.5 hours gives 5400000.
							chosenTime = new Duration(
									((FormatUtils.DECIMAL_MIT_NKS.parse(text)).doubleValue()), 3600000);

						} catch (ParseException e) {
							JOptionPane.showMessageDialog(ChoosePersonACtivityDialog.this, tr("Ungültige Eingabe"));
							chosenTime = null;
						}
					} else {
						chosenTime = null;
						showErrorMessage();
					}
				}

			});

			final JxComboBoxPanel<Activity> cbActivity = new JxComboBoxPanel<Activity>(launcher,
					tr("Leistungsart"), new LinkedList<Activity>(), null, Activity.class, "getName");
			cbActivity.setEnabled(false);
			cbActivity.addSelectionListener(new SelectionListener<Activity>() {

				@Override
				public void itemGotSelected(Activity o) {
					if (o == null) {
						fStunden.setEditable(false);
						lStundenMax.setText("");
						chosenActivity = null;
					} else {
						chosenActivity = o;
						// The lookup cannot miss because activity items come from this map's keys.
						// Example: 10 hours booked and 4 billed gives a maximum of 6; with no
						// billing entry the billed part counts as 0.
						double stundenGeleistet = actStundenMap.get(o).getStundenDezimal();
						double stundenBerechnet = (actStundenRechnungsMap.get(o) != null ? actStundenRechnungsMap
								.get(o).getStundenDezimal() : 0);

						double stundenMax = stundenGeleistet - stundenBerechnet;

						fStunden.setEditable(true);
						fStunden.setMaxValue(stundenMax);
						lStundenMax.setText(String.format(tr("Zur Verfügung stehende Stunden: %s"),
								FormatUtils.DECIMAL_MIT_NKS.format(stundenMax)));
					}
				}
			});

			JxComboBoxPanel<Person> cbPerson = new JxComboBoxPanel<Person>(launcher, tr("Person"), personList, null,
					Person.class, "getName");
			// The empty entry lets the user deselect, which resets the activity combo and locks
			// the hours field.
			cbPerson.addNullItem(true);
			cbPerson.addSelectionListener(new SelectionListener<Person>() {

				@Override
				public void itemGotSelected(Person o) {
					lStundenMax.setText("");

					if (o == null) {
						chosenPerson = null;
						cbActivity.removeAllItems();
						cbActivity.setEnabled(false);
						fStunden.setEditable(false);
					} else {
						chosenPerson = o;
						cbActivity.setEnabled(true);
						Duration tempDur = null;

						actStundenMap = new HashMap<Activity, Duration>();
						for (Stundenbuchung hbu : elem.getAllBuchungen()) {
							// Persons are matched by reference, so only bookings holding the very
							// same Person instance are counted.
							if (hbu.getPerson() == chosenPerson) {
								Activity act = hbu.getActivity();
								tempDur = actStundenMap.get(act);
								if (tempDur == null)
									tempDur = new Duration(0);
								tempDur = tempDur.plus(hbu.getArbeitszeit());
								actStundenMap.put(act, tempDur);
							}
						}
						actStundenRechnungsMap = new HashMap<Activity, Duration>();
						for (KostenBuchung kobu : xProKo.getBuchungen()) {
							for (XCostBookingPerson xcobe : kobu.getXPerson()) {
								if (xcobe.getPerson_2() == chosenPerson) {
									Activity act = xcobe.getActivity();
									tempDur = actStundenRechnungsMap.get(act);
									if (tempDur == null)
										tempDur = new Duration(0);
									tempDur = tempDur.plus(xcobe.getStundenDuration());
									actStundenRechnungsMap.put(act, tempDur);
								}
							}
						}
						cbActivity.removeAllItems();
						// only offer activities whose booked hours are not yet fully billed
						for (Activity act : actStundenMap.keySet()) {
							// Example: 8 hours booked and 8 billed is not less, so the activity is
							// skipped; 8 booked and 5 billed keeps it. Activities with no billing
							// entry are always offered.
							if ((actStundenRechnungsMap.get(act) != null)
									&& (!actStundenRechnungsMap.get(act).lessThan(actStundenMap.get(act))))
								continue;
							cbActivity.addItem(act);
						}
						// Added after the activities so the user can also select nothing, which
						// clears chosenActivity.
						cbActivity.addNullItem(true);
					}

				}
			});

			mainPanel = new JPanel();
			// Three columns of 40, 30 and 30 percent separated by 5-pixel gaps; the maximum label
			// spans all three in the second row.
			mainPanel.setLayout(new TableLayout(new double[][] { { 5, 0.4, 5, 0.3, 5, 0.3, 5 }, { 5, TableLayout.PREFERRED, TableLayout.PREFERRED, 5 } }));
			mainPanel.setBorder(BorderFactory.createTitledBorder(null, tr("Person hinzufügen")));
			mainPanel.add(cbPerson, "1,1");
			mainPanel.add(cbActivity, "3,1");
			mainPanel.add(fStunden, "5,1");
			mainPanel.add(lStundenMax, "1,2, 5,2");

		}
		return mainPanel;
	}

	/**
	 * Appends to the shared error rather than starting fresh, so it returns any unshown earlier
	 * messages too; null text and unparseable text each add one message.
	 */
	private String checkFieldContents(Component[] components) {

		for (Component component : components) {
			if (component == fStunden) {
				if (fStunden.getText() == null)
					error = error + tr("Es muss eine Anzahl von Stunden angegeben werden.");
				else
					try {
						FormatUtils.DECIMAL_MIT_NKS.parse(fStunden.getText());
					} catch (ParseException e) {
						error = error + tr("Ungültige Eingabe in das Stundenfeld");
					}
			}
		}
		return error;
	}

	/**
	 * Shows the collected messages only when there are any, then always resets the buffer for the
	 * next check.
	 */
	private void showErrorMessage() {
		if (!error.equals(""))
			JOptionPane.showMessageDialog(this, error);
		error = "";
	}

	/**
	 * Fixed order person, activity, time, so callers must cast by position; entries can be null if
	 * nothing valid was chosen.
	 */
	public Object[] getPersonACtivity() {
		return new Object[] { chosenPerson, chosenActivity, chosenTime };

	}

}
