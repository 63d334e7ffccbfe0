/*
 * Table model that lists the product-administration rows for one structure object and loads them
 * in the background. The constructor registers six columns: count, icon, structure number, short
 * code, number and name. Each column builds a formatted cell from the row and uses the same
 * tooltip helper. The count column reads through the injected AnzahlInterface, so updateAnzahl
 * writes through that interface and then fires a row update. setObject clears the list, blocks the
 * UI with a waiting dialog and a glass pane, and fetches rows on a SwingWorker, so
 * setParentWindow, setRootPane and setPaamElementTyp should be set before it is called.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProduktverwaltungDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Window;
import java.util.List;

import javax.swing.JRootPane;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProduktverwaltungTableModel extends ListTableModel<ProduktverwaltungDataCollection> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ProduktverwaltungTableModel.class);
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Read by the count column and written by updateAnzahl, so counts are read and changed in one
	 * place.
	 */
	private final AnzahlInterface anzahlInterface;
	/**
	 * Owner of the waiting dialog shown by setObject; null until setParentWindow is called.
	 */
	private Window parentWindow;
	/**
	 * Root pane whose glass pane blocks input while rows load; setObject needs it to be set first.
	 */
	private JRootPane rootPane;
	/**
	 * Passed to the server query on the worker thread when doInBackground runs, not when setObject
	 * is called.
	 */
	private PaamElementTyp paamElementTyp;

	public ProduktverwaltungTableModel(
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			final AnzahlInterface anzahlInterface) {
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.anzahlInterface = anzahlInterface;

		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.ANZAHL(true), new ColumnValue<ProduktverwaltungDataCollection>() {
			@Override
			public Object getValue(ProduktverwaltungDataCollection zeile) {
				// The count comes from anzahlInterface rather than from the row, so it shows the
				// latest value stored through updateAnzahl.
				return new FormattedNumber(anzahlInterface.getAnzahl(zeile), getForegroundColor(zeile), getBackgroundColor(zeile));
			}

			@Override
			public String getTooltipText(ProduktverwaltungDataCollection zeile) {
				return getToolTipText(zeile);
			}
		}));

		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<ProduktverwaltungDataCollection>() {
			@Override
			public Object getValue(ProduktverwaltungDataCollection zeile) {
				JxImageIcon retIcon = null;
				// A Byte[] is unboxed into a byte[] first; anything that is not a byte array is
				// cast to String and resolved to a stock icon.
				if ((zeile.getIcon() instanceof byte[]) || (zeile.getIcon() instanceof Byte[])) {
					final byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
					retIcon = new JxImageIcon(icon);
				} else {
					// A value that is neither a byte array nor a String fails this cast with a
					// ClassCastException.
					retIcon = defaultPaamBaumelementInfoInterface.getIcon(((String) zeile.getIcon()), zeile.getIsKategorie(),
							zeile.getIsUnterelement(), false, false, false);
				}

				return new FormattedIcon(getForegroundColor(zeile), getBackgroundColor(zeile), retIcon);
			}

			@Override
			public String getTooltipText(ProduktverwaltungDataCollection zeile) {
				return getToolTipText(zeile);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<ProduktverwaltungDataCollection>() {
			@Override
			public Object getValue(ProduktverwaltungDataCollection zeile) {

				return new FormattedString(zeile.getStrukturnummerFull(), getForegroundColor(zeile), getBackgroundColor(zeile));
			}

			@Override
			public String getTooltipText(ProduktverwaltungDataCollection zeile) {
				return getToolTipText(zeile);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<ProduktverwaltungDataCollection>() {
			@Override
			public Object getValue(ProduktverwaltungDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichen(), getForegroundColor(zeile), getBackgroundColor(zeile));
			}

			@Override
			public String getTooltipText(ProduktverwaltungDataCollection zeile) {
				return getToolTipText(zeile);
			}
		}));

		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.NR(true), new ColumnValue<ProduktverwaltungDataCollection>() {
			@Override
			public Object getValue(ProduktverwaltungDataCollection zeile) {
				return new FormattedNumber(zeile.getNummer(), getForegroundColor(zeile), getBackgroundColor(zeile));
			}

			@Override
			public String getTooltipText(ProduktverwaltungDataCollection zeile) {
				return getToolTipText(zeile);
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<ProduktverwaltungDataCollection>() {
			@Override
			public Object getValue(ProduktverwaltungDataCollection zeile) {
				return new FormattedString(zeile.getName(), getForegroundColor(zeile), getBackgroundColor(zeile));
			}

			@Override
			public String getTooltipText(ProduktverwaltungDataCollection zeile) {
				return getToolTipText(zeile);
			}
		}));
	}

	private Color getBackgroundColor(ProduktverwaltungDataCollection zeile) {
		if (!zeile.isZuweisbar()) {
			return null;
		}

		return null;
	}

	private Color getForegroundColor(ProduktverwaltungDataCollection zeile) {
		if (!zeile.isZuweisbar()) {
			return null;
		}

		return null;
	}

	/**
	 * Shared by every column, so the whole row shows one tooltip; rows that are not assignable
	 * show a fixed translated warning under their name instead of their description.
	 */
	private String getToolTipText(ProduktverwaltungDataCollection zeile) {
		String toolTipText = null;
		if (!zeile.isZuweisbar()) {
			toolTipText = MultiLineToolTipUI.getToolTipText(zeile.getName(), TranslatorTextePaam.ELEMENT_KANN_NICHT_HINZUGEFUEGT_WERDEN_TEXT(true));
		} else {
			toolTipText = MultiLineToolTipUI.getToolTipText(zeile.getName(), zeile.getBeschreibung());
		}
		return toolTipText;
	}

	private Window getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(Window parentWindow) {
		this.parentWindow = parentWindow;
	}

	public void setRootPane(JRootPane rootPane) {
		this.rootPane = rootPane;
	}

	public JRootPane getRootPane() {
		return rootPane;
	}

	public void setPaamElementTyp(PaamElementTyp paamElementTyp) {
		this.paamElementTyp = paamElementTyp;
	}

	public PaamElementTyp getPaamElementTyp() {
		return paamElementTyp;
	}

	/**
	 * Existing rows are cleared first, so a null argument leaves the table empty; otherwise new
	 * rows arrive asynchronously once the server call returns.
	 */
	public synchronized void setObject(final ProduktverwaltungsInterface produktverwaltungsInterface) {
		if (!isEmpty()) {
			clear();
		}

		if (produktverwaltungsInterface == null) {
			return;
		}

		// The dialog and glass pane are shown on the calling thread before the worker starts and
		// are removed in done().
		final WaitingDialog waitingDialog = new WaitingDialog(getParentWindow(), launcherInterface.getTranslator(), TranslatorTextePaam.DATEN(true));
		waitingDialog.setVisible(true);
		final GlassPane glassPane = GlassPane.getInstance(getRootPane(), true);
		glassPane.setOpaque(true);
		glassPane.setVisible(true);

		SwingWorker<List<ProduktverwaltungDataCollection>, Void> worker = new SwingWorker<List<ProduktverwaltungDataCollection>, Void>() {
			@Override
			protected List<ProduktverwaltungDataCollection> doInBackground() throws Exception {
				// Runs off the event thread, so the server call does not freeze the UI while the
				// dialog is visible.
				return launcherInterface.getDataserver()
						.getPaamManagement().getProduktverwaltungDataCollection(produktverwaltungsInterface, getPaamElementTyp());
			}

			@Override
			protected void done() {
				// done() runs on the event thread, so rows are added on the Swing thread; get()
				// rethrows a failed fetch, which is only logged and leaves the table empty.
				try {
					addAll(get());
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}

				// This cleanup comes after the try, so the dialog and glass pane are removed even
				// when loading or adding failed.
				waitingDialog.dispose();
				super.done();
				glassPane.setVisible(false);
				glassPane.setOpaque(false);
			}

		};

		worker.execute();
	}

	public ProduktverwaltungDataCollection getObjectOfRow(int index) {
		return get(index);
	}

	/**
	 * Linear scan that returns the first row whose id matches the element's, or null when none
	 * matches.
	 */
	public ProduktverwaltungDataCollection getObjectOfPaamBaumelement(PaamBaumelement paamBaumelement) {
		for (ProduktverwaltungDataCollection produktverwaltungZeile : this) {
			if (produktverwaltungZeile.getId() == paamBaumelement.getId()) {
				return produktverwaltungZeile;
			}
		}
		return null;
	}

	public void updateAnzahl(int anzahl, int rowIndex, int columnIndex) {
		anzahlInterface.setAnzahl(anzahl, getObjectOfRow(rowIndex));
		// The table is not told about the change through the row, so the row is repainted
		// explicitly and the count column reads anzahlInterface again.
		super.fireTableRowsUpdated(rowIndex, rowIndex);
	}

	public int getAnzahlOf(ProduktverwaltungDataCollection produktverwaltungZeile) {
		return anzahlInterface.getAnzahl(produktverwaltungZeile);
	}
}
