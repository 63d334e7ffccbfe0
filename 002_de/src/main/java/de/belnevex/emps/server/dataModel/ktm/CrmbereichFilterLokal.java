/*
 * Holds one filter of an in-memory CRM area as a named list of field conditions.
 * createAndGetXCrmbereichfilterZusatzfelder turns the operator name into an OPERATOR and appends
 * an XCrmbereichfilterZusatzfelderLokal. CrmBereichLokal.hatFreigabeFuerKontakt later reads that
 * list back through getAllXCrmbereichfilterZusatzfelder. The filter can leave its area only after
 * it has no conditions.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CrmbereichFilterLokal  extends VirtualEMPSObject implements ICrmbereichFilter {
	
	private final String name;
	private final CrmBereichLokal crmBereich;
	private final List<IXCrmbereichfilterZusatzfelder> xCrmbereichfilterZusatzfelderList;
	/**
	 * Kept in its own field so that conditions created later get the same store that was passed to
	 * the superclass.
	 */
	private final ObjectStore objectStore;

	public CrmbereichFilterLokal(String name,CrmBereichLokal crmBereich,ObjectStore objectStore) {
		super(objectStore);
		this.name = name;
		this.crmBereich = crmBereich;
		this.objectStore = objectStore;
		this.xCrmbereichfilterZusatzfelderList = new LinkedList<IXCrmbereichfilterZusatzfelder>();
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public ICrmBereich getCrmBereich() {
		return this.crmBereich;
	}

	@Override
	public IXCrmbereichfilterZusatzfelder createAndGetXCrmbereichfilterZusatzfelder(IFelder kontaktZusatzfelder,String operator, String wert) {
		// OPERATOR.valueOf throws IllegalArgumentException for an unknown operator name. In that
		// case nothing is added to the list.
		final IXCrmbereichfilterZusatzfelder  xcrmBereichFilterZusatzfelderLokal = new XCrmbereichfilterZusatzfelderLokal(this, kontaktZusatzfelder, KontaktZusatzfelderVerwaltung.OPERATOR.valueOf(operator), wert, objectStore);
		xCrmbereichfilterZusatzfelderList.add(xcrmBereichFilterZusatzfelderLokal);
		return xcrmBereichFilterZusatzfelderLokal;
	}

	@Override
	public List<IXCrmbereichfilterZusatzfelder> getAllXCrmbereichfilterZusatzfelder() {
		// Returns the live list, so callers that add or remove entries change this filter.
		return this.xCrmbereichfilterZusatzfelderList;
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
	public long getId() {
		return 0;
	}

	@Override
	public void removeFromSystem() {
		// Removal goes through the area's live list, whose getter ignores its argument, hence the
		// null. A filter that still holds conditions is refused with an unchecked exception and
		// stays in the area.
		if (xCrmbereichfilterZusatzfelderList.size()==0) {
			crmBereich.getAllCrmbereichFilter(null).remove(this);
		}
		else {
			throw new RuntimeException();
		}		

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Only the name and the superclass value go into the hash, matching equals, which compares
		// names but not the owning area.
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
		CrmbereichFilterLokal other = (CrmbereichFilterLokal) obj;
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
