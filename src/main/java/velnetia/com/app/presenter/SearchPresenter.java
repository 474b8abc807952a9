/*
 * Holds the search screen's view reference and adds no behaviour of its own.
 */
package velnetia.com.app.presenter;

import velnetia.com.app.contract.SearchContract;

public class SearchPresenter implements SearchContract.Presenter{

    SearchContract.View searchView;

    public SearchPresenter(SearchContract.View searchView) {
        this.searchView = searchView;
    }
}
