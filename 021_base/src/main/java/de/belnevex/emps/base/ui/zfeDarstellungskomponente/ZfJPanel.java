/*
 * Wraps a form panel and binds its named subcomponents to additional fields, showing and saving
 * the field values of one persistent object. During construction, each subcomponent whose name
 * matches a tab-field link's identifier gets a ZfAbstractKomponente from the factory, which this
 * panel then observes. setKonkretesObjekt moves all listeners from the previous object and its
 * values to the new ones and loads the new values into the components. A component change reaches
 * update(), which writes the value for the current object to the database. Creation and deletion
 * events for concrete values reload the components so they follow the stored data.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente.ZfAbstractKomponente;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente.ZfKomponenteFactory;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Kapselt alle Informationen, die für die Weboberfläche entscheidend sind.
 *
 *
 */
public class ZfJPanel extends JPanel implements Observer, EMPSObjectListener {
    private static final long serialVersionUID = -8630364268986636030L;

    /**
     * Kapselt zentrale Informationen für die Weboberfläche
     */
    private final ZfeManager zfeManager;

    /**
     * Das PersistentAdmileoObject, das durch die Register repräsentiert wird
     */
    private PersistentAdmileoObject explizitesObjekt;

    /**
     * JPanel, das die Weboberfläche mit den evtl. BlueboxKomponenten enthält
     */
    private final JPanel panel;

    /**
     * Icon, das das repräsentierte Objekt repräsentiert
     */
    private final ImageIcon icon;

    /**
     * Die an Zusatzfelder gebundenen ZfKomponenten
     */
    private final List<ZfAbstractKomponente> zfKomponenten;

    private final Translator translator;

    /**
     * Konstruktor
     *
     * @param zfeManager
     * @param panel
     * @param icon
     * @param allRegisterkarteZusatzfelder
     * @param translator
     */
    public ZfJPanel(ZfeManager zfeManager, JPanel panel, ImageIcon icon, List<XZfeRegisterkarteZusatzfeld> allRegisterkarteZusatzfelder, Translator translator) {
        // The panel field must be assigned before init(), because init() scans its subcomponents.
        super(new BorderLayout());

        this.zfeManager = zfeManager;
        explizitesObjekt = null;
        this.panel = panel;
        this.icon = icon;
        zfKomponenten = new ArrayList<>();
        this.translator = translator;

        init(allRegisterkarteZusatzfelder);

        // The wrapper takes the wrapped panel's name, which may be null; callers can set a
        // fallback afterwards.
        setName(panel.getName());
        add(panel, BorderLayout.CENTER);
    }


    /**
     * Liefert das Icon für den Tab-Eintrag
     *
     * @return Icon des Tab-Eintrags
     */
    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * Initialisiert das Panel
     *
     * @param allRegisterkartenZusatzfelder
     */
    private void init(List<XZfeRegisterkarteZusatzfeld> allRegisterkartenZusatzfelder) {
        List<Component> allSubKomponentenMitName = null;
        ZfAbstractKomponente zfKomponente = null;
        ZfeZusatzfeld zusatzfeld = null;
        // Only components with a non-null name are returned, so the name comparison below cannot
        // throw on a null name.
        allSubKomponentenMitName = getAllSubKomponentenMitName();

        // Zusatzfelder binden
        for (Component component : allSubKomponentenMitName) {
            for (XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld : allRegisterkartenZusatzfelder) {
                // A component is bound when its name equals the link's identifier, for example a
                // text field named "abteilung" matches a link whose identifier is "abteilung".
                if (component.getName().equals(registerkarteZusatzfeld.getOfkIdentifizierer())) {
                    zusatzfeld = zfeManager.getZfeZusatzfeld(registerkarteZusatzfeld);
                    zfeManager.getAllZfeVorgaben(zusatzfeld);
                    zfKomponente = ZfKomponenteFactory.createZfKomponente(component, zusatzfeld, registerkarteZusatzfeld.getTooltip(), translator, zfeManager);
                    // The component listens to its own widget and notifies this panel as its
                    // Observer, which leads to update().
                    zfKomponente.addListenerToKomponente();
                    zfKomponente.addObserver(this);
                    zfKomponenten.add(zfKomponente);
                    // Each component is bound to the first matching link only; later links with
                    // the same identifier are ignored for it.
                    break;
                }
            }
        }
    }

