/*
 * Holds one pending flag that setValue raises and the wrapped observer clears, so each value
 * reaches an observer at most once.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData for one-off events: each value set or posted reaches the observer once, so an
 * observer that subscribes again (e.g. after a configuration change) does not get it a second time.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val hPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (hPending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        hPending.set(true)
        super.setValue(value)
    }
}
