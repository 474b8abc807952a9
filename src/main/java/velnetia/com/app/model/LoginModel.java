/*
 * Implements the login contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.LoginContract;

public class LoginModel implements LoginContract.Model{
}
