package kd.mmc.mps.common.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.LinkSetElement;
import kd.bos.entity.LinkSetItemElement;
import kd.bos.entity.botp.runtime.TableDefine;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.botp.ConvertMetaServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 创建来源单据行联关系表及跟踪表数据
 * 
 **/
public  class  MpsBotpRowLinkUtils {

	private static Log log = LogFactory.getLog(MpsBotpRowLinkUtils.class);
	/**
	 * Link and tc tables are read and written on the scm route, t_botp_billtracker on the sys
	 * route. The tracker insert therefore runs in its own transaction (see insertBilltrackerData).
	 */
	private static final DBRoute scmDBRoute = new DBRoute("scm");
	private static final DBRoute sysDBRoute = new DBRoute("sys");

	/**
	 * 创建来源单据行联关系
	 * @param targetEntityNumber 目标单编码
	 * @param targetEntryKey 目标单体编码
	 * @param srcEntityNumber 来源单编码
	 * @param srcEntryFld 来源单体编码
	 * @param srcRowSeqFld 形成的单据中来源行纪录字段
	 * @param targetBillId 目标单记录ID
	 * @param srcBillNo 来源单据编号
	 */
	public static void fixRowLink(String targetEntityNumber, String targetEntryKey,String srcEntityNumber,
			String srcEntryFld, String srcRowSeqFld,Object targetBillId,String srcBillNo){
		// Any blank entity, entry, field or bill number, or a null bill id, makes the call do
		// nothing, without an error.
		if(StringUtils.isNotBlank(targetEntityNumber)&&StringUtils.isNotBlank(targetEntryKey)
				&&StringUtils.isNotBlank(srcEntityNumber)&&StringUtils.isNotBlank(srcEntryFld)
				&&StringUtils.isNotBlank(srcRowSeqFld)&&StringUtils.isNotBlank(srcBillNo)&&null!=targetBillId){

		DynamicObject targetBillObj = BusinessDataServiceHelper.loadSingle(targetBillId,targetEntityNumber);
		TableDefine targetTableDefine =EntityMetadataCache.loadTableDefine(targetEntityNumber,targetEntryKey);
		TableDefine srcTableDefine = EntityMetadataCache.loadTableDefine(srcEntityNumber, srcEntryFld);
		// Source bills are found by bill number, so more than one can match. All of them feed the
		// id map in createLinkEntity.
		DynamicObject[] sourceBillObjs = loadSourceBill(srcTableDefine,srcBillNo);

		log.info("进入到创建t_pom_mftorder_tc表数据,srcBillNo:"+srcBillNo);
		// Link rows are only added to the in-memory target bill here. The save below is what
		// persists them.
		createLinkEntity(targetTableDefine, targetBillObj, srcTableDefine, sourceBillObjs, srcRowSeqFld);

		log.info("进入到最后的SaveServiceHelper.saveOperate()保存访求,targetEntityNumber:"+targetEntityNumber);
		SaveServiceHelper.saveOperate(targetEntityNumber, new DynamicObject[]{targetBillObj}, OperateOption.create());
		}

	}


