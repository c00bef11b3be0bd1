-- Stand-in schema of the platform's database: the tables that the project's SQL names.
CREATE TABLE IF NOT EXISTS t_mps_initdata (
    fid BIGINT PRIMARY KEY,
    finitstatus VARCHAR(1),
    fmodifierid BIGINT,
    fmodifytime TIMESTAMP
);
CREATE TABLE IF NOT EXISTS T_BD_MaterialGroup (
    fid BIGINT PRIMARY KEY,
    flongnumber VARCHAR(255)
);
