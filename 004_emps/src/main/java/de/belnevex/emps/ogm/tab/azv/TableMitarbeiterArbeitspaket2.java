/*
 * Shows, for one person and one selected day, the bookable work package assignments and virtual
 * work packages in a sortable, filterable Swing table. setPerson and setDate attach listeners to
 * the person, the favourites and the day's Tageszeitbuchung, then call berechneProjektStrukturen.
 * That method collects rows through getAps, fills the project-name and project-number caches and
 * synchronises the model. Column values read those caches and a per-row colour cache, which is
 * emptied on every model change. Tooltips travel as an XML string that the custom JPanelToolTip
 * parses back into labels, trees or a TableLayout panel.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueRange;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.IconRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mab.JPanelToolTip;
import de.belnevex.emps.base.ui.mab.JTreeToolTip;
import de.belnevex.emps.base.ui.mab.ToolTipTreeModel;
import de.belnevex.emps.base.ui.mab.ToolTipTreeRenderer;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketTyp;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnung;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the scroll pane around the table and as the listener for data-model and day-booking
 * events. The events rebuild or resynchronise the rows, and selection changes are reported to the
 * work package selection pane.
 */
public class TableMitarbeiterArbeitspaket2 extends JxScrollPane
		implements HasSelectedObject, UIKonstanten, TagesZeitBuchungChangeListener, EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(TableMitarbeiterArbeitspaket2.class);

	/**
	 * These indexes count the columns as they stand after the constructor has added its columns,
	 * with the favourite checkbox first, the type icon second and the work package name third.
	 */
	private static final int SPALTE_Favorit = 0;
	private static final int SPALTE_Icon = 1;
	private static final int SPALTE_Arbeitspaket = 2;

	private static final Dimension scrollPanePrefSize = new Dimension(100, 10);

	/**
	 * The model holds IAbstractBuchbar rows of mixed kinds, so every column value checks the row
	 * type and returns null for kinds it does not cover.
	 */
	private final ListTableModel<IAbstractBuchbar> tableModel;
	private final AscTable<IAbstractBuchbar> table;
	private final MeisGraphic graphic;
	public final TabPersonAZV tabPersonAZV;
	private final Translator dict;

	private DateUtil datum;
	private Person person;

	private Colors colors;

	/**
	 * Fixed at construction. When true, getAps keeps only favourite person and team assignments
	 * and leaves out virtual work packages.
	 */
	private final boolean nurFavoritenAnzeigen;
	/**
	 * Favourite objects this table has registered itself on as a listener. getAps and
	 * objectCreated check it to avoid registering twice, and setPerson unregisters each one and
	 * empties it when the person changes.
	 */
	private final Set<FavoritenAPZuordnung> listenToFavorit = new HashSet<>();

    private DataServer dataserver;
	/**
	 * Read once in the constructor. A null boolean value counts as false wherever it is checked.
	 */
	private Konfiguration konfigArbeitspakettypIsPflichtBeiVap;

	public TableMitarbeiterArbeitspaket2(ModuleInterface moduleInterface, LauncherInterface launcher,
			TabPersonAZV tabPersonAZV, PaneArbeitspaketauswahl paneArbeitspaketauswahl, boolean nurFavoritenAnzeigen,
			boolean showVAPs) {
		super(launcher);
		this.tabPersonAZV = tabPersonAZV;
		this.nurFavoritenAnzeigen = nurFavoritenAnzeigen;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.colors = launcher.getColors();
		this.dataserver = launcher.getDataserver();

		this.konfigArbeitspakettypIsPflichtBeiVap = this.dataserver.getKonfig("orga.arbeitspakettyp_is_pflicht_bei_vap",
				"orga.arbeitspakettyp_is_pflicht_bei_vap");

		// Each model change empties buchbarColorMap before listeners are told, so the colours are
		// worked out again from current data on the next render.
		tableModel = new ListTableModel<IAbstractBuchbar>() {
			@Override
			public void fireTableChanged(TableModelEvent e) {
				buchbarColorMap.clear();
				super.fireTableChanged(e);
			}
		};
		// A colour column is defined here, showing the result of getColorForBuchung with tooltips
		// for the reasons booking is blocked.
		tableModel.addColumn(new ColumnDelegate(Color.class, "",
				dict.translate(
						"<html><b>Buchen erlaubt</b><br>Es kann nur auf dieses Arbeitspaket gebucht werden, wenn dieses Feld grün ist.<br>"
								+ "Weitere Informationen finden Sie im jeweiligen Tooltip dieser Spalte"),
				new ColumnValue<IAbstractBuchbar>() {
					@Override
					public Object getValue(IAbstractBuchbar buchbar) {
						return getColorForBuchung(buchbar);
					}

					@Override
					public String getTooltipText(IAbstractBuchbar buchbar) {
						if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
							IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
							return getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher, true, true, true);
						} else if (buchbar instanceof VirtuellesArbeitspaket) {
							VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) buchbar;
							return getTooltipTextForVap(vap);
						}
						else {
							return null;
						}
					}

				}));
		// The favourite, icon and name indexes count from the column added next, so they rely on
		// the column above no longer sitting at index 0 after this call.
		tableModel.removeColumn(0);
		tableModel.addColumn(
				new ColumnDelegate(Boolean.class, "",
						dict.translate(
								"<html><b>Favorit</b><br>In dieser Spalte können Sie Inhalte als Favorit kennzeichnen"
										+ "</html>"),
						new ColumnValue<IAbstractBuchbar>() {
							@Override
							public Object getValue(IAbstractBuchbar buchbar) {
								// Returns true or false only for bookable assignments. The
								// favourite set is rebuilt from the person's favourites on every
								// call, and entries whose assignment is null are skipped.
								if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
									Set<IAbstractAPZuordnung> favoriten = new HashSet<IAbstractAPZuordnung>();
									List<? extends FavoritenAPZuordnung> personAbstractAPZuordnungen = person
											.getFavoritenAPZuordnung();
									for (FavoritenAPZuordnung personAbstractapzuordnung : personAbstractAPZuordnungen) {
										if (personAbstractapzuordnung.getAPZuordnung() != null) {
											favoriten.add(personAbstractapzuordnung.getAPZuordnung());
										}
									}
									return favoriten.contains(abstractBuchbareAPZuordnung);
								} else if (buchbar instanceof VirtuellesArbeitspaket) {
									VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;
									return null;
								}
								else {
									return null;
								}
							}

						}, new ColumnValueSetter<IAbstractBuchbar>() {
							@Override
							public void setValue(IAbstractBuchbar e, Object newValue) {

								// Adds or removes at most one favourite per assignment. Ticking an
								// assignment that is already a favourite, or unticking one that is
								// not, changes nothing.
								if (newValue instanceof Boolean && e instanceof IAbstractAPZuordnung) {
									Boolean favorit = (Boolean) newValue;
									IAbstractAPZuordnung iAbstractAPZuordnung = (IAbstractAPZuordnung) e;
									FavoritenAPZuordnung personAbstractapzuordnung = null;
									for (FavoritenAPZuordnung element : person.getFavoritenAPZuordnung()) {
										if (element.getAPZuordnung() != null) {
											if (element.getAPZuordnung().equals(iAbstractAPZuordnung)) {
												personAbstractapzuordnung = element;
												break;
											}
										}

									}
									// The resulting create or remove reaches this table through
									// objectCreated or objectDeleted, which rebuild the rows. The
									// table is not refreshed here directly.
									if (favorit && personAbstractapzuordnung == null) {
										person.createXPersonAbstractAPZuordnung(iAbstractAPZuordnung);
									} else if (!favorit && personAbstractapzuordnung != null) {
										personAbstractapzuordnung.removeFromSystem();
									}
								} else {
									return;
								}
							}

							@Override
							public boolean isEditable(IAbstractBuchbar e) {
								// Only assignments are editable. This keeps virtual work packages
								// from ever reaching the setter with a Boolean.
								return e instanceof IAbstractAPZuordnung;
							}
						}));
		tableModel.addColumn(new ColumnDelegate(AZVTypIcon.class, "",
				dict.translate("<html><b>Typ</b><br>Typ der Zuordnung oder virtuelles Arbeitspaket</html>"),
				new ColumnValue<IAbstractBuchbar>() {
					@Override
					public Object getValue(IAbstractBuchbar e) {
						// Wraps the row itself. The icon renderer then draws the icon that matches
						// that row.
						return new AZVTypIcon(e);
					}

					@Override
					public String getTooltipText(IAbstractBuchbar e) {
						return e.getTyp().getName().toString();
					}
				}, new ColumnValueRange() {
					@Override
					public Collection<?> getPossibleValues() {
						// Filter choices carry only a type and no row, so the renderer falls back
						// to the fixed icon for each type.
						return Arrays.asList(
								new AZVTypIcon(AZVTypIcon.TYP.PERSON),
								new AZVTypIcon(AZVTypIcon.TYP.TEAM),
								new AZVTypIcon(AZVTypIcon.TYP.VIRTUELL),
								new AZVTypIcon(AZVTypIcon.TYP.PAAM_AUFGABE));
					}
				}));
		tableModel.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Arbeitspaket"),
				dict.translate("<html><b>Arbeitspaket</b><br>Name des Arbeitspaketes</html>"),
				new ColumnValue<IAbstractBuchbar>() {
					@Override
					public Object getValue(IAbstractBuchbar buchbar) {
						if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
							IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;

			                String name = abstractBuchbareAPZuordnung.getArbeitspaket().getName();
			                // An unnamed work package still shows a label, the translated word for
			                // work package, so the cell is never blank.
			                if (name == null || name.length() == 0) {
			                    name = dict.translate("Arbeitspaket");
			                }

							// The text colour comes from the same cached booking colour as the
							// other columns. null means the default colour.
							return new FormattedString(name, getColorForBuchung(abstractBuchbareAPZuordnung), null);
						} else if (buchbar instanceof VirtuellesArbeitspaket) {
							VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;

							return new FormattedString(virtuellesArbeitspaket.getName(),
									getColorForBuchung(virtuellesArbeitspaket), null);
						} else {
							return null;
						}
					}

					@Override
					public String getTooltipText(IAbstractBuchbar buchbar) {
						if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
							IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
							return getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher, true, true, true);
						} else if (buchbar instanceof VirtuellesArbeitspaket) {
							VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) buchbar;
							return getTooltipTextForVap(vap);
						} else {
							return null;
						}
					}
				}));

		tableModel.addColumn(
				new ColumnDelegate(FormattedString.class, dict.translate("Projekt / Gruppe"), dict.translate(
						"<html><b>Projekt / Gruppe</b><br>Die Bezeichnung des Projektes und der unterlagerten Projektelemente<br>"
								+ "oder der virtuellen Arbeitspaketgruppe</html>"),
						new ColumnValue<IAbstractBuchbar>() {
							@Override
							public Object getValue(IAbstractBuchbar buchbar) {
								if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;

									// Reads the cache filled by berechneProjektStrukturen. An
									// assignment added after the last rebuild would yield a null
									// text until the next rebuild.
									return new FormattedString(projektStrukturen.get(abstractBuchbareAPZuordnung),
											getColorForBuchung(abstractBuchbareAPZuordnung), null);
								} else if (buchbar instanceof VirtuellesArbeitspaket) {
									VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;

									return new FormattedString(
											virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe().getName(),
											getColorForBuchung(virtuellesArbeitspaket), null);
								} else {
									return null;
								}
							}

							@Override
							public String getTooltipText(IAbstractBuchbar buchbar) {
								if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
									IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
									return getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher, true, true,
											true);
								} else if (buchbar instanceof VirtuellesArbeitspaket) {
									VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) buchbar;
									return getTooltipTextForVap(vap);
								} else {
									return null;
								}
							}
						}));
        tableModel.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Nummer"), dict.translate(
                "<html><b>Projektnummer</b><br>Die Nummer des Projektes und der unterlagerten Projektelemente<br>"
                        + "sowie des Arbeitspaketes, jeweils durch Punkte getrennt"),
                        new ColumnValue<IAbstractBuchbar>() {
            @Override
            public Object getValue(IAbstractBuchbar buchbar) {
                if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
                    IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
                    // The number comes from the second entry of berechneProjektStruktur, cached in
                    // projektNummern. Virtual work packages have no number and leave this cell
                    // empty.
                    return new FormattedString(projektNummern.get(abstractBuchbareAPZuordnung),
                            getColorForBuchung(abstractBuchbareAPZuordnung), null);
                } else if (buchbar instanceof VirtuellesArbeitspaket) {
					return null;
                } else {
                    return null;
                }
            }

			@Override
			public String getTooltipText(IAbstractBuchbar buchbar) {
				if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
					IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
					return getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher, true, true, true);
				} else if (buchbar instanceof VirtuellesArbeitspaket) {
					VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) buchbar;
					return getTooltipTextForVap(vap);
				} else {
					return null;
				}
			}
        }));

		tableModel.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("VAP Typ"),
				dict.translate(
						"<html><b>VAP Typ</b><br>Typ des virtuellen Arbeitspaketes"
								+ "</html>"),
				new ColumnValue<IAbstractBuchbar>() {
					@Override
					public Object getValue(IAbstractBuchbar buchbar) {
						// Only virtual work packages have a type here, and a missing type yields
						// an empty cell.
						if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
							return null;
						} else if (buchbar instanceof VirtuellesArbeitspaket) {
							VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;

							VirtuellesArbeitspaketTyp virtuellesArbeitspaketTyp = virtuellesArbeitspaket.getVirtuellesArbeitspaketTyp();
							if (virtuellesArbeitspaketTyp != null) {
								return new FormattedString(virtuellesArbeitspaketTyp.getName(),
										getColorForBuchung(virtuellesArbeitspaket), null);
							}
						}
						return null;
					}

					@Override
					public String getTooltipText(IAbstractBuchbar buchbar) {
						if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
							IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;
							return getToolTipTextFor(abstractBuchbareAPZuordnung, true, launcher, true, true, true);
						} else if (buchbar instanceof VirtuellesArbeitspaket) {
							VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) buchbar;
							return getTooltipTextForVap(vap);
						} else {
							return null;
						}
					}
				}));

		tableModel.addColumn(new ColumnDelegate(Duration.class, dict.translate("Geleistet"),
				dict.translate("<html><b>Geleistet</b><br>Summe der geleisteten Stunden am jeweiligen Tag</html>"),
				new ColumnValue<IAbstractBuchbar>() {
					@Override
					public Object getValue(IAbstractBuchbar buchbar) {
						// Sums the bookings of the current person on the current date. person and
						// datum are set before rows exist, because getAps returns no rows while
						// either is null.
						return buchbar.getSummeBuchungenAtDate(person, datum);
					}
				}));

		// The settings key includes the favourites-only flag, so the two variants keep separate
		// column layouts. Example: "...TableMitarbeiterArbeitspaket2_favorit:true".
		table = new GenericTableBuilder<IAbstractBuchbar>(launcher, launcher.getTranslator())
				.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()),
						TableMitarbeiterArbeitspaket2.class.getCanonicalName() + "_favorit:" + nurFavoritenAnzeigen)
				.model(tableModel).sorted(true).saveColumns(true).forColumn(SPALTE_Favorit).setFixedWidth(35)
				.forColumn(SPALTE_Icon).setFixedWidth(35).toolTip(new JPanelToolTip(launcher) {
					@Override
					public JComponent getJComponent(String toolTipText) {
						if (toolTipText == null) {
							return null;
						}
						if (toolTipText.startsWith("<?xml")) {
							try {
								StringReader in = new StringReader(toolTipText);
								SAXBuilder builder = new SAXBuilder();
								Document document = builder.build(in);
								Element rootElement = document.getRootElement();
								// The root element name is upper-cased and matched to the
								// JPanelToolTip component enum. An unknown name throws
								// IllegalArgumentException, which is caught below and returns
								// null.
								String name = rootElement.getName().toUpperCase();
								try {
									JPanelToolTip.COMPONENTS key = JPanelToolTip.COMPONENTS.valueOf(name);
									JPanel panel;
									switch (key) {
									case LABEL:
										JLabel label = new JLabel();
										return label;
									case TREE:
										ToolTipTreeModel treeModel = new ToolTipTreeModel();
										// The tree is built from the root's "node" child and, when
										// it has a root, fully expanded so the whole hierarchy
										// shows at once.
										treeModel.setXml(rootElement.getChild("node"));
										JEMPSTree tree = new JEMPSTree(treeModel, true);
										tree.setCellRenderer(new ToolTipTreeRenderer(launcher));
										if (tree.getModel().getRoot() != null) {
											tree.oeffneTeilbaumKomplett(new TreePath(treeModel.getRoot()));
										}
										return tree;
									case PANEL:
										panel = new JPanel();
										panel.setBorder(new EmptyBorder(3, 3, 3, 3));
										// The layout sizes come as semicolon-separated numbers.
										// Example: "p;p;" splits into two entries, because split
										// drops the trailing empty string, so two rows are made.
										String[] columnsStringArray = rootElement.getAttribute("columns").getValue()
												.split(";");
										double columns[] = new double[columnsStringArray.length];
										for (int i = 0; i < columnsStringArray.length; i++) {
											String string = columnsStringArray[i];
											columns[i] = Double.valueOf(string);
										}
										String[] rowsStringArray = rootElement.getAttribute("rows").getValue()
												.split(";");
										double rows[] = new double[rowsStringArray.length];
										for (int i = 0; i < rowsStringArray.length; i++) {
											String string = rowsStringArray[i];
											rows[i] = Double.valueOf(string);
										}
										double size[][] = { columns, rows };
										TableLayout tableLayout = new TableLayout(size);
										tableLayout.setHGap(3);
										tableLayout.setVGap(3);
										panel.setLayout(tableLayout);
										List<Element> children = rootElement.getChildren();
										for (Element element : children) {
											// Each child becomes a label or a tree placed at its
											// "position" attribute, a TableLayout cell such as
											// "0,1". A child name outside the enum aborts the
											// whole tooltip through the catch below.
											JPanelToolTip.COMPONENTS component = JPanelToolTip.COMPONENTS
													.valueOf(element.getName().toUpperCase());
											switch (component) {
											case LABEL:
												label = new JLabel();
												label.setText(element.getText());
												panel.add(label, element.getAttribute("position").getValue());
												break;
											case TREE:
												treeModel = new ToolTipTreeModel();
												treeModel.setXml(element.getChild("node"));
												tree = new JEMPSTree(treeModel, true);
												tree.setCellRenderer(new ToolTipTreeRenderer(launcher));
												if (tree.getModel().getRoot() != null) {
													tree.oeffneTeilbaumKomplett(new TreePath(treeModel.getRoot()));
												}
												panel.add(tree, element.getAttribute("position").getValue());
												break;
											}
										}
										return panel;
									default:
										return null;
									}
								} catch (IllegalArgumentException e) {
									return null;
								}
							} catch (JDOMException e) {
								log.error("Caught Exception", e);
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						} else {
							return null;
						}
						return null;
					}
				}).autoFilter().get();
		table.setName(TableMitarbeiterArbeitspaket2.class.getCanonicalName());
		table.setDefaultRenderer(AZVTypIcon.class, new IconRenderer() {
			@Override
			protected Icon getIconForValue(Object value) {
				if (value instanceof AZVTypIcon) {
					AZVTypIcon icon = (AZVTypIcon) value;
					// Rows draw the icon of the work package itself, while filter entries without
					// a row use one fixed icon per type, with PERSON as the fallback.
					if (icon.getBuchbar() != null) {
						return de.belnevex.emps.base.ui.IconRenderer.getIcon(icon.getBuchbar(), graphic, true);
					} else {
						switch (icon.getTyp()) {
						case TEAM:
							return de.belnevex.emps.base.ui.IconRenderer.getTeamApPlanbarBuchbarIcon(graphic);
						case VIRTUELL:
							return graphic.getIconsForProject().getVirtuellesArbeitspaket();
						case PAAM_AUFGABE:
							return graphic.getIconsForPaam().getAufgabe();
						case PERSON:
						default:
							return de.belnevex.emps.base.ui.IconRenderer.getMitarbeiterApPlanbarIcon(graphic);
						}
					}
				}
				return null;
			}
		});

		// Applies a default sort only when the saved settings bring no sort keys. Favourites come
		// first, because true sorts above false in descending order, and ties are ordered by work
		// package name.
		if (table.getRowSorter().getSortKeys() == null || table.getRowSorter().getSortKeys().isEmpty()) {
			List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
			RowSorter.SortKey sortKeyFaforit = new RowSorter.SortKey(SPALTE_Favorit, SortOrder.DESCENDING);
			sortKeys.add(sortKeyFaforit);
			RowSorter.SortKey sortKeyArbeitspaket = new RowSorter.SortKey(SPALTE_Arbeitspaket, SortOrder.ASCENDING);
			sortKeys.add(sortKeyArbeitspaket);
			table.getRowSorter().setSortKeys(sortKeys);
		}
		table.getAutoFilter().setRendererForColumn(SPALTE_Favorit, new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				// Filter entries for the favourite column are true, false or null. null stands for
				// rows with no favourite value, which here are the virtual work packages.
				if (value instanceof Boolean) {
					Boolean bool = (Boolean) value;
					if (bool) {
						JLabel jLabel = new JLabel(dict.translate("Favoriten"));
						jLabel.setToolTipText(dict.translate("Favoriten"));
						return jLabel;
					} else {
						JLabel jLabel = new JLabel(dict.translate("nicht Favoriten"));
						jLabel.setToolTipText(dict.translate("nicht Favoriten"));
						return jLabel;
					}
				}
				JLabel jLabel = new JLabel(dict.translate("Virtuelle Arbeitspakete"));
				jLabel.setToolTipText(dict.translate("Virtuelle Arbeitspakete"));
				return jLabel;
			}
		});

		setPreferredSize(scrollPanePrefSize);
		setMinimumSize(getPreferredSize());
		// Single selection ensures that getSelectedObject has at most one row to report to the
		// buttons and the booking table.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate drag events. The pane is told only when this table is the
				// active component of the tab or owns the focus, so a selection made in code on a
				// hidden or inactive table does not switch the pane.
				if (!e.getValueIsAdjusting() && isShowing()) {
					if (tabPersonAZV.comp == table || table.isFocusOwner()) {
						paneArbeitspaketauswahl.tableMitarbeiterArbeitspaketeChanged();
					}
				}
			}
		});

		// The context menu is created here and bound to the table through setParent, so no
		// reference to it is kept.
		new KontextArbeitspaketAuswahl(moduleInterface, launcher, tabPersonAZV,
				tabPersonAZV.getParentWindow()).setParent(table);

		// Identifiers are set because the two fixed-width columns have empty headers.
		table.getColumnModel().getColumn(SPALTE_Favorit).setIdentifier(dict.translate("Favorit"));
		table.getColumnModel().getColumn(SPALTE_Icon).setIdentifier(dict.translate("Typ"));

		setViewportView(table);

	}

	/**
	 * Builds the tooltip as an XML string for the custom tooltip parser. With
	 * zeigtNichtBuchenGruende the result is a PANEL with one column and two rows: row 0 may hold
	 * the blocked-booking label and row 1 the project tree. On an XML writer error it logs and
	 * returns null.
	 */
	protected String getToolTipTextFor(IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung,
			boolean zeigeKnotenAuch, LauncherInterface launcher, boolean zeigeLaufzeiten, boolean zeigeNochZuLeisten, boolean zeigtNichtBuchenGruende) {
		try {
			XMLOutputFactory factory = XMLOutputFactory.newInstance();
			StringWriter stringWriter = new StringWriter();
			XMLStreamWriter writer = factory.createXMLStreamWriter(stringWriter);
			writer.writeStartDocument();
			if (zeigtNichtBuchenGruende) {
				writer.writeStartElement(JPanelToolTip.COMPONENTS.PANEL.toString());
				// Turned into the "columns" and "rows" attributes below as values followed by a
				// semicolon, for example one column entry and two row entries, which the parser
				// splits back into a size array.
				double[][] size = { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
				String columns = "";
				for (int i = 0; i < size[0].length; i++) {
					double ds = size[0][i];
					columns += ds + ";";
				}
				String rows = "";
				for (int i = 0; i < size[1].length; i++) {
					double ds = size[1][i];
					rows += ds + ";";
				}
				writer.writeAttribute("columns", columns);
				writer.writeAttribute("rows", rows);

				// The label is written only when booking is blocked. Otherwise cell 0,0 stays
				// empty and the panel holds just the tree.
				getToolTipTextForZeigtNichtBuchenGruende(writer, "0,0", abstractBuchbareAPZuordnung);

				JTreeToolTip.getToolTipTextFor2(writer, "0,1", abstractBuchbareAPZuordnung, zeigeKnotenAuch, launcher, zeigeLaufzeiten, zeigeNochZuLeisten);

				writer.writeEndElement();
			} else {
				JTreeToolTip.getToolTipTextFor2(writer, null, abstractBuchbareAPZuordnung, zeigeKnotenAuch, launcher, zeigeLaufzeiten, zeigeNochZuLeisten);
			}

			writer.writeEndDocument();
			writer.close();

			return stringWriter.toString();
		} catch (XMLStreamException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	/**
	 * Asks the assignment for its blocking reasons, given the time still to be booked and the
	 * tab's date. When it is not bookable, writes a LABEL element holding an HTML bullet list of
	 * the reasons at the given position. Returns whether booking is allowed.
	 */
	public boolean getToolTipTextForZeigtNichtBuchenGruende(XMLStreamWriter writer, String position, IAbstractBuchbareAPZuordnung apz) throws XMLStreamException {

		Duration nochZuVerbuchen = tabPersonAZV.getNochZuVerbuchen();
		DateUtil datum = tabPersonAZV.getDate();

		List<String> list = new ArrayList<String>();
		boolean buchbar = IAbstractBuchbareAPZuordnung.getNichtBuchenGruende(apz, dict, nochZuVerbuchen, datum,
				dataserver, list);
		if (!buchbar) {

			StringBuilder text = new StringBuilder();
			// Each reason becomes one list item. Example: two reasons give "<li>a</li><li>b</li>"
			// inside the "<ul>".
			list.forEach(s -> {
				text.append("<li>");
				text.append(s);
				text.append("</li>");
			});

			writer.writeStartElement(JPanelToolTip.COMPONENTS.LABEL.toString());
			writer.writeAttribute("position", position);
			writer.writeCharacters("<html>" + dict
					.translate("Das Arbeitspaket kann aufgrund folgender Restriktionen nicht bebucht werden:")
					+ "<ul>" + text.toString() + "</ul></html>");
			writer.writeEndElement();
		}
		return buchbar;
	}

	/**
	 * Does nothing when the same person is passed again. Otherwise it detaches from the old
	 * person, their favourites and their day booking before it attaches to the new person, so
	 * events from the previous person stop rebuilding this table.
	 */
	public void setPerson(Person newPerson) {
		if (person != newPerson) {
			if (person != null) {
				person.removeEMPSObjectListener(this);
				for (FavoritenAPZuordnung favoritenAPZuordnung : listenToFavorit) {
					favoritenAPZuordnung.removeEMPSObjectListener(this);
				}
				listenToFavorit.clear();
				// The day-booking listener exists only if a date was already set, which mirrors
				// the registration below and in setDate.
				if (datum != null) {
					person.getTageszeitbuchung(datum).removeTagesZeitBuchungChangeListener(this);
				}
			}
			// Clears the selection before the switch. Because selectObject is deferred with
			// invokeLater, the clearing runs after the new person is in place.
			selectObject(null);
			person = newPerson;
			if (person != null) {
				person.addEMPSObjectListener(this);
				if (datum != null) {
					person.getTageszeitbuchung(datum).addTagesZeitBuchungChangeListener(this);
				}
			}
			berechneProjektStrukturen();
		}
	}
	/**
	 * Cache of project path text per assignment, filled from index 0 of berechneProjektStruktur.
	 * It is read by the Projekt / Gruppe column.
	 */
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektStrukturen = new HashMap<IAbstractBuchbareAPZuordnung, String>();
    /**
     * Cache of dotted project numbers per assignment, from index 1 of berechneProjektStruktur.
     */
    private final HashMap<IAbstractBuchbareAPZuordnung, String> projektNummern = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	/**
	 * Cache of the colour per row, emptied in the model's fireTableChanged.
	 */
	private final Map<IAbstractBuchbar, Color> buchbarColorMap = new HashMap<IAbstractBuchbar, Color>();

	/**
	 * Rebuilds both text caches before the model is synchronised, so the repaint that follows the
	 * synchronisation reads current values.
	 */
	private synchronized void berechneProjektStrukturen() {
		List<IAbstractBuchbar> aps = getAps();
		projektStrukturen.clear();
		projektNummern.clear();

		PerformanceMeter pm = new PerformanceMeter("berechneProjektStrukturen");
		boolean pmOut = false;
		pm.finished(pmOut);

		for (IAbstractBuchbar object : aps) {
			if (object instanceof IAbstractBuchbareAPZuordnung) {
				IAbstractBuchbareAPZuordnung mitarbeiterArbeitspaket = (IAbstractBuchbareAPZuordnung) object;
				List<String> list = mitarbeiterArbeitspaket.berechneProjektStruktur();
				// Relies on berechneProjektStruktur returning at least two entries, the structure
				// text followed by the number.
				projektStrukturen.put(mitarbeiterArbeitspaket, list.get(0));
				projektNummern.put(mitarbeiterArbeitspaket, list.get(1));
			}
		}
		tableModel.synchronize(aps, true);
	}

	/**
	 * Does nothing when the date has not changed. Otherwise it moves the day-booking listener from
	 * the old day to the new one and rebuilds the rows.
	 */
	public void setDate(DateUtil datum) {
		if (!DateUtil.equals(this.datum, datum)) {
			if (this.datum != null && person != null) {
				Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(this.datum);
				tageszeitbuchung.removeTagesZeitBuchungChangeListener(this);
			}
			// When person is null, no listener is attached here; setPerson registers it once a
			// person is set.
			this.datum = new DateUtil(datum);
			if (person != null) {
				Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(this.datum);
				tageszeitbuchung.addTagesZeitBuchungChangeListener(this);
			}
			berechneProjektStrukturen();
		}
	}

	@Override
	public PersistentEMPSObject getSelectedObject() {
		// The cast assumes every row is a persistent object, as the rows placed in the model by
		// getAps are.
		return (PersistentEMPSObject) table.getSelectedObject();
	}

	@Override
	public void selectObject(final PersistentEMPSObject mitarbeiterArbeitspaket) {
		// Both branches run on the Swing thread later. The booking list is updated only when a
		// work package is selected, and clearing updates just the button state.
		if (mitarbeiterArbeitspaket instanceof IAbstractBuchbar) {
			final IAbstractBuchbar abstractBuchbar = (IAbstractBuchbar) mitarbeiterArbeitspaket;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					table.selectObject(abstractBuchbar);
					tabPersonAZV.setButtonStatus(table.getSelectedObject());
					tabPersonAZV.getTableBuchungenDatum().setBuchbar(table.getSelectedObject());
				}
			});
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					table.selectObject(null);
					tabPersonAZV.setButtonStatus(table.getSelectedObject());
				}
			});
		}
	}

	/**
	 * A component in an unselected-but-visible state can report false. This treats the table as
	 * showing whenever it is the selected tab of a parent JTabbedPane, so the selection listener
	 * still reports changes there.
	 */
	@Override
	public boolean isShowing() {
		boolean showing = super.isShowing();
		if (!showing) {
			Container parent2 = getParent();
			if (parent2 != null && parent2 instanceof JTabbedPane) {
				JTabbedPane tabbedPane = (JTabbedPane) parent2;
				Component selectedComponent = tabbedPane.getSelectedComponent();
				if (selectedComponent == this) {
					return true;
				}
			}
		}

		return showing;
	}

	/**
	 * Returns an empty list until both a person and a date are set. As a side effect it registers
	 * this table on each favourite it meets for the first time.
	 */
	private synchronized List<IAbstractBuchbar> getAps() {
		if (datum == null || person == null) {
			return Collections.emptyList();
		}
		Set<IAbstractAPZuordnung> favoriten = new HashSet<IAbstractAPZuordnung>();
		List<? extends FavoritenAPZuordnung> personAbstractAPZuordnungen = person.getFavoritenAPZuordnung();
		for (FavoritenAPZuordnung personAbstractapzuordnung : personAbstractAPZuordnungen) {
			if (personAbstractapzuordnung.getAPZuordnung() != null) {
				favoriten.add(personAbstractapzuordnung.getAPZuordnung());
			}
			if (!listenToFavorit.contains(personAbstractapzuordnung)) {
				personAbstractapzuordnung.addEMPSObjectListener(this);
				listenToFavorit.add(personAbstractapzuordnung);
			}
		}
		List<IAbstractBuchbar> retTmp = new ArrayList<IAbstractBuchbar>();
		Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(datum);
		List<IAbstractBuchbareAPZuordnung> mitarbeiterArbeitspakete = tageszeitbuchung.getPersonenZuordnungen();
		// Personal assignments come first, then team assignments, then virtual work packages. Only
		// the first two are filtered by favourite status.
		for (IAbstractBuchbareAPZuordnung mAP : mitarbeiterArbeitspakete) {
			if (nurFavoritenAnzeigen) {
				if (favoriten.contains(mAP)) {
					retTmp.add(mAP);
				}
			} else {
				retTmp.add(mAP);
			}
		}
		List<APZuordnungTeam> teamArbeitspakete = tageszeitbuchung.getTeamZuordnungen();
		for (APZuordnungTeam tAP : teamArbeitspakete) {
			if (nurFavoritenAnzeigen) {
				if (favoriten.contains(tAP)) {
					retTmp.add(tAP);
				}
			} else {
				retTmp.add(tAP);
			}
		}
		if (!nurFavoritenAnzeigen) {
			List<VirtuellesArbeitspaket> virtuelleArbeitspakete = tageszeitbuchung.getVirtuelleArbeitspakete();
			for (VirtuellesArbeitspaket ap : virtuelleArbeitspakete) {
				retTmp.add(ap);
			}
		}
		// Null entries from the day booking are dropped here, because the model and the column
		// code expect non-null rows.
		List<IAbstractBuchbar> ret = new ArrayList<IAbstractBuchbar>();
		for (IAbstractBuchbar obj : retTmp) {
			if (obj != null) {
				ret.add(obj);
			}
		}
		return ret;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Changes to rows, bookings or the person trigger a full rebuild, deferred to the Swing
		// thread.
		if (theObject instanceof IAbstractBuchbareAPZuordnung || theObject instanceof VirtuellesArbeitspaket
				|| theObject instanceof VirtuellesArbeitspaketGruppe || theObject instanceof ManuelleBuchung
				|| theObject instanceof TimeBooking || theObject instanceof Person) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					berechneProjektStrukturen();
				}
			});
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof IAbstractBuchbareAPZuordnung || theObject instanceof VirtuellesArbeitspaket
				|| theObject instanceof VirtuellesArbeitspaketGruppe || theObject instanceof ManuelleBuchung
				|| theObject instanceof TimeBooking
				|| theObject instanceof FavoritenAPZuordnung) {
			// A newly created favourite is registered at once, so later changes to it are also
			// received. The rebuild here runs synchronously on the calling thread.
			if (theObject instanceof FavoritenAPZuordnung && !listenToFavorit.contains(theObject)) {
				FavoritenAPZuordnung favoritenAPZuordnung = (FavoritenAPZuordnung) theObject;
				theObject.addEMPSObjectListener(this);
				listenToFavorit.add(favoritenAPZuordnung);
			}
			berechneProjektStrukturen();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof IAbstractBuchbareAPZuordnung || theObject instanceof VirtuellesArbeitspaket
				|| theObject instanceof VirtuellesArbeitspaketGruppe || theObject instanceof ManuelleBuchung
				|| theObject instanceof TimeBooking
				|| theObject instanceof FavoritenAPZuordnung) {
			// Deletion only resynchronises the rows through getAps. The text caches are not
			// rebuilt, and entries for removed rows stay in the maps.
			tableModel.synchronize(getAps(),true);
		}
	}

	@Override
	public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type) {
		// Any change to the watched day booking, whatever its type, rebuilds the whole table.
		berechneProjektStrukturen();
	}

	/**
	 * Assignments get black when booking is allowed, time remains to be booked, and the project
	 * limit still leaves a positive duration, and gray otherwise. Virtual work packages get red
	 * when a type is required but missing, and black otherwise. Black is returned as null so cells
	 * keep their default colour.
	 */
	private Color getColorForBuchung(IAbstractBuchbar buchbar) {
		Color color = buchbarColorMap.get(buchbar);

		if(color == null) {
			if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
				IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) buchbar;

				// Example: with nothing left to book, meaning getNochZuVerbuchen is zero or null,
				// the limit is never queried and the row turns gray.
				if (abstractBuchbareAPZuordnung.isBuchungErlaubt()
		        		&& tabPersonAZV.getNochZuVerbuchen() != null
		        		&& tabPersonAZV.getNochZuVerbuchen().greaterThan(Duration.ZERO_DURATION))
		        {
		            List<Object> projektKnotenMitBuchungslimitUndResultierendeDauer = dataserver.getPM().getProjektKnotenMitBuchungslimitUndResultierendeDauer(null,
		                    abstractBuchbareAPZuordnung, true,
		                    tabPersonAZV.getNochZuVerbuchen(),
		                    datum);

		            // The result list is read by position: index 0 is the limiting project node,
		            // and index 1 is the duration still bookable under that limit.
		            ProjektKnoten projektKnotenMitBuchungslimit = (ProjektKnoten) projektKnotenMitBuchungslimitUndResultierendeDauer.get(0);
		            Duration dauer = (Duration) projektKnotenMitBuchungslimitUndResultierendeDauer.get(1);

					if (dauer.greaterThan(Duration.ZERO_DURATION))
					{
						color = Color.black;
					}
				}
				if (color == null)
				{
					color = Color.GRAY;
				}
			}
			else if(buchbar instanceof VirtuellesArbeitspaket) {
	            final VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchbar;

				boolean arbeitspakettypIsPflichtBeiVap = konfigArbeitspakettypIsPflichtBeiVap.getBool() == null ? false : konfigArbeitspakettypIsPflichtBeiVap.getBool().booleanValue();
				if (arbeitspakettypIsPflichtBeiVap && virtuellesArbeitspaket.getVirtuellesArbeitspaketTyp() == null) {
					color = Color.RED;
				}
	            if (color == null) {
	                color = Color.black;
	            }
	        }
			// Stored even when black, so repeated renders of the same row skip the limit query
			// until the model fires a change.
			buchbarColorMap.put(buchbar, color);
		}

        return color.equals(Color.black) ? null : color;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// Passes the id on to the table as well, so both the scroll pane and the table carry it.
		table.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Builds an HTML tooltip with the name in bold, the type on the next line when one is set, and
	 * a notice after a blank line when the configuration requires a type and none is assigned.
	 */
	public String getTooltipTextForVap(VirtuellesArbeitspaket vap) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html>");
		stringBuilder.append("<b>");
		stringBuilder.append(vap.getName());
		stringBuilder.append("</b>");
		if(vap.getVirtuellesArbeitspaketTyp() != null) {
			stringBuilder.append("<br>");
			stringBuilder.append(vap.getVirtuellesArbeitspaketTyp().getName());
		}
		boolean arbeitspakettypIsPflichtBeiVap = konfigArbeitspakettypIsPflichtBeiVap.getBool() == null ? false : konfigArbeitspakettypIsPflichtBeiVap.getBool().booleanValue();
		if (arbeitspakettypIsPflichtBeiVap
				&& vap.getVirtuellesArbeitspaketTyp() == null ) {
			stringBuilder.append("<br>");
			stringBuilder.append("<br>");
			stringBuilder.append(
					dict.translate("Es kann erst auf das virtuelle Arbeitspaket gebucht werden, wenn ihm ein Typ zugewiesen ist."));
		}
		stringBuilder.append("</html>");
		return stringBuilder.toString();
	}
}
