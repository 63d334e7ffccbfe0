/*
 * Tooltip panel for one calendar day in the working-time view, laid out as one label per row. The
 * constructor hands the base class a holiday handler that reports no school-holiday days and no
 * holidays, and a calendar whose isSolveAnonymisierung is true. createLayout stacks thirteen
 * components in one filling column. The three labels built here carry text only when their
 * condition holds and stay empty otherwise.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.HolidayInformationHandler;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.RMKalender;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.TooltipKalenderPanel;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TooltipKalenderPanelAZV extends TooltipKalenderPanel{


	public TooltipKalenderPanelAZV(Tageszeitbuchung tzb, LauncherInterface launcher) {
		// For every date this handler answers false and null.
		super(tzb, launcher, new HolidayInformationHandler(){

			@Override
			public boolean isFerientag(DateUtil date) {
				return false;
			}

			@Override
			public List<Holiday> getHoliday(DateUtil date) {
				return null;
			}
		}, new RMKalender(){

			@Override
			public boolean isSolveAnonymisierung() {
				return true;
			}
		});
	}

	@Override
	protected void createLayout(){
		JLabel lbJahr = getLabelJahr();
		JLabel lbMonat = getLabelMonat();
		JLabel lbTag = getLabelTag();
		JLabel lbWochentag = getLabelWochentag();
		JLabel lbFeiertag = getLabelFeiertag();
		JLabel lbSollzeit = getLabelSollzeit();
		JPanel lbUrlaube = getPanelUrlaube();
		JLabel lbAbwesenImVertrag = getLabelAbwesenImVertrag();
		JLabel labelKeineBUchungsfplicht = getLabelKeineBuchungspflicht();
		JLabel labelKeineArbeitszeit = getLabelKeineArbeitszeit();
		JLabel labelGesperrt = getLabelGesperrt();
		JPanel lbFerien = getPanelFerien();
		JLabel lbStandort = getLabelStandort();
		// One filling column and thirteen preferred-height rows, matching the adds at rows 0
		// through 12; adding a component needs another row entry.
		double [][] size = {{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};

		setLayout(new TableLayout(size));
		add(lbJahr, "0,0");
		add(lbMonat, "0,1");
		add(lbTag, "0,2");
		add(lbWochentag, "0,3");
		add(lbFeiertag, "0,4");
		add(lbSollzeit, "0,5");
		add(lbUrlaube, "0,6");
		add(labelKeineBUchungsfplicht, "0,7");
		add(labelKeineArbeitszeit, "0,8");
		add(labelGesperrt, "0,9");

		// The contract absence label is fetched earlier but placed at row 10, after the locked-day
		// label.
		add(lbAbwesenImVertrag, "0,10");
		add(lbFerien, "0,11");
		add(lbStandort, "0,12");
	}

	/**
	 * Text shows when nothing is left to book (null or zero), a work contract exists, and that
	 * contract does not require bookings.
	 */
	private JLabel getLabelKeineBuchungspflicht(){
		JLabel jLabel = new JLabel();
		Duration duration = tzb.getNochZuVerbuchenStunden();
		if((duration == null || Duration.ZERO_DURATION.equals(duration))
				&& this.tzb.getWorkcontract() != null
				&& !this.tzb.getWorkcontract().isBuchungspflichtig()){
			jLabel.setText(translator.translate("Keine Buchungspflicht"));
		}
		return jLabel;
	}

	/**
	 * Text shows only for a day before the server date with a target time above zero and no time
	 * bookings, vacations, manual bookings or credited time; a past workday with eight target
	 * hours and nothing recorded qualifies.
	 */
	private JLabel getLabelKeineArbeitszeit(){
		JLabel jLabel = new JLabel();
		DateUtil datum = tzb.getDate();
		List<Urlaub> urlaube = tzb.getUrlaube();
		if(datum != null && datum.beforeDate(launcher.getDataserver().getServerDate())
				&& (tzb.getAllTimeBookings() == null || tzb.getAllTimeBookings().isEmpty())
				&& tzb.getSollZeit() != null && tzb.getSollZeit().greaterThan(Duration.ZERO_DURATION)
				&& (urlaube == null || urlaube.isEmpty())
				&& (tzb.getManuelleBuchungen() == null || tzb.getManuelleBuchungen().isEmpty())
				&& (tzb.getAngerechneteZeit() == null || tzb.getAngerechneteZeit().equals(Duration.ZERO_DURATION))){
			jLabel.setText(translator.translate("na = keine angerechnete Arbeitszeit vorhanden"));
		}
		return jLabel;
	}

	/**
	 * Text shows only for a locked day; the trailing breaks add space beneath it.
	 */
	private JLabel getLabelGesperrt(){
		JLabel jLabel = new JLabel();
		if(tzb.isGesperrt()){
			jLabel.setText(translator.translate("<html>Alle zu exportierenden Stundenbuchungen dieses Tages wurden übertragen.<br><br></html>"));
		}
		return jLabel;
	}


}
