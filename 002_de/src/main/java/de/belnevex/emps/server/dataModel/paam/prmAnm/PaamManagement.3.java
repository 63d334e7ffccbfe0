package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustandstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {
	private final static Logger log = LoggerFactory.getLogger(PaamManagement.class);

	/**
	 * Convenience overload without element or Baumelement maps. Number and id are left unset, so
	 * the element gets whatever defaults the persistence layer assigns.
	 */
	public synchronized PaamBaumelement createPaamBaumelementUndPaamElement(
			PaamBaumelement baumelementParent,
			PaamGruppenknoten gruppenknotenParent,
			String virtualPaamElementString, PaamElementTyp paamElementTyp,
			String name, String beschreibung, boolean isKategorie,
			boolean isEigenstaendigesElemente, boolean isUnterelement,
			boolean isAnlagenPaamBaumelement, PaamBaumelement parameterPaketierungsparent) {
		return createPaamBaumelementUndPaamElement(baumelementParent, gruppenknotenParent,
				null,
				paamElementTyp, name, beschreibung, isKategorie,
				isEigenstaendigesElemente, isUnterelement, null, null, isAnlagenPaamBaumelement, parameterPaketierungsparent, null, null);
	}

	/**
	 * Same as the short overload, but extra column values can be passed in. These maps are filled
	 * in place by the full variant.
	 */
	public synchronized PaamBaumelement createPaamBaumelementUndPaamElement(
			PaamBaumelement baumelementParent,
			PaamGruppenknoten gruppenknotenParent,
			String virtualPaamElementString, PaamElementTyp paamElementTyp,
			String name, String beschreibung, boolean isKategorie,
			boolean isEigenstaendigesElemente, boolean isUnterelement,
			boolean isAnlagenPaamBaumelement, PaamBaumelement parameterPaketierungsparent,
			Map<String, Object> mapPaamElement, Map<String, Object> mapPaamBaumelement) {
		return createPaamBaumelementUndPaamElement(baumelementParent, gruppenknotenParent,
				null,
				paamElementTyp, name, beschreibung, isKategorie,
				isEigenstaendigesElemente, isUnterelement, null, null, isAnlagenPaamBaumelement, parameterPaketierungsparent, mapPaamElement, mapPaamBaumelement);
	}

	/**
	 * Creates a PaamElement and the Baumelement that places it in the tree under either a
	 * Baumelement or a group node. Returns null if the element cannot be created. On a client the
	 * whole call is forwarded to the server with unchanged arguments, so all work happens in one
	 * synchronized server call.
	 */
	public synchronized PaamBaumelement createPaamBaumelementUndPaamElement(
			PaamBaumelement baumelementParent,
			PaamGruppenknoten gruppenknotenParent,
			String virtualPaamElementString, PaamElementTyp paamElementTyp,
			String name, String beschreibung, boolean isKategorie,
			boolean isEigenstaendigesElemente, boolean isUnterelement,
			Long nummer,
			Long id, boolean isAnlagenPaamBaumelement, PaamBaumelement parameterPaketierungsparent, Map<String, Object> mapPaamElement,
			Map<String, Object> mapPaamBaumelement) {

		// Everything below writes to the database, so it must only run on the server.
		if (!isServer()) {
			return (PaamBaumelement) super.executeOnServer(baumelementParent, gruppenknotenParent,
					virtualPaamElementString,
					paamElementTyp, name, beschreibung, isKategorie,
					isEigenstaendigesElemente, isUnterelement, nummer, id, isAnlagenPaamBaumelement, parameterPaketierungsparent, mapPaamElement, mapPaamBaumelement);
		}

		Map<String, Object> map = new HashMap<String, Object>();
		if (mapPaamBaumelement != null) {
			// The caller's map is used directly rather than copied, so every key put below,
			// including "id", the parent ids and "paam_element_id", also ends up in the map the
			// caller passed in.
			map = mapPaamBaumelement;
		}

		// An explicit id is only set when given. Otherwise the persistence layer chooses one.
		if (id != null) {
			map.put("id", id);
		}

		if (baumelementParent != null) {
			map.put("paam_baumelement_id", baumelementParent.getId());
		}
		if (gruppenknotenParent != null) {
			map.put("paam_gruppenknoten_id", gruppenknotenParent.getId());
		}

		// The "is_anlagen_paam_baumelement" flag is always written, so false is stored explicitly
		// rather than left to a default.
		map.put("is_anlagen_paam_baumelement", isAnlagenPaamBaumelement);

		// The PaamElement has to exist before the PaamBaumelement, because its id is written into
		// the Baumelement's map as "paam_element_id". If it cannot be created, nothing else is
		// created and null is returned.
		PaamElement createdPaamElement = createPaamElement(paamElementTyp, name, beschreibung,
				isKategorie, isEigenstaendigesElemente, isUnterelement, parameterPaketierungsparent, mapPaamElement);

		if (createdPaamElement == null) {
			log.warn("Das Element konnte nicht kreiert werden ({}). Somit konnte auch das zugehörige Element nicht erstellt werden ({})", PaamElement.class, PaamBaumelement.class);
			return null;
		} else {

			// The number is set on the existing element after creation, because it is not part of
			// the element's creation map.
			if (nummer != null) {
				createdPaamElement.setNummer(nummer);
			}

			map.put("paam_element_id", createdPaamElement.getId());

			if (PaamElementTyp.PARAMETER.equals(paamElementTyp)) {
				// Defaults are applied only where the caller's map has no value, so a
				// caller-supplied processing type or clarification type is kept.
				if (map.get("parameter_verarbeitungstyp") == null) {
					map.put("parameter_verarbeitungstyp", ParameterVerarbeitungstyp.FREIE_EINGABE.name());
				}
				if (map.get("parameter_zu_klaeren_von_typ") == null) {
					map.put("parameter_zu_klaeren_von_typ", ParameterZuKlaerenVonTyp.ABB.name());
				}
			}

			//Cache der Kinder des Parents leeren, bevor das neue Baumelement angelegt wird
			if (baumelementParent != null) baumelementParent.clearDependantsPaamBaumelement();
			else if (gruppenknotenParent != null) gruppenknotenParent.clearDependantsPaamBaumelement();

			// This runs only after the parent's child cache was cleared above, so the parent's
			// next lookup reloads its children and includes the new element.
			PaamBaumelement paamBaumelement = (PaamBaumelement) super.getObject(super.createObject(PaamBaumelement.class, map));

			// The default Parameterart is only applied after the Baumelement exists, because the
			// last-level group node is found from the new element's own position in the tree.
			PaamGruppenknoten lastLevelPaamGruppenknotenWithoutAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);
			// An explicitly supplied Parameterart is kept. The group node's standard Parameterart
			// is only a fallback for PARAMETER elements that have such a node.
			if (paamBaumelement.getPaamParameterArt() == null && PaamElementTyp.PARAMETER.equals(paamElementTyp) && lastLevelPaamGruppenknotenWithoutAnlage != null) {
				PaamParameterArt standardPaamParameterArt = lastLevelPaamGruppenknotenWithoutAnlage.getStandardPaamParameterArt();
				paamBaumelement.setPaamParameterArt(standardPaamParameterArt);
			}

			return paamBaumelement;
		}
	}

	private synchronized PaamElement createPaamElement(PaamElementTyp paamElementTyp, String name, String beschreibung,
			boolean isKategorie, boolean isEigenstaendigesElemente, boolean isUnterelement, PaamBaumelement parameterPaketierungsparent, Map<String, Object> mapPaamElement) {
		// A null or empty name yields null before any server call, so nothing is created. The
		// caller in this class treats that null as a failed creation.
		if (name != null && !name.isEmpty()) {
			if (!isServer()) {
				return (PaamElement) super.executeOnServer(paamElementTyp, name, beschreibung, isKategorie, isEigenstaendigesElemente, isUnterelement, parameterPaketierungsparent, mapPaamElement);
			}

			Map<String, Object> map = new HashMap<String, Object>();
			// As in the Baumelement path, the caller's map is filled in place, and the fixed keys
			// below overwrite any values it already held.
			if (mapPaamElement != null) {
				map = mapPaamElement;
			}

			map.put("paam_element_typ", paamElementTyp.name());
			map.put("is_kategorie", isKategorie);
			map.put("is_eigenstaendiges_elemente", isEigenstaendigesElemente);
			map.put("is_unterelement", isUnterelement);

			// Every new element starts without versioning, whatever the caller's map contains.
			map.put("paam_versionsmanagement_typ", PaamVersionsmanagementTyp.KEINE_VERSIONIERUNG.name());

			// The map stores the id of the packaging parent's PaamElement, not the id of the
			// Baumelement passed in. The packaging parent is only recorded for PARAMETER elements.
			if (PaamElementTyp.PARAMETER.equals(paamElementTyp) && parameterPaketierungsparent != null) {
				map.put("parameter_paketierungsparent_id", parameterPaketierungsparent.getPaamElement().getId());
			}

			PaamElement paamElement = (PaamElement) super.getObject(super.createObject(PaamElement.class, map));

			FreieTexte freierText = paamElement.createFreierText(paamElement.getRealSprache(),
					FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung,
					true);

			freierText.getName();
			return paamElement;
		} else {
			return null;
		}
	}

	/**
	 * Needs both a group node and a non-empty name. Otherwise it returns null without a server
	 * round trip. The group node is only checked here and is not stored in the Anlage's map.
	 */
	public PaamAnlage createPrmAnlage(PaamGruppenknoten paamGruppenknoten,
			String name, String beschreibung) {
		if (paamGruppenknoten != null && name != null && !name.isEmpty()) {
			if (!isServer()) {
				return (PaamAnlage) executeOnServer(paamGruppenknoten, name,
						beschreibung);
			}

			Map<String, Object> map = new HashMap<String, Object>();

			PaamAnlage paamAnlage = (PaamAnlage) super.getObject(super.createObject(PaamAnlage.class, map));
			FreieTexte freierText = paamAnlage.createFreierText(
					paamAnlage.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
			freierText.getName();
			return paamAnlage;
		} else {
			return null;
		}
	}

	/**
	 * All create methods below share one pattern: a non-empty name is required, otherwise they
	 * return null. Each object is created first and then gets its name and description as a free
	 * text in the object's own language. Unlike the methods above, they do not forward to the
	 * server themselves.
	 */
	public PaamNutzungsmuster createPaamNutzungsmuster(String name, String beschreibung) {
		if (name != null && !name.isEmpty()) {

			Map<String, Object> map = new HashMap<String, Object>();

			PaamNutzungsmuster paamNutzungsmuster = (PaamNutzungsmuster) super.getObject(super.createObject(PaamNutzungsmuster.class, map));
			FreieTexte freierText = paamNutzungsmuster.createFreierText(paamNutzungsmuster.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
			freierText.getName();
			return paamNutzungsmuster;
		} else {
			return null;
		}
	}

	public PaamZustand createPaamZustand(String name, String beschreibung, PaamZustandstyp paamZustandstyp) {
		// A Zustand without a Zustandstyp is rejected, just like one without a name.
		if (name != null && !name.isEmpty() && paamZustandstyp != null) {

			Map<String, Object> map = new HashMap<String, Object>();

			map.put("paam_zustandstyp", paamZustandstyp.name());

			PaamZustand paamZustand = (PaamZustand) super.getObject(super.createObject(PaamZustand.class, map));
			FreieTexte freierText = paamZustand.createFreierText(paamZustand.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
			freierText.getName();
			return paamZustand;
		} else {
			return null;
		}
	}

	public PaamBewertungsklasse createPaamBewertungsklasse(PaamBewertungsklasse parent, String name, String beschreibung, Integer position, boolean isGruppe) {
		if (name != null && !name.isEmpty()) {

			// A missing position defaults to 0, so several classes created without a position
			// share the same value.
			if (position == null) {
				position = 0;
			}

			Map<String, Object> map = new HashMap<String, Object>();

			map.put("position", position);
			map.put("is_gruppe", isGruppe);
			// Without a parent, the Bewertungsklasse is created as a top-level entry.
			if (parent != null) {
				map.put("paam_bewertungsklasse_id", parent.getId());
			}

			PaamBewertungsklasse paamBewertungsklasse = (PaamBewertungsklasse) super.getObject(super.createObject(PaamBewertungsklasse.class, map));
			FreieTexte freierText = paamBewertungsklasse.createFreierText(paamBewertungsklasse.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
			freierText.getName();
			return paamBewertungsklasse;
		} else {
			return null;
		}
	}

	public PaamAufgabenart createPaamAufgabenart(String name, String kuerzel, String beschreibung, PaamWorkflow paamWorkflow, PaamBewertungsklasse paamBewertungsklasse) {
		if (name != null && !name.isEmpty()) {

			Map<String, Object> map = new HashMap<String, Object>();

			if (paamWorkflow != null) {
				map.put("paam_workflow_id", paamWorkflow.getId());
			}

			if (paamBewertungsklasse != null) {
				map.put("paam_bewertungsklasse_id", paamBewertungsklasse.getId());
			}

			PaamAufgabenart paamAufgabenart = (PaamAufgabenart) super.getObject(super.createObject(PaamAufgabenart.class, map));
			FreieTexte freierText = paamAufgabenart.createFreierText(paamAufgabenart.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, kuerzel, name, beschreibung, true);
			freierText.getName();
			return paamAufgabenart;
		} else {
			return null;
		}
	}

	public PaamWorkflow createPaamWorkflow(String name, String beschreibung) {
		if (name != null && !name.isEmpty()) {

			Map<String, Object> map = new HashMap<String, Object>();

			PaamWorkflow paamWorkflow = (PaamWorkflow) super.getObject(super.createObject(PaamWorkflow.class, map));
			FreieTexte freierText = paamWorkflow.createFreierText(paamWorkflow.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
			freierText.getName();
			return paamWorkflow;
		} else {
			return null;
		}
	}

	public PaamAufgabenvorlage createPaamAufgabenvorlage(String name, String beschreibung) {
		if (name != null && !name.isEmpty()) {

			Map<String, Object> map = new HashMap<String, Object>();

			PaamAufgabenvorlage object = (PaamAufgabenvorlage) super.getObject(super.createObject(PaamAufgabenvorlage.class, map));
			FreieTexte freierText = object.createFreierText(object.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
			freierText.getName();
			return object;
		} else {
			return null;
		}
	}

	public List<PaamGruppenknoten> getAllPaamGruppenknoten() {
		return getDataServer().getAllEMPSObjects(PaamGruppenknoten.class, null);
	}

	/**
	 * Filters in memory on current validity. This loads every group node first.
	 */
	public List<PaamGruppenknoten> getAllGueltigePaamGruppenknoten() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
		for (PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknoten()) {
			if (paamGruppenknoten.isGueltigkeitAktuell()) {
				list.add(paamGruppenknoten);
			}
		}

		return list;
	}

	public List<PaamElement> getAllPaamElemente() {
		// This is the only full listing here sorted by "nummer". The others pass no order.
		return getDataServer().getAllEMPSObjects(PaamElement.class, "nummer");
	}

	public List<PaamBaumelement> getAllPaamBaumelementRootObjects() {
		// Root elements are those with no Baumelement parent. An element hung only under a group
		// node also counts as a root here.
		return getAll(PaamBaumelement.class, "paam_baumelement_id IS NULL", null);
	}

	public List<PaamStatus> getAllPaamStatus() {
		return getDataServer().getAllEMPSObjects(PaamStatus.class, null);
	}

	public List<PaamTestergebnis> getAllPaamTestergebnisse() {
		return getDataServer().getAllEMPSObjects(PaamTestergebnis.class, null);
	}

	public List<PaamParameterAuswahlelement> getAllPaamParameterAuswahlliste() {
		return getDataServer().getAllEMPSObjects(PaamParameterAuswahlelement.class, null);
	}

	public List<PaamParameterAuswahllistencontainer> getAllPaamParameterAuswahllistencontainer() {
		return getDataServer().getAllEMPSObjects(PaamParameterAuswahllistencontainer.class, null);
	}

	public List<PaamParameterEinheit> getAllPaamParameterEinheiten() {
		return getDataServer().getAllEMPSObjects(PaamParameterEinheit.class, null);
	}

	public List<PaamParameterArt> getAllPaamParameterArten() {
		return getDataServer().getAllEMPSObjects(PaamParameterArt.class, null);
	}

	public List<PaamParameterFile> getAllPaamParameterFiles() {
		return getDataServer().getAllEMPSObjects(PaamParameterFile.class, null);
	}

	public List<PaamParameterAssignWith> getAllPaamParameterAssignWiths() {
		return getDataServer().getAllEMPSObjects(PaamParameterAssignWith.class, null);
	}

	public List<PaamParameterDeactivateWith> getAllPaamParameterDeactivateWiths() {
		return getDataServer().getAllEMPSObjects(PaamParameterDeactivateWith.class, null);
	}

	public List<PaamParameterVbaMacroType> getAllPaamParameterVbaMacroTypes() {
		return getDataServer().getAllEMPSObjects(PaamParameterVbaMacroType.class, null);
	}

	public List<PaamParameterSequence> getAllPaamParameterSequences() {
		return getDataServer().getAllEMPSObjects(PaamParameterSequence.class, null);
	}

	public List<PaamParameterExcelVorlage> getAllPaamParameterExcelVorlagen() {
		return getDataServer().getAllEMPSObjects(PaamParameterExcelVorlage.class, null);
	}

	public List<PaamPhase> getAllPaamPhasen() {
		return getDataServer().getAllEMPSObjects(PaamPhase.class, null);
	}

	/**
	 * The "OfLoginPerson" methods collect only from group nodes that are currently valid for the
	 * logged-in person's rights. Entries reachable from several such nodes appear once per node,
	 * since nothing removes duplicates.
	 */
	public List<PaamStatus> getAllPaamStatusOfLoginPerson() {
		List<PaamStatus> list = new ArrayList<PaamStatus>();
		List<PaamGruppenknoten> allPaamGruppenknoten = getDataServer().getRechtePerson()
				.getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamStatus());
		}
		return list;
	}

	public List<PaamTestergebnis> getAllPrmTestergebnisOfLoginPerson() {
		List<PaamTestergebnis> list = new ArrayList<PaamTestergebnis>();
		List<PaamGruppenknoten> allPaamGruppenknoten = getDataServer().getRechtePerson()
				.getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten
					.getAllPaamTestergebnisse());
		}
		return list;
	}

	/**
	 * This collects the elements of every selection list container in those group nodes, flattened
	 * into one list.
	 */
	public List<PaamParameterAuswahlelement> getAllPaamParameterAuswahllisteOfLoginPerson() {
		List<PaamParameterAuswahlelement> list = new ArrayList<PaamParameterAuswahlelement>();
		List<PaamGruppenknoten> allPaamGruppenknoten = getDataServer().getRechtePerson()
				.getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			List<PaamParameterAuswahllistencontainer> allPaamParameterAuswahllistencontainer = paamGruppenknoten
					.getAllPaamParameterAuswahllistencontainer();
			for (PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer : allPaamParameterAuswahllistencontainer) {
				list.addAll(paamParameterAuswahllistencontainer
						.getAllPaamParameterAuswahllistenelemente());
			}
		}
		return list;
	}

	public List<PaamParameterAuswahllistencontainer> getAllPaamParameterAuswahllistencontainerOfLoginPerson() {
		List<PaamParameterAuswahllistencontainer> list = new ArrayList<PaamParameterAuswahllistencontainer>();
		List<PaamGruppenknoten> allPaamGruppenknoten = getDataServer().getRechtePerson()
				.getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterAuswahllistencontainer());
		}
		return list;
	}

	public List<PaamParameterEinheit> getAllPaamParameterEinheitOfLoginPerson() {
		List<PaamParameterEinheit> list = new ArrayList<PaamParameterEinheit>();
		List<PaamGruppenknoten> allPaamGruppenknoten = getDataServer().getRechtePerson()
				.getAllPaamGruppenknotenGueltig();
		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			list.addAll(paamGruppenknoten.getAllPaamParameterEinheiten());
		}
		return list;
	}
}
