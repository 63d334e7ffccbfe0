/*
 * Lists the work packages of a project node in a non-modal table, and lets the user select a row's
 * node in the owner's project tree. setArbeitspakete passes the list to the table model and keeps
 * its own reference, which the renderer and click handlers index by row. It then sizes the columns
 * to their content and shares out any spare width. Every jump to the tree goes through
 * activateSelection, which later sets the owner's disposeMoreInfoOnSelection flag around the
 * tree's selectObject call. Closing the window selects the tree's current selection again with
 * that flag set to true.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AntialiasLabel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

class MoreInfoDialog extends JDialog{

	private final MeisGraphic graphic;

	private final MoreInfoTableModel theTableModel;

	/**
	 * Must stay row-aligned with the model's list, because the Integer renderer and the click
	 * handlers look rows up here by table row index.
	 */
	List<Arbeitspaket> arbeitspakete = new Vector<Arbeitspaket>();

	public void setArbeitspakete(List<Arbeitspaket> arbeitspakete)
	{
		// The field is assigned before measuring, because the Integer renderer used for measuring
		// reads this list by row. The first pack lays out the scroll pane, so the table's parent
		// has a real width for the fill loop.
		theTableModel.setArbeitspakete(arbeitspakete);
		this.arbeitspakete = arbeitspakete;

	      pack();
	      int totalWidth = 0;
	      double[] columnWidths = new double[theTableModel.getColumnCount()];

	      for(int i=0; i<listOfAPs.getColumnModel().getColumnCount(); i++){

	          TableColumn theColumn = listOfAPs.getTableHeader().getColumnModel().getColumn(i);
	          TableCellRenderer renderer = theColumn.getHeaderRenderer();

	          if(renderer==null)
	        	  renderer = listOfAPs.getTableHeader().getDefaultRenderer();

	          Component comp = renderer.getTableCellRendererComponent(
	        		  listOfAPs, theColumn.getHeaderValue(), false, false, 0, 0);

	          // Each column width is the largest preferred width among its header and every cell,
	          // and cells use the default renderer for the column's class.
	          int maxWidth = comp.getPreferredSize().width;
	          // Cells
	          Class theClass = theTableModel.getColumnClass(i);



	          for(int j=0; j<listOfAPs.getModel().getRowCount(); j++){
	              Component theComponent = listOfAPs.getDefaultRenderer(theClass).getTableCellRendererComponent(listOfAPs, listOfAPs.getModel().getValueAt(j, i), false, false, j, i);
	              maxWidth = Math.max(theComponent.getPreferredSize().width, maxWidth);
	          }

	          columnWidths[i]=maxWidth;
	          totalWidth+=maxWidth;
	      }
	      // distribute the remaining width over the columns
	      while(totalWidth < listOfAPs.getParent().getWidth()){
	          columnWidths[0] += 0.05;
	          columnWidths[1] += 0.3;
	          columnWidths[2] += 0.6;
	          columnWidths[3] +=0.05;
	          totalWidth++;
	      }

	      // Equal minimum, maximum and preferred widths fix each column, so the user cannot resize
	      // it.
	      for(int i=0; i<columnWidths.length; i++){
	          TableColumn theColumn = listOfAPs.getTableHeader().getColumnModel().getColumn(i);
	          theColumn.setPreferredWidth((int)columnWidths[i]);
	          theColumn.setMinWidth((int)columnWidths[i]);
	          theColumn.setMaxWidth((int)columnWidths[i]);
	      }

	      // Caps the viewport height at the table's own height, so a short list leaves no empty
	      // area while a long list scrolls.
	      Dimension vpSize = listOfAPs.getPreferredScrollableViewportSize();
	      vpSize.height = Math.min(vpSize.height, listOfAPs.getPreferredSize().height);

	      listOfAPs.setPreferredScrollableViewportSize(vpSize);



	      pack();
	}

	/**
	 * The selection is deferred to the event queue with a wait cursor, and
	 * disposeMoreInfoOnSelection is set only for this one selectObject call and restored to true
	 * afterwards.
	 */
	private void activateSelection(final PJPGui owner,
			                       final ProjektKnoten theElement,
			                       final boolean dispose){
    	  // Queued on the event thread, so the caller returns before the tree selection changes.
    	  SwingUtilities.invokeLater(new Runnable(){
    		  public void run(){
    			  owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    			  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    			  owner.disposeMoreInfoOnSelection=dispose;
                  owner.getProjektTree().selectObject(theElement);
                  owner.disposeMoreInfoOnSelection=true;
                  owner.setCursor(Cursor.getDefaultCursor());
    			  setCursor(Cursor.getDefaultCursor());
    		  }
    	  });
	}


	private final Translator translator;

	private String tr(String s) {
		return translator.translate(s);
	}

	JTable listOfAPs;

	public MoreInfoDialog(final ProjektKnoten basic, final PJPGui owner, MeisGraphic graphic)
		throws HeadlessException
	{
		super(owner, owner.getLauncher().getTranslator().translate("Info"), false);
		theTableModel = new MoreInfoTableModel(owner.getLauncher().getTranslator(), graphic);
		this.graphic = graphic;
		translator = owner.getLauncher().getTranslator();
		getContentPane().setLayout(new BorderLayout(5,5));
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(new JButton(new AbstractAction(tr("Schließen")){
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}));

		listOfAPs = new JTable(theTableModel);
		// With auto-resize off, the fixed widths set in setArbeitspakete stay as they are and a
		// wide table scrolls horizontally.
		listOfAPs.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		listOfAPs.setShowGrid(false);
		listOfAPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		listOfAPs.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				// A double left click opens the selected row. Any other button first selects the
				// row under the pointer, so the popup action reads that row.
				if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)){
					activateSelection(owner, arbeitspakete.get(listOfAPs.getSelectedRow()), false);
				}else if(e.getButton()!= MouseEvent.BUTTON1){
					int row = listOfAPs.rowAtPoint(e.getPoint());
					if(row >= 0){
						listOfAPs.getSelectionModel().setSelectionInterval(row,row);
						JPopupMenu popup = new JPopupMenu();
						popup.add(new AbstractAction(tr("In der Projektstruktur selektieren")){
							public void actionPerformed(ActionEvent e) {
								activateSelection(owner, arbeitspakete.get(listOfAPs.getSelectedRow()), false);
							}
						});
						popup.show(listOfAPs, e.getX(), e.getY());
					}
				}
			}
		});

		// Each Integer cell is shown as a percentage. For an overbooked package, -1 shows an
		// infinity sign and other values show the excess over 100, so 130 shows "30 %", bold on
		// red. Other packages show the raw value, such as "85 %". Overbooked cells get a new label
		// each time and ignore selection colouring.
		listOfAPs.setDefaultRenderer(Integer.class, new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				int wert = ((Integer)value).intValue();
				JLabel ret;
				if(arbeitspakete.get(row).isUeberbuchtStunden()){
					if(wert==-1){
						ret = new AntialiasLabel("<html><b>"+'\u221E'+"</b></html>");
						((AntialiasLabel)ret).setHorizontalAlignment(SwingConstants.CENTER);
					}else{
						wert -=100;
						ret = new AntialiasLabel("<html><b>"+wert+" %</b></html>");
						((AntialiasLabel)ret).setHorizontalAlignment(SwingConstants.CENTER);
					}
				      ret.setBackground(Color.RED);
				      ret.setForeground(Color.BLACK);
				      ret.setOpaque(true);
				      ret.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				}else{
					ret = (JLabel)super.getTableCellRendererComponent(table, (wert)+" %", isSelected, hasFocus, row, column);
					ret.setHorizontalAlignment(SwingConstants.CENTER);
				}
				return ret;
			}
		});



		JPanel topPanel = new JPanel(new BorderLayout());
		JLabel topLabel = new JLabel(tr("Elemente unterhalb von: "));
		// Uses the project tree's own renderer, so the base node looks the same as in the tree;
		// generateTreePath gives the tree node that stands for basic.
		Component c = owner.getProjektTree()
		    .getCellRenderer().getTreeCellRendererComponent(owner.getProjektTree(),
		    		                                        owner.getProjektTreeModel().generateTreePath(basic).getLastPathComponent(), false, false, false, 0, false);
		topPanel.add(topLabel, BorderLayout.WEST);
		topPanel.add(c, BorderLayout.CENTER);
		// Selects the base node in the tree again.
		topPanel.add(new JButton(new AbstractAction(tr("Zurück")){
			public void actionPerformed(ActionEvent e) {
				activateSelection(owner, basic, false);
			}
		}), BorderLayout.EAST);
        getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(listOfAPs), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter(){
			// The handler reads the tree's current selection on the event thread and unwraps a
			// SimpleTreeNode to its real object. It then selects that object with the dispose flag
			// set; the object must be a ProjektKnoten or the cast fails.
			public void windowClosing(WindowEvent e) {
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
                	    TreePath sel = owner.getProjektTree().getSelectionPath();
                	    Object lastPathComponent = sel.getLastPathComponent();
                	    if(lastPathComponent instanceof SimpleTreeNode){
                	        lastPathComponent = ((SimpleTreeNode)lastPathComponent).getRealObject();
                	    }
                	    activateSelection(owner, (ProjektKnoten)lastPathComponent, true);
					}
				});
			}
		});
		pack();
	}

    JPanel contentPane = null;

    /**
     * Content goes into this panel, created on first use, whose 5-pixel empty border pads the
     * dialog's edges.
     */
    public Container getContentPane(){
        if(contentPane==null){
            contentPane = new JPanel(new BorderLayout());
            contentPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
            super.setContentPane(contentPane);
        }
        return contentPane;
    }

}
