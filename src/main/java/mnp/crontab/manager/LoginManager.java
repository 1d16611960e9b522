/*
 * Handles login by passing the bean to LoginDAO and then setting a return code from the profile
 * found on the bean afterwards.
 */
package mnp.crontab.manager;

import mnp.crontab.database.dao.LoginDAO;
import mnp.crontab.objects.ui.LoginBean;

import org.apache.log4j.Logger;

public class LoginManager implements LoginIF {
  private static Logger logger =
    Logger.getLogger(LoginManager.class.getName());

  public static int MIN_PASSWORD_LENGTH = 10;
  public static int MAX_PASSWORD_LENGTH = 16;

  public LoginManager() {
  }
  
  public LoginBean login(LoginBean loginInfo) throws Exception {
    try {
      LoginDAO lg = new LoginDAO();
      // The call's result is not used; only the bean's profile, read next, decides the outcome.
      lg.getUSERLogin(loginInfo);                                                


      // A null or blank profile yields LOGIN_PROFILO_SCONOSCIUTO, and any other profile yields
      // LOGIN_OK.
      if (loginInfo.getProfilo() == null || loginInfo.getProfilo().trim().length() == 0)
            loginInfo.setRetCode(LoginBean.LOGIN_PROFILO_SCONOSCIUTO);
        else {
            loginInfo.setRetCode(LoginBean.LOGIN_OK);
        }
    } catch (Exception ex) {
      // DAO errors propagate unchanged, and no return code is set in that case.
      throw ex;
    }
    return loginInfo;
  }
}
