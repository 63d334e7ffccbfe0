package de.belnevex.emps.base.ui.company;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.adresse.PanelOrt;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.Window;

/**
 * Bearbeitungspanel eines einzelnen Adressfeldes
 */
public class AdressPanel extends EMPSPanel {
	protected boolean forceAdressEingabe;
	private AscTextField<String> fName1;
	private AscTextField<String> fName2;
	private AscTextField<String> fName3;
	private AscTextField<String> fStrasse;

	private VirtualAdresse virtAdresse;
	private AdressTyp adressTyp;
	private PersistentAdmileoObject persistentAdmileoObject;

	private final ModuleInterface moduleInterface;
	private final Window parent;
	private PanelOrt panelOrt;

	public AdressPanel(ModuleInterface moduleInterface,
			LauncherInterface launcher,
			PersistentAdmileoObject persistentAdmileoObject, AdressTyp adressTyp,
			Window parent) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.parent = parent;
		// Fields must exist before setAdresse runs, because it writes into fName1..fStrasse and
		// panelOrt.
		initComponents();
		setAdresse(persistentAdmileoObject, null, adressTyp);

	}

	/**
	 * Replaces the edited address. A null adrTyp is derived: from the address when an owner object
	 * and an address are given, otherwise the visit address type. The constructor always
	 * passes null for adresse.
	 */
	public void setAdresse(PersistentAdmileoObject persistentAdmileoObject,
			Adresse adresse, AdressTyp adrTyp) {
		this.persistentAdmileoObject = persistentAdmileoObject;

		if (adrTyp == null) {
			if (persistentAdmileoObject != null && adresse != null) {
				adressTyp = adresse.getAdressTypByObject(persistentAdmileoObject);
			} else {
				adressTyp = launcher.getDataserver()
						.getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_BESUCH);
			}
		} else {
			adressTyp = adrTyp;
		}

		// Without an existing address a fresh VirtualAdresse of the chosen type is edited, so
		// later getAdresse calls create a new address instead of changing one.
		if (adresse != null) {
			virtAdresse = new VirtualAdresse(adresse, adressTyp);
		} else {
			virtAdresse = new VirtualAdresse(adressTyp);
		}

		updateFields();
		// panelOrt receives the raw address, which may be null, while the name and street fields
		// are filled from virtAdresse.
		panelOrt.leseVonAdresse(adresse);
	}

	

	/**
	 * Copies the buffered values into the text fields; fields only write back to virtAdresse
	 * through their commit listeners.
	 */
	private void updateFields() {
		// Besuchsadresse: Name wird vom Objekt uebernommen und ist nicht editierbar
		if (adressTyp.getJavaConstant() == AdressTyp.TYP_BESUCH) {
			fName1.setEditable(false);
			// For the visit address with no owner, or an owner that is neither Company nor IPerson,
			// fName1 keeps its previous text and stays read-only.
			if (persistentAdmileoObject != null) {
				if (persistentAdmileoObject instanceof Company) {
					Company company = (Company) persistentAdmileoObject;
					fName1.setValue(company.getName());
				} else if (persistentAdmileoObject instanceof IPerson) {
					IPerson iPerson = (IPerson) persistentAdmileoObject;
					// A person's name is shown as first name, one space, surname, e.g. "Anna
					// Meier".
					fName1.setValue(iPerson.getFirstname() + " "
							+ iPerson.getSurname());
				}
			}
		} else {
			fName1.setValue(virtAdresse.getName1());
			fName1.setEditable(true);
		}

		fName2.setValue(virtAdresse.getName2());
		fName3.setValue(virtAdresse.getName3());
		fStrasse.setValue(virtAdresse.getStreet1());

	}

	/**
	 * Liefert die bearbeitete Adresse, die noch nicht gespeichert ist
	 * Falls als Komponente der AdressTab eingesetzt wird, muss die so gelieferte Adresse noch mit der Company verknüpft werden (company.neueAdresse(adresse)), 
	 * damit die Adresse am Gui angezeigt wird
	 */
	public Adresse getAdresse() {
		
//TODO Auch mit copy() wegen validierung machen?
		panelOrt.schreibeInAdresse(virtAdresse);
		// The place data from panelOrt is written first, because it has no commit listener feeding
		// virtAdresse.
		return virtAdresse.apply(server);
	}
	
	/**
	 * Liefert eine Kopie der bearbeiteten Adresse, die noch nicht gespeichert ist
	 * Falls als Komponente der AdressTab eingesetzt wird, muss die so gelieferte Adresse noch mit der Company verknüpft werden (company.neueAdresse(adresse)), 
	 * damit die Adresse am Gui angezeigt wird
	 */
	public Adresse getAdressCopy() {
		panelOrt.schreibeInAdresse(virtAdresse);
		// Same ordering as getAdresse: place data first, then the copy is taken.
		return virtAdresse.copy(server);
	}

	public void setName1(String name1) {
		fName1.setValue(name1);
	}
	
	public String getName1() {
		return fName1.getValue();
	}

	/**
	 * True only when every field marked mandatory (name, street and whatever panelOrt marks) has a
	 * value.
	 */
	public boolean isComplete() {
		if (UiUtils.haveAllPflichtfelderAValue(this)) {
			return true;
		}
		return false;
	}

	private void initComponents() {
		fName1 = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.mandatory().caption(tr("Name")).get();
		fName1.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Only a committed value reaches the address; text typed but not committed is lost
				// on getAdresse.
				virtAdresse.setName1(textField.getValue());
			}
		});

		fName2 = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.get();
		fName2.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				virtAdresse.setName2(textField.getValue());
			}
		});
		fName3 = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.get();
		fName3.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				virtAdresse.setName3(textField.getValue());
			}
		});
		fStrasse = new TextFieldBuilderText(launcher, launcher.getTranslator())
				.mandatory().caption(tr("Strasse")).get();
		fStrasse.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				virtAdresse.setStreet1(textField.getValue());
			}
		});
		panelOrt = new PanelOrt(moduleInterface, launcher, parent);

		double[][] sizes2 = { { JxTableLayout.FILL }, // columns
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, }// rows
		};
		// Five rows, one per component in the order below; row indices in add() must match this
		// array.
		setLayout(new JxTableLayout(sizes2));
		add(fName1, "0,0");
		add(fName2, "0,1");
		add(fName3, "0,2");
		add(fStrasse, "0,3");
		add(panelOrt, "0,4");
	}
}
