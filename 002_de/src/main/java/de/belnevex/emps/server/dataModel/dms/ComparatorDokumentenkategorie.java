/*
 * Orders document categories for one module, with nulls first. If the module is marked manually
 * sorted, categories are ordered by their release position in that module, with the name as
 * tie-breaker; otherwise by locale-aware name comparison. The manual-sort flag is read once, at
 * construction.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.dataModel.DataServer;

import java.text.Collator;
import java.util.Comparator;

public class ComparatorDokumentenkategorie implements Comparator<Dokumentenkategorie>{

	private boolean manuellSortiert;
	private final DataServer dataServer;
	private final String modulkuerzel;

	public ComparatorDokumentenkategorie(DataServer dataServer, String modulkuerzel)
	{
		super();
		this.modulkuerzel = modulkuerzel;
		this.manuellSortiert = false;
		this.dataServer = dataServer;
		DokumentenkategorieModul dm = dataServer.getDM().getDokumentenkategorieModul(modulkuerzel);

		// If there is no module entry, ordering falls back to names.
		if(dm != null && dm.getIsManuellSortiert()){
			manuellSortiert = true;
		}
	}

	@Override
	public int compare(Dokumentenkategorie o1, Dokumentenkategorie o2)
	{
		if(o1 == null && o2 == null){
			return 0;
		}

		if(o1 == null){
			return -1;
		}

		if(o2 == null){
			return 1;
		}

		if(manuellSortiert) {
			DokumentenkategorieModulfreigabe dkmf1 = o1.getDokumentenkategorieModulfreigabeByModulkuerzel(modulkuerzel);
			DokumentenkategorieModulfreigabe dkmf2 = o2.getDokumentenkategorieModulfreigabeByModulkuerzel(modulkuerzel);

			// Categories without a release for this module sort before those that have one.
			if(dkmf1 == null && dkmf2 == null){
				return 0;
			}

			if(dkmf1 == null){
				return -1;
			}

			if(dkmf2 == null){
				return 1;
			}

			// For example, positions 3 and 5 give −2, putting o1 first; equal positions fall
			// through to the name comparison.
			int ret = dkmf1.getPosition() - dkmf2.getPosition();

			if(ret == 0) {
				ret = Collator.getInstance().compare(o1.getName(), o2.getName());
			}

			return ret;
		}

		return Collator.getInstance().compare(o1.getName(), o2.getName());
	}
}
