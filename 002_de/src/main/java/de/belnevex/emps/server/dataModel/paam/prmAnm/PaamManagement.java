package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamAnlagenTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamFunktionTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamParameterTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamProduktTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamProduktgruppeTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamSystemTreeModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.PaamVersionsTreeModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = -2034706748668093651L;

	private final static Logger log = LoggerFactory.getLogger(PaamManagement.class);

	private transient DataServer dataServer;

	private final transient ObjectStore objectStore;

	/**
	 * Starts one day in the past so that the first check is already due.
	 */
	private DateUtil naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil().addDay(-1);

	// KONFIGURATION

	private static final String KONFIGURATION_NO_VGLANALYSE_NO_STATUS_DEFAULT_STR = "?";
	private static final String KONFIGURATION_NO_VGLANALYSE_NULL_ELEMENT = "paam.vergleichsanalyse.StrKeinElement"; //$NON-NLS-1$
	private static final String KONFIGURATION_NO_VGLANALYSE_NO_STATUS = "paam.vergleichsanalyse.StrKeinStatus"; //$NON-NLS-1$
	private static final String KONFIGURATION_NO_VGLANALYSE_NULL_ELEMENT_DEFAULT_STR = "n/a";

	public PaamManagement(DataServer dataServer) {

		this.dataServer = dataServer;
		this.objectStore = dataServer.getObjectStore();

		// The static flag is set from whichever instance was constructed last, so every
		// PaamBaumelement in this JVM shares that server or client mode.
		PaamBaumelement.IS_SERVER = isServer();

		// The listener is registered only on the server, so clients never reset document flags
		// from store events.
		if (isServer()) {
			getObjectStore().addObjectStoreListener(new ObjectStoreAdapter() {
				@Override
				public void objectCreated(long id, Object creator) {
					checkUpdateDokumente(id);
				};

				// Creating or deleting a Dokument invalidates the cached document flag of the
				// element or tree element it refers to. Any other referenced type is ignored. A
				// PaamElement match is handled before the PaamBaumelement check.
				private void checkUpdateDokumente(long id) {
					PersistentEMPSObject obj = PaamManagement.this.getObject(id);
					if (obj instanceof Dokument dokument) {
						PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();
						if (referenzobjekt instanceof PaamElement) {
							((PaamElement) referenzobjekt).resetHasDokumente();
						} else if (referenzobjekt instanceof PaamBaumelement) {
							((PaamBaumelement) referenzobjekt).resetHasDokumente();
						}
					}
				}

				@Override
				public void objectDeleted(long id, Set<Long> objectsToInformOfDelete) {
					// On deletion the object is looked up by id again; if the store no longer
					// returns it, the instanceof test fails and nothing is reset.
					checkUpdateDokumente(id);
				}
			});
		}
	}

	public void initStrukturnummern() {
		List<PaamBaumelement> paamBaumelementList = getAll(PaamBaumelement.class);

		// Each element's structure number is computed in parallel for its side effect, and the
		// return value is discarded. getStrukturnummer must therefore tolerate concurrent calls.
		paamBaumelementList.parallelStream().forEach(paamBaumelement -> {
			paamBaumelement.getStrukturnummer();
		});
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null, so creating this meta object notifies no other objects.
		return null;
	}

	public void deleteDeadPaamElements() {
		// On a client the call is forwarded to the server and returns at once, so the deletion
		// loop only ever runs on the server. The same pattern guards the other cleanup methods.
		if (!isServer()) {
			executeOnServer();
			return;
		}

		log.info("START: deleteDeadPaamElements wird ausgeführt");

		List<PaamElement> allEMPSObjects = getAll(PaamElement.class);

		for (PaamElement paamElement : allEMPSObjects) {

			// An element whose tree-element list is null or empty is no longer placed anywhere in
			// a tree and is removed; both cases are treated alike.
			if (paamElement.getAllPaamBaumelemente() == null || paamElement.getAllPaamBaumelemente().isEmpty()) {
				paamElement.removeFromSystem();
			}
		}

		log.info("END: deleteDeadPaamElements wird ausgeführt");
	}

	public void deleteDeadPaamBaumelemente() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		log.info("START: deleteDeadPaamBaumelemente wird ausgeführt");

		List<PaamBaumelement> allEMPSObjects = getAll(PaamBaumelement.class);

		for (PaamBaumelement paamBaumelement : allEMPSObjects) {

			// A tree element missing either its original or its element is removed; the original
			// check comes first.
			if (paamBaumelement.getOriginal() == null || paamBaumelement.getPaamElement() == null) {
				paamBaumelement.removeFromSystem();
			}
		}

		log.info("END: deleteDeadPaamBaumelemente wird ausgeführt");
	}

	public void printAllPossibleWrongParameter() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		List<PaamElement> allPaamElemente = getAllPaamElemente();

		for (PaamElement paamElement : allPaamElemente) {

			if (paamElement.isParameterPaamElementTyp()) {
				PaamBaumelement originalPaamBaumelement = paamElement.getOriginalPaamBaumelement();

				// Logs parameters that are marked as not relevant but still have tree elements
				// returned by getAllPaamBaumelemente(false, true).
				if (originalPaamBaumelement.getIsParameterNichtRelevant() && !originalPaamBaumelement.getAllPaamBaumelemente(false, true).isEmpty()) {
					log.info("{}|{}|{}", originalPaamBaumelement.getNummer(), originalPaamBaumelement.getName(), originalPaamBaumelement.getBeschreibung());
				}
			}
		}
	}

	public void deleteUnusedFormel() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		List<Formel> allFormeln = getDataServer().getFormelManagement().getAllFormeln();

		int index = 1;
		int size = allFormeln.size();

		for (Formel formel : allFormeln) {
			log.info("Formel {} von {} wird geprüft...", index++, size);

			// A formula with no remaining references is removed. The counter in the log line
			// starts at 1.
			if (formel.getAllReferenzen().isEmpty()) {
				log.info("gelöscht wird: {}|{}", formel.getId(), formel.getName());
				formel.removeFromSystem();
			}
		}
	}

	public void printAllFormelnDieBeiMehrerenPaamElementenHinterlegtSind() {

		long prozentOld = -1;

		List<Formel> allFormeln = getDataServer().getFormelManagement().getAllFormeln();
		List<PersistentEMPSObject> allReferenzen;

		List<PaamElement> printList = new ArrayList<>();

		for (Formel formel : allFormeln) {
			printList.clear();
			allReferenzen = formel.getAllReferenzen();

			for (PersistentEMPSObject persistentEMPSObject : allReferenzen) {

				if (persistentEMPSObject instanceof PaamBaumelement paamBaumelement) {

					// Collects the distinct owning elements of all tree elements that reference
					// this formula. A formula counts as shared only if two or more of them differ.
					if (!printList.contains(paamBaumelement.getPaamElement())) {
						printList.add(paamBaumelement.getPaamElement());
					}
				}
			}

			if (printList.size() > 1) {
				log.info("Formel wird mehrfach verwendet: {} {}", formel.getId(), formel.getFormel());

				for (PaamElement paamElement : printList) {
					log.info("\t{} {} {}", paamElement.getId(), paamElement.getNummer(), paamElement.getName());
				}
			}
			// The division is done in double so integer division does not truncate every ratio to
			// 0; indexOf makes each step a linear search, so the loop is quadratic in the number
			// of formulas. Example: index 3 of 8 gives round(37.5) = 38. The last element reports
			// 100 * (n-1)/n, so 100% is never logged for n above 200.
			long prozent = Math.round((allFormeln.indexOf(formel) / ((double) allFormeln.size())) * 100);

			// prozent is a long, so prozent % 1 is always 0; only the prozentOld comparison stops
			// the same percentage from being logged twice.
			if (prozent % 1 == 0 && prozentOld != prozent) {
				log.info("{}% wurden bearbeitet...", prozent);
				prozentOld = prozent;
			}
		}
	}

	public void printAllDifferentFormelInParameterAnsichtUndSystemAnsicht() {
		long prozentOld = -1;

		List<PaamElement> allParameter = new ArrayList<>();
		List<PaamElement> allPaamElemente = getAllPaamElemente();
		List<PaamBaumelement> allPaamBaumelemente;

		log.info("Alle Parameter holen...");

		for (PaamElement paamElement : allPaamElemente) {

			if (paamElement.isParameterPaamElementTyp()) {
				allParameter.add(paamElement);
			}
			long prozent = Math.round((allPaamElemente.indexOf(paamElement) / ((double) allPaamElemente.size())) * 100);

			if (prozent % 1 == 0 && prozentOld != prozent) {
				log.info("{}% wurden bearbeitet...", prozent);
				prozentOld = prozent;

			}
		}

		log.info("Anzahl Parameter: {}", allParameter.size());

		int counter = 0;
		for (PaamElement parameter : allParameter) {
			allPaamBaumelemente = parameter.getAllPaamBaumelemente();

			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {

				// Originals and plant tree elements are skipped, so only system-view copies are
				// compared against the original.
				if (paamBaumelement.isOriginal() || paamBaumelement.getIsAnlagenPaamBaumelement()) {
					continue;
				}
				PaamBaumelement paamBaumelementSystem = paamBaumelement;
				PaamBaumelement original = parameter.getOriginalPaamBaumelement();

				// A missing original is logged, and that tree element is skipped.
				if (original == null) {
					log.info("Das original ist null: {} {} {} => intern nach extern", parameter.getId(), parameter.getNummer(), parameter.getName());
					continue;
				}

				// Each of the five formula kinds that differs is counted separately, so one tree
				// element can add up to 5 to the counter and log its number several times.
				if (!ObjectUtils.equals(paamBaumelementSystem.getParameterFormelInternNachExtern(), original.getParameterFormelInternNachExtern())) {
					log.info("{}", parameter.getNummer());
					counter++;

				}
				if (!ObjectUtils.equals(paamBaumelementSystem.getParameterFormelExternNachIntern(), original.getParameterFormelExternNachIntern())) {
					log.info("{}", parameter.getNummer());
					counter++;
				}
				if (!ObjectUtils.equals(paamBaumelementSystem.getParameterFormelWert(), original.getParameterFormelWert())) {
					log.info("{}", parameter.getNummer());
					counter++;
				}
				if (!ObjectUtils.equals(paamBaumelementSystem.getParameterFormelVordergrundfarbe(), original.getParameterFormelVordergrundfarbe())) {
					log.info("{}", parameter.getNummer());
					counter++;
				}
				if (!ObjectUtils.equals(paamBaumelementSystem.getParameterFormelHintergrundfarbe(), original.getParameterFormelHintergrundfarbe())) {
					log.info("{}", parameter.getNummer());
					counter++;
				}
			}
		}

		log.info("Ungleiche Formeln in Parameter-Ansicht und System-Ansicht: {}", counter);
		log.info("Ende: printAllDifferentFormelInParameterAnsichtUndSystemAnsicht()");
	}

	public void cleanKundenAnsichtParameter() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		long prozentOld = -1;

		List<PaamElement> allParameter = new ArrayList<>();
		List<PaamElement> allPaamElemente = getAllPaamElemente();
		List<PaamBaumelement> allPaamBaumelemente;

		log.info("Alle Parameter holen...");

		for (PaamElement paamElement : allPaamElemente) {

			if (paamElement.isParameterPaamElementTyp()) {
				allParameter.add(paamElement);
			}
			long prozent = Math.round((allPaamElemente.indexOf(paamElement) / ((double) allPaamElemente.size())) * 100);

			if (prozent % 1 == 0 && prozentOld != prozent) {
				log.info("{}% wurde bearbeitet...", prozent);
				prozentOld = prozent;

			}
		}

		log.info("Anzahl Parameter: {}", allParameter.size());

		// Reset so that the second pass reports its progress from the start again.
		prozentOld = -1;
		List<PaamBaumelement> cleanKundenAnsichtParameterList = new ArrayList<>();

		for (PaamElement parameterElement : allParameter) {
			allPaamBaumelemente = parameterElement.getAllPaamBaumelemente();

			for (PaamBaumelement parameter : allPaamBaumelemente) {

				// Only plant tree elements that are not exclusive parameters are collected; all of
				// their parameter settings are cleared further down.
				if (parameter.getIsAnlagenPaamBaumelement() && !parameter.getIsExklusivParameter()) {
					cleanKundenAnsichtParameterList.add(parameter);
				}
			}
			long prozent = Math.round((allParameter.indexOf(parameterElement) / ((double) allParameter.size())) * 100);

			if (prozent % 1 == 0 && prozentOld != prozent) {
				log.info("{}% wurde überprüft...", prozent);
				prozentOld = prozent;

			}
		}

		log.info("Anzahl zu bereinigender Parameter: {}", cleanKundenAnsichtParameterList.size());

		prozentOld = -1;

		// Clears every formula, type, file, sequence, key, limit and default value of the
		// collected tree elements. The list is built completely beforehand, so the clearing does
		// not change which elements were selected.
		for (PaamBaumelement parameterToCleanUp : cleanKundenAnsichtParameterList) {
			parameterToCleanUp.setParameterFormelExternNachIntern(null);
			parameterToCleanUp.setParameterFormelInternNachExtern(null);
			parameterToCleanUp.setParameterFormelMinimum(null);
			parameterToCleanUp.setParameterFormelMaximum(null);
			parameterToCleanUp.setParameterFormelLokalerStandard(null);
			parameterToCleanUp.setParameterFormelDefault(null);
			parameterToCleanUp.setParametertyp(null);
			parameterToCleanUp.setParametervorlage(null);
			parameterToCleanUp.setPaamParameterFile(null);
			parameterToCleanUp.setPaamParameterSequence(null);
			parameterToCleanUp.setParameterKey(null);
			parameterToCleanUp.setParameterPostfix(null);
			parameterToCleanUp.setParameterSequencePrefix(null);
			parameterToCleanUp.setParameterSectionStart(null);
			parameterToCleanUp.setPaamParameterVbaMacroType(null);
			parameterToCleanUp.setParameterSequencePostfix(null);
			parameterToCleanUp.setParameterSectionEnd(null);
			parameterToCleanUp.setPaamParameterAssignWith(null);
			parameterToCleanUp.setPaamParameterDeactivateWith(null);
			parameterToCleanUp.setParameterTargetKey(null);
			parameterToCleanUp.setParameterLimitation(null);
			parameterToCleanUp.setParameterComment(null);
			parameterToCleanUp.setParameterMinimumInternZahl(null);
			parameterToCleanUp.setParameterMinimumInternWahrheit(null);
			parameterToCleanUp.setParameterMinimumInternText(null);
			parameterToCleanUp.setParameterMinimumInternDezimal(null);
			parameterToCleanUp.setParameterMinimumExternZahl(null);
			parameterToCleanUp.setParameterMinimumExternWahrheit(null);
			parameterToCleanUp.setParameterMinimumExternText(null);
			parameterToCleanUp.setParameterMinimumExternDezimal(null);
			parameterToCleanUp.setParameterMaximumInternZahl(null);
			parameterToCleanUp.setParameterMaximumInternWahrheit(null);
			parameterToCleanUp.setParameterMaximumInternText(null);
			parameterToCleanUp.setParameterMaximumInternDezimal(null);
			parameterToCleanUp.setParameterMaximumExternZahl(null);
			parameterToCleanUp.setParameterMaximumExternWahrheit(null);
			parameterToCleanUp.setParameterMaximumExternText(null);
			parameterToCleanUp.setParameterMaximumExternDezimal(null);
			parameterToCleanUp.setParameterLokalerStandardInternZahl(null);
			parameterToCleanUp.setParameterLokalerStandardInternWahrheit(null);
			parameterToCleanUp.setParameterLokalerStandardInternText(null);
			parameterToCleanUp.setParameterLokalerStandardInternDezimal(null);
			parameterToCleanUp.setParameterLokalerStandardExternZahl(null);
			parameterToCleanUp.setParameterLokalerStandardExternWahrheit(null);
			parameterToCleanUp.setParameterLokalerStandardExternText(null);
			parameterToCleanUp.setParameterLokalerStandardExternDezimal(null);
			parameterToCleanUp.setParameterDefaultInternZahl(null);
			parameterToCleanUp.setParameterDefaultInternWahrheit(null);
			parameterToCleanUp.setParameterDefaultInternText(null);
			parameterToCleanUp.setParameterDefaultInternDezimal(null);
			parameterToCleanUp.setParameterDefaultExternZahl(null);
			parameterToCleanUp.setParameterDefaultExternWahrheit(null);
			parameterToCleanUp.setParameterDefaultExternText(null);
			parameterToCleanUp.setParameterDefaultExternDezimal(null);
			parameterToCleanUp.setParameterZusatzwertLokalerStandard(null);
			parameterToCleanUp.setParameterZusatzwertDefault(null);
			parameterToCleanUp.setParameterVerarbeitungstypMinimum(null);
			parameterToCleanUp.setParameterVerarbeitungstypMaximum(null);
			parameterToCleanUp.setParameterVerarbeitungstypLokalerStandard(null);
			parameterToCleanUp.setParameterVerarbeitungstypDefault(null);
			long prozent = Math.round((cleanKundenAnsichtParameterList.indexOf(parameterToCleanUp) / ((double) cleanKundenAnsichtParameterList.size())) * 100);

			if (prozent % 1 == 0 && prozentOld != prozent) {
				log.info("{}% wurde bereinigt...", prozent);
				prozentOld = prozent;
			}
		}

	}

	// TREE-MODELS

	public static final String TABLE_MODEL_AUFGABEN = "table_model_aufgaben";
	public static final String TABLE_MODEL_TABELLARISCHE_DARSTELLUNG = "table_model_tabellarische_darstellung";
	public static final String TABLE_MODEL_FUNKTIONSKATEGORIE = "table_model_funktionskategorie";
	public static final String TABLE_MODEL_PARAMETER_PAKETIERUNG = "table_model_parameter_paketierung";
	public static final String TABLE_MODEL_PARAMETER_PAKETIERUNGSKNOTEN_SYSTEM = "table_model_parameter_paketierungsknoten_system";

	public static final String TREEMODEL_PRM_SYSTEM = "treemodel_prm_system";
	public static final String TREEMODEL_PRM_SYSTEM_OHNE_PARAMETER = "treemodel_prm_system_ohne_parameter";
	public static final String TREEMODEL_PRM_PRODUKTGRUPPE = "treemodel_prm_produktgruppe";
	public static final String TREEMODEL_PRM_PRODUKT = "treemodel_prm_produkt";
	public static final String TREEMODEL_PRM_FUNKTION = "treemodel_prm_funktion";
	public static final String TREEMODEL_PRM_PARAMETER = "treemodel_prm_parameter";
	public static final String TREEMODEL_PRM_ANLAGE = "treemodel_prm_anlage";
	public static final String TREEMODEL_PRM_VERSION = "treemodel_prm_version";

	public static final String FARBENINDIZES = "FARBENINDIZES";
	public static final String HINTERGRUNDFARBE = "HINTERGRUNDFARBE";

	private PaamSystemTreeModel paamSystemTreeModel;
	private PaamSystemTreeModel paamSystemTreeModelOhneParameter;
	private PaamProduktgruppeTreeModel paamProduktgruppeTreeModel;
	private PaamProduktTreeModel paamProduktTreeModel;
	private PaamFunktionTreeModel paamFunktionTreeModel;
	private PaamParameterTreeModel paamParameterTreeModel;
	private PaamAnlagenTreeModel paamAnlagenTreeModel;
	private PaamVersionsTreeModel paamVersionsTreeModel;

}
