/*
 * Shows key figures for a capacity: six captioned text fields, for available hours, units produced
 * in total and per hour, and cost in total, per unit and per hour, sit above a table of states
 * with planned and booked hours. The constructor builds the whole layout at once, so every lazy
 * getter afterwards returns the instance already placed on the panel. Callers fill the fields and
 * the table model. Each table cell is rendered as a FormattedString that wraps the value in the
 * row's start and end tags, uses the row's color as background and picks black or white text by
 * perceived brightness.
 */
package de.belnevex.emps.msm.old.kapa.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.msm.old.model.tabelle.KapaInfoZustandTabelleItem;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Panel um genauere Informationen über die Kapazität anzugeben.
 * Angezeigt werden verfügbare Zeit, erzeugte Einheiten (gesamt und je Stunde)
 * sowie Kosten gesamt, je Stunde und je Einheit.
 *<p>
 * Eine Tabelle listet die Zustände mit geplanter und belegter Dauer auf.
 *<p>
 * <b>Benutzte Felder:</b>
 * <p>
 * {@link #msmInterface}
 */
public class KapaInfoPanel extends JMABPanel implements MsmInterface
{
	private static final long serialVersionUID = -890196996574309972L;

	private final MsmInterface msmInterface;
	/**
	 * Shared by both duration columns; created on first use.
	 */
	private DecimalFormat dezimal;
	private AscTable<KapaInfoZustandTabelleItem> tabelleZustand;
	private ListTableModel<KapaInfoZustandTabelleItem> tabelleModelZustand;
	private AscTextField<String> erzeugteEinheiten;
	private AscTextField<String> erzeugteEinheitenProStunde;
	private AscTextField<String> kostenGesamt;
	private AscTextField<String> kostenProEinheit;
	private AscTextField<String> kostenProStunde;
	private AscTextField<String> stundenGesamt;

	/**
	 * Calls initLayout immediately, so all text fields, the table and its model exist once
	 * construction ends.
	 */
	public KapaInfoPanel(MsmInterface msmInterface)
	{
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
	}

	/**
	 * Erstellt das Overview/Info Panel
	 */
	private void initLayout()
	{
		// Top block: a titled 3×2 grid, with hours and units on the first row and the three cost
		// figures on the second.
		JMABPanel panelKostenEinheiten = new JMABPanel(getLauncher());
		panelKostenEinheiten.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Allgemein")));
		panelKostenEinheiten.setLayout(new JxTableLayout(new double[][]
			{
					{JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL},
					{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
			}));
		panelKostenEinheiten.add(getTextFeldStundenGesamt(), "0,0");
		panelKostenEinheiten.add(getTextFeldErzeugteEinheiten(), "1,0");
		panelKostenEinheiten.add(getTextFeldErzeugteEinheitenProStunde(), "2,0");
		panelKostenEinheiten.add(getTextFeldKostenGesamt(), "0,1");
		panelKostenEinheiten.add(getTextFeldKostenProEinheit(), "1,1");
		panelKostenEinheiten.add(getTextFeldKostenProStunde(), "2,1");
		// The table sits in a scroll pane with a preferred size of 200×200, so long state lists
		// scroll instead of growing the panel.
		JxScrollPane zustandPane = new JxScrollPane(this.getLauncher(), getTabelleZustand());
		zustandPane.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Zustände")));
		zustandPane.setPreferredSize(new Dimension(200, 200));

		// A single full-width column with two preferred-height rows, general figures above and
		// states below.
		this.setLayout(new JxTableLayout(new double[][]{
				{JxTableLayout.FILL},
				{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
		}));
		add(panelKostenEinheiten, "0,0");
		add(zustandPane, "0,1");
	}

	/**
	 * Each text field getter builds its field once, with a translated caption, and reuses it
	 * afterwards.
	 */
	public AscTextField<String> getTextFeldStundenGesamt()
	{
		if (stundenGesamt == null)
		{
			stundenGesamt = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			stundenGesamt.setCaption(getTranslator().translate("Verfügbare Zeit (h)"));
		}
		return stundenGesamt;
	}

	public AscTextField<String> getTextFeldErzeugteEinheiten()
	{
		if (erzeugteEinheiten == null)
		{
			erzeugteEinheiten = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			erzeugteEinheiten.setCaption(getTranslator().translate("Erzeugte Einheiten (gesamt)"));
		}
		return erzeugteEinheiten;
	}

	public AscTextField<String> getTextFeldErzeugteEinheitenProStunde()
	{
		if (erzeugteEinheitenProStunde == null)
		{
			erzeugteEinheitenProStunde = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			erzeugteEinheitenProStunde.setCaption(getTranslator().translate("Erzeugte Einheiten (h)"));
		}
		return erzeugteEinheitenProStunde;
	}

	public AscTextField<String> getTextFeldKostenGesamt()
	{
		if (kostenGesamt == null)
		{
			kostenGesamt = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			kostenGesamt.setCaption(getTranslator().translate("Kosten (gesamt)"));
		}
		return kostenGesamt;
	}

	public AscTextField<String> getTextFeldKostenProStunde()
	{
		if (kostenProStunde == null)
		{
			kostenProStunde = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			kostenProStunde.setCaption(getTranslator().translate("Kosten (h)"));
		}
		return kostenProStunde;
	}

	public AscTextField<String> getTextFeldKostenProEinheit()
	{
		if (kostenProEinheit == null)
		{
			kostenProEinheit = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			kostenProEinheit.setCaption(getTranslator().translate("Kosten (Einheit)"));
		}
		return kostenProEinheit;
	}

	public AscTable<KapaInfoZustandTabelleItem> getTabelleZustand()
	{
		if (tabelleZustand == null)
		{
			// Single selection and AUTO_RESIZE_ALL_COLUMNS spread the width across the three
			// columns.
			tabelleZustand = new GenericTableBuilder(getLauncher(), getLauncher().getTranslator()).get();
			tabelleZustand.setModel(getTabelleModelZustand());
			tabelleZustand.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			tabelleZustand.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return tabelleZustand;
	}

	public ListTableModel<KapaInfoZustandTabelleItem> getTabelleModelZustand()
	{
		if (tabelleModelZustand == null)
		{
			// Column order is fixed by the addColumn calls: name, planned hours, booked hours.
			tabelleModelZustand = new ListTableModel<KapaInfoZustandTabelleItem>();
			tabelleModelZustand.addColumn(getZustandName());
			tabelleModelZustand.addColumn(getZustandDauerSoll());
			tabelleModelZustand.addColumn(getZustandDauerIst());
		}
		return tabelleModelZustand;
	}

	private ColumnDelegate<KapaInfoZustandTabelleItem> getZustandName()
	{
		ColumnValue<KapaInfoZustandTabelleItem> result = new ColumnValue<KapaInfoZustandTabelleItem>()
		{

			@Override
			public Object getValue(KapaInfoZustandTabelleItem e)
			{
				// Start and end tags come from the row item and enclose the plain name; colors
				// come from the row's color.
				return new FormattedString(e.getStartTag() + e.getName() + e.getEndTag(), getForeground(e), getBackground(e));
			}
		};
		return new ColumnDelegate<KapaInfoZustandTabelleItem>(FormattedString.class, "Name", result);    //TODO: Translate
	}

	private ColumnDelegate<KapaInfoZustandTabelleItem> getZustandDauerSoll()
	{
		ColumnValue<KapaInfoZustandTabelleItem> result = new ColumnValue<KapaInfoZustandTabelleItem>()
		{

			@Override
			public Object getValue(KapaInfoZustandTabelleItem e)
			{
				// Planned hours pass through getDezimalFormat before being wrapped, so 12.5 shows
				// as "12.50".
				return new FormattedString(e.getStartTag() + getDezimalFormat().format(e.getStundenSoll()) + e.getEndTag(), getForeground(e), getBackground(e));
			}
		};
		return new ColumnDelegate<KapaInfoZustandTabelleItem>(FormattedString.class, "Dauer Planung (h)", result);    //TODO: Translate
	}

	private ColumnDelegate<KapaInfoZustandTabelleItem> getZustandDauerIst()
	{
		ColumnValue<KapaInfoZustandTabelleItem> result = new ColumnValue<KapaInfoZustandTabelleItem>()
		{

			@Override
			public Object getValue(KapaInfoZustandTabelleItem e)
			{
				return new FormattedString(e.getStartTag() + getDezimalFormat().format(e.getStundenIst()) + e.getEndTag(), getForeground(e), getBackground(e));
			}
		};
		return new ColumnDelegate<KapaInfoZustandTabelleItem>(FormattedString.class, "Dauer Belegung (h)", result);    //TODO: Translate
	}

	/**
	 * The row color is used directly; when it is null, the foreground is null too.
	 */
	private Color getBackground(KapaInfoZustandTabelleItem e)
	{
		return e.getColor();
	}

	/**
	 * Picks a readable text color against the row color from a weighted perceived brightness.
	 */
	private Color getForeground(KapaInfoZustandTabelleItem e)
	{
		Color background = e.getColor();
		if (background != null)
		{
			// Weights 0.241, 0.691 and 0.068 favour green: pure red (255,0,0) gives about 125 and
			// gets white text, yellow (255,255,0) about 246 and gets black, mid grey (128,128,128)
			// exactly 128 and gets white.
			int brightness = (int) Math.sqrt(
					background.getRed() * background.getRed() * 0.241 +
							background.getGreen() * background.getGreen() * 0.691 +
							background.getBlue() * background.getBlue() * 0.068);
			return brightness < 130 ? Color.WHITE : Color.BLACK;
		}

		// Rows without a color get no explicit foreground.
		return null;
	}

	public DecimalFormat getDezimalFormat()
	{
		if (dezimal == null)
		{
			// Always two decimals and at least one integer digit: 0 becomes "0.00"; the decimal
			// separator follows the default locale.
			dezimal = new DecimalFormat("#0.00");
		}
		return dezimal;
	}

	/**
	 * All four MsmInterface methods delegate to the wrapped msmInterface; the translator comes
	 * from its launcher.
	 */
	public LauncherInterface getLauncher()
	{
		return this.msmInterface.getLauncher();
	}

	public ModuleInterface getModuleInterface()
	{
		return this.msmInterface.getModuleInterface();
	}

	public MsmFramePresenter getFramePresenter()
	{
		return this.msmInterface.getFramePresenter();
	}

	public Translator getTranslator()
	{
		return getLauncher().getTranslator();
	}
}
