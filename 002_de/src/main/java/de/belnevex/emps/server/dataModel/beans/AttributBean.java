/*
 * Base bean for rows of the attribut table: typed getters and setters for its columns and a
 * parallel deletion check over the rows that refer to an attribute. Each getter resolves the
 * column position once through getObjectKeys().indexOf, caches it in a static field shared by all
 * instances, and reads through getDataElement. Setters write by column name, and the
 * verrechnung_id reference is stored as a Long id and resolved through getObject when read.
 * checkDeletion starts one ForkJoin action per referencing table column, waits for all of them to
 * finish, and then runs the superclass check.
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
 * Abstract because the column-specific deletion check for verrechnung_id is left to concrete
 * subclasses.
 */
public abstract class AttributBean extends PersistentAdmileoObject implements AttributBeanConstants {

    /**
     * Builds the result tree by adding one child entry for each dependent row whose own check is
     * accepted by currentObjectEntry, and repeats the check on that row.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) { 
	        // A cancelled check returns before any action is built, so neither the dependents nor
	        // the superclass check run.
	        if (getAsync().isCancelled()) {
	            return;
	        }

		// There are five actions: datentyp_liste.attribut_id, positionspalte.attribut_id,
		// verrechnung.left_attribut_id, verrechnung.right_attribut_id and
		// x_liefer_und_leistungstyp_attribut.attribut_id.
		final List<RecursiveAction> actions = new ArrayList<>();

		// Rows in datentyp_liste that point to this attribute through attribut_id.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				// The lookup and the loop run inside the flag handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag()
						.run(() -> {
							// getDependancy picks the attribut_id reference of datentyp_liste, and
							// getGreedyList loads the matching rows as PersistentAdmileoObject
							// instances.
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("datentyp_liste"), getDependancy(getTypeForTable("datentyp_liste"), "attribut_id").getDependencies());
							for (final PersistentAdmileoObject datentyp_liste : dependedObjects) {
								// Cancellation is checked before each row; returning leaves only
								// this action's lambda, and invokeAll still waits for the other
								// actions.
								if (getAsync().isCancelled()) {
									return;
								}
							// The dependent row judges its own reference column, and the entry it
							// returns becomes a candidate child of this object's entry.
							final DeletionCheckResultEntry child = ((DatentypListeBean) datentyp_liste).checkDeletionForColumnAttributId(currentObjectEntry);
							// The row is checked further, with the same pool, only when addChild
							// returns true. For example, with three datentyp_liste rows of which
							// addChild accepts two, only those two get their own checkDeletion.
							if (currentObjectEntry.addChild(child)) {
								datentyp_liste.checkDeletion(forkJoinPool, child);
							}
							}
						});
			}
		});
		// Rows in positionspalte that point to this attribute through attribut_id, handled the
		// same way as datentyp_liste.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("positionspalte"), getDependancy(getTypeForTable("positionspalte"), "attribut_id").getDependencies());
							for (final PersistentAdmileoObject positionspalte : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
							final DeletionCheckResultEntry child = ((PositionspalteBean) positionspalte).checkDeletionForColumnAttributId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								positionspalte.checkDeletion(forkJoinPool, child);
							}
							}
						});
			}
		});
		// verrechnung is scanned once per reference column; this action covers left_attribut_id
		// and uses the matching checkDeletionForColumnLeftAttributId.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("verrechnung"), getDependancy(getTypeForTable("verrechnung"), "left_attribut_id").getDependencies());
							for (final PersistentAdmileoObject verrechnung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
							final DeletionCheckResultEntry child = ((VerrechnungBean) verrechnung).checkDeletionForColumnLeftAttributId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								verrechnung.checkDeletion(forkJoinPool, child);
							}
							}
						});
			}
		});
		// This second verrechnung pass covers right_attribut_id, so a row that points here through
		// both columns is visited by both actions.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("verrechnung"), getDependancy(getTypeForTable("verrechnung"), "right_attribut_id").getDependencies());
							for (final PersistentAdmileoObject verrechnung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
							final DeletionCheckResultEntry child = ((VerrechnungBean) verrechnung).checkDeletionForColumnRightAttributId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								verrechnung.checkDeletion(forkJoinPool, child);
							}
							}
						});
			}
		});
		// Rows in x_liefer_und_leistungstyp_attribut that point to this attribute through
		// attribut_id.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_liefer_und_leistungstyp_attribut"), getDependancy(getTypeForTable("x_liefer_und_leistungstyp_attribut"), "attribut_id").getDependencies());
							for (final PersistentAdmileoObject x_liefer_und_leistungstyp_attribut : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
							final DeletionCheckResultEntry child = ((XLieferUndLeistungstypAttributBean) x_liefer_und_leistungstyp_attribut).checkDeletionForColumnAttributId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_liefer_und_leistungstyp_attribut.checkDeletion(forkJoinPool, child);
							}
							}
						});
			}
		});
		// invokeAll forks the five actions and returns only after all of them have finished, so
		// every child entry is attached before the superclass check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Same caching as the other index fields: with keys [id, datentyp, name], the first call
	 * stores 1 and later calls return 1 without searching.
	 */
	private static int datentypIndex = Integer.MAX_VALUE;
	private int getDatentypIndex() {
		if (datentypIndex == Integer.MAX_VALUE) {
		    datentypIndex = getObjectKeys().indexOf("datentyp");
        }
        return datentypIndex;
    }

