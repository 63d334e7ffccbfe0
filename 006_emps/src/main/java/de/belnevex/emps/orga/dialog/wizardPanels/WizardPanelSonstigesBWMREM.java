/*
 * Wizard page with two independent checkboxes, Festangestellter and Freiberufler, whose change
 * listeners copy each selection straight into the current VPerson. The public constructor builds
 * the panel lazily through getComponent and then attaches a fresh VPerson. setVPerson can later
 * swap that target, after which the listeners write into the new object. setVPerson leaves the
 * checkboxes untouched, so a swapped-in VPerson only receives values when a box is next toggled.
 */
package de.belnevex.emps.orga.dialog.wizardPanels;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.VPerson;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WizardPanelSonstigesBWMREM extends AscWizardPanel {
	/**
	 * Der Titel der WizardPage
	 */
	public static final String TITEL = new TranslatableString("Mögliche Vertragsformen")
			.getString();

	private LauncherInterface launcherInterface;
	private Translator translator;
	private JMABPanel component;
	private AscCheckBox checkBoxFestangestellter;
	private AscCheckBox checkBoxFreiberufler;
	private VPerson vPerson;

	private static final long serialVersionUID = 1L;

	/**
	 * Only reached through this(...), so the superclass gets the translated title before any field
	 * is assigned.
	 */
	private WizardPanelSonstigesBWMREM(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	/**
	 * Konstruktor
	 * @param launcher LauncherInterface
	 */
	public WizardPanelSonstigesBWMREM(final LauncherInterface launcher) {
		this(launcher, launcher.getTranslator().translate(TITEL));
		this.launcherInterface = launcher;
		this.translator = launcher.getTranslator();

		// getComponent reads launcherInterface and translator, so both must be assigned before
		// this point.
		setLayout(new BorderLayout());
		add(getComponent(), BorderLayout.CENTER);

		setVPerson(new VPerson(launcher));
	}

	private JMABPanel getComponent() {
		// Built once; later calls return the same panel.
		if (component == null) {
			component = new JMABPanel(launcherInterface);

			String text = translator.translate("Festangestellter");
			checkBoxFestangestellter = new AscCheckBox(launcherInterface);
			checkBoxFestangestellter.setText(text);
			checkBoxFestangestellter.setToolTipText(text, translator
					.translate("Die Person ist festangestellt."));
			checkBoxFestangestellter.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Writes into whatever vPerson holds when the box is toggled, not the object
					// present at construction.
					vPerson.setFestangestellter(checkBoxFestangestellter
							.isSelected());
				}
			});

			text = translator.translate("Freiberufler");
			checkBoxFreiberufler = new AscCheckBox(launcherInterface);
			checkBoxFreiberufler.setText(text);
			checkBoxFreiberufler.setToolTipText(text, translator
					.translate("Die Person ist ein freiberufler.")); //$NON-NLS-1$
			checkBoxFreiberufler.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					vPerson.setFreiberufler(checkBoxFreiberufler.isSelected());
				}
			});

			// Both checkboxes sit in column 0 in two preferred-height rows; the FILL column and
			// row absorb the remaining space.
			double[][] size = { { TableLayout.PREFERRED, TableLayout.FILL },// colums
					{ TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.FILL } };// rows
			component.setLayout(new JxTableLayout(size));

			component.add(checkBoxFestangestellter, "0,0");
			component.add(checkBoxFreiberufler, "0,1");
		}

		return component;
	}

	/**
	 * setzt die VPerson
	 * @param vPerson VPerson
	 */
	public void setVPerson(VPerson vPerson) {
		this.vPerson = vPerson;
	}
}
