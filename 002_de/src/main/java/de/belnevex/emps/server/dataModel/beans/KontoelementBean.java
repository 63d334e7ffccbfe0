/*
 * Maps one persisted kontoelement record to typed getters and setters, and before deletion it
 * collects everything that references the record. checkDeletion starts one fork/join task for each
 * referencing table and column. Each task loads the referencing objects, asks each one for a
 * column-specific result entry, attaches that entry under the current entry, and recurses into the
 * children that are accepted. Control passes to the superclass only after all tasks finish. Each
 * property's position in the object's key list is looked up once and kept in a static field shared
 * by all instances; getters read the data element at that position, while setters write by key
 * name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract: subclasses must supply checkDeletionForColumnKontoelementId, which the
 * self-referencing branch of checkDeletion calls on each dependent kontoelement row.
 */
public abstract class KontoelementBean extends PersistentAdmileoObject implements KontoelementBeanConstants {

	/**
	 * Builds a tree of DeletionCheckResultEntry nodes under currentObjectEntry, one subtree per
	 * referencing row. All eighteen branches run before super.checkDeletion, so the superclass
	 * sees the entry with every child the branches added. A branch can stop early on cancellation,
	 * so a cancelled run may leave the tree partial.
	 */
	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {
		
		// Checking cancellation here means a cancelled run builds no tasks at all. The return also
		// skips super.checkDeletion.
		if(getAsync().isCancelled()) {
			return;
		}
		
		// One task per referencing table and column pair. The whole list goes to invokeAll below,
		// so a new reference is added as one more action before that call.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the walk over dependents run inside the flag handler's
				// withoutAnyFlag scope, and every branch below repeats this wrapping.
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// getDependancy names the referencing table and the column that points at this
					// object, and getGreedyList loads those rows as objects of that table's type.
					// An empty result leaves this branch with no children.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("konto_faktor"), getDependancy(getTypeForTable("konto_faktor"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject konto_faktor : dependedObjects) {
						// Checked before each dependent because cancellation can arrive while
						// tasks are running. Returning ends only this lambda's loop; the other
						// branches notice cancellation through their own checks.
						if(getAsync().isCancelled()) {
							return;
						}
						// Each referencing type supplies its own per-column check, so the cast
						// must match the table named in the lookup above; a mismatch fails at run
						// time with ClassCastException.
						final DeletionCheckResultEntry child = ((KontoFaktorBean)konto_faktor).checkDeletionForColumnKontoelementId(currentObjectEntry);
						// Descent into the dependent happens only when addChild returns true; on
						// false, that dependent's entry is not expanded further.
						if (currentObjectEntry.addChild(child)) {
							// Passes the same pool and the new child entry down, so the
							// dependent's own dependents land one level deeper in the tree.
							konto_faktor.checkDeletion(pool, child);
						}
					}
                });
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// Self-reference: other kontoelement rows that point at this one through
					// kontoelement_id. Descent along such chains continues only while addChild
					// returns true for each new entry.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kontoelement"), getDependancy(getTypeForTable("kontoelement"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject kontoelement : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						// Calls the abstract per-column check, so the result comes from whichever
						// subclass the loaded row belongs to.
						final DeletionCheckResultEntry child = ((KontoelementBean)kontoelement).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							kontoelement.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// For kostenaenderung only the kontoelement_ziel_id column is followed, with
					// the matching checkDeletionForColumnKontoelementZielId.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "kontoelement_ziel_id").getDependencies());
					for (final PersistentAdmileoObject kostenaenderung : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnKontoelementZielId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							kostenaenderung.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungsart"), getDependancy(getTypeForTable("liefer_und_leistungsart"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject liefer_und_leistungsart : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((LieferUndLeistungsartBean)liefer_und_leistungsart).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							liefer_und_leistungsart.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// liefer_und_leistungstyp is searched twice, here by aufwand_kontoelement_id
					// and in the next branch by erloes_kontoelement_id. For example, a row holding
					// this object's id in both columns is loaded by both branches and produces two
					// child entries, one from each column-specific check.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungstyp"), getDependancy(getTypeForTable("liefer_und_leistungstyp"), "aufwand_kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject liefer_und_leistungstyp : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						// Uses the aufwand-column check; the next branch uses the erloes-column
						// check on the same bean type.
						final DeletionCheckResultEntry child = ((LieferUndLeistungstypBean)liefer_und_leistungstyp).checkDeletionForColumnAufwandKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							liefer_und_leistungstyp.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// Same table as the previous branch, but a different column and check method,
					// so rows are matched independently of that branch.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungstyp"), getDependancy(getTypeForTable("liefer_und_leistungstyp"), "erloes_kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject liefer_und_leistungstyp : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((LieferUndLeistungstypBean)liefer_und_leistungstyp).checkDeletionForColumnErloesKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							liefer_und_leistungstyp.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankostenspeicher"), getDependancy(getTypeForTable("plankostenspeicher"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject plankostenspeicher : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PlankostenspeicherBean)plankostenspeicher).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							plankostenspeicher.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektkosten_ansicht"), getDependancy(getTypeForTable("projektkosten_ansicht"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject projektkosten_ansicht : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektkostenAnsichtBean)projektkosten_ansicht).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektkosten_ansicht.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektkosten_ansicht_konfiguration"), getDependancy(getTypeForTable("projektkosten_ansicht_konfiguration"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject projektkosten_ansicht_konfiguration : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektkostenAnsichtKonfigurationBean)projektkosten_ansicht_konfiguration).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektkosten_ansicht_konfiguration.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// For sd_beleg the referencing column is erloes_konto_id, not kontoelement_id,
					// and its check method is named after that column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "erloes_konto_id").getDependencies());
					for (final PersistentAdmileoObject sd_beleg : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnErloesKontoId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							sd_beleg.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_konto_element_a_konto_klasse"), getDependancy(getTypeForTable("x_konto_element_a_konto_klasse"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_konto_element_a_konto_klasse : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XKontoElementAKontoKlasseBean)x_konto_element_a_konto_klasse).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_konto_element_a_konto_klasse.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontoelement_geschaeftsbereich"), getDependancy(getTypeForTable("x_kontoelement_geschaeftsbereich"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_kontoelement_geschaeftsbereich : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XKontoelementGeschaeftsbereichBean)x_kontoelement_geschaeftsbereich).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontoelement_geschaeftsbereich.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// x_kontoelement_kontoelement is also searched twice: here by kontoelement_id,
					// and in the next branch by virtual_kontoelement_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontoelement_kontoelement"), getDependancy(getTypeForTable("x_kontoelement_kontoelement"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_kontoelement_kontoelement : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XKontoelementKontoelementBean)x_kontoelement_kontoelement).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontoelement_kontoelement.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// A link row that refers to this object in both columns is reached once per
					// column, each time through its own check method.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontoelement_kontoelement"), getDependancy(getTypeForTable("x_kontoelement_kontoelement"), "virtual_kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_kontoelement_kontoelement : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XKontoelementKontoelementBean)x_kontoelement_kontoelement).checkDeletionForColumnVirtualKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontoelement_kontoelement.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kostengruppe_kontoelement"), getDependancy(getTypeForTable("x_kostengruppe_kontoelement"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_kostengruppe_kontoelement : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XKostengruppeKontoelementBean)x_kostengruppe_kontoelement).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kostengruppe_kontoelement.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_leistungsart_kontoelement"), getDependancy(getTypeForTable("x_leistungsart_kontoelement"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_leistungsart_kontoelement : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XLeistungsartKontoelementBean)x_leistungsart_kontoelement).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_leistungsart_kontoelement.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_konto"), getDependancy(getTypeForTable("x_projekt_konto"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_projekt_konto : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XProjektKontoBean)x_projekt_konto).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_projekt_konto.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
                .run(() -> {
					// The table and column strings must match the names that getTypeForTable and
					// getDependancy resolve, exactly as written here.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektsettigs_default_plankostenspeicher"), getDependancy(getTypeForTable("x_projektsettigs_default_plankostenspeicher"), "kontoelement_id").getDependencies());
					for (final PersistentAdmileoObject x_projektsettigs_default_plankostenspeicher : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XProjektsettigsDefaultPlankostenspeicherBean)x_projektsettigs_default_plankostenspeicher).checkDeletionForColumnKontoelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_projektsettigs_default_plankostenspeicher.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the tasks and returns once all of them have completed. If any task
		// throws, the exception is rethrown here and super.checkDeletion is not reached.
		RecursiveAction.invokeAll(actions);
		
		
		// Runs only after every branch has finished, so the superclass works on an entry whose
		// children are already attached.
		super.checkDeletion(pool, currentObjectEntry);

	}
	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. The field is static, so the first
	 * instance that asks fixes the position for every instance of every subclass, and all of them
	 * must list their keys in the same order.
	 */
	private static int gueltigBisJahrIndex = Integer.MAX_VALUE;

	/**
	 * Looks the key up on the first call only. For example, if gueltig_bis_jahr sits at position 3
	 * of getObjectKeys(), the first call stores 3 and later calls return 3 without searching.
	 */
	private int getGueltigBisJahrIndex() {
		if (gueltigBisJahrIndex == Integer.MAX_VALUE) {
			gueltigBisJahrIndex = getObjectKeys().indexOf("gueltig_bis_jahr");
		}
		return gueltigBisJahrIndex;
	}

	/**
	 * Returns the boxed Integer as stored, so a null value passes through unchanged.
	 */
	public Integer getGueltigBisJahr() {
		final int index = getGueltigBisJahrIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * Setters write by key name rather than through the cached index. Every plain value column
	 * passes false as the third argument, while the kontoelement_id reference passes true.
	 */
	public void setGueltigBisJahr(Integer gueltigBisJahr) {
		setDataElement("gueltig_bis_jahr", gueltigBisJahr, false);
	}

	/**
	 * Same lazy static caching as the other index fields, keyed by gueltig_bis_monat.
	 */
	private static int gueltigBisMonatIndex = Integer.MAX_VALUE;

	private int getGueltigBisMonatIndex() {
		if (gueltigBisMonatIndex == Integer.MAX_VALUE) {
			gueltigBisMonatIndex = getObjectKeys().indexOf("gueltig_bis_monat");
		}
		return gueltigBisMonatIndex;
	}

	/**
	 * Integer-typed like the other gueltig fields, so null is returned as null.
	 */
	public Integer getGueltigBisMonat() {
		final int index = getGueltigBisMonatIndex();
		return (Integer)getDataElement(index);
	}

	public void setGueltigBisMonat(Integer gueltigBisMonat) {
		setDataElement("gueltig_bis_monat", gueltigBisMonat, false);
	}

	/**
	 * Cached position of gueltig_von_jahr, shared by all instances.
	 */
	private static int gueltigVonJahrIndex = Integer.MAX_VALUE;

	private int getGueltigVonJahrIndex() {
		if (gueltigVonJahrIndex == Integer.MAX_VALUE) {
			gueltigVonJahrIndex = getObjectKeys().indexOf("gueltig_von_jahr");
		}
		return gueltigVonJahrIndex;
	}

	public Integer getGueltigVonJahr() {
		final int index = getGueltigVonJahrIndex();
		return (Integer)getDataElement(index);
	}

	public void setGueltigVonJahr(Integer gueltigVonJahr) {
		setDataElement("gueltig_von_jahr", gueltigVonJahr, false);
	}

	/**
	 * Cached position of gueltig_von_monat, shared by all instances.
	 */
	private static int gueltigVonMonatIndex = Integer.MAX_VALUE;

	private int getGueltigVonMonatIndex() {
		if (gueltigVonMonatIndex == Integer.MAX_VALUE) {
			gueltigVonMonatIndex = getObjectKeys().indexOf("gueltig_von_monat");
		}
		return gueltigVonMonatIndex;
	}

	public Integer getGueltigVonMonat() {
		final int index = getGueltigVonMonatIndex();
		return (Integer)getDataElement(index);
	}

	public void setGueltigVonMonat(Integer gueltigVonMonat) {
		setDataElement("gueltig_von_monat", gueltigVonMonat, false);
	}

	/**
	 * Cached position of has_gueltigkeits_zeitraum.
	 */
	private static int hasGueltigkeitsZeitraumIndex = Integer.MAX_VALUE;

	private int getHasGueltigkeitsZeitraumIndex() {
		if (hasGueltigkeitsZeitraumIndex == Integer.MAX_VALUE) {
			hasGueltigkeitsZeitraumIndex = getObjectKeys().indexOf("has_gueltigkeits_zeitraum");
		}
		return hasGueltigkeitsZeitraumIndex;
	}

	/**
	 * The primitive return type unboxes the stored Boolean, so a null in this column throws
	 * NullPointerException. The same holds for every boolean and int getter in this class.
	 */
	public boolean getHasGueltigkeitsZeitraum() {
		final int index = getHasGueltigkeitsZeitraumIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * The primitive parameter is autoboxed, so this setter can never store null; the Boolean and
	 * Integer setters can.
	 */
	public void setHasGueltigkeitsZeitraum(boolean hasGueltigkeitsZeitraum) {
		setDataElement("has_gueltigkeits_zeitraum", hasGueltigkeitsZeitraum, false);
	}

	private static int isErloesKontoIndex = Integer.MAX_VALUE;

	private int getIsErloesKontoIndex() {
		if (isErloesKontoIndex == Integer.MAX_VALUE) {
			isErloesKontoIndex = getObjectKeys().indexOf("is_erloes_konto");
		}
		return isErloesKontoIndex;
	}

	/**
	 * Unboxes is_erloes_konto, so the column must hold a non-null value whenever this is read.
	 */
	public boolean getIsErloesKonto() {
		final int index = getIsErloesKontoIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsErloesKonto(boolean isErloesKonto) {
		setDataElement("is_erloes_konto", isErloesKonto, false);
	}

	/**
	 * Cached position of is_importiert.
	 */
	private static int isImportiertIndex = Integer.MAX_VALUE;

	private int getIsImportiertIndex() {
		if (isImportiertIndex == Integer.MAX_VALUE) {
			isImportiertIndex = getObjectKeys().indexOf("is_importiert");
		}
		return isImportiertIndex;
	}

	public boolean getIsImportiert() {
		final int index = getIsImportiertIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsImportiert(boolean isImportiert) {
		setDataElement("is_importiert", isImportiert, false);
	}

	/**
	 * Cached position of is_intern.
	 */
	private static int isInternIndex = Integer.MAX_VALUE;

	private int getIsInternIndex() {
		if (isInternIndex == Integer.MAX_VALUE) {
			isInternIndex = getObjectKeys().indexOf("is_intern");
		}
		return isInternIndex;
	}

	public boolean getIsIntern() {
		final int index = getIsInternIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsIntern(boolean isIntern) {
		setDataElement("is_intern", isIntern, false);
	}

	/**
	 * Cached position of is_rechen_konto.
	 */
	private static int isRechenKontoIndex = Integer.MAX_VALUE;

	private int getIsRechenKontoIndex() {
		if (isRechenKontoIndex == Integer.MAX_VALUE) {
			isRechenKontoIndex = getObjectKeys().indexOf("is_rechen_konto");
		}
		return isRechenKontoIndex;
	}

	public boolean getIsRechenKonto() {
		final int index = getIsRechenKontoIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsRechenKonto(boolean isRechenKonto) {
		setDataElement("is_rechen_konto", isRechenKonto, false);
	}

	/**
	 * Cached position of is_stundentraeger.
	 */
	private static int isStundentraegerIndex = Integer.MAX_VALUE;

	private int getIsStundentraegerIndex() {
		if (isStundentraegerIndex == Integer.MAX_VALUE) {
			isStundentraegerIndex = getObjectKeys().indexOf("is_stundentraeger");
		}
		return isStundentraegerIndex;
	}

	public boolean getIsStundentraeger() {
		final int index = getIsStundentraegerIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsStundentraeger(boolean isStundentraeger) {
		setDataElement("is_stundentraeger", isStundentraeger, false);
	}

	/**
	 * Cached position of is_virtual.
	 */
	private static int isVirtualIndex = Integer.MAX_VALUE;

	private int getIsVirtualIndex() {
		if (isVirtualIndex == Integer.MAX_VALUE) {
			isVirtualIndex = getObjectKeys().indexOf("is_virtual");
		}
		return isVirtualIndex;
	}

	public boolean getIsVirtual() {
		final int index = getIsVirtualIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsVirtual(boolean isVirtual) {
		setDataElement("is_virtual", isVirtual, false);
	}

	/**
	 * Cached position of isdefault; the key has no underscore, unlike most other keys here.
	 */
	private static int isdefaultIndex = Integer.MAX_VALUE;

	private int getIsdefaultIndex() {
		if (isdefaultIndex == Integer.MAX_VALUE) {
			isdefaultIndex = getObjectKeys().indexOf("isdefault");
		}
		return isdefaultIndex;
	}

	public boolean getIsdefault() {
		final int index = getIsdefaultIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsdefault(boolean isdefault) {
		setDataElement("isdefault", isdefault, false);
	}

	/**
	 * Cached position of iskonto; like isdefault, written without an underscore.
	 */
	private static int iskontoIndex = Integer.MAX_VALUE;

	private int getIskontoIndex() {
		if (iskontoIndex == Integer.MAX_VALUE) {
			iskontoIndex = getObjectKeys().indexOf("iskonto");
		}
		return iskontoIndex;
	}

	public boolean getIskonto() {
		final int index = getIskontoIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIskonto(boolean iskonto) {
		setDataElement("iskonto", iskonto, false);
	}

	/**
	 * Cached position of the kontoelement_id reference column, read by getKontoelementId.
	 */
	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf("kontoelement_id");
		}
		return kontoelementIdIndex;
	}
	/**
	 * Each concrete subclass builds the result entry for a row whose kontoelement_id points at the
	 * object being checked. checkDeletion calls it on dependent kontoelement rows.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the stored Long into an object. For example, a stored 42L becomes getObject(42L),
	 * while a null id returns null without any lookup.
	 */
	protected PersistentEMPSObject getKontoelementId() {
		final int index = getKontoelementIdIndex();
		// The column holds an id as Long, not the object itself.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the referenced object's id, or null to clear the reference, so the column always
	 * holds an id rather than an object.
	 */
	protected void setKontoelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("kontoelement_id", null, true);
		} else {
			// Passes true as the third argument, unlike the plain value setters.
			setDataElement("kontoelement_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of name.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the superclass name with the value of this record's name column, which may be
	 * null.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}

	/**
	 * Cached position of nummer.
	 */
	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	/**
	 * nummer is held as a String, so any leading zeros or letters in it are kept as stored.
	 */
	public String getNummer() {
		final int index = getNummerIndex();
		return (String)getDataElement(index);
	}

	public void setNummer(String nummer) {
		setDataElement("nummer", nummer, false);
	}

	/**
	 * Cached position of plan_berechnung.
	 */
	private static int planBerechnungIndex = Integer.MAX_VALUE;

	private int getPlanBerechnungIndex() {
		if (planBerechnungIndex == Integer.MAX_VALUE) {
			planBerechnungIndex = getObjectKeys().indexOf("plan_berechnung");
		}
		return planBerechnungIndex;
	}

	/**
	 * Unboxes to int, so a null plan_berechnung throws NullPointerException.
	 */
	public int getPlanBerechnung() {
		final int index = getPlanBerechnungIndex();
		return (Integer)getDataElement(index);
	}

	public void setPlanBerechnung(int planBerechnung) {
		setDataElement("plan_berechnung", planBerechnung, false);
	}

	/**
	 * Cached position of rechne_nur_kosten.
	 */
	private static int rechneNurKostenIndex = Integer.MAX_VALUE;

	private int getRechneNurKostenIndex() {
		if (rechneNurKostenIndex == Integer.MAX_VALUE) {
			rechneNurKostenIndex = getObjectKeys().indexOf("rechne_nur_kosten");
		}
		return rechneNurKostenIndex;
	}

	/**
	 * Boolean wrapper, so unlike the primitive flags this returns null when nothing is stored.
	 */
	public Boolean getRechneNurKosten() {
		final int index = getRechneNurKostenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setRechneNurKosten(Boolean rechneNurKosten) {
		setDataElement("rechne_nur_kosten", rechneNurKosten, false);
	}

	/**
	 * Cached position of show_level.
	 */
	private static int showLevelIndex = Integer.MAX_VALUE;

	private int getShowLevelIndex() {
		if (showLevelIndex == Integer.MAX_VALUE) {
			showLevelIndex = getObjectKeys().indexOf("show_level");
		}
		return showLevelIndex;
	}

	/**
	 * Unboxes to int, so show_level must be non-null when read.
	 */
	public int getShowLevel() {
		final int index = getShowLevelIndex();
		return (Integer)getDataElement(index);
	}

	public void setShowLevel(int showLevel) {
		setDataElement("show_level", showLevel, false);
	}

	/**
	 * Cached position of show_on_root_only.
	 */
	private static int showOnRootOnlyIndex = Integer.MAX_VALUE;

	private int getShowOnRootOnlyIndex() {
		if (showOnRootOnlyIndex == Integer.MAX_VALUE) {
			showOnRootOnlyIndex = getObjectKeys().indexOf("show_on_root_only");
		}
		return showOnRootOnlyIndex;
	}

	public boolean getShowOnRootOnly() {
		final int index = getShowOnRootOnlyIndex();
		return (Boolean)getDataElement(index);
	}

	public void setShowOnRootOnly(boolean showOnRootOnly) {
		setDataElement("show_on_root_only", showOnRootOnly, false);
	}

	/**
	 * Cached position of show_permanent.
	 */
	private static int showPermanentIndex = Integer.MAX_VALUE;

	private int getShowPermanentIndex() {
		if (showPermanentIndex == Integer.MAX_VALUE) {
			showPermanentIndex = getObjectKeys().indexOf("show_permanent");
		}
		return showPermanentIndex;
	}

	/**
	 * Returns the Boolean wrapper, so callers must handle null themselves.
	 */
	public Boolean getShowPermanent() {
		final int index = getShowPermanentIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Accepts null, which clears the stored value instead of setting false.
	 */
	public void setShowPermanent(Boolean showPermanent) {
		setDataElement("show_permanent", showPermanent, false);
	}

	/**
	 * Cached position of wird_gerechnet.
	 */
	private static int wirdGerechnetIndex = Integer.MAX_VALUE;

	private int getWirdGerechnetIndex() {
		if (wirdGerechnetIndex == Integer.MAX_VALUE) {
			wirdGerechnetIndex = getObjectKeys().indexOf("wird_gerechnet");
		}
		return wirdGerechnetIndex;
	}

	/**
	 * Unboxes like the other primitive flags, so wird_gerechnet must be non-null.
	 */
	public boolean getWirdGerechnet() {
		final int index = getWirdGerechnetIndex();
		return (Boolean)getDataElement(index);
	}

	public void setWirdGerechnet(boolean wirdGerechnet) {
		setDataElement("wird_gerechnet", wirdGerechnet, false);
	}


}
