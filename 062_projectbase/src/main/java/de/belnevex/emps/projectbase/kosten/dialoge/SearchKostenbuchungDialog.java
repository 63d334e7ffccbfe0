/*
 * Opens a document-modal search for cost postings and hands the chosen one to the APM module. The
 * constructor builds the layout, disables OK until a row is selected, wires OK to openAPM and then
 * shows the dialog. Every text change in the pattern field runs search. search queries the server
 * and switches the scroll pane's view between the results table and a panel saying nothing
 * matched. selectedObject is shared by the table's selection listener, its double-click handler
 * and openAPM.
 */
package de.belnevex.emps.projectbase.kosten.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.projectbase.kosten.table.KostenbuchungTableModel;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SearchKostenbuchungDialog extends ProjektDialog {

	private JMABPanel mainPanel;
	private JxTextField fSuchMuster;
	private JxScrollPane scrPaneResult;
	private JMABPanel resultPanel;
	private JxTable<KostenBuchung> kostenbuchungTable;
	private KostenbuchungTableModel kostenbuchungTableModel;
	/**
	 * Posting selected in the table. While it is null, the OK button stays disabled and openAPM
	 * does nothing.
	 */
	protected KostenBuchung selectedObject;
	private JMABPanel leerPanel;
	private JLabel label;
	private String labelText;
	
	
	
	public SearchKostenbuchungDialog(final ModuleInterface modInterface,
			final LauncherInterface launcher, final Frame parent) {
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Buchungssuche"), Dialog.ModalityType.DOCUMENT_MODAL,
				new Dimension(800, 600), true, true);

		initLayout();
		
		// OK stays disabled until the table selection listener sees a posting.
		setEnabledOkButton(false);
		
		addOKButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openAPM();
			}});

		// Shown last, so the dialog is fully built and wired when it appears.
		setVisible(true);

	}
	
	/**
	 * Hands the selected posting to the APM module under the OBJECT key. Does nothing when no
	 * posting is selected.
	 */
	private void openAPM()
	{
		if(selectedObject!=null)
		{
			HashMap<Integer, Object>paramMap = new HashMap<Integer, Object>();
			paramMap.put(ModuleInterface.OBJECT, selectedObject);
			launcher.launchModule("APM", paramMap);
		}
	}
	
	@Override
	protected Component getMainPanel() {
		// Built once and cached, so later calls return the same panel and register no second set
		// of listeners.
		if (mainPanel == null) {
			
			TableLayout layout = new TableLayout(new double[][] {
					{ 5, TableLayout.FILL, 5 },
					{ TableLayout.PREFERRED, TableLayout.FILL } });
			layout.setHGap(5);
			layout.setVGap(5);

			mainPanel = new JMABPanel(launcher, layout );
			
			
			fSuchMuster = new JxTextField(launcher, tr("Suchmuster"), translator, 50,
					0);
			// Each text change runs a full server search, so results follow typing without a
			// search button.
			fSuchMuster.addTextChangedListener(new TextChangedListener(){
				@Override
				public void textChanged(String text) {
					search();
				}});
			
			kostenbuchungTableModel = new KostenbuchungTableModel(
					launcher);
			kostenbuchungTable = new JxTable<KostenBuchung>(launcher,
					kostenbuchungTableModel, true, this.getClass()
							.getCanonicalName() + "apald");
			
			kostenbuchungTable.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Tracks the table selection so OK is enabled exactly while a posting is
					// selected.
					selectedObject = kostenbuchungTable.getSelectedObject();
					setEnabledOkButton((selectedObject != null));
				}
			});
			
			kostenbuchungTable.addMouseListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					// A left double-click reads the selection again and opens the posting at once,
					// just as pressing OK would.
					if (e.getButton() == MouseEvent.BUTTON1
							&& e.getClickCount() == 2) {
						selectedObject = kostenbuchungTable.getSelectedObject();
						setEnabledOkButton((selectedObject != null));
						openAPM();
					}
				}
			});
			scrPaneResult = new JxScrollPane(launcher, kostenbuchungTable);
			
			
			label = new JLabel();
			label.setHorizontalAlignment(SwingConstants.CENTER);
			// Prefix of the empty-result message; search appends the typed pattern.
			labelText = tr("Kein Suchergebnis für ");
		
			// Replaces the table in the viewport when a search finds nothing.
			leerPanel = new JMABPanel(launcher, new BorderLayout());
			leerPanel.add(label, BorderLayout.CENTER);
			
			
			
			resultPanel = new JMABPanel(launcher, new BorderLayout());
			resultPanel.setBorder(BorderFactory.createTitledBorder(tr("Suchergebnis")));
			resultPanel.add(scrPaneResult, BorderLayout.CENTER);
			
			mainPanel.add(fSuchMuster, "1,0");
			mainPanel.add(resultPanel, "1,1");

		}
		return mainPanel;
	}
	
	/**
	 * Queries the server with the current field text. An empty result puts leerPanel in the
	 * viewport; for the pattern xyz, the label shows the prefix followed by xyz. Otherwise the
	 * model receives the new rows and the table is put back, because an earlier empty search may
	 * have replaced it.
	 */
	protected void search() {
		List<KostenBuchung> searchKostenbuchung = server.getPM().searchKostenbuchung(fSuchMuster.getText());
		if(searchKostenbuchung.isEmpty())
		{
			label.setText(labelText + (fSuchMuster.getText()));
			scrPaneResult.setViewportView(leerPanel);
		}else{
			kostenbuchungTableModel.setData(searchKostenbuchung);
			scrPaneResult.setViewportView(kostenbuchungTable);
		}
		
		
	}

}
