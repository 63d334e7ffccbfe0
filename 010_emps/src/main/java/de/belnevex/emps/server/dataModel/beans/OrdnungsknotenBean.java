/*
 * An abstract persistent bean that reads and writes its record's columns through the base class's
 * generic data-element storage, and checks whether the record can be deleted by walking every
 * table that points at it. Each getter finds its column's position once with
 * getObjectKeys().indexOf, keeps it in a static field, and then casts the stored element. Setters
 * write by column name, either through setDataElement or through setDataElementAndLog. Reference
 * columns hold Long ids that are turned back into objects with getObject. The deletion check fans
 * out into parallel tasks, one per referencing table, and hands over to the superclass only after
 * all of them have finished.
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
 * Concrete subclasses must supply the three checkDeletionForColumn methods. Each one builds the
 * deletion-check entry for a row of this type that refers to another object through that column.
 */
public abstract class OrdnungsknotenBean extends PersistentAdmileoObject implements OrdnungsknotenBeanConstants {

	/**
	 * Being static, this cannot be overridden, only hidden by a subclass's own static method of
	 * the same name. It answers true without consulting any instance state.
	 */
	public static boolean isCreationLogged() {
		return true;
	}

	/**
	 * Fills currentObjectEntry with one child entry for each dependant row found in thirteen
	 * tables through their ordnungsknoten_id column, recursing into each child it accepts. It then
	 * lets the superclass add its own checks. The thirteen anonymous actions differ only in table
	 * name and bean cast, so adding another referencing table means adding one more block of the
	 * same shape before invokeAll.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A check that is already cancelled returns before building any task and before the
		// superclass call, so the entry receives no children from this level.
		if(getAsync().isCancelled()) {
			return;
		}

		// All the actions collected here share currentObjectEntry, so addChild is reached from
		// several fork/join threads at the same time.
		List<RecursiveAction> actions = new ArrayList<>();
		
		// Each action follows the same pattern. getDependancy names the target table type and the
		// column "ordnungsknoten_id", and its getDependencies result is loaded eagerly by
		// getGreedyList into a list of rows to visit.
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("arbeitspaket_anlegen_regel"),
						getDependancy(
								getTypeForTable("arbeitspaket_anlegen_regel"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject arbeitspaket_anlegen_regel : dependedObjects) {
					// Cancellation is checked again for every row, so a long list stops partway
					// through instead of finishing its loop.
					if(getAsync().isCancelled()) {
						return;
					}
					// The cast assumes getTypeForTable yields rows of the matching bean class; any
					// other object type would throw ClassCastException here. The row's bean builds
					// its own entry, with currentObjectEntry as the parent.
					DeletionCheckResultEntry child = ((ArbeitspaketAnlegenRegelBean) arbeitspaket_anlegen_regel).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					// The recursion into the row's own dependants happens only when addChild
					// returns true. On a false result that row's subtree is not examined from
					// here.
					if (currentObjectEntry.addChild(child)) {
						arbeitspaket_anlegen_regel.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("firmenrolle_anlegen_regel"),
						getDependancy(
								getTypeForTable("firmenrolle_anlegen_regel"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject firmenrolle_anlegen_regel : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// The same pattern as the first action, for firmenrolle_anlegen_regel rows
					// cast to FirmenrolleAnlegenRegelBean.
					DeletionCheckResultEntry child = ((FirmenrolleAnlegenRegelBean) firmenrolle_anlegen_regel).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						firmenrolle_anlegen_regel.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("leistungsart_selektionsvorschrift"),
						getDependancy(
								getTypeForTable("leistungsart_selektionsvorschrift"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject leistungsart_selektionsvorschrift : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// The same pattern, for leistungsart_selektionsvorschrift rows.
					DeletionCheckResultEntry child = ((LeistungsartSelektionsvorschriftBean) leistungsart_selektionsvorschrift).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						leistungsart_selektionsvorschrift.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("ordnungsknoten"),
						getDependancy(
								getTypeForTable("ordnungsknoten"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject ordnungsknoten : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// For child nodes, the checkDeletionForColumnOrdnungsknotenId implemented by
					// this class's subclasses is the method that builds the entry.
					DeletionCheckResultEntry child = ((OrdnungsknotenBean) ordnungsknoten).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						ordnungsknoten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("persoenlicher_ordnungsknoten"),
						getDependancy(
								getTypeForTable("persoenlicher_ordnungsknoten"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject persoenlicher_ordnungsknoten : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// The same pattern, for persoenlicher_ordnungsknoten rows.
					DeletionCheckResultEntry child = ((PersoenlicherOrdnungsknotenBean) persoenlicher_ordnungsknoten).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						persoenlicher_ordnungsknoten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_ordnungsknoten_bucode"),
						getDependancy(
								getTypeForTable("x_ordnungsknoten_bucode"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_bucode : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// The x_ordnungsknoten_ tables in this and the following six actions follow
					// the same per-row pattern, each with its own bean cast.
					DeletionCheckResultEntry child = ((XOrdnungsknotenBucodeBean) x_ordnungsknoten_bucode).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_bucode.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_ordnungsknoten_filterkriterium1"),
						getDependancy(
								getTypeForTable("x_ordnungsknoten_filterkriterium1"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_filterkriterium1 : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XOrdnungsknotenFilterkriterium1Bean) x_ordnungsknoten_filterkriterium1).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_filterkriterium1.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_ordnungsknoten_firmenrolle_person"),
						getDependancy(
								getTypeForTable("x_ordnungsknoten_firmenrolle_person"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_firmenrolle_person : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XOrdnungsknotenFirmenrollePersonBean) x_ordnungsknoten_firmenrolle_person).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_firmenrolle_person.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_ordnungsknoten_geschber"),
						getDependancy(
								getTypeForTable("x_ordnungsknoten_geschber"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_geschber : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XOrdnungsknotenGeschberBean) x_ordnungsknoten_geschber).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_geschber.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_ordnungsknoten_location"),
						getDependancy(
								getTypeForTable("x_ordnungsknoten_location"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_location : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XOrdnungsknotenLocationBean) x_ordnungsknoten_location).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_location.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_ordnungsknoten_projektuntertyp"),
						getDependancy(
								getTypeForTable("x_ordnungsknoten_projektuntertyp"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_projektuntertyp : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XOrdnungsknotenProjektuntertypBean) x_ordnungsknoten_projektuntertyp).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_projektuntertyp.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_ordnungsknoten_vkgruppe"),
						getDependancy(
								getTypeForTable("x_ordnungsknoten_vkgruppe"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_vkgruppe : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XOrdnungsknotenVkgruppeBean) x_ordnungsknoten_vkgruppe).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_vkgruppe.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			
			@Override
			@SuppressWarnings("unchecked")
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("xml_exportobjekt"),
						getDependancy(
								getTypeForTable("xml_exportobjekt"),
								"ordnungsknoten_id").getDependencies());

				for (PersistentAdmileoObject xml_exportobjekt : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// The last table, xml_exportobjekt, is handled the same way as the others.
					DeletionCheckResultEntry child = ((XmlExportobjektBean) xml_exportobjekt).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						xml_exportobjekt.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll forks every action and returns only once all of them have completed,
		// rethrowing an exception thrown by any of them. Because of this, the superclass call
		// below runs after every child entry has been added.
		RecursiveAction.invokeAll(actions);

		
		// The superclass check comes last and only on the non-cancelled path, so its entries are
		// added after the per-table children.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The first call stores the result of indexOf,
	 * including -1 when the key is absent; since -1 differs from the marker, that result is kept
	 * and never looked up again. Every index helper below works the same way.
	 */
	private int getDlPlanungsstrategieTopdownDefaultIndex() {
		if (dlPlanungsstrategieTopdownDefaultIndex == Integer.MAX_VALUE) {
			dlPlanungsstrategieTopdownDefaultIndex = getObjectKeys().indexOf("dl_planungsstrategie_topdown_default");
		}
		return dlPlanungsstrategieTopdownDefaultIndex;
	}

