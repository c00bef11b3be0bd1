-- Stand-in schema of the platform's database: the tables that the project's SQL names.
CREATE TABLE IF NOT EXISTS t_mps_initdata (
    fid BIGINT PRIMARY KEY,
    finitstatus VARCHAR(1),
    fmodifierid BIGINT,
    fmodifytime TIMESTAMP
);
-- Row links (MpsBotpRowLinkUtils): the link and tc tables of pom_mftorder, and the bill tracker.
CREATE TABLE IF NOT EXISTS t_pom_mftorder_treeentryentity_lk (
    fpkid BIGINT PRIMARY KEY,
    fentryid BIGINT,
    fseq INT,
    fstableid BIGINT,
    fsbillid BIGINT,
    fsid BIGINT
);
CREATE TABLE IF NOT EXISTS t_pom_mftorder_tc (
    fid BIGINT PRIMARY KEY,
    ftbillid BIGINT,
    fttableid BIGINT,
    ftid BIGINT,
    fsbillid BIGINT,
    fstableid BIGINT,
    fsid BIGINT
);
CREATE TABLE IF NOT EXISTS t_botp_billtracker (
    fid BIGINT PRIMARY KEY,
    fstableid BIGINT,
    fsbillid BIGINT,
    fttableid BIGINT,
    ftbillid BIGINT,
    fcreatetime TIMESTAMP
);
