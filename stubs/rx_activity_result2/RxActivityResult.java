// Stand-in for RxActivityResult (VictorAlbertos, not served): starts an activity for its result through a
// headless fragment of the calling activity and emits that result.
package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxActivityResult {

    /** Nothing to set up: results come back through the calling activity's own fragment manager. */
    public static void register(Application application) {
    }

    /** The activity must be a FragmentActivity. */
    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {

        private final T activity;

        private Builder(T activity) {
            this.activity = activity;
        }

        /** Starts the intent on subscription; emits its result once, then completes. */
        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(new ObservableOnSubscribe<Result<T>>() {
                @Override
                public void subscribe(final ObservableEmitter<Result<T>> emitter) {
                    HolderFragment.of((FragmentActivity) activity).start(intent, new HolderFragment.Listener() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            emitter.onNext(new Result<>(resultCode, data));
                            emitter.onComplete();
                        }
                    });
                }
            });
        }
    }
}
