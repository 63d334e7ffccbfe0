/*
 * Models a CRM area, labelled "Kontaktbereich", and its links to organisation elements. On
 * server-side creation it registers a tree model under its own id. Its removal first deletes its
 * free texts and GUI panel links. The create methods store link and filter records, each scoped by
 * a level-separation element that is written to the company column or the team column depending on
 * its class. hatFreigabeFuerKontakt fetches the filters for one such element through
 * getAllCrmbereichFilter(element) and checks their additional-field rules against a company or
 * person contact to decide whether the contact is released in this area.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.CrmbereichFilter;
import de.belnevex.emps.server.dataModel.DataServer;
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
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;
import de.belnevex.emps.server.dataModel.models.tree.ktm.knoten.KtmTreeModelCrmBereich;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * CrmBereich Bean
 */
public class CrmBereich extends ACrmBereichBean implements ICrmBereich {

	/**
	 * Default-Konstruktor
	 */
	public CrmBereich() {
		super();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kontaktbereich");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of an area is reported to the DataServer only.
		return Collections.singletonList(getDataServer());
	}

	@Override
	protected void fireObjectCreate() {
		// The base creation handling runs first. The tree model is registered only on the server,
		// keyed by the id as text (id 42 gives key "42"), with no parent node.
		super.fireObjectCreate();
		if(isServer()) {
			DataServer dataServer = DataServer.getInstance(getObjectStore());

			registerTreeModel("" + this.getId(), new KtmTreeModelCrmBereich(null, dataServer, this));
		}
	}

