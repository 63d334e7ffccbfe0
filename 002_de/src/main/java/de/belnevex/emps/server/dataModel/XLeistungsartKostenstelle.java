/*
 * Assigns an Activity to a Costcentre and keeps the dated hourly rates (Stundensatz) that belong
 * to that pair. A null cost centre stands for all cost centres: it is shown as "Alle", and
 * getTeams then returns every visible team of the company root. Rates are read through
 * getStundensaetze, ordered by valid_from. The newest-first order drives both the rate lookup for
 * a date and the period used when searching for the last booking. getTeams, getLastBookingDate and
 * removeFromSystem hand client-side calls to the server through executeOnServer. Any change to
 * this row also fires a virtual "xleko_date" event on its activity.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.XLeistungsartKostenstelleBean;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Zuordnung einer Leistungsart zu einer Kostenstelle mit den zugehörigen Stundensätzen
 */
public class XLeistungsartKostenstelle extends XLeistungsartKostenstelleBean implements IStringIDComparable {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Only the activity is notified when the assignment is created, not the cost centre.
        return Collections.<PersistentEMPSObject>singletonList(getLeistungsArt());
    }

    /**
     * These static labels are written in bold into the HTML built by getName(DateUtil).
     */
    public static TranslatableString kostenstelle = new TranslatableString("Kostenstelle(n): ");
    public static TranslatableString leistungsart = new TranslatableString("LA: ");
    public static TranslatableString stundensatz = new TranslatableString("Stundensatz: ");

	/**
	 * Ein XLeistungsartKostenstelle ist bei gewissen Voraussetzungen gültig, oder ungültig.
	 */
	public enum XLeKoValidity {
		/**
		 * Diese Kompination ist gültig
		 */
		VALID,
		/**
		 * Die Kombination ist zum Zeitpunkt t nicht gültig (geschlossen)
		 */
		NOT_VALID_DATE,
		/**
		 * Der Leistungsartenstundensatz ist nicht gültig, weil es keinen Stundensatz gibt
		 */
		NOT_VALID_NO_STDSTZ,

		/**
		 * Der Leistungsartenstundensatz ist nicht gültig, weil der frühste Stundensatz
		 * später ist als das gewünschte Datum
		 */
		NOT_VALID_STDSTZ_DATE;

	}

	/**
	 * Assignments are ordered by cost centre, and a missing cost centre on this object sorts
	 * first. For example, this=null against other=X gives -1, and this=X against other=null gives
	 * 1. Objects of other types fall back to the superclass order.
	 */
	@Override
	public int compareTo(Object o) {
		if (o instanceof XLeistungsartKostenstelle) {
			if (getKostenstelle() == null) {
				return -1;
			}
			XLeistungsartKostenstelle xleko = (XLeistungsartKostenstelle) o;
			if (xleko.getKostenstelle() == null) {
				return 1;
			}
			return getKostenstelle().compareTo(xleko.getKostenstelle());
		} else {
			return super.compareTo(o);
		}
	}

	@Override
	public void removeFromSystem() {
		// On a client, the call is forwarded to the server and no local removal happens.
		if (!isServer()) {
			executeOnServer();
		} else {
		    // The rates (newest first) and the team links that point to this row through
		    // x_leistungsart_kostenstelle_id are collected and removed before the row itself. This
		    // keeps no dependant pointing at a removed assignment.
		    Collection<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();
		    toRemove.addAll(getStundensaetze(true));
			toRemove.addAll(getGreedyList(XTeamXLeistungsartKostenstelle.class, getDependants(XTeamXLeistungsartKostenstelle.class, "x_leistungsart_kostenstelle_id")));

            for(PersistentEMPSObject object : toRemove) {
                object.removeFromSystem();
            }

			super.removeFromSystem();
		}
	}

	/**
     * Feuert zusätzlich das virtuelle Event 'xleko_date' für die Leistungsart.
     */
    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        super.fireObjectChange(attribute, newValue);
        // Runs after the normal change event and addresses the activity by id. It therefore needs
        // a non-null activity.
        getObjectStore().fireVirtualObjectChange(getLeistungsArt().getId(), "xleko_date", null);
    }

    /**
     * @param juengsteZuerst <code>true</code> für absteigende, <code>false</code> für aufsteigende Sortierung nach Gültigkeitsbeginn
     */
	public List<Stundensatz> getStundensaetze(boolean juengsteZuerst) {
		// The where clause is built from this row's id. The order suffix follows the flag; for
		// example, true gives "valid_from DESC ".
		return getAll(Stundensatz.class, "x_leistungsart_kostenstelle_id = " + getId(), Collections.<String>singletonList("valid_from" + (juengsteZuerst ? " DESC " : " ASC ")));
	}


	@Override
	public String getName() {
		// The activity must be set, while a missing cost centre is written out as "keine
		// Kostenstelle".
		return getLeistungsArt().getName() + " | " + (getKostenstelle() != null ? getKostenstelle().getName() : "keine Kostenstelle");
	}

	public String getName(DateUtil date) {
		final StringBuffer strBuff = new StringBuffer();

		// The activity is appended through StringBuffer.append(Object), so its toString is used,
		// not getName.
		strBuff.append("<b>" + leistungsart + "</b>").append(getLeistungsArt());
		final Costcentre kst = getKostenstelle();
		// A null cost centre is shown as "Alle", matching its meaning of every cost centre.
		strBuff.append("&nbsp;&nbsp;&nbsp;").append("<b>" + kostenstelle + "</b>").append(kst == null ? "Alle" : kst.getName());
		// Shows the rate in effect on the date in decimal format. If no rate has started by then,
		// dashes are shown instead.
		final Stundensatz stundensatzAtDate = getStundensatzAtDate(date);
		if (stundensatzAtDate != null) {
			strBuff.append("&nbsp;&nbsp;&nbsp;").append("<b>" + stundensatz + "</b>").append(FormatUtils.DECIMAL_MIT_NKS.format(stundensatzAtDate.getStundensatz()));
		} else {
			strBuff.append("&nbsp;&nbsp;&nbsp;").append("------");
		}
		return strBuff.toString();
	}

	public Activity getLeistungsArt() {
		return (Activity) super.getAActivityId();
	}


	public Costcentre getKostenstelle() {
		return (Costcentre) super.getACostcentreId();
	}




    /**
     * On the server, teams are collected into a set, so duplicates vanish, and hidden teams are
     * skipped. Without a cost centre, the candidates are all teams of the company root. Otherwise
     * they are the teams the data server returns for that cost centre.
     */
    public Collection<Team> getTeams() {
        if (!isServer()) {
            return (Collection<Team>) executeOnServer();
        } else {
            final Set<Team> ret = new HashSet<Team>();

            if (getKostenstelle() == null) {
                for (final Team team : getDataServer().getCompanyEigeneErsteRoot().getAllTeams()) {
                    if (!team.getHidden()) {
                        ret.add(team);
                    }
                }
                return ret;
            } else {
                final Collection<Team> teamsByCostcentre = getDataServer().getTeamsByCostcentre(getKostenstelle());
                for (final Team team : teamsByCostcentre) {
                    if (!team.getHidden()) {
                        ret.add(team);
                    }
                }
                return ret;
            }
        }
    }

	public void setKostenstelle(Costcentre cc) {
		super.setACostcentreId(cc);
	}

	/**
	 * Keys are column names. aufschlag is stored in the "faktor" column, and the new object is
	 * created and then fetched by its returned id.
	 */
	public Stundensatz createStundensatz(double stundensatz, double aufschlag, Date date, final Waehrung waehrung) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("x_leistungsart_kostenstelle_id", getId());
		map.put("faktor", aufschlag);
		map.put("stundensatz", stundensatz);
		map.put("valid_from", date);
		map.put("a_waehrung", waehrung);
		return (Stundensatz) getObject(createObject(Stundensatz.class, map));
	}

	/**
	 * Returns the latest booking time for this activity. With a cost centre, only bookings by
	 * persons who belong to it between the earliest rate start and one day after the server date
	 * count. At least one rate is required, because the last element of the newest-first list is
	 * taken as the earliest start and an empty list makes get(-1) throw.
	 */
	public DateUtil getLastBookingDate() {
		if( !isServer() ){
			return (DateUtil) executeOnServer();
		} else {
			DateUtil retDate = null;
			final List<Stundensatz> stundensaetze = getStundensaetze(true);
			final DateUtil startDesErstenStundensatzes = stundensaetze.get(stundensaetze.size() - 1).getValidFrom();
			final Costcentre kostenstelle = getKostenstelle();
			if (kostenstelle != null){
				final List<Person> personsInZeitraum = kostenstelle.getPersonsInZeitraum(startDesErstenStundensatzes, getServerDate().addDay(1));
				StringBuffer idString = new StringBuffer();
				for (final Person person : personsInZeitraum) {
					idString.append(person.getId());
					idString.append(",");
				}
				// Removes the trailing comma. For example, persons 4 and 7 give "4,7," and then
				// "4,7", and a single person gives "4," and then "4".
				if (idString.length() > 1) {
					idString.deleteCharAt(idString.length() - 1);
				}
				// ohne Personen im Zeitraum gibt es keine passenden Buchungen
				if (idString.length() == 0) {
					return null;
				}
				// The aggregate result is read from the first row under the key "max".
				final List<Map> evaluate = getObjectStore().evaluate(Collections.<String>singletonList("max (buchungszeit)"), Collections.<String>singletonList("stundenbuchung"),
						"a_activity_id = " + getLeistungsArt().getId() + " AND person_id in (" + idString + ")");
				retDate =  (DateUtil) evaluate.get(0).get("max");
			} else {
				// Without a cost centre, bookings are not restricted to persons, so every booking
				// on the activity counts.
				final List<Map> evaluate = getObjectStore().evaluate(Collections.<String>singletonList("max (buchungszeit)"), Collections.<String>singletonList("stundenbuchung"),
						"a_activity_id = " + getLeistungsArt().getId());
				retDate =  (DateUtil) evaluate.get(0).get("max");
			}
			return retDate;
		}
	}

	public boolean isGueltig(DateUtil du) {
		// An unset end date means no upper limit. Otherwise the assignment is valid unless its end
		// date lies before du.
		if (getGueltigBis() == null) {
			// keine Einschränkung nach oben angegeben
			return true;
		}
		return !getGueltigBis().beforeDate(du);
	}

	public Stundensatz getStundensatzAtDate(DateUtil date) {
		// Scanning newest first, the first rate whose start is not after the date is the one in
		// effect. For example, with rates starting on day 10 and day 40, a date of day 20 returns
		// the day-10 rate. A date before day 10 returns null.
		for (Stundensatz stdSatz : getStundensaetze(true)) {
			if (!stdSatz.getValidFrom().after(date)) {
				return stdSatz;
			}
		}
		return null;
	}

	@Override
	public String getComparableString() {
		return getName();
	}


    /**
     * Creates a row linking a team to this assignment and returns it as loaded by its id.
     */
    public XTeamXLeistungsartKostenstelle createXTeamXLeistungsartKostenstelle(Team team) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("x_leistungsart_kostenstelle_id", getId());
		map.put("team_id", team);
		return (XTeamXLeistungsartKostenstelle) getObject( createObject( XTeamXLeistungsartKostenstelle.class, map ) );
	}

	@Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Leistungsart-Kostenstellenzuweisung");
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry parent) {
        // Deleting the referenced cost centre is accepted from this row's side.
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
        // Deleting the referenced activity is accepted as well; removeFromSystem then cascades to
        // rates and team links.
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the activity.
		return Arrays.asList(getAActivityId());
	}
}
