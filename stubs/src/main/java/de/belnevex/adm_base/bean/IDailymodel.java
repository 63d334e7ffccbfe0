// Replacement for the maker's library type de.belnevex.adm_base.bean.IDailymodel (not available): the view of a daily working time model.
package de.belnevex.adm_base.bean;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;

public interface IDailymodel {

	/**
	 * How the breaks of the model are taken: at fixed times, somewhere within a time window, or
	 * after a working time (counting the interruptions between the bookings or not).
	 */
	enum PausenTyp {
		FestePause, PauseInnerhalbZeitraum, PauseNachArbeitszeit, PauseNachArbeitszeitOhneBeruecksichtigungDerUnterbrechungen;

		/** The full label of the kind of break in the language of the translator. */
		public String getBezeichungLang(Translator translator) {
			return translator.translate(name());
		}
	}

	long getId();
	String getName();
	String getDescription();
	String getIdentifier();
	String getJavaCode();
	TimeUtil getCorestart();
	TimeUtil getCoreend();
	TimeUtil getFlexstart();
	TimeUtil getFlexend();
	TimeUtil getBookableStart();
	TimeUtil getBookableEnd();
	boolean getFixtime();
	boolean getIsAussendienst();
	boolean getBeiDienstreiseMaxArbeitszeitIgnorieren();
	Long getMaxWorkingtime();
	Long getMinWorkingtime();
	Duration getMaxWorkingtimeDuration();
	Duration getMinWorkingtimeDuration();
	Long getZuMeldendeZeitBeiUeberschreitung();
	Boolean getMessageFor();
	boolean getMmmMaxWorkingtime();
	boolean getMmmMinWorkingtime();
	boolean getMmmCoretimeComing();
	boolean getMmmCoretimeGoing();
	boolean getValidMo();
	boolean getValidDi();
	boolean getValidMi();
	boolean getValidDo();
	boolean getValidFr();
	boolean getValidSa();
	boolean getValidSo();
	String getPausenTyp();
	PausenTyp getPausenTypEnum();
	IBreaks getAbstractBreak1();
	IBreaks getAbstractBreak2();
	IBreaks getAbstractBreak3();
}
