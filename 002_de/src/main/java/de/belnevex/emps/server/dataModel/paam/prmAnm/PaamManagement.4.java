package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Hyperlink;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	/**
	 * Merges the parameter kinds of every valid PaamGruppenknoten of the person in
	 * getRechtePerson. Entries are neither deduplicated nor sorted. With no valid Gruppenknoten
	 * the result is an empty list.
	 */
	public List<PaamParameterArt> getAllPaamParameterArtOfLoginPerson() {
		List<PaamParameterArt> list = new ArrayList<PaamParameterArt>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterArten());
		}
		return list;
	}

	/**
	 * Merges the parameter files of every valid PaamGruppenknoten of the rights person, in
	 * Gruppenknoten order. Entries are not deduplicated.
	 */
	public List<PaamParameterFile> getAllPaamParameterFileOfLoginPerson() {
		List<PaamParameterFile> list = new ArrayList<PaamParameterFile>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterFiles());
		}
		return list;
	}

	/**
	 * Merges the AssignWith parameters of every valid PaamGruppenknoten of the rights person.
	 * Entries are not deduplicated.
	 */
	public List<PaamParameterAssignWith> getAllPaamParameterAssignWithOfLoginPerson() {
		List<PaamParameterAssignWith> list = new ArrayList<PaamParameterAssignWith>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterAssignWiths());
		}
		return list;
	}

	/**
	 * Merges the DeactivateWith parameters of every valid PaamGruppenknoten of the rights person.
	 * Entries are not deduplicated.
	 */
	public List<PaamParameterDeactivateWith> getAllPaamParameterDeactivateWithOfLoginPerson() {
		List<PaamParameterDeactivateWith> list = new ArrayList<PaamParameterDeactivateWith>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterDeactivateWiths());
		}
		return list;
	}

	/**
	 * Merges the VBA macro types of every valid PaamGruppenknoten of the rights person. Entries
	 * are not deduplicated.
	 */
	public List<PaamParameterVbaMacroType> getAllPaamParameterVbaMacroTypeOfLoginPerson() {
		List<PaamParameterVbaMacroType> list = new ArrayList<PaamParameterVbaMacroType>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterVbaMacroTypes());
		}
		return list;
	}

	/**
	 * Collects the sequences of all parameter files of the valid Gruppenknoten of the logged in person.
	 */
	public List<PaamParameterSequence> getAllPaamParameterSequenceOfLoginPerson() {
		List<PaamParameterSequence> list = new ArrayList<PaamParameterSequence>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			List<PaamParameterFile> allPaamParameterFiles = paamGruppenknoten.getAllPaamParameterFiles();
			for (PaamParameterFile paamParameterFile : allPaamParameterFiles) {
				list.addAll(paamParameterFile.getAllPaamParameterSequences());
			}
		}
		return list;
	}

	/**
	 * Merges the Excel templates of every valid PaamGruppenknoten of the rights person. Entries
	 * are not deduplicated.
	 */
	public List<PaamParameterExcelVorlage> getAllPaamParameterExcelVorlageOfLoginPerson() {
		List<PaamParameterExcelVorlage> list = new ArrayList<PaamParameterExcelVorlage>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterExcelVorlagen());
		}
		return list;
	}

	/**
	 * Merges the phases of every valid PaamGruppenknoten of the rights person. Entries are not
	 * deduplicated.
	 */
	public List<PaamPhase> getAllPaamPhasenOfLoginPerson() {
		List<PaamPhase> list = new ArrayList<PaamPhase>();
		List<PaamGruppenknoten> allPaamGruppenknoten = this.getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamPhasen());
		}
		return list;
	}

	/**
	 * Copies a PaamBaumelement together with its PaamElement below a new parent (a PaamGruppenknoten or a PaamBaumelement).
	 * This method uses createPaamBaumelementUndPaamElement to create a new PaamBaumelement with the attributes of the original PaamBaumelement.
	 * Free texts, hyperlinks, versions, phases, suppliers and parameter data are copied as well.
	 * @param parent the new parent of the PaamBaumelement copy
	 * @param zuKopierendesElement The original PaamBaumelement
	 * @param isEigenstaendigesElement passed on to createPaamBaumelementUndPaamElement
	 * @param paamEinfuegetyp passed on to kopiereParameterDaten
	 * @return the new created Copy of the zuKopierendesElement
	 * @throws NullPointerException if zuKopierendesElement is NULL or no copy could be created.
	 */
	public PaamBaumelement kopierePaamBaumelementInklPaamElement(PersistentEMPSObject parent, PaamBaumelement zuKopierendesElement, boolean isEigenstaendigesElement, PaamEinfuegetyp paamEinfuegetyp) throws NullPointerException{
		// Checked before the client/server branch, so a null source fails on the caller's side and
		// is never sent to the server.
		if (zuKopierendesElement == null) throw new NullPointerException("Das zuKopierendeElement darf nicht NULL sein ist aber NULL.");
		
		// On a client the whole copy runs on the server with the same arguments. Everything below
		// therefore runs only on the server.
		if (!isServer()) {
			return (PaamBaumelement) executeOnServer(parent, zuKopierendesElement, isEigenstaendigesElement, paamEinfuegetyp);
		}
		
		PaamElement zuKopierendesPaamElement = zuKopierendesElement.getPaamElement();
		
		PaamBaumelement paamBaumelementKopie = null;
		PaamBaumelement parameterPaketierungsparent = null;
		PaamElement parameterPaketierungsparentPaamElement = zuKopierendesElement.getParameterPaketierungsparent();
	
		if (parameterPaketierungsparentPaamElement != null) {
			// By default the copy keeps the source's Paketierungsparent, resolved to its original
			// PaamBaumelement. Without a Paketierungsparent both values stay null.
			parameterPaketierungsparent = parameterPaketierungsparentPaamElement.getOriginalPaamBaumelement();
			// When the new parent belongs to a system variant that is not the original, the
			// matching Paketierungsknoten of that variant replaces the default. The copy then
			// points into the variant and not into the original. The element stored in the map
			// below is switched as well, so both stay consistent.
			if (parent instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) parent;
				PaamBaumelement systemvarianteNichtOriginal = paamBaumelement.getSystemvarianteNichtOriginal();
				if (systemvarianteNichtOriginal != null) {
					PaamParameterPaketierungsknotenSystem parameterPaketierungsknotenSysteme = systemvarianteNichtOriginal.getParameterPaketierungsknotenSysteme(paamBaumelement.getSystemvarianteOriginal());
					if (parameterPaketierungsknotenSysteme != null) {
						parameterPaketierungsparent = parameterPaketierungsknotenSysteme.getParameterPaketierung();
						parameterPaketierungsparentPaamElement = parameterPaketierungsparent.getPaamElement();
					}
				}
			}
		}
		
		
		boolean isExklusivParameter = false;
		// A parameter that is itself an Anlagen-PaamBaumelement is always exclusive. Any other
		// element takes over the source's flag unchanged.
		if (zuKopierendesElement.isParameter() && zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
			isExklusivParameter = true;
		}
		else {				
			isExklusivParameter = zuKopierendesElement.getIsExklusivParameter();
		}
	

		// Attributes of the new PaamElement, keyed by column name. The Paketierungsparent entry
		// uses the value resolved above and not the source's own value.
		Map<String, Object> mapPaamElement = new HashMap<String, Object>();
		mapPaamElement.put("is_kategorie", zuKopierendesPaamElement.getIsKategorie());
		mapPaamElement.put("struktur_referenz", zuKopierendesPaamElement.getStrukturReferenz());
		mapPaamElement.put("ticket_referenz", zuKopierendesPaamElement.getTicketReferenz());
		mapPaamElement.put("is_lizenz", zuKopierendesPaamElement.getIsLizenz());
		mapPaamElement.put("gueltig_von", zuKopierendesPaamElement.getGueltigVon());
		mapPaamElement.put("gueltig_bis", zuKopierendesPaamElement.getGueltigBis());
		mapPaamElement.put("gueltig_bis_offen", zuKopierendesPaamElement.getGueltigBisOffen());
		mapPaamElement.put("icon_key", zuKopierendesPaamElement.getIconKey());
		mapPaamElement.put("is_systemeinbindung_erlaubt", zuKopierendesPaamElement.getIsSystemeinbindungErlaubt());
		mapPaamElement.put("paam_element_typ", zuKopierendesPaamElement.getPaamElementTyp());
		mapPaamElement.put("is_testrelevant", zuKopierendesPaamElement.getIsTestrelevant());
		mapPaamElement.put("icon", zuKopierendesPaamElement.getIcon());
		mapPaamElement.put("is_unterelement", zuKopierendesPaamElement.getIsUnterelement());
		mapPaamElement.put("kurzzeichen", zuKopierendesPaamElement.getKurzzeichen());
		mapPaamElement.put("is_eigenes_kann_produkt", zuKopierendesPaamElement.getIsEigenesKannProdukt());
		mapPaamElement.put("is_fremdes_kann_produkt", zuKopierendesPaamElement.getIsFremdesKannProdukt());
		mapPaamElement.put("is_beistell_kann_produkt", zuKopierendesPaamElement.getIsBeistellKannProdukt());
		mapPaamElement.put("is_eigenes_muss_produkt", zuKopierendesPaamElement.getIsEigenesMussProdukt());
		mapPaamElement.put("is_fremdes_muss_produkt", zuKopierendesPaamElement.getIsFremdesMussProdukt());
		mapPaamElement.put("is_beistell_muss_produkt", zuKopierendesPaamElement.getIsBeistellMussProdukt());
		mapPaamElement.put("is_optionales_produkt", zuKopierendesPaamElement.getIsOptionalesProdukt());
		mapPaamElement.put("paam_versionsmanagement_typ", zuKopierendesPaamElement.getPaamVersionsmanagementTyp());
		mapPaamElement.put("funktionskategorie_id", zuKopierendesPaamElement.getFunktionskategorie());
		mapPaamElement.put("parameter_paketierungsvorlage_id", zuKopierendesPaamElement.getParameterPaketierungsvorlage());
		mapPaamElement.put("is_funktionskategorie", zuKopierendesPaamElement.getIsFunktionskategorie());
		mapPaamElement.put("parameter_paketierungsparent_id", parameterPaketierungsparentPaamElement);
	
		
		// Attributes of the new PaamBaumelement. Parameters get more entries below.
		Map<String, Object> mapPaamBaumelement = new HashMap<String, Object>();
		mapPaamBaumelement.put("is_exklusiv_parameter", isExklusivParameter);
		mapPaamBaumelement.put("index_for_sorting", zuKopierendesElement.getIndexForSorting());
		mapPaamBaumelement.put("paam_status_id", zuKopierendesElement.getPaamStatus());
		mapPaamBaumelement.put("gueltig_von", zuKopierendesElement.getGueltigVon());
		mapPaamBaumelement.put("gueltig_bis", zuKopierendesElement.getGueltigBis());
		mapPaamBaumelement.put("gueltig_bis_offen", zuKopierendesElement.getGueltigBisOffen());
		mapPaamBaumelement.put("is_versionselement", zuKopierendesElement.getIsVersionselement());
		mapPaamBaumelement.put("angelegt_fuer_paam_version_id", zuKopierendesElement.getAngelegtFuerPaamVersion());
		mapPaamBaumelement.put("versionsmaster_paam_baumelement_id", zuKopierendesElement.getVersionsmasterPaamBaumelement());
		
		// A copied parameter is flagged as a copy and keeps a reference to the element it was
		// copied from.
		if (zuKopierendesElement.isParameter()) {
			mapPaamBaumelement.put("is_parameter_eine_kopie", true);
			mapPaamBaumelement.put("parameter_kopiert_von_paam_baumelement_id", zuKopierendesElement);
		}
		
		// Only a PaamGruppenknoten or a PaamBaumelement is accepted as parent. Any other parent,
		// or null, leaves the copy null and leads to the exception below.
		if (parent instanceof PaamGruppenknoten) {
			paamBaumelementKopie = this.createPaamBaumelementUndPaamElement(null, (PaamGruppenknoten) parent, null, zuKopierendesElement.getPaamElementTypEnum(), zuKopierendesElement.getName(), zuKopierendesElement.getBeschreibung(), zuKopierendesElement.getIsKategorie(), isEigenstaendigesElement, zuKopierendesElement.getIsUnterelement(), zuKopierendesElement.getIsAnlagenPaamBaumelement(), parameterPaketierungsparent, mapPaamElement, mapPaamBaumelement);
		}
		else if (parent instanceof PaamBaumelement) {
			paamBaumelementKopie = this.createPaamBaumelementUndPaamElement((PaamBaumelement) parent, null, null, zuKopierendesElement.getPaamElementTypEnum(), zuKopierendesElement.getName(), zuKopierendesElement.getBeschreibung(), zuKopierendesElement.getIsKategorie(), isEigenstaendigesElement, zuKopierendesElement.getIsUnterelement(), zuKopierendesElement.getIsAnlagenPaamBaumelement(), parameterPaketierungsparent, mapPaamElement, mapPaamBaumelement);
		}
		if (paamBaumelementKopie == null) throw new NullPointerException("Eine Kopie des Baumelements konnte nicht erzeugt werden. Grund unbekannt.");
		
		PaamElement paamElementKopie = paamBaumelementKopie.getPaamElement();
		
		// A free text of the same language and type may already exist on the new element, so it is
		// overwritten instead of being created a second time.
		List<IFreieTexte> freieTexteList = zuKopierendesElement.getPaamElement().getFreieTexte();
		
		for (IFreieTexte freieTexte : freieTexteList) {
			IFreieTexte freieTexteVonPaamElementKopie = paamElementKopie.getFreieTexte(freieTexte.getSprache(), freieTexte.getFreieTexteTypEnum());
			if (freieTexteVonPaamElementKopie != null) {
				freieTexteVonPaamElementKopie.setName(freieTexte.getName());
				freieTexteVonPaamElementKopie.setBeschreibung(freieTexte.getBeschreibung());
			}
			else {
				paamElementKopie.createFreierText(freieTexte.getSprache(), freieTexte.getFreieTexteTypEnum(), freieTexte.getName(), freieTexte.getBeschreibung(), false);
			}
		}
		
		List<Hyperlink> hyperlinkList = zuKopierendesElement.getPaamElement().getHyperlinkList();
		
		for (Hyperlink hyperlink : hyperlinkList) {
			paamElementKopie.createAndGetHyperlink(hyperlink.getName(), hyperlink.getAddress(), hyperlink.getHyperlinkTypEnum());
		}
		
		// Each version is recreated with its release date and its free texts. The version's free
		// texts are always created, without checking for existing ones first.
		List<PaamVersion> allPrmVersionen = zuKopierendesElement.getPaamElement().getAllPaamVersionen();
		
		for (PaamVersion paamVersion : allPrmVersionen) {
			PaamVersion createdPrmVersion = paamElementKopie.createPrmVersion(paamVersion.getFreigabedatum());
			
			freieTexteList = paamVersion.getFreieTexte();
			
			for (IFreieTexte freieTexte : freieTexteList) {
				createdPrmVersion.createFreierText(freieTexte.getSprache(), freieTexte.getFreieTexteTypEnum(), freieTexte.getName(), freieTexte.getBeschreibung(), true);
			}
		}
		
		List<PaamPhaseFuerElement> allPrmPhaseFuerElement = zuKopierendesElement.getPaamElement().getAllPaamPhaseFuerElement();
		
		for (PaamPhaseFuerElement paamPhaseFuerElement : allPrmPhaseFuerElement) {
			paamElementKopie.createPaamPhaseFuerPaamElement(paamPhaseFuerElement.getPaamPhase(), paamPhaseFuerElement.getStartAm(), paamPhaseFuerElement.getEndeAm(), paamPhaseFuerElement.getEndeAmOffen());
		}
		
		List<PaamElementLieferanten> allPaamElementLieferanten = zuKopierendesElement.getPaamElement().getAllPaamElementLieferanten();
		
		for (PaamElementLieferanten paamElementLieferanten : allPaamElementLieferanten) {
			paamElementKopie.createPaamElementLieferanten(paamElementLieferanten.getLieferant());
		}
		
		// These settings are applied to the already created element. They are not passed in
		// through the attribute maps.
		paamBaumelementKopie.setPaamVersion(zuKopierendesElement.getPaamVersion());
		paamBaumelementKopie.setIsBasisfunktion_IsStandardfunktion_Anzahl_setInDemKontextIgnorieren(zuKopierendesElement.getIsBasisfunktion(), zuKopierendesElement.getIsStandardfunktion(), zuKopierendesElement.getAnzahl(), zuKopierendesElement.getInDemKontextIgnorieren());
		paamBaumelementKopie.setIsGueltigesVersionselementRetChangedElements(zuKopierendesElement.getIsGueltigesVersionselement());
		paamBaumelementKopie.setIsAufgabeZuweisenErlaubt(zuKopierendesElement.getIsAufgabeZuweisenErlaubt());
		paamBaumelementKopie.setIsFuerKundenSichtbar(zuKopierendesElement.getIsFuerKundenSichtbar());
		
		// The alternative function is taken over only below a parent that is not an
		// Anlagen-PaamBaumelement, or below a PaamGruppenknoten that is not a Gruppenknoten of an
		// Anm. Otherwise the copy keeps whatever createPaamBaumelementUndPaamElement set.
		if (parent instanceof PaamBaumelement && !((PaamBaumelement) parent).getIsAnlagenPaamBaumelement()) {
			paamBaumelementKopie.setAlternativeFunktion(zuKopierendesElement.getAlternativeFunktion());
		}
		else if (parent instanceof PaamGruppenknoten && !((PaamGruppenknoten) parent).isGruppenknotenOfAnm()) {
			paamBaumelementKopie.setAlternativeFunktion(zuKopierendesElement.getAlternativeFunktion());
		}

		// Parameter data is copied after all other attributes of the copy are set.
		this.kopiereParameterDaten(zuKopierendesElement, paamBaumelementKopie, paamEinfuegetyp);
		
		// Runs last, so it sees every value copied or set above.
		paamBaumelementKopie.setKategorieElementUnterlementUndEigenstaendigKorrekt();
		
		return paamBaumelementKopie;
	}
	
}
