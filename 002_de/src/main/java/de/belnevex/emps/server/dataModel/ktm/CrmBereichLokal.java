/*
 * Holds an in-memory CRM area with its filters and decides whether a contact is released for it.
 * Filters are added through createAndGetCrmbereichFilter, and each filter carries field conditions
 * created in CrmbereichFilterLokal. hatFreigabeFuerKontakt reads each condition's field value from
 * the contact and passes it, with the condition's operator and value, to
 * KontaktFilterWertVergleich. It then combines the results. The filter methods ignore their
 * level-separation argument, so every caller sees the same single list.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CrmBereichLokal extends VirtualEMPSObject implements ICrmBereich {
	
	/**
	 * Identity value returned by getId; equals and hashCode use it together with name.
	 */
	private final long id;
	private final String name;
	/**
	 * Live, mutable filter list. getAllCrmbereichFilter hands out this same list, and
	 * CrmbereichFilterLokal.removeFromSystem removes itself from it through that getter.
	 */
	private final List<ICrmbereichFilter> crmbereichFilterList;

	
	public CrmBereichLokal(long id,String name,ObjectStore objectStore) {
		super(objectStore);	
		this.name = name;
		this.id = id;
		this.crmbereichFilterList = new LinkedList<>();
	}
	
	@Override
	public ICrmbereichFilter createAndGetCrmbereichFilter(String filterName, IOrganisationsElement organisationsElementEbenenTrennung) {
		// The new filter keeps a reference back to this area and shares its object store. It is
		// appended, so filters keep their creation order.
		ICrmbereichFilter crmbereichFilterLokal = new CrmbereichFilterLokal(filterName, this, getObjectStore());
		this.crmbereichFilterList.add(crmbereichFilterLokal);
		return crmbereichFilterLokal;
	}

	@Override
	public List<ICrmbereichFilter> getAllCrmbereichFilter(IOrganisationsElement organisationsElementEbenenTrennung) {
		// Returns the internal list itself, so changes made by callers act on this area.
		return this.crmbereichFilterList;
	}

	@Override
	public List<PersistentEMPSObject> getAllXCrmbereichOrganisationselementTypen(IOrganisationsElement organisationsElementEbenenTrennung) {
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
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public boolean hatFreigabeFuerKontakt(KontaktInterface kontaktInterface, OrganisationsElement organisationsElementEbenenTrennung) {
		final List<Boolean> regelFreigabeList = new ArrayList<>();
		boolean regelFreigabe = false;
		for (final ICrmbereichFilter tmpCrmbereichFilter : this.getAllCrmbereichFilter(organisationsElementEbenenTrennung)) {
			// Reset for each filter so that a match in an earlier filter does not carry over.
			regelFreigabe = false;
			if (!tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder().isEmpty()) {
				for (final IXCrmbereichfilterZusatzfelder tmpXCrmbereichfilterZusatzfelder : tmpCrmbereichFilter
						.getAllXCrmbereichfilterZusatzfelder()) {
					// valueOf throws IllegalArgumentException if the stored operator name is not
					// an OPERATOR constant.
					final KontaktZusatzfelderVerwaltung.OPERATOR operator = KontaktZusatzfelderVerwaltung.OPERATOR
							.valueOf(tmpXCrmbereichfilterZusatzfelder.getVergleichsoperator());
					// Stays null when the contact is neither Company, Person nor Team, and the
					// comparison then treats it as a missing value.
					Object kontaktTypenZusatzfelderWert = null;
					if (kontaktInterface instanceof Company) {
						final Company company = (Company) kontaktInterface;
						// A ZusatzfeldImpl field is looked up as a stored value on the company.
						// Any other field type is cast to VordefiniertesFeld and read from the
						// company directly.
						if (tmpXCrmbereichfilterZusatzfelder.getFelder() instanceof ZusatzfeldImpl) {
							final ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) tmpXCrmbereichfilterZusatzfelder
									.getFelder();
							kontaktTypenZusatzfelderWert = company.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder);
						}
						else {
							kontaktTypenZusatzfelderWert = ((VordefiniertesFeld) tmpXCrmbereichfilterZusatzfelder
									.getFelder()).getWert(company);
						}
					}
					// Person Zusatzfeld
					else if (kontaktInterface instanceof Person) {
						final Person person = (Person) kontaktInterface;
						if (tmpXCrmbereichfilterZusatzfelder.getFelder() instanceof ZusatzfeldImpl) {
							final ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) tmpXCrmbereichfilterZusatzfelder
									.getFelder();
							kontaktTypenZusatzfelderWert = person.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder);
						}
						else {
							// Person conditions on fields that are not ZusatzfeldImpl compare
							// against null.
							kontaktTypenZusatzfelderWert = null;
						}
					}
					// Team Zusatzfeld
					else if (kontaktInterface instanceof Team) {
						final Team team = (Team) kontaktInterface;
						// A Team contact ends the whole check at once with false, before any
						// result list is evaluated.
						return false;
					}
					// The field's data type decides how both values are parsed for the comparison.
					final Class clazz = tmpXCrmbereichfilterZusatzfelder.getDatentyp().getClazz();
					final KontaktFilterWertVergleich kontaktFilterWertVergleich = new KontaktFilterWertVergleich(
							kontaktTypenZusatzfelderWert,
							tmpXCrmbereichfilterZusatzfelder.getWert(),
							operator, clazz);
					if (kontaktFilterWertVergleich.getReturnValue()) {
						regelFreigabe = true;
						// One matching condition is enough for this filter, so the remaining
						// conditions are not evaluated.
						break;
					}
				}
				// Only filters that have conditions add an entry, so filters without conditions
				// neither pass nor block.
				regelFreigabeList.add(regelFreigabe);
			}
		}
		// jetzt liste durchgehen und schauen ob alles true ist
		if (!regelFreigabeList.isEmpty()) {
			for (final Boolean tmpFreigabe : regelFreigabeList) {
				if (!tmpFreigabe) {
					return false;
				}
			}
			return true;
		}
		// Reached when no filter has any condition.
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Folds the 64-bit id into an int by XOR of its high and low halves, the same scheme
		// Long.hashCode uses.
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (name == null ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CrmBereichLokal other = (CrmBereichLokal) obj;
		if (id != other.id) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

}
