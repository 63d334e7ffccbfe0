/*
 * Shows and edits the alarm settings of one Steuereinheit: an active checkbox, a numeric time
 * field and, in a group that starts hidden, a person picker for the alarm recipient. The
 * constructor builds the controls once through getMainPanel. setSteuereinheit then loads the
 * unit's values into them on the event dispatch thread and makes this tab a listener on the unit.
 * Each control writes its edits straight back to the current unit through its own listener and
 * does nothing while no unit is set.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class TabSteuereinheitAlarme extends JMABScrollPane implements EMPSObjectListener, JxPanel, ISteuereinheitTab  {

	private static final int GAP = 3;
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;

    private final Translator dict;

    private JMABPanel mainPanel;

    /**
     * Unit being shown; every control listener reads it at event time and skips the write while it
     * is null.
     */
    private Steuereinheit thisSteuereinheit;

    private JMABPanel groupAlarme;
    private JxCheckBoxPanel checkboxAlarmeAktiv;
    private JxTextField textAlarmZeit;
    private JMABPanel groupAlarmeServer;
    private SearchPersonPanel jxSearchPerson;


    public TabSteuereinheitAlarme( ModuleInterface moduleInterface, LauncherInterface launcher ) {
        super( launcher );
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.dict = launcher.getTranslator();

        setMinimumSize( new Dimension( 100, 100 ) );
        setPreferredSize( new Dimension( 100, 100 ) );
        setViewportView( getMainPanel() );
    }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {

		if(theObject instanceof ZeiKonnektor)
		{
			Steuereinheit steuereinheit = (Steuereinheit)theObject;
			if(steuereinheit.equals(thisSteuereinheit))
			{
				setSteuereinheit(steuereinheit);
			}
		}
	}

	/**
	 * Creation and deletion events need no handling in this tab.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void close() {

	}

    /**
     * Builds the panel once and caches it in mainPanel. The layout has one stretching column,
     * preferred-height rows for the alarm group and the server group, and a third FILL row that
     * takes any extra height.
     */
    private JPanel getMainPanel()
    {
        if ( mainPanel == null ) {
            mainPanel = new JMABPanel(launcher);

            groupAlarme = new JMABPanel(launcher);
            groupAlarme.setBorder( BorderFactory.createTitledBorder( dict.translate( "Alarmeinstellungen" ) ) );
            groupAlarme.setLayout( new BoxLayout( groupAlarme, BoxLayout.Y_AXIS ) );

            checkboxAlarmeAktiv = new JxCheckBoxPanel(launcher, dict.translate("Alarme aktiv"), dict, false, true);
            // Each toggle is written to the unit immediately; this tab has no separate save step.
            checkboxAlarmeAktiv.addChangeListener( new JxCheckBox.ChangeListener() {

                @Override
                public void change( Boolean value ) {
                    if ( thisSteuereinheit != null )
                        thisSteuereinheit.setAlarmAktiv( value );
                }
            } );
            checkboxAlarmeAktiv.setHorizontalAlignment( SwingConstants.LEFT );
            groupAlarme.add( checkboxAlarmeAktiv );

            textAlarmZeit = new JxTextField( launcher, dict.translate( "Ausfallzeit nach der Benachrichtigung erfolgen (in Minuten)" ), dict, 3, 3 );
             textAlarmZeit.addTextChangedListener( new TextChangedListener() {

                @Override
                public void textChanged(String text) {
                    // A text such as "15" stores 15; text that is not a whole number, such as an
                    // empty field, makes Integer.parseInt throw NumberFormatException before
                    // setAlarmZeit runs.
                    if ( thisSteuereinheit != null )
                        thisSteuereinheit.setAlarmZeit( Integer.parseInt(text) );
                }
            } );

            groupAlarme.add(textAlarmZeit);

                groupAlarmeServer = new JMABPanel(launcher);
                groupAlarmeServer.setVisible(false);
                groupAlarmeServer.setBorder( BorderFactory.createTitledBorder( dict.translate( "Meldungseinstellungen admileo-Server" ) ) );
                groupAlarmeServer.setLayout( new BoxLayout( groupAlarmeServer, BoxLayout.Y_AXIS ) );

                jxSearchPerson = new SearchPersonPanel (moduleInterface.getFrame(), moduleInterface, launcher);
                jxSearchPerson.setCaption(dict.translate("Zu benachrichtigende Person"));
                jxSearchPerson.setKtmElemente(false);

                // Picking a person stores that person as the unit's alarm recipient.
                jxSearchPerson.addSearchListener(new SearchListener<Person>() {

                    @Override
                    public void objectChanged(Person thePerson) {
                        if ( thisSteuereinheit != null )
                            thisSteuereinheit.setAlarmEmpfaengerPerson(thePerson);
                    }

                });

                groupAlarmeServer.add(jxSearchPerson);


            double[][] sizeMainPanel = { { FILL }, { PREFERRED, PREFERRED, FILL} };
        	TableLayout tableLayoutMainPanel = new TableLayout( sizeMainPanel );
        	tableLayoutMainPanel.setVGap( GAP );
        	tableLayoutMainPanel.setHGap( GAP );
        	mainPanel.setLayout( tableLayoutMainPanel );

        	mainPanel.add( groupAlarme, "0,0" );

                mainPanel.add( groupAlarmeServer, "0,1" );
        }
        return mainPanel;
    }

	@Override
	public void setSteuereinheit(final Steuereinheit steuereinheit) {

		if(thisSteuereinheit != null)
    		thisSteuereinheit.removeEMPSObjectListener(this);

    	thisSteuereinheit = steuereinheit;

        new SwingWorker<Object, Object>()
        {
            @Override
            protected Object doInBackground() throws Exception { return null; }

            @Override
            protected void done() {

            	if(thisSteuereinheit != null)
            	{
	            	thisSteuereinheit.addEMPSObjectListener(TabSteuereinheitAlarme.this);

	            	checkboxAlarmeAktiv.setValue(thisSteuereinheit.getAlarmAktiv());
                    textAlarmZeit.setInteger(thisSteuereinheit.getAlarmZeit());
                    jxSearchPerson.setObject(thisSteuereinheit.getAlarmEmpfaengerPerson());
            	}
            }
        }.execute();
	}

	@Override
    public void setEMPSModulAbbildId( String id, ModulabbildArgs... args ) {
	    checkboxAlarmeAktiv.setEMPSModulAbbildId( id, args );
	    textAlarmZeit.setEMPSModulAbbildId( id, args );
	    jxSearchPerson.setEMPSModulAbbildId(id, args);

	    super.setEMPSModulAbbildId(id, args);
    }

}
