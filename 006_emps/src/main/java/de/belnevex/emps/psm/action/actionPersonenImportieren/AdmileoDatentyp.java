/*
 * Resolves values read from import spreadsheet cells to existing data-model objects on the
 * DataServer, and can create missing cost centres and activity types. Lookups that must succeed
 * throw a RuntimeException with a translated message naming the missing value. The title and
 * activity lookups can return null instead. The title lookup and activity creation also write
 * coloured notes to the dialog through appendLine. The Dialog supplies both the translations and
 * that output, so each instance belongs to one dialog.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.Title;

import java.awt.Color;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdmileoDatentyp {

	private final DataServer dataServer;
	private final Dialog dialog;

	AdmileoDatentyp(DataServer dataServer, Dialog dialog) {
		this.dataServer = dataServer;
		this.dialog = dialog;
	}

	/**
	 * Salutation names are treated as German text keys, looked up under the language with ISO code
	 * "ger". Their translation into sprache must equal anrede exactly, including case. For
	 * example, a salutation Herr whose text in sprache is Mr matches "Mr" but not "mr". The first
	 * match wins.
	 */
	Salutation getAnrede(String anrede, Sprachen sprache) {
		Sprachen spracheDE = dataServer.getSpracheByIso2("ger");
		List<Salutation> allSalutations = dataServer.getAllSalutations();
		for(Salutation salutation : allSalutations) {
			String nameDeutsch = salutation.getName();
			Texte text = dataServer.getText(spracheDE, nameDeutsch);
			if(text != null && text.getText(sprache) != null
					&& text.getText(sprache).equals(anrede)) {
				return salutation;
			}
		}
		throw new RuntimeException(String.format(dialog.translate("Es existiert keine Anrede %s in admileo."), anrede));
	}

	/**
	 * The spreadsheet number is truncated to int and used as a name prefix. So 12.0 matches a plan
	 * named "12 Früh", and also one named "123". The first plan in iteration order wins.
	 */
	Schichtplan getSchichtplan(double nummer) {
		Collection<Schichtplan> list = dataServer.getAllSchichtPlan();
		for(Schichtplan schichtplan : list) {
			if(schichtplan.getName().startsWith((int)nummer+"")) {
				return schichtplan;
			}
		}
		throw new RuntimeException(String.format(dialog.translate("Es existiert kein Schichtplan in admileo bei dem der Name mit %s beginnt."), (int)nummer));
	}

	/**
	 * Looks up the cost centre by its exact name. If it is missing and anlegen is true, the cost
	 * centre is created; otherwise the method throws.
	 */
	Costcentre getCostcentre(String kostenstelle, boolean anlegen) {
		Costcentre costcentre = dataServer.getCostcentre(kostenstelle);
		if(costcentre == null) {
			if(anlegen) {
				return dataServer.createAndGetCostcentre(kostenstelle);
			} else {
				throw new RuntimeException(String.format(dialog.translate("Es existiert keine Kostenstelle %s in admileo."), kostenstelle));
			}
		}
		return costcentre;
	}

	/**
	 * The number is truncated before the lookup, so 4.0 is looked up as "4". A missing location
	 * throws.
	 */
	Location getStandort(double nummer, boolean anlegen) {
		Location location = dataServer.getLocationByNumber((int)nummer+"");
		if(location == null) {
			throw new RuntimeException(String.format(dialog.translate("Es existiert kein Standort mit der Nummer %s in admileo."), (int)nummer));
		}
		return location;
	}

	/**
	 * A null or blank title returns null without a message. Otherwise the title is compared with
	 * each title's free-text name in sprache. If nothing matches, an orange note is logged and
	 * null is returned, so the person can still be imported without a title.
	 */
	protected Title getTitel(String anrede, Sprachen sprache) {
		if (anrede != null && !anrede.trim().isEmpty()) {
			Collection<Title> list = dataServer.getAllTitles();
			for (Title title : list) {
				FreieTexte freierText = title.getFreierTexte(sprache);
				if (freierText != null) {
					if (freierText.getName().equals(anrede)) {
						return title;
					}
				}
			}
			dialog.appendLine(String.format(dialog.translate("Es existiert kein Titel %s in admileo. Die Person wird importiert, aber der Titel wird nicht gesetzt."), anrede), Color.ORANGE);
		}
		return null;
	}

	/**
	 * Returns null for a blank value and for the two placeholders "(no booking duty)" and "(nicht
	 * buchend)". Otherwise it searches the cost centre's activities valid at its server date for
	 * an exact name match. On a miss with anlegen set, it falls back to a global activity of that
	 * name. Without anlegen, a miss throws.
	 */
	public Activity getActivity(String leistungsart, Costcentre costcentre, boolean anlegen) {
		Set<Activity> activities = new HashSet<Activity>();
		if (leistungsart != null && !leistungsart.trim().isEmpty() && !"(no booking duty)".equals(leistungsart) && !"(nicht buchend)".equals(leistungsart)) {
			Collection<? extends Activity> kostenstellenAktivitaeten = costcentre.getActivities(costcentre.getServerDate());
			for (Activity act : kostenstellenAktivitaeten) {
				activities.add(act);
			}
			for(Activity activity : activities) {
				if(activity.getName().equals(leistungsart)) {
					return activity;
				}
			}
			if(anlegen) {
				// Prüfen, ob die Leistungsart vorhanden ist.
				Activity activity = dataServer.getActivity(leistungsart);
				if(activity == null) {
					activity = dataServer.createActivity(leistungsart, null);
					// Only a newly created activity is linked to costcentre. An existing global
					// activity found just above is returned as it is.
					activity.createXLeistungsartKostenstelle(costcentre);
					dialog.appendLine(String.format(dialog.translate("Es wurde die Leistungsart %s angelegt."), leistungsart), Color.BLACK);
					dialog.appendLine(String.format(dialog.translate("Zuordnung im LAE prüfen von Leistungsart %s mit Kostenstelle %s."), leistungsart, costcentre), Color.ORANGE);
				}
				return activity;
			} else {
				throw new RuntimeException(String.format(dialog.translate("Es existiert keine gültige Leistungsart %s für die Kostenstelle %s in admileo."), leistungsart, costcentre.getName()));
			}
		}
		return null;
	}
}
