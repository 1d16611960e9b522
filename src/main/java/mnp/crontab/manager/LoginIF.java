/*
 * Contract for a login step that takes login data and returns a LoginBean, and may throw any
 * exception.
 */
package mnp.crontab.manager;

import mnp.crontab.objects.ui.LoginBean;

public interface LoginIF {
    LoginBean login(LoginBean loginInfo) throws Exception;
}
