/*
 * A dialog that lists ServerScore entries for document servers, with one column per scoring
 * criterion and a total, sorted by the total. The constructor stores its inputs and calls init.
 * init lays out a header picture, the table and an OK-only button bar, shows the dialog, and then
 * starts a ControlleableThread. That thread runs Refresh, which fires a table data change so every
 * cell is read again from the ServerScore objects. Both the OK button and the window's close
 * button go through close, which hides the dialog, stops the refresh thread and disposes the
 * dialog.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.Threadable;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.dms.ServerScore;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;

public class DokumentenServerBewertungen extends JMABDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * S is the margin and gap size in the TableLayout; F and P are short names for fill and
	 * preferred sizing.
	 */
	private static final int S = 3;
	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;

	private final JFrame parent;
	private final List<ServerScore> bewertungen;
	private final LauncherInterface launcher;
	private final Translator translator;

	private JxTable<Object> table;
	private DokumentenServerBewertungenTableModel tableModel;
	private JxScrollPane scrollPane;
	private ControlleableThread refreshThread;

	/**
	 * doInThread does nothing; doInThreadUntilStop only signals a data change, so the refresh work
	 * comes down to recomputing every cell through getValue.
	 */
	private class Refresh implements Threadable {
		public void doInThread() {
		}

		public void doInThreadUntilStop() {
			tableModel.fireTableDataChanged();
		}
	}

	public class DokumentenServerBewertungenTableModel extends JxTableModel<ServerScore> {
		private static final long serialVersionUID = 1L;

		public static final int SPALTE_SERVER = 0;
		public static final int SPALTE_ERREICHBARKEIT = 1;
		public static final int SPALTE_FEHLER = 2;
		public static final int SPALTE_ENTFERNUNG = 3;
		public static final int SPALTE_VERBINDUNGSZEIT = 4;
		public static final int SPALTE_SUMME = 5;

		/**
		 * Holds the same list reference the dialog was given, so changes to those ServerScore
		 * objects appear on the next refresh.
		 */
		private final List<ServerScore> bewertungen;

		protected DokumentenServerBewertungenTableModel(Translator translator, List<ServerScore> bewertungen) {
			super(translator);
			this.bewertungen = bewertungen;

			addSpalte(translator.translate("Dokumentenserver"), translator.translate("Name des Dokumentenservers"), DokumentenServer.class);
			addSpalte(translator.translate("Erreichbarkeit"), translator.translate("Bewertung der Erreichbarkeit des Servers"), Integer.class);
			addSpalte(translator.translate("Fehler"), translator.translate("Bewertung der Fehlerhäufigkeit"), Integer.class);
			addSpalte(translator.translate("Entfernung"), translator.translate("Statische Bewertung der Entfernung zwischen Client und Server aus Sicht des Netzwerks"), Integer.class);
			addSpalte(translator.translate("Verbindungszeit"), translator.translate("Mittlere Bewertung der Verbindunszeit zum Server"), Integer.class);
			addSpalte(translator.translate("Summe"), translator.translate("Summe aller Bewertungen"), Integer.class);
		}

		protected List<ServerScore> getData() {
			return bewertungen;
		}

		@Override
		protected Object getValue(ServerScore obj, int col) {
			switch(col) {
			case SPALTE_SERVER:
				return obj.getDokumentenServer().getName();
			case SPALTE_ERREICHBARKEIT:
				return obj.calculateErreichbarkeit();
			case SPALTE_FEHLER:
				return obj.calculateFehler();
			case SPALTE_ENTFERNUNG:
				return obj.calculateEntfernung();
			case SPALTE_VERBINDUNGSZEIT:
				return obj.calculateVerbindungszeiten();
			case SPALTE_SUMME:
				return obj.getScore();
			}
			return null;
		}

	}

	public DokumentenServerBewertungen(LauncherInterface launcher, JFrame parent, List<ServerScore> bewertungen) {
		super(launcher);
		this.launcher = launcher;
		this.parent = parent;
		this.bewertungen = bewertungen;
		this.translator = launcher.getTranslator();

		init();
	}

	private void init() {
		setIconImage(launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getImage());

		int sizeX = 500;
		int sizeY = 500;
		setSize(sizeX, sizeY);
		setLocationRelativeTo(parent);
		setTitle(translator.translate("Dokumentenserverbewertungen"));

		// Columns: margin, filling content, margin. Rows: margin, header, table that takes the
		// spare height, button bar, margin. Cells "1 1" to "1 3" are therefore the middle column.
		double[][] sizes = {
				{S, F, S},
				{S, P, F, P, S},
		};

		TableLayout layout = new TableLayout(sizes);
		layout.setHGap(S);
		layout.setVGap(S);
		setLayout(layout);

		JPanel dialogheader = launcher.getGraphic().getGraphicsDialog()
				.getDialogPicture(launcher.getGraphic().getIconsForDokumentenmanagement().getDokument(),
						new Dimension(250, 70),
						translator.translate("Dokumentenserverbewertungen"),
						JxHintergrundPanel.PICTURE_GREY);
		add(dialogheader, "1 1");

		tableModel = new DokumentenServerBewertungenTableModel(translator, bewertungen);
		// The name passed here is the key under which this table's settings are stored.
		table = new JxTable<Object>(launcher, tableModel, true, "DMS.Bewertungen");
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The initial sort is on the total column, so servers are ordered by their overall score.
		table.setSortedColumn(DokumentenServerBewertungenTableModel.SPALTE_SUMME, 1);

		scrollPane = new JxScrollPane(launcher);
		scrollPane.setViewportView(table);
		scrollPane.setPreferredSize(new Dimension(450, 100));
		add(scrollPane, "1 2");

		// Only an OK button is kept, and it closes the dialog the same way the window's close
		// button does.
		OkAbbrButtonPanel buttonPanel = new OkAbbrButtonPanel(false);
		buttonPanel.removeAbbrechenButton();
		buttonPanel.addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				close();
			}
		});
		add(buttonPanel, "1 3");

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Closing the window also goes through close, so the refresh thread is stopped there too,
		// not only when OK is pressed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				close();
			}
		});


		setVisible(true);

		// The thread is created after setVisible, so refreshes begin only once the dialog is
		// shown; close relies on this field being set.
		refreshThread = new ControlleableThread("DokumentenserverbewertungenRefresh", new Refresh(), 10*1000);
		refreshThread.start();
	}

	/**
	 * The dialog is hidden first, then the refresh thread is stopped so it no longer fires
	 * updates, and the dialog is disposed last.
	 */
	public void close() {
		setVisible(false);
		refreshThread.stop();
		dispose();
	}

}
