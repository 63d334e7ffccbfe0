/*
 * Information tab with one titled "Dokumente" group holding three read-only fields: total document
 * count, total version count and the redundancy factor. getPanelDokumente builds the fields and
 * stores them in instance fields. The constructor then sets the module mapping key, which the
 * overridden setter also passes to the document count field, and finally calls update. The order
 * matters because the overridden setter uses a field that only exists once the panel has been
 * built.
 */
package de.belnevex.emps.dke.server.root;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;

import javax.swing.BorderFactory;

public class TabInformationen extends JMABPanel implements UIKonstanten {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
    private final Translator translator;
    private final DkeController controller;

    /**
     * Not final because they are assigned inside getPanelDokumente rather than directly in the
     * constructor; they stay null until that method has run.
     */
    private AscTextField<Integer> textfieldGesamtanzahlDokumente;
    private AscTextField<Integer> textfieldGesamtanzahlVersionen;
    /**
     * Holds a Double, unlike the two Integer count fields, because the redundancy factor is a
     * ratio such as 1.5.
     */
    private AscTextField<Double> textfieldRedundanz;

    public TabInformationen(DkeController controller) {
        super(controller.getLauncherInterface());
        this.controller = controller;

        launcher = controller.getLauncherInterface();
        translator = launcher.getTranslator();

        // The centre cell uses PREFERRED height, so the group keeps its natural height instead of
        // stretching down the tab.
        this.setLayout(new JxTableLayout(new double[][] {
                { 0.0, TableLayout.FILL, 0.0 },
                { 0.0, TableLayout.PREFERRED, 0.0 } }));

        // Must come before the setEMPSModulAbbildId calls below, because the override dereferences
        // textfieldGesamtanzahlDokumente.
        this.add(getPanelDokumente(), "1,1");

        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverBasis");
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver.D_DKE_FormularDokumentenserverBasis");

        update();
    }

    /**
     * Of the three text fields, only the document count field receives the key here, and it gets
     * it before the panel's own base implementation is called.
     */
    @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
    	textfieldGesamtanzahlDokumente.setEMPSModulAbbildId(key, args);
        super.setEMPSModulAbbildId(key, args);
    }

    private JMABPanel getPanelDokumente() {
        // Six rows: a zero-height row at each edge and four PREFERRED rows between them, of which
        // rows 1 to 3 receive the fields.
        JMABPanel panelDokumente = new JMABPanel(launcher, new JxTableLayout(new double[][] {
                { 0.0, TableLayout.FILL, 0.0 },
                { 0.0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 0.0 } }));
        panelDokumente.setBorder(BorderFactory.createTitledBorder(translator.translate("Dokumente")));

        // The translated caption is reused as the tooltip title, so the field label and the
        // tooltip heading always match.
        final String textfieldGesamtanzahlDokumenteTitle = translator.translate("Gesamtanzahl Dokumente");
        // editable(false) makes the field display-only; its Integer value can only be set by code.
        textfieldGesamtanzahlDokumente = new TextFieldBuilderInteger(launcher, translator).caption(textfieldGesamtanzahlDokumenteTitle).editable(false).get();
        textfieldGesamtanzahlDokumente.setToolTipText(textfieldGesamtanzahlDokumenteTitle, translator.translate("Die Gesamtanzahl an in System vorhandenen Dokumenten."));
        panelDokumente.add(textfieldGesamtanzahlDokumente, "1,1");


        final String textfieldGesamtanzahlVersionenTitle = translator.translate("Gesamtanzahl Versionen");
        textfieldGesamtanzahlVersionen = new TextFieldBuilderInteger(launcher, translator).caption(textfieldGesamtanzahlVersionenTitle).editable(false).get();
        // Per the tooltip, a document without versioning counts as one version, so this total is
        // never lower than the document count when both cover the same documents.
        textfieldGesamtanzahlVersionen.setToolTipText(textfieldGesamtanzahlVersionenTitle, translator.translate("Die Gesamtanzahl an in System vorhandenen Dokumentenversionen. Dokumente ohne Versionierung werden als eine Version mitgezählt."));
        panelDokumente.add(textfieldGesamtanzahlVersionen, "1,2");

        final String textfieldRedundanzTitle = translator.translate("Redundanzfaktor");
        // Per the tooltip, 1.0 means each version lies on exactly one server; for example, 50
        // versions stored 100 times in all across servers average two servers each, which is 2.0.
        textfieldRedundanz = new TextFieldBuilderFloatingPoint(launcher, translator).caption(textfieldRedundanzTitle).editable(false).get();
        textfieldRedundanz.setToolTipText(textfieldRedundanzTitle, translator.translate(
                "Gibt das Verhältnis von eindeutigen Dokumentenversionen zu der Menge "
                        + "der insgesamt auf Dokumentenservern ggf. redundant vorhandenen Daten an. Ein Wert von "
                        + "von 1,0 würde z.B. bedeuten, dass alle Dokumentenversionen nur auf genau einem Server liegen. "
                        + "Ein Wert von 2,0 hingegen würde bedeuten, dass Versionen mehrfach vorhanden sind und zwar im Schnitt genau auf zwei "
                        + "Servern."));
        panelDokumente.add(textfieldRedundanz, "1,3");

        return panelDokumente;
    }

    /**
     * Called once, as the last step of the constructor, when all three fields already exist.
     */
    private void update() {

        launcher.getDataserver();
    }

}
