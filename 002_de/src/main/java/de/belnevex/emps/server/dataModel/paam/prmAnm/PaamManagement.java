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
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.base.util.comparatoren.ComparatorFreieTexte;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.CompleteParameterdatenExcelExportDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DoppelteElementeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewForSearchDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.HeaderOfAlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.KundenexportDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.MassenaenderungZielWaehlenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamBaumelementDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamParameterDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamSuchergebnisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProduktverwaltungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProjektierungsexportDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.StatusabgleichDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VergleichsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VersionsunterelementeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseFormelDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseParameterInAuswahllistenDataCollection;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Hyperlink;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CheckOutDataCollection;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.FormelparameterFuerFormel;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionSingusRegistrierungAktivieren;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenTableModelFactory;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustandstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportData;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportDataToSystemObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterImporttyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel.PaamTableModelFactory;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTestlisteProduktManager;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import java.awt.Color;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;
import javax.swing.table.TableModel;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = -2034706748668093651L;

	private final static Logger log = LoggerFactory.getLogger(PaamManagement.class);

	private transient DataServer dataServer;

	private final transient ObjectStore objectStore;

	// Zeitstempel (Datum) für das nächste Zurücksetzen von Paam Bearbeitungsmodus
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

    /**
     * Gibt über den log-Service eine Statistik aus wieviele
     * Aufgaben pro Version (Kopf), pro Bereich und je nach der Aufgabenart vorhanden sind
     */
    public void printAufgabenstatistik() {
        DataServer dataServer = getDataServer();
        // Nesting is version -> area -> art -> "Intern"/"Extern" -> tasks. Example: 3 internal
        // "Fehler A" tasks in version "X" under Projektmanagement log "X   Projektmanagement
        // Fehler A   Intern: 3".
        Map<String, Map<String, Map<String, Map<String, List<PaamAufgabe>>>>> map = new HashMap();//Map< Version, Map<Bereich, Map<Art, Map<Intern/Extern, List<Aufgabe>>>>

        List<PaamAufgabe> allAufgaben = dataServer.getAllEMPSObjects(PaamAufgabe.class, null);
        Map<String, Map<String, List<PaamAufgabe>>> mapMitArten;
        Map<String, List<PaamAufgabe>> mapIntExt;
        Map<String, Map<String, Map<String, List<PaamAufgabe>>>> mapMitBereichen;
        int count = 1;
        for (PaamAufgabe aufgabe : allAufgaben) {
            // count starts at 1, so the progress log runs from "1 von n" to "n von n".
            log.info("Aufgabe {} von {} wird bearbeitet...", count, allAufgaben.size());
            count++;
            PaamBaumelement paamBaumelement = aufgabe.getPaamBaumelement();
            PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(false);
            // Only tasks whose last group node is named "admileo" are counted; the lookup result
            // is used without a null check.
            if ("admileo".equals(paamGruppenknoten.getName())) {
                PaamVersion festgestelltInPaamVersion = aufgabe.getFestgestelltInPaamVersion();
                if (festgestelltInPaamVersion != null) {
                    String nameVersion = festgestelltInPaamVersion.getName();
                    // A version with no name or an empty name is skipped, so every key in the
                    // outer map is non-empty.
                    if (nameVersion != null && !nameVersion.isEmpty()) {
                        mapMitBereichen = map.get(nameVersion);
                        if (mapMitBereichen == null) {
                            mapMitBereichen = new HashMap();
                        }

                        String bereich = null;
                        mapMitArten = new HashMap();
                        // An element matches an area by its own name or its direct parent's name;
                        // deeper descendants of an area fall to the else branch and are skipped.
                        // The first matching branch wins.
                        if ("Produktlebenszyklusmanagement".equals(paamBaumelement.getName())
                                || ("Produktlebenszyklusmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Produktlebenszyklusmanagement";
                            mapMitArten = mapMitBereichen.get("Produktlebenszyklusmanagement");

                        } else if ("Personal- und Organisationsmanagement".equals(paamBaumelement.getName())
                                || ("Personal- und Organisationsmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Personal- und Organisationsmanagement";
                            mapMitArten = mapMitBereichen.get("Personal- und Organisationsmanagement");
                        } else if ("Projektmanagement".equals(paamBaumelement.getName())
                                || ("Projektmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Projektmanagement";
                            mapMitArten = mapMitBereichen.get("Projektmanagement");
                        } else if ("Geschäftsmanagement".equals(paamBaumelement.getName())
                                || ("Geschäftsmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Geschäftsmanagement";
                            mapMitArten = mapMitBereichen.get("Geschäftsmanagement");
                        } else if ("Systemkonfigurationsmanagement".equals(paamBaumelement.getName())
                                || ("Systemkonfigurationsmanagement".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else if ("Übergreifende Konzepte".equals(paamBaumelement.getName())
                                || ("Übergreifende Konzepte".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            // "Übergreifende Konzepte", "admileo Server" and "Dokumentenserver"
                            // are all counted under "Systemkonfigurationsmanagement", so their
                            // counts are merged into that area.
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else if ("admileo Server".equals(paamBaumelement.getName())
                                || ("admileo Server".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else if ("Dokumentenserver".equals(paamBaumelement.getName())
                                || ("Dokumentenserver".equals(paamBaumelement.getParent() == null ? null : paamBaumelement.getParent().getName()))) {
                            bereich = "Systemkonfigurationsmanagement";
                            mapMitArten = mapMitBereichen.get("Systemkonfigurationsmanagement");
                        } else {
                            // Tasks outside the listed areas are not counted, and the entry for
                            // this version is only added to the result after a task reaches the
                            // put calls below.
                            continue;
                        }

                        if (mapMitArten == null) {
                            mapMitArten = new HashMap();
                        }

                        String art = null;
                        mapIntExt = new HashMap();
                        if ("Neuentwicklung".equals(aufgabe.getPaamAufgabenart().getName())) {
                            art = "Neuentwicklung";
                            mapIntExt = mapMitArten.get("Neuentwicklung");
                        } else if ("Verbesserungsvorschlag".equals(aufgabe.getPaamAufgabenart().getName())) {
                            art = "Verbesserungsvorschlag";
                            mapIntExt = mapMitArten.get("Verbesserungsvorschlag");
                        } else if ("Fehler admileo".equals(aufgabe.getPaamAufgabenart().getName())) {
                            // For "Fehler admileo" the art key comes from the internal rating
                            // class; a missing class is counted under "Fehlerklasse unbekannt"
                            // instead of being dropped.
                            if (aufgabe.getInternePaamBewertungsklasse() == null) {
                                log.warn("Interne Bewertungklasse der folgenden AUfgabe ist NULL (sollte allerdings nicht so sein): {}", aufgabe.getNummer());
                                art = "Fehlerklasse unbekannt";
                                mapIntExt = mapMitArten.get("Fehlerklasse unbekannt");
                            } else {
                                // A rating class other than A, B or C leaves art null, so the task
                                // is stored under a null key in mapMitArten.
                                if ("Fehler A".equals(aufgabe.getInternePaamBewertungsklasse().getName())) {
                                    art = "Fehler A";
                                    mapIntExt = mapMitArten.get("Fehler A");
                                } else if ("Fehler B".equals(aufgabe.getInternePaamBewertungsklasse().getName())) {
                                    art = "Fehler B";
                                    mapIntExt = mapMitArten.get("Fehler B");
                                } else if ("Fehler C".equals(aufgabe.getInternePaamBewertungsklasse().getName())) {
                                    art = "Fehler C";
                                    mapIntExt = mapMitArten.get("Fehler C");
                                }
                            }
                        } else {
                            // Task types other than new development, improvement proposal and
                            // "Fehler admileo" are not counted.
                            continue;
                        }
                        if (mapIntExt == null) {
                            mapIntExt = new HashMap();
                        }

                        List<PaamAufgabe> list;
                        // A customer on the element's installation marks the task as "Extern";
                        // without one it counts as "Intern".
                        if (aufgabe.getKundeDerAnlageDesPaamBaumelemnts() != null) {
                            list = mapIntExt.get("Extern");
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(aufgabe);
                            mapIntExt.put("Extern", list);
                        } else {
                            list = mapIntExt.get("Intern");
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(aufgabe);
                            mapIntExt.put("Intern", list);
                        }

                        // The nested maps are written back at every level because each level may
                        // have been freshly created above; leaving out a put would lose the new
                        // entry.
                        mapMitArten.put(art, mapIntExt);
                        mapMitBereichen.put(bereich, mapMitArten);
                        map.put(nameVersion, mapMitBereichen);
                    }
                }
            }
        }

        Set<String> keySetVersion = map.keySet();
        for (String version : keySetVersion) {
            mapMitBereichen = map.get(version);
            Set<String> keySetBereiche = mapMitBereichen.keySet();
            for (String bereich : keySetBereiche) {
                mapMitArten = mapMitBereichen.get(bereich);
                Set<String> keySetArten = mapMitArten.keySet();
                // Each version/area/art combination logs two lines, Intern and Extern, and prints
                // 0 when a side has no list. Order follows HashMap iteration and is not sorted.
                for (String art : keySetArten) {
                    mapIntExt = mapMitArten.get(art);
                    List<PaamAufgabe> listIntern = mapIntExt.get("Intern");
                    if (listIntern != null && !listIntern.isEmpty()) {
                        log.info("{}   {}   {}   Intern: {}", version, bereich, art, listIntern.size());
                    } else {
                        log.info("{}   {}   {}   Intern: 0", version, bereich, art);
                    }
                    List<PaamAufgabe> listExtern = mapIntExt.get("Extern");
                    if (listExtern != null && !listExtern.isEmpty()) {
                        log.info("{}   {}   {}   Extern: {}", version, bereich, art, listExtern.size());
                    } else {
                        log.info("{}   {}   {}   Extern: 0", version, bereich, art);
                    }
                }
            }
        }
    }

    /**
     * Setzt bei jedem Funktionsbaumelement das Übernehmen des Dokumentennamens für jede Sprache,
     * in der am Element oder an der ersten übergeordneten Software ein Dokumentenname vorhanden ist.
     */
    public void updateLanguageDependandDokumentenname() {
        // Works on the fixed element with this id and all of its recursive children; only function
        // elements are changed.
        PaamBaumelement swKat = (PaamBaumelement) dataServer.getObject(9065850432l);
        List<PaamBaumelement> childrenRecursive = swKat.getChildrenRekursiv();
        for (PaamBaumelement paamBaumelement : childrenRecursive) {
            if (paamBaumelement.isFunktionsPaamElementTyp()) {
                //Setzen, ob Dokumentenname übernommen werden muss:
                boolean isDokumentennameUebernehmen = paamBaumelement.getIsDokumentennameUebernehmen();

                List<IFreieTexte> freieTexte = new ArrayList();
                // Document names of the element itself come first, then those of the first
                // software parent, so a language present on either side is included.
                List<IFreieTexte> tempList = paamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                if (tempList != null && !tempList.isEmpty()) {
                    freieTexte.addAll(tempList);
                }

                //Setzen der Dokumentennamen Sprachen:
                PaamBaumelement firstSoftwareParentPaamBaumelement = paamBaumelement.getFirstSoftwareParentPaamBaumelement();

                if (firstSoftwareParentPaamBaumelement != null) {
                    tempList = firstSoftwareParentPaamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                    if (tempList != null && !tempList.isEmpty()) {
                        freieTexte.addAll(tempList);
                    }
                }

                //Sortieren der freien Texte:
                freieTexte.sort(new ComparatorFreieTexte());

                // Sprachen der freien Texte ohne Doppelte sammeln:
                List<Sprachen> sprachen = new ArrayList();
                for (IFreieTexte iFreieTexte : freieTexte) {
                    ISprachen sprache = iFreieTexte.getSprache();
                    // Duplicates are found with contains, which relies on equals of the language
                    // objects; a language found on both the element and its parent is set only
                    // once.
                    if (!sprachen.contains(sprache)) {
                        sprachen.add((Sprachen) sprache);
                    }
                }

                //Setzen aller Sprachen die es gibt bei dem Baumelement:
                for (Sprachen sprache : sprachen) {
                    // Every language gets the element's current flag, so all languages end up with
                    // the same per-language value.
                    paamBaumelement.setDokumentennameUebernehmenPerLanguage(sprache.getIso2(), isDokumentennameUebernehmen, false);
                }
            }
        }
    }

    /**
     * Übernimmt die Dokumentennamen der Softwareelemente und ihrer Funktionen vom jeweiligen Original.
     *
     * @param delete <p>
     *               true : vorhandene Dokumentennamen der Softwareelemente und ihrer Funktionen
     *               werden vorher gelöscht; bei den Funktionen wird Dokumentenname übernehmen
     *               auf true gesetzt
     *               </p>
     *               <p>
     *               false: es wird nichts gelöscht
     *               </p>
     *               Danach werden fehlende Dokumentennamen vom Original hinzugefügt und bei den Funktionen
     *               wird Dokumentenname übernehmen wie beim Original gesetzt.
     * @param id     Id des Baumelements, dessen PAAM-Baumelemente bearbeitet werden
     */
    public void laterSetOfDokumentennamen(boolean delete, long id) {
        PaamBaumelement swKat = (PaamBaumelement) dataServer.getObject(id);
        List<PaamBaumelement> allPaamBaumelemente = swKat.getAllPaamBaumelemente(false, false);

        // Deleting runs over all elements before any copying begins, so with delete=true the copy
        // step below adds every document name from the original again.
        if (delete == true) {
            for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {

                //LÖSCHEN DER FREIEN TEXTE
                //SOFTWARE KLASSE:

                List<IFreieTexte> freieTexteList = paamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                // Removes the element's own document names no matter what its type is.
                for (IFreieTexte freieTexte : freieTexteList) {
                    freieTexte.removeFromSystem();
                }

                //FUNKTIONS KLASSE
                List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
                for (PaamBaumelement child : childrenRekursiv) {

                    freieTexteList = child.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                    // Only function children are reset: their flag is set to true and their
                    // document names are removed. Other children keep theirs.
                    if (child.isFunktionsPaamElementTyp()) {
                        child.setIsDokumentennameUebernehmen(true);

                        for (IFreieTexte freieTexte : freieTexteList) {
                            freieTexte.removeFromSystem();
                        }
                    }
                }
            }
        }

        for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
            // HINZUFÜGEN DER FREIEN TEXTE:

            //SOFTWARE KLASSE
            PaamBaumelement original = paamBaumelement.getOriginal();
            if (paamBaumelement.isSoftwarePaamElementTyp() && original != null) {
                log.info("Software: {} {} {}", paamBaumelement.getId(), paamBaumelement.getNummer(), paamBaumelement.getName());
                //- Hinzufügen des freien Textes
                List<IFreieTexte> freieTexteList = original.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                for (IFreieTexte freieTexte : freieTexteList) {
                    // A text is copied only for a language the target has no text for yet, so
                    // running this again does not create duplicates.
                    if (paamBaumelement.getFreierTexte(freieTexte.getSprache()) == null) {
                        paamBaumelement.createFreierText(freieTexte.getSprache(), freieTexte.getFreieTexteTypEnum(), freieTexte.getKuerzel(), freieTexte.getName(), freieTexte.getBeschreibung(), false);
                    }
                }

                // FUNKTONS KLASSE

                List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
                for (PaamBaumelement child : childrenRekursiv) {
                    // Children marked to be ignored in this context are skipped before matching,
                    // so they keep their flag and texts.
                    if (child.getInDemKontextIgnorieren()) {
                        log.info("In dem Kontext ignorieren: {} {} {}", child.getId(), child.getNummer(), child.getName());
                        continue;
                    }
                    PaamBaumelement originalFunktion = null;
                    if (child.isFunktionsPaamElementTyp()) {
                        // FUnktion muss gefunden werden
                        List<PaamBaumelement> originalChildrenRekursiv = original.getChildrenRekursiv();
                        for (PaamBaumelement originalChild : originalChildrenRekursiv) {
                            // A function is matched to the original by equal number, and the first
                            // match in the original's recursive children wins; getNummer of the
                            // child must not be null.
                            if (child.getNummer().equals(originalChild.getNummer())) {
                                originalFunktion = originalChild;
                                break;
                            }
                        }
                    }
                    if (originalFunktion != null) {
                        // The original's flag is copied before the texts, so with delete=false any
                        // flag set earlier is overwritten.
                        child.setIsDokumentennameUebernehmen(originalFunktion.getIsDokumentennameUebernehmen());

                        if (!originalFunktion.getIsDokumentennameUebernehmen()) {
                            log.info("Dokumentenname wird nicht übernommen: {} {} {}", child.getId(), child.getNummer(), child.getName());
                        }

                        freieTexteList = originalFunktion.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
                        for (IFreieTexte freieTexte : freieTexteList) {
                            if (child.getFreierTexte(freieTexte.getSprache()) == null) {
                                child.createFreierText(freieTexte.getSprache(), freieTexte.getFreieTexteTypEnum(), freieTexte.getKuerzel(), freieTexte.getName(), freieTexte.getBeschreibung(), false);
                            }
                        }
                    } else if (originalFunktion == null) {
                        log.info("Zugehörige Funktion wurde nicht gefunden: {} {} {}", child.getId(), child.getNummer(), child.getName());
                    }
                }
            } else if (paamBaumelement.isSoftwarePaamElementTyp()) {
                log.info("Original der Software ist NULL: {} {} {}", paamBaumelement.getId(), paamBaumelement.getNummer(), paamBaumelement.getName());
            }
        }
    }

    public List<PaamGruppenknoten> getAllPaamGruppenknotenRoots() {
        // Roots are the group nodes without a parent group node.
        return super.getAll(PaamGruppenknoten.class, "paam_gruppenknoten_id is null", null);
    }

    public synchronized PaamGruppenknoten getPaamGruppenknotenProduktManagerRoot() {
        // Lookup by type name; on the client an empty result is resolved by running this method on
        // the server, so only the server side creates the root.
        LazyList<PaamGruppenknoten> list = getAll(PaamGruppenknoten.class, "paam_gruppenknoten_typ like '" + PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.name() + "'", null);
        if (list == null || list.size() < 1) {
            // On a client the node is never created locally; the server result is returned
            // instead, and the synchronized lock only orders calls within one process.
            if (!isServer()) {
                return (PaamGruppenknoten) executeOnServer();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gueltig_ab", new DateUtil());
            map.put("gueltig_bis_offen", true);
            // Stored as a null parent id, so the new node is found again by
            // getAllPaamGruppenknotenRoots, whose filter is "paam_gruppenknoten_id is null".
            map.put("paam_gruppenknoten_id", null);
            map.put("paam_gruppenknoten_typ", PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.name());
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) super.getObject(super.createObject(PaamGruppenknoten.class, map));
            FreieTexte createFreierText = paamGruppenknoten.createFreierText(paamGruppenknoten.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.getName(), PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.getName(), true);
            // The return value is ignored; only the call itself happens here.
            createFreierText.getName();
            return paamGruppenknoten;
        } else {
            // If several nodes carry this type, the first one returned by the query wins.
            return list.get(0);
        }
    }

    public synchronized PaamGruppenknoten getPaamGruppenknotenAnlagenManagerRoot() {
        LazyList<PaamGruppenknoten> list = getAll(PaamGruppenknoten.class, "paam_gruppenknoten_typ like '" + PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.name() + "'", null);
        if (list == null || list.size() < 1) {
            // Same rule as the product manager root: a client delegates creation to the server and
            // returns its result.
            if (!isServer()) {
                return (PaamGruppenknoten) executeOnServer();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gueltig_ab", new DateUtil());
            map.put("gueltig_bis_offen", true);
            map.put("paam_gruppenknoten_id", null);
            map.put("paam_gruppenknoten_typ", PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.name());
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) super.getObject(super.createObject(PaamGruppenknoten.class, map));
            FreieTexte createFreierText = paamGruppenknoten.createFreierText(paamGruppenknoten.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.getName(), PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.getName(), true);
            createFreierText.getName();
            return paamGruppenknoten;
        } else {
            // If several anlagen manager roots exist, the first one returned by the query wins.
            return list.get(0);
        }
    }

    /**
     * Es werden alle PaamGruppenknotenLeafs ausgegeben, die sich mit in einem paamGruppenknotenRoot
     * befinden
     *
     * @param paamGruppenknotenRoot Wurzelknoten, deren Leafs gesucht werden; Knoten, die keine Wurzel sind, werden übergangen
     * @return Liste mit PAAM-Gruppenknoten Leafs (Leafs oder Knoten mit nur Anlagen als Kindern, ohne Anlagen selbst)
     */
    public List<PaamGruppenknoten> getAllPaamGruppenknotenLeafsForMLE(PaamGruppenknoten... paamGruppenknotenRoot) {
        List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
        for (PaamGruppenknoten rootPaamGruppenknoten : paamGruppenknotenRoot) {
            // Nodes that are not roots are skipped without notice; an empty argument list gives an
            // empty result.
            if (rootPaamGruppenknoten.isRoot()) {
                List<PaamGruppenknoten> childrenRekursiv = rootPaamGruppenknoten.getAllPaamGruppenknotenChildrenRekursiv();
                // The root is added to the list returned for its children, so a root that is a
                // leaf itself can be returned too.
                childrenRekursiv.add(rootPaamGruppenknoten);
                for (PaamGruppenknoten paamGruppenknoten : childrenRekursiv) {
                    // A node counts as a leaf when it has no children or only installation
                    // children; installation nodes themselves are never returned.
                    if (paamGruppenknoten.isLeaf() || paamGruppenknoten.hasOnlyAnlagenChildren()) {
                        if (!paamGruppenknoten.isPaamAnlage()) {
                            list.add(paamGruppenknoten);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Legt ein PAAM-Baumelement mit PAAM-Element an; die übrigen Angaben erhalten Standardwerte.
     */
    public synchronized PaamBaumelement createPaamBaumelementUndPaamElement(PaamBaumelement baumelementParent, PaamGruppenknoten gruppenknotenParent, PaamElementTyp paamElementTyp, String name, String beschreibung) {
        // Delegates with fixed defaults; only the two parents, the type, the name and the
        // description come from the caller.
        return createPaamBaumelementUndPaamElement(baumelementParent, gruppenknotenParent, null, paamElementTyp, name, beschreibung, false, true, false, null, null, false, null, null, null);
    }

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

	/**
	 * Server-side helper for PAAM tree elements. It copies parameter attributes from a source element
	 * onto its copy.
	 */
	/**
	 * Kopiert die Parameterdaten vom zuKopierenden Element in das {@link PaamBaumelement} der Kopie.
	 */
	public void kopiereParameterDaten(
			PaamBaumelement zuKopierendesElement,
			PaamBaumelement paamBaumelementKopie,
			PaamEinfuegetyp paamEinfuegetyp
	) {
		// Only parameter elements carry these attributes. For any other copy the method returns
		// before the server call, so a non-parameter never causes a round trip.
		if (!paamBaumelementKopie.isParameter()) {
			log.debug("Element ist kein Parameter! Die Parameterattribute müssen also nicht kopiert werden!");
			return;
		}
		// On a client, the whole copy is delegated to the server with the same three arguments,
		// and nothing is written locally. Every attribute transfer below only ever runs on the
		// server side.
		if (!isServer()) {
			executeOnServer(zuKopierendesElement, paamBaumelementKopie, paamEinfuegetyp);
		} else {
			// Typ
			paamBaumelementKopie.setParametertyp(zuKopierendesElement.getParametertyp());

			// Datentyp
			paamBaumelementKopie.setPaamParameterArt(zuKopierendesElement.getPaamParameterArt());

			// Einheit
			paamBaumelementKopie.setPaamParameterEinheit(zuKopierendesElement.getPaamParameterEinheit());

			// Zu klaeren von Typ
			paamBaumelementKopie.setParameterZuKlaerenVonTyp(zuKopierendesElement.getParameterZuKlaerenVonTyp());

			// Text A
			paamBaumelementKopie.setParameterTextA(zuKopierendesElement.getParameterTextA());

			// Text B
			paamBaumelementKopie.setParameterTextB(zuKopierendesElement.getParameterTextB());

			// Text C
			paamBaumelementKopie.setParameterTextC(zuKopierendesElement.getParameterTextC());

			// Kundenparameter
			paamBaumelementKopie.setIsKundenparameter(zuKopierendesElement.getIsKundenparameter());

			// Parameter nicht relevant
			paamBaumelementKopie.setIsParameterNichtRelevant(zuKopierendesElement.getIsParameterNichtRelevant());

			// Parameter ignorieren bei Auswahlliste
			paamBaumelementKopie
					.setIsParameterIgnorierenBeiAuswahlliste(zuKopierendesElement.getIsParameterIgnorierenBeiAuswahlliste());

			// Parameter ignorieren bei Summenfunktion
			paamBaumelementKopie
					.setIsParameterIgnorierenBeiSummenfunktion(zuKopierendesElement.getIsParameterIgnorierenBeiSummenfunktion());

			// Verarbeitungstyp
			paamBaumelementKopie.setParameterVerarbeitungstyp(zuKopierendesElement.getParameterVerarbeitungstyp());

			// The container is read once and reused. The copy gets the same container reference,
			// and the non-null check further down depends on this value.
			PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = zuKopierendesElement
					.getPaamParameterAuswahllistencontainer();
			// This must be set before the search below, because
			// getAllParameterAuswahllistenelemente is called with the copy as argument.
			paamBaumelementKopie.setPaamParameterAuswahllistencontainer(paamParameterAuswahllistencontainer);

			// Zusatzwert
			paamBaumelementKopie.setParameterZusatzwert(zuKopierendesElement.getParameterZusatzwert());

			// Intern Zahl
			paamBaumelementKopie.setParameterWertInternZahl(zuKopierendesElement.getParameterWertInternZahl());

			// The internal value is kept in four typed variants: number, truth value, text and
			// decimal. All four are copied so the copy matches whichever type the parameter uses.
			paamBaumelementKopie.setParameterWertInternWahrheit(zuKopierendesElement.getParameterWertInternWahrheit());
			paamBaumelementKopie.setParameterWertInternText(zuKopierendesElement.getParameterWertInternText());
			paamBaumelementKopie.setParameterWertInternDezimal(zuKopierendesElement.getParameterWertInternDezimal());

			// Extern Zahl
			paamBaumelementKopie.setParameterWertExternZahl(zuKopierendesElement.getParameterWertExternZahl());

			// The external value is also copied in all four typed variants.
			paamBaumelementKopie.setParameterWertExternWahrheit(zuKopierendesElement.getParameterWertExternWahrheit());
			paamBaumelementKopie.setParameterWertExternText(zuKopierendesElement.getParameterWertExternText());
			paamBaumelementKopie.setParameterWertExternDezimal(zuKopierendesElement.getParameterWertExternDezimal());

			// This first takes the source's chosen element as is. The block below may replace it
			// with the matching element from the copy's own list.
			paamBaumelementKopie
					.setParameterGewaehltesAuswahlelement(zuKopierendesElement.getParameterGewaehltesAuswahlelement());

			if (paamParameterAuswahllistencontainer != null) {
				PaamParameterAuswahlelement ausgegrAuswahlelement = zuKopierendesElement.getPaamParameterAuswahlelement();
				PaamBaumelement paamBaumelementAuswahl = zuKopierendesElement.getParameterGewaehltesAuswahlelement();

				// The search runs only when the source has a chosen tree element but no chosen
				// list element. In that case, the copy is pointed at an element from its own
				// selection list instead of the source's tree element.
				if (ausgegrAuswahlelement == null && paamBaumelementAuswahl != null) {
					// Das waehlbare Element der Kopie suchen, dessen Parametervorlagen-Kette das gewaehlte Element enthaelt
					List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente =
							paamParameterAuswahllistencontainer.getAllParameterAuswahllistenelemente(paamBaumelementKopie, false);
					// The break below leaves only the walk up the template chain, not this loop.
					// If several list elements match, the last one in list order is the one stored
					// on the copy.
					for (ParameterAuswahlelementInterface auswahlelementInterface : allParameterAuswahllistenelemente) {
						PaamBaumelement ele = auswahlelementInterface.getPaamBaumelement();
						if (ele != null) {
							PaamElement paamElement = ele.getPaamElement();
							// The loop walks from the list element's PaamElement up through
							// getParametervorlage() until it reaches null. A match at any level of
							// that chain counts, not only a direct equality.
							while (paamElement != null) {
								if (paamElement.equals(paamBaumelementAuswahl.getPaamElement())) {
									paamBaumelementKopie.setParameterGewaehltesAuswahlelement(ele);
									break;
								}
								paamElement = paamElement.getParametervorlage();
							}
						}
					}
				}
			}

			// Auswahlelement
			paamBaumelementKopie.setPaamParameterAuswahlelement(zuKopierendesElement.getPaamParameterAuswahlelement());

			// Mehrfachauswahlen uebernehmen
			List<PaamMehrfachauswahl> paamMehrfachauswahlen = zuKopierendesElement.getAllPaamMehrfachauswahl();
			// A null or empty list adds nothing. Each entry creates a new Mehrfachauswahl on the
			// copy, using the entry's container, list element and chosen element.
			if (paamMehrfachauswahlen != null && !paamMehrfachauswahlen.isEmpty()) {
				for (PaamMehrfachauswahl mehrfachauswahl : paamMehrfachauswahlen) {
					paamBaumelementKopie.createPaamMehrfachauswahl(mehrfachauswahl.getPaamParameterAuswahllistencontainer(),
							mehrfachauswahl.getPaamParameterAuswahlelement(), mehrfachauswahl.getParameterGewaehltesAuswahlelement());
				}
			}

			// Vordergrundfarbe
			paamBaumelementKopie.setParameterVordergrundfarbeZahl(zuKopierendesElement.getParameterVordergrundfarbeZahl());

			// The foreground colour is copied in all four typed variants plus its own processing
			// type.
			paamBaumelementKopie
					.setParameterVordergrundfarbeWahrheit(zuKopierendesElement.getParameterVordergrundfarbeWahrheit());
			paamBaumelementKopie.setParameterVordergrundfarbeText(zuKopierendesElement.getParameterVordergrundfarbeText());
			paamBaumelementKopie
					.setParameterVordergrundfarbeDezimal(zuKopierendesElement.getParameterVordergrundfarbeDezimal());

			paamBaumelementKopie.setParameterVerarbeitungstypVordergrundfarbe(zuKopierendesElement
					.getParameterVerarbeitungstypVordergrundfarbe());

			// Hintergrundfarbe
			paamBaumelementKopie.setParameterHintergrundfarbeZahl(zuKopierendesElement.getParameterHintergrundfarbeZahl());

			// The background colour is copied the same way as the foreground colour.
			paamBaumelementKopie.setParameterHintergrundfarbeWahrheit(zuKopierendesElement
					.getParameterHintergrundfarbeWahrheit());
			paamBaumelementKopie.setParameterHintergrundfarbeText(zuKopierendesElement.getParameterHintergrundfarbeText());
			paamBaumelementKopie.setParameterHintergrundfarbeDezimal(zuKopierendesElement.getParameterHintergrundfarbeDezimal());

			paamBaumelementKopie.setParameterVerarbeitungstypHintergrundfarbe(zuKopierendesElement
					.getParameterVerarbeitungstypHintergrundfarbe());

			// The colour switch, the chosen colour index and the chosen background colour are
			// copied as plain values after the colour variants.
			paamBaumelementKopie.setIsParameterFarbenAktiviert(zuKopierendesElement.getIsParameterFarbenAktiviert());
			paamBaumelementKopie.setParameterGewaehlterFarbenindex(zuKopierendesElement.getParameterGewaehlterFarbenindex());
			paamBaumelementKopie.setParameterGewaehlteHintergrundfarbe(zuKopierendesElement.getParameterGewaehlteHintergrundfarbe());

			// Formula handling gets the insert type, so copying and moving may be treated
			// differently there. It runs before the split between Anlagen and non-Anlagen
			// elements, so every parameter copy passes through it.
			handleFormelCopyMove(zuKopierendesElement, paamBaumelementKopie, paamEinfuegetyp);

			// Bei Anlagen-Baumelementen wird nur ein Teil der Attribute uebernommen
			if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
				// Non-Anlagen copies take the full set of source attributes, including manual
				// flags, limits, local standard, default and their processing types.
				paamBaumelementKopie
						.setIsParameterManuellNichtVeraendern(zuKopierendesElement.getIsParameterManuellNichtVeraendern());

				//Leicht automatisierbar
				paamBaumelementKopie.setIsParameterLeichtAutomatisierbar(zuKopierendesElement.getIsParameterLeichtAutomatisierbar());

				// Leistungsdatenübernahme
				paamBaumelementKopie.setIsParameterLeistungsdatenDatenuebernahme(zuKopierendesElement
						.getIsParameterLeistungsdatenDatenuebernahme());

				// Parameterklaerung
				paamBaumelementKopie.setIsParameterklaerungAbb(zuKopierendesElement.getIsParameterklaerungAbb());

				//ManuellerWert
				paamBaumelementKopie.setIsParameterManuell(zuKopierendesElement.getIsParameterManuell());

				//Parameter Ohne Wert
				paamBaumelementKopie.setIsParameterOhneWert(zuKopierendesElement.getIsParameterOhneWert());

				// Limitation
				paamBaumelementKopie.setParameterLimitation(zuKopierendesElement.getParameterLimitation());

				// Kommentar
				paamBaumelementKopie.setParameterComment(zuKopierendesElement.getParameterComment());

				// The comment flag is copied separately from the comment text, so both stay
				// together on the copy.
				paamBaumelementKopie.setIsParameterComment(zuKopierendesElement.getIsParameterComment());

				// Parameterdatei
				paamBaumelementKopie.setPaamParameterFile(zuKopierendesElement.getPaamParameterFile());

				// Parametersequenz
				paamBaumelementKopie.setPaamParameterSequence(zuKopierendesElement.getPaamParameterSequence());

				// Key
				paamBaumelementKopie.setParameterKey(zuKopierendesElement.getParameterKey());

				// Parameterpostfix
				paamBaumelementKopie.setParameterPostfix(zuKopierendesElement.getParameterPostfix());

				// Parametersequenzpräfix
				paamBaumelementKopie.setParameterSequencePrefix(zuKopierendesElement.getParameterSequencePrefix());

				// Parametersectionstart
				paamBaumelementKopie.setParameterSectionStart(zuKopierendesElement.getParameterSectionStart());

				// Parameter VBA Macro
				paamBaumelementKopie.setPaamParameterVbaMacroType(zuKopierendesElement.getPaamParameterVbaMacroType());

				// Parametersequenzpostfix
				paamBaumelementKopie.setParameterSequencePostfix(zuKopierendesElement.getParameterSequencePostfix());

				// Parametersectionend
				paamBaumelementKopie.setParameterSectionEnd(zuKopierendesElement.getParameterSectionEnd());

				// Zuweisen mit
				paamBaumelementKopie.setPaamParameterAssignWith(zuKopierendesElement.getPaamParameterAssignWith());

				// Deaktivieren mit
				paamBaumelementKopie.setPaamParameterDeactivateWith(zuKopierendesElement.getPaamParameterDeactivateWith());

				// Targetkey
				paamBaumelementKopie.setParameterTargetKey(zuKopierendesElement.getParameterTargetKey());

				//Parameter-MINIMUM-INTERN-ZAHL
				paamBaumelementKopie.setParameterMinimumInternZahl(zuKopierendesElement.getParameterMinimumInternZahl());

				// The minimum internal value is copied in truth, text and decimal form as well as
				// the number form.
				paamBaumelementKopie
						.setParameterMinimumInternWahrheit(zuKopierendesElement.getParameterMinimumInternWahrheit());
				paamBaumelementKopie.setParameterMinimumInternText(zuKopierendesElement.getParameterMinimumInternText());
				paamBaumelementKopie
						.setParameterMinimumInternDezimal(zuKopierendesElement.getParameterMinimumInternDezimal());

				//Parameter-MINIMUM-EXTERN-ZAHL
				paamBaumelementKopie.setParameterMinimumExternZahl(zuKopierendesElement.getParameterMinimumExternZahl());

				paamBaumelementKopie
						.setParameterMinimumExternWahrheit(zuKopierendesElement.getParameterMinimumExternWahrheit());
				paamBaumelementKopie.setParameterMinimumExternText(zuKopierendesElement.getParameterMinimumExternText());
				paamBaumelementKopie
						.setParameterMinimumExternDezimal(zuKopierendesElement.getParameterMinimumExternDezimal());

				//Parameter-MAXIMUM-INTERN-ZAHL
				paamBaumelementKopie.setParameterMaximumInternZahl(zuKopierendesElement.getParameterMaximumInternZahl());

				paamBaumelementKopie
						.setParameterMaximumInternWahrheit(zuKopierendesElement.getParameterMaximumInternWahrheit());
				paamBaumelementKopie.setParameterMaximumInternText(zuKopierendesElement.getParameterMaximumInternText());
				paamBaumelementKopie
						.setParameterMaximumInternDezimal(zuKopierendesElement.getParameterMaximumInternDezimal());

				//Parameter-MAXIMUM-EXTERN-ZAHL
				paamBaumelementKopie.setParameterMaximumExternZahl(zuKopierendesElement.getParameterMaximumExternZahl());

				paamBaumelementKopie
						.setParameterMaximumExternWahrheit(zuKopierendesElement.getParameterMaximumExternWahrheit());
				paamBaumelementKopie.setParameterMaximumExternText(zuKopierendesElement.getParameterMaximumExternText());
				paamBaumelementKopie
						.setParameterMaximumExternDezimal(zuKopierendesElement.getParameterMaximumExternDezimal());

				//Parameter-LOKALER-STANDARD-INTERN-ZAHL
				paamBaumelementKopie.setParameterLokalerStandardInternZahl(zuKopierendesElement
						.getParameterLokalerStandardInternZahl());

				// The local standard uses the same four-variant pattern: number, truth, text,
				// decimal.
				paamBaumelementKopie
						.setParameterLokalerStandardInternWahrheit(zuKopierendesElement
								.getParameterLokalerStandardInternWahrheit());
				paamBaumelementKopie.setParameterLokalerStandardInternText(zuKopierendesElement
						.getParameterLokalerStandardInternText());
				paamBaumelementKopie.setParameterLokalerStandardInternDezimal(zuKopierendesElement
						.getParameterLokalerStandardInternDezimal());

				//Parameter-LOKALER-STANDARD-EXTERN-ZAHL
				paamBaumelementKopie.setParameterLokalerStandardExternZahl(zuKopierendesElement
						.getParameterLokalerStandardExternZahl());

				paamBaumelementKopie
						.setParameterLokalerStandardExternWahrheit(zuKopierendesElement
								.getParameterLokalerStandardExternWahrheit());
				paamBaumelementKopie.setParameterLokalerStandardExternText(zuKopierendesElement
						.getParameterLokalerStandardExternText());
				paamBaumelementKopie.setParameterLokalerStandardExternDezimal(zuKopierendesElement
						.getParameterLokalerStandardExternDezimal());

				//Parameter-DEFAULT-INTERN-ZAHL
				paamBaumelementKopie.setParameterDefaultInternZahl(zuKopierendesElement.getParameterDefaultInternZahl());

				// The default values are copied in all four variants, both internal and external.
				paamBaumelementKopie.setParameterDefaultInternWahrheit(zuKopierendesElement
						.getParameterDefaultInternWahrheit());
				paamBaumelementKopie.setParameterDefaultInternText(zuKopierendesElement.getParameterDefaultInternText());
				paamBaumelementKopie.setParameterDefaultInternDezimal(zuKopierendesElement.getParameterDefaultInternDezimal());

				//Parameter-DEFAULT-EXTERN-ZAHL
				paamBaumelementKopie.setParameterDefaultExternZahl(zuKopierendesElement.getParameterDefaultExternZahl());

				paamBaumelementKopie.setParameterDefaultExternWahrheit(zuKopierendesElement
						.getParameterDefaultExternWahrheit());
				paamBaumelementKopie.setParameterDefaultExternText(zuKopierendesElement.getParameterDefaultExternText());
				paamBaumelementKopie.setParameterDefaultExternDezimal(zuKopierendesElement.getParameterDefaultExternDezimal());

				// Zusatzwert lokaler Standard
				paamBaumelementKopie.setParameterZusatzwertLokalerStandard(zuKopierendesElement
						.getParameterZusatzwertLokalerStandard());

				// Zusatzwert Default
				paamBaumelementKopie.setParameterZusatzwertDefault(zuKopierendesElement.getParameterZusatzwertDefault());

				//Verarbeitungstypen für Minimum, Maximum,
				//lokaler Standard, Default:
				paamBaumelementKopie.setParameterVerarbeitungstypMinimum(zuKopierendesElement
						.getParameterVerarbeitungstypMinimum());
				// The processing types for maximum, local standard and default follow the
				// minimum's.
				paamBaumelementKopie.setParameterVerarbeitungstypMaximum(zuKopierendesElement
						.getParameterVerarbeitungstypMaximum());
				paamBaumelementKopie.setParameterVerarbeitungstypLokalerStandard(zuKopierendesElement
						.getParameterVerarbeitungstypLokalerStandard());
				paamBaumelementKopie.setParameterVerarbeitungstypDefault(zuKopierendesElement
						.getParameterVerarbeitungstypDefault());
			} else if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
				//Wenn Anlagenparameter eingefügt wird,
				//werden nur ausgewählte Attribute übernommen
				if (zuKopierendesElement.getIsExklusivParameter()) {
					// Parameterklaerung
					paamBaumelementKopie.setIsParameterklaerungAbb(zuKopierendesElement.getIsParameterklaerungAbb());

					//ManuellerWert
					paamBaumelementKopie.setIsParameterManuell(zuKopierendesElement.getIsParameterManuell());

					//Parameter Ohne Wert
					paamBaumelementKopie.setIsParameterOhneWert(zuKopierendesElement.getIsParameterOhneWert());

					// Limitation
					paamBaumelementKopie.setParameterLimitation(zuKopierendesElement.getParameterLimitation());

					// Kommentar
					paamBaumelementKopie.setParameterComment(zuKopierendesElement.getParameterComment());

					paamBaumelementKopie.setIsParameterComment(zuKopierendesElement.getIsParameterComment());

					// Parameterdatei
					paamBaumelementKopie.setPaamParameterFile(zuKopierendesElement.getPaamParameterFile());

					// Parametersequenz
					paamBaumelementKopie.setPaamParameterSequence(zuKopierendesElement.getPaamParameterSequence());

					// Key
					paamBaumelementKopie.setParameterKey(zuKopierendesElement.getParameterKey());

					// Parameterpostfix
					paamBaumelementKopie.setParameterPostfix(zuKopierendesElement.getParameterPostfix());

					// Parametersequenzpräfix
					paamBaumelementKopie.setParameterSequencePrefix(zuKopierendesElement.getParameterSequencePrefix());

					// Parametersectionstart
					paamBaumelementKopie.setParameterSectionStart(zuKopierendesElement.getParameterSectionStart());

					// Parameter VBA Macro
					paamBaumelementKopie.setPaamParameterVbaMacroType(zuKopierendesElement.getPaamParameterVbaMacroType());

					// Parametersequenzpostfix
					paamBaumelementKopie.setParameterSequencePostfix(zuKopierendesElement.getParameterSequencePostfix());

					// Parametersectionend
					paamBaumelementKopie.setParameterSectionEnd(zuKopierendesElement.getParameterSectionEnd());

					// Zuweisen mit
					paamBaumelementKopie.setPaamParameterAssignWith(zuKopierendesElement.getPaamParameterAssignWith());

					// Deaktivieren mit
					paamBaumelementKopie
							.setPaamParameterDeactivateWith(zuKopierendesElement.getPaamParameterDeactivateWith());

					// Targetkey
					paamBaumelementKopie.setParameterTargetKey(zuKopierendesElement.getParameterTargetKey());

					//Parameter-MINIMUM-INTERN-ZAHL
					paamBaumelementKopie.setParameterMinimumInternZahl(zuKopierendesElement.getParameterMinimumInternZahl());

					// The truth, text and decimal variants are copied next to the number variant,
					// so all four representations of the minimum stay consistent on the copy.
					paamBaumelementKopie
							.setParameterMinimumInternWahrheit(zuKopierendesElement.getParameterMinimumInternWahrheit());
					paamBaumelementKopie.setParameterMinimumInternText(zuKopierendesElement.getParameterMinimumInternText());
					paamBaumelementKopie
							.setParameterMinimumInternDezimal(zuKopierendesElement.getParameterMinimumInternDezimal());

					//Parameter-MINIMUM-EXTERN-ZAHL
					paamBaumelementKopie.setParameterMinimumExternZahl(zuKopierendesElement.getParameterMinimumExternZahl());

					paamBaumelementKopie
							.setParameterMinimumExternWahrheit(zuKopierendesElement.getParameterMinimumExternWahrheit());
					paamBaumelementKopie.setParameterMinimumExternText(zuKopierendesElement.getParameterMinimumExternText());
					paamBaumelementKopie
							.setParameterMinimumExternDezimal(zuKopierendesElement.getParameterMinimumExternDezimal());

					//Parameter-MAXIMUM-INTERN-ZAHL
					paamBaumelementKopie.setParameterMaximumInternZahl(zuKopierendesElement.getParameterMaximumInternZahl());

					paamBaumelementKopie
							.setParameterMaximumInternWahrheit(zuKopierendesElement.getParameterMaximumInternWahrheit());
					paamBaumelementKopie.setParameterMaximumInternText(zuKopierendesElement.getParameterMaximumInternText());
					paamBaumelementKopie
							.setParameterMaximumInternDezimal(zuKopierendesElement.getParameterMaximumInternDezimal());

					//Parameter-MAXIMUM-EXTERN-ZAHL
					paamBaumelementKopie.setParameterMaximumExternZahl(zuKopierendesElement.getParameterMaximumExternZahl());

					paamBaumelementKopie
							.setParameterMaximumExternWahrheit(zuKopierendesElement.getParameterMaximumExternWahrheit());
					paamBaumelementKopie.setParameterMaximumExternText(zuKopierendesElement.getParameterMaximumExternText());
					paamBaumelementKopie
							.setParameterMaximumExternDezimal(zuKopierendesElement.getParameterMaximumExternDezimal());

					//Verarbeitungstypen für Minimum, Maximum:
					paamBaumelementKopie.setParameterVerarbeitungstypMinimum(zuKopierendesElement
							.getParameterVerarbeitungstypMinimum());
					paamBaumelementKopie.setParameterVerarbeitungstypMaximum(zuKopierendesElement
							.getParameterVerarbeitungstypMaximum());

				} else { //Es werden Eigenschaften des Systemparameters übertragen:
					// A non-exclusive source takes clarification, manual flag, min/max and their
					// processing types from its system counterpart instead of from itself. If
					// there is no counterpart, those attributes stay as they are on the copy.
					PaamBaumelement systemPendant = zuKopierendesElement.getSystemPendantOfParameter();
					if (systemPendant != null) {
						// Parameterklaerung
						paamBaumelementKopie.setIsParameterklaerungAbb(systemPendant.getIsParameterklaerungAbb());
						// The manual flag also comes from the system counterpart, not from the
						// source.
						paamBaumelementKopie.setIsParameterManuell(systemPendant.getIsParameterManuell());

						//Parameter-MINIMUM-INTERN-ZAHL
						paamBaumelementKopie.setParameterMinimumInternZahl(systemPendant.getParameterMinimumInternZahl());

						paamBaumelementKopie.setParameterMinimumInternWahrheit(systemPendant
								.getParameterMinimumInternWahrheit());
						paamBaumelementKopie.setParameterMinimumInternText(systemPendant.getParameterMinimumInternText());
						paamBaumelementKopie
								.setParameterMinimumInternDezimal(systemPendant.getParameterMinimumInternDezimal());

						//Parameter-MINIMUM-EXTERN-ZAHL
						paamBaumelementKopie.setParameterMinimumExternZahl(systemPendant.getParameterMinimumExternZahl());

						paamBaumelementKopie.setParameterMinimumExternWahrheit(systemPendant
								.getParameterMinimumExternWahrheit());
						paamBaumelementKopie.setParameterMinimumExternText(systemPendant.getParameterMinimumExternText());
						paamBaumelementKopie
								.setParameterMinimumExternDezimal(systemPendant.getParameterMinimumExternDezimal());

						//Parameter-MAXIMUM-INTERN-ZAHL
						paamBaumelementKopie.setParameterMaximumInternZahl(systemPendant.getParameterMaximumInternZahl());

						paamBaumelementKopie.setParameterMaximumInternWahrheit(systemPendant
								.getParameterMaximumInternWahrheit());
						paamBaumelementKopie.setParameterMaximumInternText(systemPendant.getParameterMaximumInternText());
						paamBaumelementKopie
								.setParameterMaximumInternDezimal(systemPendant.getParameterMaximumInternDezimal());

						//Parameter-MAXIMUM-EXTERN-ZAHL
						paamBaumelementKopie.setParameterMaximumExternZahl(systemPendant.getParameterMaximumExternZahl());

						paamBaumelementKopie
								.setParameterMaximumExternWahrheit(systemPendant.getParameterMaximumExternWahrheit());
						paamBaumelementKopie.setParameterMaximumExternText(systemPendant.getParameterMaximumExternText());
						paamBaumelementKopie
								.setParameterMaximumExternDezimal(systemPendant.getParameterMaximumExternDezimal());

						//Verarbeitungstypen für Minimum, Maximum:
						paamBaumelementKopie.setParameterVerarbeitungstypMinimum(systemPendant
								.getParameterVerarbeitungstypMinimum());
						paamBaumelementKopie.setParameterVerarbeitungstypMaximum(systemPendant
								.getParameterVerarbeitungstypMaximum());
					}

					//Parameter Ohne Wert
					paamBaumelementKopie.setIsParameterOhneWert(zuKopierendesElement.getIsParameterOhneWert());

					// Limitation
					paamBaumelementKopie.setParameterLimitation(zuKopierendesElement.getParameterLimitation());

					// Kommentar
					paamBaumelementKopie.setParameterComment(zuKopierendesElement.getParameterComment());

					paamBaumelementKopie.setIsParameterComment(zuKopierendesElement.getIsParameterComment());

					// Parameterdatei
					paamBaumelementKopie.setPaamParameterFile(zuKopierendesElement.getPaamParameterFile());

					// Parametersequenz
					paamBaumelementKopie.setPaamParameterSequence(zuKopierendesElement.getPaamParameterSequence());

					// Key
					paamBaumelementKopie.setParameterKey(zuKopierendesElement.getParameterKey());

					// Parameterpostfix
					paamBaumelementKopie.setParameterPostfix(zuKopierendesElement.getParameterPostfix());

					// Parametersequenzpräfix
					paamBaumelementKopie.setParameterSequencePrefix(zuKopierendesElement.getParameterSequencePrefix());

					// Parametersectionstart
					paamBaumelementKopie.setParameterSectionStart(zuKopierendesElement.getParameterSectionStart());

					// Parameter VBA Macro
					paamBaumelementKopie.setPaamParameterVbaMacroType(zuKopierendesElement.getPaamParameterVbaMacroType());

					// Parametersequenzpostfix
					paamBaumelementKopie.setParameterSequencePostfix(zuKopierendesElement.getParameterSequencePostfix());

					// Parametersectionend
					paamBaumelementKopie.setParameterSectionEnd(zuKopierendesElement.getParameterSectionEnd());

					// Zuweisen mit
					paamBaumelementKopie.setPaamParameterAssignWith(zuKopierendesElement.getPaamParameterAssignWith());

					// Deaktivieren mit
					paamBaumelementKopie
							.setPaamParameterDeactivateWith(zuKopierendesElement.getPaamParameterDeactivateWith());

					// Targetkey
					paamBaumelementKopie.setParameterTargetKey(zuKopierendesElement.getParameterTargetKey());
				}
			}
		}
	}

	/**
	 * Applies the formulas of the source element zuKopierendesElement to the target
	 * paamBaumelementKopie after a tree insert. It first picks a mode from the insert type and the
	 * target's isOriginal flag, then branches on the view of each side. Views are told apart by
	 * isOriginal (parameter view), getIsAnlagenPaamBaumelement (customer view) and neither (system
	 * view). Combinations that should not occur are only logged. The method never throws for them
	 * and leaves the target's formulas as they were.
	 */
	public void handleFormelCopyMove(PaamBaumelement zuKopierendesElement, PaamBaumelement paamBaumelementKopie,
			PaamEinfuegetyp paamEinfuegetyp) {

		//Entscheiden, wie mit den Formeln umgegangen wird
		//0 = nichts, 1 = kopieren, 2 = referenzieren, 3 = kopieren oder referenzieren
		int umgangMitDenFormeln = 0;
		// Switching on an enum throws a NullPointerException when paamEinfuegetyp is null, so
		// callers must always pass a type. Mode 0 means nothing is done, 1 copies, 2 references
		// and 3 copies or references per formula.
		switch (paamEinfuegetyp) {
		// Creating a category under an element touches no formulas, and neither does any type that
		// falls to the default branch.
		case CREATE_KATEGORIE_UNTER_ELEMENT:
			umgangMitDenFormeln=0;
			break;
		// Copy-paste and cut-paste are decided the same way. A target in the parameter view always
		// gets independent copies, while any other target goes through mode 3.
		case COPY_PASTE:
			if (paamBaumelementKopie.isOriginal())
				umgangMitDenFormeln=1;
			else
				umgangMitDenFormeln=3;
			break;
		case CUT_PASTE:
			if (paamBaumelementKopie.isOriginal())
				umgangMitDenFormeln=1;
			else
				umgangMitDenFormeln=3;
			break;
		case ELEMENTE_ZUWEISEN:
			umgangMitDenFormeln=2;
			break;
		case PRODUKTVERWALTUNG:
			umgangMitDenFormeln=2;
			break;
		// This type also copies for a target in the parameter view, but references for every other
		// target, unlike the paste types.
		case PARAMETER_PAKETIERUNGSVORLAGE_ZUWEISEN:
			if (paamBaumelementKopie.isOriginal())
				umgangMitDenFormeln=1;
			else
				umgangMitDenFormeln=2;
			break;
		case SYSTEM_EINER_PARAMETER_PAKETIERUNGS_ZUWEISEN:
			umgangMitDenFormeln=2;
			break;
		default:
			break;
		}

		//Kopiere/Referenziere Formeln
		if (umgangMitDenFormeln!=0)
			if (umgangMitDenFormeln==1) {
				// An exclusive parameter is never handled as a parameter-view target here, even
				// when it is an original. It falls through to the else branch, which checks only
				// the customer flag.
				if (paamBaumelementKopie.isOriginal() && !paamBaumelementKopie.getIsExklusivParameter()) {
					// Kopieren zur Parameter-Ansicht
					if (zuKopierendesElement.isOriginal()) {
						// NACH EXTERN NACH INTERN
						paamBaumelementKopie.setParameterFormelExternNachIntern(
								zuKopierendesElement.getParameterFormelExternNachIntern() == null
								? null
										: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
						// NACH INTERN NACH EXTERN
						paamBaumelementKopie.setParameterFormelInternNachExtern(
								zuKopierendesElement.getParameterFormelInternNachExtern() == null
								? null
										: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

						// Every copy step follows one rule. A null formula on the source sets the
						// target's formula to null, so an existing target formula is overwritten
						// and not kept. A non-null one is replaced by its getKopie result.
						paamBaumelementKopie.setParameterFormelWert(
								zuKopierendesElement.getParameterFormelWert()==null
								? null
										:zuKopierendesElement.getParameterFormelWert().getKopie());

						paamBaumelementKopie.setParameterFormelVordergrundfarbe(
								zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
								:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

						paamBaumelementKopie.setParameterFormelHintergrundfarbe(
								zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
								:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
					} else {
						// Copying from the system or customer view into the parameter view only
						// logs an error. The target keeps whatever formulas it had.
						if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
							// Kopieren von System-Ansicht zur Parameter-Ansicht wird
							// nicht behandelt, da das nicht möglich sein sollte
							log.error("Kopieren von System-Ansicht zur Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
						} else {
							// Kopieren von Kunden-Ansicht zur Parameter-Ansicht wird
							// nicht behandelt, da das nicht möglich sein sollte
							if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
								log.error("Kopieren von Kunden-Ansicht zur Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
							}
						}
					}
				} else {
					// Kopieren zur System-Ansicht
					if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
						// Kopieren von Parameter-Ansicht zur System-Ansicht
						if (zuKopierendesElement.isOriginal()) {
							// From the parameter view to the system view, only the two conversion
							// formulas, the value formula and the two colour formulas are copied.
							// Minimum, maximum, local standard and default stay untouched.
							paamBaumelementKopie.setParameterFormelExternNachIntern(
									zuKopierendesElement.getParameterFormelExternNachIntern() == null
									? null
											: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());

							paamBaumelementKopie.setParameterFormelInternNachExtern(
									zuKopierendesElement.getParameterFormelInternNachExtern() == null
									? null
											: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

							paamBaumelementKopie.setParameterFormelWert(
									zuKopierendesElement.getParameterFormelWert()==null
									? null
											:zuKopierendesElement.getParameterFormelWert().getKopie());

							paamBaumelementKopie.setParameterFormelVordergrundfarbe(
									zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
									:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

							paamBaumelementKopie.setParameterFormelHintergrundfarbe(
									zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
									:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
						} else {
							if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
								// Kopieren von System-Ansicht zur System-Ansicht
								paamBaumelementKopie.setParameterFormelExternNachIntern(
										zuKopierendesElement.getParameterFormelExternNachIntern() == null
										? null
												: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());

								paamBaumelementKopie.setParameterFormelInternNachExtern(
										zuKopierendesElement.getParameterFormelInternNachExtern() == null
										? null
												: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

								// System to system is the only copy path in mode 1 that also
								// carries minimum, maximum, local standard and default formulas,
								// plus all four processing types.
								paamBaumelementKopie.setParameterFormelMinimum(
										zuKopierendesElement.getParameterFormelMinimum() == null
										? null
												: zuKopierendesElement.getParameterFormelMinimum().getKopie());

								paamBaumelementKopie.setParameterFormelMaximum(
										zuKopierendesElement.getParameterFormelMaximum() == null
										? null
												: zuKopierendesElement.getParameterFormelMaximum().getKopie());

								paamBaumelementKopie.setParameterFormelLokalerStandard(
										zuKopierendesElement.getParameterFormelLokalerStandard() == null
										? null
												: zuKopierendesElement.getParameterFormelLokalerStandard().getKopie());

								paamBaumelementKopie.setParameterFormelDefault(
										zuKopierendesElement.getParameterFormelDefault() == null
										? null
												: zuKopierendesElement.getParameterFormelDefault().getKopie());

								// The processing types are assigned as returned by the source. No
								// getKopie is applied, unlike the formulas.
								paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
										zuKopierendesElement.getParameterVerarbeitungstypMinimum());

								paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
										zuKopierendesElement.getParameterVerarbeitungstypMaximum());

								paamBaumelementKopie.setParameterVerarbeitungstypLokalerStandard(
										zuKopierendesElement.getParameterVerarbeitungstypLokalerStandard());

								paamBaumelementKopie.setParameterVerarbeitungstypDefault(
										zuKopierendesElement.getParameterVerarbeitungstypDefault());

								paamBaumelementKopie.setParameterFormelWert(
										zuKopierendesElement.getParameterFormelWert()==null
										? null
												:zuKopierendesElement.getParameterFormelWert().getKopie());

								paamBaumelementKopie.setParameterFormelVordergrundfarbe(
										zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

								paamBaumelementKopie.setParameterFormelHintergrundfarbe(
										zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
							} else {
								// Kopieren von Kunden-Ansicht zur System-Ansicht wird
								// nicht behandelt, da das nicht möglich sein sollte
								if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									log.error("Kopieren von Kunden-Ansicht zur System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								}
							}
						}
					} else {
						// Kopieren zu einem konkreten Kompartment der Kundenseite
						if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
							// A source counts as parameter view here only when it is an original
							// and not exclusive. An exclusive original source therefore takes the
							// copy branch below.
							if (zuKopierendesElement.isOriginal() && !zuKopierendesElement.getIsExklusivParameter()) {
								// Kopieren von Parameter-Ansicht zur Kunden-Ansicht wird
								// nicht behandelt, da das nicht möglich sein sollte
								log.error("Kopieren von Parameter-Ansicht zur Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
							} else {
								// Kopieren zur Kunden-Ansicht - Kundenlevel
								if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									//Kopiere von der System-Seite
									paamBaumelementKopie.setParameterFormelExternNachIntern(
											zuKopierendesElement.getParameterFormelExternNachIntern() == null
											? null
													: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
									// From the system side into a customer compartment, local
									// standard, default and their processing types are not copied.
									// Only conversions, minimum, maximum, value and colours are
									// copied.
									paamBaumelementKopie.setParameterFormelInternNachExtern(
											zuKopierendesElement.getParameterFormelInternNachExtern() == null
											? null
													: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

									paamBaumelementKopie.setParameterFormelMinimum(
											zuKopierendesElement.getParameterFormelMinimum() == null
											? null
													: zuKopierendesElement.getParameterFormelMinimum().getKopie());

									paamBaumelementKopie.setParameterFormelMaximum(
											zuKopierendesElement.getParameterFormelMaximum() == null
											? null
													: zuKopierendesElement.getParameterFormelMaximum().getKopie());

									paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
											zuKopierendesElement.getParameterVerarbeitungstypMinimum());

									paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
											zuKopierendesElement.getParameterVerarbeitungstypMaximum());

									paamBaumelementKopie.setParameterFormelWert(
											zuKopierendesElement.getParameterFormelWert()==null
											? null
													:zuKopierendesElement.getParameterFormelWert().getKopie());

									paamBaumelementKopie.setParameterFormelVordergrundfarbe(
											zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
											:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

									paamBaumelementKopie.setParameterFormelHintergrundfarbe(
											zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
											:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
								} else {
									//Kopiere von der Kunden-Seite
									if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {

										// The customer-to-customer split depends on the target's
										// exclusive flag. An exclusive target gets the same set as
										// the system-side copy above. A non-exclusive target gets
										// only value and colours, so its other formulas stay as
										// they were.
										if (paamBaumelementKopie.getIsExklusivParameter()) {
											//this is the case when it is an Exklusiv Parameter in the customer compartment
											paamBaumelementKopie.setParameterFormelExternNachIntern(
													zuKopierendesElement.getParameterFormelExternNachIntern() == null
													? null
															: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());

											paamBaumelementKopie.setParameterFormelInternNachExtern(
													zuKopierendesElement.getParameterFormelInternNachExtern() == null
													? null
															: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

											paamBaumelementKopie.setParameterFormelMinimum(
													zuKopierendesElement.getParameterFormelMinimum() == null
													? null
															: zuKopierendesElement.getParameterFormelMinimum().getKopie());

											paamBaumelementKopie.setParameterFormelMaximum(
													zuKopierendesElement.getParameterFormelMaximum() == null
													? null
															: zuKopierendesElement.getParameterFormelMaximum().getKopie());

											paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
													zuKopierendesElement.getParameterVerarbeitungstypMinimum());

											paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
													zuKopierendesElement.getParameterVerarbeitungstypMaximum());

											paamBaumelementKopie.setParameterFormelWert(
													zuKopierendesElement.getParameterFormelWert()==null
													? null
															:zuKopierendesElement.getParameterFormelWert().getKopie());

											paamBaumelementKopie.setParameterFormelVordergrundfarbe(
													zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

											paamBaumelementKopie.setParameterFormelHintergrundfarbe(
													zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
										} else {
											//Kopiere von der Kompartment Instanz aber zu einen System Parameter
											paamBaumelementKopie.setParameterFormelWert(
													zuKopierendesElement.getParameterFormelWert()==null
													? null
															:zuKopierendesElement.getParameterFormelWert().getKopie());

											paamBaumelementKopie.setParameterFormelVordergrundfarbe(
													zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

											paamBaumelementKopie.setParameterFormelHintergrundfarbe(
													zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
													:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
										}


									}
								}
							}
						}
					}
				}
			} else {
				// In reference mode the formulas are taken from related elements of the target,
				// not from the source. Only the view combination of source and target decides
				// whether that happens.
				if (umgangMitDenFormeln==2) {
					// Referenzieren zur Parameter-Ansicht
					if (paamBaumelementKopie.isOriginal()) {
						// The parameter view never receives references. Every source combination
						// for it only logs.
						if (zuKopierendesElement.isOriginal()) {
							// Referenzieren von Parameter-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht möglich sein sollte
							log.error("Referenzieren von Parameter-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
						} else {
							if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
								// Referenzieren von System-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das
								// nicht möglich sein sollte
								log.error("Referenzieren von System-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
							} else {
								// Referenzieren von Kunden-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht möglich
								// sein sollte
								if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									log.error("Referenzieren von Kunden-Ansicht auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								}
							}
						}
					} else {
						// Referenzieren zur System-Ansicht
						if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
							// Referenzieren von Parameter-Ansicht auf System-Ansicht
							if (zuKopierendesElement.isOriginal()) {
								// Hole das originale PAAM-Element und setze dessen Formeln als Referenz

								paamBaumelementKopie.setParameterFormelExternNachIntern(
										paamBaumelementKopie.getOriginal().getParameterFormelExternNachIntern());

								// The formulas are taken from the target's own original and passed
								// on without getKopie, unlike the copy branches. The source's
								// formulas are not read at all. Only conversions, value and
								// colours are set here.
								paamBaumelementKopie.setParameterFormelInternNachExtern(
										paamBaumelementKopie.getOriginal().getParameterFormelInternNachExtern());

								paamBaumelementKopie.setParameterFormelWert(
										paamBaumelementKopie.getOriginal().getParameterFormelWert());

								paamBaumelementKopie.setParameterFormelVordergrundfarbe(
										paamBaumelementKopie.getOriginal().getParameterFormelVordergrundfarbe());

								paamBaumelementKopie.setParameterFormelHintergrundfarbe(
										paamBaumelementKopie.getOriginal().getParameterFormelHintergrundfarbe());
							} else {
								// Referencing into the system view works only from a
								// parameter-view source. A system or customer source only logs.
								if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									// Referenzieren von System-Ansicht auf System-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									log.error("Referenzieren von System-Ansicht auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// Referenzieren von Kunden-Ansicht auf System-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										log.error("Referenzieren von Kunden-Ansicht auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
									}
								}
							}
						} else {
							// Referenzieren zu einem konkreten Kompartment der Kundenseite
							if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
								// A parameter-view source cannot be referenced into a customer
								// compartment. Only a system-view source is accepted below.
								if (zuKopierendesElement.isOriginal()) {
									// Referenzieren von Parameter-Ansicht auf Kunden-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									log.error("Referenzieren von Parameter-Ansicht auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// The target's system pendant supplies the value and colour
									// formulas, without getKopie. Conversion, limit and default
									// formulas of the target are left unchanged.
									if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										// Referenzieren von der System-Ansicht zur Kunden-Ansicht
										paamBaumelementKopie.setParameterFormelWert(
												paamBaumelementKopie.getSystemPendantOfParameter()
												.getParameterFormelWert());

										paamBaumelementKopie.setParameterFormelVordergrundfarbe(
												paamBaumelementKopie.getSystemPendantOfParameter()
												.getParameterFormelVordergrundfarbe());

										paamBaumelementKopie.setParameterFormelHintergrundfarbe(
												paamBaumelementKopie.getSystemPendantOfParameter()
												.getParameterFormelHintergrundfarbe());
									} else {
										// Referenzieren von Kunden-Ansicht auf Kunden-Ansicht wird nicht behandelt,
										// da das nicht möglich sein sollte
										if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
											log.error("Referenzieren von Kunden-Ansicht auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
										}
									}
								}
							}
						}
					}
				} else {
					// Mode 3 is reached only through copy-paste or cut-paste with a target that is
					// not an original.
					if (umgangMitDenFormeln==3) {
						// Kopieren zur Parameter-Ansicht
						if (paamBaumelementKopie.isOriginal()) {
							// This branch repeats the mode 1 copy into the parameter view:
							// conversions, value and colours. A null source formula clears the
							// target's formula here as well.
							if (zuKopierendesElement.isOriginal()) {
								// Kopieren von Parameter-Ansicht zur Parameter-Ansicht

								// NACH EXTERN NACH INTERN
								paamBaumelementKopie.setParameterFormelExternNachIntern(
										zuKopierendesElement.getParameterFormelExternNachIntern() == null
										? null
												: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
								// NACH INTERN NACH EXTERN
								paamBaumelementKopie.setParameterFormelInternNachExtern(
										zuKopierendesElement.getParameterFormelInternNachExtern() == null
										? null
												: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

								paamBaumelementKopie.setParameterFormelWert(
										zuKopierendesElement.getParameterFormelWert()==null
										? null
												:zuKopierendesElement.getParameterFormelWert().getKopie());

								paamBaumelementKopie.setParameterFormelVordergrundfarbe(
										zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

								paamBaumelementKopie.setParameterFormelHintergrundfarbe(
										zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
										:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());
							} else {
								// The log texts here say Kopieren/Referenzieren because mode 3
								// covers both. Otherwise the behaviour matches the other rejected
								// combinations: nothing is changed.
								if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
									// Kopieren von System-Ansicht zur Parameter-Ansicht wird
									// nicht behandelt, da das nicht möglich sein sollte
									log.error("Kopieren/Referenzieren von System-Ansicht zur/auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// Kopieren von Kunden-Ansicht zur Parameter-Ansicht wird nicht behandelt, da das nicht möglich sein sollte
									if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										log.error("Kopieren/Referenzieren von Kunden-Ansicht zur/auf Parameter-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
									}
								}
							}
						} else {
							// For a system-view target in mode 3, only a system-view source is
							// processed. A parameter-view source only logs, which differs from
							// mode 1, where that combination copies.
							if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
								// Kopieren zur System-Ansicht
								if (zuKopierendesElement.isOriginal()) {
									// Kopieren von Parameter-Ansicht zur System-Ansicht
									log.error("Kopieren/Referenzieren von Parameter-Ansicht zur/auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
								} else {
									// Each of these five formulas is decided by
									// getFormelKopieOderReferenz. The arguments are, in order, the
									// source's formula, the formula of the source's original and
									// the formula of the target's original. The two originals let
									// the helper compare the source against its own original and
									// find the target's counterpart. Both getOriginal results are
									// dereferenced directly.
									if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
										// Kopieren/Referenzieren von System-Ansicht zur System-Ansicht
										paamBaumelementKopie.setParameterFormelExternNachIntern(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelExternNachIntern(),
														zuKopierendesElement.getOriginal().getParameterFormelExternNachIntern(),
														paamBaumelementKopie.getOriginal().getParameterFormelExternNachIntern()));

										paamBaumelementKopie.setParameterFormelInternNachExtern(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelInternNachExtern(),
														zuKopierendesElement.getOriginal().getParameterFormelInternNachExtern(),
														paamBaumelementKopie.getOriginal().getParameterFormelInternNachExtern()));

										paamBaumelementKopie.setParameterFormelWert(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelWert(),
														zuKopierendesElement.getOriginal().getParameterFormelWert(),
														paamBaumelementKopie.getOriginal().getParameterFormelWert()));

										paamBaumelementKopie.setParameterFormelVordergrundfarbe(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelVordergrundfarbe(),
														zuKopierendesElement.getOriginal().getParameterFormelVordergrundfarbe(),
														paamBaumelementKopie.getOriginal().getParameterFormelVordergrundfarbe()));

										paamBaumelementKopie.setParameterFormelHintergrundfarbe(
												getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelHintergrundfarbe(),
														zuKopierendesElement.getOriginal().getParameterFormelHintergrundfarbe(),
														paamBaumelementKopie.getOriginal().getParameterFormelHintergrundfarbe()));

										// Minimum, maximum, local standard and default are always
										// copied by getKopie, never referenced. A null source
										// formula nulls the target's formula.
										paamBaumelementKopie.setParameterFormelMinimum(
												zuKopierendesElement.getParameterFormelMinimum() == null
												? null
														: zuKopierendesElement.getParameterFormelMinimum().getKopie());

										paamBaumelementKopie.setParameterFormelMaximum(
												zuKopierendesElement.getParameterFormelMaximum() == null
												? null
														: zuKopierendesElement.getParameterFormelMaximum().getKopie());

										paamBaumelementKopie.setParameterFormelLokalerStandard(
												zuKopierendesElement.getParameterFormelLokalerStandard() == null
												? null
														: zuKopierendesElement.getParameterFormelLokalerStandard().getKopie());

										paamBaumelementKopie.setParameterFormelDefault(
												zuKopierendesElement.getParameterFormelDefault() == null
												? null
														: zuKopierendesElement.getParameterFormelDefault().getKopie());

										// The four processing types are passed straight from the
										// source, as in the mode 1 system copy.
										paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
												zuKopierendesElement.getParameterVerarbeitungstypMinimum());

										paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
												zuKopierendesElement.getParameterVerarbeitungstypMaximum());

										paamBaumelementKopie.setParameterVerarbeitungstypLokalerStandard(
												zuKopierendesElement.getParameterVerarbeitungstypLokalerStandard());

										paamBaumelementKopie.setParameterVerarbeitungstypDefault(
												zuKopierendesElement.getParameterVerarbeitungstypDefault());
									} else {
										// Kopieren von Kunden-Ansicht zur System-Ansicht wird nicht behandelt, da
										// das nicht möglich sein sollte
										if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
											log.error("Kopieren/Referenzieren von Kunden-Ansicht zur/auf System-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
										}
									}
								}
							} else {
								// Kopiere und referenziere zur Kundenansicht - Kompartmentlevel Kompartment
								if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
									// In mode 3 a customer compartment accepts only a
									// customer-view source. A parameter-view or system-view source
									// only logs.
									if (zuKopierendesElement.isOriginal()) {
										// Kopieren von Parameter-Ansicht zur Kunden-Ansicht wird nicht behandelt, da das
										// nicht möglich sein sollte
										log.error("Kopieren/Referenzieren von Parameter-Ansicht zur/auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
									} else {
										if (!zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
											// Kopieren von System-Ansicht zur Kunden-Ansicht wird nicht
											// behandelt, da das nicht möglich sein sollte
											log.error("Kopieren/Referenzieren von System-Ansicht zur/auf Kunden-Ansicht wird nicht behandelt, da das nicht m\u00f6glich sein sollte. Muss gepr\u00fcft werden!!!");
										} else {
											// Kopieren von Kunden-Ansicht zur Kunden-Ansicht
											if (zuKopierendesElement.getIsAnlagenPaamBaumelement()) {

												// An exclusive source parameter has no system
												// counterpart to reference. All its formulas are
												// therefore copied, including minimum, maximum and
												// their processing types, while local standard and
												// default are not.
												if (zuKopierendesElement.getIsExklusivParameter()) {
													// NACH EXTERN NACH INTERN
													paamBaumelementKopie.setParameterFormelExternNachIntern(
															zuKopierendesElement.getParameterFormelExternNachIntern() == null
															? null
																	: zuKopierendesElement.getParameterFormelExternNachIntern().getKopie());
													// NACH INTERN NACH EXTERN
													paamBaumelementKopie.setParameterFormelInternNachExtern(
															zuKopierendesElement.getParameterFormelInternNachExtern() == null
															? null
																	: zuKopierendesElement.getParameterFormelInternNachExtern().getKopie());

													// Same null rule as the other copies: a null source
													// formula leaves the target's formula null.
													paamBaumelementKopie.setParameterFormelWert(
															zuKopierendesElement.getParameterFormelWert() == null
															? null
																	:zuKopierendesElement.getParameterFormelWert().getKopie());

													paamBaumelementKopie.setParameterFormelVordergrundfarbe(
															zuKopierendesElement.getParameterFormelVordergrundfarbe()==null	? null
															:zuKopierendesElement.getParameterFormelVordergrundfarbe().getKopie());

													paamBaumelementKopie.setParameterFormelHintergrundfarbe(
															zuKopierendesElement.getParameterFormelHintergrundfarbe()==null	? null
															:zuKopierendesElement.getParameterFormelHintergrundfarbe().getKopie());

													paamBaumelementKopie.setParameterFormelMinimum(
															zuKopierendesElement.getParameterFormelMinimum() == null
															? null
																	: zuKopierendesElement.getParameterFormelMinimum().getKopie());

													paamBaumelementKopie.setParameterFormelMaximum(
															zuKopierendesElement.getParameterFormelMaximum() == null
															? null
																	: zuKopierendesElement.getParameterFormelMaximum().getKopie());

													// Processing types are taken over as returned,
													// without getKopie.
													paamBaumelementKopie.setParameterVerarbeitungstypMinimum(
															zuKopierendesElement.getParameterVerarbeitungstypMinimum());

													paamBaumelementKopie.setParameterVerarbeitungstypMaximum(
															zuKopierendesElement.getParameterVerarbeitungstypMaximum());
												} else {
													// Kopie oder Referenz anhand des System-Pendants
													paamBaumelementKopie.setParameterFormelWert(
															getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelWert(),
																	zuKopierendesElement.getSystemPendantOfParameter().getParameterFormelWert(),
																	paamBaumelementKopie.getSystemPendantOfParameter().getParameterFormelWert()));

													// For a non-exclusive source, value and colours are
													// decided against the system pendants. The arguments
													// are, in order, the source's formula, the source
													// pendant's formula and the target pendant's
													// formula. Both getSystemPendantOfParameter results
													// are dereferenced directly. The conversion and
													// limit formulas of the target are not touched in
													// this branch.
													paamBaumelementKopie.setParameterFormelVordergrundfarbe(
															getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelVordergrundfarbe(),
																	zuKopierendesElement.getSystemPendantOfParameter().getParameterFormelVordergrundfarbe(),
																	paamBaumelementKopie.getSystemPendantOfParameter().getParameterFormelVordergrundfarbe()));

													paamBaumelementKopie.setParameterFormelHintergrundfarbe(
															getFormelKopieOderReferenz(zuKopierendesElement.getParameterFormelHintergrundfarbe(),
																	zuKopierendesElement.getSystemPendantOfParameter().getParameterFormelHintergrundfarbe(),
																	paamBaumelementKopie.getSystemPendantOfParameter().getParameterFormelHintergrundfarbe()));
												}

											}
										}
									}
								}
							}
						}
					}
				}
			}
	}

	/**
	 * A formula equal to the original is replaced by the given reference. Any other formula is
	 * copied, and null stays null.
	 */
	private Formel getFormelKopieOderReferenz(Formel formel,
			Formel formelOriginal, Formel referenzFormel) {
		if (formel != null) {
			if (formel.equals(formelOriginal)) {
				return referenzFormel;
			} else {
				return formel.getKopie();
			}
		}

		return null;
	}

	public String getXmlExportTestlistePrm(PaamBaumelement paamBaumelement, boolean funktionaleAnsicht) {
		if (!isServer()) {
			return (String) executeOnServer(paamBaumelement, funktionaleAnsicht);
		}

		try {
			XmlVorlageTestlisteProduktManager xml = new XmlVorlageTestlisteProduktManager(funktionaleAnsicht);
			xml.setAufrufObjekt(paamBaumelement);
			return xml.createXmlFileAsString();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public List<PaamSuchergebnisDataCollection> suchen(String suchString) {
		if (!isServer()) {
			return (List<PaamSuchergebnisDataCollection>) executeOnServer(suchString);
		}

		return new ArrayList<PaamSuchergebnisDataCollection>();
	}

	/**
	 * Only the date part is compared. An end date today is not past, and an open end or a missing
	 * end is never past.
	 */
	public boolean isGueltigkeitInVergangenheit(
			PaamGueltigkeitsInterface gueltigkeitsInterface) {
		DateUtil heute = new DateUtil().getOnlyDate();
		DateUtil gueltigBis = gueltigkeitsInterface.getGueltigBis() == null ? null
				: gueltigkeitsInterface.getGueltigBis().getOnlyDate();
		boolean offen = gueltigkeitsInterface.getGueltigBisOffen();

		if (gueltigBis != null && !offen) {
			if (gueltigBis.before(heute)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Both bounds are inclusive. A missing start is never current, while a missing or open end
	 * counts as unbounded. For example, valid from today with no end gives true.
	 */
	public boolean isGueltigkeitAktuell(
			PaamGueltigkeitsInterface gueltigkeitsInterface) {
		DateUtil heute = new DateUtil().getOnlyDate();
		DateUtil gueltigVon = gueltigkeitsInterface.getGueltigVon() == null ? null
				: gueltigkeitsInterface.getGueltigVon().getOnlyDate();
		DateUtil gueltigBis = gueltigkeitsInterface.getGueltigBis() == null ? null
				: gueltigkeitsInterface.getGueltigBis().getOnlyDate();
		boolean offen = gueltigkeitsInterface.getGueltigBisOffen();

		if (gueltigVon != null
				&& (gueltigVon.before(heute) || gueltigVon.equals(heute))) {
			if (gueltigBis == null || offen) {
				return true;
			} else if (gueltigBis.after(heute) || gueltigBis.equals(heute)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * False once the start is today or earlier, or once a closed end date is before today. A
	 * missing start with no closed past end counts as future.
	 */
	public boolean isGueltigkeitInZukunft(
			PaamGueltigkeitsInterface gueltigkeitsInterface) {
		DateUtil heute = new DateUtil().getOnlyDate();
		DateUtil gueltigVon = gueltigkeitsInterface.getGueltigVon() == null ? null
				: gueltigkeitsInterface.getGueltigVon().getOnlyDate();
		DateUtil gueltigBis = gueltigkeitsInterface.getGueltigBis() == null ? null
				: gueltigkeitsInterface.getGueltigBis().getOnlyDate();
		boolean offen = gueltigkeitsInterface.getGueltigBisOffen();

		if ((gueltigVon != null && !gueltigVon.after(heute))
				|| (gueltigBis != null
						&& !offen
						&& (!gueltigBis.after(heute) && !gueltigBis
								.equals(heute)))) {
			return false;
		}

		return true;
	}

	@SuppressWarnings("unchecked")
	public List<FunktionaleViewForSearchDataCollection> getFunktionsViewForSearchDataCollection(
			PaamBaumelement paamBaumelement) {
		if (!isServer()) {
			return (List<FunktionaleViewForSearchDataCollection>) executeOnServer(paamBaumelement);
		}

		List<FunktionaleViewForSearchDataCollection> list = new ArrayList<FunktionaleViewForSearchDataCollection>();

		if (paamBaumelement.isFunktionsPaamElementTyp()) {
			return list;
		}

		// The starting element itself is not part of the search result, so it is removed after
		// being added by the overload above.
		List<PaamBaumelement> all = getAllFunktionsViewBaumelemente(paamBaumelement, true);
		all.remove(paamBaumelement);

		for (PaamBaumelement baumelement : all) {
			list.add(new FunktionaleViewForSearchDataCollection(baumelement, getDataServer()));
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	public List<FunktionaleViewDataCollection> getFunktionsViewDataCollection(
			PaamBaumelement paamBaumelement, boolean zeigeAnlage) {
		if (!isServer()) {
			return (List<FunktionaleViewDataCollection>) executeOnServer(paamBaumelement, zeigeAnlage);
		}

		List<FunktionaleViewDataCollection> list = new ArrayList<FunktionaleViewDataCollection>();

		// Function-type elements have no functional view of their own, so the result is empty.
		if (paamBaumelement.isFunktionsPaamElementTyp()) {
			return list;
		}

		// With zeigeAnlage, the starting element itself is listed first, built with the extra true
		// argument.
		if (zeigeAnlage) {
			list.add(new FunktionaleViewDataCollection(dataServer, paamBaumelement, true));
		}

		List<PaamBaumelement> all = getAllFunktionsViewBaumelemente(paamBaumelement, false);

		for (PaamBaumelement baumelement : all) {
			list.add(new FunktionaleViewDataCollection(dataServer, baumelement));
		}

		return list;
	}

	/**
	 * Puts the starting element first unless the traversal already returned it.
	 */
	public List<PaamBaumelement> getAllFunktionsViewBaumelemente(PaamBaumelement paamBaumelement, boolean inklParameter) {
		List<PaamBaumelement> allFunktionsViewBaumelemente = getAllFunktionsViewBaumelemente(paamBaumelement, false, inklParameter);
		if (allFunktionsViewBaumelemente != null && !allFunktionsViewBaumelemente.contains(paamBaumelement)) {
			allFunktionsViewBaumelemente.add(0, paamBaumelement);
		}

		return allFunktionsViewBaumelemente;
	}

	/**
	 * Non-system content comes in through the function roots. System elements and system copies
	 * are then added recursively in sorted order, each followed by its own subtree.
	 */
	@SuppressWarnings("unchecked")
	public List<PaamBaumelement> getAllFunktionsViewBaumelemente(PaamBaumelement paamBaumelement, boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {
		if (!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer(paamBaumelement, nurTestlistenRelevanteObjekte);
		}

		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		if (!paamBaumelement.isFunktionsPaamElementTyp()) {
			list.addAll(getAllFunktionsViewFunktionen(paamBaumelement, nurTestlistenRelevanteObjekte, inklParameter));

		}

		List<PaamBaumelement> children = paamBaumelement.getChildren();
		Collections.sort(children);
		for (PaamBaumelement baumelement : children) {
			// Nicht-System-Elemente kommen bereits über die Funktionen hinzu
			if ((!baumelement.isSystem() && !baumelement.isSystemCopy()) || !baumelement.isAvailableFor(getThreadContext())) {
				continue;
			}

			list.add(baumelement);
			list.addAll(getAllFunktionsViewBaumelemente(
					baumelement, nurTestlistenRelevanteObjekte, inklParameter));
		}

		return list;
	}

	/**
	 * Collects the non-system children (or all elements, with parameters) and their descendants.
	 * It then walks every function root of the last group node in tree order and keeps only the
	 * elements that isErforderlich resolves into that candidate set.
	 */
	private Collection<? extends PaamBaumelement> getAllFunktionsViewFunktionen(
			PaamBaumelement paamBaumelement, boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		List<PaamBaumelement> children = null;
		if (inklParameter) {
			children = paamBaumelement.getAllPaamBaumelemente(false, true);
		} else {
			children = paamBaumelement.getChildren();
		}
		Collections.sort(children);
		for (PaamBaumelement nichtSystem : children) {
			if (!nichtSystem.isSystem() && !nichtSystem.isSystemCopy()) {
				list.add(nichtSystem);
			}
		}

		List<PaamBaumelement> allChildren = new ArrayList<PaamBaumelement>();

		for (PaamBaumelement baumelement : list) {
			allChildren.add(baumelement);
			if (inklParameter) {
				allChildren.addAll(baumelement.getChildrenRekursivInklParameter());
			} else {
				allChildren.addAll(baumelement.getChildrenRekursiv());
			}
		}

		list.clear();

		List<PaamBaumelement> allFunktionsRootObjects = new ArrayList<PaamBaumelement>();

		// Without a last-level group node there are no function roots, so the result holds at most
		// the exclusive parameters.
		if (paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true) != null) {
			allFunktionsRootObjects.addAll(paamBaumelement
				.getLastLevelPaamGruppenknotenWithoutAnlage(true)
				.getAllPaamBaumelementRootObjects(true, true,
					PaamElementTyp.FUNKTION));
		}

		Collections.sort(allFunktionsRootObjects);

		for (PaamBaumelement baumelement : allFunktionsRootObjects) {
			list.addAll(getErforderlicheChildren(baumelement, allChildren, nurTestlistenRelevanteObjekte, inklParameter));
		}

		// Exclusive parameters are appended after the function tree, in the order of allChildren.
		if (inklParameter) {
			for (PaamBaumelement baumelement : allChildren) {
				if (baumelement.getIsExklusivParameter()) {
					list.add(baumelement);
				}
			}
		}

		return list;
	}

	/**
	 * Depth-first over the function tree. A child is only visited when its parent resolved to a
	 * required element, so an unrequired node cuts off its whole subtree.
	 */
	private List<PaamBaumelement> getErforderlicheChildren(
			PaamBaumelement baumelement, List<PaamBaumelement> allChildren, boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		PaamBaumelement erforderlich = isErforderlich(baumelement,
				allChildren, nurTestlistenRelevanteObjekte, inklParameter);
		if (erforderlich != null) {
			list.add(erforderlich);

			List<PaamBaumelement> children = null;
			if (inklParameter) {
				children = baumelement.getAllPaamBaumelemente(false, true);
			} else {
				children = baumelement.getChildren();
			}
			Collections.sort(children);
			for (PaamBaumelement paamBaumelement : children) {
				list.addAll(getErforderlicheChildren(paamBaumelement,
						allChildren, nurTestlistenRelevanteObjekte, inklParameter));
			}
		}

		return list;
	}

	/**
	 * Returns the element of allChildren that stands for the given tree element in the functional
	 * view, or null if none qualifies. A match is one with the same PaamElement; a match flagged
	 * as ignored in this context is only kept as a fallback.
	 */
	private PaamBaumelement isErforderlich(PaamBaumelement baumelement,
			List<PaamBaumelement> allChildren,
			boolean nurTestlistenRelevanteObjekte, boolean inklParameter) {

		PaamBaumelement alternativesBaumelement = null;
		if (!baumelement.isFunktionCategory()	&& (baumelement.isFunktion() || baumelement.isFunktionUnterelement() || baumelement.isParameter())) {

			boolean useInDemKontextIgnorieren = false;

			PaamBaumelement lastPaamBaumlement = null;

			if (allChildren != null && !allChildren.isEmpty())
				lastPaamBaumlement = allChildren.get(allChildren.size() - 1);

			for (PaamBaumelement kind : allChildren) {

				// Beim letzten Kind ohne Treffer das zuvor ignorierte Element doch verwenden
				if ((lastPaamBaumlement != null && lastPaamBaumlement.equals(kind))
						&& !baumelement.getPaamElement().equals(kind.getPaamElement())) {
					if (alternativesBaumelement != null) {
						kind = alternativesBaumelement;
						useInDemKontextIgnorieren = true;
					}
				}

				if (baumelement.getPaamElement().equals(kind.getPaamElement())) {
					// A parameter also counts as ignored when its parent is ignored in this
					// context. A later match that is not ignored replaces the fallback.
					if (!useInDemKontextIgnorieren && (kind.getInDemKontextIgnorieren() || (kind.isParameter() && kind.isParentOfParameterInDemKontextIgnorieren()))) {

						alternativesBaumelement = kind;
					} else {

						alternativesBaumelement = null;

						if (!nurTestlistenRelevanteObjekte) {
							return kind;
						} else {
							boolean isTestrelevant = false;
							Set<PaamBaumelement> childrenRekursiv = new HashSet<PaamBaumelement>();

							// For a system variant, every tree element of the same PaamElement
							// with the same variant is searched for test-relevant children, not
							// only this one.
							if (kind.getSystemvarianteNichtOriginal() != null) {
								List<PaamBaumelement> temp = kind.getPaamElement().getAllPaamBaumelemente();

								for (PaamBaumelement variantenBaumelement : temp) {
									if (kind.getSystemvarianteNichtOriginal().equals(variantenBaumelement.getSystemvarianteNichtOriginal())) {
										if (inklParameter) {
											childrenRekursiv.addAll(variantenBaumelement.getChildrenRekursivInklParameter());
										} else {
											childrenRekursiv.addAll(variantenBaumelement.getChildrenRekursiv());
										}
									}
								}
							} else {
								if (inklParameter) {
									childrenRekursiv.addAll(kind.getChildrenRekursivInklParameter());
								} else {
									childrenRekursiv.addAll(kind.getChildrenRekursiv());
								}
							}

							for (PaamBaumelement child : childrenRekursiv) {
								if (child.getIsTestrelevant()) {
									isTestrelevant = true;
									break;
								}
							}

							// Neither the match nor any of its descendants is test-relevant.
							// alternativesBaumelement was cleared just above, so this always
							// returns null.
							if (!isTestrelevant && !kind.getIsTestrelevant())
								return alternativesBaumelement;
							else
								return kind;
						}
					}
				}
			}
		} else if (baumelement.isFunktionCategory()) {
			List<PaamBaumelement> childrenRekursiv = null;
			if (inklParameter) {
				childrenRekursiv = baumelement.getChildrenRekursivInklParameter();
			} else {
				childrenRekursiv = baumelement.getChildrenRekursiv();
			}

			for (PaamBaumelement childrenRekursivItem : childrenRekursiv) {
				for (PaamBaumelement kind : allChildren) {
					if (kind.getPaamElement().equals(childrenRekursivItem.getPaamElement())) {
						if (!nurTestlistenRelevanteObjekte) {
							return baumelement;
						} else if (kind.getIsTestrelevant()) {
							return baumelement;
						}
					}
				}
			}
		}

		return alternativesBaumelement;
	}

	/** @return ProduktverwaltungDataCollection für eine Produktverwaltung */
	@SuppressWarnings("unchecked")
	public List<ProduktverwaltungDataCollection> getProduktverwaltungDataCollection(final ProduktverwaltungsInterface produktverwaltungsInterface, final PaamElementTyp elementTyp) {
		if (!isServer()) {
			return (List<ProduktverwaltungDataCollection>) executeOnServer(produktverwaltungsInterface, elementTyp);
		}

		List<ProduktverwaltungDataCollection> list = new ArrayList<ProduktverwaltungDataCollection>();
		// Entries are sorted with ComparatorPaamBaumelement before the rights check, so the result
		// keeps that order. Administrators see every entry. Others need at least one system role
		// holding the open-in-ANM action for the element's module.
		final List<PaamBaumelement> produktverwaltungsTableEntries = produktverwaltungsInterface.getProduktverwaltungsTableEntries(produktverwaltungsInterface, elementTyp);
		Collections.sort(produktverwaltungsTableEntries, new ComparatorPaamBaumelement());
		final Person rechtePerson = getDataServer().getRechtePerson();
		for (PaamBaumelement paamBaumelement : produktverwaltungsTableEntries) {
			if (rechtePerson.isAdministrator()
					|| !rechtePerson.getSystemRollenWithRechtOnPAAMBaumelement(paamBaumelement, (paamBaumelement.getPaamElementTypEnum().getPrmModulabbildID() + ".A_PRM_Aktionen.A_ProduktverwaltungImAnmOeffnen")).isEmpty()) {
				// In the ANM only entries whose group node is not being edited by a person get the
				// default collection. Entries in use get the collection built with false.
				if (produktverwaltungsInterface.isAnmElement() && paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true).getBearbeitetVonPerson() == null) {
					list.add(new ProduktverwaltungDataCollection(paamBaumelement));
				} else if (!produktverwaltungsInterface.isAnmElement()) {
					list.add(new ProduktverwaltungDataCollection(paamBaumelement));
				} else {
					list.add(new ProduktverwaltungDataCollection(paamBaumelement, false));
				}
			}
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	public List<StatusabgleichDataCollection> getStatusabgleichDataCollection(PaamBaumelement vorlagenBaumelement, PaamBaumelement anzupassendesBaumelement) {

		// Null arguments are answered locally with an immutable empty list, before any server
		// round trip.
		if (vorlagenBaumelement == null || anzupassendesBaumelement == null) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<StatusabgleichDataCollection>) executeOnServer(vorlagenBaumelement, anzupassendesBaumelement);
		}

		List<StatusabgleichDataCollection> list = new ArrayList<>();
		// The first entry always pairs the two given roots.
		list.add(new StatusabgleichDataCollection(vorlagenBaumelement, anzupassendesBaumelement));

		for (PaamBaumelement anzupassendesElement : anzupassendesBaumelement.getChildrenInklVersionselemente()) {
			if (anzupassendesElement.isAvailableFor(getThreadContext())) {
				list.addAll(getVorlagenBaumelement(anzupassendesElement, vorlagenBaumelement.getChildrenInklVersionselemente()));
			}
		}

		return list;
	}

	/**
	 * Matches children by getNummer. Every template child with the same number yields a row and
	 * recurses into its children, so duplicate numbers give duplicate rows.
	 */
	private List<StatusabgleichDataCollection> getVorlagenBaumelement(PaamBaumelement anzupassendesElement,
			List<PaamBaumelement> vorlagenBaumelementChildren) {
		List<StatusabgleichDataCollection> list = new ArrayList<StatusabgleichDataCollection>();

		// Vorlagenknoten mitgeben
		boolean elementGefunden = false;
		for (PaamBaumelement vorlagenBaumelement : vorlagenBaumelementChildren) {
			if (vorlagenBaumelement.getNummer().equals(anzupassendesElement.getNummer())) {
				elementGefunden = true;
				list.add(new StatusabgleichDataCollection(vorlagenBaumelement, anzupassendesElement));

				for (PaamBaumelement neuesAnzupassendesElement : anzupassendesElement.getChildrenInklVersionselemente()) {
					list.addAll(getVorlagenBaumelement(neuesAnzupassendesElement, vorlagenBaumelement.getChildren()));
				}
			}
		}

		// Without a template match, the element and all its descendants are listed in comparator
		// order, each with a null template.
		if (!elementGefunden) {
			// Wenn kein Vorlagenknoten gefunden wurde kommt null mit
			list.add(new StatusabgleichDataCollection(null, anzupassendesElement));

			List<PaamBaumelement> childrenRekursiv = anzupassendesElement.getChildrenRekursivInklVersionselemente();
			Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement());
			if (childrenRekursiv != null && !childrenRekursiv.isEmpty()) {
				for (PaamBaumelement anzupassendeUnterelemente : childrenRekursiv) {
					list.add(new StatusabgleichDataCollection(null, anzupassendeUnterelemente));
				}
			}
		}

		return list;
	}

	/**
	 * Copies each template status onto its element. Entries whose two sides do not both resolve to
	 * tree elements are skipped.
	 */
	public void statusUebernehmen(List<StatusabgleichDataCollection> list) {
		if (!isServer()) {
			executeOnServer(list);
			return;
		}

		for (StatusabgleichDataCollection statusabgleichDataCollection : list) {
			ProduktverwaltungsInterface vorlagenProduktverwaltungsInterface = statusabgleichDataCollection
					.getProduktverwaltungsInterfaceVorlage(getDataServer());
			ProduktverwaltungsInterface anzupassendesProduktverwaltungsInterface = statusabgleichDataCollection
					.getProduktverwaltungsInterface(getDataServer());

			if (vorlagenProduktverwaltungsInterface instanceof PaamBaumelement && anzupassendesProduktverwaltungsInterface instanceof PaamBaumelement) {
				PaamBaumelement vorlagenBaumelement = (PaamBaumelement) vorlagenProduktverwaltungsInterface;
				PaamBaumelement anzupassendesBaumelement = (PaamBaumelement) anzupassendesProduktverwaltungsInterface;

				PaamStatus vorlagenPaamStatus = null;
				PersistentEMPSObject object = getObject(statusabgleichDataCollection.getPaamStatusVorlageId());
				if (object instanceof PaamStatus) {
					vorlagenPaamStatus = (PaamStatus) object;
				}

				// A missing template status clears the status of the element.
				if (vorlagenPaamStatus == null) {
					anzupassendesBaumelement.setPaamStatus(vorlagenPaamStatus);
				} else {
					PaamGruppenknoten vorlagenPaamGruppenknoten = vorlagenBaumelement
							.getLastLevelPaamGruppenknotenWithoutAnlage(false);
					PaamGruppenknoten anzupassenderPaamGruppenknoten = anzupassendesBaumelement .getLastLevelPaamGruppenknotenWithoutAnlage(false);

					// Status objects belong to a group node. When the two elements lie under
					// different group nodes, the matching status of the target's group node is
					// looked up instead.
					if (!vorlagenPaamGruppenknoten.equals(anzupassenderPaamGruppenknoten)) {
							vorlagenPaamStatus = anzupassenderPaamGruppenknoten .getPaamStatusByPaamStatus(vorlagenPaamStatus);
					}

					anzupassendesBaumelement.setPaamStatus(vorlagenPaamStatus);
				}
			}
		}
	}
	
	/**
	 * Returns one entry per tree element whose number occurs more than once below paamBaumelement,
	 * each followed by its parameters and their children. Only elements available to the current
	 * thread context are included, so a duplicate group may come back incomplete.
	 */
	public List<DoppelteElementeDataCollection> getDoppelteElementeDataCollection(PaamBaumelement paamBaumelement) {
		if(!isServer()) {
			return (List<DoppelteElementeDataCollection>) executeOnServer(paamBaumelement);
		}
		
    	List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursivSortedByStrukturnummer();
    	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>(childrenRekursiv);
    	List<PaamBaumelement> ignoreList = new ArrayList<PaamBaumelement>();
    	List<DoppelteElementeDataCollection> retList = new ArrayList<DoppelteElementeDataCollection>();
    	List<PaamBaumelement> tempRetList = new ArrayList<PaamBaumelement>();
    	
    	//Erzeuge eindeutige Datensätze der Baumelemente mit gleicher Nummer
		for (PaamBaumelement ausgangsBaumelement : childrenRekursiv) {
			// The element itself goes on the ignore list so that it is never compared again once
			// its own pass is over.
			ignoreList.add(ausgangsBaumelement);
			for (PaamBaumelement vergleichsBaumelement : list) {
				boolean treffer = false;
				// treffer is reset for every comparison element, so this branch runs on each
				// match; the contains check keeps ausgangsBaumelement from being added twice.
				if(!ausgangsBaumelement.equals(vergleichsBaumelement) && ausgangsBaumelement.getNummer().equals(vergleichsBaumelement.getNummer()) ){
					ignoreList.add(vergleichsBaumelement);
					
					if(!treffer) {
						if(!tempRetList.contains(ausgangsBaumelement)) {
							tempRetList.add(ausgangsBaumelement);
						}
						treffer = true;
					}
					if(!tempRetList.contains(vergleichsBaumelement)) {
						tempRetList.add(vergleichsBaumelement);
					}
				}
			}
			// Elements already matched against an earlier element are dropped from the comparison
			// list, so a group of equal numbers is collected once. Example: with numbers A, B, A',
			// the first pass groups A and A' and removes both, and B is compared only against what
			// remains.
			list.removeAll(ignoreList);
			ignoreList.clear();
		}
		
		// zur hinzugefuegten Baumelementliste nun alle Parameter hinzufuegen
		List<PaamBaumelement> retBaumelemente = new ArrayList<PaamBaumelement>();
		for (PaamBaumelement element : tempRetList) {
			// retBaumelemente is reused for each duplicate element; clearing it here keeps earlier
			// groups from being emitted again.
			retBaumelemente.clear();
			retBaumelemente.add(element);
			
			List<PaamBaumelement> allPaamBaumelemente = element.getAllPaamBaumelemente(false, true);
			for (PaamBaumelement parameter : allPaamBaumelemente) {
				if(parameter.isParameter()) {
					retBaumelemente.add(parameter);
					List<PaamBaumelement> childrenRekursivInklParameter = parameter.getChildrenRekursivInklParameter();
					for (PaamBaumelement parameterChild : childrenRekursivInklParameter) {
						retBaumelemente.add(parameterChild);
					}
				}
			}
			
			// erzeuge das DataCollectionObjekt
			// wenn die Elemente verfuegbar sind
			for (PaamBaumelement dataCollectionElement : retBaumelemente) {
				if(dataCollectionElement.isAvailableFor(getThreadContext())) {
					retList.add(new DoppelteElementeDataCollection(dataCollectionElement));
				}
			}
		}
		
		return retList;
	}
		
    public FutureWithProgress<List<VersionsunterelementeDataCollection>> getVersionsunterelementeDataCollection(PaamBaumelement paamBaumelement, PaamVersion paamVersion, Map<PaamGruppenknoten, Boolean> map) {
		// Null arguments return a completed future with a null result, without contacting the
		// server.
		if(paamBaumelement == null || paamVersion == null) {
			return getAsync().wrapResult(null);
		}
		
		// On the client, the map passed in is ignored and rebuilt from every PaamGruppenknoten, so
		// the server receives the client-side timestamp flags.
		if(!isServer()) {

			map = new HashMap<PaamGruppenknoten, Boolean>();
			List<PaamGruppenknoten> all = getAll(PaamGruppenknoten.class);
			for(PaamGruppenknoten obj : all) {
				map.put(obj, obj.isBearbeitetVonPersonTimestampGesetzt);
			}
						
			return (FutureWithProgress<List<VersionsunterelementeDataCollection>>) executeOnServerAsync(paamBaumelement, paamVersion, map);
		}
		
        List<PaamBaumelement> validatePaamBaumelementeOfPaamVersion = validatePaamBaumelementeOfPaamVersion(paamVersion);
        Collections.sort(validatePaamBaumelementeOfPaamVersion, new ComparatorPaamBaumelement());
        // When called directly on the server, the map may be null. In that case every element
        // falls back to false below.
        if(map == null) {
        	map = new HashMap<PaamGruppenknoten, Boolean>();
        }
        
		final List<VersionsunterelementeDataCollection> retList = new ArrayList<VersionsunterelementeDataCollection>();
		for(PaamBaumelement baumelement : validatePaamBaumelementeOfPaamVersion) {
			// The flag is looked up through the element's last group node with an Anlage; a node
			// missing from the map counts as false.
			Boolean is = map.get(baumelement.getLastLevelPaamGruppenknotenWithAnlage(false));
			if(is == null) {
				is = Boolean.FALSE;
			}
			retList.add(new VersionsunterelementeDataCollection(baumelement, is.booleanValue()));
		}
		return getAsync().wrapResult(retList);
	}
    
    public List<AlleFunktionenDataCollection> getAlleFunktionenDataCollection(PaamGruppenknoten paamGruppenknoten) {
    	if(!isServer()) {
    		return (List<AlleFunktionenDataCollection>) executeOnServer(paamGruppenknoten);
    	}
    	
		// These product and variant lists are built once and shared by every
		// AlleFunktionenDataCollection created below.
		List<PaamBaumelement> hardwareList = paamGruppenknoten.getAllProdukte(PaamElementTyp.HARDWARE, true);
		List<PaamBaumelement> softwareList = paamGruppenknoten.getAllProdukte(PaamElementTyp.SOFTWARE, true);
		List<PaamBaumelement> dienstleistungsList = paamGruppenknoten.getAllProdukte(PaamElementTyp.DIENSTLEISTUNG, true);
		List<PaamBaumelement> systemvariantenList = paamGruppenknoten.getAllSystemvarianten(true);
		List<PaamBaumelement> anlagenSystemvariantenList = paamGruppenknoten.getAllAnlagenSystemevarianten();
		
		List<AlleFunktionenDataCollection> list = new ArrayList<AlleFunktionenDataCollection>();
		List<PaamBaumelement> allFunktionen = paamGruppenknoten.getAllFunktionen(true);
		for (PaamBaumelement paamBaumelement : allFunktionen) {
			list.add(new AlleFunktionenDataCollection(paamBaumelement, hardwareList, softwareList, dienstleistungsList, systemvariantenList, anlagenSystemvariantenList));
		}
		
		return list;
    }
    
    public List<HeaderOfAlleFunktionenDataCollection> getHeaderOfAlleFunktionenDataCollection(PaamGruppenknoten paamGruppenknoten) {
    	if(!isServer()) {
    		return (List<HeaderOfAlleFunktionenDataCollection>) executeOnServer(paamGruppenknoten);
    	}
    	
		List<HeaderOfAlleFunktionenDataCollection> list = new ArrayList<HeaderOfAlleFunktionenDataCollection>();
		
		List<PaamBaumelement> systemvariantenList = paamGruppenknoten.getAllSystemvarianten(true);
		for (PaamBaumelement paamBaumelement : systemvariantenList) {
			list.add(new HeaderOfAlleFunktionenDataCollection(paamBaumelement));
		}
		
		List<PaamBaumelement> anlagenSystemvariantenList = paamGruppenknoten.getAllAnlagenSystemevarianten();
		List<HeaderOfAlleFunktionenDataCollection> tempList = new ArrayList<HeaderOfAlleFunktionenDataCollection>();
		for (PaamBaumelement paamBaumelement : anlagenSystemvariantenList) {
			tempList.add(new HeaderOfAlleFunktionenDataCollection(paamBaumelement));
		}
		
		// Only the Anlagen system variants are sorted by name, with the default-locale Collator
		// and nulls first. The plain system variants keep their original order and always come
		// before them.
		Collections.sort(tempList, new Comparator<HeaderOfAlleFunktionenDataCollection>() {
            @Override
            public int compare(HeaderOfAlleFunktionenDataCollection o1, HeaderOfAlleFunktionenDataCollection o2) {
            	if(o1 == null && o2 == null){
            		return 0;
            	}else if(o1 == null){
            		return -1;
            	}else if(o2 == null){
            		return 1;
            	}else{
            		return Collator.getInstance().compare(o1.getName(), o2.getName());
            	}
            }
        });
		
		list.addAll(tempList);
		
		return list;
    }
    
    public List<VerwendungsAnalyseDataCollection> getVerwendungsAnalyseDataCollections(PaamBaumelement paamBaumelement) {
    	if( ! isServer()) {
    		return (List<VerwendungsAnalyseDataCollection>) executeOnServer(paamBaumelement);
    	}
    	List<VerwendungsAnalyseDataCollection> ret = new LinkedList<VerwendungsAnalyseDataCollection>();
    	if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
    		List<PaamBaumelement> allBaumElems = paamBaumelement.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true);
    		for (PaamBaumelement baumelement : allBaumElems) {
    			VerwendungsAnalyseDataCollection newDc = new VerwendungsAnalyseDataCollection<PaamBaumelement>(baumelement);
    			// The contains check relies on the equals of VerwendungsAnalyseDataCollection, so
    			// duplicates are filtered by that definition. The LinkedList makes each check
    			// linear.
    			if ( ! ret.contains(newDc)) {
    				ret.add(newDc);
    			}
    		}
    	}
    	
    	return ret;
    }
    
    public List<VerwendungsAnalyseDataCollection> getVerwendungsAnalyseStrukturbezogenDataCollections(PaamBaumelement paamBaumelement) {
    	if( ! isServer()) {
    		return (List<VerwendungsAnalyseDataCollection>) executeOnServer(paamBaumelement);
    	}
    	
    	List<VerwendungsAnalyseDataCollection> ret = new LinkedList<VerwendungsAnalyseDataCollection>();
    	if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
    		List<PaamBaumelement> allBaumElems = paamBaumelement.getAllMitzuloeschendeElemente(true, true);
    		   		
    		for (PaamBaumelement baumelement : allBaumElems) {
    			VerwendungsAnalyseDataCollection newDc = new VerwendungsAnalyseDataCollection<PaamBaumelement>(baumelement);
    			if ( ! ret.contains(newDc)) {
    				ret.add(newDc);
    			}
    		}
    	}
    	
    	return ret;
    }
    
    public List<VerwendungsAnalyseDataCollection> getVerwendungsAnalyseAlternativeFunktionDataCollections(PaamBaumelement paamBaumelement) {
    	// Unlike the other analyses, the null check runs before the server call, so a null element
    	// or one without a PaamElement gives an empty list on the client as well.
    	if (paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
    		if( ! isServer()) {
    			return (List<VerwendungsAnalyseDataCollection>) executeOnServer(paamBaumelement);
    		}

			List<VerwendungsAnalyseDataCollection> ret = new LinkedList<VerwendungsAnalyseDataCollection>();
			List<PaamBaumelement> allAlternativeFunktionen = paamBaumelement.getPaamElement().getAllAlternativeFunktionenExklGeloeschte();
			for (PaamBaumelement altenativeFunktion : allAlternativeFunktionen) {
				VerwendungsAnalyseDataCollection newDc = new VerwendungsAnalyseDataCollection<PaamBaumelement>(altenativeFunktion);
				if ( ! ret.contains(newDc)) {
					ret.add(newDc);
				}
			}
		
			return ret;
    	} else {
    		return Collections.emptyList();
    	}
    }
    
    public List<VerwendungsAnalyseFormelDataCollection> getVerwendungsAnalyseFormelDataCollections(PaamBaumelement paamBaumelement){
    	// A null element returns null here, not an empty list, so callers must check for it.
    	if(paamBaumelement == null){
    		return null;
    	}
    	if(!isServer()){
    		return (List<VerwendungsAnalyseFormelDataCollection>) super.executeOnServer(paamBaumelement);
    	}
    	
    	List<VerwendungsAnalyseFormelDataCollection> list = new ArrayList<VerwendungsAnalyseFormelDataCollection>();
    	List<Formel> formelList = new ArrayList<Formel>();
    	for(Formelparameter formelparameter : paamBaumelement.getAllFormelparameter()){
    		List<Formel> allFormeln = formelparameter.getAllFormeln();
    		for (Formel formel : allFormeln) {
    			// Each formula is handled only once, even if it is reached through several
    			// Formelparameter. Its referenced tree elements are still added without removing
    			// duplicates.
    			if(!formelList.contains(formel)){
    				formelList.add(formel);
    				List<PersistentEMPSObject> allReferenzen = formel.getAllReferenzen();
    				for (PersistentEMPSObject temp : allReferenzen) {
    					if(temp instanceof PaamBaumelement){
    						list.add(new VerwendungsAnalyseFormelDataCollection((PaamBaumelement) temp, formel));
    					}
    				}
    			}
    		}
    	}
    	
    	return list;
    }
    
    public List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> getVerwendungsAnalyseParameterInAuswahllistenDataCollections(PaamBaumelement paamBaumelement){
    	if(paamBaumelement == null){
    		return null;
    	}
    	if(!isServer()){
    		return (List<VerwendungsAnalyseParameterInAuswahllistenDataCollection>) super.executeOnServer(paamBaumelement);
    	}
    	
    	List<VerwendungsAnalyseParameterInAuswahllistenDataCollection> list = new ArrayList<VerwendungsAnalyseParameterInAuswahllistenDataCollection>();
    	// The HashSet merges objects found both as a selected choice element and as a parameter
    	// choice element. Because of this, the result order is not defined.
    	Set<PersistentAdmileoObject> tempList = new HashSet<PersistentAdmileoObject>();
    	
    	List<PaamBaumelement> allMitzuloeschendeElemente = paamBaumelement.getAllMitzuloeschendeElemente(true, true);
    	// The element itself is added to the list returned by getAllMitzuloeschendeElemente, so
    	// that list must be modifiable.
    	allMitzuloeschendeElemente.add(paamBaumelement);
    	for (PaamBaumelement gewaehltesAuswahlelement : allMitzuloeschendeElemente) {
    		tempList.addAll(gewaehltesAuswahlelement.getAllParameterGewaehltesAuswahlelement());
    		tempList.addAll(gewaehltesAuswahlelement.getAllPaamParameterAuswahlelemente());
		}
    	for (PersistentAdmileoObject persistentAdmileoObject : tempList) {
    		list.add(new VerwendungsAnalyseParameterInAuswahllistenDataCollection(persistentAdmileoObject));
		}
    	return list;
    }
    
    /**
     * Tree elements of both sides are grouped by their PaamElement. An element present on only one
     * side gives one row per occurrence. An element present on both sides gives every left/right
     * pairing: two left occurrences and three right occurrences give 2 × 3 = 6 rows. Because
     * keepEm is a HashSet, the order of the rows after the header has no defined sequence.
     */
    public List<VergleichsAnalyseDataCollection> getVergleichsAnalyse(PaamBaumelement leftElem, PaamBaumelement rightElem, boolean functionalView) {
		if( ! isServer()) {
			return (List<VergleichsAnalyseDataCollection>) executeOnServer(leftElem, rightElem, functionalView);
		}

		List<VergleichsAnalyseDataCollection> ret = new LinkedList<VergleichsAnalyseDataCollection>();
		HashSet<PaamElement> keepEm = new HashSet<PaamElement>();
		HashMap<PaamElement, List<PaamBaumelement>> leftBaumElems4Elem = new HashMap<PaamElement, List<PaamBaumelement>>();
		HashMap<PaamElement, List<PaamBaumelement>> rightBaumElems4Elem = new HashMap<PaamElement, List<PaamBaumelement>>();
		
		List<PaamBaumelement> allLeftChildren = new ArrayList<PaamBaumelement>();
		if(functionalView) {
			allLeftChildren.addAll(getAllFunktionsViewBaumelemente(leftElem, false));
		} else {
			allLeftChildren.addAll(leftElem.getChildrenRekursiv());
		}
		// The root is removed so that the two compared roots appear only in the two header rows
		// added below.
		allLeftChildren.remove(leftElem);
		
		List<PaamBaumelement> tempAllLeftChildren = new ArrayList<PaamBaumelement>();
		tempAllLeftChildren.addAll(allLeftChildren);

		// nicht verfuegbare Elemente entfernen
		for (PaamBaumelement paamBaumelement : tempAllLeftChildren) {
			if (!paamBaumelement.isAvailableFor(getThreadContext())) {
				allLeftChildren.remove(paamBaumelement);
			}
		}
		
		for (PaamBaumelement elem : allLeftChildren) {
			PaamElement paamElement = elem.getPaamElement();
			if (!keepEm.contains(paamElement)) {
				keepEm.add(paamElement);
			}
			
			List<PaamBaumelement> listOfBaumelems = leftBaumElems4Elem.get(paamElement);
			if (listOfBaumelems == null) {
				listOfBaumelems = new LinkedList<PaamBaumelement>();
			}
			
			listOfBaumelems.add(elem);
			leftBaumElems4Elem.put(paamElement, listOfBaumelems);
		}
		
		List<PaamBaumelement> allRightChildren = new ArrayList<PaamBaumelement>();
		if(functionalView) {
			allRightChildren.addAll(getAllFunktionsViewBaumelemente(rightElem, false));
		} else {
			allRightChildren.addAll(rightElem.getChildrenRekursiv());
		}
		allRightChildren.remove(rightElem);
		
		List<PaamBaumelement> tempAllRightChildren = new ArrayList<PaamBaumelement>();
		tempAllRightChildren.addAll(allRightChildren);
		
		// nicht verfuegbare Elemente entfernen
		for (PaamBaumelement paamBaumelement : tempAllRightChildren) {
			if (!paamBaumelement.isAvailableFor(getThreadContext())) {
				allRightChildren.remove(paamBaumelement);
			}
		}
		for (PaamBaumelement elem : allRightChildren) {
			PaamElement paamElement = elem.getPaamElement();
			if (!keepEm.contains(paamElement)) {
				keepEm.add(paamElement);
			}
			
			List<PaamBaumelement> listOfBaumelems = rightBaumElems4Elem.get(paamElement);
			if (listOfBaumelems == null) {
				listOfBaumelems = new LinkedList<PaamBaumelement>();
			}
			
			listOfBaumelems.add(elem);
			rightBaumElems4Elem.put(paamElement, listOfBaumelems);
		}
		
		// baue Ergebnisliste
		ret.add(new VergleichsAnalyseDataCollection(leftElem.getPaamElement(), leftElem, null));
		ret.add(new VergleichsAnalyseDataCollection(rightElem.getPaamElement(), null, rightElem));
		
		for (PaamElement paamElement : keepEm) {
			List<PaamBaumelement> leftList = leftBaumElems4Elem.get(paamElement);
			List<PaamBaumelement> rightList = rightBaumElems4Elem.get(paamElement);
			
			if (leftList != null && rightList == null) {
				for (PaamBaumelement baumElem : leftList) {
					ret.add(new VergleichsAnalyseDataCollection(paamElement, baumElem, null));
				}
			} else if (rightList != null && leftList == null) {
				for (PaamBaumelement baumElem : rightList) {
					ret.add(new VergleichsAnalyseDataCollection(paamElement, null, baumElem));
				}
			} else if (leftList != null && rightList != null) {
				for (PaamBaumelement leftBaumElem : leftList) {
					for (PaamBaumelement rightBaumElem : rightList) {
						ret.add(new VergleichsAnalyseDataCollection(paamElement, leftBaumElem, rightBaumElem));
					}
				}
			}
		}
		
		return ret;
	}
	
	// *********************************************************************** //
	// **** PAAM Nutzungsmuster ********************************************** //
	// *********************************************************************** //
	
	public List<PaamNutzungsmuster> getAllPaamNutzungsmuster() {
		// The result is sorted in place before it is returned, so callers receive it already
		// ordered by ComparatorPersistentEMPSObject.
		List<PaamNutzungsmuster> allEMPSObjects = getDataServer().<PaamNutzungsmuster>getAllEMPSObjects(PaamNutzungsmuster.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	// *********************************************************************** //
	// **** PAAM Zustand ***************************************************** //
	// *********************************************************************** //
	
	public List<PaamZustand> getAllPaamZustaende() {
		List<PaamZustand> allEMPSObjects = getDataServer().<PaamZustand>getAllEMPSObjects(PaamZustand.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	// *********************************************************************** //
	// **** PAAM Aufgabenvorlage ********************************************* //
	// *********************************************************************** //
	
	/**
	 * Gibt alle Aufgabenvorlagen sortiert zurueck.
	 * 
	 * @return Alle Aufgabevorlagen sortiert.
	 */
	public List<PaamAufgabenvorlage> getAllPaamAufgabenvorlagen() {
		List<PaamAufgabenvorlage> allEMPSObjects = getDataServer().<PaamAufgabenvorlage>getAllEMPSObjects(PaamAufgabenvorlage.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	// *********************************************************************** //
	// **** PAAM Bewertungsklasse ******************************************** //
	// *********************************************************************** //
	
	public List<PaamBewertungsklasse> getAllPaamBewertungsklassenRoots() {
		// Roots are the rating classes without a parent id; they are sorted with the rating-class
		// comparator rather than the generic one.
		LazyList<PaamBewertungsklasse> list = getAll(PaamBewertungsklasse.class, "paam_bewertungsklasse_id is null", null);
		Collections.sort(list, new ComparatorPaamBewertungsklasse());
		return list;
	}
	
	public List<PaamBewertungsklasse> getAllPaamBewertungsklassenGruppen() {
		List<PaamBewertungsklasse> allEMPSObjects = getAll(PaamBewertungsklasse.class, "is_gruppe", null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}
	
	/**
	 * Collects the non-group children of every group. A class that is not under any group is not
	 * included, and a class under several groups appears more than once.
	 */
	public List<PaamBewertungsklasse> getAllPaamBewertungsklassen() {
		List<PaamBewertungsklasse> list = new ArrayList<PaamBewertungsklasse>();
		List<PaamBewertungsklasse> allPaamBewertungsklassenGruppen = getAllPaamBewertungsklassenGruppen();
		
		for (PaamBewertungsklasse paamBewertungsklasse : allPaamBewertungsklassenGruppen) {
			List<PaamBewertungsklasse> childrenOhneGruppen = paamBewertungsklasse.getChildrenOhneGruppen();
			if (childrenOhneGruppen != null && !childrenOhneGruppen.isEmpty()) {
				list.addAll(childrenOhneGruppen);
			}
		}
		
		return list;
	}
	
	// *********************************************************************** //
	// **** PAAM Workflow **************************************************** //
	// *********************************************************************** //
	
	public List<PaamWorkflow> getAllPaamWorkflows() {
		List<PaamWorkflow> allEMPSObjects = getDataServer().<PaamWorkflow>getAllEMPSObjects(PaamWorkflow.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());
		return allEMPSObjects;
	}

	/**
	 * Returns all task types, sorted with the common persistent-object comparator.
	 */
	public List<PaamAufgabenart> getAllPaamAufgabenarten() {
		List<PaamAufgabenart> allEMPSObjects = getDataServer().getAllEMPSObjects(PaamAufgabenart.class, null);
		Collections.sort(allEMPSObjects,new ComparatorPersistentEMPSObject());
		return allEMPSObjects ;
	};


	/**
	 * Erzeugt eine neue PaamAufgabe-Instanz
	 *
	 * @param betreff vergebener Betreff
	 * @param kommentar Kommentar zur Aufgabe
	 * @param ersteller ersteller der Aufgabe
	 * @param bearbeiter Bearbeiter der Aufgabe
	 * @param aufgabenart PaamAufgabenart
	 * @param workflowZustand PaamWorkflowZustand
	 * @param version PaamVersion
	 * @param interneBewertungsklasse PaamBewertungsklasse
	 * @param externeBewertungsklasse PaamBewertungsklasse
	 * @param internePrio interne Prioritaet
	 */
	public PaamAufgabe importCreatePaamAufgabe(Long nummer, String betreff, String kommentar, Person initiator, Person ersteller, Person bearbeiter,
			PaamAufgabenart aufgabenart, PaamWorkflowZustand workflowZustand, PaamVersion version, PaamBaumelement baumelement,
			PaamBewertungsklasse interneBewertungsklasse, PaamBewertungsklasse externeBewertungsklasse, Integer internePrio) {

		// Returns null without creating anything if a required argument is null; bearbeiter,
		// version, both rating classes and the priority are optional.
		if(betreff != null && kommentar != null &&  initiator != null && ersteller != null && aufgabenart != null && workflowZustand != null ) {

			// On the client the same arguments are forwarded to the server and its result is
			// returned.
			if(!isServer()){
				return (PaamAufgabe) executeOnServer(nummer, betreff, kommentar, initiator,ersteller, bearbeiter,
						aufgabenart, workflowZustand, version,baumelement, interneBewertungsklasse, externeBewertungsklasse, internePrio);
			}

			Map<String, Object> map = new HashMap<String, Object>();

			if (nummer != null) {
				map.put("nummer", nummer);
			}

			map.put("betreff", betreff);
			map.put("initiator_id", initiator.getId());
			map.put("ersteller_id", ersteller.getId());

			if (bearbeiter != null) {
				map.put("bearbeiter_id", bearbeiter.getId());
			}

			map.put("erstellt_am", new DateUtil());
			map.put("paam_aufgabenart_id", aufgabenart.getId());
			map.put("paam_workflow_zustand_id", workflowZustand.getId());
			if (version != null) {
				map.put("festgestellt_in_paam_version_id", version.getId());
			}
			map.put("paam_baumelement_id", baumelement.getId());
			if (interneBewertungsklasse != null) {
				map.put("interne_paam_bewertungsklasse_id", interneBewertungsklasse.getId());
			}
			if (externeBewertungsklasse != null) {
				map.put("externe_paam_bewertungsklasse_id", externeBewertungsklasse.getId());
			}
			if (internePrio != null) {
				map.put("interne_prioritaet", internePrio);
			}

			// A null result from object creation is passed on as null, and then no comment is
			// written.
			PaamAufgabe paamAufgabe = (PaamAufgabe) super.getObject(super.createObject(PaamAufgabe.class, map));

			if (paamAufgabe == null) {
				return null;
			}
			// The initial comment is recorded as an internal comment by the "sa" person, not by
			// the creator.
			paamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.AUFGABENKOMMENTAR, getDataServer().getPerson("sa"), null, workflowZustand, kommentar, PaamKommentartyp.INTERNER_KOMMENTAR, null, null);

			return paamAufgabe;


		}

		return null;
	};


	/**
	 * Erzeugt via <b>createPaamAufgabe(betreff, kommentar, initiator, ersteller, aufgabenart, workflowZustand, version, baumelement, interneBewertungsklasse, externeBewertungsklasse, null)</b>
	 *
	 * @param betreff vergebener Betreff
	 * @param kommentar Kommentar zur Aufgabe
	 * @param ersteller ersteller der Aufgabe
	 * @param aufgabenart PaamAufgabenart
	 * @param workflowZustand PaamWorkflowZustand
	 * @param version PaamVersion
	 * @param interneBewertungsklasse PaamBewertungsklasse
	 * @param externeBewertungsklasse PaamBewertungsklasse
	 *
	 * @return PaamAufgabe
	 */
	public PaamAufgabe createPaamAufgabe(String betreff, String kommentar,  Person initiator, Person ersteller,
			PaamAufgabenart aufgabenart, PaamWorkflowZustand workflowZustand, PaamVersion version,PaamBaumelement baumelement,
			PaamBewertungsklasse interneBewertungsklasse, PaamBewertungsklasse externeBewertungsklasse) {


		// Delegates without a fixed number.
		return createPaamAufgabe(betreff, kommentar, initiator,ersteller, aufgabenart, workflowZustand, version, baumelement,
				interneBewertungsklasse, externeBewertungsklasse, null);
	}


	/**
	 * Erzeugt eine neue PaamAufgabe-Instanz
	 *
	 * @param betreff vergebener Betreff
	 * @param kommentar Kommentar zur Aufgabe
	 * @param initiator Initiator der Aufgabe
	 * @param ersteller ersteller der Aufgabe
	 * @param aufgabenart PaamAufgabenart
	 * @param workflowZustand PaamWorkflowZustand
	 * @param version PaamVersion
	 * @param baumelement PaamBaumelement
	 * @param interneBewertungsklasse PaamBewertungsklasse
	 * @param externeBewertungsklasse PaamBewertungsklasse
	 * @param nummer wird sie !=null gesetzt, wird die Nummer genommen
	 *
	 * @return PaamAufgabe
	 */
	public PaamAufgabe createPaamAufgabe(String betreff, String kommentar,  Person initiator,Person ersteller,
			PaamAufgabenart aufgabenart, PaamWorkflowZustand workflowZustand, PaamVersion version,PaamBaumelement baumelement,
			PaamBewertungsklasse interneBewertungsklasse, PaamBewertungsklasse externeBewertungsklasse, Integer nummer) {

		// Unlike the import variant, the tree element is required here; any null required argument
		// gives null.
		if(betreff != null && kommentar != null &&  initiator != null && ersteller != null && aufgabenart != null && workflowZustand != null&& baumelement != null) {
			if(!isServer()){
				return (PaamAufgabe) executeOnServer(betreff, kommentar, initiator, ersteller, aufgabenart, workflowZustand, version, baumelement,
						interneBewertungsklasse, externeBewertungsklasse, nummer);
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("betreff", betreff);
			map.put("initiator_id", initiator.getId());
			map.put("ersteller_id", ersteller.getId());
			map.put("erstellt_am", new DateUtil());
			map.put("paam_aufgabenart_id", aufgabenart.getId());
			map.put("paam_workflow_zustand_id", workflowZustand.getId());
			if(version != null){
				map.put("festgestellt_in_paam_version_id", version.getId());
			}
			map.put("paam_baumelement_id", baumelement.getId());
			if(interneBewertungsklasse != null){
				map.put("interne_paam_bewertungsklasse_id", interneBewertungsklasse.getId());
			}
			if(externeBewertungsklasse != null){
				map.put("externe_paam_bewertungsklasse_id", externeBewertungsklasse.getId());
			}
			if(nummer != null){
				map.put("nummer", nummer);
			}

			final PaamAufgabe paamAufgabe = (PaamAufgabe)super.getObject(super.createObject(PaamAufgabe.class, map));
			if(paamAufgabe==null){
				return null ;
			}
			// The initial comment is recorded by the creator as both an external and an internal
			// comment, together with a state and handler change entry.
			paamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR
					, ersteller, null, workflowZustand, kommentar, PaamKommentartyp.EXTERNER_UND_INTERNER_KOMMENTAR, null, null);
			return paamAufgabe;
		}
		return null;
	};


	/**
	 * Returns one right per person and group node, reusing an existing right with the same node,
	 * person and company role, otherwise creating one.
	 */
	public List<PaamGruppenknotenRecht> importCreateRollenzuordnungen(Map<PaamGruppenknoten, List<Person>> personen4gk,
			Map<Person, Firmenrolle> rolle4Person) {

		if (!isServer()) {
			return (List<PaamGruppenknotenRecht>) executeOnServer(personen4gk, rolle4Person);
		}

		List<PaamGruppenknotenRecht> ret = new LinkedList<PaamGruppenknotenRecht>();
		for (PaamGruppenknoten gk : personen4gk.keySet()) {
			// A failure is logged and only the rest of this group node is skipped; rights
			// collected before it stay in the result and the other nodes are still processed.
			try {
				synchronized (gk) {
					for (Person person : personen4gk.get(gk)) {
						Firmenrolle rolle = rolle4Person.get(person);
						String search = "paam_gruppenknoten_id = "+gk.getId()+" " +
								"AND person_id = "+person.getId()+" " +
								"AND firmenrolle_id = "+rolle.getId();
						List<PaamGruppenknotenRecht> result = getDataServer().search(PaamGruppenknotenRecht.class,search, null);
						if (result != null && !result.isEmpty()) {
							ret.add(result.get(0));
						} else {
							ret.add(gk.createPaamGruppenknotenPersonFirmenrolle(person, rolle));
						}
					}
				}
			} catch (Exception e) {
				log.warn("Exception in PaamMAnagement.importCreateRollenzuordnungen:");
				log.warn(e.getLocalizedMessage());
				log.warn("GK: {}", gk);
			}
		}

		return ret;
	}


	/**
	 * True only if the person holds the role on every given node; an empty node list gives true.
	 */
	public boolean importCheckRollenzuordnung(Person person, List<PaamGruppenknoten> gks, Firmenrolle rolle){

		if (!isServer()) {
			return (Boolean) executeOnServer(person, gks, rolle);
		}

		for (PaamGruppenknoten gk : gks) {
			synchronized (gk) {
				String search = "paam_gruppenknoten_id = "+gk.getId()+" " +
						"AND person_id = "+person.getId()+" " +
						"AND firmenrolle_id = "+rolle.getId();
				List<PaamGruppenknotenRecht> result = getDataServer().search(PaamGruppenknotenRecht.class,search, null);
				if (result == null || result.isEmpty()) {
					return false;
				}

			}
		}

		return true;
	}


	/**
	 * Returns the first task for each number that already exists; numbers without a task add
	 * nothing.
	 */
	public List<PaamAufgabe> importCheckVorhandeneAufgabenNummern(List<Integer> mitteilungsNummern) {
		if (!isServer()) {
			return (List<PaamAufgabe>) executeOnServer(mitteilungsNummern);
		}

		List<PaamAufgabe> ret = new LinkedList<PaamAufgabe>();
		for (Integer nr : mitteilungsNummern) {
			List<PaamAufgabe> paamAufgaben = getDataServer().search(PaamAufgabe.class, "nummer = "+nr, null);
			if (!paamAufgaben.isEmpty()) {
				ret.add(paamAufgaben.get(0));
			}
		}

		return ret;
	}


	/**
	 * Removes all persons whose ID card number matches the marker as a like pattern, so wildcards
	 * in the marker widen the match. Returns "surname,firstname" of each removed person.
	 */
	public List<String> importDeletePersonsCreatedByImport(String markerPerson, String markerTelefon) {
		if (!isServer()) {
			return (List<String>) executeOnServer(markerPerson, markerTelefon);
		}

		List<String> ret = new LinkedList<String>();
		// Hochkommata maskieren, damit der Marker die Suchbedingung nicht veraendern kann
		String escapedMarkerPerson = markerPerson == null ? null : markerPerson.replace("'", "''");
		List<Person> toBeDeleted = getDataServer().search(Person.class, "ausweisnummer like '"+escapedMarkerPerson+"'", null);

		for (Person person : toBeDeleted) {
			synchronized (person) {
				// Phone numbers are removed before their person.
				List<Telefonnummer> toBeDeletedTel = person.getTelefonNummern();
				if (toBeDeletedTel != null) {
					for (Telefonnummer nr : toBeDeletedTel) {
						nr.removeFromSystem();
					}
				}
			}

			// The name is read before the person is removed.
			ret.add(person.getSurname()+","+person.getFirstname());
			person.removeFromSystem();
		}

		return ret;
	}


	/**
	 * Removes every version whose German description equals the marker exactly and returns their
	 * names. All versions are loaded and compared here rather than in the search.
	 */
	public List<String> importDeleteVersionsCreatedByImport(String marker) {
		if (!isServer()) {
			return (List<String>) executeOnServer(marker);
		}

		List<String> ret = new LinkedList<String>();
		List<PaamVersion> allVersions = getDataServer().search(PaamVersion.class, "1 = 1", null);
		List<PaamVersion> toBeDeleted = new LinkedList<PaamVersion>();
		for (PaamVersion version : allVersions) {
			String beschreibung = version.getBeschreibungOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"));
			if (beschreibung != null && beschreibung.equals(marker)) {
				toBeDeleted.add(version);
			}
		}
		// Matches are collected first and removed afterwards, so the loop over the loaded versions
		// is not affected by the removals.
		for (PaamVersion version : toBeDeleted) {
			synchronized (version) {
				ret.add(version.getName());
				version.removeFromSystem();
			}
		}
		return ret;
	}


	/**
	 * Removes the rights of the given nodes that belong to one of the given company roles and
	 * returns their names.
	 */
	public List<String> importDeletePaamGruppenknotenRechte(List<PaamGruppenknoten> betroffeneGK, List<Firmenrolle> betroffeneRollen) {
		if (!isServer()) {
			return (List<String>) executeOnServer(betroffeneGK, betroffeneRollen);
		}

		List<String> ret = new LinkedList<String>();
		for (PaamGruppenknoten gk : betroffeneGK) {
			// Collected before removal so that removing does not change the collection being
			// iterated.
			List<PaamGruppenknotenRecht> toBeDeleted = new LinkedList<PaamGruppenknotenRecht>();
			for (PaamGruppenknotenRecht recht : gk.getAllPaamGruppenknotenRecht()) {
				if (betroffeneRollen.contains(recht.getFirmenrolle())) {
					toBeDeleted.add(recht);
				}
			}
			synchronized (gk) {
				for (PaamGruppenknotenRecht recht : toBeDeleted) {
					ret.add(recht.getName());
					recht.removeFromSystem();
				}
			}
		}

		return ret;
	}


	/**
	 * Returns product group elements whose German name equals the given name. Null means no
	 * product groups exist at all; an empty list means none has this name.
	 */
	public List<PaamElement> importSearchPaamElement4Version(String elementName) {
		if (!isServer()) {
			return (List<PaamElement>) executeOnServer(elementName);
		} else {
			List<PaamElement> allResults = getDataServer().search(PaamElement.class, "paam_element_typ = '"+PaamElementTyp.PRODUKTGRUPPE.name()+"'", null);
			if (allResults == null || allResults.isEmpty()) {
				return null;
			} else {
				List<PaamElement> results = new LinkedList<PaamElement>();
				for (PaamElement result : allResults) {
					String name = result.getNameOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"));
					if (name != null && name.equals(elementName)) {
						results.add(result);
					}
				}

				return results;
			}
		}
	}


	/**
	 * Counts as internal if the person is in the PSM group, has a current deployment team, is an
	 * administrator or is a system user; null is never internal.
	 */
	public boolean isInternePerson(Person ersteller) {
		if (ersteller == null)
			return false;

		return (Person.PERSONEN_GRUPPE.PSM.equals(ersteller.getPersonenGruppe())
				|| ersteller.getCurrentEinsatzTeam() != null
				|| ersteller.isAdministrator()
				|| ersteller.isSystemUser());
	}


	/**
	 * Returns data collections for the tree elements under the root that qualify for at least two
	 * passes over the person list; the branch depends on the root's versioning mode. With
	 * structured versioning and no version, nothing is collected.
	 */
	public List<AvmProduktauswahlAufgabeAnlegenDataCollection> getAllAvmProduktauswahlAufgabeAnlegenDataCollection(List<Person> personList, PaamBaumelement rootBaumelement, PaamVersion paamVersion) {
		if(!isServer()){
			return (List<AvmProduktauswahlAufgabeAnlegenDataCollection>) executeOnServer(personList, rootBaumelement, paamVersion);
		}

		// Uebernommen werden nur Elemente, die mehrfach gefunden werden; eine einzelne Person wird daher doppelt eingetragen
		if	(personList!=null && personList.size()==1) {
			// The caller's list is changed here, and the person then appears twice in it after the
			// call.
			personList.add(personList.get(0));
		}

		List<AvmProduktauswahlAufgabeAnlegenDataCollection> retList = new ArrayList<AvmProduktauswahlAufgabeAnlegenDataCollection>();
		List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> realList = new ArrayList<PaamBaumelement>();

		for (Person person : personList) {

			if(person==null) {
				// A null entry ends the loop, so persons after it are never evaluated.
				break;
			}

			boolean internePerson = isInternePerson(person);

			if(rootBaumelement.isEinzelversionierung() || rootBaumelement.isKeineVersionierung() || rootBaumelement.isVersionierungUebernehmen()){///an rootBaumelement haengende elemente aus ebenen...
				List<PaamBaumelement> childrenRekursiv = new ArrayList<PaamBaumelement>();
				childrenRekursiv.add(rootBaumelement);
				childrenRekursiv.addAll(rootBaumelement.getChildrenRekursivInklVersionselemente());
				Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement()) ;

				for (PaamBaumelement paamBaumelement : childrenRekursiv) {
					// An element counts for a person only if tasks may be assigned to it, it is
					// customer-visible or the person is internal, and, for a version element with
					// a master, the master is customer-visible as well (or the person is
					// internal).
					if(paamBaumelement.isAvailableFor(getThreadContext()) && paamBaumelement.getIsAufgabeZuweisenErlaubt() && (paamBaumelement.getIsFuerKundenSichtbar() || internePerson) && (!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson)) {
						// The first sighting goes to tempList and only a second sighting moves it
						// into realList, so only elements found for at least two persons are
						// returned. For one person, two passes over the same person make every
						// qualifying element count twice.
						if(!tempList.contains(paamBaumelement)){
							tempList.add(paamBaumelement) ;
						}else {
							if(!realList.contains(paamBaumelement)){
								realList.add(paamBaumelement) ;
							}
						}
					}
				}

			}else if(rootBaumelement.isStrukturierteVersionierung() && paamVersion != null){	///an rootVesionsBaumelement haengende elemente aus ebenen...
				if(!rootBaumelement.getIsAnlagenPaamBaumelement()){
					PaamBaumelement rootVersionsBaumelement = rootBaumelement.getVersionselementMitAngelegtFuerPaamVersion(paamVersion);

					// Without a version element for the requested version, the root element itself
					// is counted for this person and its subtree is skipped.
					if(rootVersionsBaumelement==null){
						if(!tempList.contains(rootBaumelement)){
							tempList.add(rootBaumelement) ;
						}else {
							if(!realList.contains(rootBaumelement)){
								realList.add(rootBaumelement) ;
							}
						}
						// Moves on to the next person; the remaining branches do not apply to this
						// one.
						continue;
					}
					List<PaamBaumelement> childrenRekursiv = new ArrayList<PaamBaumelement>();
					childrenRekursiv.add(rootVersionsBaumelement);
					childrenRekursiv.addAll(rootVersionsBaumelement.getChildrenRekursivInklVersionselemente());
					Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement()) ;

					for (PaamBaumelement paamBaumelement : childrenRekursiv) {
						if(paamBaumelement.isAvailableFor(getThreadContext()) && paamBaumelement.getIsAufgabeZuweisenErlaubt() && paamBaumelement.getIsGueltigesVersionselement() && (paamBaumelement.getIsFuerKundenSichtbar() || internePerson) && (!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson)) {
							// The versions master is collected instead of the version element, so
							// hits on different version elements of one master count as the same
							// element.
							if(!tempList.contains(paamBaumelement.getVersionsmasterPaamBaumelement())){
								tempList.add(paamBaumelement.getVersionsmasterPaamBaumelement()) ;
							}else {
								if(!realList.contains(paamBaumelement.getVersionsmasterPaamBaumelement())){
									realList.add(paamBaumelement.getVersionsmasterPaamBaumelement()) ;
								}
							}
						}
					}

				}else {

					List<PaamBaumelement> childrenRekursiv = new ArrayList<PaamBaumelement>();

					childrenRekursiv.add(rootBaumelement);
					childrenRekursiv.addAll(rootBaumelement.getChildrenRekursivInklVersionselemente());
					Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement()) ;

					for (PaamBaumelement paamBaumelement : childrenRekursiv) {
						// For plant-type roots each element is kept only if it has a version
						// element created for the requested version, and that version element must
						// be valid.
						PaamBaumelement versionselementMitAngelegtFuerPaamVersion = paamBaumelement.getVersionselementMitAngelegtFuerPaamVersion(paamVersion);

						if(versionselementMitAngelegtFuerPaamVersion != null){


							if(paamBaumelement.isAvailableFor(getThreadContext()) && paamBaumelement.getIsAufgabeZuweisenErlaubt() && versionselementMitAngelegtFuerPaamVersion.getIsGueltigesVersionselement() && ((paamBaumelement.getIsFuerKundenSichtbar() || internePerson) && (!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson))) {
								if(!tempList.contains(paamBaumelement)){
									tempList.add(paamBaumelement) ;
								}else {
									if(!realList.contains(paamBaumelement)){
										realList.add(paamBaumelement) ;
									}
								}
							}

						}

					}
				}
			}
		}

		for (PaamBaumelement paamBaumelement : realList) {
			retList.add(new AvmProduktauswahlAufgabeAnlegenDataCollection(paamBaumelement));
		}
		return retList ;
	};


	/**
	 * Returns the root AVM tree elements that qualify for at least two passes over the person
	 * list, with the same duplication rule as above. A null list gives an empty list without
	 * contacting the server.
	 */
	public List<PaamBaumelement> getAllAvailableRootPaamBaumelemente(List<Person> personList){
		if(personList==null) {
			return Collections.emptyList();
		}

		if	(!isServer()) {
			return (List<PaamBaumelement>) executeOnServer(personList);
		}

		// Uebernommen werden nur Elemente, die mehrfach gefunden werden; eine einzelne Person wird daher doppelt eingetragen
		if	(personList!=null && personList.size()==1) {

			// The caller's list is changed here, and the person then appears twice in it after the
			// call.
			personList.add(personList.get(0));
		}

		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>() ;
		List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>() ;


		for (Person person : personList) {

			if	(person==null) {
				// A null entry ends the loop, so persons after it are never evaluated.
				break;
			}
			boolean internePerson = isInternePerson(person);
			List<PaamBaumelement> avmBaumelemente = person.getAllPaamBaumelementeVersionsmasterForAvm();

			List<PaamGruppenknoten> allPaamGruppenknotenGueltig = new ArrayList<PaamGruppenknoten>();
			allPaamGruppenknotenGueltig.addAll(person.getAllPaamGruppenknotenGueltigAnm());
			allPaamGruppenknotenGueltig.addAll(person.getAllPaamGruppenknotenGueltigPrm());

			List<PaamGruppenknoten> temp = new ArrayList<PaamGruppenknoten>();
			temp.addAll(allPaamGruppenknotenGueltig);
			// Iterates over a copy because child nodes are appended to the list being extended;
			// iterating the list itself would fail during the additions.
			for (PaamGruppenknoten paamGruppenknoten : temp) {
				allPaamGruppenknotenGueltig.addAll(paamGruppenknoten.getAllPaamGruppenknotenChildrenRekursiv());
			}
			for (PaamBaumelement paamBaumelement : avmBaumelemente) {
				// Administrators skip the group node check; all other persons need the element's
				// last-level node among their valid nodes or their children.
				if(paamBaumelement.isRootAvmPaamBaumelement() &&
						(allPaamGruppenknotenGueltig.contains(paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false))||person.isAdministrator()) &&
						(paamBaumelement.getIsFuerKundenSichtbar() || internePerson) &&
						(!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson))
				{
					if(!tempList.contains(paamBaumelement)){
						tempList.add(paamBaumelement) ;
					}else {
						if(!retList.contains(paamBaumelement)){
							retList.add(paamBaumelement) ;
						}
					}
				}
			}
		}

		return retList;
	}

    /*
     * TableModel Section
     */
    public TableModel getAufgabenTableModel() {
        return getAufgabenTableModel(null);
    }

    public TableModel getAufgabenTableModel(Object argument) {
        return getTableModel("table_model_aufgaben", argument);
    }

    public TableModel getPaamBaumelementTableModel(Object argument) {

        return getTableModel("table_model_tabellarische_darstellung", argument);
    }

    public TableModel getFunktionskategorieTableModel(Object argument) {

        return getTableModel("table_model_funktionskategorie", argument);
    }

    /**
     * TableModel für die Paketierung von Parametern
     */
    public TableModel getParameterPaketierungTableModel(Object argument) {

        return getTableModel("table_model_parameter_paketierung", argument);
    }

    public TableModel getParameterPaketierungsknotenSystemTableModel(Object argument) {

        return getTableModel("table_model_parameter_paketierungsknoten_system", argument);
    }

    public SimpleTreeModel getTreeModelOfPrm(PaamGruppenknoten rootElement, String treeType) {
        if (rootElement == null) {
            throw new NullPointerException("Bei dieser Methode darf rootElement nicht NULL sein. Bitte getTreeModelSystem(), getTreeModelProduktgruppe() oder getTreeModelProdukt() verwenden");
        }
        return new SimpleTreeModel(getTreeModelRoot(rootElement, treeType));
    }

    /**
     * Picks the tree type from the element's kind. Returns null for any other kind, such as
     * parameters.
     */
    public SimpleTreeModel getTreeModelOfPrm(PaamBaumelement rootElement) {
        if (rootElement == null) {
            throw new NullPointerException("Bei dieser Methode darf rootElement nicht NULL sein. Bitte getTreeModelSystem(), getTreeModelProduktgruppe() oder getTreeModelProdukt() verwenden");
        }
        // Elementtyp auswerten und Modell entsprechend liefern
        if (rootElement.isSystemPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_system"));
        } else if (rootElement.isProduktgruppenPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_produktgruppe"));
        } else if (rootElement.isProduktPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_produkt"));
        } else if (rootElement.isFunktionsPaamElementTyp()) {
            return new SimpleTreeModel(getTreeModelRoot(rootElement, "treemodel_prm_funktion"));
        }

        return null;
    }

    public SimpleTreeModel getTreeModelSystem() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_system"));
    }

    public SimpleTreeModel getTreeModelSystemOhneParameter(PaamBaumelement paamBaumelement) {
        return new SimpleTreeModel(getTreeModelRoot(paamBaumelement, "treemodel_prm_system_ohne_parameter"));
    }

    public SimpleTreeModel getTreeModelProduktgruppe() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_produktgruppe"));
    }

    public SimpleTreeModel getTreeModelProdukt() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_produkt"));
    }

    public SimpleTreeModel getTreeModelFunktion() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_funktion"));
    }

    public SimpleTreeModel getTreeModelParameter() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_parameter"));
    }

    public SimpleTreeModel getTreeModelAnlage() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_anlage"));
    }

    public SimpleTreeModel getTreeModelVersion() {
        return new SimpleTreeModel(getTreeModelRoot(null, "treemodel_prm_version"));
    }

    /**
     * Any earlier models are stopped before replacement, so that calling this again does not leave
     * background threads of discarded models running.
     */
    public void registerTreeAndTableModels() {
        if (paamSystemTreeModel != null) {
            paamSystemTreeModel.stopThreads();
        }
        paamSystemTreeModel = new PaamSystemTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_system", paamSystemTreeModel);

        if (paamSystemTreeModelOhneParameter != null) {
            paamSystemTreeModelOhneParameter.stopThreads();
        }
        // The second argument false builds the system tree without parameter nodes. It is
        // registered under a separate key.
        paamSystemTreeModelOhneParameter = new PaamSystemTreeModel(getDataServer(), false);
        registerTreeModel("treemodel_prm_system_ohne_parameter", paamSystemTreeModelOhneParameter);

        if (paamProduktgruppeTreeModel != null) {
            paamProduktgruppeTreeModel.stopThreads();
        }
        paamProduktgruppeTreeModel = new PaamProduktgruppeTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_produktgruppe", paamProduktgruppeTreeModel);

        if (paamProduktTreeModel != null) {
            paamProduktTreeModel.stopThreads();
        }
        paamProduktTreeModel = new PaamProduktTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_produkt", paamProduktTreeModel);

        if (paamFunktionTreeModel != null) {
            paamFunktionTreeModel.stopThreads();
        }
        paamFunktionTreeModel = new PaamFunktionTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_funktion", paamFunktionTreeModel);

        if (paamParameterTreeModel != null) {
            paamParameterTreeModel.stopThreads();
        }
        paamParameterTreeModel = new PaamParameterTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_parameter", paamParameterTreeModel);

        if (paamAnlagenTreeModel != null) {
            paamAnlagenTreeModel.stopThreads();
        }
        paamAnlagenTreeModel = new PaamAnlagenTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_anlage", paamAnlagenTreeModel);

        if (paamVersionsTreeModel != null) {
            paamVersionsTreeModel.stopThreads();
        }
        paamVersionsTreeModel = new PaamVersionsTreeModel(getDataServer());
        registerTreeModel("treemodel_prm_version", paamVersionsTreeModel);

        registerTableModelFactory("table_model_aufgaben", new PaamAufgabenTableModelFactory(getDataServer()));
        registerTableModelFactory("table_model_tabellarische_darstellung", new PaamTableModelFactory("table_model_tabellarische_darstellung", getDataServer()));
        registerTableModelFactory("table_model_funktionskategorie", new PaamTableModelFactory("table_model_funktionskategorie", getDataServer()));
        registerTableModelFactory("table_model_parameter_paketierung", new PaamTableModelFactory("table_model_parameter_paketierung", getDataServer()));
        registerTableModelFactory("table_model_parameter_paketierungsknoten_system", new PaamTableModelFactory("table_model_parameter_paketierungsknoten_system", getDataServer()));
    }

    public void validatePaamBaumelementeVersions(List<PaamBaumelement> avmElemente) {
        if (avmElemente == null || avmElemente.isEmpty()) {
            return;
        }
        // On a client, the whole validation is delegated to the server with the same arguments,
        // and nothing is run locally.
        if (!isServer()) {
            //Funktion auf den Server verlagern
            executeOnServer(avmElemente);
            return;
        }

        for (PaamBaumelement paamBaumelement : avmElemente) {
            // Only elements using structured versioning are validated. Every version of such an
            // element is synchronized with its original subtree.
            if (PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.equals(paamBaumelement.getPaamVersionsmanagementTypEnum())) {
                log.info("Validiere Versionen von Element '{}'.", paamBaumelement.getName());
                List<PaamVersion> paamVersionen = paamBaumelement.getPaamElement().getAllPaamVersionen();

                for (PaamVersion paamVersion : paamVersionen) {
                    log.info("\t aktuell validierte Version '{}'.", paamVersion.getName());
                    validatePaamBaumelementeOfPaamVersion(paamVersion);
                }
            }
        }
    }

    /**
     * Synchronizes the tree of one version with the original tree of its element. Returns the
     * version root followed by the kept elements, or only the new copies if the root had to be
     * created. Returns null for a null version.
     */
    public List<PaamBaumelement> validatePaamBaumelementeOfPaamVersion(PaamVersion paamVersion) {
        if (paamVersion == null) {
            return null;
        }
        if (!isServer()) {
            //Funktion auf den Server verlagern
            return (List<PaamBaumelement>) executeOnServer(paamVersion);
        }
        // Locks on the version object so that two concurrent validations of the same version
        // cannot both decide that no version root exists and both copy the subtree.
        synchronized (paamVersion) {
            PaamBaumelement originalPaamBaumelement = paamVersion.getPaamElement().getOriginalPaamBaumelement();
            PaamBaumelement rootVersionsPaamBaumelement = null;

            List<PaamBaumelement> paamBaumelementeOfPaamElement = paamVersion.getPaamElement().getAllPaamBaumelemente();
            // das für diese Version angelegte paamBaumelement suchen
            for (PaamBaumelement paamBaumelement : paamBaumelementeOfPaamElement) {
                if (ObjectUtils.equals(paamVersion, paamBaumelement.getAngelegtFuerPaamVersion())) {
                    rootVersionsPaamBaumelement = paamBaumelement;
                    break;
                }
            }
            //wenn kein entsprechendes paamBaumelement in der Version gefunden, Element neu kopieren
            if (rootVersionsPaamBaumelement == null) {
                // No tree element exists yet for this version, so the whole original subtree is
                // copied under the original's parent. The returned list then holds only the new
                // copies, with the root copy first.
                return kopierenFuerVersionRekursiv(originalPaamBaumelement.getParent(), originalPaamBaumelement, paamVersion);
            } else {
                //Elemente hinzufügen
                validatePaamBaumelementAddChildren(originalPaamBaumelement, rootVersionsPaamBaumelement, paamVersion);
                //Elemente die im Original nicht existieren löschen
                List<PaamBaumelement> retList = validatePaamBaumelementRemoveChildren(originalPaamBaumelement, rootVersionsPaamBaumelement, paamVersion);
                // The version root is placed at index 0, so callers always find it first, followed
                // by the surviving descendants in depth-first order.
                retList.add(0, rootVersionsPaamBaumelement);
                return retList;
            }
        }
    }

    /**
     * Walks the original and the version tree in parallel and copies into the version every
     * original child whose element is missing.
     */
    private List<PaamBaumelement> validatePaamBaumelementAddChildren(PaamBaumelement originalPaamBaumelement, PaamBaumelement rootPaamBaumelement, PaamVersion paamVersion) {
        List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
        List<PaamBaumelement> originalPaamBaumelemente = originalPaamBaumelement.getChildren();

        List<PaamElement> atmVersionsChildren = rootPaamBaumelement.getPaamElementChildren();
        List<PaamBaumelement> atmVersionsChildBaumelement = rootPaamBaumelement.getChildren();

        for (PaamBaumelement originalChild : originalPaamBaumelemente) {
            // Original children whose element is already under the version node are compared
            // recursively. Missing ones are copied with their subtree below the version node.
            if (atmVersionsChildren.contains(originalChild.getPaamElement())) {
                //ist schon in der Version vorhanden, dann untersuche dessen kinder
                for (PaamBaumelement versionParent : atmVersionsChildBaumelement) {
                    // schaue in kind ob das originale Element exisitert, wenn nicht, hole es nach
                    if (versionParent.getPaamElement().equals(originalChild.getPaamElement())) {
                        // Every version child that carries the same element is descended into.
                        // Duplicate elements under one node are therefore each validated against
                        // the same original child.
                        retList.addAll(validatePaamBaumelementAddChildren(originalChild, versionParent, paamVersion));
                        retList.add(versionParent);
                    }
                }
            } else {
                //ist nicht in der Version vorhanden
                retList.addAll(kopierenFuerVersionRekursiv(rootPaamBaumelement, originalChild, paamVersion));
            }
        }
        return retList;
    }

    /**
     * Walks the version tree against the original and deletes every version child whose element is
     * not under the matching original node.
     */
    private List<PaamBaumelement> validatePaamBaumelementRemoveChildren(PaamBaumelement originalPaamBaumelement, PaamBaumelement rootPaamBaumelement, PaamVersion paamVersion) {
        List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

        // Dependants of this version node are cleared on every pass, before its children are
        // compared. Each recursive call repeats this, so the whole version subtree is cleared.
        rootPaamBaumelement.clearDependantsPaamBaumelement();

        List<PaamBaumelement> atmVersionsChildBaumelement = rootPaamBaumelement.getChildren();
        List<PaamElement> originalChildren = originalPaamBaumelement.getPaamElementChildren();
        List<PaamBaumelement> originalChildBaumelement = originalPaamBaumelement.getChildren();

        for (PaamBaumelement versionParent : atmVersionsChildBaumelement) {
            // Matching is by PaamElement, not by tree element identity. Two original children that
            // share the same element therefore both match one version child.
            if (originalChildren.contains(versionParent.getPaamElement())) {
                //ist im Original vorhanden, dann untersuche dessen kinder
                for (PaamBaumelement originalChild : originalChildBaumelement) {
                    // schaue in kind ob das originale Element exisitert
                    if (versionParent.getPaamElement().equals(originalChild.getPaamElement())) {
                        //rekursiv nachwandern
                        retList.addAll(validatePaamBaumelementRemoveChildren(originalChild, versionParent, paamVersion));
                    }
                }
                // A version child that still exists in the original is added after its own
                // descendants, so the list is built bottom-up per branch. Removed children are
                // never added.
                retList.add(versionParent);

            } else {
                //ist nicht im Original vorhanden
                versionParent.removeWithAllChildsFromSystem();
            }
        }
        return retList;
    }

    public List<PaamBaumelement> kopierenFuerVersionRekursiv(PersistentEMPSObject angemountedElement, PaamBaumelement zuKopierendesAvmElement, PaamVersion angelegtFuerPaamVersion) {
        List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
        // Returns null rather than an empty list when any argument is null. Recursive callers call
        // addAll on the result, which therefore relies on non-null children.
        if (zuKopierendesAvmElement == null || angemountedElement == null || angelegtFuerPaamVersion == null) {
            return null;
        }
        if (!isServer()) {
            //Funktion auf den Server verlagern
            return (List<PaamBaumelement>) executeOnServer(angemountedElement, zuKopierendesAvmElement, angelegtFuerPaamVersion);
        }
        PaamBaumelement paamBaumelementKopie = createCopyAsVersionChild(angemountedElement, zuKopierendesAvmElement, angelegtFuerPaamVersion);
        retList.add(paamBaumelementKopie);

        List<PaamBaumelement> kindBaumellemente = zuKopierendesAvmElement.getChildren();
        // Sorts the children list in place before copying, so the copies are created in comparator
        // order. This makes the resulting order of new ids and of the returned list deterministic.
        Collections.sort(kindBaumellemente, new ComparatorPaamBaumelement());

        for (PaamBaumelement currentKindAvmBaumElement : kindBaumellemente) {
            // Each child is copied under the fresh copy, not under the original, so the copied
            // subtree mirrors the original's shape. For example, a root with 2 children that each
            // have 1 child returns 5 elements, parent before children.
            List<PaamBaumelement> kopierteliste = kopierenFuerVersionRekursiv(paamBaumelementKopie, currentKindAvmBaumElement, angelegtFuerPaamVersion);
            retList.addAll(kopierteliste);
        }

        return retList;
    }

    private PaamBaumelement createCopyAsVersionChild(PersistentEMPSObject angemountedePaamBaumelement, PaamBaumelement zuKopierendesAvmElement, PaamVersion angelegtFuerPaamVersion) {
        if (zuKopierendesAvmElement != null && angemountedePaamBaumelement != null && angelegtFuerPaamVersion != null) {
            PaamBaumelement baumelement = null;

            boolean isAnlagenPaamBaumelement = false;
            // The copy is attached to a group node by default. It is attached to a tree element
            // only when the mount point is itself a PaamBaumelement.
            String angemountedPaamBaumelementFieldName = "paam_gruppenknoten_id";

            if (angemountedePaamBaumelement instanceof PaamBaumelement) {
                // The anlagen flag is taken from the new parent, not from the element being
                // copied, so a copy inherits the kind of the branch it is mounted into.
                isAnlagenPaamBaumelement = ((PaamBaumelement)angemountedePaamBaumelement).getIsAnlagenPaamBaumelement();
                angemountedPaamBaumelementFieldName = "paam_baumelement_id";
            }

            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put(angemountedPaamBaumelementFieldName, angemountedePaamBaumelement.getId());
            attributes.put("paam_element_id", zuKopierendesAvmElement.getPaamElement().getId());
            if (zuKopierendesAvmElement.getPaamVersion() != null) {
                attributes.put("paam_version_id", zuKopierendesAvmElement.getPaamVersion().getId());
            }
            // Anlagen tree elements never carry a status, so the status is copied only for
            // non-anlagen parents.
            if (!isAnlagenPaamBaumelement && zuKopierendesAvmElement.getPaamStatus() != null) {
                attributes.put("paam_status_id", zuKopierendesAvmElement.getPaamStatus().getId());
            }
            attributes.put("anzahl", zuKopierendesAvmElement.getAnzahl());
            attributes.put("is_basisfunktion", zuKopierendesAvmElement.getIsBasisfunktion());
            attributes.put("is_standardfunktion", zuKopierendesAvmElement.getIsStandardfunktion());
            attributes.put("in_dem_kontext_ignorieren", zuKopierendesAvmElement.getInDemKontextIgnorieren());
            attributes.put("is_anlagen_paam_baumelement", isAnlagenPaamBaumelement);
            
            if (zuKopierendesAvmElement.getAlternativeFunktion() != null) {
                attributes.put("alternative_funktion_id", zuKopierendesAvmElement.getAlternativeFunktion().getId());
            }
            attributes.put("is_versionselement", true);
            if (angelegtFuerPaamVersion != null) {
                attributes.put("angelegt_fuer_paam_version_id", angelegtFuerPaamVersion.getId());
            }
            // Links the copy back to its source element, and is_versionselement marks it as
            // belonging to a version tree rather than to the original tree.
            attributes.put("versionsmaster_paam_baumelement_id", zuKopierendesAvmElement.getId());
            baumelement = (PaamBaumelement) super.getObject(super.createObject(PaamBaumelement.class, attributes));
            // The category flags are derived again after creation, because they depend on the new
            // position in the tree.
            baumelement.setKategorieElementUnterlementUndEigenstaendigKorrekt();

            return baumelement;
        }

        return null;
    }

    public String getStringVergleichsanalyseNoStatus() {
        return getDataServer().getKonfig("paam.vergleichsanalyse.StrKeinStatus", "?").getText();
    }

    public String getStringVergleichsanalyseNullElement() {
        return getDataServer().getKonfig("paam.vergleichsanalyse.StrKeinElement", "n/a").getText();
    }

    public PaamElement getPaamElementByNummer(Long nummer) {
        if (!isServer()) {
            return (PaamElement) executeOnServer(nummer);
        }
        // A null number yields null after a linear scan is skipped. When numbers are duplicated,
        // the first element in list order is returned.
        if (nummer != null) {
            List<PaamElement> allPaamElemente = getAllPaamElemente();
            for (PaamElement paamElement : allPaamElemente) {
                if (nummer.equals(paamElement.getNummer())) {
                    return paamElement;
                }
            }
        }
        return null;
    }

    public PaamElement getPaamElementByName(String name) {
        if (!isServer()) {
            return (PaamElement) executeOnServer(name);
        }
        if (name != null && !name.isEmpty()) {
            List<PaamElement> allPaamElemente = getAllPaamElemente();
            for (PaamElement element : allPaamElemente) {
                // Names are compared only against the German short-name text. The first element
                // whose name matches exactly wins.
                if (name.equals(element.getNameOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL))) {
                    return element;
                }
            }
        }
        return null;
    }

    public PaamWorkflowZustand getPaamWorkflowZustand(PaamWorkflow workflowArg, PaamZustand zustand) {
        if (workflowArg != null && zustand != null) {
            List<PaamWorkflowZustand> paamWorkflowZustaende = workflowArg.getAllPaamWorkflowZustaende();
            for (PaamWorkflowZustand workflowZustand : paamWorkflowZustaende) {
                // Returns the first workflow state for the given state. Null arguments yield null.
                if (workflowZustand.getPaamZustand().equals(zustand)) {
                    return workflowZustand;
                }
            }
        }

        return null;
    }

    public PaamNutzungsmuster getPaamNutzungsmusterByName(String language, String name) {
        Sprachen sprache = getDataServer().getSpracheByIso2(language);
        if (sprache != null && name != null) {
            List<PaamNutzungsmuster> nutzungsmuster = getDataServer().getAllEMPSObjects(PaamNutzungsmuster.class, null);
            for (PaamNutzungsmuster paamNutzungsmuster : nutzungsmuster) {
                // Only exact, case-sensitive matches on the name in the requested language count.
                // An unknown language code yields null.
                String ftName = paamNutzungsmuster.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL).getName();
                if (name.equals(ftName)) {
                    return paamNutzungsmuster;
                }
            }
        }
        return null;
    }

  /**
   * Bildet einen PaamManagement Knoten im PAAM Modul (Anlagenmanager oder Produktmanager) ab.
   */
  public PaamAufgabenart getPaamAufgabenartByName(String iso2, String name,
      PaamNutzungsmuster nutzungsmuster) {
    Sprachen spracheByIso2 = getDataServer().getSpracheByIso2(iso2);
    // An unknown language code or a null name gives null instead of a search.
    if (spracheByIso2 == null || name == null) {
      return null;
    }
    List<PaamAufgabenart> objectList = Collections.emptyList();
    // Without a Nutzungsmuster, all Aufgabenarten are searched. The first one whose name in the
    // given language equals the name is returned.
    if (nutzungsmuster != null) {
    	objectList = nutzungsmuster.getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();
    }
    else {
    	objectList = getDataServer().getAllEMPSObjects(PaamAufgabenart.class, null);
    }
    for (PaamAufgabenart aufgabenart : objectList) {
      String ftName = aufgabenart.getFreieTexte(spracheByIso2,
          FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL).getName();
      if (name.equals(ftName)) {
        return aufgabenart;
      }
    }
    return null;
  }

   /**
   * Holt einen Gruppenknoten anhand des Gruppennamens
   *
   * @param iso2
   * @param name
   * @param isPdm
   * @return gefundener Gruppenknoten
   */
  public PaamGruppenknoten getPaamGruppenknotenByName(String iso2, String name, boolean isPdm) {
    Sprachen spracheByIso2 = getDataServer().getSpracheByIso2(iso2);
    if (spracheByIso2 == null || name == null) {
      return null;
    }

    List<PaamGruppenknoten> allEMPSObjects = null;

    // The search covers only the descendants of the chosen root, either the product manager or the
    // Anlagen manager, and not the root itself.
    if(isPdm) {
    	allEMPSObjects = getPaamGruppenknotenProduktManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
    }
    else {
    	allEMPSObjects = getPaamGruppenknotenAnlagenManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
    }

    for (PaamGruppenknoten paamGruppenknoten : allEMPSObjects) {
      String ftName = "";
      FreieTexte freieTexte = paamGruppenknoten.getFreieTexte(spracheByIso2,
          FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
      // When the node has no text in this language, the name of its Anlage is used. If neither
      // exists, the name stays empty, so a search for an empty name matches such a node.
      if (freieTexte != null) {
        ftName = freieTexte.getName();
      }
      else if (freieTexte == null) {
        if (paamGruppenknoten.isPaamAnlage()) {
          freieTexte = paamGruppenknoten.getPaamAnlage()
              .getFreieTexte(spracheByIso2, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
          if (freieTexte != null) {
            ftName = freieTexte.getName();
          }
        }
      }
      if (name.equals(ftName)) {
        return paamGruppenknoten;
      }
    }
    return null;
  }

  /**
   * Holt einen PaamBewertungsklasse anhand des PaamBewertungsklasse-namens
   *
   * @param iso2
   * @param name
   * @param isGruppe
   * @return PaamBewertungsklasse
   */
  public PaamBewertungsklasse getPaamBewertungsklasseByName(String iso2, String name, Boolean isGruppe) {
    Sprachen spracheByIso2 = getDataServer().getSpracheByIso2(iso2);
    if (spracheByIso2 == null || name == null) {
      return null;
    }
    List<PaamBewertungsklasse> allEMPSObjects = getAllPaamBewertungsklassenGruppen();

    for (PaamBewertungsklasse paamBewertungsklasse : allEMPSObjects) {
    	// A null isGruppe disables this filter; otherwise only classes whose group flag matches
    	// are considered.
    	if(isGruppe != null && paamBewertungsklasse.getIsGruppe() != isGruppe.booleanValue()) {
    		continue;
    	}
    	String ftName = "";
      FreieTexte freieTexte = paamBewertungsklasse.getFreieTexte(spracheByIso2,
          FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
      if (freieTexte != null) {
        ftName = freieTexte.getName();
      }
      if (name.equals(ftName)) {
        return paamBewertungsklasse;
      }
    }
    return null;
  }

  public FutureWithProgress<List<PaamBaumelementDataCollection>> getAllPaamBaumelementDataCollectionChildrenInclRoot(PaamBaumelement paamBaumelement) {
	    if(!isServer()) {
	        return (FutureWithProgress<List<PaamBaumelementDataCollection>>) executeOnServerAsync(paamBaumelement);
	      }

	    getAsync().setProgress(0);

	    List<PaamBaumelementDataCollection> list = new ArrayList<PaamBaumelementDataCollection>();

	    List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();
	    children.add(paamBaumelement);
	    // The root comes first, followed by all descendants, so the result always holds at least
	    // one entry.
	    children.addAll(paamBaumelement.getChildrenRekursiv());

	    int size = children.size();
	    int count = 0;
	    for(PaamBaumelement element : children) {
	      count++;
	      // Progress is the share of elements processed so far, for example element 3 of 4 gives
	      // 75. The size is never zero because the root is always in the list.
	      getAsync().setProgress((int) (((double) count / size) * 100));
	      list.add(new PaamBaumelementDataCollection(element));
	    }

	    getAsync().setProgress(100);
	    return getAsync().wrapResult(list);
  }

	public List<PaamElementTyp> getAllZuordbarePaamElementTypen(PaamElementTyp paamElementTyp, boolean isAnlagenPaamBaumelement, boolean isKategorie, boolean isAnlage) {
		boolean isAnlagenPaamElementTyp = paamElementTyp.equals(PaamElementTyp.ANLAGE);
		boolean isSystemPaamElementTyp = paamElementTyp.equals(PaamElementTyp.SYSTEM);
		boolean isProduktgruppenPaamElementTyp = paamElementTyp.equals(PaamElementTyp.PRODUKTGRUPPE);
		boolean isHardwarePaamElementTyp = paamElementTyp.equals(PaamElementTyp.HARDWARE);
		boolean isSoftwarePaamElementTyp = paamElementTyp.equals(PaamElementTyp.SOFTWARE);
		boolean isDienstleistungsPaamElementTyp = paamElementTyp.equals(PaamElementTyp.DIENSTLEISTUNG);

		// isAnlage takes precedence over the element type and the other flags.
		if(isAnlage) {
			return Arrays.asList(PaamElementTyp.SYSTEM);
		} else if(isAnlagenPaamElementTyp && isKategorie) {
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.SOFTWARE, PaamElementTyp.DIENSTLEISTUNG, PaamElementTyp.FUNKTION);
		} else if(isSystemPaamElementTyp && isKategorie){
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.SOFTWARE, PaamElementTyp.DIENSTLEISTUNG, PaamElementTyp.FUNKTION);
		} else if(isSystemPaamElementTyp && !isKategorie && isAnlagenPaamBaumelement) {
			return Arrays.asList(PaamElementTyp.SYSTEM, PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.DIENSTLEISTUNG);
		} else if(isSystemPaamElementTyp && !isKategorie){
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.DIENSTLEISTUNG);
		} else if(isProduktgruppenPaamElementTyp) {
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.SOFTWARE, PaamElementTyp.DIENSTLEISTUNG, PaamElementTyp.FUNKTION);
		} else if(isHardwarePaamElementTyp) {
			return Arrays.asList(PaamElementTyp.FUNKTION);
		} else if(isSoftwarePaamElementTyp) {
			return Arrays.asList(PaamElementTyp.FUNKTION);
		} else if(isDienstleistungsPaamElementTyp) {
			return Arrays.asList(PaamElementTyp.FUNKTION);
		}
		// Types not listed here, such as FUNKTION, cannot take any children.
		return Collections.emptyList();
	}

	public List<Company> getAllCompaniesOfSingusRegistrationsForDomain(String domain) {
		if(domain == null || domain.isEmpty()) {
			return Collections.emptyList();
		}

		// Empty or null domains are answered on the client without a server call.
		if(!isServer()) {
			return (List<Company>)executeOnServer(domain);
		}

		List<Company.TYP> companyTypList = new ArrayList<>();
		companyTypList.add(Company.TYP.EIGENEFIRMA);
		companyTypList.add(Company.TYP.KUNDE);
		
		List<Company> allCompaniesForDomain = getDataServer().getAllCompaniesForDomain(domain, companyTypList);

		if(allCompaniesForDomain == null || allCompaniesForDomain.isEmpty()) {
			log.info("Keine relevante Firma mit der Domain gefunden ...");
			return Collections.emptyList();
		}

		Set<Company> companySet = new HashSet<>();
		List<PaamGruppenknoten> allPaamGruppenknoten = getAllPaamGruppenknoten();
		for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknoten.getAllPaamGruppenknotenRecht();

			for(PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
				Person person = paamGruppenknotenRecht.getPerson_2();
				if(person == null) {
					continue;
				}

				Company company = person.getRealCompany();
				if(company == null) {
					continue;
				}

				String emailDomain = company.getEmailDomain();
				// Companies without an email domain can never match, so they are skipped before
				// comparing.
				if(emailDomain == null || emailDomain.isEmpty()) {
					continue;
				}

				if(emailDomain.equals(domain)) {
					companySet.add(company);
				}
			}
		}

		List<Company> list = new ArrayList<>();
		for(Company company : companySet) {
			// Only companies that both hold a group node right through a person and are of type
			// EIGENEFIRMA or KUNDE for this domain are returned. The set removes duplicates, and
			// the order is not defined.
			if(allCompaniesForDomain.contains(company)) {
				list.add(company);
			}
		}
		log.info("{}", list);

		return list;
	}

	/**
	 * Sammelt die E-Mail-Domains der Firmen, die dem Anlagenmanager-Root und seinen Gruppenknoten zugeordnet sind.
	 *
	 * @return Liste der gueltigen E-Mail-Domains ohne Duplikate
	 */
	public List<String> getValidEMailDomainWebinterfaceRegistration() {
		if(!isServer()) {
			return (List<String>)executeOnServer();
		}

		List<String> domainList = new ArrayList<>();

		List<PaamGruppenknoten> list = getPaamGruppenknotenAnlagenManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();

		// Both branches add the root. The root always ends up first, followed by its descendants.
		if(!list.isEmpty()) {
			list.add(0, getPaamGruppenknotenAnlagenManagerRoot());
		}
		else {
			list.add(getPaamGruppenknotenAnlagenManagerRoot());
		}

		for(PaamGruppenknoten paamGruppenknoten : list) {
			Company company = paamGruppenknoten.getCompany();
			// Each domain is taken once, in the order the nodes appear, with the root's company
			// first.
			if(company != null && company.getEmailDomain() != null && !company.getEmailDomain().isEmpty() && !domainList.contains(company.getEmailDomain())) {
				domainList.add(company.getEmailDomain());
			}
		}

		return domainList;
	}

		/**
	 * Check, ob die Elemente bereits existiere. Wenn nicht, werden the Elemente kopiert und zuzuweisenden Stellen in der Hierarchie (Anlage/System) gehaengt. Fehler durch de PAAM Nummer werden
	 * dadurch verhindert
	 *
	 * @param zuzuweisendeElementenListe
	 * @param zuweisungszieleListe
	 * @return Liste der vorhandenen bzw. neu angelegten Elemente
	 */
	public List<PaamBaumelement> elementeZuweisen(List<PaamBaumelement> zuzuweisendeElementenListe, List<ProduktverwaltungsInterface> zuweisungszieleListe) {
		if(!isServer()) {
			return (List<PaamBaumelement>)super.executeOnServer(zuzuweisendeElementenListe, zuweisungszieleListe);
		}

		List<PaamBaumelement> retList = new ArrayList<>();
		for(ProduktverwaltungsInterface parent : zuweisungszieleListe) {
			for(PaamBaumelement zuzuweisendeElement : zuzuweisendeElementenListe) {
				parent = addElemente(parent, zuzuweisendeElement);
				retList.add((PaamBaumelement)parent);
			}
		}

		return retList;
	}

	private ProduktverwaltungsInterface addElemente(ProduktverwaltungsInterface parent, PaamBaumelement zuzuweisendeElement) {
		List<PaamBaumelement> children = parent.getProduktverwaltungsInterfaceChildren();
		for(PaamBaumelement paamBaumelement : children) {
			// An existing child with the same number is reused instead of copied, so assigning the
			// same element twice to one target yields no second copy.
			if(paamBaumelement.getNummer().equals(zuzuweisendeElement.getNummer())) {
				return paamBaumelement;
			}
		}

		PaamBaumelement paamBaumelement = parent.kopiereNurPaamBaumelement(zuzuweisendeElement, 1, PaamEinfuegetyp.ELEMENTE_ZUWEISEN);
		// The copy is created marked as deleted, so the daily run of
		// bearbeitungsmodusZuruecksetzen removes it with its children unless setIsGeloescht(false,
		// ...) is applied to it first.
		paamBaumelement.setIsGeloescht(true);

		return paamBaumelement;
	}

	public void uncheckBearbeitetVonPerson(final PaamGruppenknoten paamGruppenknotenRoot) {
		if (!isServer()) {
			super.executeOnServer(paamGruppenknotenRoot);
			return;
		}

		List<PaamGruppenknoten> allPaamGruppenknotenChildrenRekursiv = paamGruppenknotenRoot
				.getAllPaamGruppenknotenChildrenRekursiv();

		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildrenRekursiv) {

			Person bearbeitetVonPerson = paamGruppenknoten.getBearbeitetVonPerson();

			if (bearbeitetVonPerson != null) {
				List<ClientConnection> connectionsForPerson = getDataServer()
						.getConnectionsForPerson(bearbeitetVonPerson);

				// The edit mark is cleared only when the editing person has no open client
				// connection; marks of connected persons are kept.
				if (connectionsForPerson == null || connectionsForPerson.isEmpty()) {
					paamGruppenknoten.setBearbeitetVonPerson(null);
					continue;
				}
			}
		}
	}

	/**
	 * Die Methode prüft, ob das Datum grösser gleich dem letzten {@link PaamManagement#naechsteUeberpruefungBearbeitungsmodusZuruecksetzen naechsteUeberpruefungBearbeitungsmodusZuruecksetzen} ist.
	 * Ist dass der Fall, wird dieses Datum um einen Tag nach vorne verschoben, als gelöscht markierte Elemente und Versionen werden entfernt
	 * und die Bearbeitungsmodi der Gruppenknoten werden zurückgesetzt.
	 */
	public void bearbeitungsmodusZuruecksetzen() {
		if(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen == null) {
			naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil();
			naechsteUeberpruefungBearbeitungsmodusZuruecksetzen.makeOnlyDate();
			naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen.addDay(1));
		}

		DateUtil jetzt = new DateUtil();

		// A reset runs at most once per calendar day; the time of day is ignored because only the
		// date of now is compared.
		if(jetzt.getOnlyDate().before(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen)) {
			return;
		}

		// The mark advances one day from its old value, not from today. After a gap of several
		// days, each further call repeats the reset until the mark lies after today.
		naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen.addDay(1));

		// Deleted elements are removed first, then deleted versions, and the edit marks of all
		// group nodes are cleared last.
		List<PaamBaumelement> allPaamBaumelemente = getAll(PaamBaumelement.class);
		for(PaamBaumelement paamBaumelement : allPaamBaumelemente) {
			if(paamBaumelement == null || !paamBaumelement.getIsGeloescht()) {
				continue;
			}

			// The last editor is logged before removal, because that node may no longer be
			// reachable afterwards.
			PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
			if(lastLevelPaamGruppenknotenWithAnlage != null) {
				String bearbeitetVonPersonTimestampString = "-";
				DateUtil bearbeitetVonPersonTimestamp = lastLevelPaamGruppenknotenWithAnlage.getBearbeitetVonPersonTimestamp();
				if(bearbeitetVonPersonTimestamp != null) {
					bearbeitetVonPersonTimestampString = bearbeitetVonPersonTimestamp.toString();
				}

				String bearbeitetVonPersonString = "-";
				Person bearbeitetVonPerson = lastLevelPaamGruppenknotenWithAnlage.getBearbeitetVonPerson();
				if(bearbeitetVonPerson != null) {
					bearbeitetVonPersonString = bearbeitetVonPerson.toString();
				}
				log.info("Letzter Berarbeiter des Gruppenknotens '{}' (Zeitpunkt: {}): {}", lastLevelPaamGruppenknotenWithAnlage, bearbeitetVonPersonTimestampString, bearbeitetVonPersonString);
			}

			paamBaumelement.removeWithAllChildsFromSystem();
		}

		List<PaamVersion> allPaamVersions = getAll(PaamVersion.class);
		for(PaamVersion paamVersion : allPaamVersions) {
			if(paamVersion == null || !paamVersion.getIsGeloescht()) {
				continue;
			}

			paamVersion.removeFromSystem();
		}

		// Die Markierungen der PaamGruppenknoten werden für zurücksetzen entfernt
		List<PaamGruppenknoten> allPaamGruppenknoten = getAll(PaamGruppenknoten.class);
		for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			paamGruppenknoten.setBearbeitetVonPerson(null);
			paamGruppenknoten.setBearbeitetVonPersonTimestamp(null);
		}
	}

	public FutureWithProgress<Void> setIsGeloescht(final boolean isGeloescht, final List<PaamBaumelement> setIsGeloeschtList) {
		if (!isServer()) {
			return (FutureWithProgress<Void>) super.executeOnServerAsync(isGeloescht, setIsGeloeschtList);
		}

		super.getAsync().setProgress(0);

		int size = setIsGeloeschtList.size();
		int index = 0;
		for (PaamBaumelement paamBaumelement : setIsGeloeschtList) {
			index++;
			// For an empty list the loop never runs, so no division by zero occurs and only 0 and
			// then the result are reported.
			int progress = (int) (((double) index / size) * 100);
			super.getAsync().setProgress(progress);
			// The flag is written only when it changes, so unchanged elements cause no update.
			if (isGeloescht != paamBaumelement.getIsGeloescht()) {
				paamBaumelement.setIsGeloescht(isGeloescht);
			}
		}

		return super.getAsync().wrapResult(null);
	}


	public List<Person> getFilterPersonsForWebinterface(Person loginPerson, PaamBaumelement rootPaamBaumelement) {
		Company loginCompany = loginPerson.getRealCompany();
		// A login person without a company sees no persons at all.
		if(loginCompany == null) {
			return Collections.emptyList();
		}

		boolean internePerson = isInternePerson(loginPerson);
		List<Person> allPersons = new ArrayList<>();

		List<PaamGruppenknoten> allPaamGruppenknoten = getAllPaamGruppenknoten();
		for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknoten.getAllPaamGruppenknotenRecht();
			for(PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
				if(paamGruppenknotenRecht.getPerson_2() == null) {
					continue;
				}

				if(paamGruppenknotenRecht.getFirmenrolle() == null ||
						paamGruppenknotenRecht.getFirmenrolle().getSystemrolle() == null ||
						!paamGruppenknotenRecht.getFirmenrolle().getSystemrolle().getIsAvm()) {
					continue;
				}

				// Only persons of the login person's own company holding a role marked as AVM are
				// collected, each person once.
				if(loginCompany.equals(paamGruppenknotenRecht.getPerson_2().getRealCompany()) &&
						!allPersons.contains(paamGruppenknotenRecht.getPerson_2())) {
					allPersons.add(paamGruppenknotenRecht.getPerson_2());
				}
			}
		}

		if(!internePerson) {
			List<Person> tempPersons = new ArrayList<>();
			for(Person person : tempPersons) {
				if(!person.getSystemRollenWithRechtOnPAAMBaumelement(rootPaamBaumelement, "m_avm").isEmpty()) {
					allPersons.remove(person);
				}
			}
		}

		// The result is sorted with ComparatorPersistentEMPSObject, so its order does not depend
		// on the order of the nodes.
		Collections.sort(allPersons, new ComparatorPersistentEMPSObject());

		return allPersons;
	}


/**
 * Runs on the server and narrows all PaamAufgaben step by step. Each filter applies only when its
 * argument is non-null (lists also non-empty), and all active filters must match for a task to
 * remain.
 */
public List<PaamAufgabe> getGefilterteAufgabenForWebinterface(final boolean isWebInterface, final Person loginPerson, final Person gewaehlterInitiator,
			final PaamBaumelement rootPaamBaumelement, final PaamAufgabenart paamAufgabenart, final PaamBewertungsklasse paamBewertungsklasse, final PaamVersion festgesetelltInVersion,
			final PaamVersion fertiggestelltInVersion, final List<PaamZustand> internePaamZustandList, final List<PaamZustand> externePaamZustandList, final List<PaamBaumelement> gewaehltePaamBaumelemente) {

		if (!isServer()) {
			return (List<PaamAufgabe>) executeOnServer(isWebInterface, loginPerson, gewaehlterInitiator, rootPaamBaumelement, paamAufgabenart, paamBewertungsklasse, festgesetelltInVersion,
					fertiggestelltInVersion, internePaamZustandList, externePaamZustandList, gewaehltePaamBaumelemente);
		} else {

			List<PaamAufgabe> allPaamAufgaben = getDataServer().getAllEMPSObjects(PaamAufgabe.class, null);

			boolean loginPersonIsInternePerson = isInternePerson(loginPerson);

			// A login person who is not internal never sees tasks whose initiator is an internal
			// person. This check runs even when no other filter is set.
			if(!loginPersonIsInternePerson){
				// Each filter loops over a copy and removes from the original list, so the
				// for-each loop never changes the list it is walking over.
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (isInternePerson(paamAufgabe.getInitiator())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (gewaehlterInitiator != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!gewaehlterInitiator.equals(paamAufgabe.getInitiator())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (rootPaamBaumelement != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					// Only the product root is compared below, not the element itself.
					PaamBaumelement paamBaumelement                                  = paamAufgabe.getPaamBaumelement();
					PaamBaumelement produktwurzelDesPaamBaumelemets                  = paamAufgabe.getProduktwurzelDesPaamBaumelemets();
					// In the web interface, an Anlagen element whose first-level element is an
					// Anlagen category is matched against that first-level element instead of its
					// product root.
					if(isWebInterface && paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.getFirstLevelPaamBaumelement() != null && paamBaumelement.getFirstLevelPaamBaumelement().isAnlagenCategory()){
						produktwurzelDesPaamBaumelemets = paamBaumelement.getFirstLevelPaamBaumelement();
					}
					// A task also matches when the root is the original of its product root, so
					// copies are found through their original.
					if (!rootPaamBaumelement.equals(produktwurzelDesPaamBaumelemets) && !rootPaamBaumelement.equals(produktwurzelDesPaamBaumelemets.getOriginal())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (paamAufgabenart != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!paamAufgabenart.equals(paamAufgabe.getPaamAufgabenart())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (paamBewertungsklasse != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!paamBewertungsklasse.equals(paamAufgabe.getExternePaamBewertungsklasse())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (festgesetelltInVersion != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!festgesetelltInVersion.equals(paamAufgabe.getFestgestelltInPaamVersion())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (fertiggestelltInVersion != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!fertiggestelltInVersion.equals(paamAufgabe.getBehobenInPaamVersion())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (internePaamZustandList != null && !internePaamZustandList.isEmpty() && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					// Tasks without a workflow state are always removed here. With one, the task's
					// internal state must be in the list.
					if (!(paamAufgabe.getPaamWorkflowZustand() != null && internePaamZustandList.contains(paamAufgabe.getPaamWorkflowZustand().getPaamZustand()))) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (externePaamZustandList != null && !externePaamZustandList.isEmpty() && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					// A task stays if the list holds either the external state of its workflow
					// state or that state itself. Tasks without a workflow state, or without a
					// state in it, are removed.
					if (!(paamAufgabe.getPaamWorkflowZustand() != null && paamAufgabe.getPaamWorkflowZustand().getPaamZustand() != null && (externePaamZustandList.contains(paamAufgabe.getPaamWorkflowZustand().getPaamZustand().getExternerZustand())
							|| paamAufgabe.getPaamWorkflowZustand().getPaamZustand() == null || externePaamZustandList.contains(paamAufgabe.getPaamWorkflowZustand().getPaamZustand())))) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (gewaehltePaamBaumelemente != null && !gewaehltePaamBaumelemente.isEmpty() && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					boolean hatBaumelement = false;
					// A task stays when its own element equals any selected element. Child
					// elements of a selected element do not match.
					for (PaamBaumelement paamBaumelemente : gewaehltePaamBaumelemente) {
						if (paamBaumelemente.equals(paamAufgabe.getPaamBaumelement())) {
							hatBaumelement = true;
							break;
						}
					}
					if (!hatBaumelement) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			// The list is returned in the order the data server delivered it, with non-matching
			// tasks removed.
			return allPaamAufgaben;
		}
	}

public void registrierungAktivieren(final Person benutzer, final String aktivierungsLink) {
		if (benutzer == null) return;
		if(!isServer()){
			executeOnServer(benutzer, aktivierungsLink);
		}else{
			// The message object expects the person at index 0 and the activation link at index 1.
			// A null person returns early on both client and server.
			MdmActionSingusRegistrierungAktivieren registrierungAktivieren = new MdmActionSingusRegistrierungAktivieren(getDataServer());
			registrierungAktivieren.addMeldungsobjekte(0, benutzer);
			registrierungAktivieren.addMeldungsobjekte(1, aktivierungsLink);
			registrierungAktivieren.generateMeldung();
		}

	}

public void createPaamAufgabeGelesen(final List<Object> list, final Person rechtePerson) {
		if(!isServer()){
			super.executeOnServer(list, rechtePerson);
		} else {
			// Entries that are not PaamAufgaben are skipped silently.
			for (Object object : list) {
				if (object instanceof PaamAufgabe) {
					PaamAufgabe paamAufgabe = (PaamAufgabe) object;
					paamAufgabe.createPaamAufgabeGelesen(rechtePerson);
				}
			}
		}
	}

public void removePaamAufgabeGelesen(final List<Object> list, final Person rechtePerson) {
		if(!isServer()){
			super.executeOnServer(list, rechtePerson);
		} else {
			for (Object object : list) {
				if (object instanceof PaamAufgabe) {
					PaamAufgabe paamAufgabe = (PaamAufgabe) object;
					paamAufgabe.removePaamAufgabeGelesen(rechtePerson);
				}
			}
		}
	}

public void resetBearbeitungsmodusAfterClose(final Person loginPerson, final PaamGruppenknotenTyp root) {
		if(!isServer()){
			executeOnServer(loginPerson, root);
		} else {
			// Root types other than the product manager root and the Anlagen manager root leave
			// this list empty, so nothing is reset.
			List<PaamGruppenknoten> allPaamGruppenknoten = Collections.emptyList();
			if(PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.equals(root)){
				allPaamGruppenknoten = getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
			}else if(PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.equals(root)){
				allPaamGruppenknoten = getDataServer().getPaamManagement().getPaamGruppenknotenAnlagenManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
			}
			for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
				Person bearbeitetVonPerson = paamGruppenknoten.getBearbeitetVonPerson();
				// Only nodes held by this login person are released. Locks held by other persons
				// stay untouched.
				if(bearbeitetVonPerson != null && bearbeitetVonPerson.equals(loginPerson)){
					paamGruppenknoten.setBearbeitetVonPerson(null);
					paamGruppenknoten.setBearbeitetVonPersonTimestamp(null);
				}
			}
		}
	}

public FutureWithProgress<Boolean> updateSeveralParameterChildren(final List<PaamBaumelement> list,
			final PaamEinfuegetyp paamEinfuegetyp) {
		if(!isServer()){
			return (FutureWithProgress<Boolean>) executeOnServerAsync(list, paamEinfuegetyp);
		}else{
			// Null entries in the list are skipped. The elements are updated one after another
			// before the result is wrapped.
			for (PaamBaumelement paamBaumelement : list) {
				if(paamBaumelement != null){
					paamBaumelement.updateParameterChildren(paamEinfuegetyp);
				}
			}
		}
		// On the server the work is already done at this point, so the future is created already
		// completed with true.
		return getAsync().wrapResult(true);
	}

/**
 * The translated text is what the user sees, and getName returns it instead of the constant name.
 */
public static enum ProjektierungsexportVarianten {
		ALLE_PARAMERTER_EXPORTIEREN
		(StringUtils.translate("Alle Parameter Exportieren")),
		NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN
		(StringUtils.translate("Nur manuell zu projektierende Parameter exportieren")),
		NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN_BEI_DENEN_DER_WERT_VON_DEFAULT_ABWEICHT
		(StringUtils.translate("Nur manuell zu projektierende Parameter exportieren, bei denen der Default abweicht")),
		NUR_AUTOMATISCH_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN
		(StringUtils.translate("Nur automatisch zu projektierende Parameter exportieren")),
		NUR_MANUELLE_BEI_DENEN_FILE_ODER_KEY_LEER_IST
		(StringUtils.translate("Nur manuell zu projektierende Parameter exportieren, bei denen File oder Key leer ist"));

		private String name;

		private ProjektierungsexportVarianten(final String name){
			this.name = name;
		}

		public String getName(){
			return name;
		}

	}

public List<ProjektierungsexportDataCollection> getAllProjektierungsexportDataCollection(final PaamBaumelement parameterRoot, final ProjektierungsexportVarianten variante) {
		// Exports are built only for system, system copy or parameter packaging roots. Any other
		// root, or a null argument, falls through to return null.
		if(parameterRoot != null && variante != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy() || parameterRoot.isParameterPaketierung())){
			if(!isServer()){
				return (List<ProjektierungsexportDataCollection>) super.executeOnServer(parameterRoot, variante);
			}else{
				List<PaamBaumelement> allPaamBaumelemente = Collections.emptyList();
				// Packaging roots collect their parameter children. Other roots collect all
				// children including parameters.
				if(parameterRoot.isParameterPaketierung()){
					allPaamBaumelemente = parameterRoot.getAllParameterChildrenRekrusiv();
				}else{
					allPaamBaumelemente = parameterRoot.getChildrenRekursivInklParameter();
				}

				// Sortierung nach Parameter-File, Parameter-Sequence und Parameter-Key
				Collections.sort(allPaamBaumelemente, new Comparator<PaamBaumelement>() {
					@Override
					public int compare(final PaamBaumelement o1, final PaamBaumelement o2) {
						// Nulls sort first at each level: element, file, file name, sequence,
						// sequence name, key. Null or empty names count as smaller than any filled
						// name.
						if(o1 == null && o2 == null){
							return 0;
						}
						if(o1 == null){
							return -1;
						}
						if(o2 == null){
							return 1;
						}
						int compare = 0;

						PaamParameterFile paamParameterFile1 = o1.getPaamParameterFile();
						PaamParameterFile paamParameterFile2 = o2.getPaamParameterFile();
						// When both files are null the elements count as equal without looking at
						// sequence or key.
						if(paamParameterFile1 == null && paamParameterFile2 == null){
							return 0;
						}
						if(paamParameterFile1 == null){
							return -1;
						}
						if(paamParameterFile2 == null){
							return 1;
						}
						String paamParameterFileName1 = o1.getPaamParameterFile().getName();
						String paamParameterFileName2 = o2.getPaamParameterFile().getName();
						if(paamParameterFileName1 != null && !paamParameterFileName1.isEmpty() && paamParameterFileName2 != null && !paamParameterFileName2.isEmpty()){
							// Collator uses the default locale, so the name order depends on the
							// server's locale.
							compare = Collator.getInstance().compare(paamParameterFileName1, paamParameterFileName2);
						}else{
							if(paamParameterFileName1 == null || paamParameterFileName1.isEmpty()){
								return -1;
							}
							if(paamParameterFileName2 == null || paamParameterFileName2.isEmpty()){
								return 1;
							}
						}
						// The sequence is only consulted when the file names compared equal.
						if(compare == 0){
							PaamParameterSequence paamParameterSequence1 = o1.getPaamParameterSequence();
							PaamParameterSequence paamParameterSequence2 = o2.getPaamParameterSequence();
							if(paamParameterSequence1 == null && paamParameterSequence2 == null){
								return 0;
							}
							if(paamParameterSequence1 == null){
								return -1;
							}
							if(paamParameterSequence2 == null){
								return 1;
							}
						}
						if(compare == 0){
							String paamParameterSequenceName1 = o1.getPaamParameterSequence().getName();
							String paamParameterSequenceName2 = o2.getPaamParameterSequence().getName();
							if(paamParameterSequenceName1 != null && !paamParameterSequenceName1.isEmpty() && paamParameterSequenceName2 != null && !paamParameterSequenceName2.isEmpty()){
								compare = Collator.getInstance().compare(paamParameterSequenceName1, paamParameterSequenceName2);
							}else{
								if(paamParameterSequenceName1 == null || paamParameterSequenceName1.isEmpty()){
									return -1;
								}
								if(paamParameterSequenceName2 == null || paamParameterSequenceName2.isEmpty()){
									return 1;
								}
							}
						}

						if(compare == 0){
							String parameterKey1 = o1.getParameterKey();
							String parameterKey2 = o2.getParameterKey();
							if(parameterKey1 != null && !parameterKey1.isEmpty() && parameterKey2 != null && !parameterKey2.isEmpty()){
								compare = Collator.getInstance().compare(parameterKey1, parameterKey2);
							}else{
								if(parameterKey1 == null || parameterKey1.isEmpty()){
									return -1;
								}
								if(parameterKey2 == null || parameterKey2.isEmpty()){
									return 1;
								}
							}
						}
						return compare;
					}
				});


				// Both removals run after sorting, so the result keeps the sorted order.
				allPaamBaumelemente = removeInDemKontextIgnorierenParameter(allPaamBaumelemente);
				allPaamBaumelemente = removeAllNichtRelevantenParameterInklChildren(allPaamBaumelemente);

				List<ProjektierungsexportDataCollection> list = new ArrayList<>();
				for (PaamBaumelement parameter : allPaamBaumelemente) {
					// Non-parameter elements from the recursive collection never become export
					// rows.
					if(parameter.isParameter()){
						switch (variante) {
						case ALLE_PARAMERTER_EXPORTIEREN:
							list.add(new ProjektierungsexportDataCollection(parameter));
							break;
						case NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN:
							if(parameter.getIsParameterManuell()){
								list.add(new ProjektierungsexportDataCollection(parameter));
							}
							break;
						case NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN_BEI_DENEN_DER_WERT_VON_DEFAULT_ABWEICHT:
							// An original that is not exclusive is always exported. An exclusive
							// Anlagen parameter is always exported. A non-exclusive Anlagen
							// parameter is exported only if its internal value differs from the
							// default of its system counterpart. All remaining parameters are
							// exported.
							if(parameter.getIsParameterManuell() && !isParameterFileOrParameterKeyLikeEmpty(parameter)){
								if(parameter.isOriginal() && !parameter.getIsExklusivParameter()){
									list.add(new ProjektierungsexportDataCollection(parameter));
								} else if(parameter.getIsAnlagenPaamBaumelement()){
									if(parameter.getIsExklusivParameter()){
										list.add(new ProjektierungsexportDataCollection(parameter));
									}else{
										// ObjectUtils.equals is used because either the value or
										// the default can be null.
										if(!ObjectUtils.equals(parameter.getParameterWertIntern(), getSystemPendantOfParameter(parameter).getParameterDefaultIntern())){
											list.add(new ProjektierungsexportDataCollection(parameter));
										}
									}
								}else {
									list.add(new ProjektierungsexportDataCollection(parameter));
								}
							}
							break;
						case NUR_MANUELLE_BEI_DENEN_FILE_ODER_KEY_LEER_IST:
							if(parameter.getIsParameterManuell() && isParameterFileOrParameterKeyLikeEmpty(parameter)){
								list.add(new ProjektierungsexportDataCollection(parameter));
							}
							break;
						case NUR_AUTOMATISCH_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN:
							// Automatic parameters also need a filled file and key, and they must
							// not be marked as not relevant.
							if(!parameter.getIsParameterManuell() && !isParameterFileOrParameterKeyLikeEmpty(parameter) && !parameter.getIsParameterNichtRelevant()){
								list.add(new ProjektierungsexportDataCollection(parameter));
							}
							break;
						default:
							break;
						}
					}
				}
				return list;
			}
		}
		// Null means the root or variant is not valid, which is different from an empty export.
		return null;
	}

private boolean isParameterFileOrParameterKeyLikeEmpty(final PaamBaumelement parameter) {
		PaamParameterFile paamParameterFile = parameter.getPaamParameterFile();
		String parameterKey = parameter.getParameterKey();

		// A missing file or key, an empty value, or a single "-" all count as empty. Only when the
		// file name and the key are both filled with something other than "-" does this return
		// false.
		if(paamParameterFile != null && parameterKey != null && !paamParameterFile.getFile().isEmpty() && !paamParameterFile.getFile().equals("-")&& !parameterKey.isEmpty() && !parameterKey.equals("-")){
			return false;
		}else{
			return true;
		}
	}

/**
 * Only a non-exclusive Anlagen parameter is looked up. Any other element, or one without a match,
 * is returned unchanged, so the result is never null for a non-null argument.
 */
public PaamBaumelement getSystemPendantOfParameter(PaamBaumelement parameter) {
		if(parameter.isParameter() && parameter.getIsAnlagenPaamBaumelement() && !parameter.getIsExklusivParameter()){
			//Erstmal bei den Anlagen suchen
			PaamBaumelement systemvarianteAnlage = parameter.getSystemvarianteNichtOriginal();
			// This search covers every element with the same assignment root in all versions.
			List<PaamBaumelement> all = parameter.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();

			for (PaamBaumelement zuordnungen : all) {
				//jetzt nach PdM parameter
				if(!zuordnungen.getIsAnlagenPaamBaumelement()){
					PaamBaumelement systemvariantePdm = zuordnungen.getSystemvarianteNichtOriginal();

					// The first non-Anlagen element whose system variant refers to the same
					// PaamElement as the Anlagen parameter's system variant is used.
					if(systemvarianteAnlage != null && systemvariantePdm != null && systemvarianteAnlage.getPaamElement().equals(systemvariantePdm.getPaamElement())){
						parameter = zuordnungen;
						break;
					}
				}
			}
		}
		return parameter;
	}
        
    /**
     * Removes every non-relevant Parameter together with all its descendants; the passed list is
     * changed in place and returned.
     */
    private List<PaamBaumelement> removeAllNichtRelevantenParameterInklChildren(List<PaamBaumelement> allRelevantElemente) {
        Set<PaamBaumelement> removeList = new HashSet<PaamBaumelement>();
        
        for (PaamBaumelement paamBaumelement : allRelevantElemente) {
            // Elements already removed as a descendant are skipped, so their subtrees are not
            // collected again.
            if(!removeList.contains(paamBaumelement)) {
                if(paamBaumelement.isParameter() && paamBaumelement.getIsParameterNichtRelevant()) { 
                        removeList.add(paamBaumelement);
                        removeList.addAll(paamBaumelement.getChildrenRekursivInklParameter());
                }
            }
        }
        
        allRelevantElemente.removeAll(removeList);
        return allRelevantElemente;
    }
    
    public Map<PaamParameterTabellenblatt,List<KundenexportDataCollection>> getAllKundenexportDataCollection(PaamBaumelement parameterRoot, ISprachen sprache) {        
        // Only systems, system copies and Parameterpaketierungen are accepted; anything else, or
        // null, yields null.
        if(parameterRoot != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy() || parameterRoot.isParameterPaketierung())) {
            if(!isServer()) {  
                // On the client the call is forwarded to the server with the same arguments; the
                // actual work only runs on the server.
                return (Map<PaamParameterTabellenblatt,List<KundenexportDataCollection>>)super.executeOnServer(parameterRoot,sprache);
            }
            
            PaamBaumelement parameterPaketierung = getParameterPaketierungOfSystemOrParameterPaketierung(parameterRoot);
            
            // Returns null when no Parameterpaketierung is linked to the system.
            if(parameterPaketierung == null) {
                return null;
            }
            
            //Liste aller relevanten Funktionen und Parameter
            List<PaamBaumelement> allRelevantElemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(parameterRoot,true,true);
            
            //Liste aller Funktionskategorien des PAAM-Managements Eintrags
            Map<PaamBaumelement,PaamParameterTabellenblatt> allFunktionkategorien = new HashMap<PaamBaumelement,PaamParameterTabellenblatt>();
            List<PaamParameterTabellenblatt> allParameterTabellenblatt = parameterPaketierung.getAllParameterTabellenblatt();
            for (PaamParameterTabellenblatt paamParameterTabellenblatt : allParameterTabellenblatt) {
                // Two Tabellenblätter with the same Funktionskategorie keep only the last one in
                // this map.
                allFunktionkategorien.put(paamParameterTabellenblatt.getFunktionskategorie(), paamParameterTabellenblatt);
            }
            
            //Map aller KundenexportDataCollections
            Map<PaamParameterTabellenblatt,List<KundenexportDataCollection>> map = new HashMap<PaamParameterTabellenblatt, List<KundenexportDataCollection>>();
            
            List<KundenexportDataCollection> list = null;
            PaamParameterTabellenblatt key = null;
            
            for (PaamBaumelement element : allRelevantElemente) {
                // A Funktionskategorie element opens a new group: the previous group is stored
                // first, then all following Funktionen and Parameter are collected under its
                // Tabellenblatt until the next Funktionskategorie.
                if(allFunktionkategorien.keySet().contains(element.getOriginal())) {
                    if(list != null) {
                        map.put(key, list);
                    }
                    
                    key = allFunktionkategorien.get(element.getOriginal());
                    list = new ArrayList<KundenexportDataCollection>();
                } else if(list != null && (element.isFunktionsPaamElementTyp() || element.isParameter())) {
                    list.add(new KundenexportDataCollection(element, key, sprache,getDataServer()));
                }
            }
            // After the loop the last open group is still pending, so it is stored here; if no
            // element matched a Funktionskategorie, key and list are both null and the map gets a
            // single null entry.
            map.put(key, list);
            
            return map;
        }
        return null;
    }
    
    private List<PaamBaumelement> getAllRelevantenFunktionenFürParameterExport(List<PaamBaumelement> allParameter) {
        List<PaamBaumelement> allRelevantFunktionselemente = new ArrayList<PaamBaumelement>();
        for (PaamBaumelement parameter : allParameter) {
            if(parameter.getIsExklusivParameter()) {
                // Exclusive Parameter are replaced by the nearest ancestor that is not exclusive
                // before the Funktionen above it are searched.
                while (parameter.getIsExklusivParameter()) {
                    parameter = parameter.getParentPaamBaumelement();
                }
            }
            PaamBaumelement parent = parameter;
            while (parent != null) {
                if(parent.isFunktionsPaamElementTyp() && !allRelevantFunktionselemente.contains(parent)) {
                    allRelevantFunktionselemente.add(parent);
                    // An ignored Funktion is still kept, and if any of its descendants is not
                    // ignored, the first non-ignored Baumelement of the same PaamElement in the
                    // same Systemvariante is added as well.
                    if(parent.getInDemKontextIgnorieren()) {
                        boolean insertIfPossible = false;
                        List<PaamBaumelement> childrenRekursivInklParameter = parent.getChildrenRekursivInklParameter();
                        for (PaamBaumelement child : childrenRekursivInklParameter) {
                            if(!child.getInDemKontextIgnorieren()) {
                                insertIfPossible = true;
                                break;
                            }
                        }
                        if(insertIfPossible) {
                            PaamBaumelement system = parent.getSystemvarianteNichtOriginal();
                            
                            //finde das erste nicht ignorierte Baumelement desselben Elements in derselben Systemvariante
                            List<PaamBaumelement> allPaamBaumelemente = parent.getPaamElement().getAllPaamBaumelemente();
                            for (PaamBaumelement candidate : allPaamBaumelemente) {
                                PaamBaumelement systemvarianteNichtOriginal = candidate.getSystemvarianteNichtOriginal();
                                if(systemvarianteNichtOriginal != null && candidate.getSystemvarianteNichtOriginal().equals(system)) {
                                    if(!candidate.getInDemKontextIgnorieren()) {
                                        if(!allRelevantFunktionselemente.contains(candidate)) {
                                            allRelevantFunktionselemente.add(candidate);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        
                        
                    }
                    // Once the direct parent is already listed, the path above it was collected
                    // earlier, so the upward walk stops.
                    if(allRelevantFunktionselemente.contains(parent.getPaamBaumelement())) {
                        break;
                    }
                } 
                PaamBaumelement parentTemp = parent.getPaamBaumelement();
                // When the parent is neither a Parameter nor a Funktion, the walk continues from
                // the parent of the original instead, leaving the copied structure.
                if(parentTemp != null && 
                        !(parentTemp.isParameterPaamElementTyp())
                        &&
                        !(parentTemp.isFunktionsPaamElementTyp())
                        ) {
                    // Assumes getOriginal() is non-null for such elements; otherwise this throws.
                    parent = parent.getOriginal().getPaamBaumelement();
                } else {
                    parent = parentTemp;
                }
            }
        }
        return allRelevantFunktionselemente;
    }
    
    public enum AutomaticallyCustomizedFilesType {
        AUTOMATICALLY_CUSTOMIZED_FILES,
        MANUALLY_CUSTOMIZED_FILES,
        AUTOMATICALLY_ANFD_MANUALLY_CUSTOMIZED_FILES
    }
    
    public List<String> getCustomizedFiles(PaamBaumelement parameterRoot,AutomaticallyCustomizedFilesType type) {
        if(parameterRoot != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy() || parameterRoot.isParameterPaketierung())) {
            if(!isServer()) {  
               return (List<String>)super.executeOnServer(parameterRoot, type);
            }
            
            List<PaamBaumelement> allPaamBaumelemente = Collections.emptyList();
            
            if(parameterRoot.isParameterPaketierung()) {
                allPaamBaumelemente = parameterRoot.getAllParameterChildrenRekrusiv();
            } else {
                allPaamBaumelemente = parameterRoot.getAllParameterChildrenRekrusiv();
            }
            
            // Parameter whose parent is ignored in this context do not contribute any files.
            allPaamBaumelemente = removeInDemKontextIgnorierenParameter(allPaamBaumelemente);
            
            // TreeSet removes duplicate file names and sorts them, so the returned list is
            // alphabetical.
            Set<String> set = new TreeSet<String>();
            for (PaamBaumelement parameter : allPaamBaumelemente) {
                switch (type) {
                    case AUTOMATICALLY_CUSTOMIZED_FILES: {
                        if(!parameter.getIsParameterManuell()) {
                            if(parameter.getPaamParameterFile() != null && parameter.getPaamParameterFile().getName() != null && !parameter.getPaamParameterFile().getName().isEmpty()) {
                                set.add(parameter.getPaamParameterFile().getName());
                            }
                        }   
                        break;
                    }
                    case MANUALLY_CUSTOMIZED_FILES: {
                        if(parameter.getIsParameterManuell()) {
                            if(parameter.getPaamParameterFile() != null && parameter.getPaamParameterFile().getName() != null && !parameter.getPaamParameterFile().getName().isEmpty()) {
                                set.add(parameter.getPaamParameterFile().getName());
                            }
                        }
                        break;
                    }
                    // AUTOMATICALLY_ANFD_MANUALLY_CUSTOMIZED_FILES lands here and takes files of
                    // both manual and automatic Parameter.
                    default: {
                        if(parameter.getPaamParameterFile() != null && parameter.getPaamParameterFile().getName() != null && !parameter.getPaamParameterFile().getName().isEmpty()) {
                            set.add(parameter.getPaamParameterFile().getName());
                        }
                        break;
                    }
                }
            }
            
            return new ArrayList<String>(set);
        }
        return null;
    }
    
    /**
     * A Parameterpaketierung is returned as it is; for a system or system copy the linked
     * Paketierung is looked up.
     */
    public PaamBaumelement getParameterPaketierungOfSystemOrParameterPaketierung(PaamBaumelement systemOrParameterPaketierung) {
        if(systemOrParameterPaketierung != null && (systemOrParameterPaketierung.isSystem() || systemOrParameterPaketierung.isSystemCopy() || systemOrParameterPaketierung.isParameterPaketierung())) {
            if(!isServer()) {  
                return (PaamBaumelement)super.executeOnServer(systemOrParameterPaketierung);
            }

            PaamBaumelement parameterPaketierung = null;
            if(systemOrParameterPaketierung.isParameterPaketierung()) {
                parameterPaketierung = systemOrParameterPaketierung;
            } else {
                parameterPaketierung = getParameterPaketierungOfSystem(systemOrParameterPaketierung);
            }  
            return parameterPaketierung;
        }
        return null;
    }
    
    public PaamBaumelement getParameterPaketierungOfSystem(PaamBaumelement system) {
        if(system != null && (system.isSystem() || system.isSystemCopy())) {
            if(!isServer()) {  
               return (PaamBaumelement)super.executeOnServer(system);
            }
            
            PaamBaumelement parameterPaketierung = null;
            
            List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = getDataServer().getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);
            for (PaamParameterPaketierungsknotenSystem ppps : allEMPSObjects) {
                // Elements are compared by their original system, so a system copy finds the
                // Paketierung of its original; if several nodes match, the last one wins.
                if(ppps.getSystem() != null && ppps.getSystem().equals(system.getOriginal())) {
                    parameterPaketierung = ppps.getParameterPaketierung();
                }
            }

            return parameterPaketierung;
        }
        return null;
    }
    
    /**
     * Removes from the passed list itself and returns that same list, so the caller's list must be
     * modifiable; iteration runs over a copy to avoid a ConcurrentModificationException.
     */
    private List<PaamBaumelement> removeInDemKontextIgnorierenParameter(List<PaamBaumelement> allElemente) {
        List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>(allElemente);
        for (PaamBaumelement parameter : tempList) {
            if(parameter.isParameter()) {
                if(parameter.isParentOfParameterInDemKontextIgnorieren()) {
                    allElemente.remove(parameter);
                }
            } else if(parameter.isFunktionsPaamElementTyp()){
                if(parameter.getInDemKontextIgnorieren()) {
                    allElemente.remove(parameter);
                }
            }
        }
        return allElemente;
    }
    
    /**
     * Returns true at the first repeated Nummer among non-ignored children; a null Nummer also
     * counts, so two null Nummern are reported as a duplicate.
     */
    public Boolean isDoppelteParameterEnthaltenOhneInDemKontextIgnorieren(PaamBaumelement system) {
        if(system.isSystem() || system.isSystemCopy()) {
            if(!isServer()) {  
               return (Boolean)super.executeOnServer(system);
            }
            
            // A list makes each contains check linear, so the check grows quadratically with the
            // number of children.
            List<Long> numberList = new ArrayList<Long>();
            
            List<PaamBaumelement> childrenRekursivInklParameter = system.getChildrenRekursivInklParameter();
            for (PaamBaumelement parameter : childrenRekursivInklParameter) {
                if(!parameter.isParentOfParameterInDemKontextIgnorieren()) {
                    Long nummer = parameter.getNummer();
                    if(!numberList.contains(nummer)) {
                        numberList.add(nummer);
                    } else {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
    
    
    public void setProjektierungsUndKundenimportValues(PaamBaumelement parameterRoot,List<Object[]> importResult, boolean isProjektierungsimport) {
        if(parameterRoot != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy())) {
            if(!isServer()) {  
                super.executeOnServer(parameterRoot, importResult, isProjektierungsimport);
                return;
            }
            
            ParameterImporttyp importtyp = ParameterImporttyp.KUNDENIMPORT;
            if(isProjektierungsimport) {
                importtyp = ParameterImporttyp.PARAMETERIMPORT;
            }
            
            // One timestamp for the whole import, so all rows of a run carry the same
            // Importzeitpunkt.
            DateUtil aktuellesDatum = new DateUtil();

            // Groups Parameter by Nummer because several Baumelemente can share one Nummer, and
            // each import row updates all of them.
            Map<Long, List<PaamBaumelement>> map = new HashMap<Long, List<PaamBaumelement>>();
            
            
            List<PaamBaumelement> allParameterChildrenRekrusiv = parameterRoot.getAllParameterChildrenRekrusiv();
            for (PaamBaumelement paamBaumelement : allParameterChildrenRekrusiv) {
                Long nummerLong = paamBaumelement.getNummer();
                List<PaamBaumelement> list = map.get(nummerLong);
                
                if(list == null) {
                    list = new ArrayList<PaamBaumelement>();
                }
                list.add(paamBaumelement);
                map.put(nummerLong, list);
            }
            
            // Each import row is read as [Nummer, Wert, Ignorieren marker]; a row shorter than
            // three entries throws ArrayIndexOutOfBoundsException.
            int NUMMER = 0;
            int VALUE = 1; //Typ beachten
            int TO_IGNORE = 2;
            
            for (Object[] objects : importResult) {
                boolean importierterWertLeeren = false;
                // An "X" in the marker column, case ignored, clears the imported value instead of
                // setting it, but still stamps time and Importtyp.
                if(objects[TO_IGNORE] instanceof String) {
                    String ignore = (String)objects[TO_IGNORE];
                    if(ignore.equalsIgnoreCase("X")) {
                        importierterWertLeeren = true;
                    }
                }
                
                Long number = null;
                // Any Number type is accepted, so 12.0 from a spreadsheet cell becomes 12; rows
                // with a non-numeric Nummer are skipped.
                if(objects[NUMMER] instanceof Number) {
                    Number arrayNumber = (Number)objects[NUMMER];
                    number = arrayNumber.longValue();
                }
                
                
                
                if(number != null) {
                    List<PaamBaumelement> list = map.get(number);
                    if(list != null) {
                        for (PaamBaumelement paamBaumelement : list) {
                            if(importierterWertLeeren) {
                                paamBaumelement.setParameterImportierterWert(null);
                                paamBaumelement.setParameterVerarbeitungstypImportierterWertEnum(null);
                                paamBaumelement.setParameterImportierterWertExtern(null);
                                
                                paamBaumelement.setParameterImportZeitpunkt(aktuellesDatum);
                                paamBaumelement.setParameterImporttypEnum(importtyp);
                            } else {
                                Object value = objects[VALUE];
                                // The raw value is stored as text; for a Projektierungsimport the
                                // extern value is then run through the Formel intern-to-extern,
                                // for a Kundenimport it stays unchanged.
                                paamBaumelement.setParameterImportierterWert(value == null ? null : value.toString());
                                if(isProjektierungsimport) {
                                    Formel formel = paamBaumelement.getParameterFormelInternNachExtern();
                                    if(formel != null && formel.getFormel() != null && !formel.getFormel().isEmpty()) {
                                        value = paamBaumelement.getValueOfFormel(formel, value, true, ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN);
                                    }
                                }
                                paamBaumelement.setParameterVerarbeitungstypImportierterWertEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
                                paamBaumelement.setParameterImportierterWertExtern(value);
                                
                                paamBaumelement.setParameterImportZeitpunkt(aktuellesDatum);
                                paamBaumelement.setParameterImporttypEnum(importtyp);
                            }
                        }
                    }
                }
            }
        }
    }
    
     public enum DatenfeldEnum {
        FORMEL_INTERN_EXTERN,
        FORMEL_EXTERN_INTERN,
        MINIMUM,
        MAXIMUM,
        LOKALER_STANDARD,
        DEFAULT,
        IMPORTIERTER_WERT,
        WERT,
    }
    
    public List<DatenuebernahmenParameterDataCollection> getDatenuebernahmenParameter(PaamBaumelement vorlagenSystem, PaamBaumelement zielSystem,DatenfeldEnum vorlagenDatenfeldEnum, DatenfeldEnum zielDatenfeldEnum,boolean isVerarbeitungstypFehltIgnorieren,boolean isFormelUebernehmenErlaubt) {
        if(vorlagenSystem != null && zielSystem != null) {
            if(!isServer()) {  
                return (List<DatenuebernahmenParameterDataCollection>)super.executeOnServer(vorlagenSystem, zielSystem,vorlagenDatenfeldEnum,zielDatenfeldEnum,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt);
            }
            
            List<PaamBaumelement> allRelevantVorlagenElemente = convertSystemToFunktionWithParameterList(vorlagenSystem);
            List<PaamBaumelement> allRelevantZielElemente = convertSystemToFunktionWithParameterList(zielSystem);
           
            List<PaamBaumelement> allRestlicheVorlagenElemente = new ArrayList<PaamBaumelement>();
            allRestlicheVorlagenElemente.addAll(allRelevantVorlagenElemente);
            List<PaamBaumelement> allRestlicheZielElemente = new ArrayList<PaamBaumelement>();
            allRestlicheZielElemente.addAll(allRelevantZielElemente);
            
            List<DatenuebernahmenParameterDataCollection> list = new ArrayList<DatenuebernahmenParameterDataCollection>();
            
            for (PaamBaumelement vorlagenElement : allRelevantVorlagenElemente) {
                // Matching is first come, first served: a Vorlagen element takes the first still
                // unused Ziel element that agrees by Nummer or Parametervorlage, and a Ziel
                // element is never paired twice because it is removed from
                // allRestlicheZielElemente.
                for (PaamBaumelement zielElement : allRelevantZielElemente) {
                    boolean doit = false;
                    
                    
                    // Nummern are compared with ==, so these getters must return primitives; if
                    // they return Long, equality only holds for cached small values.
                    if(vorlagenElement.getPaamElement().getNummer() == zielElement.getPaamElement().getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                        doit = true;
                    } else {
                        PaamElement parametervorlageVorlage = vorlagenElement.getParametervorlage();
                        if(parametervorlageVorlage != null && parametervorlageVorlage.getNummer() == zielElement.getPaamElement().getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                            doit = true;
                        } else {
                            PaamElement parametervorlageZiel = zielElement.getParametervorlage();
                            if(parametervorlageZiel != null && vorlagenElement.getPaamElement().getNummer() == parametervorlageZiel.getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                                doit = true;
                            } else {
                                if(parametervorlageVorlage != null && parametervorlageZiel != null && parametervorlageVorlage.getNummer() == parametervorlageZiel.getNummer() && allRestlicheZielElemente.contains(zielElement)) {
                                    doit = true;
                                }
                            }
                        }
                    }
                    
                    
                    if(doit) {
                        list.add(new DatenuebernahmenParameterDataCollection(vorlagenElement, zielElement, vorlagenDatenfeldEnum, zielDatenfeldEnum, this,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt));
                        allRestlicheVorlagenElemente.remove(vorlagenElement);
                        allRestlicheZielElemente.remove(zielElement);
                        break;
                    }
                }
            }
            // Vorlagen elements without a partner become entries with a null Ziel, and after the
            // next loop unmatched Ziel elements become entries with a null Vorlage, so every
            // element of both sides appears exactly once.
            for (PaamBaumelement vorlagenElement : allRestlicheVorlagenElemente) {
                list.add(new DatenuebernahmenParameterDataCollection(vorlagenElement, null, vorlagenDatenfeldEnum, zielDatenfeldEnum, this,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt));
            }
            for (PaamBaumelement zielElement : allRestlicheZielElemente) {
                list.add(new DatenuebernahmenParameterDataCollection(null, zielElement, vorlagenDatenfeldEnum, zielDatenfeldEnum, this,isVerarbeitungstypFehltIgnorieren,isFormelUebernehmenErlaubt));
            }
            return list;
        }
        return null;
    }
    
    /**
     * Collects all Parameter plus every Funktion above a non-exclusive Parameter, sorts them with
     * ComparatorParameter and drops ignored entries.
     */
    private List<PaamBaumelement> convertSystemToFunktionWithParameterList(PaamBaumelement vorlagenSystem) {
        List<PaamBaumelement> allParameter = Collections.emptyList();
        
        if(vorlagenSystem.isParameterPaketierung()) {
            allParameter = vorlagenSystem.getAllParameterChildrenRekrusiv();
        } else {
            allParameter = vorlagenSystem.getAllParameterChildrenRekrusiv();
        }
        
        List<PaamBaumelement> allRelevantFunktionselemente = new ArrayList<PaamBaumelement>();
        
        for (PaamBaumelement parameter : allParameter) {
            if(parameter.getIsExklusivParameter()) {
                continue;
            } else {
                //Finden aller relevanten Funktionen
                PaamBaumelement parent = parameter.getOriginal();
                while (parent != null) {
                    if(parent.isFunktionsPaamElementTyp() && !allRelevantFunktionselemente.contains(parent)) {
                        allRelevantFunktionselemente.add(parent);
                        // Stops once the direct parent is already listed, because its ancestors
                        // were collected before.
                        if(allRelevantFunktionselemente.contains(parent.getPaamBaumelement())) {
                            break;
                        }
                    } 
                    parent = parent.getPaamBaumelement();
                }
            }
        }
        
        List<PaamBaumelement> allRelevantElemente = new ArrayList<PaamBaumelement>();
        allRelevantElemente.addAll(allParameter);
        allRelevantElemente.addAll(allRelevantFunktionselemente);
        // Sorting places the Funktionen among their Parameter, the order the matching in
        // getDatenuebernahmenParameter walks through.
        Collections.sort(allRelevantElemente,new ComparatorParameter());
        
        allRelevantElemente = removeInDemKontextIgnorierenParameter(allRelevantElemente);
        
        return allRelevantElemente;
    }

	public List<DatenuebernahmenParameterDataCollection> doParameterDatenuebernahme(List<DatenuebernahmenParameterDataCollection> allDatenuebernahmeDataCollection) {
		// Null or empty input returns null, not an empty list, and does so before any server round
		// trip.
		if (allDatenuebernahmeDataCollection == null || allDatenuebernahmeDataCollection.isEmpty()) {
			return null;
		}

		// On a client the whole call goes to the server and its result is cast back. Only the
		// server branch below touches the data server directly.
		if (!isServer()) {
			return (List<DatenuebernahmenParameterDataCollection>) executeOnServer(allDatenuebernahmeDataCollection);
		}

		// Up to four independent transfers can run per element, always in this order: data,
		// additional value, non-relevant parameter change, then text A. Each runs only if its flag
		// is set.
		for (DatenuebernahmenParameterDataCollection element : allDatenuebernahmeDataCollection) {
			if (element.getIsDatenuebernehmen()) {
				element.doDatenUebertragen(getDataServer());
			}

			if (element.getIsZusatzwertUebernehmen()) {
				element.doZusatzwertUebertragen(getDataServer());
			}

			if (element.getIsNichtRelevanterParameterAendern()) {
				element.doNichtRelevanterParameterAendern(getDataServer());
			}

			if (element.getIsTextAUebernehmen()) {
				element.doTextAUebernehmen(getDataServer());
			}
		}

		// The second pass runs only after every transfer of the first pass has finished.
		// Non-parameter elements always come back unchanged. A parameter or exclusive parameter
		// comes back only if data transfer was requested and it still reports that no
		// selection-list value exists; in that case it is returned as a fresh collection rebuilt
		// from the source and target elements. Every other parameter is dropped from the result.
		List<DatenuebernahmenParameterDataCollection> retList = new ArrayList<DatenuebernahmenParameterDataCollection>();
		for (DatenuebernahmenParameterDataCollection element : allDatenuebernahmeDataCollection) {
			if (!element.getIsParameter() && !element.getIsExklusivParameter()) {
				retList.add(element);
				continue;
			}

			if (element.getIsDatenuebernehmen()) {
				// The Boolean may be null, so it is checked before unboxing to avoid a
				// NullPointerException.
				if (element.isKeinAuswahllistenwertVorhanden() != null && element.isKeinAuswahllistenwertVorhanden()) {
					// The rebuilt collection reads the source and target elements again from the
					// data server and gets the same four transfer flags. A caller can show it or
					// send it through this method once more.
					DatenuebernahmenParameterDataCollection dataCollection = new DatenuebernahmenParameterDataCollection(element.getVorlagenElement(getDataServer()), element.getZielElement(getDataServer()), element.getVorlagenDatenfeldEnum(), element.getZielDatenfeldEnum(), this, element.isVerarbeitungstypFehltIgnorieren(), false);

					dataCollection.setDatenuebernehmen(element.getIsDatenuebernehmen());
					dataCollection.setZusatzwertUebernehmen(element.getIsZusatzwertUebernehmen());
					dataCollection.setNichtRelevanterParameterAendern(element.getIsNichtRelevanterParameterAendern());
					dataCollection.setTextAUebernehmen(element.getIsTextAUebernehmen());

					retList.add(dataCollection);
				}
			}
		}

		return retList;
	}

	public List<CheckOutDataCollection> createCheckOutDataColletionList(PaamBaumelement paamBaumelement) {
		ArrayList<CheckOutDataCollection> dataCollection = new ArrayList<CheckOutDataCollection>();

		// The given element comes first, followed by all its descendants including version
		// elements. The list can hold null entries whenever the document category cannot be
		// resolved.
		dataCollection.add(createCheckOutDataCollection(paamBaumelement));

		for(PaamBaumelement baumelement : paamBaumelement.getChildrenRekursivInklVersionselemente()) {
			dataCollection.add(createCheckOutDataCollection(baumelement));
		}

		return dataCollection;
	}

	public CheckOutDataCollection createCheckOutDataCollection(PaamBaumelement paamBaumelement) {
		// The document category is looked up through the configuration entry
		// "pdm.cad.dokumentenkategorie", whose number is read as an object id. If that id does not
		// resolve to a Dokumentenkategorie, null is returned.
		Konfiguration catiaKonfig = getDataServer().getKonfig("pdm.cad.dokumentenkategorie", new Object[]{null});

		PersistentEMPSObject temp = getDataServer().getObject(catiaKonfig.getZahl().longValue());

		if(temp instanceof Dokumentenkategorie) {
			Dokumentenkategorie kategorie = (Dokumentenkategorie) temp;
			return new CheckOutDataCollection(paamBaumelement, kategorie);
		}

		return null;
	}

	public List<CompleteParameterdatenExcelExportDataCollection> getAllCompleteParameterdatenExcelExportDataCollection(PaamBaumelement systemOrParameterPaketierung, boolean onlyParameterAnsicht, boolean onlySystemAnsicht, boolean onlyKundenAnsicht) {
		// Only system elements or parameter packagings are exported. Anything else, including
		// null, gives an empty list without a server call.
		if (systemOrParameterPaketierung == null || (!systemOrParameterPaketierung.isSystemPaamElementTyp() && !systemOrParameterPaketierung.isParameterPaketierung())) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<CompleteParameterdatenExcelExportDataCollection>) executeOnServer(systemOrParameterPaketierung, onlyParameterAnsicht, onlySystemAnsicht, onlyKundenAnsicht);
		}

		boolean isSystemAnsich = false;
		boolean isKundenAnsich = false;

		// A system element always gets the system view. It also gets the customer view only when
		// it is a plant (Anlagen) element. A parameter packaging keeps both flags false.
		if (systemOrParameterPaketierung.isSystemPaamElementTyp() && !systemOrParameterPaketierung.getIsAnlagenPaamBaumelement()) {
			isSystemAnsich = true;
			isKundenAnsich = false;
		} else if (systemOrParameterPaketierung.isSystemPaamElementTyp() && systemOrParameterPaketierung.getIsAnlagenPaamBaumelement()) {
			isSystemAnsich = true;
			isKundenAnsich = true;
		}

		// Elements marked to be ignored in this context are filtered out, and customer-parameter
		// filtering is off.
		List<PaamBaumelement> allRelevantElemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);
		List<CompleteParameterdatenExcelExportDataCollection> list = new ArrayList<CompleteParameterdatenExcelExportDataCollection>();
		for (PaamBaumelement paamBaumelement : allRelevantElemente) {
			list.add(new CompleteParameterdatenExcelExportDataCollection(getDataServer(), paamBaumelement, isSystemAnsich, isKundenAnsich, onlyParameterAnsicht, onlySystemAnsicht, onlyKundenAnsicht));
		}

		return list;
	}

	/**
	 * Builds the sorted list of parameters plus the functions that are relevant to them. Null, an
	 * unsupported element type, or no resolvable parameter packaging all give an empty list.
	 */
	private List<PaamBaumelement> getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(PaamBaumelement systemOrParameterPaketierung, boolean isInDemKontextIgnorierenAussortieren, boolean isNurKundenparameterAnzeigen) {
		if (systemOrParameterPaketierung == null || (!systemOrParameterPaketierung.isSystemPaamElementTyp() && !systemOrParameterPaketierung.isParameterPaketierung())) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<PaamBaumelement>) executeOnServer(systemOrParameterPaketierung, isInDemKontextIgnorierenAussortieren, isNurKundenparameterAnzeigen);
		}

		PaamBaumelement parameterPaketierung = getParameterPaketierungOfSystemOrParameterPaketierung(systemOrParameterPaketierung);
		if (parameterPaketierung == null) {
			return Collections.emptyList();
		}

		List<PaamBaumelement> allParameter = Collections.emptyList();
		if (systemOrParameterPaketierung.isParameterPaketierung()) {
			allParameter = systemOrParameterPaketierung.getAllParameterChildrenRekrusiv();
		} else {
			allParameter = systemOrParameterPaketierung.getAllParameterChildrenRekrusiv();
		}

		// The loop walks over a copy so that removing from allParameter while iterating does not
		// throw ConcurrentModificationException. A non-customer parameter is removed together with
		// all of its descendants.
		if (isNurKundenparameterAnzeigen) {
			List<PaamBaumelement> tempAllParameter = new ArrayList<>();
			tempAllParameter.addAll(allParameter);

			for (PaamBaumelement paamBaumelement : tempAllParameter) {
				if (!paamBaumelement.getIsKundenparameter()) {
					allParameter.remove(paamBaumelement);
					List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameter();
					for (PaamBaumelement child : childrenRekursivInklParameter) {
						allParameter.remove(child);
					}
				}
			}
		}

		// Functions are derived from the parameters that survive filtering, so customer filtering
		// also narrows which functions appear.
		List<PaamBaumelement> allRelevantFunktionselemente = getAllRelevantenFunktionenFürParameterExport(allParameter);

		List<PaamBaumelement> allRelevantElemente = new ArrayList<PaamBaumelement>();
		allRelevantElemente.addAll(allParameter);
		allRelevantElemente.addAll(allRelevantFunktionselemente);

		// Parameters and functions are merged first and then sorted together with
		// ComparatorParameter, so the export shows a single parameter tree order.
		Collections.sort(allRelevantElemente, new ComparatorParameter());

		// Ignored parameters are removed after sorting. The filter therefore receives the list in
		// tree order.
		if (isInDemKontextIgnorierenAussortieren) {
			allRelevantElemente = removeInDemKontextIgnorierenParameter(allRelevantElemente);
		}

		return allRelevantElemente;
	}

	public List<ParameterVergleichenDataCollection> getAllParameterVergleichenDataCollection(PaamBaumelement referenzsystem, PaamBaumelement vergleichssystem, List<ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys> keys) {
		if (referenzsystem == null || vergleichssystem == null) {
			return Collections.emptyList();
		}

		if (!referenzsystem.isSystemPaamElementTyp() && !referenzsystem.isParameterPaketierung()) {
			return Collections.emptyList();
		}

		if (!vergleichssystem.isSystemPaamElementTyp() && !vergleichssystem.isParameterPaketierung()) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<ParameterVergleichenDataCollection>) executeOnServer(referenzsystem, vergleichssystem, keys);
		}

		List<ParameterVergleichenDataCollection> list = new ArrayList<ParameterVergleichenDataCollection>();
		List<PaamBaumelement> allRelevantReferenzelemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(referenzsystem, true, false);
		List<PaamBaumelement> allRelevantVergleichselemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(vergleichssystem, true, false);

		for (PaamBaumelement referenzelement : allRelevantReferenzelemente) {
			boolean treffer = false;
			PaamBaumelement gefundenesVergleichselement = null;

			for (PaamBaumelement vergleichselement : allRelevantVergleichselemente) {
				// Elements match when they share the same PaamElement, or when either one's
				// PaamElement is the parameter template (Parametervorlage) of the other. The first
				// match wins and ends the inner loop.
				if (ObjectUtils.equals(referenzelement.getPaamElement(), vergleichselement.getPaamElement())) {
					treffer = true;
				} else if (vergleichselement.getPaamElement() != null && ObjectUtils.equals(referenzelement.getPaamElement(), vergleichselement.getPaamElement().getParametervorlage())) {
					treffer = true;
				} else if (referenzelement.getPaamElement() != null && ObjectUtils.equals(referenzelement.getPaamElement().getParametervorlage(), vergleichselement.getPaamElement())) {
					treffer = true;
				}

				if (treffer) {
					gefundenesVergleichselement = vergleichselement;
					list.add(new ParameterVergleichenDataCollection(getDataServer(), referenzelement, vergleichselement, keys));
					break;
				}
			}

			if (gefundenesVergleichselement != null) {
				// Each comparison element is matched at most once: removing it here keeps a later
				// reference element from pairing with it again, and whatever stays in the list is
				// reported below as present only in the comparison system.
				allRelevantVergleichselemente.remove(gefundenesVergleichselement);
			} else {
				// A reference element with no partner gets a row with a null comparison side, so
				// every reference element produces exactly one row.
				list.add(new ParameterVergleichenDataCollection(getDataServer(), referenzelement, null, keys));
			}
		}

		// Leftover comparison elements had no reference partner, so they get a row with a null
		// reference side. They follow all reference rows in the result.
		for (PaamBaumelement vergleichselement : allRelevantVergleichselemente) {
			list.add(new ParameterVergleichenDataCollection(getDataServer(), null, vergleichselement, keys));
		}

		return list;
	}

	/**
	 * True when both elements lead to the same parameter packaging or to packagings with the same
	 * root. Null inputs, or elements that are neither a packaging nor a system or system copy,
	 * give false.
	 */
	public boolean isParameterPaketierungsRootEquals(PaamBaumelement o1, PaamBaumelement o2) {
		if (o1 == null || o2 == null) {
			return false;
		}

		if (!isServer()) {
			return (Boolean) super.executeOnServer(o1, o2);
		}

		PaamBaumelement parameterPaketierung1 = null;
		if (o1.isParameterPaketierung()) {
			parameterPaketierung1 = o1;
		} else if (o1.isSystem() || o1.isSystemCopy()) {
			// A system or system copy is first replaced by its original, and the packaging is then
			// taken from the original's packaging node.
			o1 = o1.getOriginal();
			if (o1 != null && o1.getParameterPaketierungsknotenSysteme(o1) != null) {
				parameterPaketierung1 = o1.getParameterPaketierungsknotenSysteme(o1).getParameterPaketierung();
			}
		}

		PaamBaumelement parameterPaketierung2 = null;
		if (o2.isParameterPaketierung()) {
			parameterPaketierung2 = o2;
		} else if (o2.isSystem() || o2.isSystemCopy()) {
			o2 = o2.getOriginal();
			if (o2 != null && o2.getParameterPaketierungsknotenSysteme(o2) != null) {
				parameterPaketierung2 = o2.getParameterPaketierungsknotenSysteme(o2).getParameterPaketierung();
			}
		}

		if (parameterPaketierung1 == null || parameterPaketierung2 == null) {
			return false;
		}

		if (parameterPaketierung1.equals(parameterPaketierung2)) {
			return true;
		}

		PaamBaumelement root1 = parameterPaketierung1.getParameterPaketierungsRoot();
		PaamBaumelement root2 = parameterPaketierung2.getParameterPaketierungsRoot();

		if (root1.equals(root2)) {
			return true;
		}

		return false;
	}

	/**
	 * All counters below use the same filtered parameter tree and skip structured parameters.
	 * Function elements are excluded by the isParameter check. Each counter is one server round
	 * trip plus a full tree build, so calling several of them repeats that work.
	 */
	public int anzahlAutomatischZuProjektierendeParameter(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && !paamBaumelement.getIsParameterManuell()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public int anzahlNochZuKlaerenWieAutomatischZuProjektieren(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && !paamBaumelement.getIsParameterManuell()) {
					// A "?" in the file, the sequence or the key marks the parameter as still
					// open. The else-if chain counts a parameter at most once, even when several
					// of these fields contain "?".
					if (paamBaumelement.getPaamParameterFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getPaamParameterSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getParameterKey() != null
							&& paamBaumelement.getParameterKey().contains("?")) {
						anzahl++;
					}
				}
			}
		}

		return anzahl;
	}

	public int anzahlI_D_R_AutomatischNichtZuVeraendern(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				// Counts automatic, non-manual parameters that are nonetheless flagged "manual, do
				// not change". This is the opposite of the manual check in
				// anzahlI_d_R_ManuellNichtZuVeraendern.
				if (paamBaumelement.isParameter() && !paamBaumelement.getIsParameterManuell() && paamBaumelement.getIsParameterManuellNichtVeraendern()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlManuellZuProjektierenderParameter(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterManuell()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlLeichtAutomatischProjektierbar(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				// Unlike the neighbouring counters, this one does not look at the manual flag, so
				// a parameter can appear both here and in a manual count.
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterLeichtAutomatisierbar()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlNochZuKlaerenderParameter(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterManuell()) {
					if (paamBaumelement.getPaamParameterFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getPaamParameterSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getParameterKey() != null
							&& paamBaumelement.getParameterKey().contains("?")) {
						anzahl++;
					}
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlI_d_R_ManuellNichtZuVeraendern(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && (paamBaumelement.getIsParameterManuell() && paamBaumelement.getIsParameterManuellNichtVeraendern())) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlLeistungsdatenUndDatenuebernahme(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	/**
	 * Copied parameters take their data from the first template element that has the same
	 * non-original system variant and is not in an ignored context. Runs on the server only; a
	 * call on the client does nothing.
	 */
	public synchronized void parameterAnsichtenRichtigKopieren(List<PaamBaumelement> editList, PaamEinfuegetyp paamEinfuegetyp) {
		if(!isServer()) {
			return;
		}

		/*
		 * Kopierte Parameter übernehmen die Daten des ersten Vorlagenelements mit derselben Systemvariante
		 * und gelten danach nicht mehr als Kopie.
		 */
		for (PaamBaumelement parameter : editList) {

			if(parameter.isParameter() && !parameter.isOriginal()) {
				if(parameter.isParentOfParameterInDemKontextIgnorieren()) {
					continue;
				}
				PaamBaumelement parameterKopiertVonPaamBaumelement = parameter.getParameterKopiertVonPaamBaumelement();
				if(parameterKopiertVonPaamBaumelement == null) {
					continue;
				}
				PaamBaumelement systemvarianteNichtOriginalKopie = parameter.getSystemvarianteNichtOriginal();


				List<PaamBaumelement> allPaamBaumelemente = parameterKopiertVonPaamBaumelement.getPaamElement().getAllPaamBaumelemente();
				for (PaamBaumelement zuKopierendesElement : allPaamBaumelemente) {
					PaamBaumelement systemvarianteNichtOriginalVorlage = zuKopierendesElement.getSystemvarianteNichtOriginal();
					// Uses equals on the copy's variant, so the copy is expected to have a
					// non-original system variant here.
					if(systemvarianteNichtOriginalKopie.equals(systemvarianteNichtOriginalVorlage)
							&& !zuKopierendesElement.isParentOfParameterInDemKontextIgnorieren()) {
						kopiereParameterDaten(zuKopierendesElement, parameter, paamEinfuegetyp);
						// Only the first matching template element is copied from, even if several
						// share the system variant.
						break;
					}
				}

			}

			// This reset runs for every element in the list, including originals, non-parameters,
			// skipped ones and those with no matching template. They all end up marked as not
			// being a copy.
			parameter.setIsParameterEineKopie(false);
			parameter.setParameterKopiertVonPaamBaumelement(null);
		}
	}

	public PaamParameterAuswahllistencontainer getAuswahllistencontainerFarbenindizes() {
		List<PaamParameterAuswahllistencontainer> allPaamParameterAuswahllistencontainerOfLoginPerson = getAllPaamParameterAuswahllistencontainerOfLoginPerson();
		for (PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer : allPaamParameterAuswahllistencontainerOfLoginPerson) {
			if("FARBENINDIZES".equalsIgnoreCase(paamParameterAuswahllistencontainer.getEindeutigeKennzeichnung())) {
				return paamParameterAuswahllistencontainer;
			}
		}
		return null;
	}

	public PaamParameterAuswahllistencontainer getAuswahllistencontainerHintergrundfarben() {
		List<PaamParameterAuswahllistencontainer> allPaamParameterAuswahllistencontainerOfLoginPerson = getAllPaamParameterAuswahllistencontainerOfLoginPerson();
		for (PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer : allPaamParameterAuswahllistencontainerOfLoginPerson) {
			if("HINTERGRUNDFARBE".equalsIgnoreCase(paamParameterAuswahllistencontainer.getEindeutigeKennzeichnung())) {
				return paamParameterAuswahllistencontainer;
			}
		}
		return null;
	}

	/**
	 * Gives null for null input, function element types, or when parameter colours are switched
	 * off. On a client the server computes the colour.
	 */
	public Color getVordergrundfarbeFuerNameOfElement(PaamBaumelement parameter) {
		if(parameter != null && !parameter.isFunktionsPaamElementTyp()) {
			if(parameter.getIsParameterFarbenAktiviert()) {
				if(!isServer()) {
					return (Color)super.executeOnServer(parameter);
				}
				Object vordergrundWert = parameter.getParameterVordergrundfarbe();

				return getColor(parameter, vordergrundWert);
			}
		}
		return null;
	}

	public Color getHintergrundfarbeFuerNameOfElement(PaamBaumelement parameter) {
		if(parameter != null && !parameter.isFunktionsPaamElementTyp()) {
			if(parameter.getIsParameterFarbenAktiviert()) {
				if(!isServer()) {
					return (Color)super.executeOnServer(parameter);
				}
				Object hintergrundWert = parameter.getParameterHintergrundfarbe();

				return getColor(parameter, hintergrundWert);
			}
		}
		return null;
	}

	/**
	 * Resolves a stored colour value: a String is read as a colour field, a Number as an index
	 * into the default palette of the parameter's packaging parent. Any other type, a String that
	 * is not a colour, or a non-integral number gives null.
	 */
	private Color getColor(PaamBaumelement parameter, Object object) {
		// auf Server-Seite und bin am Parameter
		if(object instanceof String) {
			String farbe = (String)object;
			// Farbfeld
			if(Farbe.isStringEineFarbe(farbe)) {
				return new Farbe(farbe).getColor();
			}
		} else if(object instanceof Number) {
			Number number = (Number)object;
			// Farbpalette
			Long farbindex = null;
			// A Long is taken as the index directly, with no conversion.
			if(number instanceof Long) {
				farbindex = (Long)object;
			} else {
				Long temp = number.longValue();
				// A Number is accepted as a palette index only if it holds an integral value: 3
				// (Integer) or 3.0 (Double) give index 3, while 3.5 gives null.
				if(ObjectUtils.equals(temp, number)) {
					farbindex = temp;
				} else if(ObjectUtils.equals(Double.valueOf(temp.doubleValue()), number)) {
					farbindex = temp;
				} else {
					return null;
				}
			}
			PaamElement paamElementDefaultFarbpalette = null;

			PaamElement parameterPaketierungsparent = parameter.getParameterPaketierungsparent();
			if(parameterPaketierungsparent != null) {
				paamElementDefaultFarbpalette = parameterPaketierungsparent.getParameterDefaultFarbpalette();
			}
			if(paamElementDefaultFarbpalette == null) {
				log.error("Der Parameter, bei dem die Default-Hintergrundfarbe gesetzt sein soll ist nicht vorhanden.");
				return null;
			}

			Object parameterWertExtern = null;
			PaamBaumelement systemvarianteNichtOriginal = parameter.getSystemvarianteNichtOriginal();
			List<PaamBaumelement> allPaamBaumelemente = paamElementDefaultFarbpalette.getAllPaamBaumelemente();
			// The palette value is taken from the first element with the same non-original system
			// variant; without a variant, from the first original element under the same packaging
			// parent. The first match wins.
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				if(systemvarianteNichtOriginal != null) {
					if(ObjectUtils.equals(systemvarianteNichtOriginal, paamBaumelement.getSystemvarianteNichtOriginal())) {
						parameterWertExtern = paamBaumelement.getParameterWertExtern();
						break;
					}
				} else if(parameterPaketierungsparent != null && paamBaumelement.isOriginal() && ObjectUtils.equals(parameterPaketierungsparent, paamBaumelement.getParameterPaketierungsparent())) {
					parameterWertExtern = paamBaumelement.getParameterWertExtern();
					break;
				}
			}
			if(parameterWertExtern instanceof String) {
				String farbpalettenString = (String)parameterWertExtern;

				// Goes through the data server's PaamManagement, not this instance, so the palette
				// lookup runs on the server-side management object.
				return getDataServer().getPaamManagement().getFarbeVonFarbpalette(parameter, farbpalettenString, farbindex);
			} else {
				log.error("Die Farbpalette wurde nicht erkannt.");
				return null;
			}
		}
		return null;
	}


	/**
	 * Sucht unterhalb der Systemvariante bzw. des Original-Roots die Elemente der angegebenen Farbpalette
	 * und liefert die Farbe zum angegebenen Farbindex.
	 */
	public Color getFarbeVonFarbpalette(PaamBaumelement parameter, String farbpalettenString, Long farbindex) {
		PaamParameterAuswahlelement hintergrundfarbenAuswahlelement = null;

		PaamParameterAuswahllistencontainer container = getAuswahllistencontainerHintergrundfarben();

		if(container == null) {
			log.warn("Es wurde kein passender Auswahllistencontainer gefunden.");
			return null;
		}
		List<PaamParameterAuswahlelement> allPaamParameterAuswahllistenelemente = container.getAllPaamParameterAuswahllistenelemente();
		for (PaamParameterAuswahlelement paamParameterAuswahlelement : allPaamParameterAuswahllistenelemente) {
			if(ObjectUtils.equals(farbpalettenString, paamParameterAuswahlelement.getWert())) {
				hintergrundfarbenAuswahlelement = paamParameterAuswahlelement;
				break;
			}
		}
		if(hintergrundfarbenAuswahlelement == null) {
			log.warn("Es wurde kein passendes Auswahlelement mit der Standard-Hintergrundfarbe gefunden.");
			return null;
		}

		// With neither a system variant nor an original parameter, parentRoot stays null.
		PaamBaumelement parentRoot = null;
		if(parameter.getSystemvarianteNichtOriginal() != null) {
			parentRoot = parameter.getSystemvarianteNichtOriginal();
		} else if(parameter.isOriginal()) {
			parentRoot = parameter.getParameterPaketierungsparent().getOriginalPaamBaumelement();
		}

		List<PaamBaumelement> farbpalette = new ArrayList<>();
		// Collects every element below the root that selected this palette. The colour index is
		// then looked up only among these.
		List<PaamBaumelement> allParameterChildrenRekrusiv = parentRoot.getAllParameterChildrenRekrusiv();
		for (PaamBaumelement paamBaumelement : allParameterChildrenRekrusiv) {
			PaamParameterAuswahlelement parameterGewaehlteHintergrundfarbe = paamBaumelement.getParameterGewaehlteHintergrundfarbe();
			if(parameterGewaehlteHintergrundfarbe != null) {
				Object wert = parameterGewaehlteHintergrundfarbe.getWert();
				if(wert != null) {
					if(wert.equals(farbpalettenString)) {
						farbpalette.add(paamBaumelement);
					}
				}
			}
		}
		for (PaamBaumelement paamBaumelement : farbpalette) {
			PaamParameterAuswahlelement parameterGewaehlterFarbenindex = paamBaumelement.getParameterGewaehlterFarbenindex();
			if(parameterGewaehlterFarbenindex != null) {
				Object wert = parameterGewaehlterFarbenindex.getWert();
				if(wert != null) {
					// Object equality, so an index stored as Integer does not match the Long
					// farbindex even with the same numeric value.
					if(wert.equals(farbindex)) {
						Object parameterWertExtern = paamBaumelement.getParameterWertExtern();
						if(parameterWertExtern instanceof String) {
							String farbe = (String)parameterWertExtern;
							if(Farbe.isStringEineFarbe(farbe)) {
								return new Farbe(farbe).getColor();
							}
							log.warn("Der Farbindex wurde auf der Farbpalette gefunden, enthält aber keine Farbe.");
							return null;
						}
						log.warn("Der Farbindex wurde auf der Farbpalette gefunden, enthält aber keine Farbe.");
						return null;
					}
				}
			}
		}
		log.warn("Der Farbindex wurde nicht auf der Farbpalette gefunden.");
		return null;
	}




	public void removeAllFromSystem(List<PaamBaumelement> objectsToDelete, boolean inklAlleMitzuloeschendenElemente) {
		if(!isServer()) {
			executeOnServer(objectsToDelete, inklAlleMitzuloeschendenElemente);
		} else {
			for (PaamBaumelement paamBaumelement : objectsToDelete) {
				if(inklAlleMitzuloeschendenElemente) {
					paamBaumelement.removeFromSystemInklMitzuloeschendeBaumelemente();
				} else {
					paamBaumelement.removeFromSystem();
				}
			}
		}
	}


	public List<MassenaenderungZielWaehlenDataCollection> getAllMassenaenderungZielWaehlenDataCollection(ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG attribute, PaamBaumelement paamBaumelement) {
		if(!isServer()) {
			return (List<MassenaenderungZielWaehlenDataCollection>) executeOnServer(attribute, paamBaumelement);
		} else {
			List<MassenaenderungZielWaehlenDataCollection> retList = new ArrayList<>();
			// Targets come in tree order: each packaging, then its systems, then the plant
			// elements of each system. Each level is added only if the attribute allows that view.
			PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);

			List<PaamBaumelement> allParameterPaketierungen = paamGruppenknoten.getAllParameterPaketierungen();
			for (PaamBaumelement parameterPaketierung : allParameterPaketierungen) {
				if(attribute.isParameterAnsichtErlaubt()) {
					retList.add(new MassenaenderungZielWaehlenDataCollection(parameterPaketierung));
				}
				List<PaamBaumelement> allParameterPaketierungsknotenSystemeAsSystem = parameterPaketierung.getAllParameterPaketierungsknotenSystemeAsSystem();
				for (PaamBaumelement system : allParameterPaketierungsknotenSystemeAsSystem) {
					if(attribute.isSystemAnsichtErlaubt()) {
						retList.add(new MassenaenderungZielWaehlenDataCollection(system));
					}
					List<PaamBaumelement> allPaamBaumelemente = system.getPaamElement().getAllPaamBaumelemente();

					for (PaamBaumelement anlagensystem : allPaamBaumelemente) {
						// A plant element is included if either the customer view or exclusive
						// parameters are allowed for the attribute.
						if(anlagensystem.getIsAnlagenPaamBaumelement() && (attribute.isKundenAnsichtErlaubt() || attribute.isExklusivParameterErlaubt())) {
							//Exklusiv-Parameter kommen ebenso dazu
							retList.add(new MassenaenderungZielWaehlenDataCollection(anlagensystem));
						}
					}
				}
			}
			return retList;
		}
	}


	/**
	 * With nurPruefen set, every row is only checked and nothing is written. Each import row
	 * yields one result per selected target, so the result holds targets times rows entries.
	 */
	public List<ImportDataToSystemObject> getImportDataToSystemObjectList(boolean nurPruefen, ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG attribute, List<ImportData> importDataList, List<MassenaenderungZielWaehlenDataCollection> massenaenderungZielWaehlenDataCollectionList, Sprachen sprache) {
		if(!isServer()) {
			return (List<ImportDataToSystemObject>) executeOnServer(nurPruefen, attribute, importDataList, massenaenderungZielWaehlenDataCollectionList, sprache);
		} else {
			List<ImportDataToSystemObject> retList = new ArrayList<>();
			for (MassenaenderungZielWaehlenDataCollection dataCollection : massenaenderungZielWaehlenDataCollectionList) {
				// Groups the target's parameters by number, so one import row can address several
				// parameters that share a number.
				Map<Long, List<PaamBaumelement>> map = new HashMap<>();
				PaamBaumelement systemOrParameterPaketierung = dataCollection.getPaamBaumelement(getDataServer());
				PaamGruppenknoten paamGruppenknoten = systemOrParameterPaketierung.getLastLevelPaamGruppenknotenWithoutAnlage(true);

				List<PaamBaumelement> childrenRekursivInklParameter = Collections.emptyList();
				childrenRekursivInklParameter = systemOrParameterPaketierung.getAllParameterChildrenRekrusiv();
				for (PaamBaumelement child : childrenRekursivInklParameter) {
					if(child.isParameter() && !child.isParentOfParameterInDemKontextIgnorieren()) {
						List<PaamBaumelement> tempList = map.get(child.getNummer());
						if(tempList == null) {
							tempList = new ArrayList<>();
						}
						tempList.add(child);
						map.put(child.getNummer(), tempList);
					}
				}

				for (ImportData importData : importDataList) {
					ImportDataToSystemObject importDataToSystemObject = new ImportDataToSystemObject();
					importDataToSystemObject.setNummer(importData.getNummer());
					importDataToSystemObject.setNummerAlternativ(importData.getNummerAlternativ());
					importDataToSystemObject.setValue(importData.getValue());

					importDataToSystemObject.setIconSystem(dataCollection.getIcon());
					importDataToSystemObject.setKurzzeichenSystem(dataCollection.getKurzzeichen());
					importDataToSystemObject.setNummerSystem(dataCollection.getNummer());
					importDataToSystemObject.setNameSystem(dataCollection.getName());
					importDataToSystemObject.setIconAnlage(dataCollection.getIconAnlage());
					importDataToSystemObject.setKurzzeichenAnlage(dataCollection.getKurzzeichenAnlage());
					importDataToSystemObject.setNameAnlage(dataCollection.getNameAnlage());
					importDataToSystemObject.setIsKategorie(dataCollection.getIsKategorie());
					importDataToSystemObject.setIsUnterelement(dataCollection.getIsUnterelement());

					boolean eintragenIstMoeglich = true;
					List<PaamBaumelement> parameterList = map.get(importDataToSystemObject.getNummer());
					if(parameterList != null && !parameterList.isEmpty()) {
						if(parameterList.size() > 1) {
							importDataToSystemObject.setParameterKommtMehrfachVor(true);
						}
						// The first parameter with the number decides validation, the reported id
						// and the view. The write step below still goes to every parameter in the
						// list.
						PaamBaumelement parameter = parameterList.get(0);

						if(!attribute.isValueOk(parameter, importDataToSystemObject.getValue(), sprache, paamGruppenknoten, getDataServer())) {
							if(attribute.getType().equals("AUSWAHLLISTE")) {
								importDataToSystemObject.setWertPasstNichtInAuswahlliste(true);
								eintragenIstMoeglich = false;
							} else {
								importDataToSystemObject.setWertHatFalschenDatentyp(true);
								eintragenIstMoeglich = false;
							}
						}

						importDataToSystemObject.setId(parameter.getId());
						importDataToSystemObject.setZumOriginalSpringenAusfuehrbar(parameter.getOriginal().isAvailableFor(parameter.getThreadContext()));
						importDataToSystemObject.setImBaumSelektierenAusfuehrbar(parameter.isAvailableFor(parameter.getThreadContext()));

						boolean isParameterInParameterAnsicht = false;
						boolean isParameterInSystemAnsicht = false;
						boolean isParameterInKundenAnsicht = false;
						boolean isParameterEinExklusivParameter = false;

						// Each parameter belongs to exactly one view. Original non-exclusive comes
						// first, then plant elements split into exclusive and customer, and
						// everything else counts as system view.
						if(parameter.isOriginal() && !parameter.getIsExklusivParameter()) {
							isParameterInParameterAnsicht = true;
						} else if(parameter.getIsAnlagenPaamBaumelement()) {
							if(parameter.getIsExklusivParameter()) {
								isParameterEinExklusivParameter = true;
							} else {
								isParameterInKundenAnsicht = true;
							}
						} else {
							isParameterInSystemAnsicht = true;
						}

						boolean isVeraendernInEinerAnsichtErlaubt = false;
						if(isParameterInParameterAnsicht && attribute.isParameterAnsichtErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						} else if(isParameterInSystemAnsicht && attribute.isSystemAnsichtErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						} else if(isParameterInKundenAnsicht && attribute.isKundenAnsichtErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						} else if(isParameterEinExklusivParameter && attribute.isExklusivParameterErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						}

						if(!isVeraendernInEinerAnsichtErlaubt) {
							importDataToSystemObject.setVeraendernNichtInDerAnsichtErlaubt(true);
							eintragenIstMoeglich = false;
						}
					} else {
						importDataToSystemObject.setParameterInDemSystemNichtGefunden(true);
						eintragenIstMoeglich = false;
					}
					// The write happens only when the parameter was found, so parameterList is
					// non-null inside this loop.
					if(!nurPruefen && eintragenIstMoeglich && !importDataToSystemObject.isVeraendernNichtInDerAnsichtErlaubt()) {
						for (PaamBaumelement parameter : parameterList) {
							attribute.setValue(parameter, importDataToSystemObject.getValue(), sprache, paamGruppenknoten, getDataServer());
						}
					}
					retList.add(importDataToSystemObject);
				}
			}
			return retList;
		}
	}

	/**
	 * A null node gives an empty list instead of delegating.
	 */
	public List<PaamParameterDataCollection> getAllPaamParameterDataCollection(PaamGruppenknoten selectedPaamGruppenkonten, boolean vorlagenParameterAnzeigen) {
		if(selectedPaamGruppenkonten == null) {
			return Collections.emptyList();
		}
		return getAllPaamParameterDataCollection(selectedPaamGruppenkonten, null, vorlagenParameterAnzeigen);
	}

	/**
	 * Delegates with the element's last-level group node, found without plant, as context.
	 */
	public List<PaamParameterDataCollection> getAllPaamParameterDataCollection(PaamBaumelement selectedPaamBaumelement, boolean vorlagenParameterAnzeigen) {
		if(selectedPaamBaumelement == null) {
			return Collections.emptyList();
		}
		return getAllPaamParameterDataCollection(selectedPaamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), selectedPaamBaumelement, vorlagenParameterAnzeigen);
	}

	//Returned die PaamParameterDataCollections
	@SuppressWarnings("unchecked")
    public List<PaamParameterDataCollection> getAllPaamParameterDataCollection(PaamGruppenknoten selectedPaamGruppenkonten, PaamBaumelement selectedPaamBaumelement, boolean vorlagenParameterAnzeigen) {
	    if(!isServer()) {
	        return (List<PaamParameterDataCollection>) executeOnServer(selectedPaamGruppenkonten, selectedPaamBaumelement, vorlagenParameterAnzeigen);
        }

	    // The TreeSet removes function categories that several packagings share, so their subtrees
	    // are collected only once. It relies on PaamBaumelement being Comparable.
	    TreeSet<PaamBaumelement> funktionskategorieSet = new TreeSet<>();
	    List<PaamBaumelement> allParameterPaketierungChildren = selectedPaamGruppenkonten.getAllParameterPaketierungChildren();

	    for (PaamBaumelement paamBaumelement : allParameterPaketierungChildren) {
            if(paamBaumelement.getParameterPaketierungsvorlageFunktionskategorie() != null){
                funktionskategorieSet.add(paamBaumelement.getParameterPaketierungsvorlageFunktionskategorie());
            }
        }

        List<PaamParameterDataCollection> list = new ArrayList<>();

        for (PaamBaumelement paamBaumelement : funktionskategorieSet) {

            List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameter();
            for (PaamBaumelement paamBaumelement2 : childrenRekursivInklParameter) {
                // Parameters created from a template are shown only when vorlagenParameterAnzeigen
                // is set; elements that are not parameters are always included.
                if(paamBaumelement2.isParameter() && (paamBaumelement2.getParametervorlage()==null || vorlagenParameterAnzeigen)) {
                    list.add(new PaamParameterDataCollection(paamBaumelement2));
                }else{
                    if(!paamBaumelement2.isParameter()){
                        list.add(new PaamParameterDataCollection(paamBaumelement2));
                    }
                }
            }
        }

        //PaamBaumelemente die nicht in einer ParameterPaketierung sind, aber ein Parameter und exklusiv sind. Dyn. wenn man neue Anlagevarianten anlegt
        if(selectedPaamBaumelement != null && selectedPaamBaumelement.getIsAnlagenPaamBaumelement()){
            List<PaamBaumelement> childrenRekursiv = selectedPaamBaumelement.getSystemvarianteNichtOriginal().getChildrenRekursivInklParameter();
            for (PaamBaumelement child : childrenRekursiv) {
                if(child.getIsExklusivParameter()){
                    list.add(new PaamParameterDataCollection(child));
                }
            }
        }
        return list;
	}

	//Returns eine Liste der Anlagen, unter die rootSystemOderParameterPaketierung entweder gespeichert, verschoben oder kopiert werden darf
	public List<PaamBaumelement> getAllDatenuebertragungsZiele(PaamBaumelement rootSystemOderParameterPaketierung) {

	    // A null root gives an empty list right away, without a server round trip.
	    if(rootSystemOderParameterPaketierung == null) {
	        return Collections.emptyList();
	    }
	    if(!isServer()) {
            return (List<PaamBaumelement>)executeOnServer(rootSystemOderParameterPaketierung);
        }

	    List<PaamBaumelement> list = new ArrayList<>();

	    // A packaging can target any system variant below its last group node without a plant that
	    // allows it. A system that is not a plant can only target the plant elements of its own
	    // PaamElement. Any other input gives an empty list.
	    if(rootSystemOderParameterPaketierung.isParameterPaketierung()) {
	        PaamGruppenknoten lastLevelPaamGruppenknotenWithoutAnlage = rootSystemOderParameterPaketierung.getLastLevelPaamGruppenknotenWithoutAnlage(true);
            //Hole alle Systemvarianten und filtere nach PaamBaumelement.isAlsDatenuebertragungsZielElementErlaubt
            List<PaamBaumelement> allSystemvarianten = lastLevelPaamGruppenknotenWithoutAnlage.getAllSystemvarianten(true);

            for (PaamBaumelement system : allSystemvarianten) {
                if(system.isAlsDatenuebertragungsZielElementErlaubt(rootSystemOderParameterPaketierung)){
                    list.add(system);
                }
            }
	    }else if(rootSystemOderParameterPaketierung.isSystem() && !rootSystemOderParameterPaketierung.getIsAnlagenPaamBaumelement()) {
	        List<PaamBaumelement> allPaamBaumelemente = rootSystemOderParameterPaketierung.getPaamElement().getAllPaamBaumelemente();
	        for (PaamBaumelement system : allPaamBaumelemente) {
	            if(system.getIsAnlagenPaamBaumelement()){
	                list.add(system);
	            }
            }
	    }
	    return list;
	}

	/**
	 * Prüft ob eine aus einer Liste von Aufgaben Meldungen vorhanden sind
	 * @param object die zu prüfenden Aufgaben
	 * @return true, wenn mindestens eine Aufgabe Meldungen hat
	 */
	public boolean hasMeldungen(List<PaamAufgabe> object) {
	    // On the client the check runs on the server, and the unboxing cast fails if the server
	    // returns null.
	    if(!isServer()) {
            return (boolean) executeOnServer(object);
        }
        // Returns true at the first task with messages; an empty list gives false.
        for (PaamAufgabe paamAufgabe : object) {
            if(paamAufgabe.hasMeldungen()){
                return true;
            }
        }
        return false;
	}

	//Löscht eine Liste von Elementen
	public void deleteList(List<PaamBaumelement> list) {
	    if(!isServer()) {
            executeOnServer(list);
            return;
        }

	    // Null entries are skipped so one missing element does not stop the rest from being
	    // removed.
	    for (PaamBaumelement paamBaumelement : list) {
	        if(paamBaumelement != null){
	            paamBaumelement.removeFromSystem();
	        }
        }

	}

	public PaamAufgabe getPaamAufgabe(Long nummer) {
	    // The number is concatenated straight into the query condition; a null number produces the
	    // text "null = nummer".
	    List<PaamAufgabe> search = getAll(PaamAufgabe.class, nummer + " = nummer", null);
	    // Returns null both when no task has the number and when several do.
	    if(search.size()==1){
	        return search.get(0);
	    }
	    return null;
	}

	/**
	 * This method is supposed to check if the object can be deleted.
	 * If there is a show stop, add a result entry to the result object.
	 *
	 * @param forkJoinPool
	 * @param parent
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
	    // Kann überall gelöscht werden
	}


	/**
	 * Die Formelparameter der Parameter von parameterPaketierungsparentZiel, die auf einen Parameter einer Vorlage
	 * verweisen, werden auf das passende Pendant unterhalb von parameterPaketierungsparentZiel umgestellt.
	 * @param parameterPaketierungsparentVorlage die Vorlage
	 * @param parameterPaketierungsparentZiel das Ziel
	 */
	public void updateFormelparameterFuerFremdParameterPaketierung(PaamElement parameterPaketierungsparentVorlage , PaamElement parameterPaketierungsparentZiel) {
	    if(!isServer()) {
	        executeOnServer(parameterPaketierungsparentVorlage, parameterPaketierungsparentZiel);
            return;
        }
	    log.debug("\n\n ***** START => updateFormelparameterFuerFremdParameterPaketierung ****************************************\n\n");
	    // Nothing happens when either argument is null or when template and target are the same
	    // element, because there would be nothing to redirect.
	    if(parameterPaketierungsparentVorlage != null && parameterPaketierungsparentZiel != null && !parameterPaketierungsparentVorlage.equals(parameterPaketierungsparentZiel)){
	        List<PaamBaumelement> allParameterChildrenRekrusiv = parameterPaketierungsparentZiel.getOriginalPaamBaumelement().getAllParameterChildrenRekrusiv();
	        for (PaamBaumelement parameter : allParameterChildrenRekrusiv) {
	            // Only original parameters that come from a template have formulas pointing at
	            // template parameters; each of the five formula kinds is redirected separately.
	            if(parameter.isParameter() && parameter.isOriginal()) {

	                if(parameter.getParameterFormelInternNachExtern() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelInternNachExtern();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelInternNachExtern");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelExternNachIntern() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelExternNachIntern();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelExternNachIntern");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelWert() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelWert();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelWert");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelVordergrundfarbe() != null && parameter.getParametervorlage() != null) {
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelVordergrundfarbe");
	                    Formel formel = parameter.getParameterFormelVordergrundfarbe();
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	                if(parameter.getParameterFormelHintergrundfarbe() != null && parameter.getParametervorlage() != null) {
	                    Formel formel = parameter.getParameterFormelHintergrundfarbe();
	                    log.debug(parameter.getNummer() + " " + parameter.getName() + " ... FormelHintergrundfarbe");
	                    updateFormelparameterFuerFremdParameterPaketierungHelper(formel, parameterPaketierungsparentZiel);
	                }
	            }
	        }
	    }
	    log.debug("\n\n ***** ENDE => updateFormelparameterFuerFremdParameterPaketierung ****************************************\n\n");
    }
	/**
	 * Hilfsmethode für updateFormelparameterFuerFremdParameterPaketierung
	 * @param formel die zu aktualisierende Formel
	 * @param parameterPaketierungsparentZiel das Ziel
	 */
	public void updateFormelparameterFuerFremdParameterPaketierungHelper( Formel formel, PaamElement parameterPaketierungsparentZiel){
	    List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = formel.getAllFormelparameterFuerFormeln();
        for (FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {
            Formelparameter formelparameter = formelparameterFuerFormel.getFormelparameter();
            PaamBaumelement paamBaumelement = formelparameter.getPaamBaumelement();

            // Only formula parameters that refer to another parameter via automatic projecting are
            // redirected; self references and parameters without a tree element keep their target.
            if(!formelparameter.getIsReferenceToItself() && ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG
                    .equals(formelparameter.getReferenzFormelparameterType()) && paamBaumelement != null && paamBaumelement.isParameter()) {
                log.debug("\tFormel sollte geändert werden...");

                List<PaamBaumelement> allParameterChildrenRekrusiv = parameterPaketierungsparentZiel.getOriginalPaamBaumelement().getAllParameterChildrenRekrusiv();
                boolean finish  = false;
                for (PaamBaumelement child : allParameterChildrenRekrusiv) {
                    PaamElement parametervorlage = child.getParametervorlage();
                    // Follows the chain of templates upward, so a child built from a template of a
                    // template still matches the referenced parameter's PaamElement.
                    while(parametervorlage != null) {
                        if(parametervorlage.equals(paamBaumelement.getPaamElement())) {
                            log.debug("\tFormel wird geändert! alt: "+paamBaumelement.getNummer()+"; neu: "+child.getNummer());
                            formelparameter.setPaamBaumelement(child);
                            finish  = true;
                            break;
                        }
                        parametervorlage = parametervorlage.getParametervorlage();
                    }
                    // The first matching child wins; the remaining children are not checked for
                    // this formula parameter.
                    if(finish){
                        break;
                    }
                }
            }
        }
	}

	public List<PaamAufgabe> getAllPaamAufgabe() {
	    return getDataServer().search(PaamAufgabe.class, null, null);
	}
	//Liefert alle PaamAufgaben als LazyList
	@SuppressWarnings("unchecked")
	public LazyList<PaamAufgabe> getPaamAufgabe() {
	    return getDataServer().getAll(PaamAufgabe.class, null, null);
	}

	//gibt die PaamAufgaben mit einer Nummer zwischen bereichVon und bereichBis zurück, sortiert nach Nummer
	public List<PaamAufgabe> getPaamAufgabe(int bereichVon, int bereichBis) {
	    // Both bounds are inclusive, as with SQL BETWEEN, and the result is sorted by nummer.
	    return getDataServer().search(PaamAufgabe.class, "nummer between " + bereichVon + " AND " + bereichBis, Arrays.asList(new String[]{"nummer"}));
	}

	public FutureWithProgress<List<Object[]>> getSortierenUebernehmenPendant(PaamBaumelement sortDirektObjekt, PaamElementTyp paamElementTyp, boolean isDirekt) {
        if(!isServer()) {
            return (FutureWithProgress<List<Object[]>>)executeOnServerAsync(sortDirektObjekt, paamElementTyp, isDirekt) ;
        }
        this.getAsync().setProgress(0);
        List<Object[]> undoList = new ArrayList<>();

        List<PaamBaumelement> sortDirektObjektPendantList = new ArrayList<>();
        // In direct mode only the element itself is re-sorted; otherwise every element in its
        // subtree is too.
        if(isDirekt) {
            sortDirektObjektPendantList.add(sortDirektObjekt);
        }else{
            sortDirektObjektPendantList.add(sortDirektObjekt);
            sortDirektObjektPendantList.addAll(sortDirektObjekt.getChildrenRekursivInklParameter());
        }

        int size = sortDirektObjektPendantList.size(); //prüft auch den Root selbst
        int count = 0;
        for (PaamBaumelement sortDirektObjektTemp : sortDirektObjektPendantList) {
            // Progress is measured before each element is handled, so it stays below 100 until the
            // explicit 100 at the end; for 4 elements it reports 0, 25, 50 and 75.
            this.getAsync().setProgress((int)(count++/(double)size * 100));

            // Zu dem Element sortDirektObjektTemp Aus der Vorlage Anlage wird ein Pendant gesucht
            PaamBaumelement sortDirektObjektPendant = null;
            if(PaamElementTyp.ANLAGE.equals(paamElementTyp)) {
                PaamBaumelement systemvariante = sortDirektObjektTemp.getSystemvarianteOriginal();
                if(systemvariante != null) {
                    PaamElement paamElement = sortDirektObjektTemp.getPaamElement();
                    List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();
                    for (PaamBaumelement pendant : allPaamBaumelemente) {
                        if(systemvariante.equals(pendant.getSystemvarianteNichtOriginal())) {

                            //Prüfe ob das Element an der richtigen Stelle ist
                            boolean finish = false;
                            if(sortDirektObjektTemp.isSystemPaamElementTyp()) {
                                finish = true;
                            }else {
                                PaamBaumelement parentOfSort = sortDirektObjektTemp;
                                PaamBaumelement parentOfPendant = pendant;
                                boolean nextParent = true;
                                // Walks up both parent chains in step. It stops with a match when
                                // a non-category system level is reached on both sides, or when
                                // both chains run out at the same time. It stops without a match
                                // as soon as the PaamElements differ or only one chain runs out.
                                while (!finish) {
                                    if(!nextParent) break;
                                    if(parentOfSort != null && parentOfPendant != null) {
                                        // A mismatch only stops the walk on the next pass, so the
                                        // system check below can still mark this level as a match.
                                        if(!parentOfSort.getPaamElement().equals(parentOfPendant.getPaamElement())) {
                                            nextParent = false;
                                        }
                                        if(!parentOfPendant.getIsKategorie() && parentOfPendant.isSystemPaamElementTyp() && parentOfSort.isSystemPaamElementTyp()) {
                                            finish = true;
                                        }
                                        parentOfSort = parentOfSort.getPaamBaumelement();
                                        parentOfPendant = parentOfPendant.getPaamBaumelement();

                                    }else {
                                        if(parentOfSort == null && parentOfPendant == null) {
                                            finish = true;
                                        }else {
                                            nextParent = false;
                                        }
                                    }
                                }
                            }
                            if (finish) {
                                sortDirektObjektPendant = pendant;
                                break;
                            }
                        }
                    }
                }
            }else if(PaamElementTyp.SYSTEM.equals(paamElementTyp)) {
                if(sortDirektObjektTemp.isFunktionsPaamElementTyp() || sortDirektObjektTemp.isParameterPaamElementTyp()) {
                    // Only the first parameter packaging of the non-original system variant is
                    // used; an empty list here throws IndexOutOfBoundsException.
                    PaamBaumelement parameterPaketierung = sortDirektObjektTemp.getSystemvarianteNichtOriginal().getAllParameterPaketierungsknotenSystemeAsParameterPaketierung().get(0);
                    PaamBaumelement paamBaumelementReferenz = null;
                    if(parameterPaketierung.getIsFunktionskategorie() && parameterPaketierung.getFunktionskategorie() != null) {
                        paamBaumelementReferenz = parameterPaketierung.getFunktionskategorie().getOriginalPaamBaumelement();
                    }
                    if(!parameterPaketierung.getIsFunktionskategorie() && parameterPaketierung.getParameterPaketierungsvorlage() != null) {
                        paamBaumelementReferenz = parameterPaketierung.getParameterPaketierungsvorlageFunktionskategorie();
                    }
                    if(paamBaumelementReferenz == null) {
                        // This break leaves the whole outer loop, not just this element: if one
                        // function or parameter element finds no reference, the remaining elements
                        // are not processed and progress jumps straight to 100.
                        break;
                    }
                    List<PaamBaumelement> allPendants = paamBaumelementReferenz.getChildrenRekursivInklParameter();
                    for (PaamBaumelement pendant : allPendants) {
                        if(pendant.getPaamElement().equals(sortDirektObjektTemp.getPaamElement())) {
                            sortDirektObjektPendant = pendant;
                            break;
                        }
                    }
                }else if(sortDirektObjektTemp.isSoftwarePaamElementTyp()) {
                    // For software elements the original itself acts as the sort template.
                    PaamBaumelement original = sortDirektObjektTemp.getOriginal();
                    sortDirektObjektPendant = original;
                }
            }

            // Element gefunden, dann kann die Sortierung übernommen werden
            int currentSortValue = 0;
            if(sortDirektObjektPendant != null) {
                List<PaamBaumelement> sortToChangeChildren = sortDirektObjektTemp.getAllPaamBaumelemente(false, true);
                Collections.sort(sortToChangeChildren, new ComparatorPaamBaumelement());
                List<PaamBaumelement> sortTemplateChildren = sortDirektObjektPendant.getAllPaamBaumelemente(false, true);
                Collections.sort(sortTemplateChildren, new ComparatorPaamBaumelement());

                // Snapshot of the children in their old sorted order, taken before indices are
                // rewritten, so each exclusive parameter can later be placed behind the neighbour
                // it had before.
                List<PaamBaumelement> exclusiveSortMemoryList = new ArrayList<>(); // Wird für die exklusiven Elemente verwendet, damit diese in die richtige reihenfolge zu den nicht-exklusiven Elementen gestellt werden können
                if(!sortToChangeChildren.isEmpty()) {
                    exclusiveSortMemoryList.addAll(sortToChangeChildren);
                }

                PaamBaumelement removeIt = null;
                for (PaamBaumelement sortTemplateChild : sortTemplateChildren) {
                    //Kinder die zugeordnet worden sind, werden aus der GesamtListe gelöscht. Dadurch geht die nachfolgende Suche schneller
                    if(removeIt != null) {
                        sortToChangeChildren.remove(removeIt);
                        removeIt = null;
                    }
                    for (PaamBaumelement sortToChangeChild : sortToChangeChildren) {
                        if(sortTemplateChild.getPaamElement().equals(sortToChangeChild.getPaamElement())) {
                            undoList.add(new Object[] {sortToChangeChild,sortToChangeChild.getIndexForSorting()});
                            sortToChangeChild.setIndexForSorting(currentSortValue);
                            removeIt = sortToChangeChild;
                            currentSortValue++;
                            break;
                        }
                    }
                }
                // The children are reloaded and re-sorted so the list reflects the indices just
                // assigned from the template; exclusive parameters are then dropped and reinserted
                // by position.
                sortToChangeChildren = sortDirektObjektTemp.getAllPaamBaumelemente(false, true);
                Collections.sort(sortToChangeChildren, new ComparatorPaamBaumelement());
                sortTemplateChildren.clear();
                for (PaamBaumelement paamBaumelement : sortToChangeChildren) {
                    if(!paamBaumelement.getIsExklusivParameter()){
                        sortTemplateChildren.add(paamBaumelement);
                    }
                }
                //Exklusive Parameter wieder zurück sortieren
                boolean exklusiveParameterVorhanden = false;
                int indexParent;
                PaamBaumelement exclusiveParameterParent;
                for (PaamBaumelement parameter : exclusiveSortMemoryList) {
                    if(parameter.getIsExklusivParameter()) {
                        exklusiveParameterVorhanden = true;
                        indexParent = exclusiveSortMemoryList.indexOf(parameter);

                        // Ein exklusiver Parameter wird hinter seinen bisherigen Vorgänger gestellt, als erstes Element an den Anfang
                        if(indexParent == 0){
                            sortTemplateChildren.add(0, parameter);
                        }else {
                            exclusiveParameterParent = exclusiveSortMemoryList.get(indexParent-1);
                            indexParent = sortTemplateChildren.indexOf(exclusiveParameterParent);
                            // If the predecessor is the last element, append instead of inserting
                            // at size + 1, which would be out of range.
                            if(indexParent+1>= sortTemplateChildren.size()) {
                                sortTemplateChildren.add(parameter);
                            }else {
                                sortTemplateChildren.add(indexParent+1, parameter);
                            }
                        }
                    }
                }
                // Indices are only rewritten a second time when an exclusive parameter was moved;
                // every changed element gets an undo entry with its value from before this method,
                // reusing an existing entry so the first recorded value wins.
                if(exklusiveParameterVorhanden) {
                    // Sortliste neu durchsortieren
                    PaamBaumelement sortToChangeChild;
                    for (int i = 0; i < sortTemplateChildren.size(); i++) {
                        sortToChangeChild = sortTemplateChildren.get(i);
                        Object[] array = null;
                        // The whole undo list is scanned without breaking, so a later duplicate
                        // entry would win; with one entry per element the result is the same.
                        for (Object[] a : undoList) {
                            if(a[0].equals(sortToChangeChild)) {
                                array = a;
                            }
                        }
                        if(array == null) {
                            array = new Object[] {sortToChangeChild,sortToChangeChild.getIndexForSorting()};
                            undoList.add(array);
                        }
                        sortToChangeChild.setIndexForSorting(i);
                    }
                }
                log.debug(sortTemplateChildren.toString());
            }
        }
        this.getAsync().setProgress(100);
        // The undo list holds pairs of element and its previous sort index, so the caller can
        // restore the old order.
        return getAsync().wrapResult(undoList);
	}

	@Override
	public List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets() {
	    return Arrays.asList(new PersistentEMPSObject[]{});
	}

}
