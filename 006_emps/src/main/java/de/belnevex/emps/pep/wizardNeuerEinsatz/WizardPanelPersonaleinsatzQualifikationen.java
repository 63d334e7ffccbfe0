/*
 * Wizard page for the skill requirements of the new assignment; write turns the rows of its
 * requirements table into requirement objects on the assignment.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.qualifikation.PanelQualifikationsanforderungen;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzQualifikationsAnforderungSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.Window;
import java.util.Set;
import java.util.stream.Collectors;

public class WizardPanelPersonaleinsatzQualifikationen extends AscWizardPanel {

    private final LauncherInterface launcher;
    private final PanelQualifikationsanforderungen panelQualifikationsanforderungen;

    public WizardPanelPersonaleinsatzQualifikationen(Window parentWindow, ModuleInterface moduleInterface,
                                                     LauncherInterface launcher, Pep pep, DataModel dataModel) {
        super(launcher, launcher.getTranslator().translate("Qualifikationen"));
        this.launcher = launcher;
        panelQualifikationsanforderungen = new PanelQualifikationsanforderungen(parentWindow, launcher, moduleInterface);

        // The requirements panel fills the whole page.
        double[][] size = { { JxTableLayout.FILL }, { JxTableLayout.FILL } };

        setLayout(new JxTableLayout(size));

        add(panelQualifikationsanforderungen, "0,0");
    }

    public void write(PersonaleinsatzSerializable personaleinsatzSerializable) {
        // Each row's skill and rating are resolved through the dataserver, and collecting into a
        // set drops rows that are equal under the requirement class's equality.
        Set<PersonaleinsatzQualifikationsAnforderungSerializable> set = panelQualifikationsanforderungen.getTableModelSkills()
                .stream().map(x -> new PersonaleinsatzQualifikationsAnforderungSerializable(x.getSkill(launcher.getDataserver()),
                        x.getRating(launcher.getDataserver())))
                .collect(Collectors.toSet());
        // The new requirements are added to those the assignment already holds, so existing
        // entries are kept rather than replaced.
        personaleinsatzSerializable.getPersonaleinsatzQualifikationsAnforderungSerializables().addAll(set);
    }
}
