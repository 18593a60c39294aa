/*
 * Broadcasts edit events to registered observers. It is itself an IObserver, and each callback
 * passes its argument on to every observer in the list. Callers take the shared instance from
 * getInstance and register listeners. They then call its callbacks to reach all the listeners at
 * once.
 */
package com.cy.utils.observer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SubjectHelper implements IObserver {
    private static SubjectHelper sSubjectHelper;

    /**
     * Public and reassignable, so the callbacks check for null, and register and unregister
     * replace a null list with an empty one.
     */
    public List<IObserver> mObserverList = new ArrayList<>();

    /**
     * Created on the first call and returned on every later call.
     */
    public static SubjectHelper getInstance() {
        if (sSubjectHelper == null) {
            sSubjectHelper = new SubjectHelper();
        }
        return sSubjectHelper;
    }

    public void register(IObserver observer) {
        if (mObserverList == null) {
            mObserverList = new ArrayList<>();
        }

        // Duplicates are detected with equals, so an observer registered twice is still notified
        // only once.
        if (!mObserverList.contains(observer)) {
            mObserverList.add(observer);
        }
    }

    public void unregister(IObserver observer) {
        if (mObserverList == null) {
            mObserverList = new ArrayList<>();
        }
        // Unregistering an observer that is not in the list does nothing.
        if (mObserverList.contains(observer)) {
            mObserverList.remove(observer);
        }
    }

    @Override
    public void onEditModeChanged(boolean showItemDelButton) {
        if (mObserverList != null) {
            // Observers are called in registration order, over a copy of the list, so one may
            // register or unregister from inside a callback.
            for (IObserver observer : new ArrayList<>(mObserverList)) {
                observer.onEditModeChanged(showItemDelButton);
            }
        }
    }

    @Override
    public void onEditCancelClick(View view) {
        if (mObserverList != null) {
            for (IObserver observer : new ArrayList<>(mObserverList)) {
                observer.onEditCancelClick(view);
            }
        }
    }

    @Override
    public void onEditSelectClick(View view) {
        if (mObserverList != null) {
            for (IObserver observer : new ArrayList<>(mObserverList)) {
                observer.onEditSelectClick(view);
            }
        }
    }

    @Override
    public void onEditUnselectClick(View view) {
        if (mObserverList != null) {
            for (IObserver observer : new ArrayList<>(mObserverList)) {
                observer.onEditUnselectClick(view);
            }
        }
    }

    @Override
    public void onEditSubmitClick(Object object) {
        if (mObserverList != null) {
            for (IObserver observer : new ArrayList<>(mObserverList)) {
                observer.onEditSubmitClick(object);
            }
        }
    }
}
