/*
 * Shows a dialog listing the distinct, non-empty comments that one person has written on the
 * bookings of one bookable item, so that an earlier comment can be picked again. The constructor
 * collects and sorts the comments into list, builds the UI, preselects the current comment if it
 * is in the list, and then shows the dialog itself. OK, a double-click or Enter on the table
 * stores the selected row in textHistory and disposes the dialog. Cancel, Escape or closing the
 * window leave textHistory null, so the caller reads getTextHistory once the dialog has closed and
 * treats null as no choice.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.ComparatorString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class StundenbuchungKommentarHistory extends ParentModalDialog implements UIKonstanten{

    private final Translator dict;
	private JPanel jPanel;
	private JPanel jSouth ;
	private JxButton jBOk ;
	private JxButton jBCancel ;
	private JPanel center ;
	private JScrollPane scrollTableHistory;
	private TableModelHistory tableModelHistory ;
	private JxTable<String> tableHistory;
	private final LauncherInterface launcher;
	/**
	 * Stays null until ok() finds a selected row.
	 */
	private String textHistory;
	/**
	 * Sorted, duplicate-free comments; TableModelHistory reads this list directly as its row data.
	 */
	private final List<String> list;
	private final MeisGraphic graphic;
	/**
	 * Inner, non-static model with a single "Text" column, in which each row object is itself the
	 * comment string; it uses the outer dict and list, so both must be set before the table is
	 * built.
	 */
	public class TableModelHistory extends JxTableModel<String> {

		public TableModelHistory(LauncherInterface launcher) {
			super(launcher.getTranslator());
			addSpalte(dict.translate("Text"), null, String.class);
		}

		@Override
		protected List<String> getData() {
			return list;
		}

		@Override
		protected Object getValue(String obj, int col) {
			// Column 0 is the only column added in the constructor.
			switch (col) {
			case 0:
				return obj;
			default:
				return "???";
			}
		}
	}

	public StundenbuchungKommentarHistory(
			ModuleInterface moduleInterface,
			LauncherInterface launcher,
			IAbstractBuchbar buchung,
			Person person,
			String aktuellerKommentar,
			Window parentWindow
			) {
	    super(parentWindow, true);

		dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
    	setTitle(dict.translate("Auswahl Kommentar"));
		this.launcher = launcher;

		// The TreeSet removes duplicates and sorts by natural string order; for example, comments
		// "B", "A", "B" become the rows "A", "B".
		final Set<String> set = new TreeSet<String>();
		final List<Stundenbuchung> buchungen = buchung.getBuchungen();
		for(Iterator<Stundenbuchung> it = buchungen.iterator(); it.hasNext();) {
			final Stundenbuchung next = it.next();
			// Persons are compared by reference, so a booking only counts if it holds this exact
			// Person instance; null and empty comments are skipped, but a comment of only spaces
			// is kept.
			if (next.getPerson() == person &&
					next.getKommentar() != null &&
					next.getKommentar().length() > 0) {
				set.add(next.getKommentar());
			}
		}
		// Must be built before getJPanel, because creating the table makes the model read list.
		this.list = new ArrayList<String>(set);

		setContentPane(getJPanel());

		// Runs after setContentPane because tableHistory exists only then; it replaces the default
		// row-0 selection with the row equal to the current comment, if there is one.
		if (aktuellerKommentar != null && !aktuellerKommentar.trim().isEmpty()) {
			for(int i=0; i<list.size(); i++) {
				final String string = list.get(i);
				if (aktuellerKommentar.equals(string)) {
					tableHistory.setSelectionInterval(i, i);
					break;
				}
			}
		}

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		AbstractAction actionClose = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				StundenbuchungKommentarHistory.this.dispose();
			}};
		// Escape disposes the dialog without setting textHistory, just like Cancel.
		this.getRootPane().registerKeyboardAction(actionClose, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		pack();
		setLocationRelativeTo(parentWindow);
		setVisible(true);
	}


	private Container getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();

			jPanel.setLayout(new BorderLayout());

			final JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(), new Dimension(350,70), dict.translate("Kommentarhistorie"),
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jpanel,BorderLayout.NORTH);
			jPanel.add(getCenter(),BorderLayout.CENTER);
			jPanel.add(getSouth(), BorderLayout.SOUTH);
		}

		return jPanel;
	}

	private Component getCenter() {
		if (center == null) {
			center = new JPanel();
			center.add(getTableHistory());
		}
		return center;
	}

	private Component getSouth() {
		if(jSouth == null) {
			jSouth = new JPanel();
			jSouth.setPreferredSize(new Dimension(100,33));
			jBOk = new JxButton(launcher,"OK",dict,false);
			jBOk.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					ok();
				}
			});

			jBCancel = new JxButton(launcher,"Abbrechen",dict,false);
			jBCancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					setVisible(false);
					dispose();
				}
			});

			jSouth.add(jBOk, null);
			jSouth.add(jBCancel, null);
		}
		return jSouth;
	}

	private Component getTableHistory() {
		if (scrollTableHistory == null) {
			scrollTableHistory = new JScrollPane();

			tableModelHistory = new TableModelHistory(launcher);
			// The class name is passed as a string key for this table.
			tableHistory = new JxTable<String>(launcher,tableModelHistory,true, true, StundenbuchungKommentarHistory.class.getCanonicalName());
			tableHistory.setComparator(String.class, new ComparatorString(false));
			tableHistory.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			tableHistory.setRowSelectionAllowed(true);
			tableHistory.setColumnSelectionAllowed(false);
			tableHistory.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			tableHistory.setDefaultRenderer(String.class, new JxTableRenderer(launcher) {

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
						int row, int column) {
					// The cell shows the comment on one line, with newlines and tabs turned into
					// spaces, while the tooltip keeps the line breaks as HTML; for example, "a\nb"
					// shows as "a b" with the tooltip "<html>a<br>b</html>".
					Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (ret instanceof JLabel && value instanceof String) {
						JLabel ret1 = (JLabel) ret;
						String value1 = (String) value;
						String sBeVon = value1.replaceAll("\n", " ").replaceAll("\t", " ");
						ret1.setText(sBeVon);
						String tip = "<html>" + value1.replace("\n", "<br>").replace("\t", " ") + "</html>";
						ret1.setToolTipText(tip);
					}
					return ret;
				}
			});

			tableHistory.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						ok();
					}
				}
			});


			tableHistory.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						ok();
					}
				}

			});

			// Row 0 is preselected so that OK works at once; the constructor may move the
			// selection afterwards.
			tableHistory.setSelectionInterval(0, 0);
			scrollTableHistory.setViewportView(tableHistory);

		}
		return scrollTableHistory;
	}

	private void ok() {
		// If no row is selected, an error message is shown and the dialog stays open.
		final String history = tableHistory.getSelectedObject();
		if (history == null) {
			JOptionPane.showMessageDialog(
					this,
					dict.translate("Es wurde kein Kommentar ausgewählt."),
					dict.translate("Angaben fehlerhaft oder unvollständig"),
					JOptionPane.ERROR_MESSAGE
			);
		} else {
			this.textHistory = history;
			setVisible(false);
			dispose();
		}
	}

	public String getTextHistory() {
		return textHistory;
	}
}
