package velnetia.com.app.network;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One request: the subclass builds the Observable, which runs on an IO thread and delivers its
 * result on the main thread.
 */
public abstract class UseCase {

    protected abstract Observable buildUseCaseObservable();

    /**
     * Builds the Observable at once, so a later build() on the shared instance does not change
     * this request.
     */
    @SuppressWarnings("unchecked")
    public void execute(Subscriber subscriber) {
        buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
