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
