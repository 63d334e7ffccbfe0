/*
 * Builds the display panels for one object type from forms stored with each tab. Each displayable
 * tab linked to this instance's module has its form template loaded with JFormDesigner's
 * FormLoader and turned into a Swing panel by FormCreator. If the form names a resource bundle, a
 * custom ResourceBundle.Control supplies the tab's stored language files as properties bundles
 * before the panel is created. Each panel is wrapped in a ZfJPanel together with the tab's field
 * links. When no supported module is set, the result is an empty list.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente;

import com.jformdesigner.model.FormModel;
import com.jformdesigner.runtime.FormCreator;
import com.jformdesigner.runtime.FormLoader;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.interfaces.ZfRegisterkartenInterface;
import de.belnevex.emps.server.dataModel.zfe.XZfeModulRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeModul;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.ZfeSprachdatei;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Erzeugt aus den Oberflächenvorlagen der Registerkarten eine Liste von ZfJPanels
 *
 *
 */
public class ZfRegisterkarten implements ZfRegisterkartenInterface {
    private static final Logger log = LoggerFactory.getLogger(ZfRegisterkarten.class);

    /**
     * Kapselt zentrale Informationen für die Weboberfläche
     */
    private final ZfeManager zfeManager;
    private final Translator translator;

    /**
     * Modulinformationen
     */
    private ZfeModul modul;

    /**
     * Konstruktor
     *
     * @param moduleInterface
     * @param zfeManager
     * @param translator
     */
    protected ZfRegisterkarten(ModuleInterface moduleInterface, ZfeManager zfeManager, Translator translator) {
        this.zfeManager = zfeManager;
        this.translator = translator;

        /*
         * Momentan wird nur das Modul OGM unterstützt
         */
        if (moduleInterface.getModuleName().equals("OGM")) {
            // Any other module name leaves modul null, which makes getAllRegisterkarten return an
            // empty list.
            modul = zfeManager.getZfeModul(ZfeModul.Modul.OGM);
        }
    }

    /**
     * Lädt die Oberflächenvorlage der Registerkarte
     *
     * @param registerkarte
     * @return Oberflächenvorlage
     */
    private byte[] loadOberflaechenvorlage(ZfeRegisterkarte registerkarte) {

        // Returns the stored form bytes directly; null means the tab is skipped.
        return registerkarte.getOberflaechenvorlage();
    }

    /**
     * Lädt alle Sprachdateien der Registerkarte
     *
     * @param registerkarte
     * @return
     */
    private List<ZfeSprachdatei> loadSprachdateien(ZfeRegisterkarte registerkarte) {
        return zfeManager.getAllZfeSprachdateien(registerkarte);
    }

    /**
     * Erzeugt die Oberfläche
     *
     * @param oberflaechenvorlage
     * @param allSprachdateien
     * @return
     */
    private JPanel renderOberflaechenvorlage(byte[] oberflaechenvorlage, final List<ZfeSprachdatei> allSprachdateien) {
        // Returns null if the template is null or if loading or creating the panel throws; the
        // exception is logged.
        InputStream isOberflaechenvorlage = null;
        BufferedInputStream bisOberflaechenvorlage = null;
        FormModel formModel = null;
        FormCreator formCreator = null;

        if (oberflaechenvorlage != null) {
            try {
                isOberflaechenvorlage = new ByteArrayInputStream(oberflaechenvorlage);
                bisOberflaechenvorlage = new BufferedInputStream(isOberflaechenvorlage);
                formModel = FormLoader.load(bisOberflaechenvorlage);


                // A null or empty bundle name means the form uses no translations, and the bundle
                // step is skipped.
                final String bundleName = ZfeUtils.getBundleName(formModel);
                if(bundleName != null && !bundleName.isEmpty()) {
                    // Bundle aus den Sprachdateien der Registerkarte laden
                    ResourceBundle.clearCache();

                    // The cache is cleared just before this call, so getBundle calls newBundle
                    // against this tab's language files instead of reusing a bundle cached for an
                    // earlier tab with the same name.
                    try {
                        ResourceBundle.getBundle(bundleName, Locale.getDefault(), new ResourceBundle.Control() {
                            @Override
                            public ResourceBundle newBundle(String baseName,
                                    Locale locale,
                                    String format,
                                    ClassLoader loader,
                                    boolean reload)
                                    throws IllegalAccessException,
                                    InstantiationException,
                                    IOException {
                                // For each candidate locale, the first language file that matches
                                // wins; file order decides between duplicates.
                                for(ZfeSprachdatei sprachdatei: allSprachdateien) {
                                    // The root locale has an empty language, and it is matched by
                                    // file name against the base name, for example a file whose
                                    // name maps to "texte" for baseName "texte".
                                    if(locale.getLanguage().equals("")) {
                                        if(ZfeUtils.getFileName(sprachdatei.getName()).equals(baseName)) {
                                            // The bytes are decoded with the platform default
                                            // charset and read as properties text.
                                            return new PropertyResourceBundle(new StringReader(new String(sprachdatei.getDatei())));
                                        }
                                    }
                                    else {
                                        // For a locale such as de_DE, getBundle asks for de_DE,
                                        // then de, then root; the first two report language "de",
                                        // so a file whose name yields "de" is used for both.
                                        final String language = ZfeUtils.getLocale(sprachdatei.getName());
                                        if(language != null) {
                                            if(locale.getLanguage().equals(language)) {
                                                return new PropertyResourceBundle(new StringReader(new String(sprachdatei.getDatei())));
                                            }
                                        }
                                    }
                                }

                                // Returning null lets getBundle move on to the next candidate
                                // locale.
                                return null;
                            }

                        });
                    }
                    catch(MissingResourceException e) {
                        // A missing bundle is only logged, and the panel is still created from the
                        // form.
                        log.error(
                                "Caught Exception", e);
                    }
                }

                formCreator = new FormCreator(formModel);
                return formCreator.createPanel();
            }
            catch (Exception e) {
                log.error(
                        "Caught Exception", e);
            }
        }

        return null;
    }

