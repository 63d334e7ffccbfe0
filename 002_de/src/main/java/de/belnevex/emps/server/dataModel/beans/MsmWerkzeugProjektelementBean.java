package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Einzelteilbearbeitung
 *
 * Die Grundtabelle zur Ablage von Einzelteilen und zusammengesetzten Baugruppen.
 *
 */
public abstract class MsmWerkzeugProjektelementBean extends PersistentAdmileoObject
	implements MsmWerkzeugProjektelementBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check stops here, before any dependent table is loaded or any child entry is
		// added to currentObjectEntry.
		if(getAsync().isCancelled()) return;

		// There is one action per referencing table and column. Adding a new foreign key to this
		// table needs another block here, or its rows are never checked.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// The lookup and the walk run inside withoutAnyFlag, so the dependent list is
				// loaded with no object-store flags in effect.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("maschinen_zeit"),
						getDependancy(getTypeForTable("maschinen_zeit"), "msm_werkzeug_projektelement_id").getDependencies());

					for(PersistentAdmileoObject maschinen_zeit : dependedObjects) {
						// Cancellation is checked once per dependent row. A cancelled check
						// returns from this action only, leaving children that were already added
						// in place.
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((MaschinenZeitBean)maschinen_zeit).checkDeletionForColumnMsmWerkzeugProjektelementId(currentObjectEntry);
						// Recursion into the child's own dependents happens only when addChild
						// returns true. A child that is not accepted is recorded nowhere below
						// this point and its subtree is not walked.
						if(currentObjectEntry.addChild(child))
							maschinen_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("msm_planungseinheit"),
						getDependancy(getTypeForTable("msm_planungseinheit"), "msm_werkzeug_projektelement_id").getDependencies());

					for(PersistentAdmileoObject msm_planungseinheit : dependedObjects) {
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((MsmPlanungseinheitBean)msm_planungseinheit).checkDeletionForColumnMsmWerkzeugProjektelementId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							msm_planungseinheit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This table refers to itself. Elements whose parent column points at this
					// element are checked here, and each of them repeats the whole walk for its
					// own sub-elements.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("msm_werkzeug_projektelement"),
						getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "msm_werkzeug_projektelement_id").getDependencies());

					for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnMsmWerkzeugProjektelementId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The predecessor/successor table is checked twice, once through each column.
					// This element can be the successor in one row and the predecessor in another,
					// and both kinds of row must be found.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"),
						getDependancy(getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"), "nachfolger_msm_werkzeug_projektelement_id").getDependencies());

					for(PersistentAdmileoObject msm_werkzeug_projektelement_vorgaenger_nachfolger : dependedObjects) {
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementVorgaengerNachfolgerBean)msm_werkzeug_projektelement_vorgaenger_nachfolger).checkDeletionForColumnNachfolgerMsmWerkzeugProjektelementId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							msm_werkzeug_projektelement_vorgaenger_nachfolger.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This is the second pass over the same table through the predecessor column.
					// It mirrors the successor pass above.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"),
						getDependancy(getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"), "vorgaenger_msm_werkzeug_projektelement_id").getDependencies());

					for(PersistentAdmileoObject msm_werkzeug_projektelement_vorgaenger_nachfolger : dependedObjects) {
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementVorgaengerNachfolgerBean)msm_werkzeug_projektelement_vorgaenger_nachfolger).checkDeletionForColumnVorgaengerMsmWerkzeugProjektelementId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							msm_werkzeug_projektelement_vorgaenger_nachfolger.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("personen_zeit"),
						getDependancy(getTypeForTable("personen_zeit"), "msm_werkzeug_projektelement_id").getDependencies());

					for(PersistentAdmileoObject personen_zeit : dependedObjects) {
						if(getAsync().isCancelled()) return;

						DeletionCheckResultEntry child = ((PersonenZeitBean)personen_zeit).checkDeletionForColumnMsmWerkzeugProjektelementId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							personen_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});


		// invokeAll runs the six actions in parallel and returns only when all have finished. So
		// every dependent child has been added to currentObjectEntry before the superclass check
		// runs on the same entry.
		RecursiveAction.invokeAll(actions);
		// This runs after the dependents, so the superclass sees the entry with all child results
		// already attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The index is static and shared by every instance. This assumes getObjectKeys has the same
	 * order for all objects of this type. Integer.MAX_VALUE means "not looked up yet". Concurrent
	 * first calls may both compute it, and each stores the same index.
	 */
	private static int barcodeIndex = Integer.MAX_VALUE;
	private int getBarcodeIndex()
	{
		if (barcodeIndex == Integer.MAX_VALUE)
		{
			// indexOf returns -1 when the key is absent. That -1 is cached and is never looked up
			// again, because only MAX_VALUE triggers a lookup.
			barcodeIndex = getObjectKeys().indexOf("barcode");
		}
		return barcodeIndex;
	}

	/**
	 * /!\ Codegenerator: Bezeichnung für einen automatisch auf dem Werkzeug anzubringenden Barcode
	 */
	public Integer getBarcode()
	{
		// This reads by cached position rather than by name. The setter writes by column name
		// "barcode", and both must refer to the same column.
		final int index = getBarcodeIndex();
		// This is a nullable Integer, and no barcode returns null.
		return (Integer) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Bezeichnung für einen automatisch auf dem Werkzeug anzubringenden Barcode
	 */
	public void setBarcode(Integer barcode)
	{
		// The third argument is false for plain value columns. Every reference setter in this
		// class passes true instead.
		setDataElement("barcode", barcode, false);
	}

	private static int barcodeBildIndex = Integer.MAX_VALUE;
	private int getBarcodeBildIndex()
	{
		if (barcodeBildIndex == Integer.MAX_VALUE)
		{
			barcodeBildIndex = getObjectKeys().indexOf("barcode_bild");
		}
		return barcodeBildIndex;
	}

	/**
	 * /!\ Codegenerator: Grafische Darstellung des Barcodes
	 */
	public byte[] getBarcodeBild()
	{
		final int index = getBarcodeBildIndex();
		// The returned array is whatever getDataElement holds for this column.
		return (byte[]) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Grafische Darstellung des Barcodes
	 */
	public void setBarcodeBild(byte[] barcodeBild)
	{
		setDataElement("barcode_bild", barcodeBild, false);
	}

	private static int bearbeiterIdIndex = Integer.MAX_VALUE;
	private int getBearbeiterIdIndex()
	{
		if (bearbeiterIdIndex == Integer.MAX_VALUE)
		{
			bearbeiterIdIndex = getObjectKeys().indexOf("bearbeiter_id");
		}
		return bearbeiterIdIndex;
	}

	/**
	 * /!\ Codegenerator: Der Benutzer (Sachbearbeiter), der das Werkzeug/den Messmittelbestand zuletzt bearbeitet hat (= letzte Veränderung)
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Der Benutzer (Sachbearbeiter), der das Werkzeug/den Messmittelbestand zuletzt bearbeitet hat (= letzte Veränderung)
	 */
	protected PersistentEMPSObject  getBearbeiterId()
	{
		final int index = getBearbeiterIdIndex();
		// Reference columns store only the id as a Long. The referenced object is resolved from
		// the object store on every call.
		Long id = (Long)getDataElement(index);
		// No stored id gives null without a store lookup.
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Der Benutzer (Sachbearbeiter), der das Werkzeug/den Messmittelbestand zuletzt bearbeitet hat (= letzte Veränderung)
	 */
	protected void setBearbeiterId(PersistentEMPSObject newObj)
	{
		// A null object clears the reference. Otherwise only its id is stored, never the object
		// itself.
		if(newObj == null)
			setDataElement("bearbeiter_id", null, true);
		else
			setDataElement("bearbeiter_id", newObj.getId(), true);
	}

	private static int bearbeitungsdatumIndex = Integer.MAX_VALUE;
	private int getBearbeitungsdatumIndex()
	{
		if (bearbeitungsdatumIndex == Integer.MAX_VALUE)
		{
			bearbeitungsdatumIndex = getObjectKeys().indexOf("bearbeitungsdatum");
		}
		return bearbeitungsdatumIndex;
	}

	/**
	 * /!\ Codegenerator: Datum der letzten Veränderungen im Datensatz des Werkzeuges/Messmittelbestandes (ohne Uhrzeit)
	 */
	public DateUtil getBearbeitungsdatum()
	{
		final int index = getBearbeitungsdatumIndex();
		// The stored value is already date-only, because the setter strips the time.
		return (DateUtil) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Datum der letzten Veränderungen im Datensatz des Werkzeuges/Messmittelbestandes (ohne Uhrzeit)
	 */
	public void setBearbeitungsdatum(Date bearbeitungsdatum)
	{
		// The time of day is dropped before storing. For example, a Date for 14:30 on some day is
		// stored as that day with no time. Null is stored as null rather than passed to DateUtil.
		if(bearbeitungsdatum != null)
			setDataElement("bearbeitungsdatum", new DateUtil(bearbeitungsdatum).getOnlyDate(), false);
		else
			setDataElement("bearbeitungsdatum", null, false);
	}

	private static int bemerkungIndex = Integer.MAX_VALUE;
	private int getBemerkungIndex()
	{
		if (bemerkungIndex == Integer.MAX_VALUE)
		{
			bemerkungIndex = getObjectKeys().indexOf("bemerkung");
		}
		return bemerkungIndex;
	}

	/**
	 * /!\ Codegenerator: Zusätzliche Informationen zum Werkzeug/Messmittelbestand. Freitext des Sachbearbeiters
	 */
	public String getBemerkung()
	{
		final int index = getBemerkungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Zusätzliche Informationen zum Werkzeug/Messmittelbestand. Freitext des Sachbearbeiters
	 */
	public void setBemerkung(String bemerkung)
	{
		setDataElement("bemerkung", bemerkung, false);
	}

	private static int beschaffungstypIndex = Integer.MAX_VALUE;
	private int getBeschaffungstypIndex()
	{
		if (beschaffungstypIndex == Integer.MAX_VALUE)
		{
			beschaffungstypIndex = getObjectKeys().indexOf("beschaffungstyp");
		}
		return beschaffungstypIndex;
	}

	/**
	 * /!\ Codegenerator: Beschafft, bereitgestellt (für Maschine)
	 */
	public String getBeschaffungstyp()
	{
		final int index = getBeschaffungstypIndex();
		// This returns the raw String with no validation.
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Beschafft, bereitgestellt (für Maschine)
	 */
	public void setBeschaffungstyp(String beschaffungstyp)
	{
		setDataElement("beschaffungstyp", beschaffungstyp, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE)
		{
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * /!\ Codegenerator: Erweiterte fachliche Beschreibung des Werkzeuges/Messmittelbestandes
	 */
	@Override
	public String getBeschreibung()
	{
		// This overrides the superclass accessor, so generic code that calls getBeschreibung reads
		// this column.
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Erweiterte fachliche Beschreibung des Werkzeuges/Messmittelbestandes
	 */
	public void setBeschreibung(String beschreibung)
	{
		setDataElement("beschreibung", beschreibung, false);
	}

	private static int betriebsmittelnummerIndex = Integer.MAX_VALUE;
	private int getBetriebsmittelnummerIndex()
	{
		if (betriebsmittelnummerIndex == Integer.MAX_VALUE)
		{
			betriebsmittelnummerIndex = getObjectKeys().indexOf("betriebsmittelnummer");
		}
		return betriebsmittelnummerIndex;
	}

	/**
	 * /!\ Codegenerator: Identnummer des Werkzeuges/Messmittelbestandes (bei Einkauf abgestimmt). Schlüssel zwischen Einkauf und MSM
	 */
	public String getBetriebsmittelnummer()
	{
		final int index = getBetriebsmittelnummerIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Identnummer des Werkzeuges/Messmittelbestandes (bei Einkauf abgestimmt). Schlüssel zwischen Einkauf und MSM
	 */
	public void setBetriebsmittelnummer(String betriebsmittelnummer)
	{
		setDataElement("betriebsmittelnummer", betriebsmittelnummer, false);
	}

	private static int dokumentennummerIndex = Integer.MAX_VALUE;
	private int getDokumentennummerIndex()
	{
		if (dokumentennummerIndex == Integer.MAX_VALUE)
		{
			dokumentennummerIndex = getObjectKeys().indexOf("dokumentennummer");
		}
		return dokumentennummerIndex;
	}

	/**
	 * /!\ Codegenerator: Dokumentennummer im CATIA, in der Zeichnung oder im PDM/PLM-System
	 */
	public String getDokumentennummer()
	{
		final int index = getDokumentennummerIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Dokumentennummer im CATIA, in der Zeichnung oder im PDM/PLM-System
	 */
	public void setDokumentennummer(String dokumentennummer)
	{
		setDataElement("dokumentennummer", dokumentennummer, false);
	}

	private static int dokumentennummerEinzelteilIndex = Integer.MAX_VALUE;
	private int getDokumentennummerEinzelteilIndex()
	{
		if (dokumentennummerEinzelteilIndex == Integer.MAX_VALUE)
		{
			dokumentennummerEinzelteilIndex = getObjectKeys().indexOf("dokumentennummer_einzelteil");
		}
		return dokumentennummerEinzelteilIndex;
	}

	/**
	 * /!\ Codegenerator: Dokumentennummer aus dem PDM/PLM-System zur Zeichnung des Einzelteils (für Stücklisten-Kopf)
 Nur für Template-Datensätze informationell belegt. Relevant für den Stücklisten-Import
	 */
	public String getDokumentennummerEinzelteil()
	{
		final int index = getDokumentennummerEinzelteilIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Dokumentennummer aus dem PDM/PLM-System zur Zeichnung des Einzelteils (für Stücklisten-Kopf)
 Nur für Template-Datensätze informationell belegt. Relevant für den Stücklisten-Import
	 */
	public void setDokumentennummerEinzelteil(String dokumentennummerEinzelteil)
	{
		setDataElement("dokumentennummer_einzelteil", dokumentennummerEinzelteil, false);
	}

	private static int einheitIndex = Integer.MAX_VALUE;
	private int getEinheitIndex()
	{
		if (einheitIndex == Integer.MAX_VALUE)
		{
			einheitIndex = getObjectKeys().indexOf("einheit");
		}
		return einheitIndex;
	}

	/**
	 * /!\ Codegenerator: Mengeneinheit des Einzelteils (für Stücklisten-Kopf)
 Nur für Template-Datensätze informationell belegt
	 */
	public String getEinheit()
	{
		final int index = getEinheitIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Mengeneinheit des Einzelteils (für Stücklisten-Kopf)
 Nur für Template-Datensätze informationell belegt
	 */
	public void setEinheit(String einheit)
	{
		setDataElement("einheit", einheit, false);
	}

	private static int enddatumIstIndex = Integer.MAX_VALUE;
	private int getEnddatumIstIndex()
	{
		if (enddatumIstIndex == Integer.MAX_VALUE)
		{
			enddatumIstIndex = getObjectKeys().indexOf("enddatum_ist");
		}
		return enddatumIstIndex;
	}

	/**
	 * /!\ Codegenerator: Datum, an dem das Werkzeug in Summe fertiggestellt war (generierter Hinweis aus dem Unterprojekt)
	 */
	public DateUtil getEnddatumIst()
	{
		final int index = getEnddatumIstIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Datum, an dem das Werkzeug in Summe fertiggestellt war (generierter Hinweis aus dem Unterprojekt)
	 */
	public void setEnddatumIst(Date enddatumIst)
	{
		// The time is stripped as in the other date setters, so the end date compares by day only.
		if(enddatumIst != null)
			setDataElement("enddatum_ist", new DateUtil(enddatumIst).getOnlyDate(), false);
		else
			setDataElement("enddatum_ist", null, false);
	}

	private static int enddatumPlanIndex = Integer.MAX_VALUE;
	private int getEnddatumPlanIndex()
	{
		if (enddatumPlanIndex == Integer.MAX_VALUE)
		{
			enddatumPlanIndex = getObjectKeys().indexOf("enddatum_plan");
		}
		return enddatumPlanIndex;
	}

	/**
	 * /!\ Codegenerator: Datum, an dem das Werkzeug in Summe fertiggestellt sein sollte (generierter Hinweis aus dem Unterprojekt)
	 */
	public DateUtil getEnddatumPlan()
	{
		final int index = getEnddatumPlanIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Datum, an dem das Werkzeug in Summe fertiggestellt sein sollte (generierter Hinweis aus dem Unterprojekt)
	 */
	public void setEnddatumPlan(Date enddatumPlan)
	{
		// The time is stripped as in the other date setters. Null clears the planned end date.
		if(enddatumPlan != null)
			setDataElement("enddatum_plan", new DateUtil(enddatumPlan).getOnlyDate(), false);
		else
			setDataElement("enddatum_plan", null, false);
	}

	private static int fertigstellungsstatusIndex = Integer.MAX_VALUE;
	private int getFertigstellungsstatusIndex()
	{
		if (fertigstellungsstatusIndex == Integer.MAX_VALUE)
		{
			fertigstellungsstatusIndex = getObjectKeys().indexOf("fertigstellungsstatus");
		}
		return fertigstellungsstatusIndex;
	}

	/**
	 * /!\ Codegenerator: Grundlage für den "allgemeinen" Planungsablauf im Gantt. Entspricht dem Summenstatus aller Planungseinheiten (Start- und Ende-Datum).
	 */
	public String getFertigstellungsstatus()
	{
		final int index = getFertigstellungsstatusIndex();
		// This returns the raw String with no validation.
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Grundlage für den "allgemeinen" Planungsablauf im Gantt. Entspricht dem Summenstatus aller Planungseinheiten (Start- und Ende-Datum).
	 */
	public void setFertigstellungsstatus(String fertigstellungsstatus)
	{
		setDataElement("fertigstellungsstatus", fertigstellungsstatus, false);
	}

	private static int fertigstellungsterminIndex = Integer.MAX_VALUE;
	private int getFertigstellungsterminIndex()
	{
		if (fertigstellungsterminIndex == Integer.MAX_VALUE)
		{
			fertigstellungsterminIndex = getObjectKeys().indexOf("fertigstellungstermin");
		}
		return fertigstellungsterminIndex;
	}

	/**
	 * /!\ Codegenerator: Sollte das Projekt aus Sicht des MSMs zu diesem Datum fertig gestellt sein (generierter Hinweis aus dem Unterprojekt)
	 */
	public DateUtil getFertigstellungstermin()
	{
		final int index = getFertigstellungsterminIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Sollte das Projekt aus Sicht des MSMs zu diesem Datum fertig gestellt sein (generierter Hinweis aus dem Unterprojekt)
	 */
	public void setFertigstellungstermin(Date fertigstellungstermin)
	{
		// The time is stripped as in the other date setters.
		if(fertigstellungstermin != null)
			setDataElement("fertigstellungstermin", new DateUtil(fertigstellungstermin).getOnlyDate(), false);
		else
			setDataElement("fertigstellungstermin", null, false);
	}

	private static int isPlanUebernehmenIndex = Integer.MAX_VALUE;
	private int getIsPlanUebernehmenIndex()
	{
		if (isPlanUebernehmenIndex == Integer.MAX_VALUE)
		{
			isPlanUebernehmenIndex = getObjectKeys().indexOf("is_plan_uebernehmen");
		}
		return isPlanUebernehmenIndex;
	}

	public boolean getIsPlanUebernehmen()
	{
		final int index = getIsPlanUebernehmenIndex();
		// The result is unboxed to a primitive, so a null stored value throws NullPointerException
		// here. The column must always hold a value.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setIsPlanUebernehmen(boolean isPlanUebernehmen)
	{
		// The primitive boolean is autoboxed, so this setter can never store null.
		setDataElement("is_plan_uebernehmen", isPlanUebernehmen, false);
	}

	private static int isStuecklistenimportEinzelteilIndex = Integer.MAX_VALUE;
	private int getIsStuecklistenimportEinzelteilIndex()
	{
		if (isStuecklistenimportEinzelteilIndex == Integer.MAX_VALUE)
		{
			isStuecklistenimportEinzelteilIndex = getObjectKeys().indexOf("is_stuecklistenimport_einzelteil");
		}
		return isStuecklistenimportEinzelteilIndex;
	}

	/**
	 * /!\ Codegenerator: Kennzeichenfeld für den Stücklistenimport. TRUE = es handelt sich um ein Einzelteil
FAlse = Es handelt sich um ein zusammengesetztes Projekt (führt der MSM nicht weiter aus)
	 */
	public boolean getIsStuecklistenimportEinzelteil()
	{
		final int index = getIsStuecklistenimportEinzelteilIndex();
		// This unboxes like the other boolean getters, and a null stored value throws
		// NullPointerException.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	/**
	 * /!\ Codegenerator: Kennzeichenfeld für den Stücklistenimport. TRUE = es handelt sich um ein Einzelteil
FAlse = Es handelt sich um ein zusammengesetztes Projekt (führt der MSM nicht weiter aus)
	 */
	public void setIsStuecklistenimportEinzelteil(boolean isStuecklistenimportEinzelteil)
	{
		setDataElement("is_stuecklistenimport_einzelteil", isStuecklistenimportEinzelteil, false);
	}

	private static int isTemplateIndex = Integer.MAX_VALUE;
	private int getIsTemplateIndex()
	{
		if (isTemplateIndex == Integer.MAX_VALUE)
		{
			isTemplateIndex = getObjectKeys().indexOf("is_template");
		}
		return isTemplateIndex;
	}

	/**
	 * /!\ Codegenerator: Ein Wert TRUE in diesem Feld beschreibt eine
 Vorlage für Einzelteile und ggf. Zusammenbauten. FALSE kennzeichnet
 einen "reellen" Datensatz für ein Instanzobjekt (in meisten Datensätzen der Fall).
	 */
	public boolean getIsTemplate()
	{
		final int index = getIsTemplateIndex();
		// This unboxes, and a null stored value throws NullPointerException. True marks a template
		// row and false a real instance.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	/**
	 * /!\ Codegenerator: Ein Wert TRUE in diesem Feld beschreibt eine
 Vorlage für Einzelteile und ggf. Zusammenbauten. FALSE kennzeichnet
 einen "reellen" Datensatz für ein Instanzobjekt (in meisten Datensätzen der Fall).
	 */
	public void setIsTemplate(boolean isTemplate)
	{
		setDataElement("is_template", isTemplate, false);
	}

	private static int istMaschineIndex = Integer.MAX_VALUE;
	private int getIstMaschineIndex()
	{
		if (istMaschineIndex == Integer.MAX_VALUE)
		{
			istMaschineIndex = getObjectKeys().indexOf("ist_maschine");
		}
		return istMaschineIndex;
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden an Maschine, die bereits für die Fertigung verwendet wurde
Berechnung: Summe über die Summe der Endzeiten - Startzeiten der Maschinenbuchungen
Stunden sind als Minuten in der Tabelle abgespeichert
	 */
	public Long getIstMaschine()
	{
		final int index = getIstMaschineIndex();
		// The value is stored in minutes, not hours. For example, 90 means 1.5 machine hours. Null
		// means no value and is not the same as zero.
		return (Long) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden an Maschine, die bereits für die Fertigung verwendet wurde
Berechnung: Summe über die Summe der Endzeiten - Startzeiten der Maschinenbuchungen
Stunden sind als Minuten in der Tabelle abgespeichert
	 */
	public void setIstMaschine(Long istMaschine)
	{
		setDataElement("ist_maschine", istMaschine, false);
	}

	private static int istMitarbeiterIndex = Integer.MAX_VALUE;
	private int getIstMitarbeiterIndex()
	{
		if (istMitarbeiterIndex == Integer.MAX_VALUE)
		{
			istMitarbeiterIndex = getObjectKeys().indexOf("ist_mitarbeiter");
		}
		return istMitarbeiterIndex;
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Mitarbeiter, die bereits für die Fertigung verwendet wurde
Berechnung: Summe über die Summe der Endzeiten - Startzeiten der Mitarbeiterbuchungen
Stunden sind als Minuten in der Tabelle abgespeichert
	 */
	public Long getIstMitarbeiter()
	{
		final int index = getIstMitarbeiterIndex();
		// The value is stored in minutes. For example, 150 means 2.5 staff hours. It may be null.
		return (Long) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Mitarbeiter, die bereits für die Fertigung verwendet wurde
Berechnung: Summe über die Summe der Endzeiten - Startzeiten der Mitarbeiterbuchungen
Stunden sind als Minuten in der Tabelle abgespeichert
	 */
	public void setIstMitarbeiter(Long istMitarbeiter)
	{
		setDataElement("ist_mitarbeiter", istMitarbeiter, false);
	}

	private static int istWerkzeugIndex = Integer.MAX_VALUE;
	private int getIstWerkzeugIndex()
	{
		if (istWerkzeugIndex == Integer.MAX_VALUE)
		{
			istWerkzeugIndex = getObjectKeys().indexOf("ist_werkzeug");
		}
		return istWerkzeugIndex;
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden an Werkzeugen, die bereits für Fertigung verwendet wurden
Berechnung: Summe über die Summe der Endzeiten - Startzeiten der Werkzeugbuchungen
Stunden sind als Minuten in der Tabelle abgespeichert
	 */
	public Long getIstWerkzeug()
	{
		final int index = getIstWerkzeugIndex();
		// The value is stored in minutes. For example, 60 means one tool hour. It may be null.
		return (Long) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden an Werkzeugen, die bereits für Fertigung verwendet wurden
Berechnung: Summe über die Summe der Endzeiten - Startzeiten der Werkzeugbuchungen
Stunden sind als Minuten in der Tabelle abgespeichert
	 */
	public void setIstWerkzeug(Long istWerkzeug)
	{
		setDataElement("ist_werkzeug", istWerkzeug, false);
	}

	private static int kurzbezeichnungStuecklisteIndex = Integer.MAX_VALUE;
	private int getKurzbezeichnungStuecklisteIndex()
	{
		if (kurzbezeichnungStuecklisteIndex == Integer.MAX_VALUE)
		{
			kurzbezeichnungStuecklisteIndex = getObjectKeys().indexOf("kurzbezeichnung_stueckliste");
		}
		return kurzbezeichnungStuecklisteIndex;
	}

	/**
	 * /!\ Codegenerator: Kurzbezeichnung für das Einzelteil
 Nur für Template-Datensätze informationell belegt. Relevant für den Stücklisten-Import
	 */
	public String getKurzbezeichnungStueckliste()
	{
		final int index = getKurzbezeichnungStuecklisteIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Kurzbezeichnung für das Einzelteil
 Nur für Template-Datensätze informationell belegt. Relevant für den Stücklisten-Import
	 */
	public void setKurzbezeichnungStueckliste(String kurzbezeichnungStueckliste)
	{
		setDataElement("kurzbezeichnung_stueckliste", kurzbezeichnungStueckliste, false);
	}

	private static int lieferantIdIndex = Integer.MAX_VALUE;
	private int getLieferantIdIndex()
	{
		if (lieferantIdIndex == Integer.MAX_VALUE)
		{
			lieferantIdIndex = getObjectKeys().indexOf("lieferant_id");
		}
		return lieferantIdIndex;
	}

	/**
	 * /!\ Codegenerator: Referenz zur ausführenden Firma (Leiharbeit, Fremdarbeit)
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferantId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Referenz zur ausführenden Firma (Leiharbeit, Fremdarbeit)
	 */
	protected PersistentEMPSObject  getLieferantId()
	{
		final int index = getLieferantIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Referenz zur ausführenden Firma (Leiharbeit, Fremdarbeit)
	 */
	protected void setLieferantId(PersistentEMPSObject newObj)
	{
		// A null object clears the supplier reference, and otherwise only the id is stored.
		if(newObj == null)
			setDataElement("lieferant_id", null, true);
		else
			setDataElement("lieferant_id", newObj.getId(), true);
	}

	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex()
	{
		if (locationIdIndex == Integer.MAX_VALUE)
		{
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}

	/**
	 * /!\ Codegenerator: Liste der möglichen Standorte
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Liste der möglichen Standorte
	 */
	protected PersistentEMPSObject  getLocationId()
	{
		final int index = getLocationIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Liste der möglichen Standorte
	 */
	protected void setLocationId(PersistentEMPSObject newObj)
	{
		// A null object clears the location reference, and otherwise only the id is stored.
		if(newObj == null)
			setDataElement("location_id", null, true);
		else
			setDataElement("location_id", newObj.getId(), true);
	}

	private static int msmAFertigungsverfahrenIdIndex = Integer.MAX_VALUE;
	private int getMsmAFertigungsverfahrenIdIndex()
	{
		if (msmAFertigungsverfahrenIdIndex == Integer.MAX_VALUE)
		{
			msmAFertigungsverfahrenIdIndex = getObjectKeys().indexOf("msm_a_fertigungsverfahren_id");
		}
		return msmAFertigungsverfahrenIdIndex;
	}

	/**
	 * /!\ Codegenerator: Referenz zum Fertigungsverfahren für das Einzelteil
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmAFertigungsverfahrenId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Referenz zum Fertigungsverfahren für das Einzelteil
	 */
	protected PersistentEMPSObject  getMsmAFertigungsverfahrenId()
	{
		final int index = getMsmAFertigungsverfahrenIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Referenz zum Fertigungsverfahren für das Einzelteil
	 */
	protected void setMsmAFertigungsverfahrenId(PersistentEMPSObject newObj)
	{
		// A null object clears the manufacturing-method reference, and otherwise only the id is
		// stored.
		if(newObj == null)
			setDataElement("msm_a_fertigungsverfahren_id", null, true);
		else
			setDataElement("msm_a_fertigungsverfahren_id", newObj.getId(), true);
	}

	private static int msmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;
	private int getMsmWerkzeugProjektelementIdIndex()
	{
		if (msmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE)
		{
			msmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf("msm_werkzeug_projektelement_id");
		}
		return msmWerkzeugProjektelementIdIndex;
	}

	/**
	 * /!\ Codegenerator: Das zusammengesetzte Projekt, dem das Einzelteil hinzugefügt wurde (OPTIONALE Angabe)
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Das zusammengesetzte Projekt, dem das Einzelteil hinzugefügt wurde (OPTIONALE Angabe)
	 */
	protected PersistentEMPSObject  getMsmWerkzeugProjektelementId()
	{
		final int index = getMsmWerkzeugProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Das zusammengesetzte Projekt, dem das Einzelteil hinzugefügt wurde (OPTIONALE Angabe)
	 */
	protected void setMsmWerkzeugProjektelementId(PersistentEMPSObject newObj)
	{
		// A null object clears the parent link. The element then belongs to no composed project,
		// which the column allows.
		if(newObj == null)
			setDataElement("msm_werkzeug_projektelement_id", null, true);
		else
			setDataElement("msm_werkzeug_projektelement_id", newObj.getId(), true);
	}

	private static int msmWerkzeugProjektelementTypIndex = Integer.MAX_VALUE;
	private int getMsmWerkzeugProjektelementTypIndex()
	{
		if (msmWerkzeugProjektelementTypIndex == Integer.MAX_VALUE)
		{
			msmWerkzeugProjektelementTypIndex = getObjectKeys().indexOf("msm_werkzeug_projektelement_typ");
		}
		return msmWerkzeugProjektelementTypIndex;
	}

	/**
	 * /!\ Codegenerator: Definiert, ob es sich um ein Einzelteil (führt der MSM weiter aus) oder um ein zusammengesetztes Projekt (führt der MSM nicht weiter aus)
	 */
	public String getMsmWerkzeugProjektelementTyp()
	{
		final int index = getMsmWerkzeugProjektelementTypIndex();
		// This returns the raw String. The class does not check it against any set of allowed
		// values.
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Definiert, ob es sich um ein Einzelteil (führt der MSM weiter aus) oder um ein zusammengesetztes Projekt (führt der MSM nicht weiter aus)
	 */
	public void setMsmWerkzeugProjektelementTyp(String msmWerkzeugProjektelementTyp)
	{
		setDataElement("msm_werkzeug_projektelement_typ", msmWerkzeugProjektelementTyp, false);
	}

	private static int msmWerkzeugplanungsgruppeIdIndex = Integer.MAX_VALUE;
	private int getMsmWerkzeugplanungsgruppeIdIndex()
	{
		if (msmWerkzeugplanungsgruppeIdIndex == Integer.MAX_VALUE)
		{
			msmWerkzeugplanungsgruppeIdIndex = getObjectKeys().indexOf("msm_werkzeugplanungsgruppe_id");
		}
		return msmWerkzeugplanungsgruppeIdIndex;
	}

	/**
	 * /!\ Codegenerator: Planungsabteilung, zu der das Projektelement gehört
Die Angabe kann optional sein. Wenn eine Angabe vorhanden ist, soll diese nur im Stammdatensatz (NICHT "T" für Template) gemacht werden
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugplanungsgruppeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Planungsabteilung, zu der das Projektelement gehört
Die Angabe kann optional sein. Wenn eine Angabe vorhanden ist, soll diese nur im Stammdatensatz (NICHT "T" für Template) gemacht werden
	 */
	protected PersistentEMPSObject  getMsmWerkzeugplanungsgruppeId()
	{
		final int index = getMsmWerkzeugplanungsgruppeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Planungsabteilung, zu der das Projektelement gehört
Die Angabe kann optional sein. Wenn eine Angabe vorhanden ist, soll diese nur im Stammdatensatz (NICHT "T" für Template) gemacht werden
	 */
	protected void setMsmWerkzeugplanungsgruppeId(PersistentEMPSObject newObj)
	{
		// A null object clears the planning group. The column allows this.
		if(newObj == null)
			setDataElement("msm_werkzeugplanungsgruppe_id", null, true);
		else
			setDataElement("msm_werkzeugplanungsgruppe_id", newObj.getId(), true);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * /!\ Codegenerator: Eindeutiger Name des Projektes
 Überschrift für den Plan und Bezeichnung aus dem PDM/PLM-System
	 */
	@Override
	public String getName()
	{
		// This overrides the superclass accessor, so generic code that calls getName reads this
		// column.
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Eindeutiger Name des Projektes
 Überschrift für den Plan und Bezeichnung aus dem PDM/PLM-System
	 */
	public void setName(String name)
	{
		setDataElement("name", name, false);
	}

	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex()
	{
		if (nummerIndex == Integer.MAX_VALUE)
		{
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	/**
	 * /!\ Codegenerator: Eindeutige Nummer des Projektes (kein Schlüssel)
	 */
	public long getNummer()
	{
		final int index = getNummerIndex();
		// This unboxes to long, and a null stored value throws NullPointerException. The number is
		// not the key, so duplicates are not prevented here.
		return ((Long) getDataElement(index)).longValue();
	}

	/**
	 * /!\ Codegenerator: Eindeutige Nummer des Projektes (kein Schlüssel)
	 */
	public void setNummer(long nummer)
	{
		// The long is autoboxed to Long, so it matches the Long cast in the getter.
		setDataElement("nummer", nummer, false);
	}

	private static int offsetAmEndtagIstIndex = Integer.MAX_VALUE;
	private int getOffsetAmEndtagIstIndex()
	{
		if (offsetAmEndtagIstIndex == Integer.MAX_VALUE)
		{
			offsetAmEndtagIstIndex = getObjectKeys().indexOf("offset_am_endtag_ist");
		}
		return offsetAmEndtagIstIndex;
	}

	/**
	 * /!\ Codegenerator: Minuten ab Mitternacht (0 Uhr) des Endtages
 Relevanz: Umrechnung auf Nullzeitpunkt im Plan
	 */
	public long getOffsetAmEndtagIst()
	{
		final int index = getOffsetAmEndtagIstIndex();
		// The offset is in minutes from midnight of the end day. For example, 990 means 16:30. A
		// null stored value throws NullPointerException on unboxing.
		return ((Long) getDataElement(index)).longValue();
	}

	/**
	 * /!\ Codegenerator: Minuten ab Mitternacht (0 Uhr) des Endtages
 Relevanz: Umrechnung auf Nullzeitpunkt im Plan
	 */
	public void setOffsetAmEndtagIst(long offsetAmEndtagIst)
	{
		setDataElement("offset_am_endtag_ist", offsetAmEndtagIst, false);
	}

	private static int offsetAmStarttagIstIndex = Integer.MAX_VALUE;
	private int getOffsetAmStarttagIstIndex()
	{
		if (offsetAmStarttagIstIndex == Integer.MAX_VALUE)
		{
			offsetAmStarttagIstIndex = getObjectKeys().indexOf("offset_am_starttag_ist");
		}
		return offsetAmStarttagIstIndex;
	}

	/**
	 * /!\ Codegenerator: Minuten ab Mitternacht (0 Uhr) des Starttages
Relevanz: Umrechnung auf Nullzeitpunkt im Plan
	 */
	public long getOffsetAmStarttagIst()
	{
		final int index = getOffsetAmStarttagIstIndex();
		// The offset is in minutes from midnight of the start day. For example, 480 means 08:00.
		// It unboxes like the other offsets.
		return ((Long) getDataElement(index)).longValue();
	}

	/**
	 * /!\ Codegenerator: Minuten ab Mitternacht (0 Uhr) des Starttages
Relevanz: Umrechnung auf Nullzeitpunkt im Plan
	 */
	public void setOffsetAmStarttagIst(long offsetAmStarttagIst)
	{
		setDataElement("offset_am_starttag_ist", offsetAmStarttagIst, false);
	}

	private static int offsetAmStarttagPlanIndex = Integer.MAX_VALUE;
	private int getOffsetAmStarttagPlanIndex()
	{
		if (offsetAmStarttagPlanIndex == Integer.MAX_VALUE)
		{
			offsetAmStarttagPlanIndex = getObjectKeys().indexOf("offset_am_starttag_plan");
		}
		return offsetAmStarttagPlanIndex;
	}

	/**
	 * /!\ Codegenerator: Minuten ab Mitternacht (0 Uhr) des Start-Tages
 Relevanz: Umrechnung auf Nullzeitpunkt im Plan
	 */
	public long getOffsetAmStarttagPlan()
	{
		final int index = getOffsetAmStarttagPlanIndex();
		// The offset is in minutes from midnight of the planned start day. For example, 450 means
		// 07:30. A null stored value throws on unboxing.
		return ((Long) getDataElement(index)).longValue();
	}

	/**
	 * /!\ Codegenerator: Minuten ab Mitternacht (0 Uhr) des Start-Tages
 Relevanz: Umrechnung auf Nullzeitpunkt im Plan
	 */
	public void setOffsetAmStarttagPlan(long offsetAmStarttagPlan)
	{
		setDataElement("offset_am_starttag_plan", offsetAmStarttagPlan, false);
	}

	private static int planMaschineIndex = Integer.MAX_VALUE;
	private int getPlanMaschineIndex()
	{
		if (planMaschineIndex == Integer.MAX_VALUE)
		{
			planMaschineIndex = getObjectKeys().indexOf("plan_maschine");
		}
		return planMaschineIndex;
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Maschinen, die im Plan zur Ausführung vorgesehen sind für das Arbeitspaket
Berechnung: in Minuten
	 */
	public Long getPlanMaschine()
	{
		final int index = getPlanMaschineIndex();
		// The planned machine time is in minutes. For example, 240 means 4 hours. It may be null.
		return (Long) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Maschinen, die im Plan zur Ausführung vorgesehen sind für das Arbeitspaket
Berechnung: in Minuten
	 */
	public void setPlanMaschine(Long planMaschine)
	{
		setDataElement("plan_maschine", planMaschine, false);
	}

	private static int planMitarbeiterIndex = Integer.MAX_VALUE;
	private int getPlanMitarbeiterIndex()
	{
		if (planMitarbeiterIndex == Integer.MAX_VALUE)
		{
			planMitarbeiterIndex = getObjectKeys().indexOf("plan_mitarbeiter");
		}
		return planMitarbeiterIndex;
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Mitarbeiter, die im Plan zur Ausführung vorgesehen sind für das Arbeitspaket
Berechnung: in Minuten
	 */
	public Long getPlanMitarbeiter()
	{
		final int index = getPlanMitarbeiterIndex();
		// The planned staff time is in minutes. For example, 480 means 8 hours. It may be null.
		return (Long) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Mitarbeiter, die im Plan zur Ausführung vorgesehen sind für das Arbeitspaket
Berechnung: in Minuten
	 */
	public void setPlanMitarbeiter(Long planMitarbeiter)
	{
		setDataElement("plan_mitarbeiter", planMitarbeiter, false);
	}

	private static int planProTagIndex = Integer.MAX_VALUE;
	private int getPlanProTagIndex()
	{
		if (planProTagIndex == Integer.MAX_VALUE)
		{
			planProTagIndex = getObjectKeys().indexOf("plan_pro_tag");
		}
		return planProTagIndex;
	}

	/**
	 * /!\ Codegenerator: reserviert, ist nicht belegt
	 */
	public String getPlanProTag()
	{
		final int index = getPlanProTagIndex();
		// The column is read and written as a plain String with no conversion.
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: reserviert, ist nicht belegt
	 */
	public void setPlanProTag(String planProTag)
	{
		setDataElement("plan_pro_tag", planProTag, false);
	}

	private static int planWerkzeugIndex = Integer.MAX_VALUE;
	private int getPlanWerkzeugIndex()
	{
		if (planWerkzeugIndex == Integer.MAX_VALUE)
		{
			planWerkzeugIndex = getObjectKeys().indexOf("plan_werkzeug");
		}
		return planWerkzeugIndex;
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Werkzeuge, die im Plan zur Ausführung vorgesehen sind für die Planungseinheit
Berechnung: in Minuten
	 */
	public Long getPlanWerkzeug()
	{
		final int index = getPlanWerkzeugIndex();
		// The planned tool time is in minutes. For example, 120 means 2 hours. It may be null.
		return (Long) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Menge an Stunden für Werkzeuge, die im Plan zur Ausführung vorgesehen sind für die Planungseinheit
Berechnung: in Minuten
	 */
	public void setPlanWerkzeug(Long planWerkzeug)
	{
		setDataElement("plan_werkzeug", planWerkzeug, false);
	}

	private static int positionIndex = Integer.MAX_VALUE;
	private int getPositionIndex()
	{
		if (positionIndex == Integer.MAX_VALUE)
		{
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}

	/**
	 * /!\ Codegenerator: Position des Einzelteils in der Hierarchie der Stückliste (standardisiert)
Bzw. Position des Einzelteils in einem zusammengesetzten Projekt
	 */
	public Integer getPosition()
	{
		final int index = getPositionIndex();
		// This is a nullable Integer, so an unset position comes back as null and not 0.
		return (Integer) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Position des Einzelteils in der Hierarchie der Stückliste (standardisiert)
Bzw. Position des Einzelteils in einem zusammengesetzten Projekt
	 */
	public void setPosition(Integer position)
	{
		setDataElement("position", position, false);
	}

	private static int pufferzeitIndex = Integer.MAX_VALUE;
	private int getPufferzeitIndex()
	{
		if (pufferzeitIndex == Integer.MAX_VALUE)
		{
			pufferzeitIndex = getObjectKeys().indexOf("pufferzeit");
		}
		return pufferzeitIndex;
	}

	/**
	 * /!\ Codegenerator: Freier Platz im Plan von der Planungseinheit
Berechnung: Summen über die Planungseinheitsbedarfe bis zur Planungseinheit (wo das Attribut gepflegt werden soll)
	 */
	public Long getPufferzeit()
	{
		final int index = getPufferzeitIndex();
		// This is returned as stored, with no unit conversion done here.
		return (Long) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Freier Platz im Plan von der Planungseinheit
Berechnung: Summen über die Planungseinheitsbedarfe bis zur Planungseinheit (wo das Attribut gepflegt werden soll)
	 */
	public void setPufferzeit(Long pufferzeit)
	{
		setDataElement("pufferzeit", pufferzeit, false);
	}

	private static int reihenfolgeIndex = Integer.MAX_VALUE;
	private int getReihenfolgeIndex()
	{
		if (reihenfolgeIndex == Integer.MAX_VALUE)
		{
			reihenfolgeIndex = getObjectKeys().indexOf("reihenfolge");
		}
		return reihenfolgeIndex;
	}

	/**
	 * /!\ Codegenerator: Position des Einzelteils in einem zusammengesetzten Projekt bzw. "in der Produktreihenfolge" 
	 */
	public Integer getReihenfolge()
	{
		final int index = getReihenfolgeIndex();
		// This is a nullable Integer, and an unset order comes back as null.
		return (Integer) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Position des Einzelteils in einem zusammengesetzten Projekt bzw. "in der Produktreihenfolge" 
	 */
	public void setReihenfolge(Integer reihenfolge)
	{
		setDataElement("reihenfolge", reihenfolge, false);
	}

	private static int ressourceMaschineIdIndex = Integer.MAX_VALUE;
	private int getRessourceMaschineIdIndex()
	{
		if (ressourceMaschineIdIndex == Integer.MAX_VALUE)
		{
			ressourceMaschineIdIndex = getObjectKeys().indexOf("ressource_maschine_id");
		}
		return ressourceMaschineIdIndex;
	}

	/**
	 * /!\ Codegenerator: Referenz zur Maschine
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRessourceMaschineId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Referenz zur Maschine
	 */
	protected PersistentEMPSObject  getRessourceMaschineId()
	{
		final int index = getRessourceMaschineIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Referenz zur Maschine
	 */
	protected void setRessourceMaschineId(PersistentEMPSObject newObj)
	{
		// A null object clears the machine reference, and otherwise only the id is stored.
		if(newObj == null)
			setDataElement("ressource_maschine_id", null, true);
		else
			setDataElement("ressource_maschine_id", newObj.getId(), true);
	}

	private static int ressourcePersonIdIndex = Integer.MAX_VALUE;
	private int getRessourcePersonIdIndex()
	{
		if (ressourcePersonIdIndex == Integer.MAX_VALUE)
		{
			ressourcePersonIdIndex = getObjectKeys().indexOf("ressource_person_id");
		}
		return ressourcePersonIdIndex;
	}

	/**
	 * /!\ Codegenerator: Referenz zu Person
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRessourcePersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Referenz zu Person
	 */
	protected PersistentEMPSObject  getRessourcePersonId()
	{
		final int index = getRessourcePersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Referenz zu Person
	 */
	protected void setRessourcePersonId(PersistentEMPSObject newObj)
	{
		// A null object clears the person reference, and otherwise only the id is stored.
		if(newObj == null)
			setDataElement("ressource_person_id", null, true);
		else
			setDataElement("ressource_person_id", newObj.getId(), true);
	}

	private static int sachNrIndex = Integer.MAX_VALUE;
	private int getSachNrIndex()
	{
		if (sachNrIndex == Integer.MAX_VALUE)
		{
			sachNrIndex = getObjectKeys().indexOf("sach_nr");
		}
		return sachNrIndex;
	}

	/**
	 * /!\ Codegenerator: Sachnummer
	 */
	public String getSachNr()
	{
		final int index = getSachNrIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Sachnummer
	 */
	public void setSachNr(String sachNr)
	{
		setDataElement("sach_nr", sachNr, false);
	}

	private static int schichtplanIdIndex = Integer.MAX_VALUE;
	private int getSchichtplanIdIndex()
	{
		if (schichtplanIdIndex == Integer.MAX_VALUE)
		{
			schichtplanIdIndex = getObjectKeys().indexOf("schichtplan_id");
		}
		return schichtplanIdIndex;
	}

	/**
	 * /!\ Codegenerator: Referenz auf den Arbeits- bzw. Schichtplan
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * /!\ Codegenerator: Referenz auf den Arbeits- bzw. Schichtplan
	 */
	protected PersistentEMPSObject  getSchichtplanId()
	{
		final int index = getSchichtplanIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * /!\ Codegenerator: Referenz auf den Arbeits- bzw. Schichtplan
	 */
	protected void setSchichtplanId(PersistentEMPSObject newObj)
	{
		// A null object clears the shift-plan reference, and otherwise only the id is stored.
		if(newObj == null)
			setDataElement("schichtplan_id", null, true);
		else
			setDataElement("schichtplan_id", newObj.getId(), true);
	}

	private static int startdatumIstIndex = Integer.MAX_VALUE;
	private int getStartdatumIstIndex()
	{
		if (startdatumIstIndex == Integer.MAX_VALUE)
		{
			startdatumIstIndex = getObjectKeys().indexOf("startdatum_ist");
		}
		return startdatumIstIndex;
	}

	/**
	 * /!\ Codegenerator: Datum, an dem mit dem Werkzeug in Summe begonnen wurde (generierter Hinweis aus der Fertigungbseinheit)
	 */
	public DateUtil getStartdatumIst()
	{
		final int index = getStartdatumIstIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Datum, an dem mit dem Werkzeug in Summe begonnen wurde (generierter Hinweis aus der Fertigungbseinheit)
	 */
	public void setStartdatumIst(Date startdatumIst)
	{
		// The time is stripped as in the other date setters.
		if(startdatumIst != null)
			setDataElement("startdatum_ist", new DateUtil(startdatumIst).getOnlyDate(), false);
		else
			setDataElement("startdatum_ist", null, false);
	}

	private static int startdatumPlanIndex = Integer.MAX_VALUE;
	private int getStartdatumPlanIndex()
	{
		if (startdatumPlanIndex == Integer.MAX_VALUE)
		{
			startdatumPlanIndex = getObjectKeys().indexOf("startdatum_plan");
		}
		return startdatumPlanIndex;
	}

	/**
	 * /!\ Codegenerator: Datum, an dem mit dem Werkzeug in Summe begonnen werden sollte (generierter Hinweis aus der Fertigungsbeineit)
	 */
	public DateUtil getStartdatumPlan()
	{
		final int index = getStartdatumPlanIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Datum, an dem mit dem Werkzeug in Summe begonnen werden sollte (generierter Hinweis aus der Fertigungsbeineit)
	 */
	public void setStartdatumPlan(Date startdatumPlan)
	{
		// The time is stripped as in the other date setters.
		if(startdatumPlan != null)
			setDataElement("startdatum_plan", new DateUtil(startdatumPlan).getOnlyDate(), false);
		else
			setDataElement("startdatum_plan", null, false);
	}

	private static int stueckIndex = Integer.MAX_VALUE;
	private int getStueckIndex()
	{
		if (stueckIndex == Integer.MAX_VALUE)
		{
			stueckIndex = getObjectKeys().indexOf("stueck");
		}
		return stueckIndex;
	}

	/**
	 * /!\ Codegenerator: Stückzahl im Hinblick auf das Einzelteil
	 */
	public Integer getStueck()
	{
		final int index = getStueckIndex();
		// This is a nullable Integer, and an unset count comes back as null.
		return (Integer) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Stückzahl im Hinblick auf das Einzelteil
	 */
	public void setStueck(Integer stueck)
	{
		setDataElement("stueck", stueck, false);
	}

	private static int templateNameIndex = Integer.MAX_VALUE;
	private int getTemplateNameIndex()
	{
		if (templateNameIndex == Integer.MAX_VALUE)
		{
			templateNameIndex = getObjectKeys().indexOf("template_name");
		}
		return templateNameIndex;
	}

	public String getTemplateName()
	{
		final int index = getTemplateNameIndex();
		// This reads by cached index, like every other accessor here.
		return (String) getDataElement(index);
	}

	public void setTemplateName(String templateName)
	{
		setDataElement("template_name", templateName, false);
	}

	private static int werkstoffIndex = Integer.MAX_VALUE;
	private int getWerkstoffIndex()
	{
		if (werkstoffIndex == Integer.MAX_VALUE)
		{
			werkstoffIndex = getObjectKeys().indexOf("werkstoff");
		}
		return werkstoffIndex;
	}

	/**
	 * /!\ Codegenerator: Der ggf. im PDM/PLM-System gepflegte sprechende Werkstoff (Text)
	 */
	public String getWerkstoff()
	{
		final int index = getWerkstoffIndex();
		return (String) getDataElement(index);
	}

	/**
	 * /!\ Codegenerator: Der ggf. im PDM/PLM-System gepflegte sprechende Werkstoff (Text)
	 */
	public void setWerkstoff(String werkstoff)
	{
		setDataElement("werkstoff", werkstoff, false);
	}

}
