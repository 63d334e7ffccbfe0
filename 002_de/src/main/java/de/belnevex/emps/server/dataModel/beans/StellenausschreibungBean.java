/*
 * Declares the generated base class for a job-posting record whose fields live in a keyed
 * data-element store inherited from PersistentAdmileoObject. Each field has three parts: a static
 * column index, a getter that reads the value by that index, and a setter that writes it by key
 * name. checkDeletion walks the rows in seven dependent tables that point back through
 * stellenausschreibung_id. It builds a tree of DeletionCheckResultEntry nodes, and the
 * cancellation flag from getAsync() is checked throughout. Two reference columns (standort_id,
 * team_id) are stored as ids and resolved to objects on read. Subclasses must supply their own
 * deletion checks for those two columns.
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
 * <p>Titel: Stellenausschreibung</p>
 */

public abstract class StellenausschreibungBean extends PersistentAdmileoObject implements StellenausschreibungBeanConstants {

	/**
	 * Builds one fork-join task per dependent table and runs all of them through invokeAll, which
	 * blocks until every task has finished. Only after that does it hand the same entry to the
	 * superclass check, so the inherited checks see an entry that already holds every child that
	 * was accepted.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Checks for cancellation before any task is created, so a cancelled check returns without
		// adding children or calling the superclass.
		if(getAsync().isCancelled()) {
			return;
		}
		// Holds the seven tasks so they can be submitted together. Each task reads from the shared
		// currentObjectEntry and may add to it.
		List<RecursiveAction> actions = new ArrayList<>();

		// Task for auswahl_verfahren rows. The dependency is looked up by table type and
		// foreign-key column, then loaded eagerly with getGreedyList.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the loop run inside withoutAnyFlag().run(...), so any flags held
				// by the object store's flag handler are set aside for exactly this block.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("auswahl_verfahren"),
							getDependancy(getTypeForTable("auswahl_verfahren"),
									"stellenausschreibung_id").getDependencies());
					for (PersistentAdmileoObject auswahl_verfahren : dependedObjects) {
						// Cancellation is rechecked for every dependent row. Returning here leaves
						// the lambda, which ends this task only; the sibling tasks stop at their
						// own next check.
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast requires that every object the dependency yields is an
						// AuswahlVerfahrenBean; any other type throws ClassCastException inside
						// the task. The dependent builds its own entry, relative to this one, for
						// the column that references this posting.
						DeletionCheckResultEntry child = ((AuswahlVerfahrenBean) auswahl_verfahren)
								.checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
						// The recursion into the child's own dependents happens only when addChild
						// returns true. A false result cuts that branch off, which is what stops
						// the walk on a child that is rejected.
						if(currentObjectEntry.addChild(child)) {
							auswahl_verfahren.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for bewerbung rows, cast to BewerbungBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbung"),
							getDependancy(getTypeForTable("bewerbung"),
									"stellenausschreibung_id").getDependencies());
					for (PersistentAdmileoObject bewerbung : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BewerbungBean) bewerbung)
								.checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							bewerbung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for mdm_meldungsdaten rows, cast to MdmMeldungsdatenBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"),
							getDependancy(getTypeForTable("mdm_meldungsdaten"),
									"stellenausschreibung_id").getDependencies());
					for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten)
								.checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for veroeffentlichung rows, cast to VeroeffentlichungBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("veroeffentlichung"),
							getDependancy(getTypeForTable("veroeffentlichung"),
									"stellenausschreibung_id").getDependencies());
					for (PersistentAdmileoObject veroeffentlichung : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((VeroeffentlichungBean) veroeffentlichung)
								.checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							veroeffentlichung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for the x_bewertungs_vorlage_stellenausschreibung link table.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewertungs_vorlage_stellenausschreibung"),
							getDependancy(getTypeForTable("x_bewertungs_vorlage_stellenausschreibung"),
									"stellenausschreibung_id").getDependencies());
					for (PersistentAdmileoObject x_bewertungs_vorlage_stellenausschreibung : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XBewertungsVorlageStellenausschreibungBean) x_bewertungs_vorlage_stellenausschreibung)
								.checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_bewertungs_vorlage_stellenausschreibung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for the x_stellenausschreibung_bearbeiter link table.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stellenausschreibung_bearbeiter"),
							getDependancy(getTypeForTable("x_stellenausschreibung_bearbeiter"),
									"stellenausschreibung_id").getDependencies());
					for (PersistentAdmileoObject x_stellenausschreibung_bearbeiter : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XStellenausschreibungBearbeiterBean) x_stellenausschreibung_bearbeiter)
								.checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_stellenausschreibung_bearbeiter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for the x_stellenausschreibung_skills link table. To add a new dependent
		// table, add another task of this shape before invokeAll.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stellenausschreibung_skills"),
							getDependancy(getTypeForTable("x_stellenausschreibung_skills"),
									"stellenausschreibung_id").getDependencies());
					for (PersistentAdmileoObject x_stellenausschreibung_skills : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XStellenausschreibungSkillsBean) x_stellenausschreibung_skills)
								.checkDeletionForColumnStellenausschreibungId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_stellenausschreibung_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Forks the tasks and waits for all of them. If a task throws, for example on a failed
		// cast, invokeAll rethrows that exception here and the superclass call below is skipped.
		RecursiveAction.invokeAll(actions);
		// Runs after every dependent branch is done, with the same entry object.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means "not yet looked up". The field is static, so the first instance to
	 * call the getter fixes the position for every instance of every subclass. That only works if
	 * getObjectKeys() returns the same key order for all of them.
	 */
	private static int abgeschlossenIndex = Integer.MAX_VALUE;

