/*
 * Represents a work package type record. Its stored java constant, one of the seven codes declared
 * here, is tested by one predicate per code and by a combined bookability check. Creation is
 * reported to the store's data server, removal deletes the object, and the tooltip is the
 * description.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AAptypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class APTyp extends AAptypBean {


	/**
	 * Lists name and beschreibung as the translatable fields.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList("name", "beschreibung"));


	public static final int NICHT_PLANBAR = 1;


	public static final int PLANBAR = 2;


	public static final int PLANBAR_EXTERN_INTERN = 3;


	public static final int PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG = 4;


	public static final int PLANBAR_EXTERN_WERKVERTRAG = 5;


	public static final int PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND = 6;


	public static final int NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH = 7;




	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	public boolean isNichtPlanbar()
	{
		return super.getJavaConstant() == NICHT_PLANBAR;
	}

	public boolean isPlanbar()
	{
		return super.getJavaConstant() == PLANBAR;
	}

	public boolean isPlanbarExternIntern()
	{
		return super.getJavaConstant() == PLANBAR_EXTERN_INTERN;
	}

	public boolean isPlanbarExternArbeitnehmerUeberlassung()
	{
		return super.getJavaConstant() == PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG;
	}

	public boolean isPlanbarExternWerkvertrag()
	{
		return super.getJavaConstant() == PLANBAR_EXTERN_WERKVERTRAG;
	}

	public boolean isPlanbarBestellungLieferungVersand()
	{
		return super.getJavaConstant() == PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND;
	}

	public boolean isNichtPlanbarNichtBuchbarPersonalvermittlung()
	{
		return super.getJavaConstant() == NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH;
	}

	/**
	 * True for every constant except 6 and 7, including values outside the declared codes. For
	 * example, a type with constant 3 is bookable and one with constant 6 is not.
	 */
	public boolean isBuchbar()
	{
		return getJavaConstant() != PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND && getJavaConstant() != NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH;
	}

	@Override
	public String getToolTipText() {
		return getBeschreibung();
	}

	/**
	 * Returns an empty fixed-size list, so no logging targets are reported for types.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
