package de.belnevex.emps.base.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Klasse um eine Tabelle mit CheckBox zur Auswahl in ein Panel dazustellen
 */

public class JxCheckBoxTablePanel extends JMABPanel
{

	private final static Dimension	scrollPanePrefSize	= new Dimension(100, 100);
	private static final long	serialVersionUID = 1L;
	// Scrollbereich
	private JScrollPane jP2;
	// Anzeigetabelle
	private JTable jTable;
	// Model der Tabelle
	private JxCheckBoxTableModel tablemodel;
	// Elemente die angezeigt werden sollen
	private final Vector vector;
	// Alle markieren Knopf
	private JCheckBox jCBAlle;
	private final Translator dict;
	// Listener um Aenderungen zu melden
	private ChangeListener listener= null;
	// Label ueber der Tabelle
	private JxLabel lable;
	// Tabellen Ueberschift
	String tabellenName;
	// Methode der Elemente , deren Name in der Tabelle dargestellt werden soll
	String methodeName;
	private final RRMHandler rrmHandler;

	/**
	 * content is shared with the model, not copied; a null methode falls back to "getName".
	 */
	public JxCheckBoxTablePanel( final RRMHandler rrmHandler, Translator translator, String name, Vector  content, String methode)
	{
		super( rrmHandler);
		tabellenName=name;
		this.dict= translator;
		vector = content;
		this.rrmHandler= rrmHandler;
		if(methode == null)
			methodeName="getName";
		else
			methodeName=methode;
		// Builds the components now, so every accessor works right after construction.
		initTable();
	}

	// Setzt Groesse
	public void setSize( int x, int y) { super.setPreferredSize( new Dimension(x,y));}


	public void setTableSize(int x, int y) { jTable.setPreferredScrollableViewportSize(new Dimension(x,y));}

	// Anzahl Zeilen
	public int getRowCount() { return jTable.getRowCount(); }

	// Element in bestimmter Zeile
	public Object getElementAtRow(int row) { return vector.get(row); }

	// Wert in bestimmter Zeile und Spalte
	public Object getValueAt(int row, int column) { return jTable.getValueAt(row, column); }

	// Returnt alle selektierten Elemente
	public Vector getSelectedElements()
	{
		Vector ret = new Vector();
		for (int i = 0; i < getRowCount(); i++)
		{

			// Reads through the JTable, so row must be a view index; this matches the model index
			// because no sorter is set.
			Boolean bool = (Boolean) this.getValueAt(i,0);
			if ( bool.booleanValue())
				ret.add(vector.elementAt(i));
		}
		return ret;
	}

	public void setValueAt(boolean value, int row)
	{
		// Goes through the table to the model's setValueAt, which fires no event and does not
		// notify the listener.
		jTable.setValueAt(value, row , 0);

	}

	// Returnt alle Zeilen
	public Vector getAllRows() { return vector;}

	// Faegt einen Leistener hinzu, der Aenderungen meldet
	public void addChangeListener( ChangeListener lis) {listener= lis;}

	private JScrollPane getJPCenter()
	{
		// Created once and cached, so repeated calls return the same scroll pane and table.
		if (jP2 == null)
		{
			// Scrollbereich erzeugen
			jP2 = new JScrollPane();
            jP2.setPreferredSize(scrollPanePrefSize);

			// Model und Tabelle
			tablemodel = new JxCheckBoxTableModel( vector, dict, methodeName);
			jTable = new JTable( tablemodel);

            // Columns stay fixed because getColumnClass and the selection code assume that column
            // 0 is the checkbox.
            jTable.getTableHeader().setReorderingAllowed(false);

			jTable.addMouseListener(new MouseListener()
			{
				public void mouseClicked(MouseEvent e){}
				public void mousePressed(MouseEvent e){}
				// hier wird die Selektion umgorgandelt
				public void mouseReleased(MouseEvent e)
				{
					// Any single click clears the "select all" box, even if every row ends up
					// selected.
					jCBAlle.setSelected(false);
					// hiert wird die Selektion vom Model verwaltet
					tablemodel.setSelectedAt( jTable.getSelectedRow(), 0);
					tablemodel.fireTableDataChanged();
					// meldet Veraenderungen per listener
					if (listener != null)
						listener.change();
				}
				public void mouseEntered(MouseEvent e) {}
				public void mouseExited(MouseEvent e){}
			});
			// Setzt feste Breite der ersten Spalte
			TableColumn theColumn = jTable.getColumnModel().getColumn(0);

			// Equal minimum and maximum keep the checkbox column at exactly 50 pixels.
			theColumn.setMaxWidth(50);
			theColumn.setMinWidth(50);

			jP2.setViewportView(jTable);
		}

		return jP2;
	}

	// Erzeugt Panel
	private void initTable()
	{
		double[][] sizes = {	{ TableLayout.FILL },
								{ TableLayout.PREFERRED, TableLayout.FILL , TableLayout.PREFERRED }
									};

		setLayout(new TableLayout(sizes));

		// Label erzeungen und hinzufuegen
		lable = new JxLabel(rrmHandler, dict, tabellenName);

		// Alle markieren Checkbox
		jCBAlle = new JCheckBox(dict.translate("Alle markieren"));

		// ActionListener um bei betaetigung den Model aufzuforden Veraenderungen durchzuführen
		jCBAlle.addActionListener
		( new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{

				// wenn die Alle markieren CheckBox ausgewaehlt ist werden alle Elemente markiert
				if (jCBAlle.isSelected() )
					tablemodel.setAllSelected();

				// wenn die Alle markieren CheckBox abgewahlt wird werden alle Elemente demarkiert
				if (jCBAlle.isSelected() == false)
					tablemodel.setAllNoneSelected();

				// meldet Veraenderungen
				if (listener != null)
					listener.change();
			}
		});

		// faegt Alle markieren CheckBox, Tabelle und Label hinzu
		add(jCBAlle, "0,2");
		// getJPCenter must run before any click, because the listener above uses tablemodel.
		add(getJPCenter(), "0,1");
		add( lable, "0,0,l,b");
	}
}
