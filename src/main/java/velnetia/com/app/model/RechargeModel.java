/*
 * Implements the recharge contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.RechargeContract;

public class RechargeModel implements RechargeContract.Model{
}
