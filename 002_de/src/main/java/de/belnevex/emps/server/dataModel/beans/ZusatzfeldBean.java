/*
 * Maps one row onto the generic data-element storage of PersistentAdmileoObject and, before
 * deletion, collects the referencing rows of five tables into a result tree. checkDeletion builds
 * one fork-join action per referencing table: four follow the kontakt_zusatzfelder_id column, and
 * zusatzfeld_zuordnung follows zusatzfeld_id. Each action hands its rows to that bean's own
 * per-column check before recursing into them. The getters read the element at a column position
 * that is looked up once per class and cached in a static field, while the setters write by a
 * literal column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Das ist ein Tabellen-Bean für Zusatzfelder
 */
public abstract class ZusatzfeldBean extends PersistentAdmileoObject implements ZusatzfeldBeanConstants
{
	/**
	 * Stops at once if the async run is already cancelled. Otherwise the five actions are
	 * collected and started together by invokeAll, and the inherited check follows after they have
	 * all finished.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) {return;}
		List<RecursiveAction> actions = new ArrayList<>();
		//x_crmbereichfilter_zusatzfelder, kontakt_zusatzfelder_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the x_crmbereichfilter_zusatzfelder rows listed by the dependency
				// registered for that table and kontakt_zusatzfelder_id, inside the flag handler's
				// withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereichfilter_zusatzfelder"), getDependancy(getTypeForTable("x_crmbereichfilter_zusatzfelder"), "kontakt_zusatzfelder_id").getDependencies());
					for (PersistentAdmileoObject x_crmbereichfilter_zusatzfelder : dependedObjects)
					{
						// Returning here ends only this action; each of the other four actions
						// checks cancellation on its own.
						if(getAsync().isCancelled()) {return;}
						// The referencing bean judges its kontakt_zusatzfelder_id reference, and
						// the resulting entry is then offered to the current entry as a child.
						DeletionCheckResultEntry child = ((XCrmbereichfilterZusatzfelderBean) x_crmbereichfilter_zusatzfelder).checkDeletionForColumnKontaktZusatzfelderId(currentObjectEntry);
						// A child that addChild rejects is not descended into, so its own
						// dependents are never examined.
						if (currentObjectEntry.addChild(child))
						{
							x_crmbereichfilter_zusatzfelder.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		//x_komponenten_in_laschen, kontakt_zusatzfelder_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_komponenten_in_laschen"), getDependancy(getTypeForTable("x_komponenten_in_laschen"), "kontakt_zusatzfelder_id").getDependencies());
					for (PersistentAdmileoObject x_komponenten_in_laschen : dependedObjects)
					{
						if(getAsync().isCancelled()) {return;}
						// Follows the same pattern as the first action, with only the table and
						// bean type changed, so another referencing table would need another
						// action of this shape.
						DeletionCheckResultEntry child = ((XKomponentenInLaschenBean) x_komponenten_in_laschen).checkDeletionForColumnKontaktZusatzfelderId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							x_komponenten_in_laschen.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		//x_kontaktcompany_zusatzfelder_wert, kontakt_zusatzfelder_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_zusatzfelder_wert"), getDependancy(getTypeForTable("x_kontaktcompany_zusatzfelder_wert"), "kontakt_zusatzfelder_id").getDependencies());
					for (PersistentAdmileoObject x_kontaktcompany_zusatzfelder_wert : dependedObjects)
					{
						if(getAsync().isCancelled()) {return;}
						DeletionCheckResultEntry child = ((XKontaktcompanyZusatzfelderWertBean) x_kontaktcompany_zusatzfelder_wert).checkDeletionForColumnKontaktZusatzfelderId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							x_kontaktcompany_zusatzfelder_wert.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		//x_kontaktperson_zusatzfelder_wert, kontakt_zusatzfelder_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_zusatzfelder_wert"), getDependancy(getTypeForTable("x_kontaktperson_zusatzfelder_wert"), "kontakt_zusatzfelder_id").getDependencies());
					for (PersistentAdmileoObject x_kontaktperson_zusatzfelder_wert : dependedObjects)
					{
						if(getAsync().isCancelled()) {return;}
						DeletionCheckResultEntry child = ((XKontaktpersonZusatzfelderWertBean) x_kontaktperson_zusatzfelder_wert).checkDeletionForColumnKontaktZusatzfelderId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							x_kontaktperson_zusatzfelder_wert.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		//zusatzfeld_zuordnung, zusatzfeld_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This table references the row through zusatzfeld_id rather than
					// kontakt_zusatzfelder_id, so a different per-column check is called below.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zusatzfeld_zuordnung"), getDependancy(getTypeForTable("zusatzfeld_zuordnung"), "zusatzfeld_id").getDependencies());
					for (PersistentAdmileoObject zusatzfeld_zuordnung : dependedObjects)
					{
						if(getAsync().isCancelled()) {return;}
						// Casts to ZusatzfeldZuordnungBean, so every row listed for
						// zusatzfeld_zuordnung must be of that type, or the action throws
						// ClassCastException.
						DeletionCheckResultEntry child = ((ZusatzfeldZuordnungBean) zusatzfeld_zuordnung).checkDeletionForColumnZusatzfeldId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							zusatzfeld_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Blocks until each action is done; then the superclass check runs on the same, now
		// filled, entry.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Static position of the auswahl column in getObjectKeys. Integer.MAX_VALUE marks a position
	 * not yet looked up, and a missing column caches -1.
	 */
	private static int auswahlIndex = Integer.MAX_VALUE;