    @Override
    public List<ZfJPanel> getAllRegisterkarten(ZfeObjekttyp objekttyp) {
        List<ZfJPanel> panels = null;
        List<ZfeRegisterkarte> allZfeRegisterkarten = null;
        List<XZfeModulRegisterkarte> allModulRegisterkarten = null;
        List<XZfeRegisterkarteZusatzfeld> allRegisterkarteZusatzfelder = null;
        ZfeModul zfeModul = null;
        JPanel panel = null;
        List<ZfeSprachdatei> allSprachdateien = null;
        byte[] oberflaechenvorlage = null;
        ZfJPanel jPanel = null;

        // Both a supported module and an object type are needed, or the empty list is returned.
        if ((modul != null) && (objekttyp != null)) {
            panels = new ArrayList<>();
            allZfeRegisterkarten = zfeManager.getAllZfeRegisterkarten(objekttyp);

            for (ZfeRegisterkarte registerkarte : allZfeRegisterkarten) {
                // Nur bearbeiten, wenn registerkarte darstellbar ist
                if (registerkarte.getDarstellbar()) {
                    // Each tab can be linked to several modules, and only links to this instance's
                    // module produce a panel.
                    allModulRegisterkarten = zfeManager.getAllXZfeModulRegisterkarten(registerkarte);

                    for (XZfeModulRegisterkarte modulRegisterkarte : allModulRegisterkarten) {
                        zfeModul = zfeManager.getZfeModul(modulRegisterkarte);

                        if (modul.equals(zfeModul)) {
                            oberflaechenvorlage = loadOberflaechenvorlage(registerkarte);
                            allSprachdateien = loadSprachdateien(registerkarte);

                            // Tabs without a form template or without a language file list produce
                            // no panel.
                            if ((oberflaechenvorlage != null) && (allSprachdateien != null)) {
                                allRegisterkarteZusatzfelder = zfeManager.getAllXZfeRegisterkarteZusatzfelder(registerkarte);
                                panel = renderOberflaechenvorlage(oberflaechenvorlage, allSprachdateien);
                                // A template that cannot be rendered skips only this link; the
                                // loop continues with the next one.
                                if(panel==null){
                                    // Vorlage konnte nicht erzeugt werden
                                    continue;
                                }
                                jPanel = new ZfJPanel(zfeManager, panel, new ImageIcon(registerkarte.getIcon()),
                                        allRegisterkarteZusatzfelder, translator);
                                // When the form panel has no name, the tab name is used, for
                                // example as the tab title.
                                if (jPanel.getName() == null || jPanel.getName().isEmpty()) {
                                    jPanel.setName(registerkarte.getName());
                                }

                                panels.add(jPanel);
                            }
                        }
                    }
                }
            }
        } else {
            return Collections.emptyList();
        }

        return panels;
    }
}