	/**
	 * The field is static, so the cached position is shared by all instances and subclasses. This
	 * relies on getObjectKeys listing the columns in the same order for every one of them.
	 */
	private static int dlPlanungsstrategieTopdownDefaultIndex = Integer.MAX_VALUE;

	public boolean getDlPlanungsstrategieTopdownDefault() {
		int index = getDlPlanungsstrategieTopdownDefaultIndex();
		// Unboxing a null element throws NullPointerException, so this getter requires the column
		// to hold a value.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setDlPlanungsstrategieTopdownDefault(boolean dlPlanungsstrategieTopdownDefault) {
		// This column is written without logging, unlike columns such as name and projekt_typ_str,
		// which go through setDataElementAndLog.
		setDataElement("dl_planungsstrategie_topdown_default", dlPlanungsstrategieTopdownDefault);
	}
	
	private int getJavaEnumIndex() {
		if (javaEnumIndex == Integer.MAX_VALUE) {
			javaEnumIndex = getObjectKeys().indexOf("java_enum");
		}
		return javaEnumIndex;
	}

	private static int javaEnumIndex = Integer.MAX_VALUE;

	public String getJavaEnum() {
		int index = getJavaEnumIndex();
		// A null element comes back as null, since only a cast is applied.
		return (String) getDataElement(index);
	}

