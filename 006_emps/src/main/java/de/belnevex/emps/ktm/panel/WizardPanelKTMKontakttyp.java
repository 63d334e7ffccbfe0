/*
 * A wizard step with three mutually exclusive radio buttons for the access type of a new contact:
 * public, personal or private. Each button's click listener writes its type straight into the
 * current VPerson. setVPerson syncs the other way: a VPerson without a type takes the selected
 * button's type, and one with a type selects the matching button. The constructor creates a
 * default VPerson with public type, so the listeners have a VPerson to write to from construction
 * on.
 */
package de.belnevex.emps.ktm.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import javax.swing.ButtonGroup;

public class WizardPanelKTMKontakttyp extends AscWizardPanel {
	private static final long serialVersionUID = 1L;
	private Translator translator;
	private JxRadioButton radioButtonOeffentlich;
	private JxRadioButton radioButtonPersoenlich;
	private JxRadioButton radioButtonPrivat;
	private VPerson vPerson;
	
	/**
	 * Only passes the title to AscWizardPanel; the public constructor calls it with the launcher
	 * and the translated title.
	 */
	private WizardPanelKTMKontakttyp(final RRMHandler rrmHandler, final String title) {
		super(rrmHandler, title);
	}
	
	public WizardPanelKTMKontakttyp(final LauncherInterface launcherInterface) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Kontakttyp"));
		this.translator = launcherInterface.getTranslator();
		
		// Two columns by four rows: the three buttons take the preferred-size rows 0 to 2 of
		// column 0, and the last row and column fill the remaining space.
		final double[][] size = {{JxTableLayout.PREFERRED, JxTableLayout.FILL},{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}};
		setLayout(new JxTableLayout(size));
		
		final String captionOeffentlich = translator.translate("Öffentlicher Kontakt");
		radioButtonOeffentlich = new JxRadioButton(launcherInterface, captionOeffentlich, translator, false, true);
		radioButtonOeffentlich.setToolTipText(StringUtils.createToolTip(captionOeffentlich, translator.translate("Der neue Ansprechpartner wird für jeden sichtbar sein")));
		radioButtonOeffentlich.addClickListener(new ClickListener(){
			public void itemClick() {
				vPerson.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH);
			}
		});
		// Public is selected before any VPerson exists, so the first setVPerson call can derive a
		// missing type from this selection.
		radioButtonOeffentlich.setSelected(true);
		
		final String captionPersoenlich = translator.translate("Persönlicher Kontakt");
		radioButtonPersoenlich = new JxRadioButton(launcherInterface, captionPersoenlich, translator, false, true);
		radioButtonPersoenlich.setToolTipText(StringUtils.createToolTip(captionPersoenlich, translator.translate("Der neue Ansprechpartner wird nur dem aktuellen Benutzer sichtbar sein, kann aber weiteren Benutzern freigegeben werden")));
		radioButtonPersoenlich.addClickListener(new ClickListener(){
			public void itemClick() {
				vPerson.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH);
			}
		});
		
		final String captionPrivat = translator.translate("Privater Kontakt");	
		radioButtonPrivat = new JxRadioButton(launcherInterface, captionPrivat, translator, false, true);
		radioButtonPrivat.setToolTipText(StringUtils.createToolTip(captionPrivat, translator.translate("Der neue Ansprechpartner wird nur dem aktuellen Benutzer sichtbar sein, kann aber keinen weiteren Benutzern freigegeben werden")));
		radioButtonPrivat.addClickListener(new ClickListener(){
			public void itemClick() {
				vPerson.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.PRIVAT);
			}
		});		
		
		// The group holds the inner radio buttons, so selecting one deselects the other two.
		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radioButtonOeffentlich.getRadioButton());
		buttonGroup.add(radioButtonPersoenlich.getRadioButton());
		buttonGroup.add(radioButtonPrivat.getRadioButton());
		
		setVPerson(new VPerson(launcherInterface));
		// Sets public explicitly even if setVPerson already derived it, so the model matches the
		// preselected button whatever type the new VPerson started with.
		vPerson.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH);
		
		add(radioButtonOeffentlich, "0,0");
		add(radioButtonPersoenlich, "0,1");
		add(radioButtonPrivat, "0,2");
	}
	
	/**
	 * @param vPerson the vPerson to set
	 */
	public void setVPerson(final VPerson vPerson) {
		this.vPerson = vPerson;
		// Example: a VPerson with no type while the personal button is selected gets PERSOENLICH;
		// a VPerson that already has PRIVAT selects the private button instead. If no button is
		// selected, the type stays null.
		if(vPerson.getZugriffsTyp() == null){
			if(radioButtonOeffentlich.isSelected()){
				vPerson.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH);
			} else if(radioButtonPersoenlich.isSelected()){
				vPerson.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH);
			} else if(radioButtonPrivat.isSelected()){
				vPerson.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.PRIVAT);
			}
		} else{
			switch (vPerson.getZugriffsTyp()) {
			case OEFFENTLICH:
				radioButtonOeffentlich.setSelected(true);
				break;
			case PERSOENLICH:
				radioButtonPersoenlich.setSelected(true);
				break;
			case PRIVAT:
				radioButtonPrivat.setSelected(true);
				break;

			default:
				break;
			}
		}
		
	}
}
