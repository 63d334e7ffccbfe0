/*
 * HTML cell value listing qualification requirements, with the text produced once in the
 * constructor by PersonaleinsatzSerializable.createHtml. The set passed in is kept by reference
 * and returned unchanged. Later changes to that set do not update the HTML text.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzQualifikationsAnforderungSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.util.Set;

public class HTMLStringQualifikationsanforderungen extends HTMLString {

    private final Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables;

    public HTMLStringQualifikationsanforderungen(DataServer dataServer, Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables) {
        super(PersonaleinsatzSerializable.createHtml(dataServer, personaleinsatzQualifikationsAnforderungSerializables));
        this.personaleinsatzQualifikationsAnforderungSerializables = personaleinsatzQualifikationsAnforderungSerializables;
    }

    public Set<PersonaleinsatzQualifikationsAnforderungSerializable> getPersonaleinsatzQualifikationsAnforderungSerializables() {
        return personaleinsatzQualifikationsAnforderungSerializables;
    }
}
