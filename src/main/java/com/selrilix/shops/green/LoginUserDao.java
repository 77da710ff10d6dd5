/*
 * Maps LoginUser objects to and from rows of the LOGIN_USER SQLite table through greenDAO's
 * AbstractDao, keyed by the entity's String id. Properties gives each field an ordinal and a
 * column name, createTable declares the columns in that same order, bindValues writes field N into
 * statement slot N+1, and both readEntity methods read field N from cursor column offset+N, so all
 * four must stay aligned when a field is added, removed or moved. The superclass drives these
 * hooks: it binds values before running inserts and updates, and uses readEntity and readKey when
 * turning query cursors into entities. The key comes from the entity itself, never from SQLite's
 * rowid.
 */
package com.selrilix.shops.green;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrilix.shops.teashops.entity.LoginUser;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "LOGIN_USER".
*/
public class LoginUserDao extends org.greenrobot.greendao.AbstractDao<LoginUser, String> {

    /**
     * The same table name is written out again, quoted, in createTable and dropTable, so renaming
     * the table means changing all three places together.
     */
    public static final String TABLENAME = "LOGIN_USER";

    /**
     * Properties of entity LoginUser.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in the table and in every cursor read. Because
         * isVisitor takes ordinal 0, the key column id sits at ordinal 1, which is why readKey
         * reads offset + 1 rather than offset.
         */
        public final static Property IsVisitor = new Property(0, int.class, "isVisitor", false, "IS_VISITOR");
        /**
         * Id is the only property whose primary-key flag is true, matching the TEXT PRIMARY KEY
         * NOT NULL column in createTable; greenDAO uses this property for load-by-key, update and
         * delete statements.
         */
        public final static Property Id = new Property(1, String.class, "id", true, "ID");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        /**
         * createTime is a Java long, stored as INTEGER NOT NULL, written with bindLong and read
         * with getLong, so the full 64-bit range survives a round trip with no narrowing.
         */
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(8, String.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property UserType = new Property(9, String.class, "userType", false, "USER_TYPE");
        public final static Property RelateId = new Property(10, String.class, "relateId", false, "RELATE_ID");
        public final static Property LastLoginIp = new Property(11, String.class, "lastLoginIp", false, "LAST_LOGIN_IP");
        public final static Property LastLoginTime = new Property(12, String.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        /**
         * The int-typed properties such as this one map to INTEGER NOT NULL columns; bindLong
         * widens the int on write and getInt narrows it again on read, so values within int range
         * round-trip unchanged.
         */
        public final static Property PwdErrorCount = new Property(13, int.class, "pwdErrorCount", false, "PWD_ERROR_COUNT");
        public final static Property Sex = new Property(14, int.class, "sex", false, "SEX");
        public final static Property StatusDisplay = new Property(15, String.class, "statusDisplay", false, "STATUS_DISPLAY");
        public final static Property ShId = new Property(16, String.class, "shId", false, "SH_ID");
        public final static Property ShopId = new Property(17, String.class, "shopId", false, "SHOP_ID");
        public final static Property WeiXinOpenId = new Property(18, String.class, "weiXinOpenId", false, "WEI_XIN_OPEN_ID");
        public final static Property City = new Property(19, String.class, "city", false, "CITY");
        public final static Property Photo = new Property(20, String.class, "photo", false, "PHOTO");
        public final static Property RealName = new Property(21, String.class, "realName", false, "REAL_NAME");
        public final static Property AuditPerson = new Property(22, String.class, "auditPerson", false, "AUDIT_PERSON");
        public final static Property BusinessId = new Property(23, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property DefaultUserState = new Property(24, int.class, "defaultUserState", false, "DEFAULT_USER_STATE");
        public final static Property State = new Property(25, String.class, "state", false, "STATE");
        /**
         * Boolean properties have no SQLite type of their own: bindValues stores true as 1 and
         * false as 0 in an INTEGER column, and readEntity turns any non-zero value back into true.
         */
        public final static Property IsLocalLogo = new Property(26, boolean.class, "isLocalLogo", false, "IS_LOCAL_LOGO");
        public final static Property IsLocalMerchant = new Property(27, boolean.class, "isLocalMerchant", false, "IS_LOCAL_MERCHANT");
        public final static Property IsService = new Property(28, int.class, "isService", false, "IS_SERVICE");
        public final static Property LoginCount = new Property(29, int.class, "loginCount", false, "LOGIN_COUNT");
        public final static Property LoginTime = new Property(30, String.class, "loginTime", false, "LOGIN_TIME");
        public final static Property MerchantId = new Property(31, int.class, "merchantId", false, "MERCHANT_ID");
        public final static Property MerchantState = new Property(32, String.class, "merchantState", false, "MERCHANT_STATE");
        public final static Property SysToken = new Property(33, String.class, "sysToken", false, "SYS_TOKEN");
        public final static Property MerchantLogo = new Property(34, String.class, "merchantLogo", false, "MERCHANT_LOGO");
        public final static Property MerchantName = new Property(35, String.class, "merchantName", false, "MERCHANT_NAME");
        public final static Property TeaBeans = new Property(36, int.class, "teaBeans", false, "TEA_BEANS");
        public final static Property LoginUserType = new Property(37, String.class, "loginUserType", false, "LOGIN_USER_TYPE");
        /**
         * balance is a Java double in a REAL column, bound with bindDouble and read with
         * getDouble, so its value is kept at full double precision.
         */
        public final static Property Balance = new Property(38, double.class, "balance", false, "BALANCE");
        public final static Property OrderAllCount = new Property(39, int.class, "orderAllCount", false, "ORDER_ALL_COUNT");
        /**
         * orderSuccessCount is a float in a REAL column. On write it is widened to double, so 0.1f
         * is stored as 0.10000000149011612; on read getFloat narrows that back to exactly 0.1f, so
         * the round trip is lossless for float values.
         */
        public final static Property OrderSuccessCount = new Property(40, float.class, "orderSuccessCount", false, "ORDER_SUCCESS_COUNT");
        public final static Property PayPassword = new Property(41, String.class, "payPassword", false, "PAY_PASSWORD");
        public final static Property AccCount = new Property(42, int.class, "accCount", false, "ACC_COUNT");
        public final static Property AppLoginCount = new Property(43, int.class, "appLoginCount", false, "APP_LOGIN_COUNT");
        public final static Property AppLoginTime = new Property(44, String.class, "appLoginTime", false, "APP_LOGIN_TIME");
        public final static Property Pic = new Property(45, String.class, "pic", false, "PIC");
        public final static Property RoleId = new Property(46, int.class, "roleId", false, "ROLE_ID");
        public final static Property SaasOperatorId = new Property(47, int.class, "saasOperatorId", false, "SAAS_OPERATOR_ID");
        public final static Property SalesmanPercentage = new Property(48, float.class, "salesmanPercentage", false, "SALESMAN_PERCENTAGE");
        public final static Property CTeamStatus = new Property(49, String.class, "cTeamStatus", false, "C_TEAM_STATUS");
        public final static Property JoinStatus = new Property(50, String.class, "joinStatus", false, "JOIN_STATUS");
        /**
         * pushToken is the last property at ordinal 51, giving 52 columns in total; statement
         * slots therefore run from 1 to 52 and cursor reads from offset + 0 to offset + 51.
         */
        public final static Property PushToken = new Property(51, String.class, "pushToken", false, "PUSH_TOKEN");
    }


    /**
     * The config carries the table metadata and database handle for this DAO, and the session is
     * the shared DaoSession that owns it; both are passed straight to AbstractDao, which holds
     * them for all later reads and writes.
     */
    public LoginUserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, 0 through 51. Every primitive field (int, long,
        // boolean, float, double) gets NOT NULL because its Java value can never be null, while
        // String fields stay nullable so a null field is stored as SQL NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER\" (" +
                "\"IS_VISITOR\" INTEGER NOT NULL ," + // 0: isVisitor
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: id
                "\"PASSWORD\" TEXT," + // 2: password
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"NAME\" TEXT," + // 4: name
                "\"PHONE\" TEXT," + // 5: phone
                "\"STATUS\" TEXT," + // 6: status
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"MODIFY_TIME\" TEXT," + // 8: modifyTime
                "\"USER_TYPE\" TEXT," + // 9: userType
                "\"RELATE_ID\" TEXT," + // 10: relateId
                "\"LAST_LOGIN_IP\" TEXT," + // 11: lastLoginIp
                "\"LAST_LOGIN_TIME\" TEXT," + // 12: lastLoginTime
                "\"PWD_ERROR_COUNT\" INTEGER NOT NULL ," + // 13: pwdErrorCount
                "\"SEX\" INTEGER NOT NULL ," + // 14: sex
                "\"STATUS_DISPLAY\" TEXT," + // 15: statusDisplay
                "\"SH_ID\" TEXT," + // 16: shId
                "\"SHOP_ID\" TEXT," + // 17: shopId
                "\"WEI_XIN_OPEN_ID\" TEXT," + // 18: weiXinOpenId
                "\"CITY\" TEXT," + // 19: city
                "\"PHOTO\" TEXT," + // 20: photo
                "\"REAL_NAME\" TEXT," + // 21: realName
                "\"AUDIT_PERSON\" TEXT," + // 22: auditPerson
                "\"BUSINESS_ID\" TEXT," + // 23: businessId
                "\"DEFAULT_USER_STATE\" INTEGER NOT NULL ," + // 24: defaultUserState
                "\"STATE\" TEXT," + // 25: state
                "\"IS_LOCAL_LOGO\" INTEGER NOT NULL ," + // 26: isLocalLogo
                "\"IS_LOCAL_MERCHANT\" INTEGER NOT NULL ," + // 27: isLocalMerchant
                "\"IS_SERVICE\" INTEGER NOT NULL ," + // 28: isService
                "\"LOGIN_COUNT\" INTEGER NOT NULL ," + // 29: loginCount
                "\"LOGIN_TIME\" TEXT," + // 30: loginTime
                "\"MERCHANT_ID\" INTEGER NOT NULL ," + // 31: merchantId
                "\"MERCHANT_STATE\" TEXT," + // 32: merchantState
                "\"SYS_TOKEN\" TEXT," + // 33: sysToken
                "\"MERCHANT_LOGO\" TEXT," + // 34: merchantLogo
                "\"MERCHANT_NAME\" TEXT," + // 35: merchantName
                "\"TEA_BEANS\" INTEGER NOT NULL ," + // 36: teaBeans
                "\"LOGIN_USER_TYPE\" TEXT," + // 37: loginUserType
                "\"BALANCE\" REAL NOT NULL ," + // 38: balance
                "\"ORDER_ALL_COUNT\" INTEGER NOT NULL ," + // 39: orderAllCount
                "\"ORDER_SUCCESS_COUNT\" REAL NOT NULL ," + // 40: orderSuccessCount
                "\"PAY_PASSWORD\" TEXT," + // 41: payPassword
                "\"ACC_COUNT\" INTEGER NOT NULL ," + // 42: accCount
                "\"APP_LOGIN_COUNT\" INTEGER NOT NULL ," + // 43: appLoginCount
                "\"APP_LOGIN_TIME\" TEXT," + // 44: appLoginTime
                "\"PIC\" TEXT," + // 45: pic
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 46: roleId
                "\"SAAS_OPERATOR_ID\" INTEGER NOT NULL ," + // 47: saasOperatorId
                "\"SALESMAN_PERCENTAGE\" REAL NOT NULL ," + // 48: salesmanPercentage
                "\"C_TEAM_STATUS\" TEXT," + // 49: cTeamStatus
                "\"JOIN_STATUS\" TEXT," + // 50: joinStatus
                "\"PUSH_TOKEN\" TEXT);"); // 51: pushToken
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true the IF EXISTS clause lets the drop succeed when the table is absent;
        // with false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER\"";
        // Dropping the table deletes every stored LoginUser row with it; createTable must run
        // again before this DAO can be used.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginUser entity) {
        // The statement may be reused across rows, and null String fields are skipped below rather
        // than bound. Clearing first resets every slot to NULL, so a skipped field is stored as
        // NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        // Slot numbers are the property ordinal plus one, because SQLite statement parameters
        // start at 1 while Property ordinals start at 0; isVisitor at ordinal 0 goes into slot 1.
        stmt.bindLong(1, entity.getIsVisitor());
 
        // When id is null slot 2 stays NULL after the clear above, and the ID column is TEXT
        // PRIMARY KEY NOT NULL, so an insert of that entity is rejected by the database; callers
        // have to set the id before inserting.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        // Each nullable String follows the same pattern: bind it when present, otherwise leave the
        // cleared slot as NULL so the column reads back as null.
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        // createTime is a primitive long, so it is bound unconditionally with no null check, like
        // every other primitive field in this method.
        stmt.bindLong(8, entity.getCreateTime());
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(9, modifyTime);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(10, userType);
        }
 
        String relateId = entity.getRelateId();
        if (relateId != null) {
            stmt.bindString(11, relateId);
        }
 
        String lastLoginIp = entity.getLastLoginIp();
        if (lastLoginIp != null) {
            stmt.bindString(12, lastLoginIp);
        }
 
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(13, lastLoginTime);
        }
        // pwdErrorCount and sex are primitive ints bound into slots 14 and 15, matching ordinals
        // 13 and 14; there is no null case for them.
        stmt.bindLong(14, entity.getPwdErrorCount());
        stmt.bindLong(15, entity.getSex());
 
