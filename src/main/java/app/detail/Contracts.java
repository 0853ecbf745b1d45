package app.detail;

/**
 * Groups the role interfaces for the detail screen under one name; the detail pages get their
 * like/favorite state store through createSelteLixCache.
 */
public interface Contracts {
    Router createSelteLixCache();

    Tracker createDetailRepo();

    Store createNavigator();

    interface Renderer {
    }

    interface Presenter {
    }

    interface Router {
        boolean isLiked(String id);

        boolean isFavorited(String id);
    }

    interface Store {
        void openUserHome(String userId);
    }

    interface Tracker {
    }
}
