/*
 * Checks a requested new cost value for a Plankosten against its cached distribution and, where
 * allowed, rescales the distribution and saves it. All work runs from the constructor.
 * checkForConflicts refuses with a message if the distribution has unsaved changes or if the new
 * value is below the sum of fixed amounts. Otherwise it may ask for the time range and then calls
 * updateVerteilung.
 */
package de.belnevex.emps.projectbase.planverteilung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class PlanAenderungsInterceptor {

	private final LauncherInterface launcher;
	private final Person loginPerson;

	public PlanAenderungsInterceptor(LauncherInterface launcher,
			ModuleInterface module, Plankosten pk, double kosten) {
		super();
		this.launcher = launcher;
		this.loginPerson = (Person) launcher.getLoginPerson();
		checkForConflicts(launcher, module, pk, kosten);
	}

	private void checkForConflicts(LauncherInterface launcher,
			ModuleInterface module, Plankosten pk, double kosten) {
		PlanVerteilung verteilung = ClientPlanVerteilungsCache.getInstance()
				.get(pk, Plankosten.class);
		// When changed() is true, the distribution holds unsaved edits; it is left alone and only
		// the message in the else branch is shown.
		if (!verteilung.changed()) {
			// wenn die neuen kosten kleiner sind als die summe der fixierten
			// beträge, kann nichts getan werden, dann breche ich mit einer
			// meldung ab
			double summeFixiert = verteilung.getSummeFixiert();
			// Equality is allowed. For example, fixed 200, total 700 and new value 200 give a
			// factor of 0, so the manual amounts from the start month on become 0.
			if (summeFixiert <= kosten) {
				// liegt der beginn in der vergangenheit, wird nach dem
				// zeitraum gefragt
				DateUtil startDate = verteilung.getStartDatum().getOnlyMonth();
				DateUtil now = launcher.getDataserver().getServerDate()
						.getOnlyMonth();
				// Both dates are reduced to their month first, so the question appears only when
				// the distribution starts in an earlier month than the server's current one.
				if (now.after(startDate)) {
					JFrame frame = module.getFrame();
					boolean holeDuration = PlanAenderungZeitraumAuswahlDialog
							.askForHoleDuration(launcher, frame);
					if (!holeDuration) {
						// Choosing only the future moves the start to now.addMonth(1), so every
						// month before that date keeps its amount.
						startDate = now.addMonth(1);
					}
				}
				updateVerteilung(launcher, pk, kosten, verteilung, summeFixiert,
						startDate);
			} else {
				JFrame frame = module.getFrame();
				String message = "<html><head></head><body>Teile der Planverteilung sind fixiert, damit diese nicht ver"
						+ "ändert werden. Der neue Plan ist kleiner als die Summe der fixierten Beträge."
						+ " Der Plan bleibt unver"
						+ "ändert.</body></html>";
				String title = "Planverteilung größer als neuer Plan";
				JOptionPane.showMessageDialog(frame, tr(message), tr(title),
						JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			JFrame frame = module.getFrame();
			String message = "<html><head></head><body>Die Verteilung dieses Plans wurde im Planverteilungs-Manager ver"
					+ "ändert<br />"
					+ " und noch nicht gespeichert. Bitte speichern Sie die "
					+ "Änderungen ab oder<br />"
					+ " verwerfen Sie diese. Sie k"
					+ "önnen den Plan erst "
					+ "ändern, wenn die Verteilung<br />"
					+ " gespeichert wurde.</body></html>";
			String title = "Verteilung nicht gespeichert";
			JOptionPane.showMessageDialog(frame, tr(message), tr(title),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void updateVerteilung(LauncherInterface launcher, Plankosten pk,
			double kosten, PlanVerteilung verteilung, double summeFixiert,
			DateUtil startDate) {
		// die manuellen monatsbeträge ab dem startdatum werden um den faktor
		// skaliert
		double faktor = (kosten - summeFixiert)
				/ (verteilung.getSummeGesamt() - summeFixiert);
		for (DateUtil date : verteilung.getAlleAbschnitte()) {
			double betragNeu = verteilung.getBetragManuell(date);
			// ab dem startdatum?
			if (!date.before(startDate)) {
				// Months from the start date on that are not manual are not written here.
				if (verteilung.isManuell(date)) {
					// ändere die manuellen beträge
					if (!date.before(startDate)) {
						betragNeu = betragNeu * faktor;
					}

					verteilung.setManuell(date, betragNeu);
				}
			}
			// vor dem startdatum bleibt der betrag unverändert
			else {
				// Months before the start date are written back with their own manual amount, so
				// their value stays the same.
				verteilung.setManuell(date, betragNeu);
			}
		}

		// persistiere die verteilung
		verteilung.save();
	}

	private String tr(String untranslated) {
		return launcher.getTranslator().translate(untranslated);
	}
}
