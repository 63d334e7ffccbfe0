/*
 * Builds a scrollable settings page for fuzzy person search. A checkbox at the top toggles the
 * feature, and below it an information text sits above the form panel for the SUCHE setting set.
 * Both parts are created lazily by getters that the constructor calls once, in layout order. The
 * checkbox reads and writes the UNSCHARFE_SUCHE flag in the properties of the
 * SearchOrganisationselement module.
 */
package de.belnevex.emps.launcher.settings;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dublettencheck.DublettenFormularPanel;
import de.belnevex.emps.base.ui.dublettencheck.UnscharfeSucheEinstellungenLoader;
import de.belnevex.emps.base.ui.dublettencheck.UnscharfeSucheEinstellungenLoader.EinstellungsSet;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.launcher.Settings;

import java.util.Properties;

import javax.swing.JPanel;

public class UnscharfeSucheSettings extends JMABScrollPane {
	private static final long serialVersionUID = 7513735587836811205L;
	private final LauncherInterface launcher;
	private final Translator translator;

	private JPanel contentPane = null;
	private JPanel jPSearchSettings;
	private DublettenFormularPanel dublettenFormularPanel;
	private boolean searchSettingsFromSystem;
	private AscCheckBox checkAktivieren;

	public UnscharfeSucheSettings(Settings settings) {
		super(settings.getLauncher());
		this.launcher = settings.getLauncher();
		this.translator = launcher.getTranslator();

		contentPane = new JPanel();
		// Margins are zero. The checkbox row takes its preferred height and the settings panel
		// fills the remaining space.
		double[][] size = { { 0, TableLayout.FILL, 0 }, { 0, TableLayout.PREFERRED, TableLayout.FILL, 0 } };
		contentPane.setLayout(new JxTableLayout(size));
		contentPane.add(getcheckAktivieren(), "1,1");
		contentPane.add(getJPSearchSettings(), "1,2");

		setViewportView(contentPane);
	}

	/**
	 * Checkbox zum Ein- und Ausschalten der unscharfen Suche; der Zustand wird in den Modul-Properties gespeichert.
	 */
	AscCheckBox getcheckAktivieren() {
		if (checkAktivieren == null) {
			checkAktivieren = new AscCheckBox(launcher, translator.translate("Unscharf suchen"));

			// The listener captures this same Properties instance, so writes land in the object
			// the launcher returned for that module.
			Properties properties = launcher.getPropertiesForModule(SearchOrganisationselement.class.getSimpleName());
			// parseBoolean ignores case, and any value other than "true" yields false, so a
			// missing property starts the box unchecked.
			boolean propUnscharfeSuche = Boolean.parseBoolean(properties.getProperty("UNSCHARFE_SUCHE", "false"));
			checkAktivieren.setSelected(propUnscharfeSuche);

			// On each change event the current selection is written as "true" or "false", keeping
			// the property in step with the box.
			checkAktivieren
					.addChangeListener(l -> properties.setProperty("UNSCHARFE_SUCHE", "" + checkAktivieren.isSelected()));
		}

		return checkAktivieren;
	}

	private JPanel getJPSearchSettings() {
		if (jPSearchSettings == null) {
			UnscharfeSucheEinstellungenLoader unscharfeSucheEinstellungenLoader = new UnscharfeSucheEinstellungenLoader(
					launcher);
			// Asks the loader whether the system configuration governs the SUCHE set. When it
			// does, the notice built next is appended to the info text and the field records the
			// answer.
			searchSettingsFromSystem = unscharfeSucheEinstellungenLoader
					.getServerkonfigurationSystemeinstellung(EinstellungsSet.SUCHE);

			// Both %s placeholders here and below are filled with translated module names, SKE for
			// the notice and KTM for the info text.
			String text = String.format(
					translator.translate(
							"Im %s ist festgelegt, dass die Benutzereinstellungen f\u00fcr die unscharfe Suche nicht erlaubt sind."),
					launcher.translateModul("SKE"));
			// The translated text passes through StringUtils.entferneTagHtml. It is then placed
			// inside one outer html pair, together with the optional notice, separated by two line
			// breaks.
			String infoText = StringUtils
					.entferneTagHtml(String.format(
							translator.translate(
									"<html>Die Sucheinstellungen werden beim Anlegen neuer Personen benutzt um Duplikate zu verhindern.<br>"
											+ "Au\u00dferdem gibt es im %s die M\u00f6glichkeit<br>"
											+ "eine unscharfe Suche nach Personen durchzuf\u00fchren, f\u00fcr die ebenfalls diese Einstellungen benutzt werden.</html>"),
							launcher.translateModul("KTM")));
			InformationComponentTree informationComponentTree = new InformationComponentTree(launcher, translator,
					"<html>" + infoText + (searchSettingsFromSystem ? "<br><br>" + text : "") + "</html>");

			dublettenFormularPanel = new DublettenFormularPanel(launcher, EinstellungsSet.SUCHE, false);

			// There is one filling column. The info component and the form panel each take their
			// preferred height, in cells 0,0 and 0,1.
			JxTableLayout layout = new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });

			jPSearchSettings = new JPanel();
			jPSearchSettings.setLayout(layout);
			jPSearchSettings.add(informationComponentTree, "0,0");
			jPSearchSettings.add(dublettenFormularPanel, "0,1");
		}
		return jPSearchSettings;
	}
}