	/**
	 * 创建来源单据行联关系,直接访问数据库
	 * @param targetEntityNumber  目标单实体编码
	 * @param targetEntryKey 目标单体标识编码
	 * @param srcEntityNumber 来源单实体编码
	 * @param srcEntryFld 来源单体实体标识编码
	 * @param srcRowSeqFld 来源单据选源单的字段编码
	 * @param targetBillId 目标单id
	 * @param srcBillNO 来源单据编号
	 */
	public static void fixRowLinkDB(String targetEntityNumber, String targetEntryKey,String srcEntityNumber,
			String srcEntryFld, String srcRowSeqFld,Long targetBillId,String srcBillNO){
		// Same rule as fixRowLink: a blank argument or null id makes the call do nothing.
		if(StringUtils.isNotBlank( targetEntityNumber)&&StringUtils.isNotBlank( targetEntryKey)
				&&StringUtils.isNotBlank( srcEntityNumber)&&StringUtils.isNotBlank( srcEntryFld)
				&&StringUtils.isNotBlank( srcRowSeqFld)&&StringUtils.isNotBlank( srcBillNO)&&null!=targetBillId){

			DynamicObject targetBillObj = BusinessDataServiceHelper.loadSingle(targetBillId, targetEntityNumber);
			TableDefine targetTableDefine =EntityMetadataCache.loadTableDefine(targetEntityNumber, targetEntryKey);

			TableDefine srcTableDefine = EntityMetadataCache.loadTableDefine(srcEntityNumber, srcEntryFld);

			// Either table name can come back empty (getLinkTable returns "" when no link item
			// matches). That kind of row is then skipped rather than inserted.
			String targetTcTable = getTcTable(targetEntityNumber);
			String targetLinkTable = getLinkTable(targetTableDefine, targetEntityNumber);


			Long targetEntryTableID = targetTableDefine.getTableId();
			Long srcEntryTableID = srcTableDefine.getTableId();
			Long targetTableID = EntityMetadataCache.loadMainTableDefine(targetEntityNumber).getTableId();
			Long srcTableID = EntityMetadataCache.loadMainTableDefine(srcEntityNumber).getTableId();

			ORM orm = ORM.create();
			DynamicObject[] sourceBillObjs = loadSourceBill(srcTableDefine,srcBillNO);

			//构造单据行数据包
			String lkEntryKey = targetTableDefine.getEntityKey() + "_lk";
			DynamicObjectCollection targetRows = targetBillObj.getDynamicObjectCollection(targetTableDefine.getEntityKey());

			//执行过的插入标识不重复执行
			Set<String> executeSet = new HashSet<>(16);
			String keyString = null;
			List<Object[]> billtrackerParams = new ArrayList<>(16);
			List<Object[]> linkParams = new ArrayList<>(16);
			List<Object[]> tcParams = new ArrayList<>(16);

			for ( DynamicObject targetRow : targetRows) {
				DynamicObjectCollection linkRows = targetRow.getDynamicObjectCollection(lkEntryKey);
				// Rows that already carry link entries are left untouched, so rerunning the method
				// adds no duplicate links. With no bill found by number nothing is linked.
				if(!linkRows.isEmpty() || sourceBillObjs.length == 0){
					continue;
				}
				// Only the first bill found by number is used.
				Long srcBillId = sourceBillObjs[0].getLong("id");
				Long srcBillEntryId = srcBillId;
				Long tBillEntryID = targetBillId;

				//botp_billtracker 前置关联
				keyString = getKeySting("1", srcBillId, targetBillId, "", "");
				if (executeSet.add(keyString)) {
					addBilltrackerData(srcTableID, srcBillId, targetTableID, targetBillId, orm, billtrackerParams);
				}

				//linkTable 行级关联
				keyString = getKeySting("2", srcBillId, targetBillId, srcBillEntryId, tBillEntryID);
				if (executeSet.add(keyString) && (!isNullString(targetLinkTable))) {
					addLinkTableData(targetLinkTable, srcEntryTableID, srcBillId, srcBillEntryId, tBillEntryID, 1, linkParams);
				}

				//TC跟踪表 行级关联
				keyString = getKeySting("3", srcBillId, targetBillId, srcBillEntryId, tBillEntryID);
				if (executeSet.add(keyString) && (!isNullString(targetTcTable))) {
					addTcTableData(targetTcTable, srcEntryTableID, srcBillId, srcBillEntryId, targetEntryTableID, targetBillId, tBillEntryID, tcParams);
				}
			}

			// Each list is written once, after the loop, and empty lists are skipped. Tracker rows
			// go first in their own transaction; link and tc rows follow in the caller's
			// transaction.
			if(!billtrackerParams.isEmpty()){
			insertBilltrackerData(billtrackerParams);
			}
			if(!linkParams.isEmpty()){
			insertLinkTableData(targetLinkTable,linkParams);
			}

			if(!tcParams.isEmpty()){
			insertTcTableData(targetTcTable,tcParams);
			}
		}

	}

	/**
	 * 增加LinkTable数据包
	 * @param lkTableName lkTable表名
	 * @param stableid 源单体表ID
	 * @param sbillid 源单据ID
	 * @param sbillEntryid 源单据单体Id
	 * @param tbillEntryid 目标单据单体Id
	 * @param seq 顺序 一般为1
	 * @param paramList 参数包
	 */
	private static void  addLinkTableData(String lkTableName,Long stableid,Long sbillid,Long sbillEntryid,Long tbillEntryid,int seq,List<Object[]> paramList){
		// Skips a pair that is already linked in the database. Entries queued earlier in the same
		// call are not seen by this check.
		if(!isExistsLinkTableData(lkTableName, sbillEntryid, tbillEntryid)){
			// Each link row gets a new global id. The array built next must keep the column order
			// used by insertLinkTableData.
			Long linkID = DBServiceHelper.genGlobalLongId();
			//插入的数据按内码  fentryid,fpkid,fseq,fstableid,fsbillid,fsid
			Object[] objects = new Object[]{tbillEntryid,linkID,seq,stableid,sbillid,sbillEntryid};
			paramList.add(objects);
		}
	}

