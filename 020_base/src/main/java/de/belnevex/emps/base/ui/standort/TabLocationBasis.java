/*
 * Swing panel for viewing and editing one Location, in four stacked sections: location data,
 * address, telephone and a free-text description. The sections are built lazily by their getters,
 * which initialize() runs once from the constructor. Each editable field's listener writes its
 * text straight into the bound theLocation, so there is no separate save step here. setLocation
 * swaps the bound object, clears the view and refills it on the event thread, and registers the
 * panel as an EMPSObjectListener so that later attribute changes to the same location reload every
 * field. City, postcode, state and country are read-only and change only through the
 * ChangeStatePlz dialog behind the address button.
 */
package de.belnevex.emps.base.ui.standort;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TelefonPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

/**
 * Dieses Panel sammelt die Daten der Adresse ein
 *
 */
public class TabLocationBasis extends JMABPanel implements EMPSObjectListener {
	private JMABPanel jPAdresse = null;
	private JPanel jPMain = null;
	private JxTextField jTLoName = null;
	private JxTextField jTToken = null;
	private JxTextField jTCity = null;
	private JxTextField jCCountry = null;
	private JxTextField jTStandortNummer = null;
	private Translator dict = null;
	private JxTextField jTStreet;
	private JxTextField jTPLZ;
	private JxTextField jTState = null;

	private final MeisGraphic graphic;
	/**
	 * The object that every field listener writes into; it stays null until setLocation is first
	 * called, and it is replaced on each later call.
	 */
	private Location theLocation;
	private final LauncherInterface launcher;
	private AdmileoBeschreibungsPanel descriptionPanel;
	private JxButton jBChangeAdress;
	private JxTextField jTPob;
	private JxTextField jtStreetNumber;
	private final ModuleInterface moduleInterface;
	private JMABPanel jPStandortdaten;
	private JMABPanel jPSonstiges;
	private JxTextField jTTyp;

	public TabLocationBasis(ModuleInterface gui, LauncherInterface lau) {
		super(lau);
		this.moduleInterface = gui;
		graphic = lau.getGraphic();
		dict = lau.getTranslator();
		this.launcher = lau;
		initialize();
	}

