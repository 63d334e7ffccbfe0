package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.beans.XProjektsettigsDefaultPlankostenspeicherBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Template for a default cost store kept in project settings; the project element is held as a
 * dotted path string, not a reference.
 */
public class XProjektSettingsDefaultPlankostenspeicher extends XProjektsettigsDefaultPlankostenspeicherBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getKontoelement(), getProjektSettings());
	}

	public KontoElement getKontoelement() {
		return (KontoElement) super.getKontoelementId();
	}
	
	public void setKontoelement(KontoElement konto) {
		super.setKontoelementId(konto);
	}
	
	public ProjektSettings getProjektSettings() {
		return (ProjektSettings) super.getProjektsettingsId();
	}
	
	/**
	 * 
	 * @param projektwurzel
	 * 			Wurzel des Projektes in dem das neue Plankostenspeicher auf das der 
	 * 			String partiell verweist, erstellt werden soll
	 * @return ProjektElement, das im aktuellen Projekt auf den Projektelement-String 
	 * 			dieses Objekts verweisen würde 
	 */
	public ProjektElement getProjektElementFromString(ProjektElement projektwurzel) {
		// Runs on the server; on a client the call is forwarded with the same argument.
		if(!this.isServer()) {
			return (ProjektElement) executeOnServer(projektwurzel);
		}

		String projektelementString = this.getProjektelementString();

		// With no path, no element can be resolved and null is returned.
		if(projektelementString == null) {
			return null;
		}

		// A leading dot is dropped so ".1.2" resolves like "1.2"; otherwise the first part would
		// be empty and match no child.
		if (projektelementString.startsWith(".")) {
			projektelementString = projektelementString.substring(1);
		}
		String[] parts = projektelementString.split("\\.");

		ProjektElement currentElement = projektwurzel;
		// Walks the path one number per level, starting at the given root; e.g. "1.2" means child
		// "1" of the root, then its child "2".
		for (int i = 0; i < parts.length; i++) {
			if (currentElement == null){
				break;
			}
			
			String currentNum = parts[i].replace(".", "");
			boolean foundChild = false;
			// Numbers are compared ignoring case; if several children match, the last one wins
			// because the loop does not stop.
			for (ProjektElement child : currentElement.getChildren()) {
				if(child.getProjektnummer().equalsIgnoreCase(currentNum)) {
					currentElement = child;
					foundChild = true;
				}
			}
			// A missing number at any level makes the result null, and the loop then stops at the
			// next step.
			if (!foundChild) {
				currentElement = null;
			}
		}
		return currentElement;
	}
	
	/**
	 * 
	 * @param pks
	 * 			Das echte Plankostenspeicher, auf das dieser Proxy verweist
	 * @param checkProjektelement
	 * 			Soll das Projektelement mit überprüft werden?
	 * @return
	 * 			true, wenn das Plankostenspeicher mit einem auf diesem String beruhenden echten 
	 * 			Plankostenspeicher gleich ist
	 */
	public boolean checkIsEqual(Plankostenspeicher pks, boolean checkProjektelement) {
		// The name and the account must match; the element path is compared only when asked for
		// and the first two already agree.
		if (!isServer()) {
			return (Boolean) executeOnServer(pks, checkProjektelement);
		}

		boolean isEqual = this.getName().equals(pks.getName()) 
						  && this.getKontoelement().equals(pks.getKonto());

		if(checkProjektelement && isEqual) {
			// The path is resolved against the root of the given store's project, so equal paths
			// in other projects do not count.
			ProjektElement elem = this.getProjektElementFromString(pks.getProjektElement().getRootElement());
			isEqual = elem != null && elem.equals(pks.getProjektElement());
		}
		
		return isEqual;
	}
	
	/**
	 * 
	 * @param projektwurzel
	 * 			Wurzel des Projekts in dem das neue Plankostenspeicher referenziert werden soll
 	 * @return
 	 * 			Ein Plankostenspeicher, das einem auf diesem String beruhenden echten Plankostenspeicher 
 	 * 			gleicht und auf die übergebene Projektwurzel verweisen würde.
	 * 			Null, wenn das entsprechende Projektelement nicht existiert.
	 * 
	 * 			---------------------------------------------------------------------------
	 * 			1. Es wird das ProjektElement gesucht, das auf den Pfad des Objeks verweist
	 * 			2. Es wird das Plankostenspeicher am gefundenen Projektelement gesucht, das der Proxy
	 * 			   möglichst exakt beschreibt
	 * 			3. Wird keines gefunden, wird ein neues Plankostenspeicher angelegt
	 * 			---------------------------------------------------------------------------
	 */
	public Plankostenspeicher createRealPlankostenspeicher(ProjektElement projektwurzel) {
		// Reuses a matching store on the resolved element, or creates one; returns null only when
		// the path does not resolve.
		if(!this.isServer()) {
			return (Plankostenspeicher) executeOnServer(projektwurzel);
		}

		Plankostenspeicher ret = null;
		// 1. 
		ProjektElement elem = getProjektElementFromString(projektwurzel);
		if (elem != null) {
			// 2.
			List<Plankostenspeicher> pksForElem = elem.getAllPlankostenspeicher();
			for (Plankostenspeicher pks : pksForElem) {
				// The element is not checked again because the store was taken from the resolved
				// element itself.
				if (checkIsEqual(pks, false)) {
					ret = pks;
					break;
				}
			}
			// 3.
			if (ret == null) {
				// The attribute keys must match the column names of the cost store table.
				HashMap<String, Object> attribs = new HashMap<String, Object>();
				attribs.put("kontoelement_id", getKontoelement());
				attribs.put("name", getName());
				attribs.put("projektelement_id", elem);
				
				ret = (Plankostenspeicher) getObject(createObject(Plankostenspeicher.class, attribs));
			}
		}

		return ret;
	}
	
	
	@Override
	public String toString() {
		return "DefaultPKS " + this.getName() + " aus Settings:\n"
				+ this.getProjektSettings().getName() +
				"Konto: " + this.getKontoelement().getNummerUndName() +
				"\nPSE: " + this.getProjektelementString();
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Default-Plankostenspeicher");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektsettingsId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(
	        DeletionCheckResultEntry parent) {
	    // Deleting the account is refused as an error while this template points to it, while
	    // deleting the settings is allowed.
	    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}
}
