/*
 * Modal dialog in which a person's skills are rated for one date and stored as a skills valuation
 * with a date it applies from. The constructor builds the panels, which creates the table model,
 * and then fills it with one row per skill passed in, filtered by the calling module's name.
 * Ratings are picked per row through a combo box in the third column, and that combo box also
 * decides whether OK is enabled. Calling setSkillsValuation after construction switches the dialog
 * from creating a new valuation to editing that one. OK then checks the dates and duplicates,
 * writes the ratings into the valuation and closes, after which getSkillsValuation returns the
 * result.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.SkillsValuation;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.emps.server.dataModel.XSkillsPersonRating;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;

public class SkillsBewertung
		extends ParentModalDialog
		implements UIKonstanten
{
	/**
	 * When true, an edited valuation takes the chosen dates and its date pickers stay enabled.
	 * When false, OK only shows a notice that the rating still has to be confirmed, and the
	 * pickers of an edited valuation are locked.
	 */
	private final boolean keineZustimmungNoetig;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final Person person;

	private final ModuleInterface 		moduleInterface;
	private JxPanelSingleDate jxSDDurchgefuehrt;
	private JxPanelSingleDate jxValifFrom;
	/**
	 * Rows of the table. It is built in getJSPane, so it stays null until getJPanel has run.
	 */
	private ListTableModel<SkillRating> tablemodel;

	/**
	 * Null while a new valuation is being created. It is set by setSkillsValuation for editing, or
	 * by OK when a new one is created, and the caller reads it through getSkillsValuation.
	 */
	private SkillsValuation skillsValuation;
	/**
	 * Rating object looked up by the NO_RATING constant. Choosing it in the combo clears a row's
	 * rating instead of storing it.
	 */
	private final Rating noRating;
	/**
	 * Starts disabled and changes state only through the combo box's selection listener.
	 */
	private JMABButton jBOk;


	/**
	 * One table row: a skill and its currently chosen rating. A null rating means the skill is
	 * unrated, so it is not saved or, when editing, is removed.
	 */
	class SkillRating
	{
		private final Skills skill;
		private Rating rating;

		public SkillRating(Skills skill)
		{
			this.skill = skill;
		}
	}


	public SkillsBewertung(ModuleInterface moduleInterface, LauncherInterface lau, Person per, Collection<XSkillsPerson> xSkillsPerson, boolean keineZustimmungNoetig)
	{
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.person = per;
		this.keineZustimmungNoetig = keineZustimmungNoetig;

		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;
		this.noRating = launcher.getDataserver().getObjectsByJavaConstant(Rating.class, Rating.NO_RATING);

		// Must run before the loop below, because building the panel creates tablemodel; adding
		// rows earlier would hit a null model.
		setContentPane(getJPanel());

		for(XSkillsPerson person : xSkillsPerson)
		{
			Skills currentSkill = person.getSkills();

			// Rows are filtered by module name: for MPM, BWM and REM only skills flagged visible
			// in that module are added, while any other module adds every skill. With BWM and two
			// skills of which only one returns true from getVisibleInBewerbungsManagementReal, the
			// table gets one row.
			if(moduleInterface.getModuleName().equals("MPM"))
			{
				if(currentSkill.getVisibleInProjectManagementReal())
				{
					tablemodel.add(new SkillRating(currentSkill));
				}
			}
			else if(moduleInterface.getModuleName().equals("BWM"))
			{
				if(currentSkill.getVisibleInBewerbungsManagementReal())
				{
					tablemodel.add(new SkillRating(currentSkill));
				}
			}
			else if(moduleInterface.getModuleName().equals("REM"))
			{
				if(currentSkill.getVisibleInResuemeeManagementReal())
				{
					tablemodel.add(new SkillRating(currentSkill));
				}
			}
			else
			{
				tablemodel.add(new SkillRating(currentSkill));
			}

		}


		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(dict.translate("Bewertung durchführen"));
		pack();
		// The packed size becomes the lower bound, so the dialog cannot be shrunk below its
		// initial layout.
		setMinimumSize(getSize());
		setLocationRelativeTo(moduleInterface.getFrame());
	}

	private JPanel getJPanel()
	{
		JPanel jPanel = new JPanel();
		// One column. The rows are the 70-pixel header picture, the date panel, the table taking
		// the remaining height, and the button bar.
		double[][] size =
		{ { TableLayout.FILL }, { 70, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } };
		jPanel.setLayout(new TableLayout(size));
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getSkill(),
				new Dimension(250, 70),
				null, JxHintergrundPanel.PICTURE_GREEN);

		jPanel.add(jpanel, "0,0");
		jPanel.add(getJPNorth(), "0,1");
		jPanel.add(getJSPane(), "0,2");
		jPanel.add(getJPSouth(), "0,3");
		return jPanel;
	}


	private JScrollPane getJSPane()
	{
		tablemodel = new ListTableModel<SkillRating>();
		// Column 0 shows the name of the skill's parent, with the parent's description in the
		// login person's language as tooltip. Column 1 does the same for the skill itself.
		tablemodel.addColumn(new ColumnDelegate<>(FormattedString.class, dict.translate("Qualifikationsklasse"), null , new ColumnValue<SkillRating>() {

			@Override
			public Object getValue(SkillRating skillRating) {
				return new FormattedString(skillRating.skill.getParent().getName(), null, null);
			}

			@Override
			public String getTooltipText(SkillRating skillRating) {
				return skillRating.skill.getParent().getBeschreibungOfFreiTexteObject(launcher.getLoginPerson().getSprache());
			}
		}));
		tablemodel.addColumn(new ColumnDelegate<>(FormattedString.class, dict.translate("Qualifikation"), null, new ColumnValue<SkillRating>() {

			@Override
			public Object getValue(SkillRating skillRating) {
				return new FormattedString(skillRating.skill.getName(), null, null);
			}

			@Override
			public String getTooltipText(SkillRating skillRating) {
				return skillRating.skill.getBeschreibungOfFreiTexteObject(launcher.getLoginPerson().getSprache());
			}
		}));
		// Column 2 shows the chosen rating's name, or nothing when unrated; it is the only column
		// given a setter.
		tablemodel.addColumn(new ColumnDelegate<>(FormattedString.class, dict.translate("Bewertung"), null, new ColumnValue<SkillRating>() {

			@Override
			public Object getValue(SkillRating skillRating) {
				if(skillRating.rating != null)
				{
					return new FormattedString(skillRating.rating.getName(), null, null);
				}
				return null;
			}

			@Override
			public String getTooltipText(SkillRating skillRating) {
				return null;
			}
		}, new ColumnValueSetter<SkillRating>(){

			@Override
			public void setValue(SkillRating e, Object newValue) {
				// Only Rating values are taken and anything else leaves the row unchanged. The
				// no-rating entry is stored as null, so this setter never puts it into a row.
				if(newValue instanceof Rating)
				{
					Rating rating = (Rating) newValue;
					if(!noRating.equals(rating))
					{
						e.rating = rating;
					}
					else
					{
						e.rating = null;
					}

				}

			}}));


		AscTable<XTeamFirmenrollePerson> table = new GenericTableBuilder(launcher, launcher.getTranslator())
				.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), SkillsBewertung.class.getCanonicalName())
				.model(tablemodel)
				.sorted(true)
				.saveColumns(true)
				.get();

		// Rows sort by parent name first and by skill name within equal parents.
		List<RowSorter.SortKey> sortKeys = new ArrayList<>();
		sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));  // 0 für die erste Spalte
		sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));  // Verkettete Sortierung auf zweite Spalte

		table.getRowSorter().setSortKeys(sortKeys);


		// Column 2 is the rating column, edited through the combo box built below.
		TableColumn selColumn = table.getColumnModel().getColumn(2);

		List<Rating> list = launcher.getDataserver().getAllRatings();

		// The combo lists the ratings in the reverse of the order getAllRatings returns.
		Collections.reverse(list);

		JxComboBox<Rating> comboBox = new JxComboBox<Rating>(launcher, list, null);
		comboBox.setEditable(false);
		comboBox.addSelectionListener(new SelectionListener<Rating>() {

			@Override
			public void itemGotSelected(Rating rat) {

				// OK is enabled as soon as any row carries a real rating; when every row is
				// unrated or cleared it is disabled again.
				boolean ok = false;

				for(SkillRating skillRating : tablemodel)
				{
					Rating rating = skillRating.rating;

					if(rating != null && !noRating.equals(rating))
					{
						ok = true;
						break;
					}
				}

				jBOk.setEnabled(ok);
			}
		});
		selColumn.setCellEditor(new DefaultCellEditor(comboBox));

		return new JxScrollPane(launcher, table);
	}

	private JPanel getJPNorth()
	{
		JPanel jPCreate = new JPanel();
		double size[][] =
		{
			{ 3, 150, 150, TableLayout.FILL },
			{ 3, TableLayout.PREFERRED, 3, } };
		jPCreate.setLayout(new JxTableLayout(size));
		// Both dates default to the server's current date.
		jxSDDurchgefuehrt = new JxPanelSingleDate("Durchgeführt am", launcher);
		jxSDDurchgefuehrt.setDate(launcher.getDataserver().getServerDate());
		jxValifFrom = new JxPanelSingleDate("Gültig ab", launcher);
		jxValifFrom.setDate(launcher.getDataserver().getServerDate());
		jPCreate.add(jxSDDurchgefuehrt, "1,1");
		jPCreate.add(jxValifFrom, "2,1");
		return jPCreate;
	}

	private JPanel getJPSouth()
	{
		JPanel jPanel2 = new JPanel();
		jPanel2.setPreferredSize(new Dimension(100, 33));

		JMABButton jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
		jBCancel.setPreferredSize(new Dimension(50, 23));
		jBCancel.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// Cancel closes without touching skillsValuation, so a caller that opened the
				// dialog for a new valuation still gets null from getSkillsValuation.
				setVisible(false);
				dispose();
			}
		});

		jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
		jBOk.setEnabled(false);

		jBOk.setPreferredSize(new Dimension(50, 23));
		jBOk.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String message = null;
				DateUtil durchgefuertAm  = null;
				// A missing date is only noted here; the error is reported further down once both
				// fields have been checked.
				DateUtil date = jxSDDurchgefuehrt.getDate();

				if (date != null)
				{
					durchgefuertAm = date.getOnlyDate();
				}

				// When the chosen day equals the server's current day, the value of
				// getServerDate() itself replaces its getOnlyDate() form. Any other day keeps the
				// getOnlyDate() value.
				if (DateUtil.equals(durchgefuertAm, launcher.getDataserver().getServerDate().getOnlyDate()))
				{
					durchgefuertAm = launcher.getDataserver().getServerDate();
				}

				Date jxValid = jxValifFrom.getDate();

				// Both checks always run, so two missing dates give one message joined by a line
				// break. For example, when both fields are empty, the first text, a br and the
				// validity text are shown together as one HTML error dialog.
				if (date == null)
				{
					message = dict.translate("Das Datum für Durchgeführt am fehlt!");
				}

				if (jxValid == null)
				{
					if (message == null)
					{
						message = dict.translate("Das Datum für die Gültig ab fehlt!");
					}
					else
					{
						message = message + "<br>" + dict.translate("Das Datum für die Gültigkeit fehlt!");
					}
				}

				if(message == null)
				{
					boolean existBewertungAnTag = false;
					List<SkillsValuation> skillsValuations = person.getSkillsValuation();
					// Looks for another stored valuation of the person with the same enforce
					// value. The one being edited is skipped by reference, so saving it again does
					// not collide with itself.
					for (SkillsValuation skillsValuation : skillsValuations) {

						// Duplicate check compares the exact value against each other stored enforce
						// date, so two valuations only collide when both carry the same date and
						// time, as with two date-only entries on the same day.
						if(skillsValuation != SkillsBewertung.this.skillsValuation && durchgefuertAm.equals(skillsValuation.getEnforce()))
						{
							existBewertungAnTag = true;
							break;
						}
					}


					if(existBewertungAnTag)
					{
						UiUtils.showMessageDialog(SkillsBewertung.this, "<html>"+String.format(dict.translate("Am %s wurde bereits eine Bewertung durchgeführt. Bitte geben sie einen anderen Tag an."), FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(durchgefuertAm))+"</html>", JOptionPane.ERROR_MESSAGE, dict);
						return;
					}
					else
					{
						// A new valuation is created with the chosen dates and gets one person
						// rating per rated row; unrated rows are left out.
						if (skillsValuation == null)
						{
							skillsValuation = person.createSkillsValuation(durchgefuertAm, jxValid);

							for (SkillRating skillRating : tablemodel)
							{
								Rating rating = skillRating.rating;

								if (rating != null)
								{
									Skills skill = skillRating.skill;
									skillsValuation.createSkillsPersonRating(skill, rating);
								}
							}
						}
						else
						{
							// Editing syncs the existing valuation row by row. Example: the
							// valuation holds ratings for skills A and B, and the table has A
							// rated X, B cleared and C rated Y. A's entry is set to X, B's entry
							// is removed and a new entry for C is created. Entries for skills that
							// have no table row are left as they are.
							for (SkillRating skillRating : tablemodel)
							{
								Skills skill = skillRating.skill;
								Rating rating = skillRating.rating;

								// Controlle ob die angeklickte Zeile bereits in der skillsValuation enthalten ist und setze in diesem Fall die neue Bewertung
								if (rating != null)
								{
									boolean ratingSkillVorhanden = false;

									for (XSkillsPersonRating element : skillsValuation.getXSkillsPersonRating())
									{
										// Wenn die Skill schon vorhanden ist, überschreibe Rating
										if (element.getSkills().equals(skill))
										{
											element.setRating(rating);
											ratingSkillVorhanden = true;
											break;
										}
									}

									// Hinzufügen der Skill, mit dem Rating ist nicht vorhanden
									if (!ratingSkillVorhanden)
									{
										skillsValuation.createSkillsPersonRating(skill, rating);
									}
								}
								else
								{
									// Skill abwählen und aus skillsValuation entfernen (es muss für jede Skill ein Rating geben)

									for (XSkillsPersonRating element : skillsValuation.getXSkillsPersonRating())
									{
										if (element.getSkills().equals(skill))
										{
											// Entferne die XSkillsPersonRating aus der skillsValuation
											element.removeFromSystem();
											break;
										}
									}
								}
							}
						}

						// Without the flag, only a notice is shown and the dates of an edited
						// valuation stay as they were. With it, the picker values are written into
						// the valuation, which also rewrites the dates of a newly created one.
						if(!keineZustimmungNoetig)
						{
							UiUtils.showMessageDialog(SkillsBewertung.this,
									dict.translate("<html>Die Bewertung wird in das System übernommen. Es wird eine Meldung<br>an den Mitarbeiter und an den Vorgesetzten gesendet. <br>Durch die Bestätigung der Meldung des Mitarbeiter und des Vorgesetzten<br>wird die Bewertung gültig</html>"), JOptionPane.INFORMATION_MESSAGE,
									dict);
						}
						else
						{
							skillsValuation.setEnforce(date);
							skillsValuation.setValid(jxValifFrom.getDate());
						}

						// The dialog closes only on success; the duplicate-date case returns early
						// and leaves it open.
						dispose();
					}

				}
				else
				{
					// Reached only when a date is missing, before anything has been written.
					UiUtils.showMessageDialog(SkillsBewertung.this, "<html>" + message + "</html>", JOptionPane.ERROR_MESSAGE, dict);
				}

			}
		});

		jPanel2.add(jBOk, null);
		jPanel2.add(jBCancel, null);

		return jPanel2;
	}



	/**
	 * Call after construction, since it needs the date pickers and the filled table. It takes over
	 * the valuation's dates and copies each stored rating onto the row with the same skill; stored
	 * ratings for skills without a row are ignored. Rows are not reset first, and the OK button's
	 * state is not changed here.
	 */
	public void setSkillsValuation(SkillsValuation sv)
	{
		skillsValuation = sv;
		jxSDDurchgefuehrt.setDate(skillsValuation.getEnforce());
		jxValifFrom.setDate(skillsValuation.getValid());

		for (XSkillsPersonRating element : skillsValuation.getXSkillsPersonRating())
		{
			for (SkillRating skillRating : tablemodel)
			{
				Skills skill = skillRating.skill;
				// Wenn die Skill schon vorhanden ist, übernehme Rating
				if (element.getSkills().equals(skill))
				{
					skillRating.rating = element.getRating();
					break;
				}
			}
		}

		// Dates of an existing valuation can be changed only when no confirmation is needed, which
		// matches the OK handler writing them back only in that case.
		if(keineZustimmungNoetig)
		{
			jxSDDurchgefuehrt.setEnabled(true);
			jxValifFrom.setEnabled(true);
		}
		else
		{
			jxSDDurchgefuehrt.setEnabled(false);
			jxValifFrom.setEnabled(false);
		}
	}

	/**
	 * Null unless a valuation was passed in or OK created one.
	 */
	public SkillsValuation getSkillsValuation()
	{
		return skillsValuation;
	}


}
