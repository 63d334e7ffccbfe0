/*
 * Checks a proposed new start, new end, or both-date shift of a scheduled item against optional
 * bounds. It clamps the date back into range and returns a translated TerminCheckerError carrying
 * the corrected date or dates, or null when no bound was violated. Each null bound is skipped. The
 * start and end checks push one date through a fixed chain of clamp helpers that share a
 * DateHolder, so each step sees the date already corrected by earlier steps. The last violated
 * bound decides the returned error. checkVerschiebung moves both dates together, re-deriving one
 * from the other with the original span.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModel.LinkInfo;

import java.util.Date;

public class TerminChecker {
	/**
	 * Localizes each error message at the moment the error object is built.
	 */
	private final Translator translator;

	/**
	 * A mutable box lets the clamp helpers both replace the date and return an error from one
	 * call.
	 */
	class DateHolder {
		private Date date;

		protected Date getDate() {
			return date;
		}
		
		protected void setDate(Date date) {
			this.date = date;
		}
	}
	
	public TerminChecker(Translator translator) {
		this.translator = translator;
	}

	/**
	 * The returned error reflects the last bound in this order that forced a change. For example,
	 * with a new start on the 10th, an end on the 8th and a minStartDate on the 9th: the first
	 * step clamps to the 8th with the start-after-end error, then the second raises it to the 9th
	 * and replaces the error with the superior-start one.
	 */
	public TerminCheckerError checkStartVeraenderung(
			Date newStartDate,
			Date endDate,
			Date minEndDate,
			Date minStartDate,
			Date minStartDateUnterbrechung,
			Date maxStartDateUnterbrechung,
			Date minEndDateUnterbrechung,
			Date maxStartDate, 
			Date maxStartZeitlinie,
			Date maxStartDateForKosten,
			Date topMostMinStart,
			Date minEndDateForKosten,
			Date maxEndDate,
			Date minEndZeitlinie,
			Date startLinkDate,
			Date minStartPufferLink,
			LinkInfo maxStartPufferLink
			) {
		final DateHolder theDate = new DateHolder();
		theDate.setDate(newStartDate);
		TerminCheckerError error = null;
		
		// The end check runs first, so any later bound can still move the start past the end.
		error = makeSureDateNotAfter(getTerminCheckerErrorStartHinterEnde(), error, theDate, endDate);
		error = makeSureDateNotBefore(getTerminCheckerErrorAnfangsterminSuper(), error, theDate, minStartDate);
		error = makeSureDateNotBefore(getTerminCheckerErrorArbeitszeitUnterbrechung(), error, theDate, minStartDateUnterbrechung);
		error = makeSureDateNotAfter(getTerminCheckerErrorArbeitszeitUnterbrechung(), error, theDate, maxStartDateUnterbrechung);
		error = makeSureDateNotAfter(getTerminCheckerErrorStundenbuchungStart(), error, theDate, maxStartDate);
		error = makeSureDateNotAfter(getTerminCheckerErrorKostenbuchungStart(), error, theDate, maxStartDateForKosten);
		error = makeSureDateNotAfter(getTerminCheckerErrorZeitmarke(), error, theDate, maxStartZeitlinie);
		error = makeSureDateNotBefore(getTerminCheckerErrorZeitmarkeVerknuepft(), error, theDate, startLinkDate);
		error = makeSureDateNotBefore(getTerminCheckerErrorMindestpufferzeit(), error, theDate, minStartPufferLink);
		// The LinkInfo overloads also attach the link to the error for highlighting when they
		// clamp.
		error = makeSureDateNotAfter(getTerminCheckerErrorMindestpufferzeit(), error, theDate, maxStartPufferLink);	
		error = makeSureDateNotBefore(getTerminCheckerErrorMindestpufferzeitProjekt(), error, theDate, topMostMinStart);
		// The corrected date is written only when some clamp fired. A null return means the
		// proposed start stands as given.
		if (error != null) {
			error.setNewStartDate(theDate.getDate());
		}
		
		return error;
	}
	
	/**
	 * Works like checkStartVeraenderung, but on the end date. Start, booking, superior-end,
	 * interruption, time-mark and buffer bounds are applied in this order.
	 */
	public TerminCheckerError checkEndeVeraenderung(
			Date newEndDate,
			Date startDate,
			Date minEndDate,
			Date minEndDateForKosten,
			Date maxEndDate,
			Date maxEndDateUnterbrechung,
			Date minEndDateUnterbrechung,
			Date minEndZeitlinie,
			Date endLinkDate,
			LinkInfo maxEndPufferLink,
			LinkInfo minEndPufferLink
			) {
		final DateHolder theDate = new DateHolder();
		theDate.setDate(newEndDate);
		TerminCheckerError error = null;
		error = makeSureDateNotBefore(getTerminCheckerErrorEndeVorStart(), error, theDate, startDate);
		error = makeSureDateNotBefore(getTerminCheckerErrorStundenbuchungEnde(), error, theDate, minEndDate);
		error = makeSureDateNotBefore(getTerminCheckerErrorKostenbuchungEnde(), error, theDate, minEndDateForKosten);
		error = makeSureDateNotAfter(getTerminCheckerErrorEndterminSuper(), error, theDate, maxEndDate);
		error = makeSureDateNotAfter(getTerminCheckerErrorArbeitszeitUnterbrechung(), error, theDate, maxEndDateUnterbrechung);
		error = makeSureDateNotBefore(getTerminCheckerErrorArbeitszeitUnterbrechung(), error, theDate, minEndDateUnterbrechung);
		error = makeSureDateNotBefore(getTerminCheckerErrorZeitmarke(), error, theDate, minEndZeitlinie);
		error = makeSureDateNotAfter(getTerminCheckerErrorZeitmarkeVerknuepft(), error, theDate, endLinkDate);
		error = makeSureDateNotAfter(getTerminCheckerErrorMindestpufferzeit(), error, theDate, maxEndPufferLink);
		error = makeSureDateNotBefore(getTerminCheckerErrorMindestpufferzeit(), error, theDate, minEndPufferLink);
		
		if (error != null) {
			error.setNewEndDate(theDate.getDate());
		}
		
		return error;
	}
	
	/**
	 * Each clamp on one date re-derives the other from the original start-to-end span, so the item
	 * keeps its length. The error returned is the one from the last clamp that fired. Because each
	 * error getter builds a new object, highlight links added to an earlier error are lost when a
	 * later clamp replaces it.
	 */
	public TerminCheckerError checkVerschiebung(
			Date newStartDate,
			Date newEndDate,
			Date startDate, 
			Date endDate,
			Date minStartDate,
			Date maxStartDateUnterbrechung,
			LinkInfo maxStartPufferLink,
			LinkInfo minStartPufferLink,
			LinkInfo minEndPufferLink,
			LinkInfo maxEndPufferLink,
			Date minStartDateUnterbrechung,
			Date maxStartDate,
			Date minEndDateUnterbrechung,
			Date minEndDate,
			Date maxStartDateForKosten,
			Date minEndDateForKosten, 
			Date maxEndDate,
			Date maxEndDateUnterbrechung,
			Date startLinkDate,
			Date endLinkDate,
			Date topMostMinStart
	) {
		TerminCheckerError error = null;

		// These four start clamps do not touch the end on their own; the single recomputation
		// below covers them all.
		if (minStartDate != null && DateUtil.afterDate(minStartDate, newStartDate)) {
			newStartDate = minStartDate;
			error = getTerminCheckerErrorAnfangsterminSuper();
		}
		if (maxStartDateUnterbrechung != null && DateUtil.afterDate(newStartDate, maxStartDateUnterbrechung)) {
			newStartDate = maxStartDateUnterbrechung;
			error = getTerminCheckerErrorArbeitszeitUnterbrechung();
		}
		if (maxStartPufferLink != null && DateUtil.afterDate(newStartDate, maxStartPufferLink.getDate())) {
			newStartDate = maxStartPufferLink.getDate();
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(maxStartPufferLink);
		}
		if (minStartPufferLink != null && DateUtil.beforeDate(newStartDate, minStartPufferLink.getDate())) {
			newStartDate = minStartPufferLink.getDate();
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(minStartPufferLink);
		}
		// From here the passed-in newEndDate is replaced by an end derived from the clamped start.
		// If the span offset is 4 days, a start clamped to the 10th gives an end on the 14th.
		newEndDate = getEndDateForNewStartDate(startDate, endDate, newStartDate);
		// These two start clamps recompute newEndDate from the clamped start, so the end checks
		// below see the current end.
		if (minStartDateUnterbrechung != null && DateUtil.afterDate(minStartDateUnterbrechung, newStartDate)) {
			newStartDate = minStartDateUnterbrechung;
			newEndDate = getEndDateForNewStartDate(startDate, endDate, newStartDate);
			error = getTerminCheckerErrorArbeitszeitUnterbrechung();
		}
		if (maxStartDate != null && DateUtil.afterDate(newStartDate, maxStartDate)) {
			newStartDate = maxStartDate;
			newEndDate = getEndDateForNewStartDate(startDate, endDate, newStartDate);
			error = getTerminCheckerErrorStundenbuchungStart();
		}
		// From here each end clamp moves the start back by the span, so an end bound can undo an
		// earlier start clamp.
		if (minEndDateUnterbrechung != null && DateUtil.beforeDate(newEndDate, minEndDateUnterbrechung)) {
			newEndDate = minEndDateUnterbrechung;
			newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate);
			error = getTerminCheckerErrorArbeitszeitUnterbrechung();
		}
		if (minEndPufferLink != null && DateUtil.beforeDate(newEndDate, minEndPufferLink.getDate())) {
			newEndDate = minEndPufferLink.getDate();
			newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate);
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(minEndPufferLink);
		}
		if (maxEndPufferLink != null && DateUtil.afterDate(newEndDate, maxEndPufferLink.getDate())) {
			newEndDate = maxEndPufferLink.getDate();
			newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate);
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(maxEndPufferLink);
		}
		if (minEndDate != null && DateUtil.afterDate(minEndDate, newEndDate)) {
			newEndDate = minEndDate;
			newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate);
			error = getTerminCheckerErrorStundenbuchungEnde();
		}
		// Recomputes the end from the clamped start, like the start clamps above.
		if (maxStartDateForKosten != null && DateUtil.afterDate(newStartDate, maxStartDateForKosten)) {
			newStartDate = maxStartDateForKosten;
			newEndDate = getEndDateForNewStartDate(startDate, endDate, newStartDate); // wenn Start nach links veraendert wird, muss das Ende nach links verschoben werden
			error = getTerminCheckerErrorKostenbuchungStart();
		}
		if (minEndDateForKosten != null && DateUtil.afterDate(minEndDateForKosten, newEndDate)) {
			newEndDate = minEndDateForKosten;
			newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate); // wenn Ende nach rechts veraendert wird, muss der Start nachgezogen werden
			error = getTerminCheckerErrorKostenbuchungEnde();
		}
		if (maxEndDate != null && DateUtil.afterDate(newEndDate, maxEndDate)) {
			newEndDate = maxEndDate;
			newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate);
			error = getTerminCheckerErrorEndterminSuper();
		}
		if (maxEndDateUnterbrechung != null && DateUtil.afterDate(newEndDate, maxEndDateUnterbrechung)) {
			newEndDate = maxEndDateUnterbrechung;
			newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate);
			error = getTerminCheckerErrorArbeitszeitUnterbrechung();
		}
		// A second pass re-applies the link and buffer start bounds after the end clamps may have
		// moved the start. These three clamps set only the start, and the end is re-derived once
		// after them.
		if (startLinkDate != null && startLinkDate.after(newStartDate)) {
			newStartDate = startLinkDate;
			error = getTerminCheckerErrorZeitmarkeVerknuepft();
		}
		
		if (minStartPufferLink != null && minStartPufferLink.getDate().after(newStartDate)) {
			newStartDate = minStartPufferLink.getDate();
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(minStartPufferLink);
		}
		if (maxStartPufferLink != null && maxStartPufferLink.getDate().before(newStartDate)) {
			newStartDate = maxStartPufferLink.getDate();
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(maxStartPufferLink);
		}
		// The end follows the final start before the link and buffer end bounds are checked again.
		newEndDate = getEndDateForNewStartDate(startDate, endDate, newStartDate);
		if (endLinkDate != null && endLinkDate.before(newEndDate)) {
			newEndDate = endLinkDate;
			error = getTerminCheckerErrorZeitmarkeVerknuepft();
		}
		// As with the start pass, these end clamps set only the end, and the start is re-derived
		// once below.
		if (maxEndPufferLink != null && maxEndPufferLink.getDate().before(newEndDate)) {
			newEndDate = maxEndPufferLink.getDate();
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(maxEndPufferLink);
		}
		if (minEndPufferLink != null && minEndPufferLink.getDate().after(newEndDate)) {
			newEndDate = minEndPufferLink.getDate();
			error = getTerminCheckerErrorMindestpufferzeit();
			error.addHighlightLink(minEndPufferLink);
		}
		// The start is re-derived from the final end, so in this pass the end bounds win over the
		// start bounds just applied.
		newStartDate = getStartDateForNewEndDate(startDate, endDate, newEndDate);
		// Checked last, so this bound overrides all others; newEndDate follows the start with the
		// original span.
		if (topMostMinStart != null && DateUtil.afterDate(topMostMinStart, newStartDate)) {
			newStartDate = topMostMinStart;
			newEndDate = getEndDateForNewStartDate(startDate, endDate, newStartDate);
			error = getTerminCheckerErrorMindestpufferzeitProjekt();
		}
		// Both dates are written only when some clamp fired. With no error, null is returned and
		// the caller's proposed dates stand.
		if (error != null) {
			error.setNewStartDate(newStartDate);
		}
		if (error != null) {
			error.setNewEndDate(newEndDate);
		}
		return error;
	}

	/**
	 * Each getter builds a new error object per call, even when the calling helper ends up not
	 * using it. The HTML text is passed through the translator before display.
	 */
	private TerminCheckerError getTerminCheckerErrorAnfangsterminSuper() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
						"da sonst der Anfangstermin des übergeordneten<br>" +
						"Elements verletzt würde.</html>"));
	}

	private TerminCheckerError getTerminCheckerErrorEndterminSuper() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
						"da sonst der Endtermin des übergeordneten<br>" +
						"Elements verletzt würde.</html>"));
	}
	
	private TerminCheckerError getTerminCheckerErrorStundenbuchungEnde() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
						"da bis zu diesem Zeitpunkt bereits Stunden verbucht wurden!</html>"));
	}

	private TerminCheckerError getTerminCheckerErrorArbeitszeitUnterbrechung() {
		return new TerminCheckerError(translator.translate("<html><p>Der Termin kann nicht weiter verschoben werden,</p>" +
						"<p>da hier eine Arbeitszeitunterbrechung vorliegt.</p></html>"));
	}

	private TerminCheckerError getTerminCheckerErrorStundenbuchungStart() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
					"da ab diesem Zeitpunkt bereits Stunden verbucht wurden!</html>"));
	}

	private TerminCheckerError getTerminCheckerErrorKostenbuchungStart() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
					"da ab diesem Zeitpunkt bereits Kosten verbucht wurden!</html>"));
	}

	private TerminCheckerError getTerminCheckerErrorKostenbuchungEnde() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
			"da bis zu diesem Zeitpunkt bereits Kosten verbucht wurden!</html>"));
	}

	private TerminCheckerError getTerminCheckerErrorZeitmarke() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
						"da hierdurch ein Konflikt mit einer Zeitmarke verursacht würde.</html>"));
	}

	private TerminCheckerError getTerminCheckerErrorZeitmarkeVerknuepft() {
		return new TerminCheckerError(translator.translate("<html>Der Termin kann nicht weiter verschoben werden,<br>" +
			"da er mit einer Zeitmarke verknüpft ist.</html>"));
	}

	private TerminCheckerError getTerminCheckerErrorMindestpufferzeit() {
		return new TerminCheckerError(translator.translate("<html><p>Der Termin kann nicht weiter verschoben werden,</p>" +
			"<p>da sonst die Mindestpufferzeit einer Terminverkettung unterschritten würde.</p></html>"));
	}

	/**
	 * The message names the whole project rather than a single date and is only used for the
	 * topMostMinStart bound.
	 */
	private TerminCheckerError getTerminCheckerErrorMindestpufferzeitProjekt() {
		final String message = translator.translate("<html><p>Das Projekt kann nicht weiter verschoben werden,</p>" +
						"<p>da sonst die Mindestpufferzeit unterschritten würde.</p></html>");
		
		return new TerminCheckerError(message);
	}
	
	private TerminCheckerError getTerminCheckerErrorStartHinterEnde() {
		final String message = translator.translate("<html><p>Der Starttermin kann nicht hinter den Endtermin geschoben werden.</p></html>");
		
		return new TerminCheckerError(message);
	}
	
	private TerminCheckerError getTerminCheckerErrorEndeVorStart() {
		final String message = translator.translate("<html><p>Der Endetermin kann nicht vor den Starttermin geschoben werden.</p></html>");
		
		return new TerminCheckerError(message);
	}

	/**
	 * If minimumDate is later than the held date, it raises the held date to that minimum and
	 * returns errorCodeToSet. Otherwise it passes currentErrorCode through unchanged, so an
	 * earlier error survives a passing check.
	 */
	private TerminCheckerError makeSureDateNotBefore(TerminCheckerError errorCodeToSet, TerminCheckerError currentErrorCode, DateHolder theDate, Date minimumDate) {
		if (minimumDate != null && DateUtil.afterDate(minimumDate, theDate.getDate())) {
			theDate.setDate(minimumDate);
			return errorCodeToSet;
		}
		return currentErrorCode;
	}

	/**
	 * The identity check (==) tells whether the inner call clamped, since only then does it return
	 * errorCodeToSet. This relies on errorCodeToSet being a different object from
	 * currentErrorCode, which holds because every getter creates a new one.
	 */
	private TerminCheckerError makeSureDateNotBefore(TerminCheckerError errorCodeToSet, TerminCheckerError currentErrorCode, DateHolder theDate, LinkInfo info) {
		if (info != null && makeSureDateNotBefore(errorCodeToSet, currentErrorCode, theDate, info.getDate()) == errorCodeToSet) {
			errorCodeToSet.addHighlightLink(info);
			return errorCodeToSet;
		}
		return currentErrorCode;
	}

	/**
	 * Same identity test as the LinkInfo makeSureDateNotBefore, but for an upper bound.
	 */
	private TerminCheckerError makeSureDateNotAfter(TerminCheckerError errorCodeToSet, TerminCheckerError currentErrorCode, DateHolder theDate, LinkInfo info) {
		if (info != null && makeSureDateNotAfter(errorCodeToSet, currentErrorCode, theDate, info.getDate()) == errorCodeToSet) {
			errorCodeToSet.addHighlightLink(info);
			return errorCodeToSet;
		}
		return currentErrorCode;
	}

	/**
	 * Lowers the held date to maximumDate when it lies after it. A date equal to the bound is
	 * kept, and a null bound never clamps.
	 */
	private TerminCheckerError makeSureDateNotAfter(TerminCheckerError errorCodeToSet, TerminCheckerError currentErrorCode, DateHolder theDate, Date maximumDate) {
		if (maximumDate != null && DateUtil.afterDate(theDate.getDate(), maximumDate)) {
			theDate.setDate(maximumDate);
			return errorCodeToSet;
		}
		return currentErrorCode;
	}

	/**
	 * Moves the new start by the day offset that DateUtil.differenzInTagNichtAbsolut reports from
	 * the original start to the original end. The DateUtil result is assigned to Date variables by
	 * its callers.
	 */
	private DateUtil getEndDateForNewStartDate(Date startDate, Date endDate, Date newDate) {
		return new DateUtil(newDate).addDay(DateUtil.differenzInTagNichtAbsolut(startDate, endDate));
	}

	/**
	 * Uses the same helper with the arguments swapped, giving the offset from the original end
	 * back to the original start, applied to the new end.
	 */
	private DateUtil getStartDateForNewEndDate(Date startDate, Date endDate, Date newDate) {
		return new DateUtil(newDate).addDay(DateUtil.differenzInTagNichtAbsolut(endDate, startDate));
	}
}
