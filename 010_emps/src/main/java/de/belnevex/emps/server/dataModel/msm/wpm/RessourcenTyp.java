/*
 * Resource kinds; their declaration order sets the MinutenProWerkzeugProjektelement sort order.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

public enum RessourcenTyp
{
   MITARBEITER,
   MASCHINE,
   WERKZEUG;
}
