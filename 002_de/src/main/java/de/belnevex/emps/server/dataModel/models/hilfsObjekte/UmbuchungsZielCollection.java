/*
 * Collects the display data for one rebooking target: a person assignment, a team assignment or a
 * work package. For each person it also keeps the remaining hours and the date bounds the target
 * can take, in targetMap. isUmbuchenAllowedFor groups a list of hour bookings by person and checks
 * them against targetMap. It then sets isUmbuchenAllowed and builds an HTML reason text. The
 * object can be flattened into an Integer-keyed map by provideDataMap and rebuilt by the Map
 * constructor; both rely on the int key constants. A target built from a domain object reports
 * isUmbuchenAllowed true and a null reason until isUmbuchenAllowedFor has run.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UmbuchungsZielCollection extends DataCollectionJan<IAbstractPersistentEMPSObject>
{
	private static final Logger log = LoggerFactory.getLogger(UmbuchungsZielCollection.class);

	String name;
	/**
	 * Each int constant is the map key for the field declared just before it. provideDataMap and
	 * the Map constructor must use the same key for a field, and no two fields may share a key.
	 */
	public final static int NAME=0;
	String nummer;
	public final static int NUMMER=1;
	String projektName;
	public final static int PROJEKTNAME=2;
	String projektNummerFull;
	public final static int PROJEKTNUMMERFULL=3;
	DateUtil start;
	public final static int STARTDATE=4;
	DateUtil end;
	public final static int ENDDATE=5;
	private final boolean isAP;
	public final static int ISAP=6;
	public enum TYPE
	{
		AP, ZUORDNUNGEN
	}
	/**
	 * One entry per person who may book on this target. updateTargetData fills it, and
	 * isUmbuchenAllowedFor looks each booking person up here.
	 */
	HashMap<Person, PersonUmbuchungsDataCollection> targetMap=new HashMap<Person, PersonUmbuchungsDataCollection>();
	public final static int TARGETMAP=7;
	public final static int ISUMBUCHENALLOWED=8;
	private boolean isUmbuchenAllowed;
	public final static int ISUMBUCHENERLAUBT=9;
	private Duration aktuellerPlan;
	public final static int AKUTELLERPLAN=10;
	private Duration geleistet;
	public final static int GELEISTET=11;
	private Duration nochZuLeisten;
	public final static int NOCHZULEISTEN=12;
	private double fertigstellung;
	public final static int FERTIGSTELLUNG=13;
	private boolean realIsHlimit;
	public final static int REALISHLIMIT=14;
	private String reason;
	public final static int REASON=15;
	private ProjektKnoten projektKnoten;
	final private static int PROJEKTKNOTEN=16;
	private String iconKey;
	final private static int ICONKEY=17;
	private static TranslatableString nichtBuchbar;
	private boolean isBuchbar;
	private static TranslatableString letzteBuchungZuSpaet;
	private static TranslatableString erstBuchungZuFrueh;
	private static TranslatableString zuVieleStunden;
	final private static int ISBUCHBAR=18;

	private static TranslatableString notActiveStr;
	private static TranslatableString personLackingStr;
	private static TranslatableString introStr;
	private static TranslatableString durationInsufficientStr;
	private static TranslatableString dateTooEarlyStr;
	private static TranslatableString dateTooLateStr;
	/**
	 * Assignment targets are never flagged as work packages; their fields and targetMap come from
	 * updateZielData.
	 */
	public UmbuchungsZielCollection(IAbstractBuchbareAPZuordnung apz)
	{
		super(apz);
		initTexts();
		isAP=false;
		updateZielData(apz);
	}
	/**
	 * A work-package target combines the per-person data of all its person and team assignments.
	 */
	public UmbuchungsZielCollection(Arbeitspaket ap)
	{
		super(ap);
		initTexts();
		isAP=true;
		updateZielData(ap);
	}
	/**
	 * Restores every field from the keys that provideDataMap writes. The TARGETMAP value is cast
	 * without a check, so it must be a HashMap of Person to PersonUmbuchungsDataCollection.
	 */
	@SuppressWarnings("unchecked")
	public UmbuchungsZielCollection(Map<Integer, Object> map)
	{
		super(map);
		initTexts();
		projektKnoten=(ProjektKnoten) getObject(PROJEKTKNOTEN);

		name=getString(NAME);
		nummer=getString(NUMMER);
		projektName=getString(PROJEKTNAME);
		projektNummerFull=getString(PROJEKTNUMMERFULL);
		start=getDateUtil(STARTDATE);
		end=getDateUtil(ENDDATE);
		isAP=getBool(ISAP);

		isUmbuchenAllowed=getBool(ISUMBUCHENALLOWED);
		targetMap=(HashMap<Person, PersonUmbuchungsDataCollection>) getDataMap().get(TARGETMAP);
		aktuellerPlan=getDuration(AKUTELLERPLAN);
		geleistet=getDuration(GELEISTET);
		nochZuLeisten=getDuration(NOCHZULEISTEN);
		fertigstellung=getDouble(FERTIGSTELLUNG);
		realIsHlimit=getBool(REALISHLIMIT);
		reason=getString(REASON);
		iconKey=getString(ICONKEY);
		isBuchbar=getBool(ISBUCHBAR);
	}

	// The message texts are static and created lazily by the first constructor call.
	private static synchronized void initTexts()
	{
		if(introStr==null){

			introStr=new TranslatableString("Umbuchen ist nicht möglich:", new Object[0]);
			durationInsufficientStr=new TranslatableString("Das Ziel kann die Anzahl der Stunden nicht aufnehmen", new Object[0]);
			personLackingStr=new TranslatableString("Person(en) auf dem Ziel nicht vorhanden:", new Object[0]);
			dateTooEarlyStr=new TranslatableString("Startdatum des Ziels zu spät", new Object[0]);
			dateTooLateStr=new TranslatableString("Enddatum des Ziels zu früh", new Object[0]);
			notActiveStr=new TranslatableString("Ziel ist nicht aktiv", new Object[0]);
			nichtBuchbar=new TranslatableString("Übergeordnetes Projektelement ist nicht buchbar",new Object[0]);

			zuVieleStunden=new TranslatableString("Anzahl umzubuchender Stunden (%1s) ist größer als noch zu leistende Stunden (%2s)", new Object[0]);
			erstBuchungZuFrueh=new TranslatableString("Erste Buchung (%1s) liegt vor Zielstart (%2s)", new Object[0]);
			letzteBuchungZuSpaet=new TranslatableString("Letzte Buchung (%1s) liegt hinter Zielende (%2s)", new Object[0]);
		}
	}

	/**
	 * The argument is not read; the map is built only from the current fields, and the primitives
	 * are stored boxed.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject obj)
	{
		HashMap<Integer, Object> retMap=new HashMap<Integer, Object>();
		retMap.put(NAME, name);
		retMap.put(NUMMER, nummer);
		retMap.put(PROJEKTNUMMERFULL, projektNummerFull);
		retMap.put(PROJEKTNAME, projektName);
		retMap.put(ISAP, isAP);
		retMap.put(STARTDATE, start);
		retMap.put(ENDDATE, end);
		retMap.put(TARGETMAP, targetMap);
		retMap.put(ISUMBUCHENALLOWED, isUmbuchenAllowed);
		retMap.put(AKUTELLERPLAN, aktuellerPlan);
		retMap.put(GELEISTET, geleistet);
		retMap.put(NOCHZULEISTEN, nochZuLeisten);
		retMap.put(FERTIGSTELLUNG, fertigstellung);
		retMap.put(REALISHLIMIT, realIsHlimit);
		retMap.put(REASON, reason);
		retMap.put(PROJEKTKNOTEN, projektKnoten);
		retMap.put(ICONKEY, iconKey);
		retMap.put(ISBUCHBAR, isBuchbar);
		return retMap;
	}

	/**
	 * Picks the field source by the runtime type of obj. For any other type only isUmbuchenAllowed
	 * is set, and the remaining fields keep their defaults.
	 */
	private void updateZielData(IAbstractPersistentEMPSObject obj)
	{
		isUmbuchenAllowed=true;
		// Person assignments take their icon from the assigned person's salutation; team
		// assignments always use "team".
		if(obj instanceof APZuordnungPerson){
			APZuordnungPerson map=(APZuordnungPerson) obj;
			projektKnoten=map;
			name=map.getName();
			nummer=map.getProjektKnotenNummer();
			ProjektElement projektElement=map.getArbeitspaket().getProjektElement();
			projektNummerFull=projektElement.getProjektNummerFull();
			projektName=projektElement.getName();
			start=map.getRealDatumStart();
			end=map.getRealDatumEnde();
			aktuellerPlan=map.getPlanStunden();
			geleistet=map.getIstStunden();
			nochZuLeisten=map.getNochZuLeistenStunden();
			fertigstellung=map.getFortschrittStunden();
			realIsHlimit=map.isBuchungsBeschraenkungStunden();
			isBuchbar=map.getArbeitspaket().getProjektElement().getIsbuchbar();
			updateTargetData(map);
			iconKey=getMAPKey(map);
		}
		else if(obj instanceof APZuordnungTeam){
			APZuordnungTeam zuordnungTeam=(APZuordnungTeam) obj;
			projektKnoten=zuordnungTeam;
			name=zuordnungTeam.getName();
			nummer=zuordnungTeam.getProjektKnotenNummer();
			ProjektElement projektElement=zuordnungTeam.getArbeitspaket().getProjektElement();
			projektNummerFull=projektElement.getProjektNummerFull();
			projektName=projektElement.getName();
			start=zuordnungTeam.getRealDatumStart();
			end=zuordnungTeam.getRealDatumEnde();
			aktuellerPlan=zuordnungTeam.getPlanStunden();
			geleistet=zuordnungTeam.getIstStunden();
			nochZuLeisten=zuordnungTeam.getNochZuLeistenStunden();
			fertigstellung=zuordnungTeam.getFortschrittStunden();
			realIsHlimit=zuordnungTeam.isBuchungsBeschraenkungStunden();
			isBuchbar=zuordnungTeam.getArbeitspaket().getProjektElement().getIsbuchbar();
			updateTargetData(zuordnungTeam);
			iconKey="team";

		}
		else if (obj instanceof Arbeitspaket)
		{
			Arbeitspaket ap=(Arbeitspaket) obj;
			projektKnoten=ap;
			// The work package's number is put in front of its name, separated by a single space.
			name=ap.getNummer()+ " " +ap.getName();
			nummer=ap.getProjektKnotenNummer();
			ProjektElement projektElement=ap.getProjektElement();
			projektNummerFull=projektElement.getProjektNummerFull();
			projektName=projektElement.getName();
			start=ap.getRealDatumStart();
			end=ap.getRealDatumEnde();
			aktuellerPlan=ap.getPlanStunden();
			geleistet=ap.getIstStunden();
			nochZuLeisten=ap.getNochZuLeistenStunden();
			fertigstellung=ap.getFortschrittStunden();
			realIsHlimit=ap.isBuchungsBeschraenkungStunden();
			isBuchbar=ap.getProjektElement().getIsbuchbar();

			// A person who appears in several assignments of this package gets one shared entry,
			// and the hours of all those assignments are added up.
			for (IAbstractAPZuordnung apz:ap.getZuordnungen())
			{
				if(apz instanceof APZuordnungPerson){
					updateTargetData((APZuordnungPerson)apz);
				}
				if(apz instanceof APZuordnungTeam){
					updateTargetData((APZuordnungTeam)apz);
				}
			}
			// For example, a package whose getAPInfoKey value is 32009 gets the icon key
			// "arbeitspaket_32009".
			iconKey="arbeitspaket_"+getAPInfoKey(ap);
		}
		else{
			log.info("häh?");
		}
	}

	/**
	 * Packs four flags into the low bits (1, 2, 4, 8), then adds the type constant times 1000 and
	 * the status constant times 10000.
	 */
	private int getAPInfoKey(Arbeitspaket ap)
	{
		int key=0;
		key=key|(ap.getIsPlanTerminUeberschreitung()?1:0);
		key=key|(ap.isOffeneStundenInVergangenheit()?2:0);
		key=key|(ap.isUeberbuchtStunden()?4:0);
		key=key|(ap.isExtern()?8:0);
		// Trace: plan-date overrun and extern give 1|8 = 9; type constant 2 and status constant 3
		// then give 9 + 2000 + 30000 = 32009.
		key+=(ap.getTyp().getJavaConstant()*1000);
		key+=(ap.getStatus().getJavaConstant()*10000);
		return key;
	}

	/**
	 * The assigned resource is cast to Person, so this method is only meant for person
	 * assignments.
	 */
	private String getMAPKey(APZuordnungPerson map)
	{
		Person person=(Person) ((IAbstractAPZuordnung)map).getZugewieseneRessource();
		String iconKey=null;
		if(person.getSalutation().getIsMale())
		{
			iconKey="man";
		}
		else{
			iconKey="woman";
		}
		return iconKey;
	}

	/**
	 * Reuses an existing entry for the person, so hours from earlier assignments stay and the new
	 * hours are added to them. The status, hour-limit and bookable-hours values are overwritten by
	 * whichever assignment is processed last.
	 */
	private void updateTargetData(APZuordnungPerson map)
	{

		Person person=map.getPerson_2();
		// A person seen for the first time gets a new entry; it is added to targetMap a few lines
		// below.
		PersonUmbuchungsDataCollection targetData=targetMap.get(person);
		if(targetData==null){
			targetData=new PersonUmbuchungsDataCollection(person);
		}
		targetData.setStatusAktiv((map.getAPStatus().isAktiv()||map.getAPStatus().isNacharbeit())
				&&(map.getAPStatus().isAktiv()||map.getAPStatus().isNacharbeit()));
		targetData.setIsHlimit(map.isBuchungsBeschraenkungStunden());
		targetData.setNochBuchbarDiesesElement(map.getNochZuLeistenConsideringHLimit());
		targetData.setNochBuchbarProjektStruktur(map.getArbeitspaket().getNochZuLeistenConsideringHLimit());
		targetMap.put(person, targetData);
		// Hands the assignment's runtime start and end to the entry; these become the target's
		// first and last date for this person.
		targetData.proposeFirstDate(map.getRealLaufzeitStart());
		targetData.proposeLastDate(map.getRealLaufzeitEnde());
		targetData.addStunden(map.getNochZuLeistenStunden());
	}
	/**
	 * Every member of the team gets an entry, each one carrying the team assignment's status,
	 * limits, dates and remaining hours.
	 */
	private void updateTargetData(APZuordnungTeam map)
	{
		Team team=map.getTeam();
		for(Person person:team.getPersons()){
			PersonUmbuchungsDataCollection targetData=targetMap.get(person);
			if(targetData==null){
				targetData=new PersonUmbuchungsDataCollection(person);
			}
			targetData.setStatusAktiv((map.getAPStatus().isAktiv()||map.getAPStatus().isNacharbeit())
					&&(map.getAPStatus().isAktiv()||map.getAPStatus().isNacharbeit()));
			targetData.setIsHlimit(map.isBuchungsBeschraenkungStunden());
			targetData.setNochBuchbarDiesesElement(map.getNochZuLeistenConsideringHLimit());
			targetData.setNochBuchbarProjektStruktur(map.getArbeitspaket().getNochZuLeistenConsideringHLimit());
			targetMap.put(person, targetData);
			targetData.proposeFirstDate(map.getRealLaufzeitStart());
			targetData.proposeLastDate(map.getRealLaufzeitEnde());
			targetData.addStunden(map.getNochZuLeistenStunden());
		}
	}

	/**
	 * Works in two phases. First it groups the bookings by person into originMap, adding up the
	 * working time and the booking times. Then it compares each person's totals with that person's
	 * entry in targetMap.
	 */
	public void isUmbuchenAllowedFor(List<Stundenbuchung> buchungen)
	{
		HashMap<Person, PersonUmbuchungsDataCollection> originMap=new HashMap<Person, PersonUmbuchungsDataCollection>();
		// An empty list gives an empty originMap, so no check fails and the result depends only on
		// isBuchbar.
		for(Stundenbuchung stundenbuchung:buchungen){
			Person person=stundenbuchung.getPerson_2();
			PersonUmbuchungsDataCollection originData=originMap.get(person);
			if(originData==null){
				originData=new PersonUmbuchungsDataCollection(person);
				originMap.put(person, originData);
			}
			// Each booking time is given as both a first and a last date candidate, so the entry
			// ends up spanning the person's bookings.
			originData.proposeFirstDate(stundenbuchung.getBuchungszeit());
			originData.proposeLastDate(stundenbuchung.getBuchungszeit());
			originData.addStunden(stundenbuchung.getArbeitszeit());
		}

		// The result is reset here, so calling this again with other bookings replaces the earlier
		// outcome.
		isUmbuchenAllowed=true;
		boolean personLacking=false;
		boolean dateTooEarly=false;
		boolean dateTooLate=false;
		boolean durationInsufficient=false;
		boolean notActive=false;
		Duration gesamtStundenZumUmbuchen=Duration.ZERO_DURATION;
		// The hours still bookable in the project structure are read from the first person found
		// in targetMap. HashMap order decides which person that is.
		Duration gesamtStundenBuchbarProjektStruktur=null;
		List<Person> personenLackingList=new LinkedList<>();
		HashMap<Person, String[]> reasonList = new HashMap<>();
		// Each origin person is checked against the hour, first-date, last-date and active rules;
		// every rule that fails sets its flag.
		for(Map.Entry<Person, PersonUmbuchungsDataCollection> originEntry:originMap.entrySet()){
			Person person=originEntry.getKey();
			// Reason slots per person: 0 holds the first-date message, 1 the last-date message and
			// 2 the hours message. An empty string means that check passed.
			reasonList.put(person, new String[]{"","",""});
			PersonUmbuchungsDataCollection targetData=targetMap.get(person);
			if(targetData==null){
				personLacking=true;
				personenLackingList.add(person);
				// A person missing from the target skips all other checks, and that person's hours
				// are not added to the total.
				continue;
			}
			PersonUmbuchungsDataCollection sourceData=originEntry.getValue();
			if(gesamtStundenBuchbarProjektStruktur==null){
				gesamtStundenBuchbarProjektStruktur=targetData.getNochBuchbarProjektStruktur();
			}
			// This total is what the project-structure check below compares against.
			gesamtStundenZumUmbuchen=gesamtStundenZumUmbuchen.plus(sourceData.getDuration());
			// Hours are only checked for plannable nodes, and only when the target's remaining
			// hours for the person are below the hours to move.
			if(getProjektKnoten().isPlanbar() && targetData.getDuration().lessThan(sourceData.getDuration()))
			{
				// With an hour limit the shortfall blocks at once. Without one, the hours only
				// block if they also exceed what is still bookable on this element. Example:
				// moving 10h to a target with 8h remaining and 12h bookable passes without a limit
				// and fails with one.
				if(targetData.getIsHLimit())
					durationInsufficient=true;
				else
				{
					if(sourceData.getDuration().greaterThan(targetData.getNochBuchbarDiesesElement()))
					{
						durationInsufficient=true;
					}
				}
				if(durationInsufficient){
					reasonList.get(person)[2] = String.format(zuVieleStunden.toString(), sourceData.getDuration().toString(), targetData.getDuration().toString());
				}
			}
			// Fails when the person's earliest booking lies before the target's first date for
			// that person.
			if(sourceData.getFirstDate().before(targetData.getFirstDate())){
				dateTooEarly=true;
				reasonList.get(person)[0] = String.format(erstBuchungZuFrueh.toString(), FormatUtils.DATE_FORMAT_DMY.format(sourceData.getFirstDate()), FormatUtils.DATE_FORMAT_DMY.format(targetData.getFirstDate()));
			}
			// Fails when the person's latest booking lies after the target's last date for that
			// person.
			if(targetData.getLastDate().before(sourceData.getLastDate()))
			{
				dateTooLate=true;
				reasonList.get(person)[1] = String.format(letzteBuchungZuSpaet.toString(), FormatUtils.DATE_FORMAT_DMY.format(sourceData.getLastDate()), FormatUtils.DATE_FORMAT_DMY.format(targetData.getLastDate()));
			}
			// Inactive targets get one general bullet in the reason and no per-person details.
			if(!targetData.getIsAktiv()){
				notActive=true;
			}
		}
		// Any failed rule, or a target whose parent project element is not bookable, blocks the
		// rebooking.
		if(personLacking||dateTooEarly||dateTooLate||notActive||durationInsufficient||!isBuchbar){
			isUmbuchenAllowed=false;
		}
		// The rebooking is blocked when the total hours exceed the hours still bookable in the
		// project structure.
		if(isUmbuchenAllowed
				&&gesamtStundenBuchbarProjektStruktur!=null
				&&gesamtStundenBuchbarProjektStruktur.lessThan(gesamtStundenZumUmbuchen)){
			// Example: 20h still bookable in the structure and 25h to move blocks here. No
			// person's slot 2 is filled in this case, so the hours bullet shows an empty sub-list.
			isUmbuchenAllowed=false;
			durationInsufficient=true;
		}
		// The reason text is always built, even when rebooking is allowed; in that case it holds
		// only the intro and an empty list.
		reason=String.format("<html>%1s<ul>", introStr);
		if(!isBuchbar)
			reason+=String.format("<li>%1s</li>", nichtBuchbar);

		// Missing persons are listed by name in a nested list under their bullet.
		if(personLacking){
			String lackingString ="";
			if(!personenLackingList.isEmpty()){
				lackingString+="<ul>";
				for(Person person:personenLackingList){
					lackingString+="<li>"+person.getName()+"</li>";
				}
				lackingString+="</ul>";
			}
			reason+=String.format("<li>%1s</li>", personLackingStr+" "+lackingString);
		}

		// The per-person hour messages come from slot 2. They follow HashMap key order, so the
		// order of the list items is not fixed.
		if(durationInsufficient){
			String lackingString = "";
			lackingString += "<ul>";
			for(Person p : reasonList.keySet())
			{
				if(!reasonList.get(p)[2].equals(""))
				{
					lackingString += "<li>" + p.getName() + " - " + reasonList.get(p)[2] + "</li>";
				}
			}
			lackingString+="</ul>";
			reason+=String.format("<li>%1s</li>", durationInsufficientStr+lackingString);
		}
		if(dateTooEarly){
			String lackingString ="";
			lackingString+="<ul>";
			for(Person p : reasonList.keySet())
			{
				if(!reasonList.get(p)[0].equals(""))
				{
					lackingString += "<li>" + p.getName() + " - " + reasonList.get(p)[0] + "</li>";
				}
			}
			lackingString+="</ul>";
			reason+=String.format("<li>%1s</li>", dateTooEarlyStr+lackingString);
		}
		if(dateTooLate){
			String lackingString ="";
			lackingString+="<ul>";
			for(Person p : reasonList.keySet())
			{
				if(!reasonList.get(p)[1].equals(""))
				{
					lackingString += "<li>" + p.getName() + " - " + reasonList.get(p)[1] + "</li>";
				}
			}
			lackingString+="</ul>";
			reason+=String.format("<li>%1s</li>", dateTooLateStr+lackingString);
		}
		// Added last, as one line with no person names.
		if(notActive){
			reason+=String.format("<li>%1s</li>", notActiveStr);
		}
		reason+="</ul></html>";
	}
	public String getName()
	{
		return name;
	}
	public String getNummer()
	{
		return nummer;
	}
	public String getProjektName()
	{
		return projektName;
	}
	public DateUtil getStart()
	{
		return start;
	}
	public DateUtil getEnd()
	{
		return end;
	}
	public boolean isAP()
	{
		return isAP;
	}
	public String getProjektNummerFull()
	{
		return projektNummerFull;
	}
	public boolean isUmbuchenAllowed()
	{
		return isUmbuchenAllowed;
	}
	public Duration getAktuellerPlan()
	{
		return aktuellerPlan;
	}
	public boolean isBuchbar()
	{
		return isBuchbar;
	}
	public Duration getGeleistet()
	{
		return geleistet;
	}
	/**
	 * The primitive fields are boxed on return, so these getters never return null.
	 */
	public Double getFertigstellungsGrad(){
		return fertigstellung;
	}
	public Boolean isBuchungsLimitGesetzt(){
		return realIsHlimit;
	}
	public Duration getNochZuLeisten()
	{
		return nochZuLeisten;
	}
	public String getReason()
	{
		return reason;
	}
	public ProjektKnoten getProjektKnoten()
	{
		return projektKnoten;
	}
	public String getIconKey()
	{
		return iconKey;
	}

	/**
	 * The hash adds projektKnoten to the superclass hash, so targets for the same node can end up
	 * in the same bucket.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((projektKnoten == null) ? 0 : projektKnoten.hashCode());
		return result;
	}

	/**
	 * Two targets are equal when they have the same class and equal projektKnoten values; no other
	 * field is compared.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UmbuchungsZielCollection other = (UmbuchungsZielCollection) obj;
		if (projektKnoten == null)
		{
			if (other.projektKnoten != null)
				return false;
		}
		else if (!projektKnoten.equals(other.projektKnoten))
			return false;
		return true;
	}
}
