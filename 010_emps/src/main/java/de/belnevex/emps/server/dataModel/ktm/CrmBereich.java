/*
 * Represents a contact-management area and manages the records attached to it: filters, link
 * records to companies, persons or teams, GUI panel links and free texts. Each create method
 * builds a column map keyed by this area's id and passes it to createObject. The separating
 * organisation element adds either a company or a team column, chosen by its runtime type. Filters
 * and links are read back by querying for this area's id together with that separating element.
 * hatFreigabeFuerKontakt evaluates the filters' field conditions against a company or person. On
 * the server, creation also registers a tree model, and removal deletes free texts and panel links
 * before the area itself.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.CrmbereichFilter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.KontaktZusatzfelder;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementcompany;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementperson;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementteam;
import de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich;
import de.belnevex.emps.server.dataModel.beans.ACrmBereichBean;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RkeComponentMainTreeNode;
import de.belnevex.emps.server.dataModel.models.tree.ktm.knoten.KtmTreeModelCrmBereich;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Der CrmBereich stellt einen Knoten im Baum Kontaktmanagement dar. Verknüpfte CrmbereichFilter geben an, welche Kontakte zu diesem CRM-Bereich gehören.
 * Wenn ein oder mehrere Filter dabei vorkommen, müssen diese alle zutreffen (boolsches AND).
 */
