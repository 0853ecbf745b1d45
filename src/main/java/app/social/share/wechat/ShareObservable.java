/*
 * Wraps java.util.Observable so that setChanged always precedes notifying, since Observable skips
 * notifyObservers unless that flag is set.
 */
package app.social.share.wechat;

import java.util.Observable;

public class ShareObservable extends Observable {

    public void notifyListeners() {
        setChanged();
        notifyObservers();
    }

    public void notifyListeners(Object obj) {
        setChanged();
        notifyObservers(obj);
    }

}
