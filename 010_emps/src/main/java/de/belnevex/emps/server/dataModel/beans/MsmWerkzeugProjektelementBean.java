/*
 * Maps the columns of one persistent record onto typed getters and setters, and walks the rows
 * that point at that record when a deletion is checked. Each getter finds its column's slot once
 * by looking up the key in getObjectKeys(), caches that position in a static field, and then reads
 * through getDataElement. Setters skip the cache and write by key through setDataElement.
 * Foreign-key columns are exposed as PersistentEMPSObject values, converted to and from ids with
 * getObject and getId, and each has an abstract per-column deletion hook. checkDeletion starts one
 * fork/join task per referencing table and column, lets each dependent add a child entry and
 * recurse, waits for all tasks, and only then calls the superclass check.
 */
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
 * Abstract because subclasses must supply the nine checkDeletionForColumn hooks declared below,
 * one for each foreign-key column of this record.
 */
public abstract class MsmWerkzeugProjektelementBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements MsmWerkzeugProjektelementBeanConstants
 {

	/**
	 * Builds the tree under currentObjectEntry. For each table and column pair that references
	 * this object, every dependent row is asked for its own entry. That entry is attached under
	 * currentObjectEntry and, when attached, expanded by the row's own checkDeletion with the same
	 * pool. The forkJoinPool argument is only handed down here; the five tasks are started with
	 * RecursiveAction.invokeAll, not submitted to it directly.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns before any query when the asynchronous operation is already cancelled. In that
		// case super.checkDeletion is not reached either, so this level adds no children to the
		// entry.
		if (getAsync().isCancelled()) return;
		
		// Collects the tasks so that invokeAll can start them together. Nothing runs while the
		// tasks are being created and added here.
		final List<RecursiveAction> actions = new ArrayList<>();
         // Dependents of msm_planungseinheit. Because the tasks may run in parallel, several
         // threads can call addChild on the shared currentObjectEntry at the same time.
         actions.add(new RecursiveAction() {
			 @Override protected void compute() {
				// Fetches the msm_planungseinheit rows that getDependancy lists for their
				// msm_werkzeug_projektelement_id column and wraps them with getGreedyList before
				// iterating. Both lookups name the table through getTypeForTable with the same
				// string.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_planungseinheit"), getDependancy(getTypeForTable("msm_planungseinheit"), "msm_werkzeug_projektelement_id").getDependencies());
				for(PersistentAdmileoObject msm_planungseinheit : dependedObjects) {
					// Checked once per row, so a cancellation stops this task between rows. A row
					// already past the check is still finished, including its recursive walk.
					if (getAsync().isCancelled()) return;
					// The cast assumes every row of this table is a MsmPlanungseinheitBean. The
					// dependent decides, through the hook for the column that links it here, which
					// entry to return; it receives the parent entry as context.
					DeletionCheckResultEntry child = ((MsmPlanungseinheitBean) msm_planungseinheit).checkDeletionForColumnMsmWerkzeugProjektelementId(currentObjectEntry);
					// Recursion into the dependent's own dependents happens only when addChild
					// returns true. The child entry, not currentObjectEntry, becomes the parent
					// for that deeper walk, so the result mirrors the reference chain level by
					// level.
					if (currentObjectEntry.addChild(child)) msm_planungseinheit.checkDeletion(forkJoinPool, child);
				}
			 }
		 	});
         actions.add(new RecursiveAction() {
			 @Override protected void compute() {
				// Same table as this class and a column of the same name, so this finds elements
				// that point at this element through msm_werkzeug_projektelement_id. Each is
				// checked with this class's own hook and walked recursively, which can descend
				// through several levels of such elements.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "msm_werkzeug_projektelement_id").getDependencies());
				for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
					if (getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean) msm_werkzeug_projektelement).checkDeletionForColumnMsmWerkzeugProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
				}
			 }
		 	});
         actions.add(new RecursiveAction() {
			 @Override protected void compute() {
				// First of two tasks over msm_werkzeug_projektelement_vorgaenger_nachfolger. This
				// one handles link rows whose nachfolger column points at this element, each asked
				// through its Nachfolger-specific hook.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"), getDependancy(getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"), "nachfolger_msm_werkzeug_projektelement_id").getDependencies());
				for(PersistentAdmileoObject msm_werkzeug_projektelement_vorgaenger_nachfolger : dependedObjects) {
					if (getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementVorgaengerNachfolgerBean) msm_werkzeug_projektelement_vorgaenger_nachfolger).checkDeletionForColumnNachfolgerMsmWerkzeugProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) msm_werkzeug_projektelement_vorgaenger_nachfolger.checkDeletion(forkJoinPool, child);
				}
			 }
		 	});
         actions.add(new RecursiveAction() {
			 @Override protected void compute() {
				// Second pass over the same link table, this time for the vorgaenger column and
				// with the Vorgaenger-specific hook. A link row is visited once per matching
				// column, and each visit's addChild result decides separately whether to recurse.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"), getDependancy(getTypeForTable("msm_werkzeug_projektelement_vorgaenger_nachfolger"), "vorgaenger_msm_werkzeug_projektelement_id").getDependencies());
				for(PersistentAdmileoObject msm_werkzeug_projektelement_vorgaenger_nachfolger : dependedObjects) {
					if (getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementVorgaengerNachfolgerBean) msm_werkzeug_projektelement_vorgaenger_nachfolger).checkDeletionForColumnVorgaengerMsmWerkzeugProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) msm_werkzeug_projektelement_vorgaenger_nachfolger.checkDeletion(forkJoinPool, child);
				}
			 }
		 	});
         actions.add(new RecursiveAction() {
			 @Override protected void compute() {
				// Last task: personen_zeit rows referencing this element through
				// msm_werkzeug_projektelement_id. Position in the list does not fix the run order,
				// because all tasks are started together.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personen_zeit"), getDependancy(getTypeForTable("personen_zeit"), "msm_werkzeug_projektelement_id").getDependencies());
				for(PersistentAdmileoObject personen_zeit : dependedObjects) {
					if (getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PersonenZeitBean) personen_zeit).checkDeletionForColumnMsmWerkzeugProjektelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) personen_zeit.checkDeletion(forkJoinPool, child);
				}
			 }
		 	});

        // invokeAll forks the tasks and returns once each is done, or rethrows the first unchecked
        // exception it meets. In the normal case the superclass check below starts only after all
        // five walks have ended, whether they finished or stopped on cancellation. If an exception
        // is rethrown, the superclass check is skipped.
        RecursiveAction.invokeAll(actions);
		// Runs on the same entry and pool after the dependents from this class's tables are
		// attached, so any entries the superclass adds come after them.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks a position not looked up yet. Because the field is static, the first
	 * lookup by any instance fixes the position for every instance of this class and its
	 * subclasses. That holds only while each such instance's getObjectKeys() lists template_name
	 * at the same position.
	 */
	private static int templateNameIndex = Integer.MAX_VALUE;
	private int getTemplateNameIndex() {
		if(templateNameIndex == Integer.MAX_VALUE) {
			// indexOf yields -1 for a missing key. Since -1 differs from the marker, a missing key
			// is cached as -1 and never looked up again.
			templateNameIndex = getObjectKeys().indexOf("template_name");
		}
		return templateNameIndex;
	}
	public String getTemplateName() {
		final int index = getTemplateNameIndex();
		// Reads by the cached position. The cast yields null for an empty column and throws
		// ClassCastException if a non-String value is stored.
		return (String) getDataElement(index);
	}
	public void setTemplateName(String templateName) {
		// Writes by key, not by cached position, so setters do not depend on the index cache and
		// work before any getter has run.
		setDataElement("template_name", templateName);
	}
	private static int isTemplateIndex = Integer.MAX_VALUE;
	private int getIsTemplateIndex() {
		if(isTemplateIndex == Integer.MAX_VALUE) {
			isTemplateIndex = getObjectKeys().indexOf("is_template");
		}
		return isTemplateIndex;
	}
	public boolean getIsTemplate() {
		final int index = getIsTemplateIndex();
		// Unboxing cast: a null stored in is_template throws NullPointerException here. The setter
		// below can only store a boxed true or false, so the null must come from elsewhere.
		return (boolean) getDataElement(index);
	}
	public void setIsTemplate(boolean isTemplate) {
		setDataElement("is_template", isTemplate);
	}
	private static int sachNrIndex = Integer.MAX_VALUE;
	private int getSachNrIndex() {
		if(sachNrIndex == Integer.MAX_VALUE) {
			sachNrIndex = getObjectKeys().indexOf("sach_nr");
		}
		return sachNrIndex;
	}
	public String getSachNr() {
		final int index = getSachNrIndex();
		return (String) getDataElement(index);
	}
	public void setSachNr(String sachNr) {
		setDataElement("sach_nr", sachNr);
	}
	private static int einheitIndex = Integer.MAX_VALUE;
	private int getEinheitIndex() {
		if(einheitIndex == Integer.MAX_VALUE) {
			einheitIndex = getObjectKeys().indexOf("einheit");
		}
		return einheitIndex;
	}
	public String getEinheit() {
		final int index = getEinheitIndex();
		return (String) getDataElement(index);
	}
	public void setEinheit(String einheit) {
		setDataElement("einheit", einheit);
	}
	private static int lieferantIdIndex = Integer.MAX_VALUE;
	private int getLieferantIdIndex() {
		if(lieferantIdIndex == Integer.MAX_VALUE) {
			lieferantIdIndex = getObjectKeys().indexOf("lieferant_id");
		}
		return lieferantIdIndex;
	}
	/**
	 * Implemented by subclasses. checkDeletion calls hooks of this kind on dependent beans,
	 * passing the entry of the object being checked, and offers the returned entry to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferantId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the stored id with getObject. A null id returns null without any lookup. The result
	 * is typed only as PersistentEMPSObject, and the method is protected, so only subclasses can
	 * reach it.
	 */
	protected PersistentEMPSObject getLieferantId() {
		final int index = getLieferantIdIndex();
		// The column holds a Long id, not the object itself; any other stored type fails this cast
		// with ClassCastException.
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores only the id of newObj, and passing null clears the column. Example: for an object
	 * whose getId() returns 42, lieferant_id holds 42, and getLieferantId later yields
	 * getObject(42), not necessarily the same instance.
	 */
	protected void setLieferantId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("lieferant_id", null);
		} else {
			setDataElement("lieferant_id", newObj.getId());
		}
	}
	private static int isStuecklistenimportEinzelteilIndex = Integer.MAX_VALUE;
	private int getIsStuecklistenimportEinzelteilIndex() {
		if(isStuecklistenimportEinzelteilIndex == Integer.MAX_VALUE) {
			isStuecklistenimportEinzelteilIndex = getObjectKeys().indexOf("is_stuecklistenimport_einzelteil");
		}
		return isStuecklistenimportEinzelteilIndex;
	}
	/**
	 * Same unboxing rule as the other boolean getters: a null in is_stuecklistenimport_einzelteil
	 * throws NullPointerException rather than reading as false.
	 */
	public boolean getIsStuecklistenimportEinzelteil() {
		final int index = getIsStuecklistenimportEinzelteilIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsStuecklistenimportEinzelteil(boolean isStuecklistenimportEinzelteil) {
		setDataElement("is_stuecklistenimport_einzelteil", isStuecklistenimportEinzelteil);
	}
	private static int beschaffungstypIndex = Integer.MAX_VALUE;
	private int getBeschaffungstypIndex() {
		if(beschaffungstypIndex == Integer.MAX_VALUE) {
			beschaffungstypIndex = getObjectKeys().indexOf("beschaffungstyp");
		}
		return beschaffungstypIndex;
	}
	public String getBeschaffungstyp() {
		final int index = getBeschaffungstypIndex();
		return (String) getDataElement(index);
	}
	public void setBeschaffungstyp(String beschaffungstyp) {
		setDataElement("beschaffungstyp", beschaffungstyp);
	}
	private static int bemerkungIndex = Integer.MAX_VALUE;
	private int getBemerkungIndex() {
		if(bemerkungIndex == Integer.MAX_VALUE) {
			bemerkungIndex = getObjectKeys().indexOf("bemerkung");
		}
		return bemerkungIndex;
	}
	public String getBemerkung() {
		final int index = getBemerkungIndex();
		return (String) getDataElement(index);
	}
	public void setBemerkung(String bemerkung) {
		setDataElement("bemerkung", bemerkung);
	}
	private static int werkstoffIndex = Integer.MAX_VALUE;
	private int getWerkstoffIndex() {
		if(werkstoffIndex == Integer.MAX_VALUE) {
			werkstoffIndex = getObjectKeys().indexOf("werkstoff");
		}
		return werkstoffIndex;
	}
	public String getWerkstoff() {
		final int index = getWerkstoffIndex();
		return (String) getDataElement(index);
	}
	public void setWerkstoff(String werkstoff) {
		setDataElement("werkstoff", werkstoff);
	}
	private static int kurzbezeichnungStuecklisteIndex = Integer.MAX_VALUE;
	private int getKurzbezeichnungStuecklisteIndex() {
		if(kurzbezeichnungStuecklisteIndex == Integer.MAX_VALUE) {
			kurzbezeichnungStuecklisteIndex = getObjectKeys().indexOf("kurzbezeichnung_stueckliste");
		}
		return kurzbezeichnungStuecklisteIndex;
	}
	public String getKurzbezeichnungStueckliste() {
		final int index = getKurzbezeichnungStuecklisteIndex();
		return (String) getDataElement(index);
	}
	public void setKurzbezeichnungStueckliste(String kurzbezeichnungStueckliste) {
		setDataElement("kurzbezeichnung_stueckliste", kurzbezeichnungStueckliste);
	}
	private static int dokumentennummerEinzelteilIndex = Integer.MAX_VALUE;
	private int getDokumentennummerEinzelteilIndex() {
		if(dokumentennummerEinzelteilIndex == Integer.MAX_VALUE) {
			dokumentennummerEinzelteilIndex = getObjectKeys().indexOf("dokumentennummer_einzelteil");
		}
		return dokumentennummerEinzelteilIndex;
	}
	public String getDokumentennummerEinzelteil() {
		final int index = getDokumentennummerEinzelteilIndex();
		return (String) getDataElement(index);
	}
	public void setDokumentennummerEinzelteil(String dokumentennummerEinzelteil) {
		setDataElement("dokumentennummer_einzelteil", dokumentennummerEinzelteil);
	}
	private static int stueckIndex = Integer.MAX_VALUE;
	private int getStueckIndex() {
		if(stueckIndex == Integer.MAX_VALUE) {
			stueckIndex = getObjectKeys().indexOf("stueck");
		}
		return stueckIndex;
	}
	/**
	 * Boxed Integer, unlike the primitive getters. A null stueck column reads back as null without
	 * an unboxing failure, and setStueck(null) clears it.
	 */
	public Integer getStueck() {
		final int index = getStueckIndex();
		return (Integer) getDataElement(index);
	}
	public void setStueck(Integer stueck) {
		setDataElement("stueck", stueck);
	}
	private static int positionIndex = Integer.MAX_VALUE;
	private int getPositionIndex() {
		if(positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}
	public Integer getPosition() {
		final int index = getPositionIndex();
		return (Integer) getDataElement(index);
	}
	public void setPosition(Integer position) {
		setDataElement("position", position);
	}
	private static int bearbeitungsdatumIndex = Integer.MAX_VALUE;
	private int getBearbeitungsdatumIndex() {
		if(bearbeitungsdatumIndex == Integer.MAX_VALUE) {
			bearbeitungsdatumIndex = getObjectKeys().indexOf("bearbeitungsdatum");
		}
		return bearbeitungsdatumIndex;
	}
	/**
	 * Returns the stored value as is. The date setters store getOnlyDate() results, so this cast
	 * succeeds only when those results are DateUtil values.
	 */
	public de.belnevex.base.util.DateUtil getBearbeitungsdatum() {
		final int index = getBearbeitungsdatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}
	/**
	 * Accepts any java.util.Date but never stores it directly: it wraps the argument in a new
	 * DateUtil and stores what getOnlyDate() returns. A null argument clears the column instead of
	 * being wrapped, which would otherwise pass null into the DateUtil constructor.
	 */
	public void setBearbeitungsdatum(java.util.Date  bearbeitungsdatum) {
		if (bearbeitungsdatum != null) {
			setDataElement("bearbeitungsdatum", new de.belnevex.base.util.DateUtil(bearbeitungsdatum).getOnlyDate());
		} else {
			setDataElement("bearbeitungsdatum", null);			
		}
	}
	private static int bearbeiterIdIndex = Integer.MAX_VALUE;
	private int getBearbeiterIdIndex() {
		if(bearbeiterIdIndex == Integer.MAX_VALUE) {
			bearbeiterIdIndex = getObjectKeys().indexOf("bearbeiter_id");
		}
		return bearbeiterIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBearbeiterId() {
		final int index = getBearbeiterIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	/**
	 * Same id-only storage as setLieferantId. bearbeiter_id keeps the id, and getBearbeiterId
	 * resolves it again through getObject on each call.
	 */
	protected void setBearbeiterId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("bearbeiter_id", null);
		} else {
			setDataElement("bearbeiter_id", newObj.getId());
		}
	}
	private static int dokumentennummerIndex = Integer.MAX_VALUE;
	private int getDokumentennummerIndex() {
		if(dokumentennummerIndex == Integer.MAX_VALUE) {
			dokumentennummerIndex = getObjectKeys().indexOf("dokumentennummer");
		}
		return dokumentennummerIndex;
	}
	public String getDokumentennummer() {
		final int index = getDokumentennummerIndex();
		return (String) getDataElement(index);
	}
	public void setDokumentennummer(String dokumentennummer) {
		setDataElement("dokumentennummer", dokumentennummer);
	}
	private static int betriebsmittelnummerIndex = Integer.MAX_VALUE;
	private int getBetriebsmittelnummerIndex() {
		if(betriebsmittelnummerIndex == Integer.MAX_VALUE) {
			betriebsmittelnummerIndex = getObjectKeys().indexOf("betriebsmittelnummer");
		}
		return betriebsmittelnummerIndex;
	}
	public String getBetriebsmittelnummer() {
		final int index = getBetriebsmittelnummerIndex();
		return (String) getDataElement(index);
	}
	public void setBetriebsmittelnummer(String betriebsmittelnummer) {
		setDataElement("betriebsmittelnummer", betriebsmittelnummer);
	}
	private static int planProTagIndex = Integer.MAX_VALUE;
	private int getPlanProTagIndex() {
		if(planProTagIndex == Integer.MAX_VALUE) {
			planProTagIndex = getObjectKeys().indexOf("plan_pro_tag");
		}
		return planProTagIndex;
	}
	public String getPlanProTag() {
		final int index = getPlanProTagIndex();
		return (String) getDataElement(index);
	}
	public void setPlanProTag(String planProTag) {
		setDataElement("plan_pro_tag", planProTag);
	}
	private static int enddatumPlanIndex = Integer.MAX_VALUE;
	private int getEnddatumPlanIndex() {
		if(enddatumPlanIndex == Integer.MAX_VALUE) {
			enddatumPlanIndex = getObjectKeys().indexOf("enddatum_plan");
		}
		return enddatumPlanIndex;
	}
	/**
	 * Same read path as getBearbeitungsdatum. A null enddatum_plan column returns null, because
	 * the cast to a reference type lets null through.
	 */
	public de.belnevex.base.util.DateUtil getEnddatumPlan() {
		final int index = getEnddatumPlanIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}
	public void setEnddatumPlan(java.util.Date  enddatumPlan) {
		if (enddatumPlan != null) {
			setDataElement("enddatum_plan", new de.belnevex.base.util.DateUtil(enddatumPlan).getOnlyDate());
		} else {
			setDataElement("enddatum_plan", null);			
		}
	}
	private static int isPlanUebernehmenIndex = Integer.MAX_VALUE;
	private int getIsPlanUebernehmenIndex() {
		if(isPlanUebernehmenIndex == Integer.MAX_VALUE) {
			isPlanUebernehmenIndex = getObjectKeys().indexOf("is_plan_uebernehmen");
		}
		return isPlanUebernehmenIndex;
	}
	public boolean getIsPlanUebernehmen() {
		final int index = getIsPlanUebernehmenIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsPlanUebernehmen(boolean isPlanUebernehmen) {
		setDataElement("is_plan_uebernehmen", isPlanUebernehmen);
	}
	private static int offsetAmEndtagIstIndex = Integer.MAX_VALUE;
	private int getOffsetAmEndtagIstIndex() {
		if(offsetAmEndtagIstIndex == Integer.MAX_VALUE) {
			offsetAmEndtagIstIndex = getObjectKeys().indexOf("offset_am_endtag_ist");
		}
		return offsetAmEndtagIstIndex;
	}
	/**
	 * A null offset_am_endtag_ist throws NullPointerException on unboxing. A stored Integer throws
	 * ClassCastException, because the cast goes through Long.
	 */
	public long getOffsetAmEndtagIst() {
		final int index = getOffsetAmEndtagIstIndex();
		return (long) getDataElement(index);
	}
	/**
	 * The primitive argument is boxed to Long, so values written here always pass the getter's
	 * cast.
	 */
	public void setOffsetAmEndtagIst(long offsetAmEndtagIst) {
		setDataElement("offset_am_endtag_ist", offsetAmEndtagIst);
	}
	private static int enddatumIstIndex = Integer.MAX_VALUE;
	private int getEnddatumIstIndex() {
		if(enddatumIstIndex == Integer.MAX_VALUE) {
			enddatumIstIndex = getObjectKeys().indexOf("enddatum_ist");
		}
		return enddatumIstIndex;
	}
	public de.belnevex.base.util.DateUtil getEnddatumIst() {
		final int index = getEnddatumIstIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}
	public void setEnddatumIst(java.util.Date  enddatumIst) {
		if (enddatumIst != null) {
			setDataElement("enddatum_ist", new de.belnevex.base.util.DateUtil(enddatumIst).getOnlyDate());
		} else {
			setDataElement("enddatum_ist", null);			
		}
	}
	private static int fertigstellungsstatusIndex = Integer.MAX_VALUE;
	private int getFertigstellungsstatusIndex() {
		if(fertigstellungsstatusIndex == Integer.MAX_VALUE) {
			fertigstellungsstatusIndex = getObjectKeys().indexOf("fertigstellungsstatus");
		}
		return fertigstellungsstatusIndex;
	}
	public String getFertigstellungsstatus() {
		final int index = getFertigstellungsstatusIndex();
		return (String) getDataElement(index);
	}
	public void setFertigstellungsstatus(String fertigstellungsstatus) {
		setDataElement("fertigstellungsstatus", fertigstellungsstatus);
	}
	private static int offsetAmStarttagIstIndex = Integer.MAX_VALUE;
	private int getOffsetAmStarttagIstIndex() {
		if(offsetAmStarttagIstIndex == Integer.MAX_VALUE) {
			offsetAmStarttagIstIndex = getObjectKeys().indexOf("offset_am_starttag_ist");
		}
		return offsetAmStarttagIstIndex;
	}
	public long getOffsetAmStarttagIst() {
		final int index = getOffsetAmStarttagIstIndex();
		return (long) getDataElement(index);
	}
	public void setOffsetAmStarttagIst(long offsetAmStarttagIst) {
		setDataElement("offset_am_starttag_ist", offsetAmStarttagIst);
	}
	private static int istMaschineIndex = Integer.MAX_VALUE;
	private int getIstMaschineIndex() {
		if(istMaschineIndex == Integer.MAX_VALUE) {
			istMaschineIndex = getObjectKeys().indexOf("ist_maschine");
		}
		return istMaschineIndex;
	}
	/**
	 * ist_maschine is a plain Long value and is not resolved through getObject like the _id
	 * columns. It may be null, since both getter and setter use the boxed type.
	 */
	public Long getIstMaschine() {
		final int index = getIstMaschineIndex();
		return (Long) getDataElement(index);
	}
	public void setIstMaschine(Long istMaschine) {
		setDataElement("ist_maschine", istMaschine);
	}
	private static int istMitarbeiterIndex = Integer.MAX_VALUE;
	private int getIstMitarbeiterIndex() {
		if(istMitarbeiterIndex == Integer.MAX_VALUE) {
			istMitarbeiterIndex = getObjectKeys().indexOf("ist_mitarbeiter");
		}
		return istMitarbeiterIndex;
	}
	public Long getIstMitarbeiter() {
		final int index = getIstMitarbeiterIndex();
		return (Long) getDataElement(index);
	}
	public void setIstMitarbeiter(Long istMitarbeiter) {
		setDataElement("ist_mitarbeiter", istMitarbeiter);
	}
	private static int istWerkzeugIndex = Integer.MAX_VALUE;
	private int getIstWerkzeugIndex() {
		if(istWerkzeugIndex == Integer.MAX_VALUE) {
			istWerkzeugIndex = getObjectKeys().indexOf("ist_werkzeug");
		}
		return istWerkzeugIndex;
	}
	public Long getIstWerkzeug() {
		final int index = getIstWerkzeugIndex();
		return (Long) getDataElement(index);
	}
	public void setIstWerkzeug(Long istWerkzeug) {
		setDataElement("ist_werkzeug", istWerkzeug);
	}
	private static int startdatumIstIndex = Integer.MAX_VALUE;
	private int getStartdatumIstIndex() {
		if(startdatumIstIndex == Integer.MAX_VALUE) {
			startdatumIstIndex = getObjectKeys().indexOf("startdatum_ist");
		}
		return startdatumIstIndex;
	}
	public de.belnevex.base.util.DateUtil getStartdatumIst() {
		final int index = getStartdatumIstIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}
	/**
	 * Same wrapping as the other date setters. startdatum_ist is stored from getOnlyDate() of a
	 * fresh DateUtil, never from the caller's Date instance.
	 */
	public void setStartdatumIst(java.util.Date  startdatumIst) {
		if (startdatumIst != null) {
			setDataElement("startdatum_ist", new de.belnevex.base.util.DateUtil(startdatumIst).getOnlyDate());
		} else {
			setDataElement("startdatum_ist", null);			
		}
	}
	private static int ressourceMaschineIdIndex = Integer.MAX_VALUE;
	private int getRessourceMaschineIdIndex() {
		if(ressourceMaschineIdIndex == Integer.MAX_VALUE) {
			ressourceMaschineIdIndex = getObjectKeys().indexOf("ressource_maschine_id");
		}
		return ressourceMaschineIdIndex;
	}
	/**
	 * Subclass hook for ressource_maschine_id. It is declared next to the column it belongs to,
	 * like every other hook here, and is called with the entry of the object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRessourceMaschineId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRessourceMaschineId() {
		final int index = getRessourceMaschineIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	protected void setRessourceMaschineId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("ressource_maschine_id", null);
		} else {
			setDataElement("ressource_maschine_id", newObj.getId());
		}
	}
	private static int ressourcePersonIdIndex = Integer.MAX_VALUE;
	private int getRessourcePersonIdIndex() {
		if(ressourcePersonIdIndex == Integer.MAX_VALUE) {
			ressourcePersonIdIndex = getObjectKeys().indexOf("ressource_person_id");
		}
		return ressourcePersonIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnRessourcePersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRessourcePersonId() {
		final int index = getRessourcePersonIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	protected void setRessourcePersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("ressource_person_id", null);
		} else {
			setDataElement("ressource_person_id", newObj.getId());
		}
	}
	private static int offsetAmStarttagPlanIndex = Integer.MAX_VALUE;
	private int getOffsetAmStarttagPlanIndex() {
		if(offsetAmStarttagPlanIndex == Integer.MAX_VALUE) {
			offsetAmStarttagPlanIndex = getObjectKeys().indexOf("offset_am_starttag_plan");
		}
		return offsetAmStarttagPlanIndex;
	}
	/**
	 * Primitive long, so a null offset_am_starttag_plan fails on read with NullPointerException,
	 * and 0 is a stored value rather than a missing one.
	 */
	public long getOffsetAmStarttagPlan() {
		final int index = getOffsetAmStarttagPlanIndex();
		return (long) getDataElement(index);
	}
	public void setOffsetAmStarttagPlan(long offsetAmStarttagPlan) {
		setDataElement("offset_am_starttag_plan", offsetAmStarttagPlan);
	}
	private static int startdatumPlanIndex = Integer.MAX_VALUE;
	private int getStartdatumPlanIndex() {
		if(startdatumPlanIndex == Integer.MAX_VALUE) {
			startdatumPlanIndex = getObjectKeys().indexOf("startdatum_plan");
		}
		return startdatumPlanIndex;
	}
	public de.belnevex.base.util.DateUtil getStartdatumPlan() {
		final int index = getStartdatumPlanIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}
	public void setStartdatumPlan(java.util.Date  startdatumPlan) {
		if (startdatumPlan != null) {
			setDataElement("startdatum_plan", new de.belnevex.base.util.DateUtil(startdatumPlan).getOnlyDate());
		} else {
			setDataElement("startdatum_plan", null);			
		}
	}
	private static int fertigstellungsterminIndex = Integer.MAX_VALUE;
	private int getFertigstellungsterminIndex() {
		if(fertigstellungsterminIndex == Integer.MAX_VALUE) {
			fertigstellungsterminIndex = getObjectKeys().indexOf("fertigstellungstermin");
		}
		return fertigstellungsterminIndex;
	}
	public de.belnevex.base.util.DateUtil getFertigstellungstermin() {
		final int index = getFertigstellungsterminIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}
	public void setFertigstellungstermin(java.util.Date  fertigstellungstermin) {
		if (fertigstellungstermin != null) {
			setDataElement("fertigstellungstermin", new de.belnevex.base.util.DateUtil(fertigstellungstermin).getOnlyDate());
		} else {
			setDataElement("fertigstellungstermin", null);			
		}
	}
	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex() {
		if(locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}
	/**
	 * Subclass hook for location_id, following the same calling pattern as the hooks checkDeletion
	 * invokes on dependents.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getLocationId() {
		final int index = getLocationIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	protected void setLocationId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("location_id", null);
		} else {
			setDataElement("location_id", newObj.getId());
		}
	}
	private static int schichtplanIdIndex = Integer.MAX_VALUE;
	private int getSchichtplanIdIndex() {
		if(schichtplanIdIndex == Integer.MAX_VALUE) {
			schichtplanIdIndex = getObjectKeys().indexOf("schichtplan_id");
		}
		return schichtplanIdIndex;
	}
	/**
	 * Subclass hook for schichtplan_id. The entry it returns goes through addChild, which decides
	 * whether a deeper walk follows.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getSchichtplanId() {
		final int index = getSchichtplanIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	protected void setSchichtplanId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("schichtplan_id", null);
		} else {
			setDataElement("schichtplan_id", newObj.getId());
		}
	}
	private static int pufferzeitIndex = Integer.MAX_VALUE;
	private int getPufferzeitIndex() {
		if(pufferzeitIndex == Integer.MAX_VALUE) {
			pufferzeitIndex = getObjectKeys().indexOf("pufferzeit");
		}
		return pufferzeitIndex;
	}
	/**
	 * pufferzeit is a boxed Long, so the column can be empty. No conversion or unit handling
	 * happens here; the value is stored and returned exactly as given.
	 */
	public Long getPufferzeit() {
		final int index = getPufferzeitIndex();
		return (Long) getDataElement(index);
	}
	public void setPufferzeit(Long pufferzeit) {
		setDataElement("pufferzeit", pufferzeit);
	}
	private static int planMaschineIndex = Integer.MAX_VALUE;
	private int getPlanMaschineIndex() {
		if(planMaschineIndex == Integer.MAX_VALUE) {
			planMaschineIndex = getObjectKeys().indexOf("plan_maschine");
		}
		return planMaschineIndex;
	}
	public Long getPlanMaschine() {
		final int index = getPlanMaschineIndex();
		return (Long) getDataElement(index);
	}
	public void setPlanMaschine(Long planMaschine) {
		setDataElement("plan_maschine", planMaschine);
	}
	private static int planMitarbeiterIndex = Integer.MAX_VALUE;
	private int getPlanMitarbeiterIndex() {
		if(planMitarbeiterIndex == Integer.MAX_VALUE) {
			planMitarbeiterIndex = getObjectKeys().indexOf("plan_mitarbeiter");
		}
		return planMitarbeiterIndex;
	}
	public Long getPlanMitarbeiter() {
		final int index = getPlanMitarbeiterIndex();
		return (Long) getDataElement(index);
	}
	public void setPlanMitarbeiter(Long planMitarbeiter) {
		setDataElement("plan_mitarbeiter", planMitarbeiter);
	}
	private static int planWerkzeugIndex = Integer.MAX_VALUE;
	private int getPlanWerkzeugIndex() {
		if(planWerkzeugIndex == Integer.MAX_VALUE) {
			planWerkzeugIndex = getObjectKeys().indexOf("plan_werkzeug");
		}
		return planWerkzeugIndex;
	}
	public Long getPlanWerkzeug() {
		final int index = getPlanWerkzeugIndex();
		return (Long) getDataElement(index);
	}
	public void setPlanWerkzeug(Long planWerkzeug) {
		setDataElement("plan_werkzeug", planWerkzeug);
	}
	private static int msmAFertigungsverfahrenIdIndex = Integer.MAX_VALUE;
	private int getMsmAFertigungsverfahrenIdIndex() {
		if(msmAFertigungsverfahrenIdIndex == Integer.MAX_VALUE) {
			msmAFertigungsverfahrenIdIndex = getObjectKeys().indexOf("msm_a_fertigungsverfahren_id");
		}
		return msmAFertigungsverfahrenIdIndex;
	}
	/**
	 * Subclass hook for msm_a_fertigungsverfahren_id. Like the others, it receives the parent
	 * entry and returns the entry to attach.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmAFertigungsverfahrenId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getMsmAFertigungsverfahrenId() {
		final int index = getMsmAFertigungsverfahrenIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	protected void setMsmAFertigungsverfahrenId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("msm_a_fertigungsverfahren_id", null);
		} else {
			setDataElement("msm_a_fertigungsverfahren_id", newObj.getId());
		}
	}
	private static int reihenfolgeIndex = Integer.MAX_VALUE;
	private int getReihenfolgeIndex() {
		if(reihenfolgeIndex == Integer.MAX_VALUE) {
			reihenfolgeIndex = getObjectKeys().indexOf("reihenfolge");
		}
		return reihenfolgeIndex;
	}
	public Integer getReihenfolge() {
		final int index = getReihenfolgeIndex();
		return (Integer) getDataElement(index);
	}
	public void setReihenfolge(Integer reihenfolge) {
		setDataElement("reihenfolge", reihenfolge);
	}
	/**
	 * The index of this class's own reference column, msm_werkzeug_projektelement_id. It is cached
	 * in the same static way as every other column position.
	 */
	private static int msmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;
	private int getMsmWerkzeugProjektelementIdIndex() {
		if(msmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE) {
			msmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf("msm_werkzeug_projektelement_id");
		}
		return msmWerkzeugProjektelementIdIndex;
	}
	/**
	 * checkDeletion calls this hook on other elements whose msm_werkzeug_projektelement_id points
	 * at the element being checked. The entry it returns is offered to the parent's addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getMsmWerkzeugProjektelementId() {
		final int index = getMsmWerkzeugProjektelementIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	/**
	 * Sets the column that the self-referencing task in checkDeletion searches. After this call,
	 * this element shows up as a dependent when the element with the stored id is checked.
	 */
	protected void setMsmWerkzeugProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("msm_werkzeug_projektelement_id", null);
		} else {
			setDataElement("msm_werkzeug_projektelement_id", newObj.getId());
		}
	}
	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex() {
		if(nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}
	/**
	 * nummer is read as a primitive long, so a missing value throws NullPointerException instead
	 * of returning a default.
	 */
	public long getNummer() {
		final int index = getNummerIndex();
		return (long) getDataElement(index);
	}
	public void setNummer(long nummer) {
		setDataElement("nummer", nummer);
	}
	private static int msmWerkzeugProjektelementTypIndex = Integer.MAX_VALUE;
	private int getMsmWerkzeugProjektelementTypIndex() {
		if(msmWerkzeugProjektelementTypIndex == Integer.MAX_VALUE) {
			msmWerkzeugProjektelementTypIndex = getObjectKeys().indexOf("msm_werkzeug_projektelement_typ");
		}
		return msmWerkzeugProjektelementTypIndex;
	}
	/**
	 * Type stored as plain text. No check against allowed values happens here; any String, or
	 * null, is written by the setter and read back unchanged.
	 */
	public String getMsmWerkzeugProjektelementTyp() {
		final int index = getMsmWerkzeugProjektelementTypIndex();
		return (String) getDataElement(index);
	}
	public void setMsmWerkzeugProjektelementTyp(String msmWerkzeugProjektelementTyp) {
		setDataElement("msm_werkzeug_projektelement_typ", msmWerkzeugProjektelementTyp);
	}
	private static int msmWerkzeugplanungsgruppeIdIndex = Integer.MAX_VALUE;
	private int getMsmWerkzeugplanungsgruppeIdIndex() {
		if(msmWerkzeugplanungsgruppeIdIndex == Integer.MAX_VALUE) {
			msmWerkzeugplanungsgruppeIdIndex = getObjectKeys().indexOf("msm_werkzeugplanungsgruppe_id");
		}
		return msmWerkzeugplanungsgruppeIdIndex;
	}
	/**
	 * Subclass hook for msm_werkzeugplanungsgruppe_id, handled in the same way as the other
	 * foreign-key hooks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugplanungsgruppeId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getMsmWerkzeugplanungsgruppeId() {
		final int index = getMsmWerkzeugplanungsgruppeIdIndex();
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id) : null;
	}
	protected void setMsmWerkzeugplanungsgruppeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("msm_werkzeugplanungsgruppe_id", null);
		} else {
			setDataElement("msm_werkzeugplanungsgruppe_id", newObj.getId());
		}
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * Overrides an inherited getBeschreibung, so callers holding a supertype reference read this
	 * record's beschreibung column through the cached index.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	/**
	 * Overrides an inherited getName, so code working with the supertype reads this record's name
	 * column. The value is null when the column is empty.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}
	/**
	 * Writes by key like every setter. The next getName reads the value back through the shared
	 * cached position of the name column.
	 */
	public void setName(String name) {
		setDataElement("name", name);
	}

 }
