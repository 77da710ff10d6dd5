/*
 * Sets up the greenDAO schema at version 5, whose single registered DAO is LoginUserDao.
 * createAllTables and dropAllTables delegate to it, and sessions are built over the database using
 * the config map that registerDaoClass fills. DevOpenHelper is abstract and creates the tables on
 * first open.
 */
package com.selrilix.shops.green;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
  public static abstract class DevOpenHelper extends DatabaseOpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // false means no IF NOT EXISTS clause; onCreate runs only when the database is new.
      createAllTables(db, false);
    }
  }

  /**
   * Passed to the open helper; a database stored at a lower version triggers onUpgrade, as in
   * UpgradeOpenHelper.
   */
  public static final int SCHEMA_VERSION = 5;

  public static void createAllTables(Database db, boolean ifNotExists) {
    LoginUserDao.createTable(db, ifNotExists);
  }

  public static void dropAllTables(Database db, boolean ifExists) {
    LoginUserDao.dropTable(db, ifExists);
  }

  public DaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }

  public DaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass(LoginUserDao.class);
  }

  public DaoSession newSession() {
    // Session scope caches loaded entities per session.
    return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
  }

  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(this.db, type, this.daoConfigMap);
  }

}
