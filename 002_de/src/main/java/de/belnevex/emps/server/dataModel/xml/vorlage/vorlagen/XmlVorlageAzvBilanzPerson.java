/*
 * Builds the XML template for one person's AZV balance. fillDocument checks that the calling
 * object is a Person with at least one booking-obligatory work contract in the period, then writes
 * a header and one person element. addPerson walks the period month by month to write credited,
 * target and balance hours. It then writes one work_package element per booked object, with its
 * parent projects, number, name, group and monthly booking sums. The isOgmPerson flag, set by the
 * team subclass, picks the team membership rule used when figures are limited to the calling
 * object.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.MonatBuchungssumme;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.MonatBuchungssummeContainer;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Generiert ein XML als Vorlage für die AZV-Bilanz
 */
public class XmlVorlageAzvBilanzPerson extends AbstractXmlVorlage {
    private final String stringVAP = new TranslatableString("Virtuelles Arbeitspaket").toString();
	/**
	 * Defaults to false. addPerson passes it negated to the membership check and to
	 * MonatBuchungssummeContainer, so the Person-only path always passes true.
	 */
	private boolean isOgmPerson;

	public XmlVorlageAzvBilanzPerson(Person loggedOnUser) throws ParserConfigurationException {
        super(loggedOnUser);
    }

    protected void setIsOgmPerson(boolean isOgmPerson) {
		this.isOgmPerson = isOgmPerson;
	}

	protected boolean isOgmPerson() {
		return isOgmPerson;
	}

    @Override
    public void fillDocument() throws ClassCastException {
        // Only a Person caller is accepted here; the team variant overrides this method and calls
        // addKopfdaten and addPerson itself.
        if(!(super.getAufrufObjekt() instanceof Person)) {
            throw new ClassCastException("Das aufrufObjekt ist keine Person.");
        }
        Person person = (Person)getAufrufObjekt();
		boolean isBuchungspflichtig = false;
		// One booking-obligatory contract anywhere in the period is enough. An empty contract list
		// leaves the flag false and leads to the warning.
		List<? extends Workcontract> workContractList = person.getWorkContract(super.getFromDate(), super.getToDate());
		for(Workcontract workcontract : workContractList) {
			if(workcontract.isBuchungspflichtig()) {
				isBuchungspflichtig = true;
			}
		}

		// On the warning path neither the header nor the person is written.
		if(!isBuchungspflichtig) {
			super.exitWithWarning(new TranslatableString("Die gewählte Person ist nicht buchungspflichtig.").getString());
		} else {
			addKopfdaten();
			addPerson(person);
		}
    }

