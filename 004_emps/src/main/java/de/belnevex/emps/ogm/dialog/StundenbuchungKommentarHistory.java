/*
 * Shows a dialog listing the distinct, non-empty comments that one person has already used on
 * bookings of one bookable item, lets the user pick one, and exposes the pick through
 * getTextHistory. The constructor first gathers and sorts the comments into list. It then builds
 * the panel tree lazily through the get* methods, preselects the current comment and shows the
 * dialog. OK, a double-click and Enter all go through ok(), the only place that sets the result.
 * Cancel, Escape and closing the window therefore leave the result null.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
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
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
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

public class StundenbuchungKommentarHistory extends ParentModalDialog implements UIKonstanten {

	private final Translator dict;
	private JPanel jPanel = null;

	private JPanel jSouth = null;

	private JxButton jBOk = null;
	private JxButton jBCancel = null;
	private JPanel center = null;
	private JScrollPane scrollTableHistory = null;

	private TableModelHistory tableModelHistory = null;
	private JxTable<String> tableHistory = null;

	private final LauncherInterface launcher;
	/**
	 * Chosen comment; it stays null unless ok() accepts a selection, so null tells the caller the
	 * dialog was left without choosing.
	 */
	private String textHistory;

	/**
	 * Single-column model whose rows are the outer list. It reads the outer dict and list, so it
	 * may only be created after the constructor has assigned both.
	 */
	@SuppressWarnings("serial")
	public class TableModelHistory extends JxTableModel<String> {

		public TableModelHistory(LauncherInterface launcher) {
			super(launcher.getTranslator());
			addSpalte(dict.translate("Text"), null, String.class);
		}

		@Override
		protected List<String> getData() {
			return list;
		}

		/**
		 * Only column 0 is registered, so any other index falls through to a placeholder string.
		 */
		@Override
		protected Object getValue(String obj, int col) {
			switch (col) {
			case 0:
				return obj;
			default:
				return "???";
			}
		}
	}

	/**
	 * Sorted, duplicate-free comments shown as table rows; the constructor fills it once before
	 * building the table.
	 */
	private final List<String> list;
	private final MeisGraphic graphic;

	public StundenbuchungKommentarHistory(final ModuleInterface moduleInterface, final LauncherInterface launcher,
			final IAbstractBuchbar buchbar, final Person person, final String aktuellerKommentar, final Window parentWindow) {
		super(parentWindow, true);

		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		setTitle(dict.translate("Auswahl Kommentar"));

		this.launcher = launcher;

		// The TreeSet drops repeated comments and orders them by String natural order. For
		// example, bookings commented "b", "a", "b" yield the rows "a", "b".
		Set<String> set = new TreeSet<String>();
		List<Stundenbuchung> buchungen = buchbar.getBuchungen();
		for (Stundenbuchung stundenbuchung : buchungen) {
			// Only bookings whose person is the very same object as the given person count,
			// because this is a reference comparison. Null or empty comments are ignored, while
			// whitespace-only comments are kept.
			if (stundenbuchung.getPerson() == person && stundenbuchung.getKommentar() != null
					&& stundenbuchung.getKommentar().length() > 0) {
				set.add(stundenbuchung.getKommentar());
			}
		}
		this.list = new ArrayList<String>(set);

		// Builds the whole component tree, including tableHistory. This must follow the filling of
		// list because the model reads it, and it must precede the preselection below, which needs
		// the table.
		setContentPane(getJPanel());

		// aktuellen Kommentar vorauswählen
		if (aktuellerKommentar != null && !aktuellerKommentar.trim().isEmpty()) {
			// Looks for an exact, case-sensitive match of the untrimmed text. If none is found,
			// the first row selected during building stays selected.
			for (int i = 0; i < list.size(); i++) {
				String string = list.get(i);
				if (aktuellerKommentar.equals(string)) {
					tableHistory.setSelectionInterval(i, i);
					break;
				}
			}
		}
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);

		AbstractAction actionClose = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}

		};
		// Escape anywhere in the window closes the dialog without setting a result.
		getRootPane().registerKeyboardAction(actionClose,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		pack();
		setLocationRelativeTo(parentWindow);
		setVisible(true);
	}

	/**
	 * Lazily builds the root panel with the header picture on top, the table in the centre and the
	 * buttons below. Repeated calls return the same panel.
	 */
	private Container getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			final JPanel jp = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(), new Dimension(350, 70),
					dict.translate("Kommentarhistorie"), JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jp, BorderLayout.NORTH);
			jPanel.add(getCenter(), BorderLayout.CENTER);
			jPanel.add(getSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * The scroll pane sits in a default FlowLayout panel, so it keeps its preferred size instead
	 * of stretching.
	 */
	private Component getCenter() {
		if (center == null) {
			center = new JPanel();
			center.add(getTableHistory());
		}
		return center;
	}

	/**
	 * This method initializes jSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private Component getSouth() {
		if (jSouth == null) {
			jSouth = new JPanel();
			jSouth.setPreferredSize(new java.awt.Dimension(100, 33));
			// OK validates and stores the selection through ok(); Cancel closes without touching
			// textHistory.
			jBOk = new JxButton(launcher, "OK", dict, false);
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt) {
					ok();
				}
			});
			jBCancel = new JxButton(launcher, "Abbrechen", dict, false);
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
			jSouth.add(jBOk, null);
			jSouth.add(jBCancel, null);
		}
		return jSouth;
	}

	/**
	 * Creates the model, table, renderer and input listeners once and returns the scroll pane. The
	 * tableHistory field is only usable after this has run.
	 */
	private Component getTableHistory() {
		if (scrollTableHistory == null) {
			scrollTableHistory = new JScrollPane();

			tableModelHistory = new TableModelHistory(launcher);
			tableHistory = new JxTable<String>(launcher, tableModelHistory, true, true, StundenbuchungKommentarHistory.class.getCanonicalName());
			// Single selection keeps getSelectedObject down to one row; the String column is
			// sorted with ComparatorString(false).
			tableHistory.setComparator(String.class, new ComparatorString(false));
			tableHistory.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			tableHistory.setRowSelectionAllowed(true);
			tableHistory.setColumnSelectionAllowed(false);
			tableHistory.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
			
			// Flattens multi-line comments to one line in the cell, so "a\nb\tc" shows as "a b c".
			// The tooltip keeps the line breaks as <br> inside HTML.
			tableHistory.setDefaultRenderer(String.class, new JxTableRenderer(launcher) {

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column) {
					Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (tableCellRendererComponent instanceof JLabel && value instanceof String) {
						JLabel label = (JLabel) tableCellRendererComponent;
						String string = (String) value;
						String text = string.replaceAll("\n", " ").replaceAll("\t", " ");
						label.setText(text);
						String tooltip = "<html>"+string.replace("\n", "<br>").replace("\t", " ")+"</html>";
						label.setToolTipText(tooltip);
					}
					
					return tableCellRendererComponent;
				}
			});

			// A left double-click or Enter on the table accepts the selected row the same way the
			// OK button does.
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

			// Selects the first row by default so OK works without a click; the constructor may
			// later move the selection to the current comment.
			tableHistory.setSelectionInterval(0, 0);

			scrollTableHistory.setViewportView(tableHistory);
		}
		return scrollTableHistory;
	}

	/**
	 * With no selection it shows an error and keeps the dialog open; otherwise it stores the text
	 * and closes the dialog.
	 */
	private void ok() {
		// ausgewählten Kommentar übernehmen
		String history = tableHistory.getSelectedObject();
		if (history == null) {
			JOptionPane.showMessageDialog(this, dict.translate("Es wurde kein Kommentar ausgew\u00e4hlt."),
					dict.translate("Angaben fehlerhaft oder unvollst\u00e4ndig"), JOptionPane.ERROR_MESSAGE);
		} else {
			this.textHistory = history;
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * Returns the chosen comment, or null when the dialog was closed without going through ok().
	 */
	public String getTextHistory() {
		return textHistory;
	}

}
