/*
 * Implements the select-location contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.SelectLocationContract;

public class SelectLocationModel implements SelectLocationContract.Model{
}