    @Override
    public void addTranslations() {
        Translator translator = super.getTranslator();
        // Without a translator no translations element is written at all.
        if (translator == null) return;

        super.insertTag("translations", true);

        // Each translated entry pairs the German source text as key with its translation as value.
        // Placeholders such as %1s and %2s are passed through unfilled in both.
        super.insertTag("translated", true);
        super.addAttribute("key", "AZV-Bilanz");
        super.addAttribute("value", translator.translate("AZV-Bilanz"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "AZV-Bilanz für %1s %2s");
        super.addAttribute("value", translator.translate("AZV-Bilanz für %1s %2s"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Summe der verbuchten Stunden");
        super.addAttribute("value", translator.translate("Summe der verbuchten Stunden"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Summe der angerechneten Stunden");
        super.addAttribute("value", translator.translate("Summe der angerechneten Stunden"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Summe der nicht verbuchten Stunden");
        super.addAttribute("value", translator.translate("Summe der nicht verbuchten Stunden"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Summe der Sollarbeitszeit");
        super.addAttribute("value", translator.translate("Summe der Sollarbeitszeit"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Monatssaldo Summe");
        super.addAttribute("value", translator.translate("Monatssaldo Summe"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Stand: %1s");
        super.addAttribute("value", translator.translate("Stand: %1s"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Seite %1s von %2s");
        super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Summe");
        super.addAttribute("value", translator.translate("Summe"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Name");
        super.addAttribute("value", translator.translate("Name"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Aufgabe");
        super.addAttribute("value", translator.translate("Aufgabe"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Virtuelles Arbeitspaket");
        super.addAttribute("value", translator.translate("Virtuelles Arbeitspaket"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Projekt-Nr., AP-Nr. / Typ (VAP, Aufgabe)");
        super.addAttribute("value", translator.translate("Projekt-Nr., AP-Nr. / Typ (VAP, Aufgabe)"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Projektname / VAP-Gruppenname / Aufgabennummer");
        super.addAttribute("value", translator.translate("Projektname / VAP-Gruppenname / Aufgabennummer"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "AP-Name / VAP-Name / Aufgabenbetreff");
        super.addAttribute("value", translator.translate("AP-Name / VAP-Name / Aufgabenbetreff"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Zeitraum: %1s - %2s");
		super.addAttribute("value", translator.translate("Zeitraum: %1s - %2s"), true);

        // A single step up closes the translations element opened at the start.
        super.setTagZeigerAufParent();
    }

    public void addKopfdaten() {
        Date erstellungsdatum = new Date();
        // All three dates are written as epoch milliseconds with a unit attribute. creation_date
        // is the moment of generation; the start and end dates are the requested period unchanged.
        String erstellungsdatumStirng = Long.toString(erstellungsdatum.getTime());
        String fromDate = Long.toString(super.getFromDate().getTime());
        String toDate = Long.toString(super.getToDate().getTime());
        super.insertTag("header", true);
        super.insertTag("creation_date", erstellungsdatumStirng, true);
        super.addAttribute("unit", "milliseconds", true);
        super.insertTag("start_date", fromDate, true);
        super.addAttribute("unit", "milliseconds", true);
        super.insertTag("end_date", toDate, true);
        super.addAttribute("unit", "milliseconds", true);
        // Closes header. The team variant calls this once before all persons, so a team document
        // carries a single header.
        super.setTagZeigerAufParent();
    }

    public void addPerson(Person person) {
        super.insertTagInRoot("person", true);
        super.insertTag("forename", person.getFirstname());
        super.insertTag("surname", person.getSurname());
        // Always written as true. Both shown callers only pass persons that have a
        // booking-obligatory contract in the period.
        super.insertTag("booking_obligatory", super.changeToString(Boolean.valueOf(true)));

        DateUtil tempFromDate = super.getFromDate();
        DateUtil tempToDate = super.getToDate();

        // TAG_STUNDEN collects the three per-month totals for every month touched by the period.
        super.insertTag("TAG_STUNDEN", true);

        // Each pass handles the month containing tempFromDate, then moves it to midnight on the
        // first of the next month. Example: 15 Mar to 10 May gives passes for March (from the
        // 15th), April and May; 1 June is then not before 10 May, so the loop ends. Because before
        // is strict, a from date equal to the to date writes no month tags.
        while(tempFromDate.before(tempToDate)) {
            Calendar c = Calendar.getInstance();
            c.setTime(tempFromDate);
            // c is moved to the last millisecond of the current month and is used only further
            // down to derive the start of the next month.
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            c.set(Calendar.HOUR_OF_DAY, c.getActualMaximum(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, c.getActualMaximum(Calendar.MINUTE));
            c.set(Calendar.SECOND, c.getActualMaximum(Calendar.SECOND));
            c.set(Calendar.MILLISECOND, c.getActualMaximum(Calendar.MILLISECOND));

            Calendar calendarFromDate = Calendar.getInstance();
            calendarFromDate.setTime(tempFromDate);
            
            Monatszeitbuchungen monatsZeitbuchung = null;
            // For a Person caller the first test is always true. For a team caller the month's
            // figures are taken only if the person belonged to that team in this month, with
            // !isOgmPerson() choosing the membership rule. Otherwise the bookings are built for
            // year 1900, month 0 instead of the real month.
            if(getAufrufObjekt() instanceof Person || person.isPersonUnterhalbVonXImZeitruamVonY(getAufrufObjekt(), tempFromDate, !isOgmPerson())) {
            	// Die Person gehört in diesem Monat zum Aufrufobjekt
                monatsZeitbuchung = new Monatszeitbuchungen(person, calendarFromDate.get(Calendar.YEAR), calendarFromDate.get(Calendar.MONTH));       	
            }else {
            	// Die benötigte Person ist zu diese Zeitpunkt nicht Mitglied des Teams, anhand dessen das Protokoll
            	// gerade ausgeführt wird
            	monatsZeitbuchung = new Monatszeitbuchungen(person, 1900,0);
            }
            
            super.insertTag("TAG_ANGERECHNETE_STUNDEN_IM_MONAT", super.changeToString(monatsZeitbuchung.getAngerechneteZeit().getStundenDezimal()), true);
            // Calendar months are zero based, so one is added: March is held as 2 and written as
            // 3.
            super.addAttribute("month", super.changeToString(calendarFromDate.get(Calendar.MONTH) + 1));
            super.addAttribute("year", super.changeToString(calendarFromDate.get(Calendar.YEAR)));
            super.addAttribute("unit", "decimal_hour");
            super.setTagZeigerAufParent();

            super.insertTag("TAG_SOLL_STUNDEN_IM_MONAT", super.changeToString(monatsZeitbuchung.getSollZeit().getStundenDezimal()), true);
            super.addAttribute("month", super.changeToString(calendarFromDate.get(Calendar.MONTH) + 1));
            super.addAttribute("year", super.changeToString(calendarFromDate.get(Calendar.YEAR)));
            super.addAttribute("unit", "decimal_hour");
            super.setTagZeigerAufParent();

            super.insertTag("TAG_SALDO_IM_MONAT", super.changeToString(monatsZeitbuchung.getSaldo().getStundenDezimal()), true);
            super.addAttribute("month", super.changeToString(calendarFromDate.get(Calendar.MONTH) + 1));
            super.addAttribute("year", super.changeToString(calendarFromDate.get(Calendar.YEAR)));
            super.addAttribute("unit", "decimal_hour");
            super.setTagZeigerAufParent();

            // Adding a month to the last day clamps the day where needed, so 31 Jan becomes 28 or
            // 29 Feb. The sets below then pull it back to the 1st at 00:00:00.000, so no month is
            // ever skipped.
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
            c.set(Calendar.HOUR_OF_DAY, c.getActualMinimum(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, c.getActualMinimum(Calendar.MINUTE));
            c.set(Calendar.SECOND, c.getActualMinimum(Calendar.SECOND));
            c.set(Calendar.MILLISECOND, c.getActualMinimum(Calendar.MILLISECOND));

            tempFromDate = new DateUtil(c.getTime());
        }
        super.setTagZeigerAufParent();

        // The container groups the person's booking sums by booked object for the whole period. It
        // receives the same calling object and negated flag as the membership check above.
        MonatBuchungssummeContainer container = new MonatBuchungssummeContainer(super.getFromDate(), super.getToDate(), person, getAufrufObjekt(), !isOgmPerson());
        Map<PersistentEMPSObject,List<MonatBuchungssumme>> aMap = container.getMonatBuchungssummeContainerMap();
        for (Map.Entry<PersistentEMPSObject, List<MonatBuchungssumme>> entry : aMap.entrySet())
        {
            super.insertTag("work_package", true);

            // The type attribute tells the four supported booking targets apart. Any other key
            // class throws and aborts the whole document.
            if(entry.getKey() instanceof Arbeitspaket) {
                super.addAttribute("type", "work_package");
            } else if(entry.getKey() instanceof VirtuellesArbeitspaket) {
                super.addAttribute("type", "virtual_work_package_ressource");
            } else if(entry.getKey() instanceof PaamAufgabe) {
            	super.addAttribute("type", "aufgabe");
            } else if(entry.getKey() instanceof PersoenlicheAufgabe) {
            	super.addAttribute("type", "persoenliche_aufgabe");
            } else {
                throw new RuntimeException("ExcelExport für Buchungstyp nicht möglich: " + entry.getKey().getClass());
            }

            // Parent-ProjektElemente des Objektes auflösen
            super.insertTag("parent_project_elements", true);
            List<ProjektElement> projektElementList = new LinkedList<ProjektElement>();
            // Ancestors are collected nearest first. Non-ProjektElement ancestors are skipped, but
            // the walk continues past them. Keys that are not ProjektKnoten get an empty
            // parent_project_elements element.
            if(entry.getKey() instanceof ProjektKnoten) {
                ProjektKnoten projektKnoten = (ProjektKnoten)entry.getKey();
                while(projektKnoten.getParent() != null) {
                    projektKnoten = projektKnoten.getParent();
                    if(projektKnoten instanceof ProjektElement) {
                        projektElementList.add((ProjektElement)projektKnoten);
                    }
                }
            }

            // The list is read backwards so the outermost project comes first. For a work package
            // under a sub project under a project, the list is [sub project, project] and the
            // output is project, then sub project.
            for(int i = projektElementList.size() - 1; i >= 0; i--) {
                ProjektElement projektElement = projektElementList.get(i);
                super.insertTag("project", true);
                super.insertTag("project_number", projektElement.getProjektNummerFull());
                super.insertTag("project_name", projektElement.getName());
                super.setTagZeigerAufParent();
            }
            super.setTagZeigerAufParent();
            
            // The helpers fall back to empty strings, so every work_package element carries all
            // three tags whatever its type.
            super.insertTag("work_package_number", getArbeitspaketNummer(entry.getKey()));
            super.insertTag("name", getArbeitspaketName(entry.getKey()));
            super.insertTag("group_name", getGruppenname(entry.getKey()));
            // One month_booking_sum is written per list entry, with the month shifted from zero
            // based to 1 to 12 as above.
            for(MonatBuchungssumme monatBuchungssumme : entry.getValue()) {
                super.insertTag("month_booking_sum", super.changeToString(monatBuchungssumme.getSummeStundenbuchung().getStundenDezimal()), true);
                super.addAttribute("unit", "decimal_hour");
                super.addAttribute("year", String.valueOf(monatBuchungssumme.getYear()));
                super.addAttribute("month", String.valueOf(monatBuchungssumme.getMonth() + 1));
                super.setTagZeigerAufParent();
            }
            super.setTagZeigerAufParent();
        }

        // Closes the person element opened by insertTagInRoot.
        super.setTagZeigerAufParent();
    }

    /**
     * Only virtual work packages and personal tasks have a group name. A personal task's path
     * parts are joined with slashes, so [A, B, C] gives A/B/C. All other types give an empty
     * string.
     */
    private String getGruppenname(PersistentEMPSObject paket) {
        	if (paket instanceof VirtuellesArbeitspaket) {
                return ((VirtuellesArbeitspaket) paket).getVirtuellesArbeitspaketGruppe().getName();
            }
        	if (paket instanceof PersoenlicheAufgabe) {
        		StringJoiner stringJoiner = new StringJoiner("/") ;
        		PersoenlicheAufgabe persoenlicheAufgabe = ((PersoenlicheAufgabe) paket);
        		persoenlicheAufgabe.getPfad().forEach( s -> stringJoiner.add(s));
        		return stringJoiner.toString();
        	} 
        return "";
    }
    
    /**
     * Work packages use their full number. Virtual work packages join group name and own name with
     * a dot, so group G and name N give G.N. PaamAufgabe uses its number as text. Personal tasks
     * and other types get an empty string.
     */
    private String getArbeitspaketNummer(PersistentEMPSObject paket) {
        if (paket instanceof Arbeitspaket) {
            return ((Arbeitspaket) paket).getNummerFull();
        }
        if (paket instanceof VirtuellesArbeitspaket) {
            VirtuellesArbeitspaket vap = ((VirtuellesArbeitspaket) paket);
            return vap.getVirtuellesArbeitspaketGruppe().getName() + "." + vap.getName();
		}
        if (paket instanceof PaamAufgabe) {
        	PaamAufgabe paamAufgabe = ((PaamAufgabe) paket);
			return paamAufgabe.getNummer()+ "";
		} 
        return "";
    }
    
    /**
     * Each of the four booking target types supplies its own name; anything else yields an empty
     * string.
     */
    private String getArbeitspaketName(PersistentEMPSObject paket) {
        if (paket instanceof Arbeitspaket) {
            return ((Arbeitspaket) paket).getName();
        }
        if (paket instanceof VirtuellesArbeitspaket) {
           return ((VirtuellesArbeitspaket) paket).getName(); 
		}
        if (paket instanceof PaamAufgabe) {
        	return ((PaamAufgabe) paket).getName();
		}
        
        if (paket instanceof PersoenlicheAufgabe) {
        	return ((PersoenlicheAufgabe) paket).getName();
		}
    return "";
    }
}
