-- The object type that additional fields are defined for (ZFE) and that the person's register cards (OGM) look up
-- (ZfeObjekttyp.Objekttyp.PERSON), with its default group "Alle Zusatzfelder" (ZfeManager.getDefaultZfeGruppe);
-- nothing in the program creates them.
INSERT INTO public.zfe_objekttyp (id, name)
SELECT nextval('public.seq'), 'Person'
WHERE NOT EXISTS (SELECT 1 FROM public.zfe_objekttyp WHERE lower(name) = 'person');
INSERT INTO public.zfe_gruppe (id, name, zfe_objekttyp_id)
SELECT nextval('public.seq'), 'Alle Zusatzfelder', o.id FROM public.zfe_objekttyp o
WHERE lower(o.name) = 'person'
AND NOT EXISTS (SELECT 1 FROM public.zfe_gruppe g WHERE g.zfe_objekttyp_id = o.id AND g.name = 'Alle Zusatzfelder');
