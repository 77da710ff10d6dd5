/*
 * Builds the per-session LoginUserDao from the master's shared configuration and registers it for
 * LoginUser entities.
 */
package com.selrilix.shops.green;

import com.selrilix.shops.teashops.entity.LoginUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

  private final LoginUserDao loginUserDao;

  private final DaoConfig loginUserDaoConfig;

  public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
          daoConfigMap) {
    super(db);

    // Cloned so initIdentityScope sets this session's cache without changing the shared config;
    // get returns null unless LoginUserDao was registered, which the DaoMaster constructor does.
    loginUserDaoConfig = daoConfigMap.get(LoginUserDao.class).clone();
    loginUserDaoConfig.initIdentityScope(type);

    loginUserDao = new LoginUserDao(loginUserDaoConfig, this);

    registerDao(LoginUser.class, loginUserDao);
  }
    
  public LoginUserDao getLoginUserDao() {
    return loginUserDao;
  }

}