	/**
	 * 查询LinkTable表数据是否存在该插入的数据
	 * @param lkTableName lkTable表名
	 * @param sbillEntryid 源单据单体Id
	 * @param tbillEntryid 目标单据单体id
	 * @return 是否已存在
	 */
	private static boolean isExistsLinkTableData(String lkTableName,Long sbillEntryid,Long tbillEntryid){
		StringBuilder bf = new StringBuilder(150);
		bf.append(" select fpkid from ").append(lkTableName).append(" where fentryid = ? and ")
				.append(" fsid = ? ");

		// Binds the target entry id to fentryid, then the source entry id to fsid.
		try (DataSet ds = DB.queryDataSet("mmc-BotpRowLinkUtils-isExistsLinkTableData", scmDBRoute,bf.toString(), new Long[]{tbillEntryid,sbillEntryid})){
			return  ds.hasNext();
		}

	}

	/**
	 * 插入单据行关联表数据
	 * @param lkTableName
	 * @param paramList
	 */
	private static void insertLinkTableData(String lkTableName,List<Object[]> paramList){
		StringBuilder bf = new StringBuilder(100);
		// Column order must match the arrays built in addLinkTableData.
		bf.append(" insert into ").append(lkTableName).append("(fentryid,fpkid,fseq,fstableid,fsbillid,fsid) ");
		bf.append(" values(?,?,?,?,?,?) ");
		DB.executeBatch( scmDBRoute,bf.toString(),paramList);
	}

	/**
	 *增加跟踪数据包
	 * @param tcTableName  tc表名
	 * @param stableid    源单体表ID
	 * @param sbillid     源单据id
	 * @param sbillEntryid   源单据单体id
	 * @param ttableid    目标单据体表ID
	 * @param tbillid     目标单据id
	 * @param tbillEntryid  目标单据单体id
	 * @param paramList     参数包
	 */
	private static void  addTcTableData(String tcTableName,Long stableid,Long sbillid,Long sbillEntryid,Long ttableid,Long tbillid,Long tbillEntryid,List<Object[]> paramList){
		if(!isExistsTcTableData(tcTableName, sbillEntryid, tbillEntryid)){
			// Each tc row gets a new global id. The array must keep the column order used by
			// insertTcTableData.
			Long tcID = DBServiceHelper.genGlobalLongId();
			//插入的数据按内码 fid,ftbillid,fttableid,ftid,fsbillid,fstableid,fsid
			Object[] objects = new Object[]{tcID,tbillid,ttableid,tbillEntryid,sbillid,stableid,sbillEntryid};
			paramList.add(objects);
		}
	}


	/**
	 * 查询跟踪表数据是否存在该插入的数据
	 * @param tcTableName tc表名
	 * @param sbillEntryid 源单据单体Id
	 * @param tbillEntryid 目标单据单体id
	 * @return 是否已存在
	 */
	private static boolean isExistsTcTableData(String tcTableName,Long sbillEntryid,Long tbillEntryid) {
		StringBuilder bf = new StringBuilder(100);
		bf.append(" select fid from ").append(tcTableName).append(" where ftid = ? and ")
				.append(" fsid = ? ");
		// Binds the target entry id to ftid, then the source entry id to fsid.
		try (DataSet ds=  DB.queryDataSet("mmc-BotpRowLinkUtils-isExistsLinkTableData", scmDBRoute, bf.toString(), new Long[]{tbillEntryid,sbillEntryid})){
			return  ds.hasNext();
		}
	}

	/**
	 * 插入TC跟踪表数据
	 * @param tcTableName
	 * @param paramList
	 */
	private static void insertTcTableData(String tcTableName,List<Object[]> paramList){
		StringBuilder bf = new StringBuilder(100);
		// Column order must match the arrays built in addTcTableData.
		bf.append(" insert into ").append(tcTableName).append("(fid,ftbillid,fttableid,ftid,fsbillid,fstableid,fsid) ");
		bf.append(" values(?,?,?,?,?,?,?) ");
		DB.executeBatch( scmDBRoute,bf.toString(),paramList);
	}