	public void setJavaEnum(String javaEnum) {
		setDataElement("java_enum", javaEnum);
	}
	
	private int getOrdnungsknotenkriteriumStrIndex() {
		if (ordnungsknotenkriteriumStrIndex == Integer.MAX_VALUE) {
			ordnungsknotenkriteriumStrIndex = getObjectKeys().indexOf("ordnungsknotenkriterium_str");
		}
		return ordnungsknotenkriteriumStrIndex;
	}

	private static int ordnungsknotenkriteriumStrIndex = Integer.MAX_VALUE;

	public String getOrdnungsknotenkriteriumStr() {
		int index = getOrdnungsknotenkriteriumStrIndex();
		return (String) getDataElement(index);
	}

	public void setOrdnungsknotenkriteriumStr(String ordnungsknotenkriteriumStr) {
		setDataElement("ordnungsknotenkriterium_str", ordnungsknotenkriteriumStr);
	}
	
	private int getProjektTypStrIndex() {
		if (projektTypStrIndex == Integer.MAX_VALUE) {
			projektTypStrIndex = getObjectKeys().indexOf("projekt_typ_str");
		}
		return projektTypStrIndex;
	}

	private static int projektTypStrIndex = Integer.MAX_VALUE;

	public String getProjektTypStr() {
		int index = getProjektTypStrIndex();
		return (String) getDataElement(index);
	}

	public void setProjektTypStr(String projektTypStr) {
			// The flag passed to setDataElementAndLog is false here, as it is for most logged
			// columns in this class; only company_id passes true.
			setDataElementAndLog("projekt_typ_str", projektTypStr, false);
	}
	private int getIsportfolioknotenkriteriengeerbtIndex() {
		if (isportfolioknotenkriteriengeerbtIndex == Integer.MAX_VALUE) {
			isportfolioknotenkriteriengeerbtIndex = getObjectKeys().indexOf("isportfolioknotenkriteriengeerbt");
		}
		return isportfolioknotenkriteriengeerbtIndex;
	}

	private static int isportfolioknotenkriteriengeerbtIndex = Integer.MAX_VALUE;

	public boolean getIsportfolioknotenkriteriengeerbt() {
		int index = getIsportfolioknotenkriteriengeerbtIndex();
		// As with the other primitive boolean getter, a null element makes this throw on unboxing.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setIsportfolioknotenkriteriengeerbt(boolean isportfolioknotenkriteriengeerbt) {
		setDataElement("isportfolioknotenkriteriengeerbt", isportfolioknotenkriteriengeerbt);
	}
	private int getWertMaxAsStringIndex() {
		if (wertMaxAsStringIndex == Integer.MAX_VALUE) {
			wertMaxAsStringIndex = getObjectKeys().indexOf("wert_max_as_string");
		}
		return wertMaxAsStringIndex;
	}

