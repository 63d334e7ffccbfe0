/*
 * Contract for persistent objects with a validity period: a start date, an end date and an
 * open-end flag. It adds checks for whether the period is past, current or future, the attribute
 * names behind those three fields, and getObject to reach the underlying persistent object.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Date;

public interface PaamGueltigkeitsInterface  extends IAbstractPersistentEMPSObject {

	public DateUtil getGueltigVon();

	public void setGueltigVon(Date gueltigVon);


	public DateUtil getGueltigBis();


	public void setGueltigBis(Date gueltigBis);


	public boolean getGueltigBisOffen() ;

	public void setGueltigBisOffen(boolean gueltigBisOffen) ;


	boolean isGueltigkeitInVergangenheit();


	boolean isGueltigkeitAktuell();


	boolean isGueltigkeitInZukunft();


	String getAttributeNameOfGueltigVon();


	String getAttributeNameOfGueltigBis();


	String getAttributeNameOfGueltigBisOffen();


	PersistentEMPSObject getObject();
}