	/**
	 * Looks up the index once with indexOf. If the key is missing, indexOf gives -1, which is not
	 * the sentinel, so -1 is cached and used on every later call. Every other index getter below
	 * follows this same pattern.
	 */
	private int getAbgeschlossenIndex() {
		if (abgeschlossenIndex == Integer.MAX_VALUE) {
			abgeschlossenIndex = getObjectKeys().indexOf("abgeschlossen");
		}

		return abgeschlossenIndex;
	}

	public boolean getAbgeschlossen() {
		int index = getAbgeschlossenIndex();
		// The cast to the primitive boolean unboxes the value, so a null data element makes this
		// getter throw NullPointerException. The same holds for every other boolean getter in this
		// class.
		return (boolean)getDataElement(index);
	}

	public void setAbgeschlossen(boolean abgeschlossen) {
		// Writes by key name rather than by cached index, so setters work even before any getter
		// has filled the index. Plain value columns pass false as the third argument.
		setDataElement("abgeschlossen", abgeschlossen, false);
	}

	private static int archivIndex = Integer.MAX_VALUE;

	private int getArchivIndex() {
		if (archivIndex == Integer.MAX_VALUE) {
			archivIndex = getObjectKeys().indexOf("archiv");
		}

		return archivIndex;
	}

	public boolean getArchiv() {
		int index = getArchivIndex();
		return (boolean)getDataElement(index);
	}

	public void setArchiv(boolean archiv) {
		setDataElement("archiv", archiv, false);
	}

	private static int beschreibungKurzIndex = Integer.MAX_VALUE;

	private int getBeschreibungKurzIndex() {
		if (beschreibungKurzIndex == Integer.MAX_VALUE) {
			beschreibungKurzIndex = getObjectKeys().indexOf("beschreibung_kurz");
		}

		return beschreibungKurzIndex;
	}

