/*
 * Common base for placeholder replacers, where each instance binds one Platzhalter to the
 * DataServer. Subclasses build the stored XMeldungPlatzhalter for a Meldung through the server's
 * Meldungsmanagement and later render that value as text. The person field is mutable shared state
 * that subclasses may read while rendering, so set it before rendering when a person's locale or
 * formatting matters.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

import java.util.Locale;

public abstract class AbstractErsetzer
{
	private final DataServer server;
	private final Platzhalter platzhalter;
	/**
	 * Optional and changeable after construction; it stays null until setPerson is called, and
	 * while null getLocale and getSprache return null.
	 */
	private Person person;

    public AbstractErsetzer(DataServer server, Platzhalter platzhalter)
    {
		this.server = server;
		this.platzhalter = platzhalter;
	}

	public DataServer getDataServer()
	{
		return this.server;
	}

	public Meldungsmanagement getMeldungsmanagement()
	{
		return this.server.getMeldungsmanagement();
	}

	public Platzhalter getPlatzhalter()
	{
		return this.platzhalter;
	}

	public abstract String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator);
	public abstract String makePlatzhalterMeldung(Meldung meldung, Translator translator);

	/**
	 * Builds the stored value that the makePlatzhalterMeldung overloads later look up on the
	 * Meldung by this placeholder.
	 */
	public abstract XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung);

	public Person getPerson()
    {
		return this.person;
	}

	public void setPerson(Person person)
    {
		this.person = person;
	}

	public Locale getLocale()
    {
		return this.person == null ? null : this.person.getLocale();
	}

	public ISprachen getSprache()
    {
		return this.person == null ? null : this.person.getSprache();
	}
}
