-- The activity keys and the key of a work package, on a database whose tables were made before they stood in
-- the type information (on a new one V0001 has made them).
CREATE TABLE IF NOT EXISTS public.taetigkeitsschluessel (id bigint PRIMARY KEY, default_key boolean DEFAULT false, description text,
	name text, projekt_untertyp_id bigint, token text, valid_from date, valid_to date);
ALTER TABLE public.arbeitspaket ADD COLUMN IF NOT EXISTS taetigkeitsschluessel_id bigint;
