/*
 * Scroll pane that edits one CountryRegion: a name field and a description panel inside a titled
 * "Allgemein" panel. Each edit in either field is written straight to the current region through
 * setName or setBeschreibung. setModel moves the object listener from the old region to the new
 * one, clears the fields and, for a non-null region, fills them. attributeChanged reloads the
 * fields when the shown region changes, and objectDeleted clears them. initialize builds the
 * component tree once and tags the pane, the panel and both fields with the module image id
 * "M_RGE".
 */
package de.belnevex.emps.psm.region;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.CountryRegion;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JSPRegion extends JMABScrollPane implements EMPSObjectListener,
        UIKonstanten
{

    private final Translator dict;

    private JPanel jContentPane = null;

    private JMABPanel jP0;
    private JxTextField jxName;
    private AdmileoBeschreibungsPanel jxTDescription;

    // TableLayout: fill
    private final double f = -1.0;

    // TableLayout: preferred
    private final double p = -2.0;

    private CountryRegion countryRegion;
    private final LauncherInterface launcher;

    private final ModuleInterface moduleInterface;

    /**
     * The translator and launcher are stored before initialize runs, because building the panel
     * uses both.
     */
    public JSPRegion(ModuleInterface module, LauncherInterface lau) {
        super(lau);
        moduleInterface = module;

        dict = lau.getTranslator();
        this.launcher = lau;
        initialize();
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Built only on the first call; later calls return the same panel.
        if (jContentPane == null)
        {
            jContentPane = new JPanel();
            // One column and one row, both filling the space, so the general panel takes up the
            // whole content pane.
            double size[][] = { { f }, { f } };
            jContentPane.setLayout(new TableLayout(size));
            jContentPane.add(getJPGenerell(), "0,0");
        }
        return jContentPane;
    }

    /**
     * This method initializes the general panel jP0
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPGenerell() {
        if (jP0 == null)
        {
            jP0 = new JMABPanel(launcher);
            jP0.setBorder(BorderFactory.createTitledBorder(dict
                    .translate("Allgemein")));
            jxName = new JxTextField(launcher, dict.translate("Name"), dict, 40, 0);
            // Writes each change into countryRegion, which starts as null; a region must have been
            // set through setModel before the user types.
            jxName.addTextChangedListener(new TextChangedListener() {

                public void textChanged(String text) {
                    countryRegion.setName(text);
                }
            });
            // The description panel is given the module's frame and the module itself.
            jxTDescription = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
            jxTDescription.addBeschreibungsEditorListener(new EditorListener() {

                public void textChanged(String text) {
                    countryRegion.setBeschreibung(text);
                }
            });

            // One column filling the width; the rows are the name at its preferred height, a fixed
            // gap of 3, then the description filling the rest.
            double size[][] = { { f }, { p, 3, f } };
            jP0.setLayout(new TableLayout(size));
            jP0.add(jxName, "0,0");
            jP0.add(jxTDescription, "0,2");

        }
        return jP0;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // getJContentPane has to run first: it creates jP0, jxName and jxTDescription, which the
        // following lines tag.
        this.setViewportView(getJContentPane());
        this.setEMPSModulAbbildId("M_RGE", new ModulabbildArgs[] {});

        jP0.setEMPSModulAbbildId("M_RGE", new ModulabbildArgs[] {});
        jxName
                .setEMPSModulAbbildId("M_RGE", new ModulabbildArgs[] {});
        jxTDescription.setEMPSModulAbbildId("M_RGE",
                new ModulabbildArgs[] {});

    }

    public void setModel(CountryRegion cR) {
        // Detach from the previous region so its later changes no longer update this editor.
        if (this.countryRegion != null)
        {
            this.countryRegion.removeEMPSObjectListener(this);
        }

        this.countryRegion = cR;

        // The fields are cleared first, so passing null leaves the editor empty with no listener
        // registered.
        setEmptyValues();

        if (this.countryRegion != null)
        {
            this.countryRegion.addEMPSObjectListener(this);
            setValues();
        }
    }

    private void setEmptyValues() {
        jxName.setText(null);
        jxTDescription.setText(null);
    }

    private void setValues() {
        jxName.setText(countryRegion.getName());
        jxTDescription.setText(countryRegion.getBeschreibung());
    }

    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            String attribute, Object obj) {
        // Only changes to the region currently shown, compared by identity, reload the fields;
        // events for other objects are ignored.
        if (theObject instanceof CountryRegion
                && theObject == countryRegion)
        {
            setValues();
        }

    }

    public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

    /**
     * Clears the fields for every deletion reported to this listener without comparing theObject.
     * The countryRegion field and its listener registration are left as they are.
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        setEmptyValues();
    }

}
