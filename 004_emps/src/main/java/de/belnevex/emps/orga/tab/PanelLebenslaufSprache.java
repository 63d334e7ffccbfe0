/*
 * Shows one person's career entries of a single kind as a table, with a form underneath for
 * editing the selected entry in one language. The constructor builds the table first, then the
 * form. It puts them in a vertical split pane and restores the saved divider position. Selecting a
 * row loads that entry into the form. While an entry is selected, this panel listens to it and
 * refreshes the form when the entry changes elsewhere. Edits in the form are written straight into
 * the selected entry and its language-specific texts, and an empty selection disables the form.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.Sortierung;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.util.comparatoren.ComparatorBeruflicherLebenslauf;
import de.belnevex.emps.orga.action.ActionLebenslaufAnlegen;
import de.belnevex.emps.orga.action.ActionLebenslaufBearbeiten;
import de.belnevex.emps.orga.action.ActionLebenslaufLoeschen;
import de.belnevex.emps.orga.dialog.AddEditZeitraum;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelLebenslaufSprache extends JMABSplitPane implements EMPSObjectListener {

	/**
	 * Base of the key that stores the divider position in the module properties; the kind of entry
	 * is appended, so each kind keeps its own position.
	 */
	private final String PROPERTY_KEY = getClass().getName();

	final private Translator translator;
	final private LauncherInterface launcher;
	final private MeisGraphic graphic;

	private AscTable<Lebenslauf> ascTableLebenslauf;
	private PersistentEMPSObjectListTableModel<Lebenslauf> tableModel;
	private final Person person;
	private final ScrollpaneWithButtons scrollpaneWithButtons;
	private AscSingleDatePanel ascSingleDatePanelBis;

	private AscSingleDatePanel ascSingleDatePanelVon;

    /**
     * Medium date style of the default locale, used only to format the dates shown in the Von/Bis
     * warning messages.
     */
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final ModuleInterface moduleInterface;
	private final ActionLebenslaufAnlegen actionLebenslaufAnlegen;
	private final ActionLebenslaufBearbeiten actionLebenslaufBearbeiten;
	private final ActionLebenslaufLoeschen actionLebenslaufLoeschen;
	private AscTextField<String> textFieldName;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private final Sprachen sprache;
	/**
	 * Kind of entry shown; it picks which entries of the person are loaded and is passed to the
	 * actions and the edit dialog.
	 */
	private final FreieTexte.FreieTexteTyp zugehoerigkeit;
	private JMABPanel panelSouth;
	/**
	 * Row currently selected, or null; the selection listener keeps it up to date and moves this
	 * panel's object listener onto it.
	 */
	private Lebenslauf selectedLebenslauf;

	private final JMABButton jBSort;

	private ListSelectionListener listSelectionListener;

	/**
	 * When true, entries are ordered by ComparatorBeruflicherLebenslauf on load, and sorting by
	 * name in the sort dialog uses that comparator instead.
	 */
	private final boolean neuesteZuerst;

	public PanelLebenslaufSprache(final LauncherInterface launcher, final ModuleInterface moduleInterface, final Person person, final FreieTexte.FreieTexteTyp zugehoerigkeit, final Sprachen sprache, boolean neuesteZuerst) {
		super(launcher);

		this.person = person;
		this.launcher = launcher;
		this.sprache = sprache;
		this.neuesteZuerst = neuesteZuerst;

		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();
		this.moduleInterface = moduleInterface;
		this.zugehoerigkeit = zugehoerigkeit;

		// Opens a sort dialog on the current entries; the table is reloaded only after the dialog
		// ends with OK.
		jBSort = new JMABButtonLesendGleichKeinRecht(launcher, graphic.getIconsForNavigation().getSortAZ());
		jBSort.setToolTipText(translator.translate("Sortieren der Tätigkeiten"));
		jBSort.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				List<Lebenslauf> linkedList = getLebensLaeufe();
				final Sortierung sortierung = new Sortierung(moduleInterface, launcher, linkedList) {
						@Override
						protected void sortByName(boolean ascending) {
							// Without neuesteZuerst the dialog's own name sort is kept unchanged.
							if(!neuesteZuerst) {
								super.sortByName(ascending);
								return;
							}
							List<SortableTreeElement> sortedList = getSortedList();
							if(sortedList == null || sortedList.isEmpty()) {
								return;
							}
							List<Lebenslauf> list = new ArrayList<Lebenslauf>();
							// Only Lebenslauf elements are kept; any other element in the sorted
							// list is dropped by the clear and refill below.
							for (SortableTreeElement sortableTreeElement : sortedList) {
								if(sortableTreeElement instanceof Lebenslauf) {
									list.add((Lebenslauf) sortableTreeElement);
								}
							}
							// The comparator is built with true here, while the default-built one
							// orders the table on load; for descending order the ascending result
							// is simply reversed.
							Collections.sort(list, new ComparatorBeruflicherLebenslauf(true));
							getSortedList().clear();
							if(!ascending) {
								Collections.reverse(list);
							}
							getSortedList().addAll(list);
							fireChange();
						}
				};
				sortierung.addDoActionListenerList(new DoActionListener() {

					@Override
					public void doActionAndDispose(final CommandActions commandAction) {
						switch (commandAction) {
						// After OK the model is emptied and refilled from the person's entries, so
						// the table shows the order that getLebensLaeufe returns.
						case OK:
							tableModel.clear();
							tableModel.addAll(getLebensLaeufe());
						default:break;
						}
					}
				});
				sortierung.setVisible(true);
			}
		});

		actionLebenslaufAnlegen = new ActionLebenslaufAnlegen(moduleInterface, launcher, zugehoerigkeit, neuesteZuerst);
		actionLebenslaufBearbeiten = new ActionLebenslaufBearbeiten(moduleInterface, launcher, zugehoerigkeit);
		actionLebenslaufLoeschen = new ActionLebenslaufLoeschen(moduleInterface, launcher, sprache);

		actionLebenslaufAnlegen.setPerson(person);

		// Calling getASCTable here creates the table and its selection listener before getSouth
		// builds the form; the listener only touches the form fields when a selection event fires.
		scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, graphic, translator.translate("Tätigkeit"), getASCTable());
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, actionLebenslaufAnlegen);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionLebenslaufBearbeiten);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionLebenslaufLoeschen);
		scrollpaneWithButtons.addButton(jBSort);

		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setTopComponent(scrollpaneWithButtons);
		setBottomComponent(getSouth(null));

		try {
			// A missing or non-numeric stored value makes parsing throw; the exception is
			// swallowed and the split pane keeps its default divider.
			setDividerLocation(Integer.parseInt(launcher.getPropertiesForModule("PSM").getProperty(PROPERTY_KEY + zugehoerigkeit)));
		} catch (final Exception e) {};

		// Runs on every property change of the pane, not only divider moves; a negative location
		// means no position is set yet and is not stored, while dragging to 240 stores "240" under
		// the class name plus the kind.
		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				if (getDividerLocation() >= 0) {
					launcher.getPropertiesForModule("PSM").put(PROPERTY_KEY + zugehoerigkeit, String.valueOf(getDividerLocation()));
				}
			}
		});

		// Nothing is selected yet, so the form starts disabled; the overridden setEnabled affects
		// only the form fields.
		setEnabled(false);
	}

	/**
	 * Builds the table, context menu, selection model and double-click handler on the first call
	 * only. Every call then passes the current selection to the edit and delete actions.
	 */
	private AscTable<Lebenslauf> getASCTable() {
		if (ascTableLebenslauf == null) {
			ascTableLebenslauf = new GenericTableBuilder<Lebenslauf>(launcher, translator)
				.model(getTableModel())
				.settings(launcher.getPropertiesForModule("PSM"), translator.translate("Berufl. Lebenslauf"))
				.considerRendererHeight()
				.get();

			final AbstractKontextMenueEMPS kontextmenue = new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					final JMABMenuItem itemMenuAnlegen = new JMABMenuItemLesendGleichKeinRecht(launcher);
					final JMABMenuItem itemMenuBearbeiten = new JMABMenuItemLesenGleichKeinRechtDoppelKlick(launcher);
					final JMABMenuItem itemMenuLoeschen = new JMABMenuItemLesendGleichKeinRecht(launcher);

					itemMenuAnlegen.setAction(actionLebenslaufAnlegen);
					itemMenuBearbeiten.setAction(actionLebenslaufBearbeiten);
					itemMenuLoeschen.setAction(actionLebenslaufLoeschen);

					add(itemMenuAnlegen);
					add(itemMenuBearbeiten);
					add(itemMenuLoeschen);

				}
			};

			kontextmenue.setParent(ascTableLebenslauf);

			// Installs the single-selection model and the listener that keeps selectedLebenslauf,
			// the actions and the form in step.
			setSelectionModel(new DefaultListSelectionModel());
			ascTableLebenslauf.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					// A left double click on a selected row opens the period dialog for that
					// entry, using the entry's own person.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && selectedLebenslauf != null) {
						new AddEditZeitraum(moduleInterface, launcher, selectedLebenslauf, selectedLebenslauf.getPerson_2(), zugehoerigkeit, true);
					}
				}
			});
		}
		try {
			actionLebenslaufLoeschen.setLebenslauf(ascTableLebenslauf.getSelectedObject());
			actionLebenslaufBearbeiten.setLebenslauf(ascTableLebenslauf.getSelectedObject());
		} catch (ArrayIndexOutOfBoundsException e) {
			actionLebenslaufLoeschen.setLebenslauf(null);
			actionLebenslaufBearbeiten.setLebenslauf(null);
		}
		return ascTableLebenslauf;
	}

	/**
	 * Returns an empty list when there is no person; otherwise the person's entries of this kind,
	 * sorted in place when neuesteZuerst is set.
	 */
	public List<Lebenslauf> getLebensLaeufe() {
		if (person == null)
			return new ArrayList<Lebenslauf>();

		List<Lebenslauf> list = person.getLebenslaufByArt(zugehoerigkeit);
		if(neuesteZuerst) {
			Collections.sort(list, new ComparatorBeruflicherLebenslauf());
		}
		return list;
	}

  /**
   * Creates the model once; it fetches its rows through getLebensLaeufe and defines four columns:
   * Von, Bis, Name and Beschreibung.
   */
  private PersistentEMPSObjectListTableModel<Lebenslauf> getTableModel() {
    if (tableModel == null) {
      tableModel = new PersistentEMPSObjectListTableModel<Lebenslauf>() {

        @Override
        protected List<? extends Lebenslauf> getData() {
          return getLebensLaeufe();
        }
      };

      tableModel.addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Von"), new ColumnValue<Lebenslauf>() {

        @Override
        public Object getValue(final Lebenslauf e) {
          // A missing start date leaves the cell empty rather than formatting null.
          if (e.getVon() != null) {
            return new FormattedDate(e.getVon(), null, null, null, FormatUtils.DATE_FORMAT_DMY_MEDIUM);
          }
          return null;
        }
      }));

      tableModel.addColumn(new ColumnDelegate(FormattedDate.class, translator.translate("Bis"), new ColumnValue<Lebenslauf>() {

        @Override
        public Object getValue(final Lebenslauf e) {
          if (e.getBis() != null) {
            return new FormattedDate(e.getBis(), null, null, null, FormatUtils.DATE_FORMAT_DMY_MEDIUM);
          }
          return null;
        }
      }));

      tableModel.addColumn(new ColumnDelegate(String.class, translator.translate("Name"), new ColumnValue<Lebenslauf>() {

        @Override
        public Object getValue(final Lebenslauf e) {
              // A missing text for this language or a null name both show a single space, so the
              // cell is never null.
              if (e != null) {
                if (e.getFreierTexte(sprache) != null) {
                  final String str = e.getFreierTexte(sprache).getName();
                  if (str == null) {
                    return " ";
                  }
                  else {
                    return str;
                  }
                }
              }
              return " ";
        }
      }));

      tableModel.addColumn(new ColumnDelegate(HTMLString.class, translator.translate("Beschreibung"), new ColumnValue<Lebenslauf>() {

        @Override
        public Object getValue(final Lebenslauf e) {
          // Shows the description as HTML, or an empty cell when the entry has no text in this
          // language.
          if (e != null) {
            if (e.getFreierTexte(sprache) != null) {
              return new HTMLString(e.getFreierTexte(sprache).getBeschreibung());
            }
          }
          return null;
        }
      }));

      // The model listens to the person so changes to the person's entries can reach the table.
      person.addEMPSObjectListener(tableModel);
    }
    return tableModel;
  }

  /**
   * Builds the form once and then returns the same panel each time.
   */
  private JMABPanel getSouth(final Lebenslauf lebenslauf) {
    if (panelSouth == null) {
      panelSouth = new JMABPanel(launcher);
      // Six columns (two 130-pixel date columns, a filling column, three of 30 pixels) and four
      // rows; the name field and the description span all six columns, and only the description
      // row grows.
      final double[][] size = { { 130.0, 130.0, JxTableLayout.FILL, 30.0, 30.0, 30.0 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } };
      panelSouth.setLayout(new JxTableLayout(size));

      textFieldName = new TextFieldBuilderText(launcher, translator).nullAllowed(false).caption(translator.translate("Name")).get();
      textFieldName.addCommitListener(new CommitListener<String>() {

        @Override
        public void valueCommited(final AscTextField<String> textField) {
          // Reads selectedLebenslauf without a null check, so it depends on the form being
          // disabled while nothing is selected. If the entry has no text in this language, the
          // value is not stored.
          final FreieTexte freieTexte = selectedLebenslauf.getFreierTexte(sprache);
          if (freieTexte != null) {
            freieTexte.setName(textFieldName.getValue());
          }
        }
      });

      final JLabel labelBeschreibung = new JLabel(translator.translate("Beschreibung"));

      beschreibungsPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
      beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {

        @Override
        public void textChanged(final String text) {
          // Every text change is written to the description right away. As with the name, it is
          // skipped when the entry has no text for this language.
          final FreieTexte freieTexte = selectedLebenslauf.getFreierTexte(sprache);
          if (freieTexte != null) {
            freieTexte.setBeschreibung(beschreibungsPanel.getText());
          }
        }
      });

      ascSingleDatePanelVon = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(), translator.translate("Von"));
      ascSingleDatePanelVon.addSingleDateListener(new SingleDateListener() {

        @Override
        public void dateSelected(final DateUtil date) {
          // The start date is stored first; a start later than the current end is still kept, and
          // the user only gets a warning.
          if (selectedLebenslauf != null) {
            selectedLebenslauf.setVon(date);
          }

          if (date != null) {
            if (ascSingleDatePanelBis.getDate() != null) {
              if (ascSingleDatePanelBis.getDate().before(date)) {
                final String str = translator.translate("<html>Das Datum <strong>Beginn (%1$s)</strong> liegt hinter dem Datum <strong>Ende (%2$s)</strong></html>");
                showMessage(String.format(str, dateFormat.format(date), dateFormat.format(ascSingleDatePanelBis.getDate())));
              }
            }
          }
          // Sets the new start as the lower bound of the end picker, and this runs for a null date
          // too.
          ascSingleDatePanelBis.setMinValue(date);
        }
      });

      ascSingleDatePanelBis = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(), translator.translate("Bis"));
      ascSingleDatePanelBis.addSingleDateListener(new SingleDateListener() {

        @Override
        public void dateSelected(final DateUtil date) {
          if (selectedLebenslauf != null) {
            selectedLebenslauf.setBis(date);
          }

          if (date != null) {
            if (ascSingleDatePanelVon.getDate() != null) {
              // Mirrors the start-date check: an end before the start triggers a warning but is
              // still stored, and the new end then becomes the start picker's upper bound.
              if (date.before(ascSingleDatePanelVon.getDate())) {
                final String str = translator.translate("<html>Das Datum <strong>Ende (%1$s)</strong> liegt vor dem Datum <strong>Beginn (%2$s)</strong></html>");

                showMessage(String.format(str, dateFormat.format(date), dateFormat.format(ascSingleDatePanelVon.getDate())));
              }
            }
          }
          ascSingleDatePanelVon.setMaxValue(date);
        }
      });

      panelSouth.add(ascSingleDatePanelVon, "0,0");
      panelSouth.add(ascSingleDatePanelBis, "1,0");
      panelSouth.add(textFieldName, "0,1, 5,1");
      panelSouth.add(labelBeschreibung, "0,2");
      panelSouth.add(beschreibungsPanel, "0,3, 5,3");
    }
    return panelSouth;
  }

  /**
   * Shows an information dialog over the module frame, titled with the translated word for
   * message.
   */
  private void showMessage(final String message) {
    JOptionPane.showMessageDialog(
        moduleInterface.getFrame(),
        "<html>" + message + "</html>",
        translator.translate("Nachricht"),
        JOptionPane.INFORMATION_MESSAGE
    );
  }

  /**
   * Creates the selection listener once and reuses it. Each call forces single selection, adds the
   * listener to the given model and installs that model on the table.
   */
  public void setSelectionModel(final ListSelectionModel model) {
    if (listSelectionListener == null) {
      listSelectionListener = new ListSelectionListener() {

        @Override
        public void valueChanged(final ListSelectionEvent e) {
          // Unhooks from the previous entry before hooking onto the new one, so attributeChanged
          // only reacts to the current selection.
          if (selectedLebenslauf != null) {
            selectedLebenslauf.removeEMPSObjectListener(PanelLebenslaufSprache.this);
          }
          selectedLebenslauf = ascTableLebenslauf.getSelectedObject();
          if (selectedLebenslauf != null) {
            selectedLebenslauf.addEMPSObjectListener(PanelLebenslaufSprache.this);
          }
          actionLebenslaufBearbeiten.setLebenslauf(selectedLebenslauf);
          actionLebenslaufLoeschen.setLebenslauf(selectedLebenslauf);

          // Fills the form from the selected entry; when the entry has no text in this language,
          // name and description are cleared rather than left showing the previous row.
          if (ascTableLebenslauf.getSelectedObject() != null) {
            ascSingleDatePanelVon.setDate(selectedLebenslauf.getVon());
            ascSingleDatePanelBis.setDate(selectedLebenslauf.getBis());
            if (selectedLebenslauf.getFreierTexte(sprache) != null) {
              textFieldName.setText(selectedLebenslauf.getFreierTexte(sprache).getName());
            }
            else {
              textFieldName.setText(null);
            }
            if (selectedLebenslauf.getFreierTexte(sprache) != null) {
              beschreibungsPanel.setText(selectedLebenslauf.getFreierTexte(sprache).getBeschreibung());
            }
            else {
              beschreibungsPanel.setText(null);
            }
          }
          else {
            ascSingleDatePanelVon.setDate(null);
            ascSingleDatePanelBis.setDate(null);
            textFieldName.setText(null);
            beschreibungsPanel.setText(null);
          }
          // The form is editable only while a row is selected, which keeps the edit listeners from
          // running with a null selection.
          setEnabled(selectedLebenslauf != null ? true : false);

          // The delete action gets the panel's language again on every selection change.
          actionLebenslaufLoeschen.setSprache(sprache);
        }
      };
    }
    model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    model.addListSelectionListener(listSelectionListener);
    ascTableLebenslauf.setSelectionModel(model);
  }

  @Override
  public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... moduliconsArgs) {
    super.setEMPSModulAbbildId(id, moduliconsArgs);
    scrollpaneWithButtons.setEMPSModulAbbildId(id, moduliconsArgs);
    getASCTable().getDoubleClickComponent().setEMPSModulAbbildId(id, moduliconsArgs);

    ascSingleDatePanelVon.setEMPSModulAbbildId(id, moduliconsArgs);
    ascSingleDatePanelBis.setEMPSModulAbbildId(id, moduliconsArgs);
    textFieldName.setEMPSModulAbbildId(id, moduliconsArgs);
    beschreibungsPanel.setEMPSModulAbbildId(id, moduliconsArgs);
    jBSort.setEMPSModulAbbildId(id, moduliconsArgs);
  }

  @Override
  public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object newValue) {
    // Ignores changes to any object other than the selected entry, and ignores the
    // deleteFreieTexte attribute; any other change reloads both dates and the texts into the form.
    if (theObject.equals(selectedLebenslauf)) {
      if (!attribute.equals("deleteFreieTexte")) {
        ascSingleDatePanelVon.setDate(selectedLebenslauf.getVon());
        ascSingleDatePanelBis.setDate(selectedLebenslauf.getBis());
        final FreieTexte freieTexte = selectedLebenslauf.getFreierTexte(sprache);
        textFieldName.setText(freieTexte != null ? freieTexte.getName() : null);
        beschreibungsPanel.setText(freieTexte != null ? freieTexte.getBeschreibung() : null);
      }
    }
  }

  /**
   * No reaction; this panel only follows attribute changes of the selected entry.
   */
  @Override
  public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
  }

  @Override
  public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
  }

  @Override
  public void setEnabled(final boolean value) {
    textFieldName.setEnabled(value);
    beschreibungsPanel.setEnabled(value);
    ascSingleDatePanelVon.setEnabled(value);
    ascSingleDatePanelBis.setEnabled(value);
  }
}
