-- Database that DynamicDataDemo_test reads: one row per sensor reading.
CREATE DATABASE IF NOT EXISTS smarthomes;

CREATE TABLE IF NOT EXISTS smarthomes.monitored (
    m_id     VARCHAR(20) NOT NULL,
    m_item   VARCHAR(10) NOT NULL,
    datetime DATETIME    NOT NULL,
    value    DOUBLE      NOT NULL
);

-- The applet's user only reads: its password ships in the applet to every viewer.
CREATE USER IF NOT EXISTS 'dbuser'@'%' IDENTIFIED BY '<password>';
GRANT SELECT ON smarthomes.* TO 'dbuser'@'%';

-- The tests' user, on this machine only, inserts and deletes their own rows.
CREATE USER IF NOT EXISTS 'dbtest'@'127.0.0.1' IDENTIFIED BY 'dbtest';
GRANT SELECT, INSERT, DELETE ON smarthomes.monitored TO 'dbtest'@'127.0.0.1';