	/**
	 * 获得单据的单据体特定LinkTable表名
	 * @param tableDefine  单据体TableDefine
	 * @param entityNumber  单据编码
	 * @return LinkTable表名，未找到时为空串
	 */
	private static String getLinkTable(TableDefine tableDefine,String entityNumber){
		// Looks for the link item whose entity key is the entry key plus "_lk" and returns the
		// first hit.
		LinkSetElement targgetLinkSet = ConvertMetaServiceHelper.loadLinkSet(entityNumber);
		String lkEntryKey = tableDefine.getEntityKey() + "_lk";
		List<LinkSetItemElement> lkitems =targgetLinkSet.getItems();
		for (int i=0; i<lkitems.size() ;i++){
			if (lkitems.get(i).getLinkEntityKey().equals(lkEntryKey)){
				return lkitems.get(i).getTableName();
			}
		}
		return "";
	}

	/**
	 * 获得对应单据的tc表名
	 * @param entityNumber 单据编码
	 * @return tc表名
	 */
	private static String getTcTable(String entityNumber){
		LinkSetElement targgetLinkSet = ConvertMetaServiceHelper.loadLinkSet(entityNumber);
		// Callers treat a null or empty name as having no tracker table and skip those rows.
		return targgetLinkSet.getTrackerTable();
	}


	/**
	 * Joins the parts with '_' using their string forms. For example ("1", 100L, 200L, "", "")
	 * gives "1_100_200__". A null part prints as "null".
	 */
	private static String getKeySting(String atype,Object obj1,Object obj2,Object obj3,Object obj4){
		    StringBuilder bf = new StringBuilder(100);
			bf.append(atype);
			bf.append('_');
		    bf.append(obj1);
			bf.append('_');
			bf.append( obj2);
			bf.append( '_');
			bf.append( obj3);
			bf.append('_');
			bf.append( obj4);
		return bf.toString();
	}

	/**
	 * 增加botp_billtracker数据
	 * @param stableid 源单表ID
	 * @param sbillid 源单据id
	 * @param ttableid 目标单表id
	 * @param tbillid 目标单据id
	 * @param orm 数据包管理类
	 * @param paramList 参数包
	 */
	private static void addBilltrackerData(Long stableid,Long sbillid,Long ttableid,Long tbillid,ORM orm,List<Object[]> paramList){
		//查询是否有botp_billtracker数据存在，不存在则增加数据
		if(!isExistsBilltrackerData(stableid, sbillid, ttableid, tbillid)){
			// The id comes from the ORM sequence for botp_billtracker. Link and tc rows use global
			// ids instead.
			Long trackID = orm.genLongId("botp_billtracker");
			// The order must match the insert column list. The creation time is taken when the row
			// is queued, not when it is written.
			Object[] objects = new Object[]{trackID,stableid,sbillid,ttableid,tbillid,new Date()};
			paramList.add(objects);
		}
	}

	/**
	 * 在查插入前到botp_billtracker判断数据是否已经存在。
	 * 存在则不再次录入
	 * @param stableid 源单表id
	 * @param sbillid 源单据id
	 * @param ttableid 目标单表id
	 * @param tbillid 目标单据id
	 * @return 是否已存在
	 */
	private static boolean isExistsBilltrackerData(Long stableid,Long sbillid,Long ttableid,Long tbillid){

		StringBuilder bf = new StringBuilder(200);
			bf.append(" select fid from t_botp_billtracker where fsbillid = ? and ")
					.append(" ftbillid = ? and fstableid = ? and fttableid = ?  ");

		// Binding follows the where clause: source bill, target bill, source table, target table.
		try( DataSet ds = DB.queryDataSet("mmc-BotpRowLinkUtils-isExistsBilltrackerData", sysDBRoute,bf.toString(), new Long[]{ sbillid ,tbillid ,stableid ,ttableid}))
		{
				return  ds.hasNext();
		}

	}

