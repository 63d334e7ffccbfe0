/*
 * A dialog that records an applicant's rating against a rating template, either creating a new
 * rating or editing an existing one. Which constructor runs decides which fields are filled before
 * init() builds the UI. The create path supplies the template's skill list, and the edit path
 * supplies the existing rating. getJSPane uses whichever is present to build one table row per
 * skill, and each row pairs a skill with a rating point chosen through a combo box in the first
 * column. On OK the date is checked, then the rating and its per-skill entries are created or
 * updated from the rows, and the name, date and description are copied from the fields before the
 * dialog closes.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.dialog.SkillsBewertung;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.orga.dialog.model.VXBBBS;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XBBBS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class BewerbungsBewertungDurchfuehren extends ParentModalDialog {

	/**
	 * Shared renderer registered for rating-point and skill cell classes. Rating points show their
	 * name, and skills show their name plus their path as a tooltip.
	 */
	class MyTableCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(
				JTable t, Object value, boolean selected, boolean focus,
				int row, int col) {
			super.getTableCellRendererComponent(t, value, selected, focus, row, col);
			// Swing reuses one renderer component for every cell, so the colour is reset on each
			// call. Otherwise a grey "no rating" cell would leave later cells grey too.
			setForeground(Color.BLACK);

			if(value != null) {
				if(value instanceof BewerbungsBewertungsPunkte) {
					BewerbungsBewertungsPunkte rating = (BewerbungsBewertungsPunkte) value;

					if(rating != null) {
						setText(rating.getName());

						// Only the rating whose Java constant equals NO_RATING is greyed. A null
						// constant keeps the black default.
						if(rating.getJavaConstant() != null
								&& rating.getJavaConstant().intValue() == BewerbungsBewertungsPunkte.NO_RATING) {
							setForeground(Color.GRAY);
						}
					}
					else {
						setText(null);
					}
				}

				if(value instanceof Skills) {
					Skills skill = (Skills) value;

					if(skill != null) {
						setText(skill.getName());
						setToolTipText(skill.getPathAsString());
					}
					else {
						setText(null);
						setToolTipText(null);
					}
				}
			}

			return this;
		}
	}

	private Bewerbung bewerbung;
	private AscComboBox comboBox;
	private final Translator dict;
	/**
	 * Short aliases for the TableLayout size constants, used in the layout arrays of getJPanel and
	 * getJPNorth.
	 */
	private final double f = TableLayout.FILL;
	private final MeisGraphic graphic;
	private JMABButton jBCancel;
	private JMABButton jBOk;
	private JScrollPane jP2;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JPanel jPCreate;
	private AscTable<XBBBS> ascTable;
	private JxTextField jTName;
	private JxPanelSingleDate jxSDDurchgefuehrt;
	private final LauncherInterface launcher;
	/**
	 * The "no rating" rating point, loaded in init(). Every row of a new rating starts with it.
	 */
	private BewerbungsBewertungsPunkte noRating;

	private final double p = TableLayout.PREFERRED;
	/**
	 * Set only by the create constructor, from the template. A non-null value makes getJSPane
	 * build rows from these skills instead of from the existing rating's entries.
	 */
	private List<Skills> skills;

	private final ModuleInterface moduleInterface;
	private AdmileoBeschreibungsPanel jDBeschreibung;
	private JxTextField jTDurchfuehrung;
	/**
	 * Null in create mode until OK is pressed. The OK handler uses null to choose between creating
	 * a new rating and updating this one.
	 */
	private BewerbungsBewertung bewerbungsBewertung;
	private BewertungsVorlage vorlage;
	private JxTextField jTBewertungsvorlage;
    private ISprachen sprache;
    private ListTableModel<VXBBBS> tableModel;

	/**
	 * Create mode: rates the given application against the given template. The skills must be
	 * assigned before init(), because init() builds the table from them.
	 */
	public BewerbungsBewertungDurchfuehren(ModuleInterface modIn, LauncherInterface launch, Bewerbung bew, BewertungsVorlage vorl) {
		super(modIn.getFrame(), true);

		this.moduleInterface = modIn;
		this.bewerbung = bew;
		this.vorlage = vorl;
		this.dict = launch.getTranslator();
		this.graphic = launch.getGraphic();
		this.launcher = launch;
		this.skills = vorl.getSkills();

		init();
		// The name field starts with the template name, and the user may change it before saving.
		jTName.setText(vorlage.getName());
		jTBewertungsvorlage.setText(vorlage.getName());
		setTitle(dict.translate("Bewertung durchführen"));
		setVisible(true);
	}

	private void init() {
		// Loaded before the content pane is built, because getJSPane fills new rows with this
		// value.
		noRating = launcher.getDataserver().getObjectsByJavaConstant(BewerbungsBewertungsPunkte.class, BewerbungsBewertungsPunkte.NO_RATING);

		setContentPane(getJPanel());
		pack();
		setResizable(false);
		setLocationRelativeTo(moduleInterface.getFrame());
		// Closing the window by its frame button discards the input, like Cancel.
		addWindowListener(new WindowAdapter() {
			@Override
            public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		sprache = launcher.getLoginPerson().getSprache();
		jTDurchfuehrung.setText(launcher.getLoginPerson().getName());

		// Defaults the date to the server's date. The edit constructor overwrites it afterwards
		// with the stored date.
		jxSDDurchgefuehrt.setDate(launcher.getDataserver().getServerDate());
	}

	/**
	 * Edit mode: reopens an existing rating. The skills, application and template fields stay
	 * null, so the table is filled from the rating's stored per-skill entries.
	 */
	public BewerbungsBewertungDurchfuehren(ModuleInterface modIn, LauncherInterface launch, BewerbungsBewertung bb) {
        super(modIn.getFrame(), true);

        this.moduleInterface = modIn;
        this.bewerbungsBewertung = bb;
        this.dict = launch.getTranslator();
        this.graphic = launch.getGraphic();
        this.launcher = launch;

        // The rating must be assigned before init(), since building the table reads its entries.
        init();

        jTBewertungsvorlage.setText(bewerbungsBewertung.getBewertungsVorlage().getName());
        jTName.setText(bewerbungsBewertung.getName());
        jDBeschreibung.setText(bewerbungsBewertung.getBeschreibung());
        jxSDDurchgefuehrt.setDate(bewerbungsBewertung.getDatum());

        setTitle(dict.translate("Bewertung bearbeiten"));
        setVisible(true);
    }

	/**
	 * Builds the whole content once. Rows, top to bottom: a 70-pixel header picture, the north
	 * fields, a 170-pixel table and the button row.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			double[][] size = { { TableLayout.FILL }, { 70, p, 170, p } };
			jPanel.setLayout(new TableLayout(size));

			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getCompany(),
					new Dimension(250, 70), dict.translate("Bewertung"),
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jpanel, "0,0");

			jPanel.add(getJPNorth(), "0,1");
			jPanel.add(getJSPane(), "0,2");
			jPanel.add(getJPSouth(), "0,3");
		}

		return jPanel;
	}

	/**
	 * Builds the input fields each time it is called. It is called only once, from getJPanel. The
	 * name spans the fixed 130-pixel column and the fill column, and the description spans all
	 * three content columns in a 120-pixel row.
	 */
	private JPanel getJPNorth() {
		jPCreate = new JPanel();
		jPCreate.setBorder(BorderFactory.createEtchedBorder());

		jTDurchfuehrung = new JxTextField(launcher, "Durchführung", dict, 20, 0);
		jTDurchfuehrung.setEditable(false);
		jDBeschreibung = new AdmileoBeschreibungsPanel(this, moduleInterface, launcher);
        jDBeschreibung.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), dict.translate("Beschreibung")));
        jxSDDurchgefuehrt = new JxPanelSingleDate("Datum", launcher);

        jTName = new JxTextField(launcher, "Name", dict, 50, 0);
        jTBewertungsvorlage = new JxTextField(launcher, "Bewertungsvorlage", dict, 50, 0);
        jTBewertungsvorlage.setEditable(false);

		double gap = 3.0;
        double[][] size = { { gap, 130, gap, f, gap, p, gap },
							{ p, gap, p, 120, gap} };
		jPCreate.setLayout(new TableLayout(size));
		jPCreate.add(jTName, "1,0, 3,0");
		jPCreate.add(jTBewertungsvorlage, "5,0");
		jPCreate.add(jxSDDurchgefuehrt, "1,2");
		jPCreate.add(jTDurchfuehrung, "5,2");
		jPCreate.add(jDBeschreibung, "1,3, 5,3");

		return jPCreate;
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));

			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation()
					.getCancel());
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.addActionListener(new ActionListener() {

				@Override
                public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});

			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation()
					.getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50, 23));
			// OK validates, writes the table and fields into the rating, and closes. On a failed
			// check it only shows a message, and the dialog stays open.
			jBOk.addActionListener(new ActionListener() {

				@Override
                public void actionPerformed(ActionEvent e) {
					String message = null;

					// Messages accumulate, joined by HTML line breaks, so several failed checks
					// could be shown in one dialog. Only the missing date is checked.
					if (jxSDDurchgefuehrt.getDate() == null) {
						 if (message == null) {
							 message = dict.translate("Das Datum fehlt!");
						 }
						 else {
							 message += "<br>" + dict.translate("Das Datum fehlt!");
						 }
					}

					if(message != null) {
						showMessage("<html>" + message + "</html>");
					}
					else {
					    // Create mode: a new rating is made for the login person and template,
					    // then one entry is created per table row with that row's rating point and
					    // skill. Edit mode: each row's existing entry only gets its rating point
					    // replaced, and skills are never added or removed.
					    if(bewerbungsBewertung ==null){
					        bewerbungsBewertung = bewerbung.createAndGetBewerbungsBewertung((Person) launcher.getLoginPerson(), vorlage);

    						for (VXBBBS element : tableModel) {
    							bewerbungsBewertung.createAndGetXBBBS(element.getBewerbungsBewertungPunkt(), element.getSkill());
    						}
					    }else{
	                        for (VXBBBS element : tableModel) {
	                        	XBBBS persistentEMPSObject = element.getXBBBS();
	                            persistentEMPSObject.setBewerbungsBewertungsPunkte(element.getBewerbungsBewertungPunkt());
	                        }
	                    }

						// Runs in both modes after the entries are written. Name, date and
						// description always come from the current field values.
						bewerbungsBewertung.setDatum(jxSDDurchgefuehrt.getDate());
						bewerbungsBewertung.setBeschreibung(jDBeschreibung.getText());
						bewerbungsBewertung.setName(jTName.getText());

					    setVisible(false);
					    dispose();
					}
				}
			});

			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}

		return jPanel2;
	}

	private JScrollPane getJSPane() {
		if (jP2 == null) {
		    jP2 = new JScrollPane();

			tableModel = new ListTableModel<>();
            // Column 0 shows and edits the row's rating point. The setter ignores any value that
            // is not a rating point, so a null edit leaves the old point in place.
            ColumnDelegate<VXBBBS> columnDelegate = new ColumnDelegate<VXBBBS>(
                    BewerbungsBewertungsPunkte.class, dict.translate("Bewertung"), new ColumnValue<VXBBBS>() {

                        @Override
                        public Object getValue(VXBBBS e) {
                            return e.getBewerbungsBewertungPunkt();
                        }
                    }, new ColumnValueSetter<VXBBBS>() {

                        @Override
                        public void setValue(VXBBBS e, Object newValue) {
                            if (newValue instanceof BewerbungsBewertungsPunkte) {
                                BewerbungsBewertungsPunkte bewerbungsBewertungsPunkte = (BewerbungsBewertungsPunkte) newValue;
                                e.setBewerbungsBewertungsPunkt(bewerbungsBewertungsPunkte);
                            }
                        }
                    });

            // Column 1 shows the skill name as plain text and has no setter, so it is read-only.
            ColumnDelegate<VXBBBS> columnDelegate1 = new ColumnDelegate<VXBBBS>(String.class,
                                                                                                       dict.translate("Name"),
                                                                                                       new ColumnValue<VXBBBS>() {

                                                                                                           @Override
                                                                                                           public Object getValue(
                                                                                                                   VXBBBS e) {
                                                                                                               return e.getSkill()
                                                                                                                       .getName();
                                                                                                           }
                                                                                                       });

            tableModel.addColumn(columnDelegate);
            tableModel.addColumn(columnDelegate1);

            // In create mode each template skill gets a fresh row starting at "no rating". In edit
            // mode each stored entry is wrapped so that OK can update it in place.
            if(skills != null) {
                for (Skills skill : skills) {
                    tableModel.add(new VXBBBS(noRating, skill));
                }
            }else{
                List<XBBBS> xbbbs = bewerbungsBewertung.getXBBBS();
                for (XBBBS xbbbs2 : xbbbs) {
                    tableModel.add(new VXBBBS(xbbbs2));
                }
            }


            // Column widths and order are saved under the SkillsBewertung class's canonical name
            // in the module's properties, and the table is sortable.
            ascTable = new GenericTableBuilder(launcher, launcher.getTranslator())
                    .settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), SkillsBewertung.class.getCanonicalName())
                    .model(tableModel).sorted(true).saveColumns(true).get();

			MyTableCellRenderer renderer = new MyTableCellRenderer();
			ascTable.setDefaultRenderer(BewerbungsBewertungsPunkte.class, renderer);
			ascTable.setDefaultRenderer(Skills.class, renderer);

			// The editor is attached to the column at model position 0 of the column model, the
			// rating-point column.
			TableColumn selColumn = ascTable.getColumnModel().getColumn(0);
			List<BewerbungsBewertungsPunkte> allEMPSObjects = launcher.getDataserver().getAllEMPSObjects(BewerbungsBewertungsPunkte.class, null);
			// The dataserver's list of rating points is reversed before it fills the combo box, so
			// it is offered in the opposite order.
			Collections.reverse(allEMPSObjects);
			comboBox = new AscComboBox(launcher, allEMPSObjects.toArray());
			comboBox.setEditMode(ComboBoxEditMode.SELECT_ONLY);

			// In the drop-down list a rating point shows its description, while the table cell
			// renderer shows its name.
			comboBox.setRenderer(new DefaultListCellRenderer() {
				@Override
                public Component getListCellRendererComponent(
						JList list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
					Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

					if(value instanceof BewerbungsBewertungsPunkte) {
						BewerbungsBewertungsPunkte bewerbungsBewertungsPunkte = (BewerbungsBewertungsPunkte) value;
					    ((JLabel) listCellRendererComponent).setText(bewerbungsBewertungsPunkte.getBeschreibung());
					}

					return listCellRendererComponent;
				}
			});

			selColumn.setCellEditor(new DefaultCellEditor(comboBox));
			jP2.setViewportView(ascTable);
		}

		return jP2;
	}


    /**
     * Shows an informational message box titled with the translated word "Nachricht", centred on
     * this dialog.
     */
    private void showMessage(String content) {
        String title = dict.translate("Nachricht");
        JOptionPane.showMessageDialog(this, content, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
