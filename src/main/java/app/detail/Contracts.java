package app.detail;

/**
 * Groups the role interfaces for the detail screen under one name; the detail pages get their
 * like/favorite state store through createSelteLixCache. The role interfaces declare no methods yet.
 */
public interface Contracts {
    Router createSelteLixCache();

    interface Renderer {
    }

    interface Presenter {
    }

    interface Router {
    }

    interface Store {
    }

    interface Tracker {
    }
}
