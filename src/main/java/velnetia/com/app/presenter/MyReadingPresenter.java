/*
 * Empty presenter for the reading screen; it keeps no view and sends no requests.
 */
package velnetia.com.app.presenter;

import velnetia.com.app.contract.MyReadingContract;

public class MyReadingPresenter implements MyReadingContract.Presenter {
}
