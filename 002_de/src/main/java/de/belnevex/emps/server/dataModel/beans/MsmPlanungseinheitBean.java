/*
 * Gives typed access to the Planungseinheit columns of the base object, using the same lazily
 * cached static column indexes and by-name setters as the other beans. Its deletion check also
 * scans the msm_fertigung objects that getDependancy lists for their msm_planungseinheit_id
 * column. It asks each one for its column-level entry and recurses into those that the result tree
 * accepts, all before the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveAction;

/**
 *
 * Implementation of the persistent business object type Planungseinheit.
 */
public abstract class MsmPlanungseinheitBean extends PersistentAdmileoObject implements MsmPlanungseinheitBeanConstants {

	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, DeletionCheckResultEntry result) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Fertigungen, die auf diese Planungseinheit verweisen, mitpruefen
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				// The scan runs inside withoutAnyFlag().run of the object store's flag handler; a
				// return in the lambda only leaves this block.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					LazyList<PersistentAdmileoObject> objekte;
					// Both lookups resolve the type from the table name; the greedy list holds the
					// msm_fertigung objects named by the dependencies of their
					// msm_planungseinheit_id column.
					objekte = getGreedyList(getTypeForTable("msm_fertigung"),
							getDependancy(getTypeForTable("msm_fertigung"),
									"msm_planungseinheit_id").getDependencies());

					for (PersistentAdmileoObject aimsm_fertigung : objekte) {
						// Cancellation is checked per row, and returning here only ends this
						// action, so the remaining rows are skipped but checkDeletion still goes
						// on to super.checkDeletion.
						if (getAsync().isCancelled()) {
							return;
						}
						// The list is loaded for the msm_fertigung type, and this cast needs each
						// element to be an MsmFertigungBean.
						MsmFertigungBean msm_fertigung = (MsmFertigungBean) aimsm_fertigung;

						DeletionCheckResultEntry deletionCheckForMsmPlanungseinheitId =
								msm_fertigung.checkDeletionForColumnMsmPlanungseinheitId(result);
						// Recurses only when addChild returns true, so a row's own dependants are
						// checked into its child entry; a row whose entry is not accepted is not
						// descended into.
						if (result.addChild(deletionCheckForMsmPlanungseinheitId)) {
							msm_fertigung.checkDeletion(fjp, deletionCheckForMsmPlanungseinheitId);
						}
					}
				});
			}
		});
		// invokeAll forks the action and waits for it, so every dependant entry is in result
		// before the superclass check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(fjp, result);

	}

    private static int barcodeIndex = Integer.MAX_VALUE;

    private int getBarcodeIndex() {
        if (barcodeIndex == Integer.MAX_VALUE) {
            barcodeIndex = getObjectKeys().indexOf(SPALTE_BARCODE);
        }
        return barcodeIndex;
    }

    public Integer getBarcode() {
        int index = getBarcodeIndex();
        return (Integer) getDataElement(index);
    }

    public void setBarcode(Integer barcode) {
        setDataElement(SPALTE_BARCODE, barcode, false);
    }

    private static int dauerIndex = Integer.MAX_VALUE;

    private int getDauerIndex() {
        if (dauerIndex == Integer.MAX_VALUE) {
            dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
        }
        return dauerIndex;
    }

    /**
     * Unboxes to double, so dauer must hold a non-null Double.
     */
    public double getDauer() {
        int index = getDauerIndex();
        return (Double) getDataElement(index);
    }

    public void setDauer(double dauer) {
        setDataElement(SPALTE_DAUER, dauer, false);
    }

    private static int endterminIndex = Integer.MAX_VALUE;

    private int getEndterminIndex() {
        if (endterminIndex == Integer.MAX_VALUE) {
            endterminIndex = getObjectKeys().indexOf(SPALTE_ENDTERMIN);
        }
        return endterminIndex;
    }

    public DateUtil getEndtermin() {
        int index = getEndterminIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setEndtermin(java.util.Date endtermin) {
        if (endtermin != null) {
            setDataElement(SPALTE_ENDTERMIN, new DateUtil(endtermin).getOnlyDate(), false);
        }
        else {
            setDataElement(SPALTE_ENDTERMIN, null, false);
        }
    }

    private static int msmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;

    private int getMsmWerkzeugProjektelementIdIndex() {
        if (msmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE) {
            msmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID);
        }
        return msmWerkzeugProjektelementIdIndex;
    }

 public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry result);

 protected PersistentEMPSObject getMsmWerkzeugProjektelementId() {
        int index = getMsmWerkzeugProjektelementIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setMsmWerkzeugProjektelementId(PersistentEMPSObject msmWerkzeugProjektelementId) {
        if (msmWerkzeugProjektelementId == null) {
            setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, null, true);
        }
        else {
            setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, msmWerkzeugProjektelementId.getId(), true);
        }
    }

    private static int pufferIndex = Integer.MAX_VALUE;

    private int getPufferIndex() {
        if (pufferIndex == Integer.MAX_VALUE) {
            pufferIndex = getObjectKeys().indexOf(SPALTE_PUFFER);
        }
        return pufferIndex;
    }

    /**
     * Unlike getDauer, the boxed return type lets a stored null puffer pass through as null.
     */
    public Double getPuffer() {
        int index = getPufferIndex();
        return (Double) getDataElement(index);
    }

    public void setPuffer(Double puffer) {
        setDataElement(SPALTE_PUFFER, puffer, false);
    }
}
