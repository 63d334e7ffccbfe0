/*
 * Holds one placeholder value of a message and formats its stored values for output. The
 * placeholder kind is an MdmPlatzhalter constant stored by name. On the server, numbers and dates
 * are rendered with a given locale; on the client they use fixed default formats. The date
 * overloads taking a recipient use that recipient's getLocale, and all date paths meet in one
 * helper that takes a DateFormat style.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MdmMeldungsdatenPlatzhalterBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class MdmMeldungsdatenPlatzhalter extends MdmMeldungsdatenPlatzhalterBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Platzhalter einer Meldung");
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getMdmMeldungsdaten());
	}

	public MdmMeldungsdaten getMdmMeldungsdaten() {
		return (MdmMeldungsdaten)super.getMdmMeldungsdatenId();
	}

	public MdmPlatzhalter getPlatzhalterEnum(){
		// valueOf throws IllegalArgumentException when the stored string is not exactly a constant
		// name.
		if(super.getPlatzhalter() != null)
			return MdmPlatzhalter.valueOf(super.getPlatzhalter());
		else
			return null;
	}

	@Override
	public String getName(){
		MdmPlatzhalter platzhalter = getPlatzhalterEnum();
		return platzhalter != null ? platzhalter.getName() : null;
	}


	/**
	 * On the server with a locale, the pattern "###,##0.00" uses that locale's symbols, e.g.
	 * 1234.5 with Locale.GERMAN gives "1.234,50". The client always uses
	 * FormatUtils.DECIMAL_MIT_NKS and ignores the locale. A null number gives null.
	 */
	public String getGleitkommaZahlAsString(Locale locale){
		DecimalFormat decimalFormat = null;
		Double gleitkommazahl = super.getGleitkommazahl();
		if(isServer()){
			if(locale != null){
				decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(locale);
				decimalFormat.applyPattern("###,##0.00");
			}
			if(decimalFormat == null)
				decimalFormat = FormatUtils.DECIMAL_MIT_NKS;
			if(gleitkommazahl != null)
				return decimalFormat.format(gleitkommazahl);
		}
		else{
			decimalFormat = FormatUtils.DECIMAL_MIT_NKS;
			if(gleitkommazahl != null)
				return decimalFormat.format(gleitkommazahl);
		}
		return null;
	}

	/**
	 * Without a recipient the timestamp falls back to DateUtil's toString rather than a
	 * locale-based format.
	 */
	public String getZeitstempelAsShortDateString(MdmMeldungsdatenEmpfaenger empfaenger){
		DateUtil zeitstempel = super.getZeitstempel();
		if(empfaenger != null)
			return getDateAsShortDateString(zeitstempel, empfaenger.getLocale());
		else if(zeitstempel != null)
			return zeitstempel.toString();
		else
			return null;
	}

	public String getZeitstempelAsShortDateString(Locale locale) {
		DateUtil zeitstempel = super.getZeitstempel();
		return getDateAsShortDateString(zeitstempel, locale);
	}

	public String getDateAsShortDateString(DateUtil date, Locale locale){
		return getDateAsXxxDateString(date, locale, DateFormat.SHORT);
	}

	public String getZeitstempelAsLongDateString(MdmMeldungsdatenEmpfaenger empfaenger){
		DateUtil zeitstempel = super.getZeitstempel();
		if(empfaenger != null)
			return getDateAsLongDateString(zeitstempel, empfaenger.getLocale());
		else if(zeitstempel != null)
			return zeitstempel.toString();
		else
			return null;
	}

	public String getZeitstempelAsLongDateString(Locale locale) {
		DateUtil zeitstempel = super.getZeitstempel();
		return getDateAsLongDateString(zeitstempel, locale);
	}

	public String getDateAsLongDateString(DateUtil date, Locale locale){
		return getDateAsXxxDateString(date, locale, DateFormat.LONG);
	}

	/**
	 * @param dateformat
	 *            {@link DateFormat#SHORT}, {@link DateFormat#LONG}, ...
	 */
	private String getDateAsXxxDateString(DateUtil date, Locale locale, int dateformat){
		// The server uses the requested locale when given and the default locale otherwise; the
		// client always uses the default locale. A null date yields null.
		DateFormat dateFormat = null;
		if(isServer()){
			if(locale != null){
				dateFormat = DateFormat.getDateInstance(dateformat, locale);
			}
			if(dateFormat == null)
				dateFormat = DateFormat.getDateInstance(dateformat);
			if(date != null)
				return dateFormat.format(date);
		}
		else{
			dateFormat = DateFormat.getDateInstance(dateformat);
			if(date != null)
				return dateFormat.format(date);
		}
		return null;
	}

	//Überflüßigen HTML-Codes entfernen
	public String getTextWithoutOverhead(){
		// Only exact lowercase html and body tags are removed; tags with attributes or other
		// casing stay.
		if(getText() != null)
			return getText().replace("<html>", "").replace("</html>", "").replace("<body>", "").replace("</body>", "");
		else
			return null;
	}

	/**
	 * Ordinary users supply their own locale. A system user or a null person gets a locale built
	 * from the data server's language iso1 code, or null when that code is missing or empty.
	 */
	private Locale getLocale(Person person) {
		if(person != null) {
			if(!person.isSystemUser())
				return person.getLocale();
			else {
				ISprachen realSprache = getDataServer().getRealSprache();
				if(realSprache != null && realSprache.getIso1() != null && !realSprache.getIso1().isEmpty())
					return new Locale(realSprache.getIso1());
			}
		}
		else {
			ISprachen realSprache = getDataServer().getRealSprache();
			if(realSprache != null && realSprache.getIso1() != null && !realSprache.getIso1().isEmpty())
				return new Locale(realSprache.getIso1());
		}
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenId(DeletionCheckResultEntry parent)
	{
		// Reports OK for the message-data reference without further checks.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
