/*
 * Swing configuration panel for the deletion job, with a day-count field and debug and simulation
 * checkboxes. Each widget change serialises all three current values into a Properties string and
 * passes it to fireEinstellungChanged. setEinstellungenAsString pushes stored values back into the
 * widgets, so getKonfigurationsGUI must have built them first.
 */
package de.belnevex.emps.server.jobs.loescheprojektleichenabb;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;

import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoescheProjektLeichenGui extends StmJobGuiAdapter {

	private static final Logger log = LoggerFactory.getLogger(LoescheProjektLeichenGui.class);
	private JxTextField fMaxAge;
	/**
	 * The constant names are the property keys that both this panel and the job use.
	 */
	enum KONFIG {MAX_AGE, DEBUG, SIMULATION}
	/**
	 * Used as the day count until the field reports a change, and restored into the field after an
	 * invalid input.
	 */
	private String maxAgeStr = "5";
	private Boolean debug = false;
	private JxCheckBoxPanel cbDebug;
	private JxCheckBoxPanel cbSimulation;
	/**
	 * Defaults to true, so a parameter string built before the checkbox is touched asks for a
	 * simulation run.
	 */
	protected Boolean simulation = true;

	@Override
	public Component getKonfigurationsGUI() {
		final JLabel l = new JLabel(launcher.getTranslator().translate("<html>Dieser Job löscht alle Projektelemente, die nicht innerhalb der <br>letzten x Tage oder nie von SAP an admileo <br>übermittelt worden sind.<br><br>"
				+ "Ausnahmen: <br>"
				+ "<ul>"
				+ "<li>Elemente von Projekten, die nicht per Import angelegt werden</li>"
				+ "<li>Elemente von Projekten, die im Archiv liegen</li>"
				+ "<li>Projektelemente, die Kosten oder Stunden tragen</li>"
				+ "</ul></html>"));

		fMaxAge = new JxTextField(launcher, launcher.getTranslator().translate("Anzahl Tage"), launcher.getTranslator(), 3, 0);
		fMaxAge.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(final String text) {
				// A null text counts as invalid input: the last accepted value goes back into the
				// field and a message dialog is shown.
				if(text != null) {
					maxAgeStr = text;
					fireEinstellungChanged(getParameterString());
				} else {
					fMaxAge.setText(maxAgeStr);
					UiUtils.showMessageDialog(fMaxAge, launcher.getTranslator().translate("Ungültige Eingabe"), launcher.getTranslator());
				}
			}
		});

		cbDebug = new JxCheckBoxPanel(launcher, launcher.getTranslator().translate("Debug"), launcher.getTranslator(), false);
		cbDebug.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(final Boolean value) {
				debug = value;
				fireEinstellungChanged(getParameterString());
			}
		});

		cbSimulation = new JxCheckBoxPanel(launcher, launcher.getTranslator().translate("Simulation"), launcher.getTranslator(), false);
		cbSimulation.setToolTipText("Simuliert das Löschen, es werden keine Daten geändert.");
		cbSimulation.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(final Boolean value) {
				simulation = value;
				fireEinstellungChanged(getParameterString());
			}
		});

		// One column and four rows, filled top to bottom by the description, day field, debug box
		// and simulation box.
		final TableLayout t = new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
		t.setHGap(5);
		t.setVGap(5);
		final JPanel p = new JPanel(t);
		p.add(l, "0,0");
		p.add(fMaxAge, "0,1");
		p.add(cbDebug, "0,2");
		p.add(cbSimulation, "0,3");
		p.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Konfiguration Loesche Projektleichen")));
		return p;
	}

	@Override
	public String getKonfigurationsJobName() {
		return LoescheProjektLeichen.class.getCanonicalName();
	}

	@Override
	public void setEinstellungenAsString(final String einstellungen) {
		// With no stored settings, the current defaults are published so the job still receives a
		// complete parameter string.
		if (einstellungen == null) {
			fireEinstellungChanged(getParameterString());
		} else {
			final Properties props = new Properties();
			try {
				props.load(new StringReader(einstellungen));
				// For these enum constants toString gives the constant name, matching the keys
				// written by getParameterString.
				fMaxAge.setText(props.getProperty(KONFIG.MAX_AGE.toString()));
				cbDebug.setValue(Boolean.valueOf((props.getProperty(KONFIG.DEBUG.toString()))));
				cbSimulation.setValue(Boolean.valueOf((props.getProperty(KONFIG.SIMULATION.toString()))));
			} catch (final IOException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Serialises the three current values into the text that the job later parses with
	 * Properties.load; returns null if writing fails.
	 */
	private String getParameterString() {
        final Properties props = new Properties();
        props.setProperty(KONFIG.MAX_AGE.name(), maxAgeStr);
        props.setProperty(KONFIG.DEBUG.name(), String.valueOf(debug));
        props.setProperty(KONFIG.SIMULATION.name(), String.valueOf(simulation));
 		final StringWriter stringWriter = new StringWriter();
			try {
				props.store(stringWriter, "");
				stringWriter.flush();
				return stringWriter.toString();
			} catch (final IOException e) {
				log.error("Caught Exception", e);
				return null;
			}
	}
}
