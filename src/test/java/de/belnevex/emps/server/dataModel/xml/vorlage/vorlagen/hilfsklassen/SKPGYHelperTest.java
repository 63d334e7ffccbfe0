/*
 * Tests the day row of the Slovak time sheet for a day with two approved absences: a full vacation
 * day, followed by a half day of a kind found by the name "Krankheit halber Tag". The person has a
 * target time of 8 hours that day. The helper writes the row into a template whose own fill steps
 * do nothing, and the XML produced is then parsed to read the hour values. The expected values
 * match 1.0 × 8 = 8.00 vacation hours and 0.5 × 8 = 4.00 half-day sick hours.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.AbstractXmlVorlage;

import org.junit.jupiter.api.Test;

import org.w3c.dom.Document;

/**
 * The Slovak time sheet's day row: the hours of each absence of the day are reported, also when a
 * further absence of another kind follows on the same day.
 */
class SKPGYHelperTest {

	private static final DateUtil MONTAG = new DateUtil(2024, 5, 6);

	/**
	 * Absence kind told apart only by its id and Java constant; the half-day sick kind has no
	 * constant.
	 */
	private static AbwesenheitsartAnTag art(long id, Integer javaConstant) {
		return new AbwesenheitsartAnTag() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public Integer getJavaConstant() {
				return javaConstant;
			}
		};
	}

	private final AbwesenheitsartAnTag urlaub = art(1, IAbwesenheitsartAnTag.URLAUB);
	private final AbwesenheitsartAnTag krankheitHalberTag = art(2, null);

	/**
	 * Only the name "Krankheit halber Tag" resolves, to the second kind; every other name gives
	 * null.
	 */
	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public AbwesenheitsartAnTag getAbwesenheitsartAnTag(String name) {
			return name.equals("Krankheit halber Tag") ? krankheitHalberTag : null;
		}

		@Override
		public Geschaeftsbereich getGeschaeftsbereichByName(String name) {
			return null;
		}
	};

	/**
	 * Absence that is always approved, has no remark and counts the given share of a day on any
	 * date.
	 */
	private static Urlaub abwesenheit(AbwesenheitsartAnTag art, double tage) {
		return new Urlaub() {
			@Override
			public Zustand getZustandEnum() {
				return Zustand.GENEHMIGT;
			}

			@Override
			public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
				return art;
			}

			@Override
			public double getUrlaubInTage(DateUtil datum, boolean holeTageszeitbuchungenAufClient) {
				return tage;
			}

			@Override
			public String getBemerkung() {
				return null;
			}
		};
	}

	private final Person person = new Person() {
		@Override
		public synchronized Tageszeitbuchung getTageszeitbuchung(DateUtil datum) {
			return new Tageszeitbuchung(new HashMap<>()) {
				@Override
				public Duration getSollZeitBrutto() {
					// The 8 hours that the day shares of the absences are scaled against.
					return new Duration(8, 0);
				}

				@Override
				public Duration getAngerechneteZeit() {
					return null;
				}
			};
		}

		@Override
		public List<Urlaub> getUrlaube(DateUtil datum) {
			// Vacation first and the half sick day second, so the second absence comes after the
			// first on the same day.
			return List.of(abwesenheit(urlaub, 1.0), abwesenheit(krankheitHalberTag, 0.5));
		}

		@Override
		public Location getLocationAtDate(DateUtil date) {
			return null;
		}
	};

	@Test
	void vacationFollowedByAHalfSickDayKeepsTheVacationHours() throws Exception {
		// Template whose fill steps do nothing, so the document holds only what the helper writes.
		AbstractXmlVorlage vorlage = new AbstractXmlVorlage(null) {
			@Override
			public DataServer getServer() {
				return dataServer;
			}

			@Override
			public void addTranslations() {
			}

			@Override
			public void fillDocument() {
			}
		};

		// Covers the single day from MONTAG up to the day after.
		new SKPGYHelper(vorlage).insertTimeAndAbsence(vorlage, person, MONTAG, MONTAG.addDay(1), true, false, false, false);

		// The template's XML string is parsed again so that elements can be looked up by tag name.
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(vorlage.createXmlFileAsString().getBytes(StandardCharsets.UTF_8)));
		// The vacation hours must still be there after the second absence of another kind has been
		// handled.
		assertEquals("8.00", xml.getElementsByTagName("holiday").item(0).getTextContent());
		assertEquals("4.00", xml.getElementsByTagName("half_day_ill").item(0).getTextContent());
	}
}
