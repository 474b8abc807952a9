/*
 * Implements the register contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.RegisterContract;

public class RegisterModel implements RegisterContract.Model{
}
