/*
 * A wizard page that collects start and end dates, an effort value, and an outside-duty flag for a
 * new staff deployment. The effort is typed either as a duration or as a percentage. A percentage
 * is valid only when the resource chosen on the earlier page, as held in the shared DataModel, is
 * a Person. In that case getAufwand converts it into a duration from that person's target times
 * within the chosen date range. Date listeners keep the two date pickers mutually bounded, and
 * Next and Finish warn before accepting a percentage whose result is null or zero.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung;
import de.belnevex.base.ui.textfield.verifier.DurationVerifier;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class WizardPanelPersonaleinsatzZeitraum extends AscWizardPanel {
	private final Translator translator;
	private final AscSingleDatePanel datumStart;
	private final AscSingleDatePanel datumEnde;
	private final AscTextField<Duration> durationAufwand;
	private final AscCheckBox checkAussendienst;
	private final AscTextField<String> textFieldAufwand;
	/**
	 * Parses the non-percent effort text into a Duration in getAufwand.
	 */
	private FlexibleDurationFormat flexibleDurationFormat;
	private final DataModel dataModel;
	private final Pep pep;
	private final AscWizard wizard;

	public WizardPanelPersonaleinsatzZeitraum(final AscWizard wizard, final ModuleInterface moduleInterface, final LauncherInterface launcher, final Pep pep, final DataModel dataModel) {
		super(launcher, launcher.getTranslator().translate("Zeitraum"));

		this.wizard = wizard;
		this.pep = pep;
		this.dataModel = dataModel;

		translator = launcher.getTranslator();

		datumStart = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(), translator.translate("Start-Datum"));
		datumStart.setIsPflichtFeld(true);
		// Both date listeners call the same update, so changing either date re-bounds the other
		// picker.
		datumStart.addSingleDateListener(date -> updateSelectableBereich());

		datumEnde = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(), translator.translate("End-Datum"));
		datumEnde.setIsPflichtFeld(true);
		datumEnde.addSingleDateListener(date -> updateSelectableBereich());

		// A plain text field rather than a duration field, so that percent values can be typed;
		// the converted duration is shown in durationAufwand.
		textFieldAufwand = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().caption(translator.translate("Aufwand, Eingabe in h:min oder %")).get();

		final DurationVerifier durationVerifier = new DurationVerifier(launcher.getTranslator(), true);
		durationVerifier.setNegativeAllowed(false);

		flexibleDurationFormat = new FlexibleDurationFormat();

		// Text containing "%" is valid only if the resource is a Person and the number parses as a
		// percent, so "50%" with a Team as resource fails. Any other text goes to the
		// DurationVerifier, which rejects negatives, and any exception it throws counts as
		// invalid.
		final AbstractInputVerifierMeldung verifier = new AbstractInputVerifierMeldung() {

			@Override
			public boolean verify(final JComponent input) {
				final String string = textFieldAufwand.getValue();
				if (string != null && string.contains("%")) {
					// Prozentangaben sind nur bei Personen zulaessig
					if (dataModel.getPersonalEinsatzRessource() instanceof Person) {
						try {
							// Das Prozentformat erwartet ein geschuetztes Leerzeichen vor dem %
							NumberFormat.getPercentInstance().parseObject(string.replace("%", "\u00A0%"));
							return true;
						} catch (final ParseException pe) {
							return false;
						}
					}
					return false;
				} else {
					try {
						return durationVerifier.verify(input);
					} catch (final Exception e) {
						return false;
					}
				}
			}
		};
		verifier.setMeldung(translator.translate("Aufwand, Eingabe in h:min oder %"));
		textFieldAufwand.setInputVerifier(verifier);

		// Read-only; it is only filled from getAufwand when the page is activated.
		durationAufwand = new TextFieldBuilderDuration(launcher, translator).caption(translator.translate("Bei Eingabe in %: Darstellung in h:min")).editable(false).get();

		checkAussendienst = new AscCheckBox(launcher, translator.translate("Als Außendienst kennzeichnen"));

		final double[][] size = {
				{ JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL }
		};
		this.setLayout(new JxTableLayout(size));
		this.add(datumStart, "0,0");
		this.add(datumEnde, "0,1");
		this.add(textFieldAufwand, "0,2");
		this.add(durationAufwand, "0,3");
		this.add(checkAussendienst, "0,4");
	}

	/**
	 * Returns null for empty or unparsable text and for a percentage with a non-Person resource.
	 * It returns zero when the plan holds no utilisation map for the person. Otherwise it sums the
	 * person's target minutes over the days that DateUtil.between accepts for the chosen range,
	 * then multiplies the sum by the parsed factor. Example: "50%" parses to 0.5, and five
	 * matching days of 480 target minutes each sum to 2400, which gives 1200 minutes.
	 */
	Duration getAufwand() {
		final String string = textFieldAufwand.getValue();
		if (string != null) {
			if (string.contains("%")) {
				if (dataModel.getPersonalEinsatzRessource() instanceof Person) {
					final Person person = (Person) dataModel.getPersonalEinsatzRessource();
					try {
						final double faktor = NumberFormat.getPercentInstance().parse(string.replace("%", "\u00A0%")).doubleValue();

						// Keyed by day; map is null when the plan data has no utilisation entry
						// for this person, which counts as no target time.
						final Map<DateUtil, Auslastung> map = (Map) pep.getPersonaleinsatzplanDaten().getMapPersonAuslastung().get(person.getId());
						if (map == null) {
							return Duration.ZERO_DURATION;
						}

						// Summe der Sollzeit im gewaehlten Zeitraum in Minuten
						final long sum = map.entrySet().stream().filter(entry -> DateUtil.between(entry.getKey(), datumStart.getDate(), datumEnde.getDate())).mapToLong(entry -> entry.getValue().getSollZeit().getMinutenAbsolut()).sum();

						final Duration duration = new Duration(sum);

						// The parsed percent is a fraction, so 50 % scales by 0.5, not by 50.
						return duration.mult(faktor);

					} catch (final java.text.ParseException pe) {
						return null;
					}
				}
				return null;
			} else {
				try {
					return flexibleDurationFormat.parse(string);
				} catch (ParseException | IllegalArgumentException pe) {
					return null;
				}
			}
		}
		return null;

	}

	@Override
	public void onActivate() {
		super.onActivate();

		// Recomputed on every activation, because the resource or the dates may have changed since
		// the page was last shown.
		durationAufwand.setValue(getAufwand());

		UiUtils.addListenerOnPflichtfelder(this, () -> setNextButtonEnabled(getNextButtonEnabled()));
	}

	public void write(final PersonaleinsatzSerializable personaleinsatzSerializable) {
		// getAufwand runs again here, so the stored effort reflects the current dates and resource
		// at write time, not the value shown at activation.
		personaleinsatzSerializable.setStartdatum(datumStart.getDate());
		// Ende des gewaehlten Tages
		personaleinsatzSerializable.setEnddatum(datumEnde.getDate().addDay(1).addMinute(-1));
		personaleinsatzSerializable.setAufwand(getAufwand());
		personaleinsatzSerializable.setAussendienst(checkAussendienst.isSelected());
	}

	protected boolean getNextButtonEnabled() {
		final boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(this);
		setNextButtonEnabled(haveAllPflichtfelderAValue);
		return haveAllPflichtfelderAValue;
	}

	/**
	 * Keeps the range consistent: the end date cannot be set before the start date, and the start
	 * date cannot be set after the end date.
	 */
	private void updateSelectableBereich() {
		datumEnde.setMinValue(datumStart.getDate());
		datumStart.setMaxValue(datumEnde.getDate());
	}

	@Override
	public boolean finishButtonTriggered() {
		// Finish first runs the same percent check as Next; because of the short-circuit, a
		// cancelled warning stops finishing before super is called.
		return nextButtonTriggered() && super.finishButtonTriggered();
	}

	@Override
	public boolean nextButtonTriggered() {

		final String string = textFieldAufwand.getValue();
		// Warns only for percent input whose result is null (unparsable or non-Person) or exactly
		// zero (for example, no target time in the range).
		if (string != null && string.contains("%") && (getAufwand() == null || getAufwand().equals(Duration.ZERO_DURATION))) {
			final int answer = UiUtils.showMessageDialog(
					wizard,
					translator.translate("<html>Es wurde ein prozentualer Aufwand angegeben und das Ergebnis ist null.<br><br>Soll das Ergebnis übernommen werden?</html>"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE,
					translator);

			// OK accepts and returns true directly, without calling super.nextButtonTriggered;
			// cancel keeps the user on this page.
			if (answer == JOptionPane.OK_OPTION) {
				return true;
			} else {
				return false;
			}
		}
		return super.nextButtonTriggered();
	}
}
