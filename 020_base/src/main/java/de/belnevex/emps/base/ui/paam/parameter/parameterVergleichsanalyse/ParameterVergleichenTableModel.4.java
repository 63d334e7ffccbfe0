package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are data collections keyed by ParameterVergleichenDataCollectionKeys; the nested enum
 * decides which columns a given pairing of compared types shows.
 */
public class ParameterVergleichenTableModel extends ListTableModel<ParameterVergleichenDataCollection> {

	public enum ParameterVergleichsanalyseColumns {
		;

		private final String name;
		private final boolean isImmerAnzeigen;
		private final boolean isFuerVergleichRelevant;
		private final boolean isInParameterPaketierungParameterPaketierung;
		private final boolean isInSystemSystem;
		private final boolean isInKundensystemKundensystem;
		// null: derived from the two matching single-type flags
		private final Boolean isInParameterPaketierungSystem;
		private final Boolean isInParameterPaketierungKundensystem;
		private final Boolean isInSystemKundensystem;
		/**
		 * This is the only mutable field. Enum constants are single JVM-wide instances, so a
		 * change here is seen by every table that uses this enum, not just one.
		 */
		private boolean vergleichen;

		/**
		 * Which data key a column reads on each side of the comparison; the two keys are kept
		 * apart so that each side can read its own value.
		 */
		private final ParameterVergleichenDataCollectionKeys reKey;
		private final ParameterVergleichenDataCollectionKeys veKey;

		/**
		 * The three Boolean arguments may be null to request the derived value; the other flags
		 * are fixed for the lifetime of the constant.
		 */
		ParameterVergleichsanalyseColumns(String name, boolean isImmerAnzeigen, boolean isFuerVergleichRelevant,
										  boolean isInParameterPaketierungParameterPaketierung, boolean isInSystemSystem,
										  boolean isInKundensystemKundensystem, Boolean isInParameterPaketierungSystem,
										  Boolean isInParameterPaketierungKundensystem, Boolean isInSystemKundensystem,
										  ParameterVergleichenDataCollectionKeys reKey, ParameterVergleichenDataCollectionKeys veKey) {
			this.name = name;
			this.isImmerAnzeigen = isImmerAnzeigen;
			this.isFuerVergleichRelevant = isFuerVergleichRelevant;
			// Every column starts out not selected for comparison; only setVergleichen changes
			// this.
			this.vergleichen = false;
			this.isInParameterPaketierungParameterPaketierung = isInParameterPaketierungParameterPaketierung;
			this.isInSystemSystem = isInSystemSystem;
			this.isInKundensystemKundensystem = isInKundensystemKundensystem;
			this.isInParameterPaketierungSystem = isInParameterPaketierungSystem;
			this.isInParameterPaketierungKundensystem = isInParameterPaketierungKundensystem;
			this.isInSystemKundensystem = isInSystemKundensystem;
			this.reKey = reKey;
			this.veKey = veKey;
		}

		public String getName() {
			return name;
		}

		public boolean isImmerAnzeigen() {
			return isImmerAnzeigen;
		}

		public boolean isFuerVergleichRelevant() {
			return isFuerVergleichRelevant;
		}

		public boolean isVergleichen() {
			return vergleichen;
		}

		public void setVergleichen(boolean vergleichen) {
			this.vergleichen = vergleichen;
		}

		public boolean isInParameterPaketierungParameterPaketierung() {
			return isInParameterPaketierungParameterPaketierung;
		}

		public boolean isInSystemSystem() {
			return isInSystemSystem;
		}

		public boolean isInKundensystemKundensystem() {
			return isInKundensystemKundensystem;
		}

		public boolean isInParameterPaketierungSystem() {
			// A non-null override wins even when it contradicts the single-type flags, so a column
			// can appear in a mixed comparison without appearing in either single-type one, or the
			// reverse.
			if (isInParameterPaketierungSystem == null) {
				// With no override, the column is shown for a package-to-system comparison only if
				// it is shown for both sides on their own; true and false gives false.
				return isInParameterPaketierungParameterPaketierung() && isInSystemSystem();
			} else {
				return isInParameterPaketierungSystem;
			}
		}

		public boolean isInParameterPaketierungKundensystem() {
			if (isInParameterPaketierungKundensystem == null) {
				return isInParameterPaketierungParameterPaketierung() && isInKundensystemKundensystem();
			} else {
				return isInParameterPaketierungKundensystem;
			}
		}

		public boolean isInSystemKundensystem() {
			if (isInSystemKundensystem == null) {
				return isInSystemSystem() && isInKundensystemKundensystem();
			} else {
				return isInSystemKundensystem;
			}
		}

		public ParameterVergleichenDataCollectionKeys getReKey() {
			return reKey;
		}

		public ParameterVergleichenDataCollectionKeys getVeKey() {
			return veKey;
		}

		/**
		 * The result follows enum declaration order, so reordering the constants reorders the
		 * table columns. Each call returns a new mutable list, which may be empty.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForParameterPaketierungParameterPaketierung(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				// When the flag is false every column passes this filter; when true only columns
				// marked as relevant for the comparison pass. The placement check below is applied
				// either way.
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInParameterPaketierungParameterPaketierung()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		public static List<ParameterVergleichsanalyseColumns> getColumnsForSystemSystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInSystemSystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		public static List<ParameterVergleichsanalyseColumns> getColumnsForKundensystemKundensystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInKundensystemKundensystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		/**
		 * Unlike the single-type lookups above, the mixed lookups go through getters that can fall
		 * back on the single-type flags, so a null override changes what they return.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForParameterPaketierungSystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInParameterPaketierungSystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		public static List<ParameterVergleichsanalyseColumns> getColumnsForParameterPaketierungKundensystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInParameterPaketierungKundensystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		public static List<ParameterVergleichsanalyseColumns> getColumnsForSystemKundensystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInSystemKundensystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}
	}
}
