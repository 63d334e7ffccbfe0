package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base bean for the stellenausschreibung table: each column is read by position in
 * getObjectKeys(), with that position cached in a static field per column, and deletion checks fan
 * out over every table that references this row through stellenausschreibung_id.
 */
public abstract class StellenausschreibungBean extends PersistentAdmileoObject implements StellenausschreibungBeanConstants {

	/**
	 * Builds one task per dependent table, runs them all together, and only then hands over to the
	 * superclass check, so super sees the children already added to currentObjectEntry.
	 */
	@Override
	public void checkDeletion(
			final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns at once, without adding children or running the superclass
		// check.
		if(getAsync().isCancelled()) {
		    return;
        }
		// Abhängige Objekte je Tabelle parallel prüfen
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// Each task loads the rows of one table whose stellenausschreibung_id points here, asks
		// each row how deleting this object affects it, and descends only into rows whose entry
		// was newly added.
		actions.add(new RecursiveAction() { 

			@Override
			protected void compute() {
				// getGreedyList loads all dependent rows before the loop starts, so a table with
				// no matching rows adds nothing to currentObjectEntry.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("auswahl_verfahren") ,
						getDependancy(getTypeForTable("auswahl_verfahren") ,
								"stellenausschreibung_id").getDependencies());
				for(PersistentAdmileoObject auswahl_verfahren:dependedObjects){
					// Cancellation is checked again before each row, so a long list stops partway
					// through and leaves the children added so far in place.
					if(getAsync().isCancelled()) {
					    return;
				    }
					// The cast only succeeds if the type registered for the table is
					// AuswahlVerfahrenBean; renaming the table or the bean class breaks it at
					// runtime.
					DeletionCheckResultEntry child = ((AuswahlVerfahrenBean)auswahl_verfahren).checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
					// The recursive check runs only when addChild reports the entry as added; this
					// is the only guard in this method against walking the same object twice.
					if(currentObjectEntry.addChild(child) ){
						auswahl_verfahren.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() { 

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbung") ,
						getDependancy(getTypeForTable("bewerbung") ,
								"stellenausschreibung_id").getDependencies());
				for(PersistentAdmileoObject bewerbung:dependedObjects){
					if(getAsync().isCancelled()) {
					    return;
				    }
					DeletionCheckResultEntry child = ((BewerbungBean)bewerbung).checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
					if(currentObjectEntry.addChild(child) ){
						bewerbung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() { 

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten") ,
						getDependancy(getTypeForTable("mdm_meldungsdaten") ,
								"stellenausschreibung_id").getDependencies());
				for(PersistentAdmileoObject mdm_meldungsdaten:dependedObjects){
					if(getAsync().isCancelled()) {
					    return;
				    }
					DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
					if(currentObjectEntry.addChild(child) ){
						mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() { 

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("veroeffentlichung") ,
						getDependancy(getTypeForTable("veroeffentlichung") ,
								"stellenausschreibung_id").getDependencies());
				for(PersistentAdmileoObject veroeffentlichung:dependedObjects){
					if(getAsync().isCancelled()) {
					    return;
				    }
					DeletionCheckResultEntry child = ((VeroeffentlichungBean)veroeffentlichung).checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
					if(currentObjectEntry.addChild(child) ){
						veroeffentlichung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() { 

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewertungs_vorlage_stellenausschreibung") ,
						getDependancy(getTypeForTable("x_bewertungs_vorlage_stellenausschreibung") ,
								"stellenausschreibung_id").getDependencies());
				for(PersistentAdmileoObject x_bewertungs_vorlage_stellenausschreibung:dependedObjects){
					if(getAsync().isCancelled()) {
					    return;
				    }
					DeletionCheckResultEntry child = ((XBewertungsVorlageStellenausschreibungBean)x_bewertungs_vorlage_stellenausschreibung).checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
					if(currentObjectEntry.addChild(child) ){
						x_bewertungs_vorlage_stellenausschreibung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() { 

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stellenausschreibung_bearbeiter") ,
						getDependancy(getTypeForTable("x_stellenausschreibung_bearbeiter") ,
								"stellenausschreibung_id").getDependencies());
				for(PersistentAdmileoObject x_stellenausschreibung_bearbeiter:dependedObjects){
					if(getAsync().isCancelled()) {
					    return;
				    }
					DeletionCheckResultEntry child = ((XStellenausschreibungBearbeiterBean)x_stellenausschreibung_bearbeiter).checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
					if(currentObjectEntry.addChild(child) ){
						x_stellenausschreibung_bearbeiter.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() { 

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stellenausschreibung_skills") ,
						getDependancy(getTypeForTable("x_stellenausschreibung_skills") ,
								"stellenausschreibung_id").getDependencies());
				for(PersistentAdmileoObject x_stellenausschreibung_skills:dependedObjects){
					if(getAsync().isCancelled()) {
					    return;
				    }
					DeletionCheckResultEntry child = ((XStellenausschreibungSkillsBean)x_stellenausschreibung_skills).checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
					if(currentObjectEntry.addChild(child) ){
						x_stellenausschreibung_skills.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		// invokeAll blocks until all seven tasks have finished, so the superclass check runs only
		// after every dependent table has been covered. The tasks share currentObjectEntry, so
		// addChild may be called from several threads at once.
		RecursiveAction.invokeAll(actions);
		// This runs even if cancellation happened inside a task, because the tasks only return
		// early and do not stop this method.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Bewerbungstyp
	 * <p>Gibt den Bewerbungstyp an, mit der sich der Bewerber bewirbt.</>
	 */
	private static int bewerbungstypIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE means not yet looked up. The cached position is static, so every instance
	 * shares it, and every instance must return the same key order from getObjectKeys(). If the
	 * column is absent, indexOf gives -1, and that is cached as well.
	 */
	private int getBewerbungstypIndex(){
		// Two threads can both see the marker and both do the lookup; they store the same value,
		// so the race only costs a repeated lookup.
		if (bewerbungstypIndex == Integer.MAX_VALUE){
			bewerbungstypIndex = getObjectKeys().indexOf(SPALTE_BEWERBUNGSTYP);
		}
		return bewerbungstypIndex;
	}

	public String getBewerbungstyp() {
		final int index = getBewerbungstypIndex();
		return (String) getDataElement(index);
	}

	/**
	 * set Bewerbungstyp<br>
	 * Bewerbungstyp<br>
	 * <p>Gibt den Bewerbungstyp an, mit der sich der Bewerber bewirbt.</p><br>
	 */
	public void setBewerbungstyp(final String bewerbungstyp) {
		// Setters write by column name, not by cached position, so they do not depend on the index
		// cache.
		setDataElement(SPALTE_BEWERBUNGSTYP, bewerbungstyp);
	}


	/**
	 * Web freigegeben
	 * <p>Gibt an ob diese Stellenausschreibung für die Veröffentlichung im Stellenserver freigegeben ist.</>
	 */
	private static int webFreigegebenIndex = Integer.MAX_VALUE;

	private int getWebFreigegebenIndex(){
		if (webFreigegebenIndex == Integer.MAX_VALUE){
			webFreigegebenIndex = getObjectKeys().indexOf(SPALTE_WEB_FREIGEGEBEN);
		}
		return webFreigegebenIndex;
	}

	public boolean getWebFreigegeben() {
		final int index = getWebFreigegebenIndex();
		// Unboxing to boolean throws NullPointerException when the column holds null; the same
		// holds for every other boolean getter here.
		return (boolean) getDataElement(index);
	}

	/**
	 * set Web freigegeben<br>
	 * Web freigegeben<br>
	 * <p>Gibt an ob diese Stellenausschreibung für die Veröffentlichung im Stellenserver freigegeben ist.</p><br>
	 */
	public void setWebFreigegeben(final boolean webFreigegeben) {
		setDataElement(SPALTE_WEB_FREIGEGEBEN, webFreigegeben);
	}


	/**
	 * Enable dokumente
	 * <p>Ob in der Ausschreibung Bewerbungsdokumente akzeptiert werden</>
	 */
	private static int enableDokumenteIndex = Integer.MAX_VALUE;

	private int getEnableDokumenteIndex(){
		if (enableDokumenteIndex == Integer.MAX_VALUE){
			enableDokumenteIndex = getObjectKeys().indexOf(SPALTE_ENABLE_DOKUMENTE);
		}
		return enableDokumenteIndex;
	}

	public boolean getEnableDokumente() {
		final int index = getEnableDokumenteIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Enable dokumente<br>
	 * Enable dokumente<br>
	 * <p>Ob in der Ausschreibung Bewerbungsdokumente akzeptiert werden</p><br>
	 */
	public void setEnableDokumente(final boolean enableDokumente) {
		setDataElement(SPALTE_ENABLE_DOKUMENTE, enableDokumente);
	}


	/**
	 * Enable anschreiben
	 * <p>Ob in der Ausschreibung ein Anschreiben akzeptiert wird</>
	 */
	private static int enableAnschreibenIndex = Integer.MAX_VALUE;

	private int getEnableAnschreibenIndex(){
		if (enableAnschreibenIndex == Integer.MAX_VALUE){
			enableAnschreibenIndex = getObjectKeys().indexOf(SPALTE_ENABLE_ANSCHREIBEN);
		}
		return enableAnschreibenIndex;
	}

	public boolean getEnableAnschreiben() {
		final int index = getEnableAnschreibenIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Enable anschreiben<br>
	 * Enable anschreiben<br>
	 * <p>Ob in der Ausschreibung ein Anschreiben akzeptiert wird</p><br>
	 */
	public void setEnableAnschreiben(final boolean enableAnschreiben) {
		setDataElement(SPALTE_ENABLE_ANSCHREIBEN, enableAnschreiben);
	}


	/**
	 * Enable weitere qualifikationen
	 * <p>Ob im Bewerberportal weitere Qualifikationen eingesehen werden sollen.</>
	 */
	private static int enableWeitereQualifikationenIndex = Integer.MAX_VALUE;

	private int getEnableWeitereQualifikationenIndex(){
		if (enableWeitereQualifikationenIndex == Integer.MAX_VALUE){
			enableWeitereQualifikationenIndex = getObjectKeys().indexOf(SPALTE_ENABLE_WEITERE_QUALIFIKATIONEN);
		}
		return enableWeitereQualifikationenIndex;
	}

	public boolean getEnableWeitereQualifikationen() {
		final int index = getEnableWeitereQualifikationenIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Enable weitere qualifikationen<br>
	 * Enable weitere qualifikationen<br>
	 * <p>Ob im Bewerberportal weitere Qualifikationen eingesehen werden sollen.</p><br>
	 */
	public void setEnableWeitereQualifikationen(final boolean enableWeitereQualifikationen) {
		setDataElement(SPALTE_ENABLE_WEITERE_QUALIFIKATIONEN, enableWeitereQualifikationen);
	}


	/**
	 * Show weitere ereignisse
	 * <p>Ob im Bewerberportal, die weiteren Ereignisse eingeblendet werden sollen.</>
	 */
	private static int showWeitereEreignisseIndex = Integer.MAX_VALUE;

	private int getShowWeitereEreignisseIndex(){
		if (showWeitereEreignisseIndex == Integer.MAX_VALUE){
			showWeitereEreignisseIndex = getObjectKeys().indexOf(SPALTE_SHOW_WEITERE_EREIGNISSE);
		}
		return showWeitereEreignisseIndex;
	}

	public boolean getShowWeitereEreignisse() {
		final int index = getShowWeitereEreignisseIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Show weitere ereignisse<br>
	 * Show weitere ereignisse<br>
	 * <p>Ob im Bewerberportal, die weiteren Ereignisse eingeblendet werden sollen.</p><br>
	 */
	public void setShowWeitereEreignisse(final boolean showWeitereEreignisse) {
		setDataElement(SPALTE_SHOW_WEITERE_EREIGNISSE, showWeitereEreignisse);
	}


	/**
	 * Show berufe
	 * <p>Ob im Bewerberportal, die Berufe eingeblendet werden sollen.</>
	 */
	private static int showBerufeIndex = Integer.MAX_VALUE;

	private int getShowBerufeIndex(){
		if (showBerufeIndex == Integer.MAX_VALUE){
			showBerufeIndex = getObjectKeys().indexOf(SPALTE_SHOW_BERUFE);
		}
		return showBerufeIndex;
	}

	public boolean getShowBerufe() {
		final int index = getShowBerufeIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Show berufe<br>
	 * Show berufe<br>
	 * <p>Ob im Bewerberportal, die Berufe eingeblendet werden sollen.</p><br>
	 */
	public void setShowBerufe(final boolean showBerufe) {
		setDataElement(SPALTE_SHOW_BERUFE, showBerufe);
	}


	/**
	 * Show studien
	 * <p>Ob im Bewerberportal, die Studien eingeblendet werden sollen.</>
	 */
	private static int showStudienIndex = Integer.MAX_VALUE;

	private int getShowStudienIndex(){
		if (showStudienIndex == Integer.MAX_VALUE){
			showStudienIndex = getObjectKeys().indexOf(SPALTE_SHOW_STUDIEN);
		}
		return showStudienIndex;
	}

	public boolean getShowStudien() {
		final int index = getShowStudienIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Show studien<br>
	 * Show studien<br>
	 * <p>Ob im Bewerberportal, die Studien eingeblendet werden sollen.</p><br>
	 */
	public void setShowStudien(final boolean showStudien) {
		setDataElement(SPALTE_SHOW_STUDIEN, showStudien);
	}


	/**
	 * Show ausbildung
	 * <p>Ob im Bewerberportal, die Ausbildung eingeblendet werden soll.</>
	 */
	private static int showAusbildungIndex = Integer.MAX_VALUE;

	private int getShowAusbildungIndex(){
		if (showAusbildungIndex == Integer.MAX_VALUE){
			showAusbildungIndex = getObjectKeys().indexOf(SPALTE_SHOW_AUSBILDUNG);
		}
		return showAusbildungIndex;
	}

	public boolean getShowAusbildung() {
		final int index = getShowAusbildungIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Show ausbildung<br>
	 * Show ausbildung<br>
	 * <p>Ob im Bewerberportal, die Ausbildung eingeblendet werden soll.</p><br>
	 */
	public void setShowAusbildung(final boolean showAusbildung) {
		setDataElement(SPALTE_SHOW_AUSBILDUNG, showAusbildung);
	}


	/**
	 * Show schule
	 * <p>Ob im Bewerberportal, die Schulen aus dem lebenslauf eingeblendet werden sollen.</>
	 */
	private static int showSchuleIndex = Integer.MAX_VALUE;

	private int getShowSchuleIndex(){
		if (showSchuleIndex == Integer.MAX_VALUE){
			showSchuleIndex = getObjectKeys().indexOf(SPALTE_SHOW_SCHULE);
		}
		return showSchuleIndex;
	}

	public boolean getShowSchule() {
		final int index = getShowSchuleIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Show schule<br>
	 * Show schule<br>
	 * <p>Ob im Bewerberportal, die Schulen aus dem lebenslauf eingeblendet werden sollen.</p><br>
	 */
	public void setShowSchule(final boolean showSchule) {
		setDataElement(SPALTE_SHOW_SCHULE, showSchule);
	}


	/**
	 * Standort Id
	 * <p>Gibt an an welchem Standort sich die Stelle befindet.</>
	 */
	private static int standortIdIndex = Integer.MAX_VALUE;

	private int getStandortIdIndex(){
		if (standortIdIndex == Integer.MAX_VALUE){
			standortIdIndex = getObjectKeys().indexOf(SPALTE_STANDORT_ID);
		}
		return standortIdIndex;
	}


	/**
	 * Concrete subclasses decide how a deletion check treats the standort_id reference held by
	 * this row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStandortId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Returns null for a null id; otherwise getObject resolves the stored Long id to the
	 * referenced object.
	 */
	protected PersistentEMPSObject getStandortId() {
		final int index = getStandortIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * set Standort id<br>
	 * Standort Id<br>
	 * <p>Gibt an an welchem Standort sich die Stelle befindet.</p><br>
	 */
	protected void setStandortId(final PersistentEMPSObject newObj) {
		// A null argument clears the reference; otherwise only the object's id is stored, not the
		// object.
		if(newObj == null) {
			setDataElement(SPALTE_STANDORT_ID, null);
		} else{
		setDataElement(SPALTE_STANDORT_ID, newObj.getId());
		}
	}


	/**
	 * Archiv
	 * <p>Ob diese Stellenausschreibung archiviert ist</>
	 */
	private static int archivIndex = Integer.MAX_VALUE;

	private int getArchivIndex(){
		if (archivIndex == Integer.MAX_VALUE){
			archivIndex = getObjectKeys().indexOf(SPALTE_ARCHIV);
		}
		return archivIndex;
	}

	public boolean getArchiv() {
		final int index = getArchivIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Archiv<br>
	 * Archiv<br>
	 * <p>Ob diese Stellenausschreibung archiviert ist</p><br>
	 */
	public void setArchiv(final boolean archiv) {
		setDataElement(SPALTE_ARCHIV, archiv);
	}


	/**
	 * Abgeschlossen
	 * <p>Ob diese Stellenausschreibung abgeschlossen</>
	 */
	private static int abgeschlossenIndex = Integer.MAX_VALUE;

	private int getAbgeschlossenIndex(){
		if (abgeschlossenIndex == Integer.MAX_VALUE){
			abgeschlossenIndex = getObjectKeys().indexOf(SPALTE_ABGESCHLOSSEN);
		}
		return abgeschlossenIndex;
	}

	public boolean getAbgeschlossen() {
		final int index = getAbgeschlossenIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Abgeschlossen<br>
	 * Abgeschlossen<br>
	 * <p>Ob diese Stellenausschreibung abgeschlossen</p><br>
	 */
	public void setAbgeschlossen(final boolean abgeschlossen) {
		setDataElement(SPALTE_ABGESCHLOSSEN, abgeschlossen);
	}


	/**
	 * Java Constant
	 * <p>Wird zur Referenzierung im Quellcode verwendet.</>
	 */
	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex(){
		if (javaConstantIndex == Integer.MAX_VALUE){
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	/**
	 * Boxed Long, so null is returned as is and no unboxing happens.
	 */
	public Long getJavaConstant() {
		final int index = getJavaConstantIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * set Java constant<br>
	 * Java Constant<br>
	 * <p>Wird zur Referenzierung im Quellcode verwendet.</p><br>
	 */
	public void setJavaConstant(final Long javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
	}


	/**
	 * Sort Critera
	 * <p>die reihenfolge der stellenausschreibungen.</>
	 */
	private static int sortCriteraIndex = Integer.MAX_VALUE;

	private int getSortCriteraIndex(){
		if (sortCriteraIndex == Integer.MAX_VALUE){
			sortCriteraIndex = getObjectKeys().indexOf(SPALTE_SORT_CRITERA);
		}
		return sortCriteraIndex;
	}

	/**
	 * Boxed Integer, so an unset sort value is returned as null, not as 0.
	 */
	public Integer getSortCritera() {
		final int index = getSortCriteraIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * set Sort critera<br>
	 * Sort Critera<br>
	 * <p>die reihenfolge der stellenausschreibungen.</p><br>
	 */
	public void setSortCritera(final Integer sortCritera) {
		setDataElement(SPALTE_SORT_CRITERA, sortCritera);
	}


	/**
	 * Team Id
	 * <p>ER Team Id</>
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex(){
		if (teamIdIndex == Integer.MAX_VALUE){
			teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);
		}
		return teamIdIndex;
	}


	/**
	 * Concrete subclasses decide how a deletion check treats the team_id reference held by this
	 * row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Same resolution as getStandortId: a null id gives null, any other id is resolved through
	 * getObject.
	 */
	protected PersistentEMPSObject getTeamId() {
		final int index = getTeamIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * set Team id<br>
	 * Team Id<br>
	 * <p>ER Team Id</p><br>
	 */
	protected void setTeamId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_TEAM_ID, null);
		} else{
		setDataElement(SPALTE_TEAM_ID, newObj.getId());
		}
	}


	/**
	 * Externe Ausschreibung
	 * <p>Legt fest, ob diese Ausschreibung extern sichtbar ist</>
	 */
	private static int externeAusschreibungIndex = Integer.MAX_VALUE;

	private int getExterneAusschreibungIndex(){
		if (externeAusschreibungIndex == Integer.MAX_VALUE){
			externeAusschreibungIndex = getObjectKeys().indexOf(SPALTE_EXTERNE_AUSSCHREIBUNG);
		}
		return externeAusschreibungIndex;
	}

	public boolean getExterneAusschreibung() {
		final int index = getExterneAusschreibungIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Externe ausschreibung<br>
	 * Externe Ausschreibung<br>
	 * <p>Legt fest, ob diese Ausschreibung extern sichtbar ist</p><br>
	 */
	public void setExterneAusschreibung(final boolean externeAusschreibung) {
		setDataElement(SPALTE_EXTERNE_AUSSCHREIBUNG, externeAusschreibung);
	}


	/**
	 * Interne Ausschreibung
	 * <p>Legt fest, ob diese Ausschreibung intern sichtbar ist</>
	 */
	private static int interneAusschreibungIndex = Integer.MAX_VALUE;

	private int getInterneAusschreibungIndex(){
		if (interneAusschreibungIndex == Integer.MAX_VALUE){
			interneAusschreibungIndex = getObjectKeys().indexOf(SPALTE_INTERNE_AUSSCHREIBUNG);
		}
		return interneAusschreibungIndex;
	}

	public boolean getInterneAusschreibung() {
		final int index = getInterneAusschreibungIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * set Interne ausschreibung<br>
	 * Interne Ausschreibung<br>
	 * <p>Legt fest, ob diese Ausschreibung intern sichtbar ist</p><br>
	 */
	public void setInterneAusschreibung(final boolean interneAusschreibung) {
		setDataElement(SPALTE_INTERNE_AUSSCHREIBUNG, interneAusschreibung);
	}


	/**
	 * Beschreibung Lang
	 * <p>Ausführliche Ausschreibung, normalerweise Text, vom Aufgaben, Anforderungen, etc.</>
	 */
	private static int beschreibungLangIndex = Integer.MAX_VALUE;

	private int getBeschreibungLangIndex(){
		if (beschreibungLangIndex == Integer.MAX_VALUE){
			beschreibungLangIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG_LANG);
		}
		return beschreibungLangIndex;
	}

	public String getBeschreibungLang() {
		final int index = getBeschreibungLangIndex();
		return (String) getDataElement(index);
	}

	/**
	 * set Beschreibung lang<br>
	 * Beschreibung Lang<br>
	 * <p>Ausführliche Ausschreibung, normalerweise Text, vom Aufgaben, Anforderungen, etc.</p><br>
	 */
	public void setBeschreibungLang(final String beschreibungLang) {
		setDataElement(SPALTE_BESCHREIBUNG_LANG, beschreibungLang);
	}


	/**
	 * Beschreibung Kurz
	 * <p>Die Anzeige der Stellenausschreibung im Bewerberportal</>
	 */
	private static int beschreibungKurzIndex = Integer.MAX_VALUE;

	private int getBeschreibungKurzIndex(){
		if (beschreibungKurzIndex == Integer.MAX_VALUE){
			beschreibungKurzIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG_KURZ);
		}
		return beschreibungKurzIndex;
	}

	public String getBeschreibungKurz() {
		final int index = getBeschreibungKurzIndex();
		return (String) getDataElement(index);
	}

	/**
	 * set Beschreibung kurz<br>
	 * Beschreibung Kurz<br>
	 * <p>Die Anzeige der Stellenausschreibung im Bewerberportal</p><br>
	 */
	public void setBeschreibungKurz(final String beschreibungKurz) {
		setDataElement(SPALTE_BESCHREIBUNG_KURZ, beschreibungKurz);
	}


	/**
	 * Frei bis
	 * <p>Datum der Zeitraum in dem die Stelle besetzt werden soll.</>
	 */
	private static int freiBisIndex = Integer.MAX_VALUE;

	private int getFreiBisIndex(){
		if (freiBisIndex == Integer.MAX_VALUE){
			freiBisIndex = getObjectKeys().indexOf(SPALTE_FREI_BIS);
		}
		return freiBisIndex;
	}

	/**
	 * The getter returns the stored DateUtil, while the setter takes a java.util.Date.
	 */
	public DateUtil  getFreiBis() {
		final int index = getFreiBisIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * set Frei bis<br>
	 * Frei bis<br>
	 * <p>Datum der Zeitraum in dem die Stelle besetzt werden soll.</p><br>
	 */
	public void setFreiBis(final java.util.Date freiBis) {
		// Only the date part is stored, because getOnlyDate drops the time of day; null clears the
		// column.
		if (freiBis != null){
			setDataElement(SPALTE_FREI_BIS,new DateUtil(freiBis).getOnlyDate());
		}
		else{
			setDataElement(SPALTE_FREI_BIS, null);
		}
	}


	/**
	 * Frei ab
	 * <p>Datum ab wann die Stelle besetzt werden soll.</>
	 */
	private static int freiAbIndex = Integer.MAX_VALUE;

	private int getFreiAbIndex(){
		if (freiAbIndex == Integer.MAX_VALUE){
			freiAbIndex = getObjectKeys().indexOf(SPALTE_FREI_AB);
		}
		return freiAbIndex;
	}

	public DateUtil  getFreiAb() {
		final int index = getFreiAbIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * set Frei ab<br>
	 * Frei ab<br>
	 * <p>Datum ab wann die Stelle besetzt werden soll.</p><br>
	 */
	public void setFreiAb(final java.util.Date freiAb) {
		// Same as setFreiBis: the time of day is dropped before storing, and null clears the
		// column.
		if (freiAb != null){
			setDataElement(SPALTE_FREI_AB,new DateUtil(freiAb).getOnlyDate());
		}
		else{
			setDataElement(SPALTE_FREI_AB, null);
		}
	}


	/**
	 * Kurzzeichen
	 * <p>Automatisches Alternativfeld für die Benennung der Objekte aus der Datenbank.</p>
	 */
	private static int kurzzeichenIndex = Integer.MAX_VALUE;

	private int getKurzzeichenIndex(){
		if (kurzzeichenIndex == Integer.MAX_VALUE){
			kurzzeichenIndex = getObjectKeys().indexOf(SPALTE_KURZZEICHEN);
		}
		return kurzzeichenIndex;
	}

	/**
	 * The overridden name fields are read straight from their columns like every other field.
	 */
	@Override
	public String getKurzzeichen() {
		final int index = getKurzzeichenIndex();
		return (String) getDataElement(index);
	}

	/**
	 * set Kurzzeichen<br>
	 * Kurzzeichen<br>
	 * <p>Automatisches Alternativfeld für die Benennung der Objekte aus der Datenbank.</p><br>
	 */
	public void setKurzzeichen(final String kurzzeichen) {
		setDataElement(SPALTE_KURZZEICHEN, kurzzeichen);
	}


	/**
	 * Name
	 * <p>Automatisches Alternativfeld für die Benennung der Objekte aus der Datenbank.</p>
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex(){
		if (nameIndex == Integer.MAX_VALUE){
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * set Name<br>
	 * Name<br>
	 * <p>Automatisches Alternativfeld für die Benennung der Objekte aus der Datenbank.</p><br>
	 */
	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name);
	}

}
