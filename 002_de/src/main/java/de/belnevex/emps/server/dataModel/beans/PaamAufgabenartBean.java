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
 * Bean für die Tabelle PAAM_AUFGABENART
 * Darstellung von verschiedenen Aufgabentypen
 */
public abstract class PaamAufgabenartBean extends PersistentAdmileoObject implements PaamAufgabenartBeanConstants
{
	/**
	 * Collects one action per table that points at this task type through paam_aufgabenart_id:
	 * paam_aufgabe, paam_aufgabenvorlage and paam_nutzungsmuster_aufgabenart. They run together,
	 * and the inherited check runs only after all of them have finished.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// Loads the dependent rows with no flag active, so that flags do not limit the
				// search.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"),getDependancy(getTypeForTable("paam_aufgabe"),"paam_aufgabenart_id" ).getDependencies());
					for (final PersistentAdmileoObject paam_aufgabe : dependedObjects) {
						// Checking for cancellation inside the loop ends this table early. The
						// other actions still finish their own checks.
						if (getAsync().isCancelled())
						{
							return;
						}
						// Each dependent row builds its own result entry for this column. It is
						// added as a child of this entry.
						DeletionCheckResultEntry child = ((PaamAufgabeBean) paam_aufgabe).checkDeletionForColumnPaamAufgabenartId(currentObjectEntry);
						// Recursion happens only when addChild returns true, so a row that is not
						// accepted as a child is not checked further.
						if (currentObjectEntry.addChild(child))
						{
							paam_aufgabe.checkDeletion(forkJoinPool, child);
						}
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenvorlage"),getDependancy(getTypeForTable("paam_aufgabenvorlage"),"paam_aufgabenart_id" ).getDependencies());
					for (final PersistentAdmileoObject paam_aufgabenvorlage : dependedObjects) {
						if (getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabenvorlageBean) paam_aufgabenvorlage).checkDeletionForColumnPaamAufgabenartId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							paam_aufgabenvorlage.checkDeletion(forkJoinPool, child);
						}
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_nutzungsmuster_aufgabenart"),getDependancy(getTypeForTable("paam_nutzungsmuster_aufgabenart"),"paam_aufgabenart_id" ).getDependencies());
					for (final PersistentAdmileoObject paam_nutzungsmuster_aufgabenart : dependedObjects) {
						if (getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((PaamNutzungsmusterAufgabenartBean) paam_nutzungsmuster_aufgabenart).checkDeletionForColumnPaamAufgabenartId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							paam_nutzungsmuster_aufgabenart.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll blocks until every action is done. A list of three gives three parallel
		// subtasks.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Index für die Spalte: icon
	 */
	private static int iconIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte icon
	 * 
	 * @return Index
	 */
	private int getIconIndex()
	{
		// The index is resolved lazily and cached in a static field. Integer.MAX_VALUE means
		// "unresolved", and a missing column is cached as -1.
		if(iconIndex == Integer.MAX_VALUE)
		{
			iconIndex = getObjectKeys().indexOf(SPALTE_ICON);
		}
		return iconIndex;
	}