public class CrmBereich extends ACrmBereichBean implements ICrmBereich {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kontaktbereich");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is listed to be told about a newly created area.
		return Collections.singletonList(getDataServer());
	}

	/**
	 * Methode, die nach dem Erzeugen des CRM-Bereichs ausgeführt wird.
	 * Sie registriert auf dem Server ein TreeModel für diesen Bereich.
	 */
	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();

		// The tree model is registered only in the server process and is keyed by the area id as a
		// string, e.g. id 42 gives "42".
		if (isServer())	{
			DataServer dataServer = DataServer.getInstance(getObjectStore());
			registerTreeModel(this.getId()+"", new KtmTreeModelCrmBereich(null, dataServer, this));
		}
	}

	public String getToolTipText(Sprachen sprache) {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public void removeFromSystem() {
		// Off the server the removal is forwarded, and the server branch does the actual deletion.
		if(!isServer())	{
			executeOnServer();
		}
		else {
			// The free texts are copied first, so the removal loop runs over a snapshot rather
			// than over the live collection returned by getFreieTexte.
			List<PersistentEMPSObject> toRemoveList = new ArrayList<PersistentEMPSObject>();
			// The cast through the raw Collection type lets the free texts be added to a list of
			// PersistentEMPSObject.
			toRemoveList.addAll((Collection<? extends PersistentEMPSObject>) (Collection) getFreieTexte());
			for(PersistentEMPSObject object : toRemoveList)	{
				object.removeFromSystem();
			}

			//entferne XGuiPanelCrmBereich
			for ( XGuiPanelCrmBereich tmpXGuiPanelCrmBereich : getAllXGuiPanelCrmBereich() ) {
				tmpXGuiPanelCrmBereich.removeFromSystem();
			}

			// The area's own record is deleted last, after its dependants have been removed.
			deleteObject();
		}
	}

	/**
	 * Links a company to this area for one separating element, storing rekursiv as given.
	 */
	public XCrmbereichOrganisationselementcompany createAndGetXCrmbereichOrganisationselementcompany(OrganisationsElement organisationsElementEbenenTrennung,OrganisationsElement organisationsElementCompany, boolean rekursiv) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("crm_bereich_id",
				getId());
		map.put("organisationselement_company_id",
				organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement",
				rekursiv);

		// At most one separation column is filled, chosen by runtime type with Company checked
		// first. An element that is neither a Company nor a Team leaves both columns unset.
		if (organisationsElementEbenenTrennung instanceof Company) {
			map.put("organisationselement_ebenentrennung_company_id",
					organisationsElementEbenenTrennung.getId());
		} else if (organisationsElementEbenenTrennung instanceof Team) {
			map.put("organisationselement_ebenentrennung_team_id",
					organisationsElementEbenenTrennung.getId());
		}

		return (XCrmbereichOrganisationselementcompany) getObject(createObject(XCrmbereichOrganisationselementcompany.class, map));
	}

	/**
	 * Same pattern as the company link, but the linked element's id goes into the person column.
	 */
	public XCrmbereichOrganisationselementperson createAndGetXCrmbereichOrganisationselementperson(OrganisationsElement organisationsElementEbenenTrennung,
			OrganisationsElement organisationsElementPerson, boolean rekursiv) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("crm_bereich_id",
				getId());
		map.put("organisationselement_person_id",
				organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement",
				rekursiv);

		if (organisationsElementEbenenTrennung instanceof Company) {
			map.put("organisationselement_ebenentrennung_company_id",
					organisationsElementEbenenTrennung.getId());
		} else if (organisationsElementEbenenTrennung instanceof Team) {
			map.put("organisationselement_ebenentrennung_team_id",
					organisationsElementEbenenTrennung.getId());
		}

		return (XCrmbereichOrganisationselementperson) getObject(createObject(XCrmbereichOrganisationselementperson.class, map));
	}

	/**
	 * Same pattern as the company link, but the linked element's id goes into the team column.
	 */
	public XCrmbereichOrganisationselementteam createAndGetXCrmbereichOrganisationselementteam(OrganisationsElement organisationsElementEbenenTrennung,
			OrganisationsElement organisationsElementTeam, boolean rekursiv) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("crm_bereich_id",
				getId());
		map.put("organisationselement_team_id",
				organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement",
				rekursiv);

		if (organisationsElementEbenenTrennung instanceof Company) {
			map.put("organisationselement_ebenentrennung_company_id",
					organisationsElementEbenenTrennung.getId());
		} else if (organisationsElementEbenenTrennung instanceof Team) {
			map.put("organisationselement_ebenentrennung_team_id",
					organisationsElementEbenenTrennung.getId());
		}

		return (XCrmbereichOrganisationselementteam) getObject(createObject(XCrmbereichOrganisationselementteam.class, map));
	}

	/**
	 * Creates a named filter for this area, tied to the separating element in the same
	 * company-or-team way as the link records.
	 */
	@Override
	public ICrmbereichFilter createAndGetCrmbereichFilter(String filterName,
			IOrganisationsElement organisationsElementEbenenTrennung) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("crm_bereich_id",
				getId());
		map.put("filtername",
				filterName);

		if (organisationsElementEbenenTrennung instanceof Company) {
			map.put("organisationselement_ebenentrennung_company_id",
					organisationsElementEbenenTrennung.getId());
		} else if (organisationsElementEbenenTrennung instanceof Team) {
			map.put("organisationselement_ebenentrennung_team_id",
					organisationsElementEbenenTrennung.getId());
		}

		return (CrmbereichFilter) getObject(createObject(CrmbereichFilter.class, map));
	}

	/**
	 * Gibt true zurück, wenn jeder Filter mit Zusatzfeldern, der mit diesem CrmBereich verknüpft ist,
	 * mindestens ein Zusatzfeld enthält, das auf den übergebenen Kontakt zutrifft.
	 * Für Teams wird immer false zurückgegeben.
	 */
	@Override
	public boolean hatFreigabeFuerKontakt(KontaktInterface kontaktInterface, OrganisationsElement organisationsElementEbenenTrennung) {
		// Collects one result for each filter that has at least one field condition. Filters
		// without any condition add no entry and so do not affect the outcome.
		List<Boolean> regelFreigabeList = new ArrayList<Boolean>();
		boolean regelFreigabe = false;
		// When the separating element is null, no filters are returned and the method ends with
		// true.
		for ( ICrmbereichFilter tmpCrmbereichFilter : getAllCrmbereichFilter(organisationsElementEbenenTrennung) ) {
			regelFreigabe = false;
			if ( !tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder().isEmpty() ) {
				for ( IXCrmbereichfilterZusatzfelder tmpXCrmbereichfilterZusatzfelder : tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder() ) {
					// The stored operator text must match an OPERATOR constant name exactly,
					// otherwise valueOf throws IllegalArgumentException.
					KontaktZusatzfelderVerwaltung.OPERATOR operator = KontaktZusatzfelderVerwaltung.OPERATOR.valueOf(tmpXCrmbereichfilterZusatzfelder.getVergleichsoperator());
					Object kontaktTypenZusatzfelderWert = null;
					String kontaktInterfaceTyp = null;

					IFelder iFelder = tmpXCrmbereichfilterZusatzfelder.getFelder();
					// A company's value comes from its own stored additional field, or from
					// getWert when the field is a predefined one.
					if ( kontaktInterface instanceof Company ) {
						Company company = (Company)kontaktInterface;
						if ( iFelder instanceof KontaktZusatzfelder ) {
							KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder)iFelder;
							kontaktTypenZusatzfelderWert = company.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder);
						}
						else {
							kontaktTypenZusatzfelderWert = (( RkeComponentMainTreeNode.VordefiniertesFeld ) iFelder).getWert( company );
						}

						kontaktInterfaceTyp = Company.class.getCanonicalName();
					}

					else if ( kontaktInterface instanceof Person ) {
						Person person = (Person)kontaktInterface;
						if ( iFelder instanceof KontaktZusatzfelder ) {
							KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder)iFelder;
							kontaktTypenZusatzfelderWert = person.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder);
						}
						else {
							// vordefinierte Felder werden für Personen nicht ausgewertet
							kontaktTypenZusatzfelderWert = null;
						}
						kontaktInterfaceTyp = Person.class.getCanonicalName();
					}

					else if ( kontaktInterface instanceof Team ) {
						// Teams erhalten keine Freigabe
						return false;
					}

					// A field counts only when its type restriction equals the contact's class
					// name, so a field restricted to Person is skipped for a Company. A person
					// checked against a predefined field is still compared, with null as its
					// value.
					if ( kontaktInterfaceTyp.equals(iFelder.getTypbegrenzung()) ) {
						Class clazz = tmpXCrmbereichfilterZusatzfelder.getDatentyp().getClazz();
						// Within one filter the conditions are ORed: the first matching field sets
						// the result, and the remaining fields of that filter are not checked.
						KontaktFilterWertVergleich kontaktFilterWertVergleich = new KontaktFilterWertVergleich(kontaktTypenZusatzfelderWert, tmpXCrmbereichfilterZusatzfelder.getWert(), operator, clazz);
						if ( kontaktFilterWertVergleich.getReturnValue() ) {
							regelFreigabe = true;
							break;
						}
					}
				}

				regelFreigabeList.add(regelFreigabe);
			}

		}

		// Across filters the results are ANDed. Example: filter A with fields f1 and f2, filter B
		// without fields and filter C with f3 give true only if f1 or f2 matches and f3 matches,
		// while B is ignored. If no filter carries fields the result is true, also for a team,
		// because a team returns false only once it reaches a field condition.
		if ( !regelFreigabeList.isEmpty() ) {
			for ( Boolean tmpFreigabe : regelFreigabeList ) {
				if ( !tmpFreigabe )
					return false;
			}
		}

		return true;
	}

	@Override
	public List<ICrmbereichFilter> getAllCrmbereichFilter(IOrganisationsElement organisationsElementEbenenTrennung) {
		List<ICrmbereichFilter> retList = new LinkedList<ICrmbereichFilter>();

		// Without a separating element the list stays empty. Otherwise the same element id is
		// matched against both the company and the team separation column, and the results are
		// ordered by filter name.
		if (organisationsElementEbenenTrennung != null)	{
			retList.addAll(getAll(CrmbereichFilter.class,
						"crm_bereich_id" + "=" + getId()
								+ " AND (" + "organisationselement_ebenentrennung_company_id"
								+ "=" + organisationsElementEbenenTrennung.getId()
								+ " OR " + "organisationselement_ebenentrennung_team_id"
								+ "=" + organisationsElementEbenenTrennung.getId() + ")",
								Arrays.asList("filtername")));
				}

		return retList;
	}

	@Override
	public List<PersistentEMPSObject> getAllXCrmbereichOrganisationselementTypen(IOrganisationsElement organisationsElementEbenenTrennung) {
		// Concatenates the company, person and team link records for this area and separating
		// element, in that order, using the same two-column match as getAllCrmbereichFilter.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		retList.addAll(getAll(XCrmbereichOrganisationselementcompany.class,
					"crm_bereich_id" + "=" + getId()
							+ " AND (" + "organisationselement_ebenentrennung_company_id"
							+ "=" + organisationsElementEbenenTrennung.getId()
							+ " OR " + "organisationselement_ebenentrennung_team_id"
							+ "=" + organisationsElementEbenenTrennung.getId() + ")",
							null));

		retList.addAll(getAll(XCrmbereichOrganisationselementperson.class,
					"crm_bereich_id" + "=" + getId()
							+ " AND (" + "organisationselement_ebenentrennung_company_id"
							+ "=" + organisationsElementEbenenTrennung.getId()
							+ " OR " + "organisationselement_ebenentrennung_team_id"
							+ "=" + organisationsElementEbenenTrennung.getId() + ")",
							null));

		retList.addAll(getAll(XCrmbereichOrganisationselementteam.class,
					"crm_bereich_id" + "=" + getId()
							+ " AND (" + "organisationselement_ebenentrennung_company_id"
							+ "=" + organisationsElementEbenenTrennung.getId()
							+ " OR " + "organisationselement_ebenentrennung_team_id"
							+ "=" + organisationsElementEbenenTrennung.getId() + ")",
							null));

		return retList;
	}


	public List<CrmbereichFilter> getAllCrmbereichFilter() {
		// Unlike the overload that takes a separating element, this returns every filter of the
		// area. They are loaded lazily from the records whose crm_bereich_id points to it.
		List<CrmbereichFilter> allList = getLazyList(CrmbereichFilter.class,
				getDependants(CrmbereichFilter.class, "crm_bereich_id"));
		return allList;
	}

	/**
	 * Supplies the panel links that removeFromSystem deletes before the area itself.
	 */
	public List<XGuiPanelCrmBereich> getAllXGuiPanelCrmBereich() {
		return getLazyList(XGuiPanelCrmBereich.class,
				getDependants(XGuiPanelCrmBereich.class, "crm_bereich_id"));
	}
}
