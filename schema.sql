CREATE DATABASE IF NOT EXISTS inventory;
USE inventory;
-- batch counter per product, in base 36; the entity tables are made by Hibernate (hbm2ddl update)
CREATE TABLE IF NOT EXISTS custom_seq (id VARCHAR(255) PRIMARY KEY, count VARCHAR(255) NOT NULL);
