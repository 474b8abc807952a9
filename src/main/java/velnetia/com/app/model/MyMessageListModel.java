/*
 * Implements the message-list contract's Model type, adding no members of its own.
 */
package velnetia.com.app.model;

import velnetia.com.app.contract.MyMessageListContract;

public class MyMessageListModel implements MyMessageListContract.Model {
}
