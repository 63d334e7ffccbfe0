/*
 * Resource-information action: it stores the usual person, project and resource references
 * together with an optional cc list, comment and trigger in a new message data record. When mail
 * recipients are built, it adds the message's own cc addresses to those of the configuration.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.util.HashMap;
import java.util.Map;

public class MdmActionRessourceInformation extends MdmActionBasicMSAImport
{

  public MdmActionRessourceInformation(DataServer dataServer)
  {
    super(dataServer);
  }

  @Override
  public MdmActionType getMdmActionType()
  {
    return MdmActionType.RESSOURCEN_INFORMATION;
  }

  @Override
  public void addMeldungsobjekte(int key, Object object) {
    super.put(key, new MdmActionObject<Object>(object));
  }

  @Override
  public MdmMeldungsdaten createMdmMeldungsdaten() {
    Map<String, Object> attributes = new HashMap<>();

    attributes.put("person_id", super.getId(PERSON));

    attributes.put("projektelement_id", super.getId(PSP_ELEMENT));
    attributes.put("arbeitspaket_id", super.getId(ARBEITSPAKET));
    attributes.put("buchbare_zuordnung_id", super.getId(RESSOURCE));

    // cc and comment are optional values that become null when they were never added; the cc text
    // is read later by getCCEmpfaenger.
    attributes.put("cc", super.get(CC) == null ? null : super.get(CC).getObject());
    attributes.put("kommentar", super.get(KOMMENTAR) == null ? null : super.get(KOMMENTAR).getObject());
    attributes.put("ausloeser", super.getId(AUSLOESER));

    return (MdmMeldungsdaten) super.getDataServer()
        .getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
  }

  @Override
  protected String getCCEmpfaenger(MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten, MdmMeldungsdaten meldungsdaten)
  {

    // Joins with a comma only when both parts are non-empty; for example, configuration "A,B" and
    // message cc "C" give "A,B,C", while a null or empty configuration value yields the message cc
    // alone, which may itself be null.
    String ccEmpfaenger = meldungskonfigurationsdaten.getCcEmailAdressen();
    if (ccEmpfaenger != null && !ccEmpfaenger.isEmpty())
    {
      String cc = meldungsdaten.getCc();
      if (cc != null && !cc.isEmpty())
      {
        ccEmpfaenger += "," + cc;
      }
    }
    else
    {
      ccEmpfaenger = meldungsdaten.getCc();
    }

    return ccEmpfaenger;
  }
}
