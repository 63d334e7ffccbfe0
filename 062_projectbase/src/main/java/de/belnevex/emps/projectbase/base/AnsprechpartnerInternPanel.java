/*
 * Shows the internal project, commercial and technical contacts of a project element's root
 * element, each with its phone number, in read-only text fields. Each row has a search button that
 * opens a person search limited to the own company and writes the chosen person into the element.
 * setProjektelement stores the element, registers the panel as a listener on the root, fills the
 * fields and picks module image ids by project type. attributeChanged and showData both rerun it
 * with the stored arguments, so the buttons and any refresh depend on it having been called first.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Collections;

public class AnsprechpartnerInternPanel extends EMPSPanel implements EMPSObjectListener,
		DataCollectionDisplay<ProjektBasisDataCollection, ProjektElement> {

	private static final long serialVersionUID = 1L;
	private JxTextField fTechnsachbearbeiter;
	private JxTextField fKaufmsachbearbeiter;
	private JxTextField fProjsachbearbeiter;
	private JxButton bNeuPerson1;
	private JxButton bNeuPerson2;
	private JxButton bNeuPerson3;

	private JxTextField fTelefonkaufmsachbearbeiter;
	private JxTextField fTelefontechnsachbearbeiter;
	private JxTextField fTelefonprojsachbearbeiter;

	private final ModuleInterface modInterface;

	/**
	 * The element and the two flags from the last setProjektelement call are kept so that
	 * attributeChanged and showData can repeat that call unchanged; both flags start as true.
	 */
	private ProjektElement projektElem;
	private boolean isProjektView = true;
	private boolean isRootElem = true;

	private TableLayout tableLayout;

	public AnsprechpartnerInternPanel(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);
		this.modInterface = modInterface;
		initComponents();
		initLayout();
	}

	private void initLayout() {

		// TableLayout gives column 1 (the button) a fixed 23 px and column 2 a fixed 5 px gap;
		// columns 0 and 3 share the remaining width 65/35. There are three rows of 37 px each,
		// with a 5 px gap between rows.
		tableLayout = new JxTableLayout(new double[][] { { 0.65, 23, 5, 0.35 }, { 37, 37, 37 } });
		tableLayout.setVGap(5);
		setLayout(tableLayout);

		// Constraints are "column,row": each row holds a name field, its search button and, in
		// column 3, its phone field, so column 2 stays empty as a spacer.
		add(fProjsachbearbeiter, "0,0");
		add(bNeuPerson1, "1,0");
		add(fTelefonprojsachbearbeiter, "3,0");

		add(fKaufmsachbearbeiter, "0,1");
		add(bNeuPerson2, "1,1");
		add(fTelefonkaufmsachbearbeiter, "3,1");

		add(fTechnsachbearbeiter, "0,2");
		add(bNeuPerson3, "1,2");
		add(fTelefontechnsachbearbeiter, "3,2");
	}

	private void initComponents() {
		fTechnsachbearbeiter = new JxTextField(launcher, "tech. Ansprechpartner", translator, 60, 0);
		fProjsachbearbeiter = new JxTextField(launcher, "Projekt Ansprechpartner", translator, 60, 0);
		fKaufmsachbearbeiter = new JxTextField(launcher, "kaufm. Ansprechpartner", translator, 60, 0);
		// The name fields cannot be typed into; their text changes only in setProjektelement.
		fTechnsachbearbeiter.setEditable(false);
		fKaufmsachbearbeiter.setEditable(false);
		fProjsachbearbeiter.setEditable(false);

		fTelefonkaufmsachbearbeiter = new JxTextField(launcher, tr("Telefon"), translator, 255, 0);
		fTelefonkaufmsachbearbeiter.setEditable(false);
		fTelefontechnsachbearbeiter = new JxTextField(launcher, tr("Telefon"), translator, 255, 0);
		fTelefontechnsachbearbeiter.setEditable(false);

		fTelefonprojsachbearbeiter = new JxTextField(launcher, tr("Telefon"), translator, 255, 0);
		fTelefonprojsachbearbeiter.setEditable(false);

		// One tooltip text is shared by all three search buttons.
		String tooltip = tr("Internen Ansprechpartner suchen und zuweisen");

		bNeuPerson1 = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
		bNeuPerson1.setToolTipText(tooltip);
		bNeuPerson1.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				// The search starts with an empty text and is restricted to a one-element list
				// holding the company found for the Company.EIGENE constant. A null result, or no
				// element set yet, leaves the data unchanged.
				SearchPerson searchDialog = new SearchPerson(modInterface.getFrame(), launcher, "", Collections.singletonList(server.<Company>getObjectsByJavaConstant(Company.class, Company.EIGENE)), false, null, false,
						false);
				Person p = searchDialog.getPerson();
				if (p != null && projektElem != null) {
					// The project contact is written to the element itself, while the field shows
					// the root's value.
					projektElem.setProjAnsprechpartner(p);
				}

			}
		});

		bNeuPerson2 = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
		bNeuPerson2.setToolTipText(tooltip);
		bNeuPerson2.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				SearchPerson searchDialog = new SearchPerson(modInterface.getFrame(), launcher, "",
						Collections.singletonList(server.<Company>getObjectsByJavaConstant(Company.class, Company.EIGENE)), false, null, false, false);
				Person p = searchDialog.getPerson();
				if (p != null && projektElem != null) {
					// Unlike the other two buttons, this one writes the commercial contact
					// directly to the root element.
					projektElem.getRootElement().setKaufmAnsprechpartner(p);
				}

			}
		});

		bNeuPerson3 = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
		bNeuPerson3.setToolTipText(tooltip);
		bNeuPerson3.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				SearchPerson searchDialog = new SearchPerson(modInterface.getFrame(), launcher, "",
						Collections.singletonList(server.<Company>getObjectsByJavaConstant(Company.class, Company.EIGENE)), false, null, false, false);
				Person p = searchDialog.getPerson();
				if (p != null && projektElem != null) {
					// The technical contact is written to the element itself, while the field
					// shows the root's value.
					projektElem.setTechnAnsprechpartner(p);
				}

			}
		});

	}

	/**
	 * With a null element, only the stored state and button visibility change, and the fields keep
	 * their previous text.
	 */
	public void setProjektelement(ProjektElement elem, boolean isRootElem, boolean isProjektView) {
		this.projektElem = elem;
		this.isRootElem = isRootElem;
		this.isProjektView = isProjektView;

		bNeuPerson1.setVisible(isProjektView);
		bNeuPerson2.setVisible(isProjektView);
		bNeuPerson3.setVisible(isProjektView);

		if (this.projektElem != null) {
			// A closed element makes every component non-editable and skips setEnabled, so the
			// buttons keep their earlier enabled state. Otherwise the buttons are enabled only for
			// the root element in project view. For example, a child element in project view shows
			// visible but disabled buttons.
			if (projektElem.isAbgeschlossen()) {
				UiUtils.setEditableAllJComponents(this, false);
			} else if (isRootElem && isProjektView) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

			ProjektElement rootElem = this.projektElem.getRootElement();

			// Registration happens on every call, including the calls that attributeChanged makes
			// on each change.
			rootElem.addEMPSObjectListener(this);

			Person p1 = rootElem.getProjAnsprechpartner();
			// getDurchwahl returns "" for a missing person, so a null contact leaves both the name
			// and the phone field blank.
			fTelefonprojsachbearbeiter.setText(getDurchwahl(p1));
			if (p1 != null) {
				fProjsachbearbeiter.setText(p1.getName());
			}
			else {
				fProjsachbearbeiter.setText("");
			}

			Person p2 = rootElem.getTechnAnsprechpartner();
			fTelefontechnsachbearbeiter.setText(getDurchwahl(p2));
			if (p2 != null) {
				fTechnsachbearbeiter.setText(p2.getName());
			}
			else {
				fTechnsachbearbeiter.setText("");
			}

			Person p3 = rootElem.getKaufmAnsprechpartner();
			fTelefonkaufmsachbearbeiter.setText(getDurchwahl(p3));
			if (p3 != null) {
				fKaufmsachbearbeiter.setText(p3.getName());
			}
			else {
				fKaufmsachbearbeiter.setText("");
			}

			// The KST type is checked before the future flag, so a KST future project gets the
			// ProjektKstBasis ids. Other future projects get the $ModulZ ids, and all remaining
			// projects get the $ModulA ProjektBasis ids.
			if (rootElem.getProjektTyp() == Projekttyp.KST) {
				setEMPSModulAbbildIdForProjektBasisKST();
			} else if (rootElem.isZukunftsProjekt()) {
				setEMPSModulAbbildIdForProjektBasisZukunft();
			} else {
				setEMPSModulAbbildIdForProjektBasis();
			}
		}
	}

	@Override
	public void setEnabled(boolean b) {
		bNeuPerson1.setEnabled(b);
		bNeuPerson2.setEnabled(b);
		bNeuPerson3.setEnabled(b);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		this.setProjektelement(projektElem, isRootElem, isProjektView);
	}

	/**
	 * Creation and deletion events are ignored.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * The panel and the display fields get the D_ id, and the three buttons get the A_ id.
	 */
	public void setEMPSModulAbbildIdForProjektBasis() {
		super.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		this.bNeuPerson1.setEMPSModulAbbildId("$ModulA.$ProjektBasis.A_AnsprInternAendern");
		this.fProjsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		this.fTelefonprojsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		this.bNeuPerson2.setEMPSModulAbbildId("$ModulA.$ProjektBasis.A_AnsprInternAendern");
		this.fKaufmsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		this.fTelefonkaufmsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		this.bNeuPerson3.setEMPSModulAbbildId("$ModulA.$ProjektBasis.A_AnsprInternAendern");
		this.fTechnsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
		this.fTelefontechnsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_AnsprIntern");
	}

	public void setEMPSModulAbbildIdForProjektBasisKST() {
		super.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		this.bNeuPerson1.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.A_AnsprInternAendern");
		this.fProjsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		this.fTelefonprojsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		this.bNeuPerson2.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.A_AnsprInternAendern");
		this.fKaufmsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		this.fTelefonkaufmsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		this.bNeuPerson3.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.A_AnsprInternAendern");
		this.fTechnsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
		this.fTelefontechnsachbearbeiter.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_AnsprIntern");
	}

	public void setEMPSModulAbbildIdForProjektBasisZukunft() {
		super.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.D_AnsprIntern");
		this.bNeuPerson1.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.A_AnsprInternAendern");
		this.fProjsachbearbeiter.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.D_AnsprIntern");
		this.fTelefonprojsachbearbeiter.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.D_AnsprIntern");
		this.bNeuPerson2.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.A_AnsprInternAendern");
		this.fKaufmsachbearbeiter.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.D_AnsprIntern");
		this.fTelefonkaufmsachbearbeiter.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.D_AnsprIntern");
		this.bNeuPerson3.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.A_AnsprInternAendern");
		this.fTechnsachbearbeiter.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.D_AnsprIntern");
		this.fTelefontechnsachbearbeiter.setEMPSModulAbbildId("$ModulZ.$ProjektBasis.D_AnsprIntern");
	}

	/**
	 * Returns the complete number of the person's default phone, or "" when the person or that
	 * phone is missing.
	 */
	private String getDurchwahl(Person p) {

		if (p != null && p.getDefaultTelefonNummer() != null) {
			return p.getDefaultTelefonNummer().getTelefonKomplett();
		}

		return "";
	}

	/**
	 * Has no body; calling it changes nothing.
	 */
	public void setClear() {
	}

	@Override
	public void showData(ProjektBasisDataCollection data, ProjektElement selectedObject) {
		setProjektelement(projektElem, isRootElem, isProjektView);

	}
}
