/*
 * Turns a request name and a map of string parameters into the matching network call as an
 * Observable. Callers set a name and a map on the shared Build instance, then call build(), which
 * returns one shared UpdateFractory. That instance is created on first use and afterwards only has
 * its name and map overwritten. buildUseCaseObservable switches on the current name to pick the
 * NetworkApi method and passes the map to it unchanged. Because the builder and the use case are
 * both single shared instances, any earlier holder of the returned object sees the name and map
 * from the most recent build().
 */
package velnetia.com.app.update;

import java.util.Map;

import rx.Observable;

import velnetia.com.app.network.NetworkApi;
import velnetia.com.app.network.RetrofitServiceFactory;
import velnetia.com.app.network.UseCase;

public class UpdateFractory extends UseCase {
    /**
     * Selects which NetworkApi method buildUseCaseObservable calls; it must match one of the
     * switch labels exactly, case included.
     */
    private String name;
    /**
     * Passed unchanged as the request parameters of whichever call the name selects.
     */
    public Map<String,String> map;
    /**
     * The one shared instance handed out by getUpdateFractory; it stays null until the first
     * build().
     */
    private static volatile UpdateFractory updateFractory;
    /**
     * Fetched once in the constructor and reused for every later name and map, since only the
     * fields name and map are replaced afterwards.
     */
    private NetworkApi appService;

    /**
     * Reached only from getUpdateFractory on first use, so RetrofitServiceFactory.getAppService()
     * runs once per process.
     */
    private UpdateFractory(String name, Map<String,String> map) {
        this.name = name;
        this.map = map;
        appService = RetrofitServiceFactory.getAppService();
    }

    /**
     * On the first call this creates the instance. On every later call it reuses that instance and
     * replaces both fields, so a reference returned earlier now carries the new name and map.
     */
    private static UpdateFractory getUpdateFractory(String name, Map<String,String> map) {
        if (updateFractory == null) {
            updateFractory = new UpdateFractory(name,map);
        } else {
            updateFractory.setMap(name,map);
        }
        return updateFractory;
    }

    /**
     * Replaces the name and map together so the pair always comes from the same build() call.
     */
    private void setMap(String name, Map<String,String> map) {

        this.name = name;
        this.map = map;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        Observable observable = null;
        // A String switch throws NullPointerException when name is null, for example when build()
        // runs before name() was ever set on the builder.
        switch (name) {
            case "rqcordBook":
                observable = appService.rqcordBook(map);
                break;
            case "PioCall":
                observable = appService.PioCall(map);
                break;
            case "BookListCall":
                observable = appService.BookListCall(map);
                break;
            case "ReleaseBookCall":
                observable = appService.ReleaseBookCall(map);
                break;
            case "BookTypeListCall":
                observable = appService.BookTypeListCall(map);
                break;
            case "SendRegCodeCall":
                observable = appService.SendRegCodeCall(map);
                break;
            case "BookdetailCall":
                observable = appService.BookdetailCall(map);
                break;
            case "RegisteredCall":
                observable = appService.RegisteredCall(map);
                break;
            case "CheckNameCall":
                observable = appService.CheckNameCall(map);
                break;
            case "SendCodCall":
                observable = appService.SendCodCall(map);
                break;
            case "ResetPwdCall":
                observable = appService.ResetPwdCall(map);
                break;
            case "ModifyPwdCall":
                observable = appService.ModifyPwdCall(map);
                break;
            case "EditPersonCall":
                observable = appService.EditPersonCall(map);
                break;
            case "LoginCall":
                observable = appService.LoginCall(map);
                break;
            case "MyReadingCall":
                observable = appService.MyReadingCall(map);
                break;
            case "MyCollectionCall":
                observable = appService.MyCollectionCall(map);
                break;
            case "MyShareCall":
                observable = appService.MyShareCall(map);
                break;
            case "MyFollowCall":
                observable = appService.MyFollowCall(map);
                break;
            case "PersonalShowCall":
                observable = appService.PersonalShowCall(map);
                break;
            case "MyShareDetailCall":
                observable = appService.MyShareDetailCall(map);
                break;
            case "OperationBookCall":
                observable = appService.OperationBookCall(map);
                break;
            case "SigninCall":
                observable = appService.SigninCall(map);
                break;
            case "WalletCall":
                observable = appService.WalletCall(map);
                break;
            case "DoudouDetailCall":
                observable = appService.DoudouDetailCall(map);
                break;
            case "MoneyDetailCall":
                observable = appService.MoneyDetailCall(map);
                break;
            case "BackMoneyCall":
                observable = appService.BackMoneyCall(map);
                break;
            case "AddmyCollectionCall":
                observable = appService.AddmyCollectionCall(map);
                break;
            case "AddmyFollowCall":
                observable = appService.AddmyFollowCall(map);
                break;
            case "AgainReleaseBookCall":
                observable = appService.AgainReleaseBookCall(map);
                break;
            case "MyProblemHelpCall":
                observable = appService.MyProblemHelpCall(map);
                break;
            case "UserPayCall":
                observable = appService.UserPayCall(map);
                break;
            case "MessageReadCall":
                observable = appService.MessageReadCall(map);
                break;
            case "MessageListCall":
                observable = appService.MessageListCall(map);
                break;
            case "BookSearchCall":
                observable = appService.BookSearchCall(map);
                break;
            case "CancelTypelistCall":
                observable = appService.CancelTypelistCall(map);
                break;
            case "VersionCall":
                observable = appService.VersionCall(map);
                break;
            case "UseravatarCall":
                observable = appService.UseravatarCall(map);
                break;
            case "SuggestTypeCall":
                observable = appService.SuggestTypeCall(map);
                break;
            case "suggestEditCall":
                observable = appService.suggestEditCall(map);
                break;
            case "UpdateMessageCall":
                observable = appService.UpdateMessageCall(map);
                break;
            case "SetallmessageCall":
                observable = appService.SetallmessageCall(map);
                break;
        }

        // An unmatched name falls through every case, so null is returned.
        return observable;
    }

    /**
     * Shortcut for Build.getBuild(), so callers can chain getBuild().name(...).map(...).build().
     */
    public static Build getBuild() {
        return Build.getBuild();
    }

    /**
     * Fluent setter holder whose single static instance is shared by all callers. Its fields
     * persist between uses, so a name or map not set again keeps the value from the previous
     * chain.
     */
    public static class Build {

        private static final Build single = new Build();
        private Map<String,String> map;
        private String name;

        private Build() {

        }

        public static Build getBuild() {

            return Build.single;
        }

        public Build map(Map<String,String> map) {
            this.map = map;
            return this;
        }

        public Build name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Hands the builder's current name and map to getUpdateFractory and returns the shared use
         * case, typed as UseCase.
         */
        public UseCase build() {
            return getUpdateFractory(name, map);
        }
    }
}