	private int getAuswahlIndex()
	{
		if (auswahlIndex == Integer.MAX_VALUE)
		{
			// The getter looks up the position of the literal "auswahl", while setAuswahl writes
			// by the same literal, so both literals must match or reads and writes will address
			// different columns.
			auswahlIndex = getObjectKeys().indexOf("auswahl");
		}
		return auswahlIndex;
	}
	public String getAuswahl()
	{
		int index = getAuswahlIndex();
		return (String)(getDataElement(index));
	}
	public void setAuswahl(String auswahl)
	{
		this.setDataElement("auswahl", auswahl, false);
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
	 * Overrides an inherited getBeschreibung, so calls made through the supertype read this
	 * column.
	 */
	@Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		return (String)(getDataElement(index));
	}
	public void setBeschreibung(String beschreibung)
	{
		this.setDataElement("beschreibung", beschreibung, false);
	}

	private static int darstellungsnameIndex = Integer.MAX_VALUE;

	private int getDarstellungsnameIndex()
	{
		if (darstellungsnameIndex == Integer.MAX_VALUE)
		{
			darstellungsnameIndex = getObjectKeys().indexOf("darstellungsname");
		}
		return darstellungsnameIndex;
	}
	public String getDarstellungsname()
	{
		int index = getDarstellungsnameIndex();
		return (String)(getDataElement(index));
	}
	public void setDarstellungsname(String darstellungsname)
	{
		this.setDataElement("darstellungsname", darstellungsname, false);
	}

	private static int endwertIndex = Integer.MAX_VALUE;

	private int getEndwertIndex()
	{
		if (endwertIndex == Integer.MAX_VALUE)
		{
			endwertIndex = getObjectKeys().indexOf("endwert");
		}
		return endwertIndex;
	}
	public String getEndwert()
	{
		int index = getEndwertIndex();
		return (String)(getDataElement(index));
	}
	public void setEndwert(String endwert)
	{
		this.setDataElement("endwert", endwert, false);
	}

	private static int inhaltIndex = Integer.MAX_VALUE;

	private int getInhaltIndex()
	{
		if (inhaltIndex == Integer.MAX_VALUE)
		{
			inhaltIndex = getObjectKeys().indexOf("inhalt");
		}
		return inhaltIndex;
	}
	public String getInhalt()
	{
		int index = getInhaltIndex();
		return (String)(getDataElement(index));
	}
	public void setInhalt(String inhalt)
	{
		this.setDataElement("inhalt", inhalt, false);
	}

	private static int javaDatentypIndex = Integer.MAX_VALUE;

	private int getJavaDatentypIndex()
	{
		if (javaDatentypIndex == Integer.MAX_VALUE)
		{
			javaDatentypIndex = getObjectKeys().indexOf("java_datentyp");
		}
		return javaDatentypIndex;
	}
	public String getJavaDatentyp()
	{
		int index = getJavaDatentypIndex();
		return (String)(getDataElement(index));
	}
	public void setJavaDatentyp(String javaDatentyp)
	{
		this.setDataElement("java_datentyp", javaDatentyp, false);
	}

	private static int pflichtfeldIndex = Integer.MAX_VALUE;

	private int getPflichtfeldIndex()
	{
		if (pflichtfeldIndex == Integer.MAX_VALUE)
		{
			pflichtfeldIndex = getObjectKeys().indexOf("pflichtfeld");
		}
		return pflichtfeldIndex;
	}
	/**
	 * The element is cast to Boolean and unboxed, so the column must hold a non-null value
	 * whenever this getter is called.
	 */
	public boolean getPflichtfeld()
	{
		int index = getPflichtfeldIndex();
		return (Boolean)(getDataElement(index));
	}
	/**
	 * The primitive parameter is autoboxed, so this setter never stores null in the column.
	 */
	public void setPflichtfeld(boolean pflichtfeld)
	{
		this.setDataElement("pflichtfeld", pflichtfeld, false);
	}

	private static int startwertIndex = Integer.MAX_VALUE;

	private int getStartwertIndex()
	{
		if (startwertIndex == Integer.MAX_VALUE)
		{
			startwertIndex = getObjectKeys().indexOf("startwert");
		}
		return startwertIndex;
	}
	public String getStartwert()
	{
		int index = getStartwertIndex();
		return (String)(getDataElement(index));
	}
	public void setStartwert(String startwert)
	{
		this.setDataElement("startwert", startwert, false);
	}

	private static int typbegrenzungIndex = Integer.MAX_VALUE;

	private int getTypbegrenzungIndex()
	{
		if (typbegrenzungIndex == Integer.MAX_VALUE)
		{
			typbegrenzungIndex = getObjectKeys().indexOf("typbegrenzung");
		}
		return typbegrenzungIndex;
	}
	/**
	 * Like the other String columns, the raw element is returned with only a cast and no
	 * conversion or default value.
	 */
	public String getTypbegrenzung()
	{
		int index = getTypbegrenzungIndex();
		return (String)(getDataElement(index));
	}
	public void setTypbegrenzung(String typbegrenzung)
	{
		this.setDataElement("typbegrenzung", typbegrenzung, false);
	}
}
