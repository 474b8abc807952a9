/*
 * Implements the message contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MyMessageContract;

public class MyMessageModel implements MyMessageContract.Model {
}