	private static int wertMaxAsStringIndex = Integer.MAX_VALUE;

	/**
	 * This text column is stored separately from the numeric wert_max, and no code shown here
	 * keeps the two in step.
	 */
	public String getWertMaxAsString() {
		int index = getWertMaxAsStringIndex();
		return (String) getDataElement(index);
	}

	public void setWertMaxAsString(String wertMaxAsString) {
			setDataElementAndLog("wert_max_as_string", wertMaxAsString, false);
	}
	private int getWertMinAsStringIndex() {
		if (wertMinAsStringIndex == Integer.MAX_VALUE) {
			wertMinAsStringIndex = getObjectKeys().indexOf("wert_min_as_string");
		}
		return wertMinAsStringIndex;
	}

	private static int wertMinAsStringIndex = Integer.MAX_VALUE;

	public String getWertMinAsString() {
		int index = getWertMinAsStringIndex();
		return (String) getDataElement(index);
	}

	public void setWertMinAsString(String wertMinAsString) {
			setDataElementAndLog("wert_min_as_string", wertMinAsString, false);
	}
	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	private static int companyIdIndex = Integer.MAX_VALUE;
	
	/**
	 * A subclass implements this to build the entry for a row whose company_id column refers to
	 * the object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parentEntry);

	/**
	 * The column stores a Long id. A null id yields null without any lookup; otherwise getObject
	 * resolves the id to its object.
	 */
	protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null argument clears the column. Otherwise only newObj.getId() is stored, and the write is
	 * logged with the flag set to true.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElementAndLog("company_id", null, true);
		} else {
			setDataElementAndLog("company_id", newObj.getId(), true);
		}
	}

	
	private int getSortIndexIndex() {
		if (sortIndexIndex == Integer.MAX_VALUE) {
			sortIndexIndex = getObjectKeys().indexOf("sort_index");
		}
		return sortIndexIndex;
	}

	private static int sortIndexIndex = Integer.MAX_VALUE;

	public int getSortIndex() {
		int index = getSortIndexIndex();
		// Unboxing requires a non-null Integer in the column; a null element throws
		// NullPointerException.
		return ((Integer) getDataElement(index)).intValue();
	}

	public void setSortIndex(int sortIndex) {
		setDataElementAndLog("sort_index", sortIndex, false);
	}

	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == Integer.MAX_VALUE) {
			projektSettingsIdIndex = getObjectKeys().indexOf("projekt_settings_id");
		}
		return projektSettingsIdIndex;
	}

	private static int projektSettingsIdIndex = Integer.MAX_VALUE;
	
	/**
	 * A subclass implements this to build the entry for a row whose projekt_settings_id column
	 * refers to the object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry parentEntry);

	/**
	 * Resolves the stored Long id the same way as getCompanyId, with null giving null.
	 */
	protected PersistentEMPSObject getProjektSettingsId() {
		int index = getProjektSettingsIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Unlike setCompanyId, this stores the id through the unlogged setDataElement.
	 */
	protected void setProjektSettingsId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("projekt_settings_id", null);
		} else {
			setDataElement("projekt_settings_id", newObj.getId());
		}
	}

	
	private int getIsSystemNameIndex() {
		if (isSystemNameIndex == Integer.MAX_VALUE) {
			isSystemNameIndex = getObjectKeys().indexOf("is_system_name");
		}
		return isSystemNameIndex;
	}

	private static int isSystemNameIndex = Integer.MAX_VALUE;

	/**
	 * The wrapper type is returned as is, so callers must handle null themselves.
	 */
	public Boolean getIsSystemName() {
		int index = getIsSystemNameIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsSystemName(Boolean isSystemName) {
		setDataElement("is_system_name", isSystemName);
	}

	
	private int getIsgarantieIndex() {
		if (isgarantieIndex == Integer.MAX_VALUE) {
			isgarantieIndex = getObjectKeys().indexOf("isgarantie");
		}
		return isgarantieIndex;
	}

	private static int isgarantieIndex = Integer.MAX_VALUE;

	/**
	 * Returns the stored Boolean, which may be null, with no default applied.
	 */
	public Boolean getIsgarantie() {
		int index = getIsgarantieIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsgarantie(Boolean isgarantie) {
		setDataElementAndLog("isgarantie", isgarantie, false);
	}

	
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}

	
	private int getAenderungsdatumIndex() {
		if (aenderungsdatumIndex == Integer.MAX_VALUE) {
			aenderungsdatumIndex = getObjectKeys().indexOf("aenderungsdatum");
		}
		return aenderungsdatumIndex;
	}

	private static int aenderungsdatumIndex = Integer.MAX_VALUE;

	/**
	 * The cast requires the stored element to be a DateUtil, while the matching setter passes a
	 * java.util.Date to setDataElement.
	 */
	public DateUtil getAenderungsdatum() {
		int index = getAenderungsdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setAenderungsdatum(Date aenderungsdatum) {
		setDataElement("aenderungsdatum", aenderungsdatum);
	}

	
	private int getErstellungsdatumIndex() {
		if (erstellungsdatumIndex == Integer.MAX_VALUE) {
			erstellungsdatumIndex = getObjectKeys().indexOf("erstellungsdatum");
		}
		return erstellungsdatumIndex;
	}

	private static int erstellungsdatumIndex = Integer.MAX_VALUE;

	/**
	 * The same cast rule applies here as for aenderungsdatum.
	 */
	public DateUtil getErstellungsdatum() {
		int index = getErstellungsdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setErstellungsdatum(Date erstellungsdatum) {
		setDataElement("erstellungsdatum", erstellungsdatum);
	}

	
	private int getWertMaxIndex() {
		if (wertMaxIndex == Integer.MAX_VALUE) {
			wertMaxIndex = getObjectKeys().indexOf("wert_max");
		}
		return wertMaxIndex;
	}

	private static int wertMaxIndex = Integer.MAX_VALUE;

	/**
	 * A nullable Long; a missing value is returned as null instead of a default.
	 */
	public Long getWertMax() {
		int index = getWertMaxIndex();
		return (Long) getDataElement(index);
	}

	public void setWertMax(Long wertMax) {
		setDataElementAndLog("wert_max", wertMax, false);
	}

	
	private int getWertMinIndex() {
		if (wertMinIndex == Integer.MAX_VALUE) {
			wertMinIndex = getObjectKeys().indexOf("wert_min");
		}
		return wertMinIndex;
	}

	private static int wertMinIndex = Integer.MAX_VALUE;

	/**
	 * The same as wert_max, for the lower bound column wert_min; the two columns are set
	 * independently of each other.
	 */
	public Long getWertMin() {
		int index = getWertMinIndex();
		return (Long) getDataElement(index);
	}

	public void setWertMin(Long wertMin) {
		setDataElementAndLog("wert_min", wertMin, false);
	}

	private int getOrdnungsknotenIdIndex() {
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");
		}
		return ordnungsknotenIdIndex;
	}

	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Implemented by subclasses and called from checkDeletion on child nodes found through this
	 * same column, so each node in the hierarchy supplies the entry that links it to its parent
	 * node.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parentEntry);

	/**
	 * Resolves the referenced parent node from its stored Long id; a null id yields null.
	 */
	protected PersistentEMPSObject getOrdnungsknotenId() {
		int index = getOrdnungsknotenIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Clearing or setting the parent reference writes only the id, without logging.
	 */
	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("ordnungsknoten_id", null);
		} else {
			setDataElement("ordnungsknoten_id", newObj.getId());
		}
	}

	
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	private static int nameIndex = Integer.MAX_VALUE;

	/**
	 * Overrides the base class getter by reading the name column directly from the data elements.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Name changes are written through setDataElementAndLog with the flag false.
	 */
	public void setName(String name) {
		setDataElementAndLog("name", name, false);
	}

	
}
