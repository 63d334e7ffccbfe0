package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements OrganisationsElement,
		WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource
{
	private static final Logger log = LoggerFactory.getLogger(Person.class);
	private Comparator<IAbstractBuchbareAPZuordnung> comparatorAPZuordnungen;

	private long loginId = -1;

	/**
	 * Liefert zur Person den vollen Namen mit Anrede, Vornamen und Nachnamen in der uebergebenen Sprache
	 */
	public String getAnredeTitelVornameNachname(ISprachen sprache)
	{
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(new OnlineTranslator(getDataServer(), sprache).translate(getSalutation().getName()));

		stringBuilder.append(" ");
		stringBuilder.append(getFirstname());
		stringBuilder.append(" ");

		if(getNameaffix() != null)
		{
			stringBuilder.append(getNameaffix());
			stringBuilder.append(" ");
		}

		stringBuilder.append(getSurname());

		return stringBuilder.toString();
	}

	/**
	 * Liefert das aktuelle Einsatz-Team der Person
	 */
    @Override
	public Team getTeam() {
		return getCurrentEinsatzTeam();
	}

    public Salutation getSalutation() {
        return (Salutation) super.getSalutationId();
    }

    public void setSalutation(Salutation salutation) {
        super.setSalutationId(salutation);
    }

    public void setTitle(Title title) {
        super.setTitleId(title);
    }

    public Title getTitle() {
        return (Title) super.getTitleId();
    }

	/**
	 * Legt eine neues Workcontract an und liefert es anschließend zurück
	 */
	public Workcontract createAndGetWorkContract(Team angestelltTeam,
			Date valid_from, boolean manuell_bucher_stunden,
			boolean manuell_bucher_zeit, boolean aussendienst,
			boolean zeiterfassung, boolean externeZeiterfassung, boolean arbeitszeitLautSollzeit) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("is_verleih_status",false);
		map.put("angestellt_team_id", angestelltTeam);
		map.put("valid_from", valid_from);
		map.put("manuell_buchen_stunden", manuell_bucher_stunden);
		map.put("manuell_buchen_zeit", manuell_bucher_zeit);
		map.put("aussendienst", aussendienst);
		map.put("zeiterfassung", zeiterfassung);
		map.put("externe_zeiterfassung", externeZeiterfassung);
        map.put("arbeitszeit_laut_sollzeit", arbeitszeitLautSollzeit);

		return (Workcontract) getObject(createObject(Workcontract.class, map));
	}

	/**
	 * Legt ein Workcontract fuer einen Verleihstatus an.
	 * valid_from bedeutet hier das Datum, an dem der Verleih beginnt.
	 */
	public Workcontract createWorkcontractVerleih(Team angestelltTeam,
			Date valid_from, boolean manuell_bucher_stunden,
			boolean manuell_bucher_zeit, boolean aussendienst,
			boolean zeiterfassung, boolean externeZeiterfassung, boolean arbeitszeitLautSollzeit) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("is_verleih_status", true);
		map.put("angestellt_team_id", angestelltTeam);
		map.put("valid_from", valid_from);
		map.put("manuell_buchen_stunden", manuell_bucher_stunden);
		map.put("manuell_buchen_zeit", manuell_bucher_zeit);
		map.put("aussendienst", aussendienst);
		map.put("zeiterfassung", zeiterfassung);
		map.put("externe_zeiterfassung", externeZeiterfassung);
        map.put("arbeitszeit_laut_sollzeit", arbeitszeitLautSollzeit);

		return (Workcontract) getObject(createObject(Workcontract.class, map));
	}

	/**
	 * Liefert alle Workcontracts, die keine Verleihe sind
	 */
	public List<Workcontract> getAllWorkContract()
	{
		return getWorkcontracts(false);
	}

	public List<Workcontract> getWorkcontractsVerleihe()
	{
		return getWorkcontracts(true);
	}

	/**
	 * Liefert alle Workcontracts oder nur die echten/verleihe
	 */
	public List<Workcontract> getWorkcontracts(Boolean verleih) {
		final List<String> sort = new LinkedList<String>();
		sort.add("valid_from DESC");
		sort.add("id DESC"); // zusaetzlich nach ID absteigend sortieren, damit die letzte Anlage als erstes gefunden wird
		final LazyList<Workcontract> list = getLazyList(Workcontract.class,
				getDependants(Workcontract.class, sort));

		if(verleih != null)
		{
			for(Iterator<Workcontract> iter = list.iterator(); iter.hasNext(); )
			{
				final Workcontract workcontract = iter.next();
				if(verleih != workcontract.isVerleihStatus())
				{
					iter.remove();
				}
			}
		}

		return list;
	}

	/**
	 * Liefert das neueste Arbeitsverhältnis (nicht Verleih)
	 */
	public Workcontract getLastWorkContract() {
		final List<Workcontract> workcontracts = getWorkcontracts(false);
		if(!workcontracts.isEmpty())
		{
			return workcontracts.get(0);
		}
		return null;
	}

	/**
	 * Liefert das aktuelle/neueste Verleihworkcontract
	 *
	 * Achtung: Dabei ist nicht sichergestellt, ob der Verleih bereits begonnen hat
	 */
	public Workcontract getLastVerleihWorkcontract()
	{
		final List<Workcontract> workcontracts = getWorkcontracts(true);
		if(!workcontracts.isEmpty())
		{
			return workcontracts.get(0);
		}
		return null;
	}

	/**
	 * Liefert alle Logins der Person zwischen dem übergebenen Zeitraum (von, bis)
	 */
	public List<Logins> getAllLogins(Date von, Date bis) {
		String searchExpr = "person_id = " + getId();

		if(von != null && bis != null) {
			final String dateStringVon = sqlTimestamp(von);
			final String dateStringBis = sqlTimestamp(bis);

	    	searchExpr += " AND ((" + "login" + " > " +  dateStringVon + " AND " +
	    			"login" + " < " +  dateStringBis + ")";
	    	searchExpr += " OR (" + "logout" + " > " +  dateStringVon + " AND " +
	    			"logout" + " < " +  dateStringBis + ") )";
		}

		final List<String> sort = new LinkedList<String>();
		sort.add("id DESC");

		return getAll(Logins.class, searchExpr, sort);
	}

	/**
	 * Eintrag eines neuen Logins in die Datenbank
	 *
	 * @param date
	 */
	public Logins createLogin(Date date) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map = loginLogout(map);
		map.put("login", new Timestamp(date.getTime()));
		loginId = createObject(Logins.class, map);

		return (Logins) getObject(loginId);
	}

	/**
	 * Traegt Person, IP-Adresse und Rechnername des lokalen Rechners in die Map ein
	 */
	private HashMap<String, Object> loginLogout(HashMap<String, Object> hm) {
		hm.put("person_id", this);

		try {
			final InetAddress ia = InetAddress.getLocalHost();

			hm.put("ip", ia.getHostAddress());
			hm.put("pc", ia.getHostName());

		} catch(UnknownHostException e) {
		}

		return hm;
	}

	/**
	 * Eintrag eines neuen Logout in die Datenbank
	 *
	 * @param date
	 */
	@Deprecated
	public void createLogout(Date date) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map = loginLogout(map);
		map.put("logout", new Timestamp(date.getTime()));
		if(loginId >= 0) {
			map.put("corresponding_login_id", loginId);
		}
		createObject(Logins.class, map);
	}

	public void createPasswordHistory(byte[] passwordDigest) {

		if(!this.isSystemUser()) {
			if(!isServer()) {
				executeOnServer(passwordDigest);
			} else {

				List<PasswordHistory> passwordHistory = getPasswordHistory();
				Long zahl = null;
				Konfiguration konfig = getDataServer().getKonfig("emps.password.anzahlSavedPasswords");
				if (konfig != null) {
					zahl = konfig.getZahl();
				}
				if(zahl != null) {
					Map<String, Object> objectData = new HashMap<String, Object>();
					objectData.put("person_id", this);
					objectData.put("password", passwordDigest);
					createObject(PasswordHistory.class, objectData);
					zahl++;
				}

				if(zahl == null) {
					zahl = 0L;
				}
				for (int j = zahl.intValue(); j < passwordHistory.size(); j++) {
					PasswordHistory pw = getPasswordHistory().get(j);
					pw.removeFromSystem();
				}
			}
		}
	}

	public void setPassword(String password) throws PasswordInsecureException {
		if (password != null)
		{
			try {
				DataServer.getInstance(getObjectStore()).getPasswordCheck().checkPasswordSecurity(getLogonName(), password);

				MessageDigest md = MessageDigest.getInstance("md5");
				byte[] digest = md.digest(password.getBytes("UTF-8"));
				setDataElementAndLog("password", digest, false);
				setLastPasswordChange(getServerDate());
				createPasswordHistory(digest);
			} catch (PasswordInsecureException e1) {
				throw e1;
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		} else {
			setDataElementAndLog("password", null, false);
		}
	}

	/**
	 * Liefert die Privatadresse der Person
	 */
	public Adresse getPrivateAdress() {
		final AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, 6);
		final XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

		if(objectAdresse != null)
		{
			return objectAdresse.getAdresse();
		}

		return null;
	}

	public Adresse getHomeOffice() {
		final AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, 7);
		final XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

		if(objectAdresse != null)
		{
			return objectAdresse.getAdresse();
		}

		return null;
	}

	/**
	 * Setzt private Adresse
	 *
	 * @param adress
	 */
	public void setPrivateAdress(Adresse adress) {
		if(adress != null) {
			if (getPrivateAdress() == null) {
				createXObjectAdresse(adress, DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
						AdressTyp.class, 6));
			} else {
				getXObjectAdresse(
						DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
								AdressTyp.class,
										6)).setAdresse(adress);
			}
		} else {
			final XObjectAdresse objectAdresse = getXObjectAdresse(
                DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
                        AdressTyp.class,
                                6));

			if(objectAdresse != null)
			{
				objectAdresse.removeFromSystem();
			}
		}
	}

	public void setHomeOffice(Adresse adress) {
		if(adress != null) {
			if (getHomeOffice() == null) {
				createXObjectAdresse(adress, DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
						AdressTyp.class, 7));
			} else {
				getXObjectAdresse(
						DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
								AdressTyp.class,
										7)).setAdresse(adress);
			}
		} else {
			final XObjectAdresse objectAdresse = getXObjectAdresse(
                DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
                        AdressTyp.class,
                                7));

			if(objectAdresse != null)
			{
				objectAdresse.removeFromSystem();
			}
		}
	}

	private Dependency getSkillsDependency() {
		return getDependancy(XSkillsPerson.class, Arrays.asList("skills_id"));
	}

	public List<XSkillsPerson> getSkills() {
		return getGreedyList(XSkillsPerson.class, getSkillsDependency().getDependencies());
	}

	/**
	 * entfernt den Skill von der Person
	 *
	 * @param skill
	 */
	public void removeSkills(Skills skill) {

		XSkillsPerson xsp = null;
		for(Iterator<XSkillsPerson> iter = getSkills().iterator(); iter.hasNext();) {
			xsp = iter.next();
			if(skill.getId() == xsp.getSkills().getId()) {
				xsp.removeFromSystem();
			}
		}
	}

	public XSkillsPerson addSkill(Skills skills) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("skills_id", skills.getId());
		return (XSkillsPerson) getObject(createObject(XSkillsPerson.class, map));
	}

	public WorkingDayModel getWorkingDayModel() {
		return this;
	}

	@Override
	public String getToolTipText () {
		StringBuilder builder = new StringBuilder ();
		builder.append("<html><table cellspacing=\"0\" cellpadding=\"0\">");
		builder.append("<tr><td valign=\"bottom\"></td><td>");
		builder.append(getSalutation()).append(" ");
		builder.append(getFullName()).append("<hr>");
		builder.append("</td></tr>");
		if (getTeam() != null && getTeam().getName() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Team")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getTeam().getName());
			builder.append("</td></tr>");
		}
		if (getEmail() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("E-Mail")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getEmail());
			builder.append("</td></tr>");
		}
		if (getBuilding () != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Gebäude")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getBuilding());
			builder.append("</td></tr>");
		}
		if (getAbteilung() != null && !getAbteilung().trim().isEmpty()) {
			builder.append("<tr><td><b>").append(new TranslatableString("Abteilung")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getAbteilung());
			builder.append("</td></tr>");
		}
		if (getFunktion() != null && !getFunktion().trim().isEmpty()) {
			builder.append("<tr><td><b>").append(new TranslatableString("Funktion")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getFunktion());
			builder.append("</td></tr>");
		}
		if (getDefaultTelefonNummer() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Telefon")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultTelefonNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultMobilNummer() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Mobil")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultMobilNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultFaxNummer() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Fax")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultFaxNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getXObjectAdresse() != null){
			builder.append("<tr><td valign=\"top\"><b>").append(new TranslatableString("Adresse")).append("&nbsp;&nbsp;</b></td>");
			builder.append(StringUtils.entferneTagHtml(getXObjectAdresse().getAdresse().getToolTipText()));
			builder.append("</td></tr>");
		}
		builder.append("</table>");
		builder.append("<html>");
		return builder.toString();
	}

    public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(final Date datum) {
        return getAPZuordnungen(datum, datum, false, false, false);
    }

    public List<APZuordnungPerson> getAPZuordnungen() {
        List<APZuordnungPerson> list = new LinkedList<APZuordnungPerson>();
        for (PersistentEMPSObject obj : getGreedyList(APZuordnungPerson.class,
                getDependants(APZuordnungPerson.class))) {
            APZuordnungPerson apzuordnung = (APZuordnungPerson) obj;
            if (!apzuordnung.getIsTemplate()) {
                list.add(apzuordnung);
            }
        }
        return list;
    }

	/**
	 * Liefert eine Liste der ArbeitspaketZuordnungen zurueck, deren Gueltigkeitsbereich sich mit dem uebergebenen
	 * <i>zeitraumStart</i> und <i>zeitRaumEnde</i> ueberschneidet bzw. in diesem liegt, nochmal gefiltert, ob der Status enthalten ist.
	 * Ist eines der beiden Daten null, wird nicht nach dem Zeitraum gefiltert.
	 * Das Sortierkriterium bzgl. des ausgebenen Arbeitspakets ist die APNr.
	 */
    public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(
            final Date zeitraumStart,
            final Date zeitRaumEnde,
            final boolean ignoreRuht,
            final boolean ignoreErledigt,
            final boolean ignorePlanung) {
        if (!isServer()) {
            return (List<IAbstractBuchbareAPZuordnung>) executeOnServer(
                    zeitraumStart,
                    zeitRaumEnde,
                    ignoreRuht,
                    ignoreErledigt,
                    ignorePlanung);
        }

        List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
        List<IAbstractBuchbareAPZuordnung> ret = new ArrayList<IAbstractBuchbareAPZuordnung>();

        DateUtil von = null;
        DateUtil bis = null;
        if (zeitraumStart != null && zeitRaumEnde != null) {
            von = new DateUtil(zeitraumStart);
            bis = new DateUtil(zeitRaumEnde);
        }

        for (APZuordnungPerson zuordnung : apZuordnungen) {
            boolean add = false;
            if (von == null && bis == null) {
                add = (ignoreRuht ? !zuordnung.getStatus().isRuht() : true)
                        && (ignoreErledigt ? !zuordnung.getStatus().isErledigt() : true)
                        && (ignorePlanung ? !zuordnung.getStatus().isPlanung() : true);
            } else {
                final Date start = zuordnung.getRealDatumStart();
                final Date end = zuordnung.getRealDatumEnde();
                if (DateUtil.zeitraumUeberlappend(von, bis, start, end)) {
                    add = (ignoreRuht ? !zuordnung.getStatus().isRuht() : true)
                            && (ignoreErledigt ? !zuordnung.getStatus().isErledigt() : true)
                            && (ignorePlanung ? !zuordnung.getStatus().isPlanung() : true);
                }
            }
            if (add) {
                ret.add(zuordnung);
            }
        }

        Collections.sort(ret, getComparatorAPZuordnungen());

        return ret;
    }

	/**
	 * Hilfsmethode fuer Sortierung von Arbeitspaket-Zuordnungen. Erstellt einen String zur Sortierung von Arbeitspaketzuordnungen und benutzt dazu
	 * die Arbeitspaket-Nummer. Wichtig sind die fuehrenden Leerzeichen, da die APn unterschiedliche lange Namen haben koennen, damit
	 * der String die richtige Reinfolge erhaelt. z.B. 1 und 10 muessten sonst zusammen auftauchen.
	 * 1
	 *   1.10
	 *   1.2
	 * 10
	 *   10.20
	 */
	private Comparator<IAbstractBuchbareAPZuordnung> getComparatorAPZuordnungen() {
		if (comparatorAPZuordnungen == null) {
			comparatorAPZuordnungen = new Comparator<IAbstractBuchbareAPZuordnung>() {
				private String makeString (IAbstractBuchbareAPZuordnung zuordnung) {
					ProjektKnoten current = zuordnung.getArbeitspaket();
					String ret = "";
					while (current != null) {
						ret = String.format(".%10s", current.getProjektKnotenNummer()) + ret;
						current = current.getParent();
					}
					return ret;
				}

				@Override
				public int compare(IAbstractBuchbareAPZuordnung o1, IAbstractBuchbareAPZuordnung o2) {
					return makeString(o1).compareToIgnoreCase(makeString(o2));
				}
			};
		}
		return comparatorAPZuordnungen;
	}

	/**
	 *
	 * Liefert eine History abhängig von einem Konstantenwert
	 *
	 * @param cons - ObejktklassenKonstante
	 */
	@Override
	public List<PersistentEMPSObject> getHistory (String cons) {
    	// Auf dem Client wird die Abfrage an den Server weitergegeben
    	if (!isServer())
   		return (List<PersistentEMPSObject>)executeOnServer(cons);

    	final String selectionString = "person_id = " + getId() + " AND " +
    			"is_favoriten_eintrag" + " = false  AND " +
    			"modulname" + " = " + "'" + String.valueOf(cons).replace("'", "''") + "'";

    	final List<Personalhistory>vpersis = getAll(Personalhistory.class,
    			selectionString, Arrays.asList("id asc"));

		final List<Long> ids = new LinkedList<Long>();
		for(Personalhistory h : vpersis)
			if (h != null)
			ids.add(h.getObjectId());

    	return getLazyList(ids);
	}

	/**
	 *
	 * Liefert alle Favoriten von einer Objektklassen-Konstante
	 *
	 * @param cons - ObejktklassenKonstante
	 */
	public List<PersistentEMPSObject> getFavoriten (String cons) {
    	// Auf dem Client wird die Abfrage an den Server weitergegeben
    	if (!isServer())
    		return (List<PersistentEMPSObject>)executeOnServer(cons);

    	final String selectionString = "person_id = " + getId() + " AND " +
    			"is_favoriten_eintrag" + " = true  AND " +
    			"modulname" + " = " + "'" + String.valueOf(cons).replace("'", "''") + "'";

    	final List<Personalhistory>vpersis = getAll(Personalhistory.class,
    			selectionString, Arrays.asList("id asc"));

		final List<Long> ids = new LinkedList<Long>();
		for(Personalhistory h : vpersis)
			if (h != null)
			ids.add(h.getObjectId());

		return getLazyList(ids);
	}
}
