/*
 * Holds a CRM area in memory with an id, a name and a growing list of filters, and decides whether
 * a contact is released for that area. Filters are added through createAndGetCrmbereichFilter,
 * which binds each new filter to this area. hatFreigabeFuerKontakt then walks those filters and
 * reads each filter field's value from the contact. It hands that value, the expected value, the
 * operator and the data type to KontaktFilterWertVergleich. Hashing and equality combine the
 * superclass's identity with id and name.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.KontaktZusatzfelder;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RkeComponentMainTreeNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CrmBereichLokal extends VirtualEMPSObject implements ICrmBereich {
	private final long id;
	private final String name;

	/**
	 * Filters are kept in creation order. getAllCrmbereichFilter returns this list object itself,
	 * so changes made through that result change this area's filters.
	 */
	private final List<ICrmbereichFilter> crmbereichFilterList;



	public CrmBereichLokal(long id, final String name) {
		super();
		this.name = name;
		this.id = id;

		crmbereichFilterList = new LinkedList<>();

	}

	@Override
	public ICrmbereichFilter createAndGetCrmbereichFilter(String filterName,
			IOrganisationsElement organisationsElementEbenenTrennung) {
		// Each new filter gets this area as its owner. The same filter name can be added more than
		// once, since nothing checks for duplicates.
		ICrmbereichFilter crmbereichFilterLokal = new CrmbereichFilterLokal(filterName, this);
		crmbereichFilterList.add(crmbereichFilterLokal);
		return crmbereichFilterLokal;
	}

	@Override
	public List<ICrmbereichFilter> getAllCrmbereichFilter(IOrganisationsElement organisationsElementEbenenTrennung) {
		return crmbereichFilterList;
	}

	@Override
	public List<PersistentEMPSObject> getAllXCrmbereichOrganisationselementTypen(
			IOrganisationsElement organisationsElementEbenenTrennung) {
		return null;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Fields within one filter are ORed and filters are ANDed: a filter passes once any of its
	 * fields compares true, and the contact is released only if every filter with fields passed.
	 * Filters without fields are skipped, and if none has fields the answer is false. Example:
	 * filter A has fields f1 and f2, filter B has f3; f2 matches and f3 does not, so the list
	 * becomes [true, false] and the result is false.
	 */
	@Override
	public boolean hatFreigabeFuerKontakt(
			KontaktInterface kontaktInterface,
			OrganisationsElement organisationsElementEbenenTrennung) {
		List<Boolean> regelFreigabeList = new ArrayList<>();
		boolean regelFreigabe = false;

		for(ICrmbereichFilter tmpCrmbereichFilter : getAllCrmbereichFilter(organisationsElementEbenenTrennung)) {
			regelFreigabe = false;
			if(!tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder().isEmpty()) {
				for(IXCrmbereichfilterZusatzfelder tmpXCrmbereichfilterZusatzfelder : tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder()) {
					// The stored operator name must match an OPERATOR constant exactly, otherwise
					// valueOf throws IllegalArgumentException.
					KontaktZusatzfelderVerwaltung.OPERATOR operator = KontaktZusatzfelderVerwaltung.OPERATOR.valueOf(tmpXCrmbereichfilterZusatzfelder.getVergleichsoperator());
					// This stays null for a contact that is neither a Company, a Person nor a
					// Team, and the comparison then sees a missing value.
					Object kontaktTypenZusatzfelderWert = null;
					if(kontaktInterface instanceof Company) {
						Company company = (Company)kontaktInterface;
						if(tmpXCrmbereichfilterZusatzfelder.getFelder() instanceof KontaktZusatzfelder) {
							KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder) tmpXCrmbereichfilterZusatzfelder.getFelder();
							kontaktTypenZusatzfelderWert = company.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder);
						} else {
							// Any field that is not a KontaktZusatzfelder is cast to a predefined
							// field and read from the company; a field of another type throws
							// ClassCastException here.
							kontaktTypenZusatzfelderWert = ((RkeComponentMainTreeNode.VordefiniertesFeld)tmpXCrmbereichfilterZusatzfelder.getFelder()).getWert(company);
						}

					} else if(kontaktInterface instanceof Person) {
						Person person = (Person)kontaktInterface;
						if(tmpXCrmbereichfilterZusatzfelder.getFelder() instanceof KontaktZusatzfelder) {
							KontaktZusatzfelder kontaktZusatzfelder = (KontaktZusatzfelder) tmpXCrmbereichfilterZusatzfelder.getFelder();
							kontaktTypenZusatzfelderWert = person.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder);
						} else {
							// Predefined fields are not read for persons, so such a rule compares
							// against a missing value.
							kontaktTypenZusatzfelderWert = null;
						}
						
					} else if(kontaktInterface instanceof Team) {
						Team team = (Team)kontaktInterface;
						// A team contact ends the whole check with false as soon as any filter
						// with fields is reached.
						return false;
					}
					
					
					
					Class clazz = tmpXCrmbereichfilterZusatzfelder.getDatentyp().getClazz();
					KontaktFilterWertVergleich kontaktFilterWertVergleich = new KontaktFilterWertVergleich(
							kontaktTypenZusatzfelderWert, tmpXCrmbereichfilterZusatzfelder.getWert(), operator, clazz);
					if(kontaktFilterWertVergleich.getReturnValue()) {
						regelFreigabe = true;
						// One matching field is enough for this filter, so its remaining fields
						// are not compared.
						break;
					}
				}
				regelFreigabeList.add(regelFreigabe);	
			} else {
				continue;
			}
		}

		if(!regelFreigabeList.isEmpty()) {
			for(Boolean tmpFreigabe : regelFreigabeList) {
				if(!tmpFreigabe) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Folds the 64-bit id into an int by XORing its high and low halves, then mixes it in with
		// the factor 31.
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Requires an exact class match, so a subclass instance never equals a CrmBereichLokal,
		// even with the same id and name.
		if (getClass() != obj.getClass())
			return false;
		CrmBereichLokal other = (CrmBereichLokal) obj;
		if (id != other.id)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}




}