	/**
	 * 增加botp_billtracker数据包
	 * 跨数据库事务，在sys数据库插入数据
	 * 即时提交，不影响主插入数据的事务
	 * @param paramList
	 */
	private static void insertBilltrackerData(List<Object[]> paramList){
		   // close() in finally ends the new transaction on every path. A failure marks it for
		   // rollback first and is then rethrown to the caller.
		   TXHandle txHandle =TX.requiresNew();
		   try {
			   StringBuilder bf = new StringBuilder(200);
			   bf.append(" insert into t_botp_billtracker(fid,fstableid,fsbillid,fttableid,ftbillid,fcreatetime) ");
			   bf.append(" values(?,?,?,?,?,?) ");
			   DB.executeBatch(sysDBRoute, bf.toString(), paramList);
		   }
		   catch (Exception e){
			   txHandle.markRollback();
			   throw e;
		   }
		   finally {
			   txHandle.close();
		   }
	}


	private static boolean isNullString(String obj){

		if(obj==null ||"".equals(obj)){
			return true;
		}
		return false;
	}

	/**
	 * 根据传入的来源单据编号获取来源单数据包
	 * @param srcTableDefine
	 * @param srcBillNo
	 * @return 来源单数据包
	 */
	private static DynamicObject[] loadSourceBill(TableDefine srcTableDefine,String srcBillNo){
		// The cast requires the source entity to be a bill type. The bill-number field name is
		// read from its metadata.
		BillEntityType sourceMainType = (BillEntityType) EntityMetadataCache.getDataEntityType(srcTableDefine.getEntityNumber());
		Set<String> selectFields = new HashSet<>();
		selectFields.add("id");
		selectFields.add(sourceMainType.getBillNo());
		selectFields.add(srcTableDefine.getEntityKey() + ".id");
		selectFields.add(srcTableDefine.getEntityKey() + ".seq");
		QFilter filter = new QFilter(sourceMainType.getBillNo(), "=", srcBillNo);
		// Only the bill id and number and the entry id and seq are loaded.
		DynamicObject[] sourceBillObjs = BusinessDataServiceHelper.load(srcTableDefine.getEntityNumber(), StringUtils.join(selectFields.toArray(), ","), new QFilter[]{filter});
		return  sourceBillObjs;
	}

	/**
	 *创建来源单据行关联关系数据包
	 * @param targetTableDefine  目标单据体
	 * @param targetBillObj      目标单实体
	 * @param srcTableDefine     来源单据体
	 * @param sourceBillObjs     来源单据数据包
	 * @param srcRowSeqFld      承载来源行记录字段编码
	 */
	private static void createLinkEntity(TableDefine targetTableDefine, DynamicObject targetBillObj,
										 TableDefine srcTableDefine, DynamicObject[] sourceBillObjs,String srcRowSeqFld) {
		//构造ID与真实对象数据包
		Map<Long, Object> srcRowIds = new HashMap<Long, Object>(sourceBillObjs.length);
		// Keys and values are both the source bill id. Only the keys are used, for the membership
		// test below.
		for (DynamicObject srcObj : sourceBillObjs) {
			srcRowIds.put((Long)srcObj.get("id"), srcObj.get("id"));
		}

		Long srcTableId = srcTableDefine.getTableId();
		//构造单据行数据包
		String lkEntryKey = targetTableDefine.getEntityKey() + "_lk";
		DynamicObjectCollection targetRows = targetBillObj.getDynamicObjectCollection(targetTableDefine.getEntityKey());

		for ( DynamicObject targetRow : targetRows) {
			DynamicObjectCollection linkRows = targetRow.getDynamicObjectCollection(lkEntryKey);
			if(!linkRows.isEmpty()){
			 continue;
			}
			// The value of this target field is matched against source bill ids. On a match a link
			// row is added, with the same value written as both _sbillid and _sid; a row with no
			// match stays empty, so a later call can link it.
			Long srcRowFld = targetRow.getLong(srcRowSeqFld);
			log.info("录入数据到t_pom_mftorder_tc表数据,srcRowFld:"+srcRowFld);
			if (srcRowIds.containsKey(srcRowFld)) {
				DynamicObject linkRow = new DynamicObject(linkRows.getDynamicObjectType());
				linkRows.add(linkRow);
				linkRow.set(lkEntryKey + "_sbillid", srcRowFld);
				linkRow.set(lkEntryKey + "_sid", srcRowFld);
				linkRow.set(lkEntryKey + "_stableid", srcTableId);
			}

			}
		}
	}
