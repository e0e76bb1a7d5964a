/* Stand-in for RxLife: delivers an Observable on the main thread and disposes it when its LifecycleOwner is destroyed. */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;

public class RxLife {

    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        // Gives an Observable here; RxLife's converter gives an ObservableLife, which only
        // subscribes.
        return upstream -> Observable.defer(() -> {
            Lifecycle lifecycle = owner.getLifecycle();
            Disposable[] subscription = new Disposable[1];
            LifecycleEventObserver watcher = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    subscription[0].dispose();
                }
            };
            return upstream.observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> lifecycle.removeObserver(watcher))
                    .doOnSubscribe(d -> {
                        subscription[0] = d;
                        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            d.dispose();
                        } else {
                            lifecycle.addObserver(watcher);
                        }
                    });
        });
    }
}
