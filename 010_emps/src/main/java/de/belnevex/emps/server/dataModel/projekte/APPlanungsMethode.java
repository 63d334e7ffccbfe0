/*
 * Lists three planning methods, each holding a TranslatableString label given at construction.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;

public enum APPlanungsMethode {
   KOSTEN(new TranslatableString("Kosten")),
   STUNDEN(new TranslatableString("Stunden")),
   RESSOURCEN(new TranslatableString("Ressourcen"));

   private final TranslatableString name;

   private APPlanungsMethode(TranslatableString name)
   {
      this.name = name;
   }

   public TranslatableString getName()
   {
      return name;
   }

   @Override
   public String toString()
   {
      // The enum prints as its label's text rather than as its constant name.
      return getName().toString();
   }
}
