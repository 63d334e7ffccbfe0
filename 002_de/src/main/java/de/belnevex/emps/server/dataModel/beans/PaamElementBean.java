/*
 * Persistent bean for the "paam_element" table, giving typed access to its columns and checking
 * what references an element before it is deleted. Each column has a static cached index, a getter
 * that reads the stored value at that index, and a setter that writes by column name through
 * setDataElement. Reference columns hold a Long id that the getter turns back into an object with
 * getObject. checkDeletion starts one fork/join action per referencing column. Each action asks
 * the referencing bean's column-specific check method for a result entry and descends into that
 * bean's own checkDeletion. Those column-specific methods are declared abstract here for the
 * columns of this table that point back at other elements.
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
 * Subclasses must implement the five abstract checkDeletionForColumn methods, because the
 * checkDeletion of another element casts each referencing paam_element to this type and calls
 * them.
 */
public abstract class PaamElementBean extends PersistentAdmileoObject implements PaamElementBeanConstants {

	/**
	 * Checks all objects referencing this element, one parallel action per referencing column.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run ends before any action is built or forked, and before the superclass
		// check runs.
		if (this.getAsync().isCancelled()) {
            return;
        }

		// Collects ten actions, each pairing a referencing table with one of its columns, so that
		// invokeAll below can run them side by side.
		final List<RecursiveAction> actions = new ArrayList<>();

		// The first two actions handle rows of paam_baumelement that point here through
		// alternative_funktion_id and paam_element_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				// Every lookup and recursive check in this action runs inside the Runnable handed
				// to withoutAnyFlag().run, so the flag handler of the object store governs the
				// whole loop.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					// getDependancy picks the dependency for the given table and column, and
					// getGreedyList loads the objects of that table type that it yields; an empty
					// list leaves this action with nothing to do.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
							getDependancy(getTypeForTable("paam_baumelement"), "alternative_funktion_id").getDependencies());

					// The objects are checked one by one in list order within this action;
					// parallelism exists only between the ten actions.
					for ( final PersistentAdmileoObject paam_baumelement : dependedObjects) {

						// The cancel flag is read again for each object, and returning leaves only
						// this lambda, so this action stops while the other actions notice
						// cancellation at their own next check.
						if (getAsync().isCancelled()) {
				            return;
				        }

						// The cast works because the dependency was loaded for the
						// paam_baumelement table; the referencing bean builds the child entry for
						// this column, given the current entry.
						final DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnAlternativeFunktionId(currentObjectEntry);

                        // The descent happens only when addChild returns true; on false the child
                        // is not followed further, which keeps the walk from going on below that
                        // object.
                        if (currentObjectEntry.addChild(child)) {

                            // The same pool and the child entry go down, so the referencing
                            // object's own checkDeletion adds its dependants beneath the child and
                            // forks its own actions from inside this action.
                            paam_baumelement.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
							getDependancy(getTypeForTable("paam_baumelement"), "paam_element_id").getDependencies());

					for ( final PersistentAdmileoObject paam_baumelement : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamElementId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_baumelement.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		// These four actions cover paam_element rows that reference this element through
		// funktionskategorie_id, parameter_default_farbpalette_id, parameter_paketierungsparent_id
		// and parameter_paketierungsvorlage_id; each calls the matching abstract method of this
		// class on the referencing element.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
							getDependancy(getTypeForTable("paam_element"), "funktionskategorie_id").getDependencies());

					for ( final PersistentAdmileoObject paam_element : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnFunktionskategorieId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_element.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
							getDependancy(getTypeForTable("paam_element"), "parameter_default_farbpalette_id").getDependencies());

					for ( final PersistentAdmileoObject paam_element : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParameterDefaultFarbpaletteId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_element.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
							getDependancy(getTypeForTable("paam_element"), "parameter_paketierungsparent_id").getDependencies());

					for ( final PersistentAdmileoObject paam_element : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParameterPaketierungsparentId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_element.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
							getDependancy(getTypeForTable("paam_element"), "parameter_paketierungsvorlage_id").getDependencies());

					for ( final PersistentAdmileoObject paam_element : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParameterPaketierungsvorlageId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_element.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		// This is the fifth self-referencing column, parametervorlage_id; it is paired with
		// checkDeletionForColumnParametervorlageId.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
							getDependancy(getTypeForTable("paam_element"), "parametervorlage_id").getDependencies());

					for ( final PersistentAdmileoObject paam_element : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParametervorlageId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_element.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		// The last three actions cover the supplier table, the phase table and the version table,
		// each through its paam_element_id column, and each casts to its own bean type.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element_lieferanten"),
							getDependancy(getTypeForTable("paam_element_lieferanten"), "paam_element_id").getDependencies());

					for ( final PersistentAdmileoObject paam_element_lieferanten : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamElementLieferantenBean) paam_element_lieferanten).checkDeletionForColumnPaamElementId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_element_lieferanten.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_phase_fuer_element"),
							getDependancy(getTypeForTable("paam_phase_fuer_element"), "paam_element_id").getDependencies());

					for ( final PersistentAdmileoObject paam_phase_fuer_element : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamPhaseFuerElementBean) paam_phase_fuer_element).checkDeletionForColumnPaamElementId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_phase_fuer_element.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_version"),
							getDependancy(getTypeForTable("paam_version"), "paam_element_id").getDependencies());

					for ( final PersistentAdmileoObject paam_version : dependedObjects) {

						if (getAsync().isCancelled()) {
				            return;
				        }

						final DeletionCheckResultEntry child = ((PaamVersionBean) paam_version).checkDeletionForColumnPaamElementId(currentObjectEntry);

                        if (currentObjectEntry.addChild(child)) {

                            paam_version.checkDeletion(forkJoinPool, child);

                        }
					}
				});

			}
		});

		// invokeAll forks the actions and waits until all ten have finished, so every dependant is
		// recorded before the superclass check below runs.
		RecursiveAction.invokeAll(actions);

		// Runs only after all actions have returned; the superclass adds its own checks for the
		// same entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Column indices are resolved on first use and cached for the class.
	private static int autoProjektierungSortierungIndex = Integer.MAX_VALUE;

	/**
	 * The index is held in a static field, so one lookup serves every instance and subclass;
	 * Integer.MAX_VALUE means not yet looked up. If indexOf finds no such key, it returns -1, and
	 * that value is cached and never looked up again.
	 */
	private int getAutoProjektierungSortierungIndex() {
		if (autoProjektierungSortierungIndex == Integer.MAX_VALUE) {
			// The position in getObjectKeys is also the position getDataElement reads from; for
			// example, if the keys list "auto_projektierung_sortierung" third, the cached index is
			// 2.
			autoProjektierungSortierungIndex = this.getObjectKeys().indexOf("auto_projektierung_sortierung");
		}
		return autoProjektierungSortierungIndex;
	}
	/**
	 * Reads the stored value by its cached index and casts it to String, so a null value comes
	 * back as null.
	 */
	public String getAutoProjektierungSortierung() {
		final int index = getAutoProjektierungSortierungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * The setter addresses the column by name rather than by the cached index, so it works even
	 * before any getter has run; false is the third argument for every plain column.
	 */
	public void setAutoProjektierungSortierung(final String autoProjektierungSortierung) {
		setDataElement("auto_projektierung_sortierung", autoProjektierungSortierung, false);
	}

	private static int funktionskategorieIdIndex = Integer.MAX_VALUE;

	/**
	 * Same lazy static lookup as above, for the reference column funktionskategorie_id.
	 */
	private int getFunktionskategorieIdIndex() {
		if (funktionskategorieIdIndex == Integer.MAX_VALUE) {
			funktionskategorieIdIndex = this.getObjectKeys().indexOf("funktionskategorie_id");
		}
		return funktionskategorieIdIndex;
	}

	/**
	 * The checkDeletion of another element calls this on each paam_element whose
	 * funktionskategorie_id points at it, to get the result entry for that reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFunktionskategorieId(DeletionCheckResultEntry currentObject);
	/**
	 * The column stores a Long id, not an object; a null id gives null, and any other id is
	 * resolved through getObject.
	 */
	protected PersistentEMPSObject getFunktionskategorieId() {
		final int index = getFunktionskategorieIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference; the reference
	 * setters pass true as the third argument, where plain columns pass false.
	 */
	protected void setFunktionskategorieId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("funktionskategorie_id", null, true);
		} else {
			setDataElement("funktionskategorie_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached index of gueltig_bis, read as a DateUtil and written from a Date.
	 */
	private static int gueltigBisIndex = Integer.MAX_VALUE;

	private int getGueltigBisIndex() {
		if (gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = this.getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}
	/**
	 * The stored value is cast to DateUtil, the type the setter below writes; a null value gives
	 * null.
	 */
	public DateUtil getGueltigBis() {
		final int index = getGueltigBisIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A null date is stored as null. Any other date is wrapped in DateUtil, and the result of
	 * getOnlyDate() is stored, so getGueltigBis returns that result rather than the Date passed
	 * in.
	 */
	public void setGueltigBis(final Date gueltigBis) {
		if (gueltigBis != null) {
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate(), false);
		} else {
			setDataElement("gueltig_bis", null, false);
		}
	}

	private static int gueltigBisOffenIndex = Integer.MAX_VALUE;

	private int getGueltigBisOffenIndex() {
		if (gueltigBisOffenIndex == Integer.MAX_VALUE) {
			gueltigBisOffenIndex = this.getObjectKeys().indexOf("gueltig_bis_offen");
		}
		return gueltigBisOffenIndex;
	}

	/**
	 * The cast unboxes the stored value, so this column has to hold a non-null Boolean, or a
	 * NullPointerException follows.
	 */
	public boolean getGueltigBisOffen() {
		final int index = getGueltigBisOffenIndex();
		return (boolean) getDataElement(index);
	}

	public void setGueltigBisOffen(final boolean gueltigBisOffen) {
		setDataElement("gueltig_bis_offen", gueltigBisOffen, false);
	}

	/**
	 * Cached index of gueltig_von, handled just like gueltig_bis.
	 */
	private static int gueltigVonIndex = Integer.MAX_VALUE;

	private int getGueltigVonIndex() {
		if (gueltigVonIndex == Integer.MAX_VALUE) {
			gueltigVonIndex = this.getObjectKeys().indexOf("gueltig_von");
		}
		return gueltigVonIndex;
	}
	public DateUtil getGueltigVon() {
		final int index = getGueltigVonIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Same rule as setGueltigBis: null is stored as is, any other date through
	 * DateUtil.getOnlyDate().
	 */
	public void setGueltigVon(final Date gueltigVon) {
		if (gueltigVon != null) {
			setDataElement("gueltig_von", new DateUtil(gueltigVon).getOnlyDate(), false);
		} else {
			setDataElement("gueltig_von", null, false);
		}
	}

	/**
	 * Cached index of the icon column, which holds raw bytes.
	 */
	private static int iconIndex = Integer.MAX_VALUE;

	private int getIconIndex() {
		if (iconIndex == Integer.MAX_VALUE) {
			iconIndex = this.getObjectKeys().indexOf("icon");
		}
		return iconIndex;
	}
	/**
	 * Returns the stored array reference itself, cast to byte[].
	 */
	public byte[] getIcon() {
		final int index = getIconIndex();
		return (byte[]) getDataElement(index);
	}

	/**
	 * Stores the given array as passed, null included.
	 */
	public void setIcon(final byte[] icon) {
		setDataElement("icon", icon, false);
	}

	/**
	 * Cached index of icon_key, a String column that is separate from the icon bytes.
	 */
	private static int iconKeyIndex = Integer.MAX_VALUE;

	private int getIconKeyIndex() {
		if (iconKeyIndex == Integer.MAX_VALUE) {
			iconKeyIndex = this.getObjectKeys().indexOf("icon_key");
		}
		return iconKeyIndex;
	}
	public String getIconKey() {
		final int index = getIconKeyIndex();
		return (String) getDataElement(index);
	}

	public void setIconKey(final String iconKey) {
		setDataElement("icon_key", iconKey, false);
	}

	/**
	 * The boolean flag columns from here to is_unterelement all repeat one pattern: a cached
	 * index, a getter that unboxes through a cast, and a setter that passes false.
	 */
	private static int isBeistellKannProduktIndex = Integer.MAX_VALUE;

	private int getIsBeistellKannProduktIndex() {
		if (isBeistellKannProduktIndex == Integer.MAX_VALUE) {
			isBeistellKannProduktIndex = this.getObjectKeys().indexOf("is_beistell_kann_produkt");
		}
		return isBeistellKannProduktIndex;
	}

	/**
	 * Like every boolean getter here, this fails with a NullPointerException if the column holds
	 * null.
	 */
	public boolean getIsBeistellKannProdukt() {
		final int index = getIsBeistellKannProduktIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsBeistellKannProdukt(final boolean isBeistellKannProdukt) {
		setDataElement("is_beistell_kann_produkt", isBeistellKannProdukt, false);
	}

	private static int isBeistellMussProduktIndex = Integer.MAX_VALUE;

	private int getIsBeistellMussProduktIndex() {
		if (isBeistellMussProduktIndex == Integer.MAX_VALUE) {
			isBeistellMussProduktIndex = this.getObjectKeys().indexOf("is_beistell_muss_produkt");
		}
		return isBeistellMussProduktIndex;
	}

	public boolean getIsBeistellMussProdukt() {
		final int index = getIsBeistellMussProduktIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsBeistellMussProdukt(final boolean isBeistellMussProdukt) {
		setDataElement("is_beistell_muss_produkt", isBeistellMussProdukt, false);
	}

	private static int isEigenesKannProduktIndex = Integer.MAX_VALUE;

	private int getIsEigenesKannProduktIndex() {
		if (isEigenesKannProduktIndex == Integer.MAX_VALUE) {
			isEigenesKannProduktIndex = this.getObjectKeys().indexOf("is_eigenes_kann_produkt");
		}
		return isEigenesKannProduktIndex;
	}

	public boolean getIsEigenesKannProdukt() {
		final int index = getIsEigenesKannProduktIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsEigenesKannProdukt(final boolean isEigenesKannProdukt) {
		setDataElement("is_eigenes_kann_produkt", isEigenesKannProdukt, false);
	}

	private static int isEigenesMussProduktIndex = Integer.MAX_VALUE;

	private int getIsEigenesMussProduktIndex() {
		if (isEigenesMussProduktIndex == Integer.MAX_VALUE) {
			isEigenesMussProduktIndex = this.getObjectKeys().indexOf("is_eigenes_muss_produkt");
		}
		return isEigenesMussProduktIndex;
	}

	public boolean getIsEigenesMussProdukt() {
		final int index = getIsEigenesMussProduktIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsEigenesMussProdukt(final boolean isEigenesMussProdukt) {
		setDataElement("is_eigenes_muss_produkt", isEigenesMussProdukt, false);
	}

	/**
	 * The key is spelled "is_eigenstaendiges_elemente", and indexOf needs exactly that spelling.
	 */
	private static int isEigenstaendigesElementeIndex = Integer.MAX_VALUE;

	private int getIsEigenstaendigesElementeIndex() {
		if (isEigenstaendigesElementeIndex == Integer.MAX_VALUE) {
			isEigenstaendigesElementeIndex = this.getObjectKeys().indexOf("is_eigenstaendiges_elemente");
		}
		return isEigenstaendigesElementeIndex;
	}

	public boolean getIsEigenstaendigesElemente() {
		final int index = getIsEigenstaendigesElementeIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsEigenstaendigesElemente(final boolean isEigenstaendigesElemente) {
		setDataElement("is_eigenstaendiges_elemente", isEigenstaendigesElemente, false);
	}

	private static int isFremdesKannProduktIndex = Integer.MAX_VALUE;

	private int getIsFremdesKannProduktIndex() {
		if (isFremdesKannProduktIndex == Integer.MAX_VALUE) {
			isFremdesKannProduktIndex = this.getObjectKeys().indexOf("is_fremdes_kann_produkt");
		}
		return isFremdesKannProduktIndex;
	}

	public boolean getIsFremdesKannProdukt() {
		final int index = getIsFremdesKannProduktIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsFremdesKannProdukt(final boolean isFremdesKannProdukt) {
		setDataElement("is_fremdes_kann_produkt", isFremdesKannProdukt, false);
	}

	private static int isFremdesMussProduktIndex = Integer.MAX_VALUE;

	private int getIsFremdesMussProduktIndex() {
		if (isFremdesMussProduktIndex == Integer.MAX_VALUE) {
			isFremdesMussProduktIndex = this.getObjectKeys().indexOf("is_fremdes_muss_produkt");
		}
		return isFremdesMussProduktIndex;
	}

	public boolean getIsFremdesMussProdukt() {
		final int index = getIsFremdesMussProduktIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsFremdesMussProdukt(final boolean isFremdesMussProdukt) {
		setDataElement("is_fremdes_muss_produkt", isFremdesMussProdukt, false);
	}

	/**
	 * Flag column is_funktionskategorie; it is distinct from the reference column
	 * funktionskategorie_id above.
	 */
	private static int isFunktionskategorieIndex = Integer.MAX_VALUE;

	private int getIsFunktionskategorieIndex() {
		if (isFunktionskategorieIndex == Integer.MAX_VALUE) {
			isFunktionskategorieIndex = this.getObjectKeys().indexOf("is_funktionskategorie");
		}
		return isFunktionskategorieIndex;
	}

	public boolean getIsFunktionskategorie() {
		final int index = getIsFunktionskategorieIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsFunktionskategorie(final boolean isFunktionskategorie) {
		setDataElement("is_funktionskategorie", isFunktionskategorie, false);
	}

	private static int isKategorieIndex = Integer.MAX_VALUE;

	private int getIsKategorieIndex() {
		if (isKategorieIndex == Integer.MAX_VALUE) {
			isKategorieIndex = this.getObjectKeys().indexOf("is_kategorie");
		}
		return isKategorieIndex;
	}

	public boolean getIsKategorie() {
		final int index = getIsKategorieIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsKategorie(final boolean isKategorie) {
		setDataElement("is_kategorie", isKategorie, false);
	}

	private static int isLizenzIndex = Integer.MAX_VALUE;

	private int getIsLizenzIndex() {
		if (isLizenzIndex == Integer.MAX_VALUE) {
			isLizenzIndex = this.getObjectKeys().indexOf("is_lizenz");
		}
		return isLizenzIndex;
	}

	public boolean getIsLizenz() {
		final int index = getIsLizenzIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsLizenz(final boolean isLizenz) {
		setDataElement("is_lizenz", isLizenz, false);
	}

	private static int isOptionalesProduktIndex = Integer.MAX_VALUE;

	private int getIsOptionalesProduktIndex() {
		if (isOptionalesProduktIndex == Integer.MAX_VALUE) {
			isOptionalesProduktIndex = this.getObjectKeys().indexOf("is_optionales_produkt");
		}
		return isOptionalesProduktIndex;
	}

	public boolean getIsOptionalesProdukt() {
		final int index = getIsOptionalesProduktIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsOptionalesProdukt(final boolean isOptionalesProdukt) {
		setDataElement("is_optionales_produkt", isOptionalesProdukt, false);
	}

	private static int isSystemeinbindungErlaubtIndex = Integer.MAX_VALUE;

	private int getIsSystemeinbindungErlaubtIndex() {
		if (isSystemeinbindungErlaubtIndex == Integer.MAX_VALUE) {
			isSystemeinbindungErlaubtIndex = this.getObjectKeys().indexOf("is_systemeinbindung_erlaubt");
		}
		return isSystemeinbindungErlaubtIndex;
	}

	public boolean getIsSystemeinbindungErlaubt() {
		final int index = getIsSystemeinbindungErlaubtIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsSystemeinbindungErlaubt(final boolean isSystemeinbindungErlaubt) {
		setDataElement("is_systemeinbindung_erlaubt", isSystemeinbindungErlaubt, false);
	}

	private static int isTestrelevantIndex = Integer.MAX_VALUE;

	private int getIsTestrelevantIndex() {
		if (isTestrelevantIndex == Integer.MAX_VALUE) {
			isTestrelevantIndex = this.getObjectKeys().indexOf("is_testrelevant");
		}
		return isTestrelevantIndex;
	}

	public boolean getIsTestrelevant() {
		final int index = getIsTestrelevantIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsTestrelevant(final boolean isTestrelevant) {
		setDataElement("is_testrelevant", isTestrelevant, false);
	}

	private static int isUnterelementIndex = Integer.MAX_VALUE;

	private int getIsUnterelementIndex() {
		if (isUnterelementIndex == Integer.MAX_VALUE) {
			isUnterelementIndex = this.getObjectKeys().indexOf("is_unterelement");
		}
		return isUnterelementIndex;
	}

	public boolean getIsUnterelement() {
		final int index = getIsUnterelementIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsUnterelement(final boolean isUnterelement) {
		setDataElement("is_unterelement", isUnterelement, false);
	}

	/**
	 * Cached index of kurzzeichen, whose getter overrides a method of the superclass.
	 */
	private static int kurzzeichenIndex = Integer.MAX_VALUE;

	private int getKurzzeichenIndex() {
		if (kurzzeichenIndex == Integer.MAX_VALUE) {
			kurzzeichenIndex = this.getObjectKeys().indexOf("kurzzeichen");
		}
		return kurzzeichenIndex;
	}

	/**
	 * Overrides the inherited getKurzzeichen, so callers that use the supertype get the value of
	 * this column.
	 */
	@Override
	public String getKurzzeichen() {
		final int index = getKurzzeichenIndex();
		return (String) getDataElement(index);
	}

	public void setKurzzeichen(final String kurzzeichen) {
		setDataElement("kurzzeichen", kurzzeichen, false);
	}

	/**
	 * Cached index of nummer, a long column.
	 */
	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = this.getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	/**
	 * The cast unboxes to a primitive long, so a null in this column throws a
	 * NullPointerException.
	 */
	public long getNummer() {
		final int index = getNummerIndex();
		return (long) getDataElement(index);
	}

	/**
	 * The value is boxed to Long when passed to setDataElement, which matches the cast in
	 * getNummer.
	 */
	public void setNummer(final long nummer) {
		setDataElement("nummer", nummer, false);
	}

	/**
	 * Cached index of paam_element_typ, kept as a plain String.
	 */
	private static int paamElementTypIndex = Integer.MAX_VALUE;

	private int getPaamElementTypIndex() {
		if (paamElementTypIndex == Integer.MAX_VALUE) {
			paamElementTypIndex = this.getObjectKeys().indexOf("paam_element_typ");
		}
		return paamElementTypIndex;
	}

	public String getPaamElementTyp() {
		final int index = getPaamElementTypIndex();
		return (String) getDataElement(index);
	}

	public void setPaamElementTyp(final String paamElementTyp) {
		setDataElement("paam_element_typ", paamElementTyp, false);
	}

	/**
	 * Cached index of paam_versionsmanagement_typ; its setter comes after the versionsmaster
	 * accessors further down.
	 */
	private static int paamVersionsmanagementTypIndex = Integer.MAX_VALUE;

	private int getPaamVersionsmanagementTypIndex() {
		if (paamVersionsmanagementTypIndex == Integer.MAX_VALUE) {
			paamVersionsmanagementTypIndex = this.getObjectKeys().indexOf("paam_versionsmanagement_typ");
		}
		return paamVersionsmanagementTypIndex;
	}

	public String getPaamVersionsmanagementTyp() {
		final int index = getPaamVersionsmanagementTypIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Uses getTicketReferenzIndex, declared below; the static field starts as Integer.MAX_VALUE
	 * when the class is initialized, so the first call does the lookup even though the field comes
	 * later in the file.
	 */
	public String getTicketReferenz() {
		final int index = getTicketReferenzIndex();
		return (String) getDataElement(index);
	}

	public void setTicketReferenz(final String ticketReferenz) {
		setDataElement("ticket_referenz", ticketReferenz, false);
	}

	private static int ticketReferenzIndex = Integer.MAX_VALUE;

	private int getTicketReferenzIndex() {
		if (ticketReferenzIndex == Integer.MAX_VALUE) {
			ticketReferenzIndex = this.getObjectKeys().indexOf("ticket_referenz");
		}
		return ticketReferenzIndex;
	}

	/**
	 * Although the name ends in Id, this column is read as a String and is not resolved through
	 * getObject like the reference columns.
	 */
	public String getVersionsmasterPaamBaumelementId() {
		final int index = getVersionsmasterPaamBaumelementIdIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes the String with false, like the plain columns, unlike the id reference setters.
	 */
	public void setVersionsmasterPaamBaumelementId(final String versionsmasterPaamBaumelementId) {
		setDataElement("versionsmaster_paam_baumelement_id", versionsmasterPaamBaumelementId, false);
	}

	private static int versionsmasterPaamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getVersionsmasterPaamBaumelementIdIndex() {
		if (versionsmasterPaamBaumelementIdIndex == Integer.MAX_VALUE) {
			versionsmasterPaamBaumelementIdIndex = this.getObjectKeys().indexOf("versionsmaster_paam_baumelement_id");
		}
		return versionsmasterPaamBaumelementIdIndex;
	}

	/**
	 * Setter for paam_versionsmanagement_typ, whose getter appears further up.
	 */
	public void setPaamVersionsmanagementTyp(final String paamVersionsmanagementTyp) {
		setDataElement("paam_versionsmanagement_typ", paamVersionsmanagementTyp, false);
	}

	/**
	 * Cached index of the reference column parameter_default_farbpalette_id.
	 */
	private static int parameterDefaultFarbpaletteIdIndex = Integer.MAX_VALUE;

	private int getParameterDefaultFarbpaletteIdIndex() {
		if (parameterDefaultFarbpaletteIdIndex == Integer.MAX_VALUE) {
			parameterDefaultFarbpaletteIdIndex = this.getObjectKeys().indexOf("parameter_default_farbpalette_id");
		}
		return parameterDefaultFarbpaletteIdIndex;
	}

	/**
	 * Called from the checkDeletion of another element on each paam_element that references it
	 * through this column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterDefaultFarbpaletteId(DeletionCheckResultEntry currentObject);

	/**
	 * A null Long means no palette is set, and null is returned; otherwise getObject resolves the
	 * id.
	 */
	protected PersistentEMPSObject getParameterDefaultFarbpaletteId() {
		final int index = getParameterDefaultFarbpaletteIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Clears the reference with null or stores newObj.getId(), passing true as for all reference
	 * columns.
	 */
	protected void setParameterDefaultFarbpaletteId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("parameter_default_farbpalette_id", null, true);
		} else {
			setDataElement("parameter_default_farbpalette_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached index of the reference column parameter_paketierungsparent_id.
	 */
	private static int parameterPaketierungsparentIdIndex = Integer.MAX_VALUE;

	private int getParameterPaketierungsparentIdIndex() {
		if (parameterPaketierungsparentIdIndex == Integer.MAX_VALUE) {
			parameterPaketierungsparentIdIndex = this.getObjectKeys().indexOf("parameter_paketierungsparent_id");
		}
		return parameterPaketierungsparentIdIndex;
	}

	/**
	 * Called from the checkDeletion of another element for references through
	 * parameter_paketierungsparent_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsparentId(DeletionCheckResultEntry currentObject);
	protected PersistentEMPSObject getParameterPaketierungsparentId() {
		final int index = getParameterPaketierungsparentIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Stores the id of newObj, or null when it is null; the object itself is not kept.
	 */
	protected void setParameterPaketierungsparentId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("parameter_paketierungsparent_id", null, true);
		} else {
			setDataElement("parameter_paketierungsparent_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached index of the reference column parameter_paketierungsvorlage_id.
	 */
	private static int parameterPaketierungsvorlageIdIndex = Integer.MAX_VALUE;

	private int getParameterPaketierungsvorlageIdIndex() {
		if (parameterPaketierungsvorlageIdIndex == Integer.MAX_VALUE) {
			parameterPaketierungsvorlageIdIndex = this.getObjectKeys().indexOf("parameter_paketierungsvorlage_id");
		}
		return parameterPaketierungsvorlageIdIndex;
	}

	/**
	 * Called from the checkDeletion of another element for references through
	 * parameter_paketierungsvorlage_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsvorlageId(DeletionCheckResultEntry currentObject);
	protected PersistentEMPSObject getParameterPaketierungsvorlageId() {
		final int index = getParameterPaketierungsvorlageIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	protected void setParameterPaketierungsvorlageId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("parameter_paketierungsvorlage_id", null, true);
		} else {
			setDataElement("parameter_paketierungsvorlage_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached index of the reference column parametervorlage_id.
	 */
	private static int parametervorlageIdIndex = Integer.MAX_VALUE;

	private int getParametervorlageIdIndex() {
		if (parametervorlageIdIndex == Integer.MAX_VALUE) {
			parametervorlageIdIndex = this.getObjectKeys().indexOf("parametervorlage_id");
		}
		return parametervorlageIdIndex;
	}

	/**
	 * Called from the checkDeletion of another element for references through parametervorlage_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParametervorlageId(DeletionCheckResultEntry currentObject);
	protected PersistentEMPSObject getParametervorlageId() {
		final int index = getParametervorlageIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Same id-or-null rule as the other reference setters, passing true.
	 */
	protected void setParametervorlageId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("parametervorlage_id", null, true);
		} else {
			setDataElement("parametervorlage_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached index of struktur_referenz, a plain String column that is not resolved through
	 * getObject.
	 */
	private static int strukturReferenzIndex = Integer.MAX_VALUE;

	private int getStrukturReferenzIndex() {
		if (strukturReferenzIndex == Integer.MAX_VALUE) {
			strukturReferenzIndex = this.getObjectKeys().indexOf("struktur_referenz");
		}
		return strukturReferenzIndex;
	}

	/**
	 * Returns the stored String as is; null when the column is empty.
	 */
	public String getStrukturReferenz() {
		final int index = getStrukturReferenzIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Plain write by column name with false; no check is made on the content.
	 */
	public void setStrukturReferenz(final String strukturReferenz) {
		setDataElement("struktur_referenz", strukturReferenz, false);
	}

}
