/*
 * Builds display names for tree nodes of type Ordnungsknoten. A node's own name wins; without one,
 * a name is composed from the node's ordering criterion and the values it filters on. Other
 * SortableTreeElement types use their sort name. getSystemName picks one branch per criterion.
 * List-valued criteria choose a singular or plural label by list size and print "???" when the
 * list is empty.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class EmpsObjectNameGenerator {

	/**
	 * Returns an empty string for a null node rather than failing, so callers can use the result
	 * directly as a label.
	 */
	public static String generateOkName(Ordnungsknoten ok){
		if (ok == null) {
			return "";
		}
		if (ok.getName() == null) {
			return getSystemName(ok);
		}
		else {
			return ok.getName();
		}
	}

	/**
	 * Only Ordnungsknoten get composed names; for any other element its getSortName is called
	 * directly, so the element must not be null.
	 */
	public static String generateSortableTreeElementName(SortableTreeElement element) {
		if (element instanceof Ordnungsknoten) {
			return generateOkName((Ordnungsknoten)element);
		}
		else {
			return element.getSortName();
		}
	}

	/**
	 * The rest-node check comes first, so a rest node gets the "Restknoten" label plus its
	 * criterion even when that criterion has its own branch below. A null criterion on a non-rest
	 * node is labelled as the root of the current tree.
	 */
	public static String getSystemName(Ordnungsknoten ok) {
		OrdnungsknotenKriterium theKriterium = ok.getOrdnungsknotenKriterium();
		String name = null;
		if (ok.isRestknoten()) {
			name = new TranslatableString("Restknoten", new Object[0]) + " " + theKriterium;
		} else if (theKriterium == null) {
			name = "" + new TranslatableString("Wurzelknoten aktueller Ordnungsbaum", new Object[0]);
		} else if (theKriterium == OrdnungsknotenKriterium.KUNDE ){
			// A customer node needs its client company; without one an exception is raised instead
			// of producing a partial label.
			Company auftragGeber = ok.getAuftraggeber();
			if(auftragGeber == null)
			{
				throw new NullPointerException();
			}
			name = new TranslatableString("Auftraggeber Kd. - Nr.", new Object[0]) + " " + auftragGeber.getKundennummer();
		} else if(theKriterium == OrdnungsknotenKriterium.WERT) {
			long minWert = ok.getWertMin();
			long maxWert = ok.getWertMax();
			// Example: bounds 1000 and 5000 give the translated "Auftragswert" label followed by
			// "1000 - 5000 €".
			name = new TranslatableString("Auftragswert", new Object[0]) + " " + minWert + " - " + maxWert + " €";
		}  else if(theKriterium == OrdnungsknotenKriterium.GB) {
			List<Geschaeftsbereich> geschBer = ok.getGeschaeftsbereiche();
			// More than one entry prints the whole list through its toString, a single entry
			// prints just that element, and an empty list prints "???"; the other list criteria
			// below follow the same pattern.
			if (geschBer.size() > 1) {
				name = new TranslatableString("Geschäftsbereiche", new Object[0]) + " " + geschBer ;
			}
			else if (geschBer.size() == 1) {
				name = new TranslatableString("Geschäftsbereich", new Object[0]) + " " + geschBer.iterator().next();
			}
			else {
				name = new TranslatableString("Geschäftsbereiche", new Object[0]) + " ???";
			}
		}  else if(theKriterium == OrdnungsknotenKriterium.BUCODE) {
			List<BuCode> bucodeList = ok.getBuCodes();
			if (bucodeList.size() > 1){
				name = new TranslatableString("BU-Codes", new Object[0]) + " " + bucodeList;
			}
			else if(bucodeList.size() == 1){
				name = new TranslatableString("BU-Code", new Object[0]) + " " + bucodeList.iterator().next();
			}
			else {
				name = new TranslatableString("BU-Codes", new Object[0]) + " ???";
			}
		} else if(theKriterium == OrdnungsknotenKriterium.FK1) {
			List<Filterkriterium1> fk1 = ok.getFilterkriterien1();
			// Here the label is the criterion's own text rather than a translated string.
			String fk1Name = theKriterium.toString();
			if (fk1.size() > 1){
				name = fk1Name + " " + fk1;
			}
			else if(fk1.size() == 1){
				name = fk1Name + " " + fk1.get(0);
			}
			else {
				name = fk1Name + " ???";
			}
		}  else if(theKriterium == OrdnungsknotenKriterium.PUTYP) {
			List<ProjektUntertyp> put = ok.getProjektUntertypen();
			if (put.size() > 1) {
				name = new TranslatableString("Projekt-Untertypen", new Object[0]) + " " + put;
			}
			else if(put.size() == 1) {
				name = new TranslatableString("Projekt-Untertyp", new Object[0]) + " " + put.iterator().next();
			}
			else {
				name = new TranslatableString("Projekt-Untertypen", new Object[0]) + " ???";
			}
		}  else if(theKriterium == OrdnungsknotenKriterium.STANDORT) {
			List<Location> standorte = ok.getStandorte();
			if (standorte.size() > 1) {
				name = new TranslatableString("Standorte", new Object[0]) + " " + standorte;
			}
			else if (standorte.size() == 1) {
				name = new TranslatableString("Standorte", new Object[0]) + " " + standorte.iterator().next();
			}
			else {
				name = new TranslatableString("Standorte", new Object[0]) + " ???";
			}
		}  else if(theKriterium == OrdnungsknotenKriterium.PRIO || theKriterium == OrdnungsknotenKriterium.P) {
			long minWert = ok.getWertMin();
			long maxWert = ok.getWertMax();
			// Only P is range-checked: both bounds must lie within 0 to 100, and max may not be
			// below min. So min 20 with max 10 throws, while PRIO accepts any pair.
			if (theKriterium.equals(OrdnungsknotenKriterium.P) && (minWert < 0 || maxWert > 100 || maxWert < minWert)) {
				throw new IllegalArgumentException("Ungültiger Wertebereich");
			}
			name = theKriterium.toString() +  " " + minWert + " - " + maxWert;
		}  else if(theKriterium == OrdnungsknotenKriterium.PROJEKTNUMMER) {
			// Missing textual bounds are shown as "??", so an open range still yields a readable
			// label.
			String min = ok.getWertMinAsString() != null ? ok.getWertMinAsString() : "??";
			String max = ok.getWertMaxAsString() != null ? ok.getWertMaxAsString() : "??";
			name = theKriterium + " " + min + " - " + max;
		}  else if(theKriterium == OrdnungsknotenKriterium.GAR) {
			name = new TranslatableString("Garantiestatus", new Object[0]) + " " + (ok.getIsgarantie() ? new TranslatableString("ein", new Object[0]) : new TranslatableString("aus", new Object[0]));
		}  else if(theKriterium == OrdnungsknotenKriterium.PTYP) {
			name = ok.getProjektTyp().getName();
		} else if(theKriterium == OrdnungsknotenKriterium.START) {
			Date minWert = ok.getWertMinAsDate();
			Date maxWert = null;
			// The upper date is optional; without it the label reads as a start date from the
			// lower bound onward.
			if (ok.getWertMax() != null) {
				maxWert = ok.getWertMaxAsDate();
			}
			// Medium-length date style in the JVM's default locale.
			DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM);
			if (maxWert != null) {
				name = new TranslatableString("Startdatum", new Object[0]) + " " + f.format(minWert) + " - " + f.format(maxWert);
			}
			else {
				name = new TranslatableString("Startdatum ab", new Object[0]) + " " + f.format(minWert);
			}
		} else if(theKriterium == OrdnungsknotenKriterium.VKGR) {
			List<Vkgruppe> vkGruppen = ok.getVkGruppen();
			if (vkGruppen.size() > 1) {
				name = new TranslatableString("Vk-Gruppen", new Object[0]) + " " + vkGruppen;
			}
			else if(vkGruppen.size() == 1) {
				name = new TranslatableString("Vk-Gruppe", new Object[0]) + " " + vkGruppen.iterator().next();
			}
			else {
				name = new TranslatableString("Vk-Gruppen", new Object[0]) + " ??? ";
			}
		}
		// Stays null for any criterion not handled by one of the branches above.
		return name;
	}
}
