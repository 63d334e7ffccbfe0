/*
 * Represents, in memory, one condition of a CRM area filter on an additional contact field: the
 * field, a comparison operator and a comparison value. getName renders the condition as readable
 * text. removeFromSystem detaches the condition by removing it from the owning filter's condition
 * list, which finds it through equals. The id is always 0, listeners are not registered, and there
 * are no logging targets.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.Arrays;
import java.util.List;

public class XCrmbereichfilterZusatzfelderLokal extends VirtualEMPSObject implements IXCrmbereichfilterZusatzfelder {

	private final ICrmbereichFilter crmBereichFilter;
	private final IFelder kontaktZusatzfelder;
	private final KontaktZusatzfelderVerwaltung.OPERATOR operator;
	private final String wert;

	public XCrmbereichfilterZusatzfelderLokal(ICrmbereichFilter crmbereichFilter, IFelder kontaktZusatzfelder, KontaktZusatzfelderVerwaltung.OPERATOR operator, String wert, ObjectStore objectStore) {
		super(objectStore);
		this.crmBereichFilter = crmbereichFilter;
		this.kontaktZusatzfelder = kontaktZusatzfelder;
		this.operator = operator;
		this.wert = wert;
	}

	@Override
	public String getName() {
		String name = "";

		// Field name, operator display string and value are joined with spaces; a null or blank
		// value is shown as two quote marks, so field "City" with operator "=" and value " " reads
		// City = "".
		name = kontaktZusatzfelder.getName() + " " + operator.getStrValue() + " ";

		if(wert == null || wert.trim().isEmpty()) {
			name += "\"\"";
		}else {
			name += wert;
		}

		return name;
	}

	@Override
	public ICrmbereichFilter getCrmbereichFilter() {
		return crmBereichFilter;
	}

	@Override
	public IFelder getFelder() {
		return kontaktZusatzfelder;
	}

	@Override
	public String getVergleichsoperator() {
		// Returns the enum constant name, not the display string that getName uses.
		return operator.name();
	}

	@Override
	public String getWert() {
		return wert;
	}

	@Override
	public void removeFromSystem() {
		// Removal relies on equals to find this entry in the filter's list.
		this.crmBereichFilter.getAllXCrmbereichfilterZusatzfelder().remove(this);
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
	}

	@Override
	public long getId() {
		return 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Combines the superclass hash with operator and value, the same fields that equals
		// compares beyond super.equals.
		int result = super.hashCode();
		result = prime * result + ((operator == null) ? 0 : operator.hashCode());
		result = prime * result + ((wert == null) ? 0 : wert.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Equality requires the superclass test to pass, the same concrete class, and equal
		// operator and value, where null matches only null.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		XCrmbereichfilterZusatzfelderLokal other = (XCrmbereichfilterZusatzfelderLokal) obj;
		if (operator == null) {
			if (other.operator != null) {
				return false;
			}
		} else if (!operator.equals(other.operator)) {
			return false;
		}
		if (wert == null) {
			if (other.wert != null) {
				return false;
			}
		} else if (!wert.equals(other.wert)) {
			return false;
		}
		return true;
	}

	@Override
	public KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp() {
		// The data type is taken from the field and not stored here.
		return getFelder().getDatentyp();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}




}
