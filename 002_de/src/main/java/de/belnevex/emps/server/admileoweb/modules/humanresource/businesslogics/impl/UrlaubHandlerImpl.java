/*
 * Derives vacation figures from a person's per-year UrlaubsHistory. It gives the days left at a
 * month's end, whether the entered carry-over matches the previous year's computed remainder, and
 * the entered carry-over itself. Each method casts the web person to Person and returns 0 or an
 * empty Optional when the year has no history.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.UrlaubHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;

import java.time.LocalDate;
import java.util.Optional;

public class UrlaubHandlerImpl implements UrlaubHandler {

	/**
	 * Uses the history of the month's year and subtracts the days taken up to the month's last
	 * day. Example: total 30, expired carry-over 2, 10 days taken, month end on or after the
	 * deadline gives 30 - 2 - 10 = 18. Before the deadline the result is 20. A null total counts
	 * as 0.
	 */
	@Override
	public double getUrlaubstageMonat(WebPerson person, LocalDate tagImMonat) {
		UrlaubsHistory urlaubsHistory = ((Person) person).getUrlaubsHistory(tagImMonat.getYear());
		
		if (urlaubsHistory == null) {
			return 0;
		}
		
		DateUtil monats1 = DateUtil.fromLocalDate(tagImMonat);
		DateUtil letzterTagImMonat = monats1.getLetzterTagImMonat();
		
		Double urlaubGesamt = urlaubsHistory.getUrlaubGesamt();
		if (urlaubGesamt == null) {
			urlaubGesamt = 0.0;
		}
		
		DateUtil resturlaubGenommenBis = urlaubsHistory.getResturlaubGenommenBis();
		// Once the month end reaches the carry-over deadline, the expired carry-over is removed
		// from the total before subtracting days taken up to month end.
		if (resturlaubGenommenBis != null && !letzterTagImMonat.beforeDate(resturlaubGenommenBis)) {
			urlaubGesamt = urlaubGesamt - urlaubsHistory.getResturlaubVerfallen();
		}

		double anzahlUrlaubstageBisDatum = urlaubsHistory.getAnzahlUrlaubstageBisDatum(letzterTagImMonat);
		return urlaubGesamt - anzahlUrlaubstageBisDatum;
	}

	@Override
	public Optional<String> getResturlaubStatus(WebPerson person, int year) {
		String status = null;
		
		UrlaubsHistory urlaubsHistory = ((Person) person).getUrlaubsHistory(year);

		if (urlaubsHistory != null) {
			Double resturlaubAusVorjahrEingetragen = urlaubsHistory.getResturlaubAusVorjahr();
			if (resturlaubAusVorjahrEingetragen == null) {
				resturlaubAusVorjahrEingetragen = 0.0;
			}
			
			UrlaubsHistory urlaubsHistoryVorjahr = ((Person) person).getUrlaubsHistory(year - 1);
			double resturlaubBerechnet = 0.0;
			
			if (urlaubsHistoryVorjahr != null) {
				resturlaubBerechnet = urlaubsHistoryVorjahr.getResturlaub();
			}
			
			// Compares the unboxed values exactly, so any difference between entered and computed
			// values, however small, gives the manual status.
			boolean statusManuell = resturlaubBerechnet != resturlaubAusVorjahrEingetragen;

			if (statusManuell) {
				status = StringUtils.translate("manuell");
			} else {
				status = StringUtils.translate("automatisch");
			}
		} 
		
		return Optional.ofNullable(status);
	}

	@Override
	public double getResturlaubJahr(WebPerson person, int jahr) {
		double resturlaub = 0.0;
		
		UrlaubsHistory urlaubsHistory = ((Person) person).getUrlaubsHistory(jahr);
		
		if (urlaubsHistory != null) {
			Double resturlaubAusVorjahrEingetragen = urlaubsHistory.getResturlaubAusVorjahr();
			
			if (resturlaubAusVorjahrEingetragen != null) {
				resturlaub = resturlaubAusVorjahrEingetragen;
			}
		}
		
		return resturlaub;
	}

}