	public String getBeschreibungKurz() {
		int index = getBeschreibungKurzIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibungKurz(String beschreibungKurz) {
		setDataElement("beschreibung_kurz", beschreibungKurz, false);
	}

	private static int beschreibungLangIndex = Integer.MAX_VALUE;

	private int getBeschreibungLangIndex() {
		if (beschreibungLangIndex == Integer.MAX_VALUE) {
			beschreibungLangIndex = getObjectKeys().indexOf("beschreibung_lang");
		}

		return beschreibungLangIndex;
	}

	public String getBeschreibungLang() {
		int index = getBeschreibungLangIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibungLang(String beschreibungLang) {
		setDataElement("beschreibung_lang", beschreibungLang, false);
	}

	private static int bewerbungstypIndex = Integer.MAX_VALUE;

	private int getBewerbungstypIndex() {
		if (bewerbungstypIndex == Integer.MAX_VALUE) {
			bewerbungstypIndex = getObjectKeys().indexOf("bewerbungstyp");
		}

		return bewerbungstypIndex;
	}

	public String getBewerbungstyp() {
		int index = getBewerbungstypIndex();
		return (String)getDataElement(index);
	}

	public void setBewerbungstyp(String bewerbungstyp) {
		setDataElement("bewerbungstyp", bewerbungstyp, false);
	}

	private static int enableAnschreibenIndex = Integer.MAX_VALUE;

	private int getEnableAnschreibenIndex() {
		if (enableAnschreibenIndex == Integer.MAX_VALUE) {
			enableAnschreibenIndex = getObjectKeys().indexOf("enable_anschreiben");
		}

		return enableAnschreibenIndex;
	}

	public boolean getEnableAnschreiben() {
		int index = getEnableAnschreibenIndex();
		return (boolean)getDataElement(index);
	}

	public void setEnableAnschreiben(boolean enableAnschreiben) {
		setDataElement("enable_anschreiben", enableAnschreiben, false);
	}

	private static int enableDokumenteIndex = Integer.MAX_VALUE;

	private int getEnableDokumenteIndex() {
		if (enableDokumenteIndex == Integer.MAX_VALUE) {
			enableDokumenteIndex = getObjectKeys().indexOf("enable_dokumente");
		}

		return enableDokumenteIndex;
	}

	public boolean getEnableDokumente() {
		int index = getEnableDokumenteIndex();
		return (boolean)getDataElement(index);
	}

	public void setEnableDokumente(boolean enableDokumente) {
		setDataElement("enable_dokumente", enableDokumente, false);
	}

	private static int enableWeitereQualifikationenIndex = Integer.MAX_VALUE;

	private int getEnableWeitereQualifikationenIndex() {
		if (enableWeitereQualifikationenIndex == Integer.MAX_VALUE) {
			enableWeitereQualifikationenIndex = getObjectKeys().indexOf("enable_weitere_qualifikationen");
		}

		return enableWeitereQualifikationenIndex;
	}

	public boolean getEnableWeitereQualifikationen() {
		int index = getEnableWeitereQualifikationenIndex();
		return (boolean)getDataElement(index);
	}

	public void setEnableWeitereQualifikationen(boolean enableWeitereQualifikationen) {
		setDataElement("enable_weitere_qualifikationen", enableWeitereQualifikationen, false);
	}

	private static int externeAusschreibungIndex = Integer.MAX_VALUE;

	private int getExterneAusschreibungIndex() {
		if (externeAusschreibungIndex == Integer.MAX_VALUE) {
			externeAusschreibungIndex = getObjectKeys().indexOf("externe_ausschreibung");
		}

		return externeAusschreibungIndex;
	}

	public boolean getExterneAusschreibung() {
		int index = getExterneAusschreibungIndex();
		return (boolean)getDataElement(index);
	}

	public void setExterneAusschreibung(boolean externeAusschreibung) {
		setDataElement("externe_ausschreibung", externeAusschreibung, false);
	}

	private static int freiAbIndex = Integer.MAX_VALUE;

	private int getFreiAbIndex() {
		if (freiAbIndex == Integer.MAX_VALUE) {
			freiAbIndex = getObjectKeys().indexOf("frei_ab");
		}

		return freiAbIndex;
	}

	/**
	 * The getter casts to DateUtil, while the setter below takes a plain java.util.Date and stores
	 * the result of getOnlyDate.
	 */
	public DateUtil getFreiAb() {
		int index = getFreiAbIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * A null date is stored as null directly, because wrapping null in a DateUtil is never
	 * attempted.
	 */
	public void setFreiAb(Date freiAb) {
		if(freiAb != null) {
			// The stored value is whatever getOnlyDate returns for the wrapped date, not the Date
			// that was passed in.
			setDataElement("frei_ab", new DateUtil(freiAb).getOnlyDate(), false);
		}else {
			setDataElement("frei_ab", null, false);
		}
	}

	private static int freiBisIndex = Integer.MAX_VALUE;

	private int getFreiBisIndex() {
		if (freiBisIndex == Integer.MAX_VALUE) {
			freiBisIndex = getObjectKeys().indexOf("frei_bis");
		}

		return freiBisIndex;
	}

	public DateUtil getFreiBis() {
		int index = getFreiBisIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Same handling as setFreiAb, applied to the frei_bis column.
	 */
	public void setFreiBis(Date freiBis) {
		if(freiBis != null) {
			setDataElement("frei_bis", new DateUtil(freiBis).getOnlyDate(), false);
		}else {
			setDataElement("frei_bis", null, false);
		}
	}

	private static int interneAusschreibungIndex = Integer.MAX_VALUE;

	private int getInterneAusschreibungIndex() {
		if (interneAusschreibungIndex == Integer.MAX_VALUE) {
			interneAusschreibungIndex = getObjectKeys().indexOf("interne_ausschreibung");
		}

		return interneAusschreibungIndex;
	}

	public boolean getInterneAusschreibung() {
		int index = getInterneAusschreibungIndex();
		return (boolean)getDataElement(index);
	}

	public void setInterneAusschreibung(boolean interneAusschreibung) {
		setDataElement("interne_ausschreibung", interneAusschreibung, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}

		return javaConstantIndex;
	}

	/**
	 * Returns the boxed Long, so unlike the boolean getters a null value passes through without an
	 * exception.
	 */
	public Long getJavaConstant() {
		int index = getJavaConstantIndex();
		return (Long)getDataElement(index);
	}

	public void setJavaConstant(Long javaConstant) {
		setDataElement("java_constant", javaConstant, false);
	}

	private static int kurzzeichenIndex = Integer.MAX_VALUE;

	private int getKurzzeichenIndex() {
		if (kurzzeichenIndex == Integer.MAX_VALUE) {
			kurzzeichenIndex = getObjectKeys().indexOf("kurzzeichen");
		}

		return kurzzeichenIndex;
	}

	/**
	 * Overrides an inherited accessor, so callers that use the superclass type also get the value
	 * read from the kurzzeichen column.
	 */
	@Override
	public String getKurzzeichen() {
		int index = getKurzzeichenIndex();
		return (String)getDataElement(index);
	}

	public void setKurzzeichen(String kurzzeichen) {
		setDataElement("kurzzeichen", kurzzeichen, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}

		return nameIndex;
	}

	/**
	 * Also an override, which means the inherited getName now reads the name column of this
	 * record.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}

	private static int showAusbildungIndex = Integer.MAX_VALUE;

	private int getShowAusbildungIndex() {
		if (showAusbildungIndex == Integer.MAX_VALUE) {
			showAusbildungIndex = getObjectKeys().indexOf("show_ausbildung");
		}

		return showAusbildungIndex;
	}

	public boolean getShowAusbildung() {
		int index = getShowAusbildungIndex();
		return (boolean)getDataElement(index);
	}

	public void setShowAusbildung(boolean showAusbildung) {
		setDataElement("show_ausbildung", showAusbildung, false);
	}

	private static int showBerufeIndex = Integer.MAX_VALUE;

	private int getShowBerufeIndex() {
		if (showBerufeIndex == Integer.MAX_VALUE) {
			showBerufeIndex = getObjectKeys().indexOf("show_berufe");
		}

		return showBerufeIndex;
	}

	public boolean getShowBerufe() {
		int index = getShowBerufeIndex();
		return (boolean)getDataElement(index);
	}

	public void setShowBerufe(boolean showBerufe) {
		setDataElement("show_berufe", showBerufe, false);
	}

	private static int showSchuleIndex = Integer.MAX_VALUE;

	private int getShowSchuleIndex() {
		if (showSchuleIndex == Integer.MAX_VALUE) {
			showSchuleIndex = getObjectKeys().indexOf("show_schule");
		}

		return showSchuleIndex;
	}

	public boolean getShowSchule() {
		int index = getShowSchuleIndex();
		return (boolean)getDataElement(index);
	}

	public void setShowSchule(boolean showSchule) {
		setDataElement("show_schule", showSchule, false);
	}

	private static int showStudienIndex = Integer.MAX_VALUE;

	private int getShowStudienIndex() {
		if (showStudienIndex == Integer.MAX_VALUE) {
			showStudienIndex = getObjectKeys().indexOf("show_studien");
		}

		return showStudienIndex;
	}

	public boolean getShowStudien() {
		int index = getShowStudienIndex();
		return (boolean)getDataElement(index);
	}

	public void setShowStudien(boolean showStudien) {
		setDataElement("show_studien", showStudien, false);
	}

	private static int showWeitereEreignisseIndex = Integer.MAX_VALUE;

	private int getShowWeitereEreignisseIndex() {
		if (showWeitereEreignisseIndex == Integer.MAX_VALUE) {
			showWeitereEreignisseIndex = getObjectKeys().indexOf("show_weitere_ereignisse");
		}

		return showWeitereEreignisseIndex;
	}

	public boolean getShowWeitereEreignisse() {
		int index = getShowWeitereEreignisseIndex();
		return (boolean)getDataElement(index);
	}

	public void setShowWeitereEreignisse(boolean showWeitereEreignisse) {
		setDataElement("show_weitere_ereignisse", showWeitereEreignisse, false);
	}

	/**
	 * The key is spelled sort_critera, and the getter, the setter and the stored key must all use
	 * that exact spelling or lookups miss.
	 */
	private static int sortCriteraIndex = Integer.MAX_VALUE;

	private int getSortCriteraIndex() {
		if (sortCriteraIndex == Integer.MAX_VALUE) {
			sortCriteraIndex = getObjectKeys().indexOf("sort_critera");
		}

		return sortCriteraIndex;
	}

	/**
	 * Returns a boxed Integer, so an unset value comes back as null.
	 */
	public Integer getSortCritera() {
		int index = getSortCriteraIndex();
		return (Integer)getDataElement(index);
	}

	public void setSortCritera(Integer sortCritera) {
		setDataElement("sort_critera", sortCritera, false);
	}

	private static int standortIdIndex = Integer.MAX_VALUE;

	private int getStandortIdIndex() {
		if (standortIdIndex == Integer.MAX_VALUE) {
			standortIdIndex = getObjectKeys().indexOf("standort_id");
		}

		return standortIdIndex;
	}

	/**
	 * Subclasses decide what entry results when this posting is checked as a dependent of a
	 * standort object. This mirrors the calls made on dependents in checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStandortId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds only a Long id. A null id gives null without a store lookup; otherwise
	 * getObject resolves the id.
	 */
	protected PersistentEMPSObject getStandortId() {
		int index = getStandortIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj.getId() rather than the object, and stores null when the reference is cleared.
	 * Reference columns pass true as the third argument, unlike plain value columns.
	 */
	protected void setStandortId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("standort_id", null, true);
		} else {
			setDataElement("standort_id", newObj.getId(), true);
		}
	}

	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}

		return teamIdIndex;
	}

	/**
	 * Subclass hook for the team_id reference, matching checkDeletionForColumnStandortId.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored team id through getObject, and returns null when no id is set.
	 */
	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	/**
	 * Same id-or-null write as setStandortId, for team_id, again with true as the third argument.
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("team_id", null, true);
		} else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached index for web_freigegeben, using the same static, lazily filled sentinel scheme as
	 * the fields above.
	 */
	private static int webFreigegebenIndex = Integer.MAX_VALUE;

	private int getWebFreigegebenIndex() {
		if (webFreigegebenIndex == Integer.MAX_VALUE) {
			webFreigegebenIndex = getObjectKeys().indexOf("web_freigegeben");
		}

		return webFreigegebenIndex;
	}

	/**
	 * Unboxes to a primitive, so an unset web_freigegeben value throws rather than reading as
	 * false.
	 */
	public boolean getWebFreigegeben() {
		int index = getWebFreigegebenIndex();
		return (boolean)getDataElement(index);
	}

	public void setWebFreigegeben(boolean webFreigegeben) {
		setDataElement("web_freigegeben", webFreigegeben, false);
	}

}
