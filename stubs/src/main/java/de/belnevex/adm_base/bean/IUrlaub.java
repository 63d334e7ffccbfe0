// Replacement for the maker's library type de.belnevex.adm_base.bean.IUrlaub (not available): the view of a vacation or absence, with its states.
package de.belnevex.adm_base.bean;

public interface IUrlaub {

	/** State of the vacation; the ordinal is used as day type, keep the order. */
	enum Zustand {
		BEANTRAGT, GEPLANT, GENEHMIGT, ABGELEHNT, ZURKENNTNIS;

		/** The state with that ordinal, or null. */
		public static Zustand getByOrdinal(int ordinal) {
			return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : null;
		}

		/** The integer the state had in the old XML format. */
		public static int getOldIntegerConstant(Zustand zustand) {
			return zustand.ordinal();
		}
	}

	/** State of a cancellation of the vacation. */
	enum StornoZustand {
		KEIN, BEANTRAGT, GENEHMIGT, ABGELEHNT;

		/** The integer the state had in the old XML format. */
		public static int getOldIntegerConstant(StornoZustand stornoZustand) {
			return stornoZustand.ordinal();
		}
	}

	/** State of the vacation towards an outside (payroll) system. */
	enum FremdsystemZustand {
		NICHT_BESTAETIGT, ZURKENNTNIS_ODER_GENEHMIGT_UND_NICHT_UEBERTRAGEN, BEANTRAGT_UND_BEREITS_UEBERTRAGEN
	}

	Zustand getZustandEnum();

	StornoZustand getStornoZustandEnum();

	IAbwesenheitsartAnTag getAbwesenheitsartAnTag();

	/** Share of the day that the absence takes, 1 for a whole day. */
	double getFaktor();
}
