/*
 * Models a version of a PaamElement with a release date and multilingual free texts, shown in
 * combo boxes and translated as FREIETEXTE_ALL. Tree elements refer to a version both as their
 * current version and through the angelegt_fuer_paam_version_id column, and PaamAufgabe rows refer
 * to it as the version in which a task was found or fixed. removeFromSystem runs on the server and
 * detaches or removes these dependants before deleting the version itself. fireObjectCreate asks
 * the PAAM management to validate the tree elements of a new version, and further helpers compare
 * a copy with its original and test the release date against today.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxSelectableObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamVersionBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eine PaamVersion ist eine Version eines Elements im PLM
 * 
 */
public class PaamVersion extends PaamVersionBean implements ComboboxSelectableObject, ITextMultilanguage   {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Version eines Elements im PLM");

	private final static Logger log = LoggerFactory.getLogger(PaamVersion.class);
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning PaamElement is notified when the version is created.
		return Arrays.asList(getPaamElement());
	}

	@Override
	public void removeFromSystem() {
		 
		// Aufruf nur auf Server erlaubt
		if (!isServer()){
			// On a client the call is forwarded to the server and nothing is done locally.
			super.executeOnServer();
			return ;
		}
		
		// PaamVersion aller abhaengigen PaamBaumelemente auf null
		for(PaamBaumelement baumelement : getAllPaamBaumelemente()){
			baumelement.setPaamVersion(null);
		}
				
		// alle fuer diese PaamVersion angelegten PaamBaumelemente (inkl. geloeschte) entfernen
		List<PaamBaumelement> removeableObjects = new ArrayList<PaamBaumelement>();

		// The dependants are copied into a list owned by this method before each one is removed.
		removeableObjects.addAll(getAllAngelegtFuerPaamVersionPaamBaumelementeInklGeloeschte());
		for (PaamBaumelement	 object: removeableObjects){
			object.removeFromSystem();			
		}
		
		// alle festgestellten und behobenen Felder auf null
		List<PaamAufgabe> paamAufgabenlist = getAllPaamAufgabenFestgestelltInPaamVersion();
		// Tasks are kept and only lose their found-in and fixed-in references; this runs before
		// super.removeFromSystem, so no such reference is left pointing at the deleted version.
		for(PaamAufgabe paamAufgabe : paamAufgabenlist){
			paamAufgabe.setFestgestelltInPaamVersion(null);
		}

		paamAufgabenlist = getAllPaamAufgabenBehobenInPaamVersion();
		for(PaamAufgabe paamAufgabe : paamAufgabenlist){
			paamAufgabe.setBehobenInPaamVersion(null);
		}
		
		// und dann das Zeugs löschen
		log.info("gel\u00f6scht wird: {} (PaamVersion)", getName());
		super.removeFromSystem();
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		
		if(isServer()) {
			// Validation runs only on the server, and only after the superclass has fired the
			// creation event.
			super.getDataServer().getPaamManagement().validatePaamBaumelementeOfPaamVersion(this);
		}
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Returns a fresh ArrayList copied from the superclass collection; getInlineObjects does
		// the same.
		ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		return ret;
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	
	public PaamElement getPaamElement() {
		return (PaamElement)super.getPaamElementId();
	}

	public String getName() {
		// Name, description and abbreviation all come from the NAME_BESCHREIBUNG_KUERZEL free text
		// in the language from getRealSprache.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public TranslateType getTranslationType() {
		return TranslateType.FREIETEXTE_ALL;
	}

	@Override
	public String getKurzzeichen() {
		return super.getKuerzelOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
		

	public List<PaamBaumelement> getAllPaamBaumelemente(){
		return getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));		
	}
	
	
	public List<PaamBaumelement> getAllAngelegtFuerPaamVersionPaamBaumelementeInklGeloeschte() {
		// Selects the PaamBaumelement dependants through the angelegt_fuer_paam_version_id column,
		// whatever their deletion flag.
		return getGreedyList(PaamBaumelement.class, 
				super.getDependants(PaamBaumelement.class, "angelegt_fuer_paam_version_id"));		
	}
	
	public List<PaamBaumelement> getAllAngelegtFuerPaamVersionPaamBaumelemente() {
		List<PaamBaumelement> allAngelegtFuerPaamVersionPaamBaumelemente = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> all = getAllAngelegtFuerPaamVersionPaamBaumelementeInklGeloeschte();
		for	(PaamBaumelement paamBaumelement : all) {
			// Drops elements whose getIsGeloescht flag is set and keeps the rest in their order.
			if (!paamBaumelement.getIsGeloescht())
				allAngelegtFuerPaamVersionPaamBaumelemente.add(paamBaumelement);
		}
		
		return allAngelegtFuerPaamVersionPaamBaumelemente;
	}
	
	private List<PaamAufgabe> getAllPaamAufgabenFestgestelltInPaamVersion() {
		// Tasks whose festgestellt_in_paam_version_id points at this version; used by
		// removeFromSystem and isLoeschenErlaubt.
		return getGreedyList(PaamAufgabe.class, 
				super.getDependants(PaamAufgabe.class, "festgestellt_in_paam_version_id"));		
	}
	
	private List<PaamAufgabe> getAllPaamAufgabenBehobenInPaamVersion() {
		return getGreedyList(PaamAufgabe.class, 
				super.getDependants(PaamAufgabe.class, "behoben_in_paam_version_id"));		
	}

	/**
	 * vergleicht zwei PaamVersionen und ignoriert bestimmte PaamVersionen falls
	 * sie in den FreienTexten vorkommne
	 */
	public static boolean vergleicheKopienUndOriginal(PaamVersion kopie, PaamVersion original, List<PaamVersion> ignoreList) {
		// Different release dates, or free-text lists of different sizes, end the comparison with
		// false before any text is examined.
		if(!kopie.getFreigabedatum().equals(original.getFreigabedatum()))
			return false;

		List<FreieTexte> freieTexteListKopie = (List<FreieTexte>) (List) kopie.getFreieTexte();
		List<FreieTexte> freieTexteListOriginal = (List<FreieTexte>) (List) original.getFreieTexte();

		if(freieTexteListKopie.size() != freieTexteListOriginal.size())
			return false;

		// Ignoriere: Vorkommen von Namen in den FreienTexten
		freieTexteListOriginal.removeAll(ignoreList);

		// The first pair of texts equal in type, language, name, description and abbreviation
		// makes the result true. With two texts on each side, matching German texts give true even
		// if the English ones differ, and two empty lists give false because no pair is ever
		// tested.
		for(FreieTexte freieTexteKoie : freieTexteListKopie) {
			for(FreieTexte freieTexteOriginal : freieTexteListOriginal) {
				if(ObjectUtils.equals(freieTexteKoie.getFreieTexteTyp(), freieTexteOriginal.getFreieTexteTyp())
						&& ObjectUtils.equals(freieTexteKoie.getSprache(), freieTexteOriginal.getSprache())
						&& ObjectUtils.equals(freieTexteKoie.getName(), freieTexteOriginal.getName())
						&& ObjectUtils.equals(freieTexteKoie.getBeschreibung(), freieTexteOriginal.getBeschreibung())
						&& ObjectUtils.equals(freieTexteKoie.getKuerzel(), freieTexteOriginal.getKuerzel())) {
					// true zurueckgeben, da Original gefunden worden ist
					return true;
				}
			}
		}
		return false;
	}


	public boolean isFreigabedatumZukunft() {
		DateUtil date = new DateUtil();
		date.makeOnlyDate();
		//Falls das "heutige Datum" tatsächlich vor dem Freigabedatum liegt, liegt das Freigabedatum in der Zukunft, true zurückgeben 
		if(date.before(getFreigabedatum()))
			return true;
		else
			return false;
	}

	public boolean isFreigabedatumVergangenOderHeute() {
		DateUtil date = new DateUtil();
		date.makeOnlyDate();

		// True when the release date equals that value or lies before it; false only when the
		// release date is later, which is the case isFreigabedatumZukunft reports as true.
		if(!date.equals(getFreigabedatum())){
			if(!date.after(getFreigabedatum())){
			 	return false;
			}
		}
		return true;
	}		

	public boolean isLoeschenErlaubt(){
		// wenn es keine Festgestellten und Behobenen Felder gibt, ist löschen erlaubt
		if(getAllPaamAufgabenFestgestelltInPaamVersion().isEmpty() && getAllPaamAufgabenBehobenInPaamVersion().isEmpty())
			return true;
		else
			return false;
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(DeletionCheckResultEntry parent) {
		// The deletion check through the PaamElement column always passes for a version.
		return new DeletionCheckResultEntryOK(this);	
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
