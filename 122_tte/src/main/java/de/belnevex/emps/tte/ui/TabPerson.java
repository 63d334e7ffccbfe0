/*
 * Shows one person in a scrollable tab. The tab has read-only name and personnel number fields
 * with an open-with button, a fingerprint group holding a hand panel and a delete-all button, and
 * a table of assigned transponders with a button that removes an assignment. The constructor
 * builds the whole component tree once through getMainPanel. setPerson then fills it and moves
 * this tab's object listener from the old person to the new one. Attribute changes on the shown
 * person, and fingerprint creation or deletion for that person, call setPerson again so every
 * control reloads, while the inner table model keeps its own person and listens to it separately.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.OpenWithButton;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import de.belnevex.emps.server.dataModel.zei.Transponder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabPerson extends JMABScrollPane implements EMPSObjectListener, JxPanel {

	/**
	 * GAP is the pixel gap between layout cells; FILL and PREFERRED are marker values placed in
	 * the TableLayout size arrays next to fixed pixel sizes.
	 */
	private static final int GAP = 3;
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;

    private final Translator dict;
    private final MeisGraphic graphic;

    private JPanel mainPanel;

    private JxTextField textPerson;

    private JMABPanel groupFingerprints;
    /**
     * Person currently shown, null until setPerson is first called; the button actions and
     * listeners read this field at event time, so they act on the person set last.
     */
    private Person thisPerson;

	private OpenWithButton buttonOGM;
	private Hand panelHand;
	private JxTextField textPersonalnummer;

	private JPanel groupPerson;

	//Transponder
	private JMABPanel groupTransponder;
	private TableModelTransponder tableModelTransponder;
	private JxTable<Transponder> tableTransponder;
	private JxScrollPane scrollPaneTransponder;
	private JMABButtonLesendGleichKeinRecht buttonZuweisungAufheben;
	private JMABButtonLesendGleichKeinRecht buttonDeleteFingerprints;
	private JMABPanel panelHandPositioner;

    /**
     * Column indexes used by getValue and the initial sort; they must match the order of the three
     * addSpalte calls in TableModelTransponder.
     */
    private static final int SPALTE_TRANSPONDERNUMMER = 0;
    private static final int SPALTE_TRANSPONDERTYP = 1;
    private static final int SPALTE_HERSTELLER = 2;

    /**
     * Table model listing one person's transponders. As an inner class its constructor reads the
     * enclosing tab's dict, which is why the tab assigns dict before getMainPanel creates this
     * model.
     */
    public class TableModelTransponder extends JxEmpsTableModel<Transponder>{

    	private Person person;

    	public TableModelTransponder( LauncherInterface launcher)
    	{
    		super( Transponder.class, null, launcher );

    		addSpalte( dict.translate( "Transpondernummer" ), null, Long.class );
    		addSpalte( dict.translate( "Transpondertyp" ), null, String.class );
    		addSpalte( dict.translate( "Hersteller" ), null, String.class );
    	}

		@Override
		protected Object getValue(Transponder transponder, int col) {

			switch ( col )
			{
			case SPALTE_TRANSPONDERNUMMER:
				return transponder.getNummer();
			case SPALTE_TRANSPONDERTYP:
				return transponder.getTransponderTyp().toString();
			case SPALTE_HERSTELLER:
				return transponder.getTransponderTyp().getTerminalHersteller().toString();
			}

			return null;
		}

		/**
		 * Returns the person's transponder list, or null while no person is set.
		 */
		public List<Transponder> getData() {
			if(person != null)
			{
				return person.getAllTransponders();
			}
			else
			{
				return null;
			}
		}

		/**
		 * Moves this model's listener from the previous person to the new one and then fires a
		 * full data change so the table re-reads getData. Removing first keeps a person from
		 * holding this model twice when the same person is set again; passing null detaches the
		 * model and makes getData return null.
		 */
		public void setPerson(Person person) {

			if(this.person != null)
				this.person.removeEMPSObjectListener(this);

			this.person = person;
			setParent(person);
			if(this.person != null)
				this.person.addEMPSObjectListener(this);

			fireTableDataChanged();
		}

		/**
		 * Both event overrides only delegate to the base model.
		 */
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			super.objectCreated(theObject);
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			super.objectDeleted(theObject);
		}
    }

    /**
     * dict and graphic must be assigned before getMainPanel runs, because the panel builder and
     * the inner table model read them.
     */
    public TabPerson( ModuleInterface moduleInterface, LauncherInterface launcher ) {
        super( launcher );
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();

        setMinimumSize( new Dimension( 100, 100 ) );
        setPreferredSize( new Dimension( 100, 100 ) );
        setViewportView( getMainPanel() );
        setEMPSModulAbbildId( "M_TTE.D_Personen", new ModulabbildArgs[0] );
    }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if(theObject instanceof Person)
		{
			Person person = (Person)theObject;
			if(person.equals(thisPerson))
			{
				setPerson(person);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Fingerprint){
			Fingerprint fingerprint = (Fingerprint)theObject;

			if(thisPerson!= null && fingerprint.getPerson_2().equals(thisPerson)) {
				setPerson(fingerprint.getPerson_2());
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Fingerprint){
			Fingerprint fingerprint = (Fingerprint)theObject;

			if(thisPerson!= null && fingerprint.getPerson_2().equals(thisPerson)) {
				setPerson(fingerprint.getPerson_2());
			}
		}

	}

    /**
     * Builds the component tree once and caches it in mainPanel, so later calls return the same
     * panel. The person, fingerprint and transponder groups stack vertically, and the transponder
     * row takes the leftover height.
     */
    private JPanel getMainPanel()
    {
        if ( mainPanel == null ) {
            mainPanel = new JPanel();

            groupPerson = new JMABPanel( launcher );
            groupPerson.setBorder( BorderFactory.createTitledBorder( dict.translate( "Person" )));
            // One stretching column for the name, plus two preferred-width columns for the
            // personnel number and the open-with button.
            TableLayout tableLayoutPerson = new TableLayout( new double[][] { { FILL, PREFERRED, PREFERRED }, { PREFERRED } } );
        	tableLayoutPerson.setVGap( GAP );
        	tableLayoutPerson.setHGap( GAP );
        	groupPerson.setLayout( tableLayoutPerson );

            textPerson = new JxTextField( launcher, dict.translate( "Name" ), dict, -1, 0 );
            textPerson.setEditable( false );
        	groupPerson.add( textPerson, "0,0" );

        	textPersonalnummer = new JxTextField( launcher, dict.translate( "Personalnummer" ), dict, -1, 0 );
        	textPersonalnummer.setEditable( false );
        	groupPerson.add( textPersonalnummer, "1,0" );

        	// thisPerson is still null here because the constructor runs before any setPerson;
        	// setPerson later passes the real person through buttonOGM.setObject.
        	buttonOGM = new OpenWithButton( moduleInterface, launcher, thisPerson );
        	groupPerson.add( buttonOGM, "2,0" );

            groupFingerprints = new JMABPanel( launcher );
            groupFingerprints.setEMPSModulAbbildId( "M_TTE.D_Personen.D_Fingerprints", new ModulabbildArgs[0] );
            groupFingerprints.setBorder( BorderFactory.createTitledBorder( dict.translate( "Registrierte Fingerabdrücke" )));
            // Column 1 is a fixed 30 pixels for the delete button in row 0, which is 29 pixels
            // high; row 1 holds the hand panel.
            TableLayout tableLayoutFingerprint = new TableLayout( new double[][] { { FILL, 30 }, { 29, PREFERRED } } );
        	tableLayoutFingerprint.setVGap( GAP );
        	tableLayoutFingerprint.setHGap( GAP );
        	groupFingerprints.setLayout(tableLayoutFingerprint);

        	buttonDeleteFingerprints = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getDelete());
			buttonDeleteFingerprints.setEMPSModulAbbildId("M_TTE.D_Personen.D_Fingerprints", new ModulabbildArgs[0]);
			buttonDeleteFingerprints.setToolTipText(dict.translate("Alle Fingerabdrücke dieser Person löschen"));
			buttonDeleteFingerprints.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Fetches the shown person's fingerprint list once at click time and removes
					// each fingerprint separately through removeFromSystem.
					List<Fingerprint> fingerprints = thisPerson.getAllFingerprints();

					for (Fingerprint fingerprint : fingerprints) {
						fingerprint.removeFromSystem();
					}
				}
			});
        	groupFingerprints.add(buttonDeleteFingerprints, "1,0");

        	panelHandPositioner = new JMABPanel(launcher);
        	// Two FILL columns around a preferred-width one centre the hand panel horizontally.
        	panelHandPositioner.setLayout(new TableLayout(new double[][] {{FILL, PREFERRED, FILL}, {PREFERRED}}));

        	// The hand panel gets the delete button here and the person later through setPerson.
        	panelHand = new Hand(launcher, buttonDeleteFingerprints);
        	panelHand.setEMPSModulAbbildId("M_TTE.D_Personen.D_Fingerprints");

        	panelHandPositioner.add(panelHand, "1,0");

        	// "0,1,1,1" spans columns 0 to 1 of row 1, so the hand area lies below both the title
        	// row and the button.
        	groupFingerprints.add(panelHandPositioner, "0,1,1,1");


            groupTransponder = new JMABPanel( launcher );
            groupTransponder.setEMPSModulAbbildId( "M_TTE.D_Personen.D_Transponder", new ModulabbildArgs[0] );
            groupTransponder.setBorder( BorderFactory.createTitledBorder( dict.translate( "Zugewiesene Transponder" ) ) );
            // The scroll pane spans column 0 over both rows; column 1 of row 0 holds the remove
            // button.
            TableLayout tableLayoutTransponder = new TableLayout( new double[][] { {FILL, 30 }, { 29, FILL } });
            tableLayoutTransponder.setVGap( GAP );
            tableLayoutTransponder.setHGap( GAP );

            groupTransponder.setLayout(tableLayoutTransponder );

            tableModelTransponder = new TableModelTransponder(launcher);
            tableTransponder = new JxTable(launcher, tableModelTransponder, true, moduleInterface.getModuleName()+"Person.Transponder");
            tableTransponder.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS );
            tableTransponder.setSortedColumn(SPALTE_TRANSPONDERNUMMER,1);

            scrollPaneTransponder = new JxScrollPane(launcher);
            scrollPaneTransponder.setViewportView(tableTransponder);
            scrollPaneTransponder.setPreferredSize(new Dimension(450, 100));

            // The listener refers to buttonZuweisungAufheben, which is created further down. This
            // works because the listener only runs on clicks, after getMainPanel has finished.
            tableTransponder.addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent e) {

					// getSelectedRow is -1 when nothing is selected, so after every click the
					// remove button follows the selection.
					if(tableTransponder.getSelectedRow() > -1){
						buttonZuweisungAufheben.setEnabled(true);
					}else{
						buttonZuweisungAufheben.setEnabled(false);
					}

					// A double click opens the selected transponder through the module's history
					// selection; a null row object is skipped.
					if(e.getClickCount() == 2){
						Transponder transponder = tableTransponder.getObjectAtRow(tableTransponder.getSelectedRow());
						if(transponder != null){
							moduleInterface.historySelect(transponder);
						}
					}

				}

				@Override
				public void mousePressed(MouseEvent e) {}

				@Override
				public void mouseReleased(MouseEvent e) {}

				@Override
				public void mouseEntered(MouseEvent e) {}

				@Override
				public void mouseExited(MouseEvent e) {}
			});

            groupTransponder.add(scrollPaneTransponder, "0,0,0,1");

            buttonZuweisungAufheben = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getDelete());
            buttonZuweisungAufheben.setEMPSModulAbbildId("M_TTE.D_Personen.D_Transponder", new ModulabbildArgs[0]);
            // Disabled until a click selects a row.
            buttonZuweisungAufheben.setEnabled(false);
            buttonZuweisungAufheben.setToolTipText(dict.translate("Zuweisung aufheben"));

            buttonZuweisungAufheben.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Removing the assignment clears the transponder's person; the transponder
					// itself stays.
					Transponder transponder = tableTransponder.getObjectAtRow(tableTransponder.getSelectedRow());
					if(transponder != null){
						transponder.setPerson(null);
					}
				}
			});
            groupTransponder.add(buttonZuweisungAufheben, "1,0");



            double[][] sizeMainPanel = { { FILL }, { PREFERRED, PREFERRED, FILL} };
        	TableLayout tableLayoutMainPanel = new TableLayout( sizeMainPanel );
        	tableLayoutMainPanel.setVGap( GAP );
        	tableLayoutMainPanel.setHGap( GAP );
        	mainPanel.setLayout( tableLayoutMainPanel );

        	mainPanel.add( groupPerson, "0,0" );
        	mainPanel.add( groupFingerprints, "0,1" );
        	mainPanel.add( groupTransponder, "0,2" );
        }
        return mainPanel;
    }

    /**
     * Drops the listener on the old person at once, then defers all UI updates to
     * SwingWorker.done, which Swing runs on the event dispatch thread after the empty background
     * step. done reads thisPerson when it runs, not the argument, so after two quick calls both
     * see the later person. A null person detaches the listener and leaves the controls showing
     * their previous values.
     */
    public void setPerson( final Person person )
    {
    	if(thisPerson != null)
    		thisPerson.removeEMPSObjectListener(this);

    	thisPerson = person;

        new SwingWorker<Object, Object>()
        {
            @Override
            protected Object doInBackground() throws Exception { return null; }

            @Override
            protected void done() {

            	if(thisPerson != null)
            	{
	            	thisPerson.addEMPSObjectListener(TabPerson.this);

	            	textPerson.setObject( thisPerson );
	                textPersonalnummer.setText( thisPerson.getPersonelnumber() );
	                panelHand.setPerson(thisPerson);
	                tableModelTransponder.setPerson(thisPerson);
	                // The transponder table has just been reloaded; here the remove button is only
	                // turned off when no row is selected, never turned on.
	                if(tableTransponder.getSelectedRow() == -1){
	                	buttonZuweisungAufheben.setEnabled(false);
	                }
	                buttonOGM.setObject( thisPerson );
            	}
            }
        }.execute();
    }

	@Override
	public void close() {

	}
}