	/**
	 * Builds the location-data section on the first call and returns the same panel on later
	 * calls. In the 18-column layout, the name spans columns 0–7 (0+150+3+60+3+50+3+60 = 329 px),
	 * the token takes column 9 (70 px), the number takes 11–13 (30+3+50 = 83 px) and the type
	 * takes 15–17 (110+3+17 = 130 px), all in one 46 px row.
	 */
	private JPanel getJPLocationAttribute() {
		if (jPStandortdaten == null) {
			jPStandortdaten = new JMABPanel(launcher);
			jPStandortdaten.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Standortdaten")));
			jTLoName = new JxTextField(launcher, "Name", dict, 25, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTLoName.setFocusOnTextField();
			// After storing the new name, focus moves on to the token field.
			jTLoName.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					theLocation.setName(str);
					jTToken.grabFocus();
				}
			});
			jTToken = new JxTextField(launcher, "Kurzz.", dict, 5, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTToken.setFocusOnTextField();
			jTToken.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String string) {
					theLocation.setToken(string);
				}
			});
			jTStandortNummer = new JxTextField(launcher, "Nummer", dict, 10, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTStandortNummer.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String string) {
					// Checks the entered number against all identifiers that the data server holds
					// for Location.
					Collection collection = launcher.getDataserver()
							.getAllIdentifier(Location.class);
					if (collection.contains(jTStandortNummer.getText())) {
						// Nummer bereits vergeben: alten Wert wiederherstellen und alle Standorte anzeigen
						jTStandortNummer.setText(theLocation.getIdentifier());
						AlleStandorteAufEineBlickDialog alleStandorteAufEineBlickDialog = new AlleStandorteAufEineBlickDialog(
								moduleInterface.getFrame(),
								moduleInterface, launcher);
						alleStandorteAufEineBlickDialog.setVisible(true);
					} else {
						theLocation.setIdentifier(string);
					}
				}
			});
			// The type is display-only; setLocation fills it from the location type's name, and no
			// listener writes it back.
			jTTyp = new JxTextField(launcher, "Typ", dict, 25, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTTyp.setEditable(false);
			final double gap = 3;
			final double[][] size = new double[][] { { 0, 150, gap, 60, gap, 50, gap, 60, gap, 70, gap, 30, gap, 50, gap, 110, gap, 17 }, { 46 } };
			jPStandortdaten.setLayout(new TableLayout(size));
			jPStandortdaten.add(jTLoName, "0,0, 7,0");
			jPStandortdaten.add(jTToken, "9,0");
			jPStandortdaten.add(jTStandortNummer, "11,0, 13,0");
			jPStandortdaten.add(jTTyp, "15,0, 17,0");
		}
		return jPStandortdaten;
	}

	/**
	 * Builds the "Sonstiges" section once, holding the description editor, whose text changes are
	 * copied into the location's description.
	 */
	private Component getJPSonstiges() {
		if (jPSonstiges == null) {
			jPSonstiges = new JMABPanel(launcher);
			// f is TableLayout's fill size, so the single column takes the remaining width;
			// two 46-pixel rows hold the description panel.
			final double[][] size = new double[][] {
					{ f },
					{ 46, 46 }
			};
			jPSonstiges.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Sonstiges")));
			jPSonstiges.setLayout(new TableLayout(size));

			descriptionPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(),
					moduleInterface, launcher);
			descriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
				public void textChanged(String str) {
					theLocation.setDescription(str);
				}
			});

			// The description panel spans both rows, so it gets 46+46 = 92 px of height.
			jPSonstiges.add(descriptionPanel, "0,0, 0,1");

		}
		return jPSonstiges;
	}

	/**
	 * This method initializes jPAdresse
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPLocation() {
		// Builds the address section once. Street, street number and PO box write through to the
		// location on change, while city, postcode, state and country are only filled in by
		// setLocation or by the change-address button.
		if (jPAdresse == null) {
			jPAdresse = new JMABPanel(launcher);
			jPAdresse.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Adresse")));
			jtStreetNumber = new JxTextField(launcher, "Nummer", dict, 10, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jtStreetNumber.setFocusOnTextField();
			jtStreetNumber.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String string) {
					theLocation.setStreetNumber(string);
				}
			});
			jTCity = new JxTextField(launcher, "Stadt", dict, 25, JxTextField.TYPE_ALPHA_NUMERIC);
			jTCity.addKeyListener(new KeyListener() {

				public void keyPressed(KeyEvent e) {
					int keyCode = e.getKeyCode();
					if (keyCode == KeyEvent.VK_ENTER) {
						// Enter in the city field writes the text as the city of the attached Plz,
						// if there is one; the field is made read-only in initialize().
						Plz plz = theLocation != null ? theLocation.getPlz() : null;
						if (plz != null) {
							plz.setCity(jTCity.getText());
						}
					}
				}

				public void keyReleased(KeyEvent e) {
				}

				public void keyTyped(KeyEvent e) {
				}

			});
			jCCountry = new JxTextField(launcher, "Land", dict, 50, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTPob = new JxTextField(launcher, "Postfach", dict, 10, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTPob.setFocusOnTextField();
			jTPob.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String string) {
					theLocation.setPob(string);
				}
			});
			jTState = new JxTextField(launcher, "Bundesland", dict, 35, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTState.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String string) {
					// Writes the state name through the location's current Plz into its State
					// object, so it changes that State rather than a field of the location itself.
					theLocation.getPlz().getState().setName(string);
				}
			});
			jTPLZ = new JxTextField(launcher, "Plz", dict, 10, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);

			jBChangeAdress = new JxButton(launcher, graphic
					.getIconsForLocation().getLocation(), dict, true);
			jBChangeAdress.setToolTipText(dict
					.translate("\u00C4nderung des Bundeslandes, Stadt und Plz"));
			// Opens ChangeStatePlz for the bound location and reads its chosen Plz once setVisible
			// returns. When getPlz returns null, the fields and the location are left as they
			// were. Otherwise the four read-only fields are filled from the Plz, its state and
			// that state's country, and the Plz is set on the location.
			jBChangeAdress.addClickListener(new ClickListener() {
				public void itemClick() {
					ChangeStatePlz ca = new ChangeStatePlz(moduleInterface
							.getFrame(), theLocation, launcher);
					ca.setVisible(true);
					Plz plz = ca.getPlz();
					if (plz != null) {
						jTPLZ.setText(plz.getPlz());
						jTCity.setText(plz.getCity());
						jTState.setText(plz.getState().getName());
						jCCountry.setText(plz.getState().getCountry().getName());
						theLocation.setPlz(plz);
					}
				}
			});

			jTStreet = new JxTextField(launcher, "Straße", dict, 50, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTStreet.setFocusOnTextField();
			jTStreet.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					theLocation.setStreet(str);
				}
			});

			final double gap = 3;
			// Row 0 puts country in columns 1–3 (150+3+60 = 213 px), postcode in 5 (50 px), city
			// in 7–9 (60+3+100 = 163 px), state in 11–13 (50+3+75 = 128 px) and the button in 15
			// (30 px). Row 1 holds street (150 px), street number (60 px) and PO box (50 px) under
			// the first three. Column 0 has zero width.
			final double[][] size = new double[][] { { 0, 150, gap, 60, gap, 50, gap, 60, gap, 100, gap, 50, gap, 75, gap, 30, gap, 17 }, { 46, 46 } };
			jPAdresse.setLayout(new TableLayout(size));
			jPAdresse.add(jCCountry, "1,0, 3,0");
			jPAdresse.add(jTPLZ, "5,0");
			jPAdresse.add(jTCity, "7,0, 9,0");
			jPAdresse.add(jTState, "11,0, 13,0");
			jPAdresse.add(jBChangeAdress, "15,0");
			jPAdresse.add(jTStreet, "1,1");
			jPAdresse.add(jtStreetNumber, "3,1");
			jPAdresse.add(jTPob, "5,1");

		}
		return jPAdresse;
	}

	/**
	 * Instance initializers run before the constructor body, so f and p already hold TableLayout's
	 * constants when initialize(), called from the constructor, uses them in the section layouts.
	 */
	private final double f = TableLayout.FILL;
	private final double p = TableLayout.PREFERRED;

	private TelefonPanel telefonPanel;

	/**
	 * This method initializes jPMain
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPMain() {
		// Builds the main panel once and creates the telephone panel here, so telefonPanel exists
		// only after this first call.
		if (jPMain == null) {
			jPMain = new JPanel();
			telefonPanel = new TelefonPanel(moduleInterface, launcher, true);
			// Each section spans columns 0–1 of its own preferred-height row, and the FILL third
			// column takes up any extra width to the right.
			final double[][] size = new double[][] { { p, p, f }, { p, p, p, p } };

			jPMain.setLayout(new TableLayout(size));
			jPMain.add(this.getJPLocationAttribute(), "0,0, 1,0");
			jPMain.add(this.getJPLocation(), "0,1, 1,1");
			jPMain.add(telefonPanel, "0,2, 1,2");
			jPMain.add(this.getJPSonstiges(), "0,3, 1,3");
		}
		return jPMain;
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// getJPMain must run before the setEditable calls and iniModuleAbbild, because every field
		// those steps touch is created lazily inside the section getters.
		setLayout(new BorderLayout());
		this.add(getJPMain(), BorderLayout.CENTER);
		// Stadt, Plz, Bundesland und Land werden nur ueber den Aenderungsdialog gesetzt
		jTCity.setEditable(false);
		jTPLZ.setEditable(false);
		jTState.setEditable(false);
		jCCountry.setEditable(false);
		iniModuleAbbild();
	}

	/**
	 * Gives this panel, its sections and each field a dotted id under M_SOM.D_Standort.L_Basis.
	 * The telephone panel's id is placed under D_Adresse even though it is laid out as its own
	 * section.
	 */
	protected void iniModuleAbbild() {
		setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis", new ModulabbildArgs[0]);
		jPStandortdaten.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_StandortDaten", new ModulabbildArgs[0]);
		jTStandortNummer.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_StandortDaten.D_StandortNummer");
		jTToken.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_StandortDaten.D_Kurzzeichen");
		jTLoName.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_StandortDaten.D_Name");

		jPAdresse.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse", new ModulabbildArgs[0]);
		jTStreet.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Strasse");
		jTCity.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Stadt");
		jTPLZ.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Plz");
		jTState.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Bundesland");
		jCCountry.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Land");
		jTPob.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Postfach");
		jtStreetNumber.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Strassennummer");
		jBChangeAdress.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.A_Adresse_Aendern");

		jPSonstiges.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Sonstiges", new ModulabbildArgs[0]);
		descriptionPanel.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Sonstiges.D_Beschreibung", new ModulabbildArgs[0]);
		telefonPanel.setEMPSModulAbbildId("M_SOM.D_Standort.L_Basis.D_Adresse.D_Telefon");
	}

	/**
	 * Only clears the view; the bound location and its listener are left unchanged.
	 */
	public void setEmptyFields() {
		// Passing null to each setText empties the field; the telephone panel is detached with
		// setObject(null).
		jTStandortNummer.setText(null);
		jTToken.setText(null);
		jTTyp.setText(null);
		jTLoName.setText(null);
		jTStreet.setText(null);
		jTCity.setText(null);
		jTPLZ.setText(null);
		jTState.setText(null);
		jCCountry.setText(null);
		jTPob.setText(null);
		jtStreetNumber.setText(null);
		descriptionPanel.setText(null);

		telefonPanel.setObject(null);
	}

	/**
	 * Order matters here. The view is cleared first, the listener is removed from the previous
	 * location, and then theLocation is replaced. All reading and filling happens later, in the
	 * worker's done().
	 */
	public void setLocation(Location lo) {
		setEmptyFields();
		if (theLocation != null) {
			theLocation.removeEMPSObjectListener(this);
		}
		theLocation = lo;
		// doInBackground does nothing, so the worker only defers done(), which SwingWorker runs on
		// the event dispatch thread. The panel is also registered as a listener there, and only
		// when a location was given.
		new SwingWorker() {
			protected Object doInBackground() throws Exception {
				return null;
			}

			protected void done() {
				if (theLocation != null) {
					theLocation.addEMPSObjectListener(TabLocationBasis.this);
					jTStandortNummer.setText(theLocation.getIdentifier());
					jTToken.setText(theLocation.getToken());
					jTLoName.setText(theLocation.getName());
					jTStreet.setText(theLocation.getStreet());
					jtStreetNumber.setText(theLocation.getStreetNumber());
					telefonPanel.setObject(theLocation);
					descriptionPanel.setText(theLocation.getDescription());
					jTPob.setText(theLocation.getPob());
					// Fields whose source is null (location type, Plz, state or country) stay
					// empty, because setEmptyFields already cleared them.
					if(theLocation.getLocationType() != null) {
						jTTyp.setText(theLocation.getLocationType().getName());
					}

					// A location without a Plz leaves city, postcode, state and country blank. A
					// Plz without a state still fills city and postcode.
					if (theLocation.getPlz() != null) {
						jTCity.setText(theLocation.getPlz().getCity());
						jTPLZ.setText(theLocation.getPlz().getPlz());
						if (theLocation.getPlz().getState() != null) {
							jTState.setText(theLocation.getPlz().getState()
									.getName());
							Country country = theLocation.getPlz().getState().getCountry();
							if (country != null) {
								jCCountry.setText(country.getName());
							}
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Any attribute change on a Location whose id equals the bound one triggers a full reload
	 * through setLocation. The reload rebinds to the notifying instance and re-registers the
	 * listener on it.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		if (theObject instanceof Location) {
			Location newLocation = (Location) theObject;
			if (theLocation.getId() == newLocation.getId()) {
				setLocation(newLocation);
			}
		}
	}

	/**
	 * Creation and deletion events are ignored; only attribute changes cause a refresh.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Reuses the location-data section to show a company. The border and label are renamed, the
	 * name shows the company name and legal form joined by a space (name "Acme", form "Ltd" gives
	 * "Acme Ltd"), and the token is cleared. Number, name and token are made read-only, and
	 * theLocation is not touched.
	 */
	public void setAdresse(Company company) {
		jPStandortdaten.setBorder(BorderFactory.createTitledBorder(dict
				.translate("Firmendaten")));

		String str = company.getName() + " " + company.getFormOfCompany();
		jTLoName.setLabelText("Firmenname");
		jTLoName.setText(str);
		jTToken.setText(null);

		jTStandortNummer.setEditable(false);
		jTLoName.setEditable(false);
		jTToken.setEditable(false);
	}

	/**
	 * Enables or disables the inputs together, but the change-address button is shown or hidden
	 * instead of disabled. The type field is not touched.
	 */
	public void setEnabledFields(boolean b) {
		jTStandortNummer.setEnabled(b);
		jTToken.setEnabled(b);
		jTLoName.setEnabled(b);
		jTStreet.setEnabled(b);
		jTCity.setEnabled(b);
		jTPLZ.setEnabled(b);
		jTState.setEnabled(b);
		jCCountry.setEnabled(b);
		jTPob.setEnabled(b);
		jtStreetNumber.setEnabled(b);
		descriptionPanel.setEnabled(b);
		telefonPanel.setEnabled(b);
		jBChangeAdress.setVisible(b);

	}
}