	/**
	 * The language is ignored, and the plain name serves as the tooltip.
	 */
	public String getToolTipText(Sprachen sprache) {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {

		return true;
	}

	@Override
	public void removeFromSystem() {
		// On a client the removal is delegated to the server and nothing is deleted locally.
		if(!isServer())
		{
			executeOnServer();
			return;
		}

		List<PersistentEMPSObject> toRemoveList = new ArrayList<>();
		// The free texts are copied into a separate list first, so the loop below works on a
		// snapshot while each element removes itself.
		toRemoveList.addAll((Collection<? extends PersistentEMPSObject>) (Collection) getFreieTexte());

		for(PersistentEMPSObject object: toRemoveList)
			object.removeFromSystem();

		for(XGuiPanelCrmBereich tmpXGuiPanelCrmBereich: getAllXGuiPanelCrmBereich())
			tmpXGuiPanelCrmBereich.removeFromSystem();

		// The area row is deleted only after its free texts and panel links are gone.
		deleteObject();
	}

	/**
	 * Stores a link from this area to a company, with the recursion flag. The level-separation
	 * element fills the company column if it is a Company and the team column if it is a Team. Any
	 * other class, or null, leaves both columns empty, and the link then matches no scoped query
	 * in this class.
	 */
	public XCrmbereichOrganisationselementcompany createAndGetXCrmbereichOrganisationselementcompany(OrganisationsElement organisationsElementEbenenTrennung, OrganisationsElement organisationsElementCompany, boolean rekursiv) {
		Map<String, Object> map = new HashMap<>();
		map.put("crm_bereich_id", getId());
		map.put("organisationselement_company_id", organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement", rekursiv);
 		if(organisationsElementEbenenTrennung instanceof Company) {
 			map.put("organisationselement_ebenentrennung_company_id", organisationsElementEbenenTrennung.getId());
 		} else if (organisationsElementEbenenTrennung instanceof Team) {
 			map.put("organisationselement_ebenentrennung_team_id", organisationsElementEbenenTrennung.getId());
 		}

		return (XCrmbereichOrganisationselementcompany) getObject(createObject(XCrmbereichOrganisationselementcompany.class, map));
	}

	/**
	 * Does the same for a person link, with the same company-or-team rule for the level-separation
	 * column.
	 */
	public XCrmbereichOrganisationselementperson createAndGetXCrmbereichOrganisationselementperson(OrganisationsElement organisationsElementEbenenTrennung, OrganisationsElement organisationsElementPerson, boolean rekursiv) {
		Map<String, Object> map = new HashMap<>();
		map.put("crm_bereich_id", getId());
		map.put("organisationselement_person_id", organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		if(organisationsElementEbenenTrennung instanceof Company) {
			map.put("organisationselement_ebenentrennung_company_id", organisationsElementEbenenTrennung.getId());
		} else if (organisationsElementEbenenTrennung instanceof Team) {
			map.put("organisationselement_ebenentrennung_team_id", organisationsElementEbenenTrennung.getId());
		}

		return (XCrmbereichOrganisationselementperson) getObject(createObject(XCrmbereichOrganisationselementperson.class, map));
	}

	/**
	 * Does the same for a team link, again with the same rule for the level-separation column.
	 */
	public XCrmbereichOrganisationselementteam createAndGetXCrmbereichOrganisationselementteam(OrganisationsElement organisationsElementEbenenTrennung, OrganisationsElement organisationsElementTeam, boolean rekursiv) {
		Map<String, Object> map = new HashMap<>();
		map.put("crm_bereich_id", getId());
		map.put("organisationselement_team_id", organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement", rekursiv);
 		if(organisationsElementEbenenTrennung instanceof Company) {
 			map.put("organisationselement_ebenentrennung_company_id", organisationsElementEbenenTrennung.getId());
 		} else if (organisationsElementEbenenTrennung instanceof Team) {
 			map.put("organisationselement_ebenentrennung_team_id", organisationsElementEbenenTrennung.getId());
 		}

		return (XCrmbereichOrganisationselementteam) getObject(createObject(XCrmbereichOrganisationselementteam.class, map));
	}

	@Override
	public ICrmbereichFilter createAndGetCrmbereichFilter(String filterName, IOrganisationsElement organisationsElementEbenenTrennung) {
		Map<String, Object> map = new HashMap<>();
		 map.put("crm_bereich_id", getId());
		 map.put("filtername", filterName);
		 if(organisationsElementEbenenTrennung instanceof Company) {
			 map.put("organisationselement_ebenentrennung_company_id", organisationsElementEbenenTrennung.getId());
		 } else if (organisationsElementEbenenTrennung instanceof Team) {
			 map.put("organisationselement_ebenentrennung_team_id", organisationsElementEbenenTrennung.getId());
		 }
		 return (CrmbereichFilter) getObject(createObject(CrmbereichFilter.class, map));
	}

	@Override
	public boolean hatFreigabeFuerKontakt(KontaktInterface kontaktInterface, OrganisationsElement organisationsElementEbenenTrennung) {

		List<Boolean> regelFreigabeList = new ArrayList<>();

		boolean regelFreigabe = false;
		for(ICrmbereichFilter tmpCrmbereichFilter : getAllCrmbereichFilter(organisationsElementEbenenTrennung)) {
			regelFreigabe = false;

			if(!tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder().isEmpty()) {
				for(IXCrmbereichfilterZusatzfelder tmpXCrmbereichfilterZusatzfelder : tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder()) {
					// The stored operator text is mapped by enum name, so an unknown name throws
					// IllegalArgumentException.
					KontaktZusatzfelderVerwaltung.OPERATOR operator = KontaktZusatzfelderVerwaltung.OPERATOR.valueOf(tmpXCrmbereichfilterZusatzfelder.getVergleichsoperator());

					Object kontaktTypenZusatzfelderWert = null;
					String kontaktInterfaceTyp = null;

					// A rule is skipped, and counts as no match, when its field's type restriction
					// differs from the contact's canonical class name.
					IFelder iFelder = tmpXCrmbereichfilterZusatzfelder.getFelder();

					if(kontaktInterface instanceof Company) {
						Company company = (Company) kontaktInterface;

						if(iFelder instanceof ZusatzfeldImpl) {
							ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) iFelder;
							kontaktTypenZusatzfelderWert = company.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder);
						} else {
							// Fields that are not additional fields are predefined fields, whose
							// value is read directly from the company.
							kontaktTypenZusatzfelderWert = ((VordefiniertesFeld)iFelder).getWert(company);
						}
						kontaktInterfaceTyp = Company.class.getCanonicalName();
					} else if (kontaktInterface instanceof Person) {
						Person person = (Person) kontaktInterface;

						if(iFelder instanceof ZusatzfeldImpl) {
							ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) iFelder;
							kontaktTypenZusatzfelderWert = person.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder);
						} else {
							// For persons only additional fields yield a value, and predefined
							// fields are compared as null.
							kontaktTypenZusatzfelderWert = null;
						}

						kontaktInterfaceTyp = Person.class.getCanonicalName();
					} else if (kontaktInterface instanceof Team) {
						// A Team contact is refused as soon as any filter has a rule to evaluate.
						return false;
					}

					//Für den Vergleich müssen der Typ des Kontakts und die Typbegrenzung des Feldes gleich sein
					if(!kontaktInterfaceTyp.equals(iFelder.getTypbegrenzung())) continue;

					// The declared data type class tells the comparison how to interpret both the
					// contact value and the rule value.
					Class clazz = tmpXCrmbereichfilterZusatzfelder.getDatentyp().getClazz();

					KontaktFilterWertVergleich kontaktFilterWertVergleich = new KontaktFilterWertVergleich(kontaktTypenZusatzfelderWert, tmpXCrmbereichfilterZusatzfelder.getWert(), operator, clazz);
					// The first matching rule settles the filter, and the remaining rules are not
					// evaluated.
					if (kontaktFilterWertVergleich.getReturnValue()) {
						regelFreigabe = true;
						break;
					}
				}
				// A result is recorded only for filters that have at least one rule.
				regelFreigabeList.add(regelFreigabe);
			}
		}

		//Wenn Bereich Regeln besitzt, muss in jedem Filter mind. eine erfolgreich abgelaufen sein
		if(!regelFreigabeList.isEmpty()) {
			// A single filter without a matching rule refuses the contact.
			for (Boolean tmpFreigabe : regelFreigabeList) {
				if(!tmpFreigabe) {
					return false;

				}
			}
		}

		return true;
	}

