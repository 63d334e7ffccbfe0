/*
 * Modal dialog that looks up contact persons (Person) of companies of one Company.TYP and hands
 * the chosen one back through getAnsprechpartner. Each text change in the search field, and each
 * click on the search button, runs search(), which refills the shared vector elemVec from the data
 * server. ResultTableModel takes its row count from that same vector, so the table shows the new
 * hits once the structure-change event fires. A person is picked when a search finds exactly one
 * hit, by double-clicking a row, or with OK. Cancel empties the hits and closes without setting a
 * selection.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class SearchAnsprechpartnerDialog extends ParentModalDialog
{
    private JPanel mainPanel;
    private OkAbbrButtonPanel buttonPanel;
    // bevorzugte Groesse im TableLayout
    private final double p = TableLayout.PREFERRED;

    private final Translator translator;
    private final MeisGraphic graphic;
    private Vector<Person> elemVec = new Vector<Person>();

    private JxSearchField fSearchName;
    private JScrollPane scrPane;
    private final DataServer server;
    private ResultTableModel resultTableModel;
    private JxTable resultTable;
    protected Person selectedAnsprechpartner;
    private final LauncherInterface launcher;
	private String searchString;
	private Object suchTyp;
	
	/**
	 * Passed to the server search and used to choose the header text.
	 */
	private final Enum<Company.TYP> typ;
	public enum SUCHE {KUNDEN_ALLE, KUNDEN_NUR_ECHTE, KUNDEN_NUR_ANGEBOT, LIEFERANTEN};
	
    public SearchAnsprechpartnerDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Enum<Company.TYP> typ)
    {
        super(moduleInterface.getFrame(), true);
        this.server = launcher.getDataserver();
        this.translator = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.launcher = launcher;
        this.typ = typ;
       
        setLayout(new BorderLayout(5, 5));
        add(getIconPanel(), BorderLayout.NORTH);
        // getMainPanel creates fSearchName, so it must run before the focus request below.
        add(getMainPanel(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);
        setSize(new Dimension(600, 510));
        setLocationRelativeTo(moduleInterface.getFrame());
        fSearchName.requestFocusInWindow();
        setModal(true);
        
        if(searchString != null && searchString.trim().length() > 0){
        	moduleInterface.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            fSearchName.setText(searchString);
        	search();
        	moduleInterface.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        
        if(selectedAnsprechpartner == null){
            setVisible(true);
            this.toFront();
            this.setAlwaysOnTop(true);
        }
    }

    private JPanel getMainPanel()
    {
        mainPanel = new JPanel();
        // The search field sits in the 130-pixel column 1 and the search button in the 30-pixel
        // column 5. The results table spans columns 1 to 5 in row 3, and the 5-pixel tracks are
        // gaps.
        double size[][] =
        {
            // Spalten
            { 5, 130, 5, TableLayout.FILL, 5, 30, 5 },
            // Zeilen
            { 5, p, 5, p, 5 }

        };

        mainPanel.setLayout(new TableLayout(size));
        fSearchName = new JxSearchField(launcher, translator.translate("Suchbegriff"), JxSearchField.TYPE_SEARCH_KUNDE);
        fSearchName.setTfPreferredSize(new Dimension(300, 23));
        // A search runs on every text change, so typing can close the dialog as soon as exactly
        // one person matches.
        fSearchName.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String str) {
				search();
			}
		});

		JxButton bOK = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
		bOK.addClickListener(new ClickListener() {
			
			@Override
			public void itemClick() {
				search();				
			}
		});
		
        // Must be assigned before ResultTableModel is created. The model stores this vector as its
        // data while getRowCount reads the field, and the two agree only as long as search()
        // clears and refills the vector instead of replacing it.
        elemVec = new Vector<Person>();
        
        resultTableModel = new ResultTableModel(null, elemVec, launcher);
        resultTable = new JxTable<Person>(launcher, resultTableModel, true, "KLMsearchansprechpartnerdialog");
        // Renders the phone column, whose values are lists, by showing the first element, which
        // getValue places as a default number when one exists. An empty list shows blank text.
        // This renderer also sets its own selection look: light gray with a dark border.
        resultTable.setDefaultRenderer(List.class, new JxTableRenderer(launcher) {
			
        	@SuppressWarnings("unchecked")
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,	boolean hasFocus, int row, int column) {
        		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        		
        		if(value instanceof List<?>){
        			List<?> list = (List<?>)value;
        			
        			if(!list.isEmpty()){
        				Object firstOne = list.get(0);
        				
        				if(firstOne instanceof Telefonnummer){
        					setText(((Telefonnummer)firstOne).getTelefonKomplett());
        				}else{
        					setText(((Email)firstOne).toString());
        				}
        			}else{
        				setText("");
        			}        			
        		}
        		
        		if (isSelected) {
					setBackground(Color.LIGHT_GRAY);
					setForeground(Color.BLACK);
					setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
				}else{
				    setBackground(Color.WHITE);
                    setForeground(Color.BLACK);
                    setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
				}
				return this;
        	}
        	
        });
        // At most one person is returned.
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.setPreferredScrollableViewportSize(new Dimension(400, 300));
        resultTable.addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // A double left click takes the selected row as the result and closes the dialog.
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton( e ))
                {
                    selectedAnsprechpartner = (Person)resultTable.getSelectedObject();
                    dispose();
                }
            }
        } );


        scrPane = new JScrollPane( resultTable );
        scrPane.setPreferredSize( new Dimension( 400, 300 ) );

        mainPanel.add( fSearchName, "1, 1" );
        mainPanel.add(bOK, "5, 1");
        mainPanel.add( scrPane, "1, 3, 5, 3" );
        // Deferred to a later turn of the event thread, after the panel has been assembled, so the
        // column widths can be computed.
        SwingUtilities.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {
                resultTable.automaticTableColumnWidth();
            }
        } );

        return mainPanel;
    }


    public Person getAnsprechpartner()
    {
        return selectedAnsprechpartner;
    }
    


    private void search()
    {
        if ( fSearchName.getText() != null )
        {
            // The raw input is normalized by StringUtils.arrangeSearchString and matched against
            // the surname field, limited to companies of typ.
            String pattern = StringUtils.arrangeSearchString( fSearchName.getText() );
            elemVec.clear();
            elemVec.addAll(server.searchAnsprechpartner(pattern, "surname", typ));
            // A single hit becomes the result and the dialog closes at once. Zero hits show a
            // message and keep the dialog open for another try.
            if (elemVec.size() == 1)
            {
                selectedAnsprechpartner = elemVec.get(0);
                dispose();
            }
            if (elemVec.size() == 0)
            {
                JOptionPane.showMessageDialog(this, String.format(translator.translate("Es wurde kein Ansprechpartner gefunden"), SearchAnsprechpartnerDialog.this.translator.translate("Es wurde kein Ansprechpartner gefunden")));
            }
            // Queued even after dispose. The structure-change event is needed because the vector
            // was changed in place without firing any row events.
            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {

                    resultTableModel.fireTableStructureChanged();
                    resultTable.automaticTableColumnWidth();
                }
            } );

        }
    }

    private JPanel getButtonPanel()
    {
        buttonPanel = new OkAbbrButtonPanel( true, false );
        buttonPanel.addOKButtonListener( new OKButtonListener() );
        buttonPanel.addAbbrechenButtonListener( new AbbrButtonListener() );
        return buttonPanel;
    }

    private JPanel getIconPanel()
    {
        // Chooses the header text by company type: customers, offer customers, or suppliers for
        // any other type.
        if (typ == Company.TYP.KUNDE)
        {
            return launcher.getGraphic().getGraphicsDialog().getDialogPicture(
                    launcher.getGraphic().getIconsForProject().getKundeExtern().getIconSearch(), new Dimension( 300, 70 ),
                    launcher.getTranslator().translate( "Suche Ansprechpartner aller Kunden" ), JxHintergrundPanel.PICTURE_RED );
        }
        else if (typ == Company.TYP.ANGEBOTSKUNDE) 
        {
            return launcher.getGraphic().getGraphicsDialog().getDialogPicture(
                    launcher.getGraphic().getIconsForProject().getKundeExtern().getIconSearch(), new Dimension( 300, 70 ),
                    launcher.getTranslator().translate( "Suche Ansprechpartner aller Angebotskunden" ), JxHintergrundPanel.PICTURE_RED );            
        }
        else
       	{
            return launcher.getGraphic().getGraphicsDialog().getDialogPicture(
                    launcher.getGraphic().getIconsForProject().getKundeExtern().getIconSearch(), new Dimension( 300, 70 ),
                    launcher.getTranslator().translate( "Suche Ansprechpartner aller Lieferanten" ), JxHintergrundPanel.PICTURE_RED );
        }
    }





    class OKButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // OK takes whatever row is selected in the table.
            selectedAnsprechpartner = (Person)resultTable.getSelectedObject();
            dispose();
        }
    }

    class AbbrButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Cancel leaves selectedAnsprechpartner unchanged and empties the hits.
            elemVec.clear();
            dispose();
        }
    }
    
    /**
     * Table model with four columns: surname, first name, phone and company.
     */
    private class ResultTableModel extends JxEmpsTableModel<Person> {
		
		private final List<Person> collection;

		private static final long serialVersionUID = 1L;

        public ResultTableModel(PersistentEMPSObject parent, List<Person> collection, LauncherInterface launcher) {
			super(Person.class, parent, launcher);
			this.collection = collection;
			addSpalte(dict.translate("Nachname"), null, Long.class);
			addSpalte(dict.translate("Vorname"), null, String.class);
			addSpalte(dict.translate("Telefon"), null, List.class);
			addSpalte(dict.translate("Firma"), null, Company.class);
		}
        @Override
        public int getRowCount() {
        	// Reads the dialog's vector directly, which is the same object stored as collection.
        	return SearchAnsprechpartnerDialog.this.elemVec.size();
        }
        
        @Override
        protected Object getValue(Person person, int col) {        	
        	// Each call sorts all of the person's numbers into phone, fax and mobile lists and
        	// moves a number flagged as default to the front of its list. For example, phone-type
        	// numbers A, B (default) and C give B, A, C. Only the phone list is returned, for
        	// column 2.
        	List<Telefonnummer> telefonNummern = person.getTelefonNummern();
						
        	List<Telefonnummer> telList = new ArrayList<Telefonnummer>();
        	List<Telefonnummer> faxList = new ArrayList<Telefonnummer>();
        	List<Telefonnummer> mobilList = new ArrayList<Telefonnummer>();
        	
        	// Telefontypen: 3/4 Fax, 1/2 Telefon, 5/6 Mobil
        	for(Telefonnummer telefonnummer : telefonNummern){
				if((telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.FAX_GESCHAEFTLICH) ||
						(telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.FAX_PRIVAT)){
					
					if(telefonnummer.getDefaultTelefonnummer()){
						faxList.add(0, telefonnummer);						
					}else{
						faxList.add(telefonnummer);
					}
					
				}else if((telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.TELEFON_GESCHAEFTLICH) ||
						(telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.TELEFON_PRIVATE)){
					
					if(telefonnummer.getDefaultTelefonnummer()){
						telList.add(0, telefonnummer);						
					}else{
						telList.add(telefonnummer);
					}					
					
				}else if((telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.MOBIL_GESCHAEFTLICH) ||
						(telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.MOBIL_PRIVAT)){
					
					if(telefonnummer.getDefaultTelefonnummer()){
						mobilList.add(0, telefonnummer);						
					}else{
						mobilList.add(telefonnummer);
					}	
				}
			}
        	
        	
        	switch (col) {
            // A missing name is shown as "n/a" instead of an empty cell.
            case 0: return person.getSurname() != null ? person.getSurname() : "n/a";
            case 1: return person.getFirstname() != null ? person.getFirstname() : "n/a";
            case 2: return telList;
            case 3: return person.getCompany();
                
            default:
                // Any column beyond the four defined ones shows "???".
                return "???";
        }
        }
        

		@Override
		protected List<Person> getData() {
			return collection;
		}
    }


   
    

}
