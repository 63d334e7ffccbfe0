/*
 * Panel that shows and edits the name and hidden flag of one Team and keeps itself in step with
 * that team. setTeam is the entry point. It detaches from the previous team, clears both fields,
 * attaches to the new team and loads its values, and locks the hidden checkbox when the team has a
 * hidden parent. Edits go straight back into the current team through the commit and change
 * listeners. Any attribute change reported for that team reloads the panel through setTeam again.
 */
package de.belnevex.emps.flm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Dimension;

public class TabTeam extends JMABPanel implements TeamPanel, EMPSObjectListener
{
    private static final Dimension scrollPanePrefSize = new Dimension(100, 100);

    private final AscTextField<String> textName;

    private final Translator dict;

    /**
     * Team currently shown. It is null until setTeam is given one, and both field listeners write
     * into whatever team is held here.
     */
    private Team team;

    private final JxCheckBoxPanel checkHidden;

    private final LauncherInterface launcher;

    private final ModuleInterface moduleInterface;

    public TabTeam(ModuleInterface moduleInterface, LauncherInterface launcher)
    {
    	super(launcher);

    	this.moduleInterface = moduleInterface;
        this.launcher = launcher;

        dict = launcher.getTranslator();

        // The name field is built to reject null as a value.
        textName = new TextFieldBuilderText(launcher, dict)
        .nullAllowed(false)
        .caption(dict.translate("Name"))
        .get();
        textName.setEMPSModulAbbildId("M_FLM.D_Team.D_Name");
        // On commit the value is written straight to the current team, so a team must be set
        // before the field is edited.
        textName.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
                team.setName(textField.getValue());

			}
        });

        // Checkbox changes go straight to team.setHidden, with no save step in this panel.
        checkHidden = new JxCheckBoxPanel(launcher, dict.translate("Versteckt"),dict,false,true);
        checkHidden.setEMPSModulAbbildId("M_FLM.D_Team.A_Verstecken");
        checkHidden.addChangeListener(new JxCheckBox.ChangeListener(){

            @Override
            public void change(final Boolean value) {
                team.setHidden(value);
            }
        });


        // One column fills the width. The name and checkbox rows take their preferred height and
        // the third, empty row takes the rest, which keeps both controls at the top.
        final double[][] size = {{TableLayout.FILL},
        		{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.FILL}};

        final TableLayout layout = new TableLayout(size);
        setLayout(layout);
        add(textName, "0,0");
        add(checkHidden, "0,1");
    }

	@Override
	public Team getTeam() {
		return team;
	}

	/**
	 * Clears only the view; the held team is left untouched.
	 */
	public void setEmptyFields()
    {
    	textName.setText(null);
      checkHidden.setValue(false);
    }

    @Override
	public void setTeam(Team newTeam)
    {
        // Stop listening on the old team first, so its later changes no longer reload this panel.
        if (team != null)
        {
			team.removeEMPSObjectListener(this);
		}
        // Fields are cleared even when newTeam is null, so a null team leaves an empty panel.
        setEmptyFields();

        team = newTeam;
        if (team != null)
        {
            team.addEMPSObjectListener(this);
            textName.setText(team.getName());
            checkHidden.setValue(team.getHidden());
  			// A team under a hidden parent has its own flag locked, and the tooltip says why.
  			// Otherwise the flag is made editable again, which undoes a lock left from an earlier
  			// team.
  			if (team.hasHiddenParent())
  			{
  				checkHidden.setEditable(false);
  				checkHidden.setToolTipText("<html>Das Team kann erst sichtbar gemacht werden,<br>wenn es kein verstecktes Team oberhalb dieses Teams gibt.</html>");
  			}
  			else {
  				checkHidden.setEditable(true);
  				checkHidden.setToolTipText(dict.translate("<html>Wird ein Team versteckt, werden auch alle Teams die unterhalb dieses Teams liegen versteckt."));
			}
        }

    }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
    {
        // Only changes to the displayed team matter. Calling setTeam with the same object detaches
        // and reattaches this listener and reloads both fields from the team.
        if(theObject == team)
        {
        	setTeam((Team)theObject);
        }
    }

    @Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
    }

    @Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
    {
    }
}
