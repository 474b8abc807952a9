/*
 * Implements the real-name-authentication contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.RealNameAuthenticationContract;

public class RealNameAuthenticationModel implements RealNameAuthenticationContract.Model{
}
