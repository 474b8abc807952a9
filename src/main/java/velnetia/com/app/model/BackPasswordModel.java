/*
 * Implements the back-password contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.BackPasswordContract;

public class BackPasswordModel implements BackPasswordContract.Model{
}
