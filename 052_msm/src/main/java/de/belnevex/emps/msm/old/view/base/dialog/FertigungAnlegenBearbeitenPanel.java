/*
 * Builds an entry form for creating or editing a Planungseinheit together with its list of states.
 * The left half holds number, name, end date and duration fields; the right half holds a
 * single-selection table of ZustandTableItem rows with entry fields beneath it. The constructor
 * lays everything out at once, and each field, button, the table and its model are created lazily
 * on the first getter call and then reused. No listeners or data loading are set up here, so
 * callers fill and read the components through the public getters and attach actions to the add
 * and remove buttons. Context objects come from the wrapped MsmInterface.
 */
package de.belnevex.emps.msm.old.view.base.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.msm.old.model.tabelle.ZustandTableItem;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.awt.Dimension;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class FertigungAnlegenBearbeitenPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -2655521965171810410L;

	private final MsmInterface msmInterface;

	/**
	 * Planungseinheit fields: the number is typed as Long, name and end date as plain text, and
	 * the duration as Double.
	 */
	private AscTextField<Long> peNummer;
	private AscTextField<String> peName;
	private AscTextField<String> peEndtermin;
	private AscTextField<Double> peDauer;

	/**
	 * Entry fields below the state table: a state, an addition and a duration; both combo boxes
	 * allow typing with auto-completion.
	 */
	private AscComboBox zustand;
	private AscComboBox zusatz;
	private AscTextField<Double> dauer;

	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht removeButton;

	private AscTable<ZustandTableItem> tabelle;
	private ListTableModel<ZustandTableItem> tabelleModel;

	/**
	 * Comment editor placed at the bottom of the state section.
	 */
	private AdmileoBeschreibungsPanel kommentar;

	public FertigungAnlegenBearbeitenPanel(MsmInterface msmInterface) {
		// The msmInterface field is still unset during super, so the launcher comes from the
		// parameter; it must be assigned before initLayout because the getters call getLauncher()
		// and getModuleInterface().
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;

		initLayout();
	}

	private void initLayout() {
		JMABPanel panelPlanungseinheit = new JMABPanel(getLauncher());
		panelPlanungseinheit.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Planungseinheit")));
		// One filling column with four rows of preferred height, one field per row.
		panelPlanungseinheit.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		panelPlanungseinheit.add(getTextFeldPlanungseinheitNummer(), "0,0");
		panelPlanungseinheit.add(getTextFeldPlanungseinheitName(), "0,1");
		panelPlanungseinheit.add(getTextFeldPlanungseinheitEndtermin(), "0,2");
		panelPlanungseinheit.add(getTextFeldPlanungseinheitDauer(), "0,3");

		JMABPanel panelZustaende = new JMABPanel(getLauncher());
		panelZustaende.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Zustände")));
		// Columns are a filling one for the wide controls, a 3-pixel gap, then two 23-pixel
		// columns for the add and remove buttons. The scroll pane and the lower three rows span
		// all four columns, while the state combo box in row 1 takes only the first column so the
		// buttons fit beside it.
		panelZustaende.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 3, 23, 23 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		JxScrollPane scrollPane = new JxScrollPane(getLauncher(), getTabelle());
		// Gives the table area a preferred size of 200 by 100 pixels instead of sizing it to its
		// rows.
		scrollPane.setPreferredSize(new Dimension(200, 100));
		panelZustaende.add(scrollPane, "0,0,3,0");
		panelZustaende.add(getComboBoxZustand(), "0,1");
		panelZustaende.add(getAddButton(), "2,1");
		panelZustaende.add(getRemoveButton(), "3,1");
		panelZustaende.add(getComboBoxZusatz(), "0,2,3,2");
		panelZustaende.add(getTextFeldDauer(), "0,3,3,3");
		panelZustaende.add(getPanelKommentar(), "0,4,3,4");

		// Two equal filling columns put the Planungseinheit section and the state section side by
		// side at half width each.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.FILL } }));
		add(panelPlanungseinheit, "0,0");
		add(panelZustaende, "1,0");
	}

	public AscTextField<Long> getTextFeldPlanungseinheitNummer() {
		if (peNummer == null) {
			peNummer = new TextFieldBuilderLong(getLauncher(), getTranslator()).get();
			peNummer.setCaption(getTranslator().translate("Nummer"));
		}
		return peNummer;
	}

	public AscTextField<String> getTextFeldPlanungseinheitName() {
		if (peName == null) {
			peName = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			peName.setCaption(getTranslator().translate("Name"));
		}
		return peName;
	}

	public AscTextField<String> getTextFeldPlanungseinheitEndtermin() {
		if (peEndtermin == null) {
			peEndtermin = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			peEndtermin.setCaption(getTranslator().translate("Endtermin"));
		}
		return peEndtermin;
	}

	public AscTextField<Double> getTextFeldPlanungseinheitDauer() {
		if (peDauer == null) {
			// Configured to reject negative input and to require a value.
			peDauer = new TextFieldBuilderFloatingPoint(getLauncher(), getTranslator()).negativ(false).nullAllowed(false).get();
			peDauer.setCaption(getTranslator().translate("Dauer"));
		}
		return peDauer;
	}

	public AscComboBox getComboBoxZustand() {
		if (zustand == null) {
			zustand = new AscComboBox(getLauncher());
			zustand.setCaption(getTranslator().translate("Zustand"));
			zustand.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		}
		return zustand;
	}

	public AscComboBox getComboBoxZusatz() {
		if (zusatz == null) {
			zusatz = new AscComboBox(getLauncher());
			zusatz.setCaption(getTranslator().translate("Zusatz"));
			zusatz.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		}
		return zusatz;
	}

	public AscTextField<Double> getTextFeldDauer() {
		if (dauer == null) {
			// Same constraints as the Planungseinheit duration: no negative values and no empty
			// value.
			dauer = new TextFieldBuilderFloatingPoint(getLauncher(), getTranslator()).negativ(false).nullAllowed(false).get();
			dauer.setCaption(getTranslator().translate("Dauer"));
		}
		return dauer;
	}

	public AdmileoBeschreibungsPanel getPanelKommentar() {
		if (kommentar == null) {
			// Needs the module interface and its frame at construction time, since initLayout
			// calls this getter from the constructor.
			kommentar = new AdmileoBeschreibungsPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncher());
			kommentar.setCaptionTranslated(getTranslator().translate("Kommentar"));
		}
		return kommentar;
	}

	public JMABButtonLesendGleichKeinRecht getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JMABButtonLesendGleichKeinRecht(getLauncher(),
					getLauncher().getGraphic().getIconsForNavigation().getDelete());
		}
		return removeButton;
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			addButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic().getIconsForNavigation().getAdd());
		}
		return addButton;
	}

	public AscTable<ZustandTableItem> getTabelle() {
		if (tabelle == null) {
			// No builder options are set beyond launcher and translator.
			tabelle = new GenericTableBuilder<ZustandTableItem>(getLauncher(), getLauncher().getTranslator()).get();
			tabelle.setModel(getTabelleModel());
			tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			tabelle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		}
		return tabelle;
	}

	public ListTableModel<ZustandTableItem> getTabelleModel() {
		if (tabelleModel == null) {
			// Columns appear in addColumn order: Zustand, Zusatz, Dauer.
			tabelleModel = new ListTableModel<ZustandTableItem>();
			tabelleModel.addColumn(getZustandCol());
			tabelleModel.addColumn(getZusatzCol());
			tabelleModel.addColumn(getDauerCol());
		}
		return tabelleModel;
	}

	private ColumnDelegate<ZustandTableItem> getZustandCol() {
		ColumnValue<ZustandTableItem> result = new ColumnValue<ZustandTableItem>() {

			@Override
			public Object getValue(ZustandTableItem e) {
				// Cells in this table carry only text, with no per-row colours.
				return new FormattedString(e.getZustandName());
			}
		};
		return new ColumnDelegate<ZustandTableItem>(FormattedString.class, "Zustand", result);
	}

	private ColumnDelegate<ZustandTableItem> getZusatzCol() {
		ColumnValue<ZustandTableItem> result = new ColumnValue<ZustandTableItem>() {

			@Override
			public Object getValue(ZustandTableItem e) {
				return new FormattedString(e.getZusatzName());
			}
		};
		return new ColumnDelegate<ZustandTableItem>(FormattedString.class, "Zusatz", result);
	}

	private ColumnDelegate<ZustandTableItem> getDauerCol() {
		ColumnValue<ZustandTableItem> result = new ColumnValue<ZustandTableItem>() {

			@Override
			public Object getValue(ZustandTableItem e) {
				// Uses the default locale's number format, so a duration of 1.5 shows as "1,5"
				// under a German locale and "1.5" under an English one; grouping also applies, so
				// 1234.5 becomes "1.234,5" in German.
				NumberFormat nf = NumberFormat.getNumberInstance();
				return new FormattedString(nf.format(e.getDauer()));
			}
		};
		return new ColumnDelegate<ZustandTableItem>(FormattedString.class, "Dauer", result);
	}

	/**
	 * Delegates to the wrapped MsmInterface; the module interface and frame presenter methods
	 * below do the same.
	 */
	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

}
