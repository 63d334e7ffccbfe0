/*
 * Reuses the CRM area assignment dialog for contact releases. The super constructor gets the
 * login's separating organisation element, and this class adds three rights check boxes.
 * createZuordnung chooses one of six create methods from the contact type (company or person) and
 * the target type (company, team or person), and passes the recursive flag and the three box
 * states. The created object is read back through getKontaktFreigabe.
 */
package de.belnevex.emps.ktm.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.ogm.dialog.CrmBereichOrganisationsElementHinzufuegenDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Modal dialog that releases a contact to one organisation element below the login person's
 * separating element, with the rights of the release. It is the CRM area dialog with three rights
 * check boxes; the caller reads getKontaktFreigabe(), which stays null on cancel.
 */
public class KontaktOrganisationsElementFreigabeHinzufuegenDialog extends CrmBereichOrganisationsElementHinzufuegenDialog
{
	/**
	 * Created in addZusatzkomponenten; null until then.
	 */
	private JCheckBox jCBAendern = null;
	private JCheckBox jCBLesenRechtVergabe = null;
	private JCheckBox jCBAendernRechtVergabe = null;

	private final KontaktInterface kontakt;

	public KontaktOrganisationsElementFreigabeHinzufuegenDialog(ModuleInterface moduleInterface, LauncherInterface launcher, KontaktInterface kontakt)
	{
		super(moduleInterface, launcher, null, launcher.getDataserver().getLoginCrmOrganisationsElementEbenenTrennung(), false);
		// The contact is assigned only after super returns, so superclass code run from its
		// constructor would still see it as null; initialize is called once it is set.
		this.kontakt = kontakt;
		// Shows the modal dialog and blocks until it is closed.
		initialize();
	}

	@Override
	protected void addZusatzkomponenten(JPanel panel, TableLayout tableLayout)
	{
		jCBAendern = new JCheckBox(dict.translate("Ändern"));
		jCBLesenRechtVergabe = new JCheckBox(dict.translate("Lesen_Recht_Vergabe"));
		jCBAendernRechtVergabe = new JCheckBox(dict.translate("Ändern_Recht_Vergabe"));
		// Inserts rows 1 and 2, moving existing rows from index 1 down. Ändern goes to column 0 of
		// row 1, and the two granting boxes go to columns 0 and 2 of row 2.
		tableLayout.insertRow(1, TableLayout.PREFERRED);
		tableLayout.insertRow(2, TableLayout.PREFERRED);
		panel.add(jCBAendern, "0,1");
		panel.add(jCBLesenRechtVergabe, "0,2");
		panel.add(jCBAendernRechtVergabe, "2,2");
	}

	@Override
	protected PersistentEMPSObject createZuordnung(OrganisationsElement selectedObject, boolean rekursiv)
	{
		// The boxes are read when the link is created. Arguments go in the order change, grant
		// change, grant read, which differs from the order of the boxes on screen.
		final boolean aendern = jCBAendern.isSelected();
		final boolean aendernRechtVergabe = jCBAendernRechtVergabe.isSelected();
		final boolean lesenRechtVergabe = jCBLesenRechtVergabe.isSelected();
		if (kontakt instanceof Company)
		{
			Company company = (Company) kontakt;
			if (selectedObject instanceof Company)
				return company.createAndGetXKontaktcompanyOrganisationselementcompany(selectedObject, rekursiv, aendern, aendernRechtVergabe, lesenRechtVergabe);
			else if (selectedObject instanceof Team)
				return company.createAndGetXKontaktcompanyOrganisationselementteam(selectedObject, rekursiv, aendern, aendernRechtVergabe, lesenRechtVergabe);
			else if (selectedObject instanceof Person)
				return company.createAndGetXKontaktcompanyOrganisationselementperson(selectedObject, rekursiv, aendern, aendernRechtVergabe, lesenRechtVergabe);
		}
		else if (kontakt instanceof Person)
		{
			Person person = (Person) kontakt;
			if (selectedObject instanceof Company)
				return person.createAndGetXKontaktpersonOrganisationselementcompany(selectedObject, rekursiv, aendern, aendernRechtVergabe, lesenRechtVergabe);
			else if (selectedObject instanceof Team)
				return person.createAndGetXKontaktpersonOrganisationselementteam(selectedObject, rekursiv, aendern, aendernRechtVergabe, lesenRechtVergabe);
			else if (selectedObject instanceof Person)
				return person.createAndGetXKontaktpersonOrganisationselementperson(selectedObject, rekursiv, aendern, aendernRechtVergabe, lesenRechtVergabe);
		}
		// Any other contact or element type creates nothing and returns null.
		return null;
	}

	@Override
	protected String getMeldungBereitsZugeordnet()
	{
		// The contact is formatted through its toString.
		return String.format(dict.translate("Dieses Organisationselement ist bereits dem Kontakt %1$s zugeordnet"), kontakt);
	}

	/**
	 * Returns the created release, or null if nothing was created.
	 */
	public PersistentEMPSObject getKontaktFreigabe()
	{
		return getXCrmbereichOrganisationselement();
	}
}