	/**
	 * Liefert den Wert der Spalte: icon
	 * Darzustellendes Icon der Aufgabenart (z.B. in Aufgabenlisten)
	 * 
	 * @return Wert 
	 * 
	 * Wertebereich: Alle byte-Werte
	 */
	public byte[] getIcon()
	{
		int index = getIconIndex();
		// Returns the stored array as it is, with no copy made here. Null is possible if the
		// column holds no icon.
		return (byte[])getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte icon
	 * 
	 * @param icon Neuer Wert
	 */
	public void setIcon(byte[] icon)
	{
		setDataElement(SPALTE_ICON, icon, false);
	}

	/**
	 * Index für die Spalte: is_fehlerklassenpflicht
	 */
	private static int isFehlerklassenpflichtIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte is_fehlerklassenpflicht
	 * 
	 * @return Index
	 */
	private int getIsFehlerklassenpflichtIndex()
	{
		if(isFehlerklassenpflichtIndex == Integer.MAX_VALUE)
		{
			isFehlerklassenpflichtIndex = getObjectKeys().indexOf(SPALTE_IS_FEHLERKLASSENPFLICHT);
		}
		return isFehlerklassenpflichtIndex;
	}

	/**
	 * Liefert den Wert der Spalte: is_fehlerklassenpflicht
	 * Bei neu festgestellten Aufgaben ist die Fehlerklasse Pflicht.
	 * 
	 * @return Wert 
	 * 
	 * Wertebereich:
	 * 0 = Klasse ist nicht Pflicht
	 * 1 = Klasse ist Pflicht
	 */
	public boolean getIsFehlerklassenpflicht()
	{
		int index = getIsFehlerklassenpflichtIndex();
		// Unboxing fails with a NullPointerException if the flag cell is null.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte is_fehlerklassenpflicht
	 * 
	 * @param isFehlerklassenpflicht Neuer Wert
	 */
	public void setIsFehlerklassenpflicht(boolean isFehlerklassenpflicht)
	{
		setDataElement(SPALTE_IS_FEHLERKLASSENPFLICHT, isFehlerklassenpflicht, false);
	}

	/**
	 * Index für die Spalte: is_produktbereichpflicht
	 */
	private static int isProduktbereichpflichtIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte is_produktbereichpflicht
	 * 
	 * @return Index
	 */
	private int getIsProduktbereichpflichtIndex()
	{
		if(isProduktbereichpflichtIndex == Integer.MAX_VALUE)
		{
			isProduktbereichpflichtIndex = getObjectKeys().indexOf(SPALTE_IS_PRODUKTBEREICHPFLICHT);
		}
		return isProduktbereichpflichtIndex;
	}

	/**
	 * Liefert den Wert der Spalte: is_produktbereichpflicht
	 * Bei neu festgestellten Aufgaben ist die Produktbereich-Auswahl Pflicht.
	 * 
	 * @return Wert 
	 * 
	 * Wertebereich: 
	 * 
	 * 0 = Produktsicht muss nicht angegeben werden 
	 * 
	 * 1 = Produktsicht muss angegeben werden
	 */
	public boolean getIsProduktbereichpflicht()
	{
		int index = getIsProduktbereichpflichtIndex();
		// Unboxing fails with a NullPointerException if the flag cell is null.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte is_produktbereichpflicht
	 * 
	 * @param isProduktbereichpflicht Neuer Wert
	 */
	public void setIsProduktbereichpflicht(boolean isProduktbereichpflicht)
	{
		setDataElement(SPALTE_IS_PRODUKTBEREICHPFLICHT, isProduktbereichpflicht, false);
	}

	/**
	 * Index für die Spalte: paam_bewertungsklasse_id
	 */
	private static int paamBewertungsklasseIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte paam_bewertungsklasse_id
	 * 
	 * @return Index
	 */
	private int getPaamBewertungsklasseIdIndex()
	{
		if(paamBewertungsklasseIdIndex == Integer.MAX_VALUE)
		{
			paamBewertungsklasseIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_BEWERTUNGSKLASSE_ID);
		}
		return paamBewertungsklasseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das PersistentEMPSObject, das über die Spalte paam_bewertungsklasse_id referenziert wird.
	 * 
	 * @return das PersistentEMPSObject, das über die Spalte paam_bewertungsklasse_id referenziert wird.
	 */
	protected PersistentEMPSObject getPaamBewertungsklasseId()
	{
		int index = getPaamBewertungsklasseIdIndex();
		Long id = (Long)getDataElement(index);
		// A null foreign key yields null. Otherwise the object is looked up by its id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt den neuen Fremdschlüsselwert für das Beziehung zwischen Paam_Bewertungsklasse
	 * 
	 * @param newObj
	 */
	protected void setPaamBewertungsklasseId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			// The true flag marks a foreign key column. A null object stores null and clears the
			// link.
			setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_ID, null, true);
		} else {
			setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_ID, newObj.getId(), true);
		}
	}


	/**
	 * Index für die Spalte: paam_workflow_id
	 */
	private static int paamWorkflowIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte paam_workflow_id
	 * 
	 * @return Index
	 */
	private int getPaamWorkflowIdIndex()
	{
		if(paamWorkflowIdIndex == Integer.MAX_VALUE)
		{
			paamWorkflowIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_WORKFLOW_ID);
		}
		return paamWorkflowIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das PersistentEMPSObject, das über die Spalte paam_workflow_id referenziert wird.
	 * 
	 * @return das PersistentEMPSObject, das über die Spalte paam_workflow_id referenziert wird.
	 */
	protected PersistentEMPSObject getPaamWorkflowId()
	{
		int index = getPaamWorkflowIdIndex();
		Long id = (Long)getDataElement(index);
		// A null key yields null, not a lookup.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt den neuen Fremdschlüsselwert für das Beziehung zwischen Paam_Workflow
	 * 
	 * @param newObj
	 */
	protected void setPaamWorkflowId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_PAAM_WORKFLOW_ID, null, true);
		} else {
			setDataElement(SPALTE_PAAM_WORKFLOW_ID, newObj.getId(), true);
		}
	}

};
