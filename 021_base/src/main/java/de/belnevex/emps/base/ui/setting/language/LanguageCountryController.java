/*
 * Keeps a language combo box and a country combo box in step with a HasSprache object. The
 * language box lists the data server's released languages. Picking a language stores it on
 * HasSprache, clears the stored country and rebuilds the country box from the JVM's available
 * locales with that language. Picking a country writes its country code back and rebuilds the box.
 * Both listeners dereference hasSprache, so setHasSprache must come before any user selection.
 */
package de.belnevex.emps.base.ui.setting.language;

import de.belnevex.base.util.LocaleUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dies ist ein Hilfscontroller, der sich um die Sprachenauswahl kümmert
 */
public class LanguageCountryController {

    private static final Logger LOG = LoggerFactory.getLogger(LanguageCountryController.class);

    private final LauncherInterface launcherInterface;
    private JxComboBoxPanel<Sprachen> jComboLanguage;
    private JxComboBoxPanel<LocaleWrapper> jComboCountry;
    /**
     * Object that the selections are written into; it is null until setHasSprache is called.
     */
    private HasSprache hasSprache;

    public LanguageCountryController(LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    private String translate(String key) {
        return getLauncherInterface().getTranslator().translate(key);
    }

    public JxComboBoxPanel<LocaleWrapper> getJComboCountry() {
        if (jComboCountry == null) {
            // Starts empty; updateCountryBox fills it.
            jComboCountry = new JxComboBoxPanel<>(getLauncherInterface(), translate("Land"), Collections.emptyList(), null);
            jComboCountry.setEditable(false);
            jComboCountry.addSelectionListener(o -> {
                // Writes only the locale's country code, then rebuilds the box, which reselects
                // that country through the stored-country branch of updateCountryBox.
                hasSprache.setLocaleCountry(o.getLocale().getCountry());
                updateCountryBox();
            });
        }
        return jComboCountry;
    }

    /**
     * Gathers each available locale whose language equals the selected language's iso1 ignoring
     * case, including locales with no country. It sorts them by LocaleWrapper's natural order and
     * refills the box.
     */
    private void updateCountryBox() {
        getJComboCountry().removeAllItems();
        final Object item = getJComboLanguage().getSelectedItem();
        final List<LocaleWrapper> locales = new ArrayList<>();
        // With no Sprachen selected the list stays empty, so the box ends up cleared.
        if (item instanceof Sprachen) {
            final Sprachen sprachen = (Sprachen) item;
            for (final Locale l : Locale.getAvailableLocales()) {
                if (l.getLanguage().equalsIgnoreCase(sprachen.getIso1())) {
                    locales.add(new LocaleWrapper(l));
                }
            }
        }

        Collections.sort(locales);

        getJComboCountry().addAllItems(locales);

        //Setze ein Default Land, wenn keins mitgegeben wird
        if (hasSprache != null && hasSprache.getLocaleCountry() == null) {
            // Without a stored country the first sorted entry becomes the default, if the list
            // has one.
            if (!locales.isEmpty()) {
                getJComboCountry().setSelectedIndex(0);
            }
        } else if(hasSprache != null && hasSprache.getSprache() != null) {
            // A country is stored here; the box selects a wrapper built from the stored language's
            // iso1 and that country.
            getJComboCountry().setSelectedItem(new LocaleWrapper(LocaleUtil.getLocale(hasSprache.getSprache().getIso1(),  hasSprache.getLocaleCountry())));
        }
    }

    public JxComboBoxPanel getJComboLanguage() {
        if (jComboLanguage == null) {
            jComboLanguage = new JxComboBoxPanel<>(getLauncherInterface(),
                    translate("Sprache"),
                    getLauncherInterface().getDataserver().getSprachenFreigegeben(),
                    null);

            // Order matters: the language is stored and the country cleared before the country
            // box is rebuilt, so the default selected during the rebuild, including the country
            // written by the country listener, is kept. hasSprache must be non-null here.
            jComboLanguage.addSelectionListener(o -> {
                LOG.debug("LanguageChange to {}, hasSprache: {}", o, hasSprache);
                if (o instanceof Sprachen) {
                    LOG.debug("New Language Iso2: {}, sprachen {}", o.getIso2(), o);
                    setLanguage(o.getIso2());
                    hasSprache.setSprache(o);
                    hasSprache.setLocaleCountry(null);
                    updateCountryBox();
                }
            });

            // The cast means every list item must be a Sprachen or null. For example, a language
            // named "Deutsch" with iso1 "de" shows as "Deutsch (DE)". The flag icon is looked up
            // by iso1 even when iso1 is null.
            jComboLanguage.setRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                              boolean cellHasFocus) {
                    Sprachen sprachen = (Sprachen) value;

                    if (sprachen != null) {
                        if (sprachen.getIso1() != null) {
                            setText(sprachen.getName() + " (" + sprachen.getIso1().toUpperCase() + ")");
                        } else {
                            setText(sprachen.getName());
                        }
                        setIcon(getLauncherInterface().getGraphic().getIconsForFlag().getByIso1(sprachen.getIso1()));
                    } else {
                        setText(null);
                        setIcon(null);
                    }
                    return this;
                }
            });

            // Runs once when the box is created; if hasSprache is still null then, neither default
            // branch in updateCountryBox applies.
            updateCountryBox();
        }

        return jComboLanguage;
    }

    private void setLanguage(String iso1) {
        // Looks up the language by the given code through getSpracheByIso2 and stores it only when
        // the lookup finds one and hasSprache is set.
        final Sprachen sprache = getLauncherInterface().getDataserver().getSpracheByIso2(iso1);
        LOG.debug("Setting language: {}, {}, to {}", iso1, sprache, hasSprache);
        if(sprache != null && hasSprache != null) {
            hasSprache.setSprache(sprache);
        }
    }

    public HasSprache getHasSprache() {
        return hasSprache;
    }

    /**
     * Selects the stored language; the panel selects silently, so the country box is filled for it
     * here.
     */
    public void setHasSprache(HasSprache hasSprache) {
        this.hasSprache = hasSprache;
        // A null object or one without a language leaves both boxes unchanged. Otherwise the
        // rebuild restores a stored country, or picks the first sorted country when none is
        // stored.
        if(hasSprache != null && hasSprache.getSprache() != null) {
            getJComboLanguage().setSelectedItem(hasSprache.getSprache());
            updateCountryBox();
        }
    }
}
