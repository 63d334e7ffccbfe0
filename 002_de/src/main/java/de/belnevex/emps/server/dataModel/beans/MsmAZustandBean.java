/*
 * Maps one msm_a_zustand row onto typed accessors and checks whether the row can be deleted by
 * walking four referencing tables in parallel fork/join tasks. fertigungs_zeit and maschinen_zeit
 * are reached through their zustand_id column, and msm_konkreter_zustand and
 * msm_x_fertigung_konkreter_zustand through msm_a_zustand_id. Each task asks every referencing row
 * for its entry, attaches it under currentObjectEntry and recurses into the row when addChild
 * accepts it. The superclass check runs only after all four tasks finish.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract class MsmAZustandBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements MsmAZustandBeanConstants
{
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation is checked once here and again before each referencing row inside the
		// tasks.
		if (getAsync().isCancelled()) return;

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();


		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// fertigungs_zeit rows are found through a column named zustand_id, not
					// msm_a_zustand_id, and must be FertigungsZeitBean instances for the cast
					// below.
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> fertigungs_zeits = getGreedyList(getTypeForTable("fertigungs_zeit"), getDependancy(getTypeForTable("fertigungs_zeit"), "zustand_id").getDependencies());

					for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject fertigungs_zeit : fertigungs_zeits) {
						// A cancel ends this table's loop only; invokeAll still waits for the
						// other tasks, and the superclass check still runs.
						if (getAsync().isCancelled()) return;

						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.FertigungsZeitBean)fertigungs_zeit).checkDeletionForColumnZustandId(currentObjectEntry);
						// A false result from addChild skips descending into this row's own
						// dependents.
						if (currentObjectEntry.addChild(child)) {
							fertigungs_zeit.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The same walk for maschinen_zeit, again keyed by zustand_id and cast to
					// MaschinenZeitBean.
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> maschinen_zeits = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"), "zustand_id").getDependencies());

					for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject maschinen_zeit : maschinen_zeits) {
						if (getAsync().isCancelled()) return;

						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MaschinenZeitBean)maschinen_zeit).checkDeletionForColumnZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							maschinen_zeit.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Here the referencing column is msm_a_zustand_id, and the rows must be
					// MsmKonkreterZustandBean instances.
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> msm_konkreter_zustands = getGreedyList(getTypeForTable("msm_konkreter_zustand"), getDependancy(getTypeForTable("msm_konkreter_zustand"), "msm_a_zustand_id").getDependencies());

					for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_konkreter_zustand : msm_konkreter_zustands) {
						if (getAsync().isCancelled()) return;

						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmKonkreterZustandBean)msm_konkreter_zustand).checkDeletionForColumnMsmAZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_konkreter_zustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The fourth table, msm_x_fertigung_konkreter_zustand, is also reached through
					// msm_a_zustand_id.
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> msm_x_fertigung_konkreter_zustands = getGreedyList(getTypeForTable("msm_x_fertigung_konkreter_zustand"), getDependancy(getTypeForTable("msm_x_fertigung_konkreter_zustand"), "msm_a_zustand_id").getDependencies());

					for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_x_fertigung_konkreter_zustand : msm_x_fertigung_konkreter_zustands) {
						if (getAsync().isCancelled()) return;

						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmXFertigungKonkreterZustandBean)msm_x_fertigung_konkreter_zustand).checkDeletionForColumnMsmAZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_x_fertigung_konkreter_zustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Blocks until all four tasks are done, so the superclass receives currentObjectEntry with
		// the complete set of children.
		java.util.concurrent.RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




	/**
	 * Position of bezeichnung in the object keys. It holds Integer.MAX_VALUE until the first
	 * getter call fills it in for every instance.
	 */
	private static int bezeichnungIndex = Integer.MAX_VALUE;
	
	private int getBezeichnungIndex()
	{
		if (bezeichnungIndex == Integer.MAX_VALUE)
		{
			bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
		}
		return bezeichnungIndex;
	} 

	public String getBezeichnung() 
	{
		int index = getBezeichnungIndex();
		return (String)getDataElement(index);
	}
	
	public void setBezeichnung(String bezeichnung) 
	{
		setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
	}
	


	private static int farbeIndex = Integer.MAX_VALUE;
	
	private int getFarbeIndex()
	{
		if (farbeIndex == Integer.MAX_VALUE)
		{
			farbeIndex = getObjectKeys().indexOf(SPALTE_FARBE);
		}
		return farbeIndex;
	} 

	public String getFarbe() 
	{
		int index = getFarbeIndex();
		return (String)getDataElement(index);
	}
	
	public void setFarbe(String farbe) 
	{
		setDataElement(SPALTE_FARBE, farbe, false);
	}
	


	private static int positionIndex = Integer.MAX_VALUE;
	
	private int getPositionIndex()
	{
		if (positionIndex == Integer.MAX_VALUE)
		{
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	} 

	public int getPosition() 
	{
		int index = getPositionIndex();
		// The result is unboxed to int, so a null position column cannot be read through this
		// getter.
		return (java.lang.Integer)getDataElement(index);
	}
	
	public void setPosition(int position) 
	{
		// The int is boxed before it is stored, and getPosition unboxes it again on read.
		setDataElement(SPALTE_POSITION, java.lang.Integer.valueOf(position), false);
	}
	


	private static int typIndex = Integer.MAX_VALUE;
	
	private int getTypIndex()
	{
		if (typIndex == Integer.MAX_VALUE)
		{
			typIndex = getObjectKeys().indexOf(SPALTE_TYP);
		}
		return typIndex;
	} 

	/**
	 * Returns the stored element uncast, while setTyp accepts only a String.
	 */
	public Object getTyp() 
	{
		int index = getTypIndex();
		return getDataElement(index);
	}
	
	public void setTyp(String typ) 
	{
		setDataElement(SPALTE_TYP, typ, false);
	}
	
}
