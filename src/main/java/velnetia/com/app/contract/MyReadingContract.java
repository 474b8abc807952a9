/*
 * View, Model and Presenter here declare no methods.
 */
package velnetia.com.app.contract;

public interface MyReadingContract {
    interface View {
    }

    interface Model {

    }

    interface Presenter {
    }
}