	/**
	 *         Der Datentyp
	 **/
	public java.lang.String getDatentyp(){
		final int index = getDatentypIndex();
		return (java.lang.String) getDataElement(index);
	}
	
	/**
	 *         Der Datentyp
	 **/
	public void setDatentyp(final java.lang.String datentyp){
		setDataElement("datentyp", datentyp, false);
	}

	/**
	 * Like the other boxed getters, getFloatAngezeigteNachkommastellen returns null unchanged when
	 * the column holds no value.
	 */
	private static int floatAngezeigteNachkommastellenIndex = Integer.MAX_VALUE;
	private int getFloatAngezeigteNachkommastellenIndex() {
		if (floatAngezeigteNachkommastellenIndex == Integer.MAX_VALUE) {
		    floatAngezeigteNachkommastellenIndex = getObjectKeys().indexOf("float_angezeigte_nachkommastellen");
        }
        return floatAngezeigteNachkommastellenIndex;
    }

	/**
	 *         Anzahl an angezeigten Nachkommastellen bei Float Attributen
	 **/
	public java.lang.Integer getFloatAngezeigteNachkommastellen(){
		final int index = getFloatAngezeigteNachkommastellenIndex();
		return (java.lang.Integer) getDataElement(index);
	}
	
	/**
	 *         Anzahl an angezeigten Nachkommastellen bei Float Attributen
	 **/
	public void setFloatAngezeigteNachkommastellen(final java.lang.Integer floatAngezeigteNachkommastellen){
		setDataElement("float_angezeigte_nachkommastellen", floatAngezeigteNachkommastellen, false);
	}

	private static int intAngezeigteStellenIndex = Integer.MAX_VALUE;
	private int getIntAngezeigteStellenIndex() {
		if (intAngezeigteStellenIndex == Integer.MAX_VALUE) {
		    intAngezeigteStellenIndex = getObjectKeys().indexOf("int_angezeigte_stellen");
        }
        return intAngezeigteStellenIndex;
    }

	/**
	 *         Anzahl an angezeigten Stellen bei Integer Attributen
	 **/
	public java.lang.Integer getIntAngezeigteStellen(){
		final int index = getIntAngezeigteStellenIndex();
		return (java.lang.Integer) getDataElement(index);
	}
	
	/**
	 *         Anzahl an angezeigten Stellen bei Integer Attributen
	 **/
	public void setIntAngezeigteStellen(final java.lang.Integer intAngezeigteStellen){
		setDataElement("int_angezeigte_stellen", intAngezeigteStellen, false);
	}

	/**
	 * intAutoincrementProBeleg and intAutoincrementProLlt are separate Boolean columns, each read
	 * and written on its own, and either can be null.
	 */
	private static int intAutoincrementProBelegIndex = Integer.MAX_VALUE;
	private int getIntAutoincrementProBelegIndex() {
		if (intAutoincrementProBelegIndex == Integer.MAX_VALUE) {
		    intAutoincrementProBelegIndex = getObjectKeys().indexOf("int_autoincrement_pro_beleg");
        }
        return intAutoincrementProBelegIndex;
    }

	/**
	 *         Gibt an, ob die Zahl auto-inkrementiert werden soll und zwar für jeden Beleg
	 **/
	public java.lang.Boolean getIntAutoincrementProBeleg(){
		final int index = getIntAutoincrementProBelegIndex();
		return (java.lang.Boolean) getDataElement(index);
	}
	
	/**
	 *         Gibt an, ob die Zahl auto-inkrementiert werden soll und zwar für jeden Beleg
	 **/
	public void setIntAutoincrementProBeleg(final java.lang.Boolean intAutoincrementProBeleg){
		setDataElement("int_autoincrement_pro_beleg", intAutoincrementProBeleg, false);
	}

	private static int intAutoincrementProLltIndex = Integer.MAX_VALUE;
	private int getIntAutoincrementProLltIndex() {
		if (intAutoincrementProLltIndex == Integer.MAX_VALUE) {
		    intAutoincrementProLltIndex = getObjectKeys().indexOf("int_autoincrement_pro_llt");
        }
        return intAutoincrementProLltIndex;
    }

	/**
	 *         Gibt an, ob die Zahl auto-inkrementiert werden soll und zwar für jede Lieferung/Leistung/Auslage
	 **/
	public java.lang.Boolean getIntAutoincrementProLlt(){
		final int index = getIntAutoincrementProLltIndex();
		return (java.lang.Boolean) getDataElement(index);
	}
	
