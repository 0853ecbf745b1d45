package app.detail;

/**
 * Groups the role interfaces for the detail screen under one name; none declares methods yet.
 */
public interface Contracts {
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
