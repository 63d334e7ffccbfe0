/*
 * Shared base for the address panels: it builds the mandatory country combo box and the mandatory
 * postal-code and city text fields. The constructor calls init first and only then preselects a
 * country from the component locale. A subclass that overrides init must call super.init before
 * using these fields, because they do not exist until then. Its override also runs before the
 * subclass's own field initializers. If a country matches the locale, that choice replaces any
 * selection made inside init.
 */
package de.belnevex.emps.base.ui.dialog.adresse;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.server.dataModel.Country;

import java.awt.Component;
import java.awt.Window;
import java.util.Comparator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

abstract class AbstractPanelAdresse extends JMABPanel {

    /**
     * Static, so the captions are built once when the class is loaded and are then shared by all
     * instances.
     */
    public final static String CAPTION_ORT = new TranslatableString("Ort").toString();
    public final static String CAPTION_LAND = new TranslatableString("Land").toString();
    private static final long serialVersionUID = 1L;
    final LauncherInterface launcher;
    final Translator dict;
    final Window parent;
    final ModuleInterface moduleInterface;
    JxComboBoxPanel<de.belnevex.emps.server.dataModel.Country> comboCountry; // Pflicht
    AscTextField<String> textPlz; // Pflicht
    AscTextField<String> textStadt; // Pflicht

    public AbstractPanelAdresse(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent) {
        super(launcher);

        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.parent = parent;

        this.dict = launcher.getTranslator();

        init();

        // The locale's country part, such as "DE" for German in Germany, is matched against the
        // country's two-letter token; with no match the selection from init stays.
        String locale = getLocale().getCountry();
        Country defaultCountry = launcher.getDataserver().getCountryByToken2(locale);
        if (defaultCountry != null) {
            comboCountry.setSelectedItem(defaultCountry);
        }
    }

    void init() {
        // The entries are sorted by their two-letter token, so the list order matches the codes
        // the renderer shows.
        comboCountry = new JxComboBoxPanel<Country>(launcher, CAPTION_LAND, Country.class, "getToken2", false, null, new Comparator<Country>() {
            @Override
            public int compare(Country o1, Country o2) {
                return o1.getToken2().compareTo(o2.getToken2());
            }
        });
        // The list shows only the two-letter token, and the full country name appears as a
        // tooltip.
        comboCountry.getComponent().setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                Country country = (Country) value;
                label.setText(country.getToken2());
                label.setToolTipText(country.getName());
                return label;
            }
        });
        comboCountry.setIsPflichtFeld(true);
        comboCountry.setToolTipText(CAPTION_LAND, dict.translate("Wählen Sie hier das Land aus."));

        String captionPlz = dict.translate("PLZ");
        textPlz = new TextFieldBuilderText(launcher, dict, 10).caption(captionPlz).mandatory().get();
        textPlz.setToolTipText(captionPlz, dict.translate("Setzen Sie hier die Postleitzahl."));

        textStadt = new TextFieldBuilderText(launcher, dict, 30).caption(CAPTION_ORT).mandatory().get();
        textStadt.setToolTipText(CAPTION_ORT, dict.translate("Setzen Sie hier den Ort."));
    }

}
