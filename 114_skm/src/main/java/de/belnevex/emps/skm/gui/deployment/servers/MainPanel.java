/*
 * Wizard page for a deployment server's general data: a name text field and an editable list of IP
 * address ranges shown in a table with add, edit and delete buttons. The Next button is enabled
 * only while the name is non-empty, and this is re-checked on every document change. Ranges live
 * in an IPRangeTableModel. Add and edit open an IPRangeDialog modally and apply its addresses only
 * when it returns OK. setDeploymentServer fills the page from a DeploymentServerProxy, and
 * getServerName and getIpRanges read the edited values back.
 */
package de.belnevex.emps.skm.gui.deployment.servers;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.IPAdressRange;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainPanel extends AscWizardPanel
{
	private static final Logger log = LoggerFactory.getLogger(MainPanel.class);

	private static final long	serialVersionUID = 1L;
	private JLabel							jLabel				= null;
	private AscTextField<String>	tfName					= null;

	private final JComboBox				jComboBox				= null;
	private ComboBoxModel comboBoxModel;

	private JPanel							jPanel				= null;
	private JScrollPane						jScrollPane			= null;
	private JTable							jTable				= null;
	private JPanel							jPanel1				= null;
	private JButton							jButtonAdd			= null;
	private JButton							jButtonEdit			= null;
	private JButton							jButtonRemove		= null;
	private JLabel							jLabel2				= null;
	private Action newIPAction = null;
	private Action editIPAction = null;
	private Action removeIPAction = null;

	/**
	 * Created on the first call of getIpTableModel(), which the table, the actions and the range
	 * accessors all use instead of reading this field directly.
	 */
	private IPRangeTableModel ipTableModel = null;

	private final SaveLoadPanel loader;

	private final SaveLoadPanel saver;

	/**
	 * Parent window for the modal IP range dialogs opened by the add and edit actions.
	 */
	private final Window owner;

	private ListSelectionListener listSelectionListener;

	private ListCellRenderer comboBoxRenderer;

	private final RRMHandler rrmHandler;

	private final Translator translator;

	public MainPanel(Window owner, SaveLoadPanel loader, SaveLoadPanel saver, RRMHandler rrmHandler, Translator translator, String title)
	{
		super(rrmHandler, title);
		this.loader = loader;
		this.saver = saver;
		this.owner = owner;
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		initialize();
	}

	private void initialize()
	{
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridwidth = 2;
		gridBagConstraints21.fill = GridBagConstraints.BOTH;
		gridBagConstraints21.gridheight = 2;
		gridBagConstraints21.weighty = 1.0;
		// The range table panel starts in row 2, spans both columns and two rows, and fills both
		// ways. Its weighty of 1.0 gives it the extra vertical space.
		gridBagConstraints21.gridy = 2;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.weightx = 1.0;
		// Only the name field stretches horizontally, with weightx 1.0 in column 1 beside its
		// label in column 0.
		gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints2.gridx = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 0;
		jLabel = new JLabel();
		jLabel.setText("Name");
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createTitledBorder(null, "Allgemein", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
		this.add(jLabel, gridBagConstraints);
		this.add(getTextFieldName(), gridBagConstraints2);
		this.add(getJPanel(), gridBagConstraints21);

	}


	/**
	 * This method initializes tfName
	 * 
	 * @return de.belnevex.base.ui.textfield.AscTextField
	 */
	private AscTextField<String> getTextFieldName()
	{
		if (tfName == null) {
			tfName=  new TextFieldBuilderText(rrmHandler, translator)
				.visibleColumns(25)
				.get();
			// Every insert, removal or attribute change in the name field re-runs onActivate, so
			// the Next button follows the text as it is typed.
			tfName.getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e)
				{
					onActivate();
				}
				
				@Override
				public void insertUpdate(DocumentEvent e)
				{
					onActivate();
				}
				
				@Override
				public void changedUpdate(DocumentEvent e)
				{
					onActivate();
				}
			});
		}
		return tfName;
	}

	private JPanel getJPanel()
	{
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
			jPanel.add(getJPanel1(), java.awt.BorderLayout.EAST);
		}
		return jPanel;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane()
	{
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(250, 100));
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTable()
	{
		if (jTable == null) {
			jTable = new JTable();
			
			jTable.setModel(getIpTableModel());			
			
			// The listener is called once with a null event right after registration to set the
			// buttons' initial state. With no row selected, edit and remove both start disabled.
			jTable.getSelectionModel().addListSelectionListener(getListSelectionListener());
			getListSelectionListener().valueChanged(null);
		}
		return jTable;
	}

	private ListSelectionListener getListSelectionListener()
	{
		if(listSelectionListener == null)
		{
			listSelectionListener = new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					// Edit needs exactly one selected row because it opens a single range, while
					// remove accepts one or more. For example, two selected rows enable remove and
					// disable edit.
					getEditIPAction().setEnabled(getJTable().getSelectedRowCount() == 1);
					getRemoveIPAction().setEnabled(getJTable().getSelectedRowCount() >= 1);
				}
			};
		}
		return listSelectionListener;
	}


	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			// The empty label below the buttons takes weighty 10, which pushes the three buttons
			// to the top of the column.
			gridBagConstraints7.weighty = 10.0;
			jLabel2 = new JLabel();
			jLabel2.setText("   ");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(3, 3, 2, 2);
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(3, 3, 2, 2);
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.insets = new Insets(3, 3, 2, 2);
			gridBagConstraints4.gridx = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJButtonAdd(), gridBagConstraints4);
			jPanel1.add(getJButtonEdit(), gridBagConstraints5);
			jPanel1.add(getJButtonRemove(), gridBagConstraints6);
			jPanel1.add(jLabel2, gridBagConstraints7);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jButtonAdd
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonAdd()
	{
		if (jButtonAdd == null) {
			jButtonAdd = new JButton();
			jButtonAdd.setAction(getNewIPAction());
		}
		return jButtonAdd;
	}


	/**
	 * This method initializes jButtonEdit
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonEdit()
	{
		if (jButtonEdit == null) {
			jButtonEdit = new JButton();
			jButtonEdit.setAction(getEditIPAction());
		}
		return jButtonEdit;
	}


	/**
	 * This method initializes jButtonRemove
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonRemove()
	{
		if (jButtonRemove == null) {
			jButtonRemove = new JButton();
			jButtonRemove.setAction(getRemoveIPAction());
		}
		return jButtonRemove;
	}

	/**
	 * This method initializes editIPAction	
	 * 	
	 * @return javax.swing.Action	
	 */
	private Action getEditIPAction()
	{
		if (editIPAction == null) {
			editIPAction = new AbstractAction("Bearbeiten") {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					IPRangeDialog dlg = new IPRangeDialog(owner);
					dlg.setModal(true);
					// The range object taken from the model is edited in place. On OK its from and
					// to are overwritten and the model is told its data changed, so no row is
					// added or removed. Cancel leaves the range unchanged.
					IPAdressRange range = getIpTableModel().getIPAdressRange(getJTable().getSelectedRow());
					dlg.setFrom(range.getStart());
					dlg.setTo(range.getEnd());
					dlg.setModal(true);
					dlg.setLocationRelativeTo(MainPanel.this);
					dlg.setVisible(true);

					if (dlg.isOK())
					{
						range.setFrom(dlg.getFrom());
						range.setTo(dlg.getTo());
						getIpTableModel().fireTableDataChange();
						
					}
				}
			};
		}
		return editIPAction;
	}

	/**
	 * This method initializes newIPAction	
	 * 	
	 * @return javax.swing.Action	
	 */
	private Action getNewIPAction()
	{
		if (newIPAction == null) {
			newIPAction = new AbstractAction("Neu") {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// A new range starts as the full address space. The string constructor can
						// throw ParseException, which is logged and aborts the add.
						IPAdressRange range = new IPAdressRange("0.0.0.0", "255.255.255.255");

						IPRangeDialog dlg = new IPRangeDialog(owner);
						dlg.setModal(true);
						dlg.setFrom(range.getStart());
						dlg.setTo(range.getEnd());
						dlg.setLocationRelativeTo(MainPanel.this);
						dlg.setVisible(true);

						if(dlg.isOK())
						{
							range.setFrom(dlg.getFrom());
							range.setTo(dlg.getTo());
							// The range is added only on OK, so a cancelled dialog discards it.
							getIpTableModel().addRange(range);
						}

					} catch (ParseException x) {
						log.error("Caught Exception", x);
					}
				}
			};
		}
		return newIPAction;
	}

	/**
	 * This method initializes removeIPAction	
	 * 	
	 * @return javax.swing.Action	
	 */
	private Action getRemoveIPAction()
	{
		if (removeIPAction == null) {
			removeIPAction = new AbstractAction("Löschen") {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					if (JOptionPane.showConfirmDialog(MainPanel.this, "Wollen Sie die ausgewählten Elemente wirklich löschen?", "Löschen", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					{
						// Selected rows are turned into range objects before anything is removed,
						// because each removal shifts later row indices. For example, with rows 1
						// and 3 selected, removing row 1 first would move the old row 3 to index
						// 2.
						List<IPAdressRange> toRemove = new ArrayList<>();
						for (int row : getJTable().getSelectedRows())
						{
							toRemove.add(getIpTableModel().getIPAdressRange(row));
						}
						for (IPAdressRange range : toRemove)
						{
							getIpTableModel().removeRange(range);
						}
					}
				}
			};
		}
		return removeIPAction;
	}

	private IPRangeTableModel getIpTableModel()
	{
		if (ipTableModel == null) {
			ipTableModel = new IPRangeTableModel(new ArrayList<IPAdressRange>());
		}
		return ipTableModel;
	}

	@Override
	public void onActivate()
	{
		// Checks for null before isEmpty, so an empty or unset name disables Next.
		setNextButtonEnabled(getTextFieldName().getValue() != null && !getTextFieldName().getValue().isEmpty());
		
	}

	public String getServerName()
	{
		return getTextFieldName().getValue();
	}

	public void setDeploymentServer(DeploymentServerProxy server)
	{
		getTextFieldName().setValue(server.getName());
		// The proxy returns fresh IPAdressRange objects. Edits in the table therefore do not
		// change the server until the ranges are passed to DeploymentServerProxy.setIpRanges.
		setIpRanges(server.getIpRanges());
	}
	
	public List<IPAdressRange> getIpRanges() {
        List<IPAdressRange> ret = new ArrayList<>();
        // Collects the range of each table row in row order; an empty table gives an empty list.
        for(int i = 0; i < getIpTableModel().getRowCount(); i++) {
            
            ret.add(getIpTableModel().getIPAdressRange(i));
        }
        return ret;
    }
	
    public void setIpRanges(List<IPAdressRange> ranges){
        // Appends each range after any rows already in the table, with one addRange call per
        // range.
        for (IPAdressRange range : ranges) {
            getIpTableModel().addRange(range);
        }
    }

	
    
    
}
