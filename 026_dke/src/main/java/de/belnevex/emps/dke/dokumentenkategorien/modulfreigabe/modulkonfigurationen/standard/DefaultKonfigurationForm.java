/*
 * Abstract form for one DokumentenkategorieModulfreigabe. It stacks a Konfigurationsauswahl panel,
 * a KonfigurationVerwenden panel and a titled wrapper around a module-specific panel that the
 * subclass supplies. setObject passes the Modulfreigabe to both sub-panels, and checkVisibility
 * then enables either the copy selector or the module-specific panel according to the object's two
 * flags. The form registers as listener on the data server and on every Modulfreigabe, and reloads
 * through setObject on any event about a Modulfreigabe. removeAllEMPSObjectListener undoes these
 * registrations.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.util.Collection;

import javax.swing.BorderFactory;

public abstract class DefaultKonfigurationForm extends AbstractForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    protected final LauncherInterface launcher;

    /**
     * Taken from the launcher in the constructor; not final, so subclasses may replace it.
     */
    protected Translator translator;

    /**
     * Stays null until setObject first receives a DokumentenkategorieModulfreigabe.
     */
    private DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe;
    private Konfigurationsauswahl grobeDkFreigabePanel;
    private KonfigurationVerwenden dkKopieAuswaehlen;

    /**
     * innerKonfigPanel is the subclass panel from getKonfigPanel; konfigPanel is the titled
     * wrapper that holds it.
     */
    private final JMABPanel innerKonfigPanel;
    private final JMABPanel konfigPanel;

    public DefaultKonfigurationForm(LauncherInterface launcher, double konfigPanelVertical) {
        super(launcher);
        this.launcher = launcher;
        this.translator = launcher.getTranslator();
        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");

        setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Konfiguration")));

        // Zero-width outer columns and rows frame one content column. The rows are:
        // Konfigurationsauswahl (preferred height), KonfigurationVerwenden (preferred height) and
        // the module-specific wrapper (takes the remaining space).
        setLayout(new JxTableLayout(new double[][] {
                { 0, TableLayout.FILL, 0 },
                { 0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, 0 } }));
        add(getDkFreigebenPanel(), "1, 1");
        add(getAndereKonfigurationFreigebenPanel(), "1, 2");

        // konfigPanelVertical from the constructor argument becomes the size of the wrapper's
        // single row.
        konfigPanel = new JMABPanel(launcher, new TableLayout(new double[][] {
                { TableLayout.FILL },
                { konfigPanelVertical } })) {
            private static final long serialVersionUID = 1L;

            // Swing's setEnabled does not cascade to child components, so the enable state is
            // forwarded to the subclass panel explicitly.
            @Override
            public void setEnabled(boolean enabled) {
                innerKonfigPanel.setEnabled(enabled);
                super.setEnabled(enabled);
            }
        };
        konfigPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Modulspezifische Konfiguration")));
        // Gives the wrapper the id set on the form at the start of this constructor.
        konfigPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
        // getKonfigPanel runs during this constructor, before the subclass's own field
        // initializers. An implementation must not depend on subclass fields.
        innerKonfigPanel = getKonfigPanel();
        konfigPanel.add(innerKonfigPanel, "0, 0");
        add(konfigPanel, "1, 3");

        // Applied again once all children have been added.
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
    }

    public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabe() {
        return dokumentenkategorieModulfreigabe;
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(id, args);
    }

    /**
     * Called once from the constructor. It creates the panel and keeps it in a field for setObject
     * and checkVisibility.
     */
    private JMABPanel getDkFreigebenPanel() {
        grobeDkFreigabePanel = new Konfigurationsauswahl(launcher);
        return grobeDkFreigabePanel;
    }

    private JMABPanel getAndereKonfigurationFreigebenPanel() {
        dkKopieAuswaehlen = new KonfigurationVerwenden(launcher);
        return dkKopieAuswaehlen;
    }

    /**
     * Anything that is not a DokumentenkategorieModulfreigabe, null included, is ignored, so this
     * method cannot clear the form.
     */
    public void setObject(IAbstractPersistentEMPSObject object) {
        if (!(object instanceof DokumentenkategorieModulfreigabe)) {
            return;
        }

        launcher.getDataserver().addEMPSObjectListener(this);
        // Removes the listener from all Modulfreigaben before switching objects. This only happens
        // once an object had been set, because registrations happen only in that case.
        if (dokumentenkategorieModulfreigabe != null) {
            final Collection<DokumentenkategorieModulfreigabe> allDokumentenkategorieModulfreigabe = launcher.getDataserver().getDM().getAllDokumentenkategorieModulfreigabe();
            for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : allDokumentenkategorieModulfreigabe) {
                dokumentenkategorieModulfreigabe.removeEMPSObjectListener(this);
            }
        }

        this.dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe) object;
        // Registers on every Modulfreigabe, not only the current one, so a change to any of them
        // reaches the event methods below.
        if (this.dokumentenkategorieModulfreigabe != null) {
            final Collection<DokumentenkategorieModulfreigabe> allDokumentenkategorieModulfreigabe = launcher.getDataserver().getDM().getAllDokumentenkategorieModulfreigabe();
            for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : allDokumentenkategorieModulfreigabe) {
                dokumentenkategorieModulfreigabe.addEMPSObjectListener(this);
            }
        }

        grobeDkFreigabePanel.setObject(this.dokumentenkategorieModulfreigabe);
        dkKopieAuswaehlen.setObject(this.dokumentenkategorieModulfreigabe);

        // Runs last, after the sub-panels have been filled for the new object.
        checkVisibility();
    }

    /**
     * Decides which part is active. If konfiguriert is true, the module-specific panel is enabled
     * and the copy selector disabled; this also applies when both flags are true. If only kopiert
     * is true, the reverse holds. If neither is true, both are disabled. The enable state goes to
     * the panel that getKonfigPanel returns at this call, not to the konfigPanel field.
     */
    protected void checkVisibility() {
        if (dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert() || dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
            if (dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()) {
                // das mit der Kopie ausgegraut, das andere aktiv
                dkKopieAuswaehlen.setEnabled(false);
                getKonfigPanel().setEnabled(true);
            } else if (dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
                // das mit der Kopie aktiv, das andere ausgegraut
                dkKopieAuswaehlen.setEnabled(true);
                getKonfigPanel().setEnabled(false);
            }
        } else {
            // keins aktiv
            dkKopieAuswaehlen.setEnabled(false);
            getKonfigPanel().setEnabled(false);
        }
    }

    /**
     * An event about the current object reloads it through setObject. An event about any other
     * Modulfreigabe reloads the current one. Events about other types are ignored. If no object is
     * set yet, setObject(null) returns at once.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject instanceof DokumentenkategorieModulfreigabe && theObject.equals(dokumentenkategorieModulfreigabe)) {
            setObject(theObject);
        } else if (theObject instanceof DokumentenkategorieModulfreigabe) {
            setObject(dokumentenkategorieModulfreigabe);
        }
    }

    /**
     * Same dispatch as attributeChanged: any Modulfreigabe creation leads to a reload of the
     * current object.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof DokumentenkategorieModulfreigabe && theObject.equals(dokumentenkategorieModulfreigabe)) {
            setObject(theObject);
        } else if (theObject instanceof DokumentenkategorieModulfreigabe) {
            setObject(dokumentenkategorieModulfreigabe);
        }
    }

    /**
     * Same dispatch again. Deleting the current object reloads it through setObject, which still
     * passes the instanceof check.
     */
    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof DokumentenkategorieModulfreigabe && theObject.equals(dokumentenkategorieModulfreigabe)) {
            setObject(theObject);
        } else if (theObject instanceof DokumentenkategorieModulfreigabe) {
            setObject(dokumentenkategorieModulfreigabe);
        }
    }

    /**
     * Undoes both kinds of registration. The per-object pass runs only once an object has been
     * set.
     */
    public void removeAllEMPSObjectListener() {
        launcher.getDataserver().removeEMPSObjectListener(this);
        if (dokumentenkategorieModulfreigabe != null) {
            final Collection<DokumentenkategorieModulfreigabe> allDokumentenkategorieModulfreigabe = launcher.getDataserver().getDM().getAllDokumentenkategorieModulfreigabe();
            for (DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : allDokumentenkategorieModulfreigabe) {
                dokumentenkategorieModulfreigabe.removeEMPSObjectListener(this);
            }
        }
    }

    /**
     * Supplies the module-specific panel. It is called once in the constructor and again on every
     * checkVisibility.
     */
    protected abstract JMABPanel getKonfigPanel();
}