	@Override
	public List<ICrmbereichFilter> getAllCrmbereichFilter(IOrganisationsElement organisationsElementEbenenTrennung) {

		List<ICrmbereichFilter> retList = new LinkedList<>();

		if(organisationsElementEbenenTrennung != null) {
			retList.addAll(getAll(CrmbereichFilter.class, "crm_bereich_id="+getId()+" AND (organisationselement_ebenentrennung_company_id="+organisationsElementEbenenTrennung.getId()+" OR organisationselement_ebenentrennung_team_id="+organisationsElementEbenenTrennung.getId()+")", Arrays.asList("filtername")));
		}

		return retList;
	}

	@Override
	public List<PersistentEMPSObject> getAllXCrmbereichOrganisationselementTypen(IOrganisationsElement organisationsElementEbenenTrennung) {

		List<PersistentEMPSObject> retList = new LinkedList<>();

		retList.addAll(getAll(XCrmbereichOrganisationselementcompany.class , "crm_bereich_id="+getId()+" AND (organisationselement_ebenentrennung_company_id="+organisationsElementEbenenTrennung.getId()+" OR organisationselement_ebenentrennung_team_id="+organisationsElementEbenenTrennung.getId()+")", null));
		retList.addAll(getAll(XCrmbereichOrganisationselementperson.class, "crm_bereich_id="+getId()+" AND (organisationselement_ebenentrennung_company_id="+organisationsElementEbenenTrennung.getId()+" OR organisationselement_ebenentrennung_team_id="+organisationsElementEbenenTrennung.getId()+")", null));
		retList.addAll(getAll(XCrmbereichOrganisationselementteam.class, "crm_bereich_id="+getId()+" AND (organisationselement_ebenentrennung_company_id="+organisationsElementEbenenTrennung.getId()+" OR organisationselement_ebenentrennung_team_id="+organisationsElementEbenenTrennung.getId()+")", null));

		return retList;
	}

   	/**
	 * Liefert alle zugehörigen Objekte <code>CrmbereichFilter</code>
	 * @return Liste aller zugehörigen Objekte <code>CrmbereichFilter</code>
	 */
	public List<CrmbereichFilter> getAllCrmbereichFilter()
	{
		return this.<CrmbereichFilter>getLazyList(CrmbereichFilter.class,this.<CrmbereichFilter>getDependants(CrmbereichFilter.class, "crm_bereich_id"));
	}

   	/**
	 * Liefert alle zugehörigen Objekte <code>XGuiPanelCrmBereich</code>
	 * @return Liste aller zugehörigen Objekte <code>XGuiPanelCrmBereich</code>
	 */
	public List<XGuiPanelCrmBereich> getAllXGuiPanelCrmBereich()
	{
		// removeFromSystem walks this list to delete the panel links before the area itself.
		return this.<XGuiPanelCrmBereich>getLazyList(XGuiPanelCrmBereich.class,this.<XGuiPanelCrmBereich>getDependants(XGuiPanelCrmBereich.class, "crm_bereich_id"));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list means changes to this area are logged to no target.
		return Arrays.asList();
	}

}
