/*
 * Wizard page for the period and effort of the new assignment. The start and end dates bound each
 * other. Effort is typed either as a duration or as a percentage. A percentage is accepted only
 * when the resource in the shared DataModel is a person, and it is turned into a duration from
 * that person's target times within the period. The read-only field shows the computed duration on
 * each activation, and advancing with a percentage that computes to nothing asks for confirmation.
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

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class WizardPanelPersonaleinsatzZeitraum extends AscWizardPanel {

	private final Translator translator;
	private final AscSingleDatePanel datumStart;
	private final AscSingleDatePanel datumEnde;
	private final AscTextField<Duration> durationAufwand;
	private final AscCheckBox checkAussendienst;
	private final AscTextField<String> textFieldAufwand;
	private FlexibleDurationFormat flexibleDurationFormat;
	private final DataModel dataModel;
	private final Pep pep;
	private final AscWizard wizard;

	public WizardPanelPersonaleinsatzZeitraum(AscWizard wizard, ModuleInterface moduleInterface,
			LauncherInterface launcher, Pep pep, final DataModel dataModel) {
		super(launcher, launcher.getTranslator().translate("Zeitraum"));

		this.wizard = wizard;
		this.pep = pep;
		this.dataModel = dataModel;

		translator = launcher.getTranslator();

		datumStart = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(),
				translator.translate("Start-Datum"));
		datumStart.setIsPflichtFeld(true);
		datumStart.addSingleDateListener(date -> updateSelectableBereich());

		datumEnde = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(),
				translator.translate("End-Datum"));
		datumEnde.setIsPflichtFeld(true);
		datumEnde.addSingleDateListener(date -> updateSelectableBereich());

		textFieldAufwand = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify()
				.caption(translator.translate("Aufwand, Eingabe in h:min oder %")).get();

		final DurationVerifier durationVerifier = new DurationVerifier(launcher.getTranslator(), true);
		durationVerifier.setNegativeAllowed(false);
		flexibleDurationFormat = new FlexibleDurationFormat();

		textFieldAufwand.setInputVerifier(new InputVerifier() {

			@Override
			public boolean verify(JComponent input) {
				String string = textFieldAufwand.getValue();
				// Percent input is rejected outright unless the DataModel resource is a person;
				// otherwise it is valid exactly when the locale's percent format can parse it.
				if ((string != null) && string.contains("%")) {
					if (dataModel.getPersonalEinsatzRessource() instanceof Person) {
						try {
							NumberFormat.getPercentInstance().parseObject(string);
							return true;
						} catch (ParseException e) {
							return false;
						}
					} else {
						return false;
					}
				} else {
					// Any other text, including an empty field, goes to the duration verifier.
					return durationVerifier.verify(input);
				}
			}

		});

		// Read-only display of getAufwand, refreshed in onActivate.
		durationAufwand = new TextFieldBuilderDuration(launcher, translator)
				.caption(translator.translate("Bei Eingabe in %: Darstellung in h:min")).editable(false).get();

		checkAussendienst = new AscCheckBox(launcher, translator.translate("Als Außendienst kennzeichnen"));

		double[][] size = { { JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, JxTableLayout.FILL } };

		setLayout(new JxTableLayout(size));

		add(datumStart, "0,0");
		add(datumEnde, "0,1");
		add(textFieldAufwand, "0,2");
		add(durationAufwand, "0,3");
		add(checkAussendienst, "0,4");
	}

	/**
	 * Returns null when the field is empty, when a duration or percentage does not parse, or when
	 * a percentage is entered for a resource that is not a person. A duration string is parsed
	 * directly.
	 */
	Duration getAufwand() {
		String string = textFieldAufwand.getValue();
		if (string != null) {
			if (string.contains("%")) {
				if (dataModel.getPersonalEinsatzRessource() instanceof Person) {
					Person person = (Person) dataModel.getPersonalEinsatzRessource();

					try {
						// The percent format divides by 100, so an entry it reads as 50 % gives a
						// factor of 0.5.
						double faktor = NumberFormat.getPercentInstance().parse(string).doubleValue();

						// get returns null when the person has no utilisation entries; that counts
						// as no target time.
						Map<DateUtil, Auslastung> map = pep.getPersonaleinsatzplanDaten().getMapPersonAuslastung()
								.get(person.getId());
						if (map == null) {
							return Duration.ZERO_DURATION;
						}

						// Sums the target minutes of every utilisation day that DateUtil.between
						// places within the selected dates. For example, two such days of 480
						// minutes each with a factor of 0.5 give a Duration of 960 multiplied by
						// 0.5.
						long sum = map.entrySet().stream()
								.filter(entry -> DateUtil.between(entry.getKey(), datumStart.getDate(),
										datumEnde.getDate()))
								.mapToLong(entry -> entry.getValue().getSollZeit().getMinutenAbsolut()).sum();

						Duration duration = new Duration(sum);
						return duration.mult(faktor);
					} catch (ParseException e) {
						// ungueltige Prozentangabe: kein Aufwand
					}
				}
			} else {
				try {
					return flexibleDurationFormat.parse(string);
				} catch (ParseException e) {
					// ungueltige Dauer: kein Aufwand
				}
			}

		}
		return null;
	}

	@Override
	public void onActivate() {
		super.onActivate();

		// The duration is recomputed on each activation because the resource chosen on the
		// base-data page can change between visits.
		durationAufwand.setValue(getAufwand());

		UiUtils.addListenerOnPflichtfelder(this, () -> setNextButtonEnabled(getNextButtonEnabled()));
	}

	public void write(PersonaleinsatzSerializable personaleinsatzSerializable) {
		personaleinsatzSerializable.setStartdatum(datumStart.getDate());

		// Stores the last minute of the chosen end day: a midnight end date plus one day minus one
		// minute gives 23:59 of that same day.
		personaleinsatzSerializable.setEnddatum(datumEnde.getDate().addDay(1).addMinute(-1));

		personaleinsatzSerializable.setAufwand(getAufwand());

		personaleinsatzSerializable.setAussendienst(checkAussendienst.isSelected());
	}

	protected boolean getNextButtonEnabled() {
		boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(this);
		setNextButtonEnabled(haveAllPflichtfelderAValue);
		return haveAllPflichtfelderAValue;
	}

	private void updateSelectableBereich() {
		// Each date bounds the other: the start becomes the end's minimum and the end becomes the
		// start's maximum, and a change to either date reruns this.
		datumEnde.setMinValue(datumStart.getDate());
		datumStart.setMaxValue(datumEnde.getDate());
	}

	@Override
	public boolean finishButtonTriggered() {
		// Finishing runs the same effort confirmation as advancing, and the base finish check runs
		// only if that passes.
		return (this.nextButtonTriggered() && super.finishButtonTriggered());
	}

	@Override
	public boolean nextButtonTriggered() {
		String string = textFieldAufwand.getValue();
		// A percentage that yields no effort or zero effort must be confirmed explicitly; OK
		// accepts it.
		if ((string != null) && string.contains("%") && ((getAufwand() == null) || getAufwand().equals(Duration.ZERO_DURATION))) {
			
			// On OK the method returns true directly, so in this branch the base next check is
			// skipped; any other answer returns false.
			int answer = UiUtils.showMessageDialog(wizard, translator.translate("<html>Es wurde ein prozentualer Aufwand angegeben und das Ergebnis ist null.<br><br>Soll das Ergebnis übernommen werden?</html>"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, translator);
			
			return answer == JOptionPane.OK_OPTION;
		} else {
			return super.nextButtonTriggered();
		}
	}
}
