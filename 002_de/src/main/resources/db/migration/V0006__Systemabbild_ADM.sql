-- The field-service module (ADM) of the launcher's module list in the system image, as the other modules (V0003).
INSERT INTO public.oberflaechenelement (id, name, eindeutiger_name, beschreibung, is_systemabbildelement)
SELECT nextval('public.seq'), 'M_ADM', 'M_ADM', '', true
WHERE NOT EXISTS (SELECT 1 FROM public.oberflaechenelement WHERE eindeutiger_name = 'M_ADM');
