package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Persistent bean for table "dokumentenkategorie_modul"; no tables reference it in the deletion
 * check.
 */
public abstract class DokumentenkategorieModulBean extends PersistentAdmileoObject implements DokumentenkategorieModulBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		/*
		 * Nach jeder Datenbankabfrage (LazyList) muss innerhalb der entsprechende Methoden ueberprueft werden, ob die
		 * Loeschabfrage abgebrochen wurde. Ansonsten besteht die Gefahr, dass die Datenbankverbindung weiter genutzt
		 * wird, obwohl die Loeschabfrage abgebrochen wurde.
		 *
		 * Alle Bloecke, die die zu bearbeitenden Objekte handhaben, werden in RecursiveActions ausgelagert.
		 *
		 */

		if(getAsync().isCancelled())
			return;

		// Empty, so invokeAll returns at once and only the inherited check runs. A new referencing
		// table would add its action here.
		final List<RecursiveAction> actions = new ArrayList<>();


		RecursiveAction.invokeAll(actions);


		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



  /**
   * Static lazily cached column index; Integer.MAX_VALUE means "not yet resolved".
   */
  private static int isManuellSortiertIndex = Integer.MAX_VALUE;
  private int getIsManuellSortiertIndex() {
    if (isManuellSortiertIndex == Integer.MAX_VALUE) {
      isManuellSortiertIndex = getObjectKeys().indexOf(SPALTE_IS_MANUELL_SORTIERT);
    }
    return isManuellSortiertIndex;
  }

	/**
	 * A null column value throws on unboxing.
	 */
	public boolean getIsManuellSortiert() {
		int index = getIsManuellSortiertIndex();
		Boolean ret = (Boolean)getDataElement(index);
		return ret;
	}

	public void setIsManuellSortiert(boolean isManuellSortiert) {
		setDataElement(SPALTE_IS_MANUELL_SORTIERT, isManuellSortiert, false);
	}


  private static int modulKuerzelIndex = Integer.MAX_VALUE;
  private int getModulKuerzelIndex() {
    if (modulKuerzelIndex == Integer.MAX_VALUE) {
      modulKuerzelIndex = getObjectKeys().indexOf(SPALTE_MODUL_KUERZEL);
    }
    return modulKuerzelIndex;
  }

	public String getModulKuerzel() {
		int index = getModulKuerzelIndex();
		return (String)getDataElement(index);
	}

	public void setModulKuerzel(String modulKuerzel) {
		setDataElement(SPALTE_MODUL_KUERZEL, modulKuerzel, false);
	}

}