    /**
     * Schreibt in die Komponenten von diesem Panel die entsprechenden konkreten Werte
     */
    public void setKonkretesObjekt(PersistentAdmileoObject explizitesObjekt) {
        // The field is switched first, so listener removal below still uses the old object held in
        // altesObjekt.
        final PersistentAdmileoObject altesObjekt = this.explizitesObjekt;
        this.explizitesObjekt = explizitesObjekt;

        if (altesObjekt != null) {
            altesObjekt.removeEMPSObjectListener(this);
        }

        ZfeKonkreterWert alterKonkreterWert;
        ZfeKonkreterWert zfeKonkreterWert;
        for (final ZfAbstractKomponente komponente : zfKomponenten) {
            // With no previous object, there are no old value listeners to remove.
            if (null != altesObjekt) {
                alterKonkreterWert = zfeManager.getZfeKonkreterWert(komponente.getZusatzfeld(), altesObjekt);
                if (null != alterKonkreterWert) {
                    alterKonkreterWert.removeEMPSObjectListener(komponente);
                }
            }

            // Each component is loaded even if the lookup returns null, and a listener is attached
            // only to a value that exists.
            zfeKonkreterWert = zfeManager.getZfeKonkreterWert(komponente.getZusatzfeld(), explizitesObjekt);
            komponente.setWertToKomponente(zfeKonkreterWert);
            if (null != zfeKonkreterWert) {
                zfeKonkreterWert.addEMPSObjectListener(komponente);
            }
        }

        // The panel listens to the new object so objectCreated and objectDeleted can react when
        // its values appear or disappear.
        if (null != explizitesObjekt) {
            explizitesObjekt.addEMPSObjectListener(this);
        }
    }

    /**
     * Liefert das zugrunde liegende explizite Objekt
     *
     * @return
     */
    public PersistentAdmileoObject getKonkretesObjekt() {
        return explizitesObjekt;
    }

    /**
     * Liefert alle Subkomponenten mit Namen zurück
     *
     * @return
     */
    private List<Component> getAllSubKomponentenMitName() {
        List<Component> subKomponentenMitName = new ArrayList<>();
        // Collects all nested components of the wrapped panel and keeps those that have a name and
        // pass ZfeUtils.isValidComponent.
        Collection<Component> allSubKomponenten = UiUtils.getAllSubcomponents(panel);

        for (Component component : allSubKomponenten) {
            if (component.getName() != null && ZfeUtils.isValidComponent(component)) {
                subKomponentenMitName.add(component);
            }
        }

        return subKomponentenMitName;
    }

    /**
     * Reagiert auf die Änderung einer ZfAbstractKomponente, indem er den entsprechenden konkreten Wert in der Datenbank
     * setzt
     */
    public void update(Observable o, Object arg) {
        // Only notifications that carry a ZfAbstractKomponente are handled; any other argument is
        // ignored.
        if (arg instanceof ZfAbstractKomponente) {
            final ZfAbstractKomponente komponente = (ZfAbstractKomponente) arg;
            // The value is looked up again for the current object at write time, so it may be null
            // before a value is first stored.
            ZfeKonkreterWert zfeKonkreterWert = zfeManager.getZfeKonkreterWert(komponente.getZusatzfeld(),
                    explizitesObjekt);
            komponente.setWertToDatenbank(explizitesObjekt, zfeKonkreterWert);

            return;
        }
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object newValue) {
        // Not used
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        // When a concrete value is created, the panel rebinds to that value's object so the new
        // value gets its component listener, then listens to the value itself.
        if (theObject instanceof ZfeKonkreterWert) {
            final ZfeKonkreterWert zfeKonkreterWert = (ZfeKonkreterWert)theObject;
            final PersistentAdmileoObject zfeExplizitesObjekt = zfeKonkreterWert.getZfeExplizitesObjekt();
            setKonkretesObjekt(zfeExplizitesObjekt);

            zfeKonkreterWert.addEMPSObjectListener(this);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ZfeKonkreterWert) {
            final ZfeKonkreterWert zfeKonkreterWert = (ZfeKonkreterWert)theObject;
            final PersistentAdmileoObject zfeExplizitesObjekt = zfeKonkreterWert.getZfeExplizitesObjekt();
            // Rebinds only when the deleted value belongs to the object currently shown, so
            // components drop their reference to the removed value.
            if (zfeExplizitesObjekt != null && zfeExplizitesObjekt.equals(explizitesObjekt)) {
                setKonkretesObjekt(zfeExplizitesObjekt);
            }
            // The listener is removed even if the value belonged to another object.
            zfeKonkreterWert.removeEMPSObjectListener(this);
        }
    }
}
