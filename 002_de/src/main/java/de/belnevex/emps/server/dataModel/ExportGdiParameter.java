package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.ExportGdiParameterBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Business-area export parameters for the GDI export: which business area and cost centre apply
 * and down to which project-structure level a cost centre is entered.
 */
public class ExportGdiParameter extends ExportGdiParameterBean {

	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) super.getAGeschaeftsbereichId();
	}

	public void setGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		super.setAGeschaeftsbereichId(geschaeftsbereich);
	}

	public Costcentre getKostenstelle() {
		return (Costcentre) super.getACostcentreId();
	}

	public void setKostenstelle(Costcentre costcentre) {
		super.setACostcentreId(costcentre);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry parent) {
		// Always blocks deleting the referenced cost centre while this parameter row points at it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry parent) {
		// Always blocks deleting the referenced business area while this parameter row points at
		// it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Arrays.asList keeps null entries, so an unset business area or cost centre shows up as
        // null in the notification list.
        return Arrays.asList(getGeschaeftsbereich(), getKostenstelle(), getDataServer());
	}

	 /**
	  * Diese Methode prüft, ob für den Geschäftsbereich des Projekt-Elements eine Kostenstelle benötigt wird
	  * Es wird geprüft, ob der Geschäftsbereich des Projekt-Elements ein GDI-Geschäftsbereich ist
	  */
	 public static boolean isKostenstelleWirdBenoetigt(final ProjektElement projektElement) {
		// Only EXT and PV projects can need a cost centre; every other type returns false before
		// the business area is read.
		List<Projekttyp> projektTypen = Arrays.asList(Projekttyp.EXT, Projekttyp.PV);
		// A null projektElement throws here, unlike the two methods below, which return false for
		// null.
		if (!projektTypen.contains(projektElement.getProjektTyp())) {
			return false;
		}
		final Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
		final ExportGdiParameter parameter = geschaeftsbereich == null ? null : geschaeftsbereich.getExportGdiParameter();

		// A business area without export parameters, or an element without a business area, needs
		// no cost centre.
		if(parameter == null) {
			return false;
		}
		return true;
	 }

 	 /**
	  * Diese Methode prüft, ob das Feld "Kostenstelle" bei dem Projekt-Element beschreibbar sein soll
	  * Bedingt dadurch, ob der Geschäftsbereich des Projektes auf JA gesetzt worden ist und
	  * ob die Hierachie-Ebene kleiner oder gleich der max. Hierachie-Ebene des Geschäftsbereichs ist.
	  */
	 public static boolean isKostenstelleErfassenFuer(final ProjektElement projektElement) {
		 if (projektElement == null) {
			 return false;
		 }
		 // The root element never gets an editable cost centre, whatever the parameters say.
		 if(projektElement.isRoot()) {
			 return false;
		 }
		List<Projekttyp> projektTypen = Arrays.asList(Projekttyp.EXT, Projekttyp.PV);
		if (!projektTypen.contains(projektElement.getProjektTyp())) {
			return false;
		}

		final Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
		final ExportGdiParameter parameter = geschaeftsbereich == null ? null : geschaeftsbereich.getExportGdiParameter();

		if(parameter == null){
			return false;
		} else if(parameter.getKostenstelleErfassenFuerPse()){
			// Inclusive bound: with a maximum level of 3, elements on levels 1 to 3 are editable
			// and level 4 is not.
			return projektElement.getLevel() <= parameter.getMaxProjektstrukturHierarchieEbene();
		}
		return false;
	}

	 /**
	  * Diese Methode prüft, ob das Feld "Kostenstelle" bei Childs des Projekt-Elements beschreibbar sein soll
	  * Bedingt dadurch, ob der Geschäftsbereich des Projektes auf JA gesetzt worden ist und
	  * ob die Hierachie-Ebene kleiner oder gleich der max. Hierachie-Ebene des Geschäftsbereichs ist.
	  */
	 public static boolean isKostenstelleErfassenFuerChild(final ProjektElement projektElement) {
		 if (projektElement == null) {
			 return false;
		 }
		 List<Projekttyp> projektTypen = Arrays.asList(Projekttyp.EXT, Projekttyp.PV);
		 if (!projektTypen.contains(projektElement.getProjektTyp())) {
			 return false;
		 }
		 final Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
		 final ExportGdiParameter parameter = geschaeftsbereich == null ? null : geschaeftsbereich.getExportGdiParameter();

		 if(parameter == null){
			 return false;
		 } else if(parameter.getKostenstelleErfassenFuerPse()){
			 // Checks the level a new child would have, one below this element: with a maximum of
			 // 3, an element on level 2 allows children (level 3) and one on level 3 does not. The
			 // root is not excluded here, so the root can allow editable children.
			 return (projektElement.getLevel() + 1) <= parameter.getMaxProjektstrukturHierarchieEbene();
		 }
		 return false;
	 }


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
