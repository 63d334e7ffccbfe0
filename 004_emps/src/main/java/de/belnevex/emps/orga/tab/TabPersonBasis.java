/*
 * Builds a scrollable Swing tab that shows one person's basic data in a collapsible component
 * tree: team, personal data with picture, business contact and location, status fields from the
 * work contract, attendance lists and staff planning groups. The constructor builds every
 * sub-panel once and stores its text fields in instance fields. setPerson later fills those same
 * fields, so it relies on the constructor having run. setPerson swaps listeners on the person and
 * the current work contract, and loads role lists on a SwingWorker before filling the derived
 * fields on the event thread. attributeChanged feeds changes back into setPerson, so an edit on
 * either listened object redraws the whole tab.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressPanelPerson;
import de.belnevex.emps.base.ui.EmailPanel;
import de.belnevex.emps.base.ui.PanelPersonBasisdaten;
import de.belnevex.emps.base.ui.TelefonPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.anwesenheitsliste.PanelAnwesenheitsliste;
import de.belnevex.emps.orga.panel.PanelPersonBild;
import de.belnevex.emps.orga.pepGruppe.PanelPepGruppe;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

public class TabPersonBasis extends JMABScrollPane implements EMPSObjectListener, IPersonPanel {

	private static final Dimension scrollPanePrefSize = new Dimension(100, 100);
	private AscTextField<String> textGebaeude = null;
	private AscTextField<String> textRaumnr = null;
	private AscTextField<String> textStandort = null;
	/**
	 * Person currently shown; null when the tab is empty. The listener is registered on it, and
	 * the building and room commit listeners write into it.
	 */
	private Person person = null;
	private Translator dict = null;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final boolean showTeamKurzzeichen;
	private AscTextField<String> textTeamName;
	private AscTextField<String> textTeamToken;
	/**
	 * Work contract this tab listens to, taken from the person in setPerson's done step and
	 * detached again on the next setPerson call.
	 */
	private Workcontract currentContract;
	private AscTextField<String> textPersonenstatus;
	private PanelPersonBasisdaten panelPerson;
	private PanelPersonBild panelPersonBild;
	private TelefonPanel panelTelefon;
	private EmailPanel panelEmail;
	private AscTextField<String> textKostenstelle;
	private AscTextField<String> textLeistungsart;
	private AscTextField<String> textZeiterfassung;
	private AdressPanelPerson adressPanelHomeOffice;
	private PanelAnwesenheitsliste panelAnwesenheitsliste;
	private PanelPepGruppe panelPepGruppen;

	public TabPersonBasis(ModuleInterface moduleInterface, LauncherInterface launcher, boolean showTeamKurzzeichen) {
		super(launcher);
		this.showTeamKurzzeichen = showTeamKurzzeichen;
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis");
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		// Nodes are added in the order they appear, and each getPanel call also creates the text
		// fields that clearFields and setPerson later dereference without null checks, so none of
		// these calls may be dropped or made lazy.
		final ComponentTree componentTree = new ComponentTreeWithRightPadding(launcher,
				TabPersonPrivate.class.getCanonicalName() + "_" + moduleInterface.getModuleName(),
				launcher.getPropertiesForModule("COMPONENTTREE"));

		final String stringPanelTeam;
		// The module name only changes the caption: "FLM" labels the node as deployment team data,
		// any other module gets the plain team caption.
		if (moduleInterface.getModuleName().equals("FLM")) {
			stringPanelTeam = dict.translate("Einsatz Teamdaten");
		} else {
			stringPanelTeam = dict.translate("Teamdaten");
		}

		componentTree.addNode(stringPanelTeam, getPanelTeam());
		// The two extra flags on the Person node and the last two nodes, and the trailing -1d, are
		// passed straight to ComponentTree; their meaning lies in that class.
		componentTree.addNode(dict.translate("Person"), getPanelPerson(), true, true);
		componentTree.addNode(dict.translate("Kontaktdaten (geschäftlich)"), getPanelKontakt());

		componentTree.addNode(dict.translate("Personenstatus"), getPanelPersonenStatus());
		componentTree.addNode(dict.translate("Anwesenheitslisten"), getTableAnwesenheitslisten(), true, true, -1d);
		componentTree.addNode(dict.translate("Personaleinsatzplangruppen"), getTablePepGruppen(), true, true, -1d);
		setViewportView(componentTree);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Starts as null and is set only when the changed object is the shown person or its
		// listened current contract. For a contract, the owning person is taken from
		// getPerson_2(), so a contract attribute change reloads that person through setPerson.
		Person personTmp = null;
		if (theObject == person) {
			personTmp = (Person) theObject;
		}
		if (theObject instanceof Workcontract && currentContract == theObject) {
			personTmp = ((Workcontract) theObject).getPerson_2();
		}
		setPerson(personTmp);
	}

	public void close() {
	}

	/**
	 * Created on first use and reused afterwards, so getPanelPerson and every setPerson call
	 * address the same picture panel.
	 */
	private PanelPersonBild getPanelBild() {
		if (panelPersonBild == null) {
			panelPersonBild = new PanelPersonBild(moduleInterface.getFrame(), moduleInterface, launcher, false,
					false);
			panelPersonBild.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Bild");
		}

		return panelPersonBild;
	}

	/**
	 * Splits the row into two equal halves, each again split into two equal columns, which gives
	 * four read-only fields side by side: cost centre, activity type, time recording and status.
	 * All four are filled only from the current work contract in setPerson.
	 */
	private JMABPanel getPanelPersonenStatus() {
		final JMABPanel jPPersonenstatus = new JMABPanel(launcher);
		jPPersonenstatus.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Personendaten");

		textKostenstelle = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Kostenstelle"))
				.editable(false).get();

		textLeistungsart = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Leistungsart"))
				.editable(false).get();

		textZeiterfassung = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Zeiterfassung"))
				.editable(false).get();

		textPersonenstatus = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Status")).editable(false)
				.get();

		final JMABPanel panelLeft = new JMABPanel(launcher);
		final JMABPanel panelRight = new JMABPanel(launcher);

		double[][] size = { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } };
		jPPersonenstatus.setLayout(new JxTableLayout(size));
		jPPersonenstatus.add(panelLeft, "0,0");
		jPPersonenstatus.add(panelRight, "1,0");

		size = new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } };
		panelLeft.setLayout(new JxTableLayout(size));
		panelLeft.add(textKostenstelle, "0,0");
		panelLeft.add(textLeistungsart, "1,0");

		size = new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } };
		panelRight.setLayout(new JxTableLayout(size));
		panelRight.add(textZeiterfassung, "0,0");
		panelRight.add(textPersonenstatus, "1,0");

		return jPPersonenstatus;
	}

	private JPanel getPanelPerson() {
		boolean bearbeitbar;
		boolean zeigePersonalnummer;
		PanelPersonBasisdaten.IdTyp idTyp;
		// Edit rights depend only on the module name: in "OGM" the name fields and combos are
		// locked. The personnel number still shows there in developer mode. Example: OGM without
		// developer mode gives bearbeitbar false, zeigePersonalnummer false and IdTyp.KEIN. FLM
		// gives true, true and IdTyp.PERSONALNR.
		bearbeitbar = !moduleInterface.getModuleName().equals("OGM");
		zeigePersonalnummer = (bearbeitbar || launcher.getDeveloperMode());
		idTyp = zeigePersonalnummer ? PanelPersonBasisdaten.IdTyp.PERSONALNR : PanelPersonBasisdaten.IdTyp.KEIN;
		panelPerson = new PanelPersonBasisdaten(launcher, idTyp);
		panelPerson.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Personendaten");
		panelPerson.getTextPersonalnumer().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Personalnummer");
		// The personnel number field is made editable whatever the module, unlike the name fields
		// below.
		panelPerson.getTextPersonalnumer().setEditable(true);
		panelPerson.getComboAnrede().setEnabled(bearbeitbar);
		panelPerson.getComboTitel().setEnabled(bearbeitbar);
		panelPerson.getTextVorname().setEditable(bearbeitbar);
		panelPerson.getTextZusatz().setEditable(bearbeitbar);
		panelPerson.getTextNachname().setEditable(bearbeitbar);
		panelPerson.getTextKurzzeichen().setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Kurzzeichen");

		final JMABPanel panel = new JMABPanel(launcher);
		// Picture in the left cell and personal data in the right cell, both at preferred size.
		double[][] size = { { TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.PREFERRED } };
		panel.setLayout(new JxTableLayout(size));
		panel.add(getPanelBild(), "0,0");
		panel.add(panelPerson, "1,0");

		return panel;
	}

	/**
	 * Both team fields are read-only and filled only in setPerson. The right half of the
	 * two-column split stays empty, so the team fields take at most half the width.
	 */
	private JPanel getPanelTeam() {
		JPanel panelTeam = new JPanel();
		textTeamName = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Name")).get();
		textTeamName.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis");
		textTeamName.setEditable(false);

		textTeamToken = new TextFieldBuilderText(launcher, dict, 20).caption(dict.translate("Kurzzeichen")).get();
		textTeamToken.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis");
		textTeamToken.setEditable(false);

		final JMABPanel panelLeft = new JMABPanel(launcher);
		final JMABPanel panelRight = new JMABPanel(launcher);

		double[][] size = { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } };
		panelTeam.setLayout(new JxTableLayout(size));
		panelTeam.add(panelLeft, "0,0");
		panelTeam.add(panelRight, "1,0");
		// With showTeamKurzzeichen the left half shows token then name in two equal columns.
		// Without it, only the name is added, and the token field is still created and filled but
		// never shown.
		if (showTeamKurzzeichen) {
			size = new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } };
			TableLayout tableLayout = new JxTableLayout(size);
			panelLeft.setLayout(tableLayout);
			panelLeft.add(textTeamToken, "0,0");
			panelLeft.add(textTeamName, "1,0");
		} else {
			size = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } };
			TableLayout tableLayout = new JxTableLayout(size);
			panelLeft.setLayout(tableLayout);
			panelLeft.add(textTeamName, "0,0");

		}
		return panelTeam;
	}

	@Override
	public Person getPerson() {
		return person;
	}

	/**
	 * Only attribute changes trigger a reload; creation and deletion events are ignored.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Resets every derived field before a new person is applied. Fields the new person does not
	 * supply therefore come out empty rather than keeping the previous person's values. Example: a
	 * person without a current work contract leaves all four status fields blank.
	 */
	public void clearFields() {
		textTeamName.setValue(null);
		textTeamToken.setValue(null);

		textKostenstelle.setValue(null);
		textLeistungsart.setValue(null);
		textZeiterfassung.setValue(null);
		textPersonenstatus.setValue(null);

		textStandort.setValue(null);
		textGebaeude.setValue(null);
		textRaumnr.setValue(null);

		adressPanelHomeOffice.setPerson(null);
		adressPanelHomeOffice.setAdress(null);
	}

	@Override
	public void setPerson(final Person per) {
		// Detaches from the old person and contract first, so events from the previously shown
		// objects no longer reach attributeChanged.
		if (person != null) {
			person.removeEMPSObjectListener(this);
		}
		if (currentContract != null) {
			currentContract.removeEMPSObjectListener(this);
		}
		this.person = per;
		// Picture, personal data, e-mail and phone panels are updated at once on the calling
		// thread; everything else waits for the worker's done step.
		getPanelBild().setPerson(person);

		panelPerson.setPerson(person);

		panelEmail.setObject(person);

		panelTelefon.setObject(person);

		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				// The worker and done() read the field person, not the parameter, so if setPerson
				// is called again before this worker finishes, both use the latest person.
				if (person != null) {
					// walk the role lists so they are loaded off the event thread
					for (XPersonFirmenrolle p : person.getAllPersonenrollen()) {

					}
					for (XTeamFirmenrollePerson p : person.getTeamRollen()) {

					}
				}

				return null;
			}

			@Override
			protected void done() {
				// done() runs on the event dispatch thread after doInBackground returns, so all
				// field updates below happen there.
				clearFields();

				if (person != null) {

					// Listeners are registered only here, after loading, so attribute events for
					// the new person arrive only once its fields have been filled.
					person.addEMPSObjectListener(TabPersonBasis.this);
					currentContract = person.getCurrentWorkcontract();
					if (currentContract != null) {
						currentContract.addEMPSObjectListener(TabPersonBasis.this);
					}

					Team team = null;
					// Team choice. Without a future entry date, the current deployment team is
					// used. With one, the team of the future-entry contract is used if that
					// contract exists. Example: a person starting next month has no current team,
					// so the future contract's team is shown. A null team leaves both team fields
					// blank.
					if (!person.hasEintrittInZukunft()) {
						team = person.getCurrentEinsatzTeam();
					} else {
						if (person.getWorkcontractForEintrittInZukunft() != null) {
							team = person.getWorkcontractForEintrittInZukunft().getTeam();
						}
					}

					if (team != null) {
						textTeamToken.setValue(team.getTeamKurzzeichen());
						textTeamName.setValue(team.getName());
					}

					textGebaeude.setValue(person.getBuilding());
					textRaumnr.setValue(person.getRoom());

					// Location fallback chain: the valid location first, otherwise the location of
					// the last work contract.
					Location location = null;
					location = person.getGueltigeLocation();
					if (location == null) {
						Workcontract wc = person.getLastWorkContract();
						if (wc != null) {
							location = wc.getLocation();
						}
					}

					// Checked after the fallback, so for a person with a future entry and
					// contract, that contract's location replaces whatever was found above.
					if (person.hasEintrittInZukunft()
							&& person.getWorkcontractForEintrittInZukunft() != null) {
						location = person.getWorkcontractForEintrittInZukunft().getLocation();
					}

					setLocationAttribute(location);

					// Re-reads the current contract instead of using currentContract. Each value
					// falls back to null when its source object or name is missing.
					Workcontract wc = person.getCurrentWorkcontract();
					if (wc != null) {
						if (wc.getCostcentreGueltig() != null) {
							textKostenstelle.setValue(wc.getCostcentreGueltig().getName());
						} else {
							textKostenstelle.setValue(null);
						}

						if (wc.getActivity() != null && wc.getActivity().getName() != null) {
							textLeistungsart.setValue(wc.getActivity().getName());
						} else {
							textLeistungsart.setValue(null);
						}

						textZeiterfassung.setValue(wc.getZeiterfassungModus(false));
						if (wc.getPersonenStatus() != null && wc.getPersonenStatus().getName() != null) {
							textPersonenstatus.setValue(wc.getPersonenStatus().getName());
						} else {
							textPersonenstatus.setValue(null);
						}
					}

					// The person is handed over before the address, matching the reset order in
					// clearFields.
					adressPanelHomeOffice.setPerson(person);
					adressPanelHomeOffice.setAdress(person.getHomeOffice());
				}
				// Runs even when person is null, so the attendance and planning group panels are
				// emptied too.
				getTableAnwesenheitslisten().setPerson(person);
				getTablePepGruppen().setPerson(person);
			}
		}.execute();
	}

	/**
	 * A null location leaves the field as clearFields left it and does not touch the tooltip. Null
	 * identifier or token become empty strings. Example: identifier 12 with a null token gives the
	 * tooltip "Standort-Nummer: 12, Kurzzeichen: " when the translation keeps the pattern.
	 */
	private void setLocationAttribute(Location location) {
		if (location != null) {
			textStandort.setValue(location.getLocationText(dict));
			String snr = "";
			if (location.getIdentifier() != null) {
				snr += location.getIdentifier();
			}

			String stk = "";
			if (location.getToken() != null) {
				stk += location.getToken();
			}

			String str = String.format(dict.translate("Standort-Nummer: %1$s, Kurzzeichen: %2$s"), snr, stk);

			textStandort.setToolTipText(str);
		}

	}

	/**
	 * Creates the phone and e-mail panels, the location fields and the home office address panel
	 * that setPerson fills. Grid: two columns of 250 pixels. Row 0 holds phone and e-mail, row 1
	 * holds location data spanning both columns, and row 2 is 180 pixels high with home office in
	 * the left column only.
	 */
	JMABPanel getPanelKontakt() {
		panelTelefon = new TelefonPanel(moduleInterface, launcher, true);
		panelTelefon.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis");

		panelEmail = new EmailPanel(moduleInterface, launcher, true);
		panelEmail.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Email");

		textStandort = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Standort")).editable(false)
				.get();
		textStandort.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Standortdaten.D_Standort");

		textGebaeude = new TextFieldBuilderText(launcher, dict, 30).caption(dict.translate("Gebäude")).get();
		textGebaeude.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Standortdaten.D_Gebaeude");
		// Building and room are the only editable fields in this tab. A commit writes the field
		// value straight into the person currently held.
		textGebaeude.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(final AscTextField<String> textField) {
				person.setBuilding(textField.getValue());
			}
		});

		textRaumnr = new TextFieldBuilderText(launcher, dict, 10).caption(dict.translate("Raumnummer")).get();
		textRaumnr.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Standortdaten.D_Raum");
		textRaumnr.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(final AscTextField<String> textField) {
				person.setRoom(textField.getValue());
			}
		});

		final JMABPanel panelStandortdaten = new JMABPanel(launcher);
		panelStandortdaten.setBorder(BorderFactory.createTitledBorder(dict.translate("Standortdaten")));
		panelStandortdaten.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Standortdaten");

		// The location text takes the remaining width, while building and room keep their
		// preferred widths.
		double[][] size = { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED } };
		TableLayout tableLayout = new JxTableLayout(size);
		panelStandortdaten.setLayout(tableLayout);

		panelStandortdaten.add(textStandort, "0,0");
		panelStandortdaten.add(textGebaeude, "1,0");
		panelStandortdaten.add(textRaumnr, "2,0");

		final JMABPanel panelHomeOffice = new JMABPanel(launcher);
		panelHomeOffice.setBorder(new TitledBorder(dict.translate("Home Office")));
		panelHomeOffice.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_HomeOffice");
		adressPanelHomeOffice = new AdressPanelPerson(moduleInterface, launcher, 7);
		adressPanelHomeOffice.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_HomeOffice");
		adressPanelHomeOffice.setToolTipAdd(dict.translate(
				"<html>Erstelle Adresse und Kommunikationsdaten des<br>Home-Office eines Mitarbeiters, um sie für andere sichtbar zu machen.</html>"));
		adressPanelHomeOffice
		.setToolTipEdit(dict.translate("<html>Home-Office-Daten bearbeiten</html>"));
		adressPanelHomeOffice
		.setToolTipDel(dict.translate("<html>Home-Office-Daten löschen</html>"));
		panelHomeOffice
		.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		panelHomeOffice.add(adressPanelHomeOffice, "0,0");

		final JMABPanel panel = new JMABPanel(launcher);
		panel.setLayout(new JxTableLayout(new double[][] { { 250, 250 }, { TableLayout.PREFERRED,
			TableLayout.PREFERRED, 180 } }));
		panel.add(panelTelefon, "0,0");
		panel.add(panelEmail, "1,0");
		panel.add(panelStandortdaten, "0,1 1,1");
		panel.add(panelHomeOffice, "0,2");

		return panel;
	}

	/**
	 * Lazily created once and reused. setPerson calls this on every person change, so the same
	 * panel receives each new person.
	 */
	private PanelAnwesenheitsliste getTableAnwesenheitslisten() {
		if (panelAnwesenheitsliste == null) {
			panelAnwesenheitsliste = new PanelAnwesenheitsliste(moduleInterface.getFrame(), moduleInterface,
					launcher);
			panelAnwesenheitsliste.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_Anwesenheitsliste");
		}
		return panelAnwesenheitsliste;
	}

	/**
	 * Same lazy single instance pattern as the attendance list panel; setPerson passes each new
	 * person to it.
	 */
	private PanelPepGruppe getTablePepGruppen() {
		if (panelPepGruppen == null) {
			panelPepGruppen = new PanelPepGruppe(moduleInterface.getFrame(), moduleInterface, launcher);
			panelPepGruppen.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Basis.D_PepGruppe");
		}
		return panelPepGruppen;
	}
}
