-- The tests' user, on this machine only, inserts and deletes their own rows of the schema in src/main/sql.
CREATE USER IF NOT EXISTS 'dbtest'@'127.0.0.1' IDENTIFIED BY 'dbtest';
GRANT SELECT, INSERT, DELETE ON smarthomes.monitored TO 'dbtest'@'127.0.0.1';