        String statusDisplay = entity.getStatusDisplay();
        if (statusDisplay != null) {
            stmt.bindString(16, statusDisplay);
        }
 
        String shId = entity.getShId();
        if (shId != null) {
            stmt.bindString(17, shId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(18, shopId);
        }
 
        String weiXinOpenId = entity.getWeiXinOpenId();
        if (weiXinOpenId != null) {
            stmt.bindString(19, weiXinOpenId);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(20, city);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(21, photo);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(22, realName);
        }
 
        String auditPerson = entity.getAuditPerson();
        if (auditPerson != null) {
            stmt.bindString(23, auditPerson);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(24, businessId);
        }
        // defaultUserState at ordinal 24 goes into slot 25, between the businessId and state
        // strings, keeping the slot order identical to the Properties order.
        stmt.bindLong(25, entity.getDefaultUserState());
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(26, state);
        }
        // Booleans are converted here to 1L for true and 0L for false, because SQLiteStatement has
        // no boolean bind; readEntity reverses this with a non-zero test.
        stmt.bindLong(27, entity.getIsLocalLogo() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsLocalMerchant() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsService());
        stmt.bindLong(30, entity.getLoginCount());
 
        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(31, loginTime);
        }
        stmt.bindLong(32, entity.getMerchantId());
 
        String merchantState = entity.getMerchantState();
        if (merchantState != null) {
            stmt.bindString(33, merchantState);
        }
 
        String sysToken = entity.getSysToken();
        if (sysToken != null) {
            stmt.bindString(34, sysToken);
        }
 
        String merchantLogo = entity.getMerchantLogo();
        if (merchantLogo != null) {
            stmt.bindString(35, merchantLogo);
        }
 
        String merchantName = entity.getMerchantName();
        if (merchantName != null) {
            stmt.bindString(36, merchantName);
        }
        stmt.bindLong(37, entity.getTeaBeans());
 
        String loginUserType = entity.getLoginUserType();
        if (loginUserType != null) {
            stmt.bindString(38, loginUserType);
        }
        // balance is bound as a double into the REAL column at slot 39, keeping its full
        // precision.
        stmt.bindDouble(39, entity.getBalance());
        stmt.bindLong(40, entity.getOrderAllCount());
        // orderSuccessCount is a float, widened to double implicitly when passed to bindDouble;
        // the stored value is the exact double equal to the float, so nothing is lost.
        stmt.bindDouble(41, entity.getOrderSuccessCount());
 
        String payPassword = entity.getPayPassword();
        if (payPassword != null) {
            stmt.bindString(42, payPassword);
        }
        stmt.bindLong(43, entity.getAccCount());
        stmt.bindLong(44, entity.getAppLoginCount());
 
        String appLoginTime = entity.getAppLoginTime();
        if (appLoginTime != null) {
            stmt.bindString(45, appLoginTime);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(46, pic);
        }
        stmt.bindLong(47, entity.getRoleId());
        stmt.bindLong(48, entity.getSaasOperatorId());
        // salesmanPercentage is handled like orderSuccessCount: a float widened for bindDouble and
        // narrowed again by getFloat when read.
        stmt.bindDouble(49, entity.getSalesmanPercentage());
 
        String cTeamStatus = entity.getCTeamStatus();
        if (cTeamStatus != null) {
            stmt.bindString(50, cTeamStatus);
        }
 
        String joinStatus = entity.getJoinStatus();
        if (joinStatus != null) {
            stmt.bindString(51, joinStatus);
        }
 
        String pushToken = entity.getPushToken();
        if (pushToken != null) {
            // Slot 52 is the highest slot, matching the 52 columns of the table; a new column
            // would need slot 53 here, in the DatabaseStatement overload, and a matching ordinal
            // in Properties.
            stmt.bindString(52, pushToken);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload slot for slot, but writes through greenDAO's
     * DatabaseStatement wrapper so the same binding works with any Database implementation; both
     * overloads must be edited together or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, LoginUser entity) {
        // Clearing is needed here for the same reason as in the other overload: skipped null
        // Strings must end up NULL, not keep a previous row's binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsVisitor());
 
        String id = entity.getId();
        // A null id leaves slot 2 NULL here too, so an insert through this path fails the NOT NULL
        // primary key just as it does in the other overload.
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        stmt.bindLong(8, entity.getCreateTime());
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(9, modifyTime);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(10, userType);
        }
 
        String relateId = entity.getRelateId();
        if (relateId != null) {
            stmt.bindString(11, relateId);
        }
 
        String lastLoginIp = entity.getLastLoginIp();
        if (lastLoginIp != null) {
            stmt.bindString(12, lastLoginIp);
        }
 
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(13, lastLoginTime);
        }
        stmt.bindLong(14, entity.getPwdErrorCount());
        stmt.bindLong(15, entity.getSex());
 
        String statusDisplay = entity.getStatusDisplay();
        if (statusDisplay != null) {
            stmt.bindString(16, statusDisplay);
        }
 
        String shId = entity.getShId();
        if (shId != null) {
            stmt.bindString(17, shId);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(18, shopId);
        }
 
        String weiXinOpenId = entity.getWeiXinOpenId();
        if (weiXinOpenId != null) {
            stmt.bindString(19, weiXinOpenId);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(20, city);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(21, photo);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(22, realName);
        }
 
        String auditPerson = entity.getAuditPerson();
        if (auditPerson != null) {
            stmt.bindString(23, auditPerson);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(24, businessId);
        }
        stmt.bindLong(25, entity.getDefaultUserState());
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(26, state);
        }
        // Same 1/0 encoding of the two boolean fields as in the SQLiteStatement overload; changing
        // the encoding in only one overload would make rows depend on which path wrote them.
        stmt.bindLong(27, entity.getIsLocalLogo() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsLocalMerchant() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsService());
        stmt.bindLong(30, entity.getLoginCount());
 
        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(31, loginTime);
        }
        stmt.bindLong(32, entity.getMerchantId());
 
        String merchantState = entity.getMerchantState();
        if (merchantState != null) {
            stmt.bindString(33, merchantState);
        }
 
        String sysToken = entity.getSysToken();
        if (sysToken != null) {
            stmt.bindString(34, sysToken);
        }
 
        String merchantLogo = entity.getMerchantLogo();
        if (merchantLogo != null) {
            stmt.bindString(35, merchantLogo);
        }
 
        String merchantName = entity.getMerchantName();
        if (merchantName != null) {
            stmt.bindString(36, merchantName);
        }
        stmt.bindLong(37, entity.getTeaBeans());
 
        String loginUserType = entity.getLoginUserType();
        if (loginUserType != null) {
            stmt.bindString(38, loginUserType);
        }
        stmt.bindDouble(39, entity.getBalance());
        stmt.bindLong(40, entity.getOrderAllCount());
        // orderSuccessCount is widened from float to double for the REAL column, exactly as in the
        // other overload.
        stmt.bindDouble(41, entity.getOrderSuccessCount());
 
        String payPassword = entity.getPayPassword();
        if (payPassword != null) {
            stmt.bindString(42, payPassword);
        }
        stmt.bindLong(43, entity.getAccCount());
        stmt.bindLong(44, entity.getAppLoginCount());
 
        String appLoginTime = entity.getAppLoginTime();
        if (appLoginTime != null) {
            stmt.bindString(45, appLoginTime);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(46, pic);
        }
        stmt.bindLong(47, entity.getRoleId());
        stmt.bindLong(48, entity.getSaasOperatorId());
        stmt.bindDouble(49, entity.getSalesmanPercentage());
 
        String cTeamStatus = entity.getCTeamStatus();
        if (cTeamStatus != null) {
            stmt.bindString(50, cTeamStatus);
        }
 
        String joinStatus = entity.getJoinStatus();
        if (joinStatus != null) {
            stmt.bindString(51, joinStatus);
        }
 
        String pushToken = entity.getPushToken();
        if (pushToken != null) {
            // pushToken in slot 52 closes the binding; anything bound past the last column would
            // not match a placeholder in the statement.
            stmt.bindString(52, pushToken);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the id at ordinal 1, so it is read from offset + 1; offset is where this
        // entity's columns begin in the cursor row, which lets the same method work when the row
        // carries other columns first. A NULL column yields a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public LoginUser readEntity(Cursor cursor, int offset) {
        // The arguments are passed in Properties order, 0 through 51, and must match the parameter
        // order of the LoginUser constructor exactly; swapping two String columns here would
        // compile but silently put values into the wrong fields.
        LoginUser entity = new LoginUser(
            cursor.getInt(offset + 0), // isVisitor
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.getLong(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // modifyTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // relateId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lastLoginIp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastLoginTime
            cursor.getInt(offset + 13), // pwdErrorCount
            cursor.getInt(offset + 14), // sex
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // statusDisplay
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shopId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // weiXinOpenId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // city
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // photo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // realName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // auditPerson
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // businessId
            cursor.getInt(offset + 24), // defaultUserState
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // state
            cursor.getShort(offset + 26) != 0, // isLocalLogo
            cursor.getShort(offset + 27) != 0, // isLocalMerchant
            cursor.getInt(offset + 28), // isService
            cursor.getInt(offset + 29), // loginCount
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // loginTime
            cursor.getInt(offset + 31), // merchantId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // merchantState
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // sysToken
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // merchantLogo
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // merchantName
            cursor.getInt(offset + 36), // teaBeans
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // loginUserType
            cursor.getDouble(offset + 38), // balance
            cursor.getInt(offset + 39), // orderAllCount
            cursor.getFloat(offset + 40), // orderSuccessCount
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // payPassword
            cursor.getInt(offset + 42), // accCount
            cursor.getInt(offset + 43), // appLoginCount
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // appLoginTime
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // pic
            cursor.getInt(offset + 46), // roleId
            cursor.getInt(offset + 47), // saasOperatorId
            cursor.getFloat(offset + 48), // salesmanPercentage
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // cTeamStatus
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // joinStatus
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51) // pushToken
        );
        // The result is a new instance built from this single cursor row; the cursor position is
        // not moved, so the caller decides which row is read.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginUser entity, int offset) {
        // Refills an existing entity in place instead of creating a new one, so references already
        // held by callers see the reloaded values; it uses the same offset and ordinal scheme as
        // the constructor-based overload.
        entity.setIsVisitor(cursor.getInt(offset + 0));
        // The id is overwritten too, so after this call the entity takes the key of whatever row
        // the cursor is on.
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setModifyTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelateId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastLoginIp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastLoginTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPwdErrorCount(cursor.getInt(offset + 13));
        entity.setSex(cursor.getInt(offset + 14));
        entity.setStatusDisplay(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShopId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWeiXinOpenId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCity(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPhoto(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRealName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAuditPerson(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBusinessId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDefaultUserState(cursor.getInt(offset + 24));
        entity.setState(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Any non-zero stored value reads back as true; with the 1/0 encoding used in bindValues,
        // 1 gives true and 0 gives false.
        entity.setIsLocalLogo(cursor.getShort(offset + 26) != 0);
        entity.setIsLocalMerchant(cursor.getShort(offset + 27) != 0);
        entity.setIsService(cursor.getInt(offset + 28));
        entity.setLoginCount(cursor.getInt(offset + 29));
        entity.setLoginTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMerchantId(cursor.getInt(offset + 31));
        entity.setMerchantState(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSysToken(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMerchantLogo(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMerchantName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTeaBeans(cursor.getInt(offset + 36));
        entity.setLoginUserType(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setBalance(cursor.getDouble(offset + 38));
        entity.setOrderAllCount(cursor.getInt(offset + 39));
        // getFloat narrows the stored REAL back to float, undoing the widening done in bindValues.
        entity.setOrderSuccessCount(cursor.getFloat(offset + 40));
        entity.setPayPassword(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setAccCount(cursor.getInt(offset + 42));
        entity.setAppLoginCount(cursor.getInt(offset + 43));
        entity.setAppLoginTime(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setPic(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setRoleId(cursor.getInt(offset + 46));
        entity.setSaasOperatorId(cursor.getInt(offset + 47));
        entity.setSalesmanPercentage(cursor.getFloat(offset + 48));
        entity.setCTeamStatus(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setJoinStatus(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        // pushToken at offset + 51 is the last column read; a new column would follow at offset +
        // 52 here and in the constructor-based readEntity.
        entity.setPushToken(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(LoginUser entity, long rowId) {
        // The key is the entity's own String id, not the SQLite rowId supplied here, so the rowId
        // is ignored and the id that was inserted is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LoginUser entity) {
        // A null entity gives a null key instead of throwing, so callers that look up keys of
        // possibly null references get null back.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LoginUser entity) {
        // Unlike getKey this has no null guard, so it expects a non-null entity; it reports
        // whether an id is set, which a LoginUser needs before it can be inserted or updated by
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements on LoginUser rows, matched by the
        // ID primary key, instead of only inserts and deletes.
        return true;
    }
    
}