	/**
	 *         Gibt an, ob die Zahl auto-inkrementiert werden soll und zwar für jede Lieferung/Leistung/Auslage
	 **/
	public void setIntAutoincrementProLlt(final java.lang.Boolean intAutoincrementProLlt){
		setDataElement("int_autoincrement_pro_llt", intAutoincrementProLlt, false);
	}

	/**
	 * The start value is stored as given; nothing here checks it against the two autoincrement
	 * flags.
	 */
	private static int intAutoincrementStartwertIndex = Integer.MAX_VALUE;
	private int getIntAutoincrementStartwertIndex() {
		if (intAutoincrementStartwertIndex == Integer.MAX_VALUE) {
		    intAutoincrementStartwertIndex = getObjectKeys().indexOf("int_autoincrement_startwert");
        }
        return intAutoincrementStartwertIndex;
    }

	/**
	 *         Manuelle Zahl, bei welcher die Auto-Nummerierung starten soll
	 **/
	public java.lang.Integer getIntAutoincrementStartwert(){
		final int index = getIntAutoincrementStartwertIndex();
		return (java.lang.Integer) getDataElement(index);
	}
	
	/**
	 *         Manuelle Zahl, bei welcher die Auto-Nummerierung starten soll
	 **/
	public void setIntAutoincrementStartwert(final java.lang.Integer intAutoincrementStartwert){
		setDataElement("int_autoincrement_startwert", intAutoincrementStartwert, false);
	}

	private static int isKopieIndex = Integer.MAX_VALUE;
	private int getIsKopieIndex() {
		if (isKopieIndex == Integer.MAX_VALUE) {
		    isKopieIndex = getObjectKeys().indexOf("is_kopie");
        }
        return isKopieIndex;
    }

	/**
	 *         Gibt an, ob es sich um ein kopiertes Attribut handelt
	 **/
	public boolean getIsKopie(){
		// The cast to primitive boolean unboxes the stored value, so a null in is_kopie throws
		// NullPointerException, unlike the boxed getters.
		final int index = getIsKopieIndex();
		return (boolean) getDataElement(index);
	}
	
	/**
	 *         Gibt an, ob es sich um ein kopiertes Attribut handelt
	 **/
	public void setIsKopie(final boolean isKopie){
		setDataElement("is_kopie", isKopie, false);
	}

	private static int listeDatentypIndex = Integer.MAX_VALUE;
	private int getListeDatentypIndex() {
		if (listeDatentypIndex == Integer.MAX_VALUE) {
		    listeDatentypIndex = getObjectKeys().indexOf("liste_datentyp");
        }
        return listeDatentypIndex;
    }

	/**
	 *         Der Datentyp, der bei Inhaltslisten Attribute nötig ist, um den Inhalt zu speichern
	 **/
	public java.lang.String getListeDatentyp(){
		final int index = getListeDatentypIndex();
		return (java.lang.String) getDataElement(index);
	}
	
	/**
	 *         Der Datentyp, der bei Inhaltslisten Attribute nötig ist, um den Inhalt zu speichern
	 **/
	public void setListeDatentyp(final java.lang.String listeDatentyp){
		setDataElement("liste_datentyp", listeDatentyp, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
		    nameIndex = getObjectKeys().indexOf("name");
        }
        return nameIndex;
    }

	/**
	 *         Name des Attributs
	 **/
	@Override
	public java.lang.String getName(){
		final int index = getNameIndex();
		return (java.lang.String) getDataElement(index);
	}
		
	/**
	 *         Name des Attributs
	 **/
	public void setName(final java.lang.String name){
		setDataElement("name", name, false);
	}

	/**
	 * Index of the only reference column this bean owns; the value stored there is a Long id, not
	 * an object.
	 */
	private static int verrechnungIdIndex = Integer.MAX_VALUE;
	private int getVerrechnungIdIndex() {
		if (verrechnungIdIndex == Integer.MAX_VALUE) {
		    verrechnungIdIndex = getObjectKeys().indexOf("verrechnung_id");
        }
        return verrechnungIdIndex;
    }

	/**
	 *         Löschprüfung für die Spalte verrechnung_id
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnVerrechnungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *         Das über verrechnung_id referenzierte Objekt oder null
	 **/
	protected PersistentEMPSObject getVerrechnungId(){
		// A null id gives null without a lookup; otherwise the id is resolved through getObject.
		final int index = getVerrechnungIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
		
	/**
	 * Stores the object's id, or null to clear the link, with true as the third argument, as
	 * AsyncTaskBean does for person_id.
	 */
	protected void setVerrechnungId(final PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement("verrechnung_id", null, true);
		} else {
			setDataElement("verrechnung_id", newObj.getId(), true);
		}
	}

	}
