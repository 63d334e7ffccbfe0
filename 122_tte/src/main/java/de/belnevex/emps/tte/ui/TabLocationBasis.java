/*
 * Edits one Location in a scroll pane, with four stacked groups: location data, address, phone and
 * description. The constructor builds every group through lazy getters, then makes the city,
 * postcode, state and country fields read-only. Those four fields change only through the button
 * that opens ChangeStatePlz. setLocation clears all fields, moves the object listener to the new
 * location and fills the fields in a SwingWorker's done. Text listeners write each edit straight
 * back to the bound location. attributeChanged reloads the view when an object with the same id
 * changes. setAdresse relabels the location-data group to show company data instead.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TelefonPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.standort.ChangeStatePlz;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabLocationBasis extends JMABScrollPane implements EMPSObjectListener{

	// JPanels
	private JMABPanel jPAdresse = null;
	private JPanel jPMain = null;

	// JTextFields
	private JxTextField jTLoName = null;
	private JxTextField jTToken = null;
	private JxTextField jTCity = null;
	private JxTextField jCCountry = null;
	private JxTextField jTStandortNummer = null;

	private Translator dict = null;
	private JxTextField jTStreet;
	private JxTextField jTPLZ;
	private JxTextField jTState = null;

	/**
	 * Taken from the launcher in the constructor; it supplies the icon of the address-change
	 * button.
	 */
	private final MeisGraphic graphic;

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

	/**
	 * This method initializes thisClass
	 *
	 */
	public TabLocationBasis(ModuleInterface gui, LauncherInterface lau) {
		super(lau);
		this.moduleInterface = gui;
		this.graphic = lau.getGraphic();
		this.dict = lau.getTranslator();
		this.launcher = lau;
		initialize();
	}

	/**
	 * This method initializes jPLocationAttribute
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPLocationAttribute() {
		if (jPStandortdaten == null) {
			jPStandortdaten = new JMABPanel(launcher);
			jPStandortdaten.setBorder(BorderFactory.createTitledBorder(dict.translate("Standortdaten")));

			jTLoName = new JxTextField(launcher, "Name",dict, 25, 0);
			jTLoName.setFocusOnTextField();
			jTLoName.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String str) {
					// After the name is stored, focus moves on to the token field.
					theLocation.setName(str);
					jTToken.grabFocus();
				}
			});

			jTToken = new JxTextField(launcher, "Kurzz.",dict, 5, 0);
			jTToken.setFocusOnTextField();
			jTToken.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String string) {
					theLocation.setToken(string);
				}
			});

			jTStandortNummer = new JxTextField(launcher, "Nummer",dict, 10, 0);
			jTStandortNummer.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String string) {
					theLocation.setIdentifier(string);
				}
			});

			jTTyp = new JxTextField(launcher, "Typ", dict, 25, 0);
			// The type is display only; setLocation fills it from the location type's name when
			// that type is present.
			jTTyp.setEditable(false);

			double gap = 3;
			double size[][] = { { .0, 150, gap,  60, gap, 50, gap, 60, gap,70, gap, 30,  gap, 50, gap, 110, gap, 17 },{ 46 } };
			jPStandortdaten.setLayout(new TableLayout(size));
			jPStandortdaten.add(jTLoName,"0,0, 7,0");
			jPStandortdaten.add(jTToken,"9,0");
			jPStandortdaten.add(jTStandortNummer,"11,0, 13,0");
			jPStandortdaten.add(jTTyp,"15,0, 17,0");
		}
		return jPStandortdaten;
	}

	/**
	 * This method initializes jPSonstiges
	 *
	 * @return javax.swing.JPanel
	 */
	private Component getJPSonstiges() {
		if (jPSonstiges == null) {
			jPSonstiges = new JMABPanel(launcher);
			// The instance fields fill and preferred are declared further down, but field
			// initializers run before the constructor body and its call to initialize, so fill is
			// already -1.0 here.
			double[][] size = {{fill},{46,46}};
			jPSonstiges.setBorder(BorderFactory.createTitledBorder(dict.translate("Sonstiges")));
			jPSonstiges.setLayout(new TableLayout(size));

			descriptionPanel = new AdmileoBeschreibungsPanel(null, moduleInterface, launcher);
			descriptionPanel.addBeschreibungsEditorListener(new EditorListener(){
				@Override
				public void textChanged(String str) {
					theLocation.setDescription(str);
				}
			});
			// The description panel spans both 46-pixel rows of this group.
			jPSonstiges.add(descriptionPanel,"0,0, 0,1");
		}
		return jPSonstiges;
	}

	/**
	 * This method initializes jPLocation
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPLocation() {
		if (jPAdresse == null) {
			jPAdresse = new JMABPanel(launcher);
			jPAdresse.setBorder(BorderFactory.createTitledBorder(dict.translate("Adresse")));

			jtStreetNumber = new JxTextField(launcher, "Nummer",dict, 10, 0);
			jtStreetNumber.setFocusOnTextField();
			jtStreetNumber.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String string) {
					theLocation.setStreetNumber(string);
				}
			});

			jTCity = new JxTextField(launcher, "Stadt",dict, 25, 1);
			jTCity.addKeyListener(new KeyListener(){
				@Override
				public void keyPressed(KeyEvent e) {
					int k = e.getKeyCode();
					if(k==KeyEvent.VK_ENTER){
						// Pressing Enter in the city field writes its text as the city of the Plz
						// object, if there is one.
						Plz plz = theLocation != null ? theLocation.getPlz() : null;
						if(plz != null){
							plz.setCity(jTCity.getText());
						}
					}
				}
				@Override
				public void keyReleased(KeyEvent e) {}
				@Override
				public void keyTyped(KeyEvent e) {}
			});

			jCCountry = new JxTextField(launcher, "Land",dict, 50, 0);

			jTPob = new JxTextField(launcher, "Postfach", dict, 10, 0);
			jTPob.setFocusOnTextField();
			jTPob.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String string) {
					theLocation.setPob(string);
				}
			});

			jTState = new JxTextField(launcher, "Bundesland",dict, 35, 0);
			jTState.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String string) {
					// The state name is written to the State object reached through the location's
					// Plz, not to the location itself. This needs a bound location whose Plz has a
					// State.
					theLocation.getPlz().getState().setName(string);
				}
			});
			jTPLZ = new JxTextField(launcher, "Plz", dict, 10, 0);
			jBChangeAdress = new JxButton(launcher, graphic.getIconsForLocation().getLocation(), dict, true);
			jBChangeAdress.setToolTipText(dict.translate("Änderung des Bundeslandes, Stadt und Plz"));
			jBChangeAdress.addClickListener(new ClickListener(){
				@Override
				public void itemClick() {
					ChangeStatePlz ca = new ChangeStatePlz(moduleInterface.getFrame(),
							theLocation, launcher);
					ca.setVisible(true);
					// The dialog's result is read right after setVisible returns. A null Plz
					// leaves both the fields and the location unchanged; otherwise all four
					// read-only fields are refilled before the location gets the new Plz.
					Plz plz = ca.getPlz();
					if (plz != null){
						jTPLZ.setText(plz.getPlz());
						jTCity.setText(plz.getCity());
						jTState.setText(plz.getState().getName());
						jCCountry.setText(plz.getState().getCountry().getName());
						theLocation.setPlz(plz);
					}
				}
			});

			jTStreet = new JxTextField(launcher, "Straße", dict, 50, 0);
			jTStreet.setFocusOnTextField();
			jTStreet.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String str) {
					theLocation.setStreet(str);
				}
			});

			double gap = 3;
			// Row 0 holds the country across columns 1 to 3 (150+3+60 = 213), the postcode in
			// column 5 (50), the city across 7 to 9 (60+3+100 = 163), the state across 11 to 13
			// (50+3+75 = 128) and the button in column 15 (30). Row 1 holds the street (150), the
			// number (60) and the PO box (50).
			double size[][] = { { .0, 150, gap,  60, gap, 50, gap, 60, gap,100, gap, 50,  gap, 75, gap, 30,  gap, 17 },{ 46, 46 } };
			jPAdresse.setLayout(new TableLayout(size));
			jPAdresse.add(jCCountry,"1,0, 3,0");
			jPAdresse.add(jTPLZ,"5,0");
			jPAdresse.add(jTCity,"7,0, 9,0");
			jPAdresse.add(jTState,"11,0, 13,0");
			jPAdresse.add(jBChangeAdress,"15,0");

			jPAdresse.add(jTStreet,"1,1");
			jPAdresse.add(jtStreetNumber,"3,1");
			jPAdresse.add(jTPob,"5,1");
		}
		return jPAdresse;
	}

	private final double fill = -1.0;
	private final double preferred = -2.0;
	private TelefonPanel jPFon;


	/**
	 * This method initializes jPMain
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			// jPFon is created only here, so setEmptyFields and setLocation depend on getJPMain
			// having run.
			jPFon = new TelefonPanel(moduleInterface, launcher,true);
			// The groups span columns 0 and 1 at their preferred widths, and column 2 fills the
			// remaining width.
			double size[][] = { {preferred, preferred, fill}, { preferred, preferred, preferred, preferred } };
			jPMain.setLayout(new TableLayout(size));
			jPMain.add(getJPLocationAttribute(),"0,0, 1,0");
			jPMain.add(getJPLocation(),"0,1, 1,1");
			jPMain.add(jPFon,"0,2, 1,2");

			jPMain.add(getJPSonstiges(),"0,3, 1,3");
		}
		return jPMain;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// This line must come first: getJPMain creates the text fields that the next four lines
		// make read-only, so reversing the order would hit null fields.
		this.setViewportView(getJPMain());

		jTCity.setEditable(false);
		jTPLZ.setEditable(false);
		jTState.setEditable(false);
		jCCountry.setEditable(false);

		iniModuleAbbild();
	}

	private void iniModuleAbbild(){

	}


	/**
	 * Every field is cleared, including the phone panel's bound object. All of them exist only
	 * after initialize has run.
	 */
	public void setEmptyFields(){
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
		jPFon.setObject(null);
	}

	/**
	 * The clearing comes first because done writes type, city, postcode, state and country only
	 * when their source is non-null. Without it, a location with no Plz would keep showing the
	 * previous location's address. With null, the fields simply stay empty.
	 */
	public void setLocation(Location lo){
		setEmptyFields();
		if(theLocation!=null) theLocation.removeEMPSObjectListener(this);
		theLocation = lo;

		// As in the connector tab, the empty background step only moves the field updates into
		// done on the event dispatch thread.
		new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if(theLocation!=null) {
					theLocation.addEMPSObjectListener(TabLocationBasis.this);
					jTStandortNummer.setText(theLocation.getIdentifier());
					jTToken.setText(theLocation.getToken());
					jTLoName.setText(theLocation.getName());
					jTStreet.setText(theLocation.getStreet());
					jtStreetNumber.setText(theLocation.getStreetNumber());
					jPFon.setObject(theLocation);
					descriptionPanel.setText(theLocation.getDescription());
					jTPob.setText(theLocation.getPob());
					if (theLocation.getLocationType() != null) {
						jTTyp.setText(theLocation.getLocationType().getName());
					}
					// The address is filled level by level. For example, a Plz whose State has no
					// Country fills city, postcode and state, and the country field stays empty
					// from setEmptyFields.
					if(theLocation.getPlz()!=null) {
						jTCity.setText(theLocation.getPlz().getCity());
						jTPLZ.setText(theLocation.getPlz().getPlz());
						if(theLocation.getPlz().getState()!=null) {
							jTState.setText(theLocation.getPlz().getState().getName());
							Country country = theLocation.getPlz().getState().getCountry();
							if ( country != null ) {
								jCCountry.setText(country.getName());
							}
						}
					}
				}
			}
		}.execute();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject ,String attribute, Object obj) {
		if(theObject instanceof Location){
			Location newLocation = (Location) theObject;
			if(theLocation.getId() == newLocation.getId()){
				setLocation(newLocation);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	/**
	 * Only the display is changed; no Company data is written to theLocation. For example, the
	 * name "Nord" with the form "GmbH" shows as "Nord GmbH". The name, token and number fields
	 * become read-only.
	 */
	public void setAdresse(Company company) {
		jPStandortdaten.setBorder(BorderFactory.createTitledBorder(dict.translate("Firmendaten")));
		String str = company.getName() +" " + company.getFormOfCompany();
		jTLoName.setLabelText("Firmenname");
		jTLoName.setText(str);
		jTToken.setText(null);
		jTStandortNummer.setEditable(false);
		jTLoName.setEditable(false);
		jTToken.setEditable(false);
	}

}
